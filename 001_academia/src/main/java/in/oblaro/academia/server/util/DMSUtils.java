/*
 * HTTP helpers for a document-management server rooted at DMS_URL, built on Commons HttpClient.
 * Each request method creates its own HttpClient. When a session is needed, login posts
 * credentials on that same client first, so the session state it receives is carried into the
 * following request. Credentials come from a DmsModel, or from the configured admin account when
 * the model is null. Status codes are turned into "success", the raw body, null, or the server's
 * "message" field. Failures surface as AcademiaApplicationException. The class also builds a
 * favourites JSON payload and multipart upload parts, and marks membership lists as editable or
 * not.
 */
package in.oblaro.academia.server.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.DmsModel;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("dmsUtil")
public class DMSUtils {
	
	/**
	 * Appended to DMS_URL to obtain a login ticket.
	 */
	private static final String GET_TOKEN = "/alfresco/s/api/login";

	/**
	 * Every path appended to this base starts with "/".
	 */
	@Value("${DMS_URL}")
	private String DMS_URL;
	
	/**
	 * This password and the admin name below are what login uses when it gets no DmsModel.
	 */
	@Value("${AUTH_ADMIN_PASSWORD}")
	private String AUTH_ADMIN_PASSWORD;

	@Value("${AUTH_ADMIN_NAME}")
	private String AUTH_ADMIN_NAME;

	/**
	 * Sends object as a JSON body. On 200 it returns the raw body if alfs_ticket is non-null,
	 * otherwise "success". 201 returns "success" and 403 returns null. Any other status returns
	 * the "message" field of the JSON error body. A parse failure, a missing message or a
	 * transport error inside the try becomes an AcademiaApplicationException with GENERIC_ERROR.
	 */
	public String postMethod(JSONObject object, String url, Boolean isSessionRequired, String alfs_ticket,
			DmsModel dmsModel) throws HttpException, IOException {

		// A fresh client per call, so no session carries over between calls.
		HttpClient client = new HttpClient();
		// isSessionRequired must be non-null, since the test unboxes it.
		if (isSessionRequired) {
			login(client, dmsModel);
		}

		// Only spaces are percent-encoded; the rest of the URL is used as given.
		PostMethod createSitePost = new PostMethod(url.replace(" ", "%20"));

		try {
			createSitePost.setRequestHeader("Content-Type", "application/json");
			createSitePost.setRequestHeader("Accept", "application/json");
			createSitePost
					.setRequestEntity(new StringRequestEntity(object.toString(), "application/json", "UTF-8"));

			int status = client.executeMethod(createSitePost);
			createSitePost.getResponseBodyAsString();

			JSONParser parser = new JSONParser(448);

			// alfs_ticket works only as a flag here: non-null means the caller wants the response
			// body.
			if (status == 200 && alfs_ticket != null) {
				return createSitePost.getResponseBodyAsString();
			} else if (status == 200) {
				return "success";
			} else if (status == 201) {
				return "success";
			} else if (status == 403) {
				return null;
			} else {
				JSONObject response = (JSONObject) parser.parse(createSitePost.getResponseBodyAsString());
				return (response.get("message").toString());
			}

		} catch (Exception err) {
			throw new AcademiaApplicationException(err.toString(), ErrorCodeEnum.GENERIC_ERROR);
		}

	}

	/**
	 * Sends form-encoded credentials to the login page on the given client. A DmsModel replaces
	 * the admin defaults and has "/" removed from its user name, so "a/b" becomes "ab". The
	 * response status is not checked, so a failed login shows up only in the next request on that
	 * client.
	 */
	public void login(HttpClient client, DmsModel dmsModel) throws HttpException, IOException {
		String loginData = "username=" + URLEncoder.encode(AUTH_ADMIN_NAME, "UTF-8") + "&password="
				+ URLEncoder.encode(AUTH_ADMIN_PASSWORD, "UTF-8");
		if (dmsModel != null) {
			loginData = "username=" + URLEncoder.encode(dmsModel.getUserName().replace("/", ""), "UTF-8")
					+ "&password=" + URLEncoder.encode(dmsModel.getPassword(), "UTF-8");
		}

		PostMethod loginPost = new PostMethod(DMS_URL + "/share/page/dologin");

		loginPost.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
		loginPost.setRequestEntity(new StringRequestEntity(loginData, "application/json", "UTF-8"));
		client.executeMethod(loginPost);

	}

	/**
	 * Posts the model's credentials as JSON without a prior session, passing a non-null
	 * alfs_ticket so the raw body comes back. The ticket is then read from data.ticket. Every
	 * failure is printed and an empty string is returned instead of an exception.
	 */
	public String getAlfrescoTicket(DmsModel dmsModel) {
		try {
			String url = DMS_URL + GET_TOKEN;

			JSONObject requestJson = new JSONObject();
			requestJson.put("username", dmsModel.getUserName().replace("/", ""));
			requestJson.put("password", dmsModel.getPassword());

			String data = postMethod(requestJson, url, false, "alfs_ticket", null);

			JsonParser jsonParser = new JsonParser();
			// A 403 makes postMethod return null, and an unexpected body shape throws here. Both
			// land in the catch.
			JsonObject jsonObject = (JsonObject) jsonParser.parse(data);
			String ticket = jsonObject.get("data").getAsJsonObject().get("ticket").getAsString();

			return ticket;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Builds nested JSON wrapped under "org". The requestObject4 node gets two sibling branches.
	 * "ext" holds sites.favourites.<site>.createdAt set to dateTime, and "share" holds
	 * sites.favourites.<site> set to isFavourite.
	 */
	public JSONObject getFavJSONObject(String site, String dateTime, boolean isFavourite) {

		JSONObject requestObject = new JSONObject();
		JSONObject requestObject1 = new JSONObject();
		JSONObject requestObject2 = new JSONObject();
		JSONObject requestObject3 = new JSONObject();
		JSONObject requestObject4 = new JSONObject();
		JSONObject requestObject5 = new JSONObject();
		JSONObject requestObject6 = new JSONObject();
		JSONObject requestObject7 = new JSONObject();
		JSONObject requestObject8 = new JSONObject();
		JSONObject MainRequest = new JSONObject();

		requestObject.put("createdAt", dateTime);
		requestObject1.put(site, requestObject);
		requestObject2.put("favourites", requestObject1);
		requestObject3.put("sites", requestObject2);
		requestObject4.put("ext", requestObject3);
		requestObject5.put("alfresco", requestObject4);

		requestObject6.put(site, isFavourite);
		requestObject7.put("favourites", requestObject6);
		requestObject8.put("sites", requestObject7);
		requestObject4.put("share", requestObject8);

		MainRequest.put("org", requestObject5);

		return MainRequest;
	}

	/**
	 * Always logs in first, using dmsModel or the admin account when it is null. Returns the raw
	 * body on 200 and throws with the server's message on any other status.
	 */
	public String putMethod(String url, DmsModel dmsModel, JSONObject siteObject) throws HttpException, IOException {
		JSONObject object = new JSONObject();
		PutMethod putMethod = new PutMethod(url.replace(" ", "%20"));
		HttpClient client = new HttpClient();
		login(client, dmsModel);
		try {
			putMethod.setRequestHeader("Content-Type", "application/json");
			putMethod.setRequestHeader("Accept", "application/json");
			putMethod.setRequestEntity(
					new StringRequestEntity(siteObject.toString(), "application/json", "UTF-8"));

			int status = client.executeMethod(putMethod);

			JSONParser parser = new JSONParser(448);

			// The body is parsed before the status is checked, so a 200 whose body is not a JSON
			// object also ends in the catch.
			object = (JSONObject) parser.parse(putMethod.getResponseBodyAsString());
			if (status == 200) {
				return putMethod.getResponseBodyAsString();
			} else if (status == 404) {
				throw new AcademiaApplicationException(object.get("message").toString(),
						ErrorCodeEnum.GENERIC_ERROR);
			} else {
				throw new AcademiaApplicationException(object.get("message").toString(),
						ErrorCodeEnum.GENERIC_ERROR);
			}

		} catch (Exception err) {
			// object is still empty if parsing failed, in which case the caught exception's text
			// is used.
			throw new AcademiaApplicationException(
					object.get("message") != null ? object.get("message").toString() : err.toString(),
					ErrorCodeEnum.GENERIC_ERROR);
		}

	}

//	checking user role is manager or not
	public String checkUserRole(String response, DmsModel dmsModel) {
		// The response must be a JSON array of entries, each with authority.userName and role. If
		// any entry matches the model's user name exactly with role SiteManager
		// (case-insensitive), every entry gets isEditable true; otherwise every entry gets false.
		// Returns the re-serialised array and throws a bare AcademiaApplicationException on a
		// parse error.
		JSONParser json = new JSONParser(448);
		int temp = 0;
		try {
			JSONArray array = (JSONArray) json.parse(response);
			int size = array.size();
			for (int i = 0; i < size; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				JSONObject obj1 = (JSONObject) obj.get("authority");
				// Compares against the user name as stored in the model, without the "/" stripping
				// that login applies.
				if (obj1.get("userName").toString().equals(dmsModel.getUserName())
						&& obj.get("role").toString().equalsIgnoreCase("SiteManager")) {
					temp = 1;
					break;
				}
			}
			if (temp == 1) {
				isEditable(array, true);
			} else {
				isEditable(array, false);
			}
			return array.toString();
		} catch (ParseException e) {
			throw new AcademiaApplicationException();

		}
	}

	/**
	 * Mutates every element in place; the returned array is the same instance.
	 */
	private JSONArray isEditable(JSONArray array, boolean isEditable) {

		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			obj.put("isEditable", isEditable);
		}
		return array;
	}

//	Get Method With Response
	public String getMethod(String url, Boolean isSessionRequired, DmsModel dmsModel, String contentType)
			throws HttpException, IOException {

		// The string is parsed as a URL before anything is sent, so a malformed URL throws
		// MalformedURLException, an IOException, to the caller. Statuses map as follows: 200 gives
		// the body, 404 gives "[]", 401 gives null, and anything else gives the JSON message
		// field.
		URL url1 = new URL(url);
		HttpClient client = new HttpClient();
		if (isSessionRequired) {
			login(client, dmsModel);
		}

		GetMethod createSitePost = new GetMethod(url1.toString().replace(" ", "%20"));

		JSONObject object = new JSONObject();

		try {
			// contentType is sent both as Content-Type and as Accept.
			createSitePost.setRequestHeader("Content-Type", contentType);
			createSitePost.setRequestHeader("Accept", contentType);
			int status = client.executeMethod(createSitePost);

			JSONParser parser = new JSONParser(448);

			if (status == 200) {
				return createSitePost.getResponseBodyAsString();
			} else if (status == 404) {
				JSONArray json = new JSONArray();
				// A 404 becomes an empty JSON array, so callers that parse a list get zero entries
				// instead of an error.
				return json.toString();
			} else if (status == 401) {
				return null;
			} else {
				object = (JSONObject) parser.parse(createSitePost.getResponseBodyAsString());
				return object.get("message").toString();
			}

		} catch (Exception err) {
			throw new AcademiaApplicationException(
					object.get("message") != null ? object.get("message").toString() : err.toString(),
					ErrorCodeEnum.GENERIC_ERROR);
		}

	}

	// Uploading File
	public Part[] getMultiPartArray(DmsModel dmsModel, byte[] fileContent) {

		// Builds the upload form with the file bytes under "filedata" and the container fixed to
		// "documentLibrary". A null folder or node is sent as an empty string. majorVersion,
		// siteOverwrite and updatenameandmimetype must be non-null, since toString is called on
		// each.
		Part[] parts = { new FilePart("filedata",
				new ByteArrayPartSource(dmsModel.getFileName(), fileContent), dmsModel.getFileType(), null),
				new StringPart("filename", dmsModel.getFileName()),
				new StringPart("description", dmsModel.getDescription()),
				new StringPart("siteid", dmsModel.getSiteId()),
				new StringPart("containerid", "documentLibrary"),
				new StringPart("uploaddirectory", dmsModel.getFolderName() != null ? dmsModel.getFolderName() : ""),
				new StringPart("updateNodeRef", dmsModel.getNode() != null ? dmsModel.getNode() : ""),
				new StringPart("majorVersion", dmsModel.getMajorVersion().toString()),
				new StringPart("overwrite", dmsModel.getSiteOverwrite().toString()),
				new StringPart("updatenameandmimetype", dmsModel.getUpdatenameandmimetype().toString()) };
		return parts;
	}

	/**
	 * Logs in with the admin account regardless of dmsModel; the model only fills the form fields.
	 * Returns "success" on 200. Every other outcome, including a non-200 status, reaches the
	 * caller as an AcademiaApplicationException built without arguments by the catch.
	 */
	public String uploadDocument(byte[] fileContent, DmsModel dmsModel) {
		PostMethod mPost = null;
		String url = DMS_URL + "/share/proxy/alfresco/api/upload";
		try {
			HttpClient client = new HttpClient();
			login(client, null);
			mPost = new PostMethod(url);
			Part[] parts = getMultiPartArray(dmsModel, fileContent);

			// The entity takes the post's own parameters when it writes the multipart body.
			mPost.setRequestEntity(new MultipartRequestEntity(parts, mPost.getParams()));
			int statusCode = client.executeMethod(mPost);
			if (statusCode == 200)
				return "success";
			else
				throw new AcademiaApplicationException(mPost.getResponseBodyAsString(), ErrorCodeEnum.GENERIC_ERROR);

		} catch (Exception e) {
			throw new AcademiaApplicationException();
		} finally {
			if (mPost != null) {
				// Runs on success and failure alike; mPost is null only if an exception hit before
				// it was created.
				mPost.releaseConnection();
			}
		}

	}
	
	/**
	 * Logs in as admin, sends DELETE and returns "success" only on 200. Any other status or
	 * transport error is rethrown with the caught exception's text, and the connection is released
	 * in finally.
	 */
	public String deleteMethod(String url) throws HttpException, IOException {
	
		HttpClient client = new HttpClient();
			login(client, null);
		
		DeleteMethod deleteMethod = new DeleteMethod(url.replace(" ", "%20"));
		JSONObject object = new JSONObject();
		try {
			int status = client.executeMethod(deleteMethod);
			if (status == 200) {
				return "success";
			} else {
				throw new AcademiaApplicationException();
			}

		} catch (Exception err) {
			throw new AcademiaApplicationException(
					object.get("message") != null ? object.get("message").toString() : err.toString(),
					ErrorCodeEnum.GENERIC_ERROR);
		} finally {
			deleteMethod.releaseConnection();
		}
	
	}

}
