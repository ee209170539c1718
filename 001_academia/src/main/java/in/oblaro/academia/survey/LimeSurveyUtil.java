/*
 * Posts JSON request bodies to a LimeSurvey endpoint and turns the "result" member of each reply
 * into LimeSurveyModleObject lists. limeSurveyCall is the one transport path, and its null return
 * stands for any failure. getSurveyList rewrites the text into a shape Gson can map to a list,
 * while getSummeryList maps a single object.
 */
package in.oblaro.academia.survey;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import in.oblaro.academia.server.model.LimeSurveyModleObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LimeSurveyUtil{
	public static String parse(String jsonLine) {
		JsonElement jelement = new JsonParser().parse(jsonLine);
		JsonObject jobject = jelement.getAsJsonObject();
		// toString gives the member's JSON text, so a string result keeps its quotes and an array
		// stays as array text.
		return jobject.get("result").toString();
	}
	
	public static String limeSurveyCall(String url, String requestJson) throws UnsupportedEncodingException {
		DefaultHttpClient client = new DefaultHttpClient();
		String sessionKey = null;
		HttpEntity entity = null;
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-type", "application/json");
		StringEntity jsonEntity = new StringEntity(requestJson);
		post.setEntity(jsonEntity);
		
		try {
			HttpResponse response = client.execute(post);
			// Any status other than 200 leaves the return value null.
			if (response.getStatusLine().getStatusCode() == 200) {
				entity = response.getEntity();
				sessionKey = parse(EntityUtils.toString(entity));
			}
		}
		catch (Exception exc) {
			// Exceptions are printed and swallowed, so callers only ever see null.
			exc.printStackTrace();
		}
		finally {
			// Runs on success and on failure.
			client.close();
		}
		return sessionKey;
	}
	
	public static String getSurveySessionKeyCall(String url, String requestJson) throws UnsupportedEncodingException {
		// Returns the raw result text without further processing.
		return limeSurveyCall(url, requestJson);
	}
	
	public List<LimeSurveyModleObject> getSurveyList(String url, String requestSessionKeyJson) throws UnsupportedEncodingException {
		String response = limeSurveyCall(url, requestSessionKeyJson);
		// A failed call yields an empty list rather than null.
		if (response == null) {
			return new ArrayList<LimeSurveyModleObject>();
		}
		// Map Y/N flags to booleans and strip time parts from date values
		response = response.replace("\"Y\"", "\"true\"").replace("\"N\"", "\"false\"");
		// Splitting on a space followed by hh:mm:ss and rejoining drops the time, e.g. "2020-01-05
		// 10:30:00" becomes "2020-01-05".
		String [] splitted = response.split("\\s\\d\\d:\\d\\d:\\d\\d");
		StringBuilder sb = new StringBuilder();
		for (String str : splitted) {
			sb.append(str);
		}
		response = sb.toString();
		Gson gson = new Gson();  
		// An anonymous TypeToken subclass keeps the generic List element type that Gson needs at
		// runtime.
		Type type = new com.google.gson.reflect.TypeToken<List<LimeSurveyModleObject>>(){}.getType();
		return gson.fromJson(response, type);
	}

	public List<LimeSurveyModleObject> getSummeryList(String url, String requestSummeryJson) throws UnsupportedEncodingException {
		List<LimeSurveyModleObject> list = new ArrayList<LimeSurveyModleObject>();		
			String response = limeSurveyCall(url, requestSummeryJson);
			// An empty JSON array is treated the same as no response.
			response = "[]".equals(response) ? "" : response;
			if(response != null && !response.equals("")){
				Gson gson = new Gson();
				// The reply is read as one object, so the list holds at most one element.
				LimeSurveyModleObject limeSurveyModleObject = gson.fromJson(response, LimeSurveyModleObject.class);
				list.add(limeSurveyModleObject);
			}
		return list;
	}

}
