// Stand-in for the question server, which can't be had: serves GET api/web/question/get-question.htm
// from stubs/questionserver/questions.json (the questions of the asked type, in the HttpResponse
// envelope the app reads) and the image files under stubs/questionserver/images/, on 127.0.0.1:8765,
// where R.string.host points.
package questionserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class QuestionServer {
    public static final int PORT = 8765;
    private static final Path DIR = Paths.get("stubs/questionserver");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/web/question/get-question.htm", QuestionServer::questions);
        server.createContext("/images/", QuestionServer::image);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("question server on http://127.0.0.1:" + PORT + "/");
    }

    private static void questions(HttpExchange exchange) throws IOException {
        String type = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("type=")) {
                type = pair.substring(5);
            }
        }
        JsonArray items = new JsonArray();
        String json = new String(Files.readAllBytes(DIR.resolve("questions.json")), StandardCharsets.UTF_8);
        for (JsonElement question : new JsonParser().parse(json).getAsJsonArray()) {
            if (question.getAsJsonObject().get("type").getAsString().equals(type)) {
                items.add(question);
            }
        }
        JsonObject data = new JsonObject();
        data.add("itemList", items);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("message", "ok");
        envelope.add("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
