package in.oblaro.academia.server.moodle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Calls a Moodle web service function over the REST protocol. The url is the host URL of the
 * Moodle configuration: the REST endpoint with its token, e.g.
 * https://moodle.example/webservice/rest/server.php?wstoken=...; the function name and the JSON
 * format are added to it, and the parameters (already URL-encoded, e.g. users[0][id]=5&...) are
 * posted as a form. The scheme of the URL decides between http and https. Written from its
 * callers: the original class is not in the project.
 */
public class MoodleUtil {

	private static final Logger LOGGER = LogManager.getLogger(MoodleUtil.class);

	/**
	 * Returns the response text of a successful (2xx) call, or null when Moodle answers with
	 * another status.
	 */
	public String makeMoodleCall(String url, String functionName, String postParameters, Boolean isSSL)
			throws IOException {
		HttpURLConnection connection = post(url, functionName, postParameters);
		try {
			int status = connection.getResponseCode();
			if (status >= 200 && status < 300) {
				return read(connection.getInputStream());
			}
			LOGGER.error("Moodle call {} failed with HTTP {}: {}", functionName, status,
					read(connection.getErrorStream()));
			return null;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Like makeMoodleCall, but returns whatever text Moodle answered, whatever the status ("" when
	 * there is no body). For calls that return nothing, Moodle's JSON answer is "null".
	 */
	public String makeCall(String url, String functionName, String postParameters, Boolean isSSL)
			throws IOException {
		HttpURLConnection connection = post(url, functionName, postParameters);
		try {
			int status = connection.getResponseCode();
			return read(status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream());
		} finally {
			connection.disconnect();
		}
	}

	private HttpURLConnection post(String url, String functionName, String postParameters) throws IOException {
		String endpoint = url + (url.contains("?") ? "&" : "?") + "wsfunction=" + functionName
				+ "&moodlewsrestformat=json";
		HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Accept", "application/json");
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		byte[] body = (postParameters == null ? "" : postParameters).getBytes(StandardCharsets.UTF_8);
		connection.setRequestProperty("Content-Length", String.valueOf(body.length));
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return connection;
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
