package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSStudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.DebarmentRequestDetailMultipleReasonDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.LeaveOfAbsenceMultipleReasonDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodActivityDateDetailsDao;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramTransferMultipleReasonDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawlMultipleReasonDAO;
import in.oblaro.academia.server.dao.ProgressionPanelDecisionDAO;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.dao.StudentJourneyAttributesDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.dao.StudentTransferMultipleReasonDAO;
import in.oblaro.academia.server.dao.TemporaryTerminationDAO;
import in.oblaro.academia.server.dao.TerminationRequestMultipleReasonDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentJourneyAddedStatusDetailsService;
import in.oblaro.academia.server.service.StudentJourneyAttributesService;
import in.oblaro.academia.server.service.StudentJourneySettingService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExchangeSemesterServiceRequestDao;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.impl.ExchangeSemesterServiceRequestDaoImpl;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.LeaveOfAbsenceServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyAuditDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import java.util.Comparator;
import java.util.Objects;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import java.util.Date;
import java.util.OptionalInt;
import java.util.stream.IntStream;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.User;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import java.util.Collections;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.common.wsentity.StudentProgressionModel;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.util.DeepCopyUtil;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import java.util.concurrent.atomic.AtomicInteger;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgressionPanelDecisionForGridModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.entity.ProgramBatchPeriodActivityDateDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import java.util.AbstractMap;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;

@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	/**
	 * Named log4j logger. In this class it records only the ParseException that the yyyy-MM-dd
	 * format-and-parse round trips can raise in performStudentOutOfSequenceJourney and
	 * checkPeriodDateIsEnableOrNot.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/** The student jorney DAO. */
	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private StudentJourneyAddedStatusDAO studentJourneyAddedStatusDAO;

	/** The program batch student service. */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private UserAcademyLocationDAO userAcademyLocationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentService studentService;

	/** The program batch period configuration DAO. */
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private RequestStatusDAO requestStatusDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private ParentDAO parentDAO;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private ProgressionStatusService progressionStatusService;

	@Autowired
	private StudentTransferServiceRequestDAO studentTransferServiceRequestDAO;

	@Autowired
	private StudentJourneySettingService studentJourneySettingService;

	@Autowired
	private StudentJourneyAddedStatusDetailsService studentJourneyAddedStatusDetailsService;

	@Autowired
	private ProgressionStatusDAO progressionStatusDAO;

	@Autowired
	private LeaveOfAbsenceServiceRequestService leaveOfAbsenceServiceRequestService;

	@Autowired
	private DebarmentServiceRequestDAO debarmentServiceRequestDAO;

	@Autowired
	private StudentJourneyAddedStatusDetailsDao studentJourneyAddedStatusDetailsDao;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;

	@Autowired
	private StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;

	@Autowired
	private TemporaryTerminationDAO temporaryTerminationDAO;

	@Autowired
	private DebarmentServiceRequestService debarmentServiceRequestService;

	@Autowired
	private ExchangeSemesterServiceRequestDao exchangeSemesterServiceRequestDao;

	@Autowired
	private ProgramBatchPeriodActivityDateDetailsDao programBatchPeriodActivityDateDetailsDao;

	@Autowired
	private LeaveOfAbsenceMultipleReasonDAO leaveOfAbsenceMultipleReasonDAO;

	@Autowired
	private ProgramWithdrawlMultipleReasonDAO programWithdrawlMultipleReasonDAO;

	@Autowired
	private TerminationRequestMultipleReasonDAO terminationRequestMultipleReasonDAO;

	@Autowired
	private DebarmentRequestDetailMultipleReasonDAO debarmentRequestDetailMultipleReasonDAO;

	@Autowired
	private ProgressionPanelDecisionDAO progressionPanelDecisionDAO;

	@Autowired
	private StudentJourneyAuditDetailService studentJourneyAuditDetailService;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private LeaveOfAbsenceServiceRequestDAO leaveOfAbsenceServiceRequestDAO;

	@Autowired
	private StudentTransferMultipleReasonDAO studentTransferMultipleReasonDAO;

	@Autowired
	private ProgramTransferMultipleReasonDAO programTransferMultipleReasonDAO;

	/**
	 * Besides the interface-typed exchange DAO above, the implementation class is injected here.
	 * The exchange checks further down call findRequestByAdmIdsAndPeriodIds and
	 * findExchangeRequestByAdmissionAndStudentId through this reference.
	 */
	@Autowired
	private ExchangeSemesterServiceRequestDaoImpl exchangeSemesterServiceRequestDaoImpl;

	@Autowired
	private StudentJourneyAttributesDAO studentJourneyAttributesDAO;

	@Autowired
	private StudentJourneyAttributesService studentJourneyAttributesService;

	@Autowired
	private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;

	@Autowired
	private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Fixed pool of five threads, created once with the bean instance.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Result texts. Methods below also return the same words as string literals, for example
	 * "SUCCESS" and "NOT_AVAILABLE" in publishProgressionStatus.
	 */
	private final String SUCCESS = "SUCCESS";
	private final String NOT_AVAILABLE = "NOT_AVAILABLE";
	
	/**
	 * Static fields, so one value is shared by every instance of this class and by every thread
	 * that reaches it.
	 */
	static int loaRowCount = 1;
	static Integer version = 0;

	/**
	 * Builds the journey grid for a student, optionally narrowed by academy location, program and
	 * batch, and enriches each DAO row in place. Each row gets its joined attribute values, a
	 * likely-to-return subtopic for suspension, exchange and leave-of-absence periods, its
	 * progression status text and a promote flag for the admission's current period. It also gets
	 * its added-status details reduced to one per status, and reasons appended to the result
	 * status. The same list the DAO returned is handed back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentJourneyModel> findAllStudentDetailByStudentId(Long studentId, Long alId, Long programId,
			Long batchId) {

		List<WSStudentJourneyModel> findAllStudentDetailByStudentId = studentJorneyDAO
				.findAllStudentDetailByStudentId(studentId, alId, programId, batchId);
		// Admission ids are kept distinct by a contains check on the list, while every journey id
		// is collected. The journey ids drive one attribute query for the whole grid instead of
		// one per row.
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> studentJournyIdsList = new ArrayList<Long>();
		findAllStudentDetailByStudentId.forEach(model -> {
			if (!admissionIds.contains(model.getAdmissionId())) {
				admissionIds.add(model.getAdmissionId());
			}
			studentJournyIdsList.add(model.getId());
		});
		// The attribute rows come back as id/value pairs and are grouped into one comma-joined
		// string per journey id further down.
		List<NameValueModel> studentJourneyAttributeList = studentJorneyDAO
				.findStudentJourneyAttributes(studentJournyIdsList);
		Map<Long, String> admissionPeriodMap = new HashMap<Long, String>();
		List<ProgramBatchStudent> programBatchStudentList = null;
		// Current-period rows are only fetched when the grid has admissions, so an empty grid
		// makes no program batch student query.
		if (!admissionIds.isEmpty()) {
			programBatchStudentList = programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(admissionIds);
			programBatchStudentList.forEach(model -> {
				// Only rows with a section contribute. The key is "batchId_periodId": batch 12 and
				// period 40 give "12_40". A later row for the same admission replaces an earlier
				// one in the map.
				if (model != null && model.getSection() != null) {
					String periodBatch = model.getBatch().getId() + "_"
							+ model.getProgramBatchPeriodConfiguration().getId();
					admissionPeriodMap.put(model.getAdmission().getId(), periodBatch);
				}
			});
		}

		Map<Long, String> studentJourneyAttributeMap = new HashMap<>();

		if (studentJourneyAttributeList != null && !studentJourneyAttributeList.isEmpty()) {
			// groupingBy with a joining collector. If journey 7 has attribute values "A" and "B"
			// in query order, the map holds 7 -> "A,B". When no attributes exist the map stays
			// empty and no row gets an attribute value.
			studentJourneyAttributeMap = studentJourneyAttributeList.stream()
					.collect(Collectors.groupingBy(NameValueModel::getId,
							Collectors.mapping(NameValueModel::getValue, Collectors.joining(","))));
		}

		for (WSStudentJourneyModel wsModel : findAllStudentDetailByStudentId) {
			if (studentJourneyAttributeMap.containsKey(wsModel.getId())) {
				wsModel.setAttributeValue(studentJourneyAttributeMap.get(wsModel.getId()));
			}

			// One subtopic lookup per grid row, keyed by program, academic term and admission. Its
			// name becomes likelyToReturn only for SUSPENSION, EXCHANGE_SEMESTER or
			// LEAVE_OF_ABSENCE period statuses, compared ignoring case, and only when the subtopic
			// name is present.
			StudentAcademicTopics findSubTopicByProgramAndTerm = studentAcademicTopicsDAO
					.findSubTopicByProgramAndTerm(wsModel.getProgramId(), wsModel.getAcademicTermId(),
							wsModel.getAdmissionId());
			if (findSubTopicByProgramAndTerm != null && wsModel.getPeriodStatus() != null
					&& (wsModel.getPeriodStatus().equalsIgnoreCase("SUSPENSION")
							|| wsModel.getPeriodStatus().equalsIgnoreCase("EXCHANGE_SEMESTER")
							|| wsModel.getPeriodStatus().equalsIgnoreCase("LEAVE_OF_ABSENCE"))
					&& findSubTopicByProgramAndTerm.getAcademicSubTopics().getSubTopicName() != null) {
				wsModel.setLikelytoReturn(findSubTopicByProgramAndTerm.getAcademicSubTopics().getSubTopicName());
			}

			// The numeric progression status id is resolved to its display value through the
			// progression status service. This is done per row, so ten rows with an id make ten
			// lookups.
			if (wsModel.getProgressionStatusId() != null) {
				ProgressionStatus progStatus = progressionStatusService
						.findProgressionStatusById(wsModel.getProgressionStatusId().longValue());
				wsModel.setProgressionStatus(progStatus.getValue());
			}

			// The "Promote" progression status is fetched for every row. Its id is stored as
			// isAvailableForPromote only when the row's batch and period form the same key as the
			// admission's current section row. For example, a row with batch 12 and period 40
			// matches the key "12_40".
			ProgressionStatus progressionStatus = progressionStatusDAO.findProgressionStatus("Promote");
			if (progressionStatus != null && !admissionPeriodMap.isEmpty()
					&& admissionPeriodMap.get(wsModel.getAdmissionId()) != null && admissionPeriodMap
							.get(wsModel.getAdmissionId()).equals(wsModel.getBatchId() + "_" + wsModel.getPeriodId())) {
				wsModel.setIsAvailableForPromote(progressionStatus.getId());
			}

			// Keep only the first added-status detail per status id
			Set<Long> statusIdSet = new HashSet<>();
			// The filter adds each status id to a HashSet and keeps a detail only when the add
			// succeeds. This stateful filter relies on the stream being sequential, and which
			// duplicate survives follows the order the service returns.
			List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsList = studentJourneyAddedStatusDetailsService
					.findAddedStatusByJourneyId(wsModel.getId());
			Set<WSStudentJourneyAddedStatusDetails> wsAddedStatusDetails = studentJourneyAddedStatusDetailsList
					.stream().map(WSStudentJourneyAddedStatusDetails::new)
					.filter(details -> statusIdSet.add(details.getStudentJourneyAddedStatus().getId()))
					.collect(Collectors.toSet());
			wsModel.setStudentJourneyAddedStatusDetails(wsAddedStatusDetails);

			// The branches are tried in order and the first match appends " - " plus the
			// comma-joined reasons. For example, "Leave of Absence" with reasons Medical and
			// Family becomes "Leave of Absence - Medical, Family". A null or empty reason list
			// leaves the text as it is. A leave-of-absence row with result "Suspended" is only
			// reached when none of the withdrawal or termination texts matched first.
			if (wsModel.getPeriodStatus().equals("LEAVE_OF_ABSENCE")
					&& wsModel.getResultStatus().equals("Leave of Absence")) {
				List<String> reasonsList = leaveOfAbsenceMultipleReasonDAO
						.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getResultStatus() != null && (wsModel.getResultStatus().equals("Withdrawn")
					|| wsModel.getResultStatus()
							.equals(PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeValue()))) {
				// Withdrawal reasons are looked up by admission and academic term, with null
				// passed for the middle argument, not the period id used by the other branches.
				List<String> reasonsList = programWithdrawlMultipleReasonDAO
						.findByAdmIdandPeriodId(wsModel.getAdmissionId(), null, wsModel.getAcademicTermId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getResultStatus() != null
					&& (wsModel.getResultStatus().equals("Required to stop studies")
					|| wsModel.getResultStatus().equals("Termination after LOA")
					|| wsModel.getResultStatus().equals("Expelled")
					|| wsModel.getResultStatus().equals("Expelled after LOA"))) {
				// Termination reasons cover the four texts above ("Required to stop studies",
				// "Termination after LOA", "Expelled", "Expelled after LOA"), keyed by admission
				// and period.
				List<String> reasonsList = terminationRequestMultipleReasonDAO.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getPeriodStatus().equals("LEAVE_OF_ABSENCE")
					&& wsModel.getResultStatus().equals("Suspended")) {
				List<String> reasonsList = debarmentRequestDetailMultipleReasonDAO.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if(wsModel.getPeriodStatus().equals("STUDENT_TRANSFER")) {
		         // Student and program transfer reasons are queried with the student id in the
		         // first argument, together with the row's academic term.
		         List<String> reasonsList = studentTransferMultipleReasonDAO.findByAdmIdandAcademicTermId(wsModel.getStudentId(), wsModel.getAcademicTermId());
		         Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty())
		         .ifPresent(list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
		    }
		      else if (wsModel.getPeriodStatus().equals("PROGRAM_TRANSFER")) {
	            List<String> reasonsList = programTransferMultipleReasonDAO.findByAdmIdandAcademicTermId(wsModel.getStudentId(), wsModel.getAcademicTermId(),null);
	            Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty())
	            .ifPresent(list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
		    }
		}
		
		// The DAO list is returned after being modified in place. No copy is made.
		return findAllStudentDetailByStudentId;
	}



    /**
     * Creates one journey row for each distinct period configured for the batch of the admission's
     * current program batch student row, in ascending program period sequence. Each row is
     * classified against the student's current period, and all rows are inserted in one createAll
     * call at the end. Nothing is written when the batch has no periods.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveStudentJourneyDetails(final Long admissionId) {
        //find the current record of the student for the given admissionId
        ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admissionId);
        // Periods come from the current row's batch, so the journey covers that batch only. They
        // are sorted by programPeriodSeq right after loading.
        List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationDAO
                .findByBatchId(programBatchStudent.getBatch().getId());

        //Sorting the list based on the 'programPeriodSeq'
        programBatchPeriodConfigurationList.sort(Comparator.comparing(ProgramBatchPeriodConfiguration::getProgramPeriodSeq));
        // journeyOrder starts at 1 and is incremented for every list entry, including skipped
        // duplicate period ids. A duplicate therefore leaves a gap in journeyRowSeq. For example,
        // periods A, A, B give rows with sequence 1 and 3.
        List<StudentJourney> StudentJourneyList = new ArrayList<>();
        List<Long> progBatchPeriodIds = new ArrayList<>();
        final Set<Long> admissionIds = new HashSet<>();
        StudentJourney studentJourney = null;
        Admission admission = null;
        Integer journeyOrder = 1;
        //Looping the list to get 'ProgramBatchPeriodConfiguration' details from the list
        for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurationList) {

            // progBatchPeriodIds guards against the same period id appearing twice in the
            // configuration list.
            if (!progBatchPeriodIds.contains(programBatchPeriodConfiguration.getId())) {
                studentJourney = new StudentJourney();
                studentJourney.setAcademicTerm(programBatchPeriodConfiguration.getAcademicTerm());
                studentJourney.setProgram(programBatchPeriodConfiguration.getBatch().getProgram());
                studentJourney.setBatch(programBatchPeriodConfiguration.getBatch());
                // Current and home academy location are both taken from the batch's program, so a
                // freshly built journey starts at home.
                studentJourney.setAcademyLocation(programBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
                studentJourney.setHomeAcademyLocation(programBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
                studentJourney.setSeatType(programBatchStudent.getProgramBatchSeatConfiguration());
                studentJourney.setPeriod(programBatchPeriodConfiguration);
                Set<ProgramBatchCampusDetails> programBatchCampusDetails = programBatchPeriodConfiguration
                        .getProgramBatchCampusDetails();
                // When the period has campus details, the first element of the set supplies the
                // campus. Which element is first depends on the Set implementation behind
                // getProgramBatchCampusDetails.
                if (CollectionUtils.isNotEmpty(programBatchCampusDetails)) {
                    studentJourney.setAcademyLocationCampus(programBatchCampusDetails.iterator().next().getAcademyLocationCampus());
                }
                // The admission is an id-only stub built from the argument, not the loaded entity.
                admission = new Admission();
                admission.setId(admissionId);
                studentJourney.setAdmission(admission);
                studentJourney.setIsLeaveOfAbsencePeriod(false);
                // The student's existing journey rows are fetched inside the loop for every
                // period. Their distinct admission ids accumulate in a set declared outside the
                // loop. With two such admissions the programJourneySeq is 3; with none it is 1.
                // Rows of this admission that already exist are counted as well.
                List<WSStudentJourneyModel> findAllStudentDetailList = studentJorneyDAO
                        .findAllStudentDetailByStudentId(programBatchStudent.getAdmission().getStudent().getId(), null, null, null);
                for (WSStudentJourneyModel model : findAllStudentDetailList) {
                    admissionIds.add(model.getAdmissionId());
                }
                if (CollectionUtils.isNotEmpty(admissionIds)) {
                    studentJourney.setProgramJourneySeq(admissionIds.size() + 1);
                } else {
                    studentJourney.setProgramJourneySeq(1);
                }

                // Defaults for a new row. Period status REGULAR, not a return, marked as a journey
                // row, student status false, no added statuses, and not under an exchange academy
                // location. The result status is chosen below.
                studentJourney.setStudent(programBatchStudent.getAdmission().getStudent());
                studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
                studentJourney.setIsReturn(false);
                studentJourney.setIsStudentJourney(true);
                studentJourney.setStudentStatus(false);
                studentJourney.setStudentJourneyAddedStatusDetails(null);
                studentJourney.setJourneyRowSeq(journeyOrder);
                studentJourney.setIsUnderExchangeAL(false);

                // Check if the student is currently enrolled in this period and is not in the first period
                // If both conditions are true, set the result status as enrolled, 
                // assign the period status as "direct entry", and set the period enrollment sequence to 1.
                if (Objects.equals(programBatchStudent.getProgramBatchPeriodConfiguration().getId(), programBatchPeriodConfiguration.getId())
                        && programBatchPeriodConfiguration.getProgramPeriodSeq() != 1) {
                    // Worked example with periods of sequence 1 to 4 and the student currently in
                    // sequence 3. Sequences 1 and 2 become Exempt and inactive, sequence 3 becomes
                    // Enrolled as DIRECT_ENTRY with enrollment sequence 1, and sequence 4 becomes
                    // pre-enrolled. A student currently in sequence 1 gets sequence 1 Enrolled as
                    // REGULAR and the rest pre-enrolled.
                    studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                    studentJourney.setPeriodEnrollmentSeq(1);
                    studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.DIRECT_ENTRY.getCodeName());
                }

                // If the current period is greater than the program period in the journey, exempt the student
                else if (programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodSeq() > programBatchPeriodConfiguration
                        .getProgramPeriodSeq()) {
                    // Only exempt rows get isActive false here. Other rows keep whatever default
                    // StudentJourney gives them.
                    studentJourney.setIsActive(false);
                    studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue());
                }

                // If no matching condition, preenroll or enroll the student based on the program period sequence
                // If the program period sequence is 1, set the result status to enrolled with an enrollment sequence of 1
                // Otherwise, set the result status to pre_enrolled; the period status is regular in both cases
                else {
                    if (programBatchPeriodConfiguration.getProgramPeriodSeq() == 1) {
                        studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                        studentJourney.setPeriodEnrollmentSeq(1);
                    } else {
                        studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
                    }
                    studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
                 }

                StudentJourneyList.add(studentJourney);
                progBatchPeriodIds.add(programBatchPeriodConfiguration.getId());
            }
            // The counter advances outside the duplicate check, so row sequence follows the
            // position in the sorted list rather than the count of rows created.
            journeyOrder++;
        }
        // A single bulk insert, skipped when no period produced a row.
        if (!StudentJourneyList.isEmpty()) {
            studentJorneyDAO.createAll(StudentJourneyList);
        }
    }


	/**
	 * This method is used to create new Admission
	 *
	 * @param existingStudentId
	 * @param progBatchSeatConfId
	 * @param progBatchPeriodConfId
	 * @return
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Admission createNewdmission(final Long existingStudentId, final Long progBatchSeatConfId,
			final Long progBatchPeriodConfId) {
		// Builds a confirmed admission from the seat configuration. Program, batch and academy
		// location are read through the seat configuration's batch. The period is an id-only stub,
		// and the student is loaded by id. The entity passed to admissionDAO.create is returned. A
		// missing seat configuration id ends in an exception when getBatch is called on the null
		// lookup result.
		Admission admission = new Admission();
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationDAO
				.findById(progBatchSeatConfId);
		admission.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
		admission.setBatch(programBatchSeatConfiguration.getBatch());
		admission.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
		admission.setAdmissionDate(new Date());
		 ProgramBatchPeriodConfiguration programBatchPeriodConfiguration= new ProgramBatchPeriodConfiguration();
		 programBatchPeriodConfiguration.setId(progBatchPeriodConfId);
		admission.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
		admission.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		admission.setStudent(studentService.findById(existingStudentId));
		admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
		admissionDAO.create(admission);
		return admission;
	}

	/**
	 * This method is used to update User Academy Location
	 *
	 * @param userId
	 * @param academyLocation
	 */
	public void updateUserAcademyLocation(final Long userId, final AcademyLocation academyLocation)
    {

        // Check user already have the access to academylocation

        List<UserAcademyLocation> programCoursesByUserId = userAcademyLocationDAO.findProgramCoursesByUserId(userId);

        if (!programCoursesByUserId.stream().filter(record -> record.getAcademyLocation().getId().equals(academyLocation.getId()))
                .collect(Collectors.toList()).isEmpty())
        {

            // create userAcademyLocation
            UserAcademyLocation userAcademyLocation = new UserAcademyLocation();
            // Rows added here are dated now, are not primary, and carry the NONE program and
            // course permission.
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocation.setFromDate(new Date());
            userAcademyLocation.setLastUpdate(new Date());
            userAcademyLocation.setWhetherPrimary(false);
            userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.NONE);

            userAcademyLocationDAO.create(userAcademyLocation);
        }

    }

	/**
	 * Moves the user's primary academy location to the given one when the user has no row for that
	 * location yet. Every row flagged primary is repointed and updated. When a row for the
	 * location already exists, nothing changes. Callers in this class pass a student id as the
	 * user id.
	 */
	public void updateUserAcademyLocationNew(final Long userId, final AcademyLocation academyLocation)
	{

		// Check user already have the access to academylocation

		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationDAO.findByuserId(userId);

		if (userAcademyLocations.stream().filter(record -> record.getAcademyLocation().getId().equals(academyLocation.getId()))
				.collect(Collectors.toList()).isEmpty())
		{

			// update userAcademyLocation
			for(UserAcademyLocation model :userAcademyLocations)
			{
				if(model.getWhetherPrimary())
				{
					model.setAcademyLocation(academyLocation);
					model.setLastUpdate(new Date());
					userAcademyLocationDAO.update(model);
				}

			}
			
		}

	}

	/**
	 * For each leave-of-absence request, the admission is made inactive and the row for the
	 * requested period is closed. A request whose admission has no program batch student row for
	 * that period is skipped. The returned set holds the admissions deactivated in this call.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> executeLeaveOfAbsenceServiceRequest(List<LeaveOfAbsenceModel> leaveOfAbsenceModelLst) {
		Set<Long> admissionIds=new HashSet<>();
		for(LeaveOfAbsenceModel model : leaveOfAbsenceModelLst) {
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
			if (programBatchStudent == null)
			{
				continue;
			}
			// The "completed" status is looked up on every iteration. The request is marked
			// completed before the admission lookup, so it is completed even when the admission
			// cannot be found.
			RequestStatus requestStatus = requestStatusDAO
					.findStatusByItemCode("completed", null);
			serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(),
					requestStatus);
			Admission adm = admissionDAO.findById(model.getAdmissionId());
			if(adm!= null) {
				
				// Leave of absence is recorded twice. The admission becomes inactive with reason
				// LEAVE_OF_ABSENCE, and the period row stops being current, is marked completed
				// and gets today's exit date.
				adm.setActiveStatus(Boolean.FALSE);//set Inactive reasons
				adm.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
				admissionDAO.update(adm);
				admissionIds.add(adm.getId());
				programBatchStudent.setIsCurrentPeriod(false);
				programBatchStudent.setIsCurrentSection(false);
				programBatchStudent.setExitDate(new Date());
				programBatchStudent.setIsPeriodCompleted(true);
				programBatchStudentDAO.update(programBatchStudent);
			}
		}
		return admissionIds;

	}

	 /**
	  * Moves each student with a due exchange request from the home period to the exchange period.
	  * The old program batch student row is closed and the home admission deactivated. The
	  * admission for the target program and location is reused or created, and a new current row
	  * is opened for the target period. The exchange journey row becomes Enrolled, and the
	  * previously current journey row becomes Completed. Returns the ids of admissions deactivated
	  * or activated.
	  */
	 @Override
	    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Set<Long> executeExchangeSemesterRequest(List<ExchangeSemesterJobModel> allServiceExchangeSemsterRequests)
	    {
		 Set<Long> admissionIds=new HashSet<>();
		 for(ExchangeSemesterJobModel model : allServiceExchangeSemsterRequests) {
			// Admissions linked to the student through exchange, program transfer and student
			// transfer requests. They serve as a fallback when the admission itself has no current
			// program batch student row.
			Set<Long> admissionIdes=getMultupleAdmissionIdsFromStudentJourney(model.getAdmissionId(),model.getStudentId(),"EXCHANGE_SEMESTER");
			 Admission admission = null;
			 ProgramBatchPeriodConfiguration fromPeriod=programBatchPeriodConfigurationDAO.findById(model.getFromPeriodId());
			 ProgramBatchPeriodConfiguration toPeriod=programBatchPeriodConfigurationDAO.findById(model.getToPeriodId());
			 // The journey row of the original admission in the target period is the exchange row.
			 // Without it the request is skipped and nothing is written for it.
			 StudentJourney exhcnageJourneyRecord=findStudentDetailByAdmissionIdAndPeriodId(model.getAdmissionId(),model.getToPeriodId());
			
			 if(exhcnageJourneyRecord ==null )
			 {
				 continue;
			 }
			 StudentJourney exhcnageJourneyCurrentRecord=null;
			 ProgramBatchStudent currentPbsRecord=null;
			ProgramBatchStudent oldAdmissionPBSRecord= new ProgramBatchStudent();
			 // Null batch and period arguments ask for the admission's current row. If there is
			 // none, the linked admissions are searched. Whatever row is found decides which
			 // journey row is marked Completed further down.
			 currentPbsRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(model.getAdmissionId(), null, null);
			 if(currentPbsRecord==null) {
				 currentPbsRecord=programBatchStudentDAO.findByAdmissionProgram(new ArrayList<>(admissionIdes), null, null);
			 }
			 
			 if(currentPbsRecord!=null) {
				 exhcnageJourneyCurrentRecord=findStudentDetailByAdmissionIdAndPeriodId(currentPbsRecord.getAdmission().getId(),currentPbsRecord.getProgramBatchPeriodConfiguration().getId());
			 }
			 Boolean isSemesterDatesStart=false;
			 // A null answer from the date check counts as not started. A target period that has
			 // not started only proceeds when the exchange row is already "Enrolled".
			 isSemesterDatesStart=Boolean.TRUE.equals(validateSemesterDatesForPeriodEnrollment(toPeriod.getId(),null));
			 if(!isSemesterDatesStart && !exhcnageJourneyRecord.getResultStatus().equals("Enrolled"))
			 {
				 continue;
			 }
			 Long progBatchSeatConfigId=null;
			 // The first seat type of the target batch is used only when a new admission has to be
			 // created.
			 List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId=programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(model.getToBatchId());
			if(findAllSeatTypeByBatchId != null && ! findAllSeatTypeByBatchId.isEmpty()) {
				progBatchSeatConfigId = findAllSeatTypeByBatchId.get(0).getId();
			}
			// The row for the from batch and from period is preferred. The current row stands in
			// when that lookup is empty.
			oldAdmissionPBSRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(model.getAdmissionId(), model.getFromBatchId(), model.getFromPeriodId());
			Admission oldAdmission=admissionDAO.findById(model.getAdmissionId());
			if(oldAdmissionPBSRecord==null &&currentPbsRecord!=null) {
				oldAdmissionPBSRecord=currentPbsRecord;
			}
			// When the stored admission is already inactive, the admission on the program batch
			// student row is deactivated instead.
			if(oldAdmission.getActiveStatus()==false && oldAdmissionPBSRecord != null) {
				oldAdmission=oldAdmissionPBSRecord.getAdmission();
			}
			if(oldAdmissionPBSRecord !=null ) {
			oldAdmissionPBSRecord.setIsCurrentPeriod(false);
			oldAdmissionPBSRecord.setIsCurrentSection(false);
			oldAdmissionPBSRecord.setIsPeriodCompleted(true);
			oldAdmissionPBSRecord.setExitDate(new Date());
			programBatchStudentService.update(oldAdmissionPBSRecord);			
			}
			if (oldAdmission!=null ) { 
			  oldAdmission.setActiveStatus(false); oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.EXCHANGE_SEMESTER);
			  admissionDAO.update(oldAdmission); 
			  admissionIds.add(oldAdmission.getId());
			}
			
			// The comparison unboxes both sides to long values. When the closed row was not in the
			// from period, the period with the same program period sequence in the from batch is
			// looked up. A completed, non-current row is recorded for it so the from period also
			// appears as finished.
			if(oldAdmissionPBSRecord!=null && oldAdmissionPBSRecord.getProgramBatchPeriodConfiguration().getId()!=model.getFromPeriodId().longValue()) {
			ProgramBatchPeriodConfiguration fromPeriodDetails=programBatchPeriodConfigurationDAO.findByBatchSequence(model.getFromBatchId(),fromPeriod.getProgramPeriodSeq());
			//update PBS for from batch +from period in the program batch student table making the record as inactive status
			ProgramBatchStudent fromPBSRecord = createProgramBatchStudents(fromPeriodDetails, oldAdmissionPBSRecord,model.getAdmissionId());
			// createProgramBatchStudents builds a current, open row. These four setters turn it
			// into a closed, completed one before it is saved.
			fromPBSRecord.setIsCurrentPeriod(false);
			fromPBSRecord.setIsCurrentSection(false);
			fromPBSRecord.setIsPeriodCompleted(true);
			fromPBSRecord.setExitDate(new Date());
			programBatchStudentService.create(fromPBSRecord);
			} 
			 // An existing admission of the student for the target program and academy location is
			 // reactivated and its inactive reason cleared. Only when none exists is a new
			 // confirmed admission created from the first seat type.
			 admission = admissionDAO.findByProgramAndAlIds(model.getStudentId(),
					model.getToProgramId(), model.getToAcademyLocationId()); 
			 if(admission!=null)
			 {
				 admission.setActiveStatus(true);
				 admission.setInactiveReasonCode(null);
				 admissionDAO.update(admission);
			 }
			 
			if (admission == null) {
				admission = createNewdmission(model.getStudentId(), progBatchSeatConfigId,
    					model.getToPeriodId());
	   	        }
			// The student's primary user academy location is moved to the target admission's
			// location, using the student id as the user id.
			updateUserAcademyLocationNew(model.getStudentId(), admission.getAcademyLocation()); 
			 ProgramBatchStudent toPBSRecord=new ProgramBatchStudent();
			 //update PBS for to batch +toperiod in the program batch student table  making the record as isCurrentStatus=true
			  toPBSRecord=createProgramBatchStudents(toPeriod, null ,admission.getId());
			  programBatchStudentService.create(toPBSRecord);

			
				  // The exchange journey row now points at the target admission. It is Enrolled,
				  // not a return, has student status true, and is flagged as under the exchange
				  // academy location.
				  exhcnageJourneyRecord.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				  exhcnageJourneyRecord.setIsReturn(false); 
				  exhcnageJourneyRecord.setAdmission(admission);
				  exhcnageJourneyRecord.setStudentStatus(true);
				  exhcnageJourneyRecord.setIsUnderExchangeAL(true);
				  studentJorneyDAO.update(exhcnageJourneyRecord);
				 
			
			// The journey row of the period the student was in before the move is marked
			// Completed. When no current row was found, nothing is marked.
			if(exhcnageJourneyCurrentRecord!=null) {
				exhcnageJourneyCurrentRecord.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
				studentJorneyDAO.update(exhcnageJourneyCurrentRecord);
			}
			RequestStatus requestStatus = requestStatusDAO
					.findStatusByItemCode("completed", null);
			serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(),
					requestStatus);
			// The target admission id is added last. The set therefore holds both the deactivated
			// home admission and the activated target admission.
			admissionIds.add(admission.getId());
			
		 }
		return admissionIds;
	    }

	 /**
	  * Returns students from an exchange semester to the journey row that follows it. For each
	  * exchange row, an audit snapshot is written first. The next active, non-exempted row is then
	  * found, and if it has started and is not itself an exchange or transfer, the exchange row is
	  * completed and the student moved to it. Returns the ids of admissions whose active flag
	  * changed.
	  */
	 @Override
	 @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	 public Set<Long> executeExchangeSemesterStudentReturningRequest(List<StudentJourney> allExchangeSemesterServiceRequests) {
		 Set<Long> admissionIds=new HashSet<>();
		 for(StudentJourney excchngeSemmodel : allExchangeSemesterServiceRequests ) {
			 Set<Long> admissionIdes=getMultupleAdmissionIdsFromStudentJourney(excchngeSemmodel.getAdmission().getId(),excchngeSemmodel.getStudent().getId(),"EXCHANGE_SEMESTER");
			  boolean isNextPeriodExchange=false;
			  boolean isNextPeriodLOA=false;
			 StudentJourney returnRecordofStudentJourney =new StudentJourney();
			 ProgramBatchPeriodConfiguration currentPeriodInfo=excchngeSemmodel.getPeriod();
			 ProgramBatchPeriodConfiguration toPeriodInfo =new ProgramBatchPeriodConfiguration();
			 List<Long> oldAdmissionIds= programBatchStudentDAO.findByStdIdAndBatchIdAndPeriodId(excchngeSemmodel.getStudent().getId(), excchngeSemmodel.getBatch().getId(), excchngeSemmodel.getPeriod().getId());
			 oldAdmissionIds.add(excchngeSemmodel.getAdmission().getId());
			 List<StudentJourney> studentJourneyList=studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admissionIdes));
			 // All journey rows of the linked admissions are snapshotted before anything changes.
			 // The transaction code is RETURN_EXCHANGE_SEMESTER and the version is null. The
			 // exchange row is flagged with the change indicator.
			 createStudentJourneyAudit(studentJourneyList,PeriodStatusForStudentJourneyEnum.RETURN_EXCHANGE_SEMESTER,excchngeSemmodel.getId(),null);
			 if(!studentJourneyList.isEmpty()) {
				 // Inactive and "Exempted" rows are dropped, case-insensitively, so the next row
				 // is the next active period. The index is that of the first remaining row in the
				 // exchange row's period. Without it, or with nothing after it, the model is left
				 // after the audit only.
				 studentJourneyList.removeIf(student -> !student.getIsActive()||student.getResultStatus().equalsIgnoreCase("Exempted"));
				OptionalInt currentIndexOpt = IntStream.range(0, studentJourneyList.size()).filter(
						index -> studentJourneyList.get(index).getPeriod().getId().equals(currentPeriodInfo.getId()))
						.findFirst();
				
				 if(currentIndexOpt.isPresent() && (currentIndexOpt.orElse(0)+1)<studentJourneyList.size()) {
					
					 returnRecordofStudentJourney=studentJourneyList.get(currentIndexOpt.orElse(0)+1);
					  // Despite its name, this flag is true when the next row has a period status
					  // that differs from EXCHANGE_SEMESTER. The move only happens when it is
					  // true.
					  isNextPeriodExchange = returnRecordofStudentJourney != null &&
							  returnRecordofStudentJourney.getPeriodStatus() != null &&
								 !returnRecordofStudentJourney.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
							 ;
					  // When the next row is a leave of absence or its result is Withdrawn, its
					  // result status is left as it is instead of being set to Enrolled.
					  isNextPeriodLOA = returnRecordofStudentJourney != null &&
					  returnRecordofStudentJourney.getPeriodStatus() != null &&
					 (returnRecordofStudentJourney.getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())||
					  returnRecordofStudentJourney.getResultStatus().equals(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeValue())||
							 false);
					
					toPeriodInfo = returnRecordofStudentJourney!=null?returnRecordofStudentJourney.getPeriod():null;
					// A next row that is a program or student transfer ends the work for this
					// model, apart from the audit already written.
					if(returnRecordofStudentJourney.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName()) ||
							 returnRecordofStudentJourney.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
						 continue;
					 }
					 Boolean isSemesterDatesStart=false;
						 // A period without activity dates or period dates gives null. The move
						 // needs a true answer together with the flag above.
						 isSemesterDatesStart=validateSemesterDatesForPeriodEnrollment(toPeriodInfo.getId(),null);
						 if(isNextPeriodExchange && isSemesterDatesStart)
						 {
							 List<Admission> admissionRecords=new ArrayList<>();
							 List<ProgramBatchStudent> pbsRecords=new ArrayList<>();
							 List<StudentJourney> journeyRecords=new ArrayList<>();
							// Admissions are switched only when the exchange row and the next row
							// belong to different academy locations. Within one location the
							// current admission stays active.
							if(!studentJourneyList.get(currentIndexOpt.orElse(0)).getAcademyLocation().getId().equals(returnRecordofStudentJourney.getAcademyLocation().getId())) {

							Admission currentAdmission=admissionDAO.findById(excchngeSemmodel.getAdmission().getId());
							currentAdmission.setActiveStatus(false);
							currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.EXCHANGE_SEMESTER);
							admissionRecords.add(currentAdmission);
							admissionIds.add(currentAdmission.getId());
							}
							// The row for the exchange admission, batch and period is preferred.
							// Otherwise the current row across the linked admissions in the
							// exchange program is closed.
							ProgramBatchStudent currentAdmissionPBSRecord=programBatchStudentDAO.findProgramBatchStudentsByAdmissionIdAndBatchId(excchngeSemmodel.getAdmission().getId(), excchngeSemmodel.getBatch().getId(), excchngeSemmodel.getPeriod().getId());
							currentAdmissionPBSRecord=currentAdmissionPBSRecord!=null?currentAdmissionPBSRecord: programBatchStudentDAO.findByAdmissionProgram(new ArrayList<>(admissionIdes), null, excchngeSemmodel.getProgram().getId());
							if(currentAdmissionPBSRecord!=null) {
								currentAdmissionPBSRecord.setIsCurrentPeriod(false);
								currentAdmissionPBSRecord.setIsCurrentSection(false);
								currentAdmissionPBSRecord.setIsPeriodCompleted(true);
								currentAdmissionPBSRecord.setExitDate(new Date());
								pbsRecords.add(currentAdmissionPBSRecord);
							}
							// The exchange row is marked as returned and Completed. It is written
							// with the next row in one updateAll.
							excchngeSemmodel.setIsReturn(true);
							excchngeSemmodel.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
							journeyRecords.add(excchngeSemmodel);
							if(!studentJourneyList.get(currentIndexOpt.orElse(0)).getAcademyLocation().getId().equals(returnRecordofStudentJourney.getAcademyLocation().getId())) {

							Admission admission=admissionDAO.findAdmissionById(returnRecordofStudentJourney.getAdmission().getId());
							admission.setActiveStatus(true);
							admission.setInactiveReasonCode(null);
							admissionRecords.add(admission);
							admissionIds.add(admission.getId());
								}
							
                             // A new current row is opened for the next period under the next
                             // row's admission. createProgramBatchStudents leaves it PENDING.
                             ProgramBatchStudent toPBSRecord=createProgramBatchStudents(toPeriodInfo,null,returnRecordofStudentJourney.getAdmission().getId() );
                             pbsRecords.add(toPBSRecord);
							
                             if(isNextPeriodLOA==false)
                             {
							returnRecordofStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                             }
							journeyRecords.add(returnRecordofStudentJourney);
							// The student's primary academy location follows the program of the
							// next period.
							updateUserAcademyLocationNew(excchngeSemmodel.getStudent().getId(),toPeriodInfo.getBatch().getProgram().getAcademyLocation());
							// Writes go out in this order: admissions when any changed, then
							// program batch student rows, then journey rows.
							if(!admissionRecords.isEmpty()) {
								admissionDAO.updateAll(admissionRecords);
							}
							programBatchStudentDAO.updateAll(pbsRecords);
							studentJorneyDAO.updateAll(journeyRecords);
						
						}
				}
			}
		}
		 // The set holds the ids of admissions deactivated and reactivated across all models.
		 return admissionIds;
	 }


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByPeriodStatus() {
		return studentJorneyDAO.findAllStudentDetailByPeriodStatus();
	}

	/*
	 * find students for out of sequence
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentForOutOfSequence() {
		return studentJorneyDAO.findAllStudentForOutOfSequence();
	}

	/*
	 * execute Out Of Sequence Request
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void executeOutOfSequenceRequest(List<StudentJourney> allOutOfSequenceRequests) {
		WSStudentJourneyModel wsStudentJourneyModel = null;
		for (StudentJourney model : allOutOfSequenceRequests) {
			wsStudentJourneyModel = new WSStudentJourneyModel();
			// set values in wsStdJourneyModel
			wsStudentJourneyModel.setId(model.getId());
			wsStudentJourneyModel.setAcademicLocationId(model.getAcademyLocation().getId());
			// Campus is optional on a journey row, so the model gets null when none is set.
			if (model.getAcademyLocationCampus() != null) {

				wsStudentJourneyModel.setCampusId(model.getAcademyLocationCampus().getId());
			} else {
				wsStudentJourneyModel.setCampusId(null);
			}
			wsStudentJourneyModel.setAcademicTermId(model.getAcademicTerm().getId());
			wsStudentJourneyModel.setAcademicTermSeq(model.getAcademicTerm().getSequence());
			wsStudentJourneyModel.setProgramId(model.getProgram().getId());
			wsStudentJourneyModel.setPeriodId((model.getPeriod().getId()));
			wsStudentJourneyModel.setProgramPeriodSeq((model.getPeriod().getProgramPeriodSeq()));
			wsStudentJourneyModel.setBatchId(model.getBatch().getId());
			wsStudentJourneyModel.setPeriodStatus((PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName()));
			wsStudentJourneyModel.setAdmissionId(model.getAdmission().getId());
			wsStudentJourneyModel.setStudentId(model.getStudent().getId());
			wsStudentJourneyModel.setProgramJourneySeq(model.getProgramJourneySeq());
			performStudentOutOfSequenceJourney(wsStudentJourneyModel);

		}
	}

	/**
	 * Makes the journey entry of a student for one period: the journey row of the admission and
	 * period takes the given period status, and the result status, seat type and journey sequence
	 * when they are given. A leave-of-absence status marks the row as a leave-of-absence period.
	 * Without a row for that admission and period a new one is made from the model's ids. Returns
	 * "SUCCESS", or "Failure" when the model names no admission or period.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String performStudentJourney(WSStudentJourneyModel wsStudentJourneyModel) {
		if (wsStudentJourneyModel == null || wsStudentJourneyModel.getAdmissionId() == null
				|| wsStudentJourneyModel.getPeriodId() == null) {
			return "Failure";
		}
		StudentJourney studentJourney = studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(
				wsStudentJourneyModel.getAdmissionId(), wsStudentJourneyModel.getPeriodId());
		// Without an existing row for the admission and period, a new entity is built from id-only
		// stubs. Student, program, batch, academic term, location and campus are attached only
		// when the model carries those ids.
		boolean isNew = studentJourney == null;
		if (isNew) {
			studentJourney = new StudentJourney();
			Admission admission = new Admission();
			admission.setId(wsStudentJourneyModel.getAdmissionId());
			studentJourney.setAdmission(admission);
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsStudentJourneyModel.getPeriodId());
			studentJourney.setPeriod(period);
			if (wsStudentJourneyModel.getStudentId() != null) {
				Student student = new Student();
				student.setId(wsStudentJourneyModel.getStudentId());
				studentJourney.setStudent(student);
			}
			if (wsStudentJourneyModel.getProgramId() != null) {
				Program program = new Program();
				program.setId(wsStudentJourneyModel.getProgramId());
				studentJourney.setProgram(program);
			}
			if (wsStudentJourneyModel.getBatchId() != null) {
				Batch batch = new Batch();
				batch.setId(wsStudentJourneyModel.getBatchId());
				studentJourney.setBatch(batch);
			}
			if (wsStudentJourneyModel.getAcademicTermId() != null) {
				AcademicTerm academicTerm = new AcademicTerm();
				academicTerm.setId(wsStudentJourneyModel.getAcademicTermId());
				studentJourney.setAcademicTerm(academicTerm);
			}
			if (wsStudentJourneyModel.getAcademicLocationId() != null) {
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(wsStudentJourneyModel.getAcademicLocationId());
				studentJourney.setAcademyLocation(academyLocation);
			}
			if (wsStudentJourneyModel.getCampusId() != null) {
				AcademyLocationCampus campus = new AcademyLocationCampus();
				campus.setId(wsStudentJourneyModel.getCampusId());
				studentJourney.setAcademyLocationCampus(campus);
			}
		}
		// Period status is written even when the model holds null. Result status, seat type and
		// journey sequence are left as stored when the model's value is null.
		studentJourney.setPeriodStatus(wsStudentJourneyModel.getPeriodStatus());
		if (wsStudentJourneyModel.getResultStatus() != null) {
			studentJourney.setResultStatus(wsStudentJourneyModel.getResultStatus());
		}
		if (wsStudentJourneyModel.getSeatTypeId() != null) {
			ProgramBatchSeatConfiguration seatType = new ProgramBatchSeatConfiguration();
			seatType.setId(wsStudentJourneyModel.getSeatTypeId());
			studentJourney.setSeatType(seatType);
		}
		if (wsStudentJourneyModel.getProgramJourneySeq() != null) {
			studentJourney.setProgramJourneySeq(wsStudentJourneyModel.getProgramJourneySeq());
		}
		// The leave-of-absence flag is only ever set to true here. A row already flagged keeps the
		// flag when another status is written.
		if (PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName().equals(wsStudentJourneyModel.getPeriodStatus())) {
			studentJourney.setIsLeaveOfAbsencePeriod(Boolean.TRUE);
		}
		if (isNew) {
			studentJorneyDAO.create(studentJourney);
		} else {
			studentJorneyDAO.update(studentJourney);
		}
		return "SUCCESS";
	}

	/*
	 * perform Student Journey operation for Out Of Sequence
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String performStudentOutOfSequenceJourney(WSStudentJourneyModel wsStudentJourneyModel) {
		// Program batch student rows of the admission are counted before any change. The new
		// period's enrollment sequence is that count plus 2: three existing rows give 5.
		List<ProgramBatchStudent> pBSForPeriodSequenceList = programBatchStudentDAO
				.findPBSForPeriodSequence(wsStudentJourneyModel.getAdmissionId());
		Long toBatchId = wsStudentJourneyModel.getBatchId();
		Long admissionId = wsStudentJourneyModel.getAdmissionId();
		Long toPeriodId = wsStudentJourneyModel.getPeriodId();
		wsStudentJourneyModel.getFromPeriodId();
		Long academicTermId = wsStudentJourneyModel.getAcademicTermId();
		Long programId = wsStudentJourneyModel.getProgramId();
		ProgramBatchPeriodConfiguration newPeriodForOutOfSequence = new ProgramBatchPeriodConfiguration();
		Long progBatchSeatConfigId = null;
		// The requested period supplies the program period sequence. The target is the period with
		// that sequence in the given program, batch and academic term. Without such a period the
		// method returns "Failure" and writes nothing.
		ProgramBatchPeriodConfiguration currentPeriodDetails = programBatchPeriodConfigurationDAO
				.findById(toPeriodId);
		programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
		// Journey rows are loaded before the move. The Enrolled row found at the end is therefore
		// the one the student held before this call.
		List<StudentJourney> studentJourneyList = studentJorneyDAO
				.findByAdmissionIds(Arrays.asList(admissionId));
		ProgramBatchPeriodConfiguration outOfSequenceBatchPeriod = programBatchPeriodConfigurationDAO.findCurrentBatchPeriodByIdAndPeriodSequence(
				programId,currentPeriodDetails.getProgramPeriodSeq(),	 toBatchId, academicTermId);
		if (outOfSequenceBatchPeriod == null) {
			return "Failure";
		}

		// Formatting and re-parsing with yyyy-MM-dd drops the time of day. The result is today's
		// midnight, used as the request approval date. If parsing fails, the full timestamp is
		// kept and the error is logged.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date today = new Date();

		try {
			today = sdf.parse(sdf.format(today));
		} catch (ParseException e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}

		// A null or false result skips every write, yet "SUCCESS" is still returned.
		Boolean isSemesterStart = validateSemesterDatesForPeriodEnrollment(outOfSequenceBatchPeriod.getId(),
				null);
		Admission admission = admissionDAO.findById(admissionId);

		if (outOfSequenceBatchPeriod != null && Boolean.TRUE.equals(isSemesterStart)) {
			// Null batch and period arguments ask for the admission's current row, which is closed
			// before the new one is opened.
			ProgramBatchStudent oldProgramBatchStudent = programBatchStudentDAO
					.findProgramBatchStudentsByAdmissionIdAndBatchId(admissionId, null, null);
			List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO
					.findAllSeatTypeByBatchId(outOfSequenceBatchPeriod.getBatch().getId());
			// The first seat type of the target batch becomes the seat of a newly created row.
			// With no seat types, the seat stub carries a null id.
			if (findAllSeatTypeByBatchId != null && !findAllSeatTypeByBatchId.isEmpty()) {
				progBatchSeatConfigId = findAllSeatTypeByBatchId.get(0).getId();
			}
			if (oldProgramBatchStudent != null) {
				oldProgramBatchStudent.setIsCurrentPeriod(false);
				oldProgramBatchStudent.setIsCurrentSection(false);
				oldProgramBatchStudent.setIsPeriodCompleted(true);
				oldProgramBatchStudent.setExitDate(new Date());
				programBatchStudentService.update(oldProgramBatchStudent);
			}
			// A new row is only created when the admission has none for the target batch period.
			// An existing row is left as it is, and the admission is then not repointed.
			ProgramBatchStudent pbsStudentAlreadyExist = programBatchStudentDAO
					.findProgramBatchStudentsByAdmissionIdAndBatchId(admission.getId(), null,
							outOfSequenceBatchPeriod.getId());
			if (pbsStudentAlreadyExist == null) {
				ProgramBatchStudent outOfSequenceProgramBatchStudent = new ProgramBatchStudent();
				outOfSequenceProgramBatchStudent.setAdmission(admission);

				outOfSequenceProgramBatchStudent.setSection(null);
				newPeriodForOutOfSequence.setId(toPeriodId);
				outOfSequenceProgramBatchStudent.setProgramBatchPeriodConfiguration(outOfSequenceBatchPeriod);
				ProgramBatchSeatConfiguration progSeatConfigOld = new ProgramBatchSeatConfiguration();
				progSeatConfigOld.setId(progBatchSeatConfigId);
				outOfSequenceProgramBatchStudent.setProgramBatchSeatConfiguration(progSeatConfigOld);
				Batch toBatch = new Batch();
				toBatch.setId(outOfSequenceBatchPeriod.getBatch().getId());
				outOfSequenceProgramBatchStudent.setBatch(toBatch);
				outOfSequenceProgramBatchStudent.setEntryDate(new Date());
				outOfSequenceProgramBatchStudent.setIsCurrentPeriod(true);
				outOfSequenceProgramBatchStudent.setIsCurrentSection(true);

				outOfSequenceProgramBatchStudent.setIsPeriodCompleted(false);
				outOfSequenceProgramBatchStudent.setExitDate(null);

				outOfSequenceProgramBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);

				// The approver comes from the security context. When no user id is available, id 1
				// is used.
				Long fromUserId = academiaHelper.getUserIdFromTheSecurityContext();
				User fromUser = new User();
				if (fromUserId != null) {
					fromUser.setId(fromUserId);
				} else {
					fromUser.setId(1L);
				}

				// The status set earlier is replaced here, so the row is stored as PENDING with
				// approval date and approver.
				outOfSequenceProgramBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
				outOfSequenceProgramBatchStudent.setRequestApprovedDate(today);
				outOfSequenceProgramBatchStudent.setApprovedBy(fromUser);
				programBatchStudentService.create(outOfSequenceProgramBatchStudent);
				// The admission is repointed to the new batch, period and seat configuration
				// through the admission service.
				Admission admissionObj = outOfSequenceProgramBatchStudent.getAdmission();
				admissionObj.setBatch(outOfSequenceProgramBatchStudent.getBatch());
				admissionObj.setProgramBatchPeriodConfiguration(
						outOfSequenceProgramBatchStudent.getProgramBatchPeriodConfiguration());
				admissionObj.setProgramBatchSeatConfiguration(
						outOfSequenceProgramBatchStudent.getProgramBatchSeatConfiguration());
				admissionService.update(admissionObj);
			}
			// The target period's journey row becomes Enrolled, takes the computed enrollment
			// sequence and the model's journey sequence, and gets student status true. If it does
			// not exist, only the program batch student changes persist.
			StudentJourney studentJounrey = studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(admissionId,
					outOfSequenceBatchPeriod.getId());

			if (studentJounrey != null) {

				studentJounrey.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				studentJounrey.setPeriodEnrollmentSeq((pBSForPeriodSequenceList.size() + 2));
				studentJounrey.setProgramJourneySeq(wsStudentJourneyModel.getProgramJourneySeq());
				studentJounrey.setStudentStatus(true);
				studentJorneyDAO.update(studentJounrey);
			}

			// The first row that was Enrolled before the move is marked Completed.
			StudentJourney enrolledPeriod = studentJourneyList.stream().filter(
					record -> record.getResultStatus().equals((EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())))
					.findFirst().orElse(null);
			if (enrolledPeriod != null) {
				enrolledPeriod.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
				studentJorneyDAO.update(enrolledPeriod);
			}
		}
		return "SUCCESS";
	}

	/*
	 * get Eligible Leave Of Absence Student For Active
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> getEligibleLeaveOfAbsenceStudentForActive() {

	
		// Rows from the DAO are narrowed to admissions whose inactive reason is LEAVE_OF_ABSENCE.
		// The reason is compared with equals on the admission's value, so each admission must
		// carry a reason.
		List<StudentJourney> eligibleLeaveOfAbsenceStudentForActive = studentJorneyDAO
				.getEligibleLeaveOfAbsenceStudentForActive();
		return eligibleLeaveOfAbsenceStudentForActive.stream().filter(
						record -> record.getAdmission().getInactiveReasonCode().equals((AdmissionInactiveReason.LEAVE_OF_ABSENCE)))
				.collect(Collectors.toList());
	}


	/**
	 * Brings students back from leave of absence. For each row, the linked admissions' journey
	 * rows are loaded without inactive or "Exempted" rows. The row after the leave row is
	 * examined. If that next period has started and is not an exchange, transfer or withdrawal,
	 * the program batch student rows, journey rows and admissions are moved to it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void activeLeaveOfAbsenceAdmission(List<StudentJourney> leaveOfAbsenceAdmissionList) {

		if(leaveOfAbsenceAdmissionList != null && !leaveOfAbsenceAdmissionList.isEmpty()) {

			List<StudentJourney> studentJourneyList = new ArrayList<StudentJourney>();

			List<Admission> admissions = new ArrayList<Admission>();

			for (StudentJourney studentJourney : leaveOfAbsenceAdmissionList) {
			  
				// stdJourney and loastudentdJourneyRow start as empty entities. They are replaced
				// by real rows only when a next row exists, which the surrounding conditions
				// ensure.
				Boolean isLoaOrSuspension = Boolean.FALSE;

				StudentJourney stdJourney = new StudentJourney();

				StudentJourney loastudentdJourneyRow = new StudentJourney();

				// Exchange, program transfer and student transfer links pull in every admission of
				// the student in related programs. The leave row and the next row may therefore
				// belong to different admissions.
				Set<Long> admissionIds = getMultupleAdmissionIdsFromStudentJourney(studentJourney.getAdmission().getId(), studentJourney.getStudent().getId(), "EXCHANGE_SEMESTER");

				//getting all student journery records for student
				List<StudentJourney> studentList = studentJorneyDAO.findByAdmissionIds(new ArrayList<Long>(admissionIds));

				//Remove all inactive student Journery and Exempted student journey
				studentList.removeIf(student -> !student.getIsActive() || student.getResultStatus().equalsIgnoreCase("Exempted"));

				// finding the index of the journey row for the academic term of the current record
				OptionalInt indexOpt = IntStream.range(0, studentList.size())
						.filter(i -> (studentList.get(i).getAcademicTerm().getId()).equals(studentJourney.getAcademicTerm().getId()) &&  !studentList.get(i).getResultStatus().equals("Exempted"))
						.findFirst();
				
				// next period is a leave of absence or withdrawn: keep its result status
				if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1 &&  
						(studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("LEAVE_OF_ABSENCE") || 
						studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeValue()))) {
					// When the next row is a leave of absence or Withdrawn, its result status is
					// kept rather than overwritten with Enrolled in the return branch below.
					isLoaOrSuspension = true;
				}
				
				// process the next journey row unless it is an exchange semester, a transfer or a withdrawal
				if (indexOpt.isPresent() && studentList.size() - 1 != indexOpt.orElse(0)
						&& (studentList.get(indexOpt.getAsInt() + 1) == null || !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus()
						.equalsIgnoreCase("EXCHANGE_SEMESTER"))
						&& !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("PROGRAM_TRANSFER")
						&& !studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equalsIgnoreCase("STUDENT_TRANSFER")
						&& !studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equalsIgnoreCase("Withdrawn")) {

					
					//Verify semester start or date for next semester related to LOA
					Boolean isSemesterDatesStart = validateSemesterDatesForPeriodEnrollment(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getId(), "");

					// The date check runs against the next row's period with an empty category.
					// Only a true result lets the move go ahead.
					if(studentList.get(indexOpt.getAsInt() + 1).getPeriod() != null && isSemesterDatesStart) {
						
						/*
						 * If the next period is also a leave of absence, record it as a completed
						 * period and move the admission to it without enrolling the student
						 */
						if(studentList.get(indexOpt.getAsInt() + 1).getPeriodStatus().equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())
								&& studentList.get(indexOpt.getAsInt() + 1).getResultStatus().equals("Leave of Absence")) {
							// Consecutive leave: the next period is recorded as already completed,
							// with entry and exit dated now, under the current admission. The
							// leave row is marked returned, and the next row is neither enrolled
							// nor a return. The admission points at the next period but its active
							// flag is not touched.
							ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
							pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());

							//getting Fututer Student Jounrey Academic term Detail
							pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							pBSForFuterPeriod.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
							pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
							pBSForFuterPeriod.setIsCurrentPeriod(Boolean.FALSE);
							pBSForFuterPeriod.setIsCurrentSection(Boolean.FALSE);
							pBSForFuterPeriod.setIsPeriodCompleted(Boolean.TRUE);
							pBSForFuterPeriod.setEntryDate(new Date());
							pBSForFuterPeriod.setExitDate(new Date());
							pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
							pBSForFuterPeriod.setRequestApprovedDate(new Date());
							programBatchStudentDAO.create(pBSForFuterPeriod);

							// update return status
							if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1) {
								stdJourney = studentList.get(indexOpt.getAsInt() + 1);
								loastudentdJourneyRow = studentList.get(indexOpt.getAsInt());
								loastudentdJourneyRow.setIsReturn(true);
							}

							// updating student journey for current updated period
							stdJourney.setIsPeriodEnrolled(false);
							stdJourney.setIsReturn(false);
							studentJourneyList.add(stdJourney);
							studentJorneyDAO.update(loastudentdJourneyRow);

							// updating student admission
							Admission adm = admissionDAO.findById(studentJourney.getAdmission().getId());
							adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getBatch());
							adm.setProgramBatchSeatConfiguration(stdJourney.getSeatType());
							admissions.add(adm);
							
							// studentJourneyList and admissions are declared outside the loop.
							// These calls, and the final updateAll below, resend the rows gathered
							// for earlier input rows together with the new ones.
							studentJorneyDAO.updateAll(studentJourneyList);
							admissionDAO.updateAll(admissions);
						}
						else {
							// Regular return. The admission's currently active row is closed, and
							// a current ENROLLED row is opened for the next period under the next
							// row's admission, using the leave row's seat type.
							ProgramBatchStudent studentRecordWithActivePeriod = programBatchStudentDAO.findStudentCurrentPeriodSection(studentJourney.getAdmission().getId());
							if(studentRecordWithActivePeriod != null) {
								studentRecordWithActivePeriod.setIsCurrentPeriod(Boolean.FALSE);
								studentRecordWithActivePeriod.setIsCurrentSection(Boolean.FALSE);
								studentRecordWithActivePeriod.setIsPeriodCompleted(Boolean.TRUE);
								studentRecordWithActivePeriod.setExitDate(new Date());
								programBatchStudentDAO.update(studentRecordWithActivePeriod);
							}
							// creating a new current program batch student row for the next period
							ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
							pBSForFuterPeriod.setAdmission(studentList.get(indexOpt.getAsInt() + 1).getAdmission());

							//getting Fututer Student Jounrey Academic term Detail
							pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
							pBSForFuterPeriod.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
							pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
							pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
							pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
							pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
							pBSForFuterPeriod.setEntryDate(new Date());
							pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
							pBSForFuterPeriod.setRequestApprovedDate(new Date());
							programBatchStudentDAO.create(pBSForFuterPeriod);

							// update return status
							if (indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size() - 1) {
								stdJourney = studentList.get(indexOpt.getAsInt() + 1);
								loastudentdJourneyRow = studentList.get(indexOpt.getAsInt());
								loastudentdJourneyRow.setIsReturn(true);
							}
							// updating student journey for current updated period
							stdJourney.setIsPeriodEnrolled(true);
							// The next row takes the leave row's period enrollment sequence,
							// becomes enrolled and a return, and gets result Enrolled unless the
							// flag above says to keep its status.
							stdJourney.setPeriodEnrollmentSeq(studentJourney.getPeriodEnrollmentSeq());
							if(!isLoaOrSuspension) {
								stdJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							}
							
							stdJourney.setIsReturn(true);
							studentJourneyList.add(stdJourney);

							// comparing old and new admission if new admission and old admission id is different then getting old admission and change active status to false
							// and getting new Admission by new admission Id and change active status to true and updating new period and program batch
							if(!studentList.get(indexOpt.getAsInt() + 1).getAdmission().getId().equals(studentJourney.getAdmission().getId())) {
								// When the next row belongs to another admission, that admission
								// is activated and repointed to the next period. The leave
								// admission is written immediately as inactive with reason
								// LEAVE_OF_ABSENCE. The activated admission waits for the batch
								// update.
								Admission adm = admissionDAO.findById(studentList.get(indexOpt.getAsInt() + 1).getAdmission().getId());
								adm.setActiveStatus(Boolean.TRUE);
								adm.setInactiveReasonCode(null);
								adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
								adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
								adm.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
								admissions.add(adm);

								Admission oldAdmission = admissionDAO.findById(studentJourney.getAdmission().getId());
								oldAdmission.setActiveStatus(false);
								oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
								admissionDAO.update(oldAdmission);		
							}
							else {
								// now updating new period and program batch if same admission 
								Admission adm = admissionDAO.findById(studentJourney.getAdmission().getId());
								adm.setActiveStatus(Boolean.TRUE);
								adm.setInactiveReasonCode(null);
								adm.setBatch(studentList.get(indexOpt.getAsInt() + 1).getPeriod().getBatch());
								adm.setProgramBatchPeriodConfiguration(studentList.get(indexOpt.getAsInt() + 1).getPeriod());
								adm.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
								admissions.add(adm);
							}
						}
						// The collected journey rows and admissions are written only when both
						// lists have entries.
						if(studentJourneyList != null && !studentJourneyList.isEmpty() && admissions != null && !admissions.isEmpty()) {
							studentJorneyDAO.updateAll(studentJourneyList);
							admissionDAO.updateAll(admissions);
						}
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long studentId, Long admissionId,
			Boolean isEditRequest) {
		return studentJorneyDAO.findCurrentAndFuturePeriodAcademicTerm(studentId, admissionId, isEditRequest);
	}

	/**
	 * Routing rules. A request id with type LEAVE_OF_ABSENCE reads the leave request detail. A
	 * request id with any other type, or a null type, reads the exchange request detail. Without a
	 * request id the journey DAO is queried by term, student, admission, program and batch.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId, Long admissionId, Long programId, 
			Long batchId, Long serviceRequestId, String serviceRequestType) {
		List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm = new ArrayList<WSStudentJourneyModel>();
		if(serviceRequestId != null && serviceRequestType != null && serviceRequestType.equals("LEAVE_OF_ABSENCE")) {
			findProgramBatchPeriodByAcadmicTerm = leaveOfAbsenceServiceRequestDAO.findRequestDetailForServiceRequest(serviceRequestId);	
		} else if (serviceRequestId != null) {
			findProgramBatchPeriodByAcadmicTerm = exchangeSemesterServiceRequestDao.findRequestDetailForServiceRequest(serviceRequestId);	
		} else {
			findProgramBatchPeriodByAcadmicTerm = studentJorneyDAO.findProgramBatchPeriodByAcadmicTerm(academicTermId, studentId, admissionId, programId, batchId);
		}
		return findProgramBatchPeriodByAcadmicTerm;
	}

	/**
	 * A plain lookup, run in a read-write transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodId(Long fromAdmissionId, Long toPeriodId) {
		return studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodId(fromAdmissionId, toPeriodId);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateStudentJourney(List<StudentJourney> journey) {
		return studentJorneyDAO.updateStudentJourney(journey);
	}

	/**
	 * Direct program or batch transfer. A new confirmed admission and a new current program batch
	 * student row are created for the target period, and the new admission id is returned. When
	 * isCurrentPeriod is true, the old side is dismantled first: course unenrollment, old row
	 * closed, fee coverage deleted, discounts deactivated, old admission deactivated. Only in that
	 * case is the new admission active. isCurrentPeriod must be non-null.
	 */
	public Long studentProgramBatchDirectTransfer(WSStudentJourneyModel wsStudentJourneyModel, WSProgramBatchStudents oldProgramBatchStudent,
			ProgramBatchSeatConfiguration progBatchSeatConfiguration, ProgramBatchPeriodConfiguration newProgramBatchPeriodConfiguration, StudentJourney studentJourneyEnrolled,
			Boolean isCurrentPeriod) {

		Set<Long> pbsIds = new HashSet<Long>();
		PromotionEnrollmentStatus newRowPromotionEnrollmentStatus = null;

		Admission admission = new Admission();
		admission.setActiveStatus(Boolean.FALSE);

		if(isCurrentPeriod.equals(Boolean.TRUE)) {
			ProgramTransferModel model = new ProgramTransferModel();
			model.setWhetherRetainAcademiaData(Boolean.TRUE);
			model.setCourseEnrollmentStatus("UNENROLLED");
			// Course enrollments are unenrolled with reason PROGRAM_TRANSFER. The model asks to
			// retain academic data and records the status UNENROLLED.
			studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(), oldProgramBatchStudent.getStudentId(), StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(), model);

			// The old row is found by student, program, batch and admission, then closed and
			// completed. Its id joins the set sent to the enrollment check at the end.
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgramBatch(oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getBatchId(),oldProgramBatchStudent.getAdmissionId());
			programBatchStudent.setExitDate(new Date());
			programBatchStudent.setIsCurrentPeriod(false);
			programBatchStudent.setIsCurrentSection(false);
			programBatchStudent.setIsPeriodCompleted(true);
			programBatchStudentDAO.update(programBatchStudent);
			pbsIds.add(programBatchStudent.getId());

			// remove the student's fee plan coverage and deactivate the student's discounts
			feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());
			studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());

			// The status is Enrolled only when the new period's registration is auto-approved. A
			// new period without an id leaves it Pending. It is set on the new current row.
			Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
			if(newProgramBatchPeriodConfiguration.getId() != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(newProgramBatchPeriodConfiguration.getId());
				if(wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
					promotionEnrollmentStatusSet = Boolean.TRUE;
				}
			}
			if(promotionEnrollmentStatusSet) {
				newRowPromotionEnrollmentStatus = PromotionEnrollmentStatus.ENROLLED;
			}
			else {
				newRowPromotionEnrollmentStatus = PromotionEnrollmentStatus.PENDING;
			}


			// update fromAdmission active status
			Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());
			if(fromProgramAdmission != null) {
				fromProgramAdmission.setActiveStatus(false);
				// The inactive reason depends on what changed. A different program gives
				// PROGRAM_TRANSFER. The same program with a different batch gives BATCH_TRANSFER.
				// The same program and batch gives TRANSFER. For example, moving from batch 5 to
				// batch 6 of one program records BATCH_TRANSFER.
				if(!(wsStudentJourneyModel.getProgramId().equals(fromProgramAdmission.getProgram().getId()))) {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
				}
				else if(wsStudentJourneyModel.getProgramId().equals(fromProgramAdmission.getProgram().getId()) 
						&& !(wsStudentJourneyModel.getBatchId().equals(fromProgramAdmission.getBatch().getId()))) {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
				}
				else {
					fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
				}
				admissionService.update(fromProgramAdmission);
			}
			admission.setActiveStatus(Boolean.TRUE);
		}

		// The new admission takes program, batch and academy location from the target period's
		// batch, with today as admission date and the student of the enrolled journey row.
		admission.setProgram(newProgramBatchPeriodConfiguration.getBatch().getProgram());
		admission.setBatch(newProgramBatchPeriodConfiguration.getBatch());
		admission.setAcademyLocation(newProgramBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
		admission.setAdmissionDate(new Date());
		admission.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
		admission.setProgramBatchSeatConfiguration(progBatchSeatConfiguration);
		admission.setStudent(studentJourneyEnrolled.getStudent());
		admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
		Long admissionId = admissionDAO.create(admission);

		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		programBatchStudentNew.setAdmission(admission);
		programBatchStudentNew.setSection(null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
		programBatchStudentNew.setProgramBatchSeatConfiguration(progBatchSeatConfiguration);
		programBatchStudentNew.setBatch(newProgramBatchPeriodConfiguration.getBatch());
		programBatchStudentNew.setEntryDate(new Date());
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		// The promotion enrollment status is only set on the current-period path. Otherwise the
		// new row keeps whatever default ProgramBatchStudent has.
		if(newRowPromotionEnrollmentStatus != null) {
			programBatchStudentNew.setPromotionEnrollmentStatus(newRowPromotionEnrollmentStatus);
		}
		pbsIds.add(programBatchStudentDAO.create(programBatchStudentNew));

		// The ids of the closed old row and the new row are passed with the "TRANSFER" type to the
		// period enrollment step of the program batch student service.
		if(!pbsIds.isEmpty()) programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "TRANSFER");

		return admissionId;
	}


    /**
     * Direct transfer to another academy location. A new confirmed admission and a current row for
     * the target period are created, and the new admission id is returned. For the current period,
     * the student and each parent first get their primary user academy location moved, fee data
     * and discounts are removed, and the old admission and row are closed. isCurrentPeriod must be
     * non-null.
     */
    public Long studentAcademyLocationDirectTransfer(WSStudentJourneyModel wsStudentJourneyModel, WSProgramBatchStudents wsProgramBatchStudentOld, ProgramBatchSeatConfiguration newProgBatchSeatConfiguration, ProgramBatchPeriodConfiguration newProgramBatchPeriodConfiguration, StudentJourney studentJourneyEnrolled, Boolean isCurrentPeriod) {
        Set<Long> pbsids = new HashSet<>();
        Admission admission = new Admission();
        admission.setActiveStatus(Boolean.FALSE);
        StudentTransferModel transferModel = new StudentTransferModel();
        transferModel.setToSeatTypeId(newProgBatchSeatConfiguration.getSeatType().getId());
        transferModel.setToBatchId(wsStudentJourneyModel.getBatchId());
        transferModel.setStudentId(studentJourneyEnrolled.getStudent().getId());
        // For the current period the student leaves the old admission and moves, with the parents, to the new academy location
        if (isCurrentPeriod.equals(Boolean.TRUE)) {
            ProgramTransferModel model = new ProgramTransferModel();
            model.setWhetherRetainAcademiaData(Boolean.TRUE);
            model.setCourseEnrollmentStatus("UNENROLLED");
            studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(wsProgramBatchStudentOld.getAdmissionId(), wsProgramBatchStudentOld.getStudentId(), StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName(), model);
            // The student's primary academy location row is repointed to the target location from
            // the model.
            UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(wsProgramBatchStudentOld.getStudentId());
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(wsStudentJourneyModel.getAcademicLocationId());
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocationDAO.update(userAcademyLocation);
            feePlanPersonsCoveredService.deleteByStudentId(wsProgramBatchStudentOld.getStudentId());
            studentDiscountMasterService.deactivateByStudentId(wsProgramBatchStudentOld.getStudentId());
            if (wsProgramBatchStudentOld.getStudentId() != null) {
                // Parent rows come back as maps. The "id" entry is cast to Long and used to load
                // the parent, whose primary academy location row is repointed as well.
                List<Map> parents = parentDAO.findParentDetailsByPersonId(wsProgramBatchStudentOld.getStudentId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                AcademyLocation academyLocationParent = new AcademyLocation();
                                academyLocationParent.setId(wsStudentJourneyModel.getAcademicLocationId());
                                userAcademyLocationParent.setAcademyLocation(academyLocationParent);
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
            }
            // Fee plan data of the student is deleted along with fee coverage and discounts before
            // the old admission is closed.
            feePlanService.deleteFeeRelatedDataForStudent(wsProgramBatchStudentOld.getStudentId());
            Admission oldAdmission = admissionDAO.findById(wsProgramBatchStudentOld.getAdmissionId());
            // The old current row is closed without being marked completed, unlike the program
            // transfer path. The old admission gets reason ACADEMY_LOCATION_TRANSFER.
            ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(wsProgramBatchStudentOld.getAdmissionId(), false);
            ProgramBatchPeriodConfiguration programBatchPeriodConfig = null;
            if (oldPBS != null) {
                oldPBS.setIsCurrentPeriod(false);
                oldPBS.setIsCurrentSection(false);
                oldPBS.setExitDate(new Date());
                pbsids.add(oldPBS.getId());
            }
            if (oldAdmission != null) {
                oldAdmission.setActiveStatus(false);
                oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
            }
            programBatchStudentDAO.update(oldPBS);
            admissionService.update(oldAdmission);
            admission.setActiveStatus(Boolean.TRUE);
        }
        admission.setProgram(newProgramBatchPeriodConfiguration.getBatch().getProgram());
        admission.setBatch(newProgramBatchPeriodConfiguration.getBatch());
        admission.setAcademyLocation(newProgramBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
        admission.setAdmissionDate(new Date());
        admission.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
        admission.setProgramBatchSeatConfiguration(newProgBatchSeatConfiguration);
        admission.setStudent(studentJourneyEnrolled.getStudent());
        admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
        Long admissionId = admissionDAO.create(admission);
        // A period whose registration detail says auto-approved gives an ENROLLED row. Otherwise
        // the row is PENDING with approval date now and an approver from the security context.
        Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
        if (newProgramBatchPeriodConfiguration != null) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(newProgramBatchPeriodConfiguration.getId());
            if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                promotionEnrollmentStatusSet = Boolean.TRUE;
            }
        }
        ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
        programBatchStudent.setAdmission(admission);
        programBatchStudent.setSection(null);
        programBatchStudent.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
        programBatchStudent.setProgramBatchSeatConfiguration(newProgBatchSeatConfiguration);
        // The batch stub uses the model's batch id, while the period and admission use the target
        // period's batch.
        Batch batch = new Batch();
        batch.setId(wsStudentJourneyModel.getBatchId());
        programBatchStudent.setBatch(batch);
        programBatchStudent.setEntryDate(new Date());
        programBatchStudent.setIsCurrentPeriod(true);
        programBatchStudent.setIsCurrentSection(true);
        programBatchStudent.setIsPeriodCompleted(false);
        if (promotionEnrollmentStatusSet) {
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
        } else {
            Long userId = academiaHelper.getUserIdFromTheSecurityContext();
            User user = new User();
            // Falls back to user 1 when no user is in the security context
            if (userId != null) {
                user.setId(userId);
            } else {
                user.setId(1L);
            }
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
            programBatchStudent.setRequestApprovedDate(new Date());
            programBatchStudent.setApprovedBy(user);
        }
        pbsids.add(programBatchStudentDAO.create(programBatchStudent));
        if (!pbsids.isEmpty()) {
            programBatchStudentService.findStudentPeriodEnrollment(null, pbsids, "TRANSFER");
        }
        return admissionId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> getLeaveOfAbsenceForInactive() {
        return studentJorneyDAO.getLeaveOfAbsenceForInactive();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findAllForStudentJourneyTransferJob() {
        return studentJorneyDAO.findAllForStudentJourneyTransferJob();
    }

    /**
     * Completes journey transfer rows. When the row's academy location equals its from location,
     * the old admission is swapped for the new one only if the old admission has a current row.
     * Otherwise the student's and parents' primary locations move as well, and the journey row is
     * enrolled with the next enrollment sequence.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void executeStudentJourneyTransfer(List<StudentJourney> list) {
        for (StudentJourney studentJourney : list) {
            if (studentJourney.getAcademyLocation().getId().equals(studentJourney.getFromAcademyLocation().getId())) {
                Admission oldAdmission = studentJourney.getFromAdmission();
                Admission newAdmission = studentJourney.getAdmission();
                ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(oldAdmission.getId(), false);
                List<Admission> Admissions = new ArrayList<>();
                // On the same-location path nothing is written when the old admission has no
                // current row.
                if (oldPBS != null) {
                    oldPBS.setIsCurrentPeriod(false);
                    oldPBS.setIsCurrentSection(false);
                    oldPBS.setExitDate(new Date());
                    if (oldAdmission != null) {
                        oldAdmission.setActiveStatus(false);
                        oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
                        Admissions.add(oldAdmission);
                    }
                    programBatchStudentDAO.update(oldPBS);
                    newAdmission.setActiveStatus(true);
                    Admissions.add(newAdmission);
                    admissionService.updateAll(Admissions);
                }
            } else {
                UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(studentJourney.getStudent().getId());
                userAcademyLocation.setAcademyLocation(studentJourney.getAcademyLocation());
                userAcademyLocationDAO.update(userAcademyLocation);
                List<Map> parents = parentDAO.findParentDetailsByPersonId(studentJourney.getStudent().getId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                userAcademyLocationParent.setAcademyLocation(studentJourney.getAcademyLocation());
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
                Admission oldAdmission = studentJourney.getFromAdmission();
                Admission newAdmission = studentJourney.getAdmission();
                // The student's enrolled rows are counted before this row is updated. Two enrolled
                // rows give this row sequence 3.
                List<StudentJourney> enrolledStudentList = studentJorneyDAO.findAllEnrolledPeriodStatusRecordByAdmissionAndStudentId(null, studentJourney.getStudent().getId());
                ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(oldAdmission.getId(), false);
                List<Admission> Admissions = new ArrayList<>();
                if (oldPBS != null) {
                    oldPBS.setIsCurrentPeriod(false);
                    oldPBS.setIsCurrentSection(false);
                    oldPBS.setExitDate(new Date());
                }
                if (oldAdmission != null) {
                    oldAdmission.setActiveStatus(false);
                    oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
                    Admissions.add(oldAdmission);
                }
                programBatchStudentDAO.update(oldPBS);
                newAdmission.setActiveStatus(true);
                Admissions.add(newAdmission);
                admissionService.updateAll(Admissions);
                StudentJourney sj = studentJourney;
                sj.setPeriodEnrollmentSeq(enrolledStudentList.size() + 1);
                sj.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                studentJorneyDAO.update(sj);
            }

        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentJourney> findAllStudentDetailforExchSemReturnningJob() {
        return studentJorneyDAO.findAllStudentDetailforExchSemReturnningJob();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> inactiveAdmissionForLeaveOfAbsence(List<StudentJourney> list) {
        // Uses the admission entity attached to each journey row rather than reloading it. Rows
        // without a program batch student row for their period are skipped. The result holds the
        // admissions that were deactivated.
        Set<Long> adIds = new HashSet<>();
        list.forEach(st -> {
            Admission admission = st.getAdmission();
            ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(admission.getId(), st.getPeriod().getId());
            if (programBatchStudent != null) {
                admission.setActiveStatus(false);
                admission.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
                programBatchStudent.setIsCurrentPeriod(false);
                programBatchStudent.setIsCurrentSection(false);
                programBatchStudent.setExitDate(new Date());
                programBatchStudent.setIsPeriodCompleted(true);
                programBatchStudentDAO.update(programBatchStudent);
                admissionDAO.update(admission);
                adIds.add(admission.getId());
            }
        });
        return adIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isBatchPeriodAvailableForLeaveOfAbsence(Long alId, Long programId, Long batchId, Long periodId, Long academitermId) {
        // The first grid row of the journey settings for the location, program and batch gives the
        // minimum and maximum academic term. When there are no settings, "Academic term
        // configuration not available." is thrown.
        List<StudentJourneySettingGridModel> studentJourneySettingModelList = studentJourneySettingService.findAllGridData(alId, programId, batchId, null);
        StudentJourneySettingGridModel studentJourneySettingModel = null;
        if (!studentJourneySettingModelList.isEmpty()) {
            studentJourneySettingModel = studentJourneySettingModelList.get(0);
            ProgramBatchPeriodConfiguration progBatchPeriodConfig = programBatchPeriodConfigurationDAO.findById(periodId);
            List<StudentJourney> studentList = studentJorneyDAO.findAllStudentJorneyByALProgramBatchId(alId, programId, batchId);
            List<Integer> academicTermseqList = studentList.stream().map(studentJOunery -> Integer.parseInt(studentJOunery.getAcademicTerm().getSequence())).collect(Collectors.toList());
            Integer maxAcademicTermSeq = Collections.max(academicTermseqList);
            if (studentList.size() == 1) {
                StudentJourneySetting JourneySettingForCurrentBatch = studentJourneySettingService.findByAlProgramAndBatchId(studentList.get(0).getAcademyLocation().getId(), studentList.get(0).getProgram().getId(), studentList.get(0).getBatch().getId());
                maxAcademicTermSeq = JourneySettingForCurrentBatch.getMaxAcademicTerm();
            }
            // The term sequence wraps. It becomes the minimum when it equals the maximum, and adds
            // the minimum when below it. With min 1 and max 4, term 4 maps to 1 and term 2 maps to
            // 3. With min 2 and max 4, term 3 maps to 5, which exceeds the maximum and throws
            // "Academic Term sequence Invalid".
            Integer termSeq = Integer.parseInt(progBatchPeriodConfig.getAcademicTerm().getSequence());
            if (termSeq == studentJourneySettingModel.getMaxAcademicTerm()) {
                termSeq = studentJourneySettingModel.getMinAcademicTerm();
            } else if (termSeq < studentJourneySettingModel.getMaxAcademicTerm()) {
                termSeq = termSeq + studentJourneySettingModel.getMinAcademicTerm();
            }
            if (termSeq > studentJourneySettingModel.getMaxAcademicTerm()) {
                throw new AcademiaApplicationException("Academic Term sequence Invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            String academicSeq = String.valueOf(termSeq);
            // The computed sequence is looked up together with the period's program period
            // sequence, batch sequence and batch prefix. The answer is whether such a period
            // exists.
            ProgramBatchPeriodConfiguration programBatchPeriodConfig = programBatchPeriodConfigurationDAO.findAllPeriodByProgramBatchId(academitermId, programId, batchId, periodId, academicSeq, progBatchPeriodConfig.getProgramPeriodSeq(), progBatchPeriodConfig.getBatch().getProgramBatchSeq(), progBatchPeriodConfig.getBatch().getProgramBatchPrefix());
            if (programBatchPeriodConfig != null) {
                return true;
            } else {
                return false;
            }
        } else {
            throw new AcademiaApplicationException("Academic term configuration not available.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public StudentJourney findProgressionStatusByIdAndAdmissionId(Long id, Long studentId, Long admissionId) {
        return studentJorneyDAO.findProgressionStatusByIdAndAdmissionId(id, studentId, admissionId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public StudentJourney updateStudentJourneyById(StudentJourney studentJourney) {
        return studentJorneyDAO.update(studentJourney);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(List<Long> academyLocationIds, Long studentId) {
        return studentJorneyDAO.findAllStudentJorneyByProgramBatchAndPeriodId(academyLocationIds, studentId);
    }


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String publishProgressionStatus(StudentProgressionModel studentProgressionModel) {
		// Student ids arrive as one comma-separated string. "12,15" gives 12 and 15, while spaces
		// or non-numeric parts make Long.parseLong throw NumberFormatException.
		List<Long> studentList = Arrays.stream(studentProgressionModel.getStudentIds().split(",")).map(Long::parseLong).collect(Collectors.toList());
		List<StudentJourney> studentJourney = this.studentJorneyDAO.findStudentJourneyDetailsByStudentIdAndPeriodId(studentList,
				studentProgressionModel.getPeriodId());
		if (studentJourney.isEmpty()) {
			return "NOT_AVAILABLE";
		}
		// Only rows with an enrollment status are flagged as published. Every fetched row is still
		// passed to updateAll.
		List<StudentJourney> updatedStudentList = studentJourney.stream().peek(student -> {
			if (student.getEnrollmentStatus() != null) {
				student.setIsPublishedEnrollmentStatus(true);
			}
		}).collect(Collectors.toList());
		this.studentJorneyDAO.updateAll(updatedStudentList);
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findPublishProgressionStatus(Long studentId, Long periodId) {
		StudentJourney studentJourney = this.studentJorneyDAO.findStudentJourneyDetailByStudentIdAndPeriodId(studentId, periodId);
		if (studentJourney != null) {
			// The journey row's progression status entity supplies the text. A row without one
			// throws instead of returning "NOT_AVAILABLE".
			return studentJourney.getProgressionStatusId().getValue();
		}
		return "NOT_AVAILABLE";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(Long studentId, Long admissionId) {
		return studentJorneyDAO
				.findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(studentId, admissionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateStudentJounreyForTerminationImpact(List<StudentJourney> studentJourneyList) {
		this.studentJorneyDAO.updateAll(studentJourneyList);
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllSuccessivePeriodsByStudentJourneyId(Long id, Long admissionId) {
		return this.studentJorneyDAO.findAllSuccessivePeriodsByStudentJourneyId(id, admissionId);
	}

	/**
	 * Applies debarment requests. For each admission with a program batch student row and a
	 * criteria model for the period, the journey entry is set to SUSPENSION with the row's seat
	 * type through performStudentJourney. On "SUCCESS" the request is marked completed and the
	 * admission made inactive with reason DEBARRED.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void executeDebarmentServiceRequest(List<LeaveOfAbsenceModel> leaveOfAbsenceModelLst) {
		for (LeaveOfAbsenceModel model : leaveOfAbsenceModelLst) {
			ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findByAdmissionAndPeriod(model.getAdmissionId(),
					model.getPeriodId());
			if (programBatchStudent == null)
				continue;

			// prepare input to be used while making the entry
			WSStudentJourneyModel wsStudentJourneyModel = this.studentJorneyDAO.findByCriteria(model.getAdmissionId(),
					model.getPeriodId(), model.getAcademicTermId());
			if (wsStudentJourneyModel == null)
				continue;
			wsStudentJourneyModel.setAcademicTermId(model.getAcademicTermId());
			wsStudentJourneyModel.setAcademicTermSeq(model.getAcademicTermSeq());
			wsStudentJourneyModel.setProgramId(model.getProgramId());
			wsStudentJourneyModel.setPeriodId(model.getPeriodId());
			wsStudentJourneyModel.setProgramPeriodSeq(model.getPeriodSeq());
			wsStudentJourneyModel.setBatchId(model.getBatchId());
			wsStudentJourneyModel.setPeriodStatus(PeriodStatusForStudentJourneyEnum.SUSPENSION.getCodeName());
			wsStudentJourneyModel.setAdmissionId(model.getAdmissionId());
			wsStudentJourneyModel.setStudentId(model.getStudentId());
			wsStudentJourneyModel.setSeatTypeId(programBatchStudent.getProgramBatchSeatConfiguration().getId());

			// make the entry, change status of the service request to completed
			String result = this.performStudentJourney(wsStudentJourneyModel);
			if (result.equals("SUCCESS")) {
				RequestStatus requestStatus = this.requestStatusDAO.findStatusByItemCode("completed", null);
				this.serviceRequestDAO.updateServiceRequest(model.getServiceRequestId(), requestStatus);
				Admission adm=admissionDAO.findById(model.getAdmissionId());
				if(adm!=null) {
					adm.setActiveStatus(Boolean.FALSE);
					adm.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
					admissionDAO.update(adm);	
				}
			}

		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentJourney getDebarmentForInactive(Long admissionId) {
		return studentJorneyDAO.getDebarmentForInactive(admissionId);
	}

	/**
	 * Lifts a debarment. With the "IsStudentJourneyImplemented" dropdown present, the journey row
	 * after the debarred term decides how the admission and program batch student rows are
	 * reactivated. Without the dropdown, the debarred admission itself is reactivated. Returns
	 * false when the next period is missing, has not started, or is an exchange or transfer.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateActiveStatusForEligibleDebarmentStudent(DebarmentRequestDetail details) {
		ProgramBatchStudent programBatchStudent = null;
		StudentJourney studentJourney =null;
		DropDown dropDown=dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if(dropDown != null) {
			// The request's requester id is used as the student id when gathering linked
			// admissions.
			Set<Long> admissionIds = getMultupleAdmissionIdsFromStudentJourney(details.getAdmission().getId(),
					details.getServiceRequest().getRequester().getId(), "EXCHANGE_SEMESTER");
			List<StudentJourney> studentList = this.studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admissionIds));
			studentList.removeIf(student -> !student.getIsActive()
					|| student.getResultStatus().equalsIgnoreCase("Exempted"));
			// position of the debarred term; the entry after it is the period to resume in
			OptionalInt indexOpt = IntStream.range(0, studentList.size()).filter(i -> studentList.get(i).getAcademicTerm().getId().equals(details.getAcademicTerm().getId()) && !studentList.get(i).getResultStatus().equals("Exempted")).findFirst();
			// No row for the debarred term, or nothing after it, means there is no period to
			// resume and false is returned.
			if(!indexOpt.isPresent() || indexOpt.getAsInt()+1 >= studentList.size()) {
				return false;
			}

			studentJourney = studentList.get(indexOpt.getAsInt()+1);
			// A next period whose start lies after the current moment returns false before the
			// date check runs.
			if(studentJourney != null && indexOpt.isPresent() && indexOpt.getAsInt() < studentList.size()-1 &&studentJourney.getPeriod().getProgramPeriodStart().compareTo(new Date()) > 0) {
				return false;
			}
			// Here the category is "Promotion". A false answer stops the resumption.
			Boolean isSemesterDateStart=validateSemesterDatesForPeriodEnrollment(studentJourney.getPeriod().getId(),"Promotion");
			if(!isSemesterDateStart) {
				return false;	
			}
			// A next row with EXCHANGE_SEMESTER, PROGRAM_TRANSFER or STUDENT_TRANSFER period
			// status, compared ignoring case, also returns false.
			if((indexOpt.isPresent() && studentList.size()-1 == indexOpt.orElse(0)) ||
					studentList.get(indexOpt.getAsInt()+1) != null && studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("EXCHANGE_SEMESTER")
					|| studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("PROGRAM_TRANSFER") ||
					studentList.get(indexOpt.getAsInt()+1).getPeriodStatus().equalsIgnoreCase("STUDENT_TRANSFER")) {
				return false;
			}
		}

		// A regular next period, neither leave of absence nor Suspended, is enrolled. Its result
		// becomes Enrolled unless it matches the WITHDRAWN code name, ignoring case.
		if(studentJourney !=null && !studentJourney.getIsLeaveOfAbsencePeriod() && !studentJourney.getResultStatus().equals(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue())) {
			studentJourney.setIsPeriodEnrolled(true);
			if (!studentJourney.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.WITHDRAWN.getCodeName())) {
				studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
			}
			this.studentJorneyDAO.update(studentJourney);
			// The next row's admission is reactivated and repointed to that row's batch, period
			// and seat type.
			Admission admission = studentJourney.getAdmission();
			admission.setActiveStatus(true);
			admission.setInactiveReasonCode(null);
			admission.setBatch(studentJourney.getBatch());
			admission.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
			admission.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
			this.admissionDAO.update(admission);
			// An inactive row for that admission and period is reopened. Without one, a new
			// current ENROLLED row is created.
			programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
					studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(), false);
			if (programBatchStudent != null) {
				programBatchStudent.setIsCurrentPeriod(Boolean.TRUE);
				programBatchStudent.setIsCurrentSection(Boolean.TRUE);
				programBatchStudent.setExitDate(null);
				programBatchStudent.setIsPeriodCompleted(Boolean.FALSE);
				this.programBatchStudentDAO.update(programBatchStudent);
			} else {
				ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
				pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());
				pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
				pBSForFuterPeriod.setBatch(studentJourney.getBatch());
				pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
				pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
				pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
				pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
				pBSForFuterPeriod.setEntryDate(new Date());
				pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				pBSForFuterPeriod.setRequestApprovedDate(new Date());
				this.programBatchStudentDAO.create(pBSForFuterPeriod);
			}
			// A student inactive for TEMPORARY_TERMINATION becomes active again. The student is
			// passed to studentService.update in this branch whether or not anything changed.
			Student student = admission.getStudent();
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
			}
			this.studentService.update(student);
			return true;
		} else if(studentJourney !=null && studentJourney.getIsLeaveOfAbsencePeriod() ) {
			// When the next period is a leave of absence, the admission is reactivated and
			// repointed, but an existing row for that period is closed as completed. If none
			// exists, a current row with no entry date is created.
			programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
					studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(), false);
			Admission admission = studentJourney.getAdmission();
			admission.setActiveStatus(true);
			admission.setInactiveReasonCode(null);
			admission.setBatch(studentJourney.getBatch());
			admission.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
			admission.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
			this.admissionDAO.update(admission);
			if (programBatchStudent != null) {
				programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);
				programBatchStudent.setIsCurrentSection(Boolean.FALSE);
				programBatchStudent.setExitDate(new Date());
				programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);
				this.programBatchStudentDAO.update(programBatchStudent);
			} else {
				ProgramBatchStudent pBSForFuterPeriod = new ProgramBatchStudent();
				pBSForFuterPeriod.setAdmission(studentJourney.getAdmission());
				pBSForFuterPeriod.setProgramBatchPeriodConfiguration(studentJourney.getPeriod());
				pBSForFuterPeriod.setBatch(studentJourney.getBatch());
				pBSForFuterPeriod.setProgramBatchSeatConfiguration(studentJourney.getSeatType());
				pBSForFuterPeriod.setIsCurrentPeriod(Boolean.TRUE);
				pBSForFuterPeriod.setIsCurrentSection(Boolean.TRUE);
				pBSForFuterPeriod.setIsPeriodCompleted(Boolean.FALSE);
				pBSForFuterPeriod.setEntryDate(null);
				pBSForFuterPeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				pBSForFuterPeriod.setRequestApprovedDate(new Date());
				this.programBatchStudentDAO.create(pBSForFuterPeriod);
			}
			Student student = admission.getStudent();
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
			}

			return true;
		}
		else if(studentJourney == null){
			// Without journey data, the debarred admission is reactivated and its inactive row
			// reopened. The student is reactivated and saved only when inactive for
			// TEMPORARY_TERMINATION.
			Admission admission = admissionService.findById(details.getAdmission().getId());
			admission.setActiveStatus(Boolean.TRUE);
			admission.setInactiveReasonCode(null);
			admissionService.update(admission);
			ProgramBatchStudent  updateDebardPbs= programBatchStudentDAO.findInActiveStudentRecord(details.getAdmission().getId(),null,null,null);
			if(updateDebardPbs!=null) {
				updateDebardPbs.setIsCurrentPeriod(Boolean.TRUE);
				updateDebardPbs.setIsCurrentSection(Boolean.TRUE);
				updateDebardPbs.setIsPeriodCompleted(Boolean.FALSE);
				updateDebardPbs.setExitDate(null);
				this.programBatchStudentDAO.update(updateDebardPbs);	
			}
			
			Student student = admission.getStudent();
			if (student.getStatus().equals(Boolean.FALSE) && student.getInactiveReasonCode() != null
					&& student.getInactiveReasonCode().equals(UserInactiveReason.TEMPORARY_TERMINATION)) {
				student.setInactiveReasonCode(null);
				student.setStatus(Boolean.TRUE);
				this.studentService.update(student);
			}
			return true;
		}
		// Reached when the next row is Suspended and not a leave of absence.
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean inactiveAdmissionDebarment(StudentJourney studentJourney) {
		// Looks for the admission's current row in the journey row's period. Only when one exists
		// is it closed and the admission deactivated with reason DEBARRED, returning true.
		// Otherwise nothing is written and false is returned.
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
				studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(),true);
				if (programBatchStudent != null) {
					programBatchStudent.setIsCurrentPeriod(false);
					programBatchStudent.setIsCurrentSection(false);
					programBatchStudent.setExitDate(new Date());
					programBatchStudent.setIsPeriodCompleted(true);
				}

				if (programBatchStudent != null) {
					Admission admission = studentJourney.getAdmission();
					admission.setActiveStatus(false);
					admission.setInactiveReasonCode(AdmissionInactiveReason.DEBARRED);
					this.admissionDAO.update(admission);
					this.programBatchStudentDAO.update(programBatchStudent);
					return true;
				}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createStudentJourneyById(StudentJourney studentJourney) {
		return studentJorneyDAO.create(studentJourney);

	}

	private StudentJourney copyStudentJounery(StudentJourney  model) {
		// Field-by-field copy without the id, so the copy can be stored as a new row. Related
		// entities are shared by reference. Added-status details are rebuilt as new objects that
		// point at the copy but reuse the same status entities. The source must have a non-null
		// added-status set.
		StudentJourney studentJounery = new StudentJourney();
		studentJounery.setAcademicTerm(model.getAcademicTerm());
		studentJounery.setAcademyLocation(model.getAcademyLocation());
		studentJounery.setAcademyLocationCampus(model.getAcademyLocationCampus());
		studentJounery.setAdmission(model.getAdmission());
		studentJounery.setBatch(model.getBatch());
		studentJounery.setEnrollmentStatus(model.getEnrollmentStatus());
		studentJounery.setFromAcademyLocation(model.getFromAcademyLocation());
		studentJounery.setFromAdmission(model.getFromAdmission());
		studentJounery.setFromBatchId(model.getFromBatchId());
		studentJounery.setFromPeriodId(model.getFromPeriodId());
		studentJounery.setIsActive(model.getIsActive());
		studentJounery.setIsLeaveOfAbsencePeriod(model.getIsLeaveOfAbsencePeriod());
		studentJounery.setIsPeriodEnrolled(model.getIsPeriodEnrolled());
		studentJounery.setIsPublishedEnrollmentStatus(model.getIsPublishedEnrollmentStatus());
		studentJounery.setIsReturn(model.getIsReturn());
		studentJounery.setIsStudentJourney(model.getIsStudentJourney());
		studentJounery.setLastUpdate(model.getLastUpdate());
		studentJounery.setLastUpdatedBy(model.getLastUpdatedBy());
		studentJounery.setPeriod(model.getPeriod());
		studentJounery.setPeriodEnrollmentSeq(model.getPeriodEnrollmentSeq());
		studentJounery.setPeriodStatus(model.getPeriodStatus());
		studentJounery.setPeriodStatusForJob(model.getPeriodStatusForJob());
		studentJounery.setProgram(model.getProgram());
		studentJounery.setProgramJourneySeq(model.getProgramJourneySeq());
		studentJounery.setProgressionStatusId(model.getProgressionStatusId());
		studentJounery.setResultStatus(model.getResultStatus());
		studentJounery.setSeatType(model.getSeatType());
		studentJounery.setStudent(model.getStudent());
		studentJounery.setTransectionVersion(model.getTransectionVersion());
		Set<StudentJourneyAddedStatusDetails> studentJourneyDetailsLst = new HashSet<>(); 
		Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsLst = model.getStudentJourneyAddedStatusDetails();
		for(StudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetailsLst ) {
			StudentJourneyAddedStatusDetails sjAddModel = new StudentJourneyAddedStatusDetails();
			StudentJourneyAddedStatus studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
			sjAddModel.setStudentJourney(studentJounery);
			sjAddModel.setStudentJourneyAddedStatus(studentJourneyAddedStatus);
			studentJourneyDetailsLst.add(sjAddModel);
		}
		studentJounery.setStudentJourneyAddedStatusDetails(studentJourneyDetailsLst);
		studentJounery.setStudentStatus(model.getStudentStatus());
		return studentJounery;
	}


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findAllStudentDetailByAdmissionIdAndPeriodId(Long admissionId) {
        return studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findStudentJourneyBYAdmissionId(Long admissionId) {
        return studentJorneyDAO.findStudentJourneyBYAdmissionId(admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer getJourneyVersionByAdmissionId(Long admissionId) {
        return studentJorneyDAO.getJourneyVersionByAdmissionId(admissionId);
    }

    private StudentJourney createStudentJourney(ProgramBatchPeriodConfiguration period, Long admissionId, WSStudentJourneyModel wsStudentJourneyModel) {
        // Builds an unsaved pre-enrolled REGULAR journey row for a period. It uses the first seat
        // type of the period's batch and throws "Seat Type Not Found" when the batch has none.
        // Student and admission are id-only stubs. Campus is the first campus detail, or null.
        StudentJourney studentJourney = new StudentJourney();
        ProgramBatchSeatConfiguration programBatchSeatConfigurationNew1 = null;
        List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchIdNew = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(period.getBatch().getId());
        if (findAllSeatTypeByBatchIdNew != null && !findAllSeatTypeByBatchIdNew.isEmpty()) {
            programBatchSeatConfigurationNew1 = findAllSeatTypeByBatchIdNew.get(0);
            studentJourney.setAcademicTerm(period.getAcademicTerm());
            studentJourney.setProgram(period.getBatch().getProgram());
            studentJourney.setBatch(period.getBatch());
            studentJourney.setAcademyLocation(period.getBatch().getProgram().getAcademyLocation());
            studentJourney.setPeriod(period);
            studentJourney.setSeatType(programBatchSeatConfigurationNew1);
            Student student = new Student();
            Admission admission = new Admission();
            student.setId(wsStudentJourneyModel.getStudentId());
            admission.setId(admissionId);
            studentJourney.setStudent(student);
            studentJourney.setAdmission(admission);
            studentJourney.setProgramJourneySeq(wsStudentJourneyModel.getProgramJourneySeq());
            Set<ProgramBatchCampusDetails> programBatchCampusDetailsNew = period.getProgramBatchCampusDetails();
            if (CollectionUtils.isNotEmpty(programBatchCampusDetailsNew)) {
                studentJourney.setAcademyLocationCampus(programBatchCampusDetailsNew.iterator().next().getAcademyLocationCampus());
            } else {
                studentJourney.setAcademyLocationCampus(null);
            }
            studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
            studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            studentJourney.setPeriodStatusForJob(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            // Whenever the model carries a program period sequence, the leave-of-absence and
            // period-enrolled flags are set false. Otherwise they keep their defaults.
            if (wsStudentJourneyModel.getProgramPeriodSeq() != null && wsStudentJourneyModel.getProgramPeriodSeq().equals(wsStudentJourneyModel.getProgramPeriodSeq())) {
                studentJourney.setIsLeaveOfAbsencePeriod(false);
                studentJourney.setIsPeriodEnrolled(false);
            }
            studentJourney.setStudentStatus(false);
            // Added statuses from the model are rebuilt as new detail entities that reference the
            // status by id only and point back at the new journey row.
            if (wsStudentJourneyModel.getStudentJourneyAddedStatusDetails() != null && !wsStudentJourneyModel.getStudentJourneyAddedStatusDetails().isEmpty()) {
                Set<StudentJourneyAddedStatusDetails> studentJourneyDetailsLst = new HashSet<>();
                Set<WSStudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsLst = wsStudentJourneyModel.getStudentJourneyAddedStatusDetails();
                for (WSStudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetailsLst) {
                    StudentJourneyAddedStatusDetails sjAddModel = new StudentJourneyAddedStatusDetails();
                    WSNameValue studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
                    StudentJourneyAddedStatus addedStatus = new StudentJourneyAddedStatus();
                    addedStatus.setId(studentJourneyAddedStatus.getId());
                    sjAddModel.setStudentJourney(studentJourney);
                    sjAddModel.setStudentJourneyAddedStatus(addedStatus);
                    studentJourneyDetailsLst.add(sjAddModel);

                }
                studentJourney.setStudentJourneyAddedStatusDetails(studentJourneyDetailsLst);
            }

        } else {
            throw new AcademiaApplicationException("Seat Type Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return studentJourney;
    }

    private ProgramBatchStudent createProgramBatchStudents(ProgramBatchPeriodConfiguration period, ProgramBatchStudent pbs, Long admissionId) {
        // Builds an unsaved current row for a period under an id-only admission. The seat is a
        // stub carrying the id of the batch's first seat type, or a null id when the batch has
        // none. The row ends as PENDING with approval date now. The approver comes from the
        // security context, falling back to id 1.
        ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
        ProgramBatchSeatConfiguration progBatchSeatConfig = new ProgramBatchSeatConfiguration();
        List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(period.getBatch().getId());
        if (findAllSeatTypeByBatchId != null && !findAllSeatTypeByBatchId.isEmpty()) {
            progBatchSeatConfig.setId(findAllSeatTypeByBatchId.get(0).getId());
        }
        Admission admission = new Admission();
        admission.setId(admissionId);
        programBatchStudent.setAdmission(admission);
        programBatchStudent.setSection(null);

        programBatchStudent.setProgramBatchPeriodConfiguration(period);
        programBatchStudent.setProgramBatchSeatConfiguration(progBatchSeatConfig);
        programBatchStudent.setBatch(period.getBatch());
        programBatchStudent.setEntryDate(new Date());
        programBatchStudent.setIsCurrentPeriod(true);
        programBatchStudent.setIsCurrentSection(true);
        programBatchStudent.setIsPeriodCompleted(false);
        programBatchStudent.setExitDate(null);
        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
        Long fromUserId = academiaHelper.getUserIdFromTheSecurityContext();
        User fromUser = new User();
        if (fromUserId != null) {
            fromUser.setId(fromUserId);
        } else {
            fromUser.setId(1L);
        }
        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
        programBatchStudent.setRequestApprovedDate(new Date());
        programBatchStudent.setApprovedBy(fromUser);
        return programBatchStudent;
    }

    private Integer getAcademicTermSequence(List<StudentJourney> studentList, WSStudentJourneyModel wsStudentJourneyModel) {
        // Next academic term sequence for a journey. The setting of the first row's location,
        // program and batch supplies min and max, and the last row's term is the starting point.
        // With min 1 and max 2, a last term of 2 gives 1 and a last term of 1 gives 2. A missing
        // setting or empty grid data throws "Academic term configuration not available.".
        StudentJourneySetting JourneySettingForCurrentBatch = studentJourneySettingService.findByAlProgramAndBatchId(
                studentList.get(0).getAcademyLocation().getId(), studentList.get(0).getProgram().getId(), studentList.get(0).getBatch().getId());
        if (JourneySettingForCurrentBatch == null) {
            throw new AcademiaApplicationException("Academic term configuration not available.",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        Integer maxAcademicTermSeq = JourneySettingForCurrentBatch.getMaxAcademicTerm();
        Integer minAcademicTermSeq = JourneySettingForCurrentBatch.getMinAcademicTerm();
        Integer currentAcademicTermSeq = Integer
                .parseInt(studentList.get(studentList.size() - 1).getAcademicTerm().getSequence());
        List<StudentJourneySettingGridModel> studentJourneySettingModelList = studentJourneySettingService.findAllGridData(
                wsStudentJourneyModel.getAcademicLocationId(), wsStudentJourneyModel.getProgramId(), wsStudentJourneyModel.getBatchId(), null);
        if (studentJourneySettingModelList != null && !studentJourneySettingModelList.isEmpty()) {
            if (currentAcademicTermSeq == maxAcademicTermSeq) {
                currentAcademicTermSeq = minAcademicTermSeq;
            } else if (currentAcademicTermSeq < maxAcademicTermSeq) {
                currentAcademicTermSeq = currentAcademicTermSeq + minAcademicTermSeq;
            }
            if (currentAcademicTermSeq > maxAcademicTermSeq) {
                throw new AcademiaApplicationException("Academic Term sequence Invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Academic term configuration not available.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return currentAcademicTermSeq;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createStudentJourneyAudit(List<StudentJourney> studentList, PeriodStatusForStudentJourneyEnum transectionCode, Long modifyRowId, Integer journeyVersion) {
        // Copies each journey row into an unsaved audit detail, including its added statuses as
        // audit children pointing at the detail. Every copy gets the given version and the
        // transaction code's value. The change indicator is set true only on the row whose id
        // equals modifyRowId and is left unset on the others. All copies are inserted in one
        // createAll.
        List<StudentJourneyAuditDetail> studentJourneyAuditDetails = new ArrayList<StudentJourneyAuditDetail>(studentList.size());
        studentJourneyAuditDetails = studentList.stream().map(studentJourney -> {
            StudentJourneyAuditDetail auditDetail = new StudentJourneyAuditDetail();
            auditDetail.setAcademicTerm(studentJourney.getAcademicTerm());
            auditDetail.setAcademyLocation(studentJourney.getAcademyLocation());
            auditDetail.setAcademyLocationCampus(studentJourney.getAcademyLocationCampus());
            auditDetail.setAdmission(studentJourney.getAdmission());
            auditDetail.setBatch(studentJourney.getBatch());
            auditDetail.setEnrollmentStatus(studentJourney.getEnrollmentStatus());
            auditDetail.setFromAcademyLocation(studentJourney.getFromAcademyLocation());
            auditDetail.setFromAdmission(studentJourney.getFromAdmission());
            auditDetail.setFromBatchId(studentJourney.getFromBatchId());
            auditDetail.setFromPeriodId(studentJourney.getFromPeriodId());
            auditDetail.setIsActive(studentJourney.getIsActive());
            auditDetail.setIsLeaveOfAbsencePeriod(studentJourney.getIsLeaveOfAbsencePeriod());
            auditDetail.setIsPeriodEnrolled(studentJourney.getIsPeriodEnrolled());
            auditDetail.setIsPublishedEnrollmentStatus(studentJourney.getIsPublishedEnrollmentStatus());
            auditDetail.setIsReturn(studentJourney.getIsReturn());
            auditDetail.setIsStudentJourney(studentJourney.getIsStudentJourney());
            auditDetail.setLastUpdate(studentJourney.getLastUpdate());
            auditDetail.setLastUpdatedBy(studentJourney.getLastUpdatedBy());
            auditDetail.setPeriod(studentJourney.getPeriod());
            auditDetail.setPeriodEnrollmentSeq(studentJourney.getPeriodEnrollmentSeq());
            auditDetail.setPeriodStatus(studentJourney.getPeriodStatus());
            auditDetail.setPeriodStatusForJob(studentJourney.getPeriodStatusForJob());
            auditDetail.setProgram(studentJourney.getProgram());
            auditDetail.setProgramJourneySeq(studentJourney.getProgramJourneySeq());
            auditDetail.setProgressionStatusId(studentJourney.getProgressionStatusId());
            auditDetail.setResultStatus(studentJourney.getResultStatus());
            auditDetail.setSeatType(studentJourney.getSeatType());
            auditDetail.setStudent(studentJourney.getStudent());
            Set<JourneyAddedStatusAuditDetails> studentJourneyDetailsLst = new HashSet<>();
            Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = studentJourney.getStudentJourneyAddedStatusDetails();
            if (studentJourneyAddedStatusDetails != null && !studentJourneyAddedStatusDetails.isEmpty()) {
                for (StudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetails) {
                    JourneyAddedStatusAuditDetails sjAddModel = new JourneyAddedStatusAuditDetails();
                    StudentJourneyAddedStatus studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
                    sjAddModel.setStudentJourneyAuditDetail(auditDetail);
                    sjAddModel.setStudentJourneyAddedStatus(studentJourneyAddedStatus);
                    studentJourneyDetailsLst.add(sjAddModel);

                }
            }

            auditDetail.setJourneyAddedStatusAuditDetails(studentJourneyDetailsLst);
            auditDetail.setStudentStatus(studentJourney.getStudentStatus());
            auditDetail.setTransectionVersion(journeyVersion);
            auditDetail.setTransectionCode(transectionCode.getCodeValue());
            if (modifyRowId != null && studentJourney.getId().equals(modifyRowId)) {
                auditDetail.setChangeIndicator(true);
            }
            return auditDetail;
        }).collect(Collectors.toList());
        studentJourneyAuditDetails.removeIf(record -> record == null);
        studentJourneyAuditDetailDao.createAll(studentJourneyAuditDetails);
    }

    public Boolean checkPeriodDateIsEnableOrNot(ProgramBatchPeriodConfiguration fromPeriod, ProgramBatchPeriodConfiguration toPeriod) {
        // Date-only window check, with each date truncated through yyyy-MM-dd. No from period:
        // true once today reaches the to period's start. No to period: true once today is after
        // the from period's end. Both: today must be after the from end, on or after the to start,
        // and before the to end. Both null, or a parse failure, gives false.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        try {
            today = sdf.parse(sdf.format(today));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
        try {
            if (fromPeriod == null) {
                if (toPeriod != null) {
                    if (today.equals(sdf.parse(sdf.format(toPeriod.getProgramPeriodStart()))) ||
                            today.after(sdf.parse(sdf.format(toPeriod.getProgramPeriodStart())))) {
                        return true;
                    }
                }
            } else {
                Date fromEndDate = sdf.parse(sdf.format(fromPeriod.getProgramPeriodEnd()));
                if (toPeriod == null) {
                    if (today.after(fromEndDate))
                        return true;
                } else {
                    Date toStartDate = sdf.parse(sdf.format(toPeriod.getProgramPeriodStart()));
                    Date toEndDate = sdf.parse(sdf.format(toPeriod.getProgramPeriodEnd()));
                    // Example: a from period ending yesterday and a to period running from today
                    // to next week gives true. On the to period's last day, today is not before
                    // the end date, so the result is false.
                    if (today.after(fromEndDate) && (today.equals(toStartDate) || today.after(toStartDate)) && (today.before(toEndDate))) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
        return false;
    }


	/**
	 * Cancels the journey changes of a service request, depending on its request type, by
	 * restoring the journey records from their audited transaction version.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void performStudentJourneyCancellation(Long serviceRequestId, String requestType) {

		// Any other request type falls to the default branch and changes nothing.
		switch (requestType) {
		case "LEAVE_OF_ABSENCE": {
			// The same detail query serves every request type, despite the LOA in its name.
			ServiceRequestsDetailModel loaRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);

			Set<Long> loaAdmIds = new HashSet<>();
			// The linked admissions plus the request's own admission, so journey rows across
			// exchange and transfer admissions are restored together.
			loaAdmIds = getMultupleAdmissionIdsFromStudentJourney(loaRequestDetails.getAdmissionId(),
					loaRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			if (loaAdmIds == null) {
				loaAdmIds = new HashSet<>();
			}
			loaAdmIds.add(loaRequestDetails.getAdmissionId());

			List<StudentJourney> studentJourneyListForDeleteLOA = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(loaAdmIds));
			if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {

				// The related row is the first row in DAO order whose academic term matches the
				// request.
				StudentJourney relatedAcademicTermRecordLoa = studentJourneyListForDeleteLOA.stream()
						.filter(record -> record.getAcademicTerm() != null
								&& record.getAcademicTerm().getId().equals(loaRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
				if (relatedAcademicTermRecordLoa != null) {
					int startIndexLoa = studentJourneyListForDeleteLOA.indexOf(relatedAcademicTermRecordLoa);
					// Computed before anything changes: whether some row is still Enrolled. When
					// none is, the related period's closed row is reopened below.
					boolean isStudentActive = studentJourneyListForDeleteLOA.stream().anyMatch(
							record -> record.getResultStatus() != null && record.getResultStatus().equalsIgnoreCase(
									EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()));
					List<StudentJourney> recordsAfterRelatedLOa = new ArrayList<>();
					// Rows after the related one are checked first. An "exempted" row, or a later
					// period already holding a program batch student row while the related row is
					// not pre-enrolled, makes checkIfRequestCanBeCancelled throw. In that case
					// nothing has been written yet.
					if (startIndexLoa + 1 < studentJourneyListForDeleteLOA.size()) {
						recordsAfterRelatedLOa = studentJourneyListForDeleteLOA.subList(startIndexLoa + 1,
								studentJourneyListForDeleteLOA.size());
					}
					if (!recordsAfterRelatedLOa.isEmpty()) {
						List<Long> admIds = recordsAfterRelatedLOa.stream()
								.map(record -> record.getAdmission() != null ? record.getAdmission().getId() : null)
								.collect(Collectors.toList());
						checkIfRequestCanBeCancelled(recordsAfterRelatedLOa, admIds, relatedAcademicTermRecordLoa);
					}
					// The transaction version comes from the journey rows of these admissions for
					// the request's period and term. Audit rows of that version are the snapshot
					// to restore, and DeepCopyUtil turns them into StudentJourney entities.
					Integer transectionVersionLOA = studentJorneyDAO
							.findTransectionVersionByadmIdesPeriodIdAndBatchId(new ArrayList<>(loaAdmIds),
									loaRequestDetails.getPeriodId(), loaRequestDetails.getAcademicTermId());
					List<StudentJourneyAuditDetail> JourneyAuditDetailsLOA = studentJourneyAuditDetailService
							.findByAdmIdsAndTransectionVersion(new ArrayList<>(loaAdmIds), transectionVersionLOA);
					if (JourneyAuditDetailsLOA != null && !JourneyAuditDetailsLOA.isEmpty()) {
						List<StudentJourney> studentJourneyListForCreateLOA = DeepCopyUtil
								.copyEntityList(JourneyAuditDetailsLOA, StudentJourney.class);
						List<StudentJourney> newJourneyListLOA = manageTransectionVersionInCancellation(
								JourneyAuditDetailsLOA, studentJourneyListForCreateLOA,
								studentJourneyListForDeleteLOA, relatedAcademicTermRecordLoa.getAcademicTerm().getId());

						ProgramBatchStudent programBatchstudents = null;
						// A current row for the related admission and period wins. Otherwise, if
						// nothing is Enrolled, the closed row is reopened and its admission
						// reactivated. The period of whichever row is found becomes Enrolled in
						// the restored list.
						programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
								relatedAcademicTermRecordLoa.getAdmission().getId(),
								relatedAcademicTermRecordLoa.getPeriod().getId(), true);

						if (!isStudentActive && programBatchstudents == null) {
							programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
									relatedAcademicTermRecordLoa.getAdmission().getId(),
									relatedAcademicTermRecordLoa.getPeriod().getId(), false);
							if (programBatchstudents != null) {
								programBatchstudents.setIsCurrentPeriod(true);
								programBatchstudents.setIsCurrentSection(true);
								programBatchstudents.setIsPeriodCompleted(false);
								programBatchstudents.setExitDate(null);
								programBatchStudentDAO.update(programBatchstudents);
								Admission admission = programBatchstudents.getAdmission();
								admission.setActiveStatus(true);
								admission.setInactiveReasonCode(null);
								admissionDAO.update(admission);
							}
						}
						// processRecordsForUpdateJourney filters the restored rows, copies ids
						// from current rows of the same term and re-attaches audited added
						// statuses. Only after that are the rows updated.
						processRecordsForUpdateJourney(relatedAcademicTermRecordLoa, newJourneyListLOA,
								studentJourneyListForDeleteLOA, JourneyAuditDetailsLOA);
						if (programBatchstudents != null) {
							Long periodId = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
							newJourneyListLOA.forEach(record -> {
								if (record.getPeriod().getId().equals(periodId)) {
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
								}
							});
						}
						studentJorneyDAO.updateAll(newJourneyListLOA);
						if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteLOA.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
						}
						// Attribute rows of the current journey rows are deleted. Then current
						// rows whose academic term has no audited counterpart are deleted. With
						// audit terms T1 and T2 and current rows T1, T2, T3, only the T3 row goes.
						if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteLOA.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
						    studentJorneyDAO.deleteAll(studentJourneyListForDeleteLOA.stream()
						        .filter(allRecords -> JourneyAuditDetailsLOA.stream()
						            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
						                && auditRecords.getAcademicTerm() != null 
						                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
						        .map(BaseEntity::getId).collect(Collectors.toList()));
						}
					}
				}
			}
			break;
		}
		case "PROGRAM_WITHDRAWAL": {
			ServiceRequestsDetailModel programWithdrawRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);

			List<Long> withdrawalAdmissionIds = new ArrayList<>();
			// Program withdrawal uses the linked admissions alone, without adding the request's
			// admission. Inactive journey rows are loaded too, so a withdrawn period can still be
			// found.
			Set<Long> admIdes = getMultupleAdmissionIdsFromStudentJourney(programWithdrawRequestDetails.getAdmissionId(),
					programWithdrawRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			withdrawalAdmissionIds.addAll(admIdes);

			Long periodId = null;
			List<Long> oldAdmIds = new ArrayList<>();
			Set<Long> adminationIdes = getMultupleAdmissionIdsFromStudentJourney(
					programWithdrawRequestDetails.getAdmissionId(), programWithdrawRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			oldAdmIds.addAll(adminationIdes);

			List<StudentJourney> studentJourneyLists = studentJorneyDAO
					.findByAdmissionIdsWithIsActiveFalseAndTrue(oldAdmIds);
			StudentJourney relatedAcademicTermProgramWithdrawal = studentJourneyLists.stream().filter(
					record -> record.getAcademicTerm().getId().equals(programWithdrawRequestDetails.getAcademicTermId()))
					.findFirst().orElse(null);
			// The related row's period is preferred. The request's period is used when no row
			// matches the term.
			if (relatedAcademicTermProgramWithdrawal != null) {
				periodId = relatedAcademicTermProgramWithdrawal.getPeriod().getId();
			} else {
				periodId = programWithdrawRequestDetails.getPeriodId();
			}
			ProgramBatchStudent programBatchstudentsForWithdraw = null;
			// Enrollment is rolled back only for a "Completed" request whose related row is not
			// pre-enrolled. An existing closed row is reopened. When the admission is inactive, it
			// and the student are reactivated.
			if (relatedAcademicTermProgramWithdrawal != null
					&& !relatedAcademicTermProgramWithdrawal.getResultStatus().equalsIgnoreCase(
							EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())
					&& programWithdrawRequestDetails.getRequestStatus().equals("Completed")) {
				programBatchstudentsForWithdraw = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
						programWithdrawRequestDetails.getAdmissionId(), periodId, false);

				if (programBatchstudentsForWithdraw != null) {
					programBatchstudentsForWithdraw.setIsCurrentPeriod(true);
					programBatchstudentsForWithdraw.setIsCurrentSection(true);
					programBatchstudentsForWithdraw.setExitDate(null);
					programBatchstudentsForWithdraw.setIsPeriodCompleted(false);
					programBatchStudentDAO.update(programBatchstudentsForWithdraw);
					Admission admission = programBatchstudentsForWithdraw.getAdmission();
					if (programBatchstudentsForWithdraw != null && !admission.getActiveStatus()) {
						admission.setActiveStatus(true);
						admission.setInactiveReasonCode(null);
						admissionDAO.update(admission);
						Student student = admission.getStudent();
						if (student != null) {
							student.setStatus(Boolean.TRUE);
							student.setInactiveReasonCode(null);
							studentService.update(student);
						}
					}
				} else {
					// Without a closed row, the admission and student are reactivated. A new
					// current ENROLLED row is created with the first seat configuration of the
					// period's batch, and "Seat Type Not Found" is thrown when the batch has none.
					Admission admission = admissionDAO.findById(programWithdrawRequestDetails.getAdmissionId());
					admission.setActiveStatus(true);
					admission.setInactiveReasonCode(null);
					admissionDAO.update(admission);

					Student student = admission.getStudent();
					if (student != null) {
						student.setStatus(Boolean.TRUE);
						student.setInactiveReasonCode(null);
						studentService.update(student);
					}

					ProgramBatchPeriodConfiguration exchnagedPeriod = programBatchPeriodConfigurationDAO
							.findById(periodId);

					programBatchstudentsForWithdraw = new ProgramBatchStudent();
					ProgramBatchSeatConfiguration progBatchSeatConfig = exchnagedPeriod.getBatch()
							.getProgBatchSeatConfigs().stream().findFirst().orElse(null);
					if (progBatchSeatConfig == null) {
						throw new AcademiaApplicationException("Seat Type Not Found",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					programBatchstudentsForWithdraw.setProgramBatchSeatConfiguration(progBatchSeatConfig);
					programBatchstudentsForWithdraw.setAdmission(admission);
					programBatchstudentsForWithdraw.setProgramBatchPeriodConfiguration(exchnagedPeriod);
					programBatchstudentsForWithdraw.setBatch(exchnagedPeriod.getBatch());
					programBatchstudentsForWithdraw.setIsCurrentPeriod(Boolean.TRUE);
					programBatchstudentsForWithdraw.setIsCurrentSection(Boolean.TRUE);
					programBatchstudentsForWithdraw.setIsPeriodCompleted(Boolean.FALSE);
					programBatchstudentsForWithdraw.setEntryDate(new Date());
					programBatchstudentsForWithdraw.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					programBatchstudentsForWithdraw.setRequestApprovedDate(new Date());
					programBatchStudentDAO.create(programBatchstudentsForWithdraw);
				}

			}
			Integer transectionVersionProgramWithdraw = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmIds, periodId,
							programWithdrawRequestDetails.getAcademicTermId() != null
									? programWithdrawRequestDetails.getAcademicTermId()
									: null);
			List<StudentJourneyAuditDetail> JourneyAuditDetailsWithdraw = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmIds, transectionVersionProgramWithdraw);
			List<StudentJourney> studentJourneyListForCreateWithdraw = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsWithdraw, StudentJourney.class);
			List<StudentJourney> newJourneyListProgramWithdrawal = manageTransectionVersionInCancellation(
					JourneyAuditDetailsWithdraw, studentJourneyListForCreateWithdraw, studentJourneyLists,
					programWithdrawRequestDetails.getAcademicTermId());
			// A null related row takes the general branch of processRecordsForUpdateJourney. This
			// case updates restored rows but deletes no journey rows.
			processRecordsForUpdateJourney(relatedAcademicTermProgramWithdrawal, newJourneyListProgramWithdrawal,
					studentJourneyLists, JourneyAuditDetailsWithdraw);
			if (newJourneyListProgramWithdrawal != null) {
				if (programBatchstudentsForWithdraw != null) {
					Long periodIdEnrollPeriod = programBatchstudentsForWithdraw.getProgramBatchPeriodConfiguration()
							.getId();
					newJourneyListProgramWithdrawal.forEach(record -> {
						if (record.getPeriod().getId().equals(periodIdEnrollPeriod)) {
							record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						}
					});
				}
				studentJorneyDAO.updateAll(newJourneyListProgramWithdrawal);
			}
			break;
		}
		case "TERMINATION": {
			ServiceRequestsDetailModel terminateRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			Set<Long> admids = new HashSet<>();
			admids = getMultupleAdmissionIdsFromStudentJourney(terminateRequestDetails.getAdmissionId(),
					terminateRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			admids.add(terminateRequestDetails.getAdmissionId());
			List<StudentJourney> studentJourneyListForDeleteTerminate = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(admids));
			// The related row is the first whose result is the EXPELLED code value or "Required to
			// stop studies".
			StudentJourney relatedAcademicTermRecordTermination = studentJourneyListForDeleteTerminate.stream()
					.filter(records -> (records.getResultStatus()
							.equals(EnrollmentStatusForStudentJourneyEnum.EXPELLED.getCodeValue())
							|| records.getResultStatus().equals("Required to stop studies"))
							&& !records.getResultStatus()
									.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()))
					.findFirst().orElse(null);
			ProgramBatchStudent programBatchstudents = null;
			if (relatedAcademicTermRecordTermination != null) {
				programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
						relatedAcademicTermRecordTermination.getAdmission().getId(),
						relatedAcademicTermRecordTermination.getPeriod().getId(), false);

				Admission admission = admissionDAO.findById(relatedAcademicTermRecordTermination.getAdmission().getId());
				// An inactive admission with a closed row is fully reinstated. The row is reopened
				// and the admission and student reactivated. The till date of the user academy
				// location role found with role id 1 at the admission's location is cleared.
				if (programBatchstudents != null && !admission.getActiveStatus()) {
					programBatchstudents.setIsCurrentPeriod(true);
					programBatchstudents.setIsCurrentSection(true);
					programBatchstudents.setIsPeriodCompleted(false);
					programBatchstudents.setExitDate(null);
					programBatchStudentDAO.update(programBatchstudents);
					admission.setActiveStatus(true);
					admission.setInactiveReasonCode(null);
					admissionDAO.update(admission);
					Student student = admission.getStudent();
					student.setInactiveReasonCode(null);
					student.setStatus(Boolean.TRUE);
					studentService.update(student);
					UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findByuserAndAcalLocId(
							admission.getStudent().getId(), admission.getAcademyLocation().getId(), null);
					UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleDAO
							.findUserAcademyLocationRole(1L, userAcademyLocation.getId());

					userAcademyLocationRole.setTillDate(null);
					userAcademyLocationRoleDAO.update(userAcademyLocationRole);
				} else {
					// Otherwise a current row for the related period is looked for. If none
					// exists, the request's admission is reactivated and a current ENROLLED row is
					// created under the related row's admission.
					programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
							relatedAcademicTermRecordTermination.getAdmission().getId(),
							relatedAcademicTermRecordTermination.getPeriod().getId(), true);
					if (programBatchstudents == null) {
						Admission admissionForTermination = admissionDAO
								.findById(terminateRequestDetails.getAdmissionId());
						admissionForTermination.setActiveStatus(true);
						admissionForTermination.setInactiveReasonCode(null);
						admissionDAO.update(admissionForTermination);

						ProgramBatchPeriodConfiguration exchnagedPeriod = programBatchPeriodConfigurationDAO
								.findById(relatedAcademicTermRecordTermination.getPeriod().getId());

						programBatchstudents = new ProgramBatchStudent();
						ProgramBatchSeatConfiguration progBatchSeatConfig = exchnagedPeriod.getBatch()
								.getProgBatchSeatConfigs().stream().findFirst().orElse(null);
						if (progBatchSeatConfig == null) {
							throw new AcademiaApplicationException("Seat Type Not Found",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						programBatchstudents.setProgramBatchSeatConfiguration(progBatchSeatConfig);
						programBatchstudents.setAdmission(admission);
						programBatchstudents.setProgramBatchPeriodConfiguration(exchnagedPeriod);
						programBatchstudents.setBatch(exchnagedPeriod.getBatch());
						programBatchstudents.setIsCurrentPeriod(Boolean.TRUE);
						programBatchstudents.setIsCurrentSection(Boolean.TRUE);
						programBatchstudents.setIsPeriodCompleted(Boolean.FALSE);
						programBatchstudents.setEntryDate(new Date());
						programBatchstudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
						programBatchstudents.setRequestApprovedDate(new Date());
						programBatchStudentDAO.create(programBatchstudents);
					}
				}
			}
			Long terminationAcademicTermId = relatedAcademicTermRecordTermination != null
					? relatedAcademicTermRecordTermination.getAcademicTerm().getId()
					: terminateRequestDetails.getAcademicTermId();
			// Termination looks up its version by the request's admission and the resolved
			// academic term, with no period.
			Integer transectionVersionTerminate = studentJorneyDAO
					.findTransectionVersionByadmIdPeriodIdAndBatchId(terminateRequestDetails.getAdmissionId(), null,
							terminationAcademicTermId);
			List<StudentJourneyAuditDetail> JourneyAuditDetailsTerminate = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(new ArrayList<>(admids), transectionVersionTerminate);
			List<StudentJourney> studentJourneyListForCreateTerminate = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsTerminate, StudentJourney.class);
			List<StudentJourney> newJourneyListTerminate = manageTransectionVersionInCancellation(
					JourneyAuditDetailsTerminate, studentJourneyListForCreateTerminate,
					studentJourneyListForDeleteTerminate, terminationAcademicTermId);
			processRecordsForUpdateJourney(relatedAcademicTermRecordTermination, newJourneyListTerminate,
					studentJourneyListForDeleteTerminate, JourneyAuditDetailsTerminate);
			// Added-status details stored for each restored row id are deleted before updateAll
			// writes the copies attached by processRecordsForUpdateJourney. This keeps one set per
			// row.
			for (StudentJourney journey : newJourneyListTerminate) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
			if (programBatchstudents != null) {
				Long periodIdEnrollPeriod = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
				newJourneyListTerminate.forEach(record -> {
					if (record.getPeriod().getId().equals(periodIdEnrollPeriod))
						record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				});
			}
			studentJorneyDAO.updateAll(newJourneyListTerminate);

			break;
		}

		case "EXCHANGE_SEMESTER": {
			ServiceRequestsDetailModel exchSemRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmissionIds = new ArrayList<>();
			Set<Long> admIds = getMultupleAdmissionIdsFromStudentJourney(exchSemRequestDetails.getAdmissionId(),
					exchSemRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			oldAdmissionIds.addAll(admIds);
			oldAdmissionIds.add(exchSemRequestDetails.getAdmissionId());

			// Exchange cancellation takes its version from the request's period and term across
			// the linked admissions plus the request's own.
			Integer transectionVersionExchSem = studentJorneyDAO.findTransectionVersionByadmIdesPeriodIdAndBatchId(
					oldAdmissionIds, exchSemRequestDetails.getPeriodId(), exchSemRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteExchSem = studentJorneyDAO
					.findByAdmissionIds(oldAdmissionIds);
			StudentJourney relatedAcademicTermRecordExchng = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> record.getAcademicTerm().getId().equals(exchSemRequestDetails.getAcademicTermId()))
					.findFirst().orElse(null);
			// The cancellation guard runs only when the related row is not pre-enrolled and has
			// rows after it.
			if (relatedAcademicTermRecordExchng != null && !relatedAcademicTermRecordExchng.getResultStatus()
					.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
				int startIndexExchng = studentJourneyListForDeleteExchSem
						.indexOf(relatedAcademicTermRecordExchng);
				if (startIndexExchng + 1 < studentJourneyListForDeleteExchSem.size()) {
					List<StudentJourney> recordsAfterRelatedExchng = studentJourneyListForDeleteExchSem
							.subList(startIndexExchng + 1, studentJourneyListForDeleteExchSem.size());
					if (recordsAfterRelatedExchng != null && !recordsAfterRelatedExchng.isEmpty()) {
						checkIfRequestCanBeCancelled(recordsAfterRelatedExchng, oldAdmissionIds,
								relatedAcademicTermRecordExchng);
					}
				}
			}
			List<StudentJourneyAuditDetail> JourneyAuditDetailsExchSem = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmissionIds, transectionVersionExchSem);
			List<StudentJourney> studentJourneyListForCreateExchSem = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsExchSem, StudentJourney.class);
			List<StudentJourney> newJourneyListExchSem = manageTransectionVersionInCancellation(JourneyAuditDetailsExchSem,
					studentJourneyListForCreateExchSem, studentJourneyListForDeleteExchSem,
					exchSemRequestDetails.getAcademicTermId());

			ProgramBatchStudent pbsRecord = null;

			// Program batch student rows and admissions are only rolled back for a "Completed"
			// request. The row returned decides which restored period becomes Enrolled.
			if (exchSemRequestDetails.getRequestStatus().equals("Completed")) {
				pbsRecord = updateAndDeleteProgramBatchStudentAndAdmission(exchSemRequestDetails,
						studentJourneyListForDeleteExchSem, JourneyAuditDetailsExchSem,
						"EXCHANGE_SEMESTER");
			}
			processRecordsForUpdateJourney(relatedAcademicTermRecordExchng, newJourneyListExchSem,
					studentJourneyListForDeleteExchSem, JourneyAuditDetailsExchSem);
			for (StudentJourney journey : newJourneyListExchSem) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
			if (pbsRecord != null) {
				Long periodId = pbsRecord.getProgramBatchPeriodConfiguration().getId();
				newJourneyListExchSem.forEach(record -> {
					if (record.getPeriod().getId().equals(periodId))
						record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				});
			}
			studentJorneyDAO.updateAll(newJourneyListExchSem);
			break;
		}

		// Debarment cancellation follows the leave-of-absence case step for step. It uses the
		// debarment request's admissions, term and version, restores the snapshot, reopens the
		// related period when nothing is Enrolled, and deletes rows of unaudited terms.
		case "DEBARMENT": {
			ServiceRequestsDetailModel debarRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			Set<Long> debarAdmIds = new HashSet<>();
			debarAdmIds = getMultupleAdmissionIdsFromStudentJourney(debarRequestDetails.getAdmissionId(),
					debarRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			if (debarAdmIds == null) {
				debarAdmIds = new HashSet<>();
			}
			debarAdmIds.add(debarRequestDetails.getAdmissionId());
			List<StudentJourney> studentJourneyListForDeleteDebar = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(debarAdmIds));
			if (studentJourneyListForDeleteDebar != null && !studentJourneyListForDeleteDebar.isEmpty()) {
				StudentJourney relatedAcademicTermRecorddebar = studentJourneyListForDeleteDebar.stream()
						.filter(record -> record.getAcademicTerm() != null
								&& record.getAcademicTerm().getId().equals(debarRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
				if (relatedAcademicTermRecorddebar != null) {
					int startIndexDebar = studentJourneyListForDeleteDebar.indexOf(relatedAcademicTermRecorddebar);
					boolean isStudentActive = studentJourneyListForDeleteDebar.stream().anyMatch(
							record -> record.getResultStatus() != null && record.getResultStatus().equalsIgnoreCase(
									EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()));
					List<StudentJourney> recordsAfterRelatedDebar = new ArrayList<>();
					if (startIndexDebar + 1 < studentJourneyListForDeleteDebar.size()) {
						recordsAfterRelatedDebar = studentJourneyListForDeleteDebar.subList(startIndexDebar + 1,
								studentJourneyListForDeleteDebar.size());
					}
					if (!recordsAfterRelatedDebar.isEmpty()) {
						List<Long> admIds = recordsAfterRelatedDebar.stream()
								.map(record -> record.getAdmission() != null ? record.getAdmission().getId() : null)
								.collect(Collectors.toList());
						checkIfRequestCanBeCancelled(recordsAfterRelatedDebar, admIds, relatedAcademicTermRecorddebar);
					}
					Integer transectionVersionDebar = studentJorneyDAO
							.findTransectionVersionByadmIdesPeriodIdAndBatchId(new ArrayList<>(debarAdmIds),
									debarRequestDetails.getPeriodId(), debarRequestDetails.getAcademicTermId());
					List<StudentJourneyAuditDetail> JourneyAuditDetailsDebar = studentJourneyAuditDetailService
							.findByAdmIdsAndTransectionVersion(new ArrayList<>(debarAdmIds), transectionVersionDebar);
					if (JourneyAuditDetailsDebar != null && !JourneyAuditDetailsDebar.isEmpty()) {
						List<StudentJourney> studentJourneyListForCreateDebar = DeepCopyUtil
								.copyEntityList(JourneyAuditDetailsDebar, StudentJourney.class);
						List<StudentJourney> newJourneyListLOA = manageTransectionVersionInCancellation(
								JourneyAuditDetailsDebar, studentJourneyListForCreateDebar,
								studentJourneyListForDeleteDebar,
								relatedAcademicTermRecorddebar.getAcademicTerm().getId());

						ProgramBatchStudent programBatchstudents = null;
						programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
								relatedAcademicTermRecorddebar.getAdmission().getId(),
								relatedAcademicTermRecorddebar.getPeriod().getId(), true);

						if (!isStudentActive && programBatchstudents == null) {
							programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
									relatedAcademicTermRecorddebar.getAdmission().getId(),
									relatedAcademicTermRecorddebar.getPeriod().getId(), false);
							if (programBatchstudents != null) {
								programBatchstudents.setIsCurrentPeriod(true);
								programBatchstudents.setIsCurrentSection(true);
								programBatchstudents.setIsPeriodCompleted(false);
								programBatchstudents.setExitDate(null);
								programBatchStudentDAO.update(programBatchstudents);
								Admission admission = programBatchstudents.getAdmission();
								admission.setActiveStatus(true);
								admission.setInactiveReasonCode(null);
								admissionDAO.update(admission);
							}
						}
						processRecordsForUpdateJourney(relatedAcademicTermRecorddebar, newJourneyListLOA,
								studentJourneyListForDeleteDebar, JourneyAuditDetailsDebar);
						if (programBatchstudents != null) {
							Long periodId = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
							newJourneyListLOA.forEach(record -> {
								if (record.getPeriod().getId().equals(periodId)) {
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
								}
							});
						}
						studentJorneyDAO.updateAll(newJourneyListLOA);
						if (studentJourneyListForDeleteDebar != null && !studentJourneyListForDeleteDebar.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteDebar.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
							studentJorneyDAO.deleteAll(studentJourneyListForDeleteDebar.stream()
							        .filter(allRecords -> JourneyAuditDetailsDebar.stream()
							            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
							                && auditRecords.getAcademicTerm() != null 
							                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
							        .map(BaseEntity::getId).collect(Collectors.toList()));
						}
					}
				}
			}
			break;
		}
		case "STUDENT_TRANSFER": {
			ServiceRequestsDetailModel stdTransferRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmStudentTransferIds = new ArrayList<>();
			Set<Long> studentTransferAdmIds = getMultupleAdmissionIdsFromStudentJourney(
					stdTransferRequestDetails.getAdmissionId(), stdTransferRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			// The linked admissions and the request's own admission form the list used for the
			// version, the journey rows and the cancellation guard.
			if (studentTransferAdmIds != null) {
				oldAdmStudentTransferIds.addAll(studentTransferAdmIds);
			}
			if (stdTransferRequestDetails != null) {
				oldAdmStudentTransferIds.add(stdTransferRequestDetails.getAdmissionId());
			}
			Integer transectionVersionStdTransfer = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmStudentTransferIds,
							stdTransferRequestDetails.getPeriodId(), stdTransferRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteForStdTransfer = studentJorneyDAO
					.findByAdmissionIds(oldAdmStudentTransferIds);
			StudentJourney relatedAcademicTermRecordStdTransfer = null;
			if (studentJourneyListForDeleteForStdTransfer != null
					&& !studentJourneyListForDeleteForStdTransfer.isEmpty()) {
				relatedAcademicTermRecordStdTransfer = studentJourneyListForDeleteForStdTransfer.stream()
						.filter(record -> record.getAcademicTerm().getId()
								.equals(stdTransferRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
			}
			List<StudentJourneyAuditDetail> JourneyAuditDetailsTransfer = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmStudentTransferIds, transectionVersionStdTransfer);
			List<StudentJourney> studentJourneyListForCreateTransfer = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsTransfer, StudentJourney.class);
			List<StudentJourney> newJourneyListTransfer = null;
			// Without a related row for the term, no restored list is built. The later steps skip
			// updating, though unaudited rows are still deleted.
			if (relatedAcademicTermRecordStdTransfer != null) {
				newJourneyListTransfer = manageTransectionVersionInCancellation(JourneyAuditDetailsTransfer,
						studentJourneyListForCreateTransfer, studentJourneyListForDeleteForStdTransfer,
						relatedAcademicTermRecordStdTransfer.getAcademicTerm().getId());
			}
			if (relatedAcademicTermRecordStdTransfer != null && !relatedAcademicTermRecordStdTransfer
					.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
				int startIndexStdTransfer = studentJourneyListForDeleteForStdTransfer
						.indexOf(relatedAcademicTermRecordStdTransfer);
				if (startIndexStdTransfer + 1 < studentJourneyListForDeleteForStdTransfer.size()) {
					List<StudentJourney> recordsAfterRelatedStdTransfer = studentJourneyListForDeleteForStdTransfer
							.subList(startIndexStdTransfer + 1, studentJourneyListForDeleteForStdTransfer.size());
					if (recordsAfterRelatedStdTransfer != null && !recordsAfterRelatedStdTransfer.isEmpty()) {
						checkIfRequestCanBeCancelled(recordsAfterRelatedStdTransfer, oldAdmStudentTransferIds,
								relatedAcademicTermRecordStdTransfer);
					}
				}
			}
			ProgramBatchStudent pbsRecordForTransfer = null;
			if (stdTransferRequestDetails != null && "Completed".equals(stdTransferRequestDetails.getRequestStatus())) {
				pbsRecordForTransfer = updateAndDeleteProgramBatchStudentAndAdmission(stdTransferRequestDetails,
						studentJourneyListForDeleteForStdTransfer, JourneyAuditDetailsTransfer,
						"STUDENT_TRANSFER");
			}
			processRecordsForUpdateJourney(relatedAcademicTermRecordStdTransfer, newJourneyListTransfer,
					studentJourneyListForDeleteForStdTransfer, JourneyAuditDetailsTransfer);
			if (newJourneyListTransfer != null) {
				for (StudentJourney journey : newJourneyListTransfer) {
					studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
				}
			}
			if (newJourneyListTransfer != null) {
				if (pbsRecordForTransfer != null) {
					Long periodId = pbsRecordForTransfer.getProgramBatchPeriodConfiguration().getId();
					newJourneyListTransfer.forEach(record -> {
						if (record.getPeriod().getId().equals(periodId))
							record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
					});
				}
				studentJorneyDAO.updateAll(newJourneyListTransfer);
			}
			// Only rows of terms absent from the audit are deleted, and only their attribute rows
			// are removed first.
			if (studentJourneyListForDeleteForStdTransfer != null && !studentJourneyListForDeleteForStdTransfer.isEmpty()) {
			    List<Long> idsToDelete = studentJourneyListForDeleteForStdTransfer.stream()
			        .filter(allRecords -> JourneyAuditDetailsTransfer.stream()
			            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
			                && auditRecords.getAcademicTerm() != null 
			                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
			        .map(BaseEntity::getId)
			        .collect(Collectors.toList());	
			    if (!idsToDelete.isEmpty()) {
			        List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(idsToDelete);
			        if (ids != null && !ids.isEmpty()) {
			            studentJourneyAttributesService.deleteAll(ids);
			        }	
			        studentJorneyDAO.deleteAll(idsToDelete);
			    }
			}
			break;
		}
		case "PROGRAM_TRANSFER": {
			ServiceRequestsDetailModel prgrmTransferRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmPrgrmTransferIds = new ArrayList<>();
			Set<Long> prgrmTransferAdmIds = getMultupleAdmissionIdsFromStudentJourney(
					prgrmTransferRequestDetails.getAdmissionId(), prgrmTransferRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			if (prgrmTransferRequestDetails != null) {
				oldAdmPrgrmTransferIds.addAll(prgrmTransferAdmIds);
			}
			if (prgrmTransferRequestDetails != null) {
				oldAdmPrgrmTransferIds.add(prgrmTransferRequestDetails.getAdmissionId());
			}
			// Journey rows for the request's program and student add their admission ids. Those
			// admissions take part in the version lookup and restore even when no exchange or
			// transfer links them.
			List<StudentJourney> journeyListForAdmIds = studentJorneyDAO
					.findStudentJouneryByAcademicTermAndAdmissionIds(prgrmTransferRequestDetails.getProgramId(), null,
							prgrmTransferRequestDetails.getStudentId(), null);
			if (journeyListForAdmIds != null && !journeyListForAdmIds.isEmpty()) {
				oldAdmPrgrmTransferIds.addAll(journeyListForAdmIds.stream().map(record -> record.getAdmission().getId())
						.collect(Collectors.toList()));
			}
			Integer transectionVersionPrgrmTransfer = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmPrgrmTransferIds, null,
							prgrmTransferRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteForPrgrmTransfer = studentJorneyDAO
					.findByAdmissionIds(oldAdmPrgrmTransferIds);
			if (studentJourneyListForDeleteForPrgrmTransfer != null
					&& !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
				StudentJourney relatedAcademicTermRecordPrgrmTransfer = null;
				if (studentJourneyListForDeleteForPrgrmTransfer != null
						&& !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
					// EXEMPT rows are passed over when picking the related row, so an exempt line
					// of the same term is not taken as the transfer row.
					relatedAcademicTermRecordPrgrmTransfer = studentJourneyListForDeleteForPrgrmTransfer.stream()
							.filter(record -> record.getAcademicTerm().getId()
									.equals(prgrmTransferRequestDetails.getAcademicTermId())
									&& !record.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
							.findFirst().orElse(null);
				}
				List<StudentJourneyAuditDetail> JourneyAuditDetailsPrgrmTransfer = studentJourneyAuditDetailService
						.findByAdmIdsAndTransectionVersion(oldAdmPrgrmTransferIds, transectionVersionPrgrmTransfer);
				List<StudentJourney> programJourneyListForCreateTransfer = DeepCopyUtil
						.copyEntityList(JourneyAuditDetailsPrgrmTransfer, StudentJourney.class);
				List<StudentJourney> newJourneyListProgramTransfer = new ArrayList<>();
				if (relatedAcademicTermRecordPrgrmTransfer != null
						&& relatedAcademicTermRecordPrgrmTransfer.getAcademicTerm() != null) {
					newJourneyListProgramTransfer = manageTransectionVersionInCancellation(
							JourneyAuditDetailsPrgrmTransfer, programJourneyListForCreateTransfer,
							studentJourneyListForDeleteForPrgrmTransfer,
							relatedAcademicTermRecordPrgrmTransfer.getAcademicTerm().getId());
				}
				if (relatedAcademicTermRecordPrgrmTransfer != null) {
					int startIndexProgramTransfer = studentJourneyListForDeleteForPrgrmTransfer
							.indexOf(relatedAcademicTermRecordPrgrmTransfer);
					if (startIndexProgramTransfer + 1 < studentJourneyListForDeleteForPrgrmTransfer.size()) {
						List<StudentJourney> recordsAfterRelatedProgramTransfer = studentJourneyListForDeleteForPrgrmTransfer
								.subList(startIndexProgramTransfer + 1,
										studentJourneyListForDeleteForPrgrmTransfer.size());
						if (recordsAfterRelatedProgramTransfer != null
								&& !recordsAfterRelatedProgramTransfer.isEmpty()) {
							checkIfRequestCanBeCancelled(recordsAfterRelatedProgramTransfer, oldAdmPrgrmTransferIds,
									relatedAcademicTermRecordPrgrmTransfer);
						}
					}
				}
				ProgramBatchStudent pbsRecordForProgramTransfer = null;
				if (prgrmTransferRequestDetails != null && "Completed".equals(prgrmTransferRequestDetails.getRequestStatus())) {
					pbsRecordForProgramTransfer = updateAndDeleteProgramBatchStudentAndAdmission(
							prgrmTransferRequestDetails, studentJourneyListForDeleteForPrgrmTransfer,
							JourneyAuditDetailsPrgrmTransfer, "PROGRAM_TRANSFER");
				}
				processRecordsForUpdateJourney(relatedAcademicTermRecordPrgrmTransfer, newJourneyListProgramTransfer,
						studentJourneyListForDeleteForPrgrmTransfer, JourneyAuditDetailsPrgrmTransfer);
				if (newJourneyListProgramTransfer != null) {
					for (StudentJourney journey : newJourneyListProgramTransfer) {
						studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
					}
				}
				if (newJourneyListProgramTransfer != null) {
					if (pbsRecordForProgramTransfer != null) {
						Long enrolledPeriodId = pbsRecordForProgramTransfer.getProgramBatchPeriodConfiguration()
								.getId();
						// Exempt rows in the reopened period keep their result status. Other rows
						// of that period become Enrolled.
						newJourneyListProgramTransfer.forEach(record -> {
							if (record.getPeriod().getId().equals(enrolledPeriodId)
									&& !record.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
								record.setResultStatus(
										EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						});
					}
					studentJorneyDAO.updateAll(newJourneyListProgramTransfer);
				}
				if (studentJourneyListForDeleteForPrgrmTransfer != null && !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
				    List<Long> idsToDelete = studentJourneyListForDeleteForPrgrmTransfer.stream()
				            .filter(allRecords -> JourneyAuditDetailsPrgrmTransfer.stream()
				                    .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
				                            && auditRecords.getAcademicTerm() != null 
				                            && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
				            .map(BaseEntity::getId)
				            .collect(Collectors.toList());
					// Attribute rows of every current journey row are deleted. Journey rows
					// themselves are deleted only for terms missing from the audit.
					List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(
							studentJourneyListForDeleteForPrgrmTransfer.stream().map(journey -> journey.getId())
									.collect(Collectors.toList()));
					if (ids != null && !ids.isEmpty()) {
						studentJourneyAttributesService.deleteAll(ids);
					}
				    if (!idsToDelete.isEmpty()) {
				    	studentJorneyDAO.deleteAll(idsToDelete);
				    }
				}
			}

			break;
		}
		default:
			break;
	}
}

/**
 * Service implementation for managing {@link StudentJourney} entities. Provides
 * methods to create, update, delete, and retrieve student journey data.
 * 
 */

	public List<StudentJourney> manageTransectionVersionInCancellation(List<StudentJourneyAuditDetail> journeyAuditDetailsLOA,
			List<StudentJourney> studentJourneyListForCreate, List<StudentJourney> studentJourneyListForDelete, Long atId) {

		// Gives restored rows transaction versions and returns the same list it was given. A
		// restored row takes the version that the current row of its academic term holds when that
		// row is an exchange, leave or transfer row. The row of the cancelled term atId then takes
		// the second-highest version found in the audit history, or the only one.
		List<String> targetStatuses = Arrays.asList(
				PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName(),
				PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName(),
				PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName(),
				PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName()
		);

		// Step 1: Build a version map
		Map<AcademicTerm, Integer> academicTermToVersionMap = studentJourneyListForDelete.stream()
				.filter(journey -> targetStatuses.contains(journey.getPeriodStatus())
						&& journey.getTransectionVersion() != null)
				.collect(Collectors.toMap(
						StudentJourney::getAcademicTerm,
						StudentJourney::getTransectionVersion,
						(version1, version2) -> version1 // keep the first version on duplicate keys
				));

		// Step 2: Assign versions to new journeys
		studentJourneyListForCreate.forEach(journey -> {
			if (academicTermToVersionMap.containsKey(journey.getAcademicTerm())) {
				journey.setTransectionVersion(academicTermToVersionMap.get(journey.getAcademicTerm()));
			}
		});
		// Audit admissions plus the linked admissions of the first audit row's student, with no
		// admission id, and the audit period statuses mapped to transaction codes, select the
		// version history.
		if(journeyAuditDetailsLOA != null && !journeyAuditDetailsLOA.isEmpty()) {
			List<Long> admissionIds = journeyAuditDetailsLOA.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toList());
			admissionIds.addAll(new ArrayList<>(getMultupleAdmissionIdsFromStudentJourney(null, journeyAuditDetailsLOA.get(0).getStudent().getId(), "EXCHANGE_SEMESTER")));
			List<String> periodStatus = journeyAuditDetailsLOA.stream().map(StudentJourneyAuditDetail::getPeriodStatus).collect(Collectors.toList());
			List<Long> academicTermIds = journeyAuditDetailsLOA.stream().map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());
			List<String> transectionCodeList = periodStatus.stream().map(PeriodStatusForStudentJourneyEnum::fromCodeNameToValue).collect(Collectors.toList());
			AtomicInteger secondMaxVersion = new AtomicInteger();
			Map<String, Integer> academicTermTransectionVersionMap = studentJourneyAuditDetailDao.
					findTransectionVersionByAdmIdsAndAcademicTermAndPeriodStatus(admissionIds, academicTermIds,
							transectionCodeList);
			if(academicTermTransectionVersionMap != null && !academicTermTransectionVersionMap.isEmpty()){
				List<Integer> versionList = academicTermTransectionVersionMap.values().stream()
						.sorted(Comparator.reverseOrder())
						.collect(Collectors.toList());
				if(!versionList.isEmpty()) {
					// Versions are sorted descending and the second is taken. {7, 5, 3} gives 5,
					// {4} gives 4, and {6, 6, 2} gives 6 because duplicate values stay in the
					// list.
					secondMaxVersion.set(versionList.size() > 1 ? versionList.get(1) : versionList.get(0));
				}
				studentJourneyListForCreate.forEach(studentJourney -> {
					if(studentJourney.getAcademicTerm()!=null &&
							studentJourney.getAcademicTerm().getId().equals(atId)){
						studentJourney.setTransectionVersion(secondMaxVersion.get());
					}
				});
			}
		}
		return studentJourneyListForCreate;
	}

	/**
	 * Finds academic terms associated with a student.
	 *
	 * @param studentId the student's ID
	 * @return list of matching academic terms
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademicTermByStudentId(Long studentId) {

		return studentJorneyDAO.findAcademicTermByStudentId(studentId);
	}

	/**
	 * Finds academy locations associated with a student's academic term.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @return list of academy locations as name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId, Long studentId) {
		NameValueModel nameValueModel;
		List<NameValueModel> alList = new ArrayList<>();
		List<NameValueModel> academyLocationLst = studentJorneyDAO.findAcademyLocationByacademicTermId(academicTermId, studentId);
		if (academyLocationLst != null && !academyLocationLst.isEmpty()) {
			// Each location's value is rebuilt as its name, a space and its code. Value X with
			// code Y shows as "X Y".
			for (NameValueModel model : academyLocationLst) {
				nameValueModel = new NameValueModel();
				nameValueModel.setId(model.getId());
				nameValueModel.setValue(model.getValue() + " " + model.getCode());
				alList.add(nameValueModel);
			}
		}
		return alList;
	}

	/**
	 * Finds programs associated with a student's academic term and academy location.
	 *
	 * @param academicTermId    the academic term ID
	 * @param studentId         the student's ID
	 * @param academyLocationId the academy location ID
	 * @param serviceRequestId  the transfer service request ID, or null
	 * @return list of programs as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long academyLocationId, Long serviceRequestId) {
		List<Long> alLst = new ArrayList<>();
		alLst.add(academyLocationId);
		Map<Long,Long> programAndAdmissionId = new HashMap<>();
		List<ProgramBatchStudent> programBatchStudentLst = null;
		List<WSNameValue> programLst = new ArrayList<>();
		// With a transfer request, the only program offered is the request's from program, mapped
		// to its from admission. Otherwise programs come from the journey DAO, and admissions from
		// the student's rows in the given location.
		if(serviceRequestId != null) {
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			programAndAdmissionId.put(detail.getFromProgram().getId(), detail.getFromAdmission().getId());
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromProgram().getId());
			model.setValue(detail.getFromProgram().getProgramName());
			programLst.add(model);
		}else {
			programBatchStudentLst = programBatchStudentDAO.findByInactiveStudent(studentId, alLst, true, null);
			programBatchStudentLst.forEach(programModel ->
					programAndAdmissionId.put(programModel.getBatch().getProgram().getId(),
							programModel.getAdmission().getId())
			);
			programLst = studentJorneyDAO.findStudentProgramByAcademicTermAndStudentId(academicTermId,studentId);
		}


		for (WSNameValue model : programLst) {
			// The sequence field carries the program's admission id, or 0 when no admission is
			// mapped. The id passes through toString and Integer.valueOf, so an id above
			// 2147483647 throws NumberFormatException.
			model.setSequence(Integer.valueOf(programAndAdmissionId.get(model.getId()) != null ? programAndAdmissionId.get(model.getId()).toString() : "0"));
		}
		return programLst;
	}

	/**
	 * Finds batches associated with a student's journey for a given academic term and program.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @param programId      the program ID
	 * @param serviceRequestId the transfer service request ID, or null
	 * @return list of batches as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId, Long serviceRequestId) {
		List<WSNameValue> batchLst = new ArrayList<>();
		// With a transfer request, only the request's from batch is offered. Otherwise batches
		// come from the journey DAO.
		if(serviceRequestId != null) {
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromBatch().getId());
			model.setValue(detail.getFromBatch().getBatchName());
			batchLst.add(model);
		}else {
			batchLst = studentJorneyDAO.findStudentJouneryBatchByAcademicTermAndStudentId(academicTermId,studentId,programId);
		}
		return batchLst;
	}

	/**
	 * Finds periods associated with a student's journey for a given academic term, program, and batch.
	 *
	 * @param academicTermId the academic term ID
	 * @param studentId      the student's ID
	 * @param programId      the program ID
	 * @param batchId        the batch ID
	 * @param serviceRequestId the transfer service request ID, or null
	 * @return list of periods as WS name-value models
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId, Long batchId, Long serviceRequestId) {

		List<WSNameValue> periodLst = new ArrayList<>();
		// With a transfer request, only the request's from period is offered. Otherwise periods
		// come from the journey DAO.
		if(serviceRequestId != null) {
			StudentTransferServiceRequest serviceRequest = studentTransferServiceRequestDAO.findByRequestId(serviceRequestId);
			StudentTransferRequestDetail detail = serviceRequest.getDetail();
			WSNameValue model = new WSNameValue();
			model.setId(detail.getFromPeriodId().getId());
			model.setValue(detail.getFromPeriodId().getProgramPeriodName());
			periodLst.add(model);
		}else {
			periodLst = studentJorneyDAO.findStudentJouneryPeriodByAcademicTermAndStudentId(academicTermId,studentId,programId,batchId);
		}
		return periodLst;
	}

	/**
	 * Updates student journey details based on the provided student transfer models.
	 * Marks other enrolled periods as completed, re-enrolls the transfer period and
	 * assigns the new admission from that period onwards.
	 *
	 * @param lstOfStudentModel list of student transfer models with updated batch/program/period details
	 * @return true if the list was not empty, false otherwise
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean updateStudentJouneryByAcademicTermAndAdmissionId(List<StudentTransferModel> lstOfStudentModel) {
		if (lstOfStudentModel != null && !lstOfStudentModel.isEmpty()) {
			lstOfStudentModel.forEach(model -> {
				Long fromProgram = model.getFromProgramId();
				Long fromBatche = model.getFromBatchId();
				Long toBatche = model.getToBatchId();
				Long toPeriodId = model.getToProgBatchPeriodConfigId();
				Long toProgram = model.getToProgramId();
				Long toAdmission = model.getToAdmissionId();
				Long fromAcademicTeam = null;
				Long fromPeriodId = null;
				List<StudentJourney> studentList = null;
				// Without an academic term on the model, fromPeriodId stays null and no journey
				// row is loaded, so nothing is written for that model.
				if (model.getAcademicTermId() != null) {
					fromAcademicTeam = model.getAcademicTermId();
				}
				if (model.getToAdmissionId() == null) {
					toAdmission = model.getFromAdmissionId();
				}
				Long fromAdmissionIds = model.getFromAdmissionId();

				List<Long> admIds = new ArrayList<>(getMultupleAdmissionIdsFromStudentJourney(fromAdmissionIds, model.getStudentId(), "EXCHANGE_SEMESTER"));

				if (fromAcademicTeam != null) {
					studentList = studentJorneyDAO.findByAdmissionIds(admIds);
					for (StudentJourney studentJourney : studentList) {
						if (studentJourney.getAcademicTerm().getId().equals(fromAcademicTeam)) {
							fromPeriodId = studentJourney.getPeriod().getId();
							break;
						}
					}
				}

				List<StudentJourney> studentJouneryLst = new ArrayList<>();
				Boolean flag = false;
				if (studentList != null && !studentList.isEmpty()) {
					// The new admission is the one holding the student's row for the target batch
					// and period.
					Long newAdmissionId = programBatchStudentDAO
							.findCurrentProgramBatchByAdmissionId(studentList.get(0).getStudent().getId(), toBatche, toPeriodId);
					Admission admission = admissionDAO.findById(newAdmissionId);

					// Example with rows P1 Completed, P2 Enrolled, P3 the transfer period, and P4.
					// P2 becomes Completed, P3 becomes Enrolled, and P3 and P4 get the new
					// admission. Rows before the transfer period keep their admission. Every row
					// is sent to updateAll.
					for (StudentJourney studentJounery : studentList) {
						if (studentJounery.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())
								&& !studentJounery.getPeriod().getId().equals(fromPeriodId)) {
							studentJounery.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
						}

						if (studentJounery.getPeriod().getId().equals(fromPeriodId)) { 
							// marker to find actual from Element to fill new Admission in studentjourney
							studentJounery.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
							flag = true;
						}
						if (flag) {
							studentJounery.setAdmission(admission);
						}
						studentJouneryLst.add(studentJounery);
					}
					studentJorneyDAO.updateAll(studentJouneryLst);
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Finds student journey entries for an admission, program and batch.
	 * The period and student IDs are not used in the lookup.
	 *
	 * @param programId      the program ID
	 * @param batchId        the batch ID
	 * @param periodId       the period ID
	 * @param studentId      the student's ID
	 * @param admissionId    the admission ID
	 * @param isPreEnrolled  true if pre-enrolled, false if enrolled
	 * @return list of student journeys
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionId(Long programId, Long batchId,
			Long periodId, Long studentId, Long admissionId,Boolean isPreEnrolled) {
		return studentJorneyDAO.findStudentJouneryByAcademicTermAndAdmissionId(programId,batchId,null,null,admissionId, isPreEnrolled);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isAllowedToCreateServiceRequest(Long admissionId, Long studentId, String serviceType) {
		// Returns false as soon as the DAO says the student may not raise one of the five request
		// types. It then checks the journey periods in the statuses of
		// getPeriodStatusOFStudentJourny. For ADD_ENROLLMENT and STUDENT_TRANSFER, the found
		// periods must be fully matched by program batch student rows.
		Boolean isAllowed = true;
		Boolean isStudentTransfer = false;
		Boolean isProgramTransfer = false;
		Boolean isExchangeSemester = false;
		Long tempStudentId = null;
		Long tempAdmissionId = null;
		if (serviceType.equalsIgnoreCase("StudentTransfer")) {
			isStudentTransfer = true;
		} else if (serviceType.equalsIgnoreCase("ProgramTransfer")) {
			isProgramTransfer = true;
		}
		if (serviceType.equalsIgnoreCase("ExchangeSemester")) {
			isExchangeSemester = true;
		}
		List<String> serviceTypes = new ArrayList<String>();
		serviceTypes.add("PROGRAM_TRANSFER");
		serviceTypes.add("EXCHANGE_SEMESTER");
		serviceTypes.add("LEAVE_OF_ABSENCE");
		serviceTypes.add("STUDENT_TRANSFER");
		serviceTypes.add("DEBARMENT");

		for (String type : serviceTypes) {
			isAllowed = serviceRequestDAO.isStudentEligibleToRaiseRequest(studentId, type);
			if (!isAllowed) {
				return isAllowed;
			}
		}
		// Exchange and transfer statuses are looked up by student, since they can span admissions.
		// The rest are looked up by admission.
		for (String periodStatus : getPeriodStatusOFStudentJourny()) {
			// transfer and exchange statuses are looked up by student, the others by admission
			if (PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName().equalsIgnoreCase(periodStatus)
					|| PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName().equalsIgnoreCase(periodStatus)
					|| PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName().equalsIgnoreCase(periodStatus)) {
				tempStudentId = studentId;
				tempAdmissionId = null;
			} else {
				tempStudentId = null;
				tempAdmissionId = admissionId;
			}
			List<Long> periodIds = studentJorneyDAO.getStudentJournyByPeriodStatus(tempAdmissionId, tempStudentId,
					periodStatus, isStudentTransfer, isProgramTransfer, isExchangeSemester);

			if (periodIds != null && !periodIds.isEmpty()) {
				List<NameValueModel> pBSEnrolmentList = programBatchStudentDAO
						.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId, periodIds,
								false);
				// Example with three periods: two rows from the lookup with false as last argument
				// and one with true make three, so the check passes. Two rows with no second set
				// leave the result false without stopping the loop. An empty first lookup must be
				// covered entirely by the second, or the loop stops with false.
				if (periodStatus.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName())) {
					if (pBSEnrolmentList != null && !pBSEnrolmentList.isEmpty()) {
						isAllowed = pBSEnrolmentList.size() == periodIds.size();
						if (!isAllowed) {
							List<NameValueModel> pBSEnrolmentListenroll = programBatchStudentDAO
									.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
											periodIds, true);
							if (pBSEnrolmentListenroll != null && !pBSEnrolmentListenroll.isEmpty()) {
								pBSEnrolmentListenroll.addAll(pBSEnrolmentList);
								isAllowed = pBSEnrolmentListenroll.size() == periodIds.size();
								if (!isAllowed) {
									isAllowed = false;
									break;
								}
							}
						}
					} else {
						List<NameValueModel> pBSEnrolmentListenrolled = programBatchStudentDAO
								.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
										periodIds, true);
						if (pBSEnrolmentListenrolled != null && !pBSEnrolmentListenrolled.isEmpty()) {
							isAllowed = pBSEnrolmentListenrolled.size() == periodIds.size();
							if (!isAllowed) {
								isAllowed = false;
								break;
							}
						} else {
							isAllowed = false;
							break;
						}
					}
				} else if (periodStatus.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
					if (pBSEnrolmentList != null && !pBSEnrolmentList.isEmpty()) {
						isAllowed = pBSEnrolmentList.size() == periodIds.size();
						if (!isAllowed) {
							List<NameValueModel> pBSEnrolmentListenroll = programBatchStudentDAO
									.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
											periodIds, true);
							if (pBSEnrolmentListenroll != null && !pBSEnrolmentListenroll.isEmpty()) {
								pBSEnrolmentListenroll.addAll(pBSEnrolmentList);
								isAllowed = pBSEnrolmentListenroll.size() == periodIds.size();
								if (!isAllowed) {
									isAllowed = false;
									break;
								}
							}
						}
					} else {
						List<NameValueModel> pBSEnrolmentListenrolled = programBatchStudentDAO
								.findPeriodEnrollmentByAdmissionIdAndPeriodId(tempAdmissionId, tempStudentId,
										periodIds, true);
						if (pBSEnrolmentListenrolled != null && !pBSEnrolmentListenrolled.isEmpty()) {
							isAllowed = pBSEnrolmentListenrolled.size() == periodIds.size();
							if (!isAllowed) {
								isAllowed = false;
								break;
							}
						} else {
							isAllowed = false;
							break;
						}
					}
				}
			}
		}
		return isAllowed;
	}

	/**
	 * Returns a list of period status codes used in student journey validation.
	 *
	 * @return list of period status names
	 */
	public List<String> getPeriodStatusOFStudentJourny() {
		// Eight codes in a fixed order. RETAKE comes from the promotion status enum, and the other
		// seven from the period status enum.
		List<String> periodStatus = new ArrayList<>();
		periodStatus.add(PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName());
		periodStatus.add(PromotionStatus.RETAKE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.DEFERRED_RETAKE.getCodeName());
		periodStatus.add(PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName());
		return periodStatus;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId,
			Long admissionId, Long programId, Long batchId, Long serviceRequestId, String serviceRequestType) {
		List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm = new ArrayList<>();
		// Routing rules. A request id with type LEAVE_OF_ABSENCE reads the leave request detail,
		// another request id reads the exchange detail, and no request id reads active journey
		// rows.
		if ((serviceRequestId != null && serviceRequestType != null
				&& serviceRequestType.equals("LEAVE_OF_ABSENCE"))) {
			findProgramBatchPeriodByAcadmicTerm = leaveOfAbsenceServiceRequestDAO
					.findRequestDetailForServiceRequest(serviceRequestId);
		} else if (serviceRequestId != null) {
			findProgramBatchPeriodByAcadmicTerm = exchangeSemesterServiceRequestDao
					.findRequestDetailForServiceRequest(serviceRequestId);
		} else {
			findProgramBatchPeriodByAcadmicTerm = studentJorneyDAO.findActiveProgramBatchPeriodByAcadmicTerm(
					academicTermId, studentId, admissionId, programId, batchId);
		}
		return findProgramBatchPeriodByAcadmicTerm;
	}

	/*
	 * This Function checks if the current date is within the configured semester
	 * dates of the period
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateSemesterDatesForPeriodEnrollment(Long periodId, String category) {

		// Activity dates are looked up under the "Promotion" category whatever category the caller
		// passes. When activity dates exist, the first row's start must not lie after the current
		// moment, time of day included. A missing start gives false.
		List<ProgramBatchPeriodActivityDateDetails> semesterDateDetails = programBatchPeriodActivityDateDetailsDao
				.validateSemesterDatesForPeriodEnrollment(periodId, "Promotion");

		if (semesterDateDetails != null && !semesterDateDetails.isEmpty()) {
			Date today = new Date();
			Optional<ProgramBatchPeriodActivityDateDetails> firstDetail = semesterDateDetails.stream().findFirst();
			return firstDetail.map(detail -> {
				Date startDate = detail.getStartDate();
				if (startDate == null) {
					return false;
				}
				// Check if today's date is on or after the start date
				boolean isValid = (startDate.compareTo(today) <= 0);
				return isValid;
			}).orElse(false);

		} else {
			// Without activity dates, the period's own dates decide. No period data returns null
			// rather than false, so callers see three outcomes.
			NameValueModel periodstartEndDate = programBatchPeriodConfigurationDAO.findStartEndDateByPeriodId(periodId);
			if (periodstartEndDate == null) {
				return null;
			} else {
				Date today = new Date();

				// Format today's date
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String formattedDate = formatter.format(today);

				Date formmatedTodaysDate;
				try {
					formmatedTodaysDate = formatter.parse(formattedDate);
				} catch (Exception e) {
					return false;
				}

				// Get start & end dates from the database
				Date startDate = periodstartEndDate.getFromDate();
				Date endDate = periodstartEndDate.getTillDate();
				if (startDate == null) {
					return false;
				}

				// Both ends count. A period starting and ending today gives true, because today is
				// truncated to midnight through yyyy-MM-dd before comparing.
				boolean isValid = (startDate.compareTo(formmatedTodaysDate) <= 0
						&& endDate.compareTo(formmatedTodaysDate) >= 0);
				return isValid;

			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentPromotionPenal> getPromotionPenalData(Long academyLocationId, Long programId, Long periodId,
			Long promotionStatus, Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus,
			String periodStatus, String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId,
			DataListCriteria dataListCriteria) {

		List<WSStudentPromotionPenal> promotionPanelList = studentJorneyDAO.getPromotionPenalData(academyLocationId,
				programId, periodId, promotionStatus, academicTermId, studentId, isFromPromotion, enrollmentStatus,
				periodStatus, progressionStatus, isNonPanelStudent, progressionPanelId, dataListCriteria);

		// Admissions and periods of the page are collected so decisions, holds and ECTS sums come
		// back in three bulk queries rather than one per row.
		List<Long> admissionIds = promotionPanelList.stream().map(promotionData -> promotionData.getAdmissionId())
				.collect(Collectors.toList());

		Set<Long> periodIds = promotionPanelList.stream().map(promotionData -> promotionData.getPeriodId())
				.collect(Collectors.toSet());

		List<ProgressionPanelDecisionForGridModel> progressionDecision = progressionPanelDecisionDAO
				.findProgressionPanelDecisionByAdmissionIds(admissionIds, periodIds);

		Map<Long, Long> appliedHold = manageHoldCategoryMappingDAO.findByAllHoldByAdmissionIds(admissionIds,
				new ArrayList<Long>(periodIds));

		Map<Long, Double> ectsCreditMap = evaluationPlanRankDAO
				.findSumOfECTSByAdmissionAndPeriodbyIds(new HashSet<Long>(admissionIds), periodIds);

		// Decisions are keyed "admissionId-periodId", for example 12 and 40 give "12-40".
		// Decisions missing either id are dropped, and the first decision wins on a duplicate key.
		Map<String, ProgressionPanelDecisionForGridModel> decisionMap = progressionDecision.stream()
				.filter(d -> d.getAdmissionId() != null && d.getProgramBatchPeriodConfigurationId() != null)
				.collect(Collectors.toMap(d -> d.getAdmissionId() + "-" + d.getProgramBatchPeriodConfigurationId(), d -> d,
						(d1, d2) -> d1));

		promotionPanelList.stream().forEach(promotionData -> {
			Long admissionId = promotionData.getAdmissionId();
			Long perId = promotionData.getPeriodId();
			
			if (appliedHold != null) {
				 // Hold counts and ECTS sums are keyed by admission only, so every row of an
				 // admission gets the same values.
				 Long holdCount = appliedHold.get(admissionId);
				    if (holdCount != null) {
				        promotionData.setHoldCount(holdCount);
				    }
			}
			if (ectsCreditMap != null && !ectsCreditMap.isEmpty() && ectsCreditMap.containsKey(promotionData.getAdmissionId())) {
				promotionData.setEctsCredit(ectsCreditMap.get(promotionData.getAdmissionId()));
			}

			ProgressionPanelDecisionForGridModel decision = decisionMap.get(admissionId + "-" + perId);
			if (decision != null) {
				// For a "Drafted" decision, the projected SPA, earned credit and ECTS credit
				// replace the row's figures, the ECTS value overriding the summed one.
				if ("Drafted".equalsIgnoreCase(decision.getProgressionValue())) {

					if (decision.getProjectedSpa() != null) {
						promotionData.setAverageSpa(decision.getProjectedSpa().floatValue());
					}
					if (decision.getProjectedEarnedCredit() != null) {
						promotionData.setObtainedCredit(decision.getProjectedEarnedCredit().floatValue());
					}
					 if (decision.getProjectedECTSCredit() != null) {
						 promotionData.setEctsCredit(decision.getProjectedECTSCredit());
					    }
				}

				promotionData.setProgressionStatusId(decision.getId());
				promotionData.setDecision(decision.getDecision());
				promotionData.setProgressionStatus(decision.getProgressionValue());
				promotionData.setTemplate(decision.getTemplate() != null ? decision.getTemplate() : null);
				promotionData.setRemark(decision.getRemark() != null ? decision.getRemark() : null);
				promotionData.setMarksheetJobId(decision.getMarksheetJobId());
				promotionData.setCompleteButtonStatus(decision.getCompleteButtonStatus());
				promotionData.setIsReverted(decision.getIsReverted());
			}

			// Rows without a decision, or with a decision lacking a value, show "Pending".
			if (promotionData.getProgressionStatus() == null) {
				promotionData.setProgressionStatus("Pending");
			}
		});

		return promotionPanelList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> getMultupleAdmissionIdsFromStudentJourney(Long admissionId, Long studentId, String type) {

		Set<Long> admissionIds = new HashSet<Long>();
		Set<Long> programIds = new HashSet<Long>();

		// The admission's program seeds the set. When admissionId is null, the program the DAO
		// returns for it is used as given.
		Long programId = programBatchStudentDAO.findProgramIdByAdmissionIdd(admissionId);
		programIds.add(programId);
		// For type EXCHANGE_SEMESTER, compared ignoring case, exchange requests touching the
		// program add both their programs. A second pass adds targets of requests starting from a
		// collected program. That pass reads the set while it grows, so whether chains like A to B
		// to C to D reach D depends on list order.
		if (type.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
			List<ServiceRequestsDetailModel> exchangeSemRequestDetail = serviceRequestDAO
					.findExchangeSemRequestDetailByAdmId(studentId);
			if (!exchangeSemRequestDetail.isEmpty()) {
				exchangeSemRequestDetail.stream()
						.filter(detail -> detail.getFromProgramId().equals(programId)
								|| detail.getProgramId().equals(programId))
						.forEach(detail -> {
							programIds.add(detail.getFromProgramId());
							programIds.add(detail.getProgramId());
						});
				exchangeSemRequestDetail.stream()
						.filter(detail -> programIds.contains(detail.getFromProgramId()))
						.forEach(detail -> programIds.add(detail.getProgramId()));
			}
		}
		admissionIds = new HashSet<Long>(
				studentJorneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds));
		// Program transfer requests extend the program set in the same way. The directional test
		// still compares against the seed program.
		List<ServiceRequestsDetailModel> programTransferDetail = programTransferServiceRequestDAO
				.findProgramTransferRequestDetailByAdmId(null, null, studentId);
		if (!programTransferDetail.isEmpty()) {
			programTransferDetail.stream()
			.filter(detail -> detail.getFromProgramId().equals(programId)
						|| detail.getProgramId().equals(programId))
				.forEach(detail -> {
					programIds.add(detail.getFromProgramId());
					programIds.add(detail.getProgramId());
				});
			programTransferDetail.stream()
					.filter(detail -> programIds.contains(detail.getFromProgramId()))
					.forEach(detail -> programIds.add(detail.getProgramId()));
		}
		admissionIds.addAll(new HashSet<Long>(
				studentJorneyDAO.findAdmIdStudentDetailByStudentIdAndProgramId(studentId, programIds)));
		List<ServiceRequestsDetailModel> studentTransferDetail = studentTransferServiceRequestDAO
				.findStudentTransferRequestDetailByAdmId(null, null, studentId);
		if (!studentTransferDetail.isEmpty()) {
			studentTransferDetail.stream()
			.filter(detail -> detail.getFromProgramId().equals(programId)
						|| detail.getProgramId().equals(programId))
				.forEach(detail -> {
					programIds.add(detail.getFromProgramId());
					programIds.add(detail.getProgramId());
				});
			studentTransferDetail.stream()
					.filter(detail -> programIds.contains(detail.getFromProgramId()))
					.forEach(detail -> programIds.add(detail.getProgramId()));
		}

		// Admission ids are collected from journey rows after the exchange and program transfer
		// steps, and from program batch student rows after the student transfer step. The result
		// is a new empty set rather than null when nothing matches.
		admissionIds.addAll(
				new HashSet<Long>(programBatchStudentDAO.findAdmissionIdsByStudentIdAndProgramIds(studentId, programIds)));
		if (admissionIds != null && !admissionIds.isEmpty()) {
			return admissionIds;
		}
		return new HashSet<Long>();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademicTerm> findAcademicTermByStudentId(Long programId, Long studentId, Boolean isEditRequest) {
		return studentJorneyDAO.findAcademicTermByStudentId(programId, studentId, isEditRequest);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSStudentJourneyModel findStudentJourneyUpcomingPeriod(Long admissionId, Long studentId, Long periodId) {
		// The row after the one for the given period is mapped into a model. When no row has that
		// period, getAsInt throws. When the period is the last row, get throws. Both are caught
		// and return null. An exception while filling the model returns the partly filled model.
		List<StudentJourney> studentJourney = studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
		OptionalInt indexOpt = IntStream.range(0, studentJourney.size()).filter(i -> studentJourney.get(i).getPeriod().getId().equals(periodId)).findFirst();
		WSStudentJourneyModel wsStudentJourneyModel = null;
		try {
			StudentJourney studentJourney2 = studentJourney.get(indexOpt.getAsInt() + 1);
			if (studentJourney2 != null) {
				wsStudentJourneyModel = new WSStudentJourneyModel();
				wsStudentJourneyModel.setAcademicLocationName(studentJourney2.getAcademyLocation().getAcademyLocationName());
				wsStudentJourneyModel.setAdmissionId(studentJourney2.getAdmission().getId());
				wsStudentJourneyModel.setId(studentJourney2.getId());
				wsStudentJourneyModel.setPeriodStatus(studentJourney2.getPeriodStatus());
				wsStudentJourneyModel.setAcademicTermCode(studentJourney2.getAcademicTerm().getCode());
				wsStudentJourneyModel.setStudentId(studentJourney2.getStudent().getId());
				if(studentJourney2.getAcademyLocationCampus() !=null  && studentJourney2.getAcademyLocationCampus().getCampus()!=null && studentJourney2.getAcademyLocationCampus().getCampus().getName()!=null) {
					wsStudentJourneyModel.setCampusName(studentJourney2.getAcademyLocationCampus().getCampus().getName());
				}
				wsStudentJourneyModel.setProgramName(studentJourney2.getProgram().getProgramName());
				wsStudentJourneyModel.setBatchName(studentJourney2.getBatch().getBatchName());
				wsStudentJourneyModel.setPeriodName(studentJourney2.getPeriod().getPrintName());
				wsStudentJourneyModel.setResultStatus(studentJourney2.getResultStatus());
			}
			return wsStudentJourneyModel;
		} catch (Exception e) {
			return wsStudentJourneyModel;
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public StudentJourney findStudentJouneryByProgramAndBatchAndAcademicTermId(Long programId, Long batchId,
			Long academicTermId, Long admissionId) {
		return studentJorneyDAO.findStudentJouneryByProgramAndBatchAndAcademicTermId(programId,batchId,academicTermId,admissionId);
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public List<StudentJourney> findByAdmissionIds(List<Long> admIds) {
		return studentJorneyDAO.findByAdmissionIds(admIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public String updateStudentJourneyByIds(List<Long> Ids) {
		return studentJorneyDAO.updateStudentJourneyByIds(Ids);
	}


	/*
	 * Returns the type of an existing conflicting service request for the
	 * student from the given period onwards, or an empty string if none.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String isAllowedToRaiseServiceRequest(Long admissionId, Long studentId, Long fromProgramId, Long programId,
	        Long fromPeriodId, String type) {

	    Boolean isAllowed = false;

	    Set<Long> admids = new HashSet<>();

	    // The linked admissions plus the given one.
	    admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
	    admids.add(admissionId);

	    List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));

	    // For Debarment, the value passed as fromPeriodId is matched against academic term ids and
	    // replaced by the period of the first matching row. Without a match the original value is
	    // kept.
	    if (type.equalsIgnoreCase("Debarment")) {
	        for (StudentJourney sj : journeyList) {
	            if (sj.getAcademicTerm().getId().equals(fromPeriodId)) {
	                fromPeriodId = sj.getPeriod().getId();
	                break;
	            }
	        }
	    }

	    if (type.equalsIgnoreCase("Termination")) {

	        // For Termination, Completed and Exempt rows are ignored. A PROGRAM_TRANSFER row that
	        // is not "Enrolled" returns "PROGRAM_TRANSFER" at once. Otherwise the period comes
	        // from the admission's current row, or its inactive row.
	        List<StudentJourney> studentJourney = journeyList.stream()
	            .filter(record -> !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) && !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue()))
	            .collect(Collectors.toList());

	        if (studentJourney != null && !studentJourney.isEmpty()) {

	            isAllowed = studentJourney.stream().anyMatch(sJ -> {
	                String status = sJ.getPeriodStatus();
	                return "PROGRAM_TRANSFER".equals(status) && !sJ.getResultStatus().equals("Enrolled");
	            });

	            if(isAllowed) {
	            	return "PROGRAM_TRANSFER";
	            }

	            ProgramBatchStudent programBatchStudent = null;

	            programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(admissionId, null);

	            if (programBatchStudent == null) {
	                programBatchStudent = programBatchStudentDAO.findByInactiveAdmissionAndPeriod(admissionId, null);
	            }

	            fromPeriodId = programBatchStudent.getProgramBatchPeriodConfiguration().getId();
	        }
	    }

	    if (type.equalsIgnoreCase("Program Transfer")) {

	        journeyList.removeIf(record ->
	            record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
	        );

	        for (StudentJourney sj : journeyList) {
	            if (sj.getAcademicTerm().getId().equals(fromPeriodId)) {
	                fromPeriodId = sj.getPeriod().getId();
	                break;
	            }
	        }

	    }

	    Integer currentIndex = null;

	    // The starting point is the first row whose period, or whose from period, equals the
	    // resolved period. Without one, "" is returned.
	    for (int i = 0; i < journeyList.size(); i++) {
	        if (journeyList.get(i).getPeriod().getId().equals(fromPeriodId) ||
	            (journeyList.get(i).getFromPeriodId() != null && journeyList.get(i).getFromPeriodId().getId().equals(fromPeriodId))) {
	            currentIndex = i;
	            break;
	        }
	    }


	    if (currentIndex == null) {
	        return "";
	    }

	    List<StudentJourney> subList = journeyList.subList(currentIndex, journeyList.size());

	    Set<Long> periodIds = subList.stream().map(record -> record.getPeriod().getId()).collect(Collectors.toSet());
	    Set<Long> admissionIds = subList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
	    Set<Long> programIds = subList.stream().map(record -> record.getProgram().getId()).collect(Collectors.toSet());

	    // Types are tried in order: student transfer, exchange, program transfer. The first one
	    // the DAO reports is returned. Program transfer checks every journey row's admissions,
	    // programs and terms, and then falls back to pending PROGRAM_TRANSFER rows.
	    List<String> types = Arrays.asList("STUDENT_TRANSFER", "EXCHANGE_SEMESTER", "PROGRAM_TRANSFER");
	    for (String requestType : types) {

	        if(requestType.equals("PROGRAM_TRANSFER")) {
	        	admissionIds = journeyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
	    	    programIds = journeyList.stream().map(record -> record.getProgram().getId()).collect(Collectors.toSet());

	        	Set<Long> academicTermIds = journeyList.stream().map(record -> record.getAcademicTerm().getId()).collect(Collectors.toSet());
	            isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdAndPeriodId(new ArrayList<>(admissionIds), studentId, new ArrayList<>(programIds), new ArrayList<>(academicTermIds), requestType);	
		        if (!isAllowed) {
		            journeyList.removeIf(record ->
		                    record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue())
		            );
		            isAllowed = journeyList.stream().anyMatch(studentJourney1 -> {
		                String status = studentJourney1.getPeriodStatus();
		                return "PROGRAM_TRANSFER".equals(status) && !studentJourney1.getResultStatus().equals("Enrolled");
		            });
		        }
	        } else {
	            isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdAndPeriodId(new ArrayList<>(admissionIds), studentId, new ArrayList<>(programIds), new ArrayList<>(periodIds), requestType);

	        }

	        if (isAllowed) {
	            return requestType;
	        }
	    }

	    return "";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void setStudentJourneyAttributes() {
		studentJorneyDAO.setStudentJourneyAttributes();
	}

	public ProgramBatchStudent updateAndDeleteProgramBatchStudentAndAdmission(ServiceRequestsDetailModel stdTransferRequestDetails,
			List<StudentJourney> studentJourney, List<StudentJourneyAuditDetail> auditDetails, String type) {
	
		ProgramBatchStudent programBatchstudents = null;

		// The request's academic term picks the first journey row, whose admission and period
		// identify the current placement. Without such a row,
		// "CAN_NOT_CENCEL_THIS_SERVICE_REQUEST" is thrown.
		Optional<AbstractMap.SimpleEntry<Long, Long>> admissionPeriodPair = studentJourney.stream().filter(record -> record.getAcademicTerm().getId().equals(stdTransferRequestDetails.getAcademicTermId()))
	            .map(record -> new AbstractMap.SimpleEntry<>(record.getAdmission().getId(), record.getPeriod().getId()))
	            .findFirst();

		if (admissionPeriodPair.isPresent()) {
			Map.Entry<Long, Long> pair = admissionPeriodPair.get();
		    Long currentpPbsAdmissionId = pair.getKey();
		    Long currentPbsPeriodId = pair.getValue();
		    List<ProgramBatchCourseDetail> programBatchCourseDeatils = programBatchCourseDetailsDAO.getProgramBatchCourseDeatilByAdmissionIds(Arrays.asList(currentpPbsAdmissionId), Arrays.asList(currentPbsPeriodId));

		    ProgramBatchStudent pBSForDelete = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(currentpPbsAdmissionId, currentPbsPeriodId, true);

		    // The current row is closed only when no course details exist for that admission and
		    // period.
		    if (pBSForDelete != null && (programBatchCourseDeatils == null || programBatchCourseDeatils.isEmpty())) {
			    pBSForDelete.setIsCurrentPeriod(Boolean.FALSE);
			    pBSForDelete.setIsCurrentSection(Boolean.FALSE);
			    pBSForDelete.setIsPeriodCompleted(Boolean.TRUE);
			    pBSForDelete.setExitDate(new Date());
			    programBatchStudentDAO.update(pBSForDelete);
			}

		    // The request admission's closed row in the from period, or in the request period when
		    // no from period is set, is reopened. Its admission is reactivated and the current
		    // admission deactivated with reason TRANSFER. When both ids are the same, the
		    // deactivation is the later write.
		    programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(stdTransferRequestDetails.getAdmissionId(), stdTransferRequestDetails.getFromPeriodId() != null ? stdTransferRequestDetails.getFromPeriodId() : stdTransferRequestDetails.getPeriodId(), Boolean.FALSE);
		    
		    if (programBatchstudents != null) {
	            programBatchstudents.setIsCurrentPeriod(Boolean.TRUE);
	            programBatchstudents.setIsCurrentSection(Boolean.TRUE);
	            programBatchstudents.setIsPeriodCompleted(Boolean.FALSE);
	            programBatchstudents.setExitDate(null);
	            programBatchStudentDAO.update(programBatchstudents);

	            Admission admission = programBatchstudents.getAdmission();
	            admission.setActiveStatus(Boolean.TRUE);
	            admission.setInactiveReasonCode(null);
	            admissionDAO.update(admission);

	            Admission currentAdmission = admissionDAO.findById(currentpPbsAdmissionId);
	            currentAdmission.setActiveStatus(Boolean.FALSE);
	            currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
	            admissionDAO.update(currentAdmission);
	            
	            return programBatchstudents;
	        } else {
	            Admission admission = admissionDAO.findById(stdTransferRequestDetails.getAdmissionId());
	            admission.setActiveStatus(Boolean.TRUE);
	            admission.setInactiveReasonCode(null);
	            admissionDAO.update(admission);
	            
	            // Without a closed row, the period comes from the request's from period. Failing
	            // that, it comes from the first non-EXEMPT audit row of the term. A current
	            // ENROLLED row is created there with the batch's first seat configuration. A
	            // missing seat throws "Seat Type Not Found", and a missing period returns null.
	            Long Id =  stdTransferRequestDetails.getFromPeriodId() != null ? stdTransferRequestDetails.getFromPeriodId() : auditDetails.stream()
	                    .filter(detail -> detail.getAcademicTerm().getId().equals(stdTransferRequestDetails.getAcademicTermId())
	                                      && !detail.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
	                    .map(detail -> detail.getPeriod().getId())
	                    .findFirst().orElse(null);
	            
	            ProgramBatchPeriodConfiguration exchangedPeriod = programBatchPeriodConfigurationDAO.findById(Id);
	            if(exchangedPeriod != null) {
		            ProgramBatchStudent pBSForExchangePeriod = new ProgramBatchStudent();
		            ProgramBatchSeatConfiguration progBatchSeatConfig = exchangedPeriod.getBatch().getProgBatchSeatConfigs().stream().findFirst().orElse(null);
		            if(progBatchSeatConfig != null) {
			            pBSForExchangePeriod.setProgramBatchSeatConfiguration(progBatchSeatConfig);
			            pBSForExchangePeriod.setAdmission(admission);
			            pBSForExchangePeriod.setProgramBatchPeriodConfiguration(exchangedPeriod);
			            pBSForExchangePeriod.setBatch(exchangedPeriod.getBatch());
			            pBSForExchangePeriod.setIsCurrentPeriod(Boolean.TRUE);
			            pBSForExchangePeriod.setIsCurrentSection(Boolean.TRUE);
			            pBSForExchangePeriod.setIsPeriodCompleted(Boolean.FALSE);
			            pBSForExchangePeriod.setEntryDate(new Date());
			            pBSForExchangePeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			            pBSForExchangePeriod.setRequestApprovedDate(new Date());
			            programBatchStudentDAO.create(pBSForExchangePeriod);
			            
			            Admission currentAdmission = admissionDAO.findById(currentpPbsAdmissionId);
			            currentAdmission.setActiveStatus(false);
			            currentAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			            admissionDAO.update(currentAdmission);
			            
			            return pBSForExchangePeriod;
		            }else {
		            	throw new AcademiaApplicationException("Seat Type Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
		            }
	            }
	            return null;
	        }
		} else {
		    throw new AcademiaApplicationException("CAN_NOT_CENCEL_THIS_SERVICE_REQUEST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentJourneyModel> findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(String studentCode, String academyLoc,
			String progCode, String progName, String batch, String period, String AcademicTerm) {
		return studentJorneyDAO.findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(studentCode, academyLoc, progCode, progName, batch, period,
				AcademicTerm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentJourneyModel findStudentJourneyForDebarmentLOARequest(Long admissionId, Long periodId, Long acadmicTerm) {
		return studentJorneyDAO.findStudentJourneyForDebarmentLOARequest(admissionId, periodId, acadmicTerm);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public NameValueModel findByAdmissionIdAtId(Long admissionId, Long academicTermId) {
		return studentJorneyDAO.findByAdmissionIdAtId(admissionId, academicTermId);
	}

	public void validateIsExchangeAvailableForFutureSem(List<StudentJourney> studentjourneyList){
		// Throws when an exchange request exists for these admissions, periods and the first row's
		// student, or when a row is already an exchange semester. A null or empty list passes
		// unchecked.
		if(studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId()).collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst().orElse(null);
		    Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
		    Boolean isServiceRequestExist=exchangeSemesterServiceRequestDaoImpl.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds,studentId);
		    if((isServiceRequestExist != null && isServiceRequestExist)||
		    		studentjourneyList.stream().anyMatch(record -> record.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
		    	throw new AcademiaApplicationException("ACTION_CANNOT_PERFORMED_EXCHANGE_REQUEST_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION);
		    }
		}
	}

	public void processAddedStatus(List<StudentJourney> newStudentJourneyPeriodList,List<StudentJourney> studentJourneyList,Long sjId) {
		if(newStudentJourneyPeriodList != null && !newStudentJourneyPeriodList.isEmpty()) {
			newStudentJourneyPeriodList.forEach(toList ->{
				studentJourneyList.forEach(fromList ->{
					// The target receives deep copies of the added statuses of rows sharing its
					// academic term, re-pointed at the target. The term id is compared against
					// sjId, and that term is skipped. When several rows match, the last one's
					// statuses remain.
					if(fromList.getAcademicTerm().getId().equals(toList.getAcademicTerm().getId()) && !fromList.getAcademicTerm().getId().equals(sjId)) {
						Set<StudentJourneyAddedStatusDetails> journeyAddedStatus =fromList.getStudentJourneyAddedStatusDetails();
						List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = DeepCopyUtil.copyEntityList(new ArrayList<>(journeyAddedStatus), StudentJourneyAddedStatusDetails.class);
						studentJourneyAddedStatusDetails.forEach(record -> record.setStudentJourney(toList));
						toList.setStudentJourneyAddedStatusDetails(new HashSet<>(studentJourneyAddedStatusDetails));
					}
				});
			});
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean validateIsExchangeAvailableFromTermination(Long studentId,List<StudentJourney> studentjourneyList){
		if(studentjourneyList != null && !studentjourneyList.isEmpty()) {
			// True when an exchange request exists for the listed admissions and the student. It
			// is also true when an exchange row that is not "Completed" lies at a location other
			// than the logged-in one: an open exchange at location 5 seen from location 3 gives
			// true.
			Long loggedInLocation = academiaHelper.getLoggedInAcademyLocationId();
			List<StudentJourney> exchangeList = studentjourneyList.stream()
		            .filter(record -> record.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()) && !record.getResultStatus().equalsIgnoreCase("Completed")).collect(Collectors.toList());
		    
		    Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId()).collect(Collectors.toSet());
			Boolean isServiceRequestExist=exchangeSemesterServiceRequestDaoImpl.findExchangeRequestByAdmissionAndStudentId(admissionIds,studentId);
		    if(isServiceRequestExist != null && isServiceRequestExist) {
		    	return true;
		    	}
		   boolean conditionMet = exchangeList.stream().anyMatch(exchange -> exchange.getAcademyLocation().getId().longValue() != loggedInLocation.longValue());
		    if (conditionMet) {
	        	return true;
	        	}
		}
	    return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourney> findAllStudentDetailByStudentId(Long studentId) {
		return studentJorneyDAO.findAllStudentDetailByStudentId(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAcademicTermByStudentIdAndLocationId(Long studentId, Long academyLocationId, Boolean isEditRequest) {
		return studentJorneyDAO.findAcademicTermByStudentIdAndLocationId(studentId, academyLocationId, isEditRequest);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findExchngeSuspensionForAddEnrollment(Long studentJourneyId, Long admissionId, Long studentId) {
		// Rows of the admission are kept when their id is not below the given journey id. The
		// first kept row is treated as the starting row, and skip(1) limits status checks to the
		// rows after it.
		List<StudentJourney> studentList = studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
		List<StudentJourney> filterJourneyList = studentList.stream()
				.filter(sJourney -> sJourney.getId() >= studentJourneyId).collect(Collectors.toList());

		Set<Long> periodIds = filterJourneyList.stream().map(record -> record.getPeriod().getId())
				.collect(Collectors.toSet());

		Long programId = filterJourneyList.stream().map(record -> record.getProgram().getId()).findFirst().orElse(null);
		Long batchId = filterJourneyList.stream().map(record -> record.getBatch().getId()).findFirst().orElse(null);
		Set<Long> admissionIds = filterJourneyList.stream().map(record -> record.getAdmission().getId())
				.collect(Collectors.toSet());
		Set<Long> academicTermId = filterJourneyList.stream().map(record -> record.getAcademicTerm().getId())
				.collect(Collectors.toSet());

		Boolean isExchangeServiceRequestExist = exchangeSemesterServiceRequestDaoImpl
				.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds, studentId);

		// Conflicts are checked in order: exchange, suspension, raised leave-of-absence requests,
		// student transfer, program transfer. Each is found either as a request or as a later row
		// with that status. The first hit returns true.
		if (isExchangeServiceRequestExist != null && isExchangeServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())))) {
			return true;
		}

		Boolean isSuspensionServiceRequestExist = debarmentServiceRequestDAO.isDebarmentServiceRequest(programId,
				batchId, admissionId, academicTermId);

		if (isSuspensionServiceRequestExist != null && isSuspensionServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeName())))) {
			return true;
		}

		List<LeaveOfAbsenceRequestDetail> leaveOfAbasenceRequests = serviceRequestDAO
				.findAllRaiseRequestByAdmissionAndStudentId(admissionId);
		if (leaveOfAbasenceRequests != null && !leaveOfAbasenceRequests.isEmpty()) {
			return true;
		}

		Boolean isStudentServiceRequestExist = serviceRequestDAO.findRequestByAdmIdsAndPeriodIdsForExempt(admissionIds,
				periodIds, studentId, academicTermId, "Student Transfer");

		if (isStudentServiceRequestExist != null && isStudentServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())))) {
			return true;
		}

		Boolean isProgramServiceRequestExist = serviceRequestDAO.findRequestByAdmIdsAndPeriodIdsForExempt(admissionIds,
				periodIds, studentId, academicTermId, "Program Transfer");

		if (isProgramServiceRequestExist != null && isProgramServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())))) {
			return true;
		}

		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String isCheckingRaisedRequest(Long admissionId, Long studentId, Long fromProgramId, Long toProgramId,
			Long periodId, String type) {
		Boolean isAllowed = false;
		Long academicTermId = null;

		Set<Long> admids = new HashSet<>();
		// The linked admissions plus the given one.
		admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
		admids.add(admissionId);
		List<String> types = Arrays.asList("STUDENT_TRANSFER", "EXCHANGE_SEMESTER");
		List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));
		// For Debarment and Program Transfer, periodId arrives holding an academic term id. It is
		// kept as academicTermId and replaced by the period of the first matching row.
		if (type.equalsIgnoreCase("Debarment") || type.equalsIgnoreCase("Program Transfer")) {
			academicTermId = periodId;

			for (StudentJourney sj : journeyList) {
				if (sj.getAcademicTerm().getId().equals(periodId)) {

					periodId = sj.getPeriod().getId();
					break;
				}
			}
		}

		if (type.equalsIgnoreCase("Program Transfer")) {

			// For Program Transfer, Completed rows are dropped before locating the term. Later
			// rows are then checked for exchanges, where validateIsExchangeAvailableForFutureSem
			// throws on a conflict. Rows from the term onward that are not "Enrolled" are checked
			// for student transfers.
			journeyList.removeIf(record -> record.getResultStatus()
					.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()));
			Integer currentIndex = null;
			for (int i = 0; i < journeyList.size(); i++) {
				if (journeyList.get(i).getAcademicTerm().getId().equals(academicTermId)) {
					currentIndex = i;
					break;
				}
			}

			if (currentIndex != null) {
				for (String requestType : types) {
					if (requestType.equals("EXCHANGE_SEMESTER")) {
						validateIsExchangeAvailableForFutureSem(
								journeyList.subList(currentIndex + 1, journeyList.size()));

						isAllowed = journeyList.subList(currentIndex + 1, journeyList.size()).stream()
								.anyMatch(studentJourney -> "EXCHANGE_SEMESTER"
										.equalsIgnoreCase(studentJourney.getPeriodStatus()));

						if (isAllowed) {
							return "EXCHANGE_SEMESTER";
						}
					} else if (requestType.equals("STUDENT_TRANSFER")) {
						isAllowed = journeyList.subList(currentIndex, journeyList.size()).stream()
								.filter(record -> !(record.getResultStatus().equalsIgnoreCase("Enrolled")))
								.anyMatch(studentJourney -> "STUDENT_TRANSFER"
										.equalsIgnoreCase(studentJourney.getPeriodStatus()));

						if (isAllowed) {
							return "STUDENT_TRANSFER";
						}
					}
				}
			}
		}

		// Finally the DAO is asked about student transfer, then exchange requests for the current
		// period. The first match returns its type, otherwise "".
		for (String requestType : types) {
			isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdforCurrentPeriod(new ArrayList<>(admids), studentId,
					fromProgramId, toProgramId, periodId, requestType);
			if (isAllowed) {
				return requestType;
			}
		}
		return "";
	}

	public void processRecordsForUpdateJourney(StudentJourney relatedAcademicTermRecordExchng,
			List<StudentJourney> newJourneyListExchSem, List<StudentJourney> studentJourneyListForDeleteExchSem,
			List<StudentJourneyAuditDetail> JourneyAuditDetailsExchSem) {

		// Filters the restored rows and gives them ids. When the related row is pre-enrolled, the
		// restore drops Completed rows, and drops non-EXEMPT rows whose term is Enrolled in the
		// audit but not pre-enrolled now. It also drops terms now Completed or Enrolled. Otherwise
		// it drops only Completed rows and terms now Completed. A null related row takes the
		// second path.
		if (relatedAcademicTermRecordExchng != null && relatedAcademicTermRecordExchng.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
			newJourneyListExchSem.removeIf(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
					.equalsIgnoreCase(record.getResultStatus()));

			newJourneyListExchSem.removeIf(journey -> {
				if ("EXEMPT".equalsIgnoreCase(journey.getPeriodStatus())) {
					return false;
				}

				Long academicTermId = journey.getAcademicTerm().getId();

				boolean isPreEnrolled = studentJourneyListForDeleteExchSem.stream()
						.anyMatch(j -> j.getAcademicTerm().getId().equals(academicTermId)
								&& j.getResultStatus().equalsIgnoreCase("pre-enrolled"));

				boolean isEnrolled = JourneyAuditDetailsExchSem.stream()
						.anyMatch(j -> j.getAcademicTerm().getId().equals(academicTermId)
								&& j.getResultStatus().equalsIgnoreCase("enrolled"));

				if (!isPreEnrolled && isEnrolled) {
					return true;
				}
				return false;
			});

			List<Long> completedPeriodAcademicTermId = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
							.equalsIgnoreCase(record.getResultStatus())
							|| EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()
									.equalsIgnoreCase(record.getResultStatus()))
					.map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());

			if (completedPeriodAcademicTermId != null && !completedPeriodAcademicTermId.isEmpty()) {

				newJourneyListExchSem.removeIf(
						journey -> completedPeriodAcademicTermId.contains(journey.getAcademicTerm().getId()));

			}

			List<StudentJourney> commonRecords = studentJourneyListForDeleteExchSem.stream()
					.filter(create -> newJourneyListExchSem.stream().anyMatch(
							delete -> delete.getAcademicTerm().getId().equals(create.getAcademicTerm().getId())))
					.collect(Collectors.toList());

			// Ids are keyed by term id, with EXEMPT rows suffixed: term 9 gives "9", and its
			// exempt row "9_EXEMPT". A restored row takes the id under its key, null when no
			// current row matches, and the later of two rows with one key wins.
			Map<String, Long> academicTermIdWithIdMap = new HashMap<>();
			for (StudentJourney j : commonRecords) {
				String key;
				if ("EXEMPT".equalsIgnoreCase(j.getPeriodStatus())) {
					key = j.getAcademicTerm().getId() + "_EXEMPT";
				} else {
					key = j.getAcademicTerm().getId().toString();
				}
				academicTermIdWithIdMap.put(key, j.getId());

			}

			newJourneyListExchSem.forEach(journey -> {
				if (!journey.getPeriodStatus().equals("EXEMPT")) {
					journey.setId(academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString()));
				} else {
					journey.setId(
							academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString() + "_EXEMPT"));
				}

			});
		} else {
			// This path accepts a null restored list and skips the steps that need it.
			if (newJourneyListExchSem != null) {
				newJourneyListExchSem.removeIf(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
						.equalsIgnoreCase(record.getResultStatus()));
			}

			List<Long> completedPeriodAcademicTermId = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> record.getResultStatus()
							.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()))
					.map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());

			if (newJourneyListExchSem != null && completedPeriodAcademicTermId != null
					&& !completedPeriodAcademicTermId.isEmpty()) {

				newJourneyListExchSem.removeIf(
						journey -> completedPeriodAcademicTermId.contains(journey.getAcademicTerm().getId()));

			}

			List<StudentJourney> commonRecords = null;
			if (newJourneyListExchSem != null) {
				commonRecords = studentJourneyListForDeleteExchSem.stream()
						.filter(create -> newJourneyListExchSem.stream().anyMatch(
								delete -> delete.getAcademicTerm().getId().equals(create.getAcademicTerm().getId())))
						.collect(Collectors.toList());
			}

			Map<String, Long> academicTermIdWithIdMap = new HashMap<>();
			if (commonRecords != null) {
				for (StudentJourney j : commonRecords) {
					String key;
					if ("EXEMPT".equalsIgnoreCase(j.getPeriodStatus())) {
						key = j.getAcademicTerm().getId() + "_EXEMPT";
					} else {
						key = j.getAcademicTerm().getId().toString();
					}
					academicTermIdWithIdMap.put(key, j.getId());

				}
			}

			if (newJourneyListExchSem != null) {
				newJourneyListExchSem.forEach(journey -> {
					if (!journey.getPeriodStatus().equals("EXEMPT")) {
						journey.setId(academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString()));
					} else {
						journey.setId(
								academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString() + "_EXEMPT"));
					}

				});

			}
		}

		// Each restored row gets deep copies of its term's audited added statuses, pointed back at
		// the row. When several audit rows share a term, the last one's statuses remain.
		if (newJourneyListExchSem != null) {
			newJourneyListExchSem.forEach(toList -> JourneyAuditDetailsExchSem.forEach(fromList -> {
				if (fromList.getAcademicTerm().getId().equals(toList.getAcademicTerm().getId())) {
					Set<JourneyAddedStatusAuditDetails> journeyAddedStatus = fromList
							.getJourneyAddedStatusAuditDetails();
					List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = DeepCopyUtil.copyEntityList(
							new ArrayList<>(journeyAddedStatus), StudentJourneyAddedStatusDetails.class);
					studentJourneyAddedStatusDetails.forEach(record -> record.setStudentJourney(toList));
					toList.setStudentJourneyAddedStatusDetails(new HashSet<>(studentJourneyAddedStatusDetails));
				}
			}));
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkCurrentFutureProgramTransfer(Long admissionId, Long studentId, Long fromProgramId,
			Long toProgramId, Long periodId, String type) {

		Set<Long> admids = new HashSet<>();
		admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
		admids.add(admissionId);

		List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));

		// currentIndexforExchange marks the row of the given period or from period, and
		// currentIndex the row of the pending program transfer request's term.
		Integer currentIndex = null;
		Integer currentIndexforExchange = null;

		for (int i = 0; i < journeyList.size(); i++) {
			if (journeyList.get(i).getPeriod().getId().equals(periodId) || (journeyList.get(i).getFromPeriodId() != null
					&& journeyList.get(i).getFromPeriodId().getId().equals(periodId))) {
				currentIndexforExchange = i;
				break;
			}
		}

		Set<Long> admissionIds = journeyList.stream().map(record -> record.getAdmission().getId())
				.collect(Collectors.toSet());

		Set<Long> programIds = journeyList.stream().map(record -> record.getProgram().getId())
				.collect(Collectors.toSet());

		Set<Long> academicTermIds = journeyList.stream().map(record -> record.getAcademicTerm().getId())
				.collect(Collectors.toSet());

		ProgramTransferServiceRequest programTransferServiceRequest = serviceRequestDAO
				.findByStudentIdAndProgramIdForProgramTransfer(new ArrayList<>(admissionIds), studentId,
						new ArrayList<>(programIds), new ArrayList<>(academicTermIds));

		if (programTransferServiceRequest != null && programTransferServiceRequest.getDetail() != null
				&& programTransferServiceRequest.getDetail().getAcademicTerm() != null) {
			Long academicTermId = programTransferServiceRequest.getDetail().getAcademicTerm().getId();

			for (int i = 0; i < journeyList.size(); i++) {
				if (journeyList.get(i).getAcademicTerm().getId().equals(academicTermId)) {
					currentIndex = i;
					break;
				}
			}
		}

		// Without a request, true means a program transfer row that is not Completed and not
		// "Enrolled". With a request whose term is absent, the answer is false. Otherwise the
		// answer is true when the given period lies at or after the request's term: request term
		// at index 2 and period at index 3 gives true, at index 1 false.
		if (programTransferServiceRequest == null) {
			journeyList.removeIf(record -> record.getResultStatus()
					.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()));
			return journeyList.stream()
					.anyMatch(studentJourney -> "PROGRAM_TRANSFER".equals(studentJourney.getPeriodStatus())
							&& !(studentJourney.getResultStatus().equals("Enrolled")));
		} else if (currentIndex == null) {
			return false;
		} else if (currentIndexforExchange != null && currentIndexforExchange >= currentIndex)
			return true;

		return false;

	}

	@Override
	public void validateFutureSemesterStatus(List<StudentJourney> studentJourneyList) {
		// The checks run in a fixed order: exchange, student transfer, exempt, program withdrawal,
		// period status. The first one to throw decides the message. An empty or null list skips
		// them all.
		if (studentJourneyList == null || studentJourneyList.isEmpty())
			return;

		validateIsExchangeAvailableForFutureSem(studentJourneyList);
		validateIsStudentTransferAvailableForFutureSem(studentJourneyList);
		validateNoExemptPeriodsInFutureSemesters(studentJourneyList);
		validateIsProgramWithdrawlAvailableForFutureSem(studentJourneyList);
		checkPeriodStatus(studentJourneyList);
	}

	public void validateNoExemptPeriodsInFutureSemesters(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList == null || studentjourneyList.isEmpty())
			return;

		// Any EXEMPT row in the given list, compared ignoring case, throws
		// "EXEMPT_EXISTS_AFTER_THIS_LINE_PLEASE_CANCEL".
		boolean hasExempt = studentjourneyList.stream().anyMatch(
				record -> PeriodStatusForStudentJourneyEnum.EXEMPT.getCodeName().equalsIgnoreCase(record.getPeriodStatus()));

		if (hasExempt) {
			throw new AcademiaApplicationException("EXEMPT_EXISTS_AFTER_THIS_LINE_PLEASE_CANCEL",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String performExemptCacenllation(WSStudentJourneyModel wsStudentJourneyModel) {

		// Cancels an exempt line. The journey rows of the linked admissions are restored from the
		// audit version in the model, after checking that no later period is enrolled or exempted.
		// Ids are copied from current rows of the same term. Unaudited rows and the newest
		// exempted row are deleted. Returns "Success" in mixed case, unlike the "SUCCESS" of other
		// methods.
		List<Long> oldAdmExemptIds = new ArrayList<Long>();
		Set<Long> exemptAdmIds = getMultupleAdmissionIdsFromStudentJourney(wsStudentJourneyModel.getAdmissionId(),
				wsStudentJourneyModel.getStudentId(), "EXCHANGE_SEMESTER");
		Boolean isExemptRecordEnroll = false;
		if (exemptAdmIds != null) {
			oldAdmExemptIds.addAll(exemptAdmIds);
			oldAdmExemptIds.add(wsStudentJourneyModel.getAdmissionId());
		}
		List<StudentJourney> studentJourneyListForDeleteForExempt = studentJorneyDAO.findByAdmissionIds(oldAdmExemptIds);

		StudentJourney relatedAcademicTermRecordExempt = null;
		if (studentJourneyListForDeleteForExempt != null && !studentJourneyListForDeleteForExempt.isEmpty()) {
			// The related row is found by the model's journey id, not by term.
			relatedAcademicTermRecordExempt = studentJourneyListForDeleteForExempt.stream()
					.filter(record -> record.getId().equals(wsStudentJourneyModel.getId())).findFirst().orElse(null);
		}

		List<StudentJourneyAuditDetail> JourneyAuditDetailsExempt = studentJourneyAuditDetailService
				.findByAdmIdsAndTransectionVersion(oldAdmExemptIds, wsStudentJourneyModel.getTransectionVersion());

		List<StudentJourney> studentJourneyListForCreateExempt = DeepCopyUtil
				.copyEntityList(JourneyAuditDetailsExempt, StudentJourney.class);

		StudentJourneyAuditDetail exemptAcademicTerm = JourneyAuditDetailsExempt.stream()
				.filter(record -> record.getAcademicTerm().getId().equals(wsStudentJourneyModel.getAcademicTermId())
						&& Boolean.TRUE.equals(record.getChangeIndicator()))
				.findFirst().orElse(null);
		if (exemptAcademicTerm != null && exemptAcademicTerm.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())) {
			isExemptRecordEnroll = Boolean.TRUE;
		}

		List<StudentJourney> newJourneyListExempt = null;
		if (relatedAcademicTermRecordExempt != null) {
			newJourneyListExempt = manageTransectionVersionInCancellation(JourneyAuditDetailsExempt,
					studentJourneyListForCreateExempt, studentJourneyListForDeleteForExempt,
					relatedAcademicTermRecordExempt.getAcademicTerm().getId());
		}
		if (relatedAcademicTermRecordExempt != null) {
			// A later period holding a program batch student row, or a later "EXEMPTED" row,
			// throws "CAN_NOT_CENCEL_EXEMPT_LINE" before anything is written.
			int startIndex = studentJourneyListForDeleteForExempt.indexOf(relatedAcademicTermRecordExempt);
			if (startIndex + 1 < studentJourneyListForDeleteForExempt.size()) {
				List<StudentJourney> subList = studentJourneyListForDeleteForExempt.subList(startIndex + 1,
						studentJourneyListForDeleteForExempt.size());
				List<Long> periodIds = subList.stream()
						.map(journey -> journey.getPeriod() != null ? journey.getPeriod().getId() : null)
						.filter(Objects::nonNull).collect(Collectors.toList());
				boolean isFuturePeriodEnrolled = !periodIds.isEmpty()
						&& programBatchStudentDAO.findByPeriodIdsByAdmissionId(oldAdmExemptIds, periodIds);
				if (isFuturePeriodEnrolled
						|| subList.stream().anyMatch(record -> record.getResultStatus().equalsIgnoreCase("EXEMPTED"))) {
					throw new AcademiaApplicationException("CAN_NOT_CENCEL_EXEMPT_LINE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if (isExemptRecordEnroll) {
		}
		if (newJourneyListExempt != null) {
			// Every current row of the same term is compared, so when a term has both a regular
			// and an exempt row, the last one in list order gives its id.
			newJourneyListExempt.forEach(create -> {
				studentJourneyListForDeleteForExempt.forEach(delete -> {
					if (create.getAcademicTerm().getId().equals(delete.getAcademicTerm().getId())) {
						create.setId(delete.getId());
					}
				});
			});
		}

		// Clear the added status details of the journeys before they are updated
		if (newJourneyListExempt != null) {
			for (StudentJourney journey : newJourneyListExempt) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
		}
		// The largest id among "Exempted" rows is taken before the update. It is deleted unless a
		// restored row now carries that id.
		Long exmptRecordLongestId = studentJourneyListForDeleteForExempt.stream()
				.filter(record -> "Exempted".equalsIgnoreCase(record.getResultStatus())).map(BaseEntity::getId)
				.max(Long::compareTo).orElse(null);

		if (newJourneyListExempt != null) {
			studentJorneyDAO.updateAll(newJourneyListExempt);
		}
		if (studentJourneyListForDeleteForExempt != null && !studentJourneyListForDeleteForExempt.isEmpty()) {
			// Rows of terms absent from the audit are deleted together with their attribute rows.
			List<Long> idsToDelete = studentJourneyListForDeleteForExempt.stream()
					.filter(allRecords -> JourneyAuditDetailsExempt.stream()
							.noneMatch(auditRecords -> (allRecords.getAcademicTerm() != null
									&& auditRecords.getAcademicTerm() != null)
									&& (allRecords.getAcademicTerm().getId()
											.equals(auditRecords.getAcademicTerm().getId()))))
					.map(BaseEntity::getId).collect(Collectors.toList());
			if (exmptRecordLongestId != null && (newJourneyListExempt == null
					|| !newJourneyListExempt.stream().anyMatch(journey -> exmptRecordLongestId.equals(journey.getId()))))
				idsToDelete.add(exmptRecordLongestId);
			if (!idsToDelete.isEmpty()) {
				List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(idsToDelete);
				if (ids != null && !ids.isEmpty()) {
					studentJourneyAttributesService.deleteAll(ids);
				}
				studentJorneyDAO.deleteAll(idsToDelete);

			}
		}

		return "Success";
	}

	public void checkPeriodStatus(List<StudentJourney> studentJourneyList) {
		// The first row is the one being acted on and is skipped. A later row with leave,
		// suspended, transfer, withdrawn, termination, exchange, exempt or withdrawal-after-leave
		// status throws "PLEASE_CANCEL_EARLIER_REQUEST_MSG". Lists of one row or fewer pass.
		if (studentJourneyList != null && studentJourneyList.size() > 1) {
			List<StudentJourney> subList = studentJourneyList.subList(1, studentJourneyList.size());
			boolean hasInvalidStatus = subList.stream()
					.anyMatch(data -> data.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()) || data
							.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.TERMINATION.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(
									PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXEMPT.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(
									PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeName()));

			if (hasInvalidStatus) {
				throw new AcademiaApplicationException("PLEASE_CANCEL_EARLIER_REQUEST_MSG",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	private void checkIfRequestCanBeCancelled(List<StudentJourney> recordsAfterRelatedProgramTransfer,
			List<Long> oldAdmPrgrmTransferIds, StudentJourney relatedAcademicTermRecord) {

		// Period ids of the later rows, null for rows without a period. They are passed to the
		// enrollment lookup for the given admissions.
		List<Long> periodIds = recordsAfterRelatedProgramTransfer.stream()
				.map(record -> record.getPeriod() != null ? record.getPeriod().getId() : null)
				.collect(Collectors.toList());

		// A later "exempted" row blocks cancellation first. A later enrolled period blocks it only
		// when the related row is not pre-enrolled.
		if (recordsAfterRelatedProgramTransfer.stream()
				.anyMatch(record -> record.getResultStatus().equalsIgnoreCase("exempted"))) {
			throw new AcademiaApplicationException("CAN_NOT_CENCEL_EXEMPT_LINE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		if (relatedAcademicTermRecord != null && !relatedAcademicTermRecord.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
			boolean isFuturePeriodEnrolled = programBatchStudentDAO.findByPeriodIdsByAdmissionId(oldAdmPrgrmTransferIds,
					periodIds);
			if (isFuturePeriodEnrolled) {
				throw new AcademiaApplicationException("CAN_NOT_CENCEL_THIS_SERVICE_REQUEST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	public void validateIsStudentTransferAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId())
					.collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst()
					.orElse(null);
			Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId())
					.collect(Collectors.toSet());
			// Throws when a student transfer request exists for these admissions, periods and the
			// first row's student. It also throws when a row has the EXCHANGE_SEMESTER period
			// status.
			Boolean isServiceRequestExist = studentTransferServiceRequestDAO
					.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds, studentId);
			if ((isServiceRequestExist != null && isServiceRequestExist) || studentjourneyList.stream()
					.anyMatch(record -> record.getPeriodStatus()
							.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
				throw new AcademiaApplicationException(
						"ACTION_CANNOT_PERFORMED_STUDENT_TRANSFER_REQUEST_ALREADY_EXISTS",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	public void validateIsProgramTransferAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId())
					.collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst()
					.orElse(null);
			Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId())
					.collect(Collectors.toSet());
			// Throws when a program transfer request exists for these admissions, periods and the
			// first row's student. It also throws when a row has the EXCHANGE_SEMESTER period
			// status.
			Boolean isServiceRequestExist = programTransferServiceRequestDAO.findRequestByAdmIdsAndPeriodIds(admissionIds,
					periodIds,
					studentId);
			if ((isServiceRequestExist != null && isServiceRequestExist) || studentjourneyList.stream()
					.anyMatch(record -> record.getPeriodStatus()
							.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
				throw new AcademiaApplicationException("ACTION_CANNOT_PERFORMED_PROGRAM_TRANSFER_REQUEST_ALREADY_EXISTS",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	public void validateIsProgramWithdrawlAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			// Checks the first row's admission against the academic terms of all rows, and throws
			// "PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST" when a withdrawal request covers them.
			List<Long> academicTermIds = studentjourneyList.stream().map(record -> record.getAcademicTerm().getId())
					.collect(Collectors.toList());
			Long admissionId = studentjourneyList.stream().map(record -> record.getAdmission().getId()).findFirst()
					.get();
			Boolean isWithdrawRequestExist = serviceRequestDAO.findByAdmIdesAndAcademicTermId(admissionId,
					academicTermIds);
			if (isWithdrawRequestExist != null && isWithdrawRequestExist) {
				throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getPromotionPenalDataCount(Long academyLocationId, Long programId, Long periodId, Long promotionStatus,
			Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus,
			String periodStatus, String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId) {
		// Count for the promotion grid, with the same filters as getPromotionPenalData except
		// paging criteria, taken straight from the DAO.
		return studentJorneyDAO.getPromotionPenalDataCount(academyLocationId, programId, periodId, promotionStatus,
				academicTermId, studentId, isFromPromotion, enrollmentStatus, periodStatus, progressionStatus,
				isNonPanelStudent, progressionPanelId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(Long fromAdmissionId,
			Long toPeriodId) {
		return studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(fromAdmissionId,
				toPeriodId);
	}
}
