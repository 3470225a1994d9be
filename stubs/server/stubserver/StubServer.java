/*
 * Stand-in for the app's sync and cloud server, which cannot be had here: a small working server
 * on this machine (JDK HttpServer and Gson, test scope). It keeps in memory, per ID token, what is
 * uploaded, and answers the paths of Urls that the app calls with JSON; code 0 is success.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class StubServer {

    private final Gson gson = new Gson();
    private int port;
    private HttpServer server;

    /** Synced items by token + "/" + type, then by uuid. */
    private final Map<String, Map<String, JsonObject>> items = new HashMap<>();
    /** The cloud lists by id; ids are shared by both and grow, so a higher id is newer. */
    private final TreeMap<Long, JsonObject> photos = new TreeMap<>();
    private final TreeMap<Long, JsonObject> recipes = new TreeMap<>();
    private final Map<String, Long> recipeIds = new HashMap<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    /** The tokens that like each id. */
    private final Map<Long, Set<String>> likes = new HashMap<>();
    private long nextId = 1;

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
            JsonObject body;
            if ("POST".equals(exchange.getRequestMethod())) {
                body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            } else {
                // A GET names the image as ?id=N.
                String query = exchange.getRequestURI().getQuery();
                body = new JsonObject();
                body.addProperty("id", query == null ? "" : query.substring(query.indexOf('=') + 1));
            }
            Object answer = answer(path, body);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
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

    /**
     * The items the server holds for the token and type (coil, liquid, mix, recipe).
     */
    public synchronized List<JsonObject> items(String token, String type) {
        return new ArrayList<>(stored(token, type).values());
    }

    /**
     * Stores an item (an entity or its JSON, with uuid and updateTime) as an upload of the token
     * does; a recipe also joins the cloud recipe list.
     */
    public synchronized void putItem(String token, String type, Object item) {
        JsonObject json = gson.toJsonTree(item).getAsJsonObject();
        String uuid = json.get("uuid").getAsString();
        stored(token, type).put(uuid, json);
        if ("recipe".equals(type)) {
            recipes.put(recipeIds.computeIfAbsent(uuid, u -> nextId++), json);
        }
    }

    /**
     * Adds a photo to the cloud list, as the newest, and returns its id.
     */
    public synchronized long addPhoto(String text, byte[] image) {
        JsonObject photo = new JsonObject();
        photo.addProperty("text", text);
        photos.put(nextId, photo);
        images.put(nextId, image);
        return nextId++;
    }

    private Map<String, JsonObject> stored(String token, String type) {
        return items.computeIfAbsent(token + "/" + type, k -> new LinkedHashMap<>());
    }

    private Set<String> likes(long id) {
        return likes.computeIfAbsent(id, k -> new HashSet<>());
    }

    /**
     * The answer to a path: JSON, the bytes of an image, or null for no such image. Paths are
     * /rest/[v4/]kind/[cloud/]op.
     */
    private synchronized Object answer(String path, JsonObject body) {
        String[] parts = path.split("/");
        String kind = parts[parts.length - 2].equals("cloud") ? parts[parts.length - 3] : parts[parts.length - 2];
        String op = parts[parts.length - 1];
        if ("image".equals(kind)) {
            return images.get(body.get("id").getAsLong());
        }
        JsonElement tokenJson = body.get("token");
        String token = tokenJson == null || tokenJson.isJsonNull() ? null : tokenJson.getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        TreeMap<Long, JsonObject> list = "vimage".equals(kind) ? photos : recipes;
        JsonArray array = new JsonArray();
        if (token == null && !op.equals("ids") && !op.equals("entities")) {
            result.addProperty("code", 1);
            return result;
        }
        switch (op) {
            case "check":
                for (JsonObject item : stored(token, kind).values()) {
                    JsonObject one = new JsonObject();
                    one.add("uuid", item.get("uuid"));
                    one.add("lastUpdate", item.get("updateTime"));
                    array.add(one);
                }
                result.add("items", array);
                break;
            case "upload":
                for (JsonElement item : body.getAsJsonArray("items")) {
                    putItem(token, kind, item);
                }
                break;
            case "download":
                for (JsonElement uuid : body.getAsJsonArray("uuids")) {
                    JsonObject item = stored(token, kind).get(uuid.getAsString());
                    if (item != null) {
                        array.add(item);
                    }
                }
                result.add("items", array);
                break;
            case "ids":
                list.descendingKeySet().forEach(array::add);
                result.add("ids", array);
                break;
            case "entities":
                for (JsonElement id : body.getAsJsonArray("ids")) {
                    JsonObject one = new JsonObject();
                    one.add("id", id);
                    one.add("entity", list.get(id.getAsLong()));
                    one.addProperty("likes", likes(id.getAsLong()).size());
                    one.addProperty("like", likes(id.getAsLong()).contains(token));
                    array.add(one);
                }
                result.add("entities", array);
                break;
            case "like":
            case "unlike":
                Set<String> tokens = likes(body.get("id").getAsLong());
                if (op.equals("like")) {
                    tokens.add(token);
                } else {
                    tokens.remove(token);
                }
                result.addProperty("likes", tokens.size());
                break;
            case "add":
                addPhoto(body.get("text").getAsString(), Base64.getDecoder().decode(body.get("image").getAsString()));
                break;
            default:
                result.addProperty("code", 404);
        }
        return result;
    }
}
