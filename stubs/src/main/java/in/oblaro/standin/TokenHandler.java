package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (port 8089): the OAuth2 / API token endpoints of the outside services (Xero, Zoho, D2L, Blackbaud,
 * Microsoft Graph and Teams, Google Calendar, Google Sheets (a service account's JWT grant), DTEF, D365, Sage X3, SLMS,
 * the inventory system). Every call gets a fresh access token and refresh token, under the names the callers read
 * (DTEF's CSRF token call: the token as plain text); a JWT bearer grant (a service account's) gets no refresh token, as
 * Google's token endpoint answers it (its client refuses one).
 */
public class TokenHandler implements HttpHandler {

    private static final String JWT_BEARER = "urn:ietf:params:oauth:grant-type:jwt-bearer";

    private final boolean plain;

    public TokenHandler(boolean plain) {
        this.plain = plain;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object body = StandInServer.body(ex);
        String token = UUID.randomUUID().toString();
        if (plain) {
            StandInServer.send(ex, 200, "text/plain", token.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        if (!(body instanceof Map && JWT_BEARER.equals(((Map<?, ?>) body).get("grant_type")))) {
            answer.put("refresh_token", UUID.randomUUID().toString());
        }
        answer.put("token_type", "Bearer");
        answer.put("expires_in", 3600);
        answer.put("token", token);
        answer.put("accessToken", token);
        StandInServer.sendJson(ex, 200, answer);
    }
}
