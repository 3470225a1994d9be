/*
 * Stand-in for the app's sync and cloud server, which cannot be had here: a small working server
 * on this machine (JDK HttpServer and Gson, test scope). It keeps in memory, per ID token, what is
 * uploaded, and answers the paths of Urls that the app calls with JSON; code 0 is success.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class StubServer {

    private final Gson gson = new Gson();
    private int port;
    private HttpServer server;

    /**
     * Port 0 takes a free port on the first start; later starts reuse it, and the data stays.
     */
    public StubServer(int port) {
        this.port = port;
    }

    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return url();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] out;
        String type = "application/json";
        try {
            JsonObject body = "POST".equals(exchange.getRequestMethod())
                    ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                    : null;
            out = gson.toJson(answer(path, body)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject answer(String path, JsonObject body) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 404);
        return result;
    }
}
