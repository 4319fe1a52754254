/*
 * Serves local HTTP requests after merging the query and form-body parameters, and answers each
 * known path with JSON whose data field is Base64 of a flat map of strings; paths under /page/ get
 * a small HTML page instead. Game start hands out sequential ids from 1 and records them in
 * openGames, and game end removes the given id and reports the elapsed whole seconds, so each id
 * can end once and only after its start. Several answers read system properties, which default to
 * "0" or "".
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Stand-in for the SDK's server. Answers {"result":n,"msg":"...","data":"<Base64 of JSON>"},
 * computed from the request; a refusal is HTTP 400 with result 1. Settings: system properties.
 */
public class StandInServer {
    private final AtomicInteger nextGameId = new AtomicInteger(1);
    private final Map<String, Long> openGames = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on http://127.0.0.1:" + args[0]);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        StandInServer app = new StandInServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", app::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        // Body parameters overwrite query parameters that have the same name.
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("/page/")) {
            System.out.println(path + " " + params + " -> page");
            send(exchange, 200, "text/html", "<html><body><h1>" + path.substring(6) + "</h1></body></html>");
            return;
        }
        Map<String, String> data = new LinkedHashMap<>();
        String refusal = answer(path, params, data);
        String json = data.entrySet().stream().map(e -> quote(e.getKey()) + ":" + quote(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
        System.out.println(path + " " + params + " -> " + (refusal == null ? json : "refused: " + refusal));
        send(exchange, refusal == null ? 200 : 400, "application/json", "{\"result\":" + (refusal == null ? 0 : 1)
                + ",\"msg\":" + quote(refusal == null ? "ok" : refusal) + ",\"data\":"
                + quote(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))) + "}");
    }

    /** Fills data for the path and gives null, or gives why the request is refused. */
    private String answer(String path, Map<String, String> params, Map<String, String> data) {
        switch (path) {
            case "/vsg/game/start":
                String id = String.valueOf(nextGameId.getAndIncrement());
                openGames.put(id, System.currentTimeMillis());
                data.put("id", id);
                data.put("sdkdebug", System.getProperty("sdkdebug", "0"));
                data.put("renewal_plan_status", System.getProperty("renewal_plan_status", "0"));
                data.put("is_scode", System.getProperty("is_scode", "0"));
                if ("1".equals(data.get("renewal_plan_status"))) {
                    for (String field : new String[] {"url", "version", "model", "hash", "body", "id"}) {
                        data.put("renewal_plan_" + field, System.getProperty("renewal_plan_" + field, ""));
                    }
                }
                return null;
            case "/vsg/game/end":
                Long started = params.containsKey("game_id") ? openGames.remove(params.get("game_id")) : null;
                if (started == null) {
                    return "no open game with id " + params.get("game_id");
                }
                data.put("id", params.get("game_id"));
                data.put("seconds", String.valueOf((System.currentTimeMillis() - started) / 1000));
                return null;
            case "/vsg/game/login/start":
            case "/vsg/game/login/end":
                String time = params.get("time");
                if (time == null || !time.matches("-?\\d+")) {
                    return "time is missing or not a number: " + time;
                }
                data.put("step", path.endsWith("end") ? "end" : "start");
                data.put("status", params.get("status"));
                data.put("time", time);
                return null;
            case "/vsg/ocpc":
                if (params.get("event_name") == null || params.get("event_name").isEmpty()) {
                    return "event_name is missing";
                }
                data.put("event_name", params.get("event_name"));
                data.put("status", params.get("status"));
                return null;
            case "/vsg/ui/event":
                if (params.get("event") == null) {
                    return "event is missing";
                }
                data.put("event", params.get("event"));
                return null;
            case "/vsg/ad/plan":
                data.put("plan_ad_put", System.getProperty("plan_ad_put", "0"));
                return null;
            default:
                return "unknown path " + path;
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] pieces = pair.split("=", 2);
                params.put(URLDecoder.decode(pieces[0], StandardCharsets.UTF_8),
                        pieces.length < 2 ? "" : URLDecoder.decode(pieces[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
