/*
 * Talks to a remote DTEF REST service over OkHttp in two steps: a GET to the configured token URL
 * returns a CSRF token as plain text, then the JSON payload is sent with Basic credentials and
 * that token in the X-CSRF-Token header. sendRequest picks the target path from a request-type
 * keyword and returns the raw response body or an error JSON string. dtefRestClientExecute always
 * posts to the student invoice URL and turns the reply into a ResponseStatus through
 * processResponse. All URLs and credentials come from the injected DtefIntegrationProperties, and
 * each call builds its own OkHttpClient.
 */
package in.oblaro.academia.server.dtef;

import in.oblaro.academia.server.model.ResponseStatus;
import in.oblaro.academia.server.schedular.job.DtefIntegrationProperties;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dtefRestClient")
public class DTEFRestClient {
	@Autowired
	private DtefIntegrationProperties dtefIntegrationProperties;

	private static final Logger DTEF_LOGGER = LogManager.getLogger("DtefAcademiaIntegrationLogger");

	/**
	 * reqFor picks the path appended to the base URL, compared without regard to case. An
	 * unrecognised value leaves reqUrl empty, so the request goes to the base URL itself. reqFor
	 * must be non-null because it is compared before the try block. The return is the second
	 * call's response body whatever its HTTP status, or an {"error": ...} JSON string.
	 */
	public String sendRequest(String reqMethod, String reqFor, String json) {
		DTEF_LOGGER.info("In DTEFRESTClient sendRequest for " + reqFor + " Method " + reqMethod + " JSON:- " + json);
		Response postResponse = null;
		Response csrfResponse = null;
		String responseString = null;
		String baseUrl = dtefIntegrationProperties.getDtefBaseUrl();
		String tokenUrl = dtefIntegrationProperties.getDtefTokenUrl();
		String username = dtefIntegrationProperties.getDtefUserName();
		String password = dtefIntegrationProperties.getDtefPassword();
		String reqUrl = "";
		if (reqFor.equalsIgnoreCase("MODULE_REGISTRATION")) {
			reqUrl = dtefIntegrationProperties.getModuleRegistration();

		} else if (reqFor.equalsIgnoreCase("MODULE_UPDATE")) {
			reqUrl = dtefIntegrationProperties.getModuleUpdate();

		} else if (reqFor.equalsIgnoreCase("POST_MODULE_RESULT")) {
			reqUrl = dtefIntegrationProperties.getPostModuleResult();

		} else if (reqFor.equalsIgnoreCase("UPDATE_MODULE_RESULT")) {
			reqUrl = dtefIntegrationProperties.getUpdateModuleResult();

		} else if (reqFor.equalsIgnoreCase("POST_ADMISSION")) {
			reqUrl = dtefIntegrationProperties.getPostDtefStudentAdmissionsUrl();

		} else if (reqFor.equalsIgnoreCase("UPDATE_ADMISSION")) {
			reqUrl = dtefIntegrationProperties.getPatchDtefStudentAdmissionsUrl();

		}
		// These timeouts, 60 seconds for connect and read and 65 for write, apply to both the
		// token GET and the data request.
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS).writeTimeout(65, TimeUnit.SECONDS).build();
		Request csrfRequest = new Request.Builder().url(baseUrl + tokenUrl).get().build();
		try {
			csrfResponse = client.newCall(csrfRequest).execute();
			// The token is trimmed because it is sent back word for word as a header value, and a
			// trailing newline would otherwise become part of it.
			String csrfToken = csrfResponse.body().string().trim();
			DTEF_LOGGER.info("Get CSRF token");
			if (csrfResponse != null)
				csrfResponse.close();
			Request postRequest = null;
			// Only POST and PATCH, in any case, build a request. Both send the same hal+json body,
			// Basic credentials and CSRF header, and differ only in the HTTP verb.
			if (reqMethod.equalsIgnoreCase("POST")) {
				postRequest = new Request.Builder().url(baseUrl + reqUrl)
						.post(RequestBody.create(MediaType.parse("application/hal+json"), json))
						.addHeader("Authorization", Credentials.basic(username, password))
						.addHeader("Content-Type", "application/hal+json").addHeader("X-CSRF-Token", csrfToken).build();
			} else if (reqMethod.equalsIgnoreCase("PATCH")) {
				postRequest = new Request.Builder().url(baseUrl + reqUrl)
						.patch(RequestBody.create(MediaType.parse("application/hal+json"), json))
						.addHeader("Authorization", Credentials.basic(username, password))
						.addHeader("Content-Type", "application/hal+json").addHeader("X-CSRF-Token", csrfToken).build();
			}

			// For any other method the token has already been fetched, but no data request is sent
			// and an error JSON is returned instead.
			if (postRequest != null) {
				postResponse = client.newCall(postRequest).execute();
				responseString = postResponse.body().string();
				DTEF_LOGGER.info(responseString);
			} else {
				responseString = "{\"error\": \"Invalid post value provided.\"}";
				DTEF_LOGGER.info(responseString);
			}
		} catch (Exception e) {
			// Network, timeout and I/O failures from either call end up here, and the caller gets
			// a generic error JSON instead of an exception.
			DTEF_LOGGER.error(e.getMessage(), e);
			responseString = "{\"error\": \"Server encountered an unexpected error. Please try again later.\"}";
		} finally {
			if (postResponse != null)
				postResponse.close();
			if (csrfResponse != null)
				csrfResponse.close();
		}

		return responseString;
	}

	/**
	 * Uses OkHttp's default timeouts, not the ones set in sendRequest. An HTTP 500 gives FAILED at
	 * once. Any other status has its body parsed as JSON and judged by processResponse, so a 4xx
	 * reply with an {"error": ...} body reports that message.
	 */
	public ResponseStatus dtefRestClientExecute(String json) {
		OkHttpClient client = new OkHttpClient();
		Response postResponse = null, csrfResponse = null;
		Request postRequest = null;
		Request csrfRequest = new Request.Builder()
				.url(dtefIntegrationProperties.getDtefBaseUrl() + dtefIntegrationProperties.getDtefTokenUrl()).get()
				.build();
		try {
			csrfResponse = client.newCall(csrfRequest).execute();
			String csrfToken = csrfResponse.body().string().trim();
			postRequest = new Request.Builder()
					.url(dtefIntegrationProperties.getDtefBaseUrl()
							+ dtefIntegrationProperties.getDtefStudentInvoiceUrl())
					.post(RequestBody.create(MediaType.parse("application/hal+json"), json))
					.addHeader("Authorization",
							Credentials.basic(dtefIntegrationProperties.getDtefUserName(),
									dtefIntegrationProperties.getDtefPassword()))
					.addHeader("Content-Type", "application/hal+json").addHeader("X-CSRF-Token", csrfToken).build();
			postResponse = client.newCall(postRequest).execute();
			if (postResponse.code() == 500) {
				System.out.println("Server encountered an unexpected error. Please try again later.");
				postResponse.close();
				csrfResponse.close();
				return new ResponseStatus("FAILED", "Server encountered an unexpected error.");
			}
			// Parsing here means a body that is not a JSON object, such as an HTML error page,
			// throws into the catch and ends as the generic FAILED status below. It does not get
			// processResponse's own fallback message.
			JSONObject jsonResponse = new JSONObject(postResponse.body().string());
			ResponseStatus status= processResponse(jsonResponse.toString());
			postResponse.close();
			csrfResponse.close();
			return status;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				postResponse.close();
				csrfResponse.close();
			} catch (Exception e) {
				DTEF_LOGGER.info(e.getMessage());
			}

		}
		return new ResponseStatus("FAILED", "Server encountered an unexpected error.");
	}
	/**
	 * Takes the first key the JSON object's iterator yields as the status and that key's string
	 * value as the message, so it expects single-key replies. Example: {"success":"Saved"} gives
	 * SUCCESS with "POST:-Saved". {"error":"Duplicate record"} also gives SUCCESS, since a
	 * duplicate error counts as success. {"error":"Invalid"} gives FAILED with "POST:-Invalid".
	 */
	public static ResponseStatus processResponse(String response) {
	    try {
	        String status = "error";
	        String message = "Server encountered an unexpected error. Please try again later.";

	        // An empty string, or an object with no keys, keeps the default error status and
	        // message, which end as FAILED with the POST:- prefix.
	        if (!response.isEmpty()) {
	            JSONObject jsonResponse = new JSONObject(response);
	            if (jsonResponse.keys().hasNext()) {
	                status = (String) jsonResponse.keys().next();
	                message = jsonResponse.getString(status);
	            }
	        }

	        // The (?i) makes "duplicate" match in any case, and the .* on each side let it appear
	        // anywhere in the message.
	        if (status.equalsIgnoreCase("success") || (status.equalsIgnoreCase("error") && message.matches(".*(?i)duplicate.*"))) {
	            status = "SUCCESS";
	            message= "POST:-" + message;
	        } else {
	            status = "FAILED";
	            message = "POST:-" + message;
	        }
	        return new ResponseStatus(status, message);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    // Reached when the input is null or cannot be parsed as a JSON object.
	    return new ResponseStatus("FAILED", "An error occurred while processing the response.");
	}
	



}
