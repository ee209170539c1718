package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server (port 8089): LimeSurvey's RemoteControl 2 JSON-RPC API (the methods LimeSurveyJsonUtil builds).
 * Session keys are issued by get_session_key; surveys made by copy_survey (a copy of the stored one, or a new one
 * under the given name), activated by activate_survey, take participants from add_participants, are "mailed" by
 * mail_registered_participants, and get_summary, list_surveys, list_questions, get_survey_properties and the exports
 * answer from what was stored.
 */
public class LimeSurveyHandler implements HttpHandler {

    private final AtomicLong ids = new AtomicLong(100000);
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Object>> surveys = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> participants = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> call = RestHandler.castMap(StandInServer.body(ex));
        Object params = call.get("params");
        String method = String.valueOf(call.get("method"));
        Object result;
        if (method.equals("get_session_key")) {
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.add(key);
            result = key;
        } else if (!sessions.contains(String.valueOf(param(params, 0, "sSessionKey")))) {
            result = Map.of("status", "Invalid session key");
        } else {
            result = answer(method, params);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", call.get("id"));
        answer.put("result", result);
        answer.put("error", null);
        StandInServer.sendJson(ex, 200, answer);
    }

    private Object answer(String method, Object params) {
        String sid = String.valueOf(param(params, 1, method.equals("copy_survey") ? "iSurveyID_org" : "iSurveyID"));
        Map<String, Object> survey = surveys.get(sid);
        List<Map<String, Object>> people = participants.computeIfAbsent(sid, k -> new CopyOnWriteArrayList<>());
        switch (method) {
            case "release_session_key":
                sessions.remove(String.valueOf(param(params, 0, "sSessionKey")));
                return "OK";
            case "list_surveys":
                List<Object> list = new ArrayList<>();
                // An empty store gives an empty list here, where LimeSurvey answers the status No
                // surveys found.
                for (Map<String, Object> s : surveys.values()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String k : new String[] {"sid", "surveyls_title", "startdate", "expires", "active"}) row.put(k, s.get(k));
                    list.add(row);
                }
                return list;
            case "copy_survey":
                String newId = String.valueOf(ids.incrementAndGet());
                Map<String, Object> copy = new LinkedHashMap<>(survey == null ? Map.of() : survey);
                copy.put("sid", newId);
                copy.put("surveyls_title", param(params, 2, "sNewname"));
                copy.put("active", "N");
                surveys.put(newId, copy);
                return Map.of("status", "OK", "newsid", Long.valueOf(newId));
            case "list_questions":
                return survey == null ? Map.of("status", "Error: Invalid survey ID")
                        : survey.getOrDefault("questions", new ArrayList<>());
            case "export_responses":
                // The document type asked for is ignored, and the answer is always base64 of a
                // JSON object. LimeSurvey exports in the format asked for, such as CSV.
                return base64(Map.of("responses", survey == null ? List.of() : survey.getOrDefault("responses", List.of())));
            default:
                break;
        }
        if (survey == null) return Map.of("status", "Error: Invalid survey ID");
        switch (method) {
            case "activate_survey":
                Object settings = param(params, 2, "userActivationSettings");
                if (settings instanceof Map) survey.putAll(RestHandler.castMap(settings));
                survey.put("active", "Y");
                return Map.of("status", "OK");
            case "activate_tokens":
                survey.put("tokens", "Y");
                return Map.of("status", "OK");
            case "add_participants":
                List<Object> added = new ArrayList<>();
                for (Object p : (List<?>) param(params, 2, "aParticipantData")) {
                    Map<String, Object> person = new LinkedHashMap<>(RestHandler.castMap(p));
                    person.put("tid", ids.incrementAndGet());
                    // A token is set whenever one is missing, and the bCreateToken parameter is
                    // never read, whereas LimeSurvey follows it.
                    person.putIfAbsent("token", UUID.randomUUID().toString().substring(0, 15));
                    person.put("sent", "N");
                    person.put("completed", "N");
                    people.add(person);
                    added.add(person);
                }
                return added;
            case "mail_registered_participants":
                people.forEach(p -> p.put("sent", "Y"));
                return Map.of("status", "0 left to send");
            case "get_summary":
                Map<String, Object> summary = new LinkedHashMap<>();
                summary.put("token_count", people.size());
                summary.put("token_sent", people.stream().filter(p -> "Y".equals(p.get("sent"))).count());
                summary.put("token_completed", people.stream().filter(p -> !"N".equals(p.get("completed"))).count());
                // token_invalid, token_opted_out and incomplete_responses are fixed at 0, and the
                // response counts copy token_completed, whereas LimeSurvey counts each of them
                // from its tables.
                summary.put("token_invalid", 0);
                summary.put("token_opted_out", 0);
                summary.put("completed_responses", summary.get("token_completed"));
                summary.put("incomplete_responses", 0);
                summary.put("full_responses", summary.get("token_completed"));
                Object stat = param(params, 2, "sStatName");
                return stat == null || "all".equals(stat) ? summary : summary.get(stat);
            case "get_survey_properties":
                return survey;
            case "export_statistics":
                // Statistics come back as base64 of a small JSON object, not the PDF, XLS or HTML
                // document LimeSurvey builds.
                return base64(Map.of("sid", sid, "participants", people.size()));
            default:
                return Map.of("status", "Error: the stand-in does not serve " + method);
        }
    }

    private static Object param(Object params, int index, String name) {
        if (params instanceof List) return index < ((List<?>) params).size() ? ((List<?>) params).get(index) : null;
        return params instanceof Map ? ((Map<?, ?>) params).get(name) : null;
    }

    private static String base64(Object document) {
        return Base64.getEncoder().encodeToString(Json.write(document).getBytes(StandardCharsets.UTF_8));
    }
}
