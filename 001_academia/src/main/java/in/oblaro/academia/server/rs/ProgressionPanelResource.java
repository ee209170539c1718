/*
 * Exposes REST endpoints under /progressionPanel that save a panel's progression decision for a
 * student's admission and period, finalise it, send the progression letter, and load all the panel
 * screen's grids in one call. Each write endpoint first resolves the chosen progression status
 * value through a shared status map, which is filled from ProgressionStatusService on a miss. It
 * then hands the student's batch record to PromotionService and persists the decision through
 * ProgressionPanelDecisionService. The complete endpoint needs a stored decision whose value is
 * Submitted, while sendProgressionLetter publishes the marksheet before the letter goes out. Write
 * results are reported as message codes in the response model, and the grid endpoint runs nine
 * lookups in parallel on a shared executor.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.ProgressionPanelAllGridData;
import in.oblaro.academia.common.model.ProgressionPanelCommitteeModel;
import in.oblaro.academia.common.model.ProgressionPanelResponseModel;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSLearningAllowance;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgressionPanelDecisionModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSPromotionPanelModel;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.LearningAllowanceService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgressionPanelDecisionService;
import in.oblaro.academia.server.service.ProgressionPanelExamEventService;
import in.oblaro.academia.server.service.ProgressionPanelModerationService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.rs.StudentJourneyResource;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The class holds no per-request fields: each request's state lives in method locals and in the
 * request model, which several methods change in place.
 */
@Component
@Path("/progressionPanel")
@Api
public class ProgressionPanelResource {

	@Autowired
	private ProgressionPanelDecisionService progressionPanelDecisionService;
	
	/**
	 * Dozer mapper that turns the request's decision and moderation rows into entities before they
	 * are saved.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Fallback source of progression statuses when the shared status map has no entry for a
	 * requested value.
	 */
	@Autowired
	private ProgressionStatusService progressionStatusService;
	
	/**
	 * Receives the moderation rows split into creates and updates by updateDecisionAndModeration.
	 */
	@Autowired
	private ProgressionPanelModerationService progressionPanelModerationService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	/**
	 * Performs the promote, pass-out, retain and letter steps, and sets the program exam status on
	 * a batch record.
	 */
	@Autowired
	private PromotionService promotionService;
	
	/**
	 * Used both to publish the marksheet and to run the progression calculation that
	 * saveProgressionDecision needs before it saves anything.
	 */
	@Autowired
	private ExamStudentSpecificCalculationResource examStudentSpecificCalculationResource;
	
	/**
	 * Supplies the student journey whose result status decides which save path
	 * saveProgressionDecision takes.
	 */
	@Autowired
	private StudentJourneyService studentJourneyService;
	
	@Autowired
	private ProgressionPanelExamEventResource progressionPanelExamEventResource;
	
	
	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private StudentJourneyResource studentJourneyResource;

	@Autowired
	private StudentAcademicTopicsResource studentAcademicTopicsResource;

	@Autowired
	private ManageHoldCategoryMappingResource manageHoldCategoryMappingResource;

	@Autowired
	private LearningAllowanceService learningAllowanceService;

	@Autowired
	private CommitteeService committeeService;

	@Autowired
	private PersonImageResource personImage;

	/**
	 * The logger is looked up by a fixed name rather than by class, so its output follows that
	 * name's logging configuration.
	 */
	private static final Logger LOGGER = LogManager.getLogger("ProgressionPanelLogger");

	/**
	 * Pool that runs the grid endpoint's nine lookups; a slow lookup holds one of its threads
	 * until it finishes.
	 */
	final ExecutorService executor = ThreadPool.getExecutor();

	@Autowired
	private ProgressionPanelExamEventService progressionPanelExamEventService;

	/**
	 * Finalises a stored decision for the admission and period, which must have the progression
	 * value Submitted, then branches on the code value of the chosen status's parent status.
	 * PROMOTE calls promoteThroughPromotionPanel, Pass_Out or Pass Out calls
	 * passoutThroughPromotionPanel, and any other status calls promotionPanelProgressionUpdate.
	 * When the returned message is accepted, the request's decision is saved over the stored id
	 * and the marksheet is published. Any other message is returned unchanged and nothing is saved
	 * here.
	 */
	@POST
	@Path("/complete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ProgressionPanelResponseModel complete(WSPromotionPanelModel wsPromotionPanelModel) {
		// If the request carries no progression status value, no branch sets msg and the response
		// goes back with a null message.
		String msg = null;
		ProgressionPanelResponseModel progressionPanelResponseModel = new ProgressionPanelResponseModel();
		progressionPanelResponseModel.setStudentId(wsPromotionPanelModel.getStudentId());
		progressionPanelResponseModel.setStudentCode(wsPromotionPanelModel.getStudentCode());
		// Looks up the student's current-period record by admission alone; the check below
		// compares its period with the requested one.
		ProgramBatchStudent pbsStudent = programBatchStudentService.findStudentCurrentPeriodSectionForProgressionPanel(wsPromotionPanelModel.getAdmissionId());
		LOGGER.info("Complete process start for AdmissionId:{}, PeriodId:{}", wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());
		// Because && binds tighter than ||, the condition holds either when the student is in the
		// requested period with a section, or when the decision is a revert. A reverted request
		// therefore enters even with no current record. Example: current period 7 and requested
		// period 8 passes only if isReverted is true.
		if(pbsStudent != null && pbsStudent.getProgramBatchPeriodConfiguration().getId().longValue()==wsPromotionPanelModel.getPeriodId().longValue()
				&&  pbsStudent.getSection() != null || (wsPromotionPanelModel.getDecision().getIsReverted() != null && wsPromotionPanelModel.getDecision().getIsReverted())) {
			if(wsPromotionPanelModel.getDecision().getProgressionStatusValue() != null) {
				String progressionStatusValue = wsPromotionPanelModel.getDecision().getProgressionStatusValue();
				// The shared map caches statuses by value across requests. On a miss it is
				// bulk-loaded only when completely empty, and otherwise the single value is
				// fetched and added.
				Map<String, ProgressionStatus> progressionStatusMap = SingletonObjectUtil.getProgressionStatus();
				ProgressionStatus progressionStatus = progressionStatusMap.get(progressionStatusValue);
				if(progressionStatus == null) {
					// A map that already holds other entries is not reloaded here; the lookup
					// falls through to the single-value query below.
					if(progressionStatusMap.isEmpty()) {
						List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();
						if(progressionStatusList != null) {
							for(ProgressionStatus status : progressionStatusList) {
								progressionStatusMap.put(status.getValue(), status);
							}
						}
						progressionStatus = progressionStatusMap.get(progressionStatusValue);
					}
					if(progressionStatus == null) {
						// Caches the fetched status under its own value, so a later request for
						// the same value is served from the map.
						progressionStatus = progressionStatusService.findProgressionStatusId(progressionStatusValue);
						if(progressionStatus != null) {
							progressionStatusMap.put(progressionStatus.getValue(), progressionStatus);
						}
					}
				}
				PromotionPanelDecisionModel progressionPanelDecisionModel = progressionPanelDecisionService.findProgressionPanelDecisionByAdmissionIdAndPeriodId(wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getStudentId(), wsPromotionPanelModel.getPeriodId());
				// Completion needs an existing decision whose progression value matches Submitted
				// without regard to case; otherwise the not-found code is returned before
				// PromotionService is called.
				if(progressionPanelDecisionModel == null || !progressionPanelDecisionModel.getProgressionValue().equalsIgnoreCase("Submitted")) {
					msg = "PROGRESSION_PANEL_RECORD_NOT_FOUND_FOR_THE_UPDATION";
					LOGGER.info("response : {}",msg);
					progressionPanelResponseModel.setMessage(msg);
					return progressionPanelResponseModel;
				}
				// Minimal decision carrying only the stored id and the resolved status; this
				// object, not the saved one, is what publishMarksheet receives.
				ProgressionPanelDecision progressionPanelDecision = new ProgressionPanelDecision();
				progressionPanelDecision.setId(progressionPanelDecisionModel.getId());
				progressionPanelDecision.setProgressionStatus(progressionStatus);
				// The marksheet job reference is given the decision's id rather than a separate
				// marksheet id.
				MarksheetJobDetails marksheetDetails = new MarksheetJobDetails();
				marksheetDetails.setId(progressionPanelDecisionModel.getId());
				progressionPanelDecision.setMarksheetJobDetails(marksheetDetails);
				// The branch is chosen from the parent progression status's code value, compared
				// without regard to case.
				if(progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("PROMOTE")) {
					LOGGER.info("For promotion status :{}", progressionStatus.getValue());
					// A revert skips the promotion call and only reports that the letter was sent
					// with no change to the student journey.
					if(wsPromotionPanelModel.getDecision().getIsReverted() != null && wsPromotionPanelModel.getDecision().getIsReverted()) {
						msg = "LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION";
						// The flag is cleared on the request model before that model is mapped
						// into the decision saved below.
						wsPromotionPanelModel.getDecision().setIsReverted(null);
					} else {
						msg = promotionService.promoteThroughPromotionPanel(wsPromotionPanelModel,pbsStudent);
					}
					// Promotion accepts three messages, including the one for a pending transfer;
					// the pass-out and retain branches accept only the first two. Any other
					// message falls through to the end and is returned as the response.
					if(msg.equals("SUCCESS") || msg.equals("LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION") || msg.equals("LETTER_SENT_SUCCESSFULLY_STUDENT_IS_NOT_PROMOTED_DUE_TO_UPCOMING_TRANSFER_EXIST")) {
						// The mapped request decision gets the resolved status and the stored id,
						// so the existing row is updated even if the request carried a different
						// id.
						ProgressionPanelDecision progressionPanelDecisionResult = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
						progressionPanelDecisionResult.setProgressionStatus(progressionStatus);
						progressionPanelDecisionResult.setId(progressionPanelDecision.getId());
						progressionPanelDecisionService.update(progressionPanelDecisionResult);
						// The decision is updated first and the marksheet is published afterwards
						// with the minimal decision built above.
						examStudentSpecificCalculationResource.publishMarksheet(wsPromotionPanelModel.getExamStudentSpecificCalculationModel(), progressionPanelDecision);
						LOGGER.info("Complete process completed for AdmissionId:{}, PeriodId:{}", wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());
						progressionPanelResponseModel.setMessage(msg);
						return progressionPanelResponseModel;
					}
				}else if(progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass_Out") || progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass Out")) {
					LOGGER.info("For passout status :{}", progressionStatus.getValue());
					// Pass-out is allowed only in the program's last period, or on a revert; a
					// null last-period flag counts as not last.
					if((pbsStudent != null && pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram()!=null && pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram())||(wsPromotionPanelModel.getDecision().getIsReverted()!=null && wsPromotionPanelModel.getDecision().getIsReverted())){
						// Only the pass-out branch catches exceptions: any failure here returns
						// COMPLETION_SETTING_NOT_DONE, while exceptions in the promote and retain
						// branches leave the method.
						try {
							if(wsPromotionPanelModel.getDecision().getIsReverted()!=null && wsPromotionPanelModel.getDecision().getIsReverted()) {
								msg = "LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION";
								wsPromotionPanelModel.getDecision().setIsReverted(null);
							} else {
								msg = promotionService.passoutThroughPromotionPanel(wsPromotionPanelModel,pbsStudent,progressionStatus);
							}
							if(msg.equals("SUCCESS") || msg.equals("LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION")) {
								ProgressionPanelDecision progressionPanelDecisionResult = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
								progressionPanelDecisionResult.setProgressionStatus(progressionStatus);
								progressionPanelDecisionResult.setId(progressionPanelDecision.getId());
								progressionPanelDecisionService.update(progressionPanelDecisionResult);
								examStudentSpecificCalculationResource.publishMarksheet(wsPromotionPanelModel.getExamStudentSpecificCalculationModel(), progressionPanelDecision);
								LOGGER.info("Complete process completed for AdmissionId:{}, PeriodId:{}", wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());
								progressionPanelResponseModel.setMessage(msg);
								return progressionPanelResponseModel;
							}
						} catch(Exception exception) {
							LOGGER.info("Error :: {}",exception);
							progressionPanelResponseModel.setMessage("COMPLETION_SETTING_NOT_DONE");
							return progressionPanelResponseModel;
						}
					} else {
						progressionPanelResponseModel.setMessage("STUDENT_IS_NOT_ELIGIBLE_FOR_PASS_OUT");
						return progressionPanelResponseModel;
					}
				} else if(progressionStatus != null) {
					LOGGER.info("For retain status :{}", progressionStatus.getValue());
					if(wsPromotionPanelModel.getDecision().getIsReverted() != null && wsPromotionPanelModel.getDecision().getIsReverted()) {
						msg = "LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION";
						wsPromotionPanelModel.getDecision().setIsReverted(null);
					} else {
						msg = promotionService.promotionPanelProgressionUpdate(wsPromotionPanelModel,pbsStudent,progressionStatus);
					}
					if(msg.equals("SUCCESS") || msg.equals("LETTER_SENT_SUCCESSFULLY_NO_IMPACTS_ON_STUDENT_JOURNEY_PERIOD_TRANSITION")) {
						ProgressionPanelDecision progressionPanelDecisionResult = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
						progressionPanelDecisionResult.setProgressionStatus(progressionStatus);
						progressionPanelDecisionResult.setId(progressionPanelDecision.getId());
						progressionPanelDecisionService.update(progressionPanelDecisionResult);
						examStudentSpecificCalculationResource.publishMarksheet(wsPromotionPanelModel.getExamStudentSpecificCalculationModel(), progressionPanelDecision);
						LOGGER.info("Complete process completed for AdmissionId:{}, PeriodId:{}", wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());
						progressionPanelResponseModel.setMessage(msg);
						return progressionPanelResponseModel;
					}
				}
			}
		} else {
			// Set only when the period and section check fails and the request is not a revert.
			msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
		}
		LOGGER.info("response : {}",msg);
		progressionPanelResponseModel.setMessage(msg);
		return progressionPanelResponseModel;
	}
	
	/**
	 * Sends the progression letter for an admission and period. It finds the batch record for that
	 * exact period and needs an existing decision in any state. It publishes the marksheet first
	 * and only on success asks PromotionService to send the letter, then creates or updates the
	 * decision from the request. Unlike complete, it checks neither the current section nor the
	 * Submitted state.
	 */
	@POST
	@Path("/sendProgressionLetter")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public ProgressionPanelResponseModel sendProgressionLetter(WSPromotionPanelModel wsPromotionPanelModel) {
		String msg = null;
		ProgressionPanelResponseModel progressionPanelResponseModel = new ProgressionPanelResponseModel();
		progressionPanelResponseModel.setStudentId(wsPromotionPanelModel.getStudentId());
		progressionPanelResponseModel.setStudentCode(wsPromotionPanelModel.getStudentCode());
		boolean eventSuccess = false;
		// Found by admission and period, so a period other than the student's current one is
		// accepted.
		ProgramBatchStudent pbsStudent = programBatchStudentService.findPBSByAdmissionIdAndPeriodId(wsPromotionPanelModel.getAdmissionId(),wsPromotionPanelModel.getPeriodId());
		LOGGER.info("sendProgressionLetter process start for AdmissionId:{}, PeriodId:{}", wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());
		if(pbsStudent != null) {
			PromotionPanelDecisionModel progressionPanelDecisionModel = progressionPanelDecisionService.findProgressionPanelDecisionByAdmissionIdAndPeriodId(wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getStudentId(), wsPromotionPanelModel.getPeriodId());
			if(progressionPanelDecisionModel == null) {
				msg = "PROGRESSION_PANEL_RECORD_NOT_FOUND_FOR_THE_UPDATION";
				LOGGER.info("response : {}",msg);
				progressionPanelResponseModel.setMessage(msg);
				return progressionPanelResponseModel;
			}
			// The status is resolved through the same shared map and fallback queries as in
			// complete.
			if(wsPromotionPanelModel.getDecision().getProgressionStatusValue() != null) {
				String progressionStatusValue = wsPromotionPanelModel.getDecision().getProgressionStatusValue();
				Map<String, ProgressionStatus> progressionStatusMap = SingletonObjectUtil.getProgressionStatus();
				ProgressionStatus progressionStatus = progressionStatusMap.get(progressionStatusValue);
				if(progressionStatus == null) {
					if(progressionStatusMap.isEmpty()) {
						List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();
						if(progressionStatusList != null) {
							for(ProgressionStatus status : progressionStatusList) {
								progressionStatusMap.put(status.getValue(), status);
							}
						}
						progressionStatus = progressionStatusMap.get(progressionStatusValue);
					}
					if(progressionStatus == null) {
						progressionStatus = progressionStatusService.findProgressionStatusId(progressionStatusValue);
						if(progressionStatus != null) {
							progressionStatusMap.put(progressionStatus.getValue(), progressionStatus);
						}
					}
				}
				if(progressionStatus != null) {
					// Minimal decision with the stored id and the resolved status, used only to
					// publish the marksheet.
					ProgressionPanelDecision progressionPanelDecision = new ProgressionPanelDecision();
					progressionPanelDecision.setId(progressionPanelDecisionModel.getId());
					progressionPanelDecision.setProgressionStatus(progressionStatus);
					MarksheetJobDetails marksheetDetails = new MarksheetJobDetails();
					marksheetDetails.setId(progressionPanelDecisionModel.getId());
					progressionPanelDecision.setMarksheetJobDetails(marksheetDetails);
					// A thrown exception and a false result both end with
					// MARKSHEET_OR_PUBLISH_FAILURE, and in either case no letter is sent.
					try {
						eventSuccess = examStudentSpecificCalculationResource.publishMarksheet(wsPromotionPanelModel.getExamStudentSpecificCalculationModel(), progressionPanelDecision);
					}catch(Exception e) {
						LOGGER.error(e);
						msg = "MARKSHEET_OR_PUBLISH_FAILURE";
						LOGGER.error(e);
						LOGGER.info("response : {}",msg);
						progressionPanelResponseModel.setMessage(msg);
						return progressionPanelResponseModel;
					}
					if(eventSuccess) {
						// The letter is sent only after the marksheet has been published.
						msg = promotionService.sendPromotionLetterFromPromotionPanel(wsPromotionPanelModel,pbsStudent,progressionStatus);
						// A message other than SUCCESS is returned as is, and the decision is not
						// saved.
						if(msg.equals("SUCCESS")) {
							ProgressionPanelDecision progressionPanelDecisionResult = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
							progressionPanelDecisionResult.setProgressionStatus(progressionStatus);
							// Whether a row is created depends only on the id in the request's
							// decision; the stored decision found above does not supply an id
							// here.
							if(wsPromotionPanelModel.getDecision().getId() == null) {
								Long id = progressionPanelDecisionService.create(progressionPanelDecisionResult);
								LOGGER.info("progressionPanelDecision created :{}",id);
							} else {
								ProgressionPanelDecision update = progressionPanelDecisionService.update(progressionPanelDecisionResult);
								LOGGER.info("progressionPanelDecision updated :{}",update.getId());
							}
						}
					}else {
						msg = "MARKSHEET_OR_PUBLISH_FAILURE";
						LOGGER.info("response : {}",msg);
						progressionPanelResponseModel.setMessage(msg);
						return progressionPanelResponseModel;
					}
				} else {
					// A value was given, but neither the map nor the single-value query returned a
					// status for it.
					msg = "SELECTED_DECISION_IS_NOT_CORRECT";
				}
			}else {
				msg = "PLEASE_SELECT_DECISION";
			}
		}else {
			msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
		}
		LOGGER.info("response : {}",msg);
		progressionPanelResponseModel.setMessage(msg);
		return progressionPanelResponseModel;
	}
	
	/**
	 * Saves the request's decision with the resolved status and then its course moderation rows. A
	 * decision without an id is created, and its new id is stamped on every row. Otherwise the
	 * decision is updated and the rows get the request decision's id. Rows are split by their own
	 * id into creates and updates and passed together to saveOrUpdate.
	 */
	public void updateDecisionAndModeration(WSPromotionPanelModel wsPromotionPanelModel, ProgressionStatus progressionStatus) {
		ProgressionPanelDecision progressionPanelDecision = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
		progressionPanelDecision.setProgressionStatus(progressionStatus);
		// The list references stay fixed so the lambdas below can add to them, and each list is
		// built fresh for every call.
		List<ProgressionPanelCourseModeration> moderationForCreate = new ArrayList<>();
		List<ProgressionPanelCourseModeration> moderationForUpdate = new ArrayList<>();
		if(wsPromotionPanelModel.getDecision().getId() == null) {
			LOGGER.info("creating progression panel");
			Long id = progressionPanelDecisionService.create(progressionPanelDecision);
			LOGGER.info("progression panel created : {}", id);
			LOGGER.info("creating/updating progression panel moderation marks");
			// With an empty moderation list, saveOrUpdate is still called with two empty lists.
			wsPromotionPanelModel.getDecision().getModerationData().stream().forEach(moderationData -> {
				// The request rows themselves are changed before mapping, so each mapped entity
				// carries the decision id.
				moderationData.setDesicionId(id);
				Double moderationValue = moderationData.getModerateValue();
				// Moderation counts as done only for a non-null, non-zero value: 2.5 gives true,
				// while 0.0 or null gives false.
				moderationData.setModerationDone(moderationValue !=null && moderationValue != 0.0);
				ProgressionPanelCourseModeration progressionPanelCourseModeration = mapper.map(moderationData, ProgressionPanelCourseModeration.class);
				// The mapped row's own id decides the list: rows with an id are updated, rows
				// without one are created.
				if(progressionPanelCourseModeration.getId() !=null) { 
					moderationForUpdate.add(progressionPanelCourseModeration);
				} else {
					moderationForCreate.add(progressionPanelCourseModeration);
				}
			});
			progressionPanelModerationService.saveOrUpdate(moderationForCreate,moderationForUpdate);
			LOGGER.info("created/updated progression panel moderation marks");
		} else {
			LOGGER.info("updating progression panel");
			ProgressionPanelDecision update = progressionPanelDecisionService.update(progressionPanelDecision);
			LOGGER.info("updated progression panel");
			LOGGER.info("creating/updating progression panel");
			wsPromotionPanelModel.getDecision().getModerationData().stream().forEach(moderationData -> {
				// Uses the id from the request's decision, not the value returned by update.
				moderationData.setDesicionId(wsPromotionPanelModel.getDecision().getId());
				Double moderationValue = moderationData.getModerateValue();
				moderationData.setModerationDone(moderationValue !=null && moderationValue != 0.0);
				ProgressionPanelCourseModeration progressionPanelCourseModeration = mapper.map(moderationData, ProgressionPanelCourseModeration.class);
				if(progressionPanelCourseModeration.getId() !=null) { 
					moderationForUpdate.add(progressionPanelCourseModeration);
				} else {
					moderationForCreate.add(progressionPanelCourseModeration);
				}
			});
			progressionPanelModerationService.saveOrUpdate(moderationForCreate,moderationForUpdate);
			LOGGER.info("created/updated progression panel");
		}
	}
	
	/**
	 * Saves a panel decision along one of two paths. If the stored decision is already Completed
	 * or the period's student journey is completed, and the request is not a revert, it takes the
	 * letter path. That path sets the exam status, saves the batch record and decision, and stores
	 * an email preview. Otherwise it takes the complete-process path: a current-period check, a
	 * progression calculation that must return SUCCESS, then the exam status unless reverting, and
	 * finally the decision, moderation rows and email preview.
	 */
	@POST
	@Path("/saveProgressionDecision")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgressionPanelResponseModel saveProgressionDecision(WSPromotionPanelModel wsPromotionPanelModel) {
		String msg = null;
		ProgressionPanelResponseModel progressionPanelResponseModel = new ProgressionPanelResponseModel();
		progressionPanelResponseModel.setStudentId(wsPromotionPanelModel.getStudentId());
		progressionPanelResponseModel.setStudentCode(wsPromotionPanelModel.getStudentCode());
		// Admission, student, period and a progression status value must all be present; otherwise
		// the method returns STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION.
		if(wsPromotionPanelModel.getAdmissionId() != null && wsPromotionPanelModel.getStudentId() != null &&
			wsPromotionPanelModel.getPeriodId() != null && wsPromotionPanelModel.getDecision().getProgressionStatusValue() != null) {
			LOGGER.info("Save method start for admissionId: {}, periodId: {}", wsPromotionPanelModel.getAdmissionId(),wsPromotionPanelModel.getPeriodId());
			PromotionPanelDecisionModel progressionPanelDecision = progressionPanelDecisionService.findProgressionPanelDecisionByAdmissionIdAndPeriodId(wsPromotionPanelModel.getAdmissionId(),wsPromotionPanelModel.getStudentId(),wsPromotionPanelModel.getPeriodId());
			StudentJourney studentJourney = studentJourneyService.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(wsPromotionPanelModel.getAdmissionId(),wsPromotionPanelModel.getPeriodId());
			// The stored decision's value is matched without regard to case, while the journey
			// result status must equal the COMPLETED code exactly. A revert always skips this
			// path, even for a completed student.
			if(((progressionPanelDecision != null && progressionPanelDecision.getProgressionValue().equalsIgnoreCase("Completed")) || (studentJourney != null && studentJourney.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())))
					&& (wsPromotionPanelModel.getDecision().getIsReverted() == null || !wsPromotionPanelModel.getDecision().getIsReverted())) {
				// The letter path uses the batch record for the requested period, not the
				// student's current period.
				ProgramBatchStudent pbsStudent = programBatchStudentService.findPBSByAdmissionIdAndPeriodId(wsPromotionPanelModel.getAdmissionId(),wsPromotionPanelModel.getPeriodId());
				if(progressionPanelDecision != null && progressionPanelDecision.getProgressionValue() != null) {
					LOGGER.info("progressionPanelDecision - status: {}, studentJourneyEnrollemntStatus : {}", progressionPanelDecision.getProgressionValue(),
							studentJourney != null ? studentJourney.getResultStatus() : null);
				}
				LOGGER.info("Save method for Send Progression letter is running");
				if(pbsStudent != null) {
					if(wsPromotionPanelModel.getDecision().getProgressionStatusValue() != null) {
						String progressionStatusValue = wsPromotionPanelModel.getDecision().getProgressionStatusValue();
						Map<String, ProgressionStatus> progressionStatusMap = SingletonObjectUtil.getProgressionStatus();
						ProgressionStatus progressionStatus = progressionStatusMap.get(progressionStatusValue);
						if(progressionStatus == null) {
							if(progressionStatusMap.isEmpty()) {
								List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();
								if(progressionStatusList != null) {
									for(ProgressionStatus status : progressionStatusList) {
										progressionStatusMap.put(status.getValue(), status);
									}
								}
								progressionStatus = progressionStatusMap.get(progressionStatusValue);
							}
							if(progressionStatus == null) {
								progressionStatus = progressionStatusService.findProgressionStatusId(progressionStatusValue);
								if(progressionStatus != null) {
									progressionStatusMap.put(progressionStatus.getValue(), progressionStatus);
								}
							}
						}
						if(progressionStatus != null) {
							// Sets the program exam status on the batch record from the resolved
							// status, with null as the first argument; the next line saves that
							// record.
							promotionService.setProgramExamStatusForProgressionPanel(null, pbsStudent,progressionStatus);
							programBatchStudentService.update(pbsStudent);
							ProgressionPanelDecision progressionPanelDecisionResult = MappingUtil.includeCustomData(mapper, wsPromotionPanelModel.getDecision(),ProgressionPanelDecision.class);
							progressionPanelDecisionResult.setProgressionStatus(progressionStatus);
							if(progressionPanelDecision != null) {
								progressionPanelDecisionResult.setId(progressionPanelDecision.getId());
								// Keeps Completed as the stored value, so this save cannot replace
								// it with the value sent in the request.
								if(progressionPanelDecision.getProgressionValue().equalsIgnoreCase("Completed")) {
									progressionPanelDecisionResult.setProgressionValue(progressionPanelDecision.getProgressionValue());
								}
								ProgressionPanelDecision update = progressionPanelDecisionService.update(progressionPanelDecisionResult);
								LOGGER.info("progressionPanelDecision updated in save method - decisionId :{}",update.getId());
							} else {
								Long id = progressionPanelDecisionService.create(progressionPanelDecisionResult);
								LOGGER.info("progressionPanelDecision created in save method - decisionId :{}",id);
							}
							// The email preview is stored only after the decision has been created
							// or updated.
							saveEmailTemplate(wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getStudentId(), wsPromotionPanelModel.getPeriodId(), wsPromotionPanelModel.getProgramId(),
												wsPromotionPanelModel.getBatchId(), wsPromotionPanelModel.getAcademicTermId(), wsPromotionPanelModel.getMarksheetJobId(), 
												wsPromotionPanelModel.getMarksheetPath(), wsPromotionPanelModel.getDecision().getTemplate());
							msg = "SUCCESS";
							LOGGER.info("Save method for Send Progression letter is successfully completed");
						} else {
							msg = "SELECTED_DECISION_IS_NOT_CORRECT";
						}
					}else {
						msg = "PLEASE_SELECT_DECISION";
					}
				}else {
					msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
				}
				LOGGER.info("response : {}",msg);
				progressionPanelResponseModel.setMessage(msg);
				return progressionPanelResponseModel;
			}
			// The complete-process path needs the student's current-period record, checked with
			// the same precedence rule as in complete.
			ProgramBatchStudent pbsStudent = programBatchStudentService.findStudentCurrentPeriodSectionForProgressionPanel(wsPromotionPanelModel.getAdmissionId());
			LOGGER.info("Save method for Complete Process is running");
			if(pbsStudent != null && pbsStudent.getProgramBatchPeriodConfiguration().getId().longValue() == wsPromotionPanelModel.getPeriodId().longValue()
					&&  pbsStudent.getSection() != null || (wsPromotionPanelModel.getDecision().getIsReverted() != null && wsPromotionPanelModel.getDecision().getIsReverted())) {
				// The calculation runs before the status is resolved; any result other than
				// SUCCESS is returned before anything is saved.
				msg = examStudentSpecificCalculationResource.progressionPanelCalculation(wsPromotionPanelModel.getExamStudentSpecificCalculationModel());
				if(!msg.equals("SUCCESS")){
					LOGGER.info("response : {}",msg);
					progressionPanelResponseModel.setMessage(msg);
					return progressionPanelResponseModel;
				}
				if(wsPromotionPanelModel.getDecision().getProgressionStatusValue() != null) {
					String progressionStatusValue = wsPromotionPanelModel.getDecision().getProgressionStatusValue();
					Map<String, ProgressionStatus> progressionStatusMap = SingletonObjectUtil.getProgressionStatus();
					ProgressionStatus progressionStatus = progressionStatusMap.get(progressionStatusValue);
					if(progressionStatus == null) {
						if(progressionStatusMap.isEmpty()) {
							List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();
							if(progressionStatusList != null) {
								for(ProgressionStatus status : progressionStatusList) {
									progressionStatusMap.put(status.getValue(), status);
								}
							}
							progressionStatus = progressionStatusMap.get(progressionStatusValue);
						}
						if(progressionStatus == null) {
							progressionStatus = progressionStatusService.findProgressionStatusId(progressionStatusValue);
							if(progressionStatus != null) {
								progressionStatusMap.put(progressionStatus.getValue(), progressionStatus);
							}
						}
					}
					if(progressionStatus != null) {
						// On a revert the exam status and batch record are left unchanged, but the
						// decision and moderation are still saved below.
						if(wsPromotionPanelModel.getDecision().getIsReverted() == null || !wsPromotionPanelModel.getDecision().getIsReverted()) {
							if(progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass_Out") || progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass Out")) {
									LOGGER.info("For pass out status :{}", progressionStatus.getValue());
									// Pass-out is refused unless the period is the program's last;
									// a null flag counts as not last, and nothing is saved.
									if(pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram()==null || !pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram()){
										progressionPanelResponseModel.setMessage("STUDENT_IS_NOT_ELIGIBLE_FOR_PASS_OUT");
										return progressionPanelResponseModel;
									} else {
										promotionService.setProgramExamStatusForProgressionPanel(null, pbsStudent,progressionStatus);
										programBatchStudentService.update(pbsStudent);
									}
							} else {
								promotionService.setProgramExamStatusForProgressionPanel(null, pbsStudent,progressionStatus);
								programBatchStudentService.update(pbsStudent);
							}
						}
						// msg still holds the calculation's result here.
						if(msg.equals("SUCCESS")) {
							// Decision and moderation are saved before the email preview is
							// stored.
							updateDecisionAndModeration(wsPromotionPanelModel,progressionStatus);
							saveEmailTemplate(wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getStudentId(), wsPromotionPanelModel.getPeriodId(), wsPromotionPanelModel.getProgramId(),
												wsPromotionPanelModel.getBatchId(), wsPromotionPanelModel.getAcademicTermId(), wsPromotionPanelModel.getMarksheetJobId(), 
												wsPromotionPanelModel.getMarksheetPath(), wsPromotionPanelModel.getDecision().getTemplate());
							LOGGER.info("Save method for Complete Process is successfully completed");
							progressionPanelResponseModel.setMessage(msg);
							return progressionPanelResponseModel;
						}
					}
				}
			} else {
				// Reached when the student is not in the requested current period with a section
				// and the request is not a revert.
				msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
			}
		}else {
			msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
		}
		LOGGER.info("response : {}",msg);
		progressionPanelResponseModel.setMessage(msg);
		return progressionPanelResponseModel;
	}

	/**
	 * Loads every grid of the panel screen in one call by running nine independent lookups at once
	 * on the shared executor and gathering their results into one model. Each query parameter is
	 * passed only to the lookups that use it; for example, personId reaches only the learning
	 * allowance lookup, and progressionPanelId only the committee details lookup.
	 */
	@GET
	@Path("findProgressionPanelAllGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgressionPanelAllGridData findProgressionPanelAllGridData(@QueryParam("admissionId")Long admissionId , @QueryParam("periodId")Long periodId,
	@QueryParam("programId")Long programId,	@QueryParam("batchId")Long batchId,@QueryParam("studentId")Long studentId,@QueryParam("personId")Long personId, @QueryParam("progressionPanelId")Long progressionPanelId){
		// Each supplyAsync starts its task right away, so all nine lookups run while this thread
		// reaches the join below.
		CompletableFuture<List<WSNameValue>> marksheetAPI = CompletableFuture.supplyAsync(() -> marksheetAPI(admissionId, periodId,programId,batchId), executor);
		CompletableFuture<List<EvaluationPlanRankCourseModel>> periodLevelExamAPI = CompletableFuture.supplyAsync(() -> periodLevelExamAPI(studentId), executor);
		CompletableFuture<List<EvaluationPlanRankCourseModel>> currentCourseDataAPI = CompletableFuture.supplyAsync(() -> currentCourseDataAPI(admissionId, studentId, periodId), executor);
		CompletableFuture<List<WSStudentJourneyModel>> upcommingPeriodStudentJourneyAPI = CompletableFuture.supplyAsync(() -> upcommingPeriodStudentJourneyAPI(periodId, studentId, admissionId), executor);
		CompletableFuture<List<WSStudentAcademicTopics>> academicDataAPI = CompletableFuture.supplyAsync(() -> academicDataAPI(periodId, studentId), executor);
		CompletableFuture<List<WSProgressionPanelExamEventHistoryModel>> emailHistoryAPI = CompletableFuture.supplyAsync(() -> emailHistoryAPI(studentId,admissionId,periodId), executor);
		CompletableFuture<List<StudentHoldModel>> studentHoldAPI = CompletableFuture.supplyAsync(() -> studentHoldAPI(studentId), executor);
		CompletableFuture<List<WSLearningAllowance>> learningAllowenceAPI = CompletableFuture.supplyAsync(() -> learningAllowenceAPI(personId), executor);
		CompletableFuture<ProgressionPanelCommitteeModel> progressionPanelDetailsAPI = CompletableFuture.supplyAsync(() -> progressionPanelDetailsAPI(progressionPanelId), executor);
		//If all the parallel threads are not run than we have to wait for all the threads to get executed
        CompletableFuture<Void> allFutures = CompletableFuture.allOf(marksheetAPI, periodLevelExamAPI,currentCourseDataAPI,upcommingPeriodStudentJourneyAPI,academicDataAPI,emailHistoryAPI,studentHoldAPI,learningAllowenceAPI,progressionPanelDetailsAPI);
        // If any task fails, join throws an unchecked CompletionException here, before the try
        // block, and the client gets no partial grid data.
        allFutures.join(); // Wait for all tasks to complete

		ProgressionPanelAllGridData progressionPanelAllGridData = new ProgressionPanelAllGridData();
        // Every future is done by now, so get returns without waiting; its checked exceptions are
        // wrapped in a RuntimeException.
        try {
			progressionPanelAllGridData.setFindAllMarksheetJobSubLevel(marksheetAPI.get());
			progressionPanelAllGridData.setFindAllPeriodLevelExamData(periodLevelExamAPI.get());
			progressionPanelAllGridData.setFindAllCurrentCourseData(currentCourseDataAPI.get());
			progressionPanelAllGridData.setGetUpcommingPeriodStudentJourney(upcommingPeriodStudentJourneyAPI.get());
			progressionPanelAllGridData.setDocumentsAndNotesData(academicDataAPI.get());
			progressionPanelAllGridData.setGetProgressionPanelEmailHistory(emailHistoryAPI.get());
			progressionPanelAllGridData.setFindByAllHoldByStudentId(studentHoldAPI.get());
			progressionPanelAllGridData.setFindLearningAllowance(learningAllowenceAPI.get());
			progressionPanelAllGridData.setFindProgressionDetailsById(progressionPanelDetailsAPI.get());
			return progressionPanelAllGridData;
		} catch (InterruptedException | ExecutionException  e) {
			throw new RuntimeException("Error fetching all grid  data", e);
		}
	}

	/**
	 * Marksheet job sub-level names for the admission, period, program and batch, taken from the
	 * exam event resource.
	 */
	private List<WSNameValue> marksheetAPI(Long admissionId, Long periodId, Long programId, Long batchId){
		return progressionPanelExamEventResource.findAllMarksheetJobSubLevel(admissionId, periodId, programId,batchId);
	}

	private List<EvaluationPlanRankCourseModel> periodLevelExamAPI(Long studentId){
		// Period-level exam data for the student, with null as the second argument.
		return programBatchStudentService.findAllPeriodLevelExamData(studentId,null);
	}

	/**
	 * Course data for the student's current admission and period.
	 */
	private List<EvaluationPlanRankCourseModel> currentCourseDataAPI(Long admissionId ,Long studentId, Long periodId) {
		return evaluationPlanRankService.findAllCurrentCourseData(admissionId, studentId, periodId);
	}

	/**
	 * Student journey entries for the periods after the given one.
	 */
	private List<WSStudentJourneyModel> upcommingPeriodStudentJourneyAPI(Long periodId, Long studentId, Long admissionId) {
		return studentJourneyResource.getUpcommingPeriodStudentJourney(periodId, studentId, admissionId);
	}

	private List<WSStudentAcademicTopics> academicDataAPI(Long periodId, Long studentId) {
		return studentAcademicTopicsResource.gridDataForPromotionPanel(periodId, studentId);
	}

	/**
	 * Progression panel emails already recorded for the student, admission and period.
	 */
	private List<WSProgressionPanelExamEventHistoryModel> emailHistoryAPI(Long studentId ,Long admissionId, Long periodId) {
		return progressionPanelDecisionService.getProgressionPanelEmailHistory(studentId,admissionId,periodId);
	}

	private List<StudentHoldModel> studentHoldAPI(Long studentId) {
		return manageHoldCategoryMappingResource.findByAllHoldByStudentId(studentId);
	}

	private List<WSLearningAllowance> learningAllowenceAPI(Long personId) {
		return learningAllowanceService.learningAllowanceGridDataForPanel(personId);
	}

	/**
	 * Committee details of the progression panel with the given id.
	 */
	private ProgressionPanelCommitteeModel progressionPanelDetailsAPI(Long id) {
		return committeeService.findProgressionDetailsById(id);
	}

	/**
	 * Downloads the person's image, passing only the person id and null for the other three
	 * arguments.
	 */
	private byte[] personImageAPI(Long personId) {
		return personImage.download(personId,null,null,null);
	}

	/**
	 * Stores an email preview only when none exists yet for the same admission, student, period,
	 * program, batch, academic term and marksheet job, and a decision code is given. The body is
	 * rendered from the decision code and a data model built from admission, student, period,
	 * program and batch. It is then saved with the subject and marksheet details. Returns the id
	 * from emailContentSaveAndUpdate, or 0 when nothing was saved.
	 */
	private Long saveEmailTemplate(Long admissionId,Long studentId, Long periodId, Long programId, Long batchId, Long academicTermId, 
									Long marksheetJobId, String marksheetPath, String decisionCode) {
		MsgTemplateDTO msgTemplateDTO = new MsgTemplateDTO();
		ProgressionPanelDecisionModel checkDataModel = progressionPanelExamEventService.findDataForEmailPreview(admissionId, studentId, periodId,
													programId, batchId, academicTermId, marksheetJobId);
		// An existing preview is left as it is, and a null decision code saves nothing.
		if(checkDataModel == null && decisionCode != null) {
			ProgressionPanelDecisionModel model = progressionPanelExamEventService.getDataProviderModel(admissionId,studentId,periodId,programId,batchId);
			msgTemplateDTO = progressionPanelExamEventService.emailContentPreview(decisionCode,model);
			// A null preview from emailContentPreview also leads to the 0 return.
			if(msgTemplateDTO!=null){
				WSProgressionPanelDecisionModel wsProgressionPanelDecisionModel = new WSProgressionPanelDecisionModel();
				wsProgressionPanelDecisionModel.setAdmissionId(admissionId);
				wsProgressionPanelDecisionModel.setBatchId(batchId);
				wsProgressionPanelDecisionModel.setAcdemicTermId(academicTermId);
				wsProgressionPanelDecisionModel.setMarksheetJobId(marksheetJobId);
				wsProgressionPanelDecisionModel.setMarksheetPath(marksheetPath);
				wsProgressionPanelDecisionModel.setPeriodId(periodId);
				wsProgressionPanelDecisionModel.setProgramId(programId);
				wsProgressionPanelDecisionModel.setStudentId(studentId);
				// The rendered system content is turned into a string and stored as UTF-8 bytes in
				// the user-generated content field, so the saved preview starts as the system
				// text.
				wsProgressionPanelDecisionModel.setUserGeneratedMsgContent(msgTemplateDTO.getSystemGeneratedMsgContent().toString().getBytes(StandardCharsets.UTF_8));
				wsProgressionPanelDecisionModel.setSujectLine(msgTemplateDTO.getSubjectLine());
				return progressionPanelExamEventService.emailContentSaveAndUpdate(wsProgressionPanelDecisionModel);
			}
		}
		// 0 means no preview was stored, either because one already existed or because no content
		// could be built.
		return 0l;
	}
}
