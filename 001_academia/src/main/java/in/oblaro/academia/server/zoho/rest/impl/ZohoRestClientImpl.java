/*
 * Talks to a remote OAuth token endpoint and a lead search endpoint over HTTP with OkHttp, reading
 * every URL and client credential from Spring properties. Both token methods post a form to the
 * same token URL. They differ only in grant type and in whether the configured grant code or the
 * caller's refresh token is sent. All three calls return the raw response body, or the literal
 * "Failuer" on an error status or I/O failure. Each call builds its own client, and no state is
 * kept between calls.
 */
package in.oblaro.academia.server.zoho.rest.impl;

import in.oblaro.academia.server.zoho.rest.ZohoRestClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("zohoRestClient")
public class ZohoRestClientImpl implements ZohoRestClient {

	/**
	 * Client credentials and the grant code are injected from the zoho.* properties, and only the
	 * grant-code exchange sends the code.
	 */
	@Value("${zoho.clientId}")
	private String ZohoClientId;

	@Value("${zoho.clientSecret}")
	private String ZohoClientSecret;
	
	@Value("${zoho.code}")
	private String ZohoCode;

	@Value("${zoho.tokenUrl}")
	private String zohoTokenUrl;

	@Value("${zoho.leadSearchUrl}")
	private String zohoLeadSearchUrl;

	/**
	 * Grant-type values for the OAuth standard's code exchange and refresh exchange.
	 */
	private static final String ZOHO_ACCESS_TOKEN_GRANT_TYPE = "authorization_code";
	private static final String ZOHO_REFRESH_TOKEN_GRANT_TYPE = "refresh_token";

	// Generate Access Token Using Grant Token...
	@Override
	public String genrateZohoAccessToken() {

		// Create HTTP client
		OkHttpClient client = new OkHttpClient();

		// Create request body
		RequestBody requestBody = new FormBody.Builder().add("client_id", ZohoClientId)
				.add("client_secret", ZohoClientSecret).add("code", ZohoCode)
				.add("grant_type", ZOHO_ACCESS_TOKEN_GRANT_TYPE).build();

		// Create request
		Request request = new Request.Builder().url(zohoTokenUrl).post(requestBody)
				.build();

		// Callers must compare the result with the literal "Failuer", because error statuses and
		// IOExceptions are turned into that string instead of being thrown.
		String resopose = "";
		// Send request
		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				// The body has to be read here, before try-with-resources closes the response.
				resopose = response.body().string();
				System.out.println("Response : token response received");
			} else {
				resopose = "Failuer";
				System.out.println("Error: " + response.code() + " - " + response.message());
			}
		} catch (IOException e) {
			resopose = "Failuer";
			e.printStackTrace();
		}
		return resopose;
	}

	// Generate access Token using refresh token....
	@Override
	public String genrateAcessTokenUsingRefreshToken(String refreshToken) {

		// Create HTTP client
		OkHttpClient client = new OkHttpClient();

		// Create request body
		RequestBody requestBody = new FormBody.Builder().add("refresh_token", refreshToken)
				.add("client_id", ZohoClientId).add("client_secret", ZohoClientSecret)
				.add("grant_type", ZOHO_REFRESH_TOKEN_GRANT_TYPE).build();

		// Create request
		Request request = new Request.Builder().url(zohoTokenUrl).post(requestBody)
				.build();

		// Same result handling as the grant-code exchange; the refresh token is posted exactly as
		// given.
		String resopose = "";
		// Send request
		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				resopose = response.body().string();
				System.out.println("Response : token response received");
			} else {
				resopose = "Failuer";
				System.out.println("Error: " + response.code() + " - " + response.message());
			}
		} catch (IOException e) {
			resopose = "Failuer";
			e.printStackTrace();
		}
		return resopose;
	}

	// Fatch Zoho Leads....
	@Override
	public String fatchZohoLeads(String acessToken, String lastActivityTime) {
		// Sent as the text true in the Confirmed_student filter.
		String status = "true";
		String subStatus = "Enrolled";

		OkHttpClient client = new OkHttpClient();
		// For an input T the criteria reads ((Last_Activity_Time:greater_equal:T) and
		// (Confirmed_student:equals:true)), so T must already be in the form the search endpoint
		// expects.
		String criteria = "((Last_Activity_Time:greater_equal:" + lastActivityTime
				+ ") and (Confirmed_student:equals:" + status + "))";

		String endpoint = buildEndpoint(criteria);

		// The token goes in the Authorization header after the Zoho-oauthtoken prefix.
		Request request = new Request.Builder().url(endpoint).addHeader("Authorization", "Zoho-oauthtoken " + acessToken)
				.build();

		try {
			@SuppressWarnings("deprecation")
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				// string() reads the whole body and closes it, which releases the response on this
				// path.
				return response.body().string();
			} else {
				System.out.println("Error: " + response.code() + " - " + response.message());
				// This path has no try-with-resources, so the response is closed by hand before
				// returning.
				response.close();
				return "Failuer";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "Failuer";
		}
	}

	// Construct the endpoint...
	private String buildEndpoint(String criteria) {
		// The criteria becomes the only query parameter, so the configured search URL must not
		// carry a query string of its own.
		return zohoLeadSearchUrl + "?criteria=" + criteria;
	}

}
