// Stand-in for the app's servers: a small JDK-only HTTP server that answers the settings request,
// the other-apps lists (splash_24/1508, exit_24/1508), their icons (images/<name>) and the first-launch
// report from data files.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public final HttpServer server;
    public final File dataDir;

    public StubServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts a server on this machine's loopback port (0 = any free port) answering from dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(server, dataDir);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        byte[] body = exchange.getRequestBody().readAllBytes();
        File file = null;
        String answer = null;
        if (method.equals("POST") && path.equals("/settings")) {
            String pkg = param(query, "PHSUGSG6783019KG");
            file = new File(dataDir, "settings/" + pkg + ".json");
            if (!file.isFile()) {
                file = null;
                answer = "{\"STATUS\":false}";
            }
        } else if (method.equals("GET") && path.equals("/splash_24/1508")) {
            file = new File(dataDir, "splash_24.json");
        } else if (method.equals("GET") && path.equals("/exit_24/1508")) {
            file = new File(dataDir, "exit_24.json");
        } else if (method.equals("GET") && path.startsWith("/images/")) {
            file = new File(dataDir, path.substring(1));
        } else if (method.equals("POST") && path.equals("/first_launch")) {
            reports.add(new String(body, StandardCharsets.UTF_8));
            answer = "{\"status\":true}";
        }
        int code = 200;
        byte[] out;
        if (answer != null) {
            out = answer.getBytes(StandardCharsets.UTF_8);
        } else if (file != null && file.isFile()) {
            out = Files.readAllBytes(file.toPath());
        } else {
            code = 404;
            out = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", code != 200 ? "text/plain; charset=utf-8"
                : path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The decoded value of the named query parameter, or null. */
    public static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Arguments: port (default 8766), data dir (default stubs/data). Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        StubServer stub = start(port, dir);
        System.out.println("Stub server at " + stub.url() + " serving " + dir.getAbsolutePath());
    }
}
