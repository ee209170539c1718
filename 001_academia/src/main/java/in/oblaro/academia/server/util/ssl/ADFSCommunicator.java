/*
 * Changes a student's password on an ADFS endpoint through a REST PUT over TLS.
 * updatePasswordOnADFS copies its arguments into a fresh instance, builds an HTTP client whose
 * trust comes from a trust store file, sends the new password as JSON with Basic authentication,
 * and reads the reply body as JSON. The call counts as successful when the reply's result is
 * "Success" or when ADFS says the user does not exist. Connection and request failures are logged
 * and swallowed, so they show up as a false return rather than an exception.
 */
package in.oblaro.academia.server.util.ssl;

import com.google.gson.Gson;
import com.wordnik.swagger.annotations.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Component;

@Component
@Api
public class ADFSCommunicator {
	private static final Logger ADFSLOGGER = LogManager.getLogger("SSLLogger");
	
	/**
	 * Configuration for one update; the shown code reads TrustStoreFile, ADFSUrl, authUserName,
	 * authUserPassword and password, while the certificate alias, certificate password and
	 * identity store are only stored and returned by their accessors.
	 */
	private String CERT_ALIAS;
	private String CERT_PASSWORD;
	private String IdentityStoreFile;
	private String TrustStoreFile;
	private String ADFSUrl;
	private String authUserName;
	private String authUserPassword;
	private String studentID;
	private String password;


	//Method to update password on ADFS using the details provided
	
	public boolean updatePasswordOnADFS(String studentId, String newPassword, String CERT_ALIAS, String CERT_PASSWORD, 
			String IdentityStoreFile, String TrustStoreFile, String ADFSUrl, String authUserName, String authUserPassword) {
		
		// The settings go into a new instance rather than this bean's fields, so concurrent calls
		// on the shared component do not overwrite each other's values.
		ADFSCommunicator comm = new ADFSCommunicator();
		
		
		comm.setCERT_ALIAS(CERT_ALIAS);
		comm.setCERT_PASSWORD(CERT_PASSWORD);
		comm.setIdentityStoreFile(IdentityStoreFile) ;
		comm.setTrustStoreFile(TrustStoreFile);
		comm.setADFSUrl(ADFSUrl);
		comm.setAuthUserName(authUserName);
		comm.setAuthUserPassword(authUserPassword);
		comm.setStudentID(studentId);
		comm.setPassword(newPassword);

		// The client is null if the trust store could not be loaded; ChangePassword then fails
		// inside its own catch and returns an empty buffer.
		CloseableHttpClient client = comm.getNewConnection();
		ADFSLOGGER.info(" Going to update password of "+studentId);

		StringBuffer response = comm.ChangePassword(client, comm.getStudentID());
		
		ADFSLOGGER.info(" ADFS Password Update Response : "+response.toString());
		JSONObject reponseObject;
		try {
			// An empty or non-JSON reply throws JSONException here, which is printed and leads to
			// the false return.
			reponseObject = new JSONObject(response.toString());
			// A missing user is treated as success, so a student without an ADFS account does not
			// block the caller.
			if(reponseObject.get("result").equals("Success") || isADFSUserNotFound(reponseObject))
				return true;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			try {
				if (client != null)
					client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Reached when the result is neither success nor user-not-found, or when parsing failed.
		return false;
	}
	
	public CloseableHttpClient getNewConnection() {

		File file = null;

		try {
			SSLContextBuilder SSLBuilder = SSLContexts.custom();
			file = new File(TrustStoreFile);
			// The trust store is read from the configured file path; a missing or unreadable file
			// lands in the catch below.
			SSLBuilder = SSLBuilder.loadTrustMaterial(file, "changeit".toCharArray());
			SSLContext sslcontext = SSLBuilder.build();
			// The default verifier keeps hostname checking on, so the ADFS host must match its
			// certificate.
			HostnameVerifier myverifies = SSLConnectionSocketFactory.getDefaultHostnameVerifier();
			SSLConnectionSocketFactory sslConSocFactory = new SSLConnectionSocketFactory(sslcontext, myverifies);
			HttpClientBuilder clientbuilder = HttpClients.custom();
			clientbuilder = clientbuilder.setSSLSocketFactory(sslConSocFactory);
			return clientbuilder.build();

		} catch (Exception c) {
			c.printStackTrace();

		}

		return null;

	}
	
	/**
	 * Both values are compared as exact strings, and a missing result or message key throws
	 * JSONException to the caller's catch.
	 */
	private boolean isADFSUserNotFound(JSONObject reponseObject) throws JSONException {
		return reponseObject.get("result").equals("Error") && reponseObject.get("message").equals("User does not exist.");
	}

	public StringBuffer ChangePassword(CloseableHttpClient client, String studentID) {

		StringBuffer result = new StringBuffer();

		try {
			// The URL is plain concatenation, so ADFSUrl must end with a separator: a base ending
			// in "/users/" with student "42" gives ".../users/42/password".
			HttpPut putRequest = new HttpPut(ADFSUrl + studentID + "/password");
			//Header to determine the type of authentication 
			putRequest.setHeader("Authorization", "Basic " + java.util.Base64.getEncoder()
					.encodeToString((authUserName + ":" + authUserPassword).getBytes(StandardCharsets.UTF_8)));
			//Header to determine the client user agent 
			putRequest.setHeader("User-Agent", "\"Mozilla/5.0\"");
			// The JSON body is Gson's serialisation of this object with only the new password set.
			putRequest json = new putRequest();
			json.setPassword(password);
			
			Gson gson = new Gson();
			//json String to pass in the request 
			String JSONString = gson.toJson(json, putRequest.class);

			StringEntity entity = new StringEntity(JSONString, "UTF-8");
			entity.setContentType("application/json");

			putRequest.setEntity(entity);

			// The status code is logged but not checked; success is judged solely from the body by
			// updatePasswordOnADFS.
			HttpResponse response = client.execute(putRequest);
			
			int responseCode = response.getStatusLine().getStatusCode();
			
			ADFSLOGGER.info(" \nSending 'PUT' request to URL : " + putRequest.getURI().toString());
			ADFSLOGGER.info(" Response Code : " + responseCode);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

			String line = "";
			// Lines are appended without separators, so a multi-line body becomes one string,
			// which the JSON parser still accepts.
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}

			ADFSLOGGER.info(" Output is : " + result.toString());

			return result;

		} catch (Exception c) {
			c.printStackTrace();
			ADFSLOGGER.info(" Exception : " + c.toString());

		}

		// On any exception the buffer holds whatever was read so far, often nothing.
		return result;

	}

	private static class DummyHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	public String getCERT_ALIAS() {
		return CERT_ALIAS;
	}

	public void setCERT_ALIAS(String cERT_ALIAS) {
		CERT_ALIAS = cERT_ALIAS;
	}

	public String getCERT_PASSWORD() {
		return CERT_PASSWORD;
	}

	public void setCERT_PASSWORD(String cERT_PASSWORD) {
		CERT_PASSWORD = cERT_PASSWORD;
	}

	public String getIdentityStoreFile() {
		return IdentityStoreFile;
	}

	public void setIdentityStoreFile(String identityStoreFile) {
		IdentityStoreFile = identityStoreFile;
	}

	public String getTrustStoreFile() {
		return TrustStoreFile;
	}

	public void setTrustStoreFile(String trustStoreFile) {
		TrustStoreFile = trustStoreFile;
	}

	public String getADFSUrl() {
		return ADFSUrl;
	}

	public void setADFSUrl(String aDFSUrl) {
		ADFSUrl = aDFSUrl;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public String getAuthUserPassword() {
		return authUserPassword;
	}

	public void setAuthUserPassword(String authUserPassword) {
		this.authUserPassword = authUserPassword;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
