/*
 * Calls Microsoft Graph with an app-only bearer token, which it gets by posting client credentials
 * as a form to the configured token endpoint. The token lives in one instance field shared by both
 * public calls: each call fetches it when it is absent and fetches it again whenever Graph answers
 * 401. Both calls allow three attempts, and a 401, an I/O failure or a failed token fetch each use
 * one up. When all three are used, the audit-log query throws, while the session revocation
 * returns false.
 */
package in.oblaro.academia.server.microsoft.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.microsoft.config.MicrosoftIntegrationProperties;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("microsoftrestclient")
public class MicrosoftRestClient {

    private static final Logger MS_LOGGER = LogManager.getLogger("MicrosoftIntegrationLogger");

    @Autowired
    private MicrosoftIntegrationProperties microsoftProps;

    /**
     * One client with 30-second connect and read timeouts; a hung Graph call fails as an
     * IOException, which the retry loops count as an attempt.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Null until the first successful fetch; fetchAccessToken both assigns it and returns it, so
     * the callers' own assignments store the same value again.
     */
    private String cachedToken;

    /**
     * Posts the credentials form, parses the JSON reply and returns its access_token field; it
     * throws IOException for a status outside 2xx or for a reply without a token.
     */
    private String fetchAccessToken() throws IOException {

        MS_LOGGER.info("Fetching new Microsoft Graph access token");

        RequestBody formBody = new FormBody.Builder()
                .add("client_id", microsoftProps.getClientId())
                .add("scope", microsoftProps.getScope())
                .add("client_secret", microsoftProps.getClientSecret())
                .add("grant_type", microsoftProps.getGrant_type())
                .build();

        Request request = new Request.Builder()
                .url(microsoftProps.getGraphTokenUrl())
                .post(formBody)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();

        try (Response response = client.newCall(request).execute()) {

            String body = response.body().string();
            MS_LOGGER.debug("Token response: HTTP {}", response.code());

            if (!response.isSuccessful()) {
                throw new IOException("Failed to fetch token. HTTP " + response.code() + " " + response.message());
            }

            ObjectMapper mapper = new ObjectMapper();

            JsonNode root = mapper.readTree(body);

            // path() gives a missing node when the field is absent, and asText() of that node is
            // an empty string, so the isEmpty check below is what rejects a reply that has no
            // token.
            String token = root.path("access_token").asText();

            if (token == null || token.isEmpty()) {
                throw new IOException("Access token not found in response");
            }

            cachedToken = token;
            return token;
        }
    }

    /**
     * Returns the raw JSON body of "Disable account" audit entries from the given timestamp
     * onward, leaving parsing to the caller; the timestamp goes into the filter unquoted, in the
     * job's yyyy-MM-dd'T'HH:mm:ss'Z' form.
     */
    public String getInactiveUsersByAuditLog(String timestamp) {
        int attempts = 0;

        // Spaces are already encoded as %20, so the clause is appended to the URL without further
        // encoding.
        String filterClause = "activityDisplayName%20eq%20'Disable%20account'%20and%20activityDateTime%20ge%20" + timestamp;

        while (attempts < 3) {
            attempts++;

            try {
                if (cachedToken == null) {
                    cachedToken = fetchAccessToken();
                }

                String url = microsoftProps.getGraphAuditLogsUrl() + "?$filter=" + filterClause;
                MS_LOGGER.info("Calling audit logs API: {}", url);

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .addHeader("Authorization", "Bearer " + cachedToken)
                        .addHeader("Accept", "application/json")
                        .build();

                try (Response response = client.newCall(request).execute()) {

                    // A 401 fetches a new token and retries; if that fetch throws, cachedToken
                    // keeps the old token and the catch logs the failure, so the next attempt
                    // sends the old token again.
                    if (response.code() == 401) {
                        MS_LOGGER.warn("Token invalid/expired. Attempt {} of 3", attempts);
                        cachedToken = fetchAccessToken();
                        continue;
                    }

                    // Any status other than 401, error codes included, ends the loop here and its
                    // body is returned as is; a missing body gives an empty string.
                    String body = response.body() != null ? response.body().string() : "";

                    MS_LOGGER.info("Audit Logs Response: HTTP {} length={}", response.code(), body.length());

                    return body;
                }

            } catch (IOException ex) {
                MS_LOGGER.error("Exception in getInactiveUsersByAuditLog attempt {}: {}", attempts, ex.getMessage(), ex);
            }
        }

        // Reached only after three passes that each ended in a 401 or an IOException.
        throw new IllegalStateException("Failed to fetch inactive users after 3 attempts");
    }

    /**
     * Posts an empty JSON body to the users URL plus "/", the id and the revoke suffix, and
     * reports true only for HTTP 200.
     */
    public boolean revokeMicrosoftUserSessions(String userIdOrUpn) {

        boolean resp = false;
        int attempts = 0;

        while (attempts < 3) {

            attempts++;

            try {

                // Unlike the audit-log call, this also treats an empty token as missing.
                if (cachedToken == null || cachedToken.isEmpty()) {
                    cachedToken = fetchAccessToken();
                }

                String url = microsoftProps.getGraphUsersUrl() +
                        "/" + userIdOrUpn + microsoftProps.getGraphRevokeSessionsUrl();

                MS_LOGGER.info("Attempt {}: Revoking sign-in sessions for {}", attempts, userIdOrUpn);

                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(MediaType.parse("application/json"), ""))
                        .addHeader("Authorization", "Bearer " + cachedToken)
                        .addHeader("Content-Type", "application/json")
                        .build();

                try (Response response = client.newCall(request).execute()) {

                    if (response.code() == 401) {
                        MS_LOGGER.warn("Unauthorized (token invalid/expired) on attempt {}. Refreshing token...", attempts);
                        cachedToken = fetchAccessToken();
                        continue;
                    }

                    // Only 200 counts as success; any other status is logged with its body and
                    // retried, because the loop is not left, until the three attempts run out.
                    if (response.code() == 200) {
                        resp = true;
                        MS_LOGGER.info("Successfully revoked sessions for {} on attempt {}", userIdOrUpn, attempts);
                        break;
                    } else {
                        String body = response.body() != null ? response.body().string() : "";
                        MS_LOGGER.error("Failed to revoke sessions. Status={} Body={} Attempt={}",
                                response.code(), body, attempts);
                    }
                }

            } catch (Exception ex) {
                // Catches every Exception, not only IOException, so no failure escapes; for
                // example, three 500 replies in a row leave resp false and the method returns
                // false.
                MS_LOGGER.error("Exception in revokeUserSessions attempt {} for {}: {}",
                        attempts, userIdOrUpn, ex.getMessage(), ex);
            }
        }

        if (!resp) {
            MS_LOGGER.error("Failed to revoke sessions for {} after 3 attempts", userIdOrUpn);
        }

        return resp;
    }
}
