package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server (port 8089): the mobile app API (mobile.base.url). Every call is a POST of an action: "eventAdd",
 * "userAdd", "groupAdd", ... store the record under the action with a new id, "eventAdd/&lt;id&gt;" updates the record
 * stored under that id, any other action ("deleteGroup", "groupAttendance", ...) is stored as sent. The answer is
 * {"status": true, "id": ..., "&lt;kind&gt;_id": ...}, the kind being the action without "Add" (event_id, user_id,
 * group_id, ...), as MobileResponseModel reads it; GET answers what is stored (as RestHandler).
 */
public class MobileHandler extends RestHandler {

    public MobileHandler() {
        super(null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            super.handle(ex);
            return;
        }
        Object body = StandInServer.body(ex);
        Map<String, Object> sent = body instanceof Map ? castMap(body) : new LinkedHashMap<>();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        int cut = path.lastIndexOf('/');
        Map<String, Map<String, Object>> parent = store.get(path.substring(0, cut));
        Map<String, Object> record = parent == null ? null : parent.get(path.substring(cut + 1));
        String action = record == null ? path : path.substring(0, cut);
        if (record == null) {
            record = put(path, null, sent);
        } else {
            record.putAll(sent);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", true);
        answer.put("id", String.valueOf(record.get("id")));
        answer.put(action.substring(action.lastIndexOf('/') + 1).replaceFirst("Add$", "") + "_id", String.valueOf(record.get("id")));
        StandInServer.sendJson(ex, 200, answer);
    }
}
