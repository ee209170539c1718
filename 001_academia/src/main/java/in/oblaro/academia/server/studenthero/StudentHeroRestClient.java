package in.oblaro.academia.server.studenthero;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component("studentHeroRestClient")
public class StudentHeroRestClient {

    /**
     * One shared client for all calls, so its connections are reused across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Logger STUDENT_HERO_LOGGER = LogManager.getLogger("StudentHeroLogger");


    /**
     * Executes a POST request to the specified URL with the given JSON request body.
     *
     * @param apiUrl the endpoint URL to which the POST request is sent.
     * @param requestJson the JSON string to be sent as the request body.
     * @return an array containing the HTTP status code, a boolean indicating success, and the response body.
     */
    public String[] postRequest(String apiUrl, String requestJson) {
        // The slots hold the status code, "true" or "false", and the body. All three stay null
        // when the JSON is null or empty, or when the call throws, so callers must handle nulls.
        String[] responseInfo = new String[3];
        if (requestJson == null || requestJson.isEmpty()) {
            STUDENT_HERO_LOGGER.warn("Request JSON is empty or null");
            return responseInfo;
        }

        // The content type comes out as "application/json; charset=UTF-8".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=" + StandardCharsets.UTF_8), requestJson);
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(body)
                .build();
        // Try-with-resources closes the response and frees its connection. The body is read inside
        // the block for that reason.
        try (Response response = CLIENT.newCall(request).execute()) {
            String responseBody = response.body() != null ? response.body().string() : "";
            responseInfo[0] = String.valueOf(response.code());
            // Success means a 2xx code. For example, a 404 response yields {"404", "false", body}.
            responseInfo[1] = response.isSuccessful() ? "true" : "false";
            responseInfo[2] = responseBody;
            if (!response.isSuccessful()) {
                STUDENT_HERO_LOGGER.error("Request failed. Response Information is {}", Arrays.toString(responseInfo));
            } else {
                STUDENT_HERO_LOGGER.info("Request successful. Response Information is {}", Arrays.toString(responseInfo));
            }
        } catch (IOException e) {
            STUDENT_HERO_LOGGER.error("I/O error executing request", e);
        } catch (Exception e) {
            STUDENT_HERO_LOGGER.error("Unexpected error executing request", e);
        }
        return responseInfo;
    }

}
