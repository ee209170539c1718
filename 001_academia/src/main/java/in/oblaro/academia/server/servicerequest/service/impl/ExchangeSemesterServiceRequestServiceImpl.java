/*
 * Handles exchange semester service requests: creating them with a bill and document, loading them
 * with related data, listing exchange data for reports and jobs, and closing them. Closing runs in
 * one transaction in three steps. The request is marked closed, an execution detail is stored with
 * the original admission date, and updateStudentJourney moves the student's journey record for the
 * exchanged period to the target program, batch and period after auditing the journey as it stood.
 * The audit and the updated record are stamped with the same journey version, which ties the
 * snapshot to the change.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.StudentExchangeSemesterModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExchangeSemesterServiceRequestDao;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ExchangeSemesterServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("exchangeSemesterServiceRequestService")
public class ExchangeSemesterServiceRequestServiceImpl extends GenericIDGenServiceImpl<ExchangeSemesterServiceRequest> implements ExchangeSemesterServiceRequestService {

	@Autowired
	private ExchangeSemesterServiceRequestDao exchangeSemesterServiceRequestDAO;
	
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
	
	/**
	 * Reads and updates the student journey records changed in updateStudentJourney.
	 */
	@Autowired
	private StudentJourneyDAO studentJourneyDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	/**
	 * Supplies the journey version that stamps both the audit and the updated journey record.
	 */
	@Autowired
	private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;
	@Autowired
	private StudentJourneyService studentJourneyService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Supplies the exchange semester DAO to the inherited id-generating generic service.
	 */
	@Override
	public GenericIDGenDAO<ExchangeSemesterServiceRequest, Long> getBaseDAO() {
		return this.exchangeSemesterServiceRequestDAO;
	}

	/**
	 * Loads the request and fills in its setting, approvals and follow-ups from their own queries.
	 * Entries equal under equals collapse in the HashSets, and the request must exist or the
	 * setting lookup throws NullPointerException.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExchangeSemesterServiceRequest findByRequestId(Long requestId) {
		ExchangeSemesterServiceRequest exchangeSemesterServiceRequest = this.exchangeSemesterServiceRequestDAO.findByRequestId(requestId);
		// Update Setting
		Long settingId = exchangeSemesterServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
		exchangeSemesterServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		// Update Approval Detail
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		exchangeSemesterServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		// Update Followup Detail
		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		exchangeSemesterServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return exchangeSemesterServiceRequest;
	}

	/**
	 * Closes the request, records its execution and updates the student journey, all in one
	 * transaction. Under Spring's default rules, an unchecked exception from the journey update
	 * also rolls back the close and the execution record.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<Long> saveExecutionDetails(ExecutionDetail executionDetail){
		Set<Long> pbsIds =  new HashSet<>();
		Long requestId = executionDetail.getServiceRequest().getId();

        // The request detail supplies the from-program, the admission whose date goes onto the
        // execution detail, and every value updateStudentJourney moves, so it must exist for this
        // method to proceed.
        ExchangeSemesterRequestDetail exchangeSemesterRequestDetail = this.exchangeSemesterServiceRequestDAO.findDetailsByServiceRequest(requestId);

        
        // Close the service request
        ExchangeSemesterServiceRequest exchangeSemesterServiceRequest = this.exchangeSemesterServiceRequestDAO.findById(requestId);
        
        Program program=programService.findById(exchangeSemesterRequestDetail.getFromProgram().getId());
        if(program.getWhetherCreateNewAdmission()==null) {
        	program.setWhetherCreateNewAdmission(false);
        }

        // The request is closed by setting the CLOSED stage together with a status that carries
        // only the CLOSED status id.
        exchangeSemesterServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
        exchangeSemesterServiceRequest.setRequestStatus(requestStatus);

        this.exchangeSemesterServiceRequestDAO.update(exchangeSemesterServiceRequest);
        // The execution detail takes the admission date of the request detail's admission before
        // it is saved.
        executionDetail.setAdmissionDate(exchangeSemesterRequestDetail.getAdmission().getAdmissionDate());
        this.executionDetailDAO.create(executionDetail);
        // This step runs last, after the close and the execution record. Because it is a direct
        // call, it runs inside this method's transaction rather than through the Spring proxy.
        updateStudentJourney( exchangeSemesterRequestDetail);
		
		return pbsIds;
	}

	/**
	 * Persists the request, raises a bill when billing happens at submission, then saves its
	 * document and returns the new id. The Messaging annotation tags the call with the
	 * SERVICE_REQUEST_EXCHANGE_SEMESTER event code.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_EXCHANGE_SEMESTER")
	public Long create(ExchangeSemesterServiceRequest exchangeSemesterServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		 Long id = super.create(exchangeSemesterServiceRequest);
		 // The generated id is set on the entity before the bill and document are produced from
		 // it.
		 exchangeSemesterServiceRequest.setId(id);
		// Here the bill comes before the document, the reverse of the order in
		// ExamWithdrawalServiceRequestServiceImpl.create. Other billing preferences, or null, skip
		// the bill.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, exchangeSemesterServiceRequest);
		}
		this.serviceRequestHelper.saveDocument(exchangeSemesterServiceRequest);
		return id;
	}
	
	/**
	 * Passes through to the DAO for exchange semester transfer data, inside a read-write
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentExchangeSemesterModel> getAllStudentExchangeSmesterTransferRequest() {
        return exchangeSemesterServiceRequestDAO.getAllStudentExchangeSmesterTransferRequest();
    }

	/**
	 * Passes through to the DAO that returns exchange semester job models.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ExchangeSemesterJobModel> getStudentExchangeSemester() {
		return  exchangeSemesterServiceRequestDAO.getStudentExchangeSemester();
	}
	
	/**
	 * Rewrites the student's journey record for the exchanged period. It gathers the admission ids
	 * tied to the student's journey, reads the journey version, snapshots all journey records for
	 * those admissions into an audit, and then points the record for the admission and from-period
	 * at the target location, program, batch, period, seat type and campus. The request detail's
	 * admission, student, service request requester, academic term, periods and batches must be
	 * set, or a NullPointerException is thrown.
	 */
	public void updateStudentJourney(ExchangeSemesterRequestDetail exchangeSemesterRequestDetail) {
		// fetch student journey
		// find old admission
		List<Long> oldAdmissionIds = new ArrayList<>();
		// Admission ids come from the journey service for this admission and student under the
		// exchange semester code. They drive both the version lookup and the record query below.
		Set<Long> admIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(
				exchangeSemesterRequestDetail.getAdmission().getId(),
				exchangeSemesterRequestDetail.getAdmission().getStudent().getId(),
				PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName());
		oldAdmissionIds.addAll(admIds);
		// fetch transaction version
		Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionIdsORStudentId(
				new ArrayList<>(admIds),
				exchangeSemesterRequestDetail.getServiceRequest().getRequester().getId());
		// find list of records
		List<StudentJourney> studentJourneyList = studentJourneyDAO.findByAdmissionIds(oldAdmissionIds);
		//find index 
		int startIndex = studentJourneyList.stream()
                .filter(student -> student.getAcademicTerm().getId().longValue() == exchangeSemesterRequestDetail.getAcademicTerm().getId().longValue()&& !"Exempted".equalsIgnoreCase(student.getResultStatus()))
                .map(studentJourneyList::indexOf)
                .findFirst()
                .orElse(-1);

        List<StudentJourney> subList = (startIndex == -1 || startIndex + 1 >= studentJourneyList.size()) 
                                            ? new ArrayList<>() 
                                            : studentJourneyList.subList(startIndex + 1, studentJourneyList.size());
                
        // The copy is taken before any record is changed, so the audit stores the journey as it
        // was before the exchange.
        List<StudentJourney> journeyAuditDetails = DeepCopyUtil.deepCopy(studentJourneyList);
        // The record that changes is the one for the request's admission and from-period. If none
        // is found, the audit call below throws NullPointerException on getId.
        StudentJourney studentJourneyRecord = studentJourneyDAO.findStudentDetailByAdmissionIdAndPeriodId(exchangeSemesterRequestDetail.getAdmission().getId(),exchangeSemesterRequestDetail.getFromPeriod().getId());
		// The audit is written before the update, under the same journey version that is later
		// stamped on the record.
		studentJourneyService.createStudentJourneyAudit(journeyAuditDetails, PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER, studentJourneyRecord.getId(), journeyVersion);
		// updating record
		ProgramBatchSeatConfiguration progBatchSeatConfig = null;
		// The seat type comes from the first seat configuration of the target batch. With a null
		// or empty list it stays null, and the record's seat type is set to null.
		List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(exchangeSemesterRequestDetail.getToBatch().getId());
	    if(findAllSeatTypeByBatchId!=null&& !findAllSeatTypeByBatchId.isEmpty()) {
	    	progBatchSeatConfig=findAllSeatTypeByBatchId.get(0);
	    }
		studentJourneyRecord.setAcademyLocation(exchangeSemesterRequestDetail.getToAcademyLocation());
		studentJourneyRecord.setProgram(exchangeSemesterRequestDetail.getToProgram());
		studentJourneyRecord.setBatch(exchangeSemesterRequestDetail.getToBatch());
		studentJourneyRecord.setPeriod(exchangeSemesterRequestDetail.getToPeriod());
		studentJourneyRecord.setSeatType(progBatchSeatConfig);
		// The from-period and from-batch are kept on the record, so its origin remains after the
		// move to the target period and batch.
		studentJourneyRecord.setFromPeriodId(exchangeSemesterRequestDetail.getFromPeriod());
		studentJourneyRecord.setFromBatchId(exchangeSemesterRequestDetail.getFromBatch());
		// The campus is taken from the first campus detail that the target period's collection
		// yields, or null when it has none. The collection itself must not be null.
		ProgramBatchCampusDetails firstCampusDetail = exchangeSemesterRequestDetail.getToPeriod().getProgramBatchCampusDetails().stream().findFirst().orElse(null);
		studentJourneyRecord.setAcademyLocationCampus(firstCampusDetail!=null?firstCampusDetail.getAcademyLocationCampus():null);
		// Marks the record with the exchange semester period status code.
		studentJourneyRecord.setPeriodStatus(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName());
		studentJourneyRecord.setResultStatus(studentJourneyRecord.getResultStatus()!=null?studentJourneyRecord.getResultStatus():null);
		// This is the same version passed to the audit above, which links this record to that
		// snapshot.
		studentJourneyRecord.setTransectionVersion(journeyVersion);
		studentJourneyDAO.update(studentJourneyRecord);
	}

	/**
	 * Read-only lookup that returns the request detail for the request id, delegated to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExchangeSemesterRequestDetail findFromBatchByServiceRequest(Long requestId) {
		return exchangeSemesterServiceRequestDAO.findFromBatchByServiceRequest(requestId);
	}

}
