package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server (port 8089): Moodle's web services over its REST protocol, as MoodleUtil calls them (a
 * MoodleUrlConfiguration row's host URL; the function in the query's wsfunction, the parameters posted as a form,
 * users[0][username]=...). Written from the functions the program calls: core_*_create_* store each record with a
 * new id and answer the records; core_*_update_* change the stored records by id; core_course_duplicate_course
 * copies a stored course; enrol_manual_enrol_users / enrol_manual_unenrol_users add and remove enrolments;
 * core_user_get_users_by_field and the grade and course-content reads answer from the store. Answers for calls that
 * return nothing are Moodle's JSON "null".
 */
public class MoodleHandler implements HttpHandler {

    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final Pattern INDEXED = Pattern.compile("^(\\w+)\\[(\\d+)\\]\\[([^\\]]+)\\](.*)$");

    /** collection (users, categories, courses, enrolments, ...) -> id -> record */
    final Map<String, Map<String, Map<String, Object>>> store = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>(StandInServer.query(ex));
        Object body = StandInServer.body(ex);
        if (body instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) body).entrySet()) params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        // Neither wstoken nor moodlewsrestformat is read, so no token is checked and answers are
        // always JSON. Moodle's REST protocol answers XML unless the format asks for JSON.
        String function = params.getOrDefault("wsfunction", "");
        Map<String, List<Map<String, Object>>> lists = records(params);
        Object answer = null;
        if (function.matches("\\w+_create_\\w+")) {
            List<Object> created = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> list : lists.entrySet()) {
                for (Map<String, Object> record : list.getValue()) created.add(put(list.getKey(), record));
            }
            // Each answer is the whole stored record, where Moodle's create functions return only
            // a few fields, such as id and username for users.
            answer = created;
        } else if (function.matches("\\w+_update_\\w+")) {
            for (Map.Entry<String, List<Map<String, Object>>> list : lists.entrySet()) {
                for (Map<String, Object> record : list.getValue()) {
                    Map<String, Object> stored = get(list.getKey(), record.get("id"));
                    if (stored != null) stored.putAll(record);
                }
            }
        } else if (function.equals("core_course_duplicate_course")) {
            Map<String, Object> copy = new LinkedHashMap<>();
            Map<String, Object> template = get("courses", params.get("courseid"));
            if (template != null) copy.putAll(template);
            copy.remove("id");
            copy.putAll(scalars(params));
            copy.remove("courseid");
            Map<String, Object> course = put("courses", copy);
            answer = Map.of("id", course.get("id"), "shortname", String.valueOf(course.get("shortname")));
        } else if (function.equals("enrol_manual_enrol_users")) {
            for (Map<String, Object> enrolment : lists.getOrDefault("enrolments", List.of())) put("enrolments", enrolment);
        } else if (function.equals("enrol_manual_unenrol_users")) {
            for (Map<String, Object> enrolment : lists.getOrDefault("enrolments", List.of())) {
                store.getOrDefault("enrolments", Map.of()).values().removeIf(e -> String.valueOf(e.get("userid"))
                        .equals(String.valueOf(enrolment.get("userid"))) && String.valueOf(e.get("courseid"))
                        .equals(String.valueOf(enrolment.get("courseid"))));
            }
        } else if (function.equals("core_user_get_users_by_field")) {
            List<Object> found = new ArrayList<>();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (!p.getKey().startsWith("values[")) continue;
                for (Map<String, Object> user : store.getOrDefault("users", Map.of()).values()) {
                    if (p.getValue().equalsIgnoreCase(String.valueOf(user.get(params.get("field"))))) found.add(user);
                }
            }
            answer = found;
        } else if (function.equals("gradereport_user_get_grade_items")) {
            // This answer has no warnings list, which Moodle's own answer includes.
            answer = Map.of("usergrades", find("usergrades", scalars(params)));
        } else if (function.equals("core_course_get_contents")) {
            answer = find("contents", scalars(params));
        } else if (function.equals("mod_quiz_get_user_best_grade")) {
            List<Object> grades = find("grades", scalars(params));
            answer = grades.isEmpty() ? Map.of("hasgrade", false) : grades.get(0);
        } else {
            answer = Map.of("exception", "dml_missing_record_exception", "errorcode", "invalidrecord",
                    "message", "function not served here: " + function);
        }
        StandInServer.send(ex, 200, "application/json", (answer == null ? "null" : Json.write(answer))
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** users[0][username]=a&users[0][email]=b -> {users: [{username: a, email: b}]} (deeper brackets stay in the key) */
    private static Map<String, List<Map<String, Object>>> records(Map<String, String> params) {
        Map<String, TreeMap<Integer, Map<String, Object>>> byName = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            Matcher m = INDEXED.matcher(p.getKey());
            if (!m.matches()) continue;
            byName.computeIfAbsent(m.group(1), k -> new TreeMap<>())
                    .computeIfAbsent(Integer.valueOf(m.group(2)), k -> new LinkedHashMap<>())
                    .put(m.group(3) + m.group(4), p.getValue());
        }
        Map<String, List<Map<String, Object>>> out = new LinkedHashMap<>();
        byName.forEach((name, records) -> out.put(name, new ArrayList<>(records.values())));
        return out;
    }

    private static Map<String, Object> scalars(Map<String, String> params) {
        Map<String, Object> out = new LinkedHashMap<>();
        params.forEach((k, v) -> {
            if (!k.contains("[") && !k.startsWith("ws") && !k.startsWith("moodlews")) out.put(k, v);
        });
        return out;
    }

    private Map<String, Object> put(String collection, Map<String, Object> record) {
        // the id comes first, as Moodle's create answers give it
        Map<String, Object> copy = new LinkedHashMap<>();
        long id = IDS.incrementAndGet();
        copy.put("id", id);
        copy.putAll(record);
        store.computeIfAbsent(collection, k -> new ConcurrentHashMap<>()).put(String.valueOf(id), copy);
        return copy;
    }

    private Map<String, Object> get(String collection, Object id) {
        return store.getOrDefault(collection, Map.of()).get(String.valueOf(id));
    }

    private List<Object> find(String collection, Map<String, Object> filter) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : store.getOrDefault(collection, Map.of()).values()) {
            boolean match = true;
            for (Map.Entry<String, Object> f : filter.entrySet()) {
                if (r.containsKey(f.getKey()) && !String.valueOf(r.get(f.getKey())).equals(String.valueOf(f.getValue()))) match = false;
            }
            if (match) out.add(r);
        }
        return out;
    }
}
