/*
 * Standalone command-line utility, run through main outside Spring, that looks up each user code
 * from an input CSV in the Canvas users search. It records the Canvas user whose sis_user_id
 * matches that code. Matches go to an output CSV that keeps the old Canvas id beside the new one,
 * and failed rows go to an error CSV with a reason. The reader and both writers close together
 * when the try-with-resources block ends, and an IOException at that level only prints a stack
 * trace.
 */
package in.oblaro.academia.server.canvas.service.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CanvasReSync {
	/**
	 * The user code is appended to this path as is, with no URL encoding.
	 */
	private static final String API_URL = "/users?search_term=";
	private static final String AUTH_TOKEN = "Bearer S"; // Replace with your token

	public static void main(String[] args) {
		OkHttpClient client = new OkHttpClient();
		Gson gson = new Gson();

		try (BufferedReader reader = new BufferedReader(new FileReader("/opt/oblaro/canvas/facultyUserLoc1.csv"));
				BufferedWriter outputWriter = new BufferedWriter(
						new FileWriter("/opt/oblaro/canvas/facultyUserLoc1output.csv"));
				BufferedWriter errorWriter = new BufferedWriter(
						new FileWriter("/opt/oblaro/canvas/facultyUserLoc1error.csv"))) {

			// Write headers
			outputWriter.write("userId,userCode,canvasUserId,newCanvasId,sis_user_id,name,login_id,created_at\n");
			errorWriter.write("userId,userCode,error_message\n");

			// The first readLine consumes the header, and the loop's own readLine overwrites it,
			// so the header is never processed as data.
			String line = reader.readLine(); // skip header
			while ((line = reader.readLine()) != null) {
				// A limit of -1 keeps trailing empty fields. For example, "12,AB1," yields three
				// parts with an empty canvasUserId rather than two parts. Rows with fewer than
				// three parts are skipped silently.
				String[] parts = line.split(",", -1);
				if (parts.length < 3)
					continue;

				String userId = parts[0].trim();
				String userCode = parts[1].trim();
				String canvasUserId = parts[2].trim();

				// Rows without a user code are skipped, and nothing is written to either file for
				// them.
				if (userCode.isEmpty())
					continue;

				// Any failure in this block, including the RuntimeException thrown by callApi and
				// Gson parse errors, becomes one error row in the catch below, so one bad row does
				// not stop the run.
				try {
					String json = callApi(client, userCode);
					if (json == null || json.isEmpty()) {
						errorWriter.write(String.format("%s,%s,Empty response from API\n", userId, userCode));
						continue;
					}

					JsonParser parser = new JsonParser();
					// The body must be a JSON array; an object body makes getAsJsonArray throw,
					// and the row is reported as an exception.
					JsonArray jsonArray = parser.parse(json).getAsJsonArray();

					boolean matchFound = false;

					for (JsonElement element : jsonArray) {
						JsonObject user = element.getAsJsonObject();

						String sisUserId = getString(user, "sis_user_id");
						// Only a case-insensitive sis_user_id match counts, and the first match
						// wins. For example, a search for AB1 may return both AB1 and AB12, and
						// only AB1 is written. A missing sis_user_id becomes "", which never
						// equals the non-empty userCode.
						if (sisUserId.equalsIgnoreCase(userCode)) {
							String newCanvasId = getString(user, "id");
							String name = getString(user, "name");
							String loginId = getString(user, "login_id");
							String createdAt = getString(user, "created_at");

							// Commas in name and login_id become spaces so they cannot shift the
							// CSV columns; the other fields are written as returned.
							outputWriter.write(String.format("%s,%s,%s,%s,%s,%s,%s,%s\n", userId, userCode, canvasUserId,
									newCanvasId, sisUserId, name.replace(",", " "), loginId.replace(",", " "), createdAt));
							matchFound = true;
							break;
						}
					}

					if (!matchFound) {
						errorWriter.write(
								String.format("%s,%s,No matching sis_user_id found in response\n", userId, userCode));
					}

				} catch (Exception e) {
					errorWriter.write(
							String.format("%s,%s,Exception: %s\n", userId, userCode, e.getMessage().replace(",", " ")));
				}
			}

			System.out.println("\u2705 Done: output.csv and error.csv generated");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" for an absent key or a JSON null, so callers never receive null; any other value
	 * goes through getAsString.
	 */
	private static String getString(JsonObject obj, String key) {
		return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : "";
	}

	private static String callApi(OkHttpClient client, String studentCode) {
		try {
			Request request = new Request.Builder().url(API_URL + studentCode).get()
					.addHeader("Authorization", AUTH_TOKEN).build();

			// The try-with-resources closes the response. A non-2xx status becomes an IOException
			// carrying the status code, which is rewrapped below as a RuntimeException; the main
			// loop then writes that message to the error file.
			try (Response response = client.newCall(request).execute()) {
				if (!response.isSuccessful()) {
					throw new IOException("API call failed with status " + response.code());
				}
				return response.body().string();
			}
		} catch (IOException e) {
			throw new RuntimeException("API call error: " + e.getMessage());
		}
	}
}
