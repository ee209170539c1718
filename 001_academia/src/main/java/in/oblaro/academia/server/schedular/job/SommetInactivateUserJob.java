/*
 * Runs a scheduled job that computes a cutoff time and hands it to a service for inactive users.
 * It also holds helpers that page through disabled Graph API accounts and revoke sign-in sessions
 * for each user in a fixed thread pool with retries. executeInternal looks up the job name and
 * records the start. It reads a stored time for that job, subtracts six hours, formats the result
 * as a UTC timestamp and passes it on, then records completion or the exception. The per-user
 * helpers share two static structures: a success counter and a map of outcome messages keyed by
 * user principal name. storeAllMessages folds that map into one status per user and writes it
 * through userSocialDetailService.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.microsoft.service.MicrosoftInactiveUserService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz will not start a second execution of this job detail while one is still running, so two
 * runs of executeInternal never overlap for the same job.
 */
@DisallowConcurrentExecution
@Component
public class SommetInactivateUserJob extends AbstractAcademiaJob{

    /**
     * JOB_LOGGER carries the per-user session messages, while MS_LOGGER only records when
     * executeInternal starts and ends.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("SSOInActiveLogger");
    private static final Logger MS_LOGGER = LogManager.getLogger("MicrosoftIntegrationLogger");

    /**
     * The quoted Z is a literal and the zone is fixed to UTC, so any Instant prints as UTC to
     * whole seconds with milliseconds dropped; for example, 3,600,500 ms after the epoch prints
     * with time 01:00:00.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withZone(java.time.ZoneOffset.UTC);

    private String clientId;

    /**
     * tenantId and postLogoutUri are read inside each per-user task; if either is null or empty,
     * invalidateUserSessions skips its logout step.
     */
    private String tenantId;

    private String clientSecret;

    private String postLogoutUri;

    private static QrtzJobDetailsService qrtzJobDetailsService;

    private static UserSocialDetailService userSocialDetailService;



    /**
     * Caps how many users are processed at the same time by one processAllUsers call.
     */
    private static final int THREAD_POOL_SIZE = 20;

    /**
     * Number of attempts per user. The backoff after attempts 1, 2 and 3 is 2 s, 4 s and 8 s, so a
     * user failing every time waits 14 s in total.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Increased only after a revoke call succeeds. Because it is static, the total keeps growing
     * across every run inside the same JVM.
     */
    private static final AtomicInteger invalidatedCount = new AtomicInteger(0);

    /**
     * Maps each principal name to its ordered list of step outcomes. invalidateUserSessions and
     * the retry tasks append to it, and storeAllMessages reads it. It is static, so its entries
     * outlive a single run.
     */
    private static final ConcurrentHashMap<String, List<UserSocialUpdate>> userMessages = new ConcurrentHashMap<>();

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        // The same start time is passed to the start, completion and exception log calls.
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        // This line and the next run outside the try, so a missing bean or job name propagates out
        // of executeInternal instead of reaching logJobException. The local variable shadows the
        // static field of the same name.
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // The job name is looked up by the fully qualified class name, and it is also used as the
        // job code when reading KeyValueDetails below.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            MS_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
            // The returned log record is reused by the completion and exception logging calls, so
            // those calls receive this same object.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            MicrosoftInactiveUserService microsoftInactiveUserService = (MicrosoftInactiveUserService) ServerApplicationContextUtil.getBeanById("microsoftInactiveUserService");
            KeyValueDetailsService keyValueDetailsService = (KeyValueDetailsService) ServerApplicationContextUtil.getBeanById("keyValueDetailsService");
            // If no entry exists for this job code, or it has no time value, jobTime stays at the
            // current time.
            KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
            Long jobTime = System.currentTimeMillis();
            if (keyValueDetails != null && keyValueDetails.getTimeValue()  != null) {
                // Example: a stored value of 100,000,000 ms minus 21,600,000 gives 78,400,000 ms,
                // which is 21 h 46 min 40 s after the epoch and is formatted with FORMATTER to
                // whole seconds.
                jobTime = keyValueDetails.getTimeValue();
            }
            // Shift back 6 hours (6 * 60 * 60 * 1000 ms)
            Instant instant = Instant.ofEpochMilli(jobTime - (6L * 60 * 60 * 1000));
            // Format as UTC ISO timestamp
            microsoftInactiveUserService.processMicrosoftInactiveUsers(FORMATTER.format(instant));
            // Reached only when the service call returned without throwing.
            logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs,false);
            MS_LOGGER.info("JOB:-" + jobName + " Ended On:- " + new Date());
        } catch (Exception exception) {
            // The exception is logged but not rethrown, so Quartz treats the execution as finished
            // normally.
            logJobException(startDate,jobName,exception,academiaJobDetailLogs);
        }

    }

    /**
     * Submits one retrying task per user, then blocks until every task finishes or 60 minutes
     * pass. Users that never succeed get an extra failure entry in userMessages.
     */
    private void processAllUsers(List<InactiveUser> users, String token) throws InterruptedException {
        // A new pool is created for each call and shut down before returning, so no threads
        // outlive the call.
        ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

        for (InactiveUser user : users) {
            // Each task captures the same token. Tasks run in any order, up to THREAD_POOL_SIZE at
            // a time.
            executor.submit(() -> {
                int attempt = 0;
                boolean success = false;

                while (!success && attempt < MAX_RETRIES) {
                    try {
                        // invalidateUserSessions records its own step messages before throwing. A
                        // user who fails twice and then succeeds therefore keeps the failure
                        // entries from the first two attempts.
                        invalidateUserSessions(token, user.userPrincipalName,tenantId,postLogoutUri);

                        JOB_LOGGER.info("\u2705 Invalidated sessions for user: " + user.userPrincipalName);
                        success = true;
                    } catch (Exception ex) {
                        attempt++;
                        JOB_LOGGER.error("\u274c Attempt " + attempt + " failed for user: " + user.userPrincipalName + ": " + ex.getMessage());

                        try {
                            // The backoff is 2 to the power of the attempt number, in seconds. It
                            // also runs after the last failed attempt, before the loop condition
                            // ends the retries.
                            Thread.sleep((long) Math.pow(2, attempt) * 1000); // exponential backoff
                        } catch (InterruptedException ie) {
                            // Restores the interrupt flag so the pool sees it. Returning here
                            // skips the all-retries-failed entry below.
                            Thread.currentThread().interrupt();
                            // Stop this user's task if interrupted
                            return;
                        }
                    }
                }

                // Reached after MAX_RETRIES failed attempts; this adds a final failure entry on
                // top of those already recorded.
                if (!success) {
                    userMessages.computeIfAbsent(user.userPrincipalName, k -> new ArrayList<>())
                            .add(new UserSocialUpdate(user.userPrincipalName, false, "\u274c All retries failed for user: " + user.userPrincipalName));
                }
            });
        }

        // Stops new submissions while letting queued and running tasks complete.
        executor.shutdown();
        // After the timeout, shutdownNow interrupts running tasks; a task sleeping in backoff then
        // exits through the interrupt branch.
        if (!executor.awaitTermination(60, TimeUnit.MINUTES)) {
            JOB_LOGGER.warn("\u26a0 Timeout reached. Forcing shutdown.");
            executor.shutdownNow();
        }

        // The logged total is the static cumulative count, not only the users handled in this
        // call.
        JOB_LOGGER.info("\u2705 Completed processing all inactive users. Total invalidated = " + invalidatedCount.get());
    }

    /**
     * Collapses each user's message list into one update. Any false entry makes the user a failure
     * whose message joins only the failure texts; otherwise the user gets success with an empty
     * message.
     */
    private void storeAllMessages() {
        List<UserSocialUpdate> updates = new ArrayList<>();

        userMessages.forEach((upn, messages) -> {
            // Example: entries [true "Retrieved", false "A", false "B"] give one update with
            // status false and message "A; B".
            boolean hasError = messages.stream().anyMatch(update -> !update.status);
            if (hasError) {
                String combinedErrorMessage = messages.stream()
                        .filter(update -> !update.status)
                        .map(update -> update.message)
                        .collect(Collectors.joining("; "));
                updates.add(new UserSocialUpdate(upn, false, combinedErrorMessage));
            } else {
                updates.add(new UserSocialUpdate(upn, true, ""));
            }
        });
        // One try wraps the whole loop, so the first database exception skips every remaining
        // user's update.
        try {
            for (UserSocialUpdate update : updates) {
                userSocialDetailService.updateUserSocialInactivation(
                        update.userIdOrUPN,
                        update.status,
                        update.message
                );
            }
            JOB_LOGGER.info("\u2705 Stored " + updates.size() + " user update messages in the database");
        } catch (Exception e) {
            JOB_LOGGER.error("\u274c Failed to store user update messages in the database: " + e.getMessage(), e);
        }
    }

    // -------------------- Helper Methods --------------------

    private static String getAccessToken(String tenantId, String clientId, String clientSecret) throws Exception {
        // Builds a client-credentials grant as a form body. The id and secret are URL-encoded; the
        // scope is appended as written.
        String tokenEndpoint = "https://login.microsoftonline.com/" + tenantId + "/oauth2/v2.0/token";
        String body = "client_id=" + URLEncoder.encode(clientId, StandardCharsets.UTF_8.name()) +
                "&scope=https://graph.microsoft.com/.default" +
                "&client_secret=" + URLEncoder.encode(clientSecret, StandardCharsets.UTF_8.name()) +
                "&grant_type=client_credentials";

        URL url = new URL(tokenEndpoint);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            // The body must be written before getResponseCode, which sends the request and reads
            // the status.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }

            int responseCode = conn.getResponseCode();
            StringBuilder response = new StringBuilder();

            // For status 400 and above the error stream is read, so the server's error body can go
            // into the exception message.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
            }

            if (responseCode >= 400) {
                throw new RuntimeException("Failed to get access token: HTTP " + responseCode + " - " + response);
            }

            // getString throws if the response has no access_token field, and that exception
            // propagates to the caller.
            JSONObject json = new JSONObject(response.toString());
            return json.getString("access_token");
        } finally {
            // The finally block releases the connection on success and on every thrown path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns disabled accounts whose principal name appears in mailIds. Any failure after the set
     * is built is logged and yields the users gathered so far instead of an exception; a null
     * mailIds throws before the try.
     */
    public static List<InactiveUser> fetchInactiveUsers(String token, List<String> mailIds) {
        Set<String> mailIdSet = new HashSet<>(mailIds); // faster lookup
        List<InactiveUser> inactiveUsers = new ArrayList<>();
        int totalChecked = 0;
        int matchedCount = 0;

        try {
            // Only the filter value is encoded; the select list and the parameter names stay
            // literal in the URL.
            String filter = URLEncoder.encode("accountEnabled eq false", StandardCharsets.UTF_8.name());
            String url = "https://graph.microsoft.com/v1.0/users"
                    + "?$select=id,displayName,userPrincipalName,accountEnabled"
                    + "&$filter=" + filter;

            // Follows the service's paging: each response may name the next page URL, and the loop
            // ends when none is given.
            while (url != null) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Authorization", "Bearer " + token);
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);

                    int status = conn.getResponseCode();
                    // A non-200 page ends paging, but users collected from earlier pages are still
                    // returned.
                    if (status != HttpURLConnection.HTTP_OK) {
                        JOB_LOGGER.error("Graph API call failed with status: " + status);
                        break;
                    }

                    StringBuilder response = new StringBuilder();
                    try (BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            response.append(line);
                        }
                    }

                    JSONObject result = new JSONObject(response.toString());
                    JSONArray values = result.getJSONArray("value");

                    for (int i = 0; i < values.length(); i++) {
                        totalChecked++;
                        JSONObject user = values.getJSONObject(i);
                        String upn = user.optString("userPrincipalName");

                        // Set lookup is exact and case-sensitive, so a mail id differing only in
                        // letter case is not matched.
                        if (mailIdSet.contains(upn)) { // only keep required users
                            matchedCount++;
                            InactiveUser inactiveUser = new InactiveUser(
                                    user.getString("id"),
                                    user.optString("displayName"),
                                    upn
                            );
                            inactiveUsers.add(inactiveUser);
                        }
                    }

                    // Handle pagination if provided
                    url = result.has("@odata.nextLink") ? result.getString("@odata.nextLink") : null;

                    // Counts are cumulative across pages, so the last page's log line matches the
                    // final summary.
                    JOB_LOGGER.info("Page processed \u2192 checked=" + totalChecked
                            + ", matched=" + matchedCount
                            + ", inactive collected=" + inactiveUsers.size());

                } finally {
                    if (conn != null) conn.disconnect();
                }
            }

            JOB_LOGGER.info("\u2705 Final summary: checked=" + totalChecked
                    + ", matched=" + matchedCount
                    + ", inactive collected=" + inactiveUsers.size());

            return inactiveUsers;
        } catch (Exception ex) {
            JOB_LOGGER.error("Error fetching inactive users from Graph API: " + ex.getMessage(), ex);
        }
        return inactiveUsers;
    }

    /**
     * Resolves the principal name to an id, revokes that user's sign-in sessions, then optionally
     * calls two logout URLs. Each step appends an outcome to the user's list in userMessages. A
     * failed lookup or revoke throws after recording, so the caller can retry.
     */
    private static void invalidateUserSessions(String token, String userIdOrUPN, String tenantId, String postLogoutRedirectUri) throws Exception {
        if (token == null || userIdOrUPN == null) {
            throw new IllegalArgumentException("Token and userIdOrUPN must not be null");
        }

        // Reuses the list already in the map, so messages from repeated attempts for one user pile
        // up in a single list.
        List<UserSocialUpdate> messages = userMessages.computeIfAbsent(userIdOrUPN, k -> new ArrayList<>());

        // Step 1: Look up the user ID
        String userId = null;
        HttpURLConnection conn = null;
        try {
            // Assume userIdOrUPN is UPN; fetch user ID from Graph API
            String userUrl = "https://graph.microsoft.com/v1.0/users/" + URLEncoder.encode(userIdOrUPN, StandardCharsets.UTF_8.name());
            // The principal name is URL-encoded into the path, so a name containing reserved
            // characters still forms a valid single path segment.
            conn = (HttpURLConnection) new URL(userUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            int responseCode = conn.getResponseCode();
            // Any status other than 200 records the error body and throws; the catch below then
            // adds a second failure entry before rethrowing.
            if (responseCode != 200) {
                StringBuilder errorResponse = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getErrorStream()))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        errorResponse.append(line);
                    }
                }
                messages.add(new UserSocialUpdate(userIdOrUPN, false,
                        "\u26a0\ufe0f Could not fetch user details for: " + userIdOrUPN + " | Response: " + responseCode + " | Error: " + errorResponse));
                throw new RuntimeException("Failed to fetch user ID: HTTP " + responseCode);
            }

            StringBuilder response = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
            }
            JSONObject userInfo = new JSONObject(response.toString());
            // The id comes from the lookup response and is placed into the revoke path as is.
            userId = userInfo.getString("id");
            messages.add(new UserSocialUpdate(userIdOrUPN, true, "\u2705 Retrieved user ID: " + userId + " for UPN: " + userIdOrUPN));
            // Disconnecting and nulling the reference before reusing it keeps the finally block
            // from touching a connection that is already closed.
            conn.disconnect();
            conn = null;

            // Step 2: Revoke refresh tokens
            String revokeUrl = "https://graph.microsoft.com/v1.0/users/" + userId + "/revokeSignInSessions";

            conn = (HttpURLConnection) new URL(revokeUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", "Bearer " + token);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            JOB_LOGGER.debug("Request headers for revokeSignInSessions (" + userIdOrUPN + "): " + conn.getRequestProperties());

            try (OutputStream os = conn.getOutputStream()) {
                // The revoke call is a POST with an empty JSON object as its body.
                os.write("{}".getBytes(StandardCharsets.UTF_8));
            }

            responseCode = conn.getResponseCode();

            // Both 200 and 204 count as a successful revocation
            if (responseCode != 200 && responseCode != 204) {
                StringBuilder errorResponse = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getErrorStream()))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        errorResponse.append(line);
                    }
                }
                String errorMsg = "\u26a0\ufe0f Failed to revoke refresh tokens for user: " + userIdOrUPN + " | Response: " + responseCode + " | Error: " + errorResponse;
                messages.add(new UserSocialUpdate(userIdOrUPN, false, errorMsg));
                throw new RuntimeException(errorMsg);
            }

            // The count rises before the logout step, so a user counts as invalidated even if both
            // logout calls then report problems.
            invalidatedCount.incrementAndGet();
            messages.add(new UserSocialUpdate(userIdOrUPN, true, "\u2705 User " + userIdOrUPN + " refresh tokens revoked successfully"));
            conn.disconnect();
            conn = null;

            // Step 3: Trigger logout
            if (tenantId != null && !tenantId.isEmpty() && postLogoutRedirectUri != null && !postLogoutRedirectUri.isEmpty()) {
                // Logout outcomes never throw. A result starting with the check mark becomes a
                // true entry and any other result becomes false, so a failed logout makes
                // storeAllMessages report the user as failed without causing a retry.
                String generalLogoutUrl = String.format("https://login.microsoftonline.com/%s/oauth2/v2.0/logout?post_logout_redirect_uri=%s",
                        tenantId, URLEncoder.encode(postLogoutRedirectUri, StandardCharsets.UTF_8.name()));
                String logoutResult = triggerLogoutUrl(generalLogoutUrl, "general");
                messages.add(new UserSocialUpdate(userIdOrUPN, logoutResult.startsWith("\u2705"), logoutResult));

                // The second call adds the encoded principal name as login_hint and reuses the
                // same encoded redirect.
                String userLogoutUrl = String.format("https://login.microsoftonline.com/%s/oauth2/v2.0/logout?post_logout_redirect_uri=%s&login_hint=%s",
                        tenantId, URLEncoder.encode(postLogoutRedirectUri, StandardCharsets.UTF_8.name()),
                        URLEncoder.encode(userIdOrUPN, StandardCharsets.UTF_8.name()));
                logoutResult = triggerLogoutUrl(userLogoutUrl, "user-hint");
                messages.add(new UserSocialUpdate(userIdOrUPN, logoutResult.startsWith("\u2705"), logoutResult));
            }

            // Added whenever revoke succeeded, whatever the logout calls returned.
            messages.add(new UserSocialUpdate(userIdOrUPN, true, "\u2705 User " + userIdOrUPN + " logged out: tokens revoked, browser logout triggered"));
        } catch (Exception e) {
            String errorMsg = "\u274c Error invalidating sessions for user: " + userIdOrUPN + " | Exception: " + e.getMessage();
            messages.add(new UserSocialUpdate(userIdOrUPN, false, errorMsg));
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Never throws: each outcome, including an exception, comes back as a message string.
     * Redirects are not followed, so a 3xx reply counts as success, as does any 2xx.
     */
    private static String triggerLogoutUrl(String logoutUrl, String sessionType) {
        HttpURLConnection logoutConn = null;
        try {
            logoutConn = (HttpURLConnection) new URL(logoutUrl).openConnection();
            logoutConn.setRequestMethod("GET");
            logoutConn.setInstanceFollowRedirects(false);
            logoutConn.setConnectTimeout(10000);
            logoutConn.setReadTimeout(10000);
            int logoutResponse = logoutConn.getResponseCode();
            if (logoutResponse >= 200 && logoutResponse < 400) {
                return "\u2705 OIDC logout triggered successfully for " + sessionType;
            } else {
                return "\u26a0\ufe0f OIDC logout response " + logoutResponse + " for " + sessionType;
            }
        } catch (Exception ex) {
            return "\u26a0\ufe0f Error triggering OIDC logout for " + sessionType + ": " + ex.getMessage();
        } finally {
            if (logoutConn != null) {
                logoutConn.disconnect();
            }
        }
    }

    // -------------------- DTOs --------------------

    // store user data
    static class InactiveUser {
        String id;
        String displayName;
        String userPrincipalName;

        InactiveUser(String id, String displayName, String userPrincipalName) {
            this.id = id;
            this.displayName = displayName;
            this.userPrincipalName = userPrincipalName;
        }
    }

    /**
     * One outcome record. status is true for success and false for failure, and message holds the
     * text that storeAllMessages joins or drops.
     */
    static class UserSocialUpdate {
        String userIdOrUPN;
        boolean status;
        String message;

        UserSocialUpdate(String userIdOrUPN, boolean status, String message) {
            this.userIdOrUPN = userIdOrUPN;
            this.status = status;
            this.message = message;
        }
    }

    // Convert epoch millis to UTC ISO string
    private String toUtcIsoString(long millis) {
        // Shift back 1 hour
        Instant instant = Instant.ofEpochMilli(millis - (60L * 60L * 1000L));

        // Interpret in the system default zone first
        ZonedDateTime local = instant.atZone(ZoneId.systemDefault());

        // Switch representation to UTC (without changing the physical instant)
        ZonedDateTime utc = local.withZoneSameInstant(ZoneId.of("UTC"));

        // FORMATTER already carries the UTC zone, so this prints the shifted instant in UTC; for
        // example, 7,200,000 ms becomes 3,600,000 ms and prints as 01:00:00 on the epoch day.
        return utc.format(FORMATTER);
    }


}
