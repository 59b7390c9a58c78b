package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK only) on 127.0.0.1
 * that keeps what the app sends in memory (optionally saved to a folder) and answers from that.
 * Routes: POST /[site]/api/endpoint (form or multipart), GET .../aws/s3/download and .../sk/sp/download,
 * /mobileVer.jsp, /api/createLog, /img/name. Seeded from seed.json (see stubs/server/README.md).
 */
public final class StubServer {
    static final String SEP = "\u001f";
    static final String[] DOC_F = {"DC_ID", "DC_NO", "DC_NM", "DC_FID", "DC_UD", "DC_DS", "UL_CD", "DC_DL"};
    static final String[] REV_F = {"DR_ID", "DC_ID", "DC_NM", "DR_CD", "DC_IM", "DC_GB", "DR_UD", "US_NM", "UL_DS",
            "DC_IMG_FL", "DC_IMG_GB", "HL_ID", "DR_DL"};
    /** Endpoints answered without a session. */
    static final Set<String> OPEN = Set.of("login", "fingerCertificationLogin", "secureLogin", "createUserDevice",
            "send_authCode", "login_addauth", "password", "fingerCertificationUser", "createLog");
    static final Object LOCK = new Object();
    static final Map<String, H> R = new HashMap<>();
    static final Map<String, Map<String, Object>> sessions = new HashMap<>();
    static final Map<String, byte[]> blobs = new HashMap<>();
    static final SecureRandom RND = new SecureRandom();
    static ServerSocket server;
    static Map<String, Object> db;
    static Path seedDir, dataDir;
    static long stamp;

    interface H { Object run(C c) throws Exception; }

    /** One request: its parameters (form, query or multipart), files, site, session and user. */
    static final class C {
        final Map<String, List<String>> q = new LinkedHashMap<>();
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        final List<String> cookies = new ArrayList<>();
        final Map<String, String> hd = new HashMap<>();
        String site, me, ip;
        Map<String, Object> S, u;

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

    // ---------------------------------------------------------------- start / stop

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : setting("hviewer.server.port", "HVIEWER_SERVER_PORT", "18080"));
        System.out.println("LISTENING " + start(port));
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
        db = cast(parse(Files.readString(saved != null && Files.exists(saved) ? saved : seed, StandardCharsets.UTF_8)));
        stamp = Math.max(L(db.get("stamp")), System.currentTimeMillis());
        sessions.clear();
        blobs.clear();
        routes();
        ServerSocket ss = server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        pool.execute(() -> {
            while (!ss.isClosed())
                try { Socket so = ss.accept(); pool.execute(() -> serve(so)); } catch (IOException e) { break; }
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

    // ---------------------------------------------------------------- HTTP (one request per connection)

    static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') b.append((char) ch);
        return b.toString();
    }

    static void serve(Socket so) {
        try (so; InputStream in = new BufferedInputStream(so.getInputStream()); OutputStream os = so.getOutputStream()) {
            String[] rl = line(in).split(" ");
            if (rl.length < 2) return;
            C c = new C();
            c.ip = so.getInetAddress().getHostAddress();
            for (String h; !(h = line(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) c.hd.merge(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim(), (a, b) -> a + "; " + b);
            }
            if (c.hd.containsKey("expect")) { os.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1)); os.flush(); }
            byte[] body;
            if ("chunked".equalsIgnoreCase(c.hd.get("transfer-encoding"))) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) bo.write(in.readNBytes(n));
                body = bo.toByteArray();
            } else body = in.readNBytes((int) L(c.hd.get("content-length")));
            String[] target = rl[1].split("\\?", 2);
            if (target.length > 1) form(c, target[1]);
            String ct = S(c.hd.get("content-type"));
            if (ct.startsWith("multipart/")) multipart(c, body, ct.substring(ct.indexOf("boundary=") + 9));
            else form(c, new String(body, StandardCharsets.UTF_8));
            List<String> segs = new ArrayList<>();
            for (String s : target[0].split("/")) if (!s.isEmpty()) segs.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            int a = segs.indexOf("api");
            String ep = String.join("/", a < 0 ? segs : segs.subList(a + 1, segs.size()));
            Object out;
            synchronized (LOCK) {
                try { out = route(c, ep, a > 0 ? segs.get(a - 1) : null); } catch (Exception e) { e.printStackTrace(); out = 500; }
                if (dataDir != null && rl[0].equals("POST")) save();
            }
            boolean raw = out instanceof byte[];
            byte[] b = out instanceof Integer ? new byte[0] : raw ? (byte[]) out : json(out, false).getBytes(StandardCharsets.UTF_8);
            StringBuilder h = new StringBuilder("HTTP/1.1 " + (out instanceof Integer ? out + " Error" : "200 OK") + "\r\nContent-Type: "
                    + (raw ? "application/octet-stream" : "application/json;charset=UTF-8") + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n");
            for (String k : c.cookies) h.append("Set-Cookie: ").append(k).append("; Path=/\r\n");
            os.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            os.write(b);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Object route(C c, String ep, String site) throws Exception {
        if (ep.endsWith("mobileVer.jsp")) {
            Object v = db.get("syncVersion");
            return M("aviewer_sync_version", v, "valnotro_sync_version", v, "hviewer_sync_version", v);
        }
        if (ep.startsWith("img/")) return file(ep);
        boolean dl = ep.endsWith("s3/download") || ep.endsWith("sp/download");
        H h = R.get(ep);
        if (h == null && !dl) return 404;
        if (site != null && !sites().containsKey(site)) return dl ? (Object) 404 : M("msg", "undefindSite");
        c.site = site;
        if (!OPEN.contains(ep)) {
            Map<String, Object> s = sessions.get(c.cookie("SESSIONID"));
            long ttl = Long.parseLong(setting("hviewer.server.sessionMinutes", "HVIEWER_SERVER_SESSION_MINUTES", "60")) * 60000;
            if (s == null || System.currentTimeMillis() - L(s.get("t")) > ttl || user(S(s.get("usId"))) == null) return M("msg", "DC");
            s.put("t", System.currentTimeMillis());
            c.me = S(s.get("usId"));
            c.u = user(c.me);
            if (c.site == null) c.site = S(s.get("site"));
            if (!list(c.u, "sites").contains(c.site)) return M("msg", "NO_PERM");
        }
        if (c.site != null) c.S = cast(sites().get(c.site));
        return dl ? download(c, ep) : h.run(c);
    }

    static void form(C c, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            String v = kv.substring(i + 1);
            try { v = URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException ignored) { }
            c.q.computeIfAbsent(kv.substring(0, i), k -> new ArrayList<>()).add(v);
        }
    }

    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FNAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void multipart(C c, byte[] b, String boundary) {
        byte[] d = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0) {
            int start = i + d.length + 2, next = indexOf(b, d, start);
            if (next < 0 || start > b.length) break;
            int he = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, Math.max(0, he - start), StandardCharsets.UTF_8);
            byte[] val = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FNAME.matcher(head);
            if (f.find()) { c.fileNames.add(dec(f.group(1))); c.files.add(val); }
            else if (n.find()) c.q.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new String(val, StandardCharsets.UTF_8));
            i = next;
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

    /** Fields the app may pass through its encodeParam (URL-encoding) are decoded leniently. */
    static String dec(String v) {
        if (v == null || !v.matches("(?s).*(%[0-9A-Fa-f]{2}|\\+).*")) return v;
        try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
    }

    // ---------------------------------------------------------------- files

    /** Bytes under "kind/name": uploaded ones, then the data folder, then the seed's files/ folder. */
    static byte[] blob(String key) throws IOException {
        if (key.startsWith("download/")) key = key.substring(9);
        if (key.isEmpty() || key.contains("..")) return null;
        byte[] b = blobs.get(key);
        for (Path dir : new Path[]{dataDir, seedDir}) {
            if (b != null || dir == null) continue;
            Path p = dir.resolve("files").resolve(key);
            if (Files.isRegularFile(p)) b = Files.readAllBytes(p);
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

    static Object file(String key) throws IOException {
        byte[] b = blob(key);
        return b == null ? (Object) 404 : b;
    }

    static Object download(C c, String ep) throws IOException {
        byte[] b = c.p("key") == null ? null : blob(c.p("key"));
        if (b == null && ep.endsWith("sp/download") && c.p("rfId") != null) {
            Map<String, Object> f = find(T(c, "spFile"), "RF_ID", c.p("rfId"));
            if (f != null) b = blob("sp/" + S(f.get("PF_FL")));
        }
        if (b != null) add(T(c, "downloadLog"), M("usId", c.me, "key", c.p("key"), "type", c.p("type"), "at", System.currentTimeMillis()));
        return b == null ? (Object) 404 : b;
    }

    static void save() throws IOException {
        db.put("stamp", stamp);
        Files.createDirectories(dataDir);
        Files.writeString(dataDir.resolve("state.json"), json(db, true), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- store helpers

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) { return (T) o; }

    static Map<String, Object> M(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = M("msg", "OK");
        m.putAll(M(kv));
        return m;
    }

    static Map<String, Object> no() { return M("msg", "NO"); }

    static String S(Object o) {
        if (o instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return o == null ? "" : String.valueOf(o);
    }

    static boolean blank(String s) { return s == null || s.isEmpty() || s.equals("null"); }

    static final String[] DATES = {"yyyy.MM.dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd", "yyyy-MM-dd"};

    /** A number, or epoch ms of a date text, or 0. */
    static long L(Object o) {
        if (o instanceof Number n) return n.longValue();
        String s = S(o).trim();
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        if (s.matches("-?\\d+\\.\\d*")) return (long) Double.parseDouble(s);
        for (String f : DATES)
            try { return new SimpleDateFormat(f).parse(s).getTime(); } catch (Exception ignored) { }
        return 0;
    }

    static long tick() { return stamp = Math.max(stamp + 1, System.currentTimeMillis()); }

    static long id() {
        long n = L(db.get("seq")) + 1;
        db.put("seq", n);
        return n;
    }

    static String token() {
        byte[] b = new byte[18];
        RND.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static Map<String, Object> sites() { return cast(db.get("sites")); }

    static Map<String, Object> user(String id) { return id == null ? null : cast(((Map<?, ?>) db.get("users")).get(id)); }

    static List<Object> list(Map<String, Object> m, String k) { return cast(m.computeIfAbsent(k, x -> new ArrayList<>())); }

    static List<Map<String, Object>> T(C c, String t) { return cast(list(c.S, t)); }

    static Map<String, Object> add(List<Map<String, Object>> t, Map<String, Object> row) {
        row.put("_m", tick());
        t.add(row);
        return row;
    }

    static Map<String, Object> touch(Map<String, Object> row) { row.put("_m", tick()); return row; }

    static Map<String, Object> find(List<Map<String, Object>> t, String k, Object v) {
        for (Map<String, Object> r : t) if (S(r.get(k)).equals(S(v))) return r;
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> t, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : t) if (p.test(r)) l.add(r);
        return l;
    }

    static boolean del(Map<String, Object> r, String k) { return "*".equals(r.get(k)); }

    static Map<String, Object> folder(C c, Object id) {
        Map<String, Object> f = find(T(c, "folder"), "FD_ID", id);
        return f == null || del(f, "FD_DL") ? null : f;
    }

    static String name(C c) { return S(c.u.get("usNm")); }

    static boolean manager(C c) { return "M".equals(c.u.get("juAl")); }

    static String ext(String n) { int i = n.lastIndexOf('.'); return i < 0 ? "" : n.substring(i + 1); }

    static Object num(String s) { return s != null && s.matches("\\d+") ? (Object) Long.parseLong(s) : s; }

    /** Readers of a row, kept in its "_r" list. */
    static boolean read(C c, Map<String, Object> r) { return list(r, "_r").contains(c.me); }

    static void markRead(C c, Map<String, Object> r) { if (!read(c, r)) list(r, "_r").add(c.me); }

    static List<Map<String, Object>> siteList(Map<String, Object> u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object s : list(u, "sites")) {
            Map<String, Object> site = cast(sites().get(S(s)));
            if (site != null) l.add(M("siteId", s, "siteNm", site.get("siteNm"), "auth", S(u.get("juAl"))));
        }
        return l;
    }

    /** An activity-log row for getLogAuthList. */
    static void log(C c, String cd, String text, String rid) {
        Map<String, Object> p = T(c, "project").isEmpty() ? M() : T(c, "project").get(0);
        add(T(c, "log"), M("lgId", id(), "lgCd", cd, "lgJid", S(p.get("jtId")), "lgJnm", S(p.get("jtNm")),
                "msg", "프로젝트 명 : " + S(p.get("jtNm")) + "\n내용 : " + text + "\n" + name(c), "lgRid", rid, "_u", c.me));
    }

    // ---------------------------------------------------------------- login

    /** Checks site, devices and extra authentication, then opens a session and sets the cookies. */
    static Object enter(C c, Map<String, Object> u, String usId, boolean addauth) {
        String site = !blank(c.p("siteId")) ? c.p("siteId") : c.site;
        if (site != null && !sites().containsKey(site)) return M("msg", "undefindSite");
        List<Object> us = list(u, "sites");
        if (site == null && !us.isEmpty()) site = S(us.get(0));
        if (site == null || !us.contains(site)) return M("msg", "NO_SITE");
        if (!addauth) {
            long max = L(u.get("maxDev"));
            List<Object> dev = list(u, "devices");
            String uuid = S(c.p("uuid"));
            if (max > 0 && !dev.contains(uuid)) {
                if (dev.size() < max) return M("msg", "NOREG", "regCnt", 1);
                if (!"*".equals(c.p("checked"))) return M("msg", "OTHER", "regCnt", 2);
                dev.remove(0);
                dev.add(uuid);
            }
            if (!S(u.get("lockClass")).isEmpty())
                return M("msg", "REQUIRE_ADDAUTH", "lockClass", u.get("lockClass"), "isSms", u.get("isSms"), "isEmail", u.get("isEmail"));
        }
        String sid = token(), auto = token();
        sessions.put(sid, M("usId", usId, "site", site, "t", System.currentTimeMillis()));
        List<Object> autos = list(u, "auto");
        autos.add(auto);
        while (autos.size() > 5) autos.remove(0);
        u.put("failCnt", 0);
        u.put("loginDt", System.currentTimeMillis());
        u.put("loginIp", c.ip);
        if (c.p("uuid") != null) {
            Map<String, Object> push = cast(db.computeIfAbsent("push", k -> M()));
            Map<String, Object> p = cast(push.computeIfAbsent(c.p("uuid"), k -> M("pushNone", "", "pushBd", "*", "pushNt", "*", "pushMu", "*", "pushUl", "*")));
            p.put("usId", usId);
            p.put("token", S(c.p("token")));
        }
        c.cookies.add("SESSIONID=" + sid);
        c.cookies.add("AVIEWER_USID=" + Base64.getUrlEncoder().withoutPadding().encodeToString(usId.getBytes(StandardCharsets.UTF_8)));
        c.cookies.add("AVIEWER_USPW=" + auto);
        c.cookies.add("AVIEWER_USNM=" + URLEncoder.encode(S(u.get("usNm")), StandardCharsets.UTF_8));
        Map<String, Object> info = M("usNo", u.get("usNo"), "coCd", u.get("coCd"), "usSosok", S(u.get("usSosok")),
                "usNm", S(u.get("usNm")), "loginDt", u.get("loginDt"), "loginIp", c.ip);
        Map<String, Object> r = M("msg", "true".equals(S(u.get("first"))) ? "FIRST" : "OK", "user", info, "coCd", u.get("coCd"),
                "capture", S(u.get("capture")), "share", S(u.get("share")));
        if (addauth) {
            r.put("siteList", siteList(u));
            if ("true".equals(S(u.get("pwExpired")))) r.put("msg", "EXPIRE_PW");
        }
        return r;
    }

    static Object password(C c, Map<String, Object> u, String pw) {
        if (u == null || "true".equals(S(u.get("withdrawn")))) return M("msg", "UnauthorizedAccess");
        if (L(u.get("failCnt")) >= 5) return M("msg", "ACCOUNT_LOCK");
        if (pw != null && pw.equals(u.get("usPw"))) return null;
        u.put("failCnt", L(u.get("failCnt")) + 1);
        return M("msg", "NO", "loginFailCnt", S(u.get("failCnt")));
    }

    static void mail(Map<String, Object> u, String to, String text) {
        list(u, "outbox").add(M("to", to, "text", text, "at", System.currentTimeMillis()));
        System.out.println("MAIL " + to + ": " + text);
    }

    static boolean pwRule(String pw) { return pw.length() >= 8 && pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*"); }

    // ---------------------------------------------------------------- sync

    /** Whether a row of a table belongs to the public (fdCd 1) or the user's private (fdCd 2) pass. */
    static boolean vis(C c, String t, Map<String, Object> r, boolean pub) {
        switch (t) {
            case "folder":
                return S(r.get("FD_CD")).equals(pub ? "1" : "2") && (pub || c.me.equals(r.get("_u")));
            case "refFile": case "link": {
                Map<String, Object> f = find(T(c, "folder"), "FD_ID", r.get("FD_ID"));
                return f == null ? pub : vis(c, "folder", f, pub);
            }
            case "refRev": {
                Map<String, Object> f = find(T(c, "refFile"), "RF_ID", r.get("RF_ID"));
                return f != null && vis(c, "refFile", f, pub);
            }
            case "markup":
                return pub && ("*".equals(r.get("MU_PB")) || c.me.equals(r.get("MU_UID")));
            case "markupRev": {
                Map<String, Object> m = find(T(c, "markup"), "MU_ID", r.get("MU_ID"));
                return m != null && vis(c, "markup", m, pub);
            }
            case "delLog":
                return pub || c.me.equals(r.get("_u"));
            default:
                return pub;
        }
    }

    static final String[][] TABLES = {{"folder", "folderTable", "FD_DL"}, {"refFile", "refFileTable", "RF_DL"},
            {"refRev", "refRevTable", "RR_DL"}, {"link", "linkTable", "LN_DL"}, {"markup", "markupTable", "MU_DL"},
            {"markupRev", "markupRevTable", "MR_DL"}, {"document", "documentTable", "DC_DL"}, {"docRev", "documentRevTable", "DR_DL"},
            {"hl", "historicalLibraryTableData", "HL_DL"}, {"delLog", "complDelLogTable", "_none"}};

    static Object tableData(C c) {
        boolean pub = !"2".equals(c.p("fdCd"));
        long since = L(c.p("updDt"));
        if (!pub && where(T(c, "folder"), r -> vis(c, "folder", r, false) && r.get("FD_FID") == null).isEmpty())
            add(T(c, "folder"), M("FD_ID", id(), "FD_NM", "My Box", "FD_FID", null, "FD_UD", System.currentTimeMillis(),
                    "FD_CD", "2", "FD_FV", "", "FD_DL", "", "_u", c.me));
        Map<String, Object> r = ok("field_sep", SEP, "documentTable_field", String.join(SEP, DOC_F),
                "documentRevTable_field", String.join(SEP, REV_F), "updateDatetime", M("updDt", S(stamp)));
        for (String[] t : TABLES) {
            boolean upd = since > 0 && !t[0].equals("hl") && !t[0].equals("delLog");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : T(c, t[0])) {
                boolean fresh = since > 0 ? L(row.get("_m")) > since : !del(row, t[2]) && !t[0].equals("delLog");
                if (!fresh || !vis(c, t[0], row, pub)) continue;
                if (t[0].startsWith("doc")) {
                    List<String> v = new ArrayList<>();
                    for (String k : t[0].equals("document") ? DOC_F : REV_F) v.add(S(row.get(k)));
                    out.add(M("rec", String.join(SEP, v)));
                } else out.add(row);
            }
            r.put(t[1] + (upd ? "Update" : ""), out);
        }
        if (pub) {
            r.put("folderTableSp", where(T(c, "spFolder"), x -> true));
            r.put("refFileTableSP", where(T(c, "spFile"), x -> true));
        }
        return r;
    }

    static boolean newer(C c, long since) {
        String fd = S(c.p("fdCd"));
        if (fd.equals("3")) return L(c.u.get("_m")) > since || !where(T(c, "project"), r -> L(r.get("_m")) > since).isEmpty();
        for (String[] t : TABLES)
            for (Map<String, Object> row : T(c, t[0])) if (L(row.get("_m")) > since && vis(c, t[0], row, !fd.equals("2"))) return true;
        return false;
    }

    /** Applies the offline folder, link and deletion lists of copyToMyDocumentBox. */
    static Object myBox(C c) {
        long now = System.currentTimeMillis();
        Map<String, Object> ids = new HashMap<>(), lids = new HashMap<>();
        List<Object> fo = new ArrayList<>(), lo = new ArrayList<>();
        for (int i = 0; i < c.ps("fa_lid").size(); i++) {
            String lid = c.at("fa_lid", i), pid = c.at("fa_fid", i);
            Object parent = "true".equals(c.at("fa_fgb", i)) ? ids.get(pid) : num(pid);
            Map<String, Object> pf = folder(c, parent);
            if (pf == null) continue;
            long sid = id();
            add(T(c, "folder"), M("FD_ID", sid, "FD_NM", c.at("fa_fnm", i), "FD_FID", pf.get("FD_ID"), "FD_UD", now,
                    "FD_CD", pf.get("FD_CD"), "FD_FV", "", "FD_DL", "", "_u", c.me));
            ids.put(lid, sid);
            fo.add(M("fa_lid", num(lid), "fa_sid", sid));
        }
        for (int i = 0; i < c.ps("la_lid").size(); i++) {
            String lid = c.at("la_lid", i), fid = c.at("la_fid", i);
            Map<String, Object> f = folder(c, "true".equals(c.at("la_fgb", i)) ? ids.get(fid) : num(fid));
            if (f == null) continue;
            Map<String, Object> l = link(c, f.get("FD_ID"), "R".equals(c.at("la_cd", i)) ? c.at("la_rid", i) : c.at("la_did", i), c.at("la_cd", i));
            if (l == null) continue;
            lids.put(lid, l.get("LN_ID"));
            lo.add(M("la_lid", num(lid), "la_sid", l.get("LN_ID")));
        }
        for (String id : c.ps("fd_fid")) { Map<String, Object> f = folder(c, id); if (f != null && c.me.equals(f.get("_u"))) drop(c, f); }
        for (String id : c.ps("ld_lid")) { Map<String, Object> l = find(T(c, "link"), "LN_ID", id); if (l != null) touch(l).put("LN_DL", "*"); }
        for (String id : c.ps("dd_did"))
            for (Map<String, Object> l : where(T(c, "link"), x -> S(x.get("DC_ID")).equals(id) && vis(c, "link", x, false))) touch(l).put("LN_DL", "*");
        for (String id : c.ps("rd_rid")) {
            Map<String, Object> f = find(T(c, "refFile"), "RF_ID", id);
            if (f != null && (c.me.equals(f.get("US_ID")) || manager(c))) touch(f).put("RF_DL", "*");
        }
        return ok("folder", fo, "link", lo, "updateDatetime", M("updDt", S(stamp)));
    }

    /** A link in folder fd to a document (cd D) or file (cd R). */
    static Map<String, Object> link(C c, Object fd, String target, String cd) {
        Map<String, Object> l = M("LN_ID", id(), "FD_ID", fd, "LN_UD", System.currentTimeMillis(), "LN_CD", cd, "LN_DS", "", "LN_DL", "");
        if ("R".equals(cd)) {
            Map<String, Object> f = find(T(c, "refFile"), "RF_ID", target);
            if (f == null) return null;
            l.putAll(M("RF_ID", f.get("RF_ID"), "RF_FN", f.get("RF_FN"), "RF_EXT", f.get("RF_EXT"), "RF_DL", S(f.get("RF_DL"))));
        } else {
            Map<String, Object> d = find(T(c, "document"), "DC_ID", target);
            if (d == null) return null;
            l.putAll(M("DC_ID", d.get("DC_ID"), "DC_NO", d.get("DC_NO"), "DC_NM", d.get("DC_NM"), "DC_DS", S(d.get("DC_DS")), "DC_DL", S(d.get("DC_DL"))));
        }
        return add(T(c, "link"), l);
    }

    /** Marks a folder and everything under it deleted. */
    static void drop(C c, Map<String, Object> f) {
        touch(f).put("FD_DL", "*");
        Object id = f.get("FD_ID");
        for (Map<String, Object> x : where(T(c, "folder"), r -> S(r.get("FD_FID")).equals(S(id)) && !del(r, "FD_DL"))) drop(c, x);
        for (Map<String, Object> x : where(T(c, "refFile"), r -> S(r.get("FD_ID")).equals(S(id)))) touch(x).put("RF_DL", "*");
        for (Map<String, Object> x : where(T(c, "link"), r -> S(r.get("FD_ID")).equals(S(id)))) touch(x).put("LN_DL", "*");
    }

    static boolean under(C c, Object id, Object anc) {
        for (Map<String, Object> f = folder(c, id); f != null; f = folder(c, f.get("FD_FID")))
            if (S(f.get("FD_ID")).equals(S(anc))) return true;
        return false;
    }

    static void copyFolder(C c, Map<String, Object> src, Map<String, Object> to) {
        Map<String, Object> n = new LinkedHashMap<>(src);
        n.putAll(M("FD_ID", id(), "FD_FID", to.get("FD_ID"), "FD_CD", to.get("FD_CD"), "FD_UD", System.currentTimeMillis(), "_u", c.me));
        add(T(c, "folder"), n);
        Object id = src.get("FD_ID");
        for (Map<String, Object> x : where(T(c, "folder"), r -> S(r.get("FD_FID")).equals(S(id)) && !del(r, "FD_DL"))) copyFolder(c, x, n);
        for (Map<String, Object> x : where(T(c, "refFile"), r -> S(r.get("FD_ID")).equals(S(id)) && !del(r, "RF_DL"))) copyFile(c, x, n);
        for (Map<String, Object> x : where(T(c, "link"), r -> S(r.get("FD_ID")).equals(S(id)) && !del(r, "LN_DL"))) {
            Map<String, Object> l = new LinkedHashMap<>(x);
            l.putAll(M("LN_ID", id(), "FD_ID", n.get("FD_ID")));
            add(T(c, "link"), l);
        }
    }

    static void copyFile(C c, Map<String, Object> src, Map<String, Object> to) {
        Map<String, Object> n = new LinkedHashMap<>(src);
        n.putAll(M("RF_ID", id(), "FD_ID", to.get("FD_ID"), "US_ID", c.me, "RF_UD", System.currentTimeMillis()));
        add(T(c, "refFile"), n);
        for (Map<String, Object> r : where(T(c, "refRev"), x -> S(x.get("RF_ID")).equals(S(src.get("RF_ID"))))) {
            Map<String, Object> v = new LinkedHashMap<>(r);
            v.putAll(M("RR_ID", id(), "RF_ID", n.get("RF_ID")));
            add(T(c, "refRev"), v);
        }
    }

    static Object copyMove(C c, boolean move) {
        Map<String, Object> to = folder(c, c.p("tgtFdId"));
        if (to == null) return no();
        for (String id : c.ps("fdId")) {
            Map<String, Object> f = folder(c, id);
            if (f == null || under(c, to.get("FD_ID"), f.get("FD_ID"))) return no();
            if (move) touch(f).put("FD_FID", to.get("FD_ID")); else copyFolder(c, f, to);
        }
        for (String id : c.ps("rfId")) {
            Map<String, Object> f = find(T(c, "refFile"), "RF_ID", id);
            if (f == null) return no();
            if (move) touch(f).put("FD_ID", to.get("FD_ID")); else copyFile(c, f, to);
        }
        for (String id : c.ps("dcId")) {
            Map<String, Object> d = find(T(c, "document"), "DC_ID", id);
            if (d == null) return no();
            if (move && "1".equals(to.get("FD_CD"))) touch(d).put("DC_FID", to.get("FD_ID")); else link(c, to.get("FD_ID"), id, "D");
        }
        for (String id : c.ps("lnId")) {
            Map<String, Object> l = find(T(c, "link"), "LN_ID", id);
            if (l == null) return no();
            if (move) touch(l).put("FD_ID", to.get("FD_ID"));
            else { Map<String, Object> n = new LinkedHashMap<>(l); n.putAll(M("LN_ID", id(), "FD_ID", to.get("FD_ID"))); add(T(c, "link"), n); }
        }
        return ok();
    }

    /** Second storage area: ids are paths such as "/Shared/a.pdf". */
    static Object copyMoveSp(C c, boolean move) {
        String to = S(c.p("tgtFdId"));
        if (!to.equals("/") && find(T(c, "spFolder"), "FD_ID", to) == null) return no();
        for (String[] k : new String[][]{{"fdId", "spFolder", "FD_FID", "FD_NM"}, {"rfId", "spFile", "FD_ID", "RF_FN"}})
            for (String id : c.ps(k[0])) {
                Map<String, Object> r = find(T(c, k[1]), k[1].equals("spFile") ? "RF_ID" : "FD_ID", id);
                if (r == null || (k[1].equals("spFolder") && (to + "/").startsWith(id + "/"))) return no();
                if (move) { touch(r).put(k[2], to); continue; }
                Map<String, Object> n = new LinkedHashMap<>(r);
                n.put(k[1].equals("spFile") ? "RF_ID" : "FD_ID", (to.equals("/") ? "" : to) + "/" + r.get(k[3]) + "~" + id());
                n.put(k[2], to);
                add(T(c, k[1]), n);
            }
        return ok();
    }

    static Object exists(C c, boolean sp) {
        String to = S(c.p("tgtFdId"));
        Map<String, Object> r = ok();
        List<String> fd = new ArrayList<>(), dc = new ArrayList<>(), rf = new ArrayList<>(), ln = new ArrayList<>();
        for (String n : c.ps("fdNm"))
            if (sp ? find(where(T(c, "spFolder"), x -> to.equals(x.get("FD_FID"))), "FD_NM", n) != null
                    : find(where(T(c, "folder"), x -> S(x.get("FD_FID")).equals(to) && !del(x, "FD_DL")), "FD_NM", n) != null) fd.add(n);
        for (String n : c.ps("dcNo"))
            if (find(where(T(c, "link"), x -> S(x.get("FD_ID")).equals(to) && !del(x, "LN_DL")), "DC_NO", n) != null
                    || find(where(T(c, "document"), x -> S(x.get("DC_FID")).equals(to) && !del(x, "DC_DL")), "DC_NO", n) != null) dc.add(n);
        for (String n : c.ps("rfFn"))
            if (find(where(T(c, "refFile"), x -> S(x.get("FD_ID")).equals(to) && !del(x, "RF_DL")), "RF_FN", n) != null) rf.add(n);
        if (sp) for (String n : c.ps("rfId")) if (find(T(c, "spFile"), "RF_ID", n) != null) rf.add(n);
        for (String n : c.ps("lnId")) {
            Map<String, Object> l = find(T(c, "link"), "LN_ID", n);
            if (l != null && !where(T(c, "link"), x -> S(x.get("FD_ID")).equals(to) && !del(x, "LN_DL")
                    && S(x.get("DC_ID") + "/" + x.get("RF_ID")).equals(S(l.get("DC_ID") + "/" + l.get("RF_ID")))).isEmpty()) ln.add(n);
        }
        String[] keys = {"fdExistList", "docExistList", "refExistList", "lnExistList"};
        List<?>[] lists = {fd, dc, rf, ln};
        for (int i = 0; i < 4; i++) if (!lists[i].isEmpty()) r.put(keys[i], lists[i]);
        return r;
    }

    // ---------------------------------------------------------------- markups

    static boolean visMu(C c, Map<String, Object> m) { return "*".equals(m.get("MU_PB")) || c.me.equals(m.get("MU_UID")); }

    static Object updateMarkup(C c) {
        String dc = c.p("dcId"), pb = "*".equals(c.p("muPb")) ? "*" : "";
        if (find(T(c, "document"), "DC_ID", dc) == null) return no();
        Map<String, Object> m = find(T(c, "markup"), "MU_ID", c.p("muId"));
        if (m == null || !c.me.equals(m.get("MU_UID")))
            m = where(T(c, "markup"), x -> dc.equals(S(x.get("MU_DID"))) && c.me.equals(x.get("MU_UID")) && pb.equals(x.get("MU_PB")) && !del(x, "MU_DL"))
                    .stream().findFirst().orElse(null);
        long now = System.currentTimeMillis();
        if (m == null) m = add(T(c, "markup"), M("MU_ID", S(id()), "MU_NM", name(c), "MU_DID", dc, "MU_UID", c.me, "MU_PB", pb,
                "MU_RD", L(c.p("muRd")) > 0 ? L(c.p("muRd")) : now, "MU_UD", now, "MU_FL", "", "MU_DL", "", "_r", new ArrayList<>()));
        touch(m).putAll(M("MU_PB", pb, "MU_UD", now, "_r", new ArrayList<>(List.of(c.me))));
        add(T(c, "markupRev"), M("MR_ID", S(id()), "MU_ID", m.get("MU_ID"), "MU_FL", "", "MR_RD", now, "MR_UD", now, "MR_CD", "U", "MU_GB", "", "MR_DL", ""));
        return ok("xml", m, "updateDatetime", M("updDt", S(stamp)));
    }

    static final String[] EM = {"emCd", "emX", "emY", "emDs", "emDl", "emTc", "emTs", "emEx", "emEy", "emCrd", "emRd", "emUd"};

    static Object updateExtMarkup(C c) throws IOException {
        String mu = c.p("muId");
        Map<String, Object> m = find(T(c, "markup"), "MU_ID", mu);
        if (m == null || !c.me.equals(m.get("MU_UID"))) return no();
        for (int i = 0; i < c.ps("emId").size(); i++) {
            String em = c.at("emId", i);
            Map<String, Object> e = find(T(c, "ext"), "emId", em);
            if (e == null) e = add(T(c, "ext"), M("emId", em, "muId", mu));
            for (String k : EM) e.put(k, k.equals("emTs") || k.endsWith("Rd") || k.endsWith("Ud") ? (Object) L(c.at(k, i)) : S(dec(c.at(k, i))));
            touch(e);
        }
        List<Object> names = new ArrayList<>(), links = new ArrayList<>();
        for (int i = 0; i < c.ps("phId").size(); i++) {
            String ph = c.at("phId", i), fn = S(c.at("phFn", i));
            Map<String, Object> p = find(T(c, "photo"), "phId", ph);
            if (p == null) p = add(T(c, "photo"), M("phId", ph, "phFl", ""));
            int fi = c.fileNames.indexOf(fn);
            if (fi >= 0) {
                p.put("phFl", mu + "_" + ph + "_" + fn.replaceAll("[/\\\\]", "_"));
                putBlob("ext/" + p.get("phFl"), c.files.get(fi));
            }
            touch(p).putAll(M("emId", c.at("phEmId", i), "phFn", fn, "usNm", name(c), "phRd", L(c.at("phRd", i)),
                    "phUd", L(c.at("phUd", i)), "phDs", S(dec(c.at("phDs", i))), "phDl", S(c.at("phDl", i))));
            names.add(M("phId", ph, "phFn", fn, "phFl", p.get("phFl")));
        }
        for (int i = 0; i < c.ps("emlnEmId").size(); i++) {
            String ln = c.at("emlnId", i);
            Map<String, Object> l = blank(ln) ? null : find(T(c, "emLink"), "emlnId", ln);
            if (l == null) l = add(T(c, "emLink"), M("emlnId", S(id()), "vwYn", "Y"));
            touch(l).putAll(M("emId", c.at("emlnEmId", i), "emlnDl", S(c.at("emlnDl", i)), "usNm", name(c), "emlnRd", L(c.at("emlnRd", i)),
                    "emlnUd", L(c.at("emlnUd", i)), "emlnCd", S(c.at("emlnCd", i)), "dcId", S(c.at("emlnDcId", i)), "rfId", S(c.at("emlnRfId", i))));
            links.add(M("emId", l.get("emId"), "emlnCd", l.get("emlnCd"), "emlnDcId", l.get("dcId"), "emlnRfId", l.get("rfId"), "emlnId", l.get("emlnId")));
        }
        touch(m).put("MU_UD", System.currentTimeMillis());
        return ok("names", names, "emLink", links);
    }

    static Object xmlList(C c) {
        List<String> dc = c.ps("dcId");
        List<Map<String, Object>> xml = where(T(c, "markup"), m -> dc.contains(S(m.get("MU_DID"))) && visMu(c, m) && !del(m, "MU_DL"));
        Set<String> mus = new HashSet<>(), ems = new HashSet<>();
        for (Map<String, Object> m : xml) mus.add(S(m.get("MU_ID")));
        List<Map<String, Object>> ext = where(T(c, "ext"), e -> mus.contains(S(e.get("muId"))));
        for (Map<String, Object> e : ext) ems.add(S(e.get("emId")));
        return ok("xml", xml, "ext", ext, "photo", where(T(c, "photo"), p -> ems.contains(S(p.get("emId")))),
                "emLink", where(T(c, "emLink"), l -> ems.contains(S(l.get("emId")))));
    }

    // ---------------------------------------------------------------- files

    static Object createRefFile(C c) throws IOException {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < c.files.size(); i++) {
            String fn = c.fileNames.get(i), nm = blank(c.at("dcNo", i)) ? fn : dec(c.at("dcNo", i));
            Map<String, Object> fd = folder(c, num(dec(c.at("dcFid", i))));
            if (fd == null) return no();
            Map<String, Object> f = where(T(c, "refFile"), x -> S(x.get("FD_ID")).equals(S(fd.get("FD_ID"))) && nm.equals(x.get("RF_FN")) && !del(x, "RF_DL"))
                    .stream().findFirst().orElse(null);
            if (f == null) f = add(T(c, "refFile"), M("RF_ID", id(), "US_ID", c.me, "FD_ID", fd.get("FD_ID"), "RF_FN", nm, "RF_EXT", ext(nm),
                    "RF_RD", L(c.at("rfRd", i)) > 0 ? L(c.at("rfRd", i)) : now, "RF_UD", now, "RF_DS", "",
                    "REF_TYPE", blank(c.at("type", i)) ? "R" : c.at("type", i), "UL_CD", "N", "RF_DL", ""));
            else touch(f).putAll(M("RF_UD", now, "UL_CD", "R"));
            long rr = id();
            String fl = rr + "_" + nm.replaceAll("[/\\\\]", "_");
            putBlob("ref_file/" + fl, c.files.get(i));
            Map<String, Object> rev = add(T(c, "refRev"), M("RR_ID", rr, "RF_ID", f.get("RF_ID"), "RF_FL", fl, "RR_RD", now, "RR_UD", now,
                    "UL_DS", "", "RF_GB", (long) c.files.get(i).length, "US_NM", name(c), "HL_ID", null, "RR_DL", ""));
            log(c, "UL", "파일 등록 " + nm, nm);
            out.add(List.of(M("dcListNm", fn, "dcFl", fl), f, rev));
        }
        return ok("resultList", out);
    }

    static Object uploadList(C c) {
        long s = L(c.p("schS")), e = L(c.p("schE")) + 86399999L;
        String type = S(c.p("uploadType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] k : new String[][]{{"docRev", "DC_ID", "DR_UD", "DR_ID", "document", "DC_FID"}, {"refRev", "RF_ID", "RR_UD", "RR_ID", "refFile", "FD_ID"}})
            for (Map<String, Object> r : T(c, k[0])) {
                long at = L(r.get(k[2]));
                Map<String, Object> d = find(T(c, k[4]), k[1], r.get(k[1]));
                if (at < s || at > e || d == null || "*".equals(r.get(k[0].equals("docRev") ? "DR_DL" : "RR_DL"))) continue;
                long first = where(T(c, k[0]), x -> S(x.get(k[1])).equals(S(r.get(k[1])))).stream().mapToLong(x -> L(x.get(k[3]))).min().orElse(0);
                String ut = first == L(r.get(k[3])) ? "N" : "R";
                if (!type.isEmpty() && !type.equals(ut)) continue;
                Map<String, Object> fd = folder(c, d.get(k[5]));
                boolean doc = k[0].equals("docRev");
                boolean linked = !where(T(c, "link"), x -> S(x.get(k[1])).equals(S(r.get(k[1]))) && !del(x, "LN_DL") && vis(c, "link", x, false)).isEmpty();
                out.add(M("newType", ut, "lnYn", linked ? "*" : "", "accFdNm", fd == null ? "" : S(fd.get("FD_NM")), "dcDs", S(d.get(doc ? "DC_DS" : "RF_DS")),
                        "dcFid", S(d.get(k[5])), "dcId", S(r.get(k[1])), "dcNm", S(d.get(doc ? "DC_NM" : "RF_FN")), "dcNo", S(d.get(doc ? "DC_NO" : "RF_FN")),
                        "dcRd", S(at), "uploadType", ut, "usNm", S(r.get("US_NM")), "fileType", doc ? "DOC" : "REF"));
            }
        return ok("resultCnt", M("dcCnt", out.size()), "resultList", out);
    }

    // ---------------------------------------------------------------- notices, board, push

    static List<Map<String, Object>> sorted(C c, List<Map<String, Object>> l, String key) {
        l.sort(Comparator.comparingLong(x -> L(x.get(key))));
        if (!"asc".equalsIgnoreCase(c.p("orderopt"))) Collections.reverse(l);
        return l;
    }

    static String docName(C c, Object dc) {
        Map<String, Object> d = find(T(c, "document"), "DC_ID", dc);
        return d == null ? "" : S(d.get("DC_NO")) + " " + S(d.get("DC_NM"));
    }

    static Object docsHaving(C c, boolean notice) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        List<Map<String, Object>> src = notice ? where(T(c, "notice"), x -> true)
                : where(T(c, "markup"), m -> "*".equals(m.get("MU_PB")) && !del(m, "MU_DL") && !c.me.equals(m.get("MU_UID")));
        String ud = notice ? "ntUd" : "muUd";
        for (Map<String, Object> n : src) {
            String dc = S(n.get(notice ? "dcId" : "MU_DID"));
            long t = L(n.get(notice ? "ntUd" : "MU_UD"));
            Map<String, Object> r = by.get(dc);
            boolean unread = !read(c, n);
            if (r == null) by.put(dc, r = M("dcId", dc, ud, t, "chkYn", "*", "dpNm", docName(c, dc), "usNm", "", "ntDs", ""));
            if (t >= L(r.get(ud))) r.putAll(M(ud, t, "usNm", S(n.get(notice ? "upUsNm" : "MU_NM")), "ntDs", S(n.get("ntDs"))));
            if (unread) r.put("chkYn", "");
        }
        return ok("result", sorted(c, new ArrayList<>(by.values()), ud));
    }

    static Map<String, Object> push(C c) {
        Map<String, Object> all = cast(db.computeIfAbsent("push", k -> M()));
        return cast(all.computeIfAbsent(S(c.p("uuid")), k -> M("pushNone", "", "pushBd", "*", "pushNt", "*", "pushMu", "*", "pushUl", "*", "usId", c.me)));
    }

    static Map<String, Object> pushSetting(C c) {
        Map<String, Object> s = find(where(T(c, "pushSet"), x -> S(c.p("pushCd")).equals(x.get("pushCd"))), "dcId", c.p("dcId"));
        return s != null ? s : add(T(c, "pushSet"), M("psId", S(id()), "dcId", S(c.p("dcId")), "pushCd", S(c.p("pushCd")), "users", new ArrayList<>()));
    }

    static Object pushUsers(C c) {
        Map<String, Object> s = pushSetting(c);
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> users = cast(db.get("users"));
        for (Map.Entry<String, Object> e : users.entrySet()) {
            Map<String, Object> u = cast(e.getValue());
            if (!list(u, "sites").contains(c.site)) continue;
            Map<String, Object> pr = find(cast(list(s, "users")), "usId", e.getKey());
            out.add(M("usId", e.getKey(), "coCd", S(u.get("coCd")), "coId", S(u.get("coId")), "coNm", S(u.get("coNm")), "usNm", S(u.get("usNm")),
                    "usIm", S(u.get("usIm")), "lnYn", "*", "prId", pr == null ? null : pr.get("prId"), "pushYn", pr == null ? "" : "*"));
        }
        out.sort(Comparator.comparingLong(x -> L(x.get("coId"))));
        return ok("psId", s.get("psId"), "result", out);
    }

    static Object updatePushUsers(C c) {
        Map<String, Object> s = pushSetting(c);
        List<Map<String, Object>> us = cast(list(s, "users"));
        us.removeIf(x -> c.ps("dPrId").contains(S(x.get("prId"))));
        for (String u : c.ps("cUsId")) if (user(u) != null && find(us, "usId", u) == null) us.add(M("prId", id(), "usId", u));
        touch(s);
        return ok();
    }

    /** Edits or deletes a row its writer (or a manager) owns. */
    static Object own(C c, String t, String idKey, Map<String, Object> set, boolean delete) {
        Map<String, Object> r = find(T(c, t), idKey, c.p(idKey));
        if (r == null || !(c.me.equals(r.get("usId")) || manager(c))) return no();
        if (delete) T(c, t).remove(r);
        else touch(r).putAll(set);
        return ok();
    }

    // ---------------------------------------------------------------- routes

    static void h(String name, H h) { R.put(name, h); }

    static void routes() {
        // auth / account
        h("login", c -> { Map<String, Object> u = user(c.p("usId")); Object e = password(c, u, c.p("usPw")); return e != null ? e : enter(c, u, c.p("usId"), false); });
        h("fingerCertificationLogin", c -> {
            Map<String, Object> u = user(c.p("usId"));
            return u == null || !list(u, "usCrt").contains(S(c.p("usCrt"))) ? no() : enter(c, u, c.p("usId"), false);
        });
        h("secureLogin", c -> {
            String id;
            try { id = new String(Base64.getUrlDecoder().decode(S(c.p("usId"))), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return no(); }
            Map<String, Object> u = user(id);
            return u == null || !list(u, "auto").contains(S(c.p("usPw"))) ? no() : enter(c, u, id, false);
        });
        h("createUserDevice", c -> {
            Map<String, Object> u = user(c.p("usId"));
            if (u == null) return no();
            List<Object> dev = list(u, "devices");
            if (dev.size() >= L(u.get("maxDev"))) return M("msg", "FULL", "regCnt", dev.size());
            if (!dev.contains(S(c.p("uuid")))) dev.add(S(c.p("uuid")));
            return ok();
        });
        h("send_authCode", c -> {
            Map<String, Object> u = user(c.p("usId"));
            if (u == null) return no();
            String code = String.format("%06d", RND.nextInt(1000000));
            u.putAll(M("authCode", code, "authAt", System.currentTimeMillis()));
            mail(u, c.p("usId") + " (" + c.p("method") + ")", "auth code " + code);
            return ok();
        });
        h("login_addauth", c -> {
            Map<String, Object> u = user(c.p("usId"));
            if (u == null || u.get("authCode") == null) return no();
            if (System.currentTimeMillis() - L(u.get("authAt")) > 300000) return M("msg", "EXPIRE");
            if (!u.get("authCode").equals(c.p("authCode"))) {
                u.put("authFail", L(u.get("authFail")) + 1);
                return M("msg", "NO", "failCnt", u.get("authFail"));
            }
            u.putAll(M("authCode", null, "authFail", 0, "lockClass", ""));
            return enter(c, u, c.p("usId"), true);
        });
        h("password", c -> {
            Map<String, Object> u = user(c.p("usId"));
            if (u == null || (!blank(c.p("usNm")) && !c.p("usNm").equals(u.get("usNm")))) return no();
            if ("true".equals(S(u.get("first")))) return M("msg", "FIRST");
            String pw = "Tmp" + String.format("%06d", RND.nextInt(1000000));
            u.putAll(M("usPw", pw, "failCnt", 0));
            mail(u, c.p("usId"), "temporary password " + pw);
            return ok();
        });
        h("fingerCertificationUser", c -> {
            Map<String, Object> u = user(c.p("usId"));
            Object e = password(c, u, c.p("usPw"));
            if (e != null) { Map<String, Object> m = cast(e); m.put("usCrt", ""); return m; }
            String crt = token();
            list(u, "usCrt").add(crt);
            return ok("usCrt", crt);
        });
        h("updateUser", c -> {
            Map<String, Object> u = c.u;
            if ("8".equals(c.p("usSt"))) {
                u.put("withdrawn", true);
                sessions.values().removeIf(s -> c.me.equals(s.get("usId")));
                return ok();
            }
            if (c.p("usPw") != null && !c.p("usPw").equals(u.get("usPw"))) return M("msg", "PWERR");
            String nw = c.p("usPwNew");
            if (!blank(nw)) {
                if (nw.equals(u.get("usPw"))) return M("msg", "NO", "failMsg", "SAME_PW");
                if (!pwRule(nw)) return M("msg", "NO", "failMsg", "not in rule");
                u.putAll(M("usPw", nw, "first", false, "pwExpired", false));
            }
            if (c.p("usNm") != null) u.put("usNm", c.p("usNm"));
            if (c.p("usTl") != null) u.put("usTl", c.p("usTl"));
            touch(u);
            return ok();
        });
        h("logout", c -> { sessions.values().removeIf(s -> c.me.equals(s.get("usId"))); c.cookies.add("SESSIONID=; Max-Age=0"); return ok(); });
        h("deletePushToken", c -> { Map<String, Object> p = cast(db.computeIfAbsent("push", k -> M())); p.remove(S(c.p("uuid"))); return ok(); });
        h("getMySiteList", c -> ok("siteList", siteList(c.u)));
        h("moveSite", c -> {
            String s = c.p("siteId");
            if (!sites().containsKey(s)) return M("msg", "undefindSite");
            if (!list(c.u, "sites").contains(s)) return M("msg", "NO_SITE");
            for (Map<String, Object> x : sessions.values()) if (c.me.equals(x.get("usId"))) x.put("site", s);
            return ok();
        });
        // sync / metadata
        h("getTableData", StubServer::tableData);
        h("getUpdateStatus", c -> M("msg", blank(c.p("updDt")) || newer(c, L(c.p("updDt"))) ? "OK" : "NO"));
        h("getProjectList", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : T(c, "project")) {
                Map<String, Object> r = new LinkedHashMap<>(p);
                r.put("jtGb", list(p, "_hidden").contains(c.me) ? 1L : 0L);
                out.add(r);
            }
            return ok("result", out, "updateDatetime", M("updDt", S(stamp)));
        });
        h("getUser", c -> ok("result", M("usId", c.me, "usNm", c.u.get("usNm"), "usTl", c.u.get("usTl"), "usIm", c.u.get("usIm"),
                "juAl", c.u.get("juAl"), "coCd", c.u.get("coCd")), "updateDatetime", M("updDt", S(stamp))));
        h("copyToMyDocumentBox", StubServer::myBox);
        h("updateDocument", c -> {
            Map<String, Object> d = find(T(c, "document"), "DC_ID", c.p("dcId"));
            if (d == null) return no();
            if (c.has("dcDs")) d.put("DC_DS", c.p("dcDs"));
            if (c.has("duIm")) list(d, "_flag").add(c.me + "=" + c.p("duIm"));
            touch(d).put("DC_UD", System.currentTimeMillis());
            return ok();
        });
        h("uploadPicture", c -> {
            if (c.files.isEmpty()) return no();
            String n = c.me.replaceAll("[^A-Za-z0-9._-]", "_") + "_" + id() + "." + ext(c.fileNames.get(0));
            putBlob("profile/" + n, c.files.get(0));
            touch(c.u).put("usIm", n);
            return ok("updateDatetime", M("updDt", S(stamp)));
        });
        // documents / folders / markups
        h("getXmlList", StubServer::xmlList);
        h("updateMarkup", StubServer::updateMarkup);
        h("updateExtMarkup", StubServer::updateExtMarkup);
        h("createMarkupCheck", c -> {
            for (Map<String, Object> m : T(c, "markup"))
                if (S(m.get("MU_ID")).equals(c.p("muId")) || ("*".equals(c.p("dnSee")) && S(m.get("MU_DID")).equals(c.p("dcId")))) markRead(c, m);
            return ok();
        });
        h("getDocument", c -> {
            Map<String, Object> d = find(T(c, "document"), "DC_ID", c.p("dcId"));
            List<Map<String, Object>> pb = where(T(c, "markup"), m -> S(m.get("MU_DID")).equals(c.p("dcId")) && "*".equals(m.get("MU_PB")) && !del(m, "MU_DL"));
            return ok("result", M("dcDl", d == null ? "*" : S(d.get("DC_DL")), "muPbCnt", pb.size(), "muPbChkCnt", where(pb, m -> read(c, m)).size()));
        });
        h("createRefFile", StubServer::createRefFile);
        h("updateRefFile", c -> {
            Map<String, Object> f = find(T(c, "refFile"), "RF_ID", c.p("rfId"));
            if (f == null || blank(c.p("rfFn"))) return no();
            touch(f).putAll(M("RF_FN", c.p("rfFn"), "RF_EXT", ext(c.p("rfFn")), "RF_UD", System.currentTimeMillis()));
            return ok();
        });
        h("deleteFileCompletely", c -> {
            Map<String, Object> f = find(T(c, "refFile"), "RF_ID", c.p("rfId"));
            if (f == null || !(c.me.equals(f.get("US_ID")) || manager(c))) return no();
            T(c, "refFile").remove(f);
            T(c, "refRev").removeIf(r -> S(r.get("RF_ID")).equals(c.p("rfId")));
            add(T(c, "delLog"), M("tgtId", c.p("rfId"), "tgtCd", "R", "_u", c.me));
            return ok();
        });
        h("deleteFile", c -> {
            for (String id : c.ps("lnId")) { Map<String, Object> r = find(T(c, "link"), "LN_ID", id); if (r != null) touch(r).put("LN_DL", "*"); }
            for (String id : c.ps("dcId")) { Map<String, Object> r = find(T(c, "document"), "DC_ID", id); if (r != null && manager(c)) touch(r).put("DC_DL", "*"); }
            for (String id : c.ps("rfId")) { Map<String, Object> r = find(T(c, "refFile"), "RF_ID", id); if (r != null) touch(r).put("RF_DL", "*"); }
            for (String id : c.ps("fdId")) { Map<String, Object> r = folder(c, id); if (r != null) drop(c, r); }
            return ok();
        });
        h("deleteDocument", c -> {
            if (!manager(c)) return M("msg", "NO_PERM");
            for (String id : c.ps("dcId")) { Map<String, Object> r = find(T(c, "document"), "DC_ID", id); if (r != null) touch(r).put("DC_DL", "*"); }
            return ok();
        });
        h("getFileExistList", c -> exists(c, false));
        h("getFileExistListSP", c -> exists(c, true));
        h("copyFile", c -> copyMove(c, false));
        h("moveFile", c -> copyMove(c, true));
        h("copyFileSP", c -> copyMoveSp(c, false));
        h("moveFileSP", c -> copyMoveSp(c, true));
        h("createNewFolder", c -> {
            Map<String, Object> p = folder(c, c.p("fdFid"));
            if (p == null || blank(c.p("fdNm"))) return no();
            if (!where(T(c, "folder"), x -> S(x.get("FD_FID")).equals(S(p.get("FD_ID"))) && c.p("fdNm").equals(x.get("FD_NM")) && !del(x, "FD_DL")).isEmpty())
                return M("msg", "SAME NAME");
            long id = id();
            add(T(c, "folder"), M("FD_ID", id, "FD_NM", c.p("fdNm"), "FD_FID", p.get("FD_ID"), "FD_UD", System.currentTimeMillis(),
                    "FD_CD", p.get("FD_CD"), "FD_FV", "", "FD_DL", "", "_u", c.me));
            return ok("fdInfo", M("fdId", id));
        });
        h("createNewFolderSP", c -> {
            String p = S(c.p("fdFid")), id = (p.equals("/") ? "" : p) + "/" + c.p("fdNm");
            if (blank(c.p("fdNm")) || (!p.equals("/") && find(T(c, "spFolder"), "FD_ID", p) == null)) return no();
            if (find(T(c, "spFolder"), "FD_ID", id) != null) return M("msg", "SAME NAME");
            add(T(c, "spFolder"), M("FD_ID", id, "FD_NM", c.p("fdNm"), "FD_FID", p, "FD_UD", System.currentTimeMillis(), "FD_FV", ""));
            return ok();
        });
        h("getFolderFilesList", c -> {
            String f = S(c.p("dcFid"));
            boolean sp = f.startsWith("/");
            return ok("result", M("folderList", where(T(c, sp ? "spFolder" : "folder"), x -> S(x.get("FD_FID")).equals(f) && !del(x, "FD_DL")),
                    "fileList", where(T(c, sp ? "spFile" : "refFile"), x -> S(x.get("FD_ID")).equals(f) && !del(x, "RF_DL"))));
        });
        h("getExistsFolder", c -> folder(c, c.p("fdId")) != null ? ok() : no());
        h("getTextSearchResult", c -> {
            String q = S(c.p("schStr")).toLowerCase();
            Object root = c.p("fdId");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> d : T(c, "document"))
                if (!del(d, "DC_DL") && (S(d.get("DC_NO")) + " " + d.get("DC_NM") + " " + d.get("DC_DS")).toLowerCase().contains(q) && (blank(S(root)) || under(c, d.get("DC_FID"), root)))
                    hits.add(M("type", "D", "id", d.get("DC_ID"), "name", d.get("DC_NM"), "no", d.get("DC_NO"), "fdId", d.get("DC_FID")));
            for (Map<String, Object> f : T(c, "refFile"))
                if (!del(f, "RF_DL") && S(f.get("RF_FN")).toLowerCase().contains(q) && (blank(S(root)) || under(c, f.get("FD_ID"), root)) && vis(c, "refFile", f, true))
                    hits.add(M("type", "R", "id", f.get("RF_ID"), "name", f.get("RF_FN"), "no", "", "fdId", f.get("FD_ID")));
            int size = (int) Math.max(1, L(c.p("pageSize")) > 0 ? L(c.p("pageSize")) : 20), from = (int) Math.max(0, L(c.p("currPage")) - 1) * size;
            return ok("result", hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size())), "totalCnt", hits.size());
        });
        h("getDocumentUploadList", StubServer::uploadList);
        h("updateProject", c -> {
            Map<String, Object> p = find(T(c, "project"), "jtId", c.p("jtId"));
            if (p == null || !manager(c)) return no();
            for (String k : new String[]{"jtNm", "jtAd", "jtSd", "jtEd"}) if (c.has(k)) p.put(k, c.p(k));
            touch(p).put("jtUd", System.currentTimeMillis());
            return ok();
        });
        h("updateProjectUser", c -> {
            Map<String, Object> p = find(T(c, "project"), "jtId", c.p("juJid"));
            if (p == null) return no();
            list(p, "_hidden").remove(c.me);
            if (!blank(c.p("juHd"))) list(p, "_hidden").add(c.me);
            touch(p);
            return ok();
        });
        // logs
        for (String lg : new String[]{"documentReadLog", "createSahreLog"}) h(lg, c -> { add(T(c, lg), M("usId", c.me, "q", c.q)); return ok(); });
        h("captureLog", c -> {
            for (int i = 0; i < c.files.size(); i++) putBlob("capture/" + id() + "_" + c.fileNames.get(i), c.files.get(i));
            add(T(c, "captureLog"), M("usId", c.me, "q", c.q, "files", c.fileNames));
            return ok();
        });
        h("createLog", c -> { list(db, "createLog").add(c.q); return ok(); });
        // notices, board, push, activity log
        h("getNoticeNewType", c -> ok("result", M(
                "bdUnchkCnt", where(T(c, "board"), b -> !read(c, b)).size(),
                "ntUnchkCnt", where(T(c, "notice"), n -> !read(c, n)).size(),
                "muUnchkCnt", where(T(c, "markup"), m -> "*".equals(m.get("MU_PB")) && !del(m, "MU_DL") && !read(c, m)).size())));
        h("getNoticeListByDcId", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : sorted(c, where(T(c, "notice"), n -> S(n.get("dcId")).equals(c.p("dcId"))), "ntUd")) {
                Map<String, Object> r = M("ntId", S(n.get("ntId")), "ntDs", S(n.get("ntDs")), "upUsNm", S(n.get("upUsNm")), "usId", S(n.get("usId")), "ntUd", n.get("ntUd"));
                if (read(c, n)) r.put("ncId", S(n.get("ntId")) + ":" + c.me);
                out.add(r);
            }
            return ok("result", out);
        });
        h("createNotice", c -> {
            if (find(T(c, "document"), "DC_ID", c.p("dcId")) == null || blank(c.p("ntDs"))) return no();
            add(T(c, "notice"), M("ntId", id(), "ntCd", S(c.p("ntCd")), "dcId", c.p("dcId"), "ntDs", c.p("ntDs"), "usId", c.me, "upUsNm", name(c),
                    "ntUd", System.currentTimeMillis(), "_r", new ArrayList<>(List.of(c.me))));
            return ok();
        });
        h("createNoticeCheck", c -> {
            for (Map<String, Object> n : T(c, "notice"))
                if (c.ps("ntId").contains(S(n.get("ntId"))) || ("*".equals(c.p("dnSee")) && S(n.get("dcId")).equals(c.p("dcId")))) markRead(c, n);
            return ok();
        });
        h("updateNotice", c -> own(c, "notice", "ntId", M("ntDs", S(c.p("ntDs")), "ntUd", System.currentTimeMillis()), false));
        h("deleteNotice", c -> own(c, "notice", "ntId", null, true));
        h("getDocumentListHavingNotice", c -> docsHaving(c, true));
        h("getDocumentListHavingPbMarkup", c -> docsHaving(c, false));
        h("getBoardList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : T(c, "board"))
                out.add(M("bdId", b.get("bdId"), "bdUd", b.get("bdUd"), "chkYn", read(c, b) ? "*" : "", "bdNm", S(b.get("bdNm")), "usNm", S(b.get("usNm"))));
            return ok("result", sorted(c, out, "bdUd"));
        });
        h("getBoard", c -> {
            Map<String, Object> b = find(T(c, "board"), "bdId", c.p("bdId"));
            if (b == null) return no();
            markRead(c, b);
            b.put("vwCnt", L(b.get("vwCnt")) + 1);
            return ok("result", M("bdNm", S(b.get("bdNm")), "bdDs", S(b.get("bdDs")), "usId", S(b.get("usId")), "bdUd", b.get("bdUd"), "usNm", S(b.get("usNm")), "vwCnt", b.get("vwCnt")));
        });
        h("createBoard", c -> {
            if (blank(c.p("bdNm"))) return no();
            long id = id();
            add(T(c, "board"), M("bdId", id, "bdNm", c.p("bdNm"), "bdDs", S(c.p("bdDs")), "usId", c.me, "usNm", name(c), "bdUd", System.currentTimeMillis(),
                    "vwCnt", 0, "_r", new ArrayList<>(List.of(c.me))));
            return ok("bdId", id);
        });
        h("updateBoard", c -> own(c, "board", "bdId", M("bdNm", S(c.p("bdNm")), "bdDs", S(c.p("bdDs")), "bdUd", System.currentTimeMillis()), false));
        h("deleteBoard", c -> own(c, "board", "bdId", null, true));
        h("getPushRecvUserList", StubServer::pushUsers);
        h("updatePushRecvUser", StubServer::updatePushUsers);
        h("getPushToken", c -> { Map<String, Object> p = push(c); return ok("result", M("pushNone", p.get("pushNone"), "pushBd", p.get("pushBd"), "pushNt", p.get("pushNt"), "pushMu", p.get("pushMu"), "pushUl", p.get("pushUl"))); });
        h("updatePushToken", c -> {
            Map<String, Object> p = push(c);
            for (String k : new String[]{"token", "pushNone", "pushBd", "pushMu", "pushNt", "pushUl"}) if (c.has(k)) p.put(k, c.p(k));
            p.put("usId", c.me);
            return ok();
        });
        h("getLogAuthList", c -> ok("result", where(T(c, "log"), l -> !read(c, l))));
        h("confirmLog", c -> { for (Map<String, Object> l : T(c, "log")) if (c.ps("lgId").contains(S(l.get("lgId")))) markRead(c, l); return ok(); });
        h("ackProjectUser", c -> {
            Map<String, Object> l = find(T(c, "log"), "lgId", c.p("lgId"));
            if (l == null || !manager(c)) return no();
            Map<String, Object> u = user(S(l.get("lgRid")));
            if ("A".equals(c.p("ack")) && u != null && !list(u, "sites").contains(c.site)) list(u, "sites").add(c.site);
            T(c, "log").remove(l);
            return ok();
        });
    }

    // ---------------------------------------------------------------- JSON

    static Object parse(String s) { return val(s, new int[]{0}); }

    static void ws(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; }

    static Object val(String s, int[] i) {
        ws(s, i);
        char ch = s.charAt(i[0]);
        if (ch == '{' || ch == '[') {
            boolean obj = ch == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            ws(s, i);
            if (s.charAt(i[0]) == (obj ? '}' : ']')) { i[0]++; return obj ? m : l; }
            while (true) {
                if (obj) {
                    String k = (String) val(s, i);
                    ws(s, i);
                    i[0]++;
                    m.put(k, val(s, i));
                } else l.add(val(s, i));
                ws(s, i);
                if (s.charAt(i[0]++) != ',') return obj ? m : l;
            }
        }
        if (ch == '"') {
            StringBuilder b = new StringBuilder();
            for (i[0]++; ; ) {
                char d = s.charAt(i[0]++);
                if (d == '"') return b.toString();
                if (d != '\\') { b.append(d); continue; }
                char e = s.charAt(i[0]++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                    default -> b.append(e);
                }
            }
        }
        for (String w : new String[]{"true", "false", "null"})
            if (s.startsWith(w, i[0])) { i[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        int st = i[0];
        while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
        String n = s.substring(st, i[0]);
        return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : Double.parseDouble(n);
    }

    /** JSON text; keys starting with "_" (the server's own bookkeeping) are left out unless all. */
    static String json(Object o, boolean all) { StringBuilder b = new StringBuilder(); w(b, o, all); return b.toString(); }

    static void w(StringBuilder b, Object o, boolean all) {
        if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!all && S(e.getKey()).startsWith("_")) continue;
                b.append(sep);
                str(b, S(e.getKey()));
                b.append(':');
                w(b, e.getValue(), all);
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection<?> l) {
            b.append('[');
            String sep = "";
            for (Object x : l) { b.append(sep); w(b, x, all); sep = ","; }
            b.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
        else str(b, S(o));
    }

    static void str(StringBuilder b, String s) {
        b.append('"');
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        b.append('"');
    }
}
