package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server (HTTPS, port 8443): ADFS's password change as ADFSCommunicator calls it: PUT
 * &lt;ADFS_URL&gt;&lt;user code&gt;/password with {"password": ...} and basic authentication. The new password is kept
 * for the user (with the account that set it) and the call answers "Success", the result the caller
 * checks; a GET of that path answers what is kept, or ADFS's "User does not exist." for a user never set.
 */
public class AdfsHandler implements HttpHandler {

    /** path (&lt;ADFS_URL&gt;&lt;user code&gt;/password) -> what was set there */
    private final Map<String, Map<String, Object>> passwords = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object body = StandInServer.body(ex);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!ex.getRequestMethod().equals("GET") && body instanceof Map) {
            Map<String, Object> set = new LinkedHashMap<>(RestHandler.castMap(body));
            String basic = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            if (basic.startsWith("Basic ")) {
                String account = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
                set.put("setBy", account.contains(":") ? account.substring(0, account.indexOf(':')) : account);
            }
            passwords.put(path, set);
            answer.put("result", "Success");
            answer.put("message", "Password updated.");
        } else if (passwords.containsKey(path)) {
            answer.putAll(passwords.get(path));
            answer.put("result", "Success");
        } else {
            answer.put("result", "Error");
            answer.put("message", "User does not exist.");
        }
        StandInServer.sendJson(ex, 200, answer);
    }
}
