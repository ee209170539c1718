/*
 * Handles school-leaving service requests: creating them with a duplicate check and an optional
 * bill, recording approvals and execution details, and taking leaving students out of enrolment.
 * On approval with a term end date, and in generateBillsForApprovedSchoolLeavingRequest, it finds
 * the student's current seat configurations and loads the billing rules for them. It sorts those
 * rules through filterOutBySamePeriodicityAndFeePlanType into named lists and raises bills up to
 * the term end, billing sponsored items apart from the rest. There are two un-enrolment paths,
 * each in its own new transaction. studentUnEnrollAndInactive works through the requests one by
 * one. studentUpdateUnEnrollAndInactive runs the enrolment step on a thread pool, then applies
 * batch status updates, cancels prorata bills and raises status-change events after the commit.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePlanBillingDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RequestStatusDAO;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.model.StudentLeaverModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.SchoolLeavingServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Spring bean registered by name. Its generic id-based persistence comes from the base class
 * through getBaseDAO, so super.create writes through the school-leaving DAO.
 */
@Service("schoolLeavingServiceRequestService")
public class SchoolLeavingServiceRequestServiceImpl extends
		GenericIDGenServiceImpl<SchoolLeavingServiceRequest> implements
		SchoolLeavingServiceRequestService {

	/**
	 * DAO for the school-leaving request entity. It is also the base DAO returned by getBaseDAO.
	 */
	@Autowired
	@Qualifier("schoolLeavingServiceRequestDAO")
	private SchoolLeavingServiceRequestDAO schoolLeavingServiceRequestDAO;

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
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private RequestStatusDAO requestStatusDAO;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private StudentService studentService;

	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private FeePlanBillingDAO feePlanBillingDAO;

	@Autowired
	private InstallmentDetailService installmentDetailService;
	
	@Autowired
	private SponsorshipAwardedItemService sponsorshipAwardedItemService;

	@Autowired
	private SponsorshipInstallmentDAO sponsorshipInstallmentDAO;

	@Autowired
	private ParentDAO parentDAO;

	@Autowired
	private ParentService parentService;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private UserDAO userDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	/**
	 * Package-private constructor. Spring creates the bean by reflection, so it needs no wider
	 * access.
	 */
	SchoolLeavingServiceRequestServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<SchoolLeavingServiceRequest, Long> getBaseDAO() {
		return schoolLeavingServiceRequestDAO;
	}

	/**
	 * Named logger for errors from the batch un-enrolment path and the batch status update.
	 */
	private static final Logger ALTRANSFER_LOGGER = LogManager.getLogger("ALTransferLogger");
	
	
	/**
	 * Loads a request together with its full setting, approval details and follow-up details in
	 * one read-only transaction. The result of the first lookup is dereferenced at once, so the
	 * request must exist.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public SchoolLeavingServiceRequest findByRequestId(Long requestId) {
		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestDAO.findByRequestId(requestId);
		
		//Read ServiceRequestSetting Information
		Long settingId = schoolLeavingServiceRequest.getServiceRequestSetting().getId();
		// Replaces the setting reference held by the request with the setting fully loaded by its
		// id.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		schoolLeavingServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// The approval and follow-up lists are copied into new HashSets, so entries that are equal
		// by their equals method appear only once.
		schoolLeavingServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(
				approvalDetails));
		
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		schoolLeavingServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(
				followupDetails));
		
		return schoolLeavingServiceRequest;
	}

	/**
	 * Closes the request and stores its execution detail. The order is: set the stage and status
	 * to closed, save the execution document, update the request, create the prorata credit note,
	 * then either update the existing execution detail or create a new one. Returns the id of the
	 * detail that was updated or created. The status-change event fires only on the create branch,
	 * so it is raised once per request, when its first execution detail is saved.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();
		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestDAO
				.findById(requestId);
		//Change the status of SL request to 'Closed' on adding execution-details
		schoolLeavingServiceRequest
				.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		// The status is referenced by id only, through a new RequestStatus carrying the CLOSED
		// enum id.
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		schoolLeavingServiceRequest.setRequestStatus(requestStatus);
		serviceRequestHelper.saveExecutionDocument(executionDetail, executionDetail.getServiceRequest());
		schoolLeavingServiceRequestDAO.update(schoolLeavingServiceRequest);
			
		// Runs on every call, including repeat saves for a request that already has an execution
		// detail.
		studentDiscountMasterService.createProrataCreditNoteForSchoolLeavingStudent(requestId);
		
		ExecutionDetail executionDetailAvailable = executionDetailDAO.findExecutionDetailByServiceRequestId(requestId);
		// When a detail already exists, the passed detail is not persisted. Only its effective
		// transfer date is copied over, and only when it is non-null. A null date leaves the
		// stored date unchanged.
		if(executionDetailAvailable != null) {
			if(executionDetail.getEffectiveTransferDate() != null) {
				executionDetailAvailable.setEffectiveTransferDate(executionDetail.getEffectiveTransferDate());
			}
			executionDetailDAO.update(executionDetailAvailable);
			return executionDetailAvailable.getId();
		}else {
			// Raised with the request id before the new detail row is created.
			Object eventDataObject[] = new Object[] { executionDetail.getServiceRequest().getId()};
			userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", eventDataObject);
			return executionDetailDAO.create(executionDetail);
		}
		
	}


	/**
	 * Rejects a second valid request for the same case by throwing AcademiaApplicationException,
	 * which is not the declared ValidationException. The entity is persisted through the base
	 * create, and the new id is set back on it before the helper calls, so bill generation and
	 * document saving see a persisted request. Afterwards the assignee-creation event is raised
	 * with the id, and the document is saved last.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	@Messaging(eventCode = "SERVICE_REQUEST_PROGRAM_TRANSFER")
	public Long create(SchoolLeavingServiceRequest schoolLeavingServiceRequest,
			ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		
		if(schoolLeavingServiceRequestDAO.validateValidRequestExist(schoolLeavingServiceRequest)) {
			throw new AcademiaApplicationException("school_leaving_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long id = super.create(schoolLeavingServiceRequest);
		schoolLeavingServiceRequest.setId(id);
		// A bill is raised at creation only under the REQUEST_SUBMISSION billing preference. Under
		// any other preference, creation raises no bill here.
		if(serviceRequestSetting.getBillingPreference()==BillingPreference.REQUEST_SUBMISSION){
			serviceRequestHelper.generateBill(serviceRequestSetting,schoolLeavingServiceRequest);
		}
		
		Object eventDataObject[] = new Object[] { id};
		
		userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", eventDataObject);
		serviceRequestHelper.saveDocument(schoolLeavingServiceRequest);
		return id;

	}

	/**
	 * Plain pass-through update that returns whatever the DAO returns.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public ExecutionDetail updateExecutionDetails(ExecutionDetail executionDetail) {
		return executionDetailDAO.update(executionDetail);
	}

	/**
	 * Runs in a new transaction, suspending any caller transaction, so a failure rolls back the
	 * work for every request in the list together. Requests without an effective transfer date are
	 * skipped. For each of the others, the current enrolment is ended, the admission is made
	 * inactive, and, when that yields a positive program batch student id, the request is
	 * completed, related parents are deactivated and fee-plan coverage is removed.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=false)
	public Set<Long> studentUnEnrollAndInactive(List<StudentTransferModel> serviceRequests) {
		Set<Long> pbsIds = new HashSet<Long>();
		for (StudentTransferModel transferRequest : serviceRequests) {
			// Zero is used as the "none" value. PBSCId is never changed and is always passed to
			// inactiveAdmissionAndStatus as 0.
			Long admissionId = 0L;
			Long PBSCId = 0L;
			Long oldPbsId = 0L;
			List<ExecutionDetail> executionDetail = new ArrayList<ExecutionDetail>(0);
			// When a date is set, the code reads the first element of this list, so at least one
			// execution detail must exist for the request.
			executionDetail = executionDetailDAO.findByServiceRequestId(transferRequest.getServiceRequestId());
			if (transferRequest.getEffectiveTransferDate() != null) {
				
				// The retain-academic-data flag is set on the first execution detail before that
				// detail is handed to the enrolment call.
				executionDetail.get(0).setIsRetainAcademicData(true);
				
				
				// Ends the current enrolment with the SCHOOL_LEAVING reason code and returns an
				// admission id. A null or 0 result triggers the fallback below.
				admissionId = studentCourseEnrollmentService.getStudentCurrentEnrollment(transferRequest, null, executionDetail.get(0), true,
						StudentUnenrollmentReasonEnum.SCHOOL_LEAVING.getCodeName());
				
				if(Objects.isNull(admissionId) || admissionId.equals(0L)) {
					// Fallback: take the first active admission for the student. If there is none,
					// admissionId keeps the value returned above.
					List<Admission> admission = admissionService.findAllActiveAdmissionsByStudentId(transferRequest.getStudentId());
					if(!admission.isEmpty() && admission!=null) {
						 admissionId = admission.get(0).getId();
					}
				}
				// The returned id is added to the result before it is checked, so a 0 or negative
				// id still appears in the returned set.
				oldPbsId = admissionService.inactiveAdmissionAndStatus(transferRequest, admissionId, PBSCId);
				pbsIds.add(oldPbsId);
				// Only a positive id moves on to completing the request, deactivating parents and
				// removing fee-plan coverage.
				if (oldPbsId>0) {
					ServiceRequest serviceRequest = serviceRequestDAO.findById(transferRequest.getServiceRequestId());
					serviceRequest.setRequestStatus(requestStatusDAO.findStatusByItemCode("completed", null));
					serviceRequestDAO.update(serviceRequest);
					// Collects the related person of every relationship of every returned student
					// record, whatever the kind of relationship, as a parent person id.
					List<Student> students = studentService.findRelatedPerson(transferRequest.getStudentId());
					List<Long> parentPersonIds = new ArrayList<Long>(0);
					for (Student student : students) {
						Set<PersonRelationship> personRelationships = student.getPerson().getPersonRelationships();
						for (PersonRelationship personRelationship : personRelationships) {
							parentPersonIds.add(personRelationship.getRelatedPerson().getId());
						}
					}
					if (!parentPersonIds.isEmpty()) {
						// Each parent found for those persons gets status false and is updated one
						// at a time.
						List<Parent> parents = parentDAO.findParentByPersons(parentPersonIds);
						for (Parent parent : parents) {
							parent.setStatus(false);
							parentDAO.update(parent);
						}
					}
					feePlanPersonsCoveredService.deleteByStudentId(transferRequest.getStudentId());
				}
			}
		}
		return pbsIds;
	}


	/**
	 * Saves the approval through serviceRequestService first, and always returns that id. Billing
	 * runs only when the approval's status id equals APPROVED and the request's detail has a term
	 * end date. The billing steps match generateBillsForApprovedSchoolLeavingRequest, which
	 * carries the fuller explanation. Unlike that method, this one finally deletes the student's
	 * fee-plan coverage.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public Long approveSchoolLeavingServiceRequest(ApprovalDetail approvalDetail,
			ServiceRequestSetting serviceRequestSetting) {
		Long id =  serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
		
		Long requestStatusId = approvalDetail.getRequestStatus().getId().longValue();	
		if(requestStatusId.longValue() == ServiceRequestStatusEnum.APPROVED.getId()) {
			
			ServiceRequest serviceRequest  = serviceRequestDAO.findById(approvalDetail.getServiceRequest().getId());
			SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestDAO.findById(approvalDetail.getServiceRequest().getId());
			// getDetail() must be non-null for an approved request. A null term end date skips all
			// billing.
			Date termEndDate = schoolLeavingServiceRequest.getDetail().getTermEndDate();
			if(termEndDate != null) {
			// Today with the time removed, so the range comparisons and the one-day shift below
			// start from midnight.
			Date todaysDate = DateUtil.getDateWithOutTime(new Date());
			
			Long studentId = serviceRequest.getRequester().getId();
			
			// The ids of the student's current program batch seat configurations select the rules
			// used for term billing.
			List<ProgramBatchSeatConfigurationModel> progBatchSeatConfigs = studentService.findCurrentProgramBatchSeatByStudentId(studentId);
			List<Long> progBatchSeatConfigIds = new ArrayList<>(0);
			for(ProgramBatchSeatConfigurationModel model : progBatchSeatConfigs) {
				progBatchSeatConfigIds.add(model.getProgramBatchSeatConfigId());
			}
			
			List<FeePlanRule> feePlanRules = feePlanRuleDAO.findRulesForTermBillGenerationByProgBatchSeatTypeId(progBatchSeatConfigIds);
			
			Map<String,List<FeePlanRule>> feePlanTypeToFeePlans = new HashMap<>(0);
			
			// Fills feePlanTypeToFeePlans in place, and the return value is not used. All four
			// keys are always put, possibly with empty lists.
			filterOutBySamePeriodicityAndFeePlanType(feePlanRules,feePlanTypeToFeePlans,studentId);
			
			// Ids of fee plans that already have a billing run dated today. When a rule's plan is
			// among them, the non-sponsored range starts tomorrow rather than today.
			List<FeePlanBilling> feePlanBillings = feePlanBillingDAO.findBillingDoneForDate(todaysDate);
			
			List<Long> feePlanBillingIds = new ArrayList<>(0);
			
			for(FeePlanBilling feePlanBilling : feePlanBillings) {
				feePlanBillingIds.add(feePlanBilling.getFeePlan().getId());
			}
			
			// SPECIFIC_PERSON rules bill only when the student is one of the rule's covered
			// persons. Rules with any other link type bill without that check.
			if(feePlanTypeToFeePlans.get("ProgramDatePeriodicity") != null && !feePlanTypeToFeePlans.get("ProgramDatePeriodicity").isEmpty()) {
				
				List<FeePlanRule> programDatePeriodicityRules = feePlanTypeToFeePlans.get("ProgramDatePeriodicity");
				for(FeePlanRule feePlanRule : programDatePeriodicityRules) {
					if(feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.SPECIFIC_PERSON) {
						List<Long> studentIds = new ArrayList<>(0);
						Set<FeePlanPersonsCovered> personCovered = feePlanRule.getFeePlanPersonsCovereds();
						if(personCovered != null && !personCovered.isEmpty()) {
							for(FeePlanPersonsCovered person : personCovered) {
								studentIds.add(person.getStudent().getId());
							}
							if(studentIds.contains(studentId)) {
								// Whether the student has sponsorship awarded items on this rule
								// decides between a single range bill and the sponsored split.
								List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService.findByStudentAndFeePlanRule(studentId,feePlanRule.getId());
								if(sponsorshipAwardedItemDetails.isEmpty()) {
									if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
										
										// 1000*60*60*24 is 86,400,000 ms, which fits in an int.
										// For example, a midnight on the 10th becomes midnight on
										// the 11th.
										Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
										
										billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
									}else {
										billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
									}
								} else if(!sponsorshipAwardedItemDetails.isEmpty()) {
									List<Long> sponsorInstallmentIds = new ArrayList<>(0);
									List<String> listOfComboOfFSHCIdandFPSSId = new ArrayList<>(0);
									Long currencyId;
									Date scheduledDate;
									for(SponsorshipAwardedItemDetails detail : sponsorshipAwardedItemDetails) {
										currencyId = feePlanRule.getFeePlan().getCurrency().getId();
										scheduledDate = detail.getBillingDate();
										
										billHeaderService.createBillForSponsorForDate(detail,feePlanRule,currencyId,scheduledDate);
										billHeaderService.createBillForStudentForDate(detail,feePlanRule,currencyId,scheduledDate);
										sponsorInstallmentIds.add(detail.getSponsorshipInstallmentId());
										listOfComboOfFSHCIdandFPSSId.add(detail.getFeeStageHeadConfigId()+"-"+detail.getFeePlanSubmissionSchId());
									}
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,listOfComboOfFSHCIdandFPSSId);
									// The sponsorship installments behind the billed items are
									// marked as billed in one batch update.
									if(!sponsorInstallmentIds.isEmpty()) {
										List<SponsorshipInstallment> sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
										for(SponsorshipInstallment installment : sponsorshipInstallments) {
											installment.setWhetherBillingDone(true);
										}
										sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
									}
									
								}
							}
						}
					}else {
						List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService.findByStudentAndFeePlanRule(studentId,feePlanRule.getId());
						if(sponsorshipAwardedItemDetails.isEmpty()) {
							if(!feePlanBillingIds.isEmpty()) {
								if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
									
									Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
									
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
								}else {
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
								}
							}else {
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}
						}else if(!sponsorshipAwardedItemDetails.isEmpty()) {
							List<Long> sponsorInstallmentIds = new ArrayList<>(0);
							List<String> listOfComboOfFSHCIdandFPSSId = new ArrayList<>(0);
							Long currencyId;
							Date scheduledDate;
							for(SponsorshipAwardedItemDetails detail : sponsorshipAwardedItemDetails) {
								currencyId = feePlanRule.getFeePlan().getCurrency().getId();
								scheduledDate = detail.getBillingDate();
								
								billHeaderService.createBillForSponsorForDate(detail,feePlanRule,currencyId,scheduledDate);
								billHeaderService.createBillForStudentForDate(detail,feePlanRule,currencyId,scheduledDate);
								sponsorInstallmentIds.add(detail.getSponsorshipInstallmentId());
								listOfComboOfFSHCIdandFPSSId.add(detail.getFeeStageHeadConfigId()+"-"+detail.getFeePlanSubmissionSchId());
							}
							billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,listOfComboOfFSHCIdandFPSSId);
							if(!sponsorInstallmentIds.isEmpty()) {
								List<SponsorshipInstallment> sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
								for(SponsorshipInstallment installment : sponsorshipInstallments) {
									installment.setWhetherBillingDone(true);
								}
								sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
							}
							
						}
					}
				}
			}
			// Service rules bill only for covered students and have no sponsorship split.
			if(feePlanTypeToFeePlans.get("ServicesDatePeriodicity") != null && !feePlanTypeToFeePlans.get("ServicesDatePeriodicity").isEmpty()) {
				List<FeePlanRule> serviceDatePeriodicityRules = feePlanTypeToFeePlans.get("ServicesDatePeriodicity");
				for(FeePlanRule feePlanRule : serviceDatePeriodicityRules) {
					List<Long> studentIds = new ArrayList<>(0);
					Set<FeePlanPersonsCovered> personCovered = feePlanRule.getFeePlanPersonsCovereds();
					if(personCovered != null && !personCovered.isEmpty()) {
						for(FeePlanPersonsCovered person : personCovered) {
							studentIds.add(person.getStudent().getId());
						}
						if(studentIds.contains(studentId)) {
							if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
								
								Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
								
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}else {
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}
						} 
					}
				}
			}
			// Bills are raised only for installments whose due dates lie between today and the
			// term end, both ends inclusive. Every installment of the student is then flagged as
			// bill-generated. For example, with today the 10th and a term end of the 30th, an
			// installment due on the 20th is billed. Installments due on the 5th and on the 40th
			// are flagged but not billed.
			if(feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity") != null && !feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity").isEmpty()) {
				
				List<InstallmentDetailsModel> installmentDetails = installmentDetailService.findByStudentId(studentId);
				List<InstallmentDetailsModel> installmentForWhichBillsToGenerate = new ArrayList<>(0);
				List<Long> installmentDetailsIds = new ArrayList<>(0);
				for(InstallmentDetailsModel model : installmentDetails) {
					installmentDetailsIds.add(model.getId());
					if((model.getInstallmentDueDate().compareTo(todaysDate) >= 0) && model.getInstallmentDueDate().compareTo(termEndDate) <= 0) {
						installmentForWhichBillsToGenerate.add(model);
					}
				}
				if(!installmentForWhichBillsToGenerate.isEmpty()) {
					installmentDetailService.createBillForInstallment(installmentForWhichBillsToGenerate);
				}
				if(!installmentDetailsIds.isEmpty()) {
					List<InstallmentDetail> installmentDetailsToUpdate = installmentDetailService.findEntityInstanceByIds(installmentDetailsIds);
					for(InstallmentDetail model : installmentDetailsToUpdate) {
						model.setWhetherBillGenerated(true);
					}
					installmentDetailService.updateAll(installmentDetailsToUpdate);
				}
				
				feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity");
			}
			// Coverage is removed after billing, so these rules no longer list the student.
			feePlanPersonsCoveredService.deleteByStudentId(studentId);
			}
		}
		return id;
	}
	
	/**
	 * Picks which rules apply to the student and buckets them.
	 */
	private Map<String,List<FeePlanRule>> filterOutBySamePeriodicityAndFeePlanType(List<FeePlanRule> feePlanRulesToProcess,Map<String,List<FeePlanRule>> feePlanTypeToFeePlans,Long studentId) {
		// Rules are grouped by fee plan. When the student is covered by any SPECIFIC_PERSON or
		// RULE_BASED rule of a plan, only those rules of that plan are kept; otherwise every rule
		// of the plan is kept. For example, take plan 10 with a generic rule A and a specific rule
		// B covering student 5. For student 5 only B is kept; for student 6 both A and B are kept.
		// The kept rules are then split by schedule kind and by fee plan type into four lists,
		// which are written into the passed map and returned.
		List<FeePlanRule> feePlanRulesToProceed = new ArrayList<>(0);
		// A MultiValueMap built this way keeps an ArrayList of values per key, which the List cast
		// below relies on.
		MultiMap feePlanToRule = new MultiValueMap();
		Set<Long> feePlanIds = new HashSet<>(0);
		for(FeePlanRule feePlanRule : feePlanRulesToProcess) {
			feePlanToRule.put(feePlanRule.getFeePlan().getId(),feePlanRule);
			feePlanIds.add(feePlanRule.getFeePlan().getId());
		}
		for(Long feePlanId : feePlanIds) {
			List<FeePlanRule> feePlanRules = (List<FeePlanRule>) feePlanToRule.get(feePlanId);
			Boolean isStudentCoveredInSpecificRule = Boolean.FALSE;
			List<Long> studentCoveredIds = new ArrayList<>(0);
			for(FeePlanRule feePlanRule : feePlanRules) {
				if(feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.SPECIFIC_PERSON || feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.RULE_BASED) {
					Set<FeePlanPersonsCovered> feePlanPersons = feePlanRule.getFeePlanPersonsCovereds();
					if(feePlanPersons != null) {
						for(FeePlanPersonsCovered personCovered : feePlanPersons) {
							studentCoveredIds.add(personCovered.getStudent().getId());
						}
					}
				}
			}
			// The student counts as covered if they appear under any specific or rule-based rule
			// of the plan, not necessarily under every one.
			if(!studentCoveredIds.isEmpty() && studentCoveredIds.contains(studentId)) isStudentCoveredInSpecificRule = Boolean.TRUE;
			
			if(isStudentCoveredInSpecificRule) {
				for(FeePlanRule feePlanRule : feePlanRules) {
					if(feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.SPECIFIC_PERSON || feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.RULE_BASED) {
						feePlanRulesToProceed.add(feePlanRule);
					}
				}
			}
			if(isStudentCoveredInSpecificRule == Boolean.FALSE) {
				for(FeePlanRule feePlanRule : feePlanRules) {
					feePlanRulesToProceed.add(feePlanRule);
				}
			}
		}
		
		List<FeePlanRule> feePlanRulesofInstallmentPeriodicity = new ArrayList<>(0);
		
		List<FeePlanRule> feePlanRulesOfDatePeriodicity = new ArrayList<>(0);
		
		// A rule counts as date-periodic when its schedules show a billing date, and as
		// installment-periodic when they show a number of days. A rule showing both kinds across
		// its stages, or neither, lands in no list.
		for(FeePlanRule feePlanRule : feePlanRulesToProceed) {
			Boolean isBillingDate = Boolean.FALSE;
			Boolean isInstallment = Boolean.FALSE;
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
			for(FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
				Set<FeeStageHeadConfiguration> feeStageHeadConfigs = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
				for(FeeStageHeadConfiguration feeStageHeadConfig : feeStageHeadConfigs) {
					// Head configurations without submission schedules do not affect the rule's
					// kind.
					if(feeStageHeadConfig.getFeePlanSubmissionSchedules() == null || feeStageHeadConfig.getFeePlanSubmissionSchedules().isEmpty()) {
						continue;
					}
					Set<FeePlanSubmissionSchedule> schedules = feeStageHeadConfig.getFeePlanSubmissionSchedules();
					// Only one schedule per head configuration is checked, and the set's iteration
					// order decides which one.
					FeePlanSubmissionSchedule schedule = schedules.iterator().next();
					if(schedule.getBillingDate() != null) {
						isBillingDate = Boolean.TRUE;
					}else if(schedule.getNoOfDays() != null) {
						isInstallment = Boolean.TRUE;
					}
				}
			}
			// The Boolean values here are always the TRUE or FALSE constants, so comparing them
			// with == compares their values.
			if(isBillingDate == Boolean.TRUE && isInstallment == Boolean.FALSE) {
				feePlanRulesOfDatePeriodicity.add(feePlanRule);
			}else if(isBillingDate == Boolean.FALSE && isInstallment == Boolean.TRUE){
				feePlanRulesofInstallmentPeriodicity.add(feePlanRule);
			}
		}
		
		List<FeePlanRule> programFeePlanRulesOfDatePeriodicity = new ArrayList<>(0);
		List<FeePlanRule> serviceFeePlanRulesOfDatePeriodicity = new ArrayList<>(0);
		List<FeePlanRule> programFeePlanRulesOfInstallmentPeriodicity = new ArrayList<>(0);
		List<FeePlanRule> serviceFeePlanRulesOfInstallmentPeriodicity = new ArrayList<>(0);
		
		for(FeePlanRule feePlanRule : feePlanRulesOfDatePeriodicity) {
			// Fee plan type id 2 goes to the program lists and 3 to the service lists, matching
			// the map keys. Rules with any other type id are dropped.
			if(feePlanRule.getFeePlan().getFeePlanType().getId() == 2) {
				programFeePlanRulesOfDatePeriodicity.add(feePlanRule);
			}else if(feePlanRule.getFeePlan().getFeePlanType().getId() == 3) {
				serviceFeePlanRulesOfDatePeriodicity.add(feePlanRule);
			}
		}
		
		for(FeePlanRule feePlanRule : feePlanRulesofInstallmentPeriodicity) {
			if(feePlanRule.getFeePlan().getFeePlanType().getId() == 2) {
				programFeePlanRulesOfInstallmentPeriodicity.add(feePlanRule);
			}else if(feePlanRule.getFeePlan().getFeePlanType().getId() == 3) {
				serviceFeePlanRulesOfInstallmentPeriodicity.add(feePlanRule);
			}
		}
		
		
		feePlanTypeToFeePlans.put("ProgramDatePeriodicity", programFeePlanRulesOfDatePeriodicity);
		
		feePlanTypeToFeePlans.put("ServicesDatePeriodicity", serviceFeePlanRulesOfDatePeriodicity);
		
		feePlanTypeToFeePlans.put("ProgramInstallmentPeriodicity", programFeePlanRulesOfInstallmentPeriodicity);
		
		feePlanTypeToFeePlans.put("ServicesInstallmentPeriodicity", serviceFeePlanRulesOfInstallmentPeriodicity);
		
		return feePlanTypeToFeePlans;
	}
	
	/**
	 * Read-only pass-through to the DAO.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<SchoolLeavingServiceRequest> findAllApprovedAndClosed() {
		return schoolLeavingServiceRequestDAO.findAllApprovedAndClosed(); 
	}

	/**
	 * Raises term bills for an already approved request, without saving an approval and without
	 * deleting fee-plan coverage. The requester of the passed request is taken as the student, and
	 * the school-leaving request is loaded by the same id. Nothing happens when the detail has no
	 * term end date.
	 */
	@Override
	@Transactional(readOnly=false)
	public void generateBillsForApprovedSchoolLeavingRequest(ServiceRequest serviceRequest) {
		
		SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestDAO.findById(serviceRequest.getId());
		Date termEndDate = schoolLeavingServiceRequest.getDetail().getTermEndDate();
		if(termEndDate != null) {
			Date todaysDate = DateUtil.getDateWithOutTime(new Date());
			
			Long studentId = serviceRequest.getRequester().getId();
			
			List<ProgramBatchSeatConfigurationModel> progBatchSeatConfigs = studentService.findCurrentProgramBatchSeatByStudentId(studentId);
			List<Long> progBatchSeatConfigIds = new ArrayList<>(0);
			for(ProgramBatchSeatConfigurationModel model : progBatchSeatConfigs) {
				progBatchSeatConfigIds.add(model.getProgramBatchSeatConfigId());
			}
			
			List<FeePlanRule> feePlanRules = feePlanRuleDAO.findRulesForTermBillGenerationByProgBatchSeatTypeId(progBatchSeatConfigIds);
			
			Map<String,List<FeePlanRule>> feePlanTypeToFeePlans = new HashMap<>(0);
			
			// Fills the map with the four keys. Only the program-date, services-date and
			// program-installment lists are read below.
			filterOutBySamePeriodicityAndFeePlanType(feePlanRules,feePlanTypeToFeePlans,studentId);
			
			// Plans whose billing already ran today start their non-sponsored range tomorrow.
			List<FeePlanBilling> feePlanBillings = feePlanBillingDAO.findBillingDoneForDate(todaysDate);
			
			List<Long> feePlanBillingIds = new ArrayList<>(0);
			
			for(FeePlanBilling feePlanBilling : feePlanBillings) {
				feePlanBillingIds.add(feePlanBilling.getFeePlan().getId());
			}
			
			// Same branches as in the approval path: SPECIFIC_PERSON rules require the student to
			// be covered. Sponsored items are billed per item for both sponsor and student, and
			// the remainder is billed as a range with those pairs excluded.
			if(feePlanTypeToFeePlans.get("ProgramDatePeriodicity") != null && !feePlanTypeToFeePlans.get("ProgramDatePeriodicity").isEmpty()) {
				
				List<FeePlanRule> programDatePeriodicityRules = feePlanTypeToFeePlans.get("ProgramDatePeriodicity");
				for(FeePlanRule feePlanRule : programDatePeriodicityRules) {
					if(feePlanRule.getFeeSpecificLinkType() == FeeSpecificLinkType.SPECIFIC_PERSON) {
						List<Long> studentIds = new ArrayList<>(0);
						Set<FeePlanPersonsCovered> personCovered = feePlanRule.getFeePlanPersonsCovereds();
						if(personCovered != null && !personCovered.isEmpty()) {
							for(FeePlanPersonsCovered person : personCovered) {
								studentIds.add(person.getStudent().getId());
							}
							if(studentIds.contains(studentId)) {
								List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService.findByStudentAndFeePlanRule(studentId,feePlanRule.getId());
								if(sponsorshipAwardedItemDetails.isEmpty()) {
									if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
										
										// Adds 86,400,000 ms to today's midnight to get tomorrow's
										// midnight.
										Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
										
										billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
									}else {
										billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
									}
								} else if(!sponsorshipAwardedItemDetails.isEmpty()) {
									List<Long> sponsorInstallmentIds = new ArrayList<>(0);
									List<String> listOfComboOfFSHCIdandFPSSId = new ArrayList<>(0);
									Long currencyId;
									Date scheduledDate;
									for(SponsorshipAwardedItemDetails detail : sponsorshipAwardedItemDetails) {
										currencyId = feePlanRule.getFeePlan().getCurrency().getId();
										scheduledDate = detail.getBillingDate();
										
										billHeaderService.createBillForSponsorForDate(detail,feePlanRule,currencyId,scheduledDate);
										billHeaderService.createBillForStudentForDate(detail,feePlanRule,currencyId,scheduledDate);
										sponsorInstallmentIds.add(detail.getSponsorshipInstallmentId());
										listOfComboOfFSHCIdandFPSSId.add(detail.getFeeStageHeadConfigId()+"-"+detail.getFeePlanSubmissionSchId());
									}
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,listOfComboOfFSHCIdandFPSSId);
									if(!sponsorInstallmentIds.isEmpty()) {
										List<SponsorshipInstallment> sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
										for(SponsorshipInstallment installment : sponsorshipInstallments) {
											installment.setWhetherBillingDone(true);
										}
										sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
									}
									
								}
							}
						}
					}else {
						List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService.findByStudentAndFeePlanRule(studentId,feePlanRule.getId());
						// With an empty list of today's billing ids, the range always starts
						// today.
						if(sponsorshipAwardedItemDetails.isEmpty()) {
							if(!feePlanBillingIds.isEmpty()) {
								if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
									
									Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
									
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
								}else {
									billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
								}
							}else {
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}
						}else if(!sponsorshipAwardedItemDetails.isEmpty()) {
							List<Long> sponsorInstallmentIds = new ArrayList<>(0);
							List<String> listOfComboOfFSHCIdandFPSSId = new ArrayList<>(0);
							Long currencyId;
							Date scheduledDate;
							for(SponsorshipAwardedItemDetails detail : sponsorshipAwardedItemDetails) {
								currencyId = feePlanRule.getFeePlan().getCurrency().getId();
								scheduledDate = detail.getBillingDate();
								
								billHeaderService.createBillForSponsorForDate(detail,feePlanRule,currencyId,scheduledDate);
								billHeaderService.createBillForStudentForDate(detail,feePlanRule,currencyId,scheduledDate);
								sponsorInstallmentIds.add(detail.getSponsorshipInstallmentId());
								listOfComboOfFSHCIdandFPSSId.add(detail.getFeeStageHeadConfigId()+"-"+detail.getFeePlanSubmissionSchId());
							}
							billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,listOfComboOfFSHCIdandFPSSId);
							if(!sponsorInstallmentIds.isEmpty()) {
								List<SponsorshipInstallment> sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
								for(SponsorshipInstallment installment : sponsorshipInstallments) {
									installment.setWhetherBillingDone(true);
								}
								sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
							}
							
						}
					}
				}
			}
			// Service date rules are billed only for covered students, starting tomorrow when the
			// plan was billed today.
			if(feePlanTypeToFeePlans.get("ServicesDatePeriodicity") != null && !feePlanTypeToFeePlans.get("ServicesDatePeriodicity").isEmpty()) {
				List<FeePlanRule> serviceDatePeriodicityRules = feePlanTypeToFeePlans.get("ServicesDatePeriodicity");
				for(FeePlanRule feePlanRule : serviceDatePeriodicityRules) {
					List<Long> studentIds = new ArrayList<>(0);
					Set<FeePlanPersonsCovered> personCovered = feePlanRule.getFeePlanPersonsCovereds();
					if(personCovered != null && !personCovered.isEmpty()) {
						for(FeePlanPersonsCovered person : personCovered) {
							studentIds.add(person.getStudent().getId());
						}
						if(studentIds.contains(studentId)) {
							if(feePlanBillingIds.contains(feePlanRule.getFeePlan().getId())) {
								
								Date tomorrowDate = new Date(todaysDate.getTime() + (1000 * 60 * 60 * 24));
								
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,tomorrowDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}else {
								billHeaderService.createBillForFeePlanRuleForDateRange(feePlanRule,todaysDate,termEndDate,feePlanRule.getFeePlan().getCurrency().getId(),studentId,null);
							}
						} 
					}
				}
			}
			// Installments due between today and the term end, both ends inclusive, are billed.
			// All of the student's installments are then flagged as bill-generated, including
			// those outside that range.
			if(feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity") != null && !feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity").isEmpty()) {
				
				List<InstallmentDetailsModel> installmentDetails = installmentDetailService.findByStudentId(studentId);
				List<InstallmentDetailsModel> installmentForWhichBillsToGenerate = new ArrayList<>(0);
				List<Long> installmentDetailsIds = new ArrayList<>(0);
				for(InstallmentDetailsModel model : installmentDetails) {
					installmentDetailsIds.add(model.getId());
					if((model.getInstallmentDueDate().compareTo(todaysDate) >= 0) && model.getInstallmentDueDate().compareTo(termEndDate) <= 0) {
						installmentForWhichBillsToGenerate.add(model);
					}
				}
				if(!installmentForWhichBillsToGenerate.isEmpty()) {
					installmentDetailService.createBillForInstallment(installmentForWhichBillsToGenerate);
				}
				if(!installmentDetailsIds.isEmpty()) {
					List<InstallmentDetail> installmentDetailsToUpdate = installmentDetailService.findEntityInstanceByIds(installmentDetailsIds);
					for(InstallmentDetail model : installmentDetailsToUpdate) {
						model.setWhetherBillGenerated(true);
					}
					installmentDetailService.updateAll(installmentDetailsToUpdate);
				}
				
				feePlanTypeToFeePlans.get("ProgramInstallmentPeriodicity");
			}
		}
	}
	
	

/**
 * Runs in a new transaction, suspending any caller transaction. First, each request with an
 * effective transfer date has its current enrolment ended on a pool thread, using a model that
 * carries only the student id and no execution detail. Then the ids from all requests are
 * batch-applied: service requests completed, admissions, program batch students, student and
 * parent users, and person dates updated, and prorata bills cancelled. Finally, status-change
 * events are raised after the commit. Returns the program batch student ids from the requests,
 * with nulls removed.
 */
@Override
@Transactional(propagation=Propagation.REQUIRES_NEW, readOnly=false)
public Set<Long> studentUpdateUnEnrollAndInactive(List<StudentLeaverModel> serviceRequests) {
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> futureResultList = new ArrayList<>();
		CountDownLatch latch = new CountDownLatch(serviceRequests.size());
		// Pool threads run outside this method's transaction, because Spring binds transactions to
		// the calling thread.
		serviceRequests.stream().forEach(transferRequest -> {
			try {
				futureResultList.add(
						executor.submit(() -> {

							if (transferRequest.getEffectiveTransferDate() != null) {
								StudentTransferModel transferRequestmodel = new StudentTransferModel();
								transferRequestmodel.setStudentId(transferRequest.getStudentId());
								studentCourseEnrollmentService.getStudentCurrentEnrollment(transferRequestmodel, null,
										null, true,
										StudentUnenrollmentReasonEnum.SCHOOL_LEAVING.getCodeName());
							}
							
							return "SUCCESS";
						}));
			} catch (Exception e1) {
				ALTRANSFER_LOGGER.error(e1);
			} finally {
				// The latch is counted down as each task is submitted, not when it finishes, so it
				// reaches zero once this loop ends. The wait for the tasks themselves happens in
				// the future.get loop.
				latch.countDown();
			}
		});
		futureResultList.stream().forEach(future -> {
			try {
				// Waits up to one minute for each task in turn, so the longest total wait grows
				// with the list size. A timeout or task failure is only logged, and the batch
				// updates below still run.
				String result = future.get(1, TimeUnit.MINUTES);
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
		Set<Long> pbsIds = new HashSet<Long>();
		final Set<Long> serviceReqIds = new HashSet<Long>();
		final Set<Long> studentIds = new HashSet<Long>();
		final Set<Long> admissionIds = new HashSet<Long>();
		final Set<Long> personIds = new HashSet<Long>();
		Set<Long> parentUserId = new HashSet<Long>();
		// Keyed by student id, so when one student appears in several requests the last request's
		// date wins.
		Map<Long, Date> studentEffectiveTransferDate = new HashMap<Long, Date>();

		serviceRequests.stream().forEach(transferRequest -> {
			serviceReqIds.add(transferRequest.getServiceRequestId());
			pbsIds.addAll(transferRequest.getProgramBatchStudentIds());
			studentIds.add(transferRequest.getStudentId());
			admissionIds.addAll(transferRequest.getAdmissionIds());
			personIds.add(transferRequest.getPersonId());
			studentEffectiveTransferDate.put(transferRequest.getStudentId(), transferRequest.getEffectiveTransferDate());

		});

		if (studentIds != null && !studentIds.isEmpty()) {
			// Parent user ids are taken from the second id of each returned name-value pair.
			List<NameValueModel> parents = parentService.findParentDetailsByUserIds(studentIds);
			if (parents != null && !parents.isEmpty()) {
				parentUserId = parents.stream().map(NameValueModel::getSecondId).collect(Collectors.toSet());
			}
		}
		if (serviceReqIds != null && !serviceReqIds.isEmpty()) {
			// Requests without a service request id add null to the set. The null is removed
			// before the batch update.
			serviceReqIds.removeAll(Collections.singleton(null));
			if (serviceReqIds != null && !serviceReqIds.isEmpty()) {
				updateServiceRequestStatus(serviceReqIds);     
			}
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			admissionIds.removeAll(Collections.singleton(null));
			if (admissionIds != null && !admissionIds.isEmpty()) {
				// The admissions are updated in one batch call. The value 12 is passed unchanged
				// to the DAO.
				admissionDAO.updateAllObject(new ArrayList<Long>(admissionIds), 12);
			}
		}
		if (pbsIds != null && !pbsIds.isEmpty()) {
			pbsIds.removeAll(Collections.singleton(null));
			if (pbsIds != null && !pbsIds.isEmpty()) {
				programBatchStudentDAO.updateAllObject(new ArrayList<Long>(pbsIds));
			}
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			studentIds.removeAll(Collections.singleton(null));
			if (studentIds != null && !studentIds.isEmpty()) {
				userDAO.updateUserStatus(studentIds);
			}
		}
		if (parentUserId != null && !parentUserId.isEmpty()) {
			parentUserId.removeAll(Collections.singleton(null));
			if (parentUserId != null && !parentUserId.isEmpty()) {
				userDAO.updateUserStatus(parentUserId);
			}
		}
		if (personIds != null && !personIds.isEmpty()) {
			personIds.removeAll(Collections.singleton(null));
			if (personIds != null && !personIds.isEmpty()) {
				personDAO.updatePersonDate(personIds);
			}
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			studentIds.removeAll(Collections.singleton(null));
			if (studentIds != null && !studentIds.isEmpty()) {
				Set<Long> studentIdSet = new HashSet<Long>(studentIds);
				// Each bill returned here is checked again by id. Only bills confirmed as prorata
				// are considered for cancellation.
				List<BillHeader> prorataBillis = billHeaderDAO.findStudentProrataBillinByIds(studentIdSet);
				List<BillHeader> prorataCreditNoteBills = new ArrayList<BillHeader>();
				for (Iterator<BillHeader> iterator = prorataBillis.iterator(); iterator.hasNext();) {
					BillHeader billHeader = iterator.next();
					Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(billHeader.getId());
					if (Boolean.TRUE.equals(whetherProrataBill)) {
						Student student = billHeader.getStudent();
						Long studentId = student.getId();
						// The reference date is the student's effective transfer date, converted
						// in the system time zone, or today when no date was given.
						Date effectiveDate = studentEffectiveTransferDate.get(studentId);
						LocalDate effectiveTransferDate = effectiveDate != null ? effectiveDate.toInstant()
								.atZone(ZoneId.systemDefault()).toLocalDate() : null;
						LocalDate today = effectiveTransferDate != null ? effectiveTransferDate : LocalDate.now();
						LocalDate billDate = billHeader.getBillingDate().toInstant().atZone(ZoneId.systemDefault())
								.toLocalDate();
						// A bill is current-month when its billing date has the same year and
						// month as the reference date. Such a bill is cancelled only when the
						// reference day is 15 or earlier. For example, with an effective date of
						// 10 March, a bill dated 1 March is cancelled. With 20 March, that bill is
						// kept.
						boolean isCurrentMonthBill = billDate.getYear() == today.getYear()
								&& billDate.getMonthValue() == today.getMonthValue();
						boolean isCurrentMonthBeforeCutoff = false;
						if (effectiveTransferDate != null) {
							isCurrentMonthBeforeCutoff = isCurrentMonthBill && effectiveTransferDate.getDayOfMonth() <= 15;
						} else {
							isCurrentMonthBeforeCutoff = isCurrentMonthBill && today.getDayOfMonth() <= 15;
						}
						// Setting the day to 1 and then to lengthOfMonth gives the last day of the
						// reference month, for example 29 Feb 2024. Bills dated after that day are
						// future-month bills and are always cancelled, while bills from earlier
						// months are kept.
						boolean isFutureMonthBill = billDate.isAfter(
								today.withDayOfMonth(1).withDayOfMonth(today.lengthOfMonth()));
						List<BillHeader> creditNoteList = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
						prorataCreditNoteBills.addAll(creditNoteList);
						// Cancel bills of later months, and the current month's bill when leaving by the 15th
						if (isFutureMonthBill || isCurrentMonthBeforeCutoff) {
							// The settlements of each rule stage of the bill are deleted before
							// the bill is cancelled.
							List<BillFeePlanRuleStage> stageList = billFeePlanRuleStageService
									.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
							for (BillFeePlanRuleStage billFeePlanRuleStage : stageList) {
								feeAdjustmentMasterService.deleteBillSettlementOfProRataBill(billHeader.getId(),
										"Bill", billFeePlanRuleStage.getId());
							}
							// For receivable bills, each linked credit note has its settlement
							// deleted and is cancelled with its own narration and today's date.
							if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
								List<BillHeader> creditNotes = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
								creditNotes.forEach(creditNote -> {
									billHeaderService.deleteCreditNoteSettlementById(creditNote.getId());
									creditNote.setBillStatus(BillStatus.CANCELLED);
									creditNote.setCancellationNarration("Automatic Cancelled By System for AL Transfer");
									creditNote.setCancellationDate(new Date());
									billHeaderService.update(creditNote);
								});
							}
							billHeader.setBillStatus(BillStatus.CANCELLED);
							billHeader.setCancellationNarration("Automatically Cancelled by System for student AL Transfer");
							billHeader.setCancellationDate(new Date());
							billHeaderService.update(billHeader);
						}
					}
				}
				// Fee-plan coverage is removed for every student in the batch after their bills
				// are handled.
				feePlanPersonsCoveredService.deleteByStudentIds(studentIds);
			}
		}
		if (serviceRequests != null && !serviceRequests.isEmpty()) {
			// The events are raised on a new thread, started only after this method's transaction
			// commits.
			Thread eventThread = new Thread(() -> {
				serviceRequests.stream().forEach(transferRequest -> {
					// One event per request, in list order, carrying the request's service request
					// id as it stands, which may be null.
					Object eventDataObject[] = new Object[] { transferRequest.getServiceRequestId() };
					userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE",
							eventDataObject);
				});
			});
			// Without an active transaction synchronization, the thread starts at once rather than
			// after a commit.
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
		return pbsIds;
	}

	/**
	 * Sets every given request to the "completed" status in one batch. Any exception is logged and
	 * rethrown, so a failure here stops the caller's later steps.
	 */
	private void updateServiceRequestStatus(Set<Long> serviceReqIds) {
		try {
			// The "completed" status is looked up once and shared by every request in the batch.
			RequestStatus requestStatus = requestStatusDAO.findStatusByItemCode("completed",
					null);
			List<ServiceRequest> serviceRequestLst = serviceRequestDAO.findByRequestIds(serviceReqIds);
			for (ServiceRequest serviceRequest : serviceRequestLst) {
				serviceRequest.setRequestStatus(requestStatus);
			}
			// updateAll is called only when at least one request was found for the ids.
			if (serviceRequestLst != null && !serviceRequestLst.isEmpty()) {
				serviceRequestDAO.updateAll(serviceRequestLst);
			}
		} catch (Exception e) {
			ALTRANSFER_LOGGER.error("StudentTransferServiceRequestServiceImpl"
							+ " : updateServiceRequestStatus() >>> :: " + serviceReqIds + " :: " + e);
			// The rethrown exception is unchecked. Under Spring's default rollback rules it marks
			// the enclosing transaction for rollback, undoing the batch.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public List<Long> findAllApprovedAndClosedNew() {
		return null;
	}
}
