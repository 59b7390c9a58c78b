package stubserver;

import static stubserver.Store.find;
import static stubserver.Store.readStoredFile;
import static stubserver.Store.rowOf;
import static stubserver.Store.sessions;
import static stubserver.Store.state;
import static stubserver.Store.text;
import static stubserver.Store.user;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK only) on 127.0.0.1 that
 * keeps what the app sends in memory (optionally saved to a folder) and answers from that. Routes:
 * POST /[site]/api/ENDPOINT (form or multipart), GET .../aws/s3/download and .../sk/sp/download,
 * /mobileVer.jsp, /api/createLog, /img/NAME. Seeded from seed.json; see stubs/server/README.md.
 * The endpoints are in AccountEndpoints, SyncEndpoints, DocumentEndpoints and NoticeEndpoints.
 */
public final class StubServer {
    /** Endpoints answered without a session. */
    static final Set<String> OPEN_ENDPOINTS = Set.of("login", "fingerCertificationLogin", "secureLogin", "createUserDevice",
            "send_authCode", "login_addauth", "password", "fingerCertificationUser", "createLog");
    /** Requests are answered one at a time, each with the state saved after it. */
    static final Object STATE_LOCK = new Object();
    /** The POST endpoints by name. */
    static final Map<String, Endpoint> handlers = new HashMap<>();
    private static final Pattern FIELD_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static ServerSocket serverSocket;

    /** One endpoint: its answer (a Row or List as JSON, bytes as a file, an Integer as an HTTP error status). */
    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    private StubServer() {
    }

    // ------------------------------------------------------------------ start / stop

    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : setting("hviewer.server.port", "HVIEWER_SERVER_PORT", "18080");
        System.out.println("LISTENING " + start(Integer.parseInt(port)));
        System.out.flush();
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (serverSocket != null) return serverSocket.getLocalPort();
        String seed = setting("hviewer.server.seed", "HVIEWER_SERVER_SEED", "stubs/server/seed.json");
        String data = setting("hviewer.server.data", "HVIEWER_SERVER_DATA", "");
        Store.load(Paths.get(seed).toAbsolutePath(), data.isEmpty() ? null : Paths.get(data).toAbsolutePath());
        AccountEndpoints.register();
        SyncEndpoints.register();
        DocumentEndpoints.register();
        NoticeEndpoints.register();
        ServerSocket listening = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        serverSocket = listening;
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException closed) {
                    break;
                }
            }
            pool.shutdownNow();
        });
        return listening.getLocalPort();
    }

    public static synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        serverSocket = null;
    }

    /** A system property, else an environment variable, else the default. */
    static String setting(String property, String environmentVariable, String defaultValue) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(environmentVariable);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    static void handle(String endpoint, Endpoint handler) {
        handlers.put(endpoint, handler);
    }

    // ------------------------------------------------------------------ HTTP/1.1, one request per connection

    static void serve(Socket socket) {
        try (socket;
             InputStream in = new BufferedInputStream(socket.getInputStream());
             OutputStream out = socket.getOutputStream()) {
            String requestLine = readLine(in);
            int firstSpace = requestLine.indexOf(' ');
            int lastSpace = requestLine.lastIndexOf(' ');
            if (lastSpace <= firstSpace) return;
            String method = requestLine.substring(0, firstSpace);
            String[] pathAndQuery = requestLine.substring(firstSpace + 1, lastSpace).split("\\?", 2);
            Request request = new Request();
            request.clientAddress = socket.getInetAddress().getHostAddress();
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    String name = header.substring(0, colon).trim().toLowerCase();
                    request.headers.merge(name, header.substring(colon + 1).trim(), (earlier, later) -> earlier + "; " + later);
                }
            }
            if (request.headers.containsKey("expect")) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            byte[] body = readBody(in, request.headers);
            if (pathAndQuery.length > 1) readForm(request, pathAndQuery[1]);
            String contentType = text(request.headers.get("content-type"));
            if (contentType.startsWith("multipart/")) {
                String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0];
                readMultipart(request, body, boundary.replace("\"", "").trim());
            } else {
                readForm(request, new String(body, StandardCharsets.UTF_8));
            }
            List<String> segments = new ArrayList<>();
            for (String segment : pathAndQuery[0].split("/")) {
                if (!segment.isEmpty()) segments.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
            }
            int api = segments.indexOf("api");
            String endpoint = String.join("/", api < 0 ? segments : segments.subList(api + 1, segments.size()));
            Object answer;
            synchronized (STATE_LOCK) {
                try {
                    answer = route(request, endpoint, api > 0 ? segments.get(api - 1) : null);
                } catch (Exception failure) {
                    failure.printStackTrace();
                    answer = 500;
                }
                if (Store.dataDir != null && method.equals("POST")) Store.save();
            }
            writeAnswer(out, answer, request.cookiesToSet);
        } catch (Exception failure) {
            failure.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int ch = in.read(); ch >= 0 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') line.append((char) ch);
        }
        return line.toString();
    }

    /** The body by Content-Length, or chunked. */
    static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (!"chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            body.write(in.readNBytes((int) Store.number(headers.get("content-length"))));
            return body.toByteArray();
        }
        while (true) {
            int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16);
            if (size <= 0) return body.toByteArray();
            body.write(in.readNBytes(size));
            readLine(in); // the line end after the chunk
        }
    }

    static void writeAnswer(OutputStream out, Object answer, List<String> cookies) throws IOException {
        boolean isFile = answer instanceof byte[];
        boolean isError = answer instanceof Integer;
        byte[] body = isError ? new byte[0] : isFile ? (byte[]) answer : Json.write(answer, false).getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + (isError ? answer + " Error" : "200 OK") + "\r\n");
        head.append("Content-Type: ").append(isFile ? "application/octet-stream" : "application/json;charset=UTF-8").append("\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n");
        for (String cookie : cookies) {
            head.append("Set-Cookie: ").append(cookie).append("; Path=/\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    static void readForm(Request request, String form) {
        for (String field : form == null ? new String[0] : form.split("&")) {
            int equals = field.indexOf('=');
            if (equals <= 0) continue;
            String value = field.substring(equals + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notEncoded) {
                // kept as sent
            }
            request.parameters.computeIfAbsent(field.substring(0, equals), key -> new ArrayList<>()).add(value);
        }
    }

    /** Parts as HttpFileTransfer writes them: String fields, and files under "uploadFile" with a filename. */
    static void readMultipart(Request request, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        for (int part = indexOf(body, delimiter, 0); part >= 0; ) {
            int start = part + delimiter.length + 2;
            int headEnd = indexOf(body, blankLine, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher fieldName = FIELD_NAME.matcher(head);
            Matcher fileName = FILE_NAME.matcher(head);
            if (fileName.find()) {
                request.fileNames.add(Store.decodeLenient(fileName.group(1)));
                request.files.add(value);
            } else if (fieldName.find()) {
                request.parameters.computeIfAbsent(fieldName.group(1), key -> new ArrayList<>())
                        .add(new String(value, StandardCharsets.UTF_8));
            }
            part = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ routing, sessions, downloads

    /** Checks the site and the session (except for the open endpoints), then answers. */
    static Object route(Request request, String endpoint, String site) throws Exception {
        Object syncVersion = state.get("syncVersion");
        if (endpoint.endsWith("mobileVer.jsp")) {
            return rowOf("aviewer_sync_version", syncVersion, "valnotro_sync_version", syncVersion,
                    "hviewer_sync_version", syncVersion);
        }
        if (endpoint.startsWith("img/")) return fileAnswer(readStoredFile(endpoint));
        boolean download = endpoint.endsWith("s3/download") || endpoint.endsWith("sp/download");
        Endpoint handler = handlers.get(endpoint);
        if (handler == null && !download) return 404;
        if (site != null && !state.object("sites").containsKey(site)) return download ? (Object) 404 : rowOf("msg", "undefindSite");
        request.site = site;
        if (!OPEN_ENDPOINTS.contains(endpoint)) {
            Row session = sessions.get(request.cookie("SESSIONID"));
            String minutes = setting("hviewer.server.sessionMinutes", "HVIEWER_SERVER_SESSION_MINUTES", "60");
            long lifetime = Long.parseLong(minutes) * 60000;
            boolean expired = session == null || System.currentTimeMillis() - session.number("t") > lifetime;
            if (expired || user(session.text("usId")) == null) return rowOf("msg", "DC");
            session.put("t", System.currentTimeMillis());
            request.userId = session.text("usId");
            request.user = user(request.userId);
            if (request.site == null) request.site = session.text("site");
            if (!request.user.list("sites").contains(request.site)) return rowOf("msg", "NO_PERM");
        }
        if (request.site != null) request.siteState = state.object("sites").object(request.site);
        return download ? download(request, endpoint) : handler.answer(request);
    }

    /** GET .../s3/download (key) and .../sp/download (key, or the second storage area's rfId); logged. */
    static Object download(Request request, String endpoint) throws IOException {
        byte[] bytes = request.param("key") == null ? null : readStoredFile(request.param("key"));
        Row spFile = endpoint.endsWith("sp/download") ? find(request.table("spFile"), "RF_ID", request.param("rfId")) : null;
        if (bytes == null && spFile != null) bytes = readStoredFile("sp/" + spFile.text("PF_FL"));
        if (bytes != null) {
            request.table("downloadLog")
                    .add(rowOf("usId", request.userId, "key", request.param("key"), "at", System.currentTimeMillis()));
        }
        return fileAnswer(bytes);
    }

    static Object fileAnswer(byte[] bytes) {
        return bytes == null ? (Object) 404 : bytes;
    }
}
