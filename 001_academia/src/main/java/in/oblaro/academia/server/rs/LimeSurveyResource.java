/*
 * Exposes the survey integration as JAX-RS endpoints under /limeSurvey, each guarded by a Spring
 * Security authority check and logging to one shared named logger. Many handlers first refresh the
 * survey session through sessionHelper and throw an AcademiaApplicationException when no session
 * key results; only then do they delegate to one of the injected services. Several write
 * operations run their service call on a new Thread and return null at once, so their outcome and
 * any errors never reach the HTTP caller. Most grid endpoints fetch a whole list from a service,
 * cut one page from it in memory with getRecordsInRange, and wrap the result in GridData.
 */
package in.oblaro.academia.server.rs;

import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.GENERIC_ERROR;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ListSurveyModel;
import in.oblaro.academia.common.wsentity.WSAcademiaLimeSurvey;
import in.oblaro.academia.common.wsentity.WSActivateSurvey;
import in.oblaro.academia.common.wsentity.WSAddParticipant;
import in.oblaro.academia.common.wsentity.WSAdhocSurveyRequest;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScheduleSendSurvey;
import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.SurveyListModel;
import in.oblaro.academia.server.service.AcademiaLimeSurveyAdHocParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyAnswerOptionsService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyQuestionsService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyResponsesService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is used to have exposure to REST interface.
 */
@Component
@Path("/limeSurvey")
@Api(value = "Lime Survey API")
public class LimeSurveyResource {

	/**
	 * Main survey service: listing, copying, activating, reports, grid queries and scheduling all
	 * go through it.
	 */
	@Autowired
	private AcademiaLimeSurveyService academiaLimeSurveyService;

	@Autowired
	private AcademiaLimeSurveyParticipantService academiaLimeSurveyParticipantService;

	/**
	 * Named academiaLimeSurveyResponses; it supplies the question-wise stats for both stats
	 * endpoints.
	 */
	@Autowired
	private AcademiaLimeSurveyResponsesService academiaLimeSurveyResponses;

	@Autowired
	private AcademiaLimeSurveyAdHocParticipantService academiaLimeSurveyAdHocParticipantService;

	@Autowired
	private AcademiaLimeSurveyQuestionsService academiaLimeSurveyQuestionsService;

	@Autowired
	private AcademiaLimeSurveyAnswerOptionsService academiaLimeSurveyAnswerOptionsService;

	/**
	 * Holds the survey session key. Handlers call reloadSession and then getSession, and treat a
	 * null key as a failure.
	 */
	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Supplies the isSurveyEnabled flag, which fetchActiveSurveysByStudentId reads as a string.
	 */
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	/**
	 * One named logger shared by every endpoint; each handler logs its own name in brackets on
	 * entry.
	 */
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	@GET
	@Path("/getLimeSurveyOtpLink")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String getLimeSurveyOtpLink() {

		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("getLimeSurveyOtpLink ..");
		// Returns the service's URL string directly, with no session refresh first.
		return academiaLimeSurveyService.getLimeSurveyOtpURL();
	}

	@GET
	@Path("/listAllSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public ListSurveyModel getListOfSurvey() {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getListOfSurvey] ..");
		return academiaLimeSurveyService.getListOfSurvey();
	}

	@POST
	@Path("/copySurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String copySurvey(List<WSAcademiaLimeSurvey> wsAcademiaLimeSurvey) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[copySurvey] ..");
		// reloadSession runs before getSession, so the null check sees the key after the refresh.
		// A null key aborts with an exception before any copy starts.
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session.", GENERIC_ERROR);
		}
		// Runs on the request thread with the flag false; copySurveyPBS passes true and runs the
		// same call in the background. Null is returned once the copy finishes.
		academiaLimeSurveyService.copySurvey(wsAcademiaLimeSurvey, false);
		return null;

	}

	@GET
	@Path("/getSurveyGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> getAllCourseLevelSurveyRecordsUsingFilter(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("programIds") String programIds, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") String courseId, @QueryParam("courseVariantId") String courseVariantId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("surveyId") Long surveyId, @QueryParam("isAnonymized") Boolean isAnonymized, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllCourseLevelSurveyRecordsUsingFilter] ..");

		// Only the filter values reach the service. page, limit, start and sort are not passed on,
		// so paging happens only in memory below.
		List<LimeSurveyModel> allSurveyRecordsUsingFilter = academiaLimeSurveyService.getAllCourseLevelSurveyRecordsUsingFilter(academyLocationId, academicTerm, programIds, batchId,
				periodId, courseId, courseVariantId, facultyId, surveyId, isAnonymized);

		// An empty result returns a default GridData without calling the paging helper.
		if (allSurveyRecordsUsingFilter.isEmpty()) {
			return new GridData<LimeSurveyModel>();
		}

		// The total is counted before paging so the grid gets the full match count. Example: 25
		// matches with start 20 and limit 10 give 5 rows and a size of 25.
		int size = allSurveyRecordsUsingFilter.size();

		// A limit of -1 means no paging, and the whole list is returned.
		if (limit != -1) {
			allSurveyRecordsUsingFilter = getRecordsInRange(allSurveyRecordsUsingFilter, start, limit);
		}

		// GridData receives the requested page, the total count, the current slice and the limit.
		return new GridData<LimeSurveyModel>(page, Long.valueOf(size), allSurveyRecordsUsingFilter, limit);
	}

	@POST
	@Path("/activateSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String activateSurvey(final WSActivateSurvey wsActivateSurvey) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[activateSurvey] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// Activation runs on a new thread, and the request returns null before it ends. Anything
		// thrown inside run is not seen by the HTTP caller.
		Thread sendSurveyThread = new Thread(new Runnable() {
			public void run() {
				academiaLimeSurveyService.activateSurvey(wsActivateSurvey);
			}
		});
		sendSurveyThread.start();
		return null;
	}

	@POST
	@Path("/addParticipant")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String addParticipant(final List<WSAddParticipant> wsAddParticipantList) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[addParticipant] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}

		Thread addParticipantThread = new Thread(new Runnable() {
			public void run() {
				// The flag false here versus true in addParticipantPBS is the only difference
				// between the two endpoints.
				academiaLimeSurveyParticipantService.addNonAnonymizedParticipant(wsAddParticipantList, false);
			}
		});
		addParticipantThread.start();
		return null;
	}

	@POST
	@Path("/sendSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String sendSurvey(final List<WSIdNameValueModel> academiaLimeSurveyIdMap) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[sendSurvey] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		Thread emailThread = new Thread(new Runnable() {
			public void run() {
				// Sending happens in the background; only the session check above runs on the
				// request thread.
				academiaLimeSurveyParticipantService.sendSurvey(academiaLimeSurveyIdMap);
			}
		});
		emailThread.start();
		return null;
	}

	@GET
	@Path("/listOfAllActiveSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public ListSurveyModel getListOfAllActiveSurvey() {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getListOfAllActiveSurvey] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// The active-survey list is returned synchronously after the session check.
		return academiaLimeSurveyService.getListOfAllActiveSurvey();
	}

	@GET
	@Path("/getAllListOfSurveyTemplate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ListSurveyModel> getAllListOfSurveyTemplate(@QueryParam("surveyId") final Long surveyId, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllListOfSurveyTemplate] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		Long size = 0l;

		// The service returns one ListSurveyModel whose result holds the templates. That model
		// becomes the only element of the grid list.
		ListSurveyModel allListOfSurveyTemplate = academiaLimeSurveyService.getAllListOfSurveyTemplate(surveyId);
		List<ListSurveyModel> finalListOfSurveyTemplate = new ArrayList<ListSurveyModel>();
		finalListOfSurveyTemplate.add(allListOfSurveyTemplate);
		
		// A null or empty result yields a default GridData.
		if (allListOfSurveyTemplate.getResult() == null || allListOfSurveyTemplate.getResult().isEmpty()) {
			return new GridData<ListSurveyModel>();
		}
		
		// size counts the templates inside result, not the one-element wrapper list. Example: 12
		// templates give a size of 12 and one row.
		size = (long) allListOfSurveyTemplate.getResult().size();
		
		// Paging acts on the one-element wrapper list. With start 0 and a limit of at least 1 the
		// element is kept; any start of 1 or more yields an empty list.
		if (limit != -1) {
			finalListOfSurveyTemplate = getRecordsInRange(finalListOfSurveyTemplate, start, limit);
		}
		return new GridData<ListSurveyModel>(page, size, finalListOfSurveyTemplate, limit);
	}

	@GET
	@Path("/getAllSurveyReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> findSurveyReportBySurveyId(@QueryParam("surveyId") Long surveyId, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[findSurveyReportBySurveyId] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<LimeSurveyModel> gridData = new ArrayList<LimeSurveyModel>();
		// The single report model becomes a one-element list. Paging keeps it only when start is 0
		// or less and limit is at least 1, so size, counted after paging, is either 0 or 1.
		gridData.add(academiaLimeSurveyService.findSurveyReportBySurveyId(surveyId));
		if (limit != -1) {
			gridData = getRecordsInRange(gridData, start, limit);
		}
		Long size = (long) gridData.size();
		return new GridData<LimeSurveyModel>(page, size, gridData, limit);
	}

	@GET
	@Path("/getSurveyReportPDF")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response findSurveyReportBySurveyId(@QueryParam("surveyId") Long surveyId) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[findSurveyReportBySurveyId] ..");
		// The session must be obtainable before the PDF is requested; a null key throws before any
		// file is built.
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// The file name is the id followed by _Report.pdf. A missing surveyId puts the text null
		// into the name through string concatenation.
		String fileName = surveyId + "_Report.pdf";
		// The service's PDF is sent as an octet stream. The Content-Disposition header below makes
		// clients treat it as a download under that file name.
		ResponseBuilder responseBuilder = Response.ok((Object) academiaLimeSurveyService.getSurveyReportPDF(surveyId), MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@GET
	@Path("/getQuestionWiseStatsBySurveyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String getQuestionWiseState(@QueryParam("surveyId") final Long surveyId) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getQuestionWiseState] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// Stats are read directly here, without first rebuilding questions and answer options;
		// getQuestionWiseStatsAdhoc does that rebuild before reading.
		return academiaLimeSurveyResponses.getQuestionWiseStats(surveyId);

	}

	@POST
	@Path("/createAdHocSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<AcademiaLimeSurveyAdHocParticipant> createAdhocSurvey(final WSAdhocSurveyRequest wSAdhocSurveyRequest) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[createAdhocSurvey] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// All parsing, enrolment and sending run in the background. The endpoint returns null at
		// once, so the caller receives no participant list even though the declared type is a
		// list. getIdsObject must be non-null for the thread to get past the first check.
		Thread createAdhocSurveyThread = new Thread(new Runnable() {
			public void run() {
				Set<String> studentCode = new HashSet<String>();
				Set<String> employeeCode = new HashSet<String>();
				Set<String> applicantCode = new HashSet<String>();
				List<String> studentEmpList = new ArrayList<String>();
				List<String> studentCodeList = new ArrayList<String>();
				List<String> empCodeList = new ArrayList<String>();
				List<String> applicantCodeList = new ArrayList<String>();

				// Each code string is used only when it is non-null and not blank after trimming.
				// DAOUtil.toStringArray turns it into an array, and collecting into a set drops
				// duplicate codes within one category.
				if (wSAdhocSurveyRequest.getIdsObject().getStudentCodes() != null && !wSAdhocSurveyRequest.getIdsObject().getStudentCodes().trim().equalsIgnoreCase("")) {
					studentCode = Arrays.asList(DAOUtil.toStringArray(wSAdhocSurveyRequest.getIdsObject().getStudentCodes())).stream().collect(Collectors.toSet());
				}
				if (wSAdhocSurveyRequest.getIdsObject().getEmployeeCodes() != null && !wSAdhocSurveyRequest.getIdsObject().getEmployeeCodes().trim().equalsIgnoreCase("")) {
					employeeCode = Arrays.asList(DAOUtil.toStringArray(wSAdhocSurveyRequest.getIdsObject().getEmployeeCodes())).stream().collect(Collectors.toSet());
				}
				if (wSAdhocSurveyRequest.getIdsObject().getApplicantCodes() != null && !wSAdhocSurveyRequest.getIdsObject().getApplicantCodes().trim().equalsIgnoreCase("")) {
					applicantCode = Arrays.asList(DAOUtil.toStringArray(wSAdhocSurveyRequest.getIdsObject().getApplicantCodes())).stream().collect(Collectors.toSet());

				}
				// The combined list holds employees, then students, then applicants. A code given
				// in two categories appears twice in it.
				studentEmpList.addAll(employeeCode);
				studentEmpList.addAll(studentCode);
				studentEmpList.addAll(applicantCode);

				studentCodeList.addAll(studentCode);
				empCodeList.addAll(employeeCode);
				applicantCodeList.addAll(applicantCode);

				// Skip codes that are already participants of this ad hoc survey
				List<AcademiaLimeSurveyAdHocParticipant> listOfAddHocLimeSurvey = academiaLimeSurveyAdHocParticipantService.findAddHocLimeSurvey(studentEmpList, wSAdhocSurveyRequest.getSurveyId());
				// Removes every code equal to the code of a participant returned by
				// findAddHocLimeSurvey, so such codes are not added again. Example: codes A, B and
				// C, with B already returned, leave A and C.
				studentEmpList.removeIf(stuEmpList -> listOfAddHocLimeSurvey.stream().anyMatch(survey -> survey.getCode().equals(stuEmpList)));

				// A null isAnonymized counts as false and takes the non-anonymized branch.
				if (wSAdhocSurveyRequest.getIsAnonymized() != null && wSAdhocSurveyRequest.getIsAnonymized()) {

					// The filtered combined list goes in the first slot for students, the second
					// for employees and the third for applicants, with the other slots null. The
					// string argument labels the participant type passed to the add call.
					List<AcademiaLimeSurveyAdHocParticipant> studentCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(studentEmpList, null, null);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsAnonymized(studentCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "studentParticipant",
							wSAdhocSurveyRequest);

					List<AcademiaLimeSurveyAdHocParticipant> employeeCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(null, studentEmpList, null);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsAnonymized(employeeCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "employeeParticipant",
							wSAdhocSurveyRequest);

					List<AcademiaLimeSurveyAdHocParticipant> applicantCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(null, null, studentEmpList);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsAnonymized(applicantCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "applicantParticipant",
							wSAdhocSurveyRequest);
					// The survey is sent once, only after all three groups have been added.
					academiaLimeSurveyAdHocParticipantService.sendSurveyAnonymized(wSAdhocSurveyRequest.getSurveyId());

				} else {
					// This branch mirrors the anonymized one, using the NonAnonymized add calls
					// and ending with a plain sendSurvey.
					List<AcademiaLimeSurveyAdHocParticipant> studentCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(studentEmpList, null, null);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsNonAnonymized(studentCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "studentParticipant",
							wSAdhocSurveyRequest);

					List<AcademiaLimeSurveyAdHocParticipant> employeeCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(null, studentEmpList, null);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsNonAnonymized(employeeCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "employeeParticipant",
							wSAdhocSurveyRequest);

					List<AcademiaLimeSurveyAdHocParticipant> applicantCodeListForAdHocSurvey = academiaLimeSurveyAdHocParticipantService.getUsersListForAdHocSurvey(null, null, studentEmpList);
					academiaLimeSurveyAdHocParticipantService.addAdhocParticipantsNonAnonymized(applicantCodeListForAdHocSurvey, wSAdhocSurveyRequest.getSurveyId(), "applicantParticipant",
							wSAdhocSurveyRequest);
					academiaLimeSurveyAdHocParticipantService.sendSurvey(wSAdhocSurveyRequest.getSurveyId());
				}
			}
		});
		createAdhocSurveyThread.start();

		return null;
	}

	@GET
	@Path("/getAddHocSurveyGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> getAllAddHocRecordsForGrid(@QueryParam("studentUserGroupId") Long studentUserGroupId,
			@QueryParam("employeeGroupId") Long employeeGroupId, @QueryParam("applicantGroupId") Long applicantGroupId, @QueryParam("surveyId") Long surveyId,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "start") int start,
			@QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllAddHocRecordsForGrid] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// Unlike most grid endpoints, this one passes the criteria object to the service along
		// with the three group ids and the survey id.
		List<LimeSurveyModel> allSurveyRecordsUsingFilter = academiaLimeSurveyAdHocParticipantService.getAllAddHocRecordsForGrid(studentUserGroupId, employeeGroupId,
				applicantGroupId, surveyId, dataListCriteria);
		// Paging always runs here. A limit of -1 is handled inside getRecordsInRange, which then
		// returns everything from start to the end.
		List<LimeSurveyModel> gridDataAsPerLimit = getRecordsInRange(allSurveyRecordsUsingFilter, start, limit);
		// size comes from the unpaged list, so it is the full record count.
		Long size = (long) allSurveyRecordsUsingFilter.size();
		return new GridData<LimeSurveyModel>(page, size, gridDataAsPerLimit, limit);
	}

	@GET
	@Path("/getPBSSurveyGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> getAllPBSRecordsForGrid(@QueryParam("surveyId") Long surveyId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") String sectionId,
			@QueryParam("isAnonymized") Boolean isAnonymized, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllPBSRecordsForGrid] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<LimeSurveyModel> allSurveyRecordsUsingFilter = academiaLimeSurveyService.getAllPBSRecordsForGrid(surveyId, academyLocationId, programId, batchId, periodId, sectionId,
				isAnonymized, dataListCriteria);
		// Same paging as the ad hoc grid: the list is always sliced, and size is taken from the
		// full list.
		List<LimeSurveyModel> gridDataAsPerLimit = getRecordsInRange(allSurveyRecordsUsingFilter, start, limit);
		Long size = (long) allSurveyRecordsUsingFilter.size();
		return new GridData<LimeSurveyModel>(page, size, gridDataAsPerLimit, limit);
	}

	@POST
	@Path("/copySurveyPBS")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String copySurveyPBS(final List<WSAcademiaLimeSurvey> wsAcademiaLimeSurvey) {
		// Same session check as copySurvey, but the copy itself moves to a background thread and
		// the request returns null at once.
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[copySurveyPBS] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		Thread copySurveyPBSThread = new Thread(new Runnable() {
			public void run() {
				// Calls copySurvey with the flag true, in contrast to the synchronous copySurvey
				// endpoint, which passes false.
				academiaLimeSurveyService.copySurvey(wsAcademiaLimeSurvey, true);
			}
		});
		copySurveyPBSThread.start();

		return null;
	}

	@POST
	@Path("/addParticipantPBS")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String addParticipantPBS(final List<WSAddParticipant> wsAddParticipantList) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[addParticipantPBS] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}

		Thread addParticipantThread = new Thread(new Runnable() {
			public void run() {
				// Same background add as addParticipant, with the flag true.
				academiaLimeSurveyParticipantService.addNonAnonymizedParticipant(wsAddParticipantList, true);
			}
		});
		addParticipantThread.start();
		
		return null;
	}

	@GET
	@Path("/getAllPBSSurveyReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> findSurveyReportForPBSBySurveyId(@QueryParam("surveyId") Long surveyId, @QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[findSurveyReportForPBSBySurveyId] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<LimeSurveyModel> gridData = new ArrayList<LimeSurveyModel>();
		// Uses the same one-element wrap and paging as findSurveyReportBySurveyId, applied to the
		// PBS report.
		gridData.add(academiaLimeSurveyService.findSurveyReportForPBSBySurveyId(surveyId));
		if (limit != -1) {
			gridData = getRecordsInRange(gridData, start, limit);
		}
		Long size = (long) gridData.size();
		return new GridData<LimeSurveyModel>(page, size, gridData, limit);
	}

	@POST
	@Path("/activateSurveyAnonymized")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String activateSurveyAnonymized(final WSActivateSurvey wsActivateSurvey) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[activateSurveyAnonymized] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// Activation runs synchronously here, whereas activateSurvey runs it on a new thread.
		academiaLimeSurveyService.activateSurveyAnonymized(wsActivateSurvey);
		return null;
	}

	@POST
	@Path("/addParticipantAnonymized")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String addParticipantAnonymized(final List<WSAddParticipant> wsAddParticipantList) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[addParticipantAnonymized] ..");

		// No session refresh precedes this background call; the request returns null immediately.
		Thread addParticipantThread = new Thread(new Runnable() {
			public void run() {
				academiaLimeSurveyParticipantService.addAnonymizedParticipant(wsAddParticipantList, false);
			}
		});
		addParticipantThread.start();
		return null;
	}

	@POST
	@Path("/addParticipantPBSAnonymized")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String addParticipantPBSAnonymized(final List<WSAddParticipant> wsAddParticipantList) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[addParticipantPBSAnonymized] ..");
		
		Thread addParticipantThread = new Thread(new Runnable() {
			public void run() {
				// The flag true instead of false marks this as the PBS form of the anonymized add.
				academiaLimeSurveyParticipantService.addAnonymizedParticipant(wsAddParticipantList, true);
			}
		});
		addParticipantThread.start();

		return null;
	}

	@POST
	@Path("/sendSurveyAnonymized")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String sendSurveyAnonymized(final List<WSIdNameValueModel> academiaLimeSurveyIdMap) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[sendSurveyAnonymized] ..");
		// Sending runs on a new thread with no prior session refresh, and the caller gets null at
		// once.
		Thread emailThread = new Thread(new Runnable() {
			public void run() {
				academiaLimeSurveyParticipantService.sendSurveyAnonymized(academiaLimeSurveyIdMap);
			}
		});
		emailThread.start();
		return null;
	}

	@GET
	@Path("/getQuestionWiseStatsByAdhocSurveyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String getQuestionWiseStatsAdhoc(@QueryParam("surveyId") final Long surveyId) {
		// Besides COREERP, this endpoint also admits callers with the PUBLIC authority.
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getQuestionWiseStatsAdhoc] ..");
		sessionHelper.reloadSession();
		String sessionKey = sessionHelper.getSession();
		if (sessionKey == null) {
			throw new AcademiaApplicationException("Unable to get survey session!!", GENERIC_ERROR);
		}
		// Order matters. deleteCreateQuestions yields the Long-to-Long map that
		// deleteUpdateAnsOptions consumes, both use the same session key, and the stats are read
		// only after both steps.
		Map<Long, Long> acadQidQuestionIdMap = academiaLimeSurveyQuestionsService.deleteCreateQuestions(surveyId, sessionKey);
		academiaLimeSurveyAnswerOptionsService.deleteUpdateAnsOptions(acadQidQuestionIdMap, sessionKey);
		return academiaLimeSurveyResponses.getQuestionWiseStats(surveyId);
	}

	@GET
	@Path("/getAllSurveyFromAcademia")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<LimeSurveyModel> getListOfAllAcademiaSurvey(@QueryParam("isCourse") final Boolean isCourse, @QueryParam("isPbs") final Boolean isPbs,
			@QueryParam("isAdhoc") final Boolean isAdhoc, @QueryParam("qry") String qry, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort) {

		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getListOfAllAcademiaSurvey] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Only the three type flags and qry reach the service. The page, limit and sort values do
		// not change the returned list, which is returned whole.
		return academiaLimeSurveyService.getListOfAllAcademiaSurvey(isCourse, isPbs, isAdhoc, qry);
	}

	@POST
	@Path("/scheduleSendSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public String scheduleSendSurvey(final WSScheduleSendSurvey wSScheduleSendSurvey) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[scheduleSendSurvey] ..");
		// Scheduling is delegated synchronously with no session refresh, and null is returned.
		academiaLimeSurveyService.scheduleSendSurvey(wSScheduleSendSurvey);
		return null;
	}

	@GET
	@Path("/getAdHocSurveyReportGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ListSurveyModel> getAdHocSurveyReportGridData(@QueryParam("surveyId") Long surveyId, @QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAdHocSurveyReportGridData] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		ListSurveyModel allListOfSurveyTemplate = academiaLimeSurveyService.getAdhocSurveyReportGrid(surveyId);

		// Unlike the template grid, this check also guards against a null model before reading
		// result.
		if (allListOfSurveyTemplate == null || allListOfSurveyTemplate.getResult() == null || allListOfSurveyTemplate.getResult().isEmpty()) {
			return new GridData<ListSurveyModel>();
		}
		List<ListSurveyModel> finalListOfSurveyTemplate = new ArrayList<ListSurveyModel>();
		finalListOfSurveyTemplate.add(allListOfSurveyTemplate);
		// No paging is applied. The grid holds the single model, and size counts the entries in
		// its result.
		Long size = (long) allListOfSurveyTemplate.getResult().size();

		return new GridData<ListSurveyModel>(page, size, finalListOfSurveyTemplate, limit);
	}

	@GET
	@Path("/getPbsGridBeforeCreatingSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> getAllPBSRecordsForGridBeforeCreatingSurvey(@QueryParam("surveyId") Long surveyId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("isAnonymized") Boolean isAnonymized,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "start") int start,
			@QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllPBSRecordsForGridBeforeCreatingSurvey] ..");
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		// Only location, program, batch, period, section and the criteria reach the service;
		// surveyId and isAnonymized do not.
		List<LimeSurveyModel> allSurveyRecordsUsingFilter =academiaLimeSurveyService.getAllPBSRecordsForGridBeforeCreatingSurvey(academyLocationId, programId, batchId, periodId,
						sectionId, dataListCriteria);
		if (limit != -1) {
			allSurveyRecordsUsingFilter = getRecordsInRange(allSurveyRecordsUsingFilter, start, limit);
		}
		// size is counted after paging, so it equals the number of rows returned. Example: 30
		// matches with start 0 and limit 10 give a size of 10.
		Long size = (long) allSurveyRecordsUsingFilter.size();
		return new GridData<LimeSurveyModel>(page, size, allSurveyRecordsUsingFilter, limit);
	}

	@GET
	@Path("/getCourseGridBeforeCreatingSurvey")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<LimeSurveyModel> getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("courseId") String courseId, @QueryParam("courseVariantId") String courseVariantId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("surveyId") Long surveyId, @QueryParam("isAnonymized") Boolean isAnonymized,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "start") int start,
			@QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllCourseLevelSurveyRecordsBeforeCreatingSurvey] ..");
		List<LimeSurveyModel> allSurveyRecordsUsingFilter = academiaLimeSurveyService.getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(academyLocationId, academicTerm,
				programId, batchId, periodId, courseId, courseVariantId, facultyId);
		// size is taken before paging, as in getAllCourseLevelSurveyRecordsUsingFilter, so it is
		// the full match count.
		Long size = (long) allSurveyRecordsUsingFilter.size();
		if (limit != -1) {
			allSurveyRecordsUsingFilter = getRecordsInRange(allSurveyRecordsUsingFilter, start, limit);
		}
		return new GridData<LimeSurveyModel>(page, size, allSurveyRecordsUsingFilter, limit);

	}

	@GET
	@Path("/getSurveyRemainingStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyId(@QueryParam("academiaLimeSurveyId") final Long academiaLimeSurveyId,
			@QueryParam("isSurveyRemaining") final Boolean isSurveyRemaining, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "start") int start, @QueryParam(value = "sort") String sort) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getParticipantsByAcademiaLimeSurveyId] ..");
		List<AcademiaLimeSurveyParticipant> participantsByAcademiaLimeSurveyId = academiaLimeSurveyParticipantService.getParticipantsByAcademiaLimeSurveyId(academiaLimeSurveyId,
				isSurveyRemaining);
		// Paging always runs here, so a limit of -1 returns everything from start onward. size
		// below counts the unpaged participants.
		List<AcademiaLimeSurveyParticipant> participantsByAcademiaLimeSurveyIdAsPerLimit = getRecordsInRange(participantsByAcademiaLimeSurveyId, start, limit);

		Long size = (long) participantsByAcademiaLimeSurveyId.size();

		return new GridData<AcademiaLimeSurveyParticipant>(page, size, participantsByAcademiaLimeSurveyIdAsPerLimit, limit);
	}

	/**
	 * Returns up to numberOfRecords items of fullList beginning at startId, or a new empty list
	 * when startId is at or past the end. The result of subList is a view backed by fullList, so
	 * changes to one show in the other. Example with 10 items: start 4 and limit 3 give indexes 4
	 * to 6; start 8 and limit 5 give indexes 8 and 9; start 10 gives an empty list; a negative
	 * start is treated as 0.
	 */
	public <T> List<T> getRecordsInRange(List<T> fullList, int startId, int numberOfRecords) {
		int listSize = fullList.size();

		// Check if the startId is within the valid range of the list
		if (startId >= listSize) {
			return new ArrayList<T>();
		}

		// Determine the start and end index based on startId and numberOfRecords
		int startIndex = Math.max(0, startId); // Ensure we don't go below 0
		// A numberOfRecords of -1 runs to the end of the list. Any value below -1 makes endIndex
		// smaller than startIndex, and subList then throws IllegalArgumentException.
		int endIndex = numberOfRecords == -1 ? listSize : Math.min(startIndex + numberOfRecords, listSize); // Ensure we don't exceed the list size

		// Return the sublist
		return fullList.subList(startIndex, endIndex);
	}


	@GET
	@Path("/isSurveyCompleted")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isSurveyCompleted(@QueryParam("studentIds") String studentIds) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[isSurveyCompleted] ..");
		// studentIds is split on commas, each part is trimmed, and blank parts are dropped, so "
		// 5, ,7" gives [5, 7]. A non-numeric part makes Long.parseLong throw here, outside the try
		// block, so that exception reaches the caller.
		List<Long> studentIdList = studentIds == null ? new ArrayList<Long>()
				: Arrays.stream(studentIds.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Long::parseLong).collect(Collectors.toList());
		// With no ids, true is returned without calling the service.
		if (studentIdList == null || studentIdList.isEmpty()) {
			return true;
		}
		try {
			return academiaLimeSurveyService.areAllSurveysCompleted(studentIdList);

		} catch (Exception e) {
			// A failure inside the service is logged at info level, and the method then returns
			// null instead of a Boolean.
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[isSurveyCompleted] Exception occured" , e);
		}
		return null;
	}

	@GET
	@Path("/getAllAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getAllAcademyLocations() {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getAllAcademyLocations] ..");
		// The location list passes straight through from academyLocationService, with no session
		// check.
		return academyLocationService.fetchAllAcademyLocations();
	}

	@GET
	@Path("/fetchActiveSurveysByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<SurveyListModel> fetchActiveSurveysByStudentId(@QueryParam("studentId") Long studentId) {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[fetchActiveSurveysByStudentId] ..");
		// The flag is a string compared to true ignoring case, so TRUE and True also enable the
		// lookup. Any other value returns an empty list without querying either service.
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			List<SurveyListModel> findValidSurveysForStudent = academiaLimeSurveyParticipantService.findValidSurveysForStudent(studentId);
			List<SurveyListModel> findValidAdHocSurveysForStudent = academiaLimeSurveyAdHocParticipantService.findValidAdHocSurveysForStudent(studentId);
			// Ad hoc surveys are appended to the list returned by findValidSurveysForStudent, so
			// its entries come first. That list is changed in place, so it must be mutable.
			findValidSurveysForStudent.addAll(findValidAdHocSurveysForStudent);
			return findValidSurveysForStudent;
		}
		return new ArrayList<SurveyListModel>();
		
	}

}
