/*
 * Launches the stub HTTP server as a separate Java process on a free local port, waits until it
 * accepts connections, then publishes its URL and data folder through system properties. Those
 * properties are checked first, so a second call in the same JVM only restores dataDir and reuses
 * the running server. This holds even from another Robolectric sandbox that has its own copy of
 * this class.
 */
package kr.co.valnotro;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts the replacement server (stubs/server) once per test JVM as a child process, and points the app at it. */
public final class TestServer {
    public static final String LOGIN_ID = "tester@example.com#local";
    public static final String PASSWORD = "test1234";
    public static final String SITE = "demo";
    /** The server's state folder: it writes state.json there after every POST (what it kept, for tests to read). */
    public static File dataDir;

    public static synchronized void start() throws Exception {
        if (System.getProperty("hviewer.server") != null) { // started already, maybe from another Robolectric sandbox
            dataDir = new File(System.getProperty("hviewer.server.data"));
            return;
        }
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed at once so the child process
        // can bind it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // the build's classes folder, wherever the build dir is
        File classes = new File(TestServer.class.getResource("/stubserver/StubServer.class").toURI())
                .getParentFile().getParentFile();
        dataDir = java.nio.file.Files.createTempDirectory(classes.getParentFile().toPath(), "stub-server-data").toFile();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dhviewer.server.data=" + dataDir, "-cp", classes.getPath(),
                "stubserver.StubServer", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File(classes.getParentFile(), "stub-server.log")).start();
        // Destroys the child when the test JVM exits, so the server does not outlive the run.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls the port every 100 ms; once more than 100 attempts have failed (about ten
        // seconds), the last connect exception is rethrown.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) { break; } catch (Exception e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
        // Set only after the server answers, so a later call never picks up the URL of a server
        // that is not yet listening.
        System.setProperty("hviewer.server.data", dataDir.getPath());
        System.setProperty("hviewer.server", "http://127.0.0.1:" + port + "/");
    }
}
