/*
 * Exchanges a caller-supplied access token for a login confirmation from an external service,
 * through a COREERP-only GET endpoint. getV1Token first obtains an auth token by posting the
 * configured admin credentials to tokenurl. It then posts the user name to loginurl, with that
 * auth token and the caller's token as headers, and reshapes the JSON reply. Both URLs and the
 * credentials come from configuration properties.
 */
package in.oblaro.academia.server.rs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;

import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/inventorymgtResource")
public class InventoryMgtResource {

	private UUID randomToken;
	private String token;

	@Value("${adminuser}")
	private String adminuser;
	@Value("${adminpass}")
	private String adminpass;
	@Value("${loginurl}")
	private String loginurl;
	@Value("${tokenurl}")
	private String tokenurl;

	@GET
	@Path("/getV1Token")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")

	public String getV1Token(@QueryParam("userName") String userName,
			@QueryParam("access_token") String access_token) {
		String response = null;
		try {
			// Order matters here: the login call needs the auth token from this call. A non-UUID
			// access_token fails UUID.fromString, which, like every other failure here, is
			// rethrown as WebApplicationException.
			String token = getToken(adminuser,adminpass);
			UUID randomToken = UUID.fromString(access_token);
			String userAuth=getAuth(token,randomToken,userName);
			JSONObject reponseObject = new JSONObject(userAuth);
			// Only the exact message Login Success produces a JSON object holding Message and the
			// caller's token under key; any other message is returned as its bare text.
			if(reponseObject.get("message").equals("Login Success")) {
				response = randomToken.toString();
				JSONObject responseObject = new JSONObject();
				responseObject.put("Message", reponseObject.get("message"));
				responseObject.put("key", randomToken);
				response = responseObject.toString();

			}else {
				response = reponseObject.get("message").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebApplicationException(e);
		}
		return response;
	}

	/**
	 * Posts the user name as a UTF-8 JSON body and returns the whole reply, joined line by line
	 * without line breaks. On any failure it prints the stack trace and returns an empty string,
	 * which the JSON parse in getV1Token then rejects.
	 */
	private String getAuth(String token,UUID randomToken,String userName) {

		try {
			URL obj = new URL(loginurl);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", "Mozilla/5.0");
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
			con.setRequestProperty("authToken",token);
			con.setRequestProperty("token", randomToken.toString());

			JSONObject Jobject = new JSONObject();
			Jobject.put("userName", userName);
			con.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.write(Jobject.toString().getBytes(StandardCharsets.UTF_8));
			wr.flush();
			wr.close();
			BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer response = new StringBuffer();

			String inputLine;
			while ((inputLine = in1.readLine()) != null) {
				response.append(inputLine);
			}

			in1.close();

			return response.toString();
		}catch(Exception e) {
			e.printStackTrace();
		}
		return "";
	}



	/**
	 * Posts the admin user name and password as JSON and returns the token field of the reply; any
	 * failure, including a reply without that field, ends in IllegalStateException.
	 */
	private String getToken(String adminuserid, String adminpass) {

		try {
			URL obj = new URL(tokenurl);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();
			con.setRequestMethod("POST");
			// add request header
			con.setRequestProperty("User-Agent", "Mozilla/5.0");
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			JSONObject Jobject = new JSONObject();
			Jobject.put("userName", adminuserid);
			Jobject.put("password", adminpass);

			con.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(Jobject.toString());
			wr.flush();
			wr.close();

			BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer response = new StringBuffer();

			String inputLine;
			while ((inputLine = in1.readLine()) != null) {
				response.append(inputLine);
			}

			in1.close();
			JSONObject reponseObject = new JSONObject(response.toString());
			return reponseObject.getString("token");
		}catch(Exception e) {
			e.printStackTrace();
		}
		throw new IllegalStateException("Token service call failed");

	}
}
