package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.regex.*;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK only) on 127.0.0.1 that
 * keeps what the app sends in memory (optionally saved to a folder) and answers from that. Routes:
 * POST /[site]/api/ENDPOINT (form or multipart), GET .../aws/s3/download and .../sk/sp/download,
 * /mobileVer.jsp, /api/createLog, /img/NAME. Seeded from seed.json; see stubs/server/README.md.
 */
public final class StubServer {
  static final String SEP = "\u001f", UTF = "UTF-8";
  static final String[] DOC_F = {"DC_ID", "DC_NO", "DC_NM", "DC_FID", "DC_UD", "DC_DS", "UL_CD", "DC_DL"},
      REV_F = {"DR_ID", "DC_ID", "DC_NM", "DR_CD", "DC_IM", "DC_GB", "DR_UD", "US_NM", "UL_DS", "DC_IMG_FL", "DC_IMG_GB", "HL_ID", "DR_DL"};
  /** Endpoints answered without a session. */
  static final Set<String> OPEN = Set.of("login", "fingerCertificationLogin", "secureLogin", "createUserDevice",
      "send_authCode", "login_addauth", "password", "fingerCertificationUser", "createLog");
  static final Object LOCK = new Object();
  static final Map<String, H> R = new HashMap<>();
  static final Map<String, Row> sessions = new HashMap<>();
  static final Map<String, byte[]> blobs = new HashMap<>();
  static final SecureRandom RND = new SecureRandom();
  static ServerSocket server;
  static Row db;
  static Path seedDir, dataDir;
  static long stamp;

  interface H { Object run(C c) throws Exception; }

  /** A JSON object; keys starting with "_" are the server's own bookkeeping and are never sent. */
  @SuppressWarnings("serial")
  static final class Row extends LinkedHashMap<String, Object> {
    String s(String k) { return S(get(k)); }
    long l(String k) { return L(get(k)); }
    boolean is(String k, Object v) { return s(k).equals(S(v)); }
    boolean del(String k) { return "*".equals(get(k)); }
    List<Object> list(String k) { return cast(computeIfAbsent(k, x -> new ArrayList<>())); }
    Row with(Object... kv) { for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
    Row row(String k) { return (Row) computeIfAbsent(k, x -> new Row()); }
  }

  /** One request: parameters (query, form or multipart), uploaded files, site, session user. */
  static final class C {
    final Map<String, List<String>> q = new LinkedHashMap<>();
    final Map<String, String> hd = new HashMap<>();
    final List<String> fileNames = new ArrayList<>(), cookies = new ArrayList<>();
    final List<byte[]> files = new ArrayList<>();
    String site, me, ip;
    Row S, u;

    String p(String k) { List<String> l = q.get(k); return l == null || l.isEmpty() ? null : l.get(0); }
    List<String> ps(String k) { return q.getOrDefault(k, List.of()); }
    /** Element i of a repeated field; a single value stands for every row. */
    String at(String k, int i) { List<String> l = ps(k); return i < l.size() ? l.get(i) : l.size() == 1 ? l.get(0) : null; }
    boolean has(String k) { return q.containsKey(k); }
    String cookie(String name) {
      for (String kv : S(hd.get("cookie")).split(";")) {
        String[] p = kv.trim().split("=", 2);
        if (p.length == 2 && p[0].equals(name)) return p[1];
      }
      return null;
    }
  }

  // ------------------------------------------------------------------ start / stop

  public static void main(String[] args) throws Exception {
    System.out.println("LISTENING " + start(Integer.parseInt(args.length > 0 ? args[0] : setting("hviewer.server.port", "HVIEWER_SERVER_PORT", "18080"))));
    System.out.flush();
    Thread.currentThread().join();
  }

  /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
  public static synchronized int start(int port) throws IOException {
    if (server != null) return server.getLocalPort();
    Path seed = Paths.get(setting("hviewer.server.seed", "HVIEWER_SERVER_SEED", "stubs/server/seed.json")).toAbsolutePath();
    seedDir = seed.getParent();
    String data = setting("hviewer.server.data", "HVIEWER_SERVER_DATA", "");
    dataDir = data.isEmpty() ? null : Paths.get(data).toAbsolutePath();
    Path saved = dataDir == null ? null : dataDir.resolve("state.json");
    db = (Row) parse(Files.readString(saved != null && Files.exists(saved) ? saved : seed, StandardCharsets.UTF_8));
    stamp = Math.max(db.l("stamp"), System.currentTimeMillis());
    sessions.clear();
    blobs.clear();
    routes();
    ServerSocket ss = server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    pool.execute(() -> {
      while (!ss.isClosed()) try { Socket so = ss.accept(); pool.execute(() -> serve(so)); } catch (IOException e) { break; }
      pool.shutdownNow();
    });
    return ss.getLocalPort();
  }

  public static synchronized void stop() {
    try { if (server != null) server.close(); } catch (IOException ignored) { }
    server = null;
  }

  static String setting(String prop, String env, String def) {
    String v = System.getProperty(prop);
    if (v == null || v.isEmpty()) v = System.getenv(env);
    return v == null || v.isEmpty() ? def : v;
  }

  // ------------------------------------------------------------------ HTTP/1.1, one request per connection

  static String line(InputStream in) throws IOException {
    StringBuilder b = new StringBuilder();
    for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') b.append((char) ch);
    return b.toString();
  }

  static void serve(Socket so) {
    try (so; InputStream in = new BufferedInputStream(so.getInputStream()); OutputStream os = so.getOutputStream()) {
      String l0 = line(in);
      int sp1 = l0.indexOf(' '), sp2 = l0.lastIndexOf(' ');
      if (sp2 <= sp1) return;
      String[] rl = {l0.substring(0, sp1), l0.substring(sp1 + 1, sp2)};
      C c = new C();
      c.ip = so.getInetAddress().getHostAddress();
      for (String h; !(h = line(in)).isEmpty(); ) {
        int i = h.indexOf(':');
        if (i > 0) c.hd.merge(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim(), (a, b) -> a + "; " + b);
      }
      if (c.hd.containsKey("expect")) { os.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF)); os.flush(); }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      if ("chunked".equalsIgnoreCase(c.hd.get("transfer-encoding")))
        for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
      else body.write(in.readNBytes((int) L(c.hd.get("content-length"))));
      String[] target = rl[1].split("\\?", 2);
      if (target.length > 1) form(c, target[1]);
      String ct = S(c.hd.get("content-type"));
      if (ct.startsWith("multipart/")) multipart(c, body.toByteArray(), ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
      else form(c, body.toString(UTF));
      List<String> segs = new ArrayList<>();
      for (String s : target[0].split("/")) if (!s.isEmpty()) segs.add(URLDecoder.decode(s, UTF));
      int a = segs.indexOf("api");
      Object out;
      synchronized (LOCK) {
        try { out = route(c, String.join("/", a < 0 ? segs : segs.subList(a + 1, segs.size())), a > 0 ? segs.get(a - 1) : null); }
        catch (Exception e) { e.printStackTrace(); out = 500; }
        if (dataDir != null && rl[0].equals("POST")) {
          db.put("stamp", stamp);
          Files.createDirectories(dataDir);
          Path tmp = Files.writeString(dataDir.resolve("state.json.tmp"), json(db, true), StandardCharsets.UTF_8);
          Files.move(tmp, dataDir.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
      }
      boolean raw = out instanceof byte[];
      byte[] b = out instanceof Integer ? new byte[0] : raw ? (byte[]) out : json(out, false).getBytes(UTF);
      StringBuilder h = new StringBuilder("HTTP/1.1 " + (out instanceof Integer ? out + " Error" : "200 OK") + "\r\nContent-Type: "
          + (raw ? "application/octet-stream" : "application/json;charset=UTF-8") + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n");
      for (String k : c.cookies) h.append("Set-Cookie: ").append(k).append("; Path=/\r\n");
      os.write(h.append("\r\n").toString().getBytes(UTF));
      os.write(b);
      os.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static Object route(C c, String ep, String site) throws Exception {
    Object v = db.get("syncVersion");
    if (ep.endsWith("mobileVer.jsp")) return M("aviewer_sync_version", v, "valnotro_sync_version", v, "hviewer_sync_version", v);
    if (ep.startsWith("img/")) return file(blob(ep));
    boolean dl = ep.endsWith("s3/download") || ep.endsWith("sp/download");
    H h = R.get(ep);
    if (h == null && !dl) return 404;
    if (site != null && !db.row("sites").containsKey(site)) return dl ? (Object) 404 : M("msg", "undefindSite");
    c.site = site;
    if (!OPEN.contains(ep)) {
      Row s = sessions.get(c.cookie("SESSIONID"));
      long ttl = Long.parseLong(setting("hviewer.server.sessionMinutes", "HVIEWER_SERVER_SESSION_MINUTES", "60")) * 60000;
      if (s == null || System.currentTimeMillis() - s.l("t") > ttl || user(s.s("usId")) == null) return M("msg", "DC");
      s.put("t", System.currentTimeMillis());
      c.u = user(c.me = s.s("usId"));
      if (c.site == null) c.site = s.s("site");
      if (!c.u.list("sites").contains(c.site)) return M("msg", "NO_PERM");
    }
    if (c.site != null) c.S = db.row("sites").row(c.site);
    return dl ? download(c, ep) : h.run(c);
  }

  static void form(C c, String s) throws IOException {
    for (String kv : s == null ? new String[0] : s.split("&")) {
      int i = kv.indexOf('=');
      if (i <= 0) continue;
      String v = kv.substring(i + 1);
      try { v = URLDecoder.decode(v, UTF); } catch (IllegalArgumentException ignored) { }
      c.q.computeIfAbsent(kv.substring(0, i), k -> new ArrayList<>()).add(v);
    }
  }

  static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FNAME = Pattern.compile("filename=\"([^\"]*)\"");

  /** Parts as HttpFileTransfer writes them: String fields, and files under "uploadFile" with a filename. */
  static void multipart(C c, byte[] b, String boundary) throws IOException {
    byte[] d = ("--" + boundary).getBytes(UTF);
    for (int i = indexOf(b, d, 0), next; i >= 0; i = next) {
      int start = i + d.length + 2, he = indexOf(b, "\r\n\r\n".getBytes(UTF), start);
      if ((next = indexOf(b, d, start)) < 0 || he < 0 || he > next) break;
      String head = new String(b, start, he - start, UTF);
      byte[] val = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
      Matcher n = NAME.matcher(head), f = FNAME.matcher(head);
      if (f.find()) { c.fileNames.add(dec(f.group(1))); c.files.add(val); }
      else if (n.find()) c.q.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new String(val, UTF));
    }
  }

  static int indexOf(byte[] b, byte[] p, int from) {
    outer:
    for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
      for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
      return i;
    }
    return -1;
  }

  /** Fields the app passes through its encodeParam (URL-encoding) are decoded leniently. */
  static String dec(String v) {
    if (v == null || !v.matches("(?s).*(%[0-9A-Fa-f]{2}|\\+).*")) return v;
    try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
  }

  // ------------------------------------------------------------------ stored files ("kind/name")

  /** Uploaded bytes, else the data folder's files/, else the seed's files/. */
  static byte[] blob(String key) throws IOException {
    key = key.startsWith("download/") ? key.substring(9) : key;
    if (key.isEmpty() || key.contains("..")) return null;
    byte[] b = blobs.get(key);
    for (Path dir : new Path[]{dataDir, seedDir}) {
      Path p = dir == null ? null : dir.resolve("files").resolve(key);
      if (b == null && p != null && Files.isRegularFile(p)) b = Files.readAllBytes(p);
    }
    return b;
  }

  static void putBlob(String key, byte[] b) throws IOException {
    blobs.put(key, b);
    if (dataDir == null) return;
    Path p = dataDir.resolve("files").resolve(key);
    Files.createDirectories(p.getParent());
    Files.write(p, b);
  }

  static Object file(byte[] b) { return b == null ? (Object) 404 : b; }

  static Object download(C c, String ep) throws IOException {
    byte[] b = c.p("key") == null ? null : blob(c.p("key"));
    Row f = ep.endsWith("sp/download") ? find(T(c, "spFile"), "RF_ID", c.p("rfId")) : null;
    if (b == null && f != null) b = blob("sp/" + f.s("PF_FL"));
    if (b != null) T(c, "downloadLog").add(M("usId", c.me, "key", c.p("key"), "at", System.currentTimeMillis()));
    return file(b);
  }

  // ------------------------------------------------------------------ store helpers

  @SuppressWarnings("unchecked")
  static <T> T cast(Object o) { return (T) o; }

  static Row M(Object... kv) { return new Row().with(kv); }

  static Row ok(Object... kv) { return M("msg", "OK").with(kv); }

  static Row no() { return M("msg", "NO"); }

  /** updDt as the app keeps and compares it: fixed-width date text of the change stamp. */
  static Row upd() { return M("updDt", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss SSS").format(new Date(stamp))); }

  static String S(Object o) {
    if (o instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
    return o == null ? "" : String.valueOf(o);
  }

  static boolean blank(String s) { return s == null || s.isEmpty() || s.equals("null"); }

  /** A number, or epoch ms of a date text the app sends, or 0. */
  static long L(Object o) {
    if (o instanceof Number n) return n.longValue();
    String s = S(o).trim();
    if (s.matches("-?\\d+(\\.\\d*)?")) return (long) Double.parseDouble(s);
    for (String f : new String[]{"yyyy.MM.dd HH:mm:ss SSS", "yyyy.MM.dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd", "yyyy-MM-dd"})
      try { return new SimpleDateFormat(f).parse(s).getTime(); } catch (Exception ignored) { }
    return 0;
  }

  static long now() { return System.currentTimeMillis(); }

  /** Change stamp: every stored change gets a larger "_m"; updDt values are stamps (as date text, see upd). */
  static long tick() { return stamp = Math.max(stamp + 1, now()); }

  static long id() { db.put("seq", db.l("seq") + 1); return db.l("seq"); }

  static String token() {
    byte[] b = new byte[18];
    RND.nextBytes(b);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  static Row user(String id) { return id == null ? null : (Row) db.row("users").get(id); }

  static List<Row> T(C c, String t) { return cast(c.S.list(t)); }

  static Row add(List<Row> t, Row r) { t.add(r); return touch(r); }

  static Row touch(Row r) { r.put("_m", tick()); return r; }

  static Row copy(Row r, Object... kv) { Row n = new Row(); n.putAll(r); return n.with(kv); }

  static Row find(List<Row> t, String k, Object v) {
    for (Row r : t) if (r.is(k, v)) return r;
    return null;
  }

  static List<Row> where(List<Row> t, Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row r : t) if (p.test(r)) l.add(r);
    return l;
  }

  static Row first(List<Row> t, Predicate<Row> p) { return where(t, p).stream().findFirst().orElse(null); }

  static Row folder(C c, Object id) { Row f = find(T(c, "folder"), "FD_ID", id); return f == null || f.del("FD_DL") ? null : f; }

  static String name(C c) { return c.u.s("usNm"); }

  static boolean manager(C c) { return "M".equals(c.u.get("juAl")); }

  static String ext(String n) { int i = n.lastIndexOf('.'); return i < 0 ? "" : n.substring(i + 1); }

  static String safe(String n) { return n.replaceAll("[\\s/\\\\?&#%]", "_"); }

  static Object num(String s) { return s != null && s.matches("\\d+") ? (Object) Long.parseLong(s) : s; }

  /** Readers of a row are kept in its "_r" list. */
  static boolean read(C c, Row r) { return r.list("_r").contains(c.me); }

  static void markRead(C c, Row r) { if (!read(c, r)) r.list("_r").add(c.me); }

  static List<Row> siteList(Row u) {
    List<Row> l = new ArrayList<>();
    for (Object s : u.list("sites"))
      if (db.row("sites").get(S(s)) instanceof Row site) l.add(M("siteId", s, "siteNm", site.get("siteNm"), "auth", u.s("juAl")));
    return l;
  }

  /** An activity-log row for getLogAuthList (lgJid/lgJnm = project, lgCd = kind). */
  static void log(C c, String cd, String text, String rid) {
    Row p = T(c, "project").isEmpty() ? M() : T(c, "project").get(0);
    add(T(c, "log"), M("lgId", id(), "lgCd", cd, "lgJid", p.s("jtId"), "lgJnm", p.s("jtNm"),
        "msg", "프로젝트 명 : " + p.s("jtNm") + "\n내용 : " + text + "\n" + name(c), "lgRid", rid, "_u", c.me));
  }

  // ------------------------------------------------------------------ login

  /** Five wrong passwords lock a construction (coCd 1) user, a partner gets a temporary password mailed; NO carries coCd (the app's text). */
  static Object password(Row u, String usId, String pw) {
    if (u == null || "true".equals(u.s("withdrawn"))) return M("msg", "UnauthorizedAccess");
    if (u.l("failCnt") >= 5) return M("msg", "ACCOUNT_LOCK");
    if (pw != null && pw.equals(u.get("usPw"))) return null;
    Row no = M("msg", "NO", "loginFailCnt", u.with("failCnt", u.l("failCnt") + 1).s("failCnt"), "coCd", u.get("coCd"));
    if (u.l("failCnt") >= 5 && !u.is("coCd", 1)) tempPassword(u, usId);
    return no;
  }

  static void tempPassword(Row u, String to) {
    mail(u.with("usPw", "Tmp" + String.format("%06d", RND.nextInt(1000000)), "failCnt", 0), to, "temporary password " + u.s("usPw"));
  }

  /** Checks site, devices and extra authentication, then opens a session and sets the cookies. */
  static Object enter(C c, Row u, String usId, boolean addauth) throws IOException {
    String site = !blank(c.p("siteId")) ? c.p("siteId") : c.site;
    List<Object> us = u.list("sites"), dev = u.list("devices");
    if (site != null && !db.row("sites").containsKey(site)) return M("msg", "undefindSite");
    if (site == null && !us.isEmpty()) site = S(us.get(0));
    if (site == null || !us.contains(site)) return M("msg", "NO_SITE");
    if (!addauth && "false".equals(u.s("devicePerm"))) return M("msg", "NO_PERM"); // devices not allowed by the manager
    String uuid = S(c.p("uuid"));
    if (!addauth && u.l("maxDev") > 0 && !dev.contains(uuid)) {
      if (dev.size() < u.l("maxDev")) return M("msg", "NOREG", "regCnt", 1);
      if (!"*".equals(c.p("checked"))) return M("msg", "OTHER", "regCnt", 2);
      dev.remove(0);
      dev.add(uuid);
    }
    if (!addauth && !u.s("lockClass").isEmpty())
      return M("msg", "REQUIRE_ADDAUTH", "lockClass", u.get("lockClass"), "isSms", u.get("isSms"), "isEmail", u.get("isEmail"), "coCd", u.get("coCd"));
    String sid = token(), auto = token();
    sessions.put(sid, M("usId", usId, "site", site, "t", now()));
    List<Object> autos = u.list("auto");
    autos.add(auto);
    while (autos.size() > 5) autos.remove(0);
    u.with("failCnt", 0, "loginDt", now(), "loginIp", c.ip);
    if (c.p("uuid") != null) push(uuid).with("usId", usId, "token", S(c.p("token")));
    c.cookies.addAll(List.of("SESSIONID=" + sid, "AVIEWER_USID=" + Base64.getUrlEncoder().withoutPadding().encodeToString(usId.getBytes(UTF)),
        "AVIEWER_USPW=" + auto, "AVIEWER_USNM=" + URLEncoder.encode(u.s("usNm"), UTF)));
    Row r = M("msg", "true".equals(u.s("first")) ? "FIRST" : "OK", "user", M("usNo", u.get("usNo"), "coCd", u.get("coCd"),
        "usSosok", u.s("usSosok"), "usNm", u.s("usNm"), "loginDt", u.get("loginDt"), "loginIp", c.ip),
        "coCd", u.get("coCd"), "capture", u.s("capture"), "share", u.s("share"));
    if (addauth) r.with("siteList", siteList(u));
    if (addauth && "true".equals(u.s("pwExpired"))) r.put("msg", "EXPIRE_PW");
    return r;
  }

  static void mail(Row u, String to, String text) {
    u.list("outbox").add(M("to", to, "text", text, "at", now()));
    System.out.println("MAIL " + to + ": " + text);
  }

  static Row push(String uuid) {
    return (Row) db.row("push").computeIfAbsent(uuid, k -> M("pushNone", "", "pushBd", "*", "pushNt", "*", "pushMu", "*", "pushUl", "*"));
  }

  // ------------------------------------------------------------------ sync

  static final String[][] TABLES = {{"folder", "folderTable", "FD_DL"}, {"refFile", "refFileTable", "RF_DL"},
      {"refRev", "refRevTable", "RR_DL"}, {"link", "linkTable", "LN_DL"}, {"markup", "markupTable", "MU_DL"},
      {"markupRev", "markupRevTable", "MR_DL"}, {"document", "documentTable", "DC_DL"}, {"docRev", "documentRevTable", "DR_DL"},
      {"hl", "historicalLibraryTableData", "HL_DL"}, {"delLog", "complDelLogTable", "-"}};

  /** Whether a row belongs to the public pass (fdCd 1) or to the user's private pass (fdCd 2, "my box"). */
  static boolean vis(C c, String t, Row r, boolean pub) {
    switch (t) {
      case "folder": return r.is("FD_CD", pub ? "1" : "2") && (pub || r.is("_u", c.me));
      case "refFile": case "link": Row f = find(T(c, "folder"), "FD_ID", r.get("FD_ID")); return f == null ? pub : vis(c, "folder", f, pub);
      case "refRev": Row g = find(T(c, "refFile"), "RF_ID", r.get("RF_ID")); return g != null && vis(c, "refFile", g, pub);
      case "document": Row h = find(T(c, "folder"), "FD_ID", r.get("DC_FID")); return h == null ? pub : vis(c, "folder", h, pub);
      case "docRev": Row d = find(T(c, "document"), "DC_ID", r.get("DC_ID")); return d == null ? pub : vis(c, "document", d, pub);
      case "markup": return pub && visMu(c, r);
      case "markupRev": Row m = find(T(c, "markup"), "MU_ID", r.get("MU_ID")); return m != null && vis(c, "markup", m, pub);
      case "delLog": return pub || r.is("_u", c.me);
      default: return pub;
    }
  }

  /** Full tables, or with updDt the "...Update" change sets since then (deleted rows included). */
  static Object tableData(C c) {
    boolean pub = !"2".equals(c.p("fdCd"));
    long since = L(c.p("updDt"));
    if (!pub && first(T(c, "folder"), r -> vis(c, "folder", r, false) && r.get("FD_FID") == null) == null)
      add(T(c, "folder"), M("FD_ID", id(), "FD_NM", "My Box", "FD_FID", null, "FD_UD", now(), "FD_CD", "2", "FD_FV", "", "FD_DL", "", "_u", c.me));
    Row r = ok("field_sep", SEP, "documentTable_field", String.join(SEP, DOC_F), "documentRevTable_field", String.join(SEP, REV_F), "updateDatetime", upd());
    for (String[] t : TABLES) {
      List<Object> out = new ArrayList<>();
      for (Row row : T(c, t[0])) {
        if (!(since > 0 ? row.l("_m") > since : !row.del(t[2]) && !t[0].equals("delLog")) || !vis(c, t[0], row, pub)) continue;
        List<String> v = new ArrayList<>();
        if (t[0].startsWith("doc")) for (String k : t[0].equals("document") ? DOC_F : REV_F) v.add(row.s(k));
        out.add(v.isEmpty() ? row : M("rec", String.join(SEP, v)));
      }
      r.put(t[1] + (since > 0 && !t[0].equals("hl") && !t[0].equals("delLog") ? "Update" : ""), out);
    }
    if (pub) r.with("folderTableSp", T(c, "spFolder"), "refFileTableSP", T(c, "spFile"));
    return r;
  }

  static boolean newer(C c, long since) {
    String fd = S(c.p("fdCd"));
    if (fd.equals("3")) return c.u.l("_m") > since || first(T(c, "project"), r -> r.l("_m") > since) != null;
    for (String[] t : TABLES) if (first(T(c, t[0]), r -> r.l("_m") > since && vis(c, t[0], r, !fd.equals("2"))) != null) return true;
    return false;
  }

  /** copyToMyDocumentBox: folders and links made offline (temp ids mapped to new ids), then deletions. */
  static Object myBox(C c) {
    Map<String, Object> ids = new HashMap<>();
    List<Object> fo = new ArrayList<>(), lo = new ArrayList<>();
    for (int i = 0; i < c.ps("fa_lid").size(); i++) {
      Row pf = folder(c, "true".equals(c.at("fa_fgb", i)) ? ids.get(c.at("fa_fid", i)) : c.at("fa_fid", i));
      if (pf == null) continue;
      long sid = id();
      add(T(c, "folder"), M("FD_ID", sid, "FD_NM", c.at("fa_fnm", i), "FD_FID", pf.get("FD_ID"), "FD_UD", now(), "FD_CD", pf.get("FD_CD"),
          "FD_FV", "", "FD_DL", "", "_u", c.me));
      ids.put(c.at("fa_lid", i), sid);
      fo.add(M("fa_lid", num(c.at("fa_lid", i)), "fa_sid", sid));
    }
    for (int i = 0; i < c.ps("la_lid").size(); i++) {
      Row f = folder(c, "true".equals(c.at("la_fgb", i)) ? ids.get(c.at("la_fid", i)) : c.at("la_fid", i));
      Row l = f == null ? null : link(c, f.get("FD_ID"), c.at("R".equals(c.at("la_cd", i)) ? "la_rid" : "la_did", i), c.at("la_cd", i));
      if (l != null) lo.add(M("la_lid", num(c.at("la_lid", i)), "la_sid", l.get("LN_ID")));
    }
    for (String id : c.ps("fd_fid")) { Row f = folder(c, id); if (f != null && f.is("_u", c.me)) drop(c, f); }
    for (Row l : where(T(c, "link"), x -> c.ps("ld_lid").contains(x.s("LN_ID")) || c.ps("dd_did").contains(x.s("DC_ID")) && vis(c, "link", x, false)))
      touch(l).put("LN_DL", "*");
    for (Row f : where(T(c, "refFile"), x -> c.ps("rd_rid").contains(x.s("RF_ID")) && (x.is("US_ID", c.me) || manager(c)))) touch(f).put("RF_DL", "*");
    return ok("folder", fo, "link", lo, "updateDatetime", upd());
  }

  /** A link in folder fd to a document (cd D) or a file (cd R). */
  static Row link(C c, Object fd, String target, String cd) {
    Row l = M("LN_ID", id(), "FD_ID", fd, "LN_UD", now(), "LN_CD", cd, "LN_DS", "", "LN_DL", ""), d;
    if ("R".equals(cd) && (d = find(T(c, "refFile"), "RF_ID", target)) != null)
      return add(T(c, "link"), l.with("RF_ID", d.get("RF_ID"), "RF_FN", d.get("RF_FN"), "RF_EXT", d.get("RF_EXT"), "RF_DL", d.s("RF_DL")));
    if (!"R".equals(cd) && (d = find(T(c, "document"), "DC_ID", target)) != null)
      return add(T(c, "link"), l.with("DC_ID", d.get("DC_ID"), "DC_NO", d.get("DC_NO"), "DC_NM", d.get("DC_NM"), "DC_DS", d.s("DC_DS"), "DC_DL", d.s("DC_DL")));
    return null;
  }

  static List<Row> in(C c, String t, String k, Object fd, String dl) { return where(T(c, t), r -> r.is(k, fd) && !r.del(dl)); }

  /** Marks a folder and everything under it deleted. */
  static void drop(C c, Row f) {
    touch(f).put("FD_DL", "*");
    Object id = f.get("FD_ID");
    for (Row x : in(c, "folder", "FD_FID", id, "FD_DL")) drop(c, x);
    for (Row x : in(c, "refFile", "FD_ID", id, "RF_DL")) touch(x).put("RF_DL", "*");
    for (Row x : in(c, "link", "FD_ID", id, "LN_DL")) touch(x).put("LN_DL", "*");
  }

  static boolean under(C c, Object id, Object anc) {
    for (Row f = folder(c, id); f != null; f = folder(c, f.get("FD_FID"))) if (f.is("FD_ID", anc)) return true;
    return false;
  }

  static void copyFolder(C c, Row src, Row to) {
    Row n = add(T(c, "folder"), copy(src, "FD_ID", id(), "FD_FID", to.get("FD_ID"), "FD_CD", to.get("FD_CD"), "FD_UD", now(), "_u", c.me));
    Object id = src.get("FD_ID");
    for (Row x : in(c, "folder", "FD_FID", id, "FD_DL")) copyFolder(c, x, n);
    for (Row x : in(c, "refFile", "FD_ID", id, "RF_DL")) copyFile(c, x, n);
    for (Row x : in(c, "link", "FD_ID", id, "LN_DL")) add(T(c, "link"), copy(x, "LN_ID", id(), "FD_ID", n.get("FD_ID")));
  }

  static void copyFile(C c, Row src, Row to) {
    Row n = add(T(c, "refFile"), copy(src, "RF_ID", id(), "FD_ID", to.get("FD_ID"), "US_ID", c.me, "RF_UD", now()));
    for (Row r : in(c, "refRev", "RF_ID", src.get("RF_ID"), "RR_DL")) add(T(c, "refRev"), copy(r, "RR_ID", id(), "RF_ID", n.get("RF_ID")));
  }

  static Object copyMove(C c, boolean move) {
    Row to = folder(c, c.p("tgtFdId")), x;
    if (to == null) return no();
    Object fd = to.get("FD_ID");
    for (String id : c.ps("fdId")) {
      if ((x = folder(c, id)) == null || under(c, fd, id)) return no();
      if (move) touch(x).put("FD_FID", fd); else copyFolder(c, x, to);
    }
    for (String id : c.ps("rfId")) {
      if ((x = find(T(c, "refFile"), "RF_ID", id)) == null) return no();
      if (move) touch(x).put("FD_ID", fd); else copyFile(c, x, to);
    }
    for (String id : c.ps("dcId")) {
      if ((x = find(T(c, "document"), "DC_ID", id)) == null) return no();
      if (move && to.is("FD_CD", "1")) touch(x).put("DC_FID", fd); else link(c, fd, id, "D");
    }
    for (String id : c.ps("lnId")) {
      if ((x = find(T(c, "link"), "LN_ID", id)) == null) return no();
      if (move) touch(x).put("FD_ID", fd); else add(T(c, "link"), copy(x, "LN_ID", id(), "FD_ID", fd));
    }
    return ok();
  }

  /** Second storage area ("SP"): ids are paths such as "/Shared/a.pdf", the root is "/". */
  static Object copyMoveSp(C c, boolean move) {
    String to = S(c.p("tgtFdId"));
    if (!to.equals("/") && find(T(c, "spFolder"), "FD_ID", to) == null) return no();
    for (String[] k : new String[][]{{"fdId", "spFolder", "FD_ID", "FD_FID", "FD_NM"}, {"rfId", "spFile", "RF_ID", "FD_ID", "RF_FN"}})
      for (String id : c.ps(k[0])) {
        Row r = find(T(c, k[1]), k[2], id);
        if (r == null || k[0].equals("fdId") && (to + "/").startsWith(id + "/")) return no();
        if (move) touch(r).put(k[3], to);
        else add(T(c, k[1]), copy(r, k[2], (to.equals("/") ? "" : to) + "/" + r.s(k[4]) + "~" + id(), k[3], to));
      }
    return ok();
  }

  /** getFileExistList[SP]: names already in the target folder; no list at all when none clash. */
  static Object exists(C c, boolean sp) {
    String to = S(c.p("tgtFdId"));
    Row r = ok();
    List<String> fd = new ArrayList<>(), dc = new ArrayList<>(), rf = new ArrayList<>(), ln = new ArrayList<>();
    for (String n : c.ps("fdNm")) if (find(sp ? in(c, "spFolder", "FD_FID", to, "-") : in(c, "folder", "FD_FID", to, "FD_DL"), "FD_NM", n) != null) fd.add(n);
    for (String n : c.ps("dcNo"))
      if (find(in(c, "link", "FD_ID", to, "LN_DL"), "DC_NO", n) != null || find(in(c, "document", "DC_FID", to, "DC_DL"), "DC_NO", n) != null) dc.add(n);
    for (String n : c.ps("rfFn")) if (find(in(c, "refFile", "FD_ID", to, "RF_DL"), "RF_FN", n) != null) rf.add(n);
    for (String n : sp ? c.ps("rfId") : List.<String>of()) if (find(T(c, "spFile"), "RF_ID", n) != null) rf.add(n);
    for (String n : c.ps("lnId")) {
      Row l = find(T(c, "link"), "LN_ID", n);
      if (l != null && first(in(c, "link", "FD_ID", to, "LN_DL"), x -> x.is("DC_ID", l.get("DC_ID")) && x.is("RF_ID", l.get("RF_ID"))) != null) ln.add(n);
    }
    String[] keys = {"fdExistList", "docExistList", "refExistList", "lnExistList"};
    List<?>[] lists = {fd, dc, rf, ln};
    for (int i = 0; i < 4; i++) if (!lists[i].isEmpty()) r.put(keys[i], lists[i]);
    return r;
  }

  // ------------------------------------------------------------------ markups (a markup = MU row + annotations "ext", photos, links)

  static boolean visMu(C c, Row m) { return "*".equals(m.get("MU_PB")) || m.is("MU_UID", c.me); }

  static Object updateMarkup(C c) {
    String dc = S(c.p("dcId")), pb = "*".equals(c.p("muPb")) ? "*" : "";
    if (find(T(c, "document"), "DC_ID", dc) == null) return no();
    Row m = find(T(c, "markup"), "MU_ID", c.p("muId"));
    if (m == null || !m.is("MU_UID", c.me)) m = first(T(c, "markup"), x -> x.is("MU_DID", dc) && x.is("MU_UID", c.me) && x.is("MU_PB", pb) && !x.del("MU_DL"));
    if (m == null) m = add(T(c, "markup"), M("MU_ID", S(id()), "MU_NM", name(c), "MU_DID", dc, "MU_UID", c.me, "MU_PB", pb,
        "MU_RD", L(c.p("muRd")) > 0 ? L(c.p("muRd")) : now(), "MU_UD", now(), "MU_FL", "", "MU_DL", ""));
    touch(m).with("MU_PB", pb, "MU_UD", now(), "_r", new ArrayList<>(List.of(c.me)));
    add(T(c, "markupRev"), M("MR_ID", S(id()), "MU_ID", m.get("MU_ID"), "MU_FL", "", "MR_RD", now(), "MR_UD", now(), "MR_CD", "U", "MU_GB", "", "MR_DL", ""));
    return ok("xml", m, "updateDatetime", upd());
  }

  static final String[] EM = {"emCd", "emX", "emY", "emDs", "emDl", "emTc", "emTs", "emEx", "emEy", "emCrd", "emRd", "emUd"};

  static Object updateExtMarkup(C c) throws IOException {
    String mu = c.p("muId");
    Row m = find(T(c, "markup"), "MU_ID", mu), x;
    if (m == null || !m.is("MU_UID", c.me)) return no();
    for (int i = 0; i < c.ps("emId").size(); i++) {
      if ((x = find(T(c, "ext"), "emId", c.at("emId", i))) == null) x = add(T(c, "ext"), M("emId", c.at("emId", i), "muId", mu));
      for (String k : EM) x.put(k, k.matches("emTs|emRd|emUd") ? (Object) L(c.at(k, i)) : S(dec(c.at(k, i))));
      touch(x);
    }
    List<Object> names = new ArrayList<>(), links = new ArrayList<>();
    for (int i = 0; i < c.ps("phId").size(); i++) {
      String ph = c.at("phId", i), fn = S(c.at("phFn", i));
      if ((x = find(T(c, "photo"), "phId", ph)) == null) x = add(T(c, "photo"), M("phId", ph, "phFl", ""));
      int fi = c.fileNames.indexOf(fn);
      if (fi >= 0) putBlob("ext/" + x.with("phFl", safe(mu + "_" + ph + "_" + fn)).s("phFl"), c.files.get(fi));
      touch(x).with("emId", c.at("phEmId", i), "phFn", fn, "usNm", name(c), "phRd", L(c.at("phRd", i)), "phUd", L(c.at("phUd", i)),
          "phDs", S(dec(c.at("phDs", i))), "phDl", S(c.at("phDl", i)));
      names.add(M("phId", ph, "phFn", fn, "phFl", x.get("phFl")));
    }
    for (int i = 0; i < c.ps("emlnEmId").size(); i++) {
      x = blank(c.at("emlnId", i)) ? null : find(T(c, "emLink"), "emlnId", c.at("emlnId", i));
      if (x == null) x = add(T(c, "emLink"), M("emlnId", S(id()), "vwYn", "Y"));
      touch(x).with("emId", c.at("emlnEmId", i), "emlnDl", S(c.at("emlnDl", i)), "usNm", name(c), "emlnRd", L(c.at("emlnRd", i)),
          "emlnUd", L(c.at("emlnUd", i)), "emlnCd", S(c.at("emlnCd", i)), "dcId", S(c.at("emlnDcId", i)), "rfId", S(c.at("emlnRfId", i)));
      links.add(M("emId", x.get("emId"), "emlnCd", x.get("emlnCd"), "emlnDcId", x.get("dcId"), "emlnRfId", x.get("rfId"), "emlnId", x.get("emlnId")));
    }
    touch(m).put("MU_UD", now());
    return ok("names", names, "emLink", links);
  }

  static Object xmlList(C c) {
    List<Row> xml = where(T(c, "markup"), m -> c.ps("dcId").contains(m.s("MU_DID")) && visMu(c, m) && !m.del("MU_DL"));
    Set<String> mus = new HashSet<>(), ems = new HashSet<>();
    for (Row m : xml) mus.add(m.s("MU_ID"));
    List<Row> ext = where(T(c, "ext"), e -> mus.contains(e.s("muId")));
    for (Row e : ext) ems.add(e.s("emId"));
    return ok("xml", xml, "ext", ext, "photo", where(T(c, "photo"), p -> ems.contains(p.s("emId"))), "emLink", where(T(c, "emLink"), l -> ems.contains(l.s("emId"))));
  }

  // ------------------------------------------------------------------ files

  /** createRefFile: each uploaded file becomes a FILE row (or a new revision of a same-named one) plus a FILE_REVISION row. */
  static Object createRefFile(C c) throws IOException {
    List<Object> out = new ArrayList<>();
    for (int i = 0; i < c.files.size(); i++) {
      String fn = c.fileNames.get(i), nm = blank(c.at("dcNo", i)) ? fn : dec(c.at("dcNo", i));
      Row fd = folder(c, dec(c.at("dcFid", i)));
      if (fd == null) return no();
      Row f = first(in(c, "refFile", "FD_ID", fd.get("FD_ID"), "RF_DL"), x -> x.is("RF_FN", nm));
      if (f == null) f = add(T(c, "refFile"), M("RF_ID", id(), "US_ID", c.me, "FD_ID", fd.get("FD_ID"), "RF_FN", nm, "RF_EXT", ext(nm),
          "RF_RD", L(c.at("rfRd", i)) > 0 ? L(c.at("rfRd", i)) : now(), "RF_UD", now(), "RF_DS", "",
          "REF_TYPE", blank(c.at("type", i)) ? "R" : c.at("type", i), "UL_CD", "N", "RF_DL", ""));
      else touch(f).with("RF_UD", now(), "UL_CD", "R");
      long rr = id();
      String fl = safe(rr + "_" + nm);
      putBlob("ref_file/" + fl, c.files.get(i));
      Row rev = add(T(c, "refRev"), M("RR_ID", rr, "RF_ID", f.get("RF_ID"), "RF_FL", fl, "RR_RD", now(), "RR_UD", now(), "UL_DS", "",
          "RF_GB", (long) c.files.get(i).length, "US_NM", name(c), "HL_ID", null, "RR_DL", ""));
      log(c, "UL", "파일 등록 " + nm, nm);
      out.add(List.of(M("dcListNm", fn, "dcFl", fl), f, rev));
    }
    return ok("resultList", out);
  }

  /** getDocumentUploadList: document and file revisions dated in [schS, schE]; the first revision is "N"ew, later ones "R". */
  static Object uploadList(C c) {
    long s = L(c.p("schS")), e = L(c.p("schE")) + 86399999L;
    List<Row> out = new ArrayList<>();
    for (String[] k : new String[][]{{"docRev", "DC_ID", "DR_UD", "DR_ID", "document", "DC_FID", "DC_DS", "DC_NM", "DC_NO", "DR_DL"},
        {"refRev", "RF_ID", "RR_UD", "RR_ID", "refFile", "FD_ID", "RF_DS", "RF_FN", "RF_FN", "RR_DL"}})
      for (Row r : T(c, k[0])) {
        Row d = find(T(c, k[4]), k[1], r.get(k[1])), fd = d == null ? null : folder(c, d.get(k[5]));
        long first = where(T(c, k[0]), x -> x.is(k[1], r.get(k[1]))).stream().mapToLong(x -> x.l(k[3])).min().orElse(0);
        String ut = first == r.l(k[3]) ? "N" : "R";
        if (r.l(k[2]) < s || r.l(k[2]) > e || d == null || r.del(k[9]) || !S(c.p("uploadType")).replace(ut, "").isEmpty()) continue;
        if (!vis(c, k[0], r, true) && !vis(c, k[0], r, false)) continue; // folders the user may see, as getTableData
        boolean linked = first(T(c, "link"), x -> x.is(k[1], r.get(k[1])) && !x.del("LN_DL") && vis(c, "link", x, false)) != null;
        out.add(M("newType", ut, "lnYn", linked ? "*" : "", "accFdNm", fd == null ? "" : fd.s("FD_NM"), "dcDs", d.s(k[6]), "dcFid", d.s(k[5]),
            "dcId", r.s(k[1]), "dcNm", d.s(k[7]), "dcNo", d.s(k[8]), "dcRd", r.s(k[2]), "uploadType", ut, "usNm", r.s("US_NM"),
            "fileType", k[0].equals("docRev") ? "DOC" : "REF"));
      }
    return ok("resultCnt", M("dcCnt", out.size()), "resultList", out);
  }

  // ------------------------------------------------------------------ notices, board, push

  static List<Row> sorted(C c, List<Row> l, String key) {
    l.sort(Comparator.comparingLong(x -> x.l(key)));
    if (!"asc".equalsIgnoreCase(c.p("orderopt"))) Collections.reverse(l);
    return l;
  }

  /** Documents having drawing notices (or markups shared by others), newest entry per document. */
  static Object docsHaving(C c, boolean nt) {
    Map<String, Row> by = new LinkedHashMap<>();
    String ud = nt ? "ntUd" : "muUd";
    for (Row n : nt ? T(c, "notice") : where(T(c, "markup"), m -> "*".equals(m.get("MU_PB")) && !m.del("MU_DL") && !m.is("MU_UID", c.me))) {
      String dc = n.s(nt ? "dcId" : "MU_DID");
      Row d = find(T(c, "document"), "DC_ID", dc);
      Row r = by.computeIfAbsent(dc, k -> M("dcId", dc, ud, 0L, "chkYn", "*", "dpNm", d == null ? "" : d.s("DC_NO") + " " + d.s("DC_NM"), "usNm", "", "ntDs", ""));
      if (n.l(nt ? "ntUd" : "MU_UD") >= r.l(ud)) r.with(ud, n.l(nt ? "ntUd" : "MU_UD"), "usNm", n.s(nt ? "upUsNm" : "MU_NM"), "ntDs", n.s("ntDs"));
      if (!read(c, n)) r.put("chkYn", "");
    }
    return ok("result", sorted(c, new ArrayList<>(by.values()), ud));
  }

  /** Push recipients of one drawing and kind (pushCd NT or MU): psId with rows {prId, usId}. */
  static Row pushSetting(C c) {
    Row s = first(T(c, "pushSet"), x -> x.is("pushCd", c.p("pushCd")) && x.is("dcId", c.p("dcId")));
    return s != null ? s : add(T(c, "pushSet"), M("psId", S(id()), "dcId", S(c.p("dcId")), "pushCd", S(c.p("pushCd")), "users", new ArrayList<>()));
  }

  static Object pushUsers(C c) {
    Row s = pushSetting(c);
    List<Row> out = new ArrayList<>();
    for (Map.Entry<String, Object> e : db.row("users").entrySet()) {
      Row u = (Row) e.getValue(), pr = find(cast(s.list("users")), "usId", e.getKey());
      if (u.list("sites").contains(c.site)) out.add(M("usId", e.getKey(), "coCd", u.s("coCd"), "coId", u.s("coId"), "coNm", u.s("coNm"),
          "usNm", u.s("usNm"), "usIm", u.s("usIm"), "lnYn", "*", "prId", pr == null ? null : pr.get("prId"), "pushYn", pr == null ? "" : "*"));
    }
    out.sort(Comparator.comparingLong(x -> x.l("coId")));
    return ok("psId", s.get("psId"), "result", out);
  }

  /** Edits or deletes a row its writer (or a manager) owns. */
  static Object own(C c, String t, String idKey, Row set) {
    Row r = find(T(c, t), idKey, c.p(idKey));
    if (r == null || !(r.is("usId", c.me) || manager(c))) return no();
    if (set == null) T(c, t).remove(r); else touch(r).putAll(set);
    return ok();
  }

  // ------------------------------------------------------------------ routes: the 67 POST endpoints (downloads and mobileVer.jsp are in route)

  static void h(String name, H h) { R.put(name, h); }

  static void routes() {
    // auth / account
    h("login", c -> { Row u = user(c.p("usId")); Object e = password(u, c.p("usId"), c.p("usPw")); return e != null ? e : enter(c, u, c.p("usId"), false); });
    h("fingerCertificationLogin", c -> {
      Row u = user(c.p("usId"));
      return u == null || !u.list("usCrt").contains(S(c.p("usCrt"))) ? no() : enter(c, u, c.p("usId"), false);
    });
    h("secureLogin", c -> {
      String id;
      try { id = new String(Base64.getUrlDecoder().decode(S(c.p("usId"))), UTF); } catch (IllegalArgumentException e) { return no(); }
      Row u = user(id);
      return u == null || !u.list("auto").contains(S(c.p("usPw"))) ? no() : enter(c, u, id, false);
    });
    h("createUserDevice", c -> {
      Row u = user(c.p("usId"));
      if (u == null) return no();
      List<Object> dev = u.list("devices");
      if (dev.size() >= u.l("maxDev")) return M("msg", "FULL", "regCnt", dev.size());
      if (!dev.contains(S(c.p("uuid")))) dev.add(S(c.p("uuid")));
      return ok();
    });
    h("send_authCode", c -> {
      Row u = user(c.p("usId"));
      if (u == null) return no();
      mail(u.with("authCode", String.format("%06d", RND.nextInt(1000000)), "authAt", now(), "authFail", 0), c.p("usId") + " (" + c.p("method") + ")", "auth code " + u.s("authCode"));
      return ok();
    });
    h("login_addauth", c -> {
      Row u = user(c.p("usId"));
      if (u == null || u.get("authCode") == null) return no();
      if (now() - u.l("authAt") > 300000) return M("msg", "EXPIRE");
      if (!u.is("authCode", c.p("authCode"))) {
        u.put("authFail", u.l("authFail") + 1);
        if (u.l("authFail") >= 5) u.put("authCode", null); // five failures void the code
        return M("msg", "NO", "failCnt", u.l("authFail"));
      }
      u.with("authCode", null, "authFail", 0, "lockClass", "");
      return enter(c, u, c.p("usId"), true);
    });
    h("password", c -> {
      Row u = user(c.p("usId"));
      if (u == null || !blank(c.p("usNm")) && !u.is("usNm", c.p("usNm"))) return no();
      if ("true".equals(u.s("first"))) return M("msg", "FIRST");
      tempPassword(u, c.p("usId"));
      return ok();
    });
    h("fingerCertificationUser", c -> {
      Row u = user(c.p("usId"));
      Object e = password(u, c.p("usId"), c.p("usPw"));
      String crt = e != null ? "" : token();
      if (e == null) u.list("usCrt").add(crt);
      return (e != null ? (Row) e : ok()).with("usCrt", crt);
    });
    h("updateUser", c -> {
      String nw = c.p("usPwNew");
      if ("8".equals(c.p("usSt"))) {
        c.u.put("withdrawn", true);
        sessions.values().removeIf(s -> s.is("usId", c.me));
        return ok();
      }
      if (c.p("usPw") != null && !c.u.is("usPw", c.p("usPw"))) return M("msg", "PWERR");
      if (!blank(nw) && c.u.is("usPw", nw)) return M("msg", "NO", "failMsg", "SAME_PW");
      if (!blank(nw) && !(nw.length() >= 8 && nw.matches(".*[A-Za-z].*") && nw.matches(".*\\d.*"))) return M("msg", "NO", "failMsg", "not in rule");
      if (!blank(nw)) c.u.with("usPw", nw, "first", false, "pwExpired", false);
      for (String k : new String[]{"usNm", "usTl"}) if (c.has(k)) c.u.put(k, c.p(k));
      touch(c.u);
      return ok();
    });
    h("logout", c -> { sessions.values().removeIf(s -> s.is("usId", c.me)); c.cookies.add("SESSIONID=; Max-Age=0"); return ok(); });
    h("deletePushToken", c -> { db.row("push").remove(S(c.p("uuid"))); return ok(); });
    h("getMySiteList", c -> ok("siteList", siteList(c.u)));
    h("moveSite", c -> {
      String s = S(c.p("siteId"));
      if (!db.row("sites").containsKey(s)) return M("msg", "undefindSite");
      if (!c.u.list("sites").contains(s)) return M("msg", "NO_SITE");
      for (Row x : sessions.values()) if (x.is("usId", c.me)) x.put("site", s);
      return ok();
    });
    // sync / metadata
    h("getTableData", StubServer::tableData);
    h("getUpdateStatus", c -> M("msg", blank(c.p("updDt")) || newer(c, L(c.p("updDt"))) ? "OK" : "NO"));
    h("getProjectList", c -> {
      List<Row> out = new ArrayList<>();
      for (Row p : T(c, "project")) out.add(copy(p, "jtGb", p.list("_hidden").contains(c.me) ? 1L : 0L));
      return ok("result", out, "updateDatetime", upd());
    });
    h("getUser", c -> ok("result", M("usId", c.me, "usNm", c.u.get("usNm"), "usTl", c.u.get("usTl"), "usIm", c.u.get("usIm"),
        "juAl", c.u.get("juAl"), "coCd", c.u.get("coCd")), "updateDatetime", upd()));
    h("copyToMyDocumentBox", StubServer::myBox);
    h("updateDocument", c -> {
      Row d = find(T(c, "document"), "DC_ID", c.p("dcId"));
      if (d == null) return no();
      if (c.has("dcDs")) d.put("DC_DS", c.p("dcDs"));
      if (c.has("duIm")) d.row("_flag").put(c.me, c.p("duIm"));
      touch(d).put("DC_UD", now());
      return ok();
    });
    h("uploadPicture", c -> {
      if (c.files.isEmpty()) return no();
      putBlob("profile/" + touch(c.u).with("usIm", safe(c.me + "_" + id() + "." + ext(c.fileNames.get(0)))).s("usIm"), c.files.get(0));
      return ok("updateDatetime", upd());
    });
    // documents, folders, markups
    h("getXmlList", StubServer::xmlList);
    h("updateMarkup", StubServer::updateMarkup);
    h("updateExtMarkup", StubServer::updateExtMarkup);
    h("createMarkupCheck", c -> {
      for (Row m : T(c, "markup")) if (m.is("MU_ID", c.p("muId")) || "*".equals(c.p("dnSee")) && m.is("MU_DID", c.p("dcId"))) markRead(c, m);
      return ok();
    });
    h("getDocument", c -> {
      Row d = find(T(c, "document"), "DC_ID", c.p("dcId"));
      List<Row> pb = where(T(c, "markup"), m -> m.is("MU_DID", c.p("dcId")) && "*".equals(m.get("MU_PB")) && !m.del("MU_DL"));
      return ok("result", M("dcDl", d == null ? "*" : d.s("DC_DL"), "muPbCnt", pb.size(), "muPbChkCnt", where(pb, m -> read(c, m)).size()));
    });
    h("createRefFile", StubServer::createRefFile);
    h("updateRefFile", c -> {
      Row f = find(T(c, "refFile"), "RF_ID", c.p("rfId"));
      if (f == null || blank(c.p("rfFn"))) return no();
      touch(f).with("RF_FN", c.p("rfFn"), "RF_EXT", ext(c.p("rfFn")), "RF_UD", now());
      return ok();
    });
    h("deleteFileCompletely", c -> {
      Row f = find(T(c, "refFile"), "RF_ID", c.p("rfId"));
      if (f == null || !(f.is("US_ID", c.me) || manager(c))) return no();
      T(c, "refFile").remove(f);
      T(c, "refRev").removeIf(r -> r.is("RF_ID", c.p("rfId")));
      add(T(c, "delLog"), M("tgtId", c.p("rfId"), "tgtCd", "R", "_u", c.me));
      return ok();
    });
    h("deleteFile", c -> {
      for (Row r : where(T(c, "link"), x -> c.ps("lnId").contains(x.s("LN_ID")))) touch(r).put("LN_DL", "*");
      for (Row r : where(T(c, "document"), x -> c.ps("dcId").contains(x.s("DC_ID")) && manager(c))) touch(r).put("DC_DL", "*");
      for (Row r : where(T(c, "refFile"), x -> c.ps("rfId").contains(x.s("RF_ID")))) touch(r).put("RF_DL", "*");
      for (String id : c.ps("fdId")) { Row r = folder(c, id); if (r != null) drop(c, r); }
      return ok();
    });
    h("deleteDocument", c -> {
      if (!manager(c)) return M("msg", "NO_PERM");
      for (Row r : where(T(c, "document"), x -> c.ps("dcId").contains(x.s("DC_ID")))) touch(r).put("DC_DL", "*");
      return ok();
    });
    h("getFileExistList", c -> exists(c, false));
    h("getFileExistListSP", c -> exists(c, true));
    h("copyFile", c -> copyMove(c, false));
    h("moveFile", c -> copyMove(c, true));
    h("copyFileSP", c -> copyMoveSp(c, false));
    h("moveFileSP", c -> copyMoveSp(c, true));
    h("createNewFolder", c -> {
      Row p = folder(c, c.p("fdFid"));
      if (p == null || blank(c.p("fdNm"))) return no();
      if (find(in(c, "folder", "FD_FID", p.get("FD_ID"), "FD_DL"), "FD_NM", c.p("fdNm")) != null) return M("msg", "SAME NAME");
      long id = id();
      add(T(c, "folder"), M("FD_ID", id, "FD_NM", c.p("fdNm"), "FD_FID", p.get("FD_ID"), "FD_UD", now(), "FD_CD", p.get("FD_CD"), "FD_FV", "", "FD_DL", "", "_u", c.me));
      return ok("fdInfo", M("fdId", id));
    });
    h("createNewFolderSP", c -> {
      String p = S(c.p("fdFid")), id = (p.equals("/") ? "" : p) + "/" + c.p("fdNm");
      if (blank(c.p("fdNm")) || !p.equals("/") && find(T(c, "spFolder"), "FD_ID", p) == null) return no();
      if (find(T(c, "spFolder"), "FD_ID", id) != null) return M("msg", "SAME NAME");
      add(T(c, "spFolder"), M("FD_ID", id, "FD_NM", c.p("fdNm"), "FD_FID", p, "FD_UD", now(), "FD_FV", ""));
      return ok();
    });
    h("getFolderFilesList", c -> {
      String f = S(c.p("dcFid"));
      boolean sp = f.startsWith("/");
      return ok("result", M("folderList", in(c, sp ? "spFolder" : "folder", "FD_FID", f, "FD_DL"), "fileList", in(c, sp ? "spFile" : "refFile", "FD_ID", f, "RF_DL")));
    });
    h("getExistsFolder", c -> folder(c, c.p("fdId")) != null ? ok() : no());
    h("getTextSearchResult", c -> {
      String q = S(c.p("schStr")).toLowerCase();
      List<Row> hits = new ArrayList<>();
      for (Row d : T(c, "document"))
        if (!d.del("DC_DL") && (d.s("DC_NO") + " " + d.s("DC_NM")).toLowerCase().contains(q) && (blank(c.p("fdId")) || under(c, d.get("DC_FID"), c.p("fdId"))))
          hits.add(M("type", "D", "id", d.get("DC_ID"), "name", d.get("DC_NM"), "no", d.get("DC_NO"), "fdId", d.get("DC_FID")));
      for (Row f : T(c, "refFile"))
        if (!f.del("RF_DL") && f.s("RF_FN").toLowerCase().contains(q) && vis(c, "refFile", f, true) && (blank(c.p("fdId")) || under(c, f.get("FD_ID"), c.p("fdId"))))
          hits.add(M("type", "R", "id", f.get("RF_ID"), "name", f.get("RF_FN"), "no", "", "fdId", f.get("FD_ID")));
      int size = (int) (L(c.p("pageSize")) > 0 ? L(c.p("pageSize")) : 20), from = (int) Math.max(0, L(c.p("currPage")) - 1) * size;
      return ok("result", hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size())), "totalCnt", hits.size());
    });
    h("getDocumentUploadList", StubServer::uploadList);
    h("updateProject", c -> {
      Row p = find(T(c, "project"), "jtId", c.p("jtId"));
      if (p == null || !manager(c)) return no();
      for (String k : new String[]{"jtNm", "jtAd", "jtSd", "jtEd"}) if (c.has(k)) p.put(k, c.p(k));
      touch(p).put("jtUd", now());
      return ok();
    });
    h("updateProjectUser", c -> {
      Row p = find(T(c, "project"), "jtId", c.p("juJid"));
      if (p == null) return no();
      p.list("_hidden").remove(c.me);
      if (!blank(c.p("juHd"))) p.list("_hidden").add(c.me);
      touch(p);
      return ok();
    });
    // logs
    for (String lg : new String[]{"documentReadLog", "createSahreLog"}) h(lg, c -> { add(T(c, lg), M("usId", c.me, "q", c.q)); return ok(); });
    h("captureLog", c -> {
      for (int i = 0; i < c.files.size(); i++) putBlob("capture/" + safe(id() + "_" + c.fileNames.get(i)), c.files.get(i));
      add(T(c, "captureLog"), M("usId", c.me, "q", c.q, "files", c.fileNames));
      return ok();
    });
    h("createLog", c -> { db.list("createLog").add(c.q); return ok(); });
    // notices, board, push, activity log
    h("getNoticeNewType", c -> ok("result", M("bdUnchkCnt", where(T(c, "board"), b -> !read(c, b)).size(),
        "ntUnchkCnt", where(T(c, "notice"), n -> !read(c, n)).size(),
        "muUnchkCnt", where(T(c, "markup"), m -> "*".equals(m.get("MU_PB")) && !m.del("MU_DL") && !read(c, m)).size())));
    h("getNoticeListByDcId", c -> {
      List<Row> out = new ArrayList<>();
      for (Row n : sorted(c, where(T(c, "notice"), n -> n.is("dcId", c.p("dcId"))), "ntUd"))
        out.add(M("ntId", n.s("ntId"), "ntDs", n.s("ntDs"), "upUsNm", n.s("upUsNm"), "usId", n.s("usId"), "ntUd", n.get("ntUd"))
            .with(read(c, n) ? new Object[]{"ncId", n.s("ntId") + ":" + c.me} : new Object[0]));
      return ok("result", out);
    });
    h("createNotice", c -> {
      if (find(T(c, "document"), "DC_ID", c.p("dcId")) == null || blank(c.p("ntDs"))) return no();
      add(T(c, "notice"), M("ntId", id(), "ntCd", S(c.p("ntCd")), "dcId", c.p("dcId"), "ntDs", c.p("ntDs"), "usId", c.me, "upUsNm", name(c),
          "ntUd", now(), "_r", new ArrayList<>(List.of(c.me))));
      return ok();
    });
    h("createNoticeCheck", c -> {
      for (Row n : T(c, "notice")) if (c.ps("ntId").contains(n.s("ntId")) || "*".equals(c.p("dnSee")) && n.is("dcId", c.p("dcId"))) markRead(c, n);
      return ok();
    });
    h("updateNotice", c -> own(c, "notice", "ntId", M("ntDs", S(c.p("ntDs")), "ntUd", now())));
    h("deleteNotice", c -> own(c, "notice", "ntId", null));
    h("getDocumentListHavingNotice", c -> docsHaving(c, true));
    h("getDocumentListHavingPbMarkup", c -> docsHaving(c, false));
    h("getBoardList", c -> {
      List<Row> out = new ArrayList<>();
      for (Row b : T(c, "board")) out.add(M("bdId", b.get("bdId"), "bdUd", b.get("bdUd"), "chkYn", read(c, b) ? "*" : "", "bdNm", b.s("bdNm"), "usNm", b.s("usNm")));
      return ok("result", sorted(c, out, "bdUd"));
    });
    h("getBoard", c -> {
      Row b = find(T(c, "board"), "bdId", c.p("bdId"));
      if (b == null) return no();
      markRead(c, b);
      b.put("vwCnt", b.l("vwCnt") + 1);
      return ok("result", M("bdNm", b.s("bdNm"), "bdDs", b.s("bdDs"), "usId", b.s("usId"), "bdUd", b.get("bdUd"), "usNm", b.s("usNm"), "vwCnt", b.get("vwCnt")));
    });
    h("createBoard", c -> {
      if (blank(c.p("bdNm"))) return no();
      long id = id();
      add(T(c, "board"), M("bdId", id, "bdNm", c.p("bdNm"), "bdDs", S(c.p("bdDs")), "usId", c.me, "usNm", name(c), "bdUd", now(), "vwCnt", 0,
          "_r", new ArrayList<>(List.of(c.me))));
      return ok("bdId", id);
    });
    h("updateBoard", c -> own(c, "board", "bdId", M("bdNm", S(c.p("bdNm")), "bdDs", S(c.p("bdDs")), "bdUd", now())));
    h("deleteBoard", c -> own(c, "board", "bdId", null));
    h("getPushRecvUserList", StubServer::pushUsers);
    h("updatePushRecvUser", c -> {
      Row s = pushSetting(c);
      List<Row> us = cast(s.list("users"));
      us.removeIf(x -> c.ps("dPrId").contains(x.s("prId")));
      for (String u : c.ps("cUsId")) if (user(u) != null && find(us, "usId", u) == null) us.add(M("prId", id(), "usId", u));
      touch(s);
      return ok();
    });
    h("getPushToken", c -> {
      Row p = push(S(c.p("uuid")));
      return ok("result", M("pushNone", p.get("pushNone"), "pushBd", p.get("pushBd"), "pushNt", p.get("pushNt"), "pushMu", p.get("pushMu"), "pushUl", p.get("pushUl")));
    });
    h("updatePushToken", c -> {
      Row p = push(S(c.p("uuid"))).with("usId", c.me);
      for (String k : new String[]{"token", "pushNone", "pushBd", "pushMu", "pushNt", "pushUl"}) if (c.has(k)) p.put(k, c.p(k));
      return ok();
    });
    h("getLogAuthList", c -> ok("result", where(T(c, "log"), l -> !read(c, l) && (manager(c) || !l.s("lgCd").matches("A[123]")))));
    h("confirmLog", c -> { for (Row l : T(c, "log")) if (c.ps("lgId").contains(l.s("lgId"))) markRead(c, l); return ok(); });
    h("ackProjectUser", c -> {
      Row l = find(T(c, "log"), "lgId", c.p("lgId")), u = l == null ? null : user(l.s("lgRid"));
      if (l == null || !manager(c)) return no();
      if ("A".equals(c.p("ack")) && u != null && !u.list("sites").contains(c.site)) u.list("sites").add(c.site);
      T(c, "log").remove(l);
      return ok();
    });
  }

  // ------------------------------------------------------------------ JSON

  static Object parse(String s) { return val(s, new int[]{0}); }

  static void ws(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; }

  static Object val(String s, int[] i) {
    ws(s, i);
    char ch = s.charAt(i[0]);
    if (ch == '{' || ch == '[') {
      Row m = new Row();
      List<Object> l = new ArrayList<>();
      i[0]++;
      ws(s, i);
      if (s.charAt(i[0]) == (ch == '{' ? '}' : ']')) { i[0]++; return ch == '{' ? m : l; }
      while (true) {
        if (ch == '{') {
          String k = (String) val(s, i);
          ws(s, i);
          i[0]++;
          m.put(k, val(s, i));
        } else l.add(val(s, i));
        ws(s, i);
        if (s.charAt(i[0]++) != ',') return ch == '{' ? m : l;
      }
    }
    if (ch == '"') {
      StringBuilder b = new StringBuilder();
      for (i[0]++; ; ) {
        char d = s.charAt(i[0]++);
        if (d == '"') return b.toString();
        if (d != '\\') { b.append(d); continue; }
        char e = s.charAt(i[0]++);
        if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
        else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
      }
    }
    for (String w : new String[]{"true", "false", "null"})
      if (s.startsWith(w, i[0])) { i[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
    int st = i[0];
    while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
    String n = s.substring(st, i[0]);
    return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : Double.parseDouble(n);
  }

  /** JSON text; keys starting with "_" are left out unless all. */
  static String json(Object o, boolean all) { StringBuilder b = new StringBuilder(); w(b, o, all); return b.toString(); }

  static void w(StringBuilder b, Object o, boolean all) {
    String sep = "";
    if (o instanceof Map<?, ?> m) {
      b.append('{');
      for (Map.Entry<?, ?> e : m.entrySet()) {
        if (!all && S(e.getKey()).startsWith("_")) continue;
        str(b.append(sep), S(e.getKey()));
        w(b.append(':'), e.getValue(), all);
        sep = ",";
      }
      b.append('}');
    } else if (o instanceof Collection<?> l) {
      b.append('[');
      for (Object x : l) { w(b.append(sep), x, all); sep = ","; }
      b.append(']');
    } else if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
    else str(b, S(o));
  }

  static void str(StringBuilder b, String s) {
    b.append('"');
    for (char ch : s.toCharArray())
      if (ch == '"' || ch == '\\') b.append('\\').append(ch);
      else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
      else b.append(ch);
    b.append('"');
  }
}
