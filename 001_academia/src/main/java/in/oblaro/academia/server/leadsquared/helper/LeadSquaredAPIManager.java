/*
 * Talks to the remote lead API through one shared Jersey client. Request URLs are built from
 * injected base URL, path and key properties, requests go through the private GET and POST
 * helpers, and Gson turns the JSON replies into model objects. getLeadById returns the parsed lead
 * details as a list, and createLead posts one lead and parses the reply. Both helpers accept only
 * HTTP 200; on any other status they close the response and throw.
 */
package in.oblaro.academia.server.leadsquared.helper;

import com.google.gson.Gson;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import in.oblaro.academia.server.leadsquared.model.LeadResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("leadSquaredAPIManager")
public class LeadSquaredAPIManager {

	@Value("${leadsquared.base.url}")
	private String leadsquaredBaseUrl;

	@Value("${leadsquared.create.uri}")
	private String leadsquaredCreateUri;

	@Value("${leadsquared.quicksearch.uri}")
	private String leadsquaredQuickSearchUri;

	@Value("${leadsquared.getbyid.uri}")
	private String leadsquaredGetByIdUri;
	
	@Value("${accessKey}")
	private String accessKey;

	@Value("${secretKey}")
	private String secretKey;

	/**
	 * Static, so a single Jersey client serves every instance and every call of this class.
	 */
	private static Client client = Client.create();

	private static Gson gson = new Gson();

	private String postRequest(String url, String inputJson) throws Exception {
		try {
			WebResource webResource = client.resource(url);

			ClientResponse clientResponse = webResource.type("application/json").post(ClientResponse.class,
					inputJson);

			// Any status other than 200, even another 2xx such as 201, counts as failure; the
			// unread response is closed before the exception is thrown.
			if (clientResponse.getStatus() != 200) {
				int status = clientResponse.getStatus();
				clientResponse.close();
				throw new RuntimeException("Failed : " + status);
			}

			return clientResponse.getEntity(String.class);

		} catch (Exception ex) {
			throw ex;
		}
	}

	private String getRequest(String url) throws Exception {
		try {
			WebResource webResource = client.resource(url);

			// Unlike postRequest, this sets only the Accept header, since a GET carries no body.
			ClientResponse clientResponse = webResource.accept("application/json").get(ClientResponse.class);

			if (clientResponse.getStatus() != 200) {
				int status = clientResponse.getStatus();
				clientResponse.close();
				throw new RuntimeException("Failed : " + status);
			}

			return clientResponse.getEntity(String.class);

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * The id goes last in the query string, so for id 42 the URL ends with &id=42; the reply must
	 * be a JSON array, each element becomes one LeadDetailModel, and an empty array gives an empty
	 * list.
	 */
	public List<in.oblaro.academia.server.leadsquared.model.LeadDetailModel> getLeadById(String leadId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(leadsquaredBaseUrl);
		sb.append(leadsquaredGetByIdUri);
		sb.append("?accessKey=").append(accessKey);
		sb.append("&secretKey=").append(secretKey);
		sb.append("&id=").append(leadId);
		String url = sb.toString();
		String response = getRequest(url);
        List<in.oblaro.academia.server.leadsquared.model.LeadDetailModel>  leadDetailS = new ArrayList<in.oblaro.academia.server.leadsquared.model.LeadDetailModel>();
        in.oblaro.academia.server.leadsquared.model.LeadDetailModel leadDetail = null;
       
		JSONArray jsonarray = new JSONArray(response);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = jsonarray.getJSONObject(i);
			 // Each element is turned back into text because Gson is given a string here, not the
			 // jettison object.
			 leadDetail = gson.fromJson(jsonobject.toString(),in.oblaro.academia.server.leadsquared.model.LeadDetailModel.class);
			 leadDetailS.add(leadDetail);
	
		}

		return leadDetailS;
	}

	public LeadResponseModel createLead(Object inputObj) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(leadsquaredBaseUrl);
		sb.append(leadsquaredCreateUri);
		sb.append("?accessKey=").append(accessKey);
		sb.append("&secretKey=").append(secretKey);
		String url = sb.toString();
		JSONArray jsonArray = new JSONArray();
		// The body sent is a one-element JSON array holding the given object.
		jsonArray.put(inputObj);

		String response = postRequest(url, jsonArray.toString());

		return gson.fromJson(response, LeadResponseModel.class);
	}
}
