/*
 * Spring service that holds the SageX3 settings injected from sagex3.* properties and uses them to
 * get an access token and send JSON POST requests. A caller obtains a token with
 * generateAccessTokenOfSageX3, can stamp an expiry with getTokenExpireTime and test it later with
 * isTokenExpire, then posts through getResponse, built on HttpURLConnection, or postSageX3Request,
 * built on the shared OkHttp client. Both request methods send the token as a Bearer header plus
 * the X-ENV header from xEnv, and all three network methods return null when an I/O error occurs.
 */
package in.oblaro.academia.server.schedular.job;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.StringJoiner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * SageX3 Integration Study and Server Side Properties Values
 */
@Service("sageX3DataProperties")
public class SageX3DataProperties {
	private static final Logger sageX3DataProperties = LogManager.getLogger("FinanceDataforSageX3");
	/**
	 * One client for every postSageX3Request call, so its connection pool is shared across
	 * callers.
	 */
	private static final OkHttpClient httpClient = new OkHttpClient();

	@Value(value = "${sagex3.isJobToRun}")
	private String isJobToRun;

	@Value(value = "${sagex3.grant_type}")
	private String grantType;

	@Value(value = "${sagex3.client_id}")
	private String clientId;

	@Value(value = "${sagex3.client_secret}")
	private String clientSecret;

	@Value(value = "${sagex3.scope}")
	private String scope;

	@Value(value = "${sagex3.tokenURL}")
	private String tokenURL;

	@Value(value = "${sagex3.xenv}")
	private String xEnv;

	@Value(value = "${sagex3.studentInvoiceURL}")
	private String studentInvoiceURL;

	@Value(value = "${sagex3.hostelURL}")
	private String hostelURL;
	
	@Value(value = "${sagex3.studentURL}")
	private String studentURL;
	
	@Value(value = "${sagex3.academicProgramURL}")
	private String academicProgramURL;

	public String getIsJobToRun() {
		return isJobToRun;
	}

	public void setIsJobToRun(String isJobToRun) {
		this.isJobToRun = isJobToRun;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTokenURL() {
		return tokenURL;
	}

	public void setTokenURL(String tokenURL) {
		this.tokenURL = tokenURL;
	}

	public String getxEnv() {
		return xEnv;
	}

	public void setxEnv(String xEnv) {
		this.xEnv = xEnv;
	}

	public String getStudentInvoiceURL() {
		return studentInvoiceURL;
	}

	public void setStudentInvoiceURL(String studentInvoiceURL) {
		this.studentInvoiceURL = studentInvoiceURL;
	}
	

	public String getHostelURL() {
		return hostelURL;
	}

	public void setHostelURL(String hostelURL) {
		this.hostelURL = hostelURL;
	}
	

	public String getStudentURL() {
		return studentURL;
	}

	public void setStudentURL(String studentURL) {
		this.studentURL = studentURL;
	}
	

	public String getAcademicProgramURL() {
		return academicProgramURL;
	}

	public void setAcademicProgramURL(String academicProgramURL) {
		this.academicProgramURL = academicProgramURL;
	}

	/**
	 * True once the current time reaches or passes the given instant, so a token counts as expired
	 * at exactly its expiry millisecond; a null argument throws NullPointerException.
	 */
	public Boolean isTokenExpire(Date tokenExpireTime) {
		Date currentDate = new Date();
		if (currentDate.getTime() >= tokenExpireTime.getTime()) {
			sageX3DataProperties.info("Access Token is Expired time : " + currentDate.getTime());
			return true;
		}
		return false;
	}

	public Date getTokenExpireTime() {
		Calendar date = Calendar.getInstance();
		sageX3DataProperties.info("Access Token generate Time : " + date.getTime());
		long currentTimeMillis = date.getTimeInMillis();
		// 3,000,000 ms is 50 minutes: a token created at 10:00:00 gets an expiry of 10:50:00, and
		// isTokenExpire turns true from then on.
		Date tokenExpireTime = new Date(currentTimeMillis + 3000000);
		sageX3DataProperties.info("Access Token Expire Time : " + tokenExpireTime);
		return tokenExpireTime;
	}

	public String generateAccessTokenOfSageX3() {
		String accessToken = null;
		// Builds an application/x-www-form-urlencoded body, each value encoded by formEncode and
		// the pairs joined with &.
		StringJoiner formParams = new StringJoiner("&");
		formParams.add("grant_type=" + formEncode(grantType));
		formParams.add("client_id=" + formEncode(clientId));
		formParams.add("client_secret=" + formEncode(clientSecret));
		formParams.add("scope=" + formEncode(scope));
		try {
			URL url = new URL(tokenURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			os.write(formParams.toString().getBytes(StandardCharsets.UTF_8));
			// getInputStream throws IOException for HTTP error statuses, which the outer catch
			// turns into a null token.
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), "utf-8"));) {
				StringBuilder response = new StringBuilder();
				String responseLine = null;
				// Lines are trimmed and joined with no separator, so the whole response becomes
				// one string.
				while ((responseLine = reader.readLine()) != null) {
					response.append(responseLine.trim());
				}
				// Extract access Token
				String[] accessTokenArray = response.toString().split(",");
				// The token is the first comma-separated piece minus its first 17 characters and
				// its last one; a 40-character piece yields characters 17 to 38, 22 in all, and a
				// piece shorter than 18 characters throws, leaving the token null.
				accessToken = accessTokenArray[0].substring(17, accessTokenArray[0].length() - 1);
				sageX3DataProperties.info("Get the accessToken");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * String.valueOf turns a null property into the text null before encoding; spaces become + and
	 * reserved characters are percent-encoded, so a b&c becomes a+b%26c.
	 */
	private static String formEncode(String value) {
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}

	/**
	 * Posts temp with the bearer token and X-ENV header and returns the trimmed, joined response
	 * lines, or null if any exception occurs, including an HTTP error status.
	 */
	public StringBuilder getResponse(String url, String temp, String accessToken) {
		StringBuilder response = null;
		try {
			URL endpoint = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/JSON");
			connection.setRequestProperty("Authorization", "Bearer " + accessToken);
			connection.setRequestProperty("X-ENV", xEnv);
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			os.write(temp.toString().getBytes(StandardCharsets.UTF_8));
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream(), "utf-8"));) {
				response = new StringBuilder();
				String responseLine = null;
				while ((responseLine = reader.readLine()) != null) {
					response.append(responseLine.trim());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Method to send POST request to SageX3
	 * 
	 * @param url         The URL to send the request to
	 * @param jsonBody    The JSON payload to send as the request body
	 * @param accessToken The access token for authorization
	 * @return The response body as a string, or null on failure
	 */
	public String postSageX3Request(String url, String jsonBody, String accessToken) {
		// Create the request body
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);

		// Build the request
		Request request = new Request.Builder().url(url).post(body).addHeader("Content-Type", "application/json")
				.addHeader("Authorization", "Bearer " + accessToken).addHeader("X-ENV", xEnv) // Set as environment
				.build();

		// The payload is logged in full at info level before sending.
		sageX3DataProperties.info("Sending request to SageX3 URL:- {} x-env:- {} payload:- {}", url,
				xEnv, jsonBody);

		// Send the request and get the response
		try (Response response = httpClient.newCall(request).execute()) {
			int statusCode = response.code();
			// The body can be read only once, so it is kept here for both the log line and the
			// return value.
			String responseBody = response.body() != null ? response.body().string() : null;

			sageX3DataProperties.info("Received response from SageX3 HTTP Status:- {} Response Body:- {}",
					statusCode, responseBody);

			// isSuccessful covers 200 to 299; any other status returns null even though its body
			// was logged above.
			if (!response.isSuccessful()) {
				sageX3DataProperties.error("Unexpected HTTP code: {}", statusCode);
				return null;
			}

			// Return the response body as a string
			return responseBody;
		} catch (IOException e) {
			// Only IOException is caught; runtime exceptions from building or executing the call
			// reach the caller.
			sageX3DataProperties.error("Error calling SageX3 API: {}", e.getMessage());
			return null;
		}
	}
}
