// Stand-in for an Elasticsearch server, which can't be had here: run with `java ElasticsearchStandIn.java PORT`.
// It keeps in memory each document POSTed or PUT to /{index}/{type}[/{id}], and answers
// GET /{index}/_search with all the documents of that index as hits.hits[]._source.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ElasticsearchStandIn {
    static final Map<String, List<String>> INDICES = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", ElasticsearchStandIn::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.length == 2 && path[1].equals("_search")) {
            List<String> hits = new ArrayList<>();
            // This ignores any query and returns every document of the index, whereas
            // Elasticsearch matches the query and returns 10 hits by default.
            for (String doc : INDICES.getOrDefault(path[0], List.of())) {
                hits.add("{\"_index\":\"" + path[0] + "\",\"_source\":" + doc + "}");
            }
            answer(exchange, 200, "{\"hits\":{\"total\":" + hits.size() + ",\"hits\":[" + String.join(",", hits) + "]}}");
        } else if ((method.equals("POST") || method.equals("PUT")) && (path.length == 2 || path.length == 3)) {
            String doc = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A repeated id adds another copy here, whereas Elasticsearch replaces the document
            // that has that id.
            INDICES.computeIfAbsent(path[0], index -> new ArrayList<>()).add(doc);
            String id = path.length == 3 ? path[2] : UUID.randomUUID().toString();
            answer(exchange, 201, "{\"_index\":\"" + path[0] + "\",\"_type\":\"" + path[1] + "\",\"_id\":\"" + id + "\",\"result\":\"created\"}");
        } else {
            answer(exchange, 404, "{\"error\":\"not found\",\"status\":404}");
        }
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
