/*
 * Performs the outbound HTTP calls to the accounting API with OkHttp, reading endpoints and
 * credentials from the injected integration properties. One method exchanges a refresh token for a
 * token response and returns the raw status and body. The other posts a journal batch as JSON with
 * a bearer token and a subscription key header, and reports success as a Boolean. Each call builds
 * its own client and logs to the shared sync-job logger.
 */
package in.oblaro.academia.server.blackbaud.rest.service.impl;

import in.oblaro.academia.server.blackbaud.BlackBaudIntegrationProperties;
import in.oblaro.academia.server.blackbaud.rest.service.BlackbaudRestService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blackbaudRestService")
public class BlackbaudRestServiceImpl implements BlackbaudRestService {

    @Autowired
    private BlackBaudIntegrationProperties blackBaudIntegrationProperties;

    private static final Logger BLACKBAUD_JOB_LOGGER = LogManager.getLogger("AcademiaBlackbaudSyncJobLogger");

    @Override
    public String[] getAccessTokenByRefreshToken(String refreshToken) {
        BLACKBAUD_JOB_LOGGER.info("GETTING ACCESS TOKEN BY REFRESH TOKEN");

        final String TOKEN_URL = blackBaudIntegrationProperties.getRefreshTokenURL();
        String CLIENT_ID = blackBaudIntegrationProperties.getClientId();
        String CLIENT_SECRET = blackBaudIntegrationProperties.getClientSecret();

        // Index 0 holds the HTTP status code as text and index 1 the raw response body. If the
        // call throws an IOException, both stay null, so callers must check for null before
        // parsing.
        String[] blackbaudResponse = new String[2];
        OkHttpClient client = new OkHttpClient();
        // Sends the standard OAuth 2 refresh-token grant as a form body, with the client id and
        // secret inside the form rather than in an authorization header.
        RequestBody formBody = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("client_id", CLIENT_ID)
                .add("client_secret", CLIENT_SECRET)
                .build();

        Request request = new Request.Builder()
                .url(TOKEN_URL)
                .post(formBody)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
        // try-with-resources closes the response, and its body with it, after the body has been
        // read into a string.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status does not throw. The code and body are returned the same way as on
            // success, so the caller can inspect the error payload.
            if (!response.isSuccessful()) {
                BLACKBAUD_JOB_LOGGER.info("FAILED TO GET ACCESS TOKEN. HTTP CODE: " + response.code());
                blackbaudResponse[0] = String.valueOf(response.code());
                blackbaudResponse[1] = response.body().string();
                return blackbaudResponse;
            }
            blackbaudResponse[0] = String.valueOf(response.code());
            blackbaudResponse[1] = response.body().string();
            BLACKBAUD_JOB_LOGGER.info("ACCESS TOKEN RESPONSE:- STATUS:- "+blackbaudResponse[0]);
        } catch (IOException e) {
            BLACKBAUD_JOB_LOGGER.info("EXCEPTION IN BlackbaudRestServiceImpl::getAccessTokenByRefreshToken "+e.getMessage());
        }
        return blackbaudResponse;
    }


    @Override
    public Boolean postJournalEntryBatches(String jsonString, String accessToken) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonString);
        Request request = new Request.Builder()
                .url(blackBaudIntegrationProperties.getJournalEntryBatchesUrl())
                .post(body)
                .addHeader("Bb-Api-Subscription-Key", blackBaudIntegrationProperties.getAccessKey())
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Content-Type", "application/json")
                .build();

        try (Response response = client.newCall(request).execute()) {
            BLACKBAUD_JOB_LOGGER.info("postJournalEntryBatches Response code: " + response.code());
            // A response body can be read only once, so here it is consumed purely for logging.
            if(response.body()!=null){
                BLACKBAUD_JOB_LOGGER.info("postJournalEntryBatches Response body: " + response.body().string());
            }
            // Only an exact 200 counts as success. Any other status, including other 2xx codes,
            // returns false.
            if(response.code() ==200){
                return true;
            }
        } catch (Exception e) {
            BLACKBAUD_JOB_LOGGER.error("postJournalEntryBatches Response body: ", e);
            return false;
        }
        return false;
    }
}
