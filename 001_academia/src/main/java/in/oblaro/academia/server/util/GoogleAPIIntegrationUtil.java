/*
 * Loads a Google credential from the credentials.json resource at the classpath root and scopes it
 * to read-only Sheets access. A missing resource raises FileNotFoundException, so a null stream
 * never reaches GoogleCredential. Each call reads the resource again and builds a new credential.
 */
package in.oblaro.academia.server.util;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleAPIIntegrationUtil {
	private static final String CREDENTIALS_FILE_PATH = "/credentials.json";

	public static GoogleCredential getCredentials() throws IOException {
		Set<String> googleOAuth2Scopes = new HashSet<>();
		googleOAuth2Scopes.add("https://www.googleapis.com/auth/spreadsheets.readonly");
		googleOAuth2Scopes = Collections.unmodifiableSet(googleOAuth2Scopes);

		InputStream inStream = GoogleAPIIntegrationUtil.class.getResourceAsStream(CREDENTIALS_FILE_PATH);
		if (inStream == null) {
			throw new FileNotFoundException("Resource not found: " + CREDENTIALS_FILE_PATH);
		}
		return GoogleCredential.fromStream(inStream).createScoped(googleOAuth2Scopes);
	}
}
