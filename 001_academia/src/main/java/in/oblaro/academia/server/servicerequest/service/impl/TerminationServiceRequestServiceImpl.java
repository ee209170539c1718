/*
 * Handles termination service requests from creation to closure. Creation is refused when the DAO
 * reports an existing request. Otherwise it stores the request and its documents and bills at once
 * when the setting asks for billing on submission. Closing needs the termination detail to be
 * marked completed; it then sets the request to the CLOSED stage and status and stores the
 * execution detail. The batch close also reworks the student journey when the
 * IsStudentJourneyImplemented drop-down entry exists. It snapshots the rows for audit, marks the
 * terminated period, deactivates later periods, validates them and saves both the audit and the
 * changed rows.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.TerminationServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.TerminationServiceRequestService;
import in.oblaro.academia.server.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("terminationServiceRequestService")
public class TerminationServiceRequestServiceImpl extends GenericIDGenServiceImpl<TerminationServiceRequest> implements TerminationServiceRequestService{

	/**
	 * Base DAO for the generic ID-generating service, and the source of the detail, lookup and
	 * update calls below.
	 */
	@Autowired
	@Qualifier("terminationServiceRequestDAO")
	private TerminationServiceRequestDAO terminationServiceRequestDAO;
	
	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

    /**
     * Reads and writes the student journey; used only by the batch close.
     */
    @Autowired
	private StudentJourneyService  studentJourneyService;
	/**
	 * Finds the admission's program batch record, whose period configuration marks the terminated
	 * period.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDao;
	
	/**
	 * Supplies the journey version stamped on changed rows and on audit copies.
	 */
	@Autowired
	private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;
	
	/**
	 * Used to look up the drop-down entry that switches the journey rework on.
	 */
	@Autowired
	private DropDownService dropDownService;
	
	TerminationServiceRequestServiceImpl(){
		
	}

	@Override
	public GenericIDGenDAO<TerminationServiceRequest, Long> getBaseDAO() {
		return terminationServiceRequestDAO;
	}

	/**
	 * Runs in one read-write transaction, so an unchecked exception from document saving or
	 * billing rolls back the stored request too.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_TERMINATION")
	public Long create(TerminationServiceRequest terminationServiceRequest,ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		Boolean whetherRequestExist = terminationServiceRequestDAO.validateValidRequestExist(terminationServiceRequest);
		// The check runs before anything is stored, so a refused request leaves no row, documents
		// or bill behind.
		if (whetherRequestExist) {
			throw new AcademiaApplicationException("complete_existing_termination", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(terminationServiceRequest);
		// The generated id is set on the entity before the helper saves documents and bills, so
		// those steps see the stored request's id.
		terminationServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(terminationServiceRequest);
		// With any other billing preference no bill is made here.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, terminationServiceRequest);
		}		
		return id;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// Single close: an incomplete termination detail aborts with an exception, unlike the
		// batch variant, which only records the failure.
		Long requestId = executionDetail.getServiceRequest().getId();
		TerminationRequestDetail terminationRequestDetail = this.terminationServiceRequestDAO.findDetailsByServiceRequest(requestId);
		if (!terminationRequestDetail.getWhetherCompleted()) {
			throw new AcademiaApplicationException("complete_completion_process",ErrorCodeEnum.GENERIC_ERROR);
		}
		TerminationServiceRequest terminationServiceRequest = this.terminationServiceRequestDAO.findById(requestId);
		terminationServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status is a new object carrying only the CLOSED id; its other fields stay unset.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		terminationServiceRequest.setRequestStatus(requestStatus);
		this.terminationServiceRequestDAO.update(terminationServiceRequest);
		// Returns the id of the new execution detail, not of the request.
		return this.executionDetailDAO.create(executionDetail);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public TerminationServiceRequest findByRequestId(Long requestId) {
		// The setting on the loaded request is replaced by a fresh lookup by its id. Approvals and
		// follow-ups are attached as sets, so repeated entries collapse.
		TerminationServiceRequest terminationServiceRequest = this.terminationServiceRequestDAO.findByRequestId(requestId);
		Long settingId = terminationServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
		terminationServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		terminationServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		terminationServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));
		return terminationServiceRequest;
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public TerminationServiceRequest findTerminationRequestById(Long terminationRequestId) {
		return this.terminationServiceRequestDAO.findTerminationRequestById(terminationRequestId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public TerminationServiceRequest findByServiceRequestId(Long serviceRequestId){
		// Unlike findByRequestId, only approval details are attached; the setting and follow-ups
		// stay as the DAO loaded them.
		TerminationServiceRequest terminationServiceRequest=this.terminationServiceRequestDAO.findByServiceRequestId(serviceRequestId);
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(serviceRequestId);
		terminationServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		return terminationServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public StringBuffer saveExecutionDetailsNew(ExecutionDetail executionDetail, StringBuffer msg,
			List<String> serviceRequestIdLst) {
		// Batch close: msg and serviceRequestIdLst are shared across calls and appended to, so a
		// caller can close many requests and report every failure at the end.
		Long requestId = executionDetail.getServiceRequest().getId();
		TerminationRequestDetail terminationRequestDetail = terminationServiceRequestDAO.findDetailsByServiceRequest(requestId);
		if (!terminationRequestDetail.getWhetherCompleted()) {
			// An incomplete detail adds a line to msg and its request id to the list instead of
			// throwing.
			msg.append("complete_completion_process for "+terminationRequestDetail.getServiceRequest().getRequestId()+"</br>");
			serviceRequestIdLst.add(terminationRequestDetail.getServiceRequest().getRequestId());
		}
		// Returns without changes for any request id already in the list, whether it was added
		// just above or by the caller beforehand.
		if (serviceRequestIdLst.contains(terminationRequestDetail.getServiceRequest().getRequestId())) {
			return msg;
		}

		TerminationServiceRequest terminationServiceRequest = terminationServiceRequestDAO.findById(requestId);
		terminationServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		terminationServiceRequest.setRequestStatus(requestStatus);
		terminationServiceRequestDAO.update(terminationServiceRequest);
		executionDetailDAO.create(executionDetail);
		
		// The journey rework runs only when this drop-down entry exists; without it the method
		// ends after closing the request.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if(dropDown!=null) {
			// Admission ids come from the journey service for this admission and requester, so the
			// rows of every returned admission are reworked together.
			Set<Long> admIds =  studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(terminationRequestDetail.getAdmission().getId(),terminationServiceRequest.getRequester().getId(),"EXCHANGE_SEMESTER");
			List<StudentJourney> studentJourneyListForAudit = studentJourneyService.findByAdmissionIds(new ArrayList<Long>(admIds));
			// The deep copy is taken before any change, so the audit keeps the rows as they were,
			// including the completed and exempt rows filtered out below.
			List<StudentJourney> studentJourneyAuditDetails = DeepCopyUtil.deepCopy(studentJourneyListForAudit);
			// Completed and exempt rows are left out of the rows to change.
			List<StudentJourney> studentJourney = studentJourneyListForAudit.stream().filter(record -> !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) && !record.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue())).collect(Collectors.toList());
			// One version for this change, stamped on each terminated-period row and on every
			// audit copy.
			Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionIds(new ArrayList<Long>(admIds));
			// With no rows left to change, no audit is written.
			if(studentJourney != null && !studentJourney.isEmpty()) {
				ProgramBatchStudent programBatchStudent = null;
				
				// The batch record for the admission, looked up with no period. For an inactive
				// admission with no such record, the inactive lookup is tried. Its period
				// configuration id is the period being terminated.
				programBatchStudent = this.programBatchStudentDao.findByAdmissionAndPeriod(terminationServiceRequest.getDetail().getAdmission().getId() , null);					
				if(programBatchStudent == null && !terminationServiceRequest.getDetail().getAdmission().getActiveStatus()) {
					programBatchStudent = this.programBatchStudentDao.findByInactiveAdmissionAndPeriod(terminationServiceRequest.getDetail().getAdmission().getId() , null);						
				}
				long periodId = programBatchStudent.getProgramBatchPeriodConfiguration().getId();				

				// Removes from the working list rows with result Enrolled, Completed or Exempt
				// that lie outside the terminated period; they are neither validated nor passed to
				// the update below.
				studentJourney.removeAll( studentJourney.stream().filter(student ->((student.getResultStatus().equals("Enrolled") || student.getResultStatus().equals("Completed") || student.getResultStatus().equals("Exempt"))&& periodId != student.getPeriod().getId()) ).collect(Collectors.toList()));
				// Walks the rows in list order. Rows before the first row of the terminated period
				// stay active. Each row of that period is marked active, stamped with the version
				// and given a termination result, the LOA one when its period status is leave of
				// absence. Rows after it become inactive. Example: periods P1, P2, T, P3 give P1
				// and P2 active, T terminated and P3 inactive; with no T row all rows stay active.
				AtomicBoolean flag = new AtomicBoolean(true);
				studentJourney.stream().forEach(student -> {
					if (periodId == student.getPeriod().getId()) {
						student.setIsActive(true);
						student.setTransectionVersion(journeyVersion);
						if (student.getPeriodStatus()
								.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())) {
							student.setResultStatus("Termination after LOA");
							
						} else {
							student.setResultStatus("Required to stop studies");
							
						}
						flag.set(false);
					} else if (flag.get()) {
						student.setIsActive(true);
					} else {
						student.setIsActive(false);
					}
				});
				
				// Id of the first row in the terminated period, or null. The validation below gets
				// the rows after that row: with the match at index 2 of 5, that is indices 3 and
				// 4. The search starts at index 0, so only no match passes the whole list.
				Long modifyRowId = studentJourney.stream().map(record -> {
					if(record.getPeriod().getId().equals(periodId)) {
						return record.getId();
					}else {
						return null;
					}
				}).filter(Objects::nonNull).findFirst().orElse(null);
				
				// Only the version is set on the audit copies; their other fields keep the
				// pre-change values.
				studentJourneyAuditDetails.forEach(auditDetail -> {
					auditDetail.setTransectionVersion(journeyVersion);
				});
				
				// validate the journey rows that follow the modified period
				studentJourneyService.validateFutureSemesterStatus(
						studentJourney.subList(
			                IntStream.range(0, studentJourney.size())
			                    .filter(i -> Objects.equals(studentJourney.get(i).getId(), modifyRowId)).findFirst().orElse(-1) + 1,
			                studentJourney.size()
			            )
			    );
				
				// The audit receives the pre-change copies tagged TERMINATION, with modifyRowId,
				// which is null when no row matched the period.
				studentJourneyService.createStudentJourneyAudit(studentJourneyAuditDetails,
						PeriodStatusForStudentJourneyEnum.TERMINATION, modifyRowId, journeyVersion);

				// Only the rows left in the working list are passed, already carrying their new
				// active flags and results.
				if (studentJourney != null && !studentJourney.isEmpty()) {
					studentJourneyService.updateStudentJounreyForTerminationImpact(studentJourney);
				}
			}	
		}
		// On this path msg is returned as it was passed in.
		return msg;
	}
}
