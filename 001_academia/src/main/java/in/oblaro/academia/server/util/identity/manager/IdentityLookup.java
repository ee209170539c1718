/*
 * Looks up a person's identity record over HTTP in two steps: getAuthToken posts a password grant
 * to tokenURL and returns the access token, then getIdentity posts the identity number to
 * identityURL with that token as a bearer header. Both requests are form-encoded and share one
 * OkHttpClient and media type created in getIdentity. The JSON reply's resultCode decides the
 * outcome: success codes fill every field of IdentityInfo, known error codes fill only the code
 * and message, and any other code raises an exception.
 */
package in.oblaro.academia.server.util.identity.manager;

import in.oblaro.academia.server.exception.AcademiaApplicationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.net.URLEncoder;

import org.codehaus.jettison.json.JSONObject;

public class IdentityLookup {

	public static IdentityInfo getIdentity(
			
			String customerIdentifier, String username, String password,
			String identityNumber, String tokenURL, String identityURL) throws Exception {

		OkHttpClient client = new OkHttpClient();

		MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

		// The token must be fetched first because the lookup request carries it in its
		// authorization header.
		String accessToken = getAuthToken(client, mediaType, username, password, tokenURL);
		IdentityInfo identityInfo = new IdentityInfo();  
		
		// With a null or empty token no lookup is sent and the returned IdentityInfo has no field
		// set.
		if(accessToken!= null && !accessToken.isEmpty())
		{
		
		
		RequestBody body = RequestBody.create(mediaType,
				"identityNumber=" + URLEncoder.encode(identityNumber, "UTF-8") + "&customerIdentifier=" + customerIdentifier);

		Request request = new Request.Builder().url(identityURL).post(body)
				.addHeader("content-type", "application/x-www-form-urlencoded").addHeader("accept", "application/json")
				.addHeader("authorization", "Bearer " + accessToken)
				.addHeader("cache-control", "no-cache").build();

		// Every failure in this block is caught, printed and rethrown, including the exception for
		// unknown codes.
		try (Response response = client.newCall(request).execute()) {
			
			JSONObject responseObject = new JSONObject(response.body().string());
			
			// resultCode is read through its string form, so a non-numeric value throws
			// NumberFormatException into the catch below.
			int resultCode = Integer.parseInt(responseObject.get("resultCode").toString());
			
			
			// Both success codes must carry a responseObject; getString throws if any field is
			// absent, which propagates to the caller.
			if (resultCode == 0 || resultCode == 1 ) // success codes
			{
				
				JSONObject identityLookupData = (JSONObject) responseObject.get("responseObject");

				
				identityInfo.setTraceID(identityLookupData.getString("traceID"));
				identityInfo.setFirstNames(identityLookupData.getString("firstNames"));
				identityInfo.setSurname(identityLookupData.getString("surname"));
				identityInfo.setGender(identityLookupData.getString("gender"));
				identityInfo.setDateOfBirth(identityLookupData.getString("dateOfBirth"));
				identityInfo.setAge(identityLookupData.getString("age"));
				identityInfo.setDeathDate(identityLookupData.getString("deathDate"));
				identityInfo.setCitizenship(identityLookupData.getString("citizenship"));
				identityInfo.setDateOfIssue(identityLookupData.getString("dateOfIssue"));
				
				identityInfo.setResultCode(responseObject.get("resultCode").toString());
				identityInfo.setMessage(responseObject.get("message").toString());

			}		
			else
			{	
			// known error codes are passed back to the caller
			if(resultCode == 1000 ||
						resultCode == 1011 ||
						resultCode == 1012 ||
						resultCode == 1014 ||
						resultCode == 1021 ||
						resultCode == 1022 ||
						resultCode == 1050
					)
				{
					
					// For these codes the caller gets only resultCode and message, with every
					// identity field left unset.
					identityInfo.setResultCode(responseObject.get("resultCode").toString());
					identityInfo.setMessage(responseObject.get("message").toString());
					
				}	
				
			else 
			{
				// The catch below prints and rethrows this, so an unknown code reaches the caller.
				throw new AcademiaApplicationException();
			}
			
			}

		} catch (Exception exc) {

			exc.printStackTrace();
			throw exc;
		}
		}
		return identityInfo;

	}
	

	/**
	 * Sends an OAuth-style password grant and returns the access_token field of the JSON reply.
	 */
	public static String getAuthToken(
			
			OkHttpClient client,MediaType mediaType, String username, String paasword, String tokenURL)  throws Exception 
	{
		
		RequestBody body = RequestBody.create(mediaType, "grant_type=password&username="+URLEncoder.encode(username, "UTF-8")+"&password="+URLEncoder.encode(paasword, "UTF-8"));
		Request request = new Request.Builder()
		  .url(tokenURL)
		  .post(body)
		  .addHeader("content-type", "application/x-www-form-urlencoded")
		  .addHeader("accept", "application/json")
		  .addHeader("cache-control", "no-cache")
		  .build();

		Response response = client.newCall(request).execute();
		// The body is read fully before the response is closed; getString throws if the reply has
		// no access_token, so a failed login surfaces as an exception.
		JSONObject Jobject = new JSONObject(response.body().string());
		response.close();
		return Jobject.getString("access_token");
		
		
	}

}
