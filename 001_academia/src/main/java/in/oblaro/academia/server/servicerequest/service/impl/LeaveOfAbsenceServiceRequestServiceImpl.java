/*
 * Handles leave-of-absence service requests. It loads a request with its setting, approvals and
 * follow-ups, creates requests with optional billing and a document save, lists student
 * leave-of-absence models, and closes a request when execution is recorded. saveExecutionDetails
 * does the main work. It reads the request detail, earlier leave-of-absence and debarment requests
 * for the same admission, the student journey rows and any exchange-semester admission ids. It
 * rejects execution when a withdrawal request exists for the request's term or later terms, or
 * when such a request sits on an earlier journey row. Only after these checks does it close the
 * request, insert the execution detail and push a LEAVE_OF_ABSENCE period status into the student
 * journey.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.LeaveOfAbsenceServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("leaveOfAbsenceServiceRequestService")
public class LeaveOfAbsenceServiceRequestServiceImpl extends GenericIDGenServiceImpl<LeaveOfAbsenceServiceRequest>
		implements LeaveOfAbsenceServiceRequestService {
	@Autowired
	private LeaveOfAbsenceServiceRequestDAO leaveOfAbsenceServiceRequestDAO;

	@Autowired
	private ProgramService programService;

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
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentJourneyDAO studentJourneyDAO;

	/**
	 * This second StudentJourneyService field is the one that calls performStudentJourney at the
	 * end of saveExecutionDetails; the other field supplies admission ids and journey rows.
	 */
	@Autowired
	private StudentJourneyService StudentJourneyService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private DebarmentServiceRequestService debarmentServiceRequestService;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDAO;
	
	/**
	 * The inherited id-generating operations, including super.create, go through this DAO.
	 */
	@Override
	public GenericIDGenDAO<LeaveOfAbsenceServiceRequest, Long> getBaseDAO() {
		return leaveOfAbsenceServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public LeaveOfAbsenceServiceRequest findByRequestId(Long requestId) {
		LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest = leaveOfAbsenceServiceRequestDAO
				.findByRequestId(requestId);
		Long settingId = leaveOfAbsenceServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);

		leaveOfAbsenceServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		leaveOfAbsenceServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		// Approvals and follow-ups become HashSets, so entries equal by equals() are stored once.
		leaveOfAbsenceServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return leaveOfAbsenceServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<Long> saveExecutionDetails(ExecutionDetail executionDetail) {

		// Collects the ids returned to the caller; in this method it only receives the single
		// execution detail id created below.
		Set<Long> pbsIds = new HashSet<Long>();
		Long requestId = executionDetail.getServiceRequest().getId();
		
		// The detail row supplies the admission, program, academic term, period and requester that
		// every later step relies on.
		LeaveOfAbsenceRequestDetail leaveOfAbsenceRequestDetail = leaveOfAbsenceServiceRequestDAO.findDetailsByServiceRequest(requestId);
		
		List<LeaveOfAbsenceRequestDetail> alreadyRaisedserviceRequest  = serviceRequestDAO.findAllRaiseRequestByAdmissionAndStudentId(leaveOfAbsenceRequestDetail.getAdmission().getId());
		
		// Debarment requests for the same admission; the second argument is passed as null.
		List<DebarmentRequestDetail> debarmentRaisedRequests = serviceRequestDAO.findAllDebarmentRaiseRequestByAdmissiobId(leaveOfAbsenceRequestDetail.getAdmission().getId(),null);
		
		/**
		 * Get all admission ids 
		 */
		
		Set<Long> admissionIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(leaveOfAbsenceRequestDetail.getAdmission().getId(),leaveOfAbsenceRequestDetail.getServiceRequest().getRequester().getId(),"EXCHANGE_SEMESTER");
		
		// Journey rows for the admission. The order of this list decides which terms count as
		// current-or-later below.
		List<StudentJourney> studentJourneyList = studentJourneyService
				.findAllStudentDetailByAdmissionIdAndPeriodId(leaveOfAbsenceRequestDetail.getAdmission().getId());
		// The first journey row whose academic term matches the request's term. Such a row must
		// exist, because get() on an empty Optional throws NoSuchElementException.
		Optional<StudentJourney> matchingRecord = studentJourneyList.stream()
	            .filter(studentJourney -> Objects.equals(studentJourney.getAcademicTerm().getId(), leaveOfAbsenceRequestDetail.getAcademicTerm().getId()))
	            .findFirst();
	List<Long> academicTermIds;
	// subList runs from the matching index to the end, so the current term is included. Example:
	// journey terms [T1, T2, T3] with the request in T2 give index 1 and term ids [T2, T3].
	int currentRecordIndex = studentJourneyList.indexOf(matchingRecord.get());

		// Get journeys from current record onwards
		academicTermIds = studentJourneyList.subList(currentRecordIndex, studentJourneyList.size())
				.stream().map(record -> record.getAcademicTerm().getId())
				.collect(Collectors.toList());
		// A null result counts as no withdrawal request. True rejects execution before anything is
		// written.
		Boolean isWithdrawRequestExist  = serviceRequestDAO.findByAdmIdesAndAcademicTermId(leaveOfAbsenceRequestDetail.getAdmission().getId(),academicTermIds);
		if(isWithdrawRequestExist!=null && isWithdrawRequestExist) {
			throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// The ordering check runs only when at least one leave-of-absence request exists;
		// debarment requests alone never trigger it.
		if(alreadyRaisedserviceRequest!= null && !alreadyRaisedserviceRequest.isEmpty()) {
			 
			 /*
			  *  find the matchingId in the order of academic term from student journey  then
			  *  check whether earlier debarment or loa is requested or not, if requested 
			  *   terminate.
			  */
			
			 Optional<Long> matchingId = studentJourneyList.stream()
		                .filter(studentJourney -> Objects.equals(studentJourney.getAcademicTerm().getId(), leaveOfAbsenceRequestDetail.getAcademicTerm().getId()))
		                .map(BaseEntity::getId) 
		                .findFirst();
			// The comparison uses journey row ids, not term ids. Example: journey rows 10, 11 and
			// 12, with the request's term on row 11 and another leave-of-absence request on row
			// 10's term, give 10 < 11, so execution is rejected.
			List<Long> lesserIds = studentJourneyList.stream()
					.filter(sjAcademicTermId->alreadyRaisedserviceRequest.stream()
							.anyMatch(term->Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId())))
					.map(BaseEntity::getId)
					  .collect(Collectors.toList());
			
			// Rows whose term has a debarment request are added as well. A row may then appear
			// twice, which does not change the anyMatch result.
			lesserIds.addAll(studentJourneyList.stream()
			        .filter(sjAcademicTermId -> debarmentRaisedRequests.stream()
			                .anyMatch(term -> Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId())))
			        .map(BaseEntity::getId)
			        .collect(Collectors.toList()));

			// Check if any ID in lesserIds is less than matchingId
			if (!lesserIds.isEmpty()&& lesserIds.stream().anyMatch(id -> id < matchingId.orElse(null))) {
			    // An earlier 'debarment' or 'leave of absence' request has to be closed first
				throw new AcademiaApplicationException("PLEASE_CLOSE_EARLIER_DEBARMENT_OR_LOA_REQUEST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		}
		
		// All writes happen from here on, so a rejection above leaves the request and the journey
		// untouched.
		LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest = leaveOfAbsenceServiceRequestDAO.findById(requestId);
		Program program = programService.findById(leaveOfAbsenceRequestDetail.getProgram().getId());
		// A null create-new-admission flag on the loaded program is treated as false.
		if (program.getWhetherCreateNewAdmission() == null) {
			program.setWhetherCreateNewAdmission(false);
		}
		
		leaveOfAbsenceServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		// Closing works as in the other request types: the stage is set to CLOSED and a status
		// object that holds only the CLOSED id is assigned.
		leaveOfAbsenceServiceRequest.setRequestStatus(requestStatus);
		leaveOfAbsenceServiceRequestDAO.update(leaveOfAbsenceServiceRequest);
		// The execution detail is stamped with the admission's date before insertion.
		executionDetail.setAdmissionDate(leaveOfAbsenceRequestDetail.getAdmission().getAdmissionDate());
		Long id = executionDetailDAO.create(executionDetail);
		pbsIds.add(id);
		
		// Journey model for the admission and the request's period, with its period status
		// overwritten with the LEAVE_OF_ABSENCE code name.
		WSStudentJourneyModel wsStudentJourneyModel = studentJourneyDAO.findStudentJourneyForLOARequest(leaveOfAbsenceRequestDetail.getAdmission().getId(),leaveOfAbsenceRequestDetail.getPeriod().getId());
		wsStudentJourneyModel.setPeriodStatus(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName());

		// The current admission id is removed from the returned set, and the first remaining id
		// becomes the regular admission id. If the current admission was the only one, that value
		// is null.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			admissionIds.remove(leaveOfAbsenceRequestDetail.getAdmission().getId());
			wsStudentJourneyModel.setRegularAlAdmId(admissionIds.stream().findFirst().orElse(null));
		}
				
		// The journey update runs inside the same transaction as the request closure and the
		// execution-detail insert.
		StudentJourneyService.performStudentJourney(wsStudentJourneyModel);

		return pbsIds;
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest,ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		
		// The generated id is stored on the entity first, so billing and the document save see the
		// persisted request. In this class the bill comes before the document, and only for the
		// REQUEST_SUBMISSION preference.
		Long id = super.create(leaveOfAbsenceServiceRequest);
		leaveOfAbsenceServiceRequest.setId(id);
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, leaveOfAbsenceServiceRequest);
		}
		serviceRequestHelper.saveDocument(leaveOfAbsenceServiceRequest);
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<LeaveOfAbsenceModel> getAllStudentLeaveOfAbseneceRequest() {
	// Returns the DAO's model list as is, inside a writable transaction.
	return leaveOfAbsenceServiceRequestDAO.getStudentStudentLeaveOfAbseneceRequest();
	
	}

}
