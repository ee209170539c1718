package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server (port 8089): DTEF's entity API (student admissions, module registrations and results, student
 * invoices; hal+json bodies whose fields are [{"value": ...}] lists). A POST stores the entity in its collection as a
 * node with a new "nid" and "status" [{"value": true}]; a POST whose "id" value is already stored there answers
 * {"error": "duplicate ..."}; a PATCH updates the stored entity with that "id" value; a GET lists the collection. The
 * answer names the outcome first ({"success": ...}, the member the callers read first) and then the node.
 * (The CSRF token call, /dtef/session/token, is a TokenHandler.)
 */
public class DtefHandler implements HttpHandler {

    private static final AtomicLong NIDS = new AtomicLong(1000);

    private final Map<String, List<Map<String, Object>>> store = new ConcurrentHashMap<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        List<Map<String, Object>> nodes = store.computeIfAbsent(path, k -> new ArrayList<>());
        Object body = StandInServer.body(ex);
        if (ex.getRequestMethod().equals("GET")) {
            StandInServer.sendJson(ex, 200, nodes);
            return;
        }
        if (!(body instanceof Map)) {
            StandInServer.sendJson(ex, 400, Map.of("error", "no entity sent"));
            return;
        }
        Map<String, Object> entity = RestHandler.castMap(body);
        Map<String, Object> node = null;
        for (Map<String, Object> stored : nodes) {
            if (entity.get("id") != null && String.valueOf(entity.get("id")).equals(String.valueOf(stored.get("id")))) node = stored;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (ex.getRequestMethod().equals("POST") && node != null) {
            answer.put("error", "duplicate entry " + entity.get("id"));
        } else if (ex.getRequestMethod().equals("POST")) {
            node = new LinkedHashMap<>(entity);
            long nid = NIDS.incrementAndGet();
            node.put("nid", List.of(Map.of("value", nid)));
            node.put("status", List.of(Map.of("value", true)));
            nodes.add(node);
            answer.put("success", "created " + nid);
            answer.putAll(node);
        } else if (node != null) {
            node.putAll(entity);
            answer.put("success", "updated " + ((List<?>) node.get("nid")).get(0));
            answer.putAll(node);
        } else {
            answer.put("error", "nothing stored with id " + entity.get("id"));
        }
        StandInServer.sendJson(ex, 200, answer);
    }
}
