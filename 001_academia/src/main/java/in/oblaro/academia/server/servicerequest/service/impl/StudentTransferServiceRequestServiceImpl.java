/*
 * Runs the lifecycle of student transfer service requests: loading one with its setting, approvals
 * and follow-ups, creating one after a duplicate check with optional billing at submission,
 * closing one on execution, and carrying out batch academy location transfers. Closing a request
 * that names an academic term also rewrites the student's journey rows onto the target program's
 * periods. The batch methods build Admission and ProgramBatchStudent records per request on pool
 * threads, appending to shared collections under one ReentrantLock. They then persist those
 * records, retire old ones, apply transfer credits, move user and parent locations, and raise
 * events after commit.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.dao.StudentJourneyAttributesDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.StudentTransferRequestModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.report.model.StudentPortalRequestModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DeepCopyUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Spring bean named studentTransferServiceRequestService. The inherited generic operations,
 * including the super.create calls used below, work through the DAO returned by getBaseDAO.
 */
@Service(value = "studentTransferServiceRequestService")
public class StudentTransferServiceRequestServiceImpl extends GenericIDGenServiceImpl<StudentTransferServiceRequest> implements StudentTransferServiceRequestService {

	StudentTransferServiceRequestServiceImpl() {
		super();
	}

	/**
	 * Target of the batch transfer logs. The helper methods below write their swallowed exceptions
	 * here, mostly at info level, so failures in those steps show up only in this log.
	 */
	private static final Logger ALTRANSFER_LOGGER = LogManager.getLogger("ALTransferLogger");

	private static final String TRANSFER = "/Transfer";

	/**
	 * Request DAO that backs the lookups and listings in this class; it is also what getBaseDAO
	 * hands to the superclass.
	 */
	@Autowired
	@Qualifier("studentTransferServiceRequestDAO")
	private StudentTransferServiceRequestDAO studentTransferServiceRequesDao;

	@Override
	public GenericIDGenDAO<StudentTransferServiceRequest, Long> getBaseDAO() {
		return studentTransferServiceRequesDao;
	}

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ParentDAO parentDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private RequestStatusDAO requestStatusDAO;

	@Autowired
	private UserAcademyLocationDAO userAcademyLocationDAO;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ParentService parentService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private AddTransferCreditDetailsService addTransferCreditDetailsService;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("feePlanPersonsCoveredDAO")
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	@Qualifier("studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;

	@Autowired
	private StudentJourneyDAO studentJourneyDAO;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private StudentJourneyAddedStatusDetailsDao studentJourneyAddedStatusDetailsDao;
	
	@Autowired
	private StudentJourneyAttributesDAO studentJourneyAttributesDAO;

	/**
	 * Configuration value read as a flag. When it equals yes in any case, both batch transfers
	 * skip the fee data deletion for collected students, though studentAcademyLocationTransfer can
	 * still delete through the organization setting. Any other value leaves that deletion enabled.
	 */
	@Value("${falsebay.weatherStudentTransferFlow}")
	private String weatherStudentTransferFlow;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	@Autowired
	private OrganizationService organizationService;

	/**
	 * Assembles a full request view from the stored request, its setting reloaded by id, and its
	 * approval and follow-up details wrapped in HashSets, so entries equal under their equals
	 * collapse. The request id must match an existing request, since its setting is read straight
	 * away.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentTransferServiceRequest findByRequestId(Long requestId) {
		StudentTransferServiceRequest studentTransferServiceRequest = studentTransferServiceRequesDao.findByRequestId(requestId);
		Long settingId = studentTransferServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		studentTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		studentTransferServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		studentTransferServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return studentTransferServiceRequest;
	}

	/**
	 * Closes a request on execution and returns the new execution detail id. The request is marked
	 * CLOSED, its execution document saved and the request updated. A pro-rata credit note is
	 * created for the effective transfer date, then the execution detail is stored with the
	 * from-admission's admission date. When journeys are enabled and the request names an academic
	 * term, the student's journey rows are moved onto the target program's periods. A
	 * status-change event is raised at the end either way.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		Long requestId = executionDetail.getServiceRequest().getId();
		StudentTransferServiceRequest studentTransferServiceRequest = studentTransferServiceRequesDao.findById(requestId);

		// Stage and status move to closed together. The status is a new RequestStatus holding only
		// the CLOSED id, which is enough for the update that follows.
		studentTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		studentTransferServiceRequest.setRequestStatus(requestStatus);
		serviceRequestHelper.saveExecutionDocument(executionDetail, executionDetail.getServiceRequest());
		studentTransferServiceRequesDao.update(studentTransferServiceRequest);

		// The credit note is built after the request update, in the same transaction, from the
		// request id and the execution's effective transfer date.
		studentDiscountMasterService.createProrataCreditNoteForStudentTransfer(requestId,
				executionDetail.getEffectiveTransferDate());
		// The execution detail takes its admission date from the student's from-admission before
		// it is created.
		executionDetail.setAdmissionDate(studentTransferServiceRequest.getDetail().getFromAdmission().getAdmissionDate());
		Long id = executionDetailDAO.create(executionDetail);
		// Journey rewriting needs a dropdown row of type IsStudentJourneyImplemented named true.
		// If that row is missing or the request has no academic term, only the close, credit note
		// and event happen.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if (dropDown != null) {
			if (studentTransferServiceRequest.getDetail().getAcademicTermId() != null) {
				// Admission ids linked to this student's journey, found from the from-admission
				// and the requester with the EXCHANGE_SEMESTER marker. Because of this, the rows
				// of every linked admission are loaded and edited together.
				Set<Long> admIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(
						studentTransferServiceRequest.getDetail().getFromAdmission().getId(),
						studentTransferServiceRequest.getRequester().getId(), "EXCHANGE_SEMESTER");
				List<StudentJourney> studentJourney = studentJourneyDAO.findByAdmissionIds(new ArrayList<>(admIds));
				// Snapshot taken before any edit. It is used only to find the requested term's
				// position and to validate the semesters after it, so the in-place changes below
				// do not affect that check.
				List<StudentJourney> studentJourneytemp = DeepCopyUtil.deepCopy(studentJourney);
				studentJourneyAuditDetailDao.getJourneyVersionByAdmissionId(
						studentTransferServiceRequest.getDetail().getFromAdmission().getId());
				if (studentJourney != null && !studentJourney.isEmpty()) {
					// Id of the first row whose academic term matches the request's term, or null
					// when none does. It identifies the changed row for the audit and later sets
					// the lower bound for deletions.
					Long modifyRowId = studentJourney.stream().map(record -> {
						if (record.getAcademicTerm().getId()
								.equals(studentTransferServiceRequest.getDetail().getAcademicTermId().getId())) {
							return record.getId();
						} else
							return null;
					}).filter(Objects::nonNull).findFirst().orElse(null);
					// Version number for this change, fetched by admission ids and requester. It
					// is stamped on the audit copies and on the requested term's row.
					Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionIdsORStudentId(
							new ArrayList<>(admIds),
							studentTransferServiceRequest.getDetail().getServiceRequest().getRequester().getId());
					// The audit receives deep copies of the untouched rows, so it records the
					// journey as it stood before the transfer, all under the one version.
					List<StudentJourney> studentJourneyAuditDetails = DeepCopyUtil.deepCopy(studentJourney);
					studentJourneyAuditDetails.forEach(auditDetail -> auditDetail.setTransectionVersion(journeyVersion));
					studentJourneyService.createStudentJourneyAudit(studentJourneyAuditDetails,
							PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER, modifyRowId, journeyVersion);

					// Template row for the requested term, skipping any whose result status is
					// Exempted in any case; null when no such row exists. New period rows are
					// cloned from it further down.
					StudentJourney stdJourneyRelatedRecord = studentJourney.stream()
							.filter(record -> record.getAcademicTerm().getId()
									.equals(studentTransferServiceRequest.getDetail().getAcademicTermId() != null
											? studentTransferServiceRequest.getDetail().getAcademicTermId().getId()
											: null)
									&& (!record.getResultStatus().equalsIgnoreCase("Exempted")))
							.findFirst().orElse(null);
					// Position of the template in the snapshot, found through StudentJourney
					// equality because the snapshot holds copies. When it is found, every later
					// row is checked by validateFutureSemesterStatus. Example: with five rows and
					// the match at index 2, rows 3 and 4 are validated, then rows 0 and 1 are
					// cleared from the snapshot.
					int index = studentJourneytemp.indexOf(stdJourneyRelatedRecord);
					if (index >= 0) {
						// A match in the last position validates an empty list.
						List<StudentJourney> sublist = (index == -1 || index + 1 >= studentJourneytemp.size())
								? new ArrayList<>()
								: studentJourneytemp.subList(index + 1, studentJourneytemp.size());
						studentJourneyService.validateFutureSemesterStatus(sublist);
						studentJourneytemp.subList(0, index).clear();
					}
					// Target periods are the configurations of the target AL, program and batch,
					// queried with the target period's program period sequence. Each carries its
					// academic term, its batch and its campus details.
					List<ProgramBatchPeriodConfiguration> newProgramPeriodList = programBatchPeriodConfigurationDAO
							.findByAlIdPeriodIdBatchIdAndProgramId(
									studentTransferServiceRequest.getDetail().getToAL().getId(),
									studentTransferServiceRequest.getDetail().getToProgram().getId(),
									studentTransferServiceRequest.getDetail().getToBatch().getId(),
									studentTransferServiceRequest.getDetail().getToPeriod().getProgramPeriodSeq());

					// Deletion candidates are rows whose term has no matching target period and
					// whose result status is not Completed, Enrolled or Exempt, compared ignoring
					// case. Rows with those statuses survive even when the target program lacks
					// their term.
					List<StudentJourney> deletePeriodList = studentJourney.stream()
							.filter(record -> newProgramPeriodList.stream().noneMatch(
									journeyRecord -> journeyRecord.getAcademicTerm().getId().equals(record.getAcademicTerm().getId())))
							.filter(record -> (!record.getResultStatus().equalsIgnoreCase("Completed")) &&
									(!record.getResultStatus().equalsIgnoreCase("Enrolled")) &&
									(!record.getResultStatus().equalsIgnoreCase("Exempt"))
									)
							.collect(Collectors.toList());

					// Rows whose term exists in the target periods are moved in place onto the
					// first matching period. Each takes that period's term, batch and program, the
					// program's academy location, the batch's first seat configuration and the
					// period's first campus. Seat or campus is null when its collection is empty.
					studentJourney.forEach(journeyRecord -> newProgramPeriodList.stream()
							.filter(newProgramPeriodRecord -> newProgramPeriodRecord.getAcademicTerm().getId()
									.equals(journeyRecord.getAcademicTerm().getId()))
							.findFirst().ifPresent(newProgramPeriodRecord -> {
								ProgramBatchSeatConfiguration config = null;
								Optional<ProgramBatchSeatConfiguration> firstConfig = newProgramPeriodRecord.getBatch()
										.getProgBatchSeatConfigs().stream().findFirst();
								if (firstConfig.isPresent()) {
									config = firstConfig.get();
								}
								AcademyLocationCampus campus = null;
								Optional<ProgramBatchCampusDetails> periodCampus = newProgramPeriodRecord
										.getProgramBatchCampusDetails().stream().findFirst();
								if (periodCampus.isPresent()) {
									campus = periodCampus.get().getAcademyLocationCampus();
								}
								journeyRecord.setAcademicTerm(newProgramPeriodRecord.getAcademicTerm());
								journeyRecord.setAcademyLocation(
										newProgramPeriodRecord.getBatch().getProgram().getAcademyLocation());
								journeyRecord.setBatch(newProgramPeriodRecord.getBatch());
								journeyRecord.setProgram(newProgramPeriodRecord.getBatch().getProgram());
								journeyRecord.setSeatType(config);
								journeyRecord.setPeriod(newProgramPeriodRecord);
								journeyRecord.setAcademyLocationCampus(campus);
								// The requested term's row, recognised by the template's term id,
								// gets the new version and the STUDENT_TRANSFER period status.
								// Other rows keep their version and status.
								if ((stdJourneyRelatedRecord != null && journeyRecord.getAcademicTerm().getId()
										.equals(stdJourneyRelatedRecord.getAcademicTerm().getId()))
										|| (studentTransferServiceRequest.getDetail().getAcademicTermId() != null
												&& journeyRecord.getAcademicTerm().getId()
														.equals(studentTransferServiceRequest.getDetail()
																.getAcademicTermId()))) {
									journeyRecord.setTransectionVersion(journeyVersion);
									journeyRecord
											.setPeriodStatus(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
								} else {
									journeyRecord.setTransectionVersion(journeyRecord.getTransectionVersion());
								}
							}));
					// Target periods with no journey row for their term; each needs a new row. The
					// remap only assigned terms with the same ids, so this comparison still
					// reflects the original terms.
					List<ProgramBatchPeriodConfiguration> newAcademicTermRecordWithToPeriodIds = newProgramPeriodList
							.stream()
							.filter(record -> studentJourney
									.stream().noneMatch(journeyRecord -> journeyRecord.getAcademicTerm().getId()
											.equals(record.getAcademicTerm().getId())))
							.collect(Collectors.toList());

					// New rows are added only when a template exists. Each is a deep copy of the
					// template with its id cleared, taking location, term, batch, program, period,
					// first seat configuration and first campus from the target period.
					if (stdJourneyRelatedRecord != null && newAcademicTermRecordWithToPeriodIds != null
							&& !newAcademicTermRecordWithToPeriodIds.isEmpty()) {
						newAcademicTermRecordWithToPeriodIds.forEach(period -> {
							ProgramBatchSeatConfiguration config = null;
							Optional<ProgramBatchSeatConfiguration> firstConfig = period.getBatch()
									.getProgBatchSeatConfigs().stream().findFirst();
							if (firstConfig.isPresent()) {
								config = firstConfig.get();
							}
							StudentJourney copyRecord = DeepCopyUtil.deepCopyObject(stdJourneyRelatedRecord);
							copyRecord.setAcademyLocation(period.getBatch().getProgram().getAcademyLocation());
							copyRecord.setAcademicTerm(period.getAcademicTerm());
							copyRecord.setBatch(period.getBatch());
							copyRecord.setProgram(period.getBatch().getProgram());
							copyRecord.setPeriod(period);
							copyRecord.setSeatType(config);
							copyRecord.setId(null);
							ProgramBatchCampusDetails programBatchCampusDetails = period.getProgramBatchCampusDetails()
									.stream().findFirst().orElse(null);

							copyRecord.setAcademyLocationCampus(
									period.getProgramBatchCampusDetails().stream().findFirst().isPresent()
											? programBatchCampusDetails != null
													? programBatchCampusDetails.getAcademyLocationCampus()
													: null
											: null);
							// A new row starts PRE_ENROLLED with REGULAR status in both the period
							// and job fields. It is not enrolled, not on leave, has student status
							// false and no added status details.
							copyRecord.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
							copyRecord.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
							copyRecord.setPeriodStatusForJob(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
							copyRecord.setIsLeaveOfAbsencePeriod(false);
							copyRecord.setIsPeriodEnrolled(false);
							copyRecord.setStudentStatus(false);
							copyRecord.setStudentJourneyAddedStatusDetails(null);
							studentJourney.add(copyRecord);	
						});
					}
					// Added status details are rebuilt whenever any row has some. Details of
					// active rows whose result status is not exactly EXEMPT are gathered per
					// AcademicTerm, the stored details of every row are deleted, and each row gets
					// fresh detail objects copying its term's statuses. Two qualifying rows with
					// the same term key make Collectors.toMap throw IllegalStateException. A row
					// whose term has no entry ends with an empty set.
					if (studentJourney.stream().anyMatch(record -> record.getStudentJourneyAddedStatusDetails() != null
							&& !record.getStudentJourneyAddedStatusDetails().isEmpty())) {
						Map<AcademicTerm, Set<StudentJourneyAddedStatusDetails>> resultMap = studentJourney.stream()
							    .filter(record -> !record.getResultStatus().equals("EXEMPT"))
							    .filter(record -> record.getStudentJourneyAddedStatusDetails() != null
							    && !record.getStudentJourneyAddedStatusDetails().isEmpty() && record.getIsActive())
							    .collect(Collectors.toMap(StudentJourney::getAcademicTerm, StudentJourney::getStudentJourneyAddedStatusDetails));
						for (StudentJourney journey : studentJourney) {
							studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
						}
						studentJourney.forEach(record -> {
						    Set<StudentJourneyAddedStatusDetails> newObj = new HashSet<>();
						    Set<StudentJourneyAddedStatusDetails> statusDetails = resultMap.get(record.getAcademicTerm());
						    if (statusDetails != null) {
						        statusDetails.forEach(details -> {
						    		// Fresh detail objects point to the row being saved, so none
						    		// of the just-deleted detail rows are reused.
						    		StudentJourneyAddedStatusDetails newRecord = new StudentJourneyAddedStatusDetails();
						            newRecord.setStudentJourney(record);
						            newRecord.setStudentJourneyAddedStatus(details.getStudentJourneyAddedStatus());
						            newObj.add(newRecord);
					            });
						    }
						    record.setStudentJourneyAddedStatusDetails(newObj);	
						});
						
					}
					// One updateAll persists the remapped rows, the new copies and their rebuilt
					// details.
					studentJourneyDAO.updateAll(studentJourney);
					if(deletePeriodList!=null && !deletePeriodList.isEmpty()) {
						// Deletion is narrowed here. With no modifyRowId every candidate is
						// dropped; otherwise only candidates with an id of at least modifyRowId
						// remain. Example: modifyRowId 40 with candidate ids 35 and 42 leaves only
						// 42.
						deletePeriodList.removeIf(record -> modifyRowId == null || record.getId() < modifyRowId);
					}
					if(deletePeriodList!=null && !deletePeriodList.isEmpty()) {
						// Attributes of the remaining candidates are deleted first, then the
						// journey rows themselves are deleted by id.
						studentJourneyAttributesDAO.deleteByStudentJourneyIds(deletePeriodList.stream().map(record -> record.getId())
						.collect(Collectors.toList()));
					}
					// Runs even for an empty candidate list, passing an empty id list.
					studentJourneyDAO.deleteAll(deletePeriodList.stream().map(record -> record.getId())
							.collect(Collectors.toList()));
				}
				// The PBS ids of the journey's admissions are sent to the external integration
				// service on a new thread. That thread is not awaited and does not join this
				// transaction. Exceptions raised while collecting the ids or starting the thread
				// are logged and do not stop the close.
				try {
					if (admIds != null && !admIds.isEmpty()) {
						List<Long> studentPBSIds = admissionService.getStudentPBSIdsByAdmissionIds(new ArrayList<>(admIds));
						if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
							Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
									"[STUDENT] [ERP] StudentTransferServiceRequestServiceImpl::saveExecutionDetails triggered for Freshsales");
							Thread thread = new Thread(
									() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet));
							thread.start();
						}
					}

				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] "
							+ "StudentTransferServiceRequestServiceImpl::saveExecutionDetails Exception occured while Student Request closing as student transfer ", e);
				}
			}
		}
		// Raised on every close, with the request id as the only context value.
		Object[] contextData = { executionDetail.getServiceRequest().getId() };
		userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

		return id;
	}

	/**
	 * Writes the execution detail and returns the DAO result. Unlike saveExecutionDetails, it
	 * leaves the request's stage, status, credit note and journey untouched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ExecutionDetail updateExecutionDetails(ExecutionDetail executionDetail) {
		return executionDetailDAO.update(executionDetail);
	}

	/**
	 * Creates a request unless the DAO already reports a valid one for it; in that case
	 * AcademiaApplicationException carries a validation code and nothing is saved. The superclass
	 * persists the request and the id is written back before billing and document saving, which
	 * read the saved object. A bill is generated here only for the REQUEST_SUBMISSION preference.
	 * The Messaging annotation tags the call with SERVICE_REQUEST_STUDENT_TRANSFER.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_STUDENT_TRANSFER")
	public Long create(StudentTransferServiceRequest studentTransferServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		if(studentTransferServiceRequesDao.validateValidRequestExist(studentTransferServiceRequest)) {
			throw new AcademiaApplicationException("student_transfer_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(studentTransferServiceRequest);
		studentTransferServiceRequest.setId(id);

		// If the billing preference is of Time of Request
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, studentTransferServiceRequest);
		}
		serviceRequestHelper.saveDocument(studentTransferServiceRequest);

		return id;
	}

	/**
	 * Same duplicate check, persistence and submission-time billing as create, but without the
	 * Messaging annotation. Instead it raises parent, student and assignee creation events itself,
	 * each with the new request id, before the document is saved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForStudentTransfer(StudentTransferServiceRequest studentTransferServiceRequest, ServiceRequestSetting serviceRequestSetting)
			throws ValidationException {
		if(studentTransferServiceRequesDao.validateValidRequestExist(studentTransferServiceRequest)) {
			throw new AcademiaApplicationException("student_transfer_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(studentTransferServiceRequest);
		studentTransferServiceRequest.setId(id);

		// If the billing preference is of Time of Request
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, studentTransferServiceRequest);
		}
		Long studentId = studentTransferServiceRequest.getDetail().getServiceRequest().getRequester().getId();
		Object[] contextData = { id };
		Map<String, PersonRelationship> map = personRelationshipService.findParentsByPersonIdOrStudentId(null, studentId);
		Person person = null;
		// The father is preferred, and the mother is looked at only when there is no FATHER entry.
		// The parent event fires when the chosen person exists and isDeceased is null or false, so
		// a deceased father suppresses it even if a mother is recorded.
		PersonRelationship personRelationshipFather = map.get("FATHER");
		PersonRelationship personRelationshipMother = map.get("MOTHER");
		if (personRelationshipFather != null) {
			person = personRelationshipFather.getRelatedPerson();
		} else if (personRelationshipMother != null) {
			person = personRelationshipMother.getRelatedPerson();
		}
		if (person != null && (person.getIsDeceased() == null || person.getIsDeceased() == false)) {
			userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_PARENT_CREATION", contextData);
		}
		// Student and assignee events fire for every created request, whatever the parent lookup
		// found.
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		serviceRequestHelper.saveDocument(studentTransferServiceRequest);

		return id;
	}

	/**
	 * Transfers requests one by one in a new transaction and returns the union of new PBS ids. A
	 * request is processed only when it has an effective transfer date and its target batch has a
	 * current period. For such a request, courses are unenrolled and admissionService retires the
	 * old admission and builds the new one. On success the request is completed, its student and
	 * parents are recorded, and a notification is raised. Bulk location, fee plan, discount,
	 * credit, parent and fee data steps follow only if some request succeeded.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Set<Long> studentAlTransfer(List<StudentTransferModel> serviceRequests,
			TransferCreditBuzzModel transferCreditBuzzModel) {
		Map<Long, Long> parentUserAlIds = new HashMap<>();
		Map<Long, Long> userAndALIdMap = new HashMap<>();
		Map<Long, Long> userAndServiceReqIdMap = new HashMap<>();
		Set<Long> pbsIds = new HashSet<>();
		Set<Long> studentIds = new HashSet<>();
		Set<Long> serviceReqIds = new HashSet<>();
		Set<Long> retainFeesPaymentDataIds = new HashSet<>();
		Boolean isNewAdmission = false;

		Map<Long, List<StudentCourseEnrollment>> enrollmap = new HashMap<>();
		Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap = new HashMap<>();

		List<StudentCourseEnrollment> enrollmentList = new ArrayList<>();
		Map<Long, Date> studentEffectiveTransferDate = new HashMap<>();
		List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
		List<StudentCourseEnrollment> allEnrollmentList = new ArrayList<>();
		List<AddTransferCreditDetails> allAddTransferCreditDetailsList = new ArrayList<>();
		Map<String, Set<Long>> retrunMap = new HashMap<>();
		// Pre-supplied course enrollments are grouped by getFeePlanRuleIdTransient and credit
		// details by getAdmissionIdTransiant. Each request's admission service call receives the
		// whole groups along with its own empty lists to fill.
		if (transferCreditBuzzModel != null && transferCreditBuzzModel.getStudentCourseEnrollments() != null
				&& !transferCreditBuzzModel.getStudentCourseEnrollments().isEmpty()) {
			enrollmap.putAll(transferCreditBuzzModel.getStudentCourseEnrollments().stream()
					.collect(Collectors.groupingBy(StudentCourseEnrollment::getFeePlanRuleIdTransient)));
		}
		if (transferCreditBuzzModel != null && transferCreditBuzzModel.getAddTransferCreditDetailsList() != null
				&& !transferCreditBuzzModel.getAddTransferCreditDetailsList().isEmpty()) {
			addTransferCreditDetailsmap.putAll(transferCreditBuzzModel.getAddTransferCreditDetailsList().stream()
					.collect(Collectors.groupingBy(AddTransferCreditDetails::getAdmissionIdTransiant)));
		}

		for (StudentTransferModel transferRequest : serviceRequests) {
			Long admissionId = transferRequest.getFromAdmissionId();
			Long PBSCId = 0L;
			// Fresh per-request lists for the admission service to fill. They are merged into the
			// totals only when the request succeeds, so a failed request leaves no enrollments or
			// credits behind.
			enrollmentList = new ArrayList<>();
			addTransferCreditDetailsList = new ArrayList<>();
			if (transferRequest.getEffectiveTransferDate() != null) {
				ProgramBatchPeriodConfiguration programBatchPeriodConfig = null;
				programBatchPeriodConfig = programBatchPeriodConfigurationDAO
						.getCurrentPeriodByBatch(transferRequest.getToBatchId());
				if (programBatchPeriodConfig != null) {
					// Unenrollment runs on this thread, inside this transaction, before the
					// admission swap. It uses the ACADEMY_LOCATION_TRANSFER reason and the
					// request's retain-academic-data flag.
					studentCourseEnrollmentService.getStudentCurrentEnrollment(transferRequest, admissionId, null,
							transferRequest.getIsRetainAcademicData(),
							StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName());
					// Success means the returned map has a non-empty pbsIds entry. For any other
					// result the request keeps its status and takes no part in the bulk steps.
					retrunMap = admissionService.inactiveAndCreateNewAdmission(transferRequest, admissionId, PBSCId,
							enrollmap, enrollmentList, addTransferCreditDetailsmap, addTransferCreditDetailsList);
					if (retrunMap != null && !retrunMap.isEmpty() && retrunMap.containsKey("pbsIds") && retrunMap.get("pbsIds") != null && !retrunMap.get("pbsIds").isEmpty()) {
						isNewAdmission = true;
						pbsIds.addAll(retrunMap.get("pbsIds"));
						allEnrollmentList.addAll(enrollmentList);
						allAddTransferCreditDetailsList.addAll(addTransferCreditDetailsList);

						// The completed status is looked up and written per request here, whereas
						// the batch transfers complete all requests in one update.
						RequestStatus requestStatus = requestStatusDAO.findStatusByItemCode("completed", null);
						serviceRequestDAO.updateServiceRequest(transferRequest.getServiceRequestId(), requestStatus);
						userAndServiceReqIdMap.put(transferRequest.getStudentId(),
								transferRequest.getServiceRequestId());
						userAndALIdMap.put(transferRequest.getStudentId(), transferRequest.getToALId());
						serviceReqIds.add(transferRequest.getServiceRequestId());
						studentIds.add(transferRequest.getStudentId());
						Long studentId = transferRequest.getStudentId();

						try {
							if (studentId != null) {
								// Parent person ids come from map rows under the key id, cast to
								// Long, and each resolved Parent id is mapped to the student's
								// target AL. Lookup failures are logged at info, and the transfer
								// goes on without those parents.
								List<Map> parents = parentService.findParentDetailsByPersonId(studentId);
								if (parents != null && !parents.isEmpty()) {
									for (Map parent : parents) {
										Long parentPersonId = (Long) parent.get("id");
										if (parentPersonId != null) {
											Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
											if (parentobj != null) {
												parentUserAlIds.put(parentobj.getId(), transferRequest.getToALId());
											}
										}
									}
								}
							}
						} catch (Exception e) {
							ALTRANSFER_LOGGER.info(
									"StudentTransferServiceRequestServiceImpl : studentAlTransfer() >>> findParentDetailsByPersonId ::"
											+ studentId + "::" + e);
						}
						// Students whose retain-fees flag is true are collected here. A non-empty
						// set later triggers fee data deletion for the students of all requests.
						if (transferRequest.getIsRetainFeesPaymentData() != null
								&& transferRequest.getIsRetainFeesPaymentData()) {
							retainFeesPaymentDataIds.add(transferRequest.getStudentId());
						}
						// The notification event is raised for each request at once, inside the
						// running transaction.
						if (transferRequest.getServiceRequestId() != null) {
							Object[] contextData = { transferRequest.getServiceRequestId() };
							userTriggeredEventProcessorService.processEvent("STUDENT_TRANSFER_NOTIFICATION", contextData);
						}
					}
				}
			}
		}
		// Bulk steps run only if at least one request produced a new admission.
		if (isNewAdmission) {
			if (userAndALIdMap != null && !userAndALIdMap.isEmpty() && studentIds != null && !studentIds.isEmpty())
				updateUserAcademyLocation(studentIds, userAndALIdMap);

			// Fee plan coverage is removed before discounts are deactivated. Both helpers log and
			// swallow their own failures.
			if (studentIds != null && !studentIds.isEmpty()) {
				deleteStudentFromFeePlan(studentIds);
				deactivateByStudentIds(studentIds);
			}
			// Transfer credits are applied per entry of periodEvaluationPlanId. The merged
			// enrollments are regrouped by getProgBatchSeatConfigIdTransient and the credit
			// details by getPeriodIdTransiant, and the entry's key picks both groups. Entries with
			// a null or non-positive plan id are skipped. Example: entry 12 to 5 saves the
			// enrollments tagged 12 against plan 5, stores the resulting mark mappings, and
			// creates the credit details tagged 12.
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getPeriodEvaluationPlanId() != null
					&& !transferCreditBuzzModel.getPeriodEvaluationPlanId().isEmpty()) {
				Map<Long, List<StudentCourseEnrollment>> finalEnrollmentMap = allEnrollmentList.stream().collect(
						Collectors.groupingBy(StudentCourseEnrollment::getProgBatchSeatConfigIdTransient));

				Map<Long, List<AddTransferCreditDetails>> finaladdTransferCreditDetailsmap = allAddTransferCreditDetailsList
						.stream().collect(Collectors.groupingBy(AddTransferCreditDetails::getPeriodIdTransiant));
				Map<Long, Long> map = transferCreditBuzzModel.getPeriodEvaluationPlanId();
				for (Map.Entry<Long, Long> entry : map.entrySet()) {
					Long periodId = entry.getKey();
					Long evailId = entry.getValue();
					List<StudentCourseEnrollment> eList = finalEnrollmentMap.get(periodId);
					List<AddTransferCreditDetails> tList = finaladdTransferCreditDetailsmap.get(periodId);
					if (evailId != null && evailId > 0) {
						if (eList != null && !eList.isEmpty()) {
							List<ExaminationResult> resultToUpdate = studentCourseEnrollmentService
									.saveStudentForTransferCredits(eList, evailId, null, null);
							if (resultToUpdate != null) {
								examinationResultService.saveMarkentryMapping(resultToUpdate, false, true, null);
							}
						}
						if (tList != null && !tList.isEmpty()) {
							addTransferCreditDetailsService.createAll(tList);
						}
					}
				}
			}
			if (parentUserAlIds != null && !parentUserAlIds.isEmpty()) {
				UpdateParentDetails(parentUserAlIds);
			}
			if (retainFeesPaymentDataIds != null && !retainFeesPaymentDataIds.isEmpty()) {
				// Effective dates come from every request in the input, failed ones included, and
				// go to the fee service in one call. A student listed twice keeps the later date.
				serviceRequests.stream().forEach(currentRecord -> studentEffectiveTransferDate
						.put(currentRecord.getStudentId(), currentRecord.getEffectiveTransferDate()));
				deleteFeeRElatedDataForStudent(studentEffectiveTransferDate);
			}
		}
		return pbsIds;
	}

	/**
	 * Hands the student-to-effective-date entries to the fee plan service in one call. Any
	 * exception is logged at info and not rethrown, so the calling transfer continues.
	 */
	private void deleteFeeRElatedDataForStudent(Map<Long, Date> retainFeesPaymentDataIds) {
		try {
			feePlanService.deleteFeeRelatedDataByStudentIds(retainFeesPaymentDataIds);
		} catch (Exception e) {
			ALTRANSFER_LOGGER.info(
					"StudentTransferServiceRequestServiceImpl : deleteFeeRElatedDataForStudent() >>>  :: "
							+ retainFeesPaymentDataIds + " :: " + " " + e);
		}
	}

	/**
	 * Sets every active discount master row of the students to INACTIVE and saves them with one
	 * updateAll. Failures are logged at info and swallowed.
	 */
	private void deactivateByStudentIds(Set<Long> studentIds) {
		try {
			List<ApplicantStudentDiscountMaster> studentDiscountMasterLst = studentDiscountMasterDAO
					.findActiveByStudentIds(studentIds);
			for (ApplicantStudentDiscountMaster record : studentDiscountMasterLst) {
				record.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
			}
			studentDiscountMasterDAO.updateAll(studentDiscountMasterLst);
		} catch (Exception e) {
			ALTRANSFER_LOGGER
					.info("StudentTransferServiceRequestServiceImpl : deactivateByStudentIds() >>> :: " + studentIds
							+ " :: " + e);
		}
	}

	/**
	 * Deletes the fee plan coverage rows found for the students through the coverage service.
	 * Failures are logged at info and swallowed.
	 */
	private void deleteStudentFromFeePlan(Set<Long> studentIds) {
		try {
			List<FeePlanPersonsCovered> feePlanPersonCovereds = feePlanPersonsCoveredDAO.findByStudentIds(studentIds);
			feePlanPersonsCoveredService.deleteFeePlanPersonCoveredLst(feePlanPersonCovereds);
		} catch (Exception e) {
			ALTRANSFER_LOGGER
					.info("StudentTransferServiceRequestServiceImpl : updateUserAcademyLocation() >>> :: " + studentIds
							+ " :: " + e);
		}

	}

	/**
	 * Points each student's primary user academy location at the AL id mapped to its user id,
	 * using a new AcademyLocation that holds only that id. The map is keyed by the ids passed as
	 * studentIds and read by the location's user id, so the two must be the same ids. A user
	 * missing from the map gets a null AL id. Failures are logged and swallowed.
	 */
	private void updateUserAcademyLocation(Set<Long> studentIds, Map<Long, Long> userAndALIdMap) {

		try {
			List<UserAcademyLocation> userAcademyLocationLst = userAcademyLocationDAO.findPrimaryAlList(studentIds);
			AcademyLocation academyLocation = null;
			for (UserAcademyLocation userAL : userAcademyLocationLst) {
				academyLocation = new AcademyLocation();
				academyLocation.setId(userAndALIdMap.get(userAL.getUser().getId()));
				userAL.setAcademyLocation(academyLocation);
			}
			if (userAcademyLocationLst != null && !userAcademyLocationLst.isEmpty()) {
				userAcademyLocationDAO.updateAll(userAcademyLocationLst);
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER
					.info("StudentTransferServiceRequestServiceImpl : updateUserAcademyLocation() >>> :: " + studentIds
							+ " :: " + e);
		}
	}

	/**
	 * Sets the status with item code "completed" on all given requests in one update; errors are
	 * logged and rethrown.
	 */
	private void updateServiceRequestStatus(Set<Long> serviceReqIds) {
		try {
			RequestStatus requestStatus = requestStatusDAO.findStatusByItemCode("completed", null);
			List<ServiceRequest> serviceRequestLst = serviceRequestDAO.findByRequestIds(serviceReqIds);
			for (ServiceRequest serviceRequest : serviceRequestLst) {
				serviceRequest.setRequestStatus(requestStatus);
			}
			if (serviceRequestLst != null && !serviceRequestLst.isEmpty()) {
				serviceRequestDAO.updateAll(serviceRequestLst);
			}

		} catch (Exception e) {
			ALTRANSFER_LOGGER
					.error("StudentTransferServiceRequestServiceImpl : updateServiceRequestStatus() >>> :: "
							+ serviceReqIds + " :: " + e);
			// Wrapping the failure in the unchecked IllegalStateException makes the calling
			// transfer fail. Under Spring's default rule, its transaction then rolls back.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Moves each parent user's primary academy location to the AL id stored against it, matching
	 * the map keys to each location's user id. All rows are saved in one updateAll. Failures are
	 * logged at info and swallowed.
	 */
	private void UpdateParentDetails(Map<Long, Long> parentUserAlIds) {
		Set<Long> parentUserIds = parentUserAlIds.keySet();
		try {
			if (parentUserIds != null && !parentUserIds.isEmpty()) {
				List<UserAcademyLocation> userAcademyLocationIds = userAcademyLocationDAO
						.findPrimaryAlList(parentUserIds);
				List<UserAcademyLocation> UpdateUserAcademyLocationList = new ArrayList<>();
				for (UserAcademyLocation uaserAL : userAcademyLocationIds) {
					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(parentUserAlIds.get(uaserAL.getUser().getId()));
					uaserAL.setAcademyLocation(academyLocation);
					UpdateUserAcademyLocationList.add(uaserAL);
				}
				userAcademyLocationDAO.updateAll(UpdateUserAcademyLocationList);
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER.info(
					"StudentTransferServiceRequestServiceImpl : UpdateParentDetails() >>> " + parentUserIds + ":::" + e);
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentTransferServiceRequest findALByRequestId(Long requestId) {
		return studentTransferServiceRequesDao
				.findALByRequestId(requestId);
	}

	/**
	 * Moves one parent's primary academy location to transferAL; nothing happens when no parent
	 * exists for the person. A primary location must exist for the parent, since it is modified
	 * without a check. The method has no transaction annotation of its own.
	 */
	public void changeParentAl(Long personId, Long transferAL) {
		Parent parentobj = parentDAO.findParentByPersonId(personId);
		if (parentobj != null) {
			UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(parentobj.getId());
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(transferAL);
			userAcademyLocation.setAcademyLocation(academyLocation);
			userAcademyLocationDAO.update(userAcademyLocation);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentTransferModel> getStudentLocationTransferRequest() {
		return serviceRequestDAO.getStudentLocationTransferRequest();
	}

	/**
	 * Academy location transfer of many requests in a new transaction. Requests whose id is in
	 * serviceRequestIds are dropped. For the rest, pool threads build new admissions and PBS rows
	 * through modelPreparation, and a second pool pass unenrolls current courses. Then parents are
	 * mapped to target ALs, admissions and PBS rows are created, old ones retired, transfer
	 * credits applied, statuses completed, locations moved, discounts deactivated, fee data
	 * cleared and events scheduled. The result holds non-empty id sets under pbsIds, admissionIds,
	 * oldAdmissionIdSet, maxNewPbsId and newAdmissionIdSet; an empty input yields an empty map.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Map<String, Set<Long>> studentAcademyLocationTransfer(List<StudentTransferModel> serviceRequests,
			TransferCreditBuzzModel transferCreditBuzzModel, Set<Long> serviceRequestIds) {
		Set<Long> pbIds = new HashSet<>();
		Set<Long> oldAdmissionIdSet = new HashSet<>();
		Set<Long> newAdmissionIdSet = new HashSet<>();
		Long maxNewPbsId = null;
		List<Long> newAdmissionIdss = new ArrayList<>();
		Set<Long> oldPBSidList = new HashSet<>();
		Set<Long> allAdmissionIds = new HashSet<>();
		Map<String, Set<Long>> returnMap = new HashMap<>();
		if (serviceRequests != null && !serviceRequests.isEmpty()) {
			List<Long> oldAdmissionIds = new ArrayList<>();
			List<Long> newAdmissionIds = new ArrayList<>();
			List<Long> oldPBSIds = new ArrayList<>();
			List<Admission> admissionList = new ArrayList<>();
			List<ProgramBatchStudent> pbsList = new ArrayList<>();
			Map<Long, Long> studentSeatTypeMap = new HashMap<>();
			Map<Long, Long> userAndALIdMap = new HashMap<>();
			Map<Long, Long> userAndServiceReqIdMap = new HashMap<>();
			Set<Long> studentIds = new HashSet<>();
			Set<Long> serviceReqIds = new HashSet<>();
			Set<Long> retainFeesPaymentDataIds = new HashSet<>();
			Map<Long, Long> parentUserAlIds = new HashMap<>();
			Map<Long, Date> studentEffectiveTransferDate = new HashMap<>();
			// Registration details keyed by period configuration id for the target periods. When a
			// target period appears here, its new PBS row stays PENDING instead of ENROLLED.
			Map<Long, WSPeriodRegistrationDetail> registrationSetupMap = new ConcurrentHashMap<>();
			Set<Long> periodIds = serviceRequests.stream().map(StudentTransferModel::getToProgBatchPeriodConfigId)
					.collect(Collectors.toSet());
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			Date today = new Date();
			List<StudentCourseEnrollment> enrollmentList = new ArrayList<>();
			List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
			Map<Long, List<StudentCourseEnrollment>> enrollmap = new HashMap<>();
			Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap = new HashMap<>();
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getStudentCourseEnrollments() != null
					&& !transferCreditBuzzModel.getStudentCourseEnrollments().isEmpty()) {
				enrollmap.putAll(transferCreditBuzzModel.getStudentCourseEnrollments().stream()
						.collect(Collectors.groupingBy(StudentCourseEnrollment::getFeePlanRuleIdTransient)));
			}
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getAddTransferCreditDetailsList() != null
					&& !transferCreditBuzzModel.getAddTransferCreditDetailsList().isEmpty()) {
				addTransferCreditDetailsmap
						.putAll(transferCreditBuzzModel.getAddTransferCreditDetailsList().stream()
								.collect(Collectors.groupingBy(AddTransferCreditDetails::getAdmissionIdTransiant)));
			}
			if (periodIds != null && !periodIds.isEmpty()) {
				// Null period ids are removed before the query. Collectors.toMap below throws
				// IllegalStateException if the DAO returns two details with the same id.
				periodIds.removeAll(Collections.singleton(null));
				if (periodIds != null && !periodIds.isEmpty()) {
					List<WSPeriodRegistrationDetail> wsPeriodRegistrationDetails = programBatchPeriodConfigurationDAO
							.getRegistrationDetails(periodIds);
					if (wsPeriodRegistrationDetails != null && !wsPeriodRegistrationDetails.isEmpty()) {
						registrationSetupMap = wsPeriodRegistrationDetails.stream()
								.collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
					}
				}
			}
			ExecutorService executor = ThreadPool.getExecutor();
			// The map handed to the workers is a ConcurrentHashMap copy, because several pool
			// threads read it at the same time.
			Map<Long, WSPeriodRegistrationDetail> registrationSetupMapFinal = new ConcurrentHashMap<>(
					registrationSetupMap);
			List<Future<String>> futureResultList = new ArrayList<>();
			// Already listed request ids are filtered out before the latch is sized, so its count
			// equals the number of submissions.
			serviceRequests = serviceRequests.stream().filter(a -> !serviceRequestIds.contains(a.getServiceRequestId()))
					.collect(Collectors.toList());
			// The latch is counted down in finally when each task is submitted, not when it
			// finishes. Waiting for the work itself is done through the futures, each with a
			// one-minute limit.
			CountDownLatch latch = new CountDownLatch(serviceRequests.size());
			serviceRequests.stream().forEach(currentRecord -> {
				if (serviceRequestIds.contains(currentRecord.getServiceRequestId())) {
					return;
				}
				try {
					// Each task calls modelPreparation, which appends to plain shared lists, maps
					// and sets; the instance lock in that method lets only one task append at a
					// time. Pool threads do not join this method's transaction, because Spring
					// binds transactions to the calling thread.
					futureResultList.add(executor.submit(() -> {
						modelPreparation(oldAdmissionIds, oldPBSIds, admissionList, pbsList, studentSeatTypeMap,
								currentRecord, userAndServiceReqIdMap, userAndALIdMap, serviceReqIds, studentIds,
								retainFeesPaymentDataIds, registrationSetupMapFinal, userId, today, enrollmap,
								enrollmentList, addTransferCreditDetailsmap, addTransferCreditDetailsList);
						return "SUCCESS";
					}));
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1);
				} finally {
					latch.countDown();
				}
			});
			// A task that fails or takes over a minute is only logged. The batch carries on with
			// whatever the other tasks prepared.
			futureResultList.stream().forEach(future -> {
				try {
					future.get(1, TimeUnit.MINUTES);
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1.getMessage());
				}
			});
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
				ALTRANSFER_LOGGER.error(e);
			}
			// Second pass, started after all model building is done. Each request with an
			// effective transfer date has its current course enrollment ended, using the
			// ACADEMY_LOCATION_TRANSFER reason and its retain-academic-data flag. These calls also
			// run on pool threads, outside this transaction.
			ExecutorService executor2 = ThreadPool.getExecutor();
			List<Future<String>> futureResultList2 = new ArrayList<>();
			CountDownLatch latch2 = new CountDownLatch(serviceRequests.size());
			serviceRequests.stream().forEach(transferRequest -> {
				if (serviceRequestIds.contains(transferRequest.getServiceRequestId())) {
					return;
				}
				try {
					futureResultList2.add(executor2.submit(() -> {
						Long admissionId = transferRequest.getFromAdmissionId();
						if (transferRequest.getEffectiveTransferDate() != null) {
							studentCourseEnrollmentService.getStudentCurrentEnrollment(transferRequest, admissionId,
									null, transferRequest.getIsRetainAcademicData(),
									StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName());
						}
						return "SUCCESS";
					}));
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1);
				} finally {
					latch2.countDown();
				}
			});
			futureResultList2.stream().forEach(future -> {
				try {
					future.get(1, TimeUnit.MINUTES);
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1.getMessage());
				}
			});
			executor2.shutdown();
			try {
				latch2.await();
			} catch (Exception e) {
				ALTRANSFER_LOGGER.error(e);
			}
			// Parents are found by the students' user ids. Rows are grouped by student (getId),
			// and each parent (getSecondId) is mapped to that student's target AL. A parent shared
			// by two students keeps the AL of whichever group is visited last.
			if (userAndALIdMap != null && !userAndALIdMap.isEmpty()) {
				Set<Long> stIds = userAndALIdMap.keySet();
				if (stIds != null && !stIds.isEmpty()) {
					List<NameValueModel> parents = parentService.findParentDetailsByUserIds(stIds);
					if (parents != null && !parents.isEmpty()) {
						Map<Long, List<NameValueModel>> map = parents.stream()
								.collect(Collectors.groupingBy(NameValueModel::getId));
						if (map != null && !map.isEmpty()) {
							for (Map.Entry<Long, List<NameValueModel>> entry : map.entrySet()) {
								if (userAndALIdMap.containsKey(entry.getKey())) {
									List<NameValueModel> parentList = entry.getValue();
									if (parentList != null && !parentList.isEmpty()) {
										for (NameValueModel nameValueModel : parentList) {
											parentUserAlIds.put(nameValueModel.getSecondId(),
													userAndALIdMap.get(entry.getKey()));
										}
									}
								}
							}
						}
					}
				}
			}
			// Each new admission with a student is passed to admissionService.create first. The
			// whole list then goes to admissionDAO.createAll, followed by the PBS rows.
			admissionList.stream().filter(adm -> (adm.getStudent() != null))
					.forEach(adm -> admissionService.create(adm));

			if (!admissionList.isEmpty()) {
				admissionDAO.createAll(admissionList);
				programBatchStudentDAO.createAll(pbsList);
				// The old admissions are updated through updateAllObject with the value 8, and the
				// old PBS rows through their own updateAllObject, only after the new rows exist.
				admissionDAO.updateAllObject(oldAdmissionIds, 8);
				programBatchStudentDAO.updateAllObject(oldPBSIds);
				admissionList.stream().forEach(adm -> newAdmissionIds.add(adm.getId()));
				oldPBSidList.add(Collections.max(oldPBSIds));
				newAdmissionIdss.addAll(newAdmissionIds);
			}

			// Here modelPreparation tagged the enrollments and credit details with the target
			// period configuration id, so the keys of periodEvaluationPlanId are matched against
			// target periods. Example: entry 12 to 5 applies plan 5 to the enrollments of students
			// moving into period 12 and creates their credit details. Null or non-positive plan
			// ids are skipped.
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getPeriodEvaluationPlanId() != null
					&& !transferCreditBuzzModel.getPeriodEvaluationPlanId().isEmpty()) {
				Map<Long, List<StudentCourseEnrollment>> finalEnrollmentMap = enrollmentList.stream().collect(
						Collectors.groupingBy(StudentCourseEnrollment::getProgBatchSeatConfigIdTransient));

				Map<Long, List<AddTransferCreditDetails>> finaladdTransferCreditDetailsmap = addTransferCreditDetailsList
						.stream().collect(Collectors.groupingBy(AddTransferCreditDetails::getPeriodIdTransiant));
				Map<Long, Long> map = transferCreditBuzzModel.getPeriodEvaluationPlanId();
				for (Map.Entry<Long, Long> entry : map.entrySet()) {
					Long periodId = entry.getKey();
					Long evailId = entry.getValue();
					List<StudentCourseEnrollment> eList = finalEnrollmentMap.get(periodId);
					List<AddTransferCreditDetails> tList = finaladdTransferCreditDetailsmap.get(periodId);
					if (evailId != null && evailId > 0) {
						if (eList != null && !eList.isEmpty()) {
							List<ExaminationResult> resultToUpdate = studentCourseEnrollmentService
									.saveStudentForTransferCredits(eList, evailId, null, false);
							if (resultToUpdate != null) {
								examinationResultService.saveMarkentryMapping(resultToUpdate, false, true, null);
							}
						}
						if (tList != null && !tList.isEmpty()) {
							addTransferCreditDetailsService.createAll(tList);
						}
					}
				}
			}
			// Ids of every PBS row prepared, current and backfilled past periods alike, read after
			// createAll.
			pbIds = pbsList.stream().map(mapper -> mapper.getId()).collect(Collectors.toSet());
			// Statuses are completed only when requests, target ALs and students were all
			// collected. A failure there is rethrown and aborts the transfer, unlike the helper
			// steps that follow.
			if (serviceReqIds != null && !serviceReqIds.isEmpty() && userAndALIdMap != null
					&& !userAndALIdMap.isEmpty() && studentIds != null && !studentIds.isEmpty())
				updateServiceRequestStatus(serviceReqIds);
			if (userAndALIdMap != null && !userAndALIdMap.isEmpty() && studentIds != null
					&& !studentIds.isEmpty())
				updateUserAcademyLocation(studentIds, userAndALIdMap);
			if (studentIds != null && !studentIds.isEmpty()) {
				deactivateByStudentIds(studentIds);
				// This confirmation is sent per student on a thread started at once, not deferred
				// to commit like the request events below.
				sendStudentALTransferNotification(studentIds);
			}

			if (parentUserAlIds != null && !parentUserAlIds.isEmpty()) {
				UpdateParentDetails(parentUserAlIds);
			}
			// Fee data for every request's student is deleted when modelPreparation collected any
			// students (those whose retain flag is false) and the yes flag is off. Otherwise it is
			// deleted when the organization setting findEscapeRetainFeesandPaymentsOnProrata
			// returns true. Example: with the flag set to yes, students collected and the setting
			// false, nothing is deleted.
			Boolean falsebayProgramTransferCheck = weatherStudentTransferFlow != null
					&& weatherStudentTransferFlow.equalsIgnoreCase("yes");
			if (retainFeesPaymentDataIds != null && !retainFeesPaymentDataIds.isEmpty()
					&& !falsebayProgramTransferCheck) {
				serviceRequests.stream().forEach(currentRecord -> studentEffectiveTransferDate
						.put(currentRecord.getStudentId(), currentRecord.getEffectiveTransferDate()));
				deleteFeeRElatedDataForStudent(studentEffectiveTransferDate);
			} else if (organizationService.findEscapeRetainFeesandPaymentsOnProrata()) {
				serviceRequests.stream().forEach(currentRecord -> studentEffectiveTransferDate
						.put(currentRecord.getStudentId(), currentRecord.getEffectiveTransferDate()));
				deleteFeeRElatedDataForStudent(studentEffectiveTransferDate);
			}

			if (serviceReqIds != null && !serviceReqIds.isEmpty()) {
				// Notification and status-change events for each request run on a separate thread
				// that is not awaited, started only after this method's transaction commits.
				Thread eventThread = new Thread(() -> {
					serviceReqIds.stream().forEach(serviceReqId -> {
						Object[] contextData = { serviceReqId };
						userTriggeredEventProcessorService
								.processEvent("STUDENT_TRANSFER_NOTIFICATION", contextData);
						userTriggeredEventProcessorService.processEvent(
								"GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
					});
				});
				// Without an active synchronization, meaning no transaction is bound to this
				// thread, the events start at once. With one, a rollback means they never run.
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCommit() {
							eventThread.start();
						}
					});
				} else {
					eventThread.start();
				}
			}

			// Old and new admission ids are gathered for the result. newAdmissionIds holds the ids
			// the new admissions received on creation.
			if ((oldAdmissionIds != null && !oldAdmissionIds.isEmpty())
					|| (newAdmissionIds != null && !newAdmissionIds.isEmpty())) {

				allAdmissionIds.addAll(oldAdmissionIds);
				allAdmissionIds.addAll(newAdmissionIds);
				oldAdmissionIdSet.addAll(oldAdmissionIds);
				newAdmissionIdSet.addAll(newAdmissionIds);
			}
		}
		// The largest new PBS id is wrapped in a one-element set to fit the map's value type.
		// Example: pbsIds 31, 32 and 35 give maxNewPbsId {35}.
		if (pbIds != null && !pbIds.isEmpty()) {
			returnMap.put("pbsIds", pbIds);
			maxNewPbsId = Collections.max(pbIds);
		}
		if (allAdmissionIds != null && !allAdmissionIds.isEmpty()) {
			returnMap.put("admissionIds", allAdmissionIds);
		}
		if (oldAdmissionIdSet != null && !oldAdmissionIdSet.isEmpty()) {
			returnMap.put("oldAdmissionIdSet", oldAdmissionIdSet);
		}
		if (maxNewPbsId != null) {
			Set<Long> maxNewPbsIdSet = new HashSet<>();
			maxNewPbsIdSet.add(maxNewPbsId);
			returnMap.put("maxNewPbsId", maxNewPbsIdSet);
		}
		
		if (newAdmissionIdSet != null && !newAdmissionIdSet.isEmpty()) {
			returnMap.put("newAdmissionIdSet", newAdmissionIdSet);
		}
		return returnMap;
	}

	/**
	 * Builds one request's records and registers the request in the caller's shared collections,
	 * all under the instance lock so pool tasks append one at a time. The new admission targets
	 * the request's program, batch, period configuration, seat configuration and AL. It is
	 * ADMISSION_CONFIRMED with today's dates and the student loaded by id, and it gets a current
	 * PBS row. Exceptions are logged and not rethrown; whatever was appended before the failure
	 * stays.
	 */
	private void modelPreparation(List<Long> oldAdmissionIds, List<Long> oldPBSIds, List<Admission> admissionList,
			List<ProgramBatchStudent> pbsList, Map<Long, Long> studentSeatTypeMap,
			StudentTransferModel currentRecord, Map<Long, Long> userAndServiceReqIdMap,
			Map<Long, Long> userAndALIdMap, Set<Long> serviceReqIds, Set<Long> studentIds,
			Set<Long> retainFeesPaymentDataIds, Map<Long, WSPeriodRegistrationDetail> registrationSetupMap, Long userId,
			Date today, Map<Long, List<StudentCourseEnrollment>> studentEnrollmentMap,
			List<StudentCourseEnrollment> listOfStudentCourseEnrollments,
			Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap,
			List<AddTransferCreditDetails> addTransferCreditDetailsList) {

		try {

			lock.lock();
			ProgramBatchStudent newRecord = new ProgramBatchStudent();
			Admission admission = new Admission();
			Program program = new Program();
			program.setId(currentRecord.getToProgramId());
			admission.setProgram(program);
			Batch batch = new Batch();
			batch.setId(currentRecord.getToBatchId());
			admission.setBatch(batch);
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(currentRecord.getToProgBatchPeriodConfigId());
			admission.setProgramBatchPeriodConfiguration(period);
			ProgramBatchSeatConfiguration seat = new ProgramBatchSeatConfiguration();
			seat.setId(currentRecord.getToProgBatchSeatConfigId());
			admission.setProgramBatchSeatConfiguration(seat);
			AcademyLocation al = new AcademyLocation();
			al.setId(currentRecord.getToALId());
			admission.setAcademyLocation(al);
			admission.setAdmissionDate(new Date());
			admission.setArriveDate(new Date());
			admission.setStudent(studentService.findStudentDetailsById(currentRecord.getStudentId()));
			admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);

			admissionList.add(admission);

			newRecord.setAdmission(admission);

			oldAdmissionIds.add(currentRecord.getFromAdmissionId());

			newRecord.setAdmission(admission);
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(admission.getProgramBatchPeriodConfiguration());
			newRecord.setBatch(admission.getBatch());
			newRecord.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
			newRecord.setEntryDate(new Date());
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			// A target period with registration setup leaves the current row PENDING. Otherwise
			// the row is ENROLLED at once and approved today, by the user from the security
			// context or by user id 1 when there is none.
			if (registrationSetupMap.containsKey(currentRecord.getToProgBatchPeriodConfigId())) {
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);

			} else {
				User user = new User();
				if (userId != null) {
					user.setId(userId);
				} else {
					user.setId(1L);
				}
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				newRecord.setRequestApprovedDate(today);
				newRecord.setApprovedBy(user);
			}
			studentSeatTypeMap.put(newRecord.getAdmission().getStudent().getId(),
					newRecord.getProgramBatchSeatConfiguration().getId());
			// The row goes into the admission's own PBS collection and into the shared list that
			// the caller persists and returns ids from.
			admission.getProgramBatchStudents().add(newRecord);
			pbsList.add(newRecord);
			oldPBSIds.add(currentRecord.getFromProgramBatchStudentId());

			userAndServiceReqIdMap.put(currentRecord.getStudentId(), currentRecord.getServiceRequestId());
			userAndALIdMap.put(currentRecord.getStudentId(), currentRecord.getToALId());
			serviceReqIds.add(currentRecord.getServiceRequestId());
			studentIds.add(currentRecord.getStudentId());
			// Only an explicit FALSE retain flag collects the student; null or true does not. A
			// non-empty set later enables fee data deletion.
			if (Boolean.FALSE.equals(currentRecord.getIsRetainFeesPaymentData())) {
				retainFeesPaymentDataIds.add(currentRecord.getStudentId());
			}

			// Pre-supplied enrollments and credit details of the from-admission are pointed at the
			// new admission. They are tagged with the target period configuration id, the key the
			// caller groups by when applying credits. They are the same objects held in the
			// caller's maps, changed in place.
			if (studentEnrollmentMap != null && studentEnrollmentMap.containsKey(currentRecord.getFromAdmissionId())) {
				List<StudentCourseEnrollment> list = studentEnrollmentMap.get(currentRecord.getFromAdmissionId());
				if (list != null && !list.isEmpty()) {
					list.stream().forEach(rec -> {
						rec.setAdmission(admission);
						rec.setProgBatchSeatConfigIdTransient(currentRecord.getToProgBatchPeriodConfigId());
						listOfStudentCourseEnrollments.add(rec);
					});
				}

			}
			if (addTransferCreditDetailsmap != null
					&& addTransferCreditDetailsmap.containsKey(currentRecord.getFromAdmissionId())) {
				List<AddTransferCreditDetails> list = addTransferCreditDetailsmap
						.get(currentRecord.getFromAdmissionId());
				if (list != null && !list.isEmpty()) {
					list.stream().forEach(rec -> {
						rec.setAdmission(admission);
						rec.setPeriodIdTransiant(currentRecord.getToProgBatchPeriodConfigId());
						addTransferCreditDetailsList.add(rec);
					});
				}
			}
			// Every period before the target period sequence in the target batch gets a completed,
			// non-current PBS row. Each row carries the first section found for that period or
			// none, the target seat, entry and exit dated now, and ENROLLED status approved today.
			// With no target sequence, nothing is backfilled.
			List<ProgramBatchPeriodConfiguration> previosPeriods = new ArrayList<>();
			if (currentRecord.getToProgramPeriodSeq() != null) {
				previosPeriods = programBatchPeriodConfigurationService.getAllPeriodsBeforCurrentPeriod(
						currentRecord.getToBatchId(), currentRecord.getToProgramPeriodSeq());
			}
			List<Long> lstOfPeriodId = null;
			if (previosPeriods != null && !previosPeriods.isEmpty()) {
				lstOfPeriodId = previosPeriods.stream().map(previosPeriod -> previosPeriod.getId())
						.collect(Collectors.toList());
			}
			List<Section> sectionLst = null;
			Map<Long, Section> mapOfPeriodAndSection = null;
			if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
				sectionLst = sectionService.findAllSectionsByPeriodId(lstOfPeriodId);
				mapOfPeriodAndSection = createMapOfSection(sectionLst);
			}
			if (previosPeriods != null && !previosPeriods.isEmpty()) {
				for (ProgramBatchPeriodConfiguration previosPeriod : previosPeriods) {
					ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();
					programBatchStudent2.setAdmission(admission);
					Section section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(previosPeriod.getId())
							: null;
					programBatchStudent2.setSection(section2);
					programBatchStudent2.setProgramBatchPeriodConfiguration(previosPeriod);
					programBatchStudent2.setProgramBatchSeatConfiguration(seat);
					Batch batch2 = new Batch();
					batch2.setId(currentRecord.getToBatchId());
					programBatchStudent2.setBatch(batch2);
					programBatchStudent2.setEntryDate(new Date());
					programBatchStudent2.setExitDate(new Date());
					programBatchStudent2.setIsCurrentPeriod(false);
					programBatchStudent2.setIsCurrentSection(false);
					programBatchStudent2.setIsPeriodCompleted(true);
					programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					programBatchStudent2.setRequestApprovedDate(today);
					User user = new User();
					if (userId != null) {
						user.setId(userId);
					} else {
						user.setId(1L);
					}
					programBatchStudent2.setApprovedBy(user);
					pbsList.add(programBatchStudent2);
					admission.getProgramBatchStudents().add(programBatchStudent2);
				}
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER.error(e);
		} finally {
			lock.unlock();
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentTransferModel> getAllStudentAcademyLocationTransferRequest() {
		return serviceRequestDAO.getAllStudentAcademyLocationTransferRequest();
	}

	/**
	 * Maps each period id to the first section listed for it; later sections of the same period
	 * and sections with no period are ignored. Example: sections A then B for period 7 give 7 to
	 * A. The list must not be null.
	 */
	private Map<Long, Section> createMapOfSection(List<Section> sectionLst) {
		Map<Long, Section> mapOfSection = new HashMap<Long, Section>();
		sectionLst.forEach(section -> {
			if (section.getPeriod() != null && !mapOfSection.containsKey(section.getPeriod().getId()))
				mapOfSection.put(section.getPeriod().getId(), section);

		});
		return mapOfSection;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentTransferRequestModel> findByCriteria(DataListCriteria criteria, List<Long> fromALIds, Long ALId,
			String requestId, String requesterType, Long studentId, Long assigneeID, Long requestStatus, Date fromDate,
			Date toDate) {
		return studentTransferServiceRequesDao.findByCriteria(criteria, fromALIds, ALId, requestId, requesterType,
				studentId, assigneeID, requestStatus, fromDate, toDate);
	}

	/**
	 * Lists the portal's requests, rewriting each category from underscore form into capitalised
	 * words. It also adds the DAOUtil.encryptData forms of the approval letter and document ids
	 * when present. Example: EXAM_RELATED becomes Exam Related.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentPortalRequestModel> findStudentRequestsForStudentPortal(DataListCriteria criteria, Long ALId,
			String requestId, String requesterType, Long studentId, Long assigneeID, Long requestStatus,
			String requestCategory, Long requestTypeId, Date fromDate, Date toDate) {
		List<StudentPortalRequestModel> list = studentTransferServiceRequesDao.findStudentRequestsForStudentPortal(
				criteria, ALId, requestId, requesterType, studentId, assigneeID, requestStatus, requestCategory,
				requestTypeId, fromDate, toDate);
		list.forEach(model -> {
			String value = model.getRequestCategory();
			if (value != null) {
				// Each underscore-separated segment must be non-empty, because its first character
				// is uppercased through setCharAt(0). Trailing underscores are dropped by split.
				String[] individualWords = value.split("_");
				StringBuilder finalWords = new StringBuilder();
				for (String word : individualWords) {
					StringBuilder sb = new StringBuilder(word.toLowerCase());
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					finalWords.append(sb.toString() + " ");
				}
				model.setRequestCategory(finalWords.toString().trim());
			}
			if (model.getApprovalLetterId() != null)
				model.setApprovalLetterStrId(DAOUtil.encryptData(Long.parseLong(model.getApprovalLetterId().toString())));

			if (model.getDocumentId() != null)
				model.setDocumentStrId(DAOUtil.encryptData(Long.parseLong(model.getDocumentId().toString())));
		});
		return list;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAcademyLocationByacademicTermId(Long serviceRequestId) {
		return studentTransferServiceRequesDao.findAcademyLocationByacademicTermId(serviceRequestId);
	}

	/**
	 * Logger for the integration push started from saveExecutionDetails.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * One lock per bean instance, shared by modelPreparation and modelPreparationForDropDownTrue.
	 * For a singleton bean it also serializes preparation across concurrent transfer calls.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentTransferModel> getStudentLocationTransferRequestForInactiveStudent() {
		return serviceRequestDAO.getStudentLocationTransferRequestForInactiveStudent();
	}

	/**
	 * Journey-aware variant of studentAcademyLocationTransfer, also in a new transaction. Every
	 * request in the list is prepared by modelPreparationForDropDownTrue, which may reuse an
	 * existing target admission and adds a closing row for the old admission. Reused admissions
	 * are updated and new ones created, and PBS rows already present in currentPbsStudentList are
	 * not recreated. It sends no academy location confirmation and has no organization fee setting
	 * fallback. It returns pbsIds, admissionIds, oldAdmissionIdSet and newAdmissionIdSet, without
	 * maxNewPbsId.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Map<String, Set<Long>> studentAcademyLocationTransferForStudentJourney(
			List<StudentTransferModel> serviceRequests, TransferCreditBuzzModel transferCreditBuzzModel,
			Set<Long> serviceRequestIds, List<ProgramBatchStudent> currentPbsStudentList) {
		Set<Long> pbIds = new HashSet<>();
		Set<Long> oldAdmissionIdSet = new HashSet<>();
		Set<Long> newAdmissionIdSet = new HashSet<>();
		Set<Long> oldPBSidList = new HashSet<>();
		List<Long> newPBSidList = new ArrayList<>();
		Set<Long> allAdmissionIds = new HashSet<>();
		List<Long> newAdmissionIdss = new ArrayList<>();
		Map<String, Set<Long>> returnMap = new HashMap<>();
		if (serviceRequests != null && !serviceRequests.isEmpty()) {
			List<Long> oldAdmissionIds = new ArrayList<>();
			List<Long> newAdmissionIds = new ArrayList<>();
			List<Long> oldPBSIds = new ArrayList<>();
			List<Admission> admissionList = new ArrayList<>();
			List<ProgramBatchStudent> pbsList = new ArrayList<>();
			Map<Long, Long> studentSeatTypeMap = new HashMap<>();
			Map<Long, Long> userAndALIdMap = new HashMap<>();
			Map<Long, Long> userAndServiceReqIdMap = new HashMap<>();
			Set<Long> studentIds = new HashSet<>();
			Set<Long> serviceReqIds = new HashSet<>();
			Set<Long> retainFeesPaymentDataIds = new HashSet<>();
			Map<Long, Long> parentUserAlIds = new HashMap<>();
			Map<Long, Date> studentEffectiveTransferDate = new HashMap<>();
			Map<Long, WSPeriodRegistrationDetail> registrationSetupMap = new ConcurrentHashMap<>();
			Set<Long> periodIds = serviceRequests.stream().map(StudentTransferModel::getToProgBatchPeriodConfigId)
					.collect(Collectors.toSet());
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			Date today = new Date();
			List<StudentCourseEnrollment> enrollmentList = new ArrayList<>();
			List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
			Map<Long, List<StudentCourseEnrollment>> enrollmap = new HashMap<>();
			Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap = new HashMap<>();
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getStudentCourseEnrollments() != null
					&& !transferCreditBuzzModel.getStudentCourseEnrollments().isEmpty()) {
				enrollmap.putAll(transferCreditBuzzModel.getStudentCourseEnrollments().stream()
						.collect(Collectors.groupingBy(StudentCourseEnrollment::getFeePlanRuleIdTransient)));
			}
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getAddTransferCreditDetailsList() != null
					&& !transferCreditBuzzModel.getAddTransferCreditDetailsList().isEmpty()) {
				addTransferCreditDetailsmap
						.putAll(transferCreditBuzzModel.getAddTransferCreditDetailsList().stream()
								.collect(Collectors.groupingBy(AddTransferCreditDetails::getAdmissionIdTransiant)));
			}
			if (periodIds != null && !periodIds.isEmpty()) {
				periodIds.removeAll(Collections.singleton(null));
				if (periodIds != null && !periodIds.isEmpty()) {
					List<WSPeriodRegistrationDetail> wsPeriodRegistrationDetails = programBatchPeriodConfigurationDAO
							.getRegistrationDetails(periodIds);
					if (wsPeriodRegistrationDetails != null && !wsPeriodRegistrationDetails.isEmpty()) {
						registrationSetupMap = wsPeriodRegistrationDetails.stream()
								.collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
					}
				}
			}
			// Same two pool passes as the non-journey transfer: preparation under the instance
			// lock, then course unenrollment. Each pass is awaited through one-minute futures and
			// runs outside this transaction.
			ExecutorService executor = ThreadPool.getExecutor();
			Map<Long, WSPeriodRegistrationDetail> registrationSetupMapFinal = new ConcurrentHashMap<>(
					registrationSetupMap);
			List<Future<String>> futureResultList = new ArrayList<>();
			CountDownLatch latch = new CountDownLatch(serviceRequests.size());
			serviceRequests.stream().forEach(currentRecord -> {
				try {
					futureResultList.add(executor.submit(() -> {
						modelPreparationForDropDownTrue(oldAdmissionIds, oldPBSIds, admissionList, pbsList,
								studentSeatTypeMap, currentRecord, userAndServiceReqIdMap, userAndALIdMap,
								serviceReqIds, studentIds, retainFeesPaymentDataIds, registrationSetupMapFinal, userId,
								today, enrollmap, enrollmentList, addTransferCreditDetailsmap,
								addTransferCreditDetailsList);
						return "SUCCESS";
					}));
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1);
				} finally {
					latch.countDown();
				}
			});
			futureResultList.stream().forEach(future -> {
				try {
					future.get(1, TimeUnit.MINUTES);
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1.getMessage());
				}
			});
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
				ALTRANSFER_LOGGER.error(e);
			}
			ExecutorService executor2 = ThreadPool.getExecutor();
			List<Future<String>> futureResultList2 = new ArrayList<>();
			CountDownLatch latch2 = new CountDownLatch(serviceRequests.size());
			serviceRequests.stream().forEach(transferRequest -> {
				try {
					futureResultList2.add(executor2.submit(() -> {
						Long admissionId = transferRequest.getFromAdmissionId();
						if (transferRequest.getEffectiveTransferDate() != null) {
							studentCourseEnrollmentService.getStudentCurrentEnrollment(transferRequest, admissionId,
									null, transferRequest.getIsRetainAcademicData(),
									StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName());
						}
						return "SUCCESS";
					}));
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1);
				} finally {
					latch2.countDown();
				}
			});
			futureResultList2.stream().forEach(future -> {
				try {
					future.get(1, TimeUnit.MINUTES);
				} catch (Exception e1) {
					ALTRANSFER_LOGGER.error(e1.getMessage());
				}
			});
			executor2.shutdown();
			try {
				latch2.await();
			} catch (Exception e) {
				ALTRANSFER_LOGGER.error(e);
			}
			if (userAndALIdMap != null && !userAndALIdMap.isEmpty()) {
				Set<Long> stIds = userAndALIdMap.keySet();
				if (stIds != null && !stIds.isEmpty()) {
					List<NameValueModel> parents = parentService.findParentDetailsByUserIds(stIds);
					if (parents != null && !parents.isEmpty()) {
						Map<Long, List<NameValueModel>> map = parents.stream()
								.collect(Collectors.groupingBy(NameValueModel::getId));
						if (map != null && !map.isEmpty()) {
							for (Map.Entry<Long, List<NameValueModel>> entry : map.entrySet()) {
								if (userAndALIdMap.containsKey(entry.getKey())) {
									List<NameValueModel> parentList = entry.getValue();
									if (parentList != null && !parentList.isEmpty()) {
										for (NameValueModel nameValueModel : parentList) {
											parentUserAlIds.put(nameValueModel.getSecondId(),
													userAndALIdMap.get(entry.getKey()));
										}
									}
								}
							}
						}
					}
				}
			}
			if (!admissionList.isEmpty()) {
				// Admissions with an id are reused target admissions; before updateAll they get
				// their stored codes back, since the rebuilt objects carry no code. Admissions
				// without an id are created as in the non-journey transfer, and only their ids
				// count as new.
				List<Admission> admListToUpdate = admissionList.stream().filter(record -> record.getId() != null)
						.collect(Collectors.toList());
				List<Admission> admListToCreate = admissionList.stream().filter(record -> record.getId() == null)
						.collect(Collectors.toList());
				if (admListToUpdate != null && !admListToUpdate.isEmpty()) {
					Map<Long, String> codeByAdmissionIds = admissionDAO.findCodeByAdmissionIds(admListToUpdate.stream()
							.map(record -> record.getId()).collect(Collectors.toList()));
					admListToUpdate.forEach(admission -> {
						String admissionCode = codeByAdmissionIds.get(admission.getId());
						if (admissionCode != null) {
							admission.setCode(admissionCode);
						}
					});
					admissionDAO.updateAll(admListToUpdate);
				}
				admListToCreate.stream().filter(adm -> adm.getStudent() != null)
						.forEach(adm -> admissionService.create(adm));
				if (admListToCreate != null && !admListToCreate.isEmpty()) {
					admissionDAO.createAll(admListToCreate);
				}
				admListToCreate.stream().forEach(adm -> newAdmissionIds.add(adm.getId()));
				newAdmissionIdss.addAll(newAdmissionIds);
				newAdmissionIdSet.addAll(newAdmissionIds);
			}
			if (!pbsList.isEmpty()) {
				// Prepared PBS rows that match a row of currentPbsStudentList on both period
				// configuration id and admission id are removed, so existing rows are not created
				// again.
				pbsList.removeAll(pbsList.stream()
						.filter(record -> currentPbsStudentList.stream().anyMatch(record11 -> record
								.getProgramBatchPeriodConfiguration().getId()
								.equals(record11.getProgramBatchPeriodConfiguration().getId())
								&& record.getAdmission().getId().equals(record11.getAdmission().getId())))
						.collect(Collectors.toList()));
				// The sort key is 1 for rows that are both current section and current period and
				// 0 otherwise, which moves the current row to the end. The stream sort is stable,
				// so the other rows keep their order. Example: current, old-AL closing, past
				// period 1 becomes old-AL closing, past period 1, current.
				List<ProgramBatchStudent> sortedList = pbsList.stream().sorted(
						Comparator.comparing(r -> r.getIsCurrentSection() && r.getIsCurrentPeriod() ? 1 : 0))
						.collect(Collectors.toList());
				programBatchStudentDAO.createAll(sortedList);
				// Null old admission ids, possible when the chosen source id is missing, are
				// removed before the bulk update with the value 8.
				oldAdmissionIds.removeIf(record -> record == null);
				admissionDAO.updateAllObject(oldAdmissionIds, 8);
				programBatchStudentDAO.updateAllObject(oldPBSIds);
				oldPBSidList.add(Collections.max(oldPBSIds));
				oldAdmissionIdSet.addAll(oldAdmissionIds);
				newPBSidList = sortedList.stream().map(BaseEntity::getId).filter(Objects::nonNull)
						.collect(Collectors.toList());
			}
			if (transferCreditBuzzModel != null && transferCreditBuzzModel.getPeriodEvaluationPlanId() != null
					&& !transferCreditBuzzModel.getPeriodEvaluationPlanId().isEmpty()) {
				Map<Long, List<StudentCourseEnrollment>> finalEnrollmentMap = enrollmentList.stream().collect(
						Collectors.groupingBy(StudentCourseEnrollment::getProgBatchSeatConfigIdTransient));

				Map<Long, List<AddTransferCreditDetails>> finaladdTransferCreditDetailsmap = addTransferCreditDetailsList
						.stream().collect(Collectors.groupingBy(AddTransferCreditDetails::getPeriodIdTransiant));
				Map<Long, Long> map = transferCreditBuzzModel.getPeriodEvaluationPlanId();
				for (Map.Entry<Long, Long> entry : map.entrySet()) {
					Long periodId = entry.getKey();
					Long evailId = entry.getValue();
					List<StudentCourseEnrollment> eList = finalEnrollmentMap.get(periodId);
					List<AddTransferCreditDetails> tList = finaladdTransferCreditDetailsmap.get(periodId);
					if (evailId != null && evailId > 0) {
						if (eList != null && !eList.isEmpty()) {
							List<ExaminationResult> resultToUpdate = studentCourseEnrollmentService
									.saveStudentForTransferCredits(eList, evailId, null, false);
							if (resultToUpdate != null) {
								examinationResultService.saveMarkentryMapping(resultToUpdate, false, true, null);
							}
						}
						if (tList != null && !tList.isEmpty()) {
							addTransferCreditDetailsService.createAll(tList);
						}
					}
				}
			}
			
			// pbIds is read from the list after the removal above, so rows skipped as already
			// existing are not returned.
			pbIds = pbsList.stream().map(mapper -> mapper.getId()).collect(Collectors.toSet());
			if (serviceReqIds != null && !serviceReqIds.isEmpty() && userAndALIdMap != null
					&& !userAndALIdMap.isEmpty() && studentIds != null && !studentIds.isEmpty())
				updateServiceRequestStatus(serviceReqIds);
			if (userAndALIdMap != null && !userAndALIdMap.isEmpty() && studentIds != null
					&& !studentIds.isEmpty())
				updateUserAcademyLocation(studentIds, userAndALIdMap);
			if (studentIds != null && !studentIds.isEmpty()) {
				deactivateByStudentIds(studentIds);
			}
			if (parentUserAlIds != null && !parentUserAlIds.isEmpty()) {
				UpdateParentDetails(parentUserAlIds);
			}
			// Here the collected students are those whose retain flag is true. Fee data for every
			// request's student is deleted when any were collected and the yes flag is off, with
			// no organization setting fallback.
			Boolean falsebayProgramTransferCheck = weatherStudentTransferFlow != null
					&& weatherStudentTransferFlow.equalsIgnoreCase("yes");
			if (retainFeesPaymentDataIds != null && !retainFeesPaymentDataIds.isEmpty()
					&& !falsebayProgramTransferCheck) {
				serviceRequests.stream().forEach(currentRecord -> studentEffectiveTransferDate
						.put(currentRecord.getStudentId(), currentRecord.getEffectiveTransferDate()));
				deleteFeeRElatedDataForStudent(studentEffectiveTransferDate);
			}

			// Request events are deferred to after commit as in the non-journey transfer. With no
			// active synchronization, they start at once.
			if (serviceReqIds != null && !serviceReqIds.isEmpty()) {
				Thread eventThread = new Thread(() -> {
					serviceReqIds.stream().forEach(serviceReqId -> {
						Object[] contextData = { serviceReqId };
						userTriggeredEventProcessorService.processEvent(
								"STUDENT_TRANSFER_NOTIFICATION", contextData);
						userTriggeredEventProcessorService.processEvent(
								"GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
					});
				});
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCommit() {
							eventThread.start();
						}
					});
				} else {
					eventThread.start();
				}

			}

			// Only admissionIds is filled here; the old and new admission id sets were filled
			// while persisting.
			if ((oldAdmissionIds != null && !oldAdmissionIds.isEmpty())
					|| (newAdmissionIds != null && !newAdmissionIds.isEmpty())) {

				allAdmissionIds.addAll(oldAdmissionIds);
				allAdmissionIds.addAll(newAdmissionIds);
			}
		}
		if (pbIds != null && !pbIds.isEmpty()) {
			returnMap.put("pbsIds", pbIds);
		}
		if (allAdmissionIds != null && !allAdmissionIds.isEmpty()) {
			returnMap.put("admissionIds", allAdmissionIds);
		}
		if (oldAdmissionIdSet != null && !oldAdmissionIdSet.isEmpty()) {
			returnMap.put("oldAdmissionIdSet", oldAdmissionIdSet);
		}
		if (newAdmissionIdSet != null && !newAdmissionIdSet.isEmpty()) {
			returnMap.put("newAdmissionIdSet", newAdmissionIdSet);
		}
		return returnMap;
	}

	/**
	 * Prepares one request like modelPreparation, under the same lock, with three differences.
	 * Which admission is reused or retired depends on the target program. A completed PBS row is
	 * added for the old admission in its from period. Students are collected when the retain-fees
	 * flag is true.
	 */
	private void modelPreparationForDropDownTrue(List<Long> oldAdmissionIds, List<Long> oldPBSIds,
			List<Admission> admissionList, List<ProgramBatchStudent> pbsList, Map<Long, Long> studentSeatTypeMap,
			StudentTransferModel currentRecord, Map<Long, Long> userAndServiceReqIdMap,
			Map<Long, Long> userAndALIdMap, Set<Long> serviceReqIds, Set<Long> studentIds,
			Set<Long> retainFeesPaymentDataIds, Map<Long, WSPeriodRegistrationDetail> registrationSetupMap, Long userId,
			Date today, Map<Long, List<StudentCourseEnrollment>> studentEnrollmentMap,
			List<StudentCourseEnrollment> listOfStudentCourseEnrollments,
			Map<Long, List<AddTransferCreditDetails>> addTransferCreditDetailsmap,
			List<AddTransferCreditDetails> addTransferCreditDetailsList) {
		try {
			lock.lock();
			ProgramBatchStudent newRecord = new ProgramBatchStudent();
			ProgramBatchStudent oldRecordForOldAlFuturePeriod = new ProgramBatchStudent();

			Admission admission = new Admission();
			ProgramBatchSeatConfiguration seat = new ProgramBatchSeatConfiguration();

			admission = new Admission();
			// When the request and its target PBS share a program, the target admission id is
			// reused, so the caller updates it, and the from-admission is retired. When the
			// programs differ, a new admission is built and the target admission is retired, or
			// the from-admission when there is none. Example: programs 3 and 3 reuse
			// toAdmissionId; programs 3 and 4 with no toAdmissionId retire fromAdmissionId.
			// getToProgramId must not be null.
			if (currentRecord.getToProgramId().equals(currentRecord.getToPbsProgramId())) {
				admission.setId(currentRecord.getToAdmissionId());
				oldAdmissionIds.add(currentRecord.getFromAdmissionId());
			} else {
				if (currentRecord.getToAdmissionId() == null) {
					oldAdmissionIds.add(currentRecord.getFromAdmissionId());
				} else {
					oldAdmissionIds.add(currentRecord.getToAdmissionId());
				}
			}
			Program program = new Program();
			program.setId(currentRecord.getToProgramId());
			admission.setProgram(program);
			Batch batch = new Batch();
			batch.setId(currentRecord.getToBatchId());
			admission.setBatch(batch);
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(currentRecord.getToProgBatchPeriodConfigId());
			admission.setProgramBatchPeriodConfiguration(period);
			seat.setId(currentRecord.getToProgBatchSeatConfigId());
			admission.setProgramBatchSeatConfiguration(seat);
			AcademyLocation al = new AcademyLocation();
			al.setId(currentRecord.getToALId());
			admission.setAcademyLocation(al);
			admission.setAdmissionDate(new Date());
			admission.setArriveDate(new Date());
			admission.setStudent(studentService.findStudentDetailsById(currentRecord.getStudentId()));
			admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);

			admissionList.add(admission);

			newRecord.setAdmission(admission);

			newRecord.setAdmission(admission);
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(admission.getProgramBatchPeriodConfiguration());
			newRecord.setBatch(admission.getBatch());
			newRecord.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
			newRecord.setEntryDate(new Date());
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			if (registrationSetupMap.containsKey(currentRecord.getToProgBatchPeriodConfigId())) {
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);

			} else {
				User user = new User();
				if (userId != null) {
					user.setId(userId);
				} else {
					user.setId(1L);
				}
				newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				newRecord.setRequestApprovedDate(today);
				newRecord.setApprovedBy(user);
			}
			studentSeatTypeMap.put(newRecord.getAdmission().getStudent().getId(),
					newRecord.getProgramBatchSeatConfiguration().getId());
			admission.getProgramBatchStudents().add(newRecord);
			pbsList.add(newRecord);

			// Closing row for the old admission in its from period and batch. It is completed and
			// not current, with entry and exit dated now, and ENROLLED and approved today by the
			// context user or user id 1.
			Admission OldAdm = new Admission();
			OldAdm.setId(currentRecord.getFromAdmissionId());
			oldRecordForOldAlFuturePeriod.setAdmission(OldAdm);
			oldRecordForOldAlFuturePeriod.setSection(null);
			ProgramBatchPeriodConfiguration fromPeriod = new ProgramBatchPeriodConfiguration();
			fromPeriod.setId(currentRecord.getFromProgBatchPeriodConfigId());
			oldRecordForOldAlFuturePeriod.setProgramBatchPeriodConfiguration(fromPeriod);
			Batch frombatch = new Batch();
			frombatch.setId(currentRecord.getFromBatchId());
			oldRecordForOldAlFuturePeriod.setBatch(frombatch);
			// The seat is the first configuration returned for the from batch; when there is none,
			// the row has no seat configuration.
			List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationService
					.findAllSeatTypeByBatchId(currentRecord.getFromBatchId());
			if (findAllSeatTypeByBatchId != null && !findAllSeatTypeByBatchId.isEmpty()) {
				oldRecordForOldAlFuturePeriod.setProgramBatchSeatConfiguration(findAllSeatTypeByBatchId.get(0));
			}
			oldRecordForOldAlFuturePeriod.setEntryDate(new Date());
			oldRecordForOldAlFuturePeriod.setIsCurrentPeriod(false);
			oldRecordForOldAlFuturePeriod.setIsCurrentSection(false);
			oldRecordForOldAlFuturePeriod.setIsPeriodCompleted(true);
			oldRecordForOldAlFuturePeriod.setExitDate(new Date());
			oldRecordForOldAlFuturePeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			User user = new User();
			if (userId != null) {
				user.setId(userId);
			} else {
				user.setId(1L);
			}
			oldRecordForOldAlFuturePeriod.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			oldRecordForOldAlFuturePeriod.setRequestApprovedDate(today);
			oldRecordForOldAlFuturePeriod.setApprovedBy(user);
			pbsList.add(oldRecordForOldAlFuturePeriod);
			// The from PBS id goes to the caller's bulk retirement list.
			oldPBSIds.add(currentRecord.getFromProgramBatchStudentId());

			userAndServiceReqIdMap.put(currentRecord.getStudentId(), currentRecord.getServiceRequestId());
			userAndALIdMap.put(currentRecord.getStudentId(), currentRecord.getToALId());
			serviceReqIds.add(currentRecord.getServiceRequestId());
			studentIds.add(currentRecord.getStudentId());
			// Students are collected when the retain flag is true; null counts as false.
			if (currentRecord.getIsRetainFeesPaymentData() != null && currentRecord.getIsRetainFeesPaymentData()) {
				retainFeesPaymentDataIds.add(currentRecord.getStudentId());
			}

			// Shared enrollments and credit details are reattached and tagged with the target
			// period configuration id exactly as in modelPreparation.
			if (studentEnrollmentMap != null && studentEnrollmentMap.containsKey(currentRecord.getFromAdmissionId())) {
				List<StudentCourseEnrollment> list = studentEnrollmentMap.get(currentRecord.getFromAdmissionId());
				if (list != null && !list.isEmpty()) {
					for (StudentCourseEnrollment rec : list) {
						rec.setAdmission(admission);
						rec.setProgBatchSeatConfigIdTransient(currentRecord.getToProgBatchPeriodConfigId());
						listOfStudentCourseEnrollments.add(rec);
					}
				}
			}
			if (addTransferCreditDetailsmap != null
					&& addTransferCreditDetailsmap.containsKey(currentRecord.getFromAdmissionId())) {
				List<AddTransferCreditDetails> list = addTransferCreditDetailsmap
						.get(currentRecord.getFromAdmissionId());
				if (list != null && !list.isEmpty()) {
					for (AddTransferCreditDetails rec : list) {
						rec.setAdmission(admission);
						rec.setPeriodIdTransiant(currentRecord.getToProgBatchPeriodConfigId());
						addTransferCreditDetailsList.add(rec);
					}
				}
			}
			// Past periods of the target batch are backfilled as in modelPreparation. The caller
			// drops any that already exist in currentPbsStudentList.
			List<ProgramBatchPeriodConfiguration> previosPeriods = new ArrayList<>();
			if (currentRecord.getToProgramPeriodSeq() != null) {
				previosPeriods = programBatchPeriodConfigurationService.getAllPeriodsBeforCurrentPeriod(
						currentRecord.getToBatchId(), currentRecord.getToProgramPeriodSeq());
			}
			List<Long> lstOfPeriodId = null;
			if (previosPeriods != null && !previosPeriods.isEmpty()) {
				lstOfPeriodId = previosPeriods.stream().map(previosPeriod -> previosPeriod.getId())
						.collect(Collectors.toList());
			}
			List<Section> sectionLst = null;
			Map<Long, Section> mapOfPeriodAndSection = null;
			if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
				sectionLst = sectionService.findAllSectionsByPeriodId(lstOfPeriodId);
				mapOfPeriodAndSection = createMapOfSection(sectionLst);
			}
			if (previosPeriods != null && !previosPeriods.isEmpty()) {
				for (ProgramBatchPeriodConfiguration previosPeriod : previosPeriods) {
					ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();
					programBatchStudent2.setAdmission(admission);
					Section section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(previosPeriod.getId())
							: null;
					programBatchStudent2.setSection(section2);
					programBatchStudent2.setProgramBatchPeriodConfiguration(previosPeriod);
					programBatchStudent2.setProgramBatchSeatConfiguration(seat);
					Batch batch2 = new Batch();
					batch2.setId(currentRecord.getToBatchId());
					programBatchStudent2.setBatch(batch2);
					programBatchStudent2.setEntryDate(new Date());
					programBatchStudent2.setExitDate(new Date());
					programBatchStudent2.setIsCurrentPeriod(false);
					programBatchStudent2.setIsCurrentSection(false);
					programBatchStudent2.setIsPeriodCompleted(true);
					programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					programBatchStudent2.setRequestApprovedDate(today);
					User user2 = new User();
					if (userId != null) {
						user2.setId(userId);
					} else {
						user2.setId(1L);
					}
					programBatchStudent2.setApprovedBy(user2);
					pbsList.add(programBatchStudent2);
					admission.getProgramBatchStudents().add(programBatchStudent2);
				}
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER.error(e);
		} finally {
			lock.unlock();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSHostelRoomAllocation> getAllStudentAcademyLocationTransferRequestForPromotion(List<Long> admissionIds) {
		return studentTransferServiceRequesDao.getAllStudentAcademyLocationTransferRequestForPromotion(admissionIds);
	}

	/**
	 * Same category rewriting and id encryption as the student portal listing, plus a display name
	 * for six request types matched ignoring case; other types get none. Every row must have a
	 * request type, since equalsIgnoreCase is called on it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPortalRequestModel> findStudentRequestsForAngularPortal(DataListCriteria criteria,
			Long locationId, Long programId, Long batchId,Long studentId) {
		List<StudentPortalRequestModel> list = studentTransferServiceRequesDao.findStudentRequestsForAngularPortal(criteria,
				locationId,studentId, programId, batchId);
		list.forEach(model -> {
			String value = model.getRequestCategory();
			if (value != null) {
				String[] individualWords = value.split("_");
				StringBuilder finalWords = new StringBuilder();
				for (String word : individualWords) {
					StringBuilder sb = new StringBuilder(word.toLowerCase());
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					finalWords.append(sb.toString() + " ");
				}
				model.setRequestCategory(finalWords.toString().trim());
			}
			if (model.getApprovalLetterId() != null)
				model.setApprovalLetterStrId(DAOUtil.encryptData(Long.parseLong(model.getApprovalLetterId().toString())));

			if (model.getDocumentId() != null)
				model.setDocumentStrId(DAOUtil.encryptData(Long.parseLong(model.getDocumentId().toString())));
			
			if (model.getServiceRequestType().equalsIgnoreCase("FREE_FORM")) {
				model.setDisplayRequestName("General");
			} else if (model.getServiceRequestType().equalsIgnoreCase("TRANSFER")) {
				model.setDisplayRequestName("Transfer");
			} else if (model.getServiceRequestType().equalsIgnoreCase("OTHER")) {
				model.setDisplayRequestName("Other");
			} else if (model.getServiceRequestType().equalsIgnoreCase("CERTIFICATE")) {
				model.setDisplayRequestName("Certificate");
			} else if (model.getServiceRequestType().equalsIgnoreCase("EXAM_RELATED")) {
				model.setDisplayRequestName("Exam Related");
			} else if (model.getServiceRequestType().equalsIgnoreCase("PERSONAL_DATA_CHANGE")) {
				model.setDisplayRequestName("Personal Data Change Request");
			}
		});
		return list;
	}

	/**
	 * Sets the status with item code Failed on all given requests in one update. Unlike
	 * updateServiceRequestStatus, failures are logged at info and swallowed.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateServiceRequestStatusForNREHold(Set<Long> nreServiceRequestIds) {
		try {
			RequestStatus requestStatus = requestStatusDAO.findStatusByItemCode("Failed", null);
			List<ServiceRequest> serviceRequestLst = serviceRequestDAO.findByRequestIds(nreServiceRequestIds);
			for (ServiceRequest serviceRequest : serviceRequestLst) {
				serviceRequest.setRequestStatus(requestStatus);
			}
			if (serviceRequestLst != null && !serviceRequestLst.isEmpty()) {
				serviceRequestDAO.updateAll(serviceRequestLst);
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER
					.info("StudentTransferServiceRequestServiceImpl : updateServiceRequestStatusForNREHold() >>> :: "
							+ nreServiceRequestIds + " :: " + e);
		}
	}

	/**
	 * Raises ACADEMY_LOCATION_TRANSFER_CONFIRMATION once per student id on a new thread that
	 * starts at once and is not awaited. The events may therefore run before the caller's
	 * transaction commits.
	 */
	private void sendStudentALTransferNotification(Set<Long> studentIds) {
		if (studentIds != null && !studentIds.isEmpty()) {
			new Thread(() -> {
				studentIds.stream().forEach(studentId -> {
					Object[] contextData = { studentId };
					userTriggeredEventProcessorService
							.processEvent("ACADEMY_LOCATION_TRANSFER_CONFIRMATION", contextData);
				});
			}).start();

		}
	}

}
