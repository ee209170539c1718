/*
 * Sends objects as JSON to the mobile backend and parses the replies. postData builds the URL by
 * concatenating the base URL with an action path, serialises the object with Gson and calls
 * postRequest. postRequest posts the JSON with an authToken header and returns the raw body. HTTP
 * failures are logged and rethrown, while failures parsing the reply print a stack trace and make
 * postData return null.
 */
package in.oblaro.academia.server.mobile;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import in.oblaro.academia.server.mobile.model.MobileResponseModel;

import java.io.StringReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("mobileApiManager") 
public class MobileApiManager {

	private static final Logger logger = LogManager.getLogger(MobileApiManager.class);

  @Value("${mobile.access.token}")
  private String accessToken;

  @Value("${mobile.base.url}")
  private String mobileBaseUrl;

	private static Gson gson = new Gson();

	/**
	 * A single Jersey client is created per component instance and reused for every request.
	 */
	private final Client client = Client.create(new DefaultClientConfig());

	private String postRequest(String url, String inputJson) throws Exception {
		String responseMsg = "";
		try {
			logger.info("Post Request url: " + url );
			logger.debug("Input Json: " + inputJson);
			WebResource resource = client.resource(url);

			WebResource.Builder builder = resource.accept(new String[]{"application/json"});
        builder.type("application/json");
        // The backend authenticates on this custom authToken header, whose value comes from
        // configuration.
        builder.header("authToken", accessToken);
			ClientResponse clientResponse = builder.post(ClientResponse.class, inputJson);
			// The body is read as text whatever the HTTP status, so an error reply reaches
			// postData like any other body.
			responseMsg = clientResponse.getEntity(String.class);

		} catch (Exception ex) {
			logger.error(ex);
			throw ex;
		}
		return responseMsg;
	}
	
	public MobileResponseModel postData(String actionUri, Object dataObj) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(mobileBaseUrl);
		sb.append(actionUri);
	
		String url = sb.toString();
		String dataJson = gson.toJson(dataObj); 

		String response = postRequest(url, dataJson);

		MobileResponseModel responseModel = null;
		try (JsonReader jsonReader = new JsonReader(new StringReader(response))) {
			// Lenient mode lets Gson accept non-strict JSON, such as unquoted names, instead of
			// failing the parse.
			jsonReader.setLenient(true);
			responseModel = gson.fromJson(jsonReader, MobileResponseModel.class);
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		
		// Null when parsing failed, so callers must check for null before using the model.
		return responseModel;
	}
	
}
