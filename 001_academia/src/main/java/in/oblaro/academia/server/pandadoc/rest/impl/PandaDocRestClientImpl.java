/*
 * Wraps the PandaDoc REST API for listing templates and documents, creating documents from a
 * template, sending them, and checking, downloading or deleting them, all over OkHttp. Every
 * request is authorised with an "API-Key" header built from the injected key and goes to a path
 * appended to the injected base URL; those two fields are the only shared state. The two create
 * methods turn a DocumentCreateRequestRecipients into a JSON payload by calling its getters
 * reflectively, post it, and return the new document id. Callers pass that id to sendDocument,
 * getDocumentStatus, downloadDocument or deleteDocument. Caught IOExceptions are printed and
 * turned into null or false rather than rethrown.
 */
package in.oblaro.academia.server.pandadoc.rest.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.pandadoc.model.CreateDocumentFromPandaDocTemplate;
import in.oblaro.academia.server.pandadoc.model.DocumentCreateRequestRecipients;
import in.oblaro.academia.server.pandadoc.model.PandaDocTemplate;
import in.oblaro.academia.server.pandadoc.model.Recipients;
import in.oblaro.academia.server.pandadoc.model.Tokens;
import in.oblaro.academia.server.pandadoc.rest.PandaDocRestClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "pandaDocRestClient", so injection by that name resolves to this
 * class.
 */
@Service("pandaDocRestClient")
public class PandaDocRestClientImpl implements PandaDocRestClient {
	
	/**
	 * Read from the property pandadoc.apikey and sent as "API-Key <key>" in the Authorization
	 * header of every request.
	 */
	@Value("${pandadoc.apikey}") private String API_KEY;
	/**
	 * Read from pandadoc.baseurl; each path starting with "/v1" is concatenated onto it, so a
	 * trailing slash here would give a double slash in every URL.
	 */
	@Value("${pandadoc.baseurl}") private String BASE_URL;

	/**
	 * Returns the raw JSON body of the document list on a 2xx reply, and null on any other status
	 * or an IOException.
	 */
	@Override
	public String getListDocuments() {
		String endpoint = "/v1/documents";

		String url = BASE_URL + endpoint;

		OkHttpClient client = new OkHttpClient();

		Request request = new Request.Builder().url(url).addHeader("Authorization", "API-Key " + API_KEY).build();

		// Try-with-resources closes the response and its body whichever branch returns.
		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				// The body can only be read once
				String responseBody = response.body().string();
				System.out.println(responseBody);
				return responseBody;
			} else {
				System.out.println("Request failed with status code: " + response.code());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps the "results" array of the template list onto PandaDocTemplate objects with Gson.
	 * Returns null on a non-2xx status, when the body has no "results" key, or on an IOException.
	 */
	@Override
	public List<PandaDocTemplate> getTemplateUuidDocuments() {
		String endpoint = BASE_URL + "/v1/templates";
		OkHttpClient client = new OkHttpClient();
		System.out.println("Get Template From panda-doc Invoked ");

		Request request = new Request.Builder().url(endpoint).addHeader("Authorization", "API-Key " + API_KEY)
				.build();

		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				String responseBody = Objects.requireNonNull(response.body()).string();
				JsonParser parser = new JsonParser();
				// A body that is not a JSON object makes getAsJsonObject throw an unchecked
				// exception, which is not caught here and leaves the method.
				JsonObject jsonObject = parser.parse(responseBody).getAsJsonObject();

				// Getting the "results" array
				if (jsonObject.has("results")) {
					JsonArray resultsArray = jsonObject.getAsJsonArray("results");

					Gson gson = new Gson();
					PandaDocTemplate[] results = gson.fromJson(resultsArray, PandaDocTemplate[].class);
					// Arrays.asList gives a fixed-size list backed by the array, so callers cannot
					// add or remove templates.
					return Arrays.asList(results);
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the applicant payload and posts it to /v1/documents, returning the "id" of the
	 * created document. A null or empty payload skips the request and returns null. The status
	 * code is not checked, so any reply body is parsed for an id.
	 */
	@Override
	public String createDocument(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		String preapreJsonForCreate = preapreJsonForCreate(documentCreateRequestRecipients);
		if (null != preapreJsonForCreate && !preapreJsonForCreate.isEmpty()) {
			String endpoint = BASE_URL + "/v1/documents";
			OkHttpClient client = new OkHttpClient();
			MediaType mediaType = MediaType.parse("application/json");
			RequestBody body = RequestBody.create(mediaType, preapreJsonForCreate);
			Request request = new Request.Builder().url(endpoint).post(body).addHeader("accept", "application/json")
					.addHeader("Content-Type", "application/json").addHeader("Authorization", "API-Key " + API_KEY)
					.build();

			try {
				Response response = client.newCall(request).execute();
				String resopnse = response.body().string();
				System.out.println("Template Resopnse : " + resopnse);

				// Parse JSON response using Gson
				Gson gson = new Gson();
				// If the body has no "id", get returns null and getAsString throws a
				// NullPointerException that the IOException handler does not catch.
				JsonObject jsonResponse = gson.fromJson(resopnse, JsonObject.class);

				// Retrieve the value of the "id" property
				String id = jsonResponse.get("id").getAsString();
				// Print the document ID
				System.out.println("Document ID: " + id);
				return id;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same request and id parsing as createDocument, but the payload comes from
	 * preapreJsonForCreateStudentList, which fills the student-list field set.
	 */
	@Override
	public String createDocumentStudentList(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		String preapreJsonForCreate = preapreJsonForCreateStudentList(documentCreateRequestRecipients);
		if (null != preapreJsonForCreate && !preapreJsonForCreate.isEmpty()) {
			String endpoint = BASE_URL + "/v1/documents";
			OkHttpClient client = new OkHttpClient();
			MediaType mediaType = MediaType.parse("application/json");
			RequestBody body = RequestBody.create(mediaType, preapreJsonForCreate);
			Request request = new Request.Builder().url(endpoint).post(body).addHeader("accept", "application/json")
					.addHeader("Content-Type", "application/json").addHeader("Authorization", "API-Key " + API_KEY)
					.build();

			try {
				Response response = client.newCall(request).execute();
				String resopnse = response.body().string();
				System.out.println("Document Creation Template Resopnse : " + resopnse);

				// Parse JSON response using Gson
				Gson gson = new Gson();
				JsonObject jsonResponse = gson.fromJson(resopnse, JsonObject.class);

				// Retrieve the value of the "id" property
				String id = jsonResponse.get("id").getAsString();
				// Print the document ID
				System.out.println("Document ID: " + id);
				return id;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Posts to /v1/documents/{id}/send with a subject built from content, an empty message, silent
	 * false and forwarding allowed. Returns documentId on a 2xx reply and null otherwise, so a
	 * non-null result confirms the send.
	 */
	@Override
	public String sendDocument(String documentId, String content) {
		// documentId is appended straight into the path.
		String endpoint = BASE_URL + "/v1/documents/" + documentId + "/send";
		System.out.println("send started");
		OkHttpClient client = new OkHttpClient();
		MediaType mediaType = MediaType.parse("application/json");
		// Escaped and quoted as a JSON string
		String subject = new Gson().toJson("Student Services sent you " + content);
		// The subject is already a quoted JSON string. For content Offer "A" it becomes "Student
		// Services sent you Offer \"A\"", so quotes in content cannot break the hand-built body.
		RequestBody body = RequestBody.create(mediaType, "{\"subject\":" + subject
				+ ",\"message\":\"\",\"silent\":false,\"forwarding_settings\":{\"forwarding_allowed\":true,\"forwarding_with_reassigning_allowed\":true}}");
		Request request = new Request.Builder().url(endpoint).post(body).addHeader("accept", "application/json")
				.addHeader("Content-Type", "application/json").addHeader("Authorization", "API-Key " + API_KEY)
				.build();

		try {
			Response response = client.newCall(request).execute();
			String resopnse = response.body().string();
			System.out.println(resopnse);
			// The id is returned only for a 2xx reply. A non-2xx reply or an IOException gives null.
			if (!response.isSuccessful()) {
				return null;
			}
			return documentId;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches each document in turn and returns a map from id to the status suffix, plus a
	 * "<id>_date" key holding date_completed when that field is present and not null. An id whose
	 * request fails, or whose body has no "status", is left out of the map. A duplicate id simply
	 * overwrites its earlier entry.
	 */
	@Override
	public Map<String, String> getDocumentStatus(List<String> documentIds) {
		Map<String, String> documentStatusMap = new HashMap<>();
		documentIds.stream().forEach(doc -> {
			String endpoint = "/v1/documents/" + doc;
			String url = BASE_URL + endpoint;
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).addHeader("Authorization", "API-Key " + API_KEY).build();
			try (Response response = client.newCall(request).execute()) {
				if (response.isSuccessful()) {
					String responseBody = Objects.requireNonNull(response.body()).string();
					JsonParser parser = new JsonParser();
					JsonObject jsonObject = parser.parse(responseBody).getAsJsonObject();

					// Check if the "status" key exists in the JsonObject
					if (jsonObject.has("status")) {
						// Get the value of the "status" key
						String status = jsonObject.get("status").getAsString();

						// The empty string marks "no completion date", so the isNotEmpty check
						// below adds the "_date" key only when a real value was read.
						String dateCompleted = "";
						if (jsonObject.has("date_completed") && !jsonObject.get("date_completed").isJsonNull()) {
							dateCompleted = jsonObject.get("date_completed").getAsString();
						}

						// Splits on a literal dot, so "document.completed" gives ["document",
						// "completed"] and "completed" is stored. A status with no dot has no
						// parts[1] and throws ArrayIndexOutOfBoundsException, which ends the whole
						// forEach.
						String[] parts = status.split("\\.");
						documentStatusMap.put(doc, parts[1]);
						if (StringUtils.isNotEmpty(dateCompleted)) {
							documentStatusMap.put(doc + "_date", dateCompleted);
						}
					}

				} else {
					System.out.println("Request failed with status code: " + response.code());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		return documentStatusMap;
	}

	/**
	 * Sends a DELETE with no body and returns true only on a 2xx reply. A non-2xx status or an
	 * IOException gives false.
	 */
	@Override
	public Boolean deleteDocument(String documentId) {
		String endpoint = "/v1/documents/" + documentId;
		String url = BASE_URL + endpoint;
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).delete(null).addHeader("accept", "application/json")
				.addHeader("Authorization", "API-Key " + API_KEY).build();

		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				return true;
			} else {
				System.out.println("Request failed with status code: " + response.code());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the whole downloaded file as bytes held in memory on a 2xx reply, and null
	 * otherwise.
	 */
	@Override
	public byte[] downloadDocument(String documentId) {
		String endpoint = BASE_URL + "/v1/documents/" + documentId + "/download";
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(endpoint).get().addHeader("accept", "application/json")
				.addHeader("Authorization", "API-Key " + API_KEY).build();
		try (Response response = client.newCall(request).execute()) {
			if (response.isSuccessful()) {
				return response.body().bytes();
			} else {
				System.out.println("Request failed with status code: " + response.code());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Assembles the create payload for one recipient: role Contract_Signer with signing order 1, a
	 * fixed token, one tag, and a fields map of name to {"value": x}. Jackson serialises it.
	 * Returns null if serialisation fails, which makes createDocument skip the request.
	 */
	private String preapreJsonForCreate(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		Recipients recipient = new Recipients();
		recipient.setEmail(documentCreateRequestRecipients.getRecipientEmail());
		recipient.setFirstName(documentCreateRequestRecipients.getRecipientFirstName());
		recipient.setLastName(documentCreateRequestRecipients.getRecipientLastName());
		recipient.setRole("Contract_Signer");
		recipient.setSigningOrder(1);

		Tokens token = new Tokens();
		token.setName("Favorite.Pet");
		token.setValue("Panda");

		// Each entry maps a template field name to its own small map holding only a "value" key.
		Map<String, Object> fields = new HashMap<>();

		// Template field names, each filled from the getter at the same index
		String[] fieldNames = { "Application_ID", "Current_Date", "Current_Month_Year", "Student_Name",
				"Applicant_Name", "Student_Full_Name", "Applicant_Full_Name", "Discount_percentage",
				"Cf1",
				"Cf2",
				"Discount_Validation_Start_Duration", "Discount_Validation_End_Duration", "Date_Of_Document_Signed",
				"tution_payment", "contract_number",
				"applicant_first_name",
				"applicant_last_name",
				"applicant_email",
				"programme_of_study",
				"program_batch",
				"entry_year",
				"Applicant_Name_Russian"
		};
		// Parallel to fieldNames: there are 22 entries in each, and the field at index i takes the
		// getter at index i. For example, index 14 "contract_number" is read with
		// getAdmissionCode. The loop runs to fieldNames.length, so adding a field without a
		// matching getter throws ArrayIndexOutOfBoundsException.
		String[] getters = { "getApplicationCode", "getCurrentDate", "getCurrentMonth", "getStudentName",
				"getStudentName",                         // For "Applicant_Name"
				"getStudentFullName",                     // For "Student_Full_Name"
				"getStudentFullName",                     // For "Applicant_Full_Name"
				"getDiscount", "getCf1", "getCf2",
				"getDiscountValidationStartDuration", "getDiscountValidationEndDuration",
				"getMainContractSignedDate", "getTutionPayment", "getAdmissionCode", "getFirstName", "getLastName",
				"getRecipientEmail", "getProgrammeOfStudy", "getProgramBatch", "getEntryYear", "getStudentNameRussian" };

		for (int i = 0; i < fieldNames.length; i++) {
			Map<String, Object> fieldValue = new HashMap<>();

			// Only these three getters are formatted. Their values must be a Date or a Number, or
			// SimpleDateFormat.format throws IllegalArgumentException. Date_Of_Document_Signed is
			// passed through unformatted.
			if (getters[i].equalsIgnoreCase("getDiscountValidationStartDuration")
					|| getters[i].equalsIgnoreCase("getDiscountValidationEndDuration")
					|| getters[i].equalsIgnoreCase("getCurrentDate")) {

				SimpleDateFormat outputFormat;

				outputFormat = new SimpleDateFormat("dd-MM-yyyy");

				// Format date values as dd-MM-yyyy
				if (getValue(documentCreateRequestRecipients, getters[i]) != null) {
					fieldValue.put("value", outputFormat.format(getValue(documentCreateRequestRecipients, getters[i])));
				} else {
					// A null date is stored as a null value rather than formatted, so the field
					// stays in the map.
					fieldValue.put("value", getValue(documentCreateRequestRecipients, getters[i]));
				}
			} else {
				fieldValue.put("value", getValue(documentCreateRequestRecipients, getters[i]));
			}
			// HashMap gives no set order for the serialised fields, and a repeated field name
			// would keep only its last value.
			fields.put(fieldNames[i], fieldValue);
		}

		// The singleton lists are immutable, so the model holds fixed one-element recipient, token
		// and tag lists.
		List<String> tags = Collections.singletonList("created_via_api_Acme");

		CreateDocumentFromPandaDocTemplate document = new CreateDocumentFromPandaDocTemplate();
		document.setName(documentCreateRequestRecipients.getDocumentName());
		document.setTemplateUuid(documentCreateRequestRecipients.getTemplateUuid());
		document.setRecipients(Collections.singletonList(recipient));
		document.setTokens(Collections.singletonList(token));
		document.setFields(fields);
		document.setTags(tags);

		ObjectMapper objectMapper = new ObjectMapper();

		try {
			String json = objectMapper.writeValueAsString(document);
			System.out.println(json);
			return json;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds the same payload shape as preapreJsonForCreate but with a student-oriented field set.
	 * It has Student_ID from getStudentId and Student_Name_Russian, and no Applicant_* fields.
	 */
	private String preapreJsonForCreateStudentList(DocumentCreateRequestRecipients documentCreateRequestRecipients) {
		Recipients recipient = new Recipients();
		recipient.setEmail(documentCreateRequestRecipients.getRecipientEmail());
		recipient.setFirstName(documentCreateRequestRecipients.getRecipientFirstName());
		recipient.setLastName(documentCreateRequestRecipients.getRecipientLastName());
		recipient.setRole("Contract_Signer");
		recipient.setSigningOrder(1);

		Tokens token = new Tokens();
		token.setName("Favorite.Pet");
		token.setValue("Panda");

		Map<String, Object> fields = new HashMap<>();
		
		// Template field names, each filled from the getter at the same index
				String[] fieldNames = { "Student_ID", "Current_Date", "Current_Month_Year", "Student_Name",
			             "Student_Full_Name", "Discount_percentage", "Student_Name_Russian", 
			             "Cf1",
						"Cf2",
						"Discount_Validation_Start_Duration", "Discount_Validation_End_Duration", "Date_Of_Document_Signed",
						"tution_payment", "contract_number",
						"student_first_name",
						"student_last_name",
						"student_email",
						"programme_of_study",
						"program_batch",
						"entry_year",
				};
				// There are 20 entries here, matching fieldNames index by index. For example,
				// index 6 "Student_Name_Russian" is read with getStudentNameRussian.
				String[] getters = { "getStudentId", "getCurrentDate", "getCurrentMonth", "getStudentName",
						"getStudentFullName", "getDiscount","getStudentNameRussian",
						"getCf1", "getCf2",
						"getDiscountValidationStartDuration", "getDiscountValidationEndDuration",
						"getMainContractSignedDate", "getTutionPayment", "getAdmissionCode", "getFirstName", "getLastName",
						"getRecipientEmail", "getProgrammeOfStudy", "getProgramBatch", "getEntryYear" };
		
		
		
		for (int i = 0; i < fieldNames.length; i++) {
			Map<String, Object> fieldValue = new HashMap<>();

			if (getters[i].equalsIgnoreCase("getDiscountValidationStartDuration")
					|| getters[i].equalsIgnoreCase("getDiscountValidationEndDuration")
					|| getters[i].equalsIgnoreCase("getCurrentDate")) {

				SimpleDateFormat outputFormat;

				outputFormat = new SimpleDateFormat("dd-MM-yyyy");

				// Format date values as dd-MM-yyyy
				if (getValue(documentCreateRequestRecipients, getters[i]) != null) {
					fieldValue.put("value", outputFormat.format(getValue(documentCreateRequestRecipients, getters[i])));
				} else {
					fieldValue.put("value", getValue(documentCreateRequestRecipients, getters[i]));
				}
			} else {
				fieldValue.put("value", getValue(documentCreateRequestRecipients, getters[i]));
			}
			fields.put(fieldNames[i], fieldValue);
		}

		List<String> tags = Collections.singletonList("created_via_api_Acme");

		CreateDocumentFromPandaDocTemplate document = new CreateDocumentFromPandaDocTemplate();
		document.setName(documentCreateRequestRecipients.getDocumentName());
		document.setTemplateUuid(documentCreateRequestRecipients.getTemplateUuid());
		document.setRecipients(Collections.singletonList(recipient));
		document.setTokens(Collections.singletonList(token));
		document.setFields(fields);
		document.setTags(tags);

		ObjectMapper objectMapper = new ObjectMapper();

		try {
			String json = objectMapper.writeValueAsString(document);
			System.out.println(json);
			return json;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Looks up a public no-argument method by name, inherited ones included, and invokes it. Any
	 * failure, such as a misspelled getter name or an exception inside the getter, is printed and
	 * yields null, so the field is sent with a null value instead of an error.
	 */
	private Object getValue(DocumentCreateRequestRecipients document, String getter) {
		try {
			Method method = document.getClass().getMethod(getter);
			return method.invoke(document);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) {
		PandaDocRestClientImpl pandaDocClient = new PandaDocRestClientImpl();
		pandaDocClient.getListDocuments();
	}

}
