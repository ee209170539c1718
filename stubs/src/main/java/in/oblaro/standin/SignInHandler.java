package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (port 8089): a plain stand-in for the sign-in, one-time-password and payment services (Microsoft
 * sign-out, the AI chatbot login, SUNePay payment transactions, SMS one-time passwords, the
 * inventory system's user login, reCAPTCHA's token check). It accepts every call: the answer says "Success" (the
 * inventory login's "Login Success", reCAPTCHA's "success": true), carries a new session id (SUNePay's transaction
 * reference, with its pay page), and echoes what was sent.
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
        answer.put("success", true);
        String id = UUID.randomUUID().toString();
        answer.put("sessionId", id);
        answer.put("message", "Login Success");
        answer.put("transactionReference", id);
        answer.put("sunepayURL", "http://" + ex.getRequestHeaders().getFirst("Host") + "/sunshine/sunepay/" + id);
        StandInServer.sendJson(ex, 200, answer);
    }
}
