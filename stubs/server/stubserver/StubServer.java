/*
 * STAND-IN for the app's four servers, which are not available here:
 *   OA REST   http://HOST:9090/   ({"result":1,"msg":"成功","obj":…})
 *   IM REST   http://HOST:9091/   ({"code":1,"msg":"SUCCESS","data":…})
 *   WebSocket ws://HOST:9092/websocket (IM frames, see ImSocket)
 *   files     http://HOST:9093/<path returned by an upload>
 * All data lives in memory (Store), seeded from stubserver/seed.json. Start it from the command
 * line (main) or in-process from tests (StubServer.start()).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class StubServer {
    public static final int OA_PORT = 9090, IM_PORT = 9091, WS_PORT = 9092, FILES_PORT = 9093;

    private static boolean started;

    private StubServer() {
    }

    /**
     * Starts the four servers once per JVM (class loader). If a port is already bound, e.g. by
     * another class loader's copy of this class, it assumes the stand-in already runs and returns.
     * All threads are daemons, so a test JVM still exits.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Routes oa = Routes.oa();
        Routes im = Routes.im();

        // Feature route files: one line each.
        OaCoreRoutes.register(oa, im);
        ImRoutes.register(oa, im);
        LoginRoutes.register(oa, im);
        MainRoutes.register(oa, im);
        ApplyRoutes.register(oa, im);
        ImSdkRoutes.register(oa, im);
        OrganRoutes.register(oa, im);
        NewsRoutes.register(oa, im);
        ScheduleRoutes.register(oa, im);
        // AnnouncementRoutes.register(oa, im);
        MeetingRoutes.register(oa, im);
        SysManageRoutes.register(oa, im);
        MyRoutes.register(oa, im);
        QuestionnaireRoutes.register(oa, im);
        ChatRoutes.register(oa, im);
        RestaurantRoutes.register(oa, im);

        // Test helpers: reload the seed data; read the last SMS code sent to a phone.
        oa.add("stub/reset", r -> {
            Store.get().reset();
            return "";
        });
        oa.add("stub/smsCode", r -> {
            JsonObject last = null;
            for (JsonObject row : Store.get().findAll("smsCode", "linkTel", r.require("linkTel"))) {
                last = row;
            }
            return last == null ? "" : Store.str(last, "code");
        });

        Store.get(); // load the seed now, so bad data fails here
        final Routes oaRoutes = oa, imRoutes = im;
        final Exception[] failure = new Exception[1];
        // Servers are created on a daemon thread so that the threads they spawn are daemons too.
        Thread t = daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    bindAll(oaRoutes, imRoutes);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "stubserver-start");
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stub server failed to start", failure[0]);
        }
    }

    /** Binds to the address of -Dbengbuoa.host when it is set (the app's address setting), else all. */
    static InetSocketAddress address(int port) {
        String host = System.getProperty("bengbuoa.host");
        return host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port);
    }

    private static void bindAll(Routes oa, Routes im) throws Exception {
        HttpServer[] servers = new HttpServer[3];
        try {
            servers[0] = http(OA_PORT, oa);
        } catch (BindException e) {
            log("port " + OA_PORT + " is in use: assuming the stub server already runs");
            return;
        }
        try {
            servers[1] = http(IM_PORT, im);
            servers[2] = http(FILES_PORT, new FilesHandler());
            ImSocket ws = new ImSocket(WS_PORT);
            daemon(ws, "stubserver-ws").start();
            if (!ws.started.await(10, TimeUnit.SECONDS) || ws.startError != null) {
                throw new IOException("websocket :" + WS_PORT + " did not start", ws.startError);
            }
        } catch (Exception e) {
            for (HttpServer s : servers) {
                if (s != null) {
                    s.stop(0);
                }
            }
            throw e;
        }
        log("OA :" + OA_PORT + ", IM :" + IM_PORT + ", WebSocket :" + WS_PORT + "/websocket, files :" + FILES_PORT
                + " (" + Request.filesRoot() + ")");
    }

    private static HttpServer http(int port, HttpHandler handler) throws IOException {
        HttpServer s = HttpServer.create(address(port), 50);
        s.createContext("/", handler);
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return daemon(r, "stubserver-http");
            }
        });
        s.setExecutor(pool);
        s.start();
        return s;
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /** Port 9093: GET <path> from Request.filesRoot(). */
    static final class FilesHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = Routes.key(java.net.URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
                File root = Request.filesRoot();
                File f = new File(root, path);
                if (path.contains("..") || !f.isFile()) {
                    log("files 404 " + path);
                    Routes.write(ex, 404, "text/plain", "not found: " + path);
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(f.getName());
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
                OutputStream out = ex.getResponseBody();
                Files.copy(f.toPath(), out);
                out.close();
            } finally {
                ex.close();
            }
        }
    }

    /** One line to stdout; -Dstubserver.quiet=true silences it. */
    static void log(String line) {
        if (!Boolean.getBoolean("stubserver.quiet")) {
            System.out.println("[stub] " + line);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server: OA http://0.0.0.0:" + OA_PORT + "/  IM http://0.0.0.0:" + IM_PORT
                + "/  WebSocket ws://0.0.0.0:" + WS_PORT + "/websocket  files http://0.0.0.0:" + FILES_PORT + "/");
        new CountDownLatch(1).await();
    }
}
