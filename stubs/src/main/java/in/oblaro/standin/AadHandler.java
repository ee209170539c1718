package in.oblaro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server (HTTPS, port 8443): Azure AD's login endpoints (tenant "common") as ADAL4J calls them for Power
 * BI's token (PowerBIAccessToken: a user name and password grant). The user realm answers the account as "Managed" (a
 * cloud account: the password goes to the token endpoint, no federation), the instance discovery names the tenant's
 * discovery document (ADAL4J asks it for an authority not among Microsoft's hosts), and each token call gets a fresh
 * access token; the grant it was given for (the form ADAL4J posts) is kept under that token, and a GET of
 * .../oauth2/token/&lt;token&gt; answers it.
 */
public class AadHandler implements HttpHandler {

    /** the grants, by the token each was answered with */
    private final RestHandler grants = new RestHandler(null);

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (path.contains("/userrealm/")) {
            String user = path.substring(path.lastIndexOf('/') + 1);
            answer.put("ver", 1.0);
            answer.put("account_type", "Managed");
            answer.put("domain_name", user.substring(user.indexOf('@') + 1));
            answer.put("cloud_instance_name", host);
            answer.put("cloud_audience_urn", "urn:federation:MicrosoftOnline");
        } else if (path.endsWith("/discovery/instance")) {
            answer.put("tenant_discovery_endpoint", "https://" + host + "/common/.well-known/openid-configuration");
        } else if (path.endsWith("/oauth2/token") && ex.getRequestMethod().equals("POST")) {
            Object body = StandInServer.body(ex);
            String token = UUID.randomUUID().toString();
            Map<String, Object> grant = body instanceof Map ? RestHandler.castMap(body) : new LinkedHashMap<>();
            grants.put(path, token, grant);
            answer.put("token_type", "Bearer");
            answer.put("access_token", token);
            answer.put("refresh_token", UUID.randomUUID().toString());
            answer.put("expires_in", 3600);
            if (grant.get("resource") != null) answer.put("resource", grant.get("resource"));
        } else {
            grants.handle(ex);
            return;
        }
        StandInServer.sendJson(ex, 200, answer);
    }
}
