package in.oblaro.academia.server.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Posts the JSON-RPC bodies of LimeSurveyJsonUtil to LimeSurvey's RemoteControl API (the api URL of
 * LimeSurveyIntegrationProperties) and reads its answers ({"id":..,"result":..,"error":..}). A call
 * that cannot reach the server is logged and answers "" (no session key: null).
 */
public final class LimeSurveyRestUtil {

	private static final Logger LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT_MILLIS = 60000;

	/** The "status" LimeSurvey answers for an unknown or expired session key. */
	private static final String INVALID_SESSION_KEY = "Invalid session key";

	private LimeSurveyRestUtil() {
	}

	/**
	 * The answer's body as it comes.
	 */
	public static String post(String apiUrl, String json) throws UnsupportedEncodingException {
		byte[] body = json.getBytes(CHARSET);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(apiUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
			connection.setRequestProperty("Accept", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String answer = in == null ? "" : read(in);
			if (status >= 400) {
				LOGGER.error("LimeSurvey answered HTTP " + status + ": " + answer);
				return "";
			}
			return answer;
		} catch (IOException e) {
			LOGGER.error("Cannot reach LimeSurvey at " + apiUrl, e);
			return "";
		}
	}

	/**
	 * get_session_key: the session key, or null when LimeSurvey gives none (its status is logged).
	 */
	public static String getSession(String apiUrl, String json) throws UnsupportedEncodingException {
		JsonElement result = result(post(apiUrl, json));
		if (result != null && result.isJsonPrimitive()) {
			return result.getAsString();
		}
		LOGGER.error("LimeSurvey gave no session key: " + result);
		return null;
	}

	/**
	 * add_participants: the answer's body.
	 */
	public static String postAddParticipant(String apiUrl, String json) throws UnsupportedEncodingException {
		return post(apiUrl, json);
	}

	/**
	 * export_statistics: the document LimeSurvey makes, as its Base64 text ("" when there is none).
	 */
	public static String postToGetStatistics(String apiUrl, String json) throws UnsupportedEncodingException {
		JsonElement result = result(post(apiUrl, json));
		if (result != null && result.isJsonPrimitive()) {
			return result.getAsString();
		}
		LOGGER.error("LimeSurvey gave no statistics: " + result);
		return "";
	}

	/**
	 * copy_survey: the new survey's id, "invalidKey" when the session key is no longer valid, else
	 * LimeSurvey's status text.
	 */
	public static String postCopySurvey(String apiUrl, String json) throws UnsupportedEncodingException {
		JsonElement result = result(post(apiUrl, json));
		if (result != null && result.isJsonObject()) {
			JsonObject answer = result.getAsJsonObject();
			if (answer.has("newsid")) {
				return answer.get("newsid").getAsString();
			}
			if (answer.has("status")) {
				String status = answer.get("status").getAsString();
				return INVALID_SESSION_KEY.equalsIgnoreCase(status) ? "invalidKey" : status;
			}
		}
		return String.valueOf(result);
	}

	/**
	 * activate_survey: the answer's body.
	 */
	public static String postActivateSurvey(String apiUrl, String json) throws UnsupportedEncodingException {
		return post(apiUrl, json);
	}

	/**
	 * activate_tokens: the answer's body.
	 */
	public static String postActivateToken(String apiUrl, String json) throws UnsupportedEncodingException {
		return post(apiUrl, json);
	}

	/** The "result" member of a JSON-RPC answer; null when there is none. */
	private static JsonElement result(String answer) {
		if (answer == null || answer.trim().isEmpty()) {
			return null;
		}
		try {
			JsonElement parsed = new JsonParser().parse(answer);
			if (parsed.isJsonObject() && parsed.getAsJsonObject().has("result")) {
				JsonElement result = parsed.getAsJsonObject().get("result");
				return result.isJsonNull() ? null : result;
			}
		} catch (RuntimeException e) {
			LOGGER.error("LimeSurvey answered no JSON: " + answer, e);
		}
		return null;
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString(CHARSET);
		}
	}
}
