/*
 * Starts online fee payments for applicants through an external person service and payment
 * gateway, and serves stored payment transaction records over JAX-RS GET endpoints. Each of the
 * three payment endpoints first calls newRecordCreateOnSUNePay to register the applicant and
 * obtain an SU number, and returns that result unchanged if registration did not succeed.
 * Otherwise it stores a transaction row in status CREATED, builds an OnlinePaymentModel and POSTs
 * it as JSON to the gateway. On a 200 or 201 reply the stored row is reloaded and updated with the
 * gateway's pay URL and reference; any other reply only fills the returned ResponseModel. Endpoint
 * URLs, credentials and the return URL come from OnlinePaymentTransactionDetailsService, and all
 * six endpoints require the COREERP, APPLICANT or PUBLIC authority.
 */
package in.oblaro.academia.server.rs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.wsentity.OnlinePaymentModel;
import in.oblaro.academia.common.wsentity.ResponseModel;
import in.oblaro.academia.common.wsentity.WSOnlinePaymentTransactionDetails;
import in.oblaro.academia.common.wsentity.aim.AIMSUTransactionDetailsModel;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * 
 * Resource class for Online Payment Transaction.
 * 
 *
 */
@Component("onlinePaymentTransactionDetailsResource")
@Path(value = "/onlineTransactionDetails")
public class OnlinePaymentTransactionDetailsResource {
	/**
	 * General logger; request bodies, response codes and response bodies are written here at debug
	 * level.
	 */
	private static Logger LOGGER = LogManager.getLogger(OnlinePaymentTransactionDetailsResource.class);
	/**
	 * Named logger that receives the same request and response traces at info level, prefixed with
	 * API, for both the person call and the transaction call.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");
	/**
	 * Fragments of whitespace, quotes and CRLF line breaks that newRecordCreateOnSUNePay
	 * concatenates into its JSON body; SLASH_R_N closes a string value and adds the comma before
	 * the next member.
	 */
	private static final String R_N = "{\r\n";
	private static final String SLASH_R_N = "\",\r\n";
	private static final String SPACE_R_N = "    {\r\n";
	private static final String END_R_N = "    }\r\n";
	/**
	 * Serves both as the JAX-RS media type on the SU endpoints and as the Content-Type and Accept
	 * header of every outgoing POST.
	 */
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String AUTHORIZATION = "Authorization";
	/**
	 * Persists and reloads transaction rows, and supplies the gateway and person-service URLs, the
	 * Authorization value, the password used for Basic auth and the return URL placed in the
	 * payment request.
	 */
	@Autowired
	private OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;

	/**
	 * Dozer mapper; only getTransactionDetails uses it, to copy the entity into the web-service
	 * type.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Loads the applicant, and saves the SU number or the MANUAL marker back onto it.
	 */
	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Supplies the merchant item codes and fee amounts that become the transaction lines of the
	 * application-fee payment.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Looks up a stored transaction by its gateway reference and returns a Dozer-mapped copy of
	 * it.
	 */
	@GET
	@Path("/getTransactionDetails")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSOnlinePaymentTransactionDetails getTransactionDetails(
			@QueryParam(value = "transactionReference") String transactionReference) {

		OnlinePaymentTransactionDetails transactionDetails = onlinePaymentTransactionDetailsService
				.findTransactionDetail(transactionReference);
		return mapper.map(transactionDetails,
				WSOnlinePaymentTransactionDetails.class);
	}

	/**
	 * Starts an application-fee payment for the applicant and returns the outcome as a
	 * ResponseModel. The caller gets one of three results: the person-service model unchanged when
	 * registration did not succeed; a model whose code is the gateway HTTP status and whose
	 * response is the raw body; or code 500 with a short text when any step throws. The amount
	 * parameter is stored only on the transaction row, because the amounts sent to the gateway
	 * come from the bill lines.
	 */
	@GET
	@Consumes(CONTENT_TYPE_JSON)
	@Path("/applicantPortalPaymentTransactionOnSUNePay")
	@Produces(CONTENT_TYPE_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public ResponseModel applicantPortalPaymentTransactionOnSUNePay(
			@QueryParam(value = "applicantId") Long applicantId,
			@QueryParam(value = "amount") Double amount) throws IOException {
		OutputStream os;
		HttpURLConnection con;
		URL obj;
		ResponseModel responseModel = new ResponseModel();
		Long applicationId;
		ApplicantPerson person;
		String POST_PARAMS;
		Application application;
		try {
			// Both lookups use the same applicantId; the application supplies the id for the bill
			// lines, and the code and academy location for the custom reference.
			person = applicantPersonService.findById(applicantId);
			application = applicationService.findApplicationDetailByApplicantPersonId(applicantId);
			applicationId = application.getId();
			// Direct Java call into the endpoint method below; it posts the person record and
			// stores the returned SU number on the applicant before any payment data is written.
			ResponseModel responseModelSUNumberAPI = newRecordCreateOnSUNePay(applicantId);
			// isSuccess is set false on 409, 404 or 400 from the person service, so on those
			// statuses the registration model, with its message and status code, goes back to the
			// caller and no transaction row is created.
			if (!responseModelSUNumberAPI.getIsSuccess()) {
				return responseModelSUNumberAPI;
			}
			// fails with NumberFormatException when the SU number is not numeric
			Long.parseLong(responseModelSUNumberAPI.getSuNumber());
			// The row is created only after the SU number passes the numeric check above, so a
			// non-numeric number ends in the generic 500 with nothing stored. The reference set
			// here stays on the row unless the gateway answers 200 or 201, in which case it is
			// replaced.
			OnlinePaymentTransactionDetails onlinePaymentTrDetails = new OnlinePaymentTransactionDetails();
			onlinePaymentTrDetails.setApplication(application);
			onlinePaymentTrDetails.setPaymentAmount(amount);
			onlinePaymentTrDetails.setStatus("CREATED");
			onlinePaymentTrDetails.setTransactionReference("123456789");
			// create returns the new row's id, which prefixes the custom reference and is used to
			// reload the row after the gateway replies.
			Long dbTrId = onlinePaymentTransactionDetailsService.create(onlinePaymentTrDetails);
			String financialYear = "2022";
			List<DropDown> financialYearList = dropDownService
					.getDropDownListByType("FinancialYear");
			// An absent or empty FinancialYear list is reported through the dedicated
			// NoSuchElementException catch rather than the generic one.
			if (financialYearList == null || financialYearList.isEmpty()) {
				throw new NoSuchElementException("");
			}
			// The entry with the smallest id supplies the year: with entries of ids 3, 5 and 9,
			// the value of id 3 is sent on every line.
			DropDown dropDown = financialYearList.stream().min(Comparator.comparing(BaseEntity::getId))
					.orElseThrow(NoSuchElementException::new);
			financialYear = dropDown.getValue();
			// Joins the row id, the literal APPLICANT, the application code and the academy
			// location id with # signs; row 42, code APP01 and location 7 give
			// 42#APPLICANT#APP01#7. getTransactionDetailsById returns the same parts for a row id.
			String myOwnReference = dbTrId + "#APPLICANT#" + application.getCode() + "#"
					+ application.getIssuedFromAcademyLocation().getId();
			OnlinePaymentModel onlinePaymentModel = new OnlinePaymentModel();
			onlinePaymentModel.setStudentEmailAddress(person.getEmailId());
			onlinePaymentModel.setStudentContactName(person.getPrintName());
			onlinePaymentModel.setStudentMobileNumber(person.getMobileNumber());
			onlinePaymentModel.setStudentSuNumber(responseModelSUNumberAPI.getSuNumber());
			onlinePaymentModel.setReturnURL(onlinePaymentTransactionDetailsService.getRedirectUrl());
			onlinePaymentModel.setTransactionCustomReference(myOwnReference);
			List<Map<String, String>> transactionLines = new ArrayList<>();
			// Each bill item becomes one line map with transactionYear, itemCode and lineAmount; a
			// null or empty list leaves transactionLines empty, and the request is still sent.
			List<NameValueModel> list = billHeaderService.getMerchantItemCodeWithFeeAmount(applicationId, Boolean.TRUE);
			if (null != list && !list.isEmpty()) {
				Map<String, String> map;
				for (NameValueModel nameValueModel : list) {
					map = new HashMap<>();
					map.put("transactionYear", financialYear);
					// Null codes and amounts are sent as empty strings; amounts go through
					// Double.toString, so 150 becomes 150.0.
					map.put("itemCode", nameValueModel.getCode() != null ? nameValueModel.getCode() : "");
					map.put("lineAmount",
							nameValueModel.getDoubleValue() != null ? nameValueModel.getDoubleValue().toString() : "");
					transactionLines.add(map);
				}
			}
			onlinePaymentModel.setTransactionLines(transactionLines);
			// Gson serialises the model's fields to indented JSON; the same string is logged and
			// written as the request body.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			POST_PARAMS = gson.toJson(onlinePaymentModel);
			LOGGER.debug("POST_PARAMS : " + POST_PARAMS);
			SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
			System.out.println("POST_PARAMS : " + POST_PARAMS);
			// The URL is read from the service on each call, so a malformed configured value
			// throws MalformedURLException and ends in the generic 500 branch.
			obj = new URL(onlinePaymentTransactionDetailsService.getSunpayTransactionURL());
			con = (HttpURLConnection) obj.openConnection();
			con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
			con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
			con.setRequestMethod("POST");
			con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
			String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
			// The configured password is Base64-encoded using the platform default charset and
			// sent as a Basic Authorization value.
			String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
			con.setRequestProperty(AUTHORIZATION, basicAuth);
			// setDoOutput must be true before getOutputStream, or getOutputStream throws a
			// ProtocolException; closing the stream completes the body before the status is read.
			con.setDoOutput(true);
			os = con.getOutputStream();
			os.write(POST_PARAMS.getBytes());
			os.flush();
			os.close();
			// getResponseCode sends the request if it has not been sent yet and waits for the
			// status line.
			int responseCode = con.getResponseCode();
			LOGGER.debug("POST Response Code :: " + responseCode);
			SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);
			System.out.println("POST Response Code :: " + responseCode);
			JsonParser jsonParser = new JsonParser();
			StringBuffer response = new StringBuffer();
			// Only 200 and 201 count as success. Other statuses are read from getErrorStream,
			// because getInputStream throws for statuses of 400 and above.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				// The success body must be a JSON object with string members sunepayURL and
				// transactionReference. If either member is missing, get returns null and the
				// chained getAsString throws, ending in the generic 500 with the row unchanged.
				JsonElement jsonElement = jsonParser.parse(response.toString());
				String sunepayURL = jsonElement.getAsJsonObject().get("sunepayURL").getAsString();
				String transactionReference = jsonElement.getAsJsonObject().get("transactionReference").getAsString();
				// The row is reloaded by id and updated with the pay URL, the gateway reference,
				// the HTTP status and the current time; its status keeps the value set at
				// creation.
				OnlinePaymentTransactionDetails optd = onlinePaymentTransactionDetailsService
						.findById(dbTrId);
				optd.setTransactionPayURL(sunepayURL);
				optd.setTransactionReference(transactionReference);
				optd.setResponseCode(String.valueOf(responseCode));
				optd.setTransactionDate(new Date());
				onlinePaymentTransactionDetailsService.update(optd);
				responseModel.setMessage("SUCCESS");
			} else {
				// For any status other than 200 or 201, the error body is read and its top-level
				// message string becomes the response message; the stored row keeps status CREATED
				// and its initial reference.
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				LOGGER.debug("POST request not worked");
				// If the error body is not a JSON object with a message member, this line throws,
				// and the caller gets the generic 500 instead of the gateway status.
				responseModel.setMessage(jsonParser.parse(response.toString()).getAsJsonObject().get("message").getAsString());
			}
			System.out.println("response : " + response);
			SU_NUMBER_JOB_LOGGER.info("API response : " + response);
			// code carries the gateway HTTP status as text and response carries the raw body, for
			// both success and failure replies.
			responseModel.setCode(String.valueOf(responseCode));
			responseModel.setResponse(response.toString());
			responseModel.setApiName("Transaction");
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			// Reached from the FinancialYear check; by then the transaction row already exists in
			// status CREATED.
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Financial Year configuration not available");
		} catch (Exception e) {
			e.printStackTrace();
			// Every other failure is reported as code 500 with a fixed text, including a
			// non-numeric SU number, lookup or network errors, and malformed gateway JSON.
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
		}
		return responseModel;
	}

	/**
	 * Registers the applicant with the person service and returns a ResponseModel with apiName
	 * Person, the HTTP status as code, the raw body and, on 200 or 201, the suNumber. It is both a
	 * public endpoint and the first step of each payment method, which depend on its isSuccess
	 * flag and suNumber. As a side effect the applicant row is updated: with the SU number on
	 * success, or with MANUAL on 409.
	 */
	@GET
	@Consumes(CONTENT_TYPE_JSON)
	@Path("/newRecordCreateOnSUNePay")
	@Produces(CONTENT_TYPE_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public ResponseModel newRecordCreateOnSUNePay(@QueryParam(value = "applicantId") Long applicantId)
			throws IOException {
		ResponseModel responseModel;
		OutputStream os;
		HttpURLConnection con;
		URL obj;
		responseModel = new ResponseModel();
		try {
			// Uses the lookup that includes address details; nationality, ID type and expiry date
			// are read from this person.
			ApplicantPerson person = applicantPersonService.findDetailsWithAddress(applicantId);
			// Capitalises the first character and keeps the rest as stored, so john becomes John
			// and mARY becomes MARY; an empty or null first name throws here and yields the
			// generic 500.
			Character firstLetter = Character.toUpperCase(person.getFirstName().charAt(0));
			String firstName = firstLetter.toString() + person.getFirstName().substring(1);
			// A null last name or nationality code is concatenated as the word null inside the
			// quotes of the JSON body.
			String lastName = null;
			if (person.getLastName() != null) {
				lastName = person.getLastName();
			}
			String nationalityCode = null;
			if (person.getNationality() != null) {
				nationalityCode = person.getNationality().getCode();
			}
			String POST_PARAMS = null;
			obj = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());
			// One formatter serves both birth and expiry dates: four-digit year, then two-digit
			// month and day, with no separators. A null birth date makes format throw, which ends
			// in the generic 500.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			String dateString = dateFormat.format(person.getBirthDate());
			String identifier = person.getNationalID();
			// Without an ID type, identifierType is sent as an empty string; likewise, a missing
			// expiry date is sent as an empty dateOfExpiry in the non-ZAF body.
			String identifierType = "";
			if (person.getIDType() != null) {
				identifierType = person.getIDType().getIdTypeCode();
			}
			String identityExpiryDate = "";
			if (person.getIdentityExpiryDate() != null) {
				identityExpiryDate = dateFormat.format(person.getIdentityExpiryDate());
			}
			// The body has two shapes. When the nationality code equals ZAF, the identifiers entry
			// holds only identifier and identifierType. For every other code, including null, it
			// also carries dateOfExpiry and countryOfIssue, and countryOfIssue repeats the
			// nationality code.
			if ("ZAF".equals(nationalityCode)) {
				POST_PARAMS = R_N + "    " + "\"firstName\": " + "\"" + firstName + SLASH_R_N + "    "
						+ "\"lastName\": " + "\"" + lastName + SLASH_R_N + "    " + "\"preferredName\": "
						+ "\"" + person.getPrintName() + SLASH_R_N + "    " + "\"dateOfBirth\": " + "\""
						+ dateString + SLASH_R_N + "    " + "\"nationality\": " + "\"" + nationalityCode
						+ SLASH_R_N + "  \"identifiers\": [\r\n" + SPACE_R_N + "      \"identifier\": " + "\""
						+ identifier + SLASH_R_N + "      \"identifierType\": " + "\"" + identifierType + "\""
						+ "\r\n" + "    }\r\n" + "]" + END_R_N;
				obj = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());
			} else {
				POST_PARAMS = R_N + "    " + "\"firstName\": " + "\"" + firstName + SLASH_R_N + "    "
						+ "\"lastName\": " + "\"" + lastName + SLASH_R_N + "    " + "\"preferredName\": "
						+ "\"" + person.getPrintName() + SLASH_R_N + "    " + "\"dateOfBirth\": " + "\""
						+ dateString + SLASH_R_N + "    " + "\"nationality\": " + "\"" + nationalityCode
						+ SLASH_R_N + "  \"identifiers\": [\r\n" + SPACE_R_N + "      \"identifier\": " + "\""
						+ identifier + SLASH_R_N + "      \"identifierType\": " + "\"" + identifierType
						+ SLASH_R_N + "      \"dateOfExpiry\": " + "\"" + identityExpiryDate + SLASH_R_N
						+ "      \"countryOfIssue\": " + "\"" + nationalityCode + "\"" + "\r\n" + "    }\r\n" + "]"
						+ END_R_N;
				obj = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());
			}
			LOGGER.debug("POST_PARAMS : " + POST_PARAMS);
			SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
			System.out.println("POST_PARAMS : " + POST_PARAMS);
			// The headers, Basic credentials and body write follow the same sequence as the
			// payment methods, but the request goes to the person-service URL.
			con = (HttpURLConnection) obj.openConnection();
			con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
			con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
			con.setRequestMethod("POST");
			con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
			String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
			String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
			con.setRequestProperty(AUTHORIZATION, basicAuth);
			con.setDoOutput(true);
			os = con.getOutputStream();
			os.write(POST_PARAMS.getBytes());
			os.flush();
			os.close();
			int responseCode = con.getResponseCode();
			LOGGER.debug("POST Response Code :: " + responseCode);
			SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);
			System.out.println("POST Response Code :: " + responseCode);
			StringBuffer response = new StringBuffer();
			JsonParser jsonParser = new JsonParser();
			// Success sets isSuccess to true before the body is parsed for suNumber; every other
			// status leaves the flag to the code-specific branches below.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug(response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				responseModel.setMessage("SUCCESS");
				responseModel.setIsSuccess(true);
			} else {
				// Error statuses are read from getErrorStream, because getInputStream throws for
				// statuses of 400 and above.
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug(response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				LOGGER.debug("POST request not worked");
			}
			String suNumber = null;
			// The body is parsed for every status, so a reply that is not JSON ends in the generic
			// 500, even for an error status that the branches below would have handled.
			JsonElement jsonElement = jsonParser.parse(response.toString());
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
				// The suNumber member, read as a string, goes into the response model that the
				// payment methods read, and into the applicant's externalSysRefOne, which is then
				// persisted.
				suNumber = jsonElement.getAsJsonObject().get("suNumber").getAsString();
				responseModel.setSuNumber(suNumber);
				person.setExternalSysRefOne(suNumber);
				applicantPersonService.update(person);
			} else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {
				// On 409 the message comes from a nested error object, the flag is false and the
				// applicant is marked MANUAL, so the payment methods stop and return this model.
				responseModel
						.setMessage(jsonParser.parse(response.toString()).getAsJsonObject().get("error").getAsJsonObject().get("message").getAsString());
				responseModel.setIsSuccess(false);
				person.setExternalSysRefOne("MANUAL");
				applicantPersonService.update(person);
			} else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND
					|| responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
				// On 404 or 400 the message comes from the top-level message member and the
				// applicant row is left unchanged; any other status sets neither message nor
				// isSuccess.
				responseModel.setMessage(jsonParser.parse(response.toString()).getAsJsonObject().get("message").getAsString());
				responseModel.setIsSuccess(false);
			}
			SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
			System.out.println("response.toString() : " + response.toString());
			// Code, apiName and raw body are filled for every status that reaches this point.
			responseModel.setCode(String.valueOf(responseCode));
			responseModel.setApiName("Person");
			responseModel.setResponse(response.toString());
		} catch (Exception e) {
			// Exceptions return code 500 with a fixed text. isSuccess keeps any value set before
			// the failure, which is true if reading suNumber fails after a 200 or 201.
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
		}
		return responseModel;
	}

	/**
	 * Returns the row id, application code, academy location id and the fixed receipt label
	 * APPLICANT for a transaction row id; when no row is found, the model comes back with none of
	 * these fields set.
	 */
	@GET
	@Path("/getTransactionDetailsById")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public AIMSUTransactionDetailsModel getTransactionDetailsById(@QueryParam(value = "id") Long id) {
		OnlinePaymentTransactionDetails transactionDetails = onlinePaymentTransactionDetailsService.getTransactionDetailsById(id);
		AIMSUTransactionDetailsModel model = new AIMSUTransactionDetailsModel();
		if (transactionDetails != null) {
			model.setId(transactionDetails.getId());
			model.setApplicationCode(transactionDetails.getApplication().getCode());
			model.setReceiptFor("APPLICANT");
			model.setAcademyLocationId(transactionDetails.getApplication().getIssuedFromAcademyLocation().getId());
		}
		return model;
	}

	/**
	 * Follows the same flow as applicantPortalPaymentTransactionOnSUNePay, except that the gateway
	 * receives a single line with item code SS_RESIDENCE_ADVANCE_FEE, whose amount is the
	 * request's amount parameter; the amount stored on the row and the amount sent therefore
	 * match.
	 */
	@GET
	@Consumes(CONTENT_TYPE_JSON)
	@Path("/applicantPortalHostelPaymentTransactionOnSUNePay")
	@Produces(CONTENT_TYPE_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public ResponseModel applicantPortalHostelPaymentTransactionOnSUNePay(
			@QueryParam(value = "applicantId") Long applicantId,
			@QueryParam(value = "amount") Double amount) throws IOException {
		OutputStream os;
		HttpURLConnection con;
		URL obj;
		ResponseModel responseModel = new ResponseModel();
		Long applicationId;
		ApplicantPerson person;
		String POST_PARAMS;
		Application application;
		try {
			person = applicantPersonService.findById(applicantId);
			application = applicationService.findApplicationDetailByApplicantPersonId(applicantId);
			applicationId = application.getId();
			// Registration and the numeric SU check run first, with the same early return when
			// registration does not succeed.
			ResponseModel responseModelSUNumberAPI = newRecordCreateOnSUNePay(applicantId);
			if (!responseModelSUNumberAPI.getIsSuccess()) {
				return responseModelSUNumberAPI;
			}
			// fails with NumberFormatException when the SU number is not numeric
			Long.parseLong(responseModelSUNumberAPI.getSuNumber());
			OnlinePaymentTransactionDetails onlinePaymentTrDetails = new OnlinePaymentTransactionDetails();
			onlinePaymentTrDetails.setApplication(application);
			onlinePaymentTrDetails.setPaymentAmount(amount);
			onlinePaymentTrDetails.setStatus("CREATED");
			onlinePaymentTrDetails.setTransactionReference("123456789");
			Long dbTrId = onlinePaymentTransactionDetailsService.create(onlinePaymentTrDetails);
			String financialYear = "2022";
			List<DropDown> financialYearList = dropDownService
					.getDropDownListByType("FinancialYear");
			if (financialYearList == null || financialYearList.isEmpty()) {
				throw new NoSuchElementException("");
			}
			DropDown dropDown = financialYearList.stream().min(Comparator.comparing(BaseEntity::getId))
					.orElseThrow(NoSuchElementException::new);
			financialYear = dropDown.getValue();
			String myOwnReference = dbTrId + "#APPLICANT#" + application.getCode() + "#"
					+ application.getIssuedFromAcademyLocation().getId();
			OnlinePaymentModel onlinePaymentModel = new OnlinePaymentModel();
			onlinePaymentModel.setStudentEmailAddress(person.getEmailId());
			onlinePaymentModel.setStudentContactName(person.getPrintName());
			onlinePaymentModel.setStudentMobileNumber(person.getMobileNumber());
			onlinePaymentModel.setStudentSuNumber(responseModelSUNumberAPI.getSuNumber());
			onlinePaymentModel.setReturnURL(onlinePaymentTransactionDetailsService.getRedirectUrl());
			onlinePaymentModel.setTransactionCustomReference(myOwnReference);
			List<Map<String, String>> transactionLines = new ArrayList<>();
			billHeaderService.getMerchantItemCodeWithFeeAmount(applicationId, Boolean.TRUE);
			// Single transaction line built from the request: for amount 500 the line carries the
			// financial year, SS_RESIDENCE_ADVANCE_FEE and 500.0; a missing amount parameter is
			// sent as the text null.
			Map<String, String> map = new HashMap<>();
			map.put("transactionYear", financialYear);
			map.put("itemCode", "SS_RESIDENCE_ADVANCE_FEE");
			map.put("lineAmount", String.valueOf(amount));
			transactionLines.add(map);
			onlinePaymentModel.setTransactionLines(transactionLines);
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			POST_PARAMS = gson.toJson(onlinePaymentModel);
			LOGGER.debug("POST_PARAMS : " + POST_PARAMS);
			SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
			System.out.println("POST_PARAMS : " + POST_PARAMS);
			obj = new URL(onlinePaymentTransactionDetailsService.getSunpayTransactionURL());
			con = (HttpURLConnection) obj.openConnection();
			con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
			con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
			con.setRequestMethod("POST");
			con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
			String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
			String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
			con.setRequestProperty(AUTHORIZATION, basicAuth);
			con.setDoOutput(true);
			os = con.getOutputStream();
			os.write(POST_PARAMS.getBytes());
			os.flush();
			os.close();
			int responseCode = con.getResponseCode();
			LOGGER.debug("POST Response Code :: " + responseCode);
			SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);
			System.out.println("POST Response Code :: " + responseCode);
			JsonParser jsonParser = new JsonParser();
			StringBuffer response = new StringBuffer();
			// Reply handling matches the application-fee method: 200 or 201 updates the stored row
			// with the gateway's pay URL and reference, and any other status only copies the error
			// message.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				JsonElement jsonElement = jsonParser.parse(response.toString());
				String sunepayURL = jsonElement.getAsJsonObject().get("sunepayURL").getAsString();
				String transactionReference = jsonElement.getAsJsonObject().get("transactionReference").getAsString();
				OnlinePaymentTransactionDetails optd = onlinePaymentTransactionDetailsService
						.findById(dbTrId);
				optd.setTransactionPayURL(sunepayURL);
				optd.setTransactionReference(transactionReference);
				optd.setResponseCode(String.valueOf(responseCode));
				optd.setTransactionDate(new Date());
				onlinePaymentTransactionDetailsService.update(optd);
				responseModel.setMessage("SUCCESS");
			} else {
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				LOGGER.debug("POST request not worked");
				responseModel.setMessage(jsonParser.parse(response.toString()).getAsJsonObject().get("message").getAsString());
			}
			System.out.println("response : " + response);
			SU_NUMBER_JOB_LOGGER.info("API response : " + response);
			responseModel.setCode(String.valueOf(responseCode));
			responseModel.setResponse(response.toString());
			responseModel.setApiName("Transaction");
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			// Same two failure reports as the application-fee method; when the year list is empty,
			// the transaction row has already been stored.
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Financial Year configuration not available");
		} catch (Exception e) {
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
		}
		return responseModel;
	}
	
	/**
	 * Same flow and single SS_RESIDENCE_ADVANCE_FEE line as
	 * applicantPortalHostelPaymentTransactionOnSUNePay; the only difference is that the
	 * financial-year list comes from getDropDownValueListByType.
	 */
	@GET
	@Consumes(CONTENT_TYPE_JSON)
	@Path("/applicantPortalHostelWaitingPaymentTransactionOnSUNePay")
	@Produces(CONTENT_TYPE_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public ResponseModel applicantPortalHostelWaitingPaymentTransactionOnSUNePay(
			@QueryParam(value = "applicantId") Long applicantId,
			@QueryParam(value = "amount") Double amount) throws IOException {
		OutputStream os;
		HttpURLConnection con;
		URL obj;
		ResponseModel responseModel = new ResponseModel();
		Long applicationId;
		ApplicantPerson person;
		String POST_PARAMS;
		Application application;
		try {
			person = applicantPersonService.findById(applicantId);
			application = applicationService.findApplicationDetailByApplicantPersonId(applicantId);
			applicationId = application.getId();
			ResponseModel responseModelSUNumberAPI = newRecordCreateOnSUNePay(applicantId);
			if (!responseModelSUNumberAPI.getIsSuccess()) {
				return responseModelSUNumberAPI;
			}
			// fails with NumberFormatException when the SU number is not numeric
			Long.parseLong(responseModelSUNumberAPI.getSuNumber());
			OnlinePaymentTransactionDetails onlinePaymentTrDetails = new OnlinePaymentTransactionDetails();
			onlinePaymentTrDetails.setApplication(application);
			onlinePaymentTrDetails.setPaymentAmount(amount);
			onlinePaymentTrDetails.setStatus("CREATED");
			onlinePaymentTrDetails.setTransactionReference("123456789");
			Long dbTrId = onlinePaymentTransactionDetailsService.create(onlinePaymentTrDetails);
			String financialYear = "2022";
			// This variant reads the year list through getDropDownValueListByType; the empty check
			// and the smallest-id choice below apply unchanged.
			List<DropDown> financialYearList = dropDownService
					.getDropDownValueListByType("FinancialYear");
			if (financialYearList == null || financialYearList.isEmpty()) {
				throw new NoSuchElementException("");
			}
			DropDown dropDown = financialYearList.stream().min(Comparator.comparing(BaseEntity::getId))
					.orElseThrow(NoSuchElementException::new);
			financialYear = dropDown.getValue();
			String myOwnReference = dbTrId + "#APPLICANT#" + application.getCode() + "#"
					+ application.getIssuedFromAcademyLocation().getId();
			OnlinePaymentModel onlinePaymentModel = new OnlinePaymentModel();
			onlinePaymentModel.setStudentEmailAddress(person.getEmailId());
			onlinePaymentModel.setStudentContactName(person.getPrintName());
			onlinePaymentModel.setStudentMobileNumber(person.getMobileNumber());
			onlinePaymentModel.setStudentSuNumber(responseModelSUNumberAPI.getSuNumber());
			onlinePaymentModel.setReturnURL(onlinePaymentTransactionDetailsService.getRedirectUrl());
			onlinePaymentModel.setTransactionCustomReference(myOwnReference);
			List<Map<String, String>> transactionLines = new ArrayList<>();
			billHeaderService.getMerchantItemCodeWithFeeAmount(applicationId, Boolean.TRUE);
			// Item code and amount are the same as in the hostel method, with the amount taken
			// directly from the request.
			Map<String, String> map = new HashMap<>();
			map.put("transactionYear", financialYear);
			map.put("itemCode", "SS_RESIDENCE_ADVANCE_FEE");
			map.put("lineAmount", String.valueOf(amount));
			transactionLines.add(map);
			onlinePaymentModel.setTransactionLines(transactionLines);
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			POST_PARAMS = gson.toJson(onlinePaymentModel);
			LOGGER.debug("POST_PARAMS : " + POST_PARAMS);
			SU_NUMBER_JOB_LOGGER.info("API POST_PARAMS : " + POST_PARAMS);
			System.out.println("POST_PARAMS : " + POST_PARAMS);
			obj = new URL(onlinePaymentTransactionDetailsService.getSunpayTransactionURL());
			con = (HttpURLConnection) obj.openConnection();
			con.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
			con.setRequestProperty("Accept", CONTENT_TYPE_JSON);
			con.setRequestMethod("POST");
			con.setRequestProperty(AUTHORIZATION, onlinePaymentTransactionDetailsService.getSunstudentAuthorization());
			String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
			String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
			con.setRequestProperty(AUTHORIZATION, basicAuth);
			con.setDoOutput(true);
			os = con.getOutputStream();
			os.write(POST_PARAMS.getBytes());
			os.flush();
			os.close();
			int responseCode = con.getResponseCode();
			LOGGER.debug("POST Response Code :: " + responseCode);
			SU_NUMBER_JOB_LOGGER.info("API POST Response Code :: " + responseCode);
			System.out.println("POST Response Code :: " + responseCode);
			JsonParser jsonParser = new JsonParser();
			StringBuffer response = new StringBuffer();
			// A 200 or 201 reply must carry sunepayURL and transactionReference, which are saved
			// on the reloaded row.
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) { // success
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				JsonElement jsonElement = jsonParser.parse(response.toString());
				String sunepayURL = jsonElement.getAsJsonObject().get("sunepayURL").getAsString();
				String transactionReference = jsonElement.getAsJsonObject().get("transactionReference").getAsString();
				OnlinePaymentTransactionDetails optd = onlinePaymentTransactionDetailsService
						.findById(dbTrId);
				optd.setTransactionPayURL(sunepayURL);
				optd.setTransactionReference(transactionReference);
				optd.setResponseCode(String.valueOf(responseCode));
				optd.setTransactionDate(new Date());
				onlinePaymentTransactionDetailsService.update(optd);
				responseModel.setMessage("SUCCESS");
			} else {
				BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				String inputLine;
				while ((inputLine = in1.readLine()) != null) {
					response.append(inputLine);
				}
				in1.close();
				LOGGER.debug("response.toString() : " + response.toString());
				SU_NUMBER_JOB_LOGGER.info("API response.toString() : " + response.toString());
				LOGGER.debug("POST request not worked");
				responseModel.setMessage(jsonParser.parse(response.toString()).getAsJsonObject().get("message").getAsString());
			}
			System.out.println("response : " + response);
			SU_NUMBER_JOB_LOGGER.info("API response : " + response);
			responseModel.setCode(String.valueOf(responseCode));
			responseModel.setResponse(response.toString());
			responseModel.setApiName("Transaction");
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Financial Year configuration not available");
		} catch (Exception e) {
			e.printStackTrace();
			responseModel.setCode(String.valueOf("500"));
			responseModel.setResponse("Internal Server Error");
		}
		// The returned model carries code 500 from either catch, or the gateway status otherwise.
		return responseModel;
	}
}
