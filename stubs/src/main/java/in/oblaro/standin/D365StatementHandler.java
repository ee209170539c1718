package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server (port 8089): the D365 student statement API. A statement request ({"_requestContract":
 * {"studentNumber", "fromDate", "toDate", ...}}) is stored under a new "$id" and answered with that id, the
 * student number and the statement as base64 text (here: the stored request, there being no ledger); GET of
 * the id answers the stored request (the rest as RestHandler).
 */
public class D365StatementHandler extends RestHandler {

    public D365StatementHandler() {
        super(null, "$id");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            super.handle(ex);
            return;
        }
        Object body = StandInServer.body(ex);
        Map<String, Object> stored = put(ex.getRequestURI().getPath().replaceAll("/+$", ""), null,
                body instanceof Map ? castMap(body) : new LinkedHashMap<>());
        Object contract = stored.get("_requestContract");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("$id", stored.get("$id"));
        answer.put("studentNumber", contract instanceof Map ? castMap(contract).get("studentNumber") : null);
        answer.put("base64Report", Base64.getEncoder().encodeToString(Json.write(stored).getBytes(StandardCharsets.UTF_8)));
        StandInServer.sendJson(ex, 200, answer);
    }
}
