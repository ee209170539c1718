/*
 * Syncs applicants with an external NSC service: it flags chosen applicants for refresh, fetches
 * their NSC records over HTTP, and writes the results back. Fetching goes through callHTTPRequest,
 * which retries and re-logs in when needed; getAuthorization writes the access token into the
 * shared Constants.headers map that every request reads. Writing starts with
 * convertSubjectListToMap, which builds the board-to-subject map and fills the exam board map;
 * updateNSCData needs both, plus the achievement type and exam passed from the findOrCreate
 * methods. Within one transaction, updateNSCData replaces eligibility details, upserts education
 * history, subject marks and grade aggregates, and sets NSC flags on processed and unprocessed
 * applicants.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TriggerStateEnum;
import in.oblaro.academia.common.wsentity.WSStudentExportDetail;
import in.oblaro.academia.common.wsentity.WSSubjectDetail;
import in.oblaro.academia.server.dao.AchievementTypeDAO;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantEligibilityDetailDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantSubjectMarkInfoDAO;
import in.oblaro.academia.server.dao.ExamPassedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.nsc.Constants;
import in.oblaro.academia.server.nsc.ExecuteHttpRequest;
import in.oblaro.academia.server.nsc.response.MessageResponse;
import in.oblaro.academia.server.service.ApplicantEligibilityDetailService;
import in.oblaro.academia.server.service.GradeWiseAgregatePercentageService;
import in.oblaro.academia.server.service.QrtzTriggersService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean for applicant eligibility details; the generic CRUD methods run through
 * getBaseDAO, and the NSC-specific methods below use the injected DAOs and services.
 */
@Service("applicantEligibilityDetailService")
public class ApplicantEligibilityDetailServiceImpl extends GenericServiceImpl<ApplicantEligibilityDetail> implements ApplicantEligibilityDetailService {
	
	ApplicantEligibilityDetailServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("applicantPersonDAO")
	private ApplicantPersonDAO		         applicantPersonDAO;
	
	@Autowired
	@Qualifier("applicantEligibilityDetailDAO")
	private ApplicantEligibilityDetailDAO    applicantEligibilityDetailDAO;
	
	@Autowired
	@Qualifier("achievementTypeDAO")
	private AchievementTypeDAO		         achievementTypeDAO;
	
	@Autowired
	@Qualifier("applicantEducationHistoryDAO")
	private ApplicantEducationHistoryDAO     applicantEducationHistoryDAO;
	
	@Autowired
	@Qualifier("examPassedDAO")
	private ExamPassedDAO		             examPassedDAO;
	
	@Autowired
	private QrtzTriggersService				 qrtzTriggersService;
	   
	@Autowired
	@Qualifier("gradeWiseAgregatePercentageService")
	private GradeWiseAgregatePercentageService gradeWiseAgregatePercentageService;
	
	@Autowired
	@Qualifier("applicantSubjectMarkInfoDAO")
	private ApplicantSubjectMarkInfoDAO 	 applicantSubjectMarkInfoDAO;
	
	@Autowired
	private DozerBeanMapper					mapper;
	
	/**
	 * Prefixed to every endpoint path, both for data calls and for the login call.
	 */
	@Value("${nsc.base.url}")
	public String NSC_BASE_URL;

	@Value("${nsc.host}")
	public String NSC_HOST;

	@Value("${nsc.username}")
	public String NSC_USERNAME;

	/**
	 * Sent only in the JSON body of the login request in getAuthorization.
	 */
	@Value("${nsc.password}")
	public String NSC_PASSWORD;
	
	@Override
	public GenericDAO<ApplicantEligibilityDetail, Long> getBaseDAO() {
		return this.applicantEligibilityDetailDAO;
	}

	private int count;
	/**
	 * Stored as the result capturing mode on every education history this service creates or
	 * updates.
	 */
	private static final String NSC_UPLOAD                = "NSC Upload";
	/**
	 * Named logger, so NSC job output can be sent to its own appender apart from the class logger.
	 */
	private static final Logger nscLogger 				  = LogManager.getLogger("NSCJobLogger");
	/**
	 * Limit on attempts per request; an attempt spent on a 401/403 token refresh counts toward it.
	 */
	private static final int MAX_RETRY_COUNT 			  = 3;

	/**
	 * Reports the outcome through the passed MessageResponse rather than a return value: on 200 it
	 * adds the body with success true and stops. On 401 or 403 it logs in again, so the next
	 * attempt reads the refreshed headers. Any other status or exception just uses up an attempt,
	 * and there is no delay between attempts. Example: 401 then 200 succeeds on attempt 2; three
	 * 500s add the failure message with success false.
	 */
	private void callHTTPRequest(String jsonBodyData, Map<String, String> queryParameters, String api, String requestType, MessageResponse response) {
		ExecuteHttpRequest request = new ExecuteHttpRequest();
		int attempt = 0;
		boolean success = false;

		while (attempt < MAX_RETRY_COUNT && !success) {
			attempt++;
			try {
				nscLogger.info("------ NSC HTTP Request Attempt {} ------", attempt);
				nscLogger.info("API Endpoint: {}", (NSC_BASE_URL + api));
				nscLogger.info("Headers: {}", Constants.headers.keySet());
				nscLogger.info("Request Body: {}", jsonBodyData);

				int statusCode = request.executeHttpRequest(jsonBodyData, (NSC_BASE_URL + api), Constants.headers, queryParameters, requestType);
				nscLogger.info("Response Status Code: {}", statusCode);

				if (statusCode == 200) {
					String apiResponse = request.getApiResponse();
					nscLogger.info("NSC Data Fetched Successfully. Response: {}", apiResponse);
					
					response.addResponse(apiResponse, true);
					success = true;
				} else if (statusCode == 401 || statusCode == 403) {
					nscLogger.warn("Unauthorized ({}). Regenerating access token...", statusCode);
					getAuthorization();
				} else {
					nscLogger.error("Unexpected status code: {}. Retrying...", statusCode);
				}

			} catch (IOException e) {
				nscLogger.error("IOException occurred on NSC data fetch attempt {}: {}", attempt, e.getMessage(), e);
			} catch (Exception e) {
				nscLogger.error("Unexpected error on NSC request attempt {}: {}", attempt, e.getMessage(), e);
			}

			if (!success && attempt < MAX_RETRY_COUNT) {
				nscLogger.info("Retrying NSC request... (Attempt {}/{})", (attempt + 1), MAX_RETRY_COUNT);
			}
		}
		// One request object serves all attempts and is closed only once the loop ends.
		request.close();

		// If all attempts fail, log final failure
		if (!success) {
			nscLogger.error("Failed to fetch NSC data after {} attempts.", MAX_RETRY_COUNT);
			response.addResponse("Unable to fetch data from NSC after multiple retries.", false);
		}
	}

	/**
	 * Synchronized so that token refreshes through this service instance don't interleave their
	 * writes to the shared header map. Failures are only logged, so the caller's next attempt runs
	 * with whatever headers were there before.
	 */
	private synchronized void getAuthorization() {
		ExecuteHttpRequest request = new ExecuteHttpRequest();

		Map<String, String> requestBody = new HashMap<>();
		requestBody.put("username", NSC_USERNAME);
		requestBody.put("password", NSC_PASSWORD);

		nscLogger.info("Starting NSC Authorization...");
		nscLogger.info("Login Request for user: {}", NSC_USERNAME);

		// The login call sends the current shared headers too, which may include an old token.
		String loginBody = new Gson().toJson(requestBody);

		try {
			int statusCode = request.executeHttpRequest(loginBody, (NSC_BASE_URL + "/auth/login"), Constants.headers, null, "POST");

			nscLogger.info("Authorization Response Status Code: {}", statusCode);

			if (statusCode == 200) {
				Map<String, Object> retMap = new Gson().fromJson(
						request.getApiResponse(),
						new TypeToken<HashMap<String, Object>>() {}.getType()
						);

				// Gson parses a JSON string value into a Java String, and String.valueOf keeps any
				// other value type usable as text.
				String accessToken = retMap.get("accessToken") != null ? String.valueOf(retMap.get("accessToken")) : null;
				if (accessToken != null && !accessToken.isEmpty()) {
					Constants.headers.put("accessToken", accessToken);
					// The same token is kept under two keys, one raw and one with the scheme
					// prefix in the Authorization header.
					Constants.headers.put("Authorization", "oblaroNSC " + accessToken);
					nscLogger.info("Access token generated successfully. Updated Headers: {}", Constants.headers.keySet());
				} else {
					nscLogger.error("Access token missing in response. Authorization failed.");
				}

			} else {
				nscLogger.error("Authorization failed with status code: {}", statusCode);
			}

		} catch (IOException e) {
			nscLogger.error("IOException during authorization: {}", e.getMessage(), e);
		} catch (Exception e) {
			nscLogger.error("Unexpected error during authorization: {}", e.getMessage(), e);
		}
		request.close();
	}

	/**
	 * Flags the given applicants for NSC refresh only while the fetch job is PAUSED or WAITING; in
	 * any other state it writes nothing and returns false. Any exception from the state lookup or
	 * the DAO update is rethrown as a validation exception carrying the job-running message.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateApplicantForNSCUpdate(List<Long> applicationPersionIds) {
		boolean status = false;
		String jobName="Fetch NSC Data for the Applicants";
		nscLogger.debug("Checking job status of- "+jobName);
		try {
			final String jobStatus = qrtzTriggersService.findJobState(jobName);
			if (jobStatus.equalsIgnoreCase(TriggerStateEnum.PAUSED.toValue()) || jobStatus.equalsIgnoreCase(TriggerStateEnum.WAITING.toValue())) {
				nscLogger.debug("Updating Applicant person data, ids- "+applicationPersionIds);
				applicantPersonDAO.updateSelectedAllForNSCStatus(applicationPersionIds, true);
				status = true;
				nscLogger.debug("Updated Applicant person data successfully");
			}
		} catch (Exception e) {
			nscLogger.error("'"+jobName+"' job is already running.", e);
			throw new AcademiaApplicationException("'"+jobName+"' job is already running.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return status;
	}

	/**
	 * Lists the applicant owners selected by the requiredNscData flag; these are the candidates
	 * for the NSC fetch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationOwnerModel> findAllPassportNo(Boolean requiredNscData) {
		return applicantPersonDAO.findAllPersonForNSCUpdate(requiredNscData);
	}

	/**
	 * Sends the identifier set as a JSON array in a POST body and parses a successful body into
	 * export details. If all retries fail, an empty list is returned, so a caller can't tell a
	 * failure apart from no data.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentExportDetail> findAllNSCDataByPassportNo(Set<String> passportSet) {		
		final String studentDetailJson = new GsonBuilder().create().toJson(passportSet);
		// The endpoint takes no query parameters; an empty map is passed.
		Map<String, String> queryParameters = new HashMap<>();
		nscLogger.debug("Fetching data from NSC tools main API");
		nscLogger.debug("Request body: "+studentDetailJson);
		MessageResponse messageResponse = new MessageResponse("Fetching data from NSC tools",false);
		callHTTPRequest(studentDetailJson, queryParameters, "/academia/findAllNSCDataByNationalIds", "POST",messageResponse);
		List<WSStudentExportDetail> nscDataList = new ArrayList<WSStudentExportDetail>();
		if(messageResponse.getSuccess()) {
			nscLogger.debug("Fetching process has completed successfully.");
			nscDataList = new Gson().fromJson(messageResponse.getMessage(), new TypeToken<List<WSStudentExportDetail>>(){}.getType());
		}else {
			nscLogger.debug("Failed NSC data fetching process. response- "+messageResponse.getMessage());
		}
		
		return nscDataList;
	}

	/**
	 * Looks up the achievement type by name, or creates it, for the NSC import.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AchievementType findOrCreateAchievementTypeForNSC(String achievementType) {
		return achievementTypeDAO.findOrCreateAchievementTypeForNSC(achievementType);
	}

	/**
	 * Same as above for the exam passed type, which decides which education histories are loaded
	 * and updated.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ExamPassed findOrCreateExamPassedForNSC(String examPassedType) {
		return examPassedDAO.findOrCreateExamPassedForNSC(examPassedType);
	}

	/**
	 * Writes fetched NSC data. applicationPersonIds is both input and output: it first selects the
	 * existing histories to load, then holds only the applicants written successfully.
	 * lstOfApplicantPersonIds is the full requested set, used to find the applicants left
	 * unprocessed. An applicant with no subject details still counts as a success and gets only an
	 * eligibility detail.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateNSCData(List<WSStudentExportDetail> nscDataList, List<Long> applicationPersonIds, Map<String, Map<String, Subject>> academiaNscSubjectMap, Map<String, ExamBoardMaster> examBoardMap, AchievementType achievementType, ExamPassed examPassed, List<Long> lstOfApplicantPersonIds) {
		if (CollectionUtils.isEmpty(nscDataList)) {
			return;
		}

		// Pre-allocate list with expected size for reduced resizing
		List<ApplicantEligibilityDetail> eligibilityDetails = new ArrayList<>(nscDataList.size());
		Map<Long, ApplicantEducationHistory> applicantEduHistoryMap = new HashMap<>();
		
		// Get existing education history and subject info
		Map<Long, Map<String, ApplicantSubjectMarkInfo>> eduHistorySubjectsMap = findAllAcademiaNscSubjectInfo(
				applicationPersonIds, 
				examPassed,
				applicantEduHistoryMap);
				
		// Clear applicationPersonIds for reuse to track successful updates
		applicationPersonIds.clear();

		for (WSStudentExportDetail nsc : nscDataList) {
			// Create person object once
			ApplicantPerson person = new ApplicantPerson();
			person.setId(nsc.getApplicantPersonId());

			// Map eligibility detail
			ApplicantEligibilityDetail eligibilityDetail = mapper.map(nsc, ApplicantEligibilityDetail.class);
			eligibilityDetail.setPerson(person);
			eligibilityDetail.setAchievementType(achievementType);

			boolean subjectMismatch = false;

			// Check every subject before writing anything for this applicant
			for (WSSubjectDetail subject : nsc.getSubjectDetails()) {
				if (getSubject(academiaNscSubjectMap, nsc.getBoard(), subject.getSubjectCode()) == null) {
					subjectMismatch = true;
					logSubjectMismatch(nsc,subject);
				}
			}
			if (subjectMismatch) {
				continue;
			}
			
			// Prepare subject mark info lists
			List<ApplicantSubjectMarkInfo> updateList = new ArrayList<>();
			List<ApplicantSubjectMarkInfo> createList = new ArrayList<>();

			// Process each subject
			for (WSSubjectDetail subject : nsc.getSubjectDetails()) {
				Subject mappedSubject = getSubject(academiaNscSubjectMap, nsc.getBoard(), subject.getSubjectCode());
				
				if (mappedSubject == null) {
					subjectMismatch = true;
					logSubjectMismatch(nsc,subject);
					continue;
				}

				// The cache holds histories loaded up front plus those created earlier in this
				// loop. After the first subject creates a history, later subjects of the same
				// applicant take the update branch.
				ApplicantEducationHistory eduHistory = applicantEduHistoryMap.getOrDefault(nsc.getApplicantPersonId(), null);
				
				if (eduHistory != null) {
					// Runs once per subject, rewriting the same history fields each time.
					updateExistingEducationHistory(eduHistory, examBoardMap, nsc, examPassed, person);
					handleSubjectUpdate(eduHistorySubjectsMap, eduHistory, subject, mappedSubject, updateList, createList);
				} else {
					// The new history has no entry in eduHistorySubjectsMap, so all its subjects
					// become new mark rows.
					eduHistory = createNewEducationHistory(examBoardMap, examPassed, nsc, person);
					applicantEduHistoryMap.put(nsc.getApplicantPersonId(), eduHistory);
					handleSubjectCreation(eduHistory, subject, mappedSubject, createList);
				}

				// Uses the percentage already on the history entity; nothing in this service sets
				// it, and the aggregate is rewritten for every subject.
				updateOrCreateGradeAggregate(person, examPassed, eduHistory.getPercentage());
			}

			// Only add successful updates
			if (!subjectMismatch) {
				eligibilityDetails.add(eligibilityDetail);
				applicationPersonIds.add(nsc.getApplicantPersonId());
				
				// Batch update/create subject mark info
				applicantSubjectMarkInfoDAO.updateAll(updateList);
				applicantSubjectMarkInfoDAO.createAll(createList);
				nscLogger.debug("NSC data updated for applicant id: {}", nsc.getApplicantPersonId());
			}
		}
		
		// Applicants requested but not successfully updated
		List<Long> unProcessNSCDataLst = new ArrayList<>();
		// Example: requested [1,2,3] and succeeded [1,3] gives unprocessed [2]; each check is a
		// list scan.
		lstOfApplicantPersonIds.forEach(applicantPersonId ->{
			if(!applicationPersonIds.contains(applicantPersonId)) {
				unProcessNSCDataLst.add(applicantPersonId);
			}
		});
		
		// Eligibility rows are replaced and success flags set before unprocessed applicants are
		// flagged.
		finalizeEligibilityAndPersonUpdates(eligibilityDetails, applicationPersonIds);
		updateUnProcessNSCData(unProcessNSCDataLst);
	}

	/**
	 * An unknown board falls back to an empty map, so it yields null like an unknown code. The
	 * numeric NSC code is turned to text to match the Subject code keys.
	 */
	private Subject getSubject(Map<String, Map<String, Subject>> map, String board, Long code) {
		return map.getOrDefault(board, Collections.emptyMap()).get(code.toString());
	}

	private void logSubjectMismatch(WSStudentExportDetail nsc, WSSubjectDetail subject) {
		nscLogger.debug("Subject not matched for applicantId={} | subjectCode={} | board={}", nsc.getApplicantPersonId(), subject.getSubjectCode(), nsc.getBoard());
	}

	/**
	 * Overwrites the NSC-derived fields and clears the deleted flag, so a soft-deleted history
	 * comes back. A board missing from examBoardMap sets a null exam board.
	 */
	private void updateExistingEducationHistory(ApplicantEducationHistory eduHistory,
			Map<String, ExamBoardMaster> examBoardMap,
			WSStudentExportDetail nsc,
			ExamPassed examPassed,
			ApplicantPerson person) {
		eduHistory.setSpecialization(nsc.getHeAdmissionOriginal());
		eduHistory.setExamBoard(examBoardMap.get(nsc.getBoard()));
		eduHistory.setExamPassed(examPassed);
		eduHistory.setPerson(person);
		eduHistory.setResultCapturingMode(NSC_UPLOAD);
		eduHistory.setYearOfExamination(nsc.getExaminationYear() != null ? nsc.getExaminationYear().toString() : null);
		eduHistory.setIsDeleted(false);
		applicantEducationHistoryDAO.update(eduHistory);
	}

	/**
	 * The id returned by create is set on the entity so the mark rows created after it reference
	 * the saved history.
	 */
	private ApplicantEducationHistory createNewEducationHistory(Map<String, ExamBoardMaster> examBoardMap,
			ExamPassed examPassed,
			WSStudentExportDetail nsc,
			ApplicantPerson person) {
		ApplicantEducationHistory edu = new ApplicantEducationHistory();
		edu.setExamBoard(examBoardMap.get(nsc.getBoard()));
		edu.setExamPassed(examPassed);
		edu.setPerson(person);
		edu.setSpecialization(nsc.getHeAdmissionOriginal());
		edu.setYearOfExamination(nsc.getExaminationYear() != null ? nsc.getExaminationYear().toString() : null);
		edu.setResultCapturingMode(NSC_UPLOAD);
		edu.setIsDeleted(false);
		edu.setId(applicantEducationHistoryDAO.create(edu));
		return edu;
	}

	/**
	 * An existing mark row is matched by subject code text under this history's id and gets its
	 * marks overwritten. If no row matches, or the history had no loaded marks, a new row is
	 * queued.
	 */
	private void handleSubjectUpdate(Map<Long, Map<String, ApplicantSubjectMarkInfo>> eduSubjectsMap,
			ApplicantEducationHistory eduHistory,
			WSSubjectDetail subject,
			Subject mappedSubject,
			List<ApplicantSubjectMarkInfo> updateList,
			List<ApplicantSubjectMarkInfo> createList) {
		Map<String, ApplicantSubjectMarkInfo> subjectMap = eduSubjectsMap.get(eduHistory.getId());
		
		if (subjectMap != null && subjectMap.containsKey(subject.getSubjectCode().toString())) {
			ApplicantSubjectMarkInfo info = subjectMap.get(subject.getSubjectCode().toString());
			// The NSC percentage obtained is stored as text in the marks field.
			info.setMarks(subject.getSubjectPercentageObtained().toString());
			updateList.add(info);
		} else {
			handleSubjectCreation(eduHistory, subject, mappedSubject, createList);
		}
	}

	private void handleSubjectCreation(ApplicantEducationHistory eduHistory,
			WSSubjectDetail subject,
			Subject mappedSubject,
			List<ApplicantSubjectMarkInfo> createList) {
		ApplicantSubjectMarkInfo info = new ApplicantSubjectMarkInfo();
		info.setApplicantEducationHistory(eduHistory);
		info.setMarks(subject.getSubjectPercentageObtained().toString());
		info.setSubject(mappedSubject);
		info.setIsDeleted(false);
		createList.add(info);
	}

	/**
	 * Takes the first grade row found for the person with a null second filter, or a fresh object
	 * if none, and sets the exam name and percentage on it. Both paths go through update.
	 */
	private void updateOrCreateGradeAggregate(ApplicantPerson person,ExamPassed examPassed,String percentage) {
		List<GradeWiseAgregatePercentage> grades = gradeWiseAgregatePercentageService.findGradeWisePercentage(person.getId(), null);
		GradeWiseAgregatePercentage gradeObj = CollectionUtils.isNotEmpty(grades) ? grades.get(0) : new GradeWiseAgregatePercentage();
		gradeObj.setPerson(person);
		gradeObj.setGradeName(examPassed.getValue());
		gradeObj.setAggregatePercentage(percentage);
		gradeWiseAgregatePercentageService.update(gradeObj);
	}

	/**
	 * Existing eligibility rows for the successful applicants are deleted before the new ones are
	 * inserted, which leaves one set per applicant. Each step is skipped when its list is empty.
	 */
	private void finalizeEligibilityAndPersonUpdates(List<ApplicantEligibilityDetail> eligibilityDetails,List<Long> personIds) {
		if (CollectionUtils.isNotEmpty(eligibilityDetails)) {
			applicantEligibilityDetailDAO.deleteAllApplicantEligibilitys(personIds);
			applicantEligibilityDetailDAO.createAll(eligibilityDetails);
		}
		if (CollectionUtils.isNotEmpty(personIds)) {
			// Sets the NSC flags on the successful applicants; the log line refers to the
			// requiredNSCData flag.
			applicantPersonDAO.updateAllForNSCDone(personIds, false, true);
			nscLogger.debug("Flag updated requiredNSCData successfully");
		}
	}
	
	/**
	 * Marks applicants that were requested but not written, for example because of a subject
	 * mismatch or because NSC returned no record, so they can be told apart from completed ones.
	 */
	private void updateUnProcessNSCData(List<Long> applicantPersonIdLst) {
		if (CollectionUtils.isNotEmpty(applicantPersonIdLst)) {
			applicantPersonDAO.updateUnProcessNSCData(applicantPersonIdLst, false);
			nscLogger.debug("Flag updated updateUnProcessNSCData successfully");
		}
	}

	/**
	 * Loads the histories for these applicants and exam, and returns history id mapped to subject
	 * code mapped to mark row. As a side effect it fills the caller's person-id-to-history map; if
	 * a person has several histories, the last one loaded wins.
	 */
	private Map<Long, Map<String, ApplicantSubjectMarkInfo>> findAllAcademiaNscSubjectInfo(List<Long> applicationPersionIds,
			ExamPassed examPassed,
			Map<Long, ApplicantEducationHistory> applicantAndEduHistoryMap) {
		List<ApplicantEducationHistory> eduHistories=applicantEducationHistoryDAO.findAllEduHistoryForNSC(applicationPersionIds, examPassed.getId());
		Map<Long, Map<String, ApplicantSubjectMarkInfo>> educationHistoryMap=new HashMap<>();
		eduHistories.forEach(edu ->{
			Map<String, ApplicantSubjectMarkInfo> subInfoMap=new HashMap<>();
			edu.getSubjectMarkInfo().forEach(sub ->{
				subInfoMap.put(sub.getSubject().getCode(), sub);
			});
			educationHistoryMap.put(edu.getId(), subInfoMap);
			applicantAndEduHistoryMap.put(edu.getPerson().getId(), edu);
		});
		// Only the local result list is cleared; the maps already hold the entities.
		eduHistories.clear();
		return educationHistoryMap;
	}

	/**
	 * Groups every subject by its exam board code into board to subject code to Subject, and
	 * records each board in the caller's examBoardMap. Both maps must be built before
	 * updateNSCData runs. A duplicate code within a board keeps the last subject read.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Map<String, Subject>> convertSubjectListToMap(Map<String, ExamBoardMaster> examBoardMap) {
		 Map<String, Map<String, Subject>> academiaNscSubjectMap=new HashMap<>();
		 applicantEligibilityDetailDAO.findAllSubject().forEach(subject ->{
			 if(academiaNscSubjectMap.containsKey(subject.getExamBoardType().getExamBoardCode())) {
				 academiaNscSubjectMap.get(subject.getExamBoardType().getExamBoardCode()).put(subject.getCode(), subject);
			 }else {
				 Map<String, Subject> nscSubjectMap=new HashMap<>();
				 nscSubjectMap.put(subject.getCode(), subject);
				 academiaNscSubjectMap.put(subject.getExamBoardType().getExamBoardCode(), nscSubjectMap);
			 }
			 examBoardMap.put(subject.getExamBoardType().getExamBoardCode(), subject.getExamBoardType());
		 });
		 return academiaNscSubjectMap;
	}

	/**
	 * Returns the eligibility detail stored for one applicant person.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	   public ApplicantEligibilityDetail findByPersonId(Long personId) {
		return applicantEligibilityDetailDAO.findByPersonId(personId);
	}
}
