package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPromotionPanelModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotion;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseGroupsDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPromoteRetainQueueDetailsDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.ProgressionDroolModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.StudentDemotionModelForLoader;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.rules.StudentProgressionRule;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("promotionService")
public class PromotionServiceImpl extends GenericServiceImpl<Promotion> implements PromotionService {

	private static final Logger LOGGER = LogManager.getLogger(PromotionServiceImpl.class);
	/**
	 * Separate named logger for the progression-panel methods. The parallel pass-out eligibility
	 * tasks also log their failures here, so errors from those pool threads go to this log rather
	 * than to the class logger.
	 */
	private static final Logger PROMOTIONPANELLOGGER = LogManager.getLogger("ProgressionPanelLogger");
	/**
	 * Error code raised when the pass-out step fails. passOutStudent and
	 * passoutThroughPromotionPanel replace any exception from that step with an
	 * AcademiaApplicationException that carries this code, so callers see one code whatever the
	 * underlying cause was.
	 */
	private static final String PASSING_OUT_API_FAILING = "PASSING_OUT_API_FAILING";

	/**
	 * Promotion DAO. getBaseDAO also hands it to the generic base service.
	 */
	@Autowired
	@Qualifier("promotionDAO")
	private PromotionDAO promotionDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	/**
	 * Program-level ranks give the pass/fail status shown for the last periods of programs that
	 * have a succeeding program.
	 */
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;

	/**
	 * Period-level ranks give the pass/fail status shown for every other period.
	 */
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	/**
	 * Same DAO type as studentJourneyDao below. This capitalised field is read only by
	 * getStudentListALwiseWithDC, and every other method uses studentJourneyDao.
	 */
	@Autowired
	private StudentJourneyDAO StudentJourneyDAO;

	@Autowired
	private BatchService batchService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private PassingOutService passingOutService;
	
	@Autowired
	private EvaluationProgramRankService evaluationProgramRankService;

	/**
	 * Source of hold-category mappings. These can mark a grid row as HOLD even when the student
	 * has no active PROMOTION finance hold record.
	 */
	@Autowired
	private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Supplies plan ranks for the rule engine, and CGPA, CPA and course-group results for the
	 * pass-out checks.
	 */
	@Autowired
	EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	@Qualifier("courseGroupsDAO")
	CourseGroupsDAO courseGroupsDAO;

	/**
	 * Rule engine wrapper. In processPromoteRetainStudents it turns plan ranks and the resit flag
	 * into a progression decision.
	 */
	@Autowired
	private StudentProgressionRule studentProgressionRule;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	StudentJourneyDAO studentJourneyDao;
	
	@Autowired
	AcademiaHelper academiaHelper;
	

	@Autowired
	private ProgressionStatusDAO progressionStatusDAO;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private PersonService personService;
	
	@Autowired 
	private AdmissionService admissionService;
	
	@Autowired 
	private AdmissionDAO admissionDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private UserDAO userDAO;
	
	/**
	 * Raises the PROMOTION_STATUS_UPDATE event in sendPromotionStatusUpdate.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Stores queued promote/retain requests. The queue create, find and delete methods below are
	 * thin wrappers over it.
	 */
	@Autowired
	private StudentPromoteRetainQueueDetailsDAO studentPromoteRetainQueueDetailsDAO;
	
	/**
	 * During demotion across academic terms, cancels the bills of the removed PBS records and,
	 * where configured, their credit notes.
	 */
	@Autowired
	private BillHeaderService billHeaderService;
	/**
	 * Supplies school-leaving requests. promoteStudent leaves the admissions of those students out
	 * of the run.
	 */
	@Autowired
	private ServiceRequestService serviceRequestService;
	/**
	 * Supplies pending academy-location transfer requests. promoteStudent leaves those admissions
	 * out of the run.
	 */
	@Autowired
	private StudentTransferServiceRequestService studentTransferServiceRequestService;
	/**
	 * Its discount-cancel setting decides whether the credit notes of a cancelled receivable bill
	 * are also cancelled during demotion.
	 */
	@Autowired
	private OrganizationService organizationService;

	
	/**
	 * Property parsed with Boolean.valueOf, so only the text true, in any case, turns it on. When
	 * it is on, promoteStudent and retainStudent return their validation error codes as strings
	 * instead of throwing AcademiaApplicationException. The failure reason is written to the rows'
	 * Promotion records either way.
	 */
	@Value("${erp.event.driven.promotion.approveorreject.enable}")
	private String approveOrRejectEnable;

	/**
	 * Package-private no-argument constructor. Spring creates the service and fills the autowired
	 * fields afterwards, so none of those fields can be used inside the constructor.
	 */
	PromotionServiceImpl() {

		super();

	}

	/**
	 * Hands the Promotion DAO to the generic base service, which the create and update calls in
	 * this class use.
	 */
	@Override
	public GenericDAO<Promotion, Long> getBaseDAO() {
		return promotionDAO;
	}

	/**
	 * Applies each decision in promotions through processPromoteRetainStudents. When the list is
	 * null or empty it applies only promotionRecord, and with both absent it does nothing. All
	 * decisions share one transaction, so an unchecked exception from any of them rolls the whole
	 * batch back. The method returns SUCCESS whenever it completes without an exception.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String promoteRetainStudents(List<Promotion> promotions, Promotion promotionRecord) {
		StringBuffer msgForNotEligibleStudent = new StringBuffer();

		if (promotions != null && !promotions.isEmpty()) {
			for (Promotion promotion : promotions) {
				processPromoteRetainStudents(promotion, msgForNotEligibleStudent);
			}
		} else if (promotionRecord != null) {
			processPromoteRetainStudents(promotionRecord, msgForNotEligibleStudent);
		}

		return "SUCCESS";
	}

	/**
	 * Saves one promotion decision. It gets the admission from the existing Promotion for the from
	 * record, or from the from record itself when no Promotion exists yet, and then loads that
	 * admission's current PBS. If the current period carries a drool rule, the rule's outcome
	 * overwrites the decision's status. The decision is then mirrored onto the journey for the
	 * current period and written into the existing Promotion or created as a new one. Finally the
	 * current PBS is marked as not yet messaged.
	 */
	private void processPromoteRetainStudents(Promotion promotion, StringBuffer msgForNotEligibleStudent) {
		// An earlier decision for the same from record is updated in place rather than duplicated.
		Promotion promotionEntity = promotionDAO.findRecordByPBSId(promotion.getFromRecord().getId());
		ProgramBatchStudent programBatchStudent = null;
		Map<Long, List<NameValueModel>> planRank = new HashMap<>();
		Boolean resitFlag = false;
		Boolean autoPromotion = false;
		List<Long> admissionId = null;

		if (promotionEntity == null) {
			ProgramBatchStudent fromProgramBatchStudent = programBatchStudentService
					.findById(promotion.getFromRecord().getId());
			admissionId = Arrays.asList(fromProgramBatchStudent.getAdmission().getId());
		} else {
			admissionId = Arrays.asList(promotionEntity.getFromRecord().getAdmission().getId());
		}

		// The admission's current PBS can differ from the from record, and only the first row
		// returned is used. With no row, the rule, journey and message-flag steps are all skipped,
		// while the Promotion itself is still saved.
		List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO
				.findCurrentProgramBatchPeriodByAdmissionIds(admissionId);

		admissionId = null;

		if (CollectionUtils.isNotEmpty(programBatchStudentList)) {
			programBatchStudent = programBatchStudentList.get(0);
		}

		// Without a drool rule on the current period, the status passed in by the caller is saved
		// unchanged.
		if (programBatchStudent != null && programBatchStudent.getSection() != null
				&& programBatchStudent.getSection().getPeriod() != null
				&& programBatchStudent.getSection().getPeriod().getDroolId() != null) {

			// First rule family. It matches only this exact drool code, compared ignoring case,
			// and needs the journey-sequence flag set to any non-null value. Plan ranks are
			// fetched for the whole period and section, because the admission id argument is null.
			if (programBatchStudent != null && programBatchStudent.getSection() != null
					&& programBatchStudent.getSection().getPeriod() != null
					&& programBatchStudent.getSection().getPeriod().getDroolId() != null
					&& programBatchStudent.getSection().getPeriod().getIsStudentJourneyPeriodSequesnce() != null
					&& programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_7")) {

				planRank = evaluationPlanRankService.findResultByPeriodId(
						programBatchStudent.getSection().getPeriod().getId(), null,
						programBatchStudent.getSection());

				if (planRank == null) {
					autoPromotion = false;
				}

				Set<Long> admissionIds = new HashSet<>();
				admissionIds.add(programBatchStudent.getAdmission().getId());

				Set<Long> periodIds = new HashSet<>();
				periodIds.add(programBatchStudent.getSection().getPeriod().getId());

				Map<String, Boolean> planRankFail = new HashMap<>();

				// The result map is keyed by admission id as text. The student counts as a resit
				// case only when its own id is present, for example key "42" for admission 42. A
				// null or empty map means no resit.
				planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);

				admissionIds = null;
				periodIds = null;

				resitFlag = planRankFail != null && !planRankFail.isEmpty()
						&& planRankFail.containsKey(programBatchStudent.getAdmission().getId().toString());

				String agendaGroup = programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode();

				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();

				progressionDroolModel.setPlanRank(planRank);
				progressionDroolModel.setAdmissionId(programBatchStudent.getAdmission().getId());

				// The rule returns a check flag and a code. A failed check appends the student
				// code to the not-eligible message, and a null code then forces RETAKE. A passed
				// check with a null code, or any code other than PROCEED_WITH_CONDITION, RETAKE
				// and PROCEED, leaves the caller's status as it was.
				NameValueModel model = studentProgressionRule.executeRuleLosSeven(agendaGroup, progressionDroolModel,
						resitFlag);

				String droolStatus = model.getCode();

				if (!model.getCheck()) {
					msgForNotEligibleStudent
							.append(programBatchStudent.getAdmission().getStudent().getCode()
									+ ": Not  eligible for passout, ");
					if (model.getCode() != null) {
						if (droolStatus.equalsIgnoreCase("PROCEED_WITH_CONDITION")) {
							promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
						} else if (droolStatus.equalsIgnoreCase("RETAKE")) {

							promotion.setStatus(PromotionStatus.RETAKE);
						} else if (droolStatus.equalsIgnoreCase("PROCEED")) {

							promotion.setStatus(PromotionStatus.PROCEED);
						}
					} else {
						promotion.setStatus(PromotionStatus.RETAKE);
					}
				} else if (model.getCheck() && model.getCode() != null) {
					if (droolStatus.equalsIgnoreCase("PROCEED_WITH_CONDITION")) {
						promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
					} else if (droolStatus.equalsIgnoreCase("RETAKE")) {

						promotion.setStatus(PromotionStatus.RETAKE);
					} else if (droolStatus.equalsIgnoreCase("PROCEED")) {

						promotion.setStatus(PromotionStatus.PROCEED);
					}
				}
			} else if (programBatchStudent != null && programBatchStudent.getSection() != null
					&& programBatchStudent.getSection().getPeriod() != null
					&& programBatchStudent.getSection().getPeriod().getDroolId() != null
					&& programBatchStudent.getSection().getPeriod().getIsStudentJourneyPeriodSequesnce() != null
					&& programBatchStudent.getSection().getPeriod().getIsStudentJourneyPeriodSequesnce().equals(Boolean.TRUE)
					&& (programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")|| programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5"))) {

				// Second rule family. The journey-sequence flag must be exactly TRUE, and the
				// drool code must be one of the two other codes. Unlike the first family, plan
				// ranks here are fetched for this admission only.
				planRank = evaluationPlanRankService.findResultByPeriodId(
						programBatchStudent.getSection().getPeriod().getId(),
						programBatchStudent.getAdmission().getId(), programBatchStudent.getSection());

				if (planRank == null) {
					autoPromotion = false;
				}

				Set<Long> admissionIds = new HashSet<>();
				admissionIds.add(programBatchStudent.getAdmission().getId());

				Set<Long> periodIds = new HashSet<>();
				periodIds.add(programBatchStudent.getSection().getPeriod().getId());

				Map<String, Boolean> planRankFail = new HashMap<>();

				planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);

				admissionIds = null;
				periodIds = null;

				resitFlag = planRankFail != null && !planRankFail.isEmpty()
						&& planRankFail.containsKey(programBatchStudent.getAdmission().getId().toString());

				String agendaGroup = programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode();

				ProgressionDroolModel progressionDroolModel = new ProgressionDroolModel();

				progressionDroolModel.setPlanRank(planRank);
				progressionDroolModel.setAdmissionId(programBatchStudent.getAdmission().getId());

				NameValueModel model = null;
				// The rule runs only when plan ranks exist; with none, the model stays null and
				// the status is not touched. This family reads the decision from the model's value
				// rather than its code, compares case-sensitively, and also understands
				// SEMESTER_RETAKE.
				if (planRank != null && !planRank.isEmpty()) {
					model = studentProgressionRule.executeRule(agendaGroup, progressionDroolModel, resitFlag);
				}
				String droolStausFromDrool = model != null ? model.getValue() : null;
				if (droolStausFromDrool != null) {

					if (droolStausFromDrool.equals("PROCEED")) {
						promotion.setStatus(PromotionStatus.PROCEED);
					} else if (droolStausFromDrool.equals("RETAKE")) {
						promotion.setStatus(PromotionStatus.RETAKE);
					} else if (droolStausFromDrool
							.equals("PROCEED_WITH_CONDITION")) {
						promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
					}
					else if(droolStausFromDrool.equals("SEMESTER_RETAKE"))
					{
						promotion.setStatus(PromotionStatus.SEMESTER_RETAKE);
					}
				}
			}
		}

		// The journey row is matched on the admission and on the current PBS's period
		// configuration. A decision saved against an older from record therefore updates the
		// journey of the period the student is in now.
		StudentJourney studentJourney = null;
		if (programBatchStudent != null) {
			studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
					programBatchStudent.getAdmission().getId(),
					programBatchStudent.getProgramBatchPeriodConfiguration().getId());
		}

		// The journey takes the current PBS's seat type before the status mapping runs.
		if (!autoPromotion && studentJourney != null) {
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
		}
		if (studentJourney != null) {
			// The helper sets the journey's enrollment, result and progression fields and the PBS
			// exam status from the decision. The progression status is applied again afterwards,
			// so the journey carries it even for statuses the helper does not handle. The PBS exam
			// status change is saved by the PBS update at the end of this method.
			setProgramExamStatusSJProgStatusAnd(promotion, studentJourney, programBatchStudent);
			if (promotion.getProgressionStatus() != null) {
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
			}
			studentJourneyDao.update(studentJourney);
		}

		// An existing Promotion keeps its progression status unless the decision brings one that
		// has an id. Status, remarks and pass/fail status are always overwritten, including with
		// null.
		if (promotionEntity != null) {
			if (promotion.getProgressionStatus() != null && promotion.getProgressionStatus().getId() != null) {
				promotionEntity.setProgressionStatus(promotion.getProgressionStatus());
			}

			promotionEntity.setStatus(promotion.getStatus());
			promotionEntity.setRemarks(promotion.getRemarks());
			promotionEntity.setPassFailStatus(promotion.getPassFailStatus());
			promotion.setPromotionType(promotion.getPromotionType());
			update(promotionEntity);
		} else {
			// No earlier decision exists, so the incoming Promotion object itself is persisted as
			// the new row.
			create(promotion);
		}

		// Clearing the flag marks the student as not yet notified. sendPromotionStatusUpdate sets
		// it back to true after raising the status event.
		if (programBatchStudent != null) {
			programBatchStudent.setWeatherMessageSent(false);
			programBatchStudentDAO.update(programBatchStudent);
		}

	}

	/**
	 * Loads the promotion grid rows and fills in their display data from batch queries instead of
	 * querying once per row. The extra data covers current PBS course codes, admission dates, base
	 * campus, arrival and leave dates, and each student's first admission and last leaving dates.
	 * A row with no match in one of these maps keeps null in that field.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentPromotionModel> getStudentPromotionRecord(List<Long> academyLocationIds, Long programId,
			Long batchId, Long periodId, Long sectionId, String status, DataListCriteria dataListCriteria,
			Long intakeYearId) {

		Map<Long, String> admissionSectionCodeMap = new HashMap<>();
		List<StudentPromotionModel> studentPromotionRecord = promotionDAO.getStudentPromotionRecord(academyLocationIds,
				programId, batchId, periodId, sectionId, status, dataListCriteria, intakeYearId);
		// Admission ids of the promoted-to records select the current PBS rows. Student user ids
		// select the admission dates and all admissions of each student.
		List<Long> admissionIds = studentPromotionRecord.stream().map(model -> model.getToAdmissionId())
				.collect(Collectors.toList());
		List<PeriodBasicModel> pbsActiveRecordLst = programBatchStudentDAO.findAllPBSCurrentRecord(admissionIds);
		List<Long> studentIds = studentPromotionRecord.stream().map(x -> x.getStudentUserId())
				.collect(Collectors.toList());
		List<WSNameValueModel> studentAdmissionDateLst = promotionDAO.getStudentAdmissionDate(studentIds);
		List<StudentPromotionModel> listOfadmission = admissionDAO.findAllAdmissionByStudentId(studentIds);

		Map<Long, Date> admissionDateMap = new HashMap<>();
		Map<Long, Date> admissionarrivalDateMap = new HashMap<>();
		Map<Long, Date> admissionLeaveDateMap = new HashMap<>();
		Map<Long, String> admissionBaseCampusMap = new HashMap<>();
		Map<Long, List<StudentPromotionModel>> multipleAdmissionDate = new HashMap<>();

		pbsActiveRecordLst.forEach(periodMode -> admissionSectionCodeMap.put(periodMode.getProgramId(), periodMode.getCourseCode()));

		// Groups all admissions by student user id, keeping the order the DAO returned them in.
		// The first and last entries of each list supply the first admission date and last leaving
		// date below.
		listOfadmission.forEach(studentPromotionModel -> {

			if (!multipleAdmissionDate.containsKey(studentPromotionModel.getStudentUserId())) {

				List<StudentPromotionModel> list1 = new ArrayList<>();
				list1.add(studentPromotionModel);
				multipleAdmissionDate.put(studentPromotionModel.getStudentUserId(), list1);

			} else if (multipleAdmissionDate.containsKey(studentPromotionModel.getStudentUserId())) {

				List<StudentPromotionModel> list1 = multipleAdmissionDate.get(studentPromotionModel.getStudentUserId());
				list1.add(studentPromotionModel);
				multipleAdmissionDate.put(studentPromotionModel.getStudentUserId(), list1);

			}
		});

		// Each result's course id field is used as the key, and it is matched later against the
		// grid row's from-admission id. If a key repeats, the last result's values are kept.
		for (WSNameValueModel model : studentAdmissionDateLst) {

			admissionDateMap.put(model.getCourseId(), model.getDate());
			admissionBaseCampusMap.put(model.getCourseId(), model.getCode());
			admissionLeaveDateMap.put(model.getCourseId(), model.getLeaveDate());
			admissionarrivalDateMap.put(model.getCourseId(), model.getArriveDate());

		}

		for (StudentPromotionModel model : studentPromotionRecord) {
			model.setToSectionName(admissionSectionCodeMap.get(model.getToAdmissionId()));
			model.setAdmissionDate(admissionDateMap.get(model.getFromAdmissionId()));
			model.setBaseCampus(admissionBaseCampusMap.get(model.getFromAdmissionId()));
			model.setArriveDate(admissionarrivalDateMap.get(model.getFromAdmissionId()));
			model.setLeaveDate(admissionLeaveDateMap.get(model.getFromAdmissionId()));

			// With several admissions, the first admission date comes from the first list entry
			// and the last leaving date from the last one. For a three-admission list these are
			// entries 0 and 2; with one admission both come from that entry. The result depends on
			// the DAO's ordering.
			if (multipleAdmissionDate.containsKey(model.getStudentUserId())) {

				List<StudentPromotionModel> list = multipleAdmissionDate.get(model.getStudentUserId());

				if (list != null && !list.isEmpty() && list.size() > 1) {

					model.setFirstAdmissionDate(list.get(0).getFirstAdmissionDate());
					model.setLastLeavingDate(list.get(list.size() - 1).getLastLeavingDate());

				} else if (list != null && !list.isEmpty() && list.size() == 1) {

					model.setFirstAdmissionDate(list.get(0).getFirstAdmissionDate());
					model.setLastLeavingDate(list.get(0).getLastLeavingDate());

				}
			}
		}

		return studentPromotionRecord;
	}

	/**
	 * Builds the manual-promotion grid. For every current period matching the filters, it resolves
	 * where a promotion and a retention would send the student and collects pass/fail status from
	 * program or period ranks. It then loads the candidate PBS records and drops students who
	 * already have a journey row for the given program, batch and period. studentListForPromotion
	 * turns the remaining records into rows.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSStudentPromotion> getStudentListALwiseWithDC(Long academyLocationId, Long programId, Long batchId, Long periodId,
			Long sectionId, String promotionType, String promotionStatus, DataListCriteria dlc, Long intakeYearId,
			Long academicTermId, Long programGroupId, Long studentId, Boolean isFromPromotion,Long programCoordinatorId, Set<Long> inProgressAdmissionIds) {

		List<CurrentPeriodModel> currentPeriod = programBatchPeriodConfigurationDAO.findAllCurrentPeriodsOfAL(academyLocationId,
				programId, batchId, periodId, sectionId, intakeYearId, academicTermId, programGroupId, isFromPromotion, studentId);

		Map<Long, ProgramBatchPeriodConfiguration> promotionMap = new HashMap<>();
		Map<Long, ProgramBatchPeriodConfiguration> retainMap = new HashMap<>();
		ProgramBatchPeriodConfiguration succedingPeriod = null;
		ProgramBatchPeriodConfiguration retainPeriod = null;

		Set<Long> batchIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		for (CurrentPeriodModel currentPeriodModel : currentPeriod) {
			// Last periods of programs that have a succeeding program are judged on program-level
			// ranks, so their batch id is collected. Every other period is judged on period-level
			// ranks, so its period id is collected.
			if (currentPeriodModel.getWhetherSucceedingProgram() != null
					&& currentPeriodModel.getWhetherSucceedingProgram()
					&& currentPeriodModel.getIsLastPeriodOfProgram()) {
				batchIds.add(currentPeriodModel.getBatchId());
			} else {
				periodIds.add(currentPeriodModel.getPeriodId());
			}
			
			// For a last period, each target is the first period flagged as the program's current
			// one, in the succeeding batch for promotion and in the retain batch for retention. A
			// missing batch, or no flagged period, leaves that target null. Other periods get only
			// a promotion target, loaded directly from the succeeding period id, and their
			// retention target stays null.
			if (currentPeriodModel.getIsLastPeriodOfProgram()) {
				Long succedingBatch = currentPeriodModel.getBatchOfSucceedingBatchId();
				Long retainBatch = currentPeriodModel.getRetainBatchId();
				if (succedingBatch != null) {
					List<ProgramBatchPeriodConfiguration> periodsOfSuccedingBatch = programBatchPeriodConfigurationDAO
							.findRegularSucceedingPeriod(succedingBatch,0);

					for (ProgramBatchPeriodConfiguration per : periodsOfSuccedingBatch) {
						if (per.getIsCurrentPeriodOfProgram()) {
							succedingPeriod = per;
							break;
						}

					}
				} else {
					succedingPeriod = null;
				}

				if (retainBatch != null) {
					List<ProgramBatchPeriodConfiguration> periodsOfSuccedingBatch = programBatchPeriodConfigurationDAO
							.findRegularSucceedingPeriod(retainBatch,0);

					for (ProgramBatchPeriodConfiguration per : periodsOfSuccedingBatch) {
						if (per.getIsCurrentPeriodOfProgram()) {
							retainPeriod = per;
							break;
						}

					}
				} else {
					retainPeriod = null;
				}

			} else if (currentPeriodModel.getSucceedingPeriodId() != null) {
				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO
						.findById(currentPeriodModel.getSucceedingPeriodId());
				succedingPeriod = programBatchPeriodConfiguration;
			}

			promotionMap.put(currentPeriodModel.getPeriodId(), succedingPeriod);
			retainMap.put(currentPeriodModel.getPeriodId(),retainPeriod);

			// Both holders are declared outside the loop, so they are cleared here. Without this,
			// a target found for one period would be stored for the next period that has none.
			succedingPeriod = null;
			retainPeriod = null ;
		}
		
		List<ProgramBatchStudent> NewstudentList = new ArrayList<>();
		List<ProgramBatchStudent> studentList = programBatchPeriodConfigurationService
				.getStudentListForManualPromotion(academyLocationId, programId, batchId, periodId, sectionId, dlc, intakeYearId,
						academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion,programCoordinatorId, inProgressAdmissionIds);

		
		// Students who already have a journey row for this program, batch and period are left out
		// of the grid. The check is a List lookup, which is linear in the number of journeys for
		// each student.
		List<StudentJourney> studentJourneyList = StudentJourneyDAO
				.findAllStudentJorneyByProgramBatchAndPeriodId(programId, batchId, periodId);
		List<Long> admissionIdLsttwo = studentJourneyList.stream().map(x -> x.getAdmission().getId())
				.collect(Collectors.toList());
		 for (ProgramBatchStudent programBatchStudent : studentList) {
			 if(!admissionIdLsttwo.contains(programBatchStudent.getAdmission().getId()))
			 {
				 NewstudentList.add(programBatchStudent);
			 }
		 }

		// Program-level ranks take precedence. If any batch id was collected, period ranks are not
		// loaded at all, so students in the other periods show Pending. Each map entry maps an
		// admission id to a status text.
		Map<Long, String> passFailStatus = new HashMap<>();
		if (!batchIds.isEmpty()) {
			List<NameValueModel> evaluationProgramRanks = evaluationProgramRankDAO
					.findEvaluationProgramRankStatusCriteria(batchIds);
			for (NameValueModel nameValueModel : evaluationProgramRanks) {
				passFailStatus.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		} else if (!periodIds.isEmpty()) {
			List<NameValueModel> evaluationPeriodRanks = evaluationPeriodRankDAO
					.findEvaluationPeriodRankStatusCriteria(periodIds);
			for (NameValueModel nameValueModel : evaluationPeriodRanks) {
				passFailStatus.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		}

		return studentListForPromotion(NewstudentList, promotionType, promotionStatus, promotionMap, passFailStatus, retainMap);
	}

	/**
	 * Turns each candidate PBS into a grid row. The student's latest Promotion decides the row.
	 * With a to-record, the student has already moved and the row shows where to; without one, the
	 * row is eligible and shows the promotion, retention or demotion target the decision implies,
	 * or a hold. Rows are then filtered by the requested promotion type and status.
	 */
	private List<WSStudentPromotion> studentListForPromotion(List<ProgramBatchStudent> studentList,
			String promotionType, String promotionStatus,
			Map<Long, ProgramBatchPeriodConfiguration> succedingPeriodMap, Map<Long, String> passFailStatus, Map<Long, ProgramBatchPeriodConfiguration> retainMap) {

		List<WSStudentPromotion> eligbleList = new ArrayList<>();
		for (ProgramBatchStudent programBatchStudent : studentList) {

			ProgramBatchPeriodConfiguration perConf = programBatchStudent.getProgramBatchPeriodConfiguration();
			ProgramBatchPeriodConfiguration periodPromotedTo = succedingPeriodMap.get(perConf.getId());
			ProgramBatchPeriodConfiguration periodRetainTo = retainMap.get(perConf.getId());

			WSStudentPromotion wsStudentPromotion = new WSStudentPromotion();
			wsStudentPromotion.setFromRecordId(programBatchStudent.getId());

			wsStudentPromotion.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName());
			wsStudentPromotion.setStudentId(programBatchStudent.getAdmission().getStudent().getCode());
			wsStudentPromotion.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName());
			wsStudentPromotion.setMiddleName(programBatchStudent.getAdmission().getStudent().getMiddleName());
			wsStudentPromotion.setLastName(programBatchStudent.getAdmission().getStudent().getLastName());
			// The examination status is the rank status for the admission. It is Pending when the
			// admission has no entry or its entry is null.
			if (passFailStatus.containsKey(programBatchStudent.getAdmission().getId())) {
				String status = passFailStatus.get(programBatchStudent.getAdmission().getId());
				if (status != null) {
					wsStudentPromotion.setExaminationStatus(status);
				} else {
					wsStudentPromotion.setExaminationStatus("Pending");
				}
			} else {
				wsStudentPromotion.setExaminationStatus("Pending");
			}
			wsStudentPromotion.setFromAdmissionCode(programBatchStudent.getAdmission().getCode());
			wsStudentPromotion.setFromAdmissionId(programBatchStudent.getAdmission().getId());
			wsStudentPromotion.setFromPeriodId(perConf.getId());
			wsStudentPromotion.setIsLastPeriodOfProgram(perConf.getIsLastPeriodOfProgram());

			Section sec = programBatchStudent.getSection();
			if (sec != null) {
				wsStudentPromotion.setFromSectionId(sec.getId());
			}
			wsStudentPromotion.setFromBatchId(programBatchStudent.getBatch().getId());
			wsStudentPromotion.setFromProgramId(programBatchStudent.getBatch().getProgram().getId());
			wsStudentPromotion
					.setFromProgramName(programBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
			wsStudentPromotion.setFromBatchName(programBatchStudent.getBatch().getBatchName());
			wsStudentPromotion
					.setFromPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
			wsStudentPromotion.setFromSectionName(sec != null ? sec.getSectionCode() : null);
			wsStudentPromotion.setWhetherSucceedingProgram(
					programBatchStudent.getBatch().getProgram().getWhetherSucceedingProgram());
			wsStudentPromotion.setStdId(programBatchStudent.getAdmission().getStudent().getId());

			if(programBatchStudent.getAdmission().getStudent().getPerson()!=null) {
				wsStudentPromotion.setExternalSysRefOne(programBatchStudent.getAdmission().getStudent().getPerson().getExternalSysRefOne());
			}
			if (programBatchStudent.getProgramBatchPeriodConfiguration() != null
					&& programBatchStudent.getProgramBatchPeriodConfiguration().getAcademicTerm() != null) {
				wsStudentPromotion.setAcademicTerm(programBatchStudent.getProgramBatchPeriodConfiguration()
						.getAcademicTerm().getValue());
			}

			// The latest decision is the promotion with the highest id; among ids 5, 9 and 7, id 9
			// wins. Its to-record, which may be null, decides the branch below.
			Set<Promotion> promotions = programBatchStudent.getPromotedTo();
			ProgramBatchStudent toProgramBatchStudent = null;
			Promotion promotion = null;
			if (promotions != null && !promotions.isEmpty()) {
				for (Promotion record : promotions) {
					if (promotion != null && record.getId() > promotion.getId()) {
						toProgramBatchStudent = record.getToRecord();
						promotion = record;
					} else if (promotion == null) {
						toProgramBatchStudent = record.getToRecord();
						promotion = record;
					}
				}
			}

			// A non-empty type filter drops rows whose latest promotion has a different type code
			// name. Students with no promotion at all are never dropped by this filter.
			if (promotion != null && (promotionType != null && !promotionType.equalsIgnoreCase("") && !promotionType.equalsIgnoreCase(promotion.getPromotionType().getCodeName()))) {
				continue;
			}
			

			// The student has already moved, so the row is not eligible and describes the record
			// they moved to. The status first reads PROMOTED and is then replaced by the latest
			// promotion's own status, since such a promotion always exists here.
			if (toProgramBatchStudent != null) {
				wsStudentPromotion.setIsEligibleForPromotion(false);
				wsStudentPromotion.setPromotionStatus(PromotionStatus.PROMOTED.getCodeValue());
				wsStudentPromotion.setToAdmissionId(toProgramBatchStudent.getAdmission().getId());
				wsStudentPromotion.setToAdmissionCode(toProgramBatchStudent.getAdmission().getCode());
				wsStudentPromotion.setToPeriodId(toProgramBatchStudent.getProgramBatchPeriodConfiguration().getId());
				wsStudentPromotion.setToSectionId(
						(toProgramBatchStudent.getSection() != null ? toProgramBatchStudent.getSection().getId()
								: null));
				wsStudentPromotion.setToBatchId(toProgramBatchStudent.getBatch().getId());
				wsStudentPromotion.setToProgramId(toProgramBatchStudent.getBatch().getProgram().getId());
				wsStudentPromotion
						.setToProgramName(toProgramBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
				wsStudentPromotion.setToBatchName(toProgramBatchStudent.getBatch().getBatchName());
				wsStudentPromotion
						.setToPeriodName(toProgramBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
				wsStudentPromotion
						.setToSectionName((toProgramBatchStudent.getSection() != null
								&& toProgramBatchStudent.getSection().getSectionCode() != null)
										? toProgramBatchStudent.getSection().getSectionCode()
										: null);

				if (promotion != null) {
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());
					if (promotion.getApprover() != null) {
						wsStudentPromotion.setApproverId(promotion.getApprover().getId());
						wsStudentPromotion.setApproverName(promotion.getApprover().getPrintName());
						wsStudentPromotion.setApprovalDate(promotion.getApprovalDate());
					}
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());
					 wsStudentPromotion.setRemarks(promotion.getRemarks());
					 wsStudentPromotion.setFailureReason(promotion.getFailureReason());
				}
			} else {
				// The student has not moved yet. Targets default to the succeeding period, and the
				// section defaults to the current section's succeeding section when both exist.
				// The status starts as PENDING and is refined below.
				wsStudentPromotion.setIsEligibleForPromotion(true);
				if (periodPromotedTo != null) {
					wsStudentPromotion.setToPeriodId(periodPromotedTo.getId());
					wsStudentPromotion.setToBatchId(periodPromotedTo.getBatch().getId());
					wsStudentPromotion.setToProgramId(periodPromotedTo.getBatch().getProgram().getId());
					wsStudentPromotion
							.setToProgramName(periodPromotedTo.getBatch().getProgram().getProgramNameToBePrint());
					wsStudentPromotion.setToBatchName(periodPromotedTo.getBatch().getBatchName());
					wsStudentPromotion.setToPeriodName(periodPromotedTo.getProgramPeriodName());
					if (sec != null && sec.getSuccedingSection() != null) {
						Section succeedingSection = sec.getSuccedingSection();
						wsStudentPromotion.setToSectionId(succeedingSection.getId());
						wsStudentPromotion.setToSectionName(succeedingSection.getSectionCode());
					}
				}
				wsStudentPromotion.setPromotionStatus(PromotionStatus.PENDING.getCodeValue());
				if (promotion != null) {

					if (promotion.getApprover() != null) {
						wsStudentPromotion.setApproverId(promotion.getApprover().getId());
						wsStudentPromotion.setApproverName(promotion.getApprover().getPrintName());
						wsStudentPromotion.setApprovalDate(promotion.getApprovalDate());
					}

					// A retention decision swaps the promotion target for the retention target, or
					// clears the target fields when the period has no retention target. The
					// section fields set above are left untouched.
					if (promotion.getStatus().getCodeValue().equals("Retention approval pending")
							|| promotion.getStatus().getCodeValue().equals("Retained")) {
						if (periodRetainTo != null) {
							wsStudentPromotion.setToPeriodId(periodRetainTo.getId());
							wsStudentPromotion.setToBatchId(periodRetainTo.getBatch().getId());
							wsStudentPromotion.setToProgramId(periodRetainTo.getBatch().getProgram().getId());
							wsStudentPromotion
									.setToProgramName(periodRetainTo.getBatch().getProgram().getProgramNameToBePrint());
							wsStudentPromotion.setToBatchName(periodRetainTo.getBatch().getBatchName());
							wsStudentPromotion.setToPeriodName(periodRetainTo.getProgramPeriodName());
						} else {
							wsStudentPromotion.setToPeriodId(null);
							wsStudentPromotion.setToBatchId(null);
							wsStudentPromotion.setToProgramId(null);
							wsStudentPromotion.setToProgramName(null);
							wsStudentPromotion.setToBatchName(null);
							wsStudentPromotion.setToPeriodName(null);
						}
					}

                    // When a progression status is present, its value is shown as the status and
                    // its enum name fills the progression column. Otherwise the promotion status
                    // text is shown.
                    if(promotion.getProgressionStatus()!=null) {
					wsStudentPromotion.setPromotionStatus(promotion.getProgressionStatus().getValue());
					wsStudentPromotion.setProgressionStatus(promotion.getProgressionStatus().getProgressionStatus().name());
                    } else {
                	wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());
                    }
					wsStudentPromotion.setRemarks(promotion.getRemarks());
					wsStudentPromotion.setFailureReason(promotion.getFailureReason());

				} else {

					// No decision exists yet. An active finance hold whose criteria have the
					// PROMOTION type marks the row HOLD, and the first such hold ends the scan.
					Set<StudentFinanceHold> studentFinanceHolds = programBatchStudent.getAdmission().getStudent()
							.getStudentFinanceHolds();
					if (studentFinanceHolds != null && !studentFinanceHolds.isEmpty()) {
						for (StudentFinanceHold studentFinanceHold : studentFinanceHolds) {
							if (studentFinanceHold.getFinanceHoldStatus().getCodeName()
									.equalsIgnoreCase(FinanceHoldStatus.ACTIVE.getCodeName())) {
								FinanceHoldCriteria financeHoldCriteria = studentFinanceHold.getFinanceHoldCriteria();
								if (financeHoldCriteria.getFinanceHoldType().getCodeName()
										.equals(FinanceHoldType.PROMOTION.getCodeName())) {
									wsStudentPromotion.setPromotionStatus(PromotionStatus.HOLD.getCodeValue());
									break;
								}
							}
						}
					}

					// Without such a hold, a hold-category mapping applied to this student for
					// this period with the PROMOTION type also marks the row HOLD.
					if (!wsStudentPromotion.getPromotionStatus().equals(PromotionStatus.HOLD.getCodeValue())) {
						List<Long> studentIds = new ArrayList<>(1);
						studentIds.add(programBatchStudent.getAdmission().getStudent().getId());
						List<Long> promotionHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null,
								null, studentIds,
								programBatchStudent.getProgramBatchPeriodConfiguration().getId(),
								FinanceHoldType.PROMOTION);
						if (promotionHoldStudentIds != null && !promotionHoldStudentIds.isEmpty()) {
							wsStudentPromotion.setPromotionStatus(PromotionStatus.HOLD.getCodeValue());
						}
					}

				}

				// A demotion decision targets the period one sequence step below the current
				// period in the same batch; current sequence 3 leads to the period at sequence 2.
				// When no period sits at the lower sequence, as for sequence 1, or the current
				// period is not found, every target field is cleared.
				if (promotion != null && (promotion.getStatus().getCodeValue().equals("Demotion Approval Pending")
						|| promotion.getStatus().getCodeValue().equals("Demote"))) {

					List<Map> periodIdAndSequenceMapList = programBatchPeriodConfigurationDAO
							.findPeriodAndSequenceByBatchId(programBatchStudent.getBatch().getId());
					if (periodIdAndSequenceMapList != null && !periodIdAndSequenceMapList.isEmpty()) {
						// Duplicate sequences keep the first period id. The id-keyed map built
						// next uses Collectors.toMap without a merge function, which throws
						// IllegalStateException if the same period id appears twice.
						Map<Integer, Long> periodSequenceMap = periodIdAndSequenceMapList.stream().collect(Collectors
								.toMap(map -> (Integer) map.get("periodSequence"), map -> (Long) map.get("periodId"),
										(existing, replacement) -> existing));
						List<ProgramBatchPeriodConfiguration> periodAndSequenceList = programBatchPeriodConfigurationDAO
								.getPeriodSequenceForImport(null, null, null,
										programBatchStudent.getBatch().getId());

						ProgramBatchPeriodConfiguration periodDemotedTo = null;
						Long periodDemotedId = null;
						Map<Long, ProgramBatchPeriodConfiguration> periodConfMap = periodAndSequenceList.stream()
								.collect(Collectors.toMap(ProgramBatchPeriodConfiguration::getId, period -> period));

						if (periodConfMap != null && !periodConfMap.isEmpty()
								&& periodConfMap.containsKey(perConf.getId())) {

							ProgramBatchPeriodConfiguration currentPeriod = periodConfMap.get(perConf.getId());
							Integer currentSequence = currentPeriod.getProgramPeriodSeq();

							if (periodSequenceMap != null && !periodSequenceMap.isEmpty()
									&& periodSequenceMap.containsKey(currentSequence)) {
								periodDemotedId = periodSequenceMap.get(currentSequence - 1);
								periodDemotedTo = periodConfMap.get(periodDemotedId);

							}
						}

						if (periodDemotedTo != null) {

							wsStudentPromotion.setToPeriodId(periodDemotedTo.getId());
							wsStudentPromotion.setToBatchId(periodDemotedTo.getBatch().getId());
							wsStudentPromotion.setToProgramId(periodDemotedTo.getBatch().getProgram().getId());
							wsStudentPromotion
									.setToProgramName(periodDemotedTo.getBatch().getProgram().getProgramNameToBePrint());
							wsStudentPromotion.setToBatchName(periodDemotedTo.getBatch().getBatchName());
							wsStudentPromotion.setToPeriodName(periodDemotedTo.getProgramPeriodName());

							// The student's PBS records in the target period supply the section.
							// With several records, the first one that has a section is used;
							// otherwise the first record is used. A section is shown only when it
							// has an id and a non-empty code.
							List<ProgramBatchStudent> progBatchStudentForDemotion = programBatchStudentDAO
									.findProgBatchStudentForDemotion(periodDemotedId,
											programBatchStudent.getAdmission().getId());
							ProgramBatchStudent demotedStudent = null;
							if (progBatchStudentForDemotion != null && !progBatchStudentForDemotion.isEmpty()) {
								if (progBatchStudentForDemotion.size() > 1) {
									for (ProgramBatchStudent record : progBatchStudentForDemotion) {
										if (record.getSection() != null) {
											demotedStudent = record;
											break;
										}
									}
								}
								if (demotedStudent == null) {
									demotedStudent = progBatchStudentForDemotion.get(0);
								}
								
								Section section = demotedStudent.getSection();

								if (section != null && section.getId() != null
										&& !section.getSectionCode().isEmpty()) {
									wsStudentPromotion.setToSectionId(section.getId());
									wsStudentPromotion.setToSectionName(section.getSectionCode());

								} else {
									wsStudentPromotion.setToSectionId(null);
									wsStudentPromotion.setToSectionName(null);
								}
							} else {
								wsStudentPromotion.setToSectionId(null);
								wsStudentPromotion.setToSectionName(null);
							}
						} else {

							wsStudentPromotion.setToPeriodId(null);
							wsStudentPromotion.setToBatchId(null);
							wsStudentPromotion.setToProgramId(null);
							wsStudentPromotion.setToProgramName(null);
							wsStudentPromotion.setToBatchName(null);
							wsStudentPromotion.setToPeriodName(null);
							wsStudentPromotion.setToSectionId(null);
							wsStudentPromotion.setToSectionName(null);
						}
					}
				}
			}

			// A status filter that is neither empty nor HOLD drops rows whose latest promotion
			// status code name differs from it. The code name is upper-cased and its spaces become
			// underscores before comparing, so a code name Approval Pending compares as
			// APPROVAL_PENDING. Rows without a promotion, and all rows under the HOLD filter,
			// pass.
			if (promotionStatus != null && !promotionStatus.equalsIgnoreCase("") && !promotionStatus.equalsIgnoreCase(PromotionStatus.HOLD.getCodeName())
					&& promotion != null && !promotionStatus.equalsIgnoreCase(promotion.getStatus().getCodeName()
							.toUpperCase().replace(" ", "_"))) {
				continue;
			}

			// The coordinator columns come from the user linked to the program of the row's period
			// configuration, when such a user exists.
			if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null
					&& programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram()
							.getUser() != null) {
				User programCoordinator = programBatchStudent.getProgramBatchPeriodConfiguration().getBatch()
						.getProgram().getUser();
				wsStudentPromotion.setCoordinatorCode(programCoordinator.getCode());
				wsStudentPromotion.setCoordinatorName(programCoordinator.getPrintName());

			}

			eligbleList.add(wsStudentPromotion);

		}

		return eligbleList;
	}

	/**
	 * Promotes the selected rows period by period. Each map key starts with the period id; each
	 * value holds the last-period flag at index 1 and the batch id, or the text null, at index 2.
	 * For each period it picks a program or period transition, requires exactly one eligible
	 * transition, and removes students with pending leaving or location-transfer requests. The
	 * qualifying admission ids then go to the transfer service. The row list must not be empty,
	 * because the bypass-period flag is read from its first row and applies to every period.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Object promoteStudent(Map<String, String> periodIdsForPromotion,
			List<WSStudentPromotion> wsStudentPromotions) {

		List<PeriodTransitionModel> modelList = null;

		Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);

		Set<Long> admissionId = new HashSet<>(0);
		Set<Long> fromPeriodId = new HashSet<>(0);
		Set<Long> sectionIds = new HashSet<>(0);

		Set<Long> removelAdmissionIds = new HashSet<>();
		
		Boolean byPassPeriodDate = wsStudentPromotions.get(0).getByPassPeriod();

		for (Map.Entry<String, String> entry : periodIdsForPromotion.entrySet()) {

			String[] periodAndSection = entry.getKey().split(",");

			if (periodAndSection[0] == null) {
				wsStudentPromotions.stream().forEach(
						student -> updateFailureReasonForPromotion("Period Id Is Null", student.getFromRecordId()));
				if (Boolean.valueOf(this.approveOrRejectEnable)) {
					return "Period id is null";
				}
				throw new AcademiaApplicationException("PERIOD_ID_IS_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A non-numeric period id throws NumberFormatException. A value with fewer than three
			// comma-separated parts throws ArrayIndexOutOfBoundsException below.
			Long periodId = Long.parseLong(periodAndSection[0]);

			String[] sectionAndLastPeriodOfProgram = entry.getValue().split(",");
			
			// Section ids are taken from all rows, not only this period's rows, and are recomputed
			// for each map entry. A row without a section contributes null. Rows are later matched
			// against this whole set.
			sectionIds = wsStudentPromotions.stream().map(studentDetails -> studentDetails.getFromSectionId())
					.collect(Collectors.toSet());

			if (sectionIds != null && !sectionIds.isEmpty()) {
	
			Boolean isLastPeriodOfProgram = false;

			if (sectionAndLastPeriodOfProgram[1] != null) {
				isLastPeriodOfProgram = Boolean.parseBoolean(sectionAndLastPeriodOfProgram[1]);
			}

			Long batchId = null;
			if (sectionAndLastPeriodOfProgram[2] != null && !sectionAndLastPeriodOfProgram[2].equals("null")) {

				batchId = Long.parseLong(sectionAndLastPeriodOfProgram[2]);
			}
			
			// The highest last-period id of the batch decides between program and period
			// transition. With no last periods, the reduction yields Long.MIN_VALUE, which equals
			// no period id, so the period transition path is taken.
			List<Long> LastPeriodIds = programBatchPeriodConfigurationService
					.findLastPeriodIds(batchId, true);
			Long max = LastPeriodIds.stream().reduce(Long.MIN_VALUE, Long::max);
			
			List<Long> admissionIds = new ArrayList<>();
			wsStudentPromotions.stream().forEach(student -> admissionIds.add(student.getFromAdmissionId()));// admission record for cpa calculation

			Set<Long> removalStudentIds = new HashSet<>();
			// Student ids feed the school-leaving request check; rows without a student id are
			// left out of that check.
			wsStudentPromotions.stream().forEach(student -> {
				if(student.getStdId()!=null) {
					removalStudentIds.add(student.getStdId());
				}
				});
			
			

			NameValueModel batchCriteria = batchService
					.getBatchMinimumCrediteByDrool(batchId);
			if (batchCriteria != null && batchCriteria.getFloatValue() != null) {
				batchCriteria.setDoubleValue(Double.valueOf(batchCriteria.getFloatValue().toString()));
			}

			evaluationPlanRankService.findAccumulatedCGPAByPeriodIds(batchId,
					admissionIds);

			PeriodTransitionModel periodTransitionModel = null;

			// Program transition applies only to a last period that is also the batch's highest
			// last-period id; anything else is a period transition. In both cases the result is
			// accepted only when exactly one candidate comes back and its current period is this
			// period.
			if (isLastPeriodOfProgram && periodId.equals(max)) {

				modelList = programBatchPeriodConfigurationService
						.getEligiblePeriodsForProgramTransition(periodId, true,byPassPeriodDate);

				if (modelList != null && modelList.size() == 1) {
					for (PeriodTransitionModel model : modelList) {
						if (model.getCurrentPeriod().getId().equals(periodId)) {
							periodTransitionModel = model;
						}
					}
				}
			} else {

				modelList = programBatchPeriodConfigurationService
						.getEligiblePeriodsForPeriodTransition(periodId, true,byPassPeriodDate);

				if (modelList != null && modelList.size() == 1) {
					for (PeriodTransitionModel model : modelList) {
						if (model.getCurrentPeriod().getId().equals(periodId)) {
							periodTransitionModel = model;
						}
					}
				}
			}
			// With no usable transition, every row gets the failure reason, not only this period's
			// rows. The method then returns the code or throws, depending on the property.
			if (periodTransitionModel == null) {
				wsStudentPromotions.stream().forEach(student -> updateFailureReasonForPromotion(
						"Period Not Eligible For Promotion", student.getFromRecordId()));
				if (Boolean.valueOf(this.approveOrRejectEnable)) {
					return "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";
				}
				throw new AcademiaApplicationException("PERIOD_NOT_ELIGIBLE_FOR_PROMOTION",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
			
			// Students with a school-leaving request have their admissions removed from this run.
			// The exclusion set is declared outside the period loop, so it grows across periods
			// and applies to every later period as well.
			if(removalStudentIds !=null && !removalStudentIds.isEmpty()) {
				List<StudentTransferModel> serviceRequests = serviceRequestService.getStudentSchoolLeavingRequestForPromotion(removalStudentIds);
				if(serviceRequests!=null && !serviceRequests.isEmpty()) {
					Set<Long>  studentIds =serviceRequests.stream().map(StudentTransferModel::getStudentId).collect(Collectors.toSet());
					if(studentIds !=null  && !studentIds.isEmpty()) {
						List<WSHostelRoomAllocation> list = admissionService.getAdmissionDetails(studentIds);
						if(list!=null && !list.isEmpty()) {
							removelAdmissionIds.addAll(list.stream().map(WSHostelRoomAllocation::getAdmissionId).collect(Collectors.toSet()));
							
						}
					}
				}
			}
			
			// Admissions with an academy-location transfer request are excluded in the same way.
			if(admissionIds !=null  && !admissionIds.isEmpty()) {
				List<WSHostelRoomAllocation> academyLocationTransfer =  studentTransferServiceRequestService.getAllStudentAcademyLocationTransferRequestForPromotion(admissionIds);
				if(academyLocationTransfer !=null && !academyLocationTransfer.isEmpty()) {
					removelAdmissionIds.addAll(  academyLocationTransfer.stream().map(WSHostelRoomAllocation::getAdmissionId).collect(Collectors.toSet()));
				}
			}
			
			
			List<Long> promotionIdList = new ArrayList<>();
			List<Long> toAdmissionIdList = new ArrayList<>();
			
			int studentCount =0;
			// A row qualifies when it is in this period and its section is in the collected set.
			// Its status must also match, ignoring case, the PROMOTION_APPROVAL_PENDING, PROCEED,
			// PROCEED_WITH_CONDITION or INTERNSHIP_PENDING code value, or its progression status
			// must be Promote. From and to admission ids are kept in matching order for the
			// transfer services.
			for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
				Long fromPeriodId1 = wsStudentPromotion.getFromPeriodId();
				Long fromSectionId = wsStudentPromotion.getFromSectionId();
				Long toPeriodId = wsStudentPromotion.getToPeriodId();
				
				if(removelAdmissionIds !=null && ! removelAdmissionIds.isEmpty() && removelAdmissionIds.contains(wsStudentPromotion.getFromAdmissionId())) {
					continue;
				}
				
				if ((wsStudentPromotion.getPromotionStatus()
						.equalsIgnoreCase(PromotionStatus.PROMOTION_APPROVAL_PENDING.getCodeValue())
						|| (wsStudentPromotion.getProgressionStatus()!=null && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote")))
						&& periodId.equals(fromPeriodId1)
						&& sectionIds.stream().anyMatch(sectionId -> sectionId.equals(fromSectionId))) {

					promotionIdList.add(wsStudentPromotion.getFromAdmissionId());
					toAdmissionIdList.add(wsStudentPromotion.getToAdmissionId());
				}

				if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED.getCodeValue())
						&& periodId.equals(fromPeriodId1)
						&& sectionIds.stream().anyMatch(sectionId -> sectionId.equals(fromSectionId))) {

					promotionIdList.add(wsStudentPromotion.getFromAdmissionId());
					toAdmissionIdList.add(wsStudentPromotion.getToAdmissionId());
				}
				if (wsStudentPromotion.getPromotionStatus()
						.equalsIgnoreCase(PromotionStatus.PROCEED_WITH_CONDITION.getCodeValue())
						&& periodId.equals(fromPeriodId1)
						&& sectionIds.stream().anyMatch(sectionId -> sectionId.equals(fromSectionId))) {

					promotionIdList.add(wsStudentPromotion.getFromAdmissionId());
					toAdmissionIdList.add(wsStudentPromotion.getToAdmissionId());
				}
				if (wsStudentPromotion.getPromotionStatus()
						.equalsIgnoreCase(PromotionStatus.INTERNSHIP_PENDING.getCodeValue())
						&& periodId.equals(fromPeriodId1)
						&& sectionIds.stream().anyMatch(sectionId -> sectionId.equals(fromSectionId))) {

					promotionIdList.add(wsStudentPromotion.getFromAdmissionId());
					toAdmissionIdList.add(wsStudentPromotion.getToAdmissionId());
				}
			}
			// If no row qualified, or a qualifying row has no from-admission id, the whole request
			// fails as having wrong admission ids.
			if (!promotionIdList.isEmpty() && !promotionIdList.contains(null)) {

				String result = "";

				// Program transfer may answer SEAT_CONFIGURATION_INCOMPLETE, which is recorded on
				// every row and returned. It may also answer with a Map, which is returned at once
				// and ends the method. Any other answer lets the loop continue with the next
				// period.
				if (isLastPeriodOfProgram && !promotionIdList.isEmpty() && periodId.equals(max)) {

					Object obj = programBatchPeriodConfigurationService.performProgramTransferActionsForManualPromotion(
							periodTransitionModel, promotionIdList, sectionIds,toAdmissionIdList);

					if (studentCount > 0) {
						if (studentCount == 1) {
							result = "STUNDENT_CREDIT_NOT_MATCH_FOR_BATCH";
						} else if (studentCount > 1) {
							result = "SOME_STUNDENTS_ARE_NOT_ELIGIBLE";
						}
						wsStudentPromotions.stream().forEach(student -> updateFailureReasonForPromotion(
								"Stundent Credit Not Match For Batch", student.getFromRecordId()));
					}
					if (obj instanceof String
							&& obj.toString().equals("SEAT_CONFIGURATION_INCOMPLETE")) {
						wsStudentPromotions.stream().forEach(student -> updateFailureReasonForPromotion(
								"Seat Configuration Incomplete", student.getFromRecordId()));
						return obj.toString();
					}

					if (obj instanceof Map) {
						return obj;
					}
				} else if (!promotionIdList.isEmpty()) {
					// Period transfer returns messages and event ids. Each period replaces the
					// map, so the caller receives the map from the last period transferred, or an
					// empty map if no period went through period transfer.
					mapOfMsgAndSQSEventIds = programBatchPeriodConfigurationService
							.performPeriodTransferActionsForManualPromotion(periodTransitionModel, promotionIdList,
									sectionIds);
				}
				if (!result.isEmpty() && !result.equals("SUCCESS")) {
					return result;
				}

			} else {
				wsStudentPromotions.stream().forEach(student -> updateFailureReasonForPromotion(
						"From Admission Id Are Not Correct", student.getFromRecordId()));
				if (Boolean.valueOf(this.approveOrRejectEnable)) {
					return "FROM_ADMISSION_ID_ARE_NOT_CORRECT";
				}
				throw new AcademiaApplicationException("FROM_ADMISSION_ID_ARE_NOT_CORRECT",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			}
		}
		return mapOfMsgAndSQSEventIds;
	}

	/**
	 * Passes out the rows that sit in the last period of a program with no succeeding program. The
	 * minimum criteria are read for a single batch, taken together with the period from the first
	 * such row, so the input is expected to hold one batch. Students failing the criteria are
	 * removed and the rest go to the pass-out service. Failure reasons are written onto the
	 * removed students' Promotion rows.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String passOutStudent(Map<Long, List<WSStudentPromotion>> periodIdsForPromotion) {
		List<Long> passedOutIdList = new ArrayList<>();
		String msgForNotEligibleStudent = null;
		Long batchId = null;
		Long periodId = null;
		
		// Maps each from admission id to its from PBS record id. It is used to find each removed
		// student's Promotion when writing the failure reason.
		Map<Long,Long> fromRecordMap = new HashedMap();
		
		for (Map.Entry<Long, List<WSStudentPromotion>> entry : periodIdsForPromotion.entrySet()) {
			List<WSStudentPromotion> studentLists = entry.getValue();

			for (WSStudentPromotion wsStudentPromotion : studentLists) {
				if (wsStudentPromotion.getIsLastPeriodOfProgram() != null && wsStudentPromotion.getIsLastPeriodOfProgram() && (wsStudentPromotion.getWhetherSucceedingProgram() != null)
						&& (!wsStudentPromotion.getWhetherSucceedingProgram())) {
					passedOutIdList.add(wsStudentPromotion.getFromAdmissionId());
					fromRecordMap.put(wsStudentPromotion.getFromAdmissionId(), wsStudentPromotion.getFromRecordId());
					if (batchId == null) {
						batchId = wsStudentPromotion.getFromBatchId();
						periodId= wsStudentPromotion.getFromPeriodId();
					}
				}
			}
		}

		// For CGPA Criteria
		Map<Long, NameValueModel> studentsCGPA = new HashMap<>();

		// For CPA Criteria
		Map<Long, NameValueModel> studentsCPA = new HashMap<>();
		Map<Long, Boolean> noneligibleMap = new HashMap<>();

		List<WSNameValueModel> model = new ArrayList<>();

		NameValueModel batchCriteria = null;

		// The CPA criteria are preferred, and the drool-based credit criteria are the fallback
		// when the batch has none. If no row qualified, batchId is still null at this point.
		batchCriteria = batchService.getBatchMinimumCPACriteria(batchId);

		if (batchCriteria == null) {
			batchCriteria = batchService.getBatchMinimumCrediteByDrool(batchId);
		}

		// The float threshold is copied into the double field because the comparisons below read
		// getDoubleValue. The value field selects the mode: the CPA code loads each student's CPA
		// for the period; anything else loads accumulated CGPA and, when the batch has course
		// groups, the students who fail those groups. With a null threshold nothing is loaded, so
		// in either mode the students found by the checks below all count as missing a result.
		if (batchCriteria != null && batchCriteria.getFloatValue() != null) {
			batchCriteria.setDoubleValue(Double.valueOf(batchCriteria.getFloatValue().toString()));
			if ("SPA_CPA_AND_GPA_CALCULATION".equals(batchCriteria.getValue())) {
				studentsCPA = evaluationPlanRankService.getCPAofStudents(batchId, periodId,
						passedOutIdList);
			} else {
				studentsCGPA = evaluationPlanRankService.findAccumulatedCGPAByPeriodIds(batchId, passedOutIdList);
				model = courseGroupsDAO.findCourseGroupByBatchId(batchId);
				if (model != null && !model.isEmpty() && model.size() > 0) {

					noneligibleMap = evaluationPlanRankService.findResultByBatchId(batchId, passedOutIdList);
				}
			}
		}
		int studentCount = 0;
		List<Long> notEligibleStudentIds = new ArrayList<>();
		Boolean cpaCheck = false;
		// CPA mode removes a student with no CPA, or with a CPA below the threshold, for example
		// 1.8 against 2.0. cpaCheck then makes the CPA failure message and code take priority over
		// the credit ones.
		if (batchCriteria != null && batchCriteria.getValue() != null
				&& batchCriteria.getValue().equals("SPA_CPA_AND_GPA_CALCULATION")) {

			for (Long admissionId : passedOutIdList) {
				NameValueModel studentCPA = null;
				if (studentsCPA.containsKey(admissionId)) {
					studentCPA = studentsCPA.get(admissionId);
				}
				if (studentCPA != null) {

					if (studentCPA.getFloatValue() < batchCriteria.getDoubleValue()) {

						notEligibleStudentIds.add(admissionId);
						cpaCheck = true;
						++studentCount;
					}
				} else {
					notEligibleStudentIds.add(admissionId);
					cpaCheck = true;
					++studentCount;
				}

			}

		}

		// CGPA mode runs only when the criteria value is null, so a criteria row with any other
		// non-null value removes nobody. A student stays only with CGPA at or above the threshold
		// and with the model's float value at or above the batch's minimum credits. When course
		// groups exist, the student must also have no course-group failure. CGPA 2.3 with 118
		// credits, against 2.0 and 120, is removed.
		if (batchCriteria != null && batchCriteria.getValue() == null) {

			for (Long admissionId : passedOutIdList) {
				NameValueModel studentCGPA = null;
				if (studentsCGPA.containsKey(admissionId)) {
					studentCGPA = studentsCGPA.get(admissionId);
				}
				if (studentCGPA != null) {

					if (model != null && !model.isEmpty() && model.size() > 0) {

						if (!(studentCGPA.getDoubleValue() >= batchCriteria.getDoubleValue()
								&& studentCGPA.getFloatValue() >= batchCriteria.getMinBatchCredits()
								&& !noneligibleMap.containsKey(admissionId))) {

							notEligibleStudentIds.add(admissionId);

							++studentCount;
						}
					} else {

						if (!(studentCGPA.getDoubleValue() >= batchCriteria.getDoubleValue()
								&& studentCGPA.getFloatValue() >= batchCriteria.getMinBatchCredits())) {

							notEligibleStudentIds.add(admissionId);

							++studentCount;
						}
					}

				} else {
					notEligibleStudentIds.add(admissionId);

					++studentCount;

				}

			}

		}

		if (notEligibleStudentIds !=null && !notEligibleStudentIds.isEmpty()) {
			passedOutIdList.removeAll(notEligibleStudentIds);
		}

		// Pass-out runs first for the remaining students. Any exception in this block, including
		// one from writing failure reasons, is replaced by PASSING_OUT_API_FAILING. When students
		// were removed, the failure code returned replaces the service's message.
		if (!passedOutIdList.isEmpty()) {
			try {
				msgForNotEligibleStudent = programBatchPeriodConfigurationService
						.performPassOutActionsForManualPassout(passedOutIdList);

				// The CPA code is returned whenever CPA removed anyone. Otherwise one removal
				// gives the single-student code and more than one gives the some-students code.
				if (studentCount > 0) {

					String failureMsg = cpaCheck ? "Minimum Cpa Condition Is Not Fullfilled"
							: "Stundent Credit Not Match For Batch";
					
					if(fromRecordMap !=null && !fromRecordMap.isEmpty()) {
						notEligibleStudentIds.forEach(admissionId ->{
							if(fromRecordMap.get(admissionId) !=null) {
								updateFailureReasonForPromotion(failureMsg, fromRecordMap.get(admissionId));
							}
						});
					}

					if (cpaCheck) {
						return "MINIMUM_CPA_CONDITION_IS_NOT_FULLFILLED";
					} else if (studentCount == 1) {
						return "STUNDENT_CREDIT_NOT_MATCH_FOR_BATCH";
					} else if (studentCount > 1) {
						return "SOME_STUNDENTS_ARE_NOT_ELIGIBLE";
					}
				}
			} catch (Exception exception) {
				throw new AcademiaApplicationException(PASSING_OUT_API_FAILING, ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		// Nobody is left to pass out but some students were removed. Reasons and codes are the
		// same as above, and the pass-out service is not called.
		if ((passedOutIdList ==null  ||  passedOutIdList.isEmpty())  &&  studentCount > 0) {
			String failureMsg = cpaCheck ? "Minimum Cpa Condition Is Not Fullfilled"
					: "Stundent Credit Not Match For Batch";
			
			if(fromRecordMap !=null && !fromRecordMap.isEmpty()) {
				notEligibleStudentIds.forEach(admissionId ->{
					if(fromRecordMap.get(admissionId) !=null) {
						updateFailureReasonForPromotion(failureMsg, fromRecordMap.get(admissionId));
					}
				});
			}

			if (cpaCheck) {
				return "MINIMUM_CPA_CONDITION_IS_NOT_FULLFILLED";
			} else if (studentCount == 1) {
				return "STUNDENT_CREDIT_NOT_MATCH_FOR_BATCH";
			} else if (studentCount > 1) {
				return "SOME_STUNDENTS_ARE_NOT_ELIGIBLE";
			}
		}
		// Otherwise the pass-out service's message is returned. NOT_ELIGIBLE_FOR_PROMOTION is
		// returned when the service was not called or gave no message, for example when no row was
		// in a final period.
		return msgForNotEligibleStudent != null && !msgForNotEligibleStudent.isEmpty() ? msgForNotEligibleStudent
				: "NOT_ELIGIBLE_FOR_PROMOTION";

	}

	/**
	 * Retains students of the given periods in their batch. Only periods returned by
	 * findRetainBatches that are also keys of the map are handled. Each one must be a last period
	 * that is also the batch's highest last-period id; otherwise every row gets a failure reason
	 * and the method returns the code or throws, depending on the property. Map values hold the
	 * batch id at index 0 and the section id at index 1.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String retainStudent(Map<Long, String> periodIdsForRetain, List<WSStudentPromotion> wsStudentPromotions,
			Set<Long> periodIds) {

		List<CurrentPeriodModel> periods = programBatchPeriodConfigurationService.findRetainBatches(periodIds);

		List<Long> ids = new ArrayList<>();

		List<PeriodTransitionModel> modelList = null;

		for (Map.Entry<Long, String> entry : periodIdsForRetain.entrySet()) {
			ids.add(entry.getKey());

		}

		if (periods != null && !periods.isEmpty()) {

			for (CurrentPeriodModel currentPeriodModel : periods) {
				Boolean isLastPeriodOfProgram = false;
				if (ids.contains(currentPeriodModel.getPeriodId())) {
					Long periodId = currentPeriodModel.getPeriodId();
					String[] batchAndSection = periodIdsForRetain.get(periodId).split(",");
					Set<Long> sectionIds = new HashSet<>();
					Long batchId = null;
					// Both ids are read only when the section part is a real value. With the text
					// null, the batch id also stays null for the last-period lookup.
					if (batchAndSection[1] != null && !batchAndSection[1].equals("null")) {
						sectionIds.add(Long.parseLong(batchAndSection[1]));
						batchId = Long.parseLong(batchAndSection[0]);
					}

					isLastPeriodOfProgram = currentPeriodModel.getIsLastPeriodOfProgram();
					List<Long> LastPeriodIds = programBatchPeriodConfigurationService
							.findLastPeriodIds(batchId, true);
					// With an empty last-period list the maximum is Long.MIN_VALUE, so the period
					// is rejected below.
					Long max = LastPeriodIds.stream().reduce(Long.MIN_VALUE, Long::max);
					if (isLastPeriodOfProgram && periodId.equals(max)) {
						PeriodTransitionModel periodTransitionModel = null;
						modelList = programBatchPeriodConfigurationService
								.getEligiblePeriodsForBatchRetaintion(periodId, false);

						// As in promoteStudent, the retention transition is accepted only when
						// exactly one candidate comes back for this period.
						if (modelList != null && modelList.size() == 1) {
							for (PeriodTransitionModel model : modelList) {
								if (model.getCurrentPeriod().getId().equals(periodId)) {
									periodTransitionModel = model;
								}
							}
						}
						if (periodTransitionModel == null) {
							for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
								updateFailureReasonForPromotion("Period Not Eligible For Promotion",
										wsStudentPromotion.getFromRecordId());
							}
							if (Boolean.valueOf(this.approveOrRejectEnable)) {
								return "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";
							}
							throw new AcademiaApplicationException("PERIOD_NOT_ELIGIBLE_FOR_PROMOTION",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						List<Long> retentionIdList = new ArrayList<>();
						List<Long> toAdmissionId = new ArrayList<>();

						// This period's rows are retained. Their sections join the section set,
						// and from and to admission ids are kept in matching order.
						for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
							if (periodId.equals(wsStudentPromotion.getFromPeriodId())) {

								retentionIdList.add(wsStudentPromotion.getFromAdmissionId());
								sectionIds.add(wsStudentPromotion.getFromSectionId());
								toAdmissionId.add(wsStudentPromotion.getToAdmissionId());
							}
						}

						String result = "";
						if (!retentionIdList.isEmpty()) {
							result = programBatchPeriodConfigurationService.performBatchRetainActionsForManualRetain(
									periodTransitionModel, retentionIdList, sectionIds,toAdmissionId);
						}
						// A non-empty answer from the retain service is returned at once, so later
						// periods are not processed. An empty answer moves on, and SUCCESS is
						// returned after all periods.
						if (!result.isEmpty()) {
							return result;
						}
					} else {
						for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
							updateFailureReasonForPromotion("Period Not Eligible For Promotion",
									wsStudentPromotion.getFromRecordId());
						}

						if (Boolean.valueOf(this.approveOrRejectEnable)) {
							return "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";
						}
						throw new AcademiaApplicationException("PERIOD_NOT_ELIGIBLE_FOR_PROMOTION",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

				}
			}

		} else {
			// No retain batches were found for the given period ids, so every row is marked as not
			// eligible.
			for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
				updateFailureReasonForPromotion("Period Not Eligible For Promotion",
						wsStudentPromotion.getFromRecordId());
			}
			if (Boolean.valueOf(this.approveOrRejectEnable)) {
				return "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";
			}
			throw new AcademiaApplicationException("PERIOD_NOT_ELIGIBLE_FOR_PROMOTION",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return "SUCCESS";
	}

	/**
	 * Recomputes pass-out eligibility for each grid row in parallel and saves the resulting
	 * PassingOut records in one batch. The tasks run on pool threads, so their lookups do not take
	 * part in this method's transaction; only the final updateAll runs inside it.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void computeStudentPassoutEligibility(List<WSPassingOutGridModel> wSPassingOutGridModels) {

		ExecutorService executor = ThreadPool.getExecutor();

		List<Future<String>> futureResultList = new ArrayList<>();

		// filled concurrently by the submitted tasks
		List<PassingOut> passingOuts = Collections.synchronizedList(new ArrayList<>());
		// A task that cannot be submitted is logged, and its row is left out of the save.
		wSPassingOutGridModels.stream().forEach((wSPassingOutGridModel) -> {
			try {
				final Callable<String> callable = () -> {

					PassingOut passingOut = isStudentEligibleForPassout(wSPassingOutGridModel);
					passingOuts.add(passingOut);

					return "SUCCESS";
				};
				Future<String> future = executor.submit(callable);
				futureResultList.add(future);
			} catch (Exception e) {
				PROMOTIONPANELLOGGER.error(e);
			}

		});
		// Each future is awaited for up to two minutes in turn. A task that fails or times out is
		// logged and cancelled, and the batch update saves only the PassingOuts added by then.
		futureResultList.stream().forEach((future) -> {
			try {
				future.get(2, TimeUnit.MINUTES);
			} catch (final Exception e) {
				future.cancel(true);
				PROMOTIONPANELLOGGER.error(e);
			}
		});
		executor.shutdown();

		// A copy is saved, so a cancelled task that still finishes cannot change the list during the update.
		passingOutService.updateAll(new ArrayList<>(passingOuts));
	}

	/**
	 * Decides one student's pass-out eligibility against the batch minimums. The checks run in
	 * order: completed credits, distinct completed courses, no PROMOTION finance hold, then CGPA.
	 * Each check runs only if the previous one passed, and a missing or zero minimum counts as
	 * passed. The result is stored on the PassingOut record loaded by the row's completion id,
	 * which is returned without being saved.
	 */
	private PassingOut isStudentEligibleForPassout(WSPassingOutGridModel wSPassingOutGridModel) {

		Boolean eligible = false;

		Batch batch = batchService.findById(wSPassingOutGridModel.getBatchId());
		Integer batchMinCourses = batch.getMinProgramCourses();
		Float batchMinCredits = batch.getMinProgramCredits();
		Float batchRequiredCGPA = batch.getCgpaRequired();

		List<Long> admissionIdList = new ArrayList<>();
		admissionIdList.add(wSPassingOutGridModel.getAdmissionId());
		List<Map> coursesCompleted = studentCourseEnrollmentService.findAllCoursesCompletedByStudents(admissionIdList);
		Set<Long> completedCourseIdSet = new HashSet<>();
		Map<Long, Float> courseCreditMap = new HashMap<>();
		if (coursesCompleted != null && !coursesCompleted.isEmpty()) {
			for (Map map : coursesCompleted) {
				if (map.get("parentCourseId") != null) {
					completedCourseIdSet.add((Long) map.get("parentCourseId"));
					courseCreditMap.put((Long) map.get("parentCourseId"), (Float) map.get("parentCourseCredits"));
				} else {
					completedCourseIdSet.add((Long) map.get("courseId"));
					courseCreditMap.put((Long) map.get("courseId"), (Float) map.get("courseCredits"));
				}
			}
		}

		Float credits = studentCourseEnrollmentService.getCompletedCreditCount(wSPassingOutGridModel.getAdmissionId());
		// Credits of 130 against a minimum of 120 pass, 100 fail, and a null minimum always
		// passes.
		if (batchMinCredits != null && credits >= batchMinCredits) {
			eligible = true;
		} else if (batchMinCredits != null && batchMinCredits != 0.0f) {
			if (credits < batchMinCredits) {
				eligible = false;
			}
		} else {
			eligible = true;
		}

		if (eligible) {
			List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentService
					.getCompletedCourseCount(wSPassingOutGridModel.getAdmissionId());
			// Each course, or its parent course, is counted once, across optional and compulsory
			// enrollments alike, because no optional filter is passed.
			Integer totalCourses = getCompletedCourseCount(enrollments, null);

			if (batchMinCourses != null && totalCourses >= batchMinCourses) {
				eligible = true;
			} else if (batchMinCourses != null && batchMinCourses != 0) {
				if (totalCourses < batchMinCourses) {
					eligible = false;
				}
			} else {
				eligible = true;
			}
			if (eligible) {
				// Any PROMOTION finance hold id returned for the admission blocks pass-out.
				List<Long> studentFinanceHolds = studentFinanceHoldService
						.checkPromotionByFinanceHold(wSPassingOutGridModel.getAdmissionId(), FinanceHoldType.PROMOTION);
				if (studentFinanceHolds != null && !studentFinanceHolds.isEmpty()) {
					eligible = false;
				}
				if (eligible) {
					NameValueModel model = evaluationProgramRankService
							.findCGPAByBatchAdmissionId(wSPassingOutGridModel.getBatchId(),
									wSPassingOutGridModel.getAdmissionId());
					// A missing or zero required CGPA skips the check. Otherwise a missing CGPA fails the
					// student, and so does a lower one. Example: required 2.5 and CGPA 2.4 fails.
					if (batchRequiredCGPA != null && (batchRequiredCGPA != 0.0f) && (model == null || model.getDoubleValue() < batchRequiredCGPA)) {
						eligible = false;
					}
				}
			}
		}
		PassingOut passingOut = passingOutService.findById(wSPassingOutGridModel.getCompletionId());
		passingOut.setPassoutEligibility(eligible);
		return passingOut;
	}

	/**
	 * Counts distinct courses, counting a child course as its parent so that variants of one
	 * parent count once. Enrollments in A, B1 and B2, where B1 and B2 share parent B, give 2. A
	 * non-null optional keeps only enrollments whose optional flag equals it; null keeps all
	 * enrollments.
	 */
	private Integer getCompletedCourseCount(List<StudentCourseEnrollment> enrollments, Boolean optional) {
		Course parentCourse = null;
		Course course = null;
		Integer courseCount = 0;
		Set<Long> courseIdSet = new HashSet<>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			if (optional != null && !optional.equals(enrollment.getWhetherOptional())) {
				continue;
			}
			course = enrollment.getCourseVariant().getCourse();
			parentCourse = course.getParentCourse();
			if (parentCourse == null) {
				if (!courseIdSet.contains(course.getId())) {
					courseIdSet.add(course.getId());
					++courseCount;
				}
			} else {
				if (!courseIdSet.contains(parentCourse.getId())) {
					courseIdSet.add(parentCourse.getId());
					++courseCount;
				}
			}
		}
		return courseCount;
	}

	/**
	 * Saves each decision without running the rule engine. The journey for the current period is
	 * first given NA and Completed and the PBS seat type, then adjusted by
	 * setProgramExamStatusSJProgStatusAnd. The Promotion is then updated or created. Finally the
	 * from record is saved with the current PBS exam status and a cleared message flag.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String savePromotionStatusNew(List<Promotion> promotions) {


		new StringBuffer();

		for (Promotion promotion : promotions) {

			Promotion promotionEntity = promotionDAO.findRecordByPBSId(promotion.getFromRecord().getId());

			ProgramBatchStudent programBatchStudent = null;
			Map<Long, List<NameValueModel>> planRank = new HashMap<>();
			Boolean resitFlag = false;
			Boolean autoPromotion = false;
			List<Long> admissionId = null;

			if (promotionEntity == null) {
				ProgramBatchStudent fromProgramBatchStudent = programBatchStudentService
						.findById(promotion.getFromRecord().getId());
				admissionId = Arrays.asList(fromProgramBatchStudent.getAdmission().getId());
			} else {
				admissionId = Arrays.asList(promotionEntity.getFromRecord().getAdmission().getId());
			}

			List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO
					.findCurrentProgramBatchPeriodByAdmissionIds(admissionId);

			admissionId = null;

			if (CollectionUtils.isNotEmpty(programBatchStudentList)) {
				programBatchStudent = programBatchStudentList.get(0);
			}

			if (programBatchStudent != null && programBatchStudent.getSection() != null
					&& programBatchStudent.getSection().getPeriod() != null) {

				if (planRank == null) {
					autoPromotion = false;
				}

				Set<Long> admissionIds = new HashSet<>();
				admissionIds.add(programBatchStudent.getAdmission().getId());

				Set<Long> periodIds = new HashSet<>();
				periodIds.add(programBatchStudent.getSection().getPeriod().getId());

				Map<String, Boolean> planRankFail = new HashMap<>();

				planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);

				admissionIds = null;
				periodIds = null;

				resitFlag = planRankFail != null && !planRankFail.isEmpty()
						&& planRankFail.containsKey(programBatchStudent.getAdmission().getId().toString());
			}

			else if (programBatchStudent != null && programBatchStudent.getSection() != null
					&& programBatchStudent.getSection().getPeriod() != null) {

				if (planRank == null) {
					autoPromotion = false;
				}

				Set<Long> admissionIds = new HashSet<>();
				admissionIds.add(programBatchStudent.getAdmission().getId());

				Set<Long> periodIds = new HashSet<>();
				periodIds.add(programBatchStudent.getSection().getPeriod().getId());

				Map<String, Boolean> planRankFail = new HashMap<>();

				planRankFail = examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, periodIds);

				admissionIds = null;
				periodIds = null;

				resitFlag = planRankFail != null && !planRankFail.isEmpty()
						&& planRankFail.containsKey(programBatchStudent.getAdmission().getId().toString());
			}

			StudentJourney studentJourney = null;
			if (programBatchStudent != null) {
				studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(
						programBatchStudent.getAdmission().getId(),
						programBatchStudent.getProgramBatchPeriodConfiguration().getId());
			}

			// NA and Completed are only defaults. The helper called next sets the result to
			// Enrolled for most statuses, so Completed remains only for cases such as
			// SEMESTER_RETAKE or a status the helper does not handle.
			if (!autoPromotion && studentJourney != null) {
				studentJourney.setEnrollmentStatus("NA");
				studentJourney.setResultStatus("Completed");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}

			if (studentJourney != null) {
				setProgramExamStatusSJProgStatusAnd(promotion, studentJourney, programBatchStudent);
				if (promotion.getProgressionStatus() != null) {
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourneyDao.update(studentJourney);
			}

			// Same merge as in processPromoteRetainStudents, except that any non-null progression
			// status is copied, even one without an id.
			if (promotionEntity != null) {
				if (promotion.getProgressionStatus() != null)
					promotionEntity.setProgressionStatus(promotion.getProgressionStatus());
				promotionEntity.setStatus(promotion.getStatus());
				promotionEntity.setRemarks(promotion.getRemarks());
				promotionEntity.setPassFailStatus(promotion.getPassFailStatus());
				promotion.setPromotionType(promotion.getPromotionType());
				update(promotionEntity);
			} else {
				create(promotion);
			}

			// The exam status the helper set on the current PBS reaches the database through the
			// from record, which is the record updated here, together with the cleared message
			// flag.
			if (promotion.getFromRecord() != null) {
				if (programBatchStudent != null) {
					promotion.getFromRecord().setStudentProgramExamStatus(programBatchStudent.getStudentProgramExamStatus());
				}
				promotion.getFromRecord().setWeatherMessageSent(false);
				programBatchStudentDAO.update(promotion.getFromRecord());
			}
		}

		return "SUCCESS";
	}

	/**
	 * Moves each row's student into the next period recorded in the student's journey. The current
	 * PBS is closed and a new one is created for the next journey period. Any existing Promotion
	 * is marked promoted, the journeys and the Admission are updated, and a period-change event is
	 * queued when the flag dropdown row exists. Students whose next journey period is an exchange
	 * or transfer, or who have no current or next journey, are skipped, and their admission codes
	 * are returned under ERROR_MSG_TO_SHOW.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Object promoteStudentThroughStudentJourney(List<WSStudentPromotion> wsStudentPromotions) {

		// Acts as a switch: when this dropdown row exists, person comments are cleared and
		// PERIOD_PROMOTION_EVENT messages are sent for the students who moved.
		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();
		Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);
		List<String> admissionList = new ArrayList<>();

		for (WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
			boolean flagForLOA = false;
			StudentJourney studentJourney = studentJourneyDao
					.findStudentDetailByAdmissionIdAndPeriodId(wsStudentPromotion.getFromAdmissionId(),
							wsStudentPromotion.getFromPeriodId());

			if (studentJourney != null) {
				// Loaded before the new PBS is created, so when its size serves as the enrollment
				// sequence fallback it counts only existing records.
				List<ProgramBatchStudent> pBSForPeriodSequenceList = programBatchStudentDAO
						.findPBSForPeriodSequence(studentJourney.getAdmission().getId());

				StudentJourney studentFuturePeriodJourney = null;
				ProgramBatchStudent programBatchStudent = null;

				// The next journey row after the current one decides what happens to this student.
				studentFuturePeriodJourney = studentJourneyDao.findStudentJourneyDetailByAdmissionIdAndJourneyId(
						wsStudentPromotion.getFromAdmissionId(), studentJourney.getId(), true);

				// An exchange semester, student transfer or program transfer as the next period
				// blocks the move, and the row is reported and skipped.
				if (studentFuturePeriodJourney != null
						&& (studentFuturePeriodJourney.getPeriodStatus()
										.equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
								|| studentFuturePeriodJourney.getPeriodStatus()
										.equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
								|| studentFuturePeriodJourney.getPeriodStatus()
										.equals(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())
								|| studentFuturePeriodJourney.getPeriodStatus()
										.equals(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName()))) {
					// Both the next and the current admission codes are reported; the current one
					// is added only if it is not listed yet.
					admissionList.add(studentFuturePeriodJourney.getAdmission().getCode());

					if (!admissionList.contains(studentJourney.getAdmission().getCode())) {
						admissionList.add(studentJourney.getAdmission().getCode());
					}
					continue;
				} else if (studentFuturePeriodJourney != null
						&& studentFuturePeriodJourney.getIsLeaveOfAbsencePeriod() != null
						&& studentFuturePeriodJourney.getIsLeaveOfAbsencePeriod()
						&& (studentFuturePeriodJourney.getResultStatus()
										.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())
								|| studentFuturePeriodJourney.getResultStatus()
										.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue()))) {
					// A next period flagged as leave of absence, with a leave or suspended result,
					// is still moved into, but its result is kept.
					flagForLOA = true;
				}

				if (studentFuturePeriodJourney != null) {
					List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO
							.findCurrentProgramBatchPeriodByAdmissionIds(
									Arrays.asList(wsStudentPromotion.getFromAdmissionId()));

					if (programBatchStudentList != null && !programBatchStudentList.isEmpty()) {

						// Only the first current PBS is closed. The new record takes the next
						// journey's period, batch and seat type, but no section.
						programBatchStudent = programBatchStudentList.get(0);

						programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);
						programBatchStudent.setIsCurrentSection(Boolean.FALSE);
						programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);
						programBatchStudent.setExitDate(new Date());

						programBatchStudentDAO.update(programBatchStudent);

						ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
						pBSForFuterPeriod.setAdmission(studentFuturePeriodJourney.getAdmission());
						pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentFuturePeriodJourney.getPeriod());
						pBSForFuterPeriod.setBatch(studentFuturePeriodJourney.getBatch());
						pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentFuturePeriodJourney.getSeatType());
						pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
						pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
						pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
						pBSForFuterPeriod.setEntryDate(new Date());
						pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
						pBSForFuterPeriod.setRequestApprovedDate(new Date());

						programBatchStudentDAO.create(pBSForFuterPeriod);
						// The decision is looked up by the closed PBS. When there is none, this
						// path writes no Promotion at all.
						Promotion promotion = promotionDAO.findRecordByPBSId(programBatchStudent.getId());
						ProgressionStatus progressionStatus = null;

						if (promotion != null) {
							progressionStatus = progressionStatusDAO
									.findProgressionStatus(wsStudentPromotion.getProgressionStatus());
							// The progression status is found from the row's progression status
							// text. For Internship Pending, the status becomes INTERNSHIP_PENDING
							// and the progression status is replaced by the one found for that
							// text, if any. Every other row becomes PROMOTED.
							if (wsStudentPromotion.getPromotionStatus() != null
									&& wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Internship Pending")) {

								ProgressionStatus progressionStatusNew = progressionStatusDAO
										.findProgressionStatusId(wsStudentPromotion.getPromotionStatus().toString());
								if (progressionStatusNew != null) {
									progressionStatus = progressionStatusNew;
								}
								promotion.setStatus(PromotionStatus.INTERNSHIP_PENDING);
							} else {
								promotion.setStatus(PromotionStatus.PROMOTED);
							}

							promotion.setToRecord(pBSForFuterPeriod);
							promotion.setFromRecord(programBatchStudent);
							promotion.setPromotionType(PromotionType.MANUAL);
							promotion.setApprovalDate(new Date());
							promotion.setProgressionStatus(progressionStatus);
							// The approver is a User holding only the id of the user in the
							// security context. The row's progression status text becomes the
							// remarks.
							WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
							User approver = new User();
							approver.setId(wsUser.getId());
							promotion.setApprover(approver);
							promotion.setRemarks(wsStudentPromotion.getProgressionStatus());
							promotionDAO.update(promotion);
						}
						
						// The next sequence is the current journey's sequence plus one, so 3 gives
						// 4. Without a current sequence it is the count of existing PBS records
						// plus one, so two records give 3.
						studentFuturePeriodJourney.setPeriodEnrollmentSeq(
								studentJourney.getPeriodEnrollmentSeq() != null
										? studentJourney.getPeriodEnrollmentSeq() + 1
										: pBSForPeriodSequenceList.size() + 1);

						// The next period becomes Enrolled unless it is a flagged leave period, or
						// its result is already suspended, leave of absence or withdrawn; in those
						// cases the existing result is kept.
						if (!flagForLOA && !studentFuturePeriodJourney.getResultStatus()
								.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())
								&& !studentFuturePeriodJourney.getResultStatus()
										.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())
								&& !studentFuturePeriodJourney.getResultStatus()
										.equals(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeValue())) {
							studentFuturePeriodJourney
									.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						}

						if (flagForLOA) {
							if (studentFuturePeriodJourney.getResultStatus()
									.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())) {
								studentFuturePeriodJourney.setResultStatus(
										PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue());
							} else if (studentFuturePeriodJourney.getResultStatus()
									.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
								studentFuturePeriodJourney
										.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
							}
						}

						if (studentFuturePeriodJourney.getResultStatus()
								.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
							studentFuturePeriodJourney
									.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
						} else if (studentFuturePeriodJourney.getResultStatus()
								.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())) {
							studentFuturePeriodJourney.setResultStatus(
									PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue());
						}

						studentJourneyDao.update(studentFuturePeriodJourney);
						studentJourney
								.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
						studentJourneyDao.update(studentJourney);
						// The Admission now points at the next period's configuration, batch and
						// seat type.
						if (studentFuturePeriodJourney.getAdmission() != null) {
							Admission adm = studentFuturePeriodJourney.getAdmission();
							adm.setProgramBatchPeriodConfiguration(studentFuturePeriodJourney.getPeriod());
							adm.setBatch(studentFuturePeriodJourney.getBatch());

							adm.setProgramBatchSeatConfiguration(studentFuturePeriodJourney.getSeatType());
							admissionService.update(adm);
						}

						if (dropDown != null) {
							personService.updatePersonComment(programBatchStudent.getAdmission().getStudent().getCode(),
									null);

							StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
							studentPeriodSQSModel.setAdmissionId(programBatchStudent.getAdmission().getCode());
							studentPeriodSQSModel
									.setStudentId(programBatchStudent.getAdmission().getStudent().getCode());
							studentPeriodSQSModel.setPreviousSemester(
									programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
							studentPeriodSQSModel
									.setCurrentSemester(studentFuturePeriodJourney.getPeriod().getProgramPeriodName());

							studentPeriodSQSModels.add(studentPeriodSQSModel);
						}
					}

				} else {
					// A journey exists but there is no next journey, so the student is reported
					// and not moved.
					admissionList.add(wsStudentPromotion.getFromAdmissionCode());
				}

			} else {
				// No journey exists for the from admission and period, so the student is reported
				// and not moved.
				admissionList.add(wsStudentPromotion.getFromAdmissionCode());

			}

		}
		// All queued events go out in one call after the loop, and only when the dropdown row
		// exists.
		if (dropDown != null) {
			admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
		}
		mapOfMsgAndSQSEventIds.put("ERROR_MSG_TO_SHOW", admissionList);

		return mapOfMsgAndSQSEventIds;

	}

	/**
	 * Mirrors a decision onto the journey and the PBS exam status in two stages. First the
	 * promotion status, compared as text ignoring case, picks the exam status. The journey's
	 * progression status and the PBS exam status are set only when the promotion has a progression
	 * status; otherwise the status code value goes into the journey's enrollment status. Then the
	 * stored progression status value can override both: PROCEED with Deferred Resit ends as
	 * DEFERRED_RESIT with enrollment Retake. The promotion status must not be null.
	 */
	public void setProgramExamStatusSJProgStatusAnd(Promotion promotion, StudentJourney studentJourney,
			ProgramBatchStudent programBatchStudent) {

		ProgressionStatus progressionStatusValue = null;

		// Reloaded by id; only its value is read, and only in the second stage.
		if (promotion.getProgressionStatus() != null) {
			progressionStatusValue = progressionStatusDAO.findById(promotion.getProgressionStatus().getId());
		}
		if (promotion.getStatus().toString().equalsIgnoreCase("PROMOTION_APPROVAL_PENDING")) {
			if (promotion.getProgressionStatus() != null) {
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROMOTE);
			} else {
				studentJourney.setEnrollmentStatus(promotion.getStatus().getCodeValue());
			}
			studentJourney.setResultStatus("Enrolled");
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
		}

		else if (promotion.getStatus().toString().equalsIgnoreCase("PROCEED")) {
			if (promotion.getProgressionStatus() != null) {
				programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
			} else {
				studentJourney.setEnrollmentStatus(promotion.getStatus().getCodeValue());
			}
			studentJourney.setResultStatus("Enrolled");
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
		} else if (promotion.getStatus().toString().equalsIgnoreCase("RETAKE")
				|| promotion.getStatus().toString()
						.equalsIgnoreCase("RETENTION_APPROVAL_PENDING")) {
			if (promotion.getProgressionStatus() != null) {
				programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
			}
			studentJourney.setEnrollmentStatus("Retake");
			studentJourney.setResultStatus("Enrolled");
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
		} else if (promotion.getStatus().toString().equalsIgnoreCase("PROCEED_WITH_CONDITION")) {
			if(promotion.getProgressionStatus() != null) {
				programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
			}
			else {
				studentJourney.setEnrollmentStatus(promotion.getStatus().getCodeValue());
			}
			// The enrollment status ends as Proceed with Condition whichever inner branch ran.
			studentJourney.setEnrollmentStatus("Proceed with Condition");
			studentJourney.setResultStatus("Enrolled");
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
		}

		else if (promotion.getStatus().toString().equalsIgnoreCase("PASS_OUT_APPROVAL_PENDING")) {
			if(promotion.getProgressionStatus() != null) {
				programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
				studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
			}
			else {
				studentJourney.setEnrollmentStatus(promotion.getStatus().getCodeValue());
			}

			studentJourney.setResultStatus("Enrolled");
			studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());

		}

		else {
			// Semester retake, under either of the two spellings compared, sets the retake
			// enrollment and the seat type but leaves the result status unchanged.
			if (promotion.getStatus().toString().equalsIgnoreCase("SEMESTER_RETAKE")
					|| promotion.getStatus().toString().equalsIgnoreCase("SEMESTER RETAKE")) {
				if(promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.SEMESTER_RETAKE);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Retake");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			} else if (promotion.getStatus().toString().equalsIgnoreCase("INTERNSHIP_PENDING")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.INTERNSHIP_PENDING);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				} else {
					studentJourney.setEnrollmentStatus(promotion.getStatus().getCodeValue());
				}

				studentJourney.setResultStatus("Enrolled");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}

		}
		// Second stage. Each progression value is checked separately, so the first stage's result
		// is overridden for the values listed here; any other value leaves it as set.
		if (progressionStatusValue != null) {
			if (progressionStatusValue.getValue().equalsIgnoreCase("Deferred Resit")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RESIT);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Retake");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Deferred Retake")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RETAKE);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Deferred Retake");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Proceed - Program Completion")
					|| promotion.getStatus().toString().equalsIgnoreCase("Proceed  Program Completion")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_PROGRAM_COMPLETION);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Required to Stop Studies")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.REQUIRED_TO_STOP_STUDIES);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Resit")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RESIT);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Retake");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());

			}

			if (progressionStatusValue.getValue().equalsIgnoreCase("Academic Failure")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.ACADEMMIC_FAILURE);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Retake");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());

			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Deferred")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Deferred");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}
			if (progressionStatusValue.getValue().equalsIgnoreCase("Partial Resit")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_RESIT);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Partial Resit");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
			}

			if (progressionStatusValue.getValue().equalsIgnoreCase("Partial Validation")) {
				if (promotion.getProgressionStatus() != null) {
					programBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_VALIDATION);
					studentJourney.setProgressionStatusId(promotion.getProgressionStatus());
				}
				studentJourney.setEnrollmentStatus("Partial Validation");
				studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());

			}

		}
	}

	/**
	 * Returns the Promotion whose from record is the given PBS id, or null when there is none.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Promotion findRecordByPBSId(Long fromRecordId) {
		return promotionDAO.findRecordByPBSId(fromRecordId);
	}

   /**
    * Demotes each row's student to the period one sequence step below the current one in the same
    * batch. The old PBS for that period is reactivated and the current-period PBS records are
    * deleted. When the two periods lie in different academic terms, the current records' bills are
    * cancelled first, along with linked credit notes of receivable bills if the organisation
    * setting asks for it. The first failing row stops the run with a code, while rows already
    * handled remain changed in the transaction. SUCCESS means every row was processed, and an
    * empty or null list gives NO_DATA_FOR_OPERATION.
    */
   @SuppressWarnings("unchecked")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String demoteStudent(Map<String, String> periodIdsForDemotion,
			List<WSStudentPromotion> wsStudentDemotionList) {

		if (wsStudentDemotionList != null && !wsStudentDemotionList.isEmpty()) {

			for (WSStudentPromotion wsStudentDemotion : wsStudentDemotionList) {

				// A student enrolled in any course of the current period cannot be demoted. The
				// reason is recorded and the whole run stops here.
				Long enrolledCoursesCount = studentCourseEnrollmentDAO
						.findEnrollmentCountByAdmissionAndPeriodId(wsStudentDemotion.getFromAdmissionId(), wsStudentDemotion.getFromPeriodId());

				if (enrolledCoursesCount != null && enrolledCoursesCount>0) {
					updateFailureReasonForPromotion("Student Enrolled In Courses Cant Be Demoted",
							wsStudentDemotion.getFromRecordId());
					return "STUDENT_ENROLLED_IN_COURSES_CANT_BE_DEMOTED";
				}

				List<Map> periodIdAndSequenceMapList = programBatchPeriodConfigurationDAO
						.findPeriodAndSequenceByBatchId(wsStudentDemotion.getFromBatchId());

				if (periodIdAndSequenceMapList != null && !periodIdAndSequenceMapList.isEmpty()) {
					// Maps sequence to period id. Unlike the grid code, this toMap has no merge
					// function, so two periods with the same sequence throw IllegalStateException.
					Map<Integer, Long> periodSequenceMap = periodIdAndSequenceMapList.stream().collect(Collectors
							.toMap(map -> (Integer) map.get("periodSequence"), map -> (Long) map.get("periodId")));

					List<ProgramBatchPeriodConfiguration> periodAndSequenceList = programBatchPeriodConfigurationDAO
							.getPeriodSequenceForImport(null, null, null, wsStudentDemotion.getFromBatchId());

					if (periodAndSequenceList != null && !periodAndSequenceList.isEmpty()) {

						List<ProgramBatchStudent> progBatchStudentForDemotion = new ArrayList<>();
						boolean isSameAcademicTerm = false;

						Map<Long, ProgramBatchPeriodConfiguration> periodConfMap = periodAndSequenceList.stream()
								.collect(Collectors.toMap(ProgramBatchPeriodConfiguration::getId, period -> period));

						if (periodConfMap != null && !periodConfMap.isEmpty()
								&& periodConfMap.containsKey(wsStudentDemotion.getFromPeriodId())) {
							Long periodDemotedId = null;
							ProgramBatchStudent demotedStudent = null;

							ProgramBatchPeriodConfiguration currentPeriod = periodConfMap
									.get(wsStudentDemotion.getFromPeriodId());
							Integer currentSequence = currentPeriod.getProgramPeriodSeq();

							// If the current sequence is not in the map, the row is skipped
							// without any message. Otherwise sequence 4 leads to the period at 3,
							// while sequence 1 finds no period at 0 and fails the row as not
							// eligible.
							if (periodSequenceMap != null && !periodSequenceMap.isEmpty()
									&& periodSequenceMap.containsKey(currentSequence)) {
								periodDemotedId = periodSequenceMap.get(currentSequence - 1);

								if (periodDemotedId != null) {
									progBatchStudentForDemotion = programBatchStudentDAO
											.findProgBatchStudentForDemotion(periodDemotedId,
													wsStudentDemotion.getFromAdmissionId());

									// Among the student's records in the target period, the first
									// one with a section is preferred when there are several;
									// otherwise the first record is used.
									if (progBatchStudentForDemotion != null
											&& !progBatchStudentForDemotion.isEmpty()) {

										if (progBatchStudentForDemotion.size() > 1) {
											for (ProgramBatchStudent record : progBatchStudentForDemotion) {
												if (record.getSection() != null) {
													demotedStudent = record;
													break;
												}
											}
										}
										if (demotedStudent == null) {
											demotedStudent = progBatchStudentForDemotion.get(0);
										}

										// The academic terms of the target and current periods
										// decide whether bills are cancelled, so both periods must
										// have a term.
										isSameAcademicTerm = demotedStudent.getProgramBatchPeriodConfiguration()
												.getAcademicTerm().getId()
												.equals(currentPeriod.getAcademicTerm().getId());// same academicTerm
																									// check

										demotedStudent.setIsCurrentPeriod(true);
										demotedStudent.setIsCurrentSection(true);
										demotedStudent.setIsPeriodCompleted(false);
										demotedStudent.setEntryDate(new Date());
										demotedStudent.setExitDate(null);

										// The reactivated record becomes current again, with a
										// fresh entry date and no exit date. A failure to save it
										// is only logged, and the demotion continues.
										try {
											programBatchStudentDAO.update(demotedStudent);
										} catch (Exception e) {
											LOGGER.error(e);
										}

										// The current-period records are removed only when the row
										// has both a from section and a from admission. A row
										// without a section keeps its current record alongside the
										// reactivated one.
										if (demotedStudent != null && wsStudentDemotion.getFromSectionId() != null
												&& wsStudentDemotion.getFromAdmissionId() != null) {

											List<ProgramBatchStudent> currentRecords = programBatchStudentDAO
													.findProgBatchStdByPeriodAndAdmission(
															wsStudentDemotion.getFromPeriodId(),
															Arrays.asList(wsStudentDemotion.getFromAdmissionId()));

											try {
												// Across academic terms, each non-cancelled bill of
												// a current record is cancelled with a fixed reason.
												// For receivable bills, when the organisation's
												// discount-cancel setting is on, the credit notes
												// found for the bill are cancelled too. Within the
												// same term, bills are left alone.
												if (!isSameAcademicTerm) {
													for (ProgramBatchStudent programBatchStudent : currentRecords) {
														if (programBatchStudent.getBillHeader() !=null && programBatchStudent.getBillHeader().getId()!=null) {
															    BillHeader bill = billHeaderService.findById(programBatchStudent.getBillHeader().getId());
																if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
																	billHeaderService.deleteBill(bill,
																			"Automatic Cancelled By System for Period Demotion");
																	if (RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory()) && Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
																		List<BillHeader>  bills = Optional.ofNullable(billHeaderService.findCreditNoteAssociatedWithBill(bill)).orElse(Collections.emptyList());
																		for (BillHeader b : bills) {
																			billHeaderService.deleteBill(b,
																					"Automatic Cancelled By System for Period Demotion");
																		}
																		
																	}
																}
														}
													}

												}

												// The current-period records are deleted after the
												// bills are handled. Any exception from bill
												// handling or deletion is logged and not rethrown.
												programBatchStudentDAO.deleteAllInstance(currentRecords);

											} catch (Exception e) {
												LOGGER.error(e);
											}

										}

									} else {
										updateFailureReasonForPromotion("Not Eligible For Demotion",
												wsStudentDemotion.getFromRecordId());
										return "NOT_ELIGIBLE_FOR_PROMOTION";
									}
								} else {
									updateFailureReasonForPromotion("Not Eligible For Demotion",
											wsStudentDemotion.getFromRecordId());
									return "NOT_ELIGIBLE_FOR_PROMOTION";
								}

							}

						}
					}

				}

			}
			return "SUCCESS";
		}
		return "NO_DATA_FOR_OPERATION";
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<PromotionModelThroughByPass> getStudentListForPromotionThroughByPassRule() {
		return promotionDAO.getStudentListForPromotionThroughByPassRule();
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findAllPBSIdsForAvailableAllowCommunicationCSM() {
		return promotionDAO.findAllPBSIdsForAvailableAllowCommunicationCSM();
	}

	/**
	 * Raises a PROMOTION_STATUS_UPDATE event for each PBS id and then marks that record as
	 * messaged. The flag is set only after the event call returns, so an exception from the event
	 * leaves the record unmarked and ends the loop.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void sendPromotionStatusUpdate(List<Long> pbsIds) {

		for (Long pbsid : pbsIds) {

			Object[] contextData = { pbsid };
			userTriggeredEventProcessorService.processEvent("PROMOTION_STATUS_UPDATE", contextData);
			ProgramBatchStudent pbs= programBatchStudentService.findById(pbsid);
			pbs.setWeatherMessageSent(Boolean.TRUE);
			programBatchStudentDAO.update(pbs);
		}

	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void createStudentPromoteRetainQueueDetails(StudentPromoteRetainQueueDetails studentPromoteRetainQueueDetails) {
		 studentPromoteRetainQueueDetailsDAO.create(studentPromoteRetainQueueDetails);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public StudentPromoteRetainQueueDetails findStudentPromoteRetainQueueDetails(Long programId, Long batchId,
			Long periodId,Long admissionId) {
		return studentPromoteRetainQueueDetailsDAO.findStudentPromoteRetainQueueDetails(programId,batchId,periodId, admissionId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void deletedFromQueue(StudentPromoteRetainQueueDetails studentPromoteRetainQueueDetails) {
		 studentPromoteRetainQueueDetailsDAO.delete(studentPromoteRetainQueueDetails);
	}

	/**
	 * Writes a failure reason onto the Promotion whose from record is the given PBS id. It is
	 * declared to run in a new transaction, and it does nothing when no such Promotion exists.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	@Override
	public void updateFailureReasonForPromotion(String failureReason, Long fromRecordId) {
		 updateFailureReason(failureReason, fromRecordId);
		
	}
	
	private void updateFailureReason (String failureReason, Long fromRecordId) {
		Promotion promotion= promotionDAO.findRecordByPBSId(fromRecordId);
		if(promotion !=null) {
			promotion.setFailureReason(failureReason);
			promotionDAO.update(promotion);
			
		}
		
	}

	/**
	 * Saves a Promotion coming from the loader: it updates when the Promotion already has an id
	 * and creates it otherwise. It then reloads the from PBS and clears its message flag, so the
	 * student counts as not yet notified.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	@Override
	public void updatePromotionByLoader(Promotion promotion) {
		if(promotion.getId()!=null) {
			promotionDAO.update(promotion);
			}else {
				promotionDAO.create(promotion);
			}
		if (promotion.getFromRecord() != null) {
			ProgramBatchStudent pbs = programBatchStudentDAO.findById(promotion.getFromRecord().getId());
			pbs.setWeatherMessageSent(false);
			programBatchStudentDAO.update(pbs);
		}
	
	}

	/**
	 * Promotes one student from the progression panel into the next period of the journey. The
	 * move matches promoteStudentThroughStudentJourney, with these differences: it creates the
	 * Promotion when none exists, stores the panel decision's progression status and remark, sets
	 * that status on the closed journey, and answers with a message code instead of an error list.
	 * The programBatchStudent argument is replaced by the admission's current PBS before use. With
	 * no journey or no next journey, nothing is moved and SUCCESS is still returned.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String promoteThroughPromotionPanel(WSPromotionPanelModel wsPromotionPanelModel,
			ProgramBatchStudent programBatchStudent) {

		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		PROMOTIONPANELLOGGER.info("in promoteThroughPromotionPanel : started");
		// Looked up from the decision's progression status value. Its value is read whenever a
		// Promotion is written, so the lookup must find a row.
		ProgressionStatus progressionStatus = progressionStatusDAO
				.findProgressionStatusId(wsPromotionPanelModel.getDecision().getProgressionStatusValue());
		List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();
		boolean flagForLOA = false;
		StudentJourney studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(
				wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());

		if (studentJourney != null) {
			// Counted before the new PBS is created, for use as the enrollment sequence fallback.
			Long periodSequenceCount = programBatchStudentDAO
					.findPBSForPeriodSequenceCount(studentJourney.getAdmission().getId());

			StudentJourney studentFuturePeriodJourney = null;

			studentFuturePeriodJourney = studentJourneyDao.findStudentJourneyDetailByAdmissionIdAndJourneyId(
					wsPromotionPanelModel.getAdmissionId(), studentJourney.getId(), true);

			// An exchange semester or transfer as the next period stops the move. The returned
			// code says the letter went out but the student was not promoted.
			if (studentFuturePeriodJourney != null && (studentFuturePeriodJourney.getPeriodStatus()
					.equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
					|| studentFuturePeriodJourney.getPeriodStatus()
							.equals(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())
					|| studentFuturePeriodJourney.getPeriodStatus()
							.equals(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName()))) {

				PROMOTIONPANELLOGGER.info("Exit due to StudentJourney next period : {}",
						studentFuturePeriodJourney.getPeriodStatus());
				return "LETTER_SENT_SUCCESSFULLY_STUDENT_IS_NOT_PROMOTED_DUE_TO_UPCOMING_TRANSFER_EXIST";
			} else if (studentFuturePeriodJourney != null
					&& studentFuturePeriodJourney.getIsLeaveOfAbsencePeriod() != null
					&& studentFuturePeriodJourney.getIsLeaveOfAbsencePeriod()
					&& (studentFuturePeriodJourney.getResultStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())
							|| studentFuturePeriodJourney.getResultStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue()))) {
				flagForLOA = true;
			}

			if (studentFuturePeriodJourney != null) {

				List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO
						.findCurrentProgramBatchPeriodByAdmissionIds(
								Arrays.asList(wsPromotionPanelModel.getAdmissionId()));

				if (programBatchStudentList != null && !programBatchStudentList.isEmpty()) {

					programBatchStudent = programBatchStudentList.get(0);

					programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);
					programBatchStudent.setIsCurrentSection(Boolean.FALSE);
					programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);
					programBatchStudent.setExitDate(new Date());

					programBatchStudentDAO.update(programBatchStudent);

					ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
					pBSForFuterPeriod.setAdmission(studentFuturePeriodJourney.getAdmission());
					pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentFuturePeriodJourney.getPeriod());
					pBSForFuterPeriod.setBatch(studentFuturePeriodJourney.getBatch());
					pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentFuturePeriodJourney.getSeatType());
					pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
					pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
					pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
					pBSForFuterPeriod.setEntryDate(new Date());
					pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					pBSForFuterPeriod.setRequestApprovedDate(new Date());

					programBatchStudentDAO.create(pBSForFuterPeriod);

					// The decision is looked up by the closed PBS. When it is missing, it is
					// created pointing from the closed record to the new one.
					Promotion promotionRecord = promotionDAO.findRecordByPBSId(programBatchStudent.getId());
					if (promotionRecord == null) {
						Promotion promotion = new Promotion();
						promotion.setToRecord(pBSForFuterPeriod);
						promotion.setFromRecord(programBatchStudent);
						if (progressionStatus.getValue().equalsIgnoreCase("Internship Pending")) {
							promotion.setStatus(PromotionStatus.INTERNSHIP_PENDING);
						} else {
							promotion.setStatus(PromotionStatus.PROMOTED);
						}

						promotion.setPromotionType(PromotionType.MANUAL);
						promotion.setApprovalDate(new Date());
						promotion.setProgressionStatus(progressionStatus);
						WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
						User approver = new User();
						approver.setId(wsUser.getId());
						promotion.setApprover(approver);
						promotion.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
						promotionDAO.create(promotion);
						PROMOTIONPANELLOGGER.info("Promotion Created");
					} else if (promotionRecord != null) {
						promotionRecord.setToRecord(pBSForFuterPeriod);
						if (progressionStatus.getValue().equalsIgnoreCase("Internship Pending")) {
							promotionRecord.setStatus(PromotionStatus.INTERNSHIP_PENDING);
						} else {
							promotionRecord.setStatus(PromotionStatus.PROMOTED);
						}
						promotionRecord.setPromotionType(PromotionType.MANUAL);
						promotionRecord.setApprovalDate(new Date());
						promotionRecord.setProgressionStatus(progressionStatus);
						WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
						User approver = new User();
						approver.setId(wsUser.getId());
						promotionRecord.setApprover(approver);
						promotionRecord.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
						promotionDAO.update(promotionRecord);
						PROMOTIONPANELLOGGER.info("Promotion Updated");
					}

					studentFuturePeriodJourney
							.setPeriodEnrollmentSeq(studentJourney.getPeriodEnrollmentSeq() != null
									? studentJourney.getPeriodEnrollmentSeq() + 1
									: periodSequenceCount.intValue() + 1);

					// Same result rule as the journey path, except that a withdrawn result is not
					// excluded here and becomes Enrolled.
					if (!flagForLOA && !studentFuturePeriodJourney.getResultStatus()
							.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())
							&& !studentFuturePeriodJourney.getResultStatus()
									.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())) {
						studentFuturePeriodJourney
								.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
					}

					if (flagForLOA) {

						if (studentFuturePeriodJourney.getResultStatus()
								.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())) {
							studentFuturePeriodJourney.setResultStatus(
									PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue());
						} else if (studentFuturePeriodJourney.getResultStatus()
								.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
							studentFuturePeriodJourney
									.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
						}
					}

					if (studentFuturePeriodJourney.getResultStatus()
							.equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
						studentFuturePeriodJourney
								.setResultStatus(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue());
					} else if (studentFuturePeriodJourney.getResultStatus()
							.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue())) {
						studentFuturePeriodJourney.setResultStatus(
								PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeValue());
					}

					studentJourneyDao.update(studentFuturePeriodJourney);
					studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
					// The closed journey also records the panel's progression status.
					studentJourney.setProgressionStatusId(progressionStatus);
					studentJourneyDao.update(studentJourney);
					if (studentFuturePeriodJourney.getAdmission() != null) {
						Admission adm = studentFuturePeriodJourney.getAdmission();
						adm.setProgramBatchPeriodConfiguration(studentFuturePeriodJourney.getPeriod());
						adm.setBatch(studentFuturePeriodJourney.getBatch());

						adm.setProgramBatchSeatConfiguration(studentFuturePeriodJourney.getSeatType());
						admissionService.update(adm);
					}

					if (dropDown != null) {
						personService.updatePersonComment(programBatchStudent.getAdmission().getStudent().getCode(),
								null);

						StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
						studentPeriodSQSModel.setAdmissionId(programBatchStudent.getAdmission().getCode());
						studentPeriodSQSModel.setStudentId(programBatchStudent.getAdmission().getStudent().getCode());
						studentPeriodSQSModel.setPreviousSemester(
								programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
						studentPeriodSQSModel
								.setCurrentSemester(studentFuturePeriodJourney.getPeriod().getProgramPeriodName());

						studentPeriodSQSModels.add(studentPeriodSQSModel);
					}
				}
			}
		}

		// The event call is made whenever the dropdown row exists, even with an empty list when
		// nothing moved.
		if (dropDown != null) {
			admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
		}
		PROMOTIONPANELLOGGER.info("in promoteThroughPromotionPanel : Completed");
		return "SUCCESS";
	}

	/**
	 * Passes out one student from the progression panel. The Promotion for the student's PBS is
	 * created or updated as PASSED_OUT with the panel's progression status and remark. The journey
	 * gets that progression status and loses its enrollment status, and the pass-out details are
	 * added for the admission. Any exception, including the one raised by the inner catch, reaches
	 * the caller as PASSING_OUT_API_FAILING.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String passoutThroughPromotionPanel(WSPromotionPanelModel wsPromotionPanelModel,
			ProgramBatchStudent pbsStudent, ProgressionStatus progressionStatus) {

		PROMOTIONPANELLOGGER.info("In passoutThroughPromotionPanel : Started");
		List<Long> passedOutIdList = new ArrayList<>();
		passedOutIdList.add(pbsStudent.getAdmission().getId());

		if (!passedOutIdList.isEmpty()) {
			try {

				Promotion promotionRecord = promotionDAO.findRecordByPBSId(pbsStudent.getId());
				if (promotionRecord == null) {
					Promotion promotion = new Promotion();
					promotion.setStatus(PromotionStatus.PASSED_OUT);
					promotion.setPromotionType(PromotionType.MANUAL);
					// A new Promotion gets the approver loaded through the user DAO. An existing
					// Promotion, below, gets a User holding only the id.
					promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
					promotion.setProgressionStatus(progressionStatus);
					promotion.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
					promotion.setFromRecord(pbsStudent);
					promotion.setApprovalDate(new Date());

					promotionDAO.create(promotion);
					PROMOTIONPANELLOGGER.info("Promotion Created");
				} else if (promotionRecord != null) {
					promotionRecord.setStatus(PromotionStatus.PASSED_OUT);
					promotionRecord.setPromotionType(PromotionType.MANUAL);
					promotionRecord.setApprovalDate(new Date());
					promotionRecord.setProgressionStatus(progressionStatus);
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					User approver = new User();
					approver.setId(wsUser.getId());
					promotionRecord.setApprover(approver);
					promotionRecord.setRemarks(wsPromotionPanelModel.getDecision().getRemark());

					promotionDAO.update(promotionRecord);
					PROMOTIONPANELLOGGER.info("Promotion Updated");
				}

				List<Long> studentsPassingOut = new ArrayList<>();
				studentsPassingOut.add(pbsStudent.getAdmission().getId());

				StudentJourney studentJourney = studentJourneyDao
						.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(
								wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());

				if (studentJourney != null) {
					studentJourney.setProgressionStatusId(progressionStatus);
					if (studentJourney.getEnrollmentStatus() != null) {
						studentJourney.setEnrollmentStatus(null);
					}
					studentJourneyDao.update(studentJourney);
				}

				if (!studentsPassingOut.isEmpty()) {
					try {
						passingOutService.addPassingOutDetails(studentsPassingOut);
					} catch (Exception exception) {
						PROMOTIONPANELLOGGER.error(exception);
						throw new AcademiaApplicationException(PASSING_OUT_API_FAILING,
								ErrorCodeEnum.UNEXPECTED_ERROR);
					}
				}
			} catch (Exception exception) {
				PROMOTIONPANELLOGGER.error(exception);
				throw new AcademiaApplicationException(PASSING_OUT_API_FAILING, ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}

		PROMOTIONPANELLOGGER.info("In passoutThroughPromotionPanel : Completed");
		return "SUCCESS";
	}

	/**
	 * Records a retention-type panel decision without moving the student. The journey takes the
	 * progression status, and its value as the enrollment status. The Promotion is created or
	 * updated as RETENTION_APPROVAL_PENDING. With no journey for the admission and period, nothing
	 * is written and Failure is returned.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String promotionPanelProgressionUpdate(WSPromotionPanelModel wsPromotionPanelModel,
			ProgramBatchStudent pbsStudent, ProgressionStatus progressionStatus) {

		PROMOTIONPANELLOGGER.info("In promotionPanelProgressionUpdate : Started");
		StudentJourney studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(
				wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());

		if (studentJourney != null) {
			studentJourney.setProgressionStatusId(progressionStatus);
			studentJourney.setEnrollmentStatus(progressionStatus.getValue());
			Promotion promotionRecord = promotionDAO.findRecordByPBSId(pbsStudent.getId());
			if (promotionRecord == null) {
				Promotion promotion = new Promotion();

				promotion.setFromRecord(pbsStudent);
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
				promotion.setPromotionType(PromotionType.MANUAL);
				promotion.setProgressionStatus(progressionStatus);
				WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
				User approver = new User();
				approver.setId(wsUser.getId());
				promotion.setApprover(approver);
				promotion.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
				promotionDAO.create(promotion);
				PROMOTIONPANELLOGGER.info("Promotion Created");
			} else if (promotionRecord != null) {

				promotionRecord.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
				promotionRecord.setPromotionType(PromotionType.MANUAL);
				promotionRecord.setProgressionStatus(progressionStatus);
				WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
				User approver = new User();
				approver.setId(wsUser.getId());
				promotionRecord.setApprover(approver);
				promotionRecord.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
				promotionDAO.update(promotionRecord);
				PROMOTIONPANELLOGGER.info("Promotion Updated");
			}

			studentJourneyDao.update(studentJourney);
			PROMOTIONPANELLOGGER.info("In promotionPanelProgressionUpdate : Completed");
			return "SUCCESS";
		}
		PROMOTIONPANELLOGGER.info("In promotionPanelProgressionUpdate : Failed");
		return "Failure";
	}

	/**
	 * Maps a panel progression status to the PBS exam status; values are compared ignoring case
	 * and the first match wins. Pass out is recognised by the enum code value rather than the
	 * display value, so a status that reaches that check needs its enum set. The PBS is changed
	 * only in memory, and the caller must save it. Values that match nothing leave the exam status
	 * as it was.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void setProgramExamStatusForProgressionPanel(StudentJourney studentJourney,
			ProgramBatchStudent pbsStudent, ProgressionStatus progressionStatus) {

		if (progressionStatus.getValue().equalsIgnoreCase("Proceed")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Internship Pending")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.INTERNSHIP_PENDING);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Promote")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROMOTE);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Proceed with Condition")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Retake")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
		}

		else if (progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass_Out")
				|| progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass Out")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PASS);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Deferred Resit")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RESIT);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Deferred Retake")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RETAKE);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Proceed - Program Completion")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_PROGRAM_COMPLETION);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Required to Stop Studies")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.REQUIRED_TO_STOP_STUDIES);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Resit")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RESIT);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Academic Failure")
				|| progressionStatus.getValue().equalsIgnoreCase("Fail")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.ACADEMMIC_FAILURE);
		} else if (progressionStatus.getValue().equalsIgnoreCase("Partial Resit")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_RESIT);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Partial Validation")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_VALIDATION);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Deferred Retake")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RETAKE);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Deferred Resit")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED_RESIT);
		}

		else if (progressionStatus.getValue().equalsIgnoreCase("Deferred")) {
			pbsStudent.setStudentProgramExamStatus(StudentProgramExamStatus.DEFERRED);
		}

		PROMOTIONPANELLOGGER.info("Updating studentExamStatus in PBS: {}, progressionStatus : {}",pbsStudent.getId(), progressionStatus.getValue());
	}

	/**
	 * Bulk form of the single queue-row create.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void createStudentPromoteRetainQueueDetailsList(
			List<StudentPromoteRetainQueueDetails> studentPromoteRetainQueueDetailsList) {
		studentPromoteRetainQueueDetailsDAO.createAll(studentPromoteRetainQueueDetailsList);		
	}

	/**
	 * Bulk form of the single queue-row delete.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void deleteStudentPromoteRetainQueueDetailsList(
			List<StudentPromoteRetainQueueDetails> studentPromoteRetainQueueDetailsList) {
		studentPromoteRetainQueueDetailsDAO.deleteAllInstance(studentPromoteRetainQueueDetailsList);
	}

	/**
	 * Applies a panel decision to an existing Promotion without moving the student. Both the
	 * journey row and the Promotion must exist; otherwise STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION is
	 * returned. A PROMOTE code gives PROMOTED or INTERNSHIP_PENDING. A pass-out code gives
	 * PASSED_OUT only in the program's last period. Any other code gives
	 * RETENTION_APPROVAL_PENDING, with the value as the enrollment status.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String sendPromotionLetterFromPromotionPanel(WSPromotionPanelModel wsPromotionPanelModel,
			ProgramBatchStudent pbsStudent, ProgressionStatus progressionStatus) {
		String msg = "SUCCESS";

		PROMOTIONPANELLOGGER.info("In sendPromotionLetterFromPromotionPanel : Started for : {}", progressionStatus.getValue());
		StudentJourney studentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(
				wsPromotionPanelModel.getAdmissionId(), wsPromotionPanelModel.getPeriodId());

		Promotion promotionRecord = promotionDAO.findRecordByPBSId(pbsStudent.getId());

			if (studentJourney != null && promotionRecord != null) {

				// Branching uses the progression status enum's code value, compared ignoring case.
				if (progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("PROMOTE")) {
					PROMOTIONPANELLOGGER.info("Send Progression Letter for Promotion : Started");
					if (progressionStatus.getValue().equalsIgnoreCase("Internship Pending")) {
						promotionRecord.setStatus(PromotionStatus.INTERNSHIP_PENDING);
					} else {
						promotionRecord.setStatus(PromotionStatus.PROMOTED);
					}
					promotionRecord.setProgressionStatus(progressionStatus);
					promotionRecord.setPromotionType(PromotionType.MANUAL);
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					User approver = new User();
					approver.setId(wsUser.getId());
					promotionRecord.setApprover(approver);
					promotionRecord.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
					promotionDAO.update(promotionRecord);

					studentJourney.setProgressionStatusId(progressionStatus);
					studentJourneyDao.update(studentJourney);
					PROMOTIONPANELLOGGER.info("Send Progression Letter for Promotion : Completed");
				}

			else if (progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass_Out")
						|| progressionStatus.getProgressionStatus().getCodeValue().equalsIgnoreCase("Pass Out")) {
					// A pass-out decision outside the last period writes nothing and returns
					// STUDENT_IS_NOT_ELIGIBLE_FOR_PASS_OUT.
					if (pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram() != null
							&& pbsStudent.getProgramBatchPeriodConfiguration().getIsLastPeriodOfProgram()) {
						PROMOTIONPANELLOGGER.info("Send Progression Letter for Pass-Out : Started");

						promotionRecord.setStatus(PromotionStatus.PASSED_OUT);
						promotionRecord.setPromotionType(PromotionType.MANUAL);
						promotionRecord.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
						promotionRecord.setProgressionStatus(progressionStatus);
						promotionRecord.setFromRecord(pbsStudent);
						promotionRecord.setApprovalDate(new Date());

						promotionDAO.update(promotionRecord);

						studentJourney.setProgressionStatusId(progressionStatus);
						studentJourneyDao.update(studentJourney);
						PROMOTIONPANELLOGGER.info("Send Progression Letter for Pass-Out : Completed");

					} else {
						msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PASS_OUT";
						PROMOTIONPANELLOGGER.info("Response : {}", msg);
					}
				}

			else {
					PROMOTIONPANELLOGGER.info("Send Progression Letter for Retention : Started");

					promotionRecord.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
					promotionRecord.setPromotionType(PromotionType.MANUAL);
					promotionRecord.setProgressionStatus(progressionStatus);
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					User approver = new User();
					approver.setId(wsUser.getId());
					promotionRecord.setApprover(approver);
					promotionRecord.setRemarks(wsPromotionPanelModel.getDecision().getRemark());
					promotionDAO.update(promotionRecord);

					studentJourney.setProgressionStatusId(progressionStatus);
					studentJourney.setEnrollmentStatus(progressionStatus.getValue());
					studentJourneyDao.update(studentJourney);
					PROMOTIONPANELLOGGER.info("Send Progression Letter for Retention : Completed");
			}
		} else {
			msg = "STUDENT_IS_NOT_ELIGIBLE_FOR_PROMOTION";
			PROMOTIONPANELLOGGER.info("Response : {}", msg);
		}

		PROMOTIONPANELLOGGER.info("In sendPromotionLetterFromPromotionPanel : Completed");
		return msg;
	}

	/**
	 * Lists demotions awaiting approval for an academy location. Period sequences for all distinct
	 * batches are fetched in one call. Each record's program name becomes code/name, and the
	 * demoted-to period is the name at the current sequence minus one, so sequence 3 shows the
	 * period at 2. If no period sits at that sequence, the field is left unset.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<DemotionApprovalModel> findDemotionRecordsForApproval(Long academyLocationId) {
		List<DemotionApprovalModel> demotionList = promotionDAO.findDemotionRecordsForApproval(academyLocationId);

		List<Long> batchIds = demotionList.stream().map(DemotionApprovalModel::getBatchId).distinct()
				.collect(Collectors.toList());
		Map<Long, Map<Integer, String>> periodSequenceMap = programBatchPeriodConfigurationDAO
				.findPeriodSeqByBatchIds(batchIds);

		demotionList.forEach(model -> {
			model.setProgramName(model.getProgramCode() + "/" + model.getProgramName());
			Map<Integer, String> seqMap = periodSequenceMap.get(model.getBatchId());
			if (seqMap != null && seqMap.containsKey(model.getCurrentPeriodSequence() - 1))
				model.setDemotedToPeriod(seqMap.get(model.getCurrentPeriodSequence() - 1));
		});

		return demotionList;
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public DemotionApprovalModel findDemotionRecordsForApprovalMapper(String admissionCode) {
		return promotionDAO.findDemotionRecordsForApprovalMapper(admissionCode);
	}

	/**
	 * Loader variant of demotion, where the model already carries the target period, both academic
	 * terms, the current period and the section. The first record returned for the target period
	 * is reactivated. Bills are cancelled only when the two term values differ, and the
	 * current-period records are then deleted. Nothing happens when no target period is given or
	 * no record is found, and save, bill and deletion errors are logged, not rethrown.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void demoteStudentLoader(StudentDemotionModelForLoader studentDemotionModelForLoader) {
		if (studentDemotionModelForLoader.getDemotedPeriodId()!=null) {
			ProgramBatchStudent demotedStudent = null;
			Boolean isSameAcademicTerm=false;
			List<ProgramBatchStudent> progBatchStudentForDemotion = programBatchStudentDAO
					.findProgBatchStudentForDemotionForLoader(studentDemotionModelForLoader.getDemotedPeriodId(),
							studentDemotionModelForLoader.getAdmissionId());
			if (progBatchStudentForDemotion != null && !progBatchStudentForDemotion.isEmpty()) {
				demotedStudent = progBatchStudentForDemotion.get(0);
				// The demoted academic term must be set, because equals is called on it.
				isSameAcademicTerm=  studentDemotionModelForLoader.getDemotedAcademicTerm().equals(studentDemotionModelForLoader.getAcademicTermId());
            demotedStudent.setIsCurrentPeriod(true);
            demotedStudent.setIsCurrentSection(true);
            demotedStudent.setIsPeriodCompleted(false);
            demotedStudent.setEntryDate(new Date());
            demotedStudent.setExitDate(null);
            try {
				programBatchStudentDAO.update(demotedStudent);
			} catch (Exception e) {
				LOGGER.error(e);
			}
        
            // The current records are removed only when both the section id and the admission id
            // are given.
            if (demotedStudent != null && studentDemotionModelForLoader.getSectionId() != null
			&& studentDemotionModelForLoader.getAdmissionId() != null) {
		List<ProgramBatchStudent> currentRecords = programBatchStudentDAO
				.findProgBatchStdByPeriodAndAdmission(studentDemotionModelForLoader.getPeriodId(),
						Arrays.asList(studentDemotionModelForLoader.getAdmissionId()));

		try {
			if (!isSameAcademicTerm) {
				for (ProgramBatchStudent programBatchStudent : currentRecords) {
					if (programBatchStudent.getBillHeader() != null
							&& programBatchStudent.getBillHeader().getId() != null) {
						BillHeader bill = billHeaderService
								.findById(programBatchStudent.getBillHeader().getId());
						if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
							billHeaderService.deleteBill(bill,
									"Automatic Cancelled By System for Period Demotion");
							if (RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory())
									&& Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
								List<BillHeader> bills = Optional
										.ofNullable(billHeaderService
												.findCreditNoteAssociatedWithBill(bill))
										.orElse(Collections.emptyList());
								for (BillHeader b : bills) {
									billHeaderService.deleteBill(b,
											"Automatic Cancelled By System for Period Demotion");
								}

							}
						}
					}
				}

			}

			programBatchStudentDAO.deleteAllInstance(currentRecords);

		} catch (Exception e) {
			LOGGER.error(e);
		}

			}

		}
    }
	}
}
