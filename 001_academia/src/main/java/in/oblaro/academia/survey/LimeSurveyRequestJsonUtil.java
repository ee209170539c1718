/*
 * Builds JSON-RPC request bodies for the LimeSurvey remote API as strings. Each method puts a
 * method name, a positional params array and an id fixed at 1 into one object. The two methods
 * other than the session key request take a session key as their first parameter.
 */
package in.oblaro.academia.survey;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LimeSurveyRequestJsonUtil{
	public LimeSurveyRequestJsonUtil() {
	}

	public String generateSessionKeyJson(String userName, String password) {
		JsonObject json = new JsonObject();
        json.addProperty("method", "get_session_key");

        JsonArray paramsArray = new JsonArray();
        // Params are positional, so the user name must come before the password.
        paramsArray.add(userName);
        paramsArray.add(password);
        json.add("params", paramsArray);
        json.addProperty("id", 1);
		
		return json.toString();
	}
	
	public String generateListSurveyJson(String sessionKey, String sUsername) {
		JsonObject json = new JsonObject();
        json.addProperty("method", "list_surveys");

        JsonArray paramsArray = new JsonArray();
        // The session key comes first here, followed by the user name.
        paramsArray.add(sessionKey);
        paramsArray.add(sUsername);
        json.add("params", paramsArray);
        json.addProperty("id", 1);
		
		return json.toString();
	}
	
	public String generateSummeryJson(String sessionKey, String surveyId, String stateName) {
		JsonObject json = new JsonObject();
        json.addProperty("method", "get_summary");

        JsonArray paramsArray = new JsonArray();
        paramsArray.add(sessionKey);
        paramsArray.add(surveyId);
        // The state name is appended as the third positional parameter, after the session key and
        // survey id.
        paramsArray.add(stateName);
        json.add("params", paramsArray);
        json.addProperty("id", 1);
		
		return json.toString();
	}
}
