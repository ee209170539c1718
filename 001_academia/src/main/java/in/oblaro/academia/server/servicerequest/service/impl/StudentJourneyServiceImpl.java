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

/**
 * Spring service bean that assembles student journey rows and enriches each one for display.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private StudentJourneyAddedStatusDAO studentJourneyAddedStatusDAO;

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

	private ExecutorService executor = Executors.newFixedThreadPool(5);

	private final String SUCCESS = "SUCCESS";
	private final String NOT_AVAILABLE = "NOT_AVAILABLE";
	
	static int loaRowCount = 1;
	static Integer version = 0;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentJourneyModel> findAllStudentDetailByStudentId(Long studentId, Long alId, Long programId,
			Long batchId) {

		List<WSStudentJourneyModel> findAllStudentDetailByStudentId = studentJorneyDAO
				.findAllStudentDetailByStudentId(studentId, alId, programId, batchId);
		// Admission ids are de-duplicated in first-seen order. Journey ids are not, since each row
		// has its own id.
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> studentJournyIdsList = new ArrayList<Long>();
		findAllStudentDetailByStudentId.forEach(model -> {
			if (!admissionIds.contains(model.getAdmissionId())) {
				admissionIds.add(model.getAdmissionId());
			}
			studentJournyIdsList.add(model.getId());
		});
		List<NameValueModel> studentJourneyAttributeList = studentJorneyDAO
				.findStudentJourneyAttributes(studentJournyIdsList);
		Map<Long, String> admissionPeriodMap = new HashMap<Long, String>();
		List<ProgramBatchStudent> programBatchStudentList = null;
		// The current-period lookup runs only when at least one row was found. With no rows,
		// admissionPeriodMap stays empty and no row can be marked promotable.
		if (!admissionIds.isEmpty()) {
			programBatchStudentList = programBatchStudentDAO.findCurrentProgramBatchPeriodByAdmissionIds(admissionIds);
			programBatchStudentList.forEach(model -> {
				// Rows without a section add no key, so that admission's journey rows never get
				// the promote flag. If several rows share an admission, the last one put wins.
				if (model != null && model.getSection() != null) {
					// The key is "batchId_periodId". For example, batch 12 and period 7 give
					// "12_7", which is compared with the journey row's batch and period further
					// down.
					String periodBatch = model.getBatch().getId() + "_"
							+ model.getProgramBatchPeriodConfiguration().getId();
					admissionPeriodMap.put(model.getAdmission().getId(), periodBatch);
				}
			});
		}

		Map<Long, String> studentJourneyAttributeMap = new HashMap<>();

		if (studentJourneyAttributeList != null && !studentJourneyAttributeList.isEmpty()) {
			// Attribute values are grouped per journey id and joined with commas in list order.
			// Two rows for id 5 with values "A" and "B" give "A,B". Journeys with no attributes
			// keep their existing attribute value.
			studentJourneyAttributeMap = studentJourneyAttributeList.stream()
					.collect(Collectors.groupingBy(NameValueModel::getId,
							Collectors.mapping(NameValueModel::getValue, Collectors.joining(","))));
		}

		for (WSStudentJourneyModel wsModel : findAllStudentDetailByStudentId) {
			if (studentJourneyAttributeMap.containsKey(wsModel.getId())) {
				wsModel.setAttributeValue(studentJourneyAttributeMap.get(wsModel.getId()));
			}

			// This query runs once per journey row.
			StudentAcademicTopics findSubTopicByProgramAndTerm = studentAcademicTopicsDAO
					.findSubTopicByProgramAndTerm(wsModel.getProgramId(), wsModel.getAcademicTermId(),
							wsModel.getAdmissionId());
			// The likely-to-return topic is only set for these three period statuses, matched
			// without regard to case. The later branches compare period status with case-sensitive
			// equals.
			if (findSubTopicByProgramAndTerm != null && wsModel.getPeriodStatus() != null
					&& (wsModel.getPeriodStatus().equalsIgnoreCase("SUSPENSION")
							|| wsModel.getPeriodStatus().equalsIgnoreCase("EXCHANGE_SEMESTER")
							|| wsModel.getPeriodStatus().equalsIgnoreCase("LEAVE_OF_ABSENCE"))
					&& findSubTopicByProgramAndTerm.getAcademicSubTopics().getSubTopicName() != null) {
				wsModel.setLikelytoReturn(findSubTopicByProgramAndTerm.getAcademicSubTopics().getSubTopicName());
			}

			if (wsModel.getProgressionStatusId() != null) {
				// The numeric progression status id on the row is replaced for display by that
				// status's value text.
				ProgressionStatus progStatus = progressionStatusService
						.findProgressionStatusById(wsModel.getProgressionStatusId().longValue());
				wsModel.setProgressionStatus(progStatus.getValue());
			}

			// The "Promote" status is looked up on every iteration but does not depend on the row.
			// A row is promotable only when its batch and period equal the admission's current
			// ones, for example "12_7" against batch 12 and period 7.
			ProgressionStatus progressionStatus = progressionStatusDAO.findProgressionStatus("Promote");
			if (progressionStatus != null && !admissionPeriodMap.isEmpty()
					&& admissionPeriodMap.get(wsModel.getAdmissionId()) != null && admissionPeriodMap
							.get(wsModel.getAdmissionId()).equals(wsModel.getBatchId() + "_" + wsModel.getPeriodId())) {
				wsModel.setIsAvailableForPromote(progressionStatus.getId());
			}

			// Keep only the first added-status detail per status id
			Set<Long> statusIdSet = new HashSet<>();
			// statusIdSet is created anew for each journey row, so duplicates are only dropped
			// within one journey. The filter relies on a side effect, so "first" only holds while
			// the stream is sequential. Collecting into a Set discards the original order.
			List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsList = studentJourneyAddedStatusDetailsService
					.findAddedStatusByJourneyId(wsModel.getId());
			Set<WSStudentJourneyAddedStatusDetails> wsAddedStatusDetails = studentJourneyAddedStatusDetailsList
					.stream().map(WSStudentJourneyAddedStatusDetails::new)
					.filter(details -> statusIdSet.add(details.getStudentJourneyAddedStatus().getId()))
					.collect(Collectors.toSet());
			wsModel.setStudentJourneyAddedStatusDetails(wsAddedStatusDetails);

			// These branches are exclusive, and the first match wins. Each branch appends its
			// reasons as " - " plus a comma-separated list, for example "Withdrawn - Reason A,
			// Reason B". A null or empty reason list leaves the result status unchanged.
			if (wsModel.getPeriodStatus().equals("LEAVE_OF_ABSENCE")
					&& wsModel.getResultStatus().equals("Leave of Absence")) {
				List<String> reasonsList = leaveOfAbsenceMultipleReasonDAO
						.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getResultStatus() != null && (wsModel.getResultStatus().equals("Withdrawn")
					|| wsModel.getResultStatus()
							.equals(PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeValue()))) {
				// Withdrawal reasons are keyed by admission and academic term, not by period. The
				// second argument is passed as null.
				List<String> reasonsList = programWithdrawlMultipleReasonDAO
						.findByAdmIdandPeriodId(wsModel.getAdmissionId(), null, wsModel.getAcademicTermId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getResultStatus() != null
					&& (wsModel.getResultStatus().equals("Required to stop studies")
					|| wsModel.getResultStatus().equals("Termination after LOA")
					|| wsModel.getResultStatus().equals("Expelled")
					|| wsModel.getResultStatus().equals("Expelled after LOA"))) {
				// Termination reasons cover four result statuses, with and without "after LOA",
				// and are looked up by admission and period.
				List<String> reasonsList = terminationRequestMultipleReasonDAO.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if (wsModel.getPeriodStatus().equals("LEAVE_OF_ABSENCE")
					&& wsModel.getResultStatus().equals("Suspended")) {
				// This branch is only reached for a leave-of-absence period whose result status is
				// "Suspended". The first branch already took "Leave of Absence", and the two
				// middle branches match other result statuses.
				List<String> reasonsList = debarmentRequestDetailMultipleReasonDAO.findByAdmIdandPeriodId(wsModel.getAdmissionId(), wsModel.getPeriodId());
				Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty()).ifPresent(
						list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
			} else if(wsModel.getPeriodStatus().equals("STUDENT_TRANSFER")) {
		         // Student transfer reasons are looked up with the student id and academic term,
		         // not the admission id.
		         List<String> reasonsList = studentTransferMultipleReasonDAO.findByAdmIdandAcademicTermId(wsModel.getStudentId(), wsModel.getAcademicTermId());
		         Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty())
		         .ifPresent(list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
		    }
		      else if (wsModel.getPeriodStatus().equals("PROGRAM_TRANSFER")) {
	            // Program transfer reasons use the student id and academic term, with the third
	            // argument passed as null.
	            List<String> reasonsList = programTransferMultipleReasonDAO.findByAdmIdandAcademicTermId(wsModel.getStudentId(), wsModel.getAcademicTermId(),null);
	            Optional.ofNullable(reasonsList).filter(list -> !list.isEmpty())
	            .ifPresent(list -> wsModel.setResultStatus(wsModel.getResultStatus() + " - " + String.join(", ", list)));
		    }
		}
		
		// The DAO's own list is returned after being enriched in place. No copy is made.
		return findAllStudentDetailByStudentId;
	}


}
