/*
 * Handles program withdrawal service requests: creating them, loading them with their setting,
 * approvals and follow-ups, and closing them by saving execution details. Creation sets the
 * entering user, rejects a duplicate valid request, stores the request, then adds its documents,
 * an optional bill and an assignee event. Closing marks the request CLOSED and fires a
 * status-change event. The batch variant does not throw on incomplete requests; it reports them
 * through a message buffer and id list shared with the caller. When the student journey flag is
 * configured, the batch variant also audits the journey, rewrites it around the withdrawn term,
 * and may deactivate the admission and student.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programWithdrawalServiceRequestService")
public class ProgramWithdrawalServiceRequestServiceImpl extends GenericIDGenServiceImpl<ProgramWithdrawalServiceRequest>
    implements ProgramWithdrawalServiceRequestService {

  /**
   * Main DAO for these requests; getBaseDAO also returns it, so the inherited create stores
   * requests through it.
   */
  @Autowired
  private ProgramWithdrawalServiceRequestDAO programWithdrawalServiceRequestDAO;

  @Autowired
  private ExecutionDetailDAO executionDetailDAO;

  @Autowired
  private ServiceRequestSettingDAO serviceRequestSettingDAO;

  @Autowired
  private ApprovalDetailDAO approvalDetailDAO;

  @Autowired
  private FollowupDetailDAO followupDetailDAO;

  @Autowired
  private ServiceRequestHelper serviceRequestHelper;

  @Autowired
  private AcademiaHelper academiaHelper;

  @Autowired
  private StudentJourneyService studentJourneyService;

  @Autowired
  private ProgramBatchStudentDAO programBatchStudentDao;

  @Autowired
  private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

  @Autowired
  private RequestStatusDAO requestStatusDAO;

  @Autowired
  private AdmissionDAO admissionDAO;
  
  @Autowired
  private StudentDAO studentDAO;
  
  @Autowired
  private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	@Autowired
	private AdmissionService admissionService;
  

  /**
   * Gives the generic parent the DAO it persists with, so super.create in create writes through
   * programWithdrawalServiceRequestDAO.
   */
  @Override
  public GenericIDGenDAO<ProgramWithdrawalServiceRequest, Long> getBaseDAO() {
    return programWithdrawalServiceRequestDAO;
  }

  /**
   * To get details of a particular Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ProgramWithdrawalServiceRequestService#findByRequestId(Long)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public ProgramWithdrawalServiceRequest findByRequestId(Long requestId) {
    // requestId must name an existing request, because the result is dereferenced straight away.
    ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestDAO
        .findByRequestId(requestId);
    // Only the setting's id is read from the loaded request; the full setting is fetched by that
    // id and replaces the reference.
    Long settingId = programWithdrawalServiceRequest.getServiceRequestSetting().getId();
    ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
    programWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
    List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
    // Approvals and follow-ups are copied into new HashSets, so entries equal under their equals
    // collapse and list order is not kept.
    programWithdrawalServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
    List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
    programWithdrawalServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
    return programWithdrawalServiceRequest;
  }

  /**
   * To save Execution details for a Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ProgramWithdrawalServiceRequestService#saveExecutionDetails(ExecutionDetail)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public Long saveExecutionDetails(ExecutionDetail executionDetail) {
    // 1. Update the Service request object with CLOSED status.
    final Long requestId = executionDetail.getServiceRequest().getId();
    ProgramWithdrawalRequestDetail programWithdrawalRequestDetail = programWithdrawalServiceRequestDAO
        .findDetailsByServiceRequest(requestId);
    // Closing is refused until the withdrawal detail is marked completed; the exception carries
    // the message key complete_completion_process.
    if (!programWithdrawalRequestDetail.getWhetherCompleted())
      throw new AcademiaApplicationException("complete_completion_process", ErrorCodeEnum.GENERIC_ERROR);
    ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestDAO.findById(requestId);
    // Both stage and status are set to CLOSED; the status is a new RequestStatus that carries only
    // the id.
    programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
    RequestStatus requestStatus = new RequestStatus();
    requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
    programWithdrawalServiceRequest.setRequestStatus(requestStatus);
    programWithdrawalServiceRequestDAO.update(programWithdrawalServiceRequest);

    // 2. Save the Execution Details.
    List<ExecutionDetail> executionDetails = executionDetailDAO
        .findByServiceRequestId(executionDetail.getServiceRequest().getId());
    // The status-change event is raised with the request id before the existing-details check, so
    // it fires on every successful close, including repeated ones.
    Object[] contextData = {executionDetail.getServiceRequest().getId()};
    userTriggeredEventProcessorService
        .processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
    // If execution details already exist for the request, no new row is made and 1 is returned
    // instead of a new id; otherwise the id from create is returned.
    if (executionDetails != null && !executionDetails.isEmpty()) {
      return 1L;
    }
    return executionDetailDAO.create(executionDetail);
  }

  /**
   * To get details of a particular Program Withdrawal Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ProgramWithdrawalServiceRequestService#findProgramWithdrawalRequestById(Long)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public ProgramWithdrawalServiceRequest findProgramWithdrawalRequestById(Long programWithdrawalRequestId) {
    // Delegates straight to the DAO lookup by id.
    return programWithdrawalServiceRequestDAO.findProgramWithdrawalRequestById(programWithdrawalRequestId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public Long create(ProgramWithdrawalServiceRequest programWithdrawalServiceRequest,
      ServiceRequestSetting serviceRequestSetting) throws ValidationException {

    // Only the id of the security-context user is copied into a new User, and that user becomes
    // the enterer only when the caller left enteredBy null.
    User u = new User();
    u.setId(academiaHelper.getUserFromTheSecurityContext().getId());
    if(programWithdrawalServiceRequest.getEnteredBy()==null) {
      programWithdrawalServiceRequest.setEnteredBy(u);
    }
    // Duplicate guard: when the DAO reports that a valid request already exists for this one,
    // nothing is stored and a validation-coded exception is thrown.
    if(programWithdrawalServiceRequestDAO.validateValidRequestExist(programWithdrawalServiceRequest)){
      throw new AcademiaApplicationException("program_withdrawal_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

    // The inherited create persists through getBaseDAO. Its id is set back on the object so that
    // the document and bill steps below refer to the stored request.
    final Long id = super.create(programWithdrawalServiceRequest);

    programWithdrawalServiceRequest.setId(id);

    /* Saving Document */
    serviceRequestHelper.saveDocument(programWithdrawalServiceRequest);

    // A bill is generated at submission only when the setting's billing preference is
    // REQUEST_SUBMISSION; other preferences produce no bill here.
    if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
      serviceRequestHelper.generateBill(serviceRequestSetting, programWithdrawalServiceRequest);
    }

    // Trigger the assignee creation event
    Object[] contextData = {id};
    // The assignee-creation event runs last, after the request, documents and bill are in place,
    // with the new id as context.
    userTriggeredEventProcessorService
        .processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);

    return id;
  }

  /**
   * Read-only form of the duplicate check that create runs through the DAO directly.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public boolean validateValidRequestExist(ProgramWithdrawalServiceRequest programWithdrawalServiceRequest){
    return programWithdrawalServiceRequestDAO.validateValidRequestExist(programWithdrawalServiceRequest);
  }

  /**
   * To save Execution details for a Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ProgramWithdrawalServiceRequestService#saveExecutionDetailsNew(ExecutionDetail, StringBuffer, List)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public StringBuffer saveExecutionDetailsNew(ExecutionDetail executionDetail, StringBuffer msg,
      List<String> serviceRequestIdLst) {
    // Batch form of closing. Instead of throwing, it reports an incomplete request by appending a
    // line to msg and adding the request's id to serviceRequestIdLst; both are shared with the
    // caller across calls.
    final Long requestId = executionDetail.getServiceRequest().getId();
    // 1. Update the Service request object with CLOSED status.
    boolean[] found = {false};
    ProgramWithdrawalRequestDetail programWithdrawalRequestDetail = programWithdrawalServiceRequestDAO
        .findDetailsByServiceRequest(requestId);
    if (!programWithdrawalRequestDetail.getWhetherCompleted()) {
      msg.append("complete_completion_process for "
          + programWithdrawalRequestDetail.getServiceRequest().getRequestId() + "</br>");
      serviceRequestIdLst.add(programWithdrawalRequestDetail.getServiceRequest().getRequestId());
    }
    // 2. Save the Execution Details.
    if (!serviceRequestIdLst.contains(programWithdrawalRequestDetail.getServiceRequest().getRequestId())) {
      // Reached only when the request id is not in the list. The list holds this request if it
      // failed the check above, plus any id the caller added earlier.
      ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestDAO
          .findById(requestId);
      programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
      RequestStatus requestStatus = new RequestStatus();
      requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
      programWithdrawalServiceRequest.setRequestStatus(requestStatus);
      programWithdrawalServiceRequestDAO.update(programWithdrawalServiceRequest);
      // Unlike saveExecutionDetails, this always creates an execution detail, without looking for
      // existing ones.
      executionDetailDAO.create(executionDetail);
      Object[] contextData = {executionDetail.getServiceRequest().getId()};
      userTriggeredEventProcessorService
          .processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

		// 3. Update the student journey when it is enabled
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		// The journey steps run only when a dropdown entry of type IsStudentJourneyImplemented
		// named true exists.
		if(dropDown != null) {
				// Collects the admission ids tied to this admission and requester, passing
				// EXCHANGE_SEMESTER as the type argument, and loads every journey record for them.
				Set<Long> admIds =
						studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(
								programWithdrawalRequestDetail.getAdmission().getId(), programWithdrawalRequestDetail.getServiceRequest().getRequester().getId(), "EXCHANGE_SEMESTER");
				List<StudentJourney> studentJourney = studentJourneyService.findByAdmissionIds(new ArrayList<>(admIds));
			if (studentJourney != null && !studentJourney.isEmpty()) {
			// Finds the index of the first journey record in the request's period, or in its
			// academic term when one is set; -1 if none matches. Example: records for terms [T1,
			// T2, T3, T4] with request term T2 give 1.
			int startIndex = studentJourney.stream()
					.filter(student -> programWithdrawalRequestDetail.getProgramBatchPeriodConfiguration()
							.getId().longValue() == student.getPeriod().getId().longValue() ||
						(programWithdrawalRequestDetail.getAcademicTerm() != null &&
							(student.getAcademicTerm().getId().longValue() == programWithdrawalRequestDetail.getAcademicTerm().getId().longValue())))
					.map(student -> studentJourney.indexOf(student)) // Get index of the matching record
					.findFirst().orElse(-1);
			// Takes the records after the match, which is [T3, T4] in that example. A match at the
			// last index (3 of 4), or no match at all, gives an empty list, and then no validation
			// runs.
			List<StudentJourney> subList = startIndex != -1 && startIndex + 1 < studentJourney.size()
					? studentJourney.subList(startIndex + 1, studentJourney.size())
					: new ArrayList<>(); // Empty if no match
			if(subList != null && !subList.isEmpty()) {
				studentJourneyService.validateFutureSemesterStatus(subList);
			}
			// A single journey version is read for these admissions and stamped on the audit
			// copies and on every record updated below.
			Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionIds(new ArrayList<>(admIds));
			// Find the journey record of the requested academic term and get its id
			Long modifyRowId = studentJourney.stream()
					.map(record -> (programWithdrawalRequestDetail.getAcademicTerm() != null
							&& record.getAcademicTerm().getId()
							.equals(programWithdrawalRequestDetail.getAcademicTerm().getId())) ? record.getId()
							: null)
					.filter(Objects::nonNull).findFirst().orElse(null);

			// The audit is written from a deep copy taken before any removal or status change, so
			// it records the journey as it stood. modifyRowId is the id of the first record in the
			// request's term, or null when the request has no term.
			List<StudentJourney> studentJourneyAuditDetails = DeepCopyUtil.deepCopy(studentJourney);

			studentJourneyAuditDetails.forEach(auditDetail -> auditDetail.setTransectionVersion(journeyVersion));

			// create Student Journey Audit
			studentJourneyService.createStudentJourneyAudit(studentJourneyAuditDetails,
					PeriodStatusForStudentJourneyEnum.WITHDRAWN, modifyRowId, journeyVersion);

			// Drops records whose result status is Enrolled, Completed, Exempt, Leave of Absence
			// or Suspended, unless they are in the request's period; dropped records are neither
			// updated nor deactivated below.
			studentJourney.removeAll(studentJourney.stream()
					.filter(student -> (student.getResultStatus().equals("Enrolled")
									|| student.getResultStatus().equals("Completed")
									|| student.getResultStatus().equals("Exempt")
									|| student.getResultStatus().equals("Leave of Absence")
									|| student.getResultStatus().equals("Suspended"))
								&& programWithdrawalRequestDetail.getProgramBatchPeriodConfiguration()
										.getId().longValue() != student.getPeriod().getId().longValue())
					.collect(Collectors.toList()));

			// When a term is requested, records before the first record of that term are dropped
			// too.
			if(programWithdrawalRequestDetail.getAcademicTerm() != null
					&& programWithdrawalRequestDetail.getAcademicTerm().getId() != null) {
				// The one-element array acts as a mutable flag inside the lambda; once the term is
				// met, every later record is kept. Example: [T1, T2, T3] with term T2 leaves [T2,
				// T3].
				studentJourney.removeIf(record -> {
					if (!found[0] && !Objects.equals(record.getAcademicTerm()
							.getId(), programWithdrawalRequestDetail.getAcademicTerm().getId())) {
						return true;
					}
					found[0] = true; // Found the record, set flag
					return false;
				});
			}

			List<Admission> admissionLst = new ArrayList<>();
			List<Student> studentLst = new ArrayList<>();
			studentJourney.stream().forEach(student -> {
				// Records in the request's period or term become active with the new version.
				// Other records are set inactive unless they are on Leave of Absence or Suspended.
				if (programWithdrawalRequestDetail.getProgramBatchPeriodConfiguration().getId().longValue() == student.getPeriod().getId().longValue()
						|| (programWithdrawalRequestDetail.getAcademicTerm() != null
						&& student.getAcademicTerm().getId().longValue() == programWithdrawalRequestDetail.getAcademicTerm().getId().longValue())) {
					student.setTransectionVersion(journeyVersion);
					student.setIsActive(true);
					// For an inactive student whose period status is the leave-of-absence code,
					// the record gets the after-leave withdrawal result, and its admission and
					// student are marked inactive with matching reasons and queued for saving.
					// Every other record in this branch is marked Withdrawn.
					if(programWithdrawalRequestDetail.getIsInactiveStudent() && student.getPeriodStatus().equals(
							PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())) {
						student.setResultStatus(PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeValue());
						Admission admission = student.getAdmission();
						admission.setActiveStatus(false);
						admission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_WITHDRAWAL_AFTER_LOA);
						Student userObj = admission.getStudent();
						userObj.setStatus(false);
						userObj.setInactiveReasonCode(UserInactiveReason.PROGRAM_WITHDRAWAL_AFTER_LOA);
						admissionLst.add(admission);
						studentLst.add(userObj);
					}else{
						student.setResultStatus("Withdrawn");
					}
				} else if (!student.getResultStatus().equals("Leave of Absence") && !student.getResultStatus().equals("Suspended")){
					student.setIsActive(false);
				}
			});
			// Saves the remaining records through the termination-impact update; the list cannot
			// be null here, so only the empty check matters.
			if (studentJourney != null && !studentJourney.isEmpty()) {
				studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourney);
			}
			// Admissions and students are saved only if some were deactivated; the two lists are
			// filled together, so they always have the same length.
			if(admissionLst != null && !admissionLst.isEmpty()){
				admissionDAO.updateAll(admissionLst);
				studentDAO.updateAll(studentLst);
			}
			}
		}
	}
  // msg is returned whether or not this request was closed, so the caller can keep appending to it
  // across a batch.
  return msg;
}

@Override
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public ProgramWithdrawalRequestDetail findDetailsByServiceRequest(Long serviceRequestId) {
  // Read-only lookup of the withdrawal detail, the same record both close methods check for
  // completion.
  return programWithdrawalServiceRequestDAO.findDetailsByServiceRequest(serviceRequestId);
}

}
