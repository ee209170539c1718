package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server (port 8089): the REST/JSON APIs of the outside services (Canvas, Blackboard, D2L, Moodle,
 * Microsoft Graph and Teams, Google Calendar, Zoho, NetSuite, Xero, Blackbaud, PandaDoc, ...). What is posted is
 * stored under its path with a new id and answered back; a GET of a stored id answers it, a GET of a path lists what
 * was stored there (filtered by the query parameters that name its fields); PUT/PATCH/POST on an id update it, DELETE
 * removes it. Bodies that wrap their records in one named array ({"Invoices":[...]}, Xero's form) are stored record
 * by record and answered in the same wrapper; such records get "&lt;Name&gt;ID" (InvoiceID) as a UUID, and one naming a
 * stored record updates it (a single record posted to such a collection is answered in its wrapper too). A service
 * whose listings come inside an object (Graph's {"value":[...]}) names that member; those services (Graph, Teams,
 * Google Calendar, ...) answer a DELETE with 204 No Content, as their callers check. A new record's URL is sent back in
 * the Location header (Power BI's refresh call reads it).
 */
public class RestHandler implements HttpHandler {

    private static final AtomicLong IDS = new AtomicLong(1000);

    /** collection path -> id -> record */
    final Map<String, Map<String, Map<String, Object>>> store = new ConcurrentHashMap<>();

    private final String listKey;

    /** The member a new record's id is given under ("id"; SUNStudent's persons: "suNumber"). */
    private final String idName;

    public RestHandler(String listKey) {
        this(listKey, "id");
    }

    public RestHandler(String listKey, String idName) {
        this.listKey = listKey;
        this.idName = idName;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String method = ex.getRequestMethod();
        Object body = StandInServer.body(ex);
        int cut = path.lastIndexOf('/');
        Map<String, Map<String, Object>> parent = store.get(path.substring(0, cut));
        Map<String, Object> item = parent == null ? null : parent.get(path.substring(cut + 1));
        Object answer;
        if (method.equals("GET")) {
            answer = item != null ? wrap(path.substring(0, cut), item) : list(path, StandInServer.query(ex));
        } else if (method.equals("DELETE")) {
            answer = item == null ? null : parent.remove(path.substring(cut + 1));
            if (answer != null && listKey != null) {
                StandInServer.send(ex, 204, null, new byte[0]);
                return;
            }
        } else if (item != null) {
            answer = update(item, body);
        } else if (!method.equals("POST") && body instanceof Map && cut > 0 && store.containsKey(path.substring(0, cut))) {
            answer = put(path.substring(0, cut), path.substring(cut + 1), castMap(body));
        } else {
            answer = create(path, body);
            if (answer instanceof Map && castMap(answer).get("id") != null) {
                ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + path + "/" + castMap(answer).get("id"));
            }
        }
        if (answer == null) {
            StandInServer.sendJson(ex, 404, Map.of("error", Map.of("code", "NotFound", "message", "nothing stored at " + path)));
        } else {
            StandInServer.sendJson(ex, 200, answer);
        }
    }

    Object create(String path, Object body) {
        if (body instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) body) out.add(o instanceof Map ? put(path, null, castMap(o)) : o);
            return out;
        }
        if (!(body instanceof Map)) {
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("body", body);
            return put(path, null, text);
        }
        Map<String, Object> map = castMap(body);
        String wrapper = wrapperKey(map), name = path.substring(path.lastIndexOf('/') + 1);
        if (wrapper == null && isWrapperName(name)) return Map.of(name, List.of(put(path, null, map, idName(name)))); // one record (Xero's BankTransactions)
        if (wrapper == null) return put(path, null, map);
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) map.get(wrapper)) out.add(put(path, null, castMap(o), idName(wrapper)));
        return Map.of(wrapper, out);
    }

    Map<String, Object> put(String path, String id, Map<String, Object> record) {
        return put(path, id, record, idName);
    }

    Map<String, Object> put(String path, String id, Map<String, Object> record, String idName) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        Object given = copy.get(idName);
        if (id == null && (given == null || "".equals(given))) {
            given = idName.equals(this.idName) ? (Object) IDS.incrementAndGet() : UUID.randomUUID().toString();
            copy.put(idName, given);
        }
        Map<String, Object> stored = id == null ? store.getOrDefault(path, Map.of()).get(String.valueOf(given)) : null;
        if (stored != null) { // a posted record naming a stored one updates it (Xero)
            stored.putAll(copy);
            return stored;
        }
        store.computeIfAbsent(path, k -> new ConcurrentHashMap<>()).put(id != null ? id : String.valueOf(given), copy);
        return copy;
    }

    private Object update(Map<String, Object> item, Object body) {
        if (body instanceof Map) {
            Map<String, Object> map = castMap(body);
            String wrapper = wrapperKey(map);
            if (wrapper != null && !((List<?>) map.get(wrapper)).isEmpty()) {
                item.putAll(castMap(((List<?>) map.get(wrapper)).get(0)));
                return Map.of(wrapper, List.of(item));
            }
            item.putAll(map);
        }
        return item;
    }

    Object list(String path, Map<String, String> query) {
        List<Object> out = new ArrayList<>();
        Map<String, Map<String, Object>> records = store.getOrDefault(path, Map.of());
        for (Map<String, Object> r : records.values()) {
            boolean match = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (r.containsKey(q.getKey()) && !String.valueOf(r.get(q.getKey())).equalsIgnoreCase(q.getValue())) match = false;
            }
            if (match) out.add(r);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return isWrapperName(name) ? Map.of(name, out) : listKey != null ? Map.of(listKey, out) : out;
    }

    private Object wrap(String collection, Map<String, Object> item) {
        String name = collection.substring(collection.lastIndexOf('/') + 1);
        return isWrapperName(name) ? Map.of(name, List.of(item)) : item;
    }

    /** The one key of a body whose value is a list of records, when the body is only that (Xero's form). */
    private static String wrapperKey(Map<String, Object> map) {
        if (map.size() != 1) return null;
        Map.Entry<String, Object> e = map.entrySet().iterator().next();
        return isWrapperName(e.getKey()) && e.getValue() instanceof List
                && ((List<?>) e.getValue()).stream().allMatch(o -> o instanceof Map) ? e.getKey() : null;
    }

    private static boolean isWrapperName(String name) {
        return name.length() > 1 && Character.isUpperCase(name.charAt(0)) && name.endsWith("s");
    }

    private static String idName(String wrapper) {
        return wrapper.substring(0, wrapper.length() - 1) + "ID";
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }
}
