/*
 * Calls a D2L OAuth token endpoint and the Brightspace REST API through OkHttp, taking URLs and
 * client credentials from the injected D2LIntegrationProperties. Each method builds one request,
 * runs it synchronously on a fresh client, and returns a two-element array holding the HTTP status
 * code as text at index 0 and the response body at index 1. Non-2xx replies come back in the same
 * shape after logging, while an IOException is only logged. The two lookup methods send the
 * caller's access token as a Bearer header.
 */
package in.oblaro.academia.server.d2l.rest.service.impl;

import in.oblaro.academia.server.d2l.job.D2LIntegrationProperties;
import in.oblaro.academia.server.d2l.rest.service.D2LRestService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

//@formatter:off
@Service(value="d2lRestClient")
public class D2LRestServiceImpl implements D2LRestService {
	
	@Autowired
	D2LIntegrationProperties d2lIntegrationProperties;
	
	private static final Logger D2L_LOGGER = LogManager.getLogger("D2LIntegrationLogger");
	//@formatter:off
	@Override
	public String[] getAccessTokenByRefreshToken(String refreshToken){
		D2L_LOGGER.info("GETTING ACCESS TOKEN BY REFRESH TOKEN");
		// The two configured parts are joined with nothing in between, so any slash separating
		// them must come from the configured values.
		final String TOKEN_URL = d2lIntegrationProperties.getOauthBaseUrl() + d2lIntegrationProperties.getRefreshTokenUrl();
	    final String CLIENT_ID = d2lIntegrationProperties.getClientId();
	    final String CLIENT_SECRET = d2lIntegrationProperties.getClientSecret();
	    // Both entries stay null until a response is read, which is what the caller gets back if
	    // the call throws.
	    String[] d2lresponse = new String[2];
	    OkHttpClient client = new OkHttpClient();

	    // Form fields for a refresh-token grant, with the client id and secret sent in the body
	    // rather than in an Authorization header.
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

	    // try-with-resources closes the response and frees its connection, so the body has to be
	    // read inside this block.
	    try (Response response = client.newCall(request).execute()) {
	        // isSuccessful covers status codes 200 to 299; anything else returns early with the
	        // error status and body so callers can tell failure from success by index 0.
	        if (!response.isSuccessful()) {
	        	D2L_LOGGER.info("FAILED TO GET ACCESS TOKEN. HTTP CODE: "+ response.code());
	        	d2lresponse[0] = String.valueOf(response.code());
	        	// The body can be consumed only once, so it is stored first and the log line reads
	        	// it back from the array.
	        	d2lresponse[1] = response.body().string();
	        	D2L_LOGGER.info("RESPONSE BODY: " + d2lresponse[1]);
	        	return d2lresponse;
	        }
	        d2lresponse[0] = String.valueOf(response.code());
        	d2lresponse[1] = response.body().string();
        	// the body holds the tokens, so only the status is logged
        	D2L_LOGGER.info("ACCESS TOKEN RESPONSE:- STATUS:- "+d2lresponse[0]);
	    } catch (IOException ex) {
	        // Network failures and timeouts land here; the array is returned with both entries
	        // null, so callers must check for null before parsing the status.
	        D2L_LOGGER.info("EXCEPTION IN D2LRestServiceImpl::getAccessTokenByRefreshToken "+ ex.getMessage());
	    }
		return d2lresponse;
	}
	
	//@formatter:on
	@Override
	public String[] getD2LDetailsByCode(String d2lCode, String accessToken) {

		// The code is appended as-is after the configured path, so code MATH101 produces a query
		// of ?orgUnitCode=MATH101.
		String d2lIdByCodeURL = d2lIntegrationProperties.getBrightspaceBaseUrl()+d2lIntegrationProperties.getGetD2LIdByCode() + "/?orgUnitCode=" + d2lCode;
		String[] d2lresponse = new String[2];
	    OkHttpClient client = new OkHttpClient();

	    // No method is set on the builder, so OkHttp sends a GET.
	    Request request = new Request.Builder()
	            .url(d2lIdByCodeURL)
	            .addHeader("Authorization", "Bearer " + accessToken)
	            .addHeader("Accept", "application/json")
	            .build();

	    try (Response response = client.newCall(request).execute()) {
	        // Same contract as the token call: a non-2xx status returns early with its code and
	        // error body.
	        if (!response.isSuccessful()) {
	            D2L_LOGGER.info("*****FAILED TO GET D2L OBJECT DETAILS USING D2LCODE:-"+response.code());
	            d2lresponse[0] = String.valueOf(response.code());
	        	d2lresponse[1] = response.body().string();
	        	D2L_LOGGER.info("RESPONSE BODY: " + d2lresponse[1]);
	        	return d2lresponse;
	        }
	        d2lresponse[0] = String.valueOf(response.code());
        	d2lresponse[1] = response.body().string();
        	D2L_LOGGER.info("D2L DETAILS USING D2LCODE:- STATUS:- "+d2lresponse[0]+ "BODY:-"+d2lresponse[1]);
	    } catch (IOException ex) {
	        D2L_LOGGER.info("Exception in D2LRestServiceImpl::getD2LDetailsByCode method:- "+ex.getMessage());
	    }
	    return d2lresponse;
	}
	//@formatter:on
	@Override
	public String[] getD2LGradesByD2LCourseVarId(String d2lCourseVarId, String accessToken) {
		// The configured grade path is a template that still holds a {courseVarD2lId} placeholder
		// at this point.
		String importGradeURL = d2lIntegrationProperties.getBrightspaceBaseUrl()+d2lIntegrationProperties.getGradeByD2LCourseVarId();
		// The brace is escaped because replaceFirst takes a regex; only the first placeholder is
		// replaced, so for id 42 the text {courseVarD2lId} in the path becomes 42.
		importGradeURL = importGradeURL.replaceFirst("\\{courseVarD2lId}", d2lCourseVarId);
		String[] d2lresponse = new String[2];
	    OkHttpClient client = new OkHttpClient();

	    Request request = new Request.Builder()
	            .url(importGradeURL)
	            .addHeader("Authorization", "Bearer " + accessToken)
	            .addHeader("Accept", "application/json")
	            .build();

	    try (Response response = client.newCall(request).execute()) {
	        // A non-2xx status returns early with its code and error body, matching the other two
	        // calls.
	        if (!response.isSuccessful()) {
	            D2L_LOGGER.info("*****FAILED TO GET D2L OBJECT DETAILS USING D2LCODE:-"+response.code());
	            response.code();
	             d2lresponse[0] = String.valueOf(response.code());
	        	d2lresponse[1] = response.body().string();
	        	D2L_LOGGER.info("RESPONSE BODY: " + d2lresponse[1]);
	        	return d2lresponse;
	        }
	        // A successful reply stores the status and the grade JSON body for the caller to
	        // parse.
	        d2lresponse[0] = String.valueOf(response.code());
        	d2lresponse[1] = response.body().string();
        	D2L_LOGGER.info("D2L Object Details Using D2LCODE:- STATUS:-"+d2lresponse[0]+" BODY:-"+d2lresponse[1]);
	    } catch (IOException ex) {
	        D2L_LOGGER.info("Exception in getAccessTokenByRefreshToken::getD2LGradesByD2LCourseVarId :- "+ex.getMessage());
	    }
	    return d2lresponse;
	}

}
