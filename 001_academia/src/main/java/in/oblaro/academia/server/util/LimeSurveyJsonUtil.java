/*
 * Builds JSON-RPC request bodies as strings for a survey service's remote API, and reads
 * completion percentages out of its summary responses. Each generate method builds a fresh Gson
 * JsonObject with a method name and a params member, then serializes it with toString. No state is
 * shared, so calls may come in any order. The first three builders put params in a positional
 * array and the rest in a named object, and the id member is numeric 1, the string "1", or absent.
 * The two extract methods parse a summary response and turn token counts into a percentage rounded
 * to two decimals.
 */
package in.oblaro.academia.server.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class LimeSurveyJsonUtil {

    /**
     * Params are positional, so the username must come before the password; e.g. ("u","p") gives
     * {"method":"get_session_key","params":["u","p"],"id":1}.
     */
    public static String generateSessionKeyJson(String userName, String password) {
        JsonObject json = new JsonObject();
        json.addProperty("method", "get_session_key");

        JsonArray paramsArray = new JsonArray();
        paramsArray.add(userName);
        paramsArray.add(password);

        json.add("params", paramsArray);
        json.addProperty("id", 1);

        return json.toString();
    }
    
    /**
     * The session key comes first and the username second in the positional array; Gson writes a
     * null username as JSON null.
     */
    public static String generateListSurveyJson(String sessionKey, String sUsername) {
		JsonObject json = new JsonObject();
		json.addProperty("method", "list_surveys");
		JsonArray paramsArray = new JsonArray();
		paramsArray.add(sessionKey);
		paramsArray.add(sUsername);
		
		json.add("params", paramsArray);
		json.addProperty("id", 1);
		
		return json.toString();
	}
    
    /**
     * Uses the same positional layout as the builders above, with the second argument passed
     * through as given and stateName third; createGetSummaryRequest sends the same method with
     * named params instead.
     */
    public static String generateSummeryJson(String sessionKey,String string, String stateName) {
		JsonObject json = new JsonObject();
		json.addProperty("method", "get_summary");
		JsonArray paramsArray = new JsonArray();
		paramsArray.add(sessionKey);
		paramsArray.add(string);
		paramsArray.add(stateName);
		
		json.add("params", paramsArray);
		json.addProperty("id", 1);
		
		return json.toString();
	}
    
    /**
     * Unlike the positional builders, params here are named and id is the string "1" rather than a
     * number; Gson's addProperty writes a null destSurveyID as JSON null.
     */
    public static String generateCopySurveyJson(String sessionKey, Long surveyId, String surveyName, Long destSurveyID) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "copy_survey");

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID_org", surveyId);
        paramsObject.addProperty("sNewname", surveyName);
        paramsObject.addProperty("DestSurveyID", destSurveyID);

        mainObject.add("params", paramsObject);
        mainObject.addProperty("id", "1");

        return mainObject.toString();
    }
    
    /**
     * The request carries no id member, and the nested userActivationSettings object fixes
     * emailNotification to true and tokenLength to 10; only anonymizedResponses comes from the
     * caller.
     */
    public static String generateActivateSurveyJson(String sessionKey, Long surveyId, boolean anonymizedResponses, String startDate, String expiryDate) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "activate_survey");

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID", surveyId);

        JsonObject userActivationSettings = new JsonObject();
        userActivationSettings.addProperty("emailNotification", true);
        userActivationSettings.addProperty("anonymizedResponses", anonymizedResponses);
        userActivationSettings.addProperty("tokenLength", 10);

        paramsObject.add("userActivationSettings", userActivationSettings);

        mainObject.add("params", paramsObject);

        return mainObject.toString();
    }
    
    /**
     * Each map entry becomes one string property of a single participant object, which is wrapped
     * in a one-element array so the request has the same shape as generateAddParticipantsJson;
     * e.g. {firstname=A} gives "aParticipantData":[{"firstname":"A"}].
     */
    public static String generateAddSingleParticipantJson(String sSessionKey, Long iSurveyID, Map<String, String> aParticipantData) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "add_participants");
        
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sSessionKey);
        paramsObject.addProperty("iSurveyID", iSurveyID);
        
        JsonObject participantObject = new JsonObject();
        for (Map.Entry<String, String> entry : aParticipantData.entrySet()) {
            participantObject.addProperty(entry.getKey(), entry.getValue());
        }
        
        // Wrap the single participant object in a JSON array
        JsonArray participantArray = new JsonArray();
        participantArray.add(participantObject);
        
        // Add the participant array to the params object
        paramsObject.add("aParticipantData", participantArray);
        // bCreateToken is always sent as false, and neither participant builder lets the caller
        // change it; neither adds an id member.
        paramsObject.addProperty("bCreateToken", false);
        
        mainObject.add("params", paramsObject);
        
        return mainObject.toString();
    }
    
    /**
     * Builds one participant object per list element, in list order; an empty list still yields an
     * empty aParticipantData array rather than leaving the member out.
     */
    public static String generateAddParticipantsJson(String sSessionKey, Long iSurveyID, List<Map<String, String>> aParticipantData) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "add_participants");
        
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sSessionKey);
        paramsObject.addProperty("iSurveyID", iSurveyID);
        
        JsonArray participantDataArray = new JsonArray();
        for (Map<String, String> participant : aParticipantData) {
            JsonObject participantObject = new JsonObject();
            for (Map.Entry<String, String> entry : participant.entrySet()) {
                participantObject.addProperty(entry.getKey(), entry.getValue());
            }
            participantDataArray.add(participantObject);
        }
        
        paramsObject.add("aParticipantData", participantDataArray);
        paramsObject.addProperty("bCreateToken", false);
        
        mainObject.add("params", paramsObject);
        
        return mainObject.toString();
    }
    
    /**
     * Because surveyId is a String, iSurveyID becomes a JSON string, whereas the Long-typed
     * builders write a JSON number; this request has no id member.
     */
    public static String generateSendSurveyJson(String sessionKey, String surveyId) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "mail_registered_participants");

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID", surveyId); // iSurveyID is passed as a string here

        mainObject.add("params", paramsObject);

        return mainObject.toString();
    }
    
    /**
     * aAttributeFields is sent as an empty object rather than omitted, and the request has no id
     * member.
     */
    public static String generateActivateTokensJson(String sessionKey, Long surveyId) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "activate_tokens");

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID", surveyId);

        JsonObject attributeFieldsObject = new JsonObject();

        paramsObject.add("aAttributeFields", attributeFieldsObject);

        mainObject.add("params", paramsObject);

        return mainObject.toString();
    }
    
    /**
     * graph is the string "1" rather than a number or boolean, id is also the string "1", and
     * docType is passed through unchecked.
     */
    public static String generateExportStatisticsJson(String sSessionKey, Long iSurveyID, String docType) {
        JsonObject mainObject = new JsonObject();
        
        mainObject.addProperty("method", "export_statistics");
        
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sSessionKey);
        paramsObject.addProperty("iSurveyID", iSurveyID);
        paramsObject.addProperty("docType", docType);
        paramsObject.addProperty("graph", "1");
        
        mainObject.add("params", paramsObject);
        mainObject.addProperty("id", "1");
        
        return mainObject.toString();
    }
    
    public static String generateListQuestionsJson(String sSessionKey, Long surveyId) {
        // Create the main JSON object
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "list_questions");

        // Create the params object
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sSessionKey);
        paramsObject.addProperty("iSurveyID", surveyId);
        
        // Add params to the main object
        mainObject.add("params", paramsObject);
        mainObject.addProperty("id", 1);

        // Convert the main object to a JSON string and return
        return mainObject.toString();
    }
    
    /**
     * Uses the same envelope as generateListQuestionsJson, but keyed by iQuestionID instead of
     * iSurveyID.
     */
    public static String generateGetQuestionPropertiesJson(String sSessionKey, Long questionId) {
        // Create the main JSON object
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "get_question_properties");

        // Create the params object
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sSessionKey); // Session key
        paramsObject.addProperty("iQuestionID", questionId); // Question ID

        // Add params to the main object
        mainObject.add("params", paramsObject);
        mainObject.addProperty("id", 1);

        // Convert the main object to a JSON string and return
        return mainObject.toString();
    }
    
    /**
     * Every export option except the survey is fixed: JSON document type, language code "en", and
     * "all" for completion status, heading type and response type.
     */
    public static String generateExportResponsesJson(String sessionKey, Long surveyId) {
        // Create the main object
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "export_responses");

        // Create the params object
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID", surveyId);
        paramsObject.addProperty("sDocumentType", "json");
        paramsObject.addProperty("sLanguageCode", "en");
        paramsObject.addProperty("sCompletionStatus", "all");
        paramsObject.addProperty("sHeadingType", "all");
        paramsObject.addProperty("sResponseType", "all");
        
        // Add params to the main object
        mainObject.add("params", paramsObject);

        // Add the id property
        mainObject.addProperty("id", 1);

        // Convert the JsonObject to a JSON string
        return mainObject.toString();
    }
    
    /**
     * surveyId is an int here, unlike the Long used elsewhere, and the settings list asks for a
     * single entry, giving "aSurveySettings":["anonymized"].
     */
    public static String generateGetSurveyPropertiesJson(String sessionKey, int surveyId) {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("method", "get_survey_properties");

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sSessionKey", sessionKey);
        paramsObject.addProperty("iSurveyID", surveyId);

        JsonArray settingsArray = new JsonArray();
        settingsArray.add("anonymized");
        paramsObject.add("aSurveySettings", settingsArray);

        mainObject.add("params", paramsObject);
        mainObject.addProperty("id", 1);

        return mainObject.toString();
    }
    
    /**
     * Named-params counterpart of generateSummeryJson, with sStatName fixed to "all" and a numeric
     * id of 1.
     */
    public static String createGetSummaryRequest(String sessionKey, Long surveyId) {
        JsonObject request = new JsonObject();
        request.addProperty("method", "get_summary");

        JsonObject params = new JsonObject();
        params.addProperty("sSessionKey", sessionKey);
        params.addProperty("iSurveyID", surveyId);
        params.addProperty("sStatName", "all");

        request.add("params", params);
        request.addProperty("id", 1);

        return request.toString();
    }
    
    /**
     * Expects root.result to be an object holding token_sent and token_completed: if result is
     * absent, or either field is absent, a null comes back and the next call throws. Example: 2
     * completed of 3 sent gives 66.666..., which times 100 rounds to 6667, and divided by 100
     * gives 66.67.
     */
    public static double extractTokenStats(String jsonString) {
        Gson gson = new Gson();

        // Parse JSON string into JsonObject
        JsonObject root = gson.fromJson(jsonString, JsonObject.class);

        // Access and extract values
        JsonObject result = root.getAsJsonObject("result");
        // getAsInt also accepts a numeric string such as "3", because Gson parses string
        // primitives.
        int tokenSent = result.get("token_sent").getAsInt();
        int tokenCompleted = result.get("token_completed").getAsInt();

        // A zero token_completed or token_sent count gives 0
        if (tokenCompleted == 0 || tokenSent == 0) {
            // A survey with no completions, or no tokens sent, returns 0.
            return 0.0;
        }

        // Calculate the percentage
        double percentage = ((double) tokenCompleted / (double) tokenSent) * 100;

        // Round to two decimal places
        return Math.round(percentage * 100.0) / 100.0;
    }
    
    /**
     * Unlike extractTokenStats, the denominator is the caller's totalParticipants rather than
     * token_sent; e.g. 5 completed of 8 participants gives 62.5.
     */
    public static double extractTokenStatsAnonymous(String jsonString, int totalParticipants) {
        Gson gson = new Gson();

        // Parse JSON string into JsonObject
        JsonObject root = gson.fromJson(jsonString, JsonObject.class);

        // Access and extract values
        JsonElement resultElement = root.get("result");

        // A JsonArray result carries no statistics, so return 0
        if (resultElement.isJsonArray()) {
            return 0.0;
        }

        // Any other non-object result, such as a plain string, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject result = resultElement.getAsJsonObject();
        int tokenCompleted = result.get("token_completed").getAsInt();

        // A zero token_completed count or zero participants gives 0
        if (tokenCompleted == 0 || totalParticipants == 0) {
            return 0.0;
        }

        // Calculate the percentage using totalParticipants as the denominator
        double percentage = ((double) tokenCompleted / (double) totalParticipants) * 100;

        // Round to two decimal places
        return Math.round(percentage * 100.0) / 100.0;
    }
}
