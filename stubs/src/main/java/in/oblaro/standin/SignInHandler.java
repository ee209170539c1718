package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (port 8089): a plain stand-in for the sign-in, one-time-password and payment services (ADFS password
 * change, Microsoft sign-out, the AI chatbot login, SUNePay/SUNStudent payment links, SMS one-time passwords). It
 * accepts every call: the answer says "Success", carries a new session id, and echoes what was sent.
 */
public class SignInHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object body = StandInServer.body(ex);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (body instanceof Map) answer.putAll(RestHandler.castMap(body));
        answer.putAll(StandInServer.query(ex));
        answer.put("result", "Success");
        answer.put("status", "success");
        answer.put("sessionId", UUID.randomUUID().toString());
        StandInServer.sendJson(ex, 200, answer);
    }
}
