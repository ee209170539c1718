package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (port 8089): the Alfresco DMS (DMS_URL, /dms/url). Its repository API answers under three roots
 * (/alfresco/s/api, /alfresco/service/api, /share/proxy/alfresco/api), here one store (that of {@link RestHandler}):
 * what is posted is kept with a new id, a GET of a collection lists it as an array, a GET of an item answers it, PUT
 * updates and DELETE removes it. The calls the callers make besides: the ticket call (api/login answers
 * {"data": {"ticket": a fresh ticket}}), the Share sign-in (share/page/dologin, accepted), Share's create-site and
 * delete-site (the site is stored in or removed from api/sites under its shortName; a shortName already there answers
 * 400 "error.duplicateShortName", one not there a 404 with its "message"), a membership posted to
 * api/sites/{site}/memberships (kept under its person's userName, where the removal calls it; 404 for a site not
 * there), and api/people/{user}/sites (the sites with a membership of that user).
 */
public class AlfrescoHandler extends RestHandler {

    public AlfrescoHandler() {
        super(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "")
                .replaceFirst("/(alfresco/s|alfresco/service|share/proxy/alfresco)/api/", "/api/");
        String method = ex.getRequestMethod();
        Object body = StandInServer.body(ex);
        Map<String, Object> sent = body instanceof Map ? castMap(body) : null;
        String base = path.replaceFirst("/(api|share|alfresco)/.*$", "");
        String root = base + "/api";
        Map<String, Map<String, Object>> sites = store.computeIfAbsent(root + "/sites", k -> new java.util.concurrent.ConcurrentHashMap<>());
        if (path.endsWith("/api/login")) {
            StandInServer.sendJson(ex, 200, Map.of("data", Map.of("ticket", "TICKET_" + UUID.randomUUID())));
        } else if (path.endsWith("/share/page/dologin")) {
            StandInServer.send(ex, 200, "text/html", new byte[0]);
        } else if (path.endsWith("/modules/create-site") && sent != null) {
            if (sites.containsKey(String.valueOf(sent.get("shortName")))) {
                StandInServer.sendJson(ex, 400, Map.of("message", "error.duplicateShortName"));
            } else {
                StandInServer.sendJson(ex, 200, Map.of("success", true, "site", put(root + "/sites", String.valueOf(sent.get("shortName")), sent)));
            }
        } else if (path.endsWith("/modules/delete-site") && sent != null) {
            Object removed = sites.remove(String.valueOf(sent.get("shortName")));
            StandInServer.sendJson(ex, removed == null ? 404 : 200, removed == null
                    ? Map.of("message", "site " + sent.get("shortName") + " not found") : Map.of("success", true));
        } else if (path.matches(".*/api/sites/[^/]+/memberships") && method.equals("POST") && sent != null) {
            String site = path.split("/")[path.split("/").length - 2];
            Object person = sent.get("person");
            if (!sites.containsKey(site)) {
                StandInServer.sendJson(ex, 404, Map.of("message", "site " + site + " not found"));
            } else {
                StandInServer.sendJson(ex, 200, put(path, String.valueOf(person instanceof Map ? castMap(person).get("userName") : null), sent));
            }
        } else if (path.matches(".*/api/people/[^/]+/sites") && method.equals("GET")) {
            String user = path.split("/")[path.split("/").length - 2];
            List<Object> of = new ArrayList<>();
            sites.forEach((name, site) -> {
                for (Map<String, Object> member : store.getOrDefault(root + "/sites/" + name + "/memberships", Map.of()).values()) {
                    Object person = member.get("person");
                    if (person instanceof Map && user.equals(castMap(person).get("userName"))) of.add(site);
                }
            });
            StandInServer.sendJson(ex, 200, of);
        } else {
            int cut = path.lastIndexOf('/');
            Map<String, Map<String, Object>> parent = store.get(path.substring(0, cut));
            Map<String, Object> item = parent == null ? null : parent.get(path.substring(cut + 1));
            Object answer;
            if (method.equals("GET")) {
                answer = item != null ? item : store.containsKey(path) ? new ArrayList<>(store.get(path).values()) : null;
            } else if (method.equals("DELETE")) {
                answer = item == null ? null : parent.remove(path.substring(cut + 1));
            } else if (item != null) {
                if (sent != null) item.putAll(sent);
                answer = item;
            } else {
                answer = create(path, body);
            }
            if (answer == null) {
                StandInServer.sendJson(ex, 404, Map.of("message", "nothing stored at " + path));
            } else {
                StandInServer.sendJson(ex, 200, answer);
            }
        }
    }
}
