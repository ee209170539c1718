/*
 * Sends students' module registrations and exam results to the external DTEF service through its
 * REST client, and records each outcome in a local mapping row. For registrations,
 * processDTEFModuleRegistration turns the search rows into a tuple list, loads module details from
 * the DAO, then for each module either PATCHes or POSTs a hand-built JSON body. It PATCHes when
 * the last stored status is SUCCESS and POSTs otherwise. processDTEFModuleResult follows the same
 * pattern for result rows passed in directly. Both read the first key of the reply, map it to
 * SUCCESS or FAILED, and create or update the mapping row depending on whether it already has an
 * id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DTEFCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.DTEFExamModuleResultDAO;
import in.oblaro.academia.server.dtef.DTEFRestClient;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DTEFCourseEnrollment;
import in.oblaro.academia.server.entity.DTEFExamResultMapping;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.WSDTEFModuleDetail;
import in.oblaro.academia.server.model.WSDTEFModuleSearch;
import in.oblaro.academia.server.model.WSPostDTEFModuleResult;
import in.oblaro.academia.server.service.DTEFCourseEnrollmentService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dtefCourseEnrollmentService")
public class DTEFCourseEnrollmentServiceImpl extends GenericServiceImpl<DTEFCourseEnrollment>
		implements DTEFCourseEnrollmentService {

	@Autowired
	private DTEFCourseEnrollmentDAO dtefCourseEnrollmentDAO;

	@Autowired
	private DTEFExamModuleResultDAO dtefExamModuleResultDAO;

	DTEFCourseEnrollmentServiceImpl() {
	}

	@Autowired
	private DTEFRestClient dtefRestClient;

	/**
	 * Named logger that receives every request body, reply and failure of the DTEF exchange
	 * written by this class.
	 */
	private static final Logger DTEF_LOGGER = LogManager.getLogger("DtefAcademiaIntegrationLogger");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> getResponseData(String qry) {
		// Passes the query straight to the DAO inside a read-only transaction; no filtering or
		// mapping happens here.
		return dtefCourseEnrollmentDAO.getResponseData(qry);
	}

	/**
	 * Returns false if any module failed, but one failure does not stop the rest, because each
	 * iteration catches its own exception and moves on. An empty input list returns true without
	 * touching the DAO or the remote service.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean processDTEFModuleRegistration(List<WSDTEFModuleSearch> moduleSearch) {

		StringBuffer studentinfo = new StringBuffer();

		for (WSDTEFModuleSearch dtefSearch : moduleSearch) {
			// Each search row becomes one tuple of quoted student code, admission id and period
			// id, followed by a comma; e.g. two rows give ('S1',10,3),('S2',11,3) once the
			// trailing comma is trimmed below.
			studentinfo.append("('" + dtefSearch.getStudentCode() + "'," + dtefSearch.getAdmissionId() + ","
					+ dtefSearch.getPeriodId() + "),");
		}

		// Nothing was appended, so there is no trailing comma to delete and no lookup to make.
		if (studentinfo.length() == 0) {
			return true;
		}
		// Drops only the last comma so the tuple list handed to the DAO lookup is well formed.
		studentinfo.delete(studentinfo.length() - 1, studentinfo.length());

		DTEF_LOGGER.info("Processing for " + studentinfo.toString());

		List<WSDTEFModuleDetail> modules = dtefCourseEnrollmentDAO.fetchDTEFModuleDetail(studentinfo.toString());

		DTEF_LOGGER.info("Modules info " + modules.size());
		Boolean processed = true;

		String postJson = "";
		String response = "";
		String method = "POST";

		for (WSDTEFModuleDetail module : modules) {
			try {
				// Built before the request so it already carries the existing mapping id and the
				// admission, period and batch-student links; a null admission, period or
				// batch-student id throws here and this module is counted as failed.
				DTEFCourseEnrollment dtefCourseEnrollment = buildDTEFCourseEnrollObj(module);

				// A module already registered with SUCCESS is sent as an update (PATCH to
				// MODULE_UPDATE); any other status, including null or FAILED, is sent as a new
				// registration (POST to MODULE_REGISTRATION). Both branches set method, so the
				// prefix stored later matches this module's request.
				if (module.getResponseStatus() != null && module.getResponseStatus().equalsIgnoreCase("SUCCESS")) {

					method = "PATCH";
					postJson = updateModuleInfoJson(module);
					DTEF_LOGGER.info("GOING TO MODULE REGISTRATION UPDATE JSON:-" + postJson);
					response = dtefRestClient.sendRequest(method, "MODULE_UPDATE", postJson);
					DTEF_LOGGER.info("MODULE REGISTRATION UPDATE RESPONSE:- " + response);
				} else {

					method = "POST";
					postJson = createModuleInfoJson(module);
					DTEF_LOGGER.info("GOING TO MODULE REGISTRATION JSON:-" + postJson);
					response = dtefRestClient.sendRequest(method, "MODULE_REGISTRATION", postJson);
					DTEF_LOGGER.info("MODULE REGISTRATION RESPONSE:- " + response);
				}

				// Defaults used when the reply is empty or a JSON object with no keys, so such a
				// reply is stored as FAILED with this generic message.
				String key = "error";
				String value = "Server encountered an unexpected error. Please try again later.";

				if (!response.isEmpty()) {
					JSONObject jsonResponse = new JSONObject(response);
					if (jsonResponse.keys().hasNext()) {
						// Only the first key the iterator yields is read, and its string value
						// becomes the stored message; a reply that is not a JSON object throws and
						// fails this module.
						key = (String) jsonResponse.keys().next();
						value = jsonResponse.getString(key);
					}
				}

				// A duplicate error on a module whose previous attempt FAILED is treated as
				// already registered. It is stored as SUCCESS with a fixed "Registered <national
				// id>" message instead of the error text.
				if (key.equalsIgnoreCase("error") && value.matches(".*(?i)duplicate.*")
						&& module.getResponseStatus() != null && module.getResponseStatus().equalsIgnoreCase("FAILED")) {

					dtefCourseEnrollment.setResponseStatus("SUCCESS");
					dtefCourseEnrollment.setResponse(method + ":-Registered " + module.getNationalid());
				} else {

					// Otherwise only a first key of "success", in any case, counts as SUCCESS;
					// e.g. {"error":"Invalid id"} after a POST stores FAILED with response
					// "POST:-Invalid id".
					dtefCourseEnrollment.setResponseStatus(key.equalsIgnoreCase("success") ? "SUCCESS" : "FAILED");
					dtefCourseEnrollment.setResponse(method + ":-" + value);
				}

				dtefCourseEnrollment.setResponseDate(new Date());
				dtefCourseEnrollment.setLastUpdate(new Date());
				// Last-updated-by is always a user reference with id 1, not the caller's identity.
				User u = new User();
				u.setId(1L);
				dtefCourseEnrollment.setLastUpdatedBy(u);
				dtefCourseEnrollment.setNationalID(module.getNationalid());
				dtefCourseEnrollment.setCoursecode(module.getModules());

				// A null id (no dmapid on the detail row) inserts a new mapping row; otherwise the
				// existing row is overwritten with this attempt's outcome.
				if (dtefCourseEnrollment.getId() == null) {
					dtefCourseEnrollmentDAO.create(dtefCourseEnrollment);
				} else {
					dtefCourseEnrollmentDAO.update(dtefCourseEnrollment);
				}

				DTEF_LOGGER.info("*********RESPONSE PRESERVED IN MAPPING TABLE*****");
			} catch (Exception ex) {
				DTEF_LOGGER.error("Exception in processDTEFModuleRegistration :- " + ex.getMessage(), ex);
				processed = false;
			}
		}

		return processed;
	}

	/**
	 * Builds the POST body by string concatenation, with each field as a one-element array of
	 * {"value": ...}. Every value goes through jsonValue, so nulls become empty strings and quotes
	 * or backslashes are escaped.
	 */
	private String createModuleInfoJson(WSDTEFModuleDetail module) {

		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("\"id\": [ { \"value\": \"" + jsonValue(module.getNationalid()) + "\" } ],");
		json.append("\"names\": [ { \"value\": \"" + jsonValue(module.getNames()) + "\" } ],");
		json.append("\"surname\": [ { \"value\": \"" + jsonValue(module.getSurname()) + "\" } ],");
		json.append("\"prog_name\": [ { \"value\": \"" + jsonValue(module.getProg_name()) + "\" } ],");
		json.append("\"prog_code\": [ { \"value\": \"" + jsonValue(module.getProgram_code()) + "\" } ],");
		json.append("\"inst\": [ { \"value\": \"" + jsonValue(module.getInst()) + "\" } ],");
		json.append("\"campus\": [ { \"value\": \"" + jsonValue(module.getCampus()) + "\" } ],");
		json.append("\"accomo\": [ { \"value\": \"" + jsonValue(module.getAccomo()) + "\" } ],");
		json.append("\"study_year\": [ { \"value\": \"" + jsonValue(module.getStudy_year()) + "\" } ],");
		json.append("\"study_semester\": [ { \"value\": \"" + jsonValue(module.getStudy_semester()) + "\" } ],");
		// Dates are formatted with DateUtil.formatDateToDDMMMYYYY, and a null date is sent as an
		// empty string.
		json.append("\"sem_start_date\": [ { \"value\": \""
				+ jsonValue(module.getSem_start_date() != null ? DateUtil.formatDateToDDMMMYYYY(module.getSem_start_date())
						: null)
				+ "\" } ],");
		json.append("\"sem_end_date\": [ { \"value\": \""
				+ jsonValue(module.getSem_end_date() != null ? DateUtil.formatDateToDDMMMYYYY(module.getSem_end_date()) : null)
				+ "\" } ],");
		json.append("\"modules\": [ { \"value\": \"" + jsonValue(module.getModules()) + "\" } ]");
		json.append("}");

		return json.toString();
	}

	/**
	 * Returns the JSON-escaped text of a value without its surrounding quotes, ready to sit
	 * between the quotes already in each template; null becomes the empty string.
	 */
	private static String jsonValue(Object value) {
		String quoted = JSONObject.quote(value == null ? "" : String.valueOf(value));
		// quote always wraps its result in quotes, so removing the first and last characters
		// leaves only the escaped body; e.g. input a"b quotes to "a\"b" and this returns a\"b.
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Builds the PATCH body from the same detail row: names, programme, campus, accommodation,
	 * dates and modules go under new_ keys. Study year and semester go under both old_ and new_
	 * keys, filled from the same getters.
	 */
	private String updateModuleInfoJson(WSDTEFModuleDetail module) {

		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("\"id\": [ { \"value\": \"" + jsonValue(module.getNationalid()) + "\" } ],");
		json.append("\"new_names\": [ { \"value\": \"" + jsonValue(module.getNames()) + "\" } ],");
		json.append("\"new_surname\": [ { \"value\": \"" + jsonValue(module.getSurname()) + "\" } ],");
		json.append("\"new_prog_name\": [ { \"value\": \"" + jsonValue(module.getProg_name()) + "\" } ],");
		json.append("\"new_prog_code\": [ { \"value\": \"" + jsonValue(module.getProgram_code()) + "\" } ],");
		json.append("\"new_campus\": [ { \"value\": \"" + jsonValue(module.getCampus()) + "\" } ],");
		json.append("\"new_accomo\": [ { \"value\": \"" + jsonValue(module.getAccomo()) + "\" } ],");
		json.append("\"old_study_year\": [ { \"value\": \"" + jsonValue(module.getStudy_year()) + "\" } ],");
		json.append("\"new_study_year\": [ { \"value\": \"" + jsonValue(module.getStudy_year()) + "\" } ],");
		json.append("\"old_study_semester\": [ { \"value\": \"" + jsonValue(module.getStudy_semester()) + "\" } ],");
		json.append("\"new_study_semester\": [ { \"value\": \"" + jsonValue(module.getStudy_semester()) + "\" } ],");
		json.append("\"new_sem_start_date\": [ { \"value\": \""
				+ jsonValue(module.getSem_start_date() != null ? DateUtil.formatDateToDDMMMYYYY(module.getSem_start_date())
						: null)
				+ "\" } ],");
		json.append("\"new_sem_end_date\": [ { \"value\": \""
				+ jsonValue(module.getSem_end_date() != null ? DateUtil.formatDateToDDMMMYYYY(module.getSem_end_date()) : null)
				+ "\" } ],");
		json.append("\"new_modules\": [ { \"value\": \"" + jsonValue(module.getModules()) + "\" } ]");
		json.append("}");

		return json.toString();
	}

	/**
	 * Creates a detached entity that refers to admission, period and batch student only by id; the
	 * later DAO create or update call persists it with those links.
	 */
	private DTEFCourseEnrollment buildDTEFCourseEnrollObj(WSDTEFModuleDetail module) {

		DTEFCourseEnrollment dtefCourseEnrollment = new DTEFCourseEnrollment();
		// dmapid decides insert versus update later: a null dmapid stays null, otherwise it is
		// widened to long.
		dtefCourseEnrollment.setId(module.getDmapid() != null ? module.getDmapid().longValue() : null);

		Admission admission = new Admission();
		admission.setId(module.getAdmissionId().longValue());
		dtefCourseEnrollment.setAdmission(admission);

		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(module.getPeriodid().longValue());
		dtefCourseEnrollment.setPeriod(period);

		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		programBatchStudent.setId(module.getProgBatchStuId().longValue());
		dtefCourseEnrollment.setProgramBatchStudent(programBatchStudent);

		return dtefCourseEnrollment;
	}

	/**
	 * Does for exam results what module registration does: returns false if any row threw, keeps
	 * going after a failure, and returns true for an empty list.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean processDTEFModuleResult(List<WSPostDTEFModuleResult> moduleResults) {

		DTEF_LOGGER.info("Processing for processDTEFModuleResult");
		Boolean processed = true;
		String postJson = "";
		String response = "";
		String method = "POST";

		for (WSPostDTEFModuleResult module : moduleResults) {
			try {

				DTEFExamResultMapping dtefExamResult = new DTEFExamResultMapping();
				// An empty map id string yields a null id and so a new row, while a non-numeric
				// one throws NumberFormatException and fails only this row; the rank id below
				// follows the same rule.
				dtefExamResult.setId(
						!module.getDtefExamResultMapId().isEmpty() ? Long.parseLong(module.getDtefExamResultMapId())
								: null);
				EvaluationPeriodRank evalPeriodRank = new EvaluationPeriodRank();
				evalPeriodRank.setId(
						!module.getEvalPeriodRankId().isEmpty() ? Long.parseLong(module.getEvalPeriodRankId()) : null);
				dtefExamResult.setEvaluationPeriodRank(evalPeriodRank);

				// Rows already posted with SUCCESS are PATCHed to UPDATE_MODULE_RESULT; all others
				// are POSTed to POST_MODULE_RESULT.
				if (module.getDtefResponseStatus() != null && module.getDtefResponseStatus().equalsIgnoreCase("SUCCESS")) {
					method = "PATCH";
					postJson = updateModuleResultJson(module);
					response = dtefRestClient.sendRequest(method, "UPDATE_MODULE_RESULT", postJson);
				} else {
					method = "POST";
					postJson = createModuleResultJson(module);

					response = dtefRestClient.sendRequest(method, "POST_MODULE_RESULT", postJson);
				}

				// Same reply parsing as registration: empty or keyless replies fall back to
				// "error" and the generic message.
				String key = "error";
				String value = "Server encountered an unexpected error. Please try again later.";

				if (!response.isEmpty()) {
					JSONObject jsonResponse = new JSONObject(response);
					if (jsonResponse.keys().hasNext()) {
						key = (String) jsonResponse.keys().next();
						value = jsonResponse.getString(key);
					}
				}

				//Response handling
				if (key.equalsIgnoreCase("error") && value.matches(".*(?i)duplicate.*")
						&& module.getDtefResponseStatus() != null
						&& module.getDtefResponseStatus().equalsIgnoreCase("FAILED")) {

					// A duplicate error after an earlier FAILED status is stored as SUCCESS with
					// "Results submitted for <national id>".
					dtefExamResult.setResponceStatus("SUCCESS");
					dtefExamResult.setResponce(method + ":-Results submitted for " + module.getNationalId());
				} else {
					dtefExamResult.setResponceStatus(key.equalsIgnoreCase("success") ? "SUCCESS" : "FAILED");
					dtefExamResult.setResponce(method + ":-" + value);
				}

				dtefExamResult.setResponceDate(new Date());
				dtefExamResult.setLastUpdate(new Date());
				User u = new User();
				u.setId(1L);
				dtefExamResult.setLastUpdatedBy(u);

				// A null id from an empty map id string inserts; any parsed id updates that row.
				if (dtefExamResult.getId() == null) {
					dtefExamModuleResultDAO.create(dtefExamResult);
				} else {
					dtefExamModuleResultDAO.update(dtefExamResult);
				}

			} catch (Exception ex) {
				DTEF_LOGGER.error("Exception in processDTEFModuleRegistration :- " + ex.getMessage(), ex);
				processed = false;
			}
		}

		return processed;
	}

	/**
	 * Builds the POST body for results, using the same value-array layout and jsonValue escaping
	 * as the registration body.
	 */
	private String createModuleResultJson(WSPostDTEFModuleResult module) {

		StringBuffer json = new StringBuffer();
		// A null middle name adds nothing; e.g. first Ann and middle Marie give "Ann Marie", while
		// first Ann alone gives "Ann".
		String names = module.getStudentFirstName() + (module.getStudentMidName() != null ? " " + module.getStudentMidName() : "");

		json.append("{");
		json.append("\"id\":[{\"value\":\"" + jsonValue(module.getNationalId()) + "\"}],");
		// The cut to 60 characters applies only to longer names; shorter names pass through
		// unchanged.
		json.append("\"names\":[{\"value\":\"" + jsonValue(names.substring(0, names.length() > 60 ? 60 : names.length())) + "\"}],");
		json.append("\"surname\":[{\"value\":\"" + jsonValue(module.getStudentLastName()) + "\"}],");
		json.append("\"study_year\":[{\"value\":\"" + jsonValue(module.getStudyYear()) + "\"}],");
		json.append("\"study_semester\":[{\"value\":\"" + jsonValue(module.getStudySemester()) + "\"}],");
		json.append("\"modules\":[{\"value\":\"" + jsonValue(module.getModuleCodes()) + "\"}],");
		json.append("\"results\":[{\"value\":\"" + jsonValue(module.getModuleResults()) + "\"}],");
		json.append("\"status\":[{\"value\":\"" + jsonValue(module.getPeriodResults()) + "\"}]");
		json.append("}");
		return json.toString();

	}

	/**
	 * PATCH body for results: id, plus new names, surname, results and status. Study year and
	 * semester go only under old_ keys, and module codes are not sent.
	 */
	private String updateModuleResultJson(WSPostDTEFModuleResult module) {

		StringBuffer json = new StringBuffer();
		String names = module.getStudentFirstName() + (module.getStudentMidName() != null ? " " + module.getStudentMidName() : "");

		json.append("{");
		json.append("\"id\":[{\"value\":\"" + jsonValue(module.getNationalId()) + "\"}],");
		json.append("\"new_names\":[{\"value\":\"" + jsonValue(names.substring(0, names.length() > 60 ? 60 : names.length())) + "\"}],");
		json.append("\"new_surname\":[{\"value\":\"" + jsonValue(module.getStudentLastName()) + "\"}],");
		json.append("\"old_study_year\":[{\"value\":\"" + jsonValue(module.getStudyYear()) + "\"}],");
		json.append("\"old_study_semester\":[{\"value\":\"" + jsonValue(module.getStudySemester()) + "\"}],");
		json.append("\"new_results\":[{\"value\":\"" + jsonValue(module.getModuleResults()) + "\"}],");
		json.append("\"new_status\":[{\"value\":\"" + jsonValue(module.getPeriodResults()) + "\"}]");
		json.append("}");
		return json.toString();
	}

}
