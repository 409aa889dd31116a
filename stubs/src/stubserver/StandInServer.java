// Stand-in for the app's servers (the more-apps list and the filter images), which are not rebuilt:
// a small HTTP server on 127.0.0.1 serving the data folder stubs/server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * GET /api/more-apps?packageName=..&language=.. answers more-apps.json, GET
 * /App/Filter/filterN.jpg the image of that name, anything else 404. Files are read on each request
 * from the folder in system property mirrorpicture.serverdata (default stubs/server).
 */
public class StandInServer {
    private static HttpServer sServer;

    /**
     * Starts on 127.0.0.1 (port 0: any free port) and returns the bound port.
     */
    public static int start(int port) throws IOException {
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File dataDir = new File(System.getProperty("mirrorpicture.serverdata", "stubs/server"));
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                File file = null;
                String type = null;
                if (path.equals("/api/more-apps") && query != null && query.contains("packageName=")) {
                    file = new File(dataDir, "more-apps.json");
                    type = "application/json; charset=utf-8";
                } else if (path.matches("/App/Filter/filter\\d+\\.jpg")) {
                    file = new File(dataDir, path.substring(1));
                    type = "image/jpeg";
                }
                if (file != null && file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", type);
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
            }
        });
        sServer.start();
        return sServer.getAddress().getPort();
    }

    public static void stop() {
        sServer.stop(0);
        sServer = null;
    }

    /**
     * Runs the server until killed: [port], default 8123.
     */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Serving on http://127.0.0.1:" + port + "/ (set -Dmirrorpicture.server=http://127.0.0.1:" + port + "/)");
    }
}
