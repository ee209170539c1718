package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.SponsorshipInstallmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.rules.FeePlanRuleStageEvaluationRule;
import in.oblaro.academia.server.rules.SelectionStageBillGenerationRule;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeeDiscountService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanDocumentsService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This is the Spring bean "feePlanService". Most queries delegate straight to FeePlanDAO. Fee
 * amounts on admission listings are adjusted here for discounts and receipts.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

    private static final String SPONSOR = "Sponsor";
    private static final String STUDENT = "Student";

    private static final String PROGRAM = "Program";
    private static final String SERVICES = "Services";

    private static final String COURSES = "Courses";
    private static final String COURSE_EXECUTION = "Course Execution";

    private static final String APPLICANT = "Applicant";
    private static final String APP_FORM_SALE = "Application form sale";
    private static final String APPLICATION_SUBMISSION = "Application submission";
    private static final String SELECTION_PROCESS = "Selection process";
    private static final String ADMISSION_COMMITMENT = "Admission commitment";
    private static final String SCHOLARSHIP = "Scholarship";
    private static final String COURSE_EXECUTION_SMALL = "Course execution";

    private static final String DISCOUNT_VALUE = "discountValue";

    private static final String PROGRAM_ID = "programId";
    private static final String BATCH_ID = "batchId";
    private static final String SEAT_TYPE_ID = "seatTypeId";
    private static final String FEE_PLAN_TYPE = "feePlanType";
    private static final String FEE_PLAN = "feePlan";

    private static final String APPROVAL_STATUS = "approvalStatus";
    private static final String MAPPING_STATUS = "mappingStatus";
    private static final String UNDER = " under ";
    private static final String INVOICE_DATED = " invoice dated ";

        @Autowired
	 @Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

        @Autowired
        DropDownDAO dropDownDAO;

        
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    FeePlanServiceImpl() {}

    @Override
    public GenericIDGenDAO<FeePlan, Long> getBaseDAO() {
        // This supplies the generic ID-generation base class with the fee plan DAO, which its
        // inherited operations then use.
        return feePlanDAO;
    }

        
      @Override
      @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public List<Map> findAllFeePlans(Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId, String applicableFor) {
			
               // interest bills use the fee plan configured in the drop-down master
               if(raiseBillType != null && raiseBillType == RaiseBillType.INTEREST){
                   // An interest bill takes its applicableFor value from the "Interest_Fee_Plan"
                   // drop-down entry.
                   DropDown feePlanName = dropDownDAO.getValDetailByType("Interest_Fee_Plan");
                   // If there is no drop-down entry, the caller's applicableFor is passed through
                   // unchanged.
                   if(feePlanName != null){
                    // This overrides whatever applicableFor the caller passed.
                    applicableFor = feePlanName.getValue();
                   }
               } 
		
		// applicableFor may already have been replaced above for interest bills. All other bill
		// types pass through as given.
		return feePlanDAO.findAllFeePlans(feePlanTypeId, raiseBillType, raiseBillCategory, scholarshipId, applicableFor);
	}

       @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<FeePlan> findAllFeePlanDetailsByBatchId(String feePlanType, String stageName, Long programBatchId) {
		return feePlanDAO.findAllFeePlanDetailsByBatchId(feePlanType, stageName, programBatchId);
	}

        @Autowired
        private BillHeaderService billHeaderService;

    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    @Autowired
    private SponsorshipAwardedItemService sponsorshipAwardedItemService;

    @Autowired
    private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;

    @Autowired
    private FeeHeadService feeHeadService;

    @Autowired
    private FeePlanDocumentsService feePlanDocumentsService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private FeeDiscountService feeDiscountService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private FeeRelatedRequestDetailService feeRelatedRequestDetailService;

    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

    @Autowired
    private FeePlanRuleStageEvaluationRule feePlanRuleStageEvaluationRule;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private FeePlanRuleService feeplanRuleService;

    @Autowired
    private FeePlanSubmissionScheduleService feeplansubmissionScheduleService;

    @Autowired
    private FeeDependantHeadConfigService feedependantheadConfigService;

    @Autowired
    private FeePlanAcademyLocationService feeplanacademyLocationService;

    @Autowired
    private FeePlanRuleDAO feePlanRuleDAO;

    @Autowired
    private FeePlanBillingService feePlanBillingService;

    @Autowired
    private SponsorshipInstallmentDAO sponsorshipInstallmentDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private PaymentHeaderService paymentHeaderService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

    @Autowired
    private SelectionStageBillGenerationRule selectionStageBillGenerationRule;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

    @Autowired
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    /**
     * This transaction is not marked read-only, unlike the other finders. The loop below calls
     * setters on the objects the DAO returned.
     */
    @Override
    @Transactional
    public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
        // Rows come per application and fee. Several rows may share one fee id, and the loop below
        // depends on that.
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails=feePlanDAO.findAllAdmissionApplicationDetails(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
    	// Both lists are presized to the row count because every primary row is added exactly
    	// once.
    	List<Long> feePlanIds=new ArrayList<Long>(admissionApplicationListingDetails.size());
    	List<AdmissionApplicationListingDetails> list=new ArrayList<AdmissionApplicationListingDetails>(admissionApplicationListingDetails.size());
    	for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
    		// the fee amount is shown only on the first row of each fee; later rows carry just the total
    		if(!feePlanIds.contains(details.getFeeId())) {
    			feePlanIds.add(details.getFeeId());
    			// The discount is looked up by fee plan rule id with a null second argument. A
    			// null result counts as no discount.
    			Double discountValue=feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(),null);
                        if(discountValue==null)
                            discountValue = 0.0;
    			Double feeHeadAmount=details.getFeeAmount()!=null?details.getFeeAmount():0.0;
    			// The net amount is the fee amount minus the discount, with a missing fee amount
    			// read as 0.0. For example, 1000 - 150 gives 850.
    			feeHeadAmount=feeHeadAmount-discountValue;
    			details.setFeeAmount(feeHeadAmount);
    			details.setTotalFee(feeHeadAmount);
    			
    		}else {
    			Double discountValue=feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(),null);
                        if(discountValue==null)
                            discountValue = 0.0;
    			Double feeHeadAmount=details.getFeeAmount()!=null?details.getFeeAmount():0.0;
    			feeHeadAmount=feeHeadAmount-discountValue;
    			details.setTotalFee(feeHeadAmount);
    			// Zeroing repeat rows means that summing feeAmount over the list counts each fee
    			// once. For example, two rows for fee id 7 with amount 1000 and discount 100 give
    			// 900/900 on the first row and 0/900 on the second.
    			details.setFeeAmount(0.0);
    		}
    		// A stored receipt amount for this application and fee stage replaces the computed fee
    		// amount. This also applies to repeat rows, so a repeat row can carry a non-zero fee
    		// amount again.
    		ApplicationFeeDetails applicationFeeDetails = feePlanDAO.findApplicantReceiptAmount(details.getApplicationId(), details.getFeeStageHeadConfigId());
    		if(applicationFeeDetails!=null && applicationFeeDetails.getFeeAmount() !=null) {
    			details.setFeeAmount(applicationFeeDetails.getFeeAmount());
    		}	
    		list.add(details);
    	}
 
            // The fallback query runs only when the primary query returns no rows at all. Its rows
            // get a fee amount of 0.0 and no discount or receipt handling.
            if(admissionApplicationListingDetails.size() == 0) {
    		
                // This takes the same filters as the primary query. It is the source for
                // applications listed without any fee plan.
                List<AdmissionApplicationListingDetails> admissionApplicationListingDetails2=feePlanDAO.findAllAdmissionApplicationDetailsByWithoutFeePlan(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
                for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails2) {
    			details.setFeeAmount(0.0);
                                list.add(details);
                }
           }
        // The result keeps the DAO order, with primary rows first and fallback rows after them.
        return list;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlan> findTotalCountAdmissionDetails(String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
    	return feePlanDAO.findTotalCountAdmissionDetails(stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
	}

            @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
      @Override
        public List<FeePlanModel> findByCriteriaForFeePlanDetails(DataListCriteria dataListCriteria, String feePlanType, String stageName, Long feePlanId) {
	return feePlanDAO.findByCriteriaForFeePlanDetails(dataListCriteria, feePlanType, stageName, feePlanId);
	}

        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<FeePlan> findTotalCountForFeePlanDetails(Long feePlanId, String feePlanType, String stageName) {
		return feePlanDAO.findTotalCountForFeePlanDetails(feePlanId, feePlanType, stageName);
	}

        /**
         * This is a read-only transaction that only copies DAO results into a List<Long>.
         */
        @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
   public List<Long> findAllActiveStudents(Long feePlanId, Long studentId, List<Long> academyLocIds) {
    // This returns a new list. An empty DAO result gives an empty list, not null.
    List<Long> studentIds = new ArrayList<>();
    // The DAO result is typed as FeePlan, but each element is cast to Long below. Every element
    // must therefore be a Long student id, or the cast throws ClassCastException.
    List<FeePlan> list = feePlanDAO.findAllActiveStudents(feePlanId, studentId, academyLocIds);
    // A raw Iterator is what lets the Long cast compile against a List<FeePlan>.
    Iterator it = list.iterator();
			
    while (it.hasNext()) {
      Long id = (Long) it.next();
      studentIds.add(id);
    }
      return studentIds;
  }

}
