// Stand-in for the app's world server: serves the world list, pictures, descriptions and world
// files from a data folder over HTTPS on port 443, for both host names the app uses
// (mcmaps.example and worlds.example, pointed at 127.0.0.1 by a hosts file). A missing file
// gets 404. Run: java stubs/server/worlds/WorldServer.java <data dir> <keystore.p12> <password>
// Tests call WorldServer.start(), which reads the system properties worlds.data,
// worlds.keystore and worlds.password (the last two default to javax.net.ssl.trustStore and
// javax.net.ssl.trustStorePassword) and starts the server once per JVM.
package worlds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WorldServer {
    public static final int PORT = 443;
    /** Set once a server listens in this JVM; shared by every class loader that loads this class. */
    private static final String RUNNING = "worlds.running";
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java stubs/server/worlds/WorldServer.java <data dir> <keystore.p12> <password>");
            System.exit(2);
        }
        serve(Paths.get(args[0]), args[1], args[2]);
    }

    /** Starts the server from the system properties unless this JVM already has it listening. */
    public static void start() throws Exception {
        String keystore = System.getProperty("worlds.keystore", System.getProperty("javax.net.ssl.trustStore"));
        String password = System.getProperty("worlds.password", System.getProperty("javax.net.ssl.trustStorePassword"));
        String data = System.getProperty("worlds.data");
        if (data == null || keystore == null || password == null) {
            throw new IllegalStateException("set worlds.data and javax.net.ssl.trustStore(Password) or worlds.keystore/worlds.password");
        }
        start(Paths.get(data), keystore, password);
    }

    /** Idempotent: a JVM-wide lock and flag, as sandbox class loaders may load this class again. */
    public static void start(Path data, String keystore, String password) throws Exception {
        synchronized (RUNNING.intern()) {
            if (System.getProperty(RUNNING) != null) return;
            try {
                server = serve(data, keystore, password);
            } catch (BindException e) {
                System.out.println("WorldServer: port " + PORT + " already bound, taken as running");
            }
            System.setProperty(RUNNING, "true");
        }
    }

    /** Stops a server that start() started through this class loader, at once. */
    public static void stop() {
        synchronized (RUNNING.intern()) {
            if (server == null) return;
            server.stop(0);
            server = null;
            System.clearProperty(RUNNING);
        }
    }

    static HttpsServer serve(Path data, String keystore, String password) throws Exception {
        char[] pw = password.toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = null;
        // The first TLS provider whose engine can be made. Under Robolectric, once Conscrypt is
        // installed the JDK's own engine fails to initialise (Conscrypt lacks some of its curves),
        // so Conscrypt serves; before that the JDK's engine is made here, with the JDK's curves.
        for (Provider p : Security.getProviders("SSLContext.TLS")) {
            try {
                SSLContext c = SSLContext.getInstance("TLS", p);
                c.init(kmf.getKeyManagers(), null, null);
                c.createSSLEngine();
                ssl = c;
                break;
            } catch (Exception | LinkageError e) {
                System.out.println("WorldServer: TLS from " + p.getName() + " fails: " + e);
            }
        }
        if (ssl == null) throw new IllegalStateException("no TLS provider can serve");
        // The server binds to the loopback address only, so no other machine can reach it, unlike
        // a public server. The app's requests arrive here only because its host names resolve to
        // this machine.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", new FileHandler(data.toAbsolutePath().normalize()));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "WorldServer");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        System.out.println("WorldServer listening on https://127.0.0.1:" + PORT + "/ serving " + data
                + " (TLS from " + ssl.getProvider().getName() + ")");
        return https;
    }

    /** Serves the file at the request's path under the data folder, for any host name. */
    static class FileHandler implements HttpHandler {
        private final Path root;

        FileHandler(Path root) {
            this.root = root;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try (InputStream body = ex.getRequestBody()) {
                body.readAllBytes(); // the app sets doOutput, so a request may carry a body
            }
            Path file = root.resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] bytes = found ? Files.readAllBytes(file) : ("404 " + ex.getRequestURI().getPath() + "\n").getBytes("UTF-8");
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            ex.getResponseHeaders().set("Content-Type", !found || name.endsWith(".txt") ? "text/plain; charset=utf-8"
                    : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
            ex.sendResponseHeaders(found ? 200 : 404, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
