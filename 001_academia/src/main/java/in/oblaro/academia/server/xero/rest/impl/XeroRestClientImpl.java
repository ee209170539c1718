/*
 * Sends accounting records to the Xero HTTP API using OkHttp, and returns plain strings or a map
 * to the caller. The token methods post the client id and secret as a Basic header to the token
 * URL, and get either a client-credentials token or a new access and refresh pair.
 * getXeroConnections uses a bearer token to find a tenant id by tenant name. The posting methods
 * take a base URL, a token and a tenant id, and post contacts, invoices, credit notes or bank
 * transactions as JSON. The only fields are the injected properties bean and the job logger; each
 * call builds its own HTTP client and JSON mapper. Results are an id on success, a
 * "validationErrors ::" string carrying raw error JSON when fields are rejected, or a failure
 * value such as "", null, "tenantNotFound" or "Failuer".
 */
package in.oblaro.academia.server.xero.rest.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.oblaro.academia.server.xero.model.BankTransactionRequest;
import in.oblaro.academia.server.xero.model.ContactsRequest;
import in.oblaro.academia.server.xero.model.ConversionContact;
import in.oblaro.academia.server.xero.model.CreditNoteRequest;
import in.oblaro.academia.server.xero.model.InvoiceRequest;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.rest.XeroRestClient;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean named "xeroRestClient". The token, scope and connections URLs come
 * from the injected properties; the per-tenant API base URL is passed in on each posting call
 * instead.
 */
@Service("xeroRestClient")
public class XeroRestClientImpl implements XeroRestClient{

	/**
	 * Field injection fills this after the constructor runs. The token and connections methods
	 * read it on every call, so they only work on the Spring-managed instance.
	 */
	@Autowired
	public XeroProperties xeroProperties;
	/**
	 * Looked up by a fixed logger name rather than by class. Its output therefore goes wherever
	 * the logging configuration routes that name, for every posting method here.
	 */
	private static final Logger JOB_INVOICE_LOGGER = LogManager.getLogger("CreateInvoicesInXeroJobLogger");

	/**
	 * Does no setup of its own; xeroProperties is still null at this point.
	 */
	public XeroRestClientImpl() {
		super();
	}

	/**
	 * Uses the client_credentials grant with the finances scope and returns only the access_token.
	 * It returns the literal "Failuer" for a non-2xx status and also after an IOException, so
	 * callers must compare against that exact string.
	 */
	@Override
	@Deprecated
	public String genrateXeroAccessToken(String clientId,String clientSecret) {
		OkHttpClient client = new OkHttpClient();

		// Create the form body with the required POST parameters
		RequestBody requestBody = new FormBody.Builder()
				.add("grant_type", "client_credentials")
				.add("scope", xeroProperties.getXeroFinancesScope())
				.build();

		// Encode clientId and clientSecret in Basic Auth format
		String credentials = clientId + ":" + clientSecret;
		// The Basic header is "id:secret" in Base64; for example, id "a" and secret "b" give
		// "Basic YTpi". getBytes() uses the platform default charset, which only matters for
		// non-ASCII credentials.
		String basicAuth = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());

		// Build the request
		Request request = new Request.Builder()
				.url(xeroProperties.getXeroTokenUrl())
				.header("Authorization", basicAuth)
				.post(requestBody)
				.build();

		// Execute the request
		try (Response response = client.newCall(request).execute()) {
			// On a non-2xx status the body is never read; the try-with-resources block still
			// closes the response.
			if (response.isSuccessful()) {
				String jsonString = response.body().string();

				// Parse the JSON string into a JsonObject
				Gson gson = new Gson();
				// If the JSON has no access_token, get returns null and getAsString throws a
				// NullPointerException. That is not an IOException, so it reaches the caller
				// instead of producing "Failuer".
				JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

				// Extract the access_token from the JSON response
				String accessToken = jsonObject.get("access_token").getAsString();
				 // The try-with-resources block closes the response again on exit.
				 response.body().close();
				return accessToken; // Return the access token

			} else {
				return "Failuer";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Request failed
		return "Failuer";
	}

	/**
	 * Uses the refresh_token grant with no scope parameter. The refresh token from the response is
	 * returned alongside the new access token, so the caller can keep it for the next call.
	 */
	@Override
	public Map<String, String> genrateXeroAccessTokenAndRefreshToken(String clientId, String clientSecret, String refreshToken) {
	    OkHttpClient client = new OkHttpClient();

	    // Create the form body with the required POST parameters
	    RequestBody requestBody = new FormBody.Builder()
	        .add("grant_type", "refresh_token")
	        .add("refresh_token", refreshToken)
	        .build();

	    // Encode clientId and clientSecret in Basic Auth format
	    String credentials = clientId + ":" + clientSecret;
	    String basicAuth = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());

	    // Holds either the keys "access_token" and "refresh_token", or the single key "Failuer"
	    // with a message. Callers detect failure by checking for that key.
	    Map<String, String> tokenMap = new HashMap<>();

	    // Build the request
	    Request request = new Request.Builder()
	        .url(xeroProperties.getXeroTokenUrl())
	        .header("Authorization", basicAuth)
	        .post(requestBody)
	        .build();

	    // Execute the request
	    try (Response response = client.newCall(request).execute()) {
	        if (response.isSuccessful()) {
	            String jsonString = response.body().string();

	            // Parse the JSON string into a JsonObject
	            Gson gson = new Gson();
	            JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);

	            // Extract the access_token and refresh_token from the JSON response
	            String accessToken = jsonObject.get("access_token").getAsString();
	            // A missing refresh_token in the response also throws a NullPointerException here,
	            // which escapes the IOException catch.
	            String newRefreshToken = jsonObject.get("refresh_token").getAsString();

	            tokenMap.put("access_token", accessToken);
	            tokenMap.put("refresh_token", newRefreshToken);

	        } else {
	        	// Builds the message from the status code and reason; for example, a 401
	        	// "Unauthorized" gives "Failed to get tokens: 401 - Unauthorized".
	        	tokenMap.put("Failuer", "Failed to get tokens: " + response.code() + " - " + response.message());
	            System.out.println("Failed to get tokens: " + response.code() + " - " + response.message());
	        }
	    } catch (IOException e) {
	        tokenMap.put("Failuer", "An error occurred while fetching tokens");
	        e.printStackTrace();
	    }

	    return tokenMap;
	}
	
	/**
	 * Sends a GET with the bearer token and passes the body to findTenant. It returns the matching
	 * tenant id, "tenantNotFound", "" when the body is not a parsable connections array, or null
	 * on a non-2xx status or IOException.
	 */
	@Override
	public String getXeroConnections(String token,String tenantName) {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(xeroProperties.getXeroConnectionsUrl())
				.header("Authorization", "Bearer " + token).build();

		// Declared outside the try so the finally block can close the response on every path.
		Response response = null;
		try {
			response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				String jsonResponse = response.body().string();
				// Stays "" if findTenant throws JSONException, because that exception is printed
				// and swallowed.
				String tenantId = "";

				try {
					tenantId = findTenant(jsonResponse, tenantName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return tenantId;
			} else {
				System.out.println("Error: " + response.code() + " - " + response.message());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (response != null) {
				response.close();
			}
		}
		// Reached only after a non-2xx status, since the success path and the IOException path
		// both return earlier.
		return null;
	}

	/**
	 * Expects a top-level JSON array of objects, each with "tenantName" and "tenantId", and
	 * returns the tenantId of the first case-insensitive name match. For example,
	 * [{"tenantName":"Demo Co","tenantId":"t1"}] searched for "demo co" gives "t1". An empty array
	 * or a null name gives "tenantNotFound". An element without either key makes getString throw
	 * JSONException, which ends the search.
	 */
	public String findTenant(String jsonResponse, String tenantName) throws JSONException {
		
		// Parse the JSON response as an array
		JSONArray resultsArray = new JSONArray(jsonResponse);

		// Loop through the array of results
		for (int i = 0; i < resultsArray.length(); i++) {
			JSONObject result = resultsArray.getJSONObject(i);

			 
			String tenantNam = result.getString("tenantName");
			if (tenantNam.equalsIgnoreCase(tenantName)) {
				return result.getString("tenantId");
			}
		}

		return "tenantNotFound";
	}

	/**
	 * Serializes the request with Jackson and posts it to baseUrl + "/Contacts" with the bearer
	 * token and the xero-tenant-id header. A 2xx status returns a ContactID from the "Contacts"
	 * array. A non-2xx status or any exception returns "".
	 */
	@Override
	public String createContactInXero(ContactsRequest contactsRequest,
			String baseUrl, String token, String tenantId) {
		OkHttpClient client = new OkHttpClient();
		ObjectMapper objectMapper = new ObjectMapper();
		String contactId = "";
		String jsonData = "";
		String accountNumber="";
		try {
			// If serialization fails, jsonData stays "" and the post still goes out with an empty
			// body.
			jsonData = objectMapper.writeValueAsString(contactsRequest);
			System.out.println(jsonData);
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		}

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);

		Request request = new Request.Builder().url(baseUrl + "/Contacts").post(requestBody)
				.header("Authorization", "Bearer " + token).addHeader("xero-tenant-id", tenantId).build();

		Response response = null;
		try {
			response = client.newCall(request).execute();
			// Logs the reason phrase and OkHttp's text form of the response before the status is
			// checked, so failed calls are recorded too.
			JOB_INVOICE_LOGGER.info("------------------------------- logs with response message -------: "
					+ response.message() + " response output: ---- " + response);
			if (response.isSuccessful()) {
				System.out.println("Request successful");
				String jsonResponse = response.body().string();

				ObjectMapper objMapper = new ObjectMapper();
				// Read JSON response string into JsonNode
				JsonNode rootNode = objMapper.readTree(jsonResponse);

				// Check if "Contacts" array exists
				JsonNode contactsNode = rootNode.get("Contacts");

					if (contactsNode != null && contactsNode.isArray()) {
						  // Each contact overwrites contactId, so with several contacts the last
						  // ContactID wins; with none, "" is returned. AccountNumber is only
						  // logged, never returned.
						  for (JsonNode contactNode : contactsNode) {
				            	JsonNode contactIDNode = contactNode.get("ContactID");
				            	JsonNode accountNumberNode = contactNode.get("AccountNumber"); // Get AccountNumber
				                if (contactIDNode != null) {  
				                	
				                	contactId=contactIDNode.asText();
				                	
				                    System.out.println("ContactID: " + contactIDNode.asText()); // Print ContactID
				                }
				                if (accountNumberNode != null) {
				                	accountNumber = accountNumberNode.asText();
				                	JOB_INVOICE_LOGGER.info("----------------- account Number for contact Id is: "+contactId+ " and account number is: "+accountNumber);
				                }
				            }
					
					}

					
				response.body().close();
				return contactId;
			} else {
				
				// contactId and accountNumber are still "" here, because they are only set on the
				// success path.
				JOB_INVOICE_LOGGER.info("---------------- errror log for contact id: "+contactId+ " and response message -------: "
						+ response.message() + " response output: ----" + response+"------------- account id changed is "+accountNumber);
				System.out.println("Request unsuccessful: " + response.code() + " " + response.message());
			}

		} catch (Exception e) {
			e.printStackTrace();
			
			// Catches both network errors and Jackson errors from parsing the response.
			return "";
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return "";

	}

	/**
	 * Posts the serialized invoice to the Invoices endpoint with summarizeErrors=false and
	 * unitdp=2. It returns the first InvoiceID found, a "validationErrors ::" string, or "". If
	 * serialization fails it returns "" before any request is sent.
	 */
	@Override
	public String createInvoiceInXero(InvoiceRequest invoiceRequest,
			String baseUrl, String token, String tenantId) {
		OkHttpClient client = new OkHttpClient();
		ObjectMapper objectMapper = new ObjectMapper();
		String invoiceId = "";
		String jsonData = "";



		try {
			jsonData = objectMapper.writeValueAsString(invoiceRequest);

			// ✅ Log the JSON being sent to Xero
			JOB_INVOICE_LOGGER.info("📝 Xero Invoice Request JSON: {}", jsonData);

		} catch (JsonProcessingException e) {
			JOB_INVOICE_LOGGER.error("❌ Failed to serialize invoice request: {}", e.getMessage(), e);
			return "";
		}

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);

		Request request = new Request.Builder()
				.url(baseUrl + "/Invoices?summarizeErrors=false&unitdp=2")
				.post(requestBody)
				.header("Authorization", "Bearer " + token)
				.addHeader("xero-tenant-id", tenantId)
				.build();

		Response response = null;

		try {
			response = client.newCall(request).execute();

			int statusCode = response.code();
			// The body is read once into a string, because an OkHttp body can only be consumed
			// once. That single string is used for both logging and parsing.
			String responseBody = response.body() != null ? response.body().string() : "";

			JOB_INVOICE_LOGGER.info("📬 Xero Response Status: {} | Body: {}", statusCode, responseBody);

			// Only 200 and 201 count as success; any other 2xx status goes to the error branch.
			if (statusCode == 200 || statusCode == 201) {
				JsonNode rootNode = objectMapper.readTree(responseBody);
				JsonNode invoicesNode = rootNode.get("Invoices");

				if (invoicesNode != null && invoicesNode.isArray()) {
					for (JsonNode invoiceNode : invoicesNode) {
						JsonNode invoiceIdNode = invoiceNode.get("InvoiceID");
						if (invoiceIdNode != null) {
							invoiceId = invoiceIdNode.asText();
							JOB_INVOICE_LOGGER.info("✅ Invoice created successfully with ID: {}", invoiceId);
							// Returns on the first element that has an InvoiceID; later elements
							// are ignored.
							return invoiceId;
						}
					}
				}
			} else {
				JOB_INVOICE_LOGGER.error("❌ Invoice creation failed with HTTP {}: {}", statusCode, responseBody);

				// Parsing has its own try, so a non-JSON error body only logs a warning and the
				// 429 check below still runs.
				try {
					// Try to parse and log validation errors if available
					JsonNode rootNode = objectMapper.readTree(responseBody);
					JsonNode elementsNode = rootNode.get("Elements");

					if (elementsNode != null && elementsNode.isArray()) {
						for (JsonNode element : elementsNode) {
							JsonNode validationErrors = element.get("ValidationErrors");
							if (validationErrors != null) {
								JOB_INVOICE_LOGGER.error("❗ Validation Errors: {}", validationErrors.toString());
								// Returns the first ValidationErrors node found; for example,
								// Elements [{"ValidationErrors":[{"Message":"X"}]}] gives
								// "validationErrors ::[{"Message":"X"}]".
								return "validationErrors ::" + validationErrors.toString();
							}
						}
					}
				} catch (Exception parseException) {
					JOB_INVOICE_LOGGER.warn("⚠️ Could not parse validation error response: {}", parseException.getMessage(), parseException);
				}

				// A 429 status is only logged; the method then falls through and returns ""
				// without retrying.
				if (statusCode == 429) {
					JOB_INVOICE_LOGGER.warn("⏳ Rate limit hit (429 Too Many Requests). Consider enabling retry logic.");
				}
			}

		} catch (Exception e) {
			JOB_INVOICE_LOGGER.error("💥 Exception while calling Xero API: {}", e.getMessage(), e);
			if (e.getCause() != null) {
				JOB_INVOICE_LOGGER.error("🔍 Root Cause: {} - {}", e.getCause().getClass().getSimpleName(), e.getCause().getMessage());
			}
		} finally {
			if (response != null) {
				response.close();
			}
		}

		// Reached on 200 or 201 with no InvoiceID, on an error without ValidationErrors, and after
		// any exception.
		JOB_INVOICE_LOGGER.error("❌ Failed to create invoice.");
		return "";
	}

	/**
	 * Posts the serialized credit note to baseUrl + "/CreditNotes". On 2xx it scans "CreditNotes"
	 * and returns the last CreditNoteID, unless an item carries the all-zero id literal together
	 * with ValidationErrors. In that case it returns that item's errors right away. On non-2xx it
	 * returns "validationErrors ::" followed by the errors taken from "Elements".
	 */
	@Override
	public String createCreditNoteInXero(CreditNoteRequest creditNoteRequest,
			String baseUrl, String token, String tenantId) {
		OkHttpClient client = new OkHttpClient();
		ObjectMapper objectMapper = new ObjectMapper();
		String creditNoteId = "";
		String jsonData = "";
		try {
			// A serialization failure leaves jsonData as "" and the empty body is still posted.
			jsonData = objectMapper.writeValueAsString(creditNoteRequest);
			System.out.println(jsonData);
			JOB_INVOICE_LOGGER.info("Json : "+jsonData);
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		}

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);
		Request request = new Request.Builder().url(baseUrl + "/CreditNotes").post(requestBody)
				.header("Authorization", "Bearer " + token).addHeader("xero-tenant-id", tenantId).build();

		Response response = null;
		try {
			response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				System.out.println("Request successful");
				String jsonResponse = response.body().string();

				ObjectMapper objMapper = new ObjectMapper();
				// Read JSON response string into JsonNode
				JsonNode rootNode = objMapper.readTree(jsonResponse);

				// Check if "CreditNotes" array exists
				JsonNode creditNoteNodes = rootNode.get("CreditNotes");

					if (creditNoteNodes != null && creditNoteNodes.isArray()) {
						for (JsonNode creditNoteNode : creditNoteNodes) {
				                JsonNode creditNoteIdNode = creditNoteNode.get("CreditNoteID");
				              
				                if (creditNoteIdNode != null) {  
				                	creditNoteId=creditNoteIdNode.asText();
				                	
				                	 // An all-zero id without a ValidationErrors node does not
				                	 // stop the scan, and that id can end up as the return value.
				                	 if("00000000-0000-0000-0000-000000000000".equals(creditNoteId))
				                	 {
				                		 JsonNode validationErrorsNode = creditNoteNode.get("ValidationErrors");
						                	if (validationErrorsNode != null ) { 
						                	
						                	return "validationErrors ::"+validationErrorsNode.toString();
				                 }
				                } 	
				                
				                    System.out.println("creditNoteID: " + creditNoteIdNode.asText());
			
			}

			
				}
					}
		
					response.body().close();
					return creditNoteId; 
			} else {
				
				  String errorMessage="";
				 ObjectMapper objMapper = new ObjectMapper();
					 String jsonResponse = response.body().string();
					JsonNode badRequestNode = objMapper.readTree(jsonResponse);

					JsonNode elements = badRequestNode.get("Elements");

					// Properly iterate over the Elements array
					if (elements != null && elements.isArray()) {
					    for (JsonNode element : elements) {
					        // Now treat each element as a JSON object
					    	JsonNode validationErrors = element.get("ValidationErrors");
					    	errorMessage= validationErrors.toString();
							System.out.println("validationErrors ::"+errorMessage);
							
					    }
					}
				
					System.out.println("Request unsuccessful: " + response.code() + " " + response.message());
					// Each element overwrites errorMessage, so only the last element's errors are
					// returned. With no Elements array, the result is just the "validationErrors
					// ::" prefix.
					return "validationErrors ::"+errorMessage;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		}
		// Reached only after an exception, since both branches of the status check return.
		return "";

	}

	/**
	 * Posts caller-built JSON unchanged to the Invoices endpoint, with the same query parameters
	 * as createInvoiceInXero; the JSON alone decides what the post does. Results follow the credit
	 * note pattern: the last InvoiceID, an early error string for an all-zero id with
	 * ValidationErrors, "validationErrors ::" plus errors on non-2xx, or "" after an exception.
	 */
	@Override
	public String invoiceCancelInXero(String requestJson, String baseUrl, String token, String tenantId) {
		OkHttpClient client = new OkHttpClient();
		String invoiceId = "";
 
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);

		Request request = new Request.Builder().url(baseUrl + "/Invoices?summarizeErrors=false&unitdp=2").post(requestBody)
				.header("Authorization", "Bearer " + token).addHeader("xero-tenant-id", tenantId).build();

		Response response = null;
		try {
			response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				System.out.println("Request successful");
				String jsonResponse = response.body().string();

				ObjectMapper objMapper = new ObjectMapper();
				// Read JSON response string into JsonNode
				JsonNode rootNode = objMapper.readTree(jsonResponse);

				// Check if "Invoices" array exists
				JsonNode invoicesNode = rootNode.get("Invoices");

				if (invoicesNode != null && invoicesNode.isArray()) {
					for (JsonNode invoiceNode : invoicesNode) {

						JsonNode invoiceIdNode = invoiceNode.get("InvoiceID");
						if (invoiceIdNode != null) {
							invoiceId = invoiceIdNode.asText();

							// The all-zero id literal is compared as text; the ValidationErrors
							// node of the same item supplies the returned error string.
							if ("00000000-0000-0000-0000-000000000000".equals(invoiceId)) {
								JsonNode validationErrorsNode = invoiceNode.get("ValidationErrors");

								if (validationErrorsNode != null) {

									return "validationErrors ::" + validationErrorsNode.toString();
								}

							}

							System.out.println("InvoiceID: " + invoiceIdNode.asText());
						}

					}
				}

				response.body().close();
				// With several invoices in the response, the last InvoiceID read is returned.
				return invoiceId;
			} 
			else {
				
				 String errorMessage="";
				 ObjectMapper objMapper = new ObjectMapper();
					 String jsonResponse = response.body().string();
					JsonNode badRequestNode = objMapper.readTree(jsonResponse);

					JsonNode elements = badRequestNode.get("Elements");

					// Properly iterate over the Elements array
					if (elements != null && elements.isArray()) {
					    for (JsonNode element : elements) {
					        // Now treat each element as a JSON object
					    	JsonNode validationErrors = element.get("ValidationErrors");
					    	errorMessage= validationErrors.toString();
							System.out.println("validationErrors ::"+errorMessage);
							
					    }
					}
				
					System.out.println("Request unsuccessful: " + response.code() + " " + response.message());
					// Carries the errors of the last element only; this branch never returns an
					// empty string.
					return "validationErrors ::"+errorMessage;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		} 
		return "";
	}

	/**
	 * Posts caller-built JSON unchanged to baseUrl + "/CreditNotes" and reads the response the
	 * same way as createCreditNoteInXero. It returns the last CreditNoteID, a "validationErrors
	 * ::" string, or "" after an exception.
	 */
	@Override
	public String creditNoteCancelInXero(String jsonData, String baseUrl, String token, String tenantId) {
		OkHttpClient client = new OkHttpClient();
		String creditNoteId = "";

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);

		Request request = new Request.Builder().url(baseUrl + "/CreditNotes").post(requestBody)
				.header("Authorization", "Bearer " + token).addHeader("xero-tenant-id", tenantId).build();

		Response response = null;
		
		try {
			response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				System.out.println("Request successful");
				String jsonResponse = response.body().string();

				ObjectMapper objMapper = new ObjectMapper();
				// Read JSON response string into JsonNode
				JsonNode rootNode = objMapper.readTree(jsonResponse);

				// Check if "CreditNotes" array exists
				JsonNode creditNoteNodes = rootNode.get("CreditNotes");
 
					if (creditNoteNodes != null && creditNoteNodes.isArray()) {
						for (JsonNode creditNoteNode : creditNoteNodes) {
				                JsonNode creditNoteIdNode = creditNoteNode.get("CreditNoteID");
				              
				                if (creditNoteIdNode != null) {  
				                	creditNoteId=creditNoteIdNode.asText();
				                	
				                	 // An all-zero CreditNoteID with a ValidationErrors node
				                	 // returns at once; any later credit notes in the array are
				                	 // not examined.
				                	 if("00000000-0000-0000-0000-000000000000".equals(creditNoteId))
				                	 {
				                		 JsonNode validationErrorsNode = creditNoteNode.get("ValidationErrors");
						                	if (validationErrorsNode != null ) { 
						                	
						                	return "validationErrors ::"+validationErrorsNode.toString();
				                	
				                	
				                 }
				                	
				                
				                } 
				                    System.out.println("creditNoteID: " + creditNoteIdNode.asText());
			
			}
 
				}
					}

					response.body().close();
					return creditNoteId; 
			} else {
				
				 String errorMessage="";
				 ObjectMapper objMapper = new ObjectMapper();
					 String jsonResponse = response.body().string();
					JsonNode badRequestNode = objMapper.readTree(jsonResponse);

					JsonNode elements = badRequestNode.get("Elements");

					// Properly iterate over the Elements array
					if (elements != null && elements.isArray()) {
					    for (JsonNode element : elements) {
					        // Now treat each element as a JSON object
					    	JsonNode validationErrors = element.get("ValidationErrors");
					    	errorMessage= validationErrors.toString();
							System.out.println("validationErrors ::"+errorMessage);
							
					    }
					}
				
					System.out.println("Request unsuccessful: " + response.code() + " " + response.message());
					// Only the last element's ValidationErrors survive the loop, as in the other
					// error branches.
					return "validationErrors ::"+errorMessage;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return "";

	}
	
	/**
	 * Posts a ConversionContact to baseUrl + "/Contacts" and extracts the last ContactID the same
	 * way as createContactInXero. It returns "" on a non-2xx status or any exception.
	 */
	@Override
	public String convertApplicantToStudentInXero(
			ConversionContact contactsRequest, String baseUrl, String token,
			String tenantId) {
		OkHttpClient client = new OkHttpClient();
		ObjectMapper objectMapper = new ObjectMapper();
		String contactId = "";
		String jsonData = "";
		String accountNumber="";
		try {
			// A serialization failure leaves jsonData as "" and the request still goes out.
			jsonData = objectMapper.writeValueAsString(contactsRequest);
			System.out.println(jsonData);
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		}

		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);

		Request request = new Request.Builder().url(baseUrl + "/Contacts").post(requestBody)
				.header("Authorization", "Bearer " + token).addHeader("xero-tenant-id", tenantId).build();

		Response response = null;
		try {
			response = client.newCall(request).execute();
			JOB_INVOICE_LOGGER.info(" for applicants to students------------------------------- logs with response message -------: "
					+ response.message() + " response output: ---- " + response);
			if (response.isSuccessful()) {
				System.out.println("Request successful");
				String jsonResponse = response.body().string();

				ObjectMapper objMapper = new ObjectMapper();
				// Read JSON response string into JsonNode
				JsonNode rootNode = objMapper.readTree(jsonResponse);

				// Check if "Contacts" array exists
				JsonNode contactsNode = rootNode.get("Contacts");

					if (contactsNode != null && contactsNode.isArray()) {
						  // AccountNumber is logged but not returned; the returned value is the
						  // last ContactID seen.
						  for (JsonNode contactNode : contactsNode) {
				            	JsonNode contactIDNode = contactNode.get("ContactID");
				            	JsonNode accountNumberNode = contactNode.get("AccountNumber"); // Get AccountNumber
				                if (contactIDNode != null) {  
				                	
				                	contactId=contactIDNode.asText();
				                	
				                    System.out.println("ContactID: " + contactIDNode.asText()); // Print ContactID
				                }
				                if (accountNumberNode != null) {
				                	accountNumber = accountNumberNode.asText();
				                	JOB_INVOICE_LOGGER.info("----------------- account Number for contact Id is: "+contactId+ " and account number is: "+accountNumber);
				                }
				            }
					
					}

					
				response.body().close();
				return contactId;
			} else {
				
				
				
				
				// A non-2xx status goes only to standard output, not to the job logger, and then
				// falls through to the final return "".
				System.out.println("Request unsuccessful: " + response.code() + " " + response.message());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// response is still null here when execute itself threw, so the logged text then
			// contains "null".
			JOB_INVOICE_LOGGER.error("Error in invoice for invoice response: " + response+"is : "+e.getLocalizedMessage());
     
			return "";
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return "";

	
 
	}

 
	
	
	/**
	 * Posts the serialized bank transaction to baseUrl + "/BankTransactions", using the same
	 * status and error handling as createInvoiceInXero. It returns the first BankTransactionID, a
	 * "validationErrors ::" string, or "". Serialization failure returns "" before any request is
	 * sent.
	 */
	@Override
	public String createBankTransactionsInXero(
	        BankTransactionRequest bankTransactionRequest,
	        String baseUrl, String token, String tenantId) {

	    OkHttpClient client = new OkHttpClient();
	    ObjectMapper objectMapper = new ObjectMapper();
	    String bankTransactionID = "";
	    String jsonData = "";


	    try {
	        jsonData = objectMapper.writeValueAsString(bankTransactionRequest);
	        JOB_INVOICE_LOGGER.info("📤 Xero BankTransaction Request JSON: {}", jsonData);
	    } catch (JsonProcessingException e) {
	        JOB_INVOICE_LOGGER.error("❌ Failed to serialize bankTransactionRequest: {}", e.getMessage(), e);
	        return "";
	    }

	    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonData);

	    Request request = new Request.Builder()
	            .url(baseUrl + "/BankTransactions")
	            .post(requestBody)
	            .header("Authorization", "Bearer " + token)
	            .addHeader("xero-tenant-id", tenantId)
	            .build();

	    Response response = null;

	    try {
	        response = client.newCall(request).execute();
	        int statusCode = response.code();
	        // Reads the body once into a string, guarding against a null body, so that logging and
	        // parsing share it.
	        String responseBody = response.body() != null ? response.body().string() : "";

	        JOB_INVOICE_LOGGER.info("📬 Xero Response (Status {}): {}", statusCode, responseBody);

	        if (statusCode == 200 || statusCode == 201) {
	            JsonNode rootNode = objectMapper.readTree(responseBody);
	            JsonNode transactionsNode = rootNode.get("BankTransactions");

	            if (transactionsNode != null && transactionsNode.isArray()) {
	                for (JsonNode transactionNode : transactionsNode) {
	                    JsonNode idNode = transactionNode.get("BankTransactionID");

	                    if (idNode != null) {
	                        bankTransactionID = idNode.asText();
	                        JOB_INVOICE_LOGGER.info("✅ BankTransaction created with ID: {}", bankTransactionID);
	                        return bankTransactionID;
	                    }
	                }
	            }
	            // Reached on 200 or 201 when no element has a BankTransactionID; bankTransactionID
	            // is still "" here.
	            return bankTransactionID;

	        } else {
	            JOB_INVOICE_LOGGER.error("❌ Failed to create BankTransaction. HTTP {}: {}", statusCode, responseBody);

	            try {
	                JsonNode rootNode = objectMapper.readTree(responseBody);
	                JsonNode elementsNode = rootNode.get("Elements");

	                if (elementsNode != null && elementsNode.isArray()) {
	                    for (JsonNode element : elementsNode) {
	                        JsonNode validationErrors = element.get("ValidationErrors");
	                        if (validationErrors != null) {
	                            JOB_INVOICE_LOGGER.error("❗ Validation Errors: {}", validationErrors.toString());
	                            return "validationErrors ::" + validationErrors.toString();
	                        }
	                    }
	                }
	            } catch (Exception parseError) {
	                JOB_INVOICE_LOGGER.warn("⚠️ Failed to parse error response: {}", parseError.getMessage(), parseError);
	            }

	            // A 429 status is logged only; this branch returns "" right after.
	            if (statusCode == 429) {
	                JOB_INVOICE_LOGGER.warn("⏳ Rate limit hit (429 Too Many Requests). Consider adding retry logic.");
	            }
	            return "";
	        }

	    } catch (Exception e) {
	        JOB_INVOICE_LOGGER.error("💥 Exception while calling Xero BankTransaction API: {}", e.getMessage(), e);
	        if (e.getCause() != null) {
	            JOB_INVOICE_LOGGER.error("🔍 Root Cause: {} - {}", e.getCause().getClass().getSimpleName(), e.getCause().getMessage());
	        }
	    } finally {
	        if (response != null) {
	            response.close();
	        }
	    }

	    // Reached only after an exception, because both branches of the status check return.
	    JOB_INVOICE_LOGGER.error("❌ BankTransaction creation failed.");
	    return "";
	}
	
	
}
