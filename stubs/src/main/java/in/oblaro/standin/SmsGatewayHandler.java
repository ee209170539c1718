package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server (port 8089): the HTTP SMS gateways of the SMSGatewayConfiguration rows (Gateway4SMSForJob), which
 * take a message as query-string parameters (GET) or as a posted body of name=value pairs or JSON. Each message sent
 * is kept under its path with a new id, and the answer is that id as plain text (a gateway's message id). A GET of
 * the path without parameters lists what was sent there (JSON); a GET of path/&lt;id&gt; answers one message.
 */
public class SmsGatewayHandler implements HttpHandler {

    private static final AtomicLong IDS = new AtomicLong(5000);

    /** path -> id -> message */
    private final Map<String, Map<String, Map<String, Object>>> sent = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, Object> message = new LinkedHashMap<>(StandInServer.query(ex));
        Object body = StandInServer.body(ex);
        if (body instanceof Map) {
            message.putAll(RestHandler.castMap(body));
        } else if (body != null) {
            message.putAll(StandInServer.form(body.toString()));
        }
        if (message.isEmpty() && ex.getRequestMethod().equals("GET")) {
            int cut = path.lastIndexOf('/');
            Map<String, Object> one = sent.getOrDefault(path.substring(0, cut), Map.of()).get(path.substring(cut + 1));
            StandInServer.sendJson(ex, 200, one != null ? one : new ArrayList<>(sent.getOrDefault(path, Map.of()).values()));
            return;
        }
        String id = String.valueOf(IDS.incrementAndGet());
        message.put("id", id);
        sent.computeIfAbsent(path, k -> new ConcurrentHashMap<>()).put(id, message);
        StandInServer.send(ex, 200, "text/plain", id.getBytes(StandardCharsets.UTF_8));
    }
}
