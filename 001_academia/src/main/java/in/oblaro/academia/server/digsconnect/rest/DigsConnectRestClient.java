/*
 * Sends a JSON body with an HTTP PUT, authenticated by an X-API-Key header, and reduces the
 * outcome to a three-string array that callers parse. One shared OkHttpClient serves every call.
 * Each result is logged to the DigsConnectLogger category, whether it is a success, an HTTP error
 * or a thrown exception.
 */
package in.oblaro.academia.server.digsconnect.rest;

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

public class DigsConnectRestClient {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

	public static String[] put(String apiUrl, String apiKey, String requestJson) {
		// Slots are [0] the status code as decimal text, [1] "true" or "false" for success, and
		// [2] the response body or the exception message. Both catch blocks fill the same slots
		// with code 500, so [0] always parses as a number. Try-with-resources closes the response
		// after its body has been read.
		String[] responseInfo = new String[3];

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=" + StandardCharsets.UTF_8),
				requestJson);
		Request request = new Request.Builder().url(apiUrl).put(body).addHeader("X-API-Key", apiKey)
				.addHeader("Content-Type", "application/json").build();

		try (Response response = CLIENT.newCall(request).execute()) {
			String responseBody = (response.body() != null) ? response.body().string() : "";

			responseInfo[0] = String.valueOf(response.code());
			responseInfo[1] = response.isSuccessful() ? "true" : "false";
			responseInfo[2] = responseBody;

			if (!response.isSuccessful()) {
				DIGSCONNECT_LOGGER.error("Request failed. Response Information is {}", Arrays.toString(responseInfo));
			} else {
				DIGSCONNECT_LOGGER.info("Request successful. Response Information is {}",
						Arrays.toString(responseInfo));
			}

		} catch (IOException e) {
			DIGSCONNECT_LOGGER.error("I/O error executing request", e);
			responseInfo[0] = "500";
			responseInfo[1] = "false";
			responseInfo[2] = e.getMessage();
		} catch (Exception e) {
			DIGSCONNECT_LOGGER.error("Unexpected error executing request", e);
			responseInfo[0] = "500";
			responseInfo[1] = "false";
			responseInfo[2] = e.getMessage();
		}

		return responseInfo;
	}
}
