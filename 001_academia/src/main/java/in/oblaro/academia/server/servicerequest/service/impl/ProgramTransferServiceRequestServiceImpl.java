/*
 * A Spring service that carries a student's program or batch transfer request from creation to
 * closure. It creates requests, with a duplicate check, an optional bill and an assignee event,
 * and loads a request together with its setting, approvals and follow-ups. Most execution variants
 * follow the same path: load the transfer detail and the request by request id, close or complete
 * the request, run the program transfer, deactivate the source admission with a reason code,
 * delete exam results of inactive admissions, and in some variants raise module-fee refund bills.
 * They then persist the execution detail and fire a status-change event. Student journey rows link
 * the steps: the old admission's rows are copied into versioned audit rows before they are
 * deactivated, and saveStudentJourney rebuilds pre-enrolled rows for the target batch from the
 * transfer period onward.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAttributesDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.rs.OrganizationResource;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.ProgramTransferServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name programTransferServiceRequestService. The generic id-generating
 * base class supplies create, which the create method below calls through super after its own
 * duplicate check.
 */
@Service("programTransferServiceRequestService")
public class ProgramTransferServiceRequestServiceImpl extends GenericIDGenServiceImpl<ProgramTransferServiceRequest>
        implements ProgramTransferServiceRequestService {

    

	/**
	 * Gives the generic base class the DAO it uses for its inherited persistence calls, including
	 * the super.create call made when a new request is saved.
	 */
	@Override
	public GenericIDGenDAO<ProgramTransferServiceRequest, Long> getBaseDAO() {
		return programTransferServiceRequestDAO;
	}
	
    @Autowired
    private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
    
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
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    /**
     * Journey-row DAO. Every journey read, update, delete and bulk save in this class goes through
     * it.
     */
    @Autowired
    private StudentJourneyDAO studentJorneyDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;


    @Autowired
    private OrganizationResource organizationResource;
    @Autowired
    private CourseFeeDefinationDAO courseFeeDefinationDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    @Autowired
    private FeePlanRuleStageDAO feePlanRuleStageDAO;
    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
    @Autowired
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private CourseDAO courseDAO;
    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    @Autowired
    private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;
    
    @Autowired
    private StudentJourneyService studentJourneyService;
    @Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
    @Autowired
    private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
    @Autowired
    private StudentJourneyAttributesDAO studentJourneyAttributesDAO;
    /**
     * Receives the info messages written when exam results and their history are deleted, or when
     * that deletion fails.
     */
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    /**
     * Receives the exception object at error level when exam-result deletion fails. This happens
     * alongside the info line on the examination logger.
     */
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    /**
     * Read-only lookup that assembles a full request. It loads the request, then swaps in a fully
     * loaded setting and attaches the approval and follow-up details as sets.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramTransferServiceRequest findByRequestId(Long requestId) {
        ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
                .findByRequestId(requestId);
        // The request as first loaded may carry only a setting reference. The setting is reloaded
        // by its id so callers get the complete setting.
        Long settingId = programTransferServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
        programTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
        // Wrapping the lists in HashSet removes entries that are equal under the entity's equals.
        // The collections also become unordered.
        programTransferServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
        List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
        programTransferServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
        return programTransferServiceRequest;
    }

    /**
     * Executes a transfer end to end and returns the ids that programService.transfer reports. The
     * steps run in order: stamp the transfer date, close the request, transfer, deactivate the
     * source admission and audit its journey, delete exam results of inactive admissions, raise
     * refund bills per enrolled course, then persist the execution detail and fire
     * GENERIC_SERVICE_REQUEST_STATUS_CHANGE. The whole method runs in one read-write transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Set<Long> saveExecutionDetails(ExecutionDetail executionDetail, TransferCreditBuzzModel transferCreditBuzzModel, Boolean isCalculateSeparateCGPAndSGPA) {
  
    	
    	// The only values added to this set come from programService.transfer. It is empty if that
    	// call returns nothing.
    	Set<Long> pbsIds = new HashSet<>();
        Long requestId = executionDetail.getServiceRequest().getId();
        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO
                .findDetailsByServiceRequest(requestId);
        ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
                .findById(requestId);
        // The transfer date is stamped with the current time and written before the transfer runs,
        // so the detail row carries it even though the request is updated later.
        programTransferRequestDetail.setProgramTransferDate(new Date());
        programTransferServiceRequestDAO.updateEntity(programTransferRequestDetail);
        Program program = programService.findById(programTransferRequestDetail.getFromProgram().getId());
        // A null flag on the source program is treated as false. This avoids passing null into the
        // transfer call as the create-new-admission argument.
        if (program.getWhetherCreateNewAdmission() == null) {
            program.setWhetherCreateNewAdmission(false);
        }
        // Both the stage and the status are set to closed. The status is a new RequestStatus
        // holding only the CLOSED id, so it points at an existing status by id rather than
        // describing a new one.
        programTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
        programTransferServiceRequest.setRequestStatus(requestStatus);
        
        // Hands the transfer to the program service. It gets the requester, the source and target
        // programs, the request id, the execution date, a fixed false, the admission date, the
        // defaulted create-new-admission flag, the credit model and the target period id. Its
        // returned ids become this method's result.
        pbsIds.addAll(programService.transfer(programTransferServiceRequest.getRequester().getId(),
                programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getToProgram().getId(), requestId,
                executionDetail.getExecutionDate(), false, executionDetail.getAdmissionDate(),
                program.getWhetherCreateNewAdmission(), transferCreditBuzzModel, programTransferRequestDetail.getToPeriod().getId()));
        // The caller's choice about calculating separate grade averages is stored on the request's
        // detail before the request is updated, so one update persists both the closure and this
        // flag.
        programTransferServiceRequest.getDetail().setIsCalculateSeparateCGPAndSGPA(isCalculateSeparateCGPAndSGPA);
        programTransferServiceRequestDAO.update(programTransferServiceRequest);
        
        // Finds the still-active admission for this student, source program and the admission
        // named on the request. When none is active the whole deactivation and journey-audit block
        // is skipped.
        Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(
                programTransferServiceRequest.getRequester().getId(),
                programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getAdmission().getId());
         
        if (fromProgramAdmission != null) {
            fromProgramAdmission.setActiveStatus(false);

            // The reason code follows from the ids. A different program gives PROGRAM_TRANSFER.
            // The same program with a different batch gives BATCH_TRANSFER, for example program 5
            // to 5 with batch 10 to 12. The same program and batch gives TRANSFER.
            if (!programTransferRequestDetail.getFromProgram().getId()
                    .equals(programTransferRequestDetail.getToProgram().getId()))
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
            else if ((programTransferRequestDetail.getFromProgram().getId()
                    .equals(programTransferRequestDetail.getToProgram().getId()))
                    && (!programTransferRequestDetail.getFromBatch().getId()
                            .equals(programTransferRequestDetail.getToBatch().getId())))
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
            else
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);

            // The execution's admission date, when given, overwrites the date on the admission
            // being deactivated. With a null date the admission keeps its own.
            if (executionDetail.getAdmissionDate() != null)
                fromProgramAdmission.setAdmissionDate(executionDetail.getAdmissionDate());
            admissionService.update(fromProgramAdmission);
            
           
          //get student journey list
            StudentJourney studentJourney = new StudentJourney();
			// Loads the journey rows of the admission being deactivated. These rows are both
			// audited and deactivated below.
			List<StudentJourney> studentJourneyList = studentJorneyDAO
					.findAllStudentDetailByAdmissionIdAndPeriodId(fromProgramAdmission.getId());
			
			// All audit rows written by this step share this version number, so together they
			// record one transfer event for the admission.
			Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionId(fromProgramAdmission.getId());
			
			// The rows are deep-copied before any of them is changed, so the audit rows keep the
			// state from before deactivation. Each audit row is tagged with the PROGRAM_TRANSFER
			// code and the shared version.
			List<StudentJourneyAuditDetail> studentJourneyAuditDetails = DeepCopyUtil.copyEntityList(DeepCopyUtil.deepCopy(studentJourneyList), StudentJourneyAuditDetail.class);
	        studentJourneyAuditDetails.forEach(auditDetail -> {
	            auditDetail.setTransectionCode(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeValue());
	            auditDetail.setTransectionVersion(journeyVersion);
	        });
	        studentJourneyAuditDetailDao.createAll(studentJourneyAuditDetails);
			
			// deactivate journey rows that are neither completed nor exempt
	        for (StudentJourney studentJourneyList1 : studentJourneyList) {				
				// A row stays active only if its result status equals the COMPLETED or EXEMPT
				// code. A row that is pre-enrolled, for example, becomes inactive. The result
				// status must be non-null, because equals is called on it.
				if(!(studentJourneyList1.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) || 
						studentJourneyList1.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue()))) {
					studentJourneyList1.setIsActive(false);		
				}					
				// Every row is written back, including those left active, one update call per row.
				studentJorneyDAO.update(studentJourneyList1);			
			}        
        
        }
        // below code is to delete marks details
        List<NameValueModel> nameValueModelList = admissionDAO
                .findAllInActiveAdmissionsByStudentId(programTransferServiceRequest.getRequester().getId());
        // Collects the ids of all the student's inactive admissions. This now includes the
        // admission deactivated above.
        List<Long> admissionIds = nameValueModelList.stream().map(NameValueModel::getId).collect(Collectors.toList());
        // Result ids for those admissions are fetched with the flag set to true. The removal that
        // follows strips null ids so that the delete calls get only real ids.
        List<Long> examinationResultIds = examinationResultDAO.getStudentIdForOther(admissionIds, true);
        examinationResultIds.removeAll(Collections.singleton(null));
        // A failure in either delete is caught and logged, and the method goes on to the refund
        // step. The exception does not propagate from here.
        try {
            // History rows are deleted first, keyed by the same result ids, and then the results
            // themselves.
            examinationResultHistoryDAO.deleteHistoryByResultIds(examinationResultIds);
            examinationResultDAO.deleteAll(examinationResultIds);
            EXAMINATION_LOGGER.info("Delete ExaminationResultIds "+ examinationResultIds);
        }catch (Exception e)
        {
            EXAMINATION_LOGGER.info("Delete ExaminationResultIds occurs an exception"+ e);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
        }

        //this is to implement drl for refund
        Long studentId = programTransferServiceRequest.getRequester().getId();
        List<Long> courseIds = new ArrayList<>();
        List<WSStudentCourseEnrollments> wsStudentCourseEnrollmentList = new ArrayList<>();
        // Each enrollment of the student is checked for a module-fee refund. An enrollment without
        // a fee definition, even after the lookup below, is skipped.
        List<WSStudentCourseEnrollments> listOfAllCourses = studentCourseEnrollmentDAO
                .findAllCoursesByStudentIdsforDrool(studentId);

        for (WSStudentCourseEnrollments wsCourseEnrollments : listOfAllCourses) {
            // When the enrollment has no fee definition id, one is looked up from its course and
            // period and set on the enrollment if found. The check that follows then sees the
            // filled-in value.
            if (wsCourseEnrollments.getCourseFeeDefinitionId() == null) {
                ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService
                        .getCourseFeeDefiniton(wsCourseEnrollments.getCourseId(),
                                wsCourseEnrollments.getProgramBatchPeriodConfigurationId(), null);
                if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
                    wsCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
                }
            }
            if (wsCourseEnrollments.getCourseFeeDefinitionId() != null) {
                Long billId = 0L;
                List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
                List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
                // The organization is fetched again for every enrollment that has a fee
                // definition. Its course-fee-definition flag must be non-null, because equals is
                // called on it.
                WSOrganization wsOrganization = organizationResource.findOrganization();
                if (wsOrganization.getWhetherCourseFeeDefinitionConfig().equals(Boolean.TRUE)) {
                    // Fee plan details for the definition and period. A null result means there is
                    // nothing to refund for this enrollment.
                    FeesInfoModel feesInfoModel = feePlanRuleStageDAO.findAllfeesDetail(
                            wsCourseEnrollments.getCourseFeeDefinitionId(),
                            wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                    if (feesInfoModel != null) {
                        List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationDAO
                                .findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
                        // The ids of all fee heads are captured before any are removed. This full
                        // list, with the refund and zero-amount heads included, is what the
                        // bill-data lookup receives.
                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> {
                            newFeeStageHeadConfigIds.add(feeStageModel.getId());
                        });

                        // Heads whose remark is exactly SU_MODULE_FEES_REFUND are treated as
                        // refund heads. A null remark never matches.
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
                            if (feeStageHeadConfigModel.getRemark() != null
                                    && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
                                refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
                            }
                        });

                        // a fee amount of 0 is considered a discount, so it needs no refund
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> {
                            // Double equals is used here, so the fee amount must be non-null and
                            // only a positive zero matches.
                            if (feeStageHeadConfigg.getFeeAmount().equals(0.0)) {
                                discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
                            }
                        });

                        // The main list is reduced to chargeable heads. Take heads A (500, no
                        // remark), B (200, refund remark) and C (0.0). The main list becomes [A],
                        // the refund list [B], the discount list [C], and the full id list stays
                        // [A, B, C]. A head that is both a refund head and zero is removed either
                        // way.
                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);

                        // No bill is created unless at least one refund head exists for this fee
                        // plan stage.
                        if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
                            List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studentId);

                            List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
                            List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
                            // Existing bill data is split by its refund marker. The exact marker
                            // goes to refundable, a null marker goes to non-refundable, and any
                            // other non-null marker is left out of both lists.
                            if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
                                billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
                                    if (bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableRefundableModel.add(feeStageHeadConfig);
                                    } else if (bfrs.getRefundDrool() == null) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableNonRefundableModel.add(feeStageHeadConfig);
                                    }
                                });
                            }

                            // The batch of the enrollment's period is needed to decide whether the
                            // course is a yearly module for that batch.
                            Long batchId = programBatchPeriodConfigurationDAO.findBatchIdByPeriodId(wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                            Boolean isYearlyModule = courseDAO.isYearlyModuleByCourseId(wsCourseEnrollments.getCourseId(), batchId);

                            // When the enrollment names only a course variant, the course id is
                            // resolved from the variant. Otherwise the enrollment's own course id
                            // is used, so the initial value is always replaced.
                            Long courseId = 1L;
                            if (wsCourseEnrollments.getCourseId() == null) {
                                courseId = courseVariantDAO.getCoursesByVarientId(wsCourseEnrollments.getCourseVariantId());
                            } else
                                courseId = wsCourseEnrollments.getCourseId();

                            // Creates the refund bill. It gets the fee plan ids, the chargeable
                            // heads, the refund heads, both payable lists, the resolved course,
                            // the admission on the request and the enrollment's period.
                            billId = this.billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),
                                    feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
                                    feesInfoModel.getFeePlanALId(), studentId, isYearlyModule, refundfeeStageHeadConfigIds, courseId,
                                    programTransferRequestDetail.getAdmission().getId(), payableNonRefundableModel, payableRefundableModel, wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                        }
                    }
                }
            }
        }
        
        // The execution detail is persisted only after the transfer, the deactivation and the
        // billing have all run, so an exception in any earlier step stops it from being saved.
        executionDetailDAO.create(executionDetail);
        
        
        // The event receives only the request id as context data.
        Object[] contextData = new Object[] { executionDetail.getServiceRequest().getId() };
        userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
        
    	return pbsIds;
    }

	
	/**
	 * Creates a new transfer request after checking it is not a duplicate. It bills at submission
	 * when the setting asks for it, saves its document, fires SERVICE_REQUEST_ASSINEE_CREATION and
	 * returns the new id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Messaging(eventCode = "SERVICE_REQUEST_PROGRAM_TRANSFER")
	public Long create(ProgramTransferServiceRequest programTransferServiceRequest,
			ServiceRequestSetting serviceRequestSetting) throws ValidationException {
        // A matching valid request that already exists stops creation with the
        // program_request_already_present validation error. In that case nothing is persisted.
        if (programTransferServiceRequestDAO.validateValidRequestExist(programTransferServiceRequest))
            throw new AcademiaApplicationException("program_request_already_present",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        Long id = super.create(programTransferServiceRequest);
        // The generated id is set back on the entity so that the bill and document helpers, which
        // receive the entity, see the saved id.
        programTransferServiceRequest.setId(id);
        // A bill is generated here only when billing is due at request submission. Other billing
        // preferences create no bill in this method.
        if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION)
            serviceRequestHelper.generateBill(serviceRequestSetting, programTransferServiceRequest);
        serviceRequestHelper.saveDocument(programTransferServiceRequest);
        Object[] contextData = new Object[] { id };
        userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
        return id;
	}


    /**
     * Read-only pass-through to the DAO for the transfer-credit view of a request.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentTransferModel> getStudentTransferDetailForTransferCredit(Long requestId) {
        return programTransferServiceRequestDAO.getStudentTransferDetailForTransferCredit(requestId);

    }

    /**
     * Read-only pass-through that returns the transfer detail row for a service request id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramTransferRequestDetail findDetailsByServiceRequest(Long serviceRequestId) {
        return programTransferServiceRequestDAO.findDetailsByServiceRequest(serviceRequestId);
    }
    
   /**
    * Rebuilds the student's journey for a transfer. It takes the rows from the request's academic
    * term onward for the related admissions, audits them once if such a row exists, then
    * deactivates and deletes them. It then creates pre-enrolled rows for every period of the
    * target batch whose sequence is at or after the transfer period's sequence.
    */
   @Override
   @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
   public void saveStudentJourney(ProgramTransferRequestDetail programTransferRequestDetail) {
    	
	    ProgramBatchPeriodConfiguration transferPeriod = programBatchPeriodConfigurationService.findById(programTransferRequestDetail.getToPeriod().getId());
	    List<StudentJourney> StudentJourneyList = new ArrayList<StudentJourney>();
	    List<Long> progBatchPeriodIds = new ArrayList<Long>();
	    // This set is shared across the loop below and only grows. Ids gathered in one iteration
	    // stay in it for the next.
	    Set<Long> admissionIds = new HashSet<Long>();
	    StudentJourney studentJourney = null;
	    Admission admission1 = null;
	    // The target batch's periods are sorted by period sequence, so the new journey rows are
	    // built and saved in program order.
	    List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationDAO.findByBatchId(programTransferRequestDetail.getToBatch().getId());
	    
	    programBatchPeriodConfigurationList.sort(Comparator.comparing(ProgramBatchPeriodConfiguration::getProgramPeriodSeq));
	    
	    //Start for modify row To compare oldAuditDetail and new audit detail as strict
	    Set<Long> admIds = studentJourneyService.getMultupleAdmissionIdsFromStudentJourney(programTransferRequestDetail.getAdmission().getId(), 
	    		programTransferRequestDetail.getServiceRequest().getRequester().getId(), "EXCHANGE_SEMESTER");
	    
	    // The journey version is resolved from the admission ids, or from the student when none
	    // apply. The audit and the new to-period row both carry this version.
	    Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionIdsORStudentId(new ArrayList(admIds), 
	    		programTransferRequestDetail.getServiceRequest().getRequester().getId()); 	    

	    List<StudentJourney> studentJourneyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admIds));
	    
	    // The snapshot is a deep copy taken before any row is changed. Validation and auditing
	    // below read the state from before deactivation.
	    List<StudentJourney> studentJourneytemp = DeepCopyUtil.deepCopy(studentJourneyList);
	    
	    // Finds the first row, in DAO order, whose academic term is the request's term and whose
	    // period status is not EXEMPT, ignoring case. The result is null when no such row exists.
	    Long modifyRowId = studentJourneyList.stream()
                .map(record -> {
                    if (record.getAcademicTerm().getId().equals(programTransferRequestDetail.getAcademicTerm().getId()) && !record.getPeriodStatus().equalsIgnoreCase("EXEMPT")) {
                        return record.getId();
                    }
                    return null;
                })
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
	    
	    if (modifyRowId != null){
	        // Validation covers the snapshot from the matched row to the end of the list. The
	        // index is found by id, and because the snapshot is a copy of the same list the id is
	        // present, so the -1 fallback is not reached.
	        studentJourneyService.validateFutureSemesterStatus(studentJourneytemp.subList(IntStream.range(0, studentJourneytemp.size())
	                .filter(i -> studentJourneytemp.get(i).getId().longValue()  == modifyRowId.longValue() )
	                .findFirst()
	                .orElse(-1), studentJourneytemp.size()));
	        
	        // The audit for this transfer is written only when a matching row exists. It is
	        // written before any row is deactivated or deleted.
	        studentJourneyService.createStudentJourneyAudit(studentJourneyList, PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER, modifyRowId, journeyVersion);
	    }
	    
	    //End for modify row To compare oldAuditDetail and new audit detail as strict
	    List<Long> studentJourneyToBeDelete = new ArrayList<>();
	    // The flag lives in a one-element array because the lambda below cannot assign a local
	    // variable.
	    boolean[] startUpdating = {false}; 
	    studentJourneyList.forEach(record -> {
	    	// This check uses result status and the exact text Exempted, while the audit search
	    	// above used period status and EXEMPT. An exempted row in the request's term does not
	    	// start the cut-off.
	    	if(record.getAcademicTerm().getId().equals(Optional.ofNullable(programTransferRequestDetail)
                      .map(ProgramTransferRequestDetail::getAcademicTerm)
	                  .map(BaseEntity::getId)
	                  .orElse(null)) && !record.getResultStatus().equals("Exempted")) {
	    		startUpdating[0] = true; 
	    	}
	    	// Once set, the flag stays on. With rows for terms T1, T2 and T3 and a request for T2,
	    	// rows T2 and T3 are deactivated and queued for deletion, and T1 is untouched.
	    	if(startUpdating[0]) {
	    		record.setIsActive(false);
	    		studentJourneyToBeDelete.add(record.getId());
	    	}
        }); 
	    // All rows are written back, including any left unchanged, before the queued ones are
	    // deleted.
	    studentJorneyDAO.updateAll(studentJourneyList);
	    if(studentJourneyToBeDelete!=null && !studentJourneyToBeDelete.isEmpty()) {
	    	// Attribute rows are removed before the journey rows they belong to.
	    	studentJourneyAttributesDAO.deleteByStudentJourneyIds(studentJourneyToBeDelete);
	    	studentJorneyDAO.deleteAll(studentJourneyToBeDelete);
	    }
   
	    // A period gets a new row only if its sequence is at or after the transfer period's
	    // sequence and it has not already been added. With sequences 1 to 4 and a transfer period
	    // at 2, rows are built for 2, 3 and 4.
	    for(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurationList) {
			if(transferPeriod.getProgramPeriodSeq()<=programBatchPeriodConfiguration.getProgramPeriodSeq() && !progBatchPeriodIds.contains(programBatchPeriodConfiguration.getId())) {
			
				studentJourney = new StudentJourney();
				//entry for student journey for semesters from transfer semester to last semester
				studentJourney.setAcademicTerm(programBatchPeriodConfiguration.getAcademicTerm());
				studentJourney.setProgram(programBatchPeriodConfiguration.getBatch().getProgram());
				studentJourney.setBatch(programBatchPeriodConfiguration.getBatch());
				studentJourney.setAcademyLocation(programBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
				// A batch with no seat configuration aborts the whole rebuild with a validation
				// error. The rows already deleted above are then left to the transaction's
				// outcome.
				List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO
						.findAllSeatTypeByBatchId(programBatchPeriodConfiguration.getBatch().getId());
				if (findAllSeatTypeByBatchId == null || findAllSeatTypeByBatchId.isEmpty()) {
					throw new AcademiaApplicationException("Seat Type Not Found",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// The first seat configuration returned for the batch becomes the row's seat type.
				studentJourney.setSeatType(findAllSeatTypeByBatchId.get(0));
				studentJourney.setPeriod(programBatchPeriodConfiguration);
				Set<ProgramBatchCampusDetails> programBatchCampusDetails = programBatchPeriodConfiguration.getProgramBatchCampusDetails();
				// When the period has campus details, the campus of whichever entry the set yields
				// first is used. Otherwise the campus is left unset.
				if(CollectionUtils.isNotEmpty(programBatchCampusDetails)) {
					studentJourney.setAcademyLocationCampus(programBatchCampusDetails.iterator().next().getAcademyLocationCampus());
				}
				// The row refers to the request's admission by id only, through a new Admission
				// object that has no other fields set.
				admission1 = new Admission();
				admission1.setId(programTransferRequestDetail.getAdmission().getId());
				studentJourney.setAdmission(admission1);
				// The student's existing journey details are queried for each period. Their
				// distinct admission ids feed the journey sequence.
				List<WSStudentJourneyModel> findAllStudentDetailList = studentJorneyDAO.findAllStudentDetailByStudentId(programTransferRequestDetail.getServiceRequest().getRequester().getId(),null, null, null);
				for (WSStudentJourneyModel model : findAllStudentDetailList) {
				    admissionIds.add(model.getAdmissionId());
				}
				// The program journey sequence is one more than the number of distinct admissions
				// found. A student whose rows sit under admissions 11 and 14 gets 3, and a student
				// with none gets 1.
				if (CollectionUtils.isNotEmpty(admissionIds))
					studentJourney.setProgramJourneySeq(admissionIds.size() + 1);
				else
					studentJourney.setProgramJourneySeq(1);
				studentJourney.setStudent(programTransferRequestDetail.getAdmission().getStudent());
				studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
				studentJourney.setIsReturn(false);
				studentJourney.setIsStudentJourney(true);
				studentJourney.setStudentStatus(false);
				studentJourney.setStudentJourneyAddedStatusDetails(null);
				// Only the row for the request's target period is marked PROGRAM_TRANSFER and
				// given the journey version. Every other new row stays REGULAR.
				if( programTransferRequestDetail.getToPeriod().getId().equals(programBatchPeriodConfiguration.getId())) {
					studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName());
					studentJourney.setTransectionVersion(journeyVersion);
				}		
				// Every new row starts as pre-enrolled, and its student status is false.
				studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
				StudentJourneyList.add(studentJourney);
				progBatchPeriodIds.add(programBatchPeriodConfiguration.getId());
			}
	    }
	    // The new rows are saved in a single call, and only when at least one period qualified.
	    if(!StudentJourneyList.isEmpty()) {
	    	studentJorneyDAO.saveAll(StudentJourneyList);
	    }
    }

    /**
     * Read-only pass-through that lists transfer detail rows from the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramTransferRequestDetail> getProgramTransferRequestStudents() {
        return programTransferServiceRequestDAO.getProgramTransferRequestStudents();
    }

	
	/**
	 * Closes a transfer without calling the program transfer. It audits and deactivates the
	 * current admission's journey rows, rebuilds the target journey, closes the request and
	 * persists the execution detail. It returns SUCCESS unless an exception propagates.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveAndCloseExecutionDetails(ExecutionDetail executionDetail,
			TransferCreditBuzzModel transferCreditBuzzModel, Boolean isCalculateSeparateCGPAndSGPA) {

				ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO
						.findDetailsByServiceRequest(executionDetail.getServiceRequest().getId());

				new StudentJourney();
				
				// These rows belong to the admission named on the request, not to an admission
				// found by program as in saveExecutionDetails.
				List<StudentJourney> studentJourneyList = studentJorneyDAO
						.findAllStudentDetailByAdmissionIdAndPeriodId(programTransferRequestDetail.getAdmission().getId());
				
				Integer journeyVersion = studentJourneyAuditDetailDao.getJourneyVersionByAdmissionId(programTransferRequestDetail.getAdmission().getId());
				
				// The rows are copied before the loop below changes them, so the audit rows keep
				// the states from before deactivation.
				List<StudentJourneyAuditDetail> studentJourneyAuditDetails = DeepCopyUtil.copyEntityList(DeepCopyUtil.deepCopy(studentJourneyList), StudentJourneyAuditDetail.class);
		        studentJourneyAuditDetails.forEach(auditDetail -> {
		            auditDetail.setTransectionCode(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeValue());
		            auditDetail.setTransectionVersion(journeyVersion);
		        });
		        studentJourneyAuditDetailDao.createAll(studentJourneyAuditDetails);
		        
		        // deactivate journey rows that are neither completed nor exempt
		        for (StudentJourney studentJourneyList1 : studentJourneyList) {				
					// Rows whose result status is neither the COMPLETED nor the EXEMPT code are
					// deactivated, and every row is then updated individually.
					if(!(studentJourneyList1.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()) || 
							studentJourneyList1.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue()))) {
						studentJourneyList1.setIsActive(false);
					}						
					studentJorneyDAO.update(studentJourneyList1);			
				}
				
				// The rebuild runs after the deactivation, so its own row queries see the rows
				// already marked inactive in this transaction.
				saveStudentJourney(programTransferRequestDetail);
				
				// The request is reloaded after the journey work, then given the CLOSED stage and
				// the CLOSED status id before it is updated.
				ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
						.findById(executionDetail.getServiceRequest().getId());
				
				programTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
				RequestStatus requestStatus = new RequestStatus();
				requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
				programTransferServiceRequest.setRequestStatus(requestStatus);
				programTransferServiceRequestDAO.update(programTransferServiceRequest);
				
		        // The execution detail is stored last, once the request is closed.
		        executionDetailDAO.create(executionDetail);
		        return "SUCCESS";
	}

	
	/**
	 * A variant of saveExecutionDetails that sets the status to COMPLETED while the stage is still
	 * CLOSED. It does not audit or deactivate journey rows. The transfer, admission deactivation,
	 * exam-result deletion, refund billing, execution detail and event follow the same path.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<Long> saveExecutionDetailsForProgramTransferJon(ExecutionDetail executionDetail,
			TransferCreditBuzzModel transferCreditBuzzModel, Boolean isCalculateSeparateCGPAndSGPA) {
    	Set<Long> pbsIds = new HashSet<>();
        Long requestId = executionDetail.getServiceRequest().getId();
        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO
                .findDetailsByServiceRequest(requestId);
        ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
                .findById(requestId);
        programTransferRequestDetail.setProgramTransferDate(new Date());
        programTransferServiceRequestDAO.updateEntity(programTransferRequestDetail);
        Program program = programService.findById(programTransferRequestDetail.getFromProgram().getId());
        if (program.getWhetherCreateNewAdmission() == null) {
            program.setWhetherCreateNewAdmission(false);
        }
       
        programTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
        RequestStatus requestStatus = new RequestStatus();
        // Unlike saveExecutionDetails, the status id here is COMPLETED, even though the stage is
        // set to CLOSED.
        requestStatus.setId(ServiceRequestStatusEnum.COMPLETED.getId());
        programTransferServiceRequest.setRequestStatus(requestStatus);
        
        pbsIds.addAll(programService.transfer(programTransferServiceRequest.getRequester().getId(),
                programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getToProgram().getId(), requestId,
                executionDetail.getExecutionDate(), false, executionDetail.getAdmissionDate(),
                program.getWhetherCreateNewAdmission(), transferCreditBuzzModel, programTransferRequestDetail.getToPeriod().getId()));
        programTransferServiceRequest.getDetail().setIsCalculateSeparateCGPAndSGPA(isCalculateSeparateCGPAndSGPA);
        programTransferServiceRequestDAO.update(programTransferServiceRequest);
        
        Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(
                programTransferServiceRequest.getRequester().getId(),
                programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getAdmission().getId());
         
        // The same reason-code rules apply as in saveExecutionDetails: a different program, the
        // same program with a different batch, or the same program and batch.
        if (fromProgramAdmission != null) {
            fromProgramAdmission.setActiveStatus(false);

            if (!programTransferRequestDetail.getFromProgram().getId()
                    .equals(programTransferRequestDetail.getToProgram().getId()))
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
            else if ((programTransferRequestDetail.getFromProgram().getId()
                    .equals(programTransferRequestDetail.getToProgram().getId()))
                    && (!programTransferRequestDetail.getFromBatch().getId()
                            .equals(programTransferRequestDetail.getToBatch().getId())))
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
            else
                fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);

            if (executionDetail.getAdmissionDate() != null)
                fromProgramAdmission.setAdmissionDate(executionDetail.getAdmissionDate());
            admissionService.update(fromProgramAdmission);

        }
        // below code is to delete marks details
        List<NameValueModel> nameValueModelList = admissionDAO
                .findAllInActiveAdmissionsByStudentId(programTransferServiceRequest.getRequester().getId());
        List<Long> admissionIds = nameValueModelList.stream().map(NameValueModel::getId).collect(Collectors.toList());
        // Exam results of every inactive admission are deleted, with null ids stripped first. A
        // failure is logged on both loggers and does not stop the method.
        List<Long> examinationResultIds = examinationResultDAO.getStudentIdForOther(admissionIds, true);
        examinationResultIds.removeAll(Collections.singleton(null));
        try {
            examinationResultHistoryDAO.deleteHistoryByResultIds(examinationResultIds);
            examinationResultDAO.deleteAll(examinationResultIds);
            EXAMINATION_LOGGER.info("Delete ExaminationResultIds "+ examinationResultIds);
        }catch (Exception e)
        {
            EXAMINATION_LOGGER.info("Delete ExaminationResultIds occurs an exception"+ e);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
        }

        //this is to implement drl for refund
        Long studentId = programTransferServiceRequest.getRequester().getId();
        List<Long> courseIds = new ArrayList<>();
        List<WSStudentCourseEnrollments> wsStudentCourseEnrollmentList = new ArrayList<>();
        List<WSStudentCourseEnrollments> listOfAllCourses = studentCourseEnrollmentDAO
                .findAllCoursesByStudentIdsforDrool(studentId);

        // Refund bills are raised per enrollment under the same rules as in saveExecutionDetails.
        // These are the refund-remark heads, the removal of zero-amount heads, and the split by
        // refund marker.
        for (WSStudentCourseEnrollments wsCourseEnrollments : listOfAllCourses) {
            if (wsCourseEnrollments.getCourseFeeDefinitionId() == null) {
                ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService
                        .getCourseFeeDefiniton(wsCourseEnrollments.getCourseId(),
                                wsCourseEnrollments.getProgramBatchPeriodConfigurationId(), null);
                if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
                    wsCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
                }
            }
            if (wsCourseEnrollments.getCourseFeeDefinitionId() != null) {
                Long billId = 0L;
                List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
                List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
                WSOrganization wsOrganization = organizationResource.findOrganization();
                if (wsOrganization.getWhetherCourseFeeDefinitionConfig().equals(Boolean.TRUE)) {
                    FeesInfoModel feesInfoModel = feePlanRuleStageDAO.findAllfeesDetail(
                            wsCourseEnrollments.getCourseFeeDefinitionId(),
                            wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                    if (feesInfoModel != null) {
                        List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationDAO
                                .findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> {
                            newFeeStageHeadConfigIds.add(feeStageModel.getId());
                        });

                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
                            if (feeStageHeadConfigModel.getRemark() != null
                                    && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
                                refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
                            }
                        });

                        // a fee amount of 0 is considered a discount, so it needs no refund
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> {
                            if (feeStageHeadConfigg.getFeeAmount().equals(0.0)) {
                                discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
                            }
                        });

                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);

                        if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
                            List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studentId);

                            List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
                            List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
                            if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
                                billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
                                    if (bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableRefundableModel.add(feeStageHeadConfig);
                                    } else if (bfrs.getRefundDrool() == null) {
                                        FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
                                        feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
                                        feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
                                        feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
                                        payableNonRefundableModel.add(feeStageHeadConfig);
                                    }
                                });
                            }

                            Long batchId = programBatchPeriodConfigurationDAO.findBatchIdByPeriodId(wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                            Boolean isYearlyModule = courseDAO.isYearlyModuleByCourseId(wsCourseEnrollments.getCourseId(), batchId);

                            Long courseId = 1L;
                            if (wsCourseEnrollments.getCourseId() == null) {
                                courseId = courseVariantDAO.getCoursesByVarientId(wsCourseEnrollments.getCourseVariantId());
                            } else
                                courseId = wsCourseEnrollments.getCourseId();

                            billId = this.billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),
                                    feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
                                    feesInfoModel.getFeePlanALId(), studentId, isYearlyModule, refundfeeStageHeadConfigIds, courseId,
                                    programTransferRequestDetail.getAdmission().getId(), payableNonRefundableModel, payableRefundableModel, wsCourseEnrollments.getProgramBatchPeriodConfigurationId());
                        }
                    }
                }
            }
        }
        
        // The execution detail is persisted after billing, and then the status-change event fires
        // with the request id.
        executionDetailDAO.create(executionDetail);
        
        
        Object[] contextData = new Object[] { executionDetail.getServiceRequest().getId() };
        userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
        
    	return pbsIds;
	}
    
    /**
     * Builds an unsaved, pre-enrolled journey row for a period. Term, program, batch, location and
     * seat type come from the period's batch, and the campus comes from the first campus detail or
     * is null. The admission is referenced by id, and the student is a new empty Student that
     * callers are expected to replace.
     */
    private StudentJourney createStudentJourney(ProgramBatchPeriodConfiguration period,Long admissionId,WSStudentJourneyModel wsStudentJourneyModel) {
    	StudentJourney studentJourney = new StudentJourney();
    	ProgramBatchSeatConfiguration programBatchSeatConfiguration = null;
		List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchIdNew = programBatchSeatConfigurationDAO
				.findAllSeatTypeByBatchId(period.getBatch().getId());
		// A batch without seat configurations raises a validation error, so no row is built for
		// it.
		if (findAllSeatTypeByBatchIdNew == null || findAllSeatTypeByBatchIdNew.isEmpty()) {
			throw new AcademiaApplicationException("Seat Type Not Found",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		programBatchSeatConfiguration = findAllSeatTypeByBatchIdNew.get(0);
        studentJourney.setAcademicTerm(period.getAcademicTerm());
        studentJourney.setProgram(period.getBatch().getProgram());
        studentJourney.setBatch(period.getBatch());
        studentJourney.setAcademyLocation(period.getBatch().getProgram().getAcademyLocation());
        studentJourney.setPeriod(period);
        studentJourney.setSeatType(programBatchSeatConfiguration);
        
        // This Student has no id. saveStudentJourneyForProgram replaces it with one that carries
        // the requester's id.
        Student student = new Student();
        
        Admission admission = new Admission();
        admission.setId(admissionId);
        studentJourney.setStudent(student);
        studentJourney.setAdmission(admission);
        Set<ProgramBatchCampusDetails> programBatchCampusDetailsNew = period.getProgramBatchCampusDetails();
        // The first campus entry the set yields is used. With no campus details the campus is set
        // explicitly to null.
        if(CollectionUtils.isNotEmpty(programBatchCampusDetailsNew)) {
        	studentJourney.setAcademyLocationCampus(programBatchCampusDetailsNew.iterator().next().getAcademyLocationCampus());
        }
        else {
        	studentJourney.setAcademyLocationCampus(null);
        }
		// The new row is pre-enrolled, with REGULAR as both its period status and its status for
		// jobs. It is not a leave-of-absence period, not enrolled, and its student status is
		// false.
		studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
        studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
        studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
        studentJourney.setPeriodStatusForJob(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
        studentJourney.setIsLeaveOfAbsencePeriod(false);
        studentJourney.setIsPeriodEnrolled(false);
        studentJourney.setStudentStatus(false);
        return studentJourney;
    }

	/**
	 * Creates journey rows for the periods of the target program and batch that the DAO selects
	 * using the target period's sequence. Each row is linked to the request's admission and the
	 * requester. It returns TRUE whenever it completes without an exception, including when no
	 * period is found.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean saveStudentJourneyForProgram(ProgramTransferRequestDetail programTransferRequestDetail) {
		// The DAO is called with null as its first argument and with the target program, batch and
		// period sequence. Which periods come back depends on that query.
		List<ProgramBatchPeriodConfiguration> newProgramPeriodList = programBatchPeriodConfigurationDAO
		          .findByAlIdPeriodIdBatchIdAndProgramId(null,programTransferRequestDetail.getToProgram().getId(),programTransferRequestDetail.getToBatch().getId(),programTransferRequestDetail.getToPeriod().getProgramPeriodSeq());
		  
		  List<StudentJourney> studentList = new ArrayList<>(newProgramPeriodList.size());
		  if(newProgramPeriodList !=null && !newProgramPeriodList.isEmpty()) {
			  newProgramPeriodList.forEach(newProgramPeriodRecord ->{
				  // Each period is turned into a row by createStudentJourney, which throws if the
				  // period's batch has no seat configuration.
				  StudentJourney studentRecord = this.createStudentJourney(newProgramPeriodRecord,programTransferRequestDetail.getAdmission().getId(),null);
				  Student student = new Student();
				  // The empty student set by createStudentJourney is replaced by one that carries
				  // the requester's id.
				  student.setId(programTransferRequestDetail.getServiceRequest().getRequester().getId());
				  studentRecord.setStudent(student);
				      studentList.add(studentRecord);
			  });
			  // All the built rows are saved in one call.
			  studentJorneyDAO.createAll(studentList);
		  }
		return Boolean.TRUE;
	}

	/**
	 * Closes a request without running the program transfer, and can be called again safely. If an
	 * execution detail already exists for the request it returns SUCCESS at once and changes
	 * nothing. Otherwise it stamps the transfer date, closes the request, saves an execution
	 * detail with every retain flag set to true, and rebuilds the journey.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String saveExecutionDetailsAndCloseProgramtransferRequest(ExecutionDetail executionDetail,
			TransferCreditBuzzModel transferCreditBuzzModel, Boolean isCalculateSeparateCGPAndSGPA) {
    	Set<Long> pbsIds = new HashSet<>();
        Long requestId = executionDetail.getServiceRequest().getId();
        
        // An execution detail stored for this request marks it as already handled. This check
        // makes repeated calls return without repeating the work.
        ExecutionDetail existingExecutionDetail = executionDetailDAO.findExecutionDetailByServiceRequestId(requestId);
        
        if(existingExecutionDetail!=null) {
        	return "SUCCESS";	
        }
        
        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO
                .findDetailsByServiceRequest(requestId);
        ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
                .findById(requestId);
        // The transfer date is stamped with the current time and written to the detail row before
        // the request is closed.
        programTransferRequestDetail.setProgramTransferDate(new Date());
        programTransferServiceRequestDAO.updateEntity(programTransferRequestDetail);
        Program program = programService.findById(programTransferRequestDetail.getFromProgram().getId());
        if (program.getWhetherCreateNewAdmission() == null) {
            program.setWhetherCreateNewAdmission(false);
        }
       
        // The stage and the status are both set to CLOSED, and the grade-average flag is stored on
        // the detail, before the single update.
        programTransferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
        programTransferServiceRequest.setRequestStatus(requestStatus);
        programTransferServiceRequest.getDetail().setIsCalculateSeparateCGPAndSGPA(isCalculateSeparateCGPAndSGPA);
        programTransferServiceRequestDAO.update(programTransferServiceRequest);
        // All retain flags are set to true, and the admission date is taken from the existing
        // admission, replacing any date the caller supplied.
        executionDetail.setIsRetainAcademicData(true);
        executionDetail.setAdmissionDate(programTransferRequestDetail.getAdmission().getAdmissionDate());
        executionDetail.setIsRetainStudentData(true);
        executionDetail.setIsRetainData(true);
        executionDetail.setIsRetainFeesPaymentData(true);
        executionDetailDAO.create(executionDetail);
        // The journey is rebuilt only after the execution detail is created. A failure in the
        // rebuild propagates to the caller.
        saveStudentJourney(programTransferRequestDetail);
        return "SUCCESS";
	}
	
	/**
	 * A job variant that sets the status to COMPLETED without changing the stage or the transfer
	 * date. It runs the program transfer, deactivates the source admission and deletes exam
	 * results of inactive admissions, then fires the status-change event. It raises no refund
	 * bills and persists no execution detail, and it returns the ids from the transfer call.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Set<Long> saveExecutionDetailsForJob(ExecutionDetail executionDetail,
			TransferCreditBuzzModel transferCreditBuzzModel, Boolean isCalculateSeparateCGPAndSGPA) {
    	Set<Long> pbsIds = new HashSet<>();
        Long requestId = executionDetail.getServiceRequest().getId();
        ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestDAO
                .findDetailsByServiceRequest(requestId);
        ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestDAO
                .findById(requestId);
      Program program = programService.findById(programTransferRequestDetail.getFromProgram().getId());
      if (program.getWhetherCreateNewAdmission() == null) {
          program.setWhetherCreateNewAdmission(false);
      }
      // Only the status is changed, to the COMPLETED id. The stage keeps whatever value it had.
      RequestStatus requestStatus = new RequestStatus();
      requestStatus.setId(ServiceRequestStatusEnum.COMPLETED.getId());
      programTransferServiceRequest.setRequestStatus(requestStatus);
      
      // The arguments match those in saveExecutionDetails: the requester, the source and target
      // programs, the request id, the execution date, a fixed false, the admission date, the
      // defaulted flag, the credit model and the target period.
      pbsIds.addAll(programService.transfer(programTransferServiceRequest.getRequester().getId(),
              programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getToProgram().getId(), requestId,
              executionDetail.getExecutionDate(), false, executionDetail.getAdmissionDate(),
              program.getWhetherCreateNewAdmission(), transferCreditBuzzModel, programTransferRequestDetail.getToPeriod().getId()));
      programTransferServiceRequest.getDetail().setIsCalculateSeparateCGPAndSGPA(isCalculateSeparateCGPAndSGPA);
      programTransferServiceRequestDAO.update(programTransferServiceRequest);
      // When an active source admission is found it is deactivated. It gets the same program,
      // batch or plain transfer reason code, and a non-null execution admission date replaces its
      // own.
      Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(
              programTransferServiceRequest.getRequester().getId(),
              programTransferRequestDetail.getFromProgram().getId(), programTransferRequestDetail.getAdmission().getId());

      if (fromProgramAdmission != null) {
          fromProgramAdmission.setActiveStatus(false);

          if (!programTransferRequestDetail.getFromProgram().getId()
                  .equals(programTransferRequestDetail.getToProgram().getId()))
              fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
          else if ((programTransferRequestDetail.getFromProgram().getId()
                  .equals(programTransferRequestDetail.getToProgram().getId()))
                  && (!programTransferRequestDetail.getFromBatch().getId()
                          .equals(programTransferRequestDetail.getToBatch().getId())))
              fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
          else
              fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);

          if (executionDetail.getAdmissionDate() != null)
              fromProgramAdmission.setAdmissionDate(executionDetail.getAdmissionDate());
          admissionService.update(fromProgramAdmission);

      }
      // below code is to delete marks details
      List<NameValueModel> nameValueModelList = admissionDAO
              .findAllInActiveAdmissionsByStudentId(programTransferServiceRequest.getRequester().getId());
      // Exam results and their history are deleted for all inactive admissions, history first. Any
      // exception is caught and logged, so the event below still fires.
      List<Long> admissionIds = nameValueModelList.stream().map(NameValueModel::getId).collect(Collectors.toList());
      List<Long> examinationResultIds = examinationResultDAO.getStudentIdForOther(admissionIds, true);
      examinationResultIds.removeAll(Collections.singleton(null));
      try {
          examinationResultHistoryDAO.deleteHistoryByResultIds(examinationResultIds);
          examinationResultDAO.deleteAll(examinationResultIds);
          EXAMINATION_LOGGER.info("Delete ExaminationResultIds "+ examinationResultIds);
      }catch (Exception e)
      {
          EXAMINATION_LOGGER.info("Delete ExaminationResultIds occurs an exception"+ e);
          ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
      }

      // The enrollments are loaded here, but no refund processing follows in this variant.
      Long studentId = programTransferServiceRequest.getRequester().getId();
      List<WSStudentCourseEnrollments> listOfAllCourses = studentCourseEnrollmentDAO
              .findAllCoursesByStudentIdsforDrool(studentId);

      
      // The status-change event receives only the request id.
      Object[] contextData = new Object[] { executionDetail.getServiceRequest().getId() };
      userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
      
  	return pbsIds;
	}

}
