/*
 * Sends student admission records to an external DTEF service and keeps mapping rows, keyed by
 * application program and applicant person, that record each request's outcome. createDTEFData and
 * createAllDTEFData insert blank mapping rows for pairs that have none. sendToDtef loads
 * application data and builds a POST or PATCH body for each application with Gson. It sends them
 * in parallel through its own OkHttp calls. sendToDtefAdmission loads admission rows, builds the
 * JSON by hand and sends it one row at a time through DTEFRestClient. Both paths turn each reply
 * into a SUCCESS or FAILED status plus response text and write the rows back with updateAll.
 */
package in.oblaro.academia.server.service.impl;

import com.google.api.client.repackaged.com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.wsentity.DtefStudentAdmission;
import in.oblaro.academia.common.wsentity.DtefStudentPatchAdmission;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSDTEFApplicationProgramDetail;
import in.oblaro.academia.common.wsentity.WSDtefPostAdmission;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.DTEFApplicationProgramDetailDAO;
import in.oblaro.academia.server.dtef.DTEFRestClient;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.schedular.job.DtefIntegrationProperties;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dtefApplicationProgramDetailService")
public class DTEFApplicationProgramDetailServiceImpl extends GenericServiceImpl<DTEFApplicationProgramDetail> implements DTEFApplicationProgramDetailService {

	@Autowired
	private DTEFApplicationProgramDetailDAO dtefApplicationProgramDetailDAO;
	@Autowired
	private ApplicationService applicationService;
	/**
	 * Supplies the base, token and admission URLs and the basic-auth credentials that
	 * dtefRestClientExecute uses.
	 */
	@Autowired
	private DtefIntegrationProperties dtefIntegrationProperties;
	@Autowired
	private CategoryInfoService categoryInfoService;
	/**
	 * Used only by sendToDtefAdmission; sendToDtef builds its own HTTP calls in
	 * dtefRestClientExecute.
	 */
	@Autowired
	private DTEFRestClient dtefRestClient;
	/**
	 * Used by createAllDTEFData to find the applicant person for each application program.
	 */
	@Autowired
	private ApplicationProgramService applicationProgramService;

	/**
	 * ERRORLOGS receives the pretty-printed request JSON from sendToDtef workers, while
	 * DTEF_LOGGER, on the log4j 2 API, traces the sendToDtefAdmission path.
	 */
	public static final Logger ERRORLOGS = org.apache.log4j.Logger.getLogger("academia-error");
	private final static org.apache.logging.log4j.Logger DTEF_LOGGER = org.apache.logging.log4j.LogManager.getLogger("DtefAcademiaIntegrationLogger");


	/**
	 * Package-private no-arg constructor; the dependencies above arrive through field injection
	 * after construction.
	 */
	DTEFApplicationProgramDetailServiceImpl() {
	}

	/**
	 * Inserts a mapping row only when the DAO finds none for the pair, so repeated calls for the
	 * same pair add nothing; a null id on either side makes the call do nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createDTEFData(Long applicantPersonId, Long applicationProgramId) {
		if (applicantPersonId != null && applicationProgramId != null) {
			DTEFApplicationProgramDetail dtefAppProgramDetail = dtefApplicationProgramDetailDAO
					.findByPersonIdAppProgId(applicantPersonId, applicationProgramId);
			if (dtefAppProgramDetail == null) {
				DTEFApplicationProgramDetail dtefapplicationProgramDetail = new DTEFApplicationProgramDetail();
				// Only the id is set on each associated ApplicationProgram and ApplicantPerson; no
				// other fields are filled.
				ApplicationProgram appProg = new ApplicationProgram();
				appProg.setId(applicationProgramId);
				dtefapplicationProgramDetail.setApplicationProgram(appProg);

				ApplicantPerson appPerson = new ApplicantPerson();
				appPerson.setId(applicantPersonId);
				dtefapplicationProgramDetail.setApplicantPerson(appPerson);
				dtefApplicationProgramDetailDAO.create(dtefapplicationProgramDetail);
			}
		}
	}

	/**
	 * Hands the query text unchanged to the DAO inside a read-only transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> getResponseData(String qry) {
		return dtefApplicationProgramDetailDAO.getResponseData(qry);
	}


	/**
	 * Sends one request per application on a pool sized to the CPU count, so 8 cores give at most
	 * 8 requests in flight; the collected rows are saved together at the end.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean sendToDtef(List<Long> applicationIdList) {

		int numberOfThreads = Runtime.getRuntime().availableProcessors();
		ExecutorService executor = Executors.newFixedThreadPool(numberOfThreads);

		List<WSApplicationDtef> applicationDataForDtef = applicationService.getApplicationDataForDtef(applicationIdList);
		// filled from several worker threads
		List<DTEFApplicationProgramDetail> dtefApplicationProgramDetailList = Collections.synchronizedList(new ArrayList<>());
		List<Long> applicationProgramIdList = applicationDataForDtef.stream().map(item -> item.getApplicationProgramId()).collect(Collectors.toList());
		// Existing mapping rows for these programs decide below whether each application is sent
		// as POST or PATCH.
		List<WSNameValue> dtefApplicationProgramDetail = dtefApplicationProgramDetailDAO.getDTEFApplicationProgramDetail(applicationProgramIdList);

		// The map is keyed by each row's getScholarshipAmount value, which the lookups below
		// compare with application program ids; Collectors.toMap throws IllegalStateException if
		// two rows share a key.
		Map<Long, WSNameValue> idMap = dtefApplicationProgramDetail.stream().collect(Collectors.toMap(item -> item.getScholarshipAmount(), Function.identity()));

		applicationDataForDtef.forEach(data -> {
			executor.submit(() -> {

				WSNameValue wsNameValue = null;
				String response=null;
				// With no matching row, wsNameValue stays null and the record goes out as a new
				// POST.
				if (idMap.containsKey(data.getApplicationProgramId())) {
					wsNameValue = idMap.get(data.getApplicationProgramId());
				}
				// A prior row whose code is SUCCESS in any letter case, e.g. "success", gets a
				// PATCH carrying the program fields; any other code, or none, gets a POST.
				if (wsNameValue != null && wsNameValue.getCode() != null && wsNameValue.getCode().equalsIgnoreCase("SUCCESS")) {
					DtefStudentPatchAdmission studentInfo = preparePatchDataModel(data);
					Gson gson = new GsonBuilder().setPrettyPrinting().create();
					String json = gson.toJson(studentInfo);
					ERRORLOGS.info(json);
					response = dtefRestClientExecute(json, "PATCH");
				} else {
					// This should check for post admission
					DtefStudentAdmission studentInfo = prepareDataModel(data);
					Gson gson = new GsonBuilder().setPrettyPrinting().create();
					String json = gson.toJson(studentInfo);
					ERRORLOGS.info(json);
					response = dtefRestClientExecute(json, "POST");
				}

				// dtefRestClientExecute returns a string starting with the method and ":- " on
				// every path, so each task that completes adds a row.
				if (response != null) {
					prepareDtefApplicationProgramModel(dtefApplicationProgramDetailList, data, response, idMap);
				}

			});
		});

		// shutdown stops new submissions, but tasks already queued keep running until they finish
		// or the wait below ends.
		executor.shutdown();
		try {
			// Tasks still running after two minutes are interrupted; updateAll saves a copy of the
			// list taken afterwards, so only the results that finished in time are saved.
			if (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
				executor.shutdownNow();
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up can still see the interruption.
			executor.shutdownNow();
			Thread.currentThread().interrupt();
		}
		List<DTEFApplicationProgramDetail> finishedDetails;
		// The copy is taken under the list's own lock, so interrupted workers that are still
		// finishing cannot add to it mid-copy.
		synchronized (dtefApplicationProgramDetailList) {
			finishedDetails = new ArrayList<>(dtefApplicationProgramDetailList);
		}
		// Saves all collected rows in one call; the method then returns true however many requests
		// failed.
		dtefApplicationProgramDetailDAO.updateAll(finishedDetails);
		return true;
	}

	/**
	 * Maps application data onto the POST body. Surname and first name are capped at 60
	 * characters, and first and middle names are joined with no separator, so "Ann" plus "Marie"
	 * gives "AnnMarie". A null duration and a null or empty cost both become "".
	 */
	public DtefStudentAdmission prepareDataModel(WSApplicationDtef data) {
		DtefStudentAdmission studentInfo = new DtefStudentAdmission();
		studentInfo.setType(data.getType());
		studentInfo.setTitle(data.getTitle());
		studentInfo.setId(data.getIdNumber());
		if (data.getSurname() != null) {
			studentInfo.setSurname(truncateString(data.getSurname()));
		} else {
			studentInfo.setSurname("");
		}
		studentInfo.setFirstname(truncateString(data.getFirstName() + (data.getMiddleName() != null ? data.getMiddleName() : "")));
		studentInfo.setInstitution(data.getTrainingInstitution());
		studentInfo.setInstitution_program_code(data.getProgramCode());
		studentInfo.setProgram_name(data.getProgramName());
		studentInfo.setProgram_duration(data.getProgramDuration() != null ? ("" + data.getProgramDuration()) : "");
		studentInfo.setStart_date(DateUtil.formatDateToDDMMMYYYY(data.getStartDate()));
		studentInfo.setCompletion_date(DateUtil.formatDateToDDMMMYYYY(data.getCompletionDate()));
		// Entry level is the display order of the CategoryInfo found through cf11, so display
		// order 3 gives entry level 3; a missing cf11, a missing category or a null display order
		// all fall back to 1.
		if (data.getCf11() != null) {
			CategoryInfo categoryInfo = categoryInfoService.findByCategoriesInfoId(data.getCf11());
			if (categoryInfo != null && categoryInfo.getDisplayOrder() != null) {
				studentInfo.setEntry_level(categoryInfo.getDisplayOrder().longValue());
			} else {
				studentInfo.setEntry_level(1l);
			}
		} else {
			studentInfo.setEntry_level(1l);
		}
		studentInfo.setCost((data.getProgramCost() != null && !data.getProgramCost().isEmpty()) ? data.getProgramCost() : "");
		return studentInfo;
	}

	/**
	 * Same mapping as prepareDataModel plus the new_ fields that a PATCH needs.
	 */
	public DtefStudentPatchAdmission preparePatchDataModel(WSApplicationDtef data) {
		DtefStudentPatchAdmission studentInfo = new DtefStudentPatchAdmission();
		studentInfo.setType(data.getType());
		studentInfo.setTitle(data.getTitle());
		studentInfo.setId(data.getIdNumber());
		if (data.getSurname() != null) {
			studentInfo.setSurname(truncateString(data.getSurname()));
		} else {
			studentInfo.setSurname("");
		}
		studentInfo.setFirstname(truncateString(data.getFirstName() + (data.getMiddleName() != null ? data.getMiddleName() : "")));
		studentInfo.setInstitution(data.getTrainingInstitution());
		studentInfo.setInstitution_program_code(data.getProgramCode());
		// Old and new program code, and below old and new program name, get the same current
		// values from the application.
		studentInfo.setNew_institution_program_code(data.getProgramCode());
		studentInfo.setProgram_name(data.getProgramName());
		studentInfo.setNew_program_name(data.getProgramName());
		studentInfo.setProgram_duration(data.getProgramDuration() != null ? ("" + data.getProgramDuration()) : "");
		studentInfo.setStart_date(DateUtil.formatDateToDDMMMYYYY(data.getStartDate()));
		studentInfo.setCompletion_date(DateUtil.formatDateToDDMMMYYYY(data.getCompletionDate()));
		if (data.getCf11() != null) {
			CategoryInfo categoryInfo = categoryInfoService.findByCategoriesInfoId(data.getCf11());
			if (categoryInfo != null && categoryInfo.getDisplayOrder() != null) {
				studentInfo.setEntry_level(categoryInfo.getDisplayOrder().longValue());
			} else {
				studentInfo.setEntry_level(1l);
			}
		} else {
			studentInfo.setEntry_level(1l);
		}
		studentInfo.setCost((data.getProgramCost() != null && !data.getProgramCost().isEmpty()) ? data.getProgramCost() : "");
		return studentInfo;
	}

	/**
	 * Turns one reply into a mapping row and appends it to the shared list; this runs on worker
	 * threads, so the list must be the synchronized one from sendToDtef.
	 */
	public void prepareDtefApplicationProgramModel(List<DTEFApplicationProgramDetail> dtefApplicationProgramDetailList, WSApplicationDtef data, String response, Map<Long, WSNameValue> idMap) {

		DTEFApplicationProgramDetail dtefModel = new DTEFApplicationProgramDetail();
		// Taking the id of the existing row lets updateAll write onto it; with no match the id
		// stays unset. The applicant person is not set here.
		if (idMap.containsKey(data.getApplicationProgramId())) {
			dtefModel.setId(idMap.get(data.getApplicationProgramId()).getId());
		}
		ApplicationProgram ap = new ApplicationProgram();
		ap.setId(data.getApplicationProgramId());
		dtefModel.setApplicationProgram(ap);
		dtefModel.setResponse(response);
		// SUCCESS when the reply contains "true" or "duplicate" in any case: "POST:- true", or an
		// error text mentioning a duplicate, gives SUCCESS, while "PATCH:- false" or a bare
		// "POST:- " gives FAILED.
		if ((response != null && response.matches(".*(?i)true.*")) || response.matches(".*(?i)duplicate.*")) {
			dtefModel.setResponseStatus("SUCCESS");
		} else {
			dtefModel.setResponseStatus("FAILED");
		}
		// The response date is this server's clock at processing time, not a value from the reply.
		dtefModel.setResponseDate(new Date());
		dtefApplicationProgramDetailList.add(dtefModel);
	}

	/**
	 * Keeps at most the first 60 characters: "ABC" is returned as is, and a 75-character name is
	 * cut to its first 60. The value must be non-null, which is why the surname is checked before
	 * the call.
	 */
	public static String truncateString(String value) {
		if (value.length() > 60) {
			return value.substring(0, 60);
		}
		return value;
	}

	/**
	 * Makes two calls, each with 30-second connect, read and write timeouts. The first is a GET
	 * for a CSRF token; the second sends the JSON as application/hal+json with basic auth and that
	 * token. The result is "METHOD:- " followed by an error text, a status boolean, the raw body
	 * or nothing. Exceptions are printed and end in a bare "METHOD:- ". Callers pass "POST" or
	 * "PATCH".
	 */
	public String dtefRestClientExecute(String json, String method) {
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS).build();
		Request csrfRequest = new Request.Builder().url(dtefIntegrationProperties.getDtefBaseUrl() + dtefIntegrationProperties.getDtefTokenUrl()).get().build();
		try {
			Response csrfResponse = client.newCall(csrfRequest).execute();
			// The whole token response body, trimmed, is used as the token value.
			String csrfToken = csrfResponse.body().string().trim();
			Request postRequest = null;
			// POST and PATCH go to different configured URLs but carry the same headers.
			if (method.equalsIgnoreCase("POST")) {
				postRequest = new Request.Builder().url(dtefIntegrationProperties.getDtefBaseUrl() + dtefIntegrationProperties.getPostDtefStudentAdmissionsUrl())
						.post(okhttp3.RequestBody.create(MediaType.parse("application/hal+json"), json)).addHeader("Authorization",
								Credentials.basic(dtefIntegrationProperties.getDtefUserName(), dtefIntegrationProperties.getDtefPassword()))
						.addHeader("Content-Type", "application/hal+json").addHeader("X-CSRF-Token", csrfToken).build();
			} else if (method.equalsIgnoreCase("PATCH")) {
				postRequest = new Request.Builder().url(dtefIntegrationProperties.getDtefBaseUrl() + dtefIntegrationProperties.getPatchDtefStudentAdmissionsUrl())
						.patch(okhttp3.RequestBody.create(MediaType.parse("application/hal+json"), json)).addHeader("Authorization",
								Credentials.basic(dtefIntegrationProperties.getDtefUserName(), dtefIntegrationProperties.getDtefPassword()))
						.addHeader("Content-Type", "application/hal+json").addHeader("X-CSRF-Token", csrfToken).build();
			}
			Response postResponse = client.newCall(postRequest).execute();
			// Only status 500 returns early. Any other code has its body parsed as JSON, and a
			// body that is not JSON throws into the catch, which yields "METHOD:- ".
			if (postResponse.code() == 500) {
				System.out.println("Server encountered an unexpected error. Please try again later.");
				postResponse.close();
				csrfResponse.close();
				return method + ":- " + "Server encountered an unexpected error.";
			}

			// the body can only be read once
			String responseBody = postResponse.body().string();
			JSONObject jsonResponse = new JSONObject(responseBody);
			System.out.println(jsonResponse.toString());
			// An error key takes precedence over any status key in the same reply.
			if (jsonResponse.has("error")) {
				String errorMessage = jsonResponse.getString("error");
				System.out.println("Error message: " + errorMessage);
				postResponse.close();
				csrfResponse.close();
				return method + ":- " + errorMessage;
			}
			// Without a status key, the raw body is returned so the caller can still look in it
			// for "true" or "duplicate".
			if (!jsonResponse.has("status")) {
				System.out.println("No status key found in response.");
				return method + ":- " + responseBody;
			}
			// Only the first status element is read, e.g. {"status":[{"value":true}]} gives
			// "POST:- true"; a value that is not a boolean throws into the catch.
			JSONArray statusArray = jsonResponse.getJSONArray("status");
			if (statusArray.length() > 0) {
				JSONObject statusObject = statusArray.getJSONObject(0);
				boolean statusValue = statusObject.getBoolean("value");
				System.out.println("Status value: " + statusValue);
				postResponse.close();
				csrfResponse.close();
				return method + ":- " + statusValue;
			}
			// An empty status array falls through to the bare "METHOD:- " result.
			System.out.println("No status value found in response.");
			postResponse.close();
			csrfResponse.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return method + ":- ";

	}

	/**
	 * Read-only pass-through to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> getDTEFApplicationProgramDetail(List<Long> applicationProgramId) {
		return	dtefApplicationProgramDetailDAO.getDTEFApplicationProgramDetail(applicationProgramId);
	}


	/**
	 * Sends each admission row in turn and records the outcome per row. A row that throws is
	 * logged and skipped, and the loop goes on. Outcomes are saved in batches of 50.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean sendToDtefAdmission(List<IdValueModel> idValueModel)
	{
		ArrayList<DTEFApplicationProgramDetail> dtepMapping=new ArrayList<>();
		StringBuffer applicantinfo=new StringBuffer();
		// Builds "(secondId,id)" tuples for the DAO query, e.g. models (secondId 7, id 3) and (8,
		// 4) give "(7,3),(8,4)" once the trailing comma is removed.
		for(IdValueModel dtefSearch:idValueModel)
		{
			applicantinfo.append("("+dtefSearch.getSecondId()+","+dtefSearch.getId()+"),");
		}
		// Needs at least one model: for an empty buffer the start index is -1 and delete throws.
		applicantinfo.delete(applicantinfo.length()-1,applicantinfo.length());
		DTEF_LOGGER.info("Processing for "+applicantinfo.toString());
		List<WSDtefPostAdmission> toDtefAdmissions =dtefApplicationProgramDetailDAO.fetchDTEFPostAdmissionDetail(applicantinfo.toString());
		DTEF_LOGGER.info("Modules info "+toDtefAdmissions.size());
		String postJson="";
		String response="";
		String method="POST";
		for(WSDtefPostAdmission toDtefAdmission : toDtefAdmissions)
		{
			try
			{
				// The person's last admitted program decides between POST and PATCH; in a PATCH
				// its code and short name become the old program fields.
				WSNameValue lastAdmittedProg = dtefApplicationProgramDetailDAO.findByApplicantPersonId(toDtefAdmission.getDtefApplicantPersonId().longValue());
				// Built before sending: a null program id, person id or last-updated-by throws
				// here, and the outer catch skips the row.
				DTEFApplicationProgramDetail dtefAppProgramDetail = buildDtefAppProgramDetail(toDtefAdmission);
					if(lastAdmittedProg==null)
					{
						/*This is scenario when post the student admission information.*/
						method="POST";
						postJson = makeAdmissionJSON(toDtefAdmission, lastAdmittedProg,method);
						DTEF_LOGGER.info("GOING TO ADMISSION REGISTRATION JSON:-" + postJson);
						response = dtefRestClient.sendRequest(method, "POST_ADMISSION", postJson);
						DTEF_LOGGER.info("POST ADMISSION RESPONSE:- " + response);
					}
					else
					{
						method="PATCH";
						postJson = makeAdmissionJSON(toDtefAdmission, lastAdmittedProg,method);
						DTEF_LOGGER.info("GOING TO UPDATE ADMISSION JSON:-" + postJson);
						response = dtefRestClient.sendRequest(method, "UPDATE_ADMISSION", postJson);
						DTEF_LOGGER.info("UPDATE ADMISSION RESPONSE:- " + response);
					}

					// These defaults stand when the reply is empty, so the row is recorded as
					// FAILED with the generic message.
					String key="error",value = "Server encountered an unexpected error. Please try again later.";

					if(!response.isEmpty()){
						try {
							// An error key wins over status. A first status value of true gives
							// key success and false gives failed. A reply that is not JSON is kept
							// verbatim as the value under key error.
							JSONObject jsonResponse = new JSONObject(response);

							if (jsonResponse.has("error")) {
								key = "error";
								value = jsonResponse.getString(key);
							} else if (jsonResponse.has("status")) {
								JSONArray statusArray = jsonResponse.getJSONArray("status");
								if (statusArray.length() > 0) {
									JSONObject statusObject = statusArray.getJSONObject(0);
									boolean statusValue = statusObject.getBoolean("value");
									value = statusValue ? "Student Admission Successed" : "Student Admission Failed";
									key = statusValue ?"success":"failed";
								}
							}

						}catch (Exception ex)
						{
							key="error";
							value=response;
						}

					}
					// A value mentioning a duplicate also counts as success, e.g. an error
					// "Duplicate entry". The stored text is method, ":-" and value, e.g.
					// "POST:-Student Admission Successed".
					if ((key.equalsIgnoreCase("success")) || (value.matches(".*(?i)duplicate.*")))
					{
						dtefAppProgramDetail.setResponseStatus("SUCCESS");
						dtefAppProgramDetail.setResponse(method+":-"+value);
					}
					else
					{
						dtefAppProgramDetail.setResponseStatus("FAILED");
						dtefAppProgramDetail.setResponse(method+":-"+value);
					}
					dtefAppProgramDetail.setResponseDate(new Date());
					dtepMapping.add(dtefAppProgramDetail);

					// Flushes after every 50th recorded row and clears the list, so each batch is
					// saved once; rows that threw were never added and do not count.
					if(dtepMapping.size()%50==0)
					{
						dtefApplicationProgramDetailDAO.updateAll(dtepMapping);
						dtepMapping.clear();
					}
					DTEF_LOGGER.info("*********RESPONSE PRESERVED IN MAPPING TABLE*****");
			}
			catch(Exception ex)
			{
				// Only the exception message is logged; the row gets no status update.
				DTEF_LOGGER.info("Exception in processDTEFAdmissionProcess :- "+ex.getMessage());
			}
		}
		// Saves the last partial batch of fewer than 50 rows.
		if(dtepMapping.size()>0)
		{
			dtefApplicationProgramDetailDAO.updateAll(dtepMapping);
			dtepMapping.clear();
		}
		return true;
	}

	/**
	 * Builds the request body as text, each field an array holding one value object. POST sends
	 * the row's own program code and name. PATCH sends the last admitted program as
	 * institution_program_code and program_name and the row's program under the new_ keys, so
	 * lastAdmittedProg must be non-null for PATCH.
	 */
	private String makeAdmissionJSON(WSDtefPostAdmission toAdmission, WSNameValue lastAdmittedProg,String method)
	{
		String ProgCode="";
		String ProgName="";
		String newProgCode="";
		String newProgName="";

		if(method.equals("POST"))
		{
			ProgCode=toAdmission.getInstitution_program_code();
			ProgName=toAdmission.getProgram_name();
		}
		else
		{
			ProgCode=lastAdmittedProg.getCode();
			ProgName=lastAdmittedProg.getProgramShortName();

			newProgCode=toAdmission.getInstitution_program_code();
			newProgName=toAdmission.getProgram_name();
		}

		StringBuffer json = new StringBuffer();
		json.append("{");
		// Type and title are fixed: target_id program_of_study and an empty title.
		json.append("\"type\": [ { \"target_id\": \"program_of_study\" } ],");
		json.append("\"title\": [ { \"value\": \"\" } ],");
		json.append("\"id\": [ { \"value\": \"" + escapeJson(toAdmission.getNationalId()) + "\" } ],");
		json.append("\"institution\": [ { \"value\": \"" + escapeJson(toAdmission.getInstitution()) + "\" } ],");
		json.append("\"surname\": [ { \"value\": \"" + escapeJson(toAdmission.getSurname()) + "\" } ],");
		json.append("\"firstname\": [ { \"value\": \"" + escapeJson(toAdmission.getFirstname()) + "\" } ],");
		json.append("\"program_duration\": [ { \"value\": \"" + escapeJson(toAdmission.getProgram_duration()) + "\" } ],");
		// A null date is concatenated as null, giving the quoted text "null", the same as
		// escapeJson gives for a null value.
		json.append("\"start_date\": [ { \"value\": \"" + ((toAdmission.getStart_date()!=null) ? DateUtil.formatDateToDDMMMYYYY(toAdmission.getStart_date()) : null) + "\" } ],");
		json.append("\"completion_date\": [ { \"value\": \"" + ((toAdmission.getCompletion_date()!=null) ? DateUtil.formatDateToDDMMMYYYY(toAdmission.getCompletion_date()) : null) + "\" } ],");
		json.append("\"entry_level\": [ { \"value\": \"" + escapeJson(toAdmission.getEntry_level()) + "\" } ],");
		json.append("\"cost\": [ { \"value\": \"" + escapeJson(toAdmission.getCost()) + "\" } ],");
		json.append("\"institution_program_code\": [ { \"value\": \"" + escapeJson(ProgCode) + "\" } ],");
		// No trailing comma here; the PATCH block adds its own leading comma, so both forms stay
		// valid JSON.
		json.append("\"program_name\": [ { \"value\": \"" + escapeJson(ProgName) + "\" } ]");

		if(method.equals("PATCH"))
		{
			json.append(", \"new_institution_program_code\": [ { \"value\": \"" + escapeJson(newProgCode) + "\" } ],");
			json.append("\"new_program_name\": [ { \"value\": \"" + escapeJson(newProgName) + "\" } ]");
		}
		json.append("}");
		return json.toString();
	}

	// escapes backslashes and quotes so a value cannot break out of its JSON string
	private static String escapeJson(Object value)
	{
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again: a"b\c becomes a\"b\\c. String.valueOf turns null into the text
		// "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * A null mapping id leaves the id unset. Program id, person id and last-updated-by must be
	 * non-null, since longValue is called on each.
	 */
	private DTEFApplicationProgramDetail buildDtefAppProgramDetail(WSDtefPostAdmission toDtefAdmission)
	{
		DTEFApplicationProgramDetail dtefAppProgramDetail=new DTEFApplicationProgramDetail();
		dtefAppProgramDetail.setId(toDtefAdmission.getDtefMapId()!=null?toDtefAdmission.getDtefMapId().longValue():null);

		ApplicationProgram applicationProgram=new ApplicationProgram();
		applicationProgram.setId(toDtefAdmission.getDtefAppProgId().longValue());
		dtefAppProgramDetail.setApplicationProgram(applicationProgram);

		ApplicantPerson applicantPerson=new ApplicantPerson();
		applicantPerson.setId(toDtefAdmission.getDtefApplicantPersonId().longValue());
		dtefAppProgramDetail.setApplicantPerson(applicantPerson);

		dtefAppProgramDetail.setLastUpdate(toDtefAdmission.getDtefLastUpdate());

		User u=new User();
		u.setId(toDtefAdmission.getDtefLastUpdatedBy().longValue());
		dtefAppProgramDetail.setLastUpdatedBy(u);

		return dtefAppProgramDetail;
	}

	/**
	 * Creates mapping rows for every program and person pair that has none yet; an empty list does
	 * nothing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAllDTEFData(List<Long> applicationProgramID) {

		if(!applicationProgramID.isEmpty()) {
			// Only the inner entries, application program id to applicant person id, are used; the
			// outer keys are ignored.
			Map<Long, Map<Long, Long>> applicationData = applicationProgramService.findApplicantPersonId(applicationProgramID);
			List<DTEFApplicationProgramDetail> dtefAppProgramDetails = new ArrayList<>();

			// Existing rows are fetched once up front and used below to drop pairs that already
			// have a row.
			List<WSDTEFApplicationProgramDetail> dtefAppProgramDetail = dtefApplicationProgramDetailDAO.getDTEFApplicationProgramDetails(applicationProgramID);
			applicationData.forEach((outerKey, innerMap) -> {
				innerMap.forEach((appProgramId, applicantPersonId) -> {

					DTEFApplicationProgramDetail detail = new DTEFApplicationProgramDetail();
					ApplicationProgram appProg = new ApplicationProgram();
					appProg.setId(appProgramId);
					detail.setApplicationProgram(appProg);

					ApplicantPerson appPerson = new ApplicantPerson();
					appPerson.setId(applicantPersonId);
					detail.setApplicantPerson(appPerson);
					dtefAppProgramDetails.add(detail);
				});
			});


			if (dtefAppProgramDetail.isEmpty()) {
				dtefApplicationProgramDetailDAO.createAll(dtefAppProgramDetails);
			} else {
				// Removes candidates whose pair matches an existing row, comparing with null-safe
				// Objects.equal: with (10,5) existing, candidates (10,5) and (11,6) leave only
				// (11,6) to create.
				dtefAppProgramDetails.removeIf(detailToCheck ->
						dtefAppProgramDetail.stream().anyMatch(existing ->
								Objects.equal(existing.getApplicationProgramId(), detailToCheck.getApplicationProgram().getId()) &&
										Objects.equal(existing.getApplicationPersonId(), detailToCheck.getApplicantPerson().getId())
						)
				);
				dtefApplicationProgramDetailDAO.createAll(dtefAppProgramDetails);
			}
		}
	}



}
