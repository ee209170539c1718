/*
 * Serves the /applicationProgramStage REST endpoints, each requiring the COREERP authority, for
 * moving applicants through selection stages and reading stage data. Incoming web entities are
 * converted by the Dozer mapper into server entities, passed to the stage, program, quota and
 * selection-stage services, and results are mapped back for the grid or list responses. Status
 * changes send SELECTED entries through promoteToNextStage, which checks quota seats with
 * checkVoilation unless forced, promotes the whole batch, then hands the ids to the integration
 * service on a background thread. Replacement searches choose which stage ids to query from the
 * open or closed status of the seat configuration's stages.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SearchReplacementStatus;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.model.SearchReplaceApplicantRequest;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantStageFeeDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageStatus;
import in.oblaro.academia.common.wsentity.WSCandidateByReplaced;
import in.oblaro.academia.common.wsentity.WSCandidateToBeReplaced;
import in.oblaro.academia.common.wsentity.WSPromoteApplicantModel;
import in.oblaro.academia.common.wsentity.WSSelectionStageModel;
import in.oblaro.academia.common.wsentity.WSSelectionStageReportModel;
import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.entity.ApplicationQuota;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.ProgramSelectionStageStatistic;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ProgramStageStatisticCalculator;
import in.oblaro.academia.server.model.ReplacementCandidate;
import in.oblaro.academia.server.model.SelectionStageModel;
import in.oblaro.academia.server.model.SelectionStageReportModel;
import in.oblaro.academia.server.schedular.StageClosureListJob;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationQuotaService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Fields hold only injected collaborators and a static logger, so requests share no state kept in
 * this class other than those services.
 */
@Component
@Path("/applicationProgramStage")
public class ApplicationProgramStageResource {

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicationQuotaService applicationQuotaService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	private ProgramStageStatisticCalculator programStageStatisticCalculator;

	/**
	 * Used only by evaluateCandidate, which runs the applicant evaluation inside the request.
	 */
	@Autowired
	private StageClosureListJob stageClosureListJob;

	/**
	 * Maps web entities to server entities and back; every endpoint that converts models goes
	 * through this one instance.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Raises named events, each with a context array holding one application program id.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	
	/**
	 * Receives the debug line before the background push and any exception thrown while creating
	 * or starting that push thread.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * this service will update the selection stage status for applications. Selected applications are promoted to the next stage,
	 * and the matching events are raised for rejected and waiting applications
	 * 
	 * @param wsApplicationProgramStageStatuses
	 */
	@POST
	@Path("/changeStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void changeStatus(List<WSApplicationProgramStageStatus> wsApplicationProgramStageStatuses) {
		// Entries are handled one at a time with no catch, so an exception on one entry stops the
		// loop and leaves earlier entries already applied.
		for (WSApplicationProgramStageStatus wsApplicationProgramStageStatus : wsApplicationProgramStageStatuses) {

			ApplicationProgramStageStatus applicationProgramStageStatus = mapper.map(wsApplicationProgramStageStatus, ApplicationProgramStageStatus.class);
			// Stays empty on the SELECTED branch, so only the service call in the other branch can
			// produce rejection events.
			List<Long> applicationProgramIdsNotPassed = new ArrayList<>(0);
			ApplicationProgramStageStatusEnum applicantStageStatus = applicationProgramStageStatus.getStatus();
			// SELECTED does not go through the service's changeStatus; the status is applied by
			// promoting the applicant instead.
			if (applicantStageStatus.equals(ApplicationProgramStageStatusEnum.SELECTED)) {
				// The stage is reloaded because the mapped status only carries the stage id, and
				// the application program and selection process stage are needed to build the
				// promotion model.
				ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(applicationProgramStageStatus.getApplicationProgramStage().getId());
				Long applicationProgramId = applicationProgramStage.getApplicationProgram().getId();
				ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramId);
				Long programSelectionProcessStageId = applicationProgramStage.getProgramSelectionProcessStage().getId();
				List<WSPromoteApplicantModel> wsPromoteApplicants = new ArrayList<>();
				WSPromoteApplicantModel wsPromoteApplicantModel = new WSPromoteApplicantModel();
				wsPromoteApplicantModel.setApplicationId(applicationProgram.getApplication().getId());
				wsPromoteApplicantModel.setApplicationProgramStageId(applicationProgramStageStatus.getApplicationProgramStage().getId());
				wsPromoteApplicantModel.setProgramSelectionProcessStageId(programSelectionProcessStageId);
				// The caller's force flag is copied as is; in promoteToNextStage only an explicit
				// false leads to the quota seat check.
				wsPromoteApplicantModel.setForceToPromote(wsApplicationProgramStageStatus.getForceToPromote());
				wsPromoteApplicants.add(wsPromoteApplicantModel);
				// A one-element list is built per entry, so each selected entry is promoted
				// separately and starts its own background push thread.
				promoteToNextStage(wsPromoteApplicants);
			} else {
				// The service applies the status and returns the application program ids that did
				// not pass, each of which gets a rejection event below.
				applicationProgramIdsNotPassed = applicationProgramStageService.changeStatus(applicationProgramStageStatus);
			}
			if (!applicationProgramIdsNotPassed.isEmpty()) {
				// One event per id, each with that single id as its context.
				for (Long applicationProgramId : applicationProgramIdsNotPassed) {
					Object[] contextData = { applicationProgramId };
					userTriggeredEventProcessorService.processEvent("APPLICATION_REJECTION_POST_ASSESSMENT_VELOCITY", contextData);
				}
			}
			// Checked after the service call, so a WAITING entry has its status changed first and
			// then raises the offer-letter event for its application program.
			if (applicantStageStatus.equals(ApplicationProgramStageStatusEnum.WAITING)) {
				ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(applicationProgramStageStatus.getApplicationProgramStage().getId());
				Long applicationProgramId = applicationProgramStage.getApplicationProgram().getId();
				Object[] contextData = { applicationProgramId };
				userTriggeredEventProcessorService.processEvent("WAITING_FOR_OFFER_LETTER", contextData);
			}
		}
	}

	@POST
	@Path("/findCandidatesToBeReplaced")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCandidateToBeReplaced> findCandidateToBeReplaced(SearchReplaceApplicantRequest searchReplaceApplicantRequest) {
		Long progBatchSeatConfigId = searchReplaceApplicantRequest.getProgramBatchSeatConfigId();
		// Rejected before any query runs, since the stage lookup needs the seat configuration id.
		if (progBatchSeatConfigId == null) {
			throw new AcademiaApplicationException("PROGRAM_BATCH_SEAT_CONFIG_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(searchReplaceApplicantRequest.getPage());
		dataListCriteria.setRecordPerPage(new Long(searchReplaceApplicantRequest.getLimit().intValue()));

		// The mode, stage ids and flags are set on the request object itself, so findCandidates
		// and findCount below see the same filters.
		searchReplaceApplicantRequest.setSearchReplacementStatus(SearchReplacementStatus.CANDIDATE_TO_BE_REPLACED);
		List<ProgramSelectionProcessStage> stages = programSelectionProcessStageService.findByProgramBatchSeatConfig(progBatchSeatConfigId);
		// Picks the first stage that is not CLOSED; for stages [A CLOSED, B INPROGRESS, C
		// NOTSTARTED] the search targets B.
		ProgramSelectionProcessStage stageToBeReplace = getStageToBeReplace(stages);
		if (stageToBeReplace == null) {
			// When every stage is CLOSED, the last stage in the list is used and the request is
			// flagged to replace after that stage; for [A CLOSED, B CLOSED] it targets B with the
			// flag set.
			stageToBeReplace = stages.get(stages.size() - 1);
			searchReplaceApplicantRequest.setWhetherReplaceAfterStage(true);
		}
		List<Long> stagesId = new ArrayList<Long>(1);
		stagesId.add(stageToBeReplace.getId());
		searchReplaceApplicantRequest.setStagesId(stagesId);
		List<ReplacementCandidate> replacementCandidates = applicationProgramStageService.findCandidates(searchReplaceApplicantRequest, dataListCriteria);
		List<WSCandidateToBeReplaced> candidatesToBeReplaced = new ArrayList<WSCandidateToBeReplaced>(replacementCandidates.size());
		for (ReplacementCandidate replacementCandidate : replacementCandidates) {
			WSCandidateToBeReplaced toBeReplaced = mapper.map(replacementCandidate, WSCandidateToBeReplaced.class);
			candidatesToBeReplaced.add(toBeReplaced);
		}
		// The count is taken from the request without the paging criteria, so the grid total does
		// not depend on the page shown.
		Long totalCount = applicationProgramStageService.findCount(searchReplaceApplicantRequest);
		return new GridData<WSCandidateToBeReplaced>(searchReplaceApplicantRequest.getPage(), totalCount, candidatesToBeReplaced, searchReplaceApplicantRequest.getLimit());
	}

	@POST
	@Path("/findCandidatesByReplaced")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCandidateByReplaced> findCandidateByReplaced(SearchReplaceApplicantRequest searchReplaceApplicantRequest) {
		Long progBatchSeatConfigId = searchReplaceApplicantRequest.getProgramBatchSeatConfigId();
		if (progBatchSeatConfigId == null) {
			throw new AcademiaApplicationException("PROGRAM_BATCH_SEAT_CONFIG_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(searchReplaceApplicantRequest.getPage());
		dataListCriteria.setRecordPerPage(new Long(searchReplaceApplicantRequest.getLimit().intValue()));

		searchReplaceApplicantRequest.setSearchReplacementStatus(SearchReplacementStatus.CANDIDATE_BY_REPLACED);
		// Returns the first open stage followed by the closed stage just before it, or only the
		// last stage when none is open.
		List<ProgramSelectionProcessStage> stageToBeReplace = getStageToBeReplaceFrom(progBatchSeatConfigId);
		// When no stages come back, the request's stage ids are left as the caller sent them.
		if (stageToBeReplace != null && stageToBeReplace.size() > 0) {
			List<Long> stagesId = new ArrayList<Long>(stageToBeReplace.size());
			for (ProgramSelectionProcessStage programSelectionProcessStage : stageToBeReplace) {
				stagesId.add(programSelectionProcessStage.getId());
			}
			searchReplaceApplicantRequest.setStagesId(stagesId);
		}
		List<ReplacementCandidate> replacementCandidates = applicationProgramStageService.findCandidates(searchReplaceApplicantRequest, dataListCriteria);
		List<WSCandidateByReplaced> candidatesByReplaced = new ArrayList<WSCandidateByReplaced>(replacementCandidates.size());
		for (ReplacementCandidate replacementCandidate : replacementCandidates) {
			WSCandidateByReplaced byReplaced = mapper.map(replacementCandidate, WSCandidateByReplaced.class);
			candidatesByReplaced.add(byReplaced);
		}
		// Counted with the same request, so the total matches the filters used for the page.
		Long totalCount = applicationProgramStageService.findCount(searchReplaceApplicantRequest);
		return new GridData<WSCandidateByReplaced>(searchReplaceApplicantRequest.getPage(), totalCount, candidatesByReplaced, searchReplaceApplicantRequest.getLimit());
	}

	/**
	 * Gets the stage to be replace.
	 * 
	 * @param stages
	 *            the stages
	 * @return the stage to be replace
	 */
	private ProgramSelectionProcessStage getStageToBeReplace(List<ProgramSelectionProcessStage> stages) {
		// Stages are examined in the order the service returns them; any status other than CLOSED
		// makes a stage the target.
		for (ProgramSelectionProcessStage programSelectionProcessStage : stages) {
			SelectionStageStatusEnum stageStatus = programSelectionProcessStage.getCurrentStatus();
			if (!stageStatus.equals(SelectionStageStatusEnum.CLOSED)) {
				return programSelectionProcessStage;
			}
		}
		return null;
	}

	/**
	 * Gets the stage to be replace from.
	 * 
	 * @param progBatchSeatConfigId
	 *            the prog batch seat config id
	 * @return the stage to be replace from
	 */
	private List<ProgramSelectionProcessStage> getStageToBeReplaceFrom(Long progBatchSeatConfigId) {
		List<ProgramSelectionProcessStage> stagesToBeReplace = new ArrayList<ProgramSelectionProcessStage>();
		List<ProgramSelectionProcessStage> stages = programSelectionProcessStageService.findByProgramBatchSeatConfig(progBatchSeatConfigId);
		ProgramSelectionProcessStage previousStage = null;
		// Walks the stages until the first INPROGRESS or NOTSTARTED stage, adding it and stopping;
		// every stage before it is remembered as previousStage.
		for (ProgramSelectionProcessStage currentStage : stages) {
			SelectionStageStatusEnum stageStatus = currentStage.getCurrentStatus();
			if (stageStatus.equals(SelectionStageStatusEnum.INPROGRESS) || stageStatus.equals(SelectionStageStatusEnum.NOTSTARTED)) {
				stagesToBeReplace.add(currentStage);
				break;
			}
			// Reached only for stages that are neither INPROGRESS nor NOTSTARTED, so previousStage
			// is the last such stage before the open one.
			previousStage = currentStage;
		}
		// For [A CLOSED, B CLOSED, C INPROGRESS, D NOTSTARTED] the result is [C, B]; if the first
		// stage is open the result is [A] only; if none is open it is just the last stage.
		if (previousStage != null) {
			stagesToBeReplace.add(previousStage);
		}
		return stagesToBeReplace;
	}

	@POST
	@Path("/searchStageApplicants")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantStageFeeDetail> findStageFeeDetails(SearchApplicantRequest searchApplicantRequest) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setPageNo(searchApplicantRequest.getPage());
		// Page and limit from the request drive the paged fee query; the total below comes from a
		// separate count call without them.
		dataListCriteria.setRecordPerPage(new Long(searchApplicantRequest.getLimit()));
		Long totalCount = null;
		List<WSApplicantStageFeeDetail> stageApplicants = applicationProgramStageService.findStageFeeApplicantsOptimized(searchApplicantRequest, dataListCriteria);
		totalCount = applicationProgramStageService.findTotalApplicationSelectionStageFeeCount(searchApplicantRequest);
		// The page is boxed to Long because GridData takes it in that form here.
		return new GridData<WSApplicantStageFeeDetail>(Long.valueOf(searchApplicantRequest.getPage()), totalCount, stageApplicants, searchApplicantRequest.getLimit());
	}

	@GET
	@Path("/evaluateStage")
	@PreAuthorize("hasAuthority('COREERP')")
	public void evaluateCandidate(@QueryParam("applicationProgramStageIds") String applicationProgramStageIds) {
		// The ids arrive as one query string, are turned into a Long list, and are evaluated
		// within the request; the void method sends no body.
		List<Long> applicationProgramStageDataIds = Arrays.asList(DAOUtil.toLongArray(applicationProgramStageIds));
		stageClosureListJob.evaluateApplicant(applicationProgramStageDataIds);
	}

	/**
	 * Promotes the given applicants from their current stage and pushes the affected applications to Freshsales in the background.
	 * 
	 * @param wsPromoteApplicants
	 */
	@POST
	@Path("/promoteToNextStage")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void promoteToNextStage(List<WSPromoteApplicantModel> wsPromoteApplicants) {
		// These three lists are filled in step, one entry per incoming model, so the same index
		// refers to the same applicant.
		List<Long> applicationIds = new ArrayList<>();
		List<Long> applicationProgramIds = new ArrayList<>();
		List<ApplicationProgramStage> applicationProgramStages = new ArrayList<ApplicationProgramStage>();
		for (WSPromoteApplicantModel wsPromoteApplicant : wsPromoteApplicants) {
			Long programSelectionProcessStageId = wsPromoteApplicant.getProgramSelectionProcessStageId();
			// A null force flag is treated like true and skips the check; only an explicit false
			// checks quota seats.
			if ((wsPromoteApplicant.getForceToPromote() != null) && (!wsPromoteApplicant.getForceToPromote())) {
				// Because promotion runs only after this loop, a violation for any applicant
				// rejects the whole batch with nothing promoted.
				checkVoilation(programSelectionProcessStageId, wsPromoteApplicant.getApplicationId());
			}
			ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findByApplicationProgramStageId(wsPromoteApplicant.getApplicationProgramStageId());
			// When promotion is conditional, the condition is mapped from the same model onto the
			// stage entity, so it is saved with the promotion.
			if (wsPromoteApplicant.getPromoteWithCondition()) {
				applicationProgramStage.setApplicationCondition(mapper.map(wsPromoteApplicant, ApplicationCondition.class));
			}
			applicationProgramStages.add(applicationProgramStage);
			applicationIds.add(wsPromoteApplicant.getApplicationId());
			applicationProgramIds.add(applicationProgramStage.getApplicationProgram().getId());
		}
		// All collected stages are promoted in one service call.
		applicationProgramStageService.promoteApplicantFromStage(applicationProgramStages);
		
		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] promoteToNextStage triggered for Freshsales");
			
			// The push runs on a new thread and the request returns without waiting; exceptions
			// thrown inside the thread are not caught by the surrounding catch, which only covers
			// logging and starting it.
			Thread thread = new Thread(() -> {
				academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(applicationIds, applicationProgramIds);
			});
			thread.start();
			
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] promoteToNextStage Exception occured while processing the application:: ", e);
		}
	}

	private void checkVoilation(Long programSelectionProcessStageId, Long applicationId) {
		// Without a mandatory quota type for the stage, no seat check is made.
		Long quotaTypeId = programSelectionProcessStageService.findMandatoryQuotaType(programSelectionProcessStageId);
		Integer emptySeatCount = 0;
		if (quotaTypeId != null) {
			List<ApplicationQuota> applicationQuotas = applicationQuotaService.findByApplicationAndQuotaType(applicationId, quotaTypeId);
			Long quotaId = null;
			// An applicant with no quota of that type passes; otherwise only the first matching
			// quota is checked.
			if (applicationQuotas.size() > 0) {
				quotaId = applicationQuotas.get(0).getQuota().getId();
				// Statistics are built for this stage and quota type, and only the entry for the
				// applicant's quota affects the seat count.
				List<ProgramSelectionStageStatistic> stageStatistics = programStageStatisticCalculator.generateStageStatistic(programSelectionProcessStageId, quotaTypeId);
				for (ProgramSelectionStageStatistic programSelectionStageStatistic : stageStatistics) {
					if (programSelectionStageStatistic.getQuota().getId().equals(quotaId)) {
						Integer maxSeat = programSelectionStageStatistic.getMaxSeat();
						// Starts from maxSeat, so a non-positive maximum or a null selected count
						// leaves the whole maximum as the empty-seat figure.
						emptySeatCount = maxSeat;
						if (maxSeat == null) {
							throw new AcademiaApplicationException("STAGE_QUOTA_MIN_MAX_SEAT_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						if ((maxSeat.intValue() > 0) && programSelectionStageStatistic.getNumberOfSelectedStudents() != null) {
							// With maxSeat 10 and 7 selected this gives 3 and the check passes;
							// with 10 selected it gives 0.
							emptySeatCount = maxSeat.intValue() - programSelectionStageStatistic.getNumberOfSelectedStudents().intValue();
						}
					}
				}
				// Also fails when no statistic matched the quota, because the count then stays at
				// its initial 0.
				if (emptySeatCount.intValue() < 1) {
					throw new AcademiaApplicationException("VIOLATION_EXCEPTION", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}
	
	@GET
	@Path(value = "/findSelectionStageReport")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSelectionStageReportModel> findAllSelectionStageReport(@QueryParam("progBatchSeatConfId") Long programBatchSeatConfigurationId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Sort, page and limit are turned into the paging criteria for the report query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SelectionStageReportModel> list = applicationProgramStageService.findSelectionStageReport(programBatchSeatConfigurationId, dataListCriteria);
		List<WSSelectionStageReportModel> wsList = new ArrayList<>();
		for (SelectionStageReportModel selectionStageReportModel : list) {
			WSSelectionStageReportModel ws = mapper.map(selectionStageReportModel, WSSelectionStageReportModel.class);
			// The status enum is sent as its code value rather than the enum itself.
			ws.setCurrentStatus(selectionStageReportModel.getCurrentStatus().getCodeValue());
			// Rank is hidden for GRADE evaluation stages, so graded applicants show no rank.
			if (selectionStageReportModel.getEvaluationType() != null && selectionStageReportModel.getEvaluationType().toString().equals("GRADE") && selectionStageReportModel.getRank() !=null) {
				ws.setRank(null);
			}
			wsList.add(ws);
		}

		// The total comes from a second report call with null criteria and a count of its rows, so
		// the report is read twice per request.
		Long totalCount = (long) (applicationProgramStageService.findSelectionStageReport(programBatchSeatConfigurationId, null).size());
		return new GridData<WSSelectionStageReportModel>(page, totalCount, wsList, limit);
	}
	
	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportSelectionStageReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// The form field carries JSON; malformed or mismatched JSON raises the declared parse and
		// mapping exceptions.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = applicationProgramStageService.generateSelectionStageExcelReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The download name is the report title, an underscore, the current epoch milliseconds and
		// .xls; title Stage at 1000 ms gives Stage_1000.xls.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/applicantStageMarks")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSelectionStageModel> getStageMarksInfo(@QueryParam("applicationProgramStageId") Long applicationProgramStageId) {
		List<WSSelectionStageModel> wsModels = new ArrayList<>(0);
		List<SelectionStageModel> models = applicationProgramStageService.getStageMarksInfo(applicationProgramStageId);
		for (SelectionStageModel model : models) {
			// Contribution is obtained marks times weightage over 100; dividing by 100f keeps the
			// fraction, so 45 marks at weightage 30 gives 13.5, set before mapping so the web
			// model carries it.
			model.setMarksContribution(model.getEvaluationParameterObtainedMarks() * model.getEvaluationParameterWeightage() / 100f);
			WSSelectionStageModel wsModel = mapper.map(model, WSSelectionStageModel.class);
			wsModels.add(wsModel);
		}
		return wsModels;
	}
	

	@GET
	@Path("/applicantEffectiveMarksInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSelectionStageModel> getApplicantEffectiveMarksInfo(@QueryParam("applicationProgramStageId") Long applicationProgramStageId, @QueryParam("stageOrder") Long stageOrder,
			@QueryParam("includePrevsStagePerformance") Boolean includePrevsStagePerformance) {
		List<WSSelectionStageModel> wsModels = new ArrayList<>(0);
		// Stage order and the previous-stage flag are passed unchanged, and unlike
		// getStageMarksInfo no contribution is computed here.
		List<SelectionStageModel> models = applicationProgramStageService.getEffectiveMarksInfo(applicationProgramStageId, stageOrder,  includePrevsStagePerformance);
		for (SelectionStageModel model : models) {
			WSSelectionStageModel wsModel = mapper.map(model, WSSelectionStageModel.class);
			wsModels.add(wsModel);
		}
		return wsModels;
	}
	
}
