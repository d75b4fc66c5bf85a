package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.platform.PlatformCipherImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's voice-training server, which is not available here: an HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver) that answers the app's five requests from the data shipped
 * in stubs/data (one JSON file a language, game package to modules; other languages get en-US) and
 * serves its voice and image files under /media/. A reply is {"retcode": 0, "data": ...}, encrypted
 * the way SecurityKeyCipher decrypts, Base64 and URL-encoded; an unknown module has retcode 1 and an
 * unknown game no modules.
 */
public class GameServer {
    /** The app's security token; the key is made from it as SecurityKeyCipher makes it. */
    static final String TOKEN = "AAAAfgAAAAAQD8SJAAEAAAAEDmZvckNvbnN0cnVjdG9yEmNvbS52aXZvLmdhbWV0cmFpbhBjVHRSdjBsY3k5bHlLbTYzCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoxLCJzZWN1cml0eU1vZGUiOjE5NX0A";

    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /** Port 0 takes a free one. */
    public static GameServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameServer gameServer = new GameServer(server);
        server.createContext("/", gameServer::handle);
        server.start();
        return gameServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/media/")) {
            body = readData(path.substring(1));
        } else {
            JsonObject reply = answer(path, query(exchange.getRequestURI().getRawQuery()));
            body = reply == null ? null : encrypt(reply.toString());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonObject answer(String path, Map<String, String> query) throws IOException {
        String language = query.getOrDefault("language", "en-US");
        JsonArray modules = modules(query.get("pk"), language);
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", 0);
        if (path.equals("/voice/module")) {
            JsonArray data = new JsonArray();
            for (JsonElement element : modules) {
                JsonObject module = element.getAsJsonObject().deepCopy();
                for (String part : new String[]{"learnExt", "learn", "examExt", "exams"}) {
                    module.remove(part);
                }
                data.add(withMedia(module, language));
            }
            reply.add("data", data);
            return reply;
        }
        String[] parts = {"/voice/learn", "learn", "/voice/learn/ext", "learnExt", "/voice/exam", "exams", "/voice/exam/ext", "examExt"};
        for (int i = 0; i < parts.length; i += 2) {
            if (path.equals(parts[i])) {
                JsonObject module = module(modules, query.get("moduleId"));
                if (module == null) {
                    reply.addProperty("retcode", 1);
                } else if (module.get(parts[i + 1]).isJsonArray()) {
                    JsonArray data = new JsonArray();
                    for (JsonElement item : module.getAsJsonArray(parts[i + 1])) {
                        data.add(withMedia(item.getAsJsonObject().deepCopy(), language));
                    }
                    reply.add("data", data);
                } else {
                    reply.add("data", withMedia(module.getAsJsonObject(parts[i + 1]).deepCopy(), language));
                }
                return reply;
            }
        }
        return null;
    }

    private JsonArray modules(String pk, String language) throws IOException {
        byte[] file = readData(language + ".json");
        if (file == null) {
            file = readData("en-US.json");
        }
        JsonObject games = JsonParser.parseReader(new InputStreamReader(
                new ByteArrayInputStream(file), StandardCharsets.UTF_8)).getAsJsonObject();
        return pk != null && games.has(pk) ? games.getAsJsonArray(pk) : new JsonArray();
    }

    private static JsonObject module(JsonArray modules, String moduleId) {
        for (JsonElement element : modules) {
            if (element.getAsJsonObject().get("moduleId").getAsString().equals(moduleId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Media names become this server's URLs; a voice also gets its file's MD5 and length. */
    private JsonObject withMedia(JsonObject item, String language) throws IOException {
        item.addProperty("language", language);
        String[][] names = {{"thumbnail", "thumbnailUrl"}, {"image", "imgUrl"}};
        for (String[] name : names) {
            if (item.has(name[0])) {
                item.addProperty(name[1], getBaseUrl() + "/media/" + item.remove(name[0]).getAsString());
            }
        }
        if (item.has("voice")) {
            String voice = item.remove("voice").getAsString();
            byte[] bytes = readData("media/" + voice);
            item.addProperty("voiceUrl", getBaseUrl() + "/media/" + voice);
            item.addProperty("voiceLen", String.valueOf(bytes.length));
            item.addProperty("voiceMd5", md5(bytes));
        }
        return item;
    }

    /** A reply body as the app receives it. */
    public static byte[] encrypt(String json) throws IOException {
        try {
            byte[] data = PlatformCipherImpl.getInstance(null).aesEncrypt(SecurityKeyCipher.keyOf(TOKEN),
                    json.getBytes(StandardCharsets.UTF_8));
            return URLEncoder.encode(Base64.getEncoder().encodeToString(data), "utf-8").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
                }
            }
        }
        return query;
    }

    /** A file of stubs/data, which the build puts on the class path under stubdata/; null if none. */
    private static byte[] readData(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
