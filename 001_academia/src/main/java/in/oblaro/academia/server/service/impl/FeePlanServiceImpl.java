/*
 * Spring service behind FeePlanService. It reads fee plans through FeePlanDAO and sibling
 * services, works out applicant fees net of rule discounts, and bills students, applicants and
 * sponsors. Bills are made either at once through BillHeaderService or as AutoBillModel records
 * that a later step turns into bills. It also builds print and spreadsheet report models, creates
 * scholarship fee plans, copies rules between plans, and cancels the fee records of students who
 * are removed or transferred. Scheduled billing runs in two phases: a sponsor phase returns a map
 * of sponsored student ids and fee stage head config ids, and the student phase reads those same
 * keys to skip students whose sponsored heads belong to the plan being billed. No per-call state
 * is kept in fields; all fields are injected collaborators, and most read methods run in read-only
 * transactions that pass their filters straight to the DAO.
 */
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
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import java.util.Calendar;
import org.quartz.JobExecutionContext;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.model.Predicate;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.model.FeePlanPrintApplyToModel;
import in.oblaro.academia.server.model.FeePlanPrintDependentHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintFeeHeadModel;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import in.oblaro.academia.server.model.FeePlanPrintModel;
import in.oblaro.academia.server.model.FeePlanPrintRuleModel;
import in.oblaro.academia.server.model.FeePlanPrintScheduleModel;
import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.model.FeePlanReportCriteriaModel;
import in.oblaro.academia.server.model.FeePlanSummaryReportModel;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import java.util.Collections;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ProgramFeePlanMappingReportModel;
import java.util.LinkedHashMap;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.util.AutoBillModel;
import java.text.SimpleDateFormat;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashSet;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.common.wsentity.WSNameValue;
import java.util.stream.Collectors;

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

        /**
         * Main DAO for fee plans. getBaseDAO returns it, so the inherited CRUD and id-generation
         * methods of the generic base class work on FeePlan through it. The qualifier picks the
         * bean named feePlanDAO when more than one bean of this type exists.
         */
        @Autowired
	 @Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

        /**
         * Read only by findAllFeePlans, which asks it for the drop-down entry of type
         * Interest_Fee_Plan when interest bills are raised.
         */
        @Autowired
        DropDownDAO dropDownDAO;

        
    /**
     * Supplies the active enrolled students of Courses fee plans to every billing path that
     * handles that plan type.
     */
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    FeePlanServiceImpl() {}

    /**
     * Gives the generic base class the fee plan DAO, so inherited create, update and find calls
     * act on the FeePlan table.
     */
    @Override
    public GenericIDGenDAO<FeePlan, Long> getBaseDAO() {
        return feePlanDAO;
    }

        
      /**
       * Read-only list of fee plans as raw maps. The only work done here is the interest case,
       * which swaps the applicableFor filter before delegating. All other filters go to the DAO
       * unchanged.
       */
      @Override
      @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public List<Map> findAllFeePlans(Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId, String applicableFor) {
			
               // interest bills use the fee plan configured in the drop-down master
               if(raiseBillType != null && raiseBillType == RaiseBillType.INTEREST){
                   DropDown feePlanName = dropDownDAO.getValDetailByType("Interest_Fee_Plan");
                   // When the Interest_Fee_Plan entry is missing, the caller's applicableFor value
                   // is kept as passed. When the entry exists, its value replaces the caller's
                   // value, even if the caller passed a different one.
                   if(feePlanName != null){
                    applicableFor = feePlanName.getValue();
                   }
               } 
		
		return feePlanDAO.findAllFeePlans(feePlanTypeId, raiseBillType, raiseBillCategory, scholarshipId, applicableFor);
	}

       /**
        * Direct read-only delegation. The fee plan type and stage are matched by name and the
        * batch by its program batch id.
        */
       @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<FeePlan> findAllFeePlanDetailsByBatchId(String feePlanType, String stageName, Long programBatchId) {
		return feePlanDAO.findAllFeePlanDetailsByBatchId(feePlanType, stageName, programBatchId);
	}

        /**
         * Creates and cancels bills. Every bill this class creates directly goes through one of
         * its methods (generateBills, generateBillsImportUtilty, generateBillsForAutoBilling or
         * generateBillForZeroAmount). The optimized methods only build AutoBillModel records for a
         * later step.
         */
        @Autowired
        private BillHeaderService billHeaderService;

    /**
     * Direct access to fee stage head configurations. It loads single heads by id, finds the fee
     * plan id of a head, counts heads of a rule, finds discount heads by parent id, and selects
     * heads for stage billing.
     */
    @Autowired
    private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

    /**
     * Source of sponsorship awarded items. Each item carries a sponsor share, a student share, and
     * the head, rule stage, plan and installment ids used to build sponsor and student bills.
     */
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

    /**
     * Person-covered rows. Services billing reads them to find covered students and hostel
     * allotments, and the installment copy methods flag them as posted.
     */
    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

    // rule identifying stages for admission billing
    @Autowired
    private FeePlanRuleStageEvaluationRule feePlanRuleStageEvaluationRule;

    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;

    @Autowired
    private AdmissionService admissionService;

    /**
     * Rule-level service. It lists the specific rules of a plan, reloads rules by id for print and
     * copy, and copies a prepared rule into another plan.
     */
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

    /**
     * Keeps one FeePlanBilling record per plan and billing date. The student billing phases check
     * it first and do nothing when a record exists.
     */
    @Autowired
    private FeePlanBillingService feePlanBillingService;

    /**
     * Loads sponsorship installments by id so the sponsor phases can set whetherBillingDone on
     * them.
     */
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

    /**
     * Rule run in generateBillForSelectionStage. It decides which heads of a selection-stage rule
     * go on an applicant's bill, based on the application's documents.
     */
    @Autowired
    private SelectionStageBillGenerationRule selectionStageBillGenerationRule;

    /**
     * Dozer mapper. It is used only to turn Currency entities into WSCurrency objects in
     * findAllActiveCurrencyWSCurrency.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Gives organisation-wide flags: period-level fee plan mapping for optimized student billing,
     * and whether receipts remain when a student is transferred.
     */
    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

    @Autowired
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

    /**
     * Reads the rule-stage lines of a bill. deleteFeeRelatedDataByStudentIds uses them to delete
     * the settlement of each line of a prorata bill.
     */
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;

    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    /**
     * Builds the applicant fee grid. There is one DAO row per fee head, each made net of its
     * rule's discount. A row whose head was already receipted shows the receipted amount instead.
     * When the fee-plan query finds no rows at all, applicants without a fee plan are listed with
     * amount 0.
     */
    @Override
    @Transactional
    public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails=feePlanDAO.findAllAdmissionApplicationDetails(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
    	// Fee ids seen so far in this page. The first row of a fee id is treated differently from
    	// its later rows, as the branch below shows.
    	List<Long> feePlanIds=new ArrayList<Long>(admissionApplicationListingDetails.size());
    	List<AdmissionApplicationListingDetails> list=new ArrayList<AdmissionApplicationListingDetails>(admissionApplicationListingDetails.size());
    	for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
    		// the fee amount is shown only on the first row of each fee; later rows carry just the total
    		if(!feePlanIds.contains(details.getFeeId())) {
    			feePlanIds.add(details.getFeeId());
    			// The discount is looked up by fee plan rule id with a null head id. A null
    			// discount or a null amount counts as 0. Example: a 1000 fee with a 150 discount
    			// sets both feeAmount and totalFee to 850.
    			Double discountValue=feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(),null);
                        if(discountValue==null)
                            discountValue = 0.0;
    			Double feeHeadAmount=details.getFeeAmount()!=null?details.getFeeAmount():0.0;
    			feeHeadAmount=feeHeadAmount-discountValue;
    			details.setFeeAmount(feeHeadAmount);
    			details.setTotalFee(feeHeadAmount);
    			
    		}else {
    			// A repeated fee id still gets the net amount in totalFee (for example 1000 - 150
    			// = 850), but feeAmount is set to 0. One discount query is still made per row.
    			Double discountValue=feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(),null);
                        if(discountValue==null)
                            discountValue = 0.0;
    			Double feeHeadAmount=details.getFeeAmount()!=null?details.getFeeAmount():0.0;
    			feeHeadAmount=feeHeadAmount-discountValue;
    			details.setTotalFee(feeHeadAmount);
    			details.setFeeAmount(0.0);
    		}
    		// If a receipt exists for this application and fee stage head config, feeAmount
    		// becomes the receipted amount. This also replaces the 0 just set on repeated rows, so
    		// a receipted head always shows what was actually paid.
    		ApplicationFeeDetails applicationFeeDetails = feePlanDAO.findApplicantReceiptAmount(details.getApplicationId(), details.getFeeStageHeadConfigId());
    		if(applicationFeeDetails!=null && applicationFeeDetails.getFeeAmount() !=null) {
    			details.setFeeAmount(applicationFeeDetails.getFeeAmount());
    		}	
    		list.add(details);
    	}
 
            // This fallback runs only when the fee-plan query returned nothing. The second query
            // takes the same filters and paging criteria, and every row it returns gets feeAmount
            // 0 with no discount or receipt lookup.
            if(admissionApplicationListingDetails.size() == 0) {
    		
                List<AdmissionApplicationListingDetails> admissionApplicationListingDetails2=feePlanDAO.findAllAdmissionApplicationDetailsByWithoutFeePlan(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
                for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails2) {
    			details.setFeeAmount(0.0);
                                list.add(details);
                }
           }
        return list;
    }

    /**
     * Count query that goes with the applicant grid. It takes the same filters without the paging
     * criteria, and its list size is the grid's total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlan> findTotalCountAdmissionDetails(String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
    	return feePlanDAO.findTotalCountAdmissionDetails(stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
	}

            /**
             * Paged fee plan detail rows for a plan, stage and plan type. The DAO builds the
             * models directly.
             */
            @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
      @Override
        public List<FeePlanModel> findByCriteriaForFeePlanDetails(DataListCriteria dataListCriteria, String feePlanType, String stageName, Long feePlanId) {
	return feePlanDAO.findByCriteriaForFeePlanDetails(dataListCriteria, feePlanType, stageName, feePlanId);
	}

        /**
         * Count that goes with findByCriteriaForFeePlanDetails, with the same filters and no
         * paging criteria.
         */
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<FeePlan> findTotalCountForFeePlanDetails(Long feePlanId, String feePlanType, String stageName) {
		return feePlanDAO.findTotalCountForFeePlanDetails(feePlanId, feePlanType, stageName);
	}

        /**
         * Student ids active on a fee plan, optionally narrowed to one student and to academy
         * locations. The DAO list is typed as FeePlan but holds Long ids. Each one is cast and
         * copied into a typed list, so callers get List<Long>.
         */
        @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
   public List<Long> findAllActiveStudents(Long feePlanId, Long studentId, List<Long> academyLocIds) {
    List<Long> studentIds = new ArrayList<>();
    List<FeePlan> list = feePlanDAO.findAllActiveStudents(feePlanId, studentId, academyLocIds);
    Iterator it = list.iterator();
			
    while (it.hasNext()) {
      Long id = (Long) it.next();
      studentIds.add(id);
    }
      return studentIds;
  }


    /**
     * One scheduled billing pass for billingDate, done in three steps. First, sponsor items due on
     * the date are billed to sponsors and students. Second, heads of the sponsored students' rule
     * stages that no sponsor item covers are billed to the students. Third, every fee plan due for
     * auto billing is billed to its students. The bills are created immediately through
     * generateBills.
     */
    @Transactional
    @Override
    public void autoBillGenerate(Date billingDate, Long studentId) {

        // Each item can give two bills: the sponsor's share to the sponsor and the student's share
        // to the student. A null sponsor id or a null student id drops the matching bill.
        List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails =
                sponsorshipAwardedItemService.autoBillingForSposorShipAwardedItem(billingDate);

        // Plans due for auto billing are loaded before any bill is written. The plan types,
        // payment periods and stage names sent with the date are fixed in
        // findAllfeePlanIdsForAutoBilling.
        List<FeePlanModel> feePlanModels = findAllfeePlanIdsForAutoBilling(billingDate);

        // These two lists feed the skip check in the per-plan loop. A student is left out of a
        // plan's bill when the student is sponsored and the plan's head config is one of the
        // sponsored heads.
        List<Long> sponsorStudentIds = new ArrayList<>();
        List<Long> feeStageHeadConfigIds = new ArrayList<>();
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = null;
        Long billForId = null;
        String feePlanType = null;
        Long sponsorId = null;
        Long sponsorStudentId = null;

        // Multi-value maps keyed by student id. One collects every fee stage head config from that
        // student's sponsor items, the other every rule stage. Keys can collect repeated values.
        MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();
        MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();

        for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

            Double sponsoredAmount = details.getBillableAmountForSponsor();
            Double studentAmount = details.getBillableAmountForStudent();
            sponsorId = details.getSponsorId();
            sponsorStudentId = details.getStudentId();
            sponsorStudentIds.add(sponsorStudentId);
            feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
            sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());
            sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());
            // Sponsor bill. billFor Sponsor goes with billForId 3, and the amount is the sponsor's
            // billable share. The sponsored student id and the sponsorship installment id are
            // passed along with it, and the final true marks the call as coming from the
            // scheduler.
            if (sponsorId != null) {
                billFor = "Sponsor";
                billForId = 3L;
                billHeaderService.generateBills(details.getFeePlanId(), null, details.getFeeHeadId(),
                        null, raiseBillType, sponsorId, billFor, sponsoredAmount, details.getFeePlanType(),
                        raiseBillCategory, null, null, billForId, billingDate, null, null
                        , sponsorStudentId, details.getSponsorshipInstallmentId(), null, true, null);
            }
            // Student bill for the same item. billFor Student goes with billForId 1, and the
            // amount is the student's billable share. No sponsor installment id is passed.
            if (sponsorStudentId != null) {
                billFor = "Student";
                billForId = 1L;
                billHeaderService.generateBills(details.getFeePlanId(), null, details.getFeeHeadId(),
                        null, raiseBillType, sponsorStudentId, billFor, studentAmount, details.getFeePlanType(),
                        raiseBillCategory, null, null, billForId, billingDate, null, null, null, null, null, true, null);
                sponsorStudentIds.add(sponsorStudentId);
            }
        }
// Generating bills for the remaining fee heads of sponsored students
        Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
        // For each sponsored student, every head of each distinct rule stage found in the
        // student's sponsor items is listed. A head whose config id is not among the student's
        // sponsored heads is billed to the student here.
        for (Long id : allSponsorStudent) {

            List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);
            List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();
            // The LinkedHashSet removes repeated rule stage ids and keeps first-seen order, so a
            // stage named by several sponsor items is expanded only once.
            for (Long feePlanRuleStageId : new LinkedHashSet<>(sponsorStudentFeePlanRuleStages)) {
                allFeeStageHeadConfigs.addAll(feeStageHeadConfigurationService
                        .findAllExistingFeeHeads(feePlanRuleStageId, false));
            }
            for (FeeStageHeadConfiguration feeStageHeadConfiguration : allFeeStageHeadConfigs) {
                List<Long> s = (List) sponsorStudentFeeHeadMap.get(id);
                // s holds the head config ids the student's sponsor items covered. Each uncovered
                // head is reloaded by id, and its own fee plan id is looked up because the head
                // may belong to a plan other than the item's plan.
                if (!s.contains(feeStageHeadConfiguration.getId())) {
                    FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO
                            .findById(feeStageHeadConfiguration.getId());
                    Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                    billFor = "Student";
                    billForId = 1L;
                    // Only heads with no parent fee head get a bill. Such a bill carries the
                    // head's fee head id, a null amount and the literal plan type Program.
                    if (configuration.getParentFeeHead() == null) {
                        billHeaderService.generateBills(feePlanId, null, configuration.getFeeHead().getId(),
                                null, raiseBillType, id, billFor, null, "Program", raiseBillCategory, null, null,
                                billForId, billingDate, null, null, null, null, null, true, null);
                    }
                }
            }
        }
        // Per-plan billing. Program plans are billed only when the payment-schedule flag is set.
        // Services plans are billed whether or not it is set. Courses plans also need the flag.
        // Other plan types, or a blank type, are skipped.
        for (FeePlanModel feePlanModel : feePlanModels) {

            feePlanType = feePlanModel.getFeePlanType();
            Long feePlanId = feePlanModel.getFeeplanId();
            String stageName = feePlanModel.getStageName();
            if (StringUtils.isNotBlank(feePlanType)) {
                if (feePlanType.equalsIgnoreCase("Program") || feePlanType.equalsIgnoreCase("Services")) {

                    List<Long> programStudentList = new ArrayList<>(0);
                    List<Long> serviceStudentList = null;
                    List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);
                    // The payment-schedule flag is unboxed here, so a null flag on a Program or
                    // Services model throws before the Services test is reached.
                    if (feePlanModel.getWhetherGenerateBillForPaymentSchedule() || feePlanType.equalsIgnoreCase("Services")) {
                        if (feePlanType.equalsIgnoreCase("Program")) {
                            raiseBillType = RaiseBillType.P_AND_C_FEE;
                            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
                            billForId = 1L;
                            // Rule ids at the Course execution stage for billingDate, split by
                            // link type into specific-person rules and normal rules. The split
                            // decides which of the three student lists below is used. With neither
                            // kind, programStudentList stays empty and the plan bills nobody.
                            List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
                            List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

// Scenario 1: If only normal FeePlanRules and no specific FeePlanRules
                            if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {
                                // Every active student of the plan, minus the students found under
                                // any specific rule of the plan. The specific-rule lookup passes a
                                // null date, so students of those rules are removed whatever their
                                // dates.
                                programStudentList = findAllActiveStudents(feePlanId, null, null);
                                List<Long> specificFeePlanRules = feeplanRuleService.findSpecificRuleByFeePlan(feePlanId);
                                if (!specificFeePlanRules.isEmpty()) {
                                    List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null, specificFeePlanRules);
                                    if (!specificFeePlanRulesStudents.isEmpty()) {
                                        programStudentList.removeAll(specificFeePlanRulesStudents);
                                    }
                                }
                                // Scenario 2: If both normal and specific FeePlanRules exist
                            } else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {

                                Set<Long> set = new HashSet<>(0);
                                programStudentList = findAllActiveStudents(feePlanId, null, null);
                                List<Long> specificFeePlanRules = feeplanRuleService.findSpecificRuleByFeePlan(feePlanId);
                                if (!specificFeePlanRules.isEmpty()) {
                                    List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null, specificFeePlanRules);
                                    if (!specificFeePlanRulesStudents.isEmpty()) {
                                        programStudentList.removeAll(specificFeePlanRulesStudents);
                                    }
                                }
                                // Students of the specific-person rules for billingDate are added
                                // through a set, so a student matched by several rules is added
                                // once. The same query runs up to three times with the same
                                // arguments.
                                if (findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) != null) {
                                    if (!findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
                                        set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
                                    }
                                }
                                programStudentList.addAll(set);
                                // Scenario 3: If only specific FeePlanRules exist
                            } else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                                // Only the students of the specific-person rules for billingDate
                                // are billed. The plan's general active-student list is not read
                                // in this case.
                                programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
                            }
                        } else {
                            // Services plans use SERVICE_PROVIDED bills with billForId 6. Students
                            // come from the person-covered rows, so programStudentList stays empty
                            // for this plan type.
                            raiseBillType = RaiseBillType.SERVICE_PROVIDED;
                            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
                            billForId = 6L;
                            serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);
                            if (!serviceStudentList.isEmpty()) {
                                // Person-covered rows of the plan for its active service students.
                                // The query is skipped when there are no students, leaving the
                                // empty list.
                                feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
                            }
                        }
                        billFor = "Student";
                        for (Long id : programStudentList) {
                            // A sponsored student is skipped only when this plan's head config is
                            // among the sponsored heads. Otherwise the student gets the plan's
                            // stage bill like anyone else.
                            if ((sponsorStudentIds.contains(id)) && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                                continue;
                            }
                            billHeaderService.generateBills(feePlanId, null, null, stageName,
                                    raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null, null,
                                    billForId, billingDate, null, null, null, null, null, true, null);
                        }

                        for (FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds) {
                            if ((sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId()))
                                    && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                                continue;
                            }
                            // A covered row with a hostel room allotment passes that allotment id
                            // to bill generation in a parameter object. Rows without one pass no
                            // parameter object.
                            if (feePlanPersonsCovered.getHostelRoomAllotment() != null) {
                                AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
                                autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

                                billHeaderService.generateBills(feePlanId, null, null, stageName,
                                        raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                                        null, null, billForId, billingDate, null, null, null,
                                        null, autoBillingParameter, true, null);
                            } else {
                                billHeaderService.generateBills(feePlanId, null, null, stageName,
                                        raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                                        null, null, billForId, billingDate, null, null, null,
                                        null, null, true, null);
                            }
                        }
                    }
                } else if (feePlanType.equalsIgnoreCase("Courses") && feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
                    List<Long> courseStudentList = studentCourseEnrollmentService.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
                    billFor = "Student";
                    for (Long id : courseStudentList) {
                        if ((sponsorStudentIds.contains(id)) && (feeStageHeadConfigIds.contains(feePlanModel.getFeeStageHeadConfigurationsId()))) {
                            continue;
                        }
                        billHeaderService.generateBills(feePlanId, null, null, stageName,
                                raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null, null, null,
                                billingDate, null, null, null, null, null, true, null);
                    }
                }
            }
        }
    }

    /**
     * Fixed filter for scheduled billing: plan types Program, Courses and Services; payment
     * periods fixed time periods, one time, adhoc periods and program period; stages Course
     * Execution and Default stage. The DAO applies these together with billingDate.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billingDate) {

        List<String> list = new ArrayList<>();
        List<PaymentPeriod> periodlist = new ArrayList<>();
        List<String> stageList = new ArrayList<>();
        list.add("Program");
        list.add("Courses");
        list.add("Services");
        periodlist.add(PaymentPeriod.FIXED_TIME_PERIODS);
        periodlist.add(PaymentPeriod.ONE_TIME);
        periodlist.add(PaymentPeriod.ADHOC_PERIODS);
        periodlist.add(PaymentPeriod.PROGRAM_PERIOD);

        stageList.add("Course Execution");
        stageList.add("Default stage");

        return feePlanDAO.findAllfeePlanIdsForAutoBilling(billingDate, stageList, list, periodlist);
    }

    /**
     * Bills one student or applicant for every fee plan on the seat configuration that matches the
     * stage and plan type. A student id takes priority over an application id. Returns the id from
     * the last generateBills call, or 0 when no plan matches.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findAllFeePlanDetailsAndGenerateBill(Long programBatchSeatConfigId, String stageName, String feePlanType
            , Long studentId, Long applicationId) {
        List<FeePlanModel> feePlanModels =
                feePlanDAO.findAllFeePlanDetailsAndGenerateBill(programBatchSeatConfigId, stageName, feePlanType);
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = null;
        Long billForId = null;
        Long id = 0L;
        Long billHeaderId = 0L;
        for (FeePlanModel feePlanModel : feePlanModels) {
            Long feePlanId = feePlanModel.getId();
            // If neither id is given, billFor and billForId stay null and id stays 0 for the call.
            // If only applicationId is given, the bill goes to Applicant with billForId 2.
            if (studentId != null) {
                billFor = "Student";
                billForId = 1L;
                id = studentId;
            } else if (applicationId != null) {
                billFor = "Applicant";
                billForId = 2L;
                id = applicationId;
            }
            billHeaderId = billHeaderService.generateBills(feePlanId, null, null,
                    stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, null,
                    null, billForId, null, null, null, null, null, null, null, null);
        }
        return billHeaderId;
    }

    /**
     * Picks the one rule stage whose rule name the rule engine matches for the student. Stages
     * with an empty rule name are left out. If two stages share a rule name, the later one
     * replaces the earlier one in the lookup. When no stage matches,
     * no_applicable_fee_plan_rule_stage_found is thrown.
     */
    private FeePlanRuleStage identifyFeePlanRuleStage(List<FeePlanRuleStage> feePlanRuleStages, Long studentId) {
        Set<String> agendaGroupsToExecute = new HashSet<>();
        Map<String, FeePlanRuleStage> feePlanRuleStageLookup = new HashMap<>();
        for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
            // if the FeePlanRuleStage does not have a specific rule specified, we ignore considering that FeePlanRuleStage for rule evaluation
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(feePlanRuleStage.getFeePlanRule().getRule())) {
                agendaGroupsToExecute.add(feePlanRuleStage.getFeePlanRule().getRule());
                feePlanRuleStageLookup.put(feePlanRuleStage.getFeePlanRule().getRule(), feePlanRuleStage);
            }
        }
        // The evaluator gets the set of candidate rule names and returns the matching one. A
        // returned name with no lookup entry, including null, produces the exception below.
        String matchedAgendaGroup = feePlanRuleStageEvaluationRule.executeFeePlanRuleStageRule(studentId, agendaGroupsToExecute);
        FeePlanRuleStage applicableFeePlanRuleStage = feePlanRuleStageLookup.get(matchedAgendaGroup);
        if (applicableFeePlanRuleStage == null) {
            throw new AcademiaApplicationException("no_applicable_fee_plan_rule_stage_found", ErrorCodeEnum.GENERIC_ERROR);
        }
        return applicableFeePlanRuleStage;
    }

    /**
     * Bills a student or applicant for one stage of a seat configuration. If the stage has rule
     * stages, the rule engine picks one and only its head configs are selected. If it has none,
     * head configs are selected with no rule-stage filter. Returns the last bill header id, or 0
     * when nothing matched.
     */
    @Transactional
    @Override
    public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long studentId, String billedUserType, String feePlanType, Long programBatchSeatConfigId, String stageName) {


        List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService
                .findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, feePlanType, stageName);
        // Once a rule stage is chosen, its id limits the head config query. The student id and
        // billed user type go into the query in both branches.
        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
        FeePlanRuleStage feePlanRuleStage = null;
        if (feePlanRuleStages.size() > 0) {

            feePlanRuleStage = identifyFeePlanRuleStage(feePlanRuleStages, studentId);
            feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
                    .findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName
                            , null, billedUserType, studentId, feePlanType, programBatchSeatConfigId,
                            feePlanRuleStage.getId());
        } else {
            feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
                    .findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName
                            , null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, null);
        }

        Long billHeaderId = 0L;

        Long billForId = null;

        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = billedUserType;

        // One generateBills call per returned model, each with that model's fee plan id. Only the
        // last bill id survives as the return value.
        for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
            Long feePlanId = configurationModel.getFeeplanId();
            // The match is case-insensitive: Student gives billForId 1 and Applicant gives 2. Any
            // other value, or a blank one, leaves billForId null while billFor still carries the
            // raw text.
            if (StringUtils.isNotBlank(billedUserType)) {
                if (billedUserType.equalsIgnoreCase("Student")) {
                    billForId = 1L;

                } else if (billedUserType.equalsIgnoreCase("Applicant")) {
                    billForId = 2L;
                }
            }
            // A new parameter object per call carries the seat configuration id to bill
            // generation.
            AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
            if (feePlanRuleStage != null) {
                billHeaderId = billHeaderService.generateBills(feePlanId, feePlanRuleStage.getId(), null, stageName,
                        raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null,
                        null, billForId, null, null
                        , null, null, null, autoBillingParameterUtils, null, null);

            } else {
                billHeaderId = billHeaderService.generateBills(feePlanId, null, null, stageName,
                        raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null,
                        null, billForId, null, null
                        , null, null, null, autoBillingParameterUtils, null, null);
            }
        }
        return billHeaderId;
    }


    /**
     * Same rule-stage and head selection as the admission commitment billing, but bills go through
     * generateBillsImportUtilty. That call gets false in the scheduler slot and the academy
     * location id as the last argument, and the last bill id is returned.
     */
    @Override
    @Transactional
    public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptenceForImportUtilty(Long studentId, String billedUserType,
                                                                                         String feePlanType, Long programBatchSeatConfigId,
                                                                                         String stageName, Long academyLocationId) {
        List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService.findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, feePlanType, stageName);

        FeePlanRuleStage feePlanRuleStage = null;

        List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
        // If rule stages exist, the rule engine must match one of them or identifyFeePlanRuleStage
        // throws, which stops the import for this student.
        if (feePlanRuleStages.size() > 0) {
            feePlanRuleStage = identifyFeePlanRuleStage(feePlanRuleStages, studentId);
            feeStageHeadConfigurationModels = this.feeStageHeadConfigurationDAO.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, feePlanRuleStage.getId());
        } else
            feeStageHeadConfigurationModels = this.feeStageHeadConfigurationDAO.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId, feePlanType, programBatchSeatConfigId, null);
        Long billId = 0L;
        Long billForId = null;
        RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
        RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        String billFor = billedUserType;

        for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
            Long feePlanId = configurationModel.getFeeplanId();
            if (StringUtils.isNotBlank(billedUserType)) {
                if (billedUserType.equalsIgnoreCase("Student")) {
                    billForId = 1L;
                } else if (billedUserType.equalsIgnoreCase("Applicant")) {
                    billForId = 2L;
                }
            }
            AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
            if (feePlanRuleStage != null) {
                billId = this.billHeaderService.generateBillsImportUtilty(feePlanId, feePlanRuleStage.getId(), null, stageName, raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, false, academyLocationId);
            } else {
                billId = this.billHeaderService.generateBillsImportUtilty(feePlanId, null, null, stageName, raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, false, academyLocationId);
            }

        }
        return billId;
    }

    /**
     * To find Stage Fee Details
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StageFeeFeePlanModel findStageFeeDetails(Long selectionStageId, Long programBatchSeatTypeId, Long applicantId) {
        if (programBatchSeatTypeId == null) {
            programBatchSeatTypeId = 0L;
        }
        if (selectionStageId == null) {
            selectionStageId = 0L;
        }
        return this.feePlanDAO.findStageFeeDetails(selectionStageId, programBatchSeatTypeId);
    }

    /**
     * The student's own fee plan rows, given academy, location, program and batch names from the
     * applicant-stage plans of the student's applications. The inner loop overwrites these names,
     * so every row ends up with the names from the last applicant row that has a fee plan id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria dataListCriteria, String programBatchSeatConfigId, Long studentId) {
        List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);

        List<FeePlanDetailModel> feePlanDetailModels = this.feePlanDAO.findAllStudentFeePlanDetails(dataListCriteria, programBatchSeatConfigId, studentId);
        List<String> feeStageMasters = new ArrayList<>();
        // Applicant-side stages searched for those names: application form sale, application
        // submission, selection process and admission commitment.
        feeStageMasters.add("Application form sale");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");

        List<ApplicantFeePlanDetailsModel> applicantFeePlanDetailsModels = this.feePlanDAO.findAllApplicantFeePlanDetails(dataListCriteria, programBatchSeatConfigId, feeStageMasters, applicantIds);
        for (FeePlanDetailModel feePlanDetailModel : feePlanDetailModels) {
            for (ApplicantFeePlanDetailsModel applicantFeePlanDetailsModel : applicantFeePlanDetailsModels) {
                if (applicantFeePlanDetailsModel.getFeePlanId() != null) {
                    feePlanDetailModel.setAcademyName(applicantFeePlanDetailsModel.getAcademyName());
                    feePlanDetailModel.setLocationName(applicantFeePlanDetailsModel.getLocationName());
                    feePlanDetailModel.setProgramName(applicantFeePlanDetailsModel.getProgramName());
                    feePlanDetailModel.setBatchName(applicantFeePlanDetailsModel.getBatchName());
                }
            }
        }
        return feePlanDetailModels;
    }

    /**
     * Count that goes with the student fee plan grid. The seat configuration id arrives as a
     * string, as in the detail query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> totalCountOfStudentFeePlanDetails(String programBatchSeatConfigId, Long studentId) {
        return this.feePlanDAO.totalCountOfStudentFeePlanDetails(programBatchSeatConfigId, studentId);
    }

    /**
     * Type id 2 reads plans tied to the admission id, and any other type id reads course fee
     * plans. The id is unboxed for the comparison, so a null type id throws.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long id, Long feePlanTypeId) {
        if (feePlanTypeId == 2) {
            return this.feePlanDAO.findAllFeePlanNamesBasedOnAdmssionId(id, feePlanTypeId);
        } else {
            return this.feePlanDAO.findAllCourseFeePlanNames(id, feePlanTypeId);
        }
    }

    /**
     * Builds a whole fee plan graph in memory and saves it with one create call. The graph is:
     * plan (type id 3, active, unmapped, linked to the scholarship), one rule ForAll at sequence
     * 1, one rule stage on stage id 9, and one fixed one-time head config for amount under the
     * Scholarship fee head. Returns the new plan id.
     */
    @Override
    @Transactional
    public Long createScholarShipRelatedFeePlan(Long scholarshipId, Double amount, String scholarshipCode, String scholarshpName, Currency currency) {
        FeePlan feePlan = new FeePlan();
        // The plan name is code/name; for example code S10 with name Merit gives S10/Merit. The
        // plan number is the scholarship code itself.
        feePlan.setFeePlanName(scholarshipCode + "/" + scholarshpName);
        feePlan.setFeePlanId(scholarshipCode);
        feePlan.setCurrency(currency);
        FeePlanType feePlanType = new FeePlanType();
        feePlanType.setId(3l);
        feePlan.setFeePlanType(feePlanType);
        feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
        feePlan.setMappingStatus(MappingStatus.UNMAPPED);
        Scholarship scholarship = new Scholarship();
        scholarship.setId(scholarshipId);
        feePlan.setScholarship(scholarship);
        // The child collections come from the new entities' getters and are filled in place. Each
        // child is then given its back reference to its parent before the plan is saved.
        Set<FeePlanRule> feePlanRules = feePlan.getFeePlanRules();
        FeePlanRule feePlanRule = new FeePlanRule();
        feePlanRule.setFeeRuleDesc("ForAll");
        feePlanRule.setRule("rule");
        feePlanRule.setStatus(SequenceStatus.ACTIVE);
        feePlanRule.setFeePlanSequence(1);
        feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
        feePlanRule.setDocumentRequired(false);
        // A new rule has no mobile bill-level payment flag, so a null value is stored as false.
        if (feePlanRule.getWhetherPaymentAtBillLevelMobile() == null) {
            feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
        }
        feePlanRules.add(feePlanRule);
        for (FeePlanRule planRule : feePlanRules) {
            planRule.setFeePlan(feePlan);
        }
        Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
        FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
        FeeStageMaster feePlanStage = new FeeStageMaster();
        feePlanStage.setId(9l);
        feePlanRuleStage.setFeePlanStage(feePlanStage);
        feePlanRuleStage.setStatus('Y');
        feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
        feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
        feePlanRuleStages.add(feePlanRuleStage);
        for (FeePlanRuleStage planRuleStage : feePlanRuleStages) {
            planRuleStage.setFeePlanRule(feePlanRule);
        }

        // The fee head named Scholarship is reused when the lookup returns a positive id.
        // Otherwise it is created as an active normal head with the dependent, discount, late,
        // daily and parent kinds turned off.
        String feeHeadName = "Scholarship";
        Long feeHeadId = this.feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadName);
        FeeHead feeHead = new FeeHead();

        if (feeHeadId > 0) {
            feeHead.setId(feeHeadId);
        } else {
            feeHead.setFeeHeadName("Scholarship");
            feeHead.setFeeHeadStatus(true);
            feeHead.setWhetherDependentFeeHead(false);
            feeHead.setWhetherDiscountFeeHead(false);
            feeHead.setWhetherLateFeeHead(false);
            feeHead.setWhetherNormalFeeHead(true);
            feeHead.setWhetherDailyCalculationFeeHead(false);
            feeHead.setWhetherParentFeeHead(false);
            feeHeadId = this.feeHeadService.create(feeHead);
            feeHead.setId(feeHeadId);
        }

        // The single head config is fixed-amount, one-time, one payment, refundable and
        // prorata-billed, and not split or post-dated.
        Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
        FeeStageHeadConfiguration configuration = new FeeStageHeadConfiguration();
        configuration.setFeeHead(feeHead);
        configuration.setFeeAmount(amount);
        configuration.setWhetherSplitPayment(false);
        configuration.setWhetherInstallPostDated(false);
        configuration.setWhetherRefundAvailable(true);
        configuration.setWhetherProrataBilling(true);
        configuration.setAmountType(AmountType.FIXED_AMOUNT);
        configuration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
        configuration.setNoOfFeePayment(1);
        // The last-updated-by user is a stub that carries only id 1.
        User user = new User();
        user.setId(1l);
        configuration.setLastUpdatedBy(user);
        feeStageHeadConfigurations.add(configuration);
        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurations) {
            feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
        }
        // The DAO create saves the plan, and its result is returned as the new plan's id.
        return feePlanDAO.create(feePlan);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(Long serviceId, Long id, String billedUserType, Long academyLocationId) {

        List<Admission> admissions = this.admissionService.findStudentDetailsByStudentId(id);
        String programBatchSeatConfigId = null;
        // Seat configuration ids of the student's admissions are joined with commas, e.g. 12,15.
        // With no admissions, null is passed to the DAO.
        for (Admission admission : admissions) {
            if (programBatchSeatConfigId == null) {
                programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId().toString();
            } else {
                programBatchSeatConfigId = programBatchSeatConfigId + "," + admission.getProgramBatchSeatConfiguration().getId().toString();
            }
        }
        return this.feePlanDAO.findAllFeePlanAndFeeAmountDetailsByServiceId(serviceId, id, billedUserType, programBatchSeatConfigId, academyLocationId);
    }

    /**
     * Plans of one plan type for a student. Only the student id and the plan type reach the DAO,
     * and the other two DAO filters are null.
     */
    @Override
    @Transactional
    public List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long id, String feePlanType, Long feePlanStageId) {
        return this.feePlanDAO.findAllFeePlansByStudentIdAndFeePlanType(id, null, feePlanType, null);
    }

    @Override
    @Transactional
    public List<FeePlan> findAllServiceRequestFacultyFeePlans(String feePlanType) {
        return this.feePlanDAO.findAllServiceRequestFacultyFeePlans(feePlanType);
    }

    /**
     * Fee plan grid with each row's document count added. This makes one count query per row of
     * the page.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanGridModel> findByCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId,
                                                 Long stageId, MappingStatus mappingStatus, FeePlanStatus status, Long currencyId, Long academyLocationId) {
        List<FeePlanGridModel> feePlanGridModels = this.feePlanDAO.findByCriteria(dataListCriteria, programId, batchId, seatTypeId, feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);

        List<FeePlanGridModel> gridModel = new ArrayList<>();

        for (FeePlanGridModel model : feePlanGridModels) {
            Long id = model.getId();
            Long documentCount = this.feePlanDocumentsService.count(id);
            model.setDocumentCount(documentCount);
            gridModel.add(model);
        }

        return gridModel;
    }

    /**
     * Count that goes with the fee plan grid, with the same filters and no paging criteria.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findTotalCountFeePlanGrid(Long programId, Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId,
                                                   Long stageId, MappingStatus mappingStatus, FeePlanStatus status, Long currencyId, Long academyLocationId) {
        return this.feePlanDAO.findTotalCountFeePlanGrid(programId, batchId, seatTypeId, feePlanTypeId, feePlanId, stageId, mappingStatus, status, currencyId, academyLocationId);
    }

    /**
     * Total net fee for one applicant at one stage. Each distinct fee id counts once, as its
     * amount minus its rule's discount. Example: fees of 500 with a 50 discount and 300 with no
     * discount total 750. A first row with no amount raises FEE_HEAD_NOT_CONFIGURED.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findApplicantAmount(Long applicantId, String stageName, String feePlanType) {
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanDAO.findApplicantFeeAmount(applicantId, stageName, feePlanType);
        Double applicantAmount = 0.0;
        List<Long> feePlanIds = new ArrayList<>(admissionApplicationListingDetails.size());
        for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
            // Repeated rows of a fee id add nothing, even when their amount is null. Only the
            // first row of each id is checked and summed.
            if (!feePlanIds.contains(details.getFeeId())) {
                feePlanIds.add(details.getFeeId());
                Double discountValue = this.feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(), null);
                if (discountValue == null) {
                    discountValue = 0.0;
                }
                if (details.getFeeAmount() == null) {
                    throw new AcademiaApplicationException("FEE_HEAD_NOT_CONFIGURED", ErrorCodeEnum.GENERIC_ERROR);
                } else {
                    applicantAmount = applicantAmount + details.getFeeAmount();
                    applicantAmount = applicantAmount - discountValue;
                }
            }
        }
        return applicantAmount;
    }

    /**
     * Head-wise applicant grid. The DAO rows are copied into a new list with no discount or
     * receipt adjustment.
     */
    @Override
    @Transactional
    public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanDAO.findAllAdmissionApplicationDetailsHeadWise(dataListCriteria, stageName, feePlanType, gridType, token, applicationId, applicantName, code, receiptNo);
        List<AdmissionApplicationListingDetails> list = new ArrayList<>(admissionApplicationListingDetails.size());
        for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
            list.add(details);
        }
        return list;
    }

    /**
     * Applicant fee plan rows for an applicant's seat configurations at the four applicant stages.
     * Each row gets a Sequence label and its head count.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria dataListCriteria, Long applicantId) {

        List<NameValueModel> nameValueModels = this.applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicantId);
        String programBatchSeatConfigId = null;
        // The application must have at least one seat configuration. With none, the buffer is
        // empty and deleteCharAt on index -1 throws.
        StringBuilder sb = new StringBuilder();
        for (NameValueModel model : nameValueModels) {
            sb.append(model.getId().toString()).append(",");
        }
        programBatchSeatConfigId = sb.deleteCharAt(sb.length() - 1).toString();

        List<String> feeStageMasters = new ArrayList<>();
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Application form sale");
        List<Long> applicationIds = new ArrayList<>();
        applicationIds.add(applicantId);
        List<ApplicantFeePlanDetailsModel> models = this.feePlanDAO.findAllApplicantFeePlanDetails(dataListCriteria, programBatchSeatConfigId, feeStageMasters, applicationIds);
        List<ApplicantFeePlanDetailsModel> models2 = new ArrayList<>();
        for (ApplicantFeePlanDetailsModel model : models) {
            // The sequence label reads Sequence followed by the rule sequence, e.g. Sequence 2.
            // The head count for the row's rule is one query per row.
            String sequence = "Sequence " + model.getFeePlanSequence();
            model.setFeePlanRuleId(model.getFeePlanRuleId());
            model.setSequenceRuleDesc(model.getSequenceRuleDesc());
            model.setSequence(sequence);
            Long noOfFeeHeads = this.feeStageHeadConfigurationDAO.countOfFeeHeads(model.getFeePlanRuleId());
            model.setNoOfFeeHeads(noOfFeeHeads);
            models2.add(model);
        }
        return models2;
    }

    /**
     * Count that goes with the applicant fee plan rows. Unlike the detail query, it sends the seat
     * configuration ids as a list instead of a comma string.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long totalCountApplicantFeePlanDetails(Long applicantId) {
        List<String> feeStageMasters = new ArrayList<>();
        feeStageMasters.add("Application form sale");
        feeStageMasters.add("Application submission");
        feeStageMasters.add("Selection process");
        feeStageMasters.add("Admission commitment");
        List<NameValueModel> nameValueModels = this.applicationProgramService.findAllProgramBatchSeatConfigIdsByApplicationId(applicantId);
        List<Long> programBatchSeatConfigIds = new ArrayList<>(nameValueModels.size());
        for (NameValueModel model : nameValueModels) {
            programBatchSeatConfigIds.add(model.getId());
        }
        return this.feePlanDAO.totalCountApplicantFeePlanDetails(applicantId, feeStageMasters, programBatchSeatConfigIds);
    }

    /**
     * Number of head configs under a fee plan, counted by the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findFeeHeadCountByFeePlanId(Long feePlanId) {
        return this.feePlanDAO.findFeeHeadCountByFeePlanId(feePlanId);
    }

	/**
	 * Quartz job body. Every plan returned for currentDate is set to INACTIVE and saved one at a
	 * time. Progress is published under the trigger name in the shared Singleton map, starting at
	 * 0 and ending at 100.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void changeFeePlanStatus(Date currentDate,JobExecutionContext context) {
		Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(0));
		List<FeePlan> feePlans = feePlanDAO.changeFeePlanStatus(currentDate);
		int i=0;
		for (FeePlan feePlan : feePlans) {
			feePlan.setFeePlanStatus(FeePlanStatus.INACTIVE);
			feePlanDAO.update(feePlan);
			i++;
			// Progress uses integer arithmetic before the Double wrap; for example, after 2 of 3
			// plans it is 2*100/3 = 66. An empty list skips the loop, so there is no division by
			// zero.
			Singleton.getMap().put(context.getTrigger().getKey().getName(),
					new Double(i*100/feePlans.size()).toString());
		}
		Singleton.getMap().put(context.getTrigger().getKey().getName(),Double.toString(100));
	}

	// ===============Fee Plan stages==========================

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long feePlanId) {
		// Fee stages currently configured on a plan, as FeeStageMaster rows from the DAO.
		return feePlanDAO.cureentFeePlanStageByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> allFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		return feePlanDAO.allFeePlanStages(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRepetitionFeePlanDetails(Long courseId, Long programBatchSeatConfigId) {
		return feePlanDAO.findAllRepetitionFeePlanDetails(courseId, programBatchSeatConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails() {
		// The plan type Courses and the stage Course enrollment are fixed here. The DAO returns
		// enrollment rows for that stage.
		final String feePlanType = "Courses";
		final String stageName = "Course enrollment";
		return feePlanDAO.findAllStudentCourseEnrollmentDetails(feePlanType, stageName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Currency findCurrencyByfeeSatgeHeadConfigId(Long feeSatgeHeadConfigId) {
		return feePlanDAO.findCurrencyByfeeSatgeHeadConfigId(feeSatgeHeadConfigId);
	}

	/**
	 * Runs the Program copy and then the Courses copy. The return value is the last request id
	 * created by the Courses copy, or 0 when that copy created none.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long copyDataFromFeePlanSubmissionToFeeRequest() {
		String feePlanType = "Program";
		Long feeRequestId = copyProgramFeePlanScheduleDetailsInFeeRequest(feePlanType);
		String courseFeePlanType = "Courses";
		feeRequestId = copyCourseFeePlanScheduleDetailsInFeeRequest(courseFeePlanType);
		return feeRequestId;
	}

	/**
	 * For each specific-person student of the plan type, each installment of the student's rule
	 * stage becomes a fee related request. The request is an initiated student installment request
	 * for future billing, with a zero waiver and one approved, unbilled installment. The
	 * person-covered row is then flagged whetherInstallmentPosted.
	 */
	private Long copyProgramFeePlanScheduleDetailsInFeeRequest(String feePlanType) {
		Long feeRequestId = 0l;
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO
				.findAllSpecificPersonStudentDetails(feePlanType);
		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {
			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());
			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {
				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());
				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				Student student = new Student();
				student.setId(studentInstallmentModel.getStudentId());
				feeRelatedRequestDetail.setStudent(student);
				feeRelatedRequestDetail.setWaiverAmountRequested(0.0);
				feeRelatedRequestDetail.setRequestDate(new Date());
				feeRelatedRequestDetail.setRequestFor(RequestFor.STUDENT);
				feeRelatedRequestDetail.setCategory(FeeRelatedCategory.INSTALLMENT);
				feeRelatedRequestDetail.setStatus(ServiceRequestStage.INITIATED);
				feeRelatedRequestDetail.setFeeRequestAgainst(FeeRequestAgainst.FUTURE_BILLING);

				// The full schedule entity is loaded by its id from the installment model and set
				// on the request.
				FeePlanSubmissionSchedule feePlanSubmissionSchedule = new FeePlanSubmissionSchedule();
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO
						.findAllfeeShedule(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());
				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);
				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();
				final Date installmentDate;
				// The due date counts from the program enrollment date when the setting is
				// PROGRAM_ENROLLMENT or absent. Any other setting uses the fee plan enrollment
				// date. For example, noOfDays 30 puts the due date 30 calendar days after that
				// base.
				if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() != null) {
					if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() == EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(
								feeInstallmentDetailModel.getNoOfDays(),
								studentInstallmentModel.getProgramErollmentDate());
					} else {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(
								feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getFeePlanErollmentDate());
					}
				} else {
					installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(),
							studentInstallmentModel.getProgramErollmentDate());
				}
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setInstallmentDueDate(installmentDate);
				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());
				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				installmentDetail.setWhetherBillGenerated(false);
				installmentDetails.add(installmentDetail);
				// Every installment in the request's set gets the request as its parent before
				// create, so the parent link is set when the request is saved.
				for (InstallmentDetail installDetail : installmentDetails) {
					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				}
				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}
			// The person-covered row is loaded by id and updated after all of the student's
			// installments are saved. A missing row throws here.
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO
					.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
		}
		return feeRequestId;
	}

	/**
	 * Courses form of the installment copy. The schedule is a stub carrying only its id, and the
	 * due date always counts from the course enrollment date with no effective-date setting.
	 */
	private Long copyCourseFeePlanScheduleDetailsInFeeRequest(String courseFeePlanType) {
		Long feeRequestId = 0l;
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO
				.findAllSpecificPersonStudentDetails(courseFeePlanType);
		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {
			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());
			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {
				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());
				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				Student student = new Student();
				student.setId(studentInstallmentModel.getStudentId());
				feeRelatedRequestDetail.setStudent(student);
				feeRelatedRequestDetail.setWaiverAmountRequested(0.0);
				feeRelatedRequestDetail.setRequestDate(new Date());
				feeRelatedRequestDetail.setRequestFor(RequestFor.STUDENT);
				feeRelatedRequestDetail.setCategory(FeeRelatedCategory.INSTALLMENT);
				feeRelatedRequestDetail.setStatus(ServiceRequestStage.INITIATED);
				feeRelatedRequestDetail.setFeeRequestAgainst(FeeRequestAgainst.FUTURE_BILLING);

				FeePlanSubmissionSchedule feePlanSubmissionSchedule = new FeePlanSubmissionSchedule();
				feePlanSubmissionSchedule.setId(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());
				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);
				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();

				final Date installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(),
						studentInstallmentModel.getCourseErollmentDate());
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setInstallmentDueDate(installmentDate);
				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());
				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				installmentDetail.setWhetherBillGenerated(false);
				installmentDetails.add(installmentDetail);
				for (InstallmentDetail installDetail : installmentDetails) {
					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				}
				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO
					.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
		}
		return feeRequestId;
	}

	/**
	 * Adds noOfDays calendar days to enrollmentDate with Calendar, which rolls over months and
	 * years. Null days returns the enrollment date unchanged, and negative days move it back. A
	 * null enrollment date throws in setTime.
	 */
	private Date calculatingNoOfDaysAndEnrollmentDate(Integer noOfDays, Date enrollmentDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(enrollmentDate);
		if (noOfDays != null) {
			c.add(Calendar.DATE, noOfDays);
		}
		return c.getTime();

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long acadmyLocationId) {
		return feePlanDAO.findAllFeePlansForAccountConfiguration(acadmyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long programBatchSeatConfigId,
			Long feePlanId, String applicableFor) {
		return feePlanDAO.getAllServiceIdsByProgramBatchSeatConfigId(programBatchSeatConfigId, feePlanId,
				applicableFor);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long programBatchSeatConfigId,
			Long feePlanId) {
		return feePlanDAO.findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanStagesModel> allProgramFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		return feePlanDAO.allProgramFeePlanStages(programBatchSeatConfigId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId) {
		return feePlanDAO.cureentFeePlanStageAndSelectionStagesByFeePlanId(feePlanId);
	}

	// =======================fetching fee plan for Scholarship===============
	@Override
	@Transactional
	public Long updateScholarshipFeePlan(Long scholarshipId, Double amount) {
		// Looks up the fee plan tied to the scholarship.
		FeePlan feePlan = feePlanDAO.findByScholarshipFeePlan(scholarshipId);
		// For an existing plan, the name is reset to scholarship code/name, and the plan's
		// scholarship head amount is set to amount.
		if (feePlan != null) {
			String scholarshipName = feePlan.getScholarship().getScholarshipName();
			String ScholarshipCode = feePlan.getScholarship().getScholarshipCode();
			feePlan.setFeePlanName(ScholarshipCode + "/" + scholarshipName);
			feePlanDAO.update(feePlan);
			// The head config comes from a scholarship-specific query by plan id and is updated in
			// place with the new amount.
			FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO
					.getScholarshipFeeAmount(feePlan.getId());
			configuration.setFeeAmount(amount);
			feeStageHeadConfigurationDAO.update(configuration);
					
		} else {
			String scholarshipCode = feePlan.getScholarship().getScholarshipCode();
			String scholarshpName = feePlan.getScholarship().getScholarshipName();
			feePlan.setFeePlanName(scholarshipCode + "/" + scholarshpName);
			feePlan.setFeePlanId(scholarshipCode);
			FeePlanType feePlanType = new FeePlanType();
			feePlanType.setId(3l);
			feePlan.setFeePlanType(feePlanType);
			feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
			feePlan.setMappingStatus(MappingStatus.UNMAPPED);
			Scholarship scholarship = new Scholarship();
			scholarship.setId(scholarshipId);
			feePlan.setScholarship(scholarship);
			Set<FeePlanRule> feePlanRules = feePlan.getFeePlanRules();
			FeePlanRule feePlanRule = new FeePlanRule();// set fee plan rule...
			feePlanRule.setFeeRuleDesc("ForAll");
			feePlanRule.setRule("rule");
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeePlanSequence(1);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
			feePlanRule.setDocumentRequired(false);

			feePlanRules.add(feePlanRule);

			for (FeePlanRule rule : feePlanRules) {
				rule.setFeePlan(feePlan);
			}
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();
			FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();// set fee plan stages...
			FeeStageMaster feePlanStage = new FeeStageMaster();
			feePlanStage.setId(9l);
			feePlanRuleStage.setFeePlanStage(feePlanStage);
			feePlanRuleStage.setStatus('Y');
			feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
			feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);

			feePlanRuleStages.add(feePlanRuleStage);

			for (FeePlanRuleStage ruleStage : feePlanRuleStages) {
				ruleStage.setFeePlanRule(feePlanRule);
			}
			String feeHeadName="Scholarship";
			Long feeHeadId=feeHeadService.findFeeHeadIdByFeeHeadName(feeHeadName);
			FeeHead feeHead = new FeeHead();
			if(feeHeadId>0) {
			 feeHead.setId(feeHeadId); //setting scholarship fee head
			}else {
				feeHead.setFeeHeadName("Scholarship");
				feeHead.setFeeHeadStatus(true);
				feeHead.setWhetherDependentFeeHead(false);
				feeHead.setWhetherDiscountFeeHead(false);
				feeHead.setWhetherLateFeeHead(false);
				feeHead.setWhetherNormalFeeHead(true);
				feeHead.setWhetherParentFeeHead(false);
				feeHeadId=feeHeadService.create(feeHead);
				feeHead.setId(feeHeadId); //setting scholarship fee head
			}
			
			
			Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = feePlanRuleStage
					.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
					
			FeeStageHeadConfiguration configuration = new FeeStageHeadConfiguration();//setting fee stage head configuration
			configuration.setFeeHead(feeHead);//setting scholarship fee head
			configuration.setFeeAmount(amount);      //setting fee amount
			configuration.setWhetherSplitPayment(false);
			configuration.setWhetherInstallPostDated(false);
			configuration.setWhetherRefundAvailable(true);
			configuration.setAmountType(AmountType.FIXED_AMOUNT);
			configuration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
			configuration.setNoOfFeePayment(1);
			configuration.setWhetherProrataBilling(true);
			
			User user = new User();
			user.setId(1l);
			configuration.setLastUpdatedBy(user);
			feeStageHeadConfigurations.add(configuration);
			
			for(FeeStageHeadConfiguration feeStageHeadConfiguration :feeStageHeadConfigurations){
				feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStage);
			}
									
			feePlanDAO.create(feePlan);
		}
		return feePlan.getId();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllActiveStudentsForServiceFeePlan(Long feePlanId, Long studentId) {
		List<Long> studentIds = new ArrayList<Long>();
		List<FeePlan> list = feePlanDAO.findAllActiveStudentsForServiceFeePlan(feePlanId, studentId);
		// store data in temp object
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			studentIds.add(id);
		}
		return studentIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllProgramAndServiceFeePlans() {
		// The DAO is asked for plans of the Program and Services types only.
		List<String> feePlanTpyes =new ArrayList<String>();
		feePlanTpyes.add("Program");
		feePlanTpyes.add("Services");
		return feePlanDAO.findAllProgramAndServiceFeePlans(feePlanTpyes);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(List<Long> academyLocationIds, Long serviceTypeId) {
		return feePlanDAO.findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(academyLocationIds, serviceTypeId);
	}


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long feePlanTypeId, List<Long> academyLocationIds) {
        return feePlanDAO.findAllProgramAndServiceFeePlansByFeePlanTypeId(feePlanTypeId, academyLocationIds);
    }

	/**
	 * Projects upcoming bills. It combines schedule-based rows for each active student of the plan
	 * (or for one student when no plan is given) with specific-person installment rows whose
	 * billing and due dates are computed here. Then it keeps the rows whose billing date falls
	 * between billFrom and billTo, inclusive, with either end optional.
	 */
	@SuppressWarnings({"unchecked", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> fetchTheProjectedBillingReport(final DataListCriteria dataListCriteria,
			Long feeplanId, Long studentId, final Date billFrom, final Date billTo, String feePlanType, List<Long> academyLocIds) {
		
		List<Long> activeStudentIds=new ArrayList<>();
		// With a plan, the students are its active students narrowed by studentId and locations.
		// Without one, the list holds only studentId, which may be null.
		if(feeplanId!=null) {
			activeStudentIds=findAllActiveStudents(feeplanId,studentId,academyLocIds);
		}else {
			activeStudentIds.add(studentId);
		}
		List<ProjectedBillingModel> projectedBillingModels = new ArrayList<>();
		// The stages Course execution and Default stage select schedule rows. Dates go to the DAO
		// as null and are applied afterwards by the predicate.
		List<String> stages = new ArrayList<>();
		stages.add("Course execution");
		stages.add("Default stage");
		List<ProjectedBillingModel> projectedBillDetails = new ArrayList<>();
		
		if(feeplanId!=null) {
			// One schedule query per active student. Rows from all students are appended into one
			// list.
			for (Long id : activeStudentIds) {
				projectedBillDetails = findAllProjectedBillDetails(feeplanId, id, null, null, stages, dataListCriteria, academyLocIds);
				projectedBillingModels.addAll(projectedBillDetails);
			}
		}else {
			projectedBillDetails = findAllProjectedBillDetails(null, studentId, null, null, stages, dataListCriteria, academyLocIds);
			projectedBillingModels.addAll(projectedBillDetails);
		}
		
		// Installment rows for the same students. The billing date is the enrollment date plus
		// noOfDays; the due date is the stored one, or else the billing date plus dueDays.
		// Example: noOfDays 10 and dueDays 5 give a due date 15 days after enrollment. Rows with
		// no effective-date setting keep their DAO dates.
		List<ProjectedBillingModel> installmentModels=feePlanDAO.findInstallmentFlowForSpeceficPerson(feeplanId,activeStudentIds,null,null,dataListCriteria, academyLocIds);
		for (ProjectedBillingModel installmentModel : installmentModels) {
			Date dueDate=null;
			if(installmentModel.getEffectiveEnrollmentDate()!=null) {
				Date installmentmodelDate;
				if(installmentModel.getEffectiveEnrollmentDate()==EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
					 installmentmodelDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getNoOfDays(),installmentModel.getStudentEnrollmentDate());
					  
					if(installmentModel.getDueDate()!=null) {
					 dueDate=installmentModel.getDueDate();
					}else {
					   dueDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getDueDays(),installmentmodelDate);
					}
				}else {
					 installmentmodelDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getNoOfDays(),installmentModel.getStudentFeePlanEnrollmentDate());
					
					 if(installmentModel.getDueDate()!=null) {
						 dueDate=installmentModel.getDueDate();
						}else {
						   dueDate=calculatingNoOfDaysAndEnrollmentDate(installmentModel.getDueDays(),installmentmodelDate);
						}
				}
				installmentModel.setBillingDate(installmentmodelDate);
				installmentModel.setDueDate(dueDate);
			}
			 projectedBillingModels.add(installmentModel);
		}

		// Inclusive range test on the billing date. With both limits null every row passes, even
		// one with no billing date. With any limit set, rows without a billing date are dropped.
		final Predicate<ProjectedBillingModel> predicate = new Predicate<ProjectedBillingModel>() {

			@Override
			public boolean apply(ProjectedBillingModel model) {
			
				if(billFrom!=null && billTo!=null) {
					if(model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billFrom)>=0 && model.getBillingDate().compareTo(billTo)<=0)
					{	
						return Boolean.TRUE;
					}
				}else if (billFrom==null && billTo!=null) {
					if (model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billTo)<=0)
					{
						return Boolean.TRUE;
					}
				}else if (billFrom!=null && billTo==null) {
					if (model!=null && model.getBillingDate() !=null && model.getBillingDate().compareTo(billFrom)>=0)
					{
						return Boolean.TRUE;
					}
				}else if (billFrom==null && billTo==null) {
					return Boolean.TRUE;
				}
				
				return Boolean.FALSE;
			}

		};
		List<ProjectedBillingModel> projectedBillingModelToReturn = new ArrayList<>(0);
		// filter on the billing date range
		projectedBillingModelToReturn = DAOUtil.filter(projectedBillingModels, predicate);
		return projectedBillingModelToReturn;
	}

	@SuppressWarnings({"unchecked", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> findAllProjectedBillDetails(Long feeplanId,Long activeStudentIds,
			Date billFrom,Date billTo,List<String>stages, DataListCriteria dataListCriteria, List<Long> academyLocIds) {
		// Schedule-based projected bill rows for one plan and one student. The stage list picks
		// the stages, and the date limits are passed through.
		return feePlanDAO.findAllProjectedBillDetails(feeplanId, activeStudentIds, billFrom, billTo, stages, dataListCriteria, academyLocIds);
	}

	@SuppressWarnings("unused")
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllProgramBatchSeatTypesByFeeId(Long feePlanId) {
		List<Long> programBatchSeatTypeIds= new ArrayList<>();
		List<FeePlan> list=feePlanDAO.findAllProgramBatchSeatTypesByFeeId(feePlanId);
		Iterator it = list.iterator();
        while (it.hasNext()) {
        	Long id =(Long) it.next();
        	programBatchSeatTypeIds.add(id);
        } 
		
		return programBatchSeatTypeIds;
	}

	@SuppressWarnings({"unused", "rawtypes" })
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllActiveStudentsByProgramBatchSeatType(List<Long> programbatchSeatTypeList) {
		List<Long> studentIds= new ArrayList<>();
		List<FeePlan> list=feePlanDAO.findAllActiveStudentsByProgramBatchSeatType(programbatchSeatTypeList);
		Iterator it = list.iterator();
		while (it.hasNext()) {
        	Long id =(Long) it.next();
        	studentIds.add(id);
        }
		return studentIds;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public Long totalCountForProjectedBillingReport(Long feeplanId, Long studentId, Date billFrom,
			Date billTo) {
		return feePlanDAO.totalCountForProjectedBillingReport(feeplanId, studentId, billFrom, billTo);
	}

	@SuppressWarnings("unused")
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Long> findAllProgramBatchSeatTypesByStudentId(Long studentId) {
		List<Long> programBatchSeatTypeIds= new ArrayList<>();
		List<Admission> list=admissionService.findByStudentId(studentId);
		for (Admission admission : list) {
			programBatchSeatTypeIds.add(admission.getProgramBatchSeatConfiguration().getId());
		}
		return programBatchSeatTypeIds;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Currency> findAllActiveCurrency() {
		return feePlanDAO.findAllActiveCurrency();
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(Long feePlanTypeId,
			RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId,
			List programBatchSeatConfigIds, String applicableFor,Long currencyId) {
		return feePlanDAO.findAllFeePlansByProgramBatchSeatConfig(feePlanTypeId, raiseBillType, raiseBillCategory,
				scholarshipId, programBatchSeatConfigIds, applicableFor, currencyId);
		
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long feeplanId, Long activeStudentIds,
			Date billFrom, Date billTo, List<String> stages,DataListCriteria dataListCriteria) {
		return feePlanDAO.findAllProjectedBillDetailsForInstallment(feeplanId, activeStudentIds, billFrom, billTo, stages,dataListCriteria);
	}

	/**
	 * Bills a student for the Provisional stage of Program plans on the seat configuration. There
	 * is one generateBills call per matching head config model. No rule-stage selection is made,
	 * and the last bill id or 0 is returned.
	 */
	@Override
	public Long generateBillForProvisionalAdmission(Long studentId, Long programBatchSeatConfigId) {
		
		
		//*****************Getting List Of Feeplans
		String stageName = "Provisional";
		String billedUserType = "Student";
		String  feePlanType ="Program";
		//*****************Calling findByCriteriaForFeeStageHeadConfigDetails method
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
				.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId,
						feePlanType, programBatchSeatConfigId,null);
		
		//********************Building Seed Data for Bill Generation
		
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		
		
		
		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
			
			Long feePlanId = configurationModel.getFeeplanId();
			// billedUserType is the literal Student here, so billForId is always 1 and the
			// Applicant branch is never taken.
			if (StringUtils.isNotBlank(billedUserType)) {
				if (billedUserType.equalsIgnoreCase("Student")) {
					billForId = 1L;
				} else if (billedUserType.equalsIgnoreCase("Applicant")) {
					billForId = 2L;
				}
			}
			// The seat configuration id reaches bill generation through the parameter object.
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
			 //***********************Calling BillHeaderService to generate the bills
			billHeaderId= billHeaderService.generateBills(feePlanId, null, null, stageName, raiseBillType, studentId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null,
					autoBillingParameterUtils,null,null);
		}
		return billHeaderId;
	}

	/**
	 * Same billing as the provisional one, for the stage Admission after provisional.
	 */
	@Override
	public Long generateBillForAdmissionAfterProvisional(Long studentId, Long programBatchSeatConfigId) {
		
		
		//*****************Getting List Of Feeplans
		String stageName = "Admission after provisional";
		String billedUserType = "Student";
		String  feePlanType ="Program";
		//*****************Calling findByCriteriaForFeeStageHeadConfigDetails method
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels = feeStageHeadConfigurationDAO
				.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, studentId,
						feePlanType, programBatchSeatConfigId,null);
		
		//********************Building Seed Data for Bill Generation
		
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		
		
		
		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {
			
			Long feePlanId = configurationModel.getFeeplanId();
			// Same fixed Student type as in provisional billing, giving billForId 1 for every
			// call.
			if (StringUtils.isNotBlank(billedUserType)) {
				if (billedUserType.equalsIgnoreCase("Student")) {
					billForId = 1L;
				} else if (billedUserType.equalsIgnoreCase("Applicant")) {
					billForId = 2L;
				}
			}
			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
			 //***********************Calling BillHeaderService to generate the bills
			billHeaderId= billHeaderService.generateBills(feePlanId, null, null, stageName, raiseBillType, studentId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null,
					autoBillingParameterUtils,null,null);
		}
		return billHeaderId;
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<Map> findAllFeePlansByAcademyLocationIds(Long feePlanTypeId, List<Long> academyLocationIds) {
		return feePlanDAO.findAllFeePlansByAcademyLocationIds(feePlanTypeId, academyLocationIds);
	}

	/**
	 * For each seat configuration this builds one portal fee entry: form sale fee and submission
	 * fee net of discount, plus currency and online flag. When submission exists, its values are
	 * applied second and override the sale values. Portal calls also put the admission commitment
	 * amount in a separate entry ahead of the fee entry.
	 */
	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public List<WSApplicationPortalFee> findTotalAmountByProgramBatchSeatTypeIds(List<Long> programBatchSeatTypeList,Boolean portal) {
		List<WSApplicationPortalFee> finalList = new ArrayList<>();
		for (Long id : programBatchSeatTypeList) {
			Double formSaleFee = 0.0; Double formSubmissionFee =0.0;
			WSApplicationPortalFee wsApplicationPortalFee = new WSApplicationPortalFee();
			wsApplicationPortalFee.setProgramBatchSeatTypeId(id);
			WSApplicationPortalFee wsApplicationPortalFee2 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Application form sale");
			if (wsApplicationPortalFee2 != null) {
				formSaleFee = wsApplicationPortalFee2.getAmount().doubleValue();
				Double discount = 0.0;
				List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Application form sale");
				// The discount is the last non-null discountValue among the returned maps, not
				// their sum. For example, rows 20 then 30 give a discount of 30.
				for (Map map : discounts) {
					if (map.get("discountValue") != null) {
						discount = Double.parseDouble(map.get("discountValue").toString());
					}
				}
				formSaleFee = formSaleFee - discount;
				wsApplicationPortalFee.setCurrencyValue(wsApplicationPortalFee2.getCurrencyValue());
				wsApplicationPortalFee.setCurrencyId(wsApplicationPortalFee2.getCurrencyId());
				Boolean whetherOnlinePayment = wsApplicationPortalFee2.getWhetherOnlinePayment();
				// The flag is unboxed directly, so the DAO must return a non-null value. Only true
				// is copied, so a false flag leaves the entry's default.
				if (whetherOnlinePayment) {
					wsApplicationPortalFee.setWhetherOnlinePayment(whetherOnlinePayment);
				}
			}

			WSApplicationPortalFee wsApplicationPortalFee3 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Application submission");
			if (wsApplicationPortalFee3 != null) {
				formSubmissionFee = wsApplicationPortalFee3.getAmount().doubleValue();
				Double discount = 0.0;
				List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Application submission");
				for (Map map : discounts) {
					if (map.get("discountValue") != null) {
						discount = Double.parseDouble(map.get("discountValue").toString());
					}
				}
				// formSubmissionFee cannot be null here because it was just set from doubleValue,
				// so the 0 branch is not reached.
				formSubmissionFee = formSubmissionFee != null ? formSubmissionFee - discount : 0.0;
				wsApplicationPortalFee.setCurrencyValue(wsApplicationPortalFee3.getCurrencyValue());
				wsApplicationPortalFee.setCurrencyId(wsApplicationPortalFee3.getCurrencyId());
				Boolean whetherOnlinePayment = wsApplicationPortalFee3.getWhetherOnlinePayment();
				if (whetherOnlinePayment) {
					wsApplicationPortalFee.setWhetherOnlinePayment(whetherOnlinePayment);
				}
			}
			wsApplicationPortalFee.setFormSaleFee(formSaleFee);
			wsApplicationPortalFee.setFormSubmissionFee(formSubmissionFee);
			// For portal requests, finalList can hold two entries per seat configuration: the
			// commitment entry first, then this fee entry.
			if (Boolean.TRUE.equals(portal)) {
				commitmentFees(finalList, id);
			}
			
			finalList.add(wsApplicationPortalFee);
		}

		return finalList;
	}

	/**
	 * Net admission commitment amount for one seat configuration, added to finalList as its own
	 * entry using the DAO object itself. Nothing is added when the stage has no fee.
	 */
	private void commitmentFees(List<WSApplicationPortalFee> finalList, Long id) {
		WSApplicationPortalFee wsPortal = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id,"Admission commitment");
		if (wsPortal != null) {
			Double amount = wsPortal.getAmount().doubleValue();
			Double discount = 0.0;
			List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id,"Admission commitment");
			// As for the other stages, the last non-null discountValue is used, not a total.
			for (Map map : discounts) {
				if (map.get("discountValue") != null) {
					discount = Double.parseDouble(map.get("discountValue").toString());
				}
			}
			amount = amount != null ? amount - discount : 0.0;
			wsPortal.setAmount(amount);
			finalList.add(wsPortal);
		}
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public FeePlan findByFeePlanRuleId(Long feePlanRuleId) {
		return feePlanDAO.findByFeePlanRuleId(feePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(List<Long> academyLocationIds) {
		return feePlanDAO.findAllHostelFeePlansByAcademyLocationIds(academyLocationIds);
	}

	@Override
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feeplanNoFromFS) {
		// strip the "NUMBER_FP_" prefix
		if (feeplanNoFromFS.startsWith("NUMBER_FP_")) {
			// substring(10) removes exactly the 10-character prefix; for example NUMBER_FP_ABC
			// becomes ABC. Other inputs are searched unchanged, and a null argument throws at
			// startsWith.
			feeplanNoFromFS = feeplanNoFromFS.substring(10, feeplanNoFromFS.length());
		}
		return feePlanDAO.findFeePlanByFeePlanIdAndNameSearch(feeplanNoFromFS);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable) {
		return feePlanDAO.findAllProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable) {
		return feePlanDAO.findAllServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds,isRefundable);
	}


    /**
     * Builds a nested print model. It holds the plan header; one rule model per rule stage of each
     * rule; under each, one head model per head with that head's schedules and dependent heads;
     * and the apply-to rows. An unknown plan id returns an empty model.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlanPrintModel findFeePlanPrintingByFeePlanId(Long feeplanId) {
        FeePlanPrintModel feePlanPrintModel = new FeePlanPrintModel();
        FeePlan feePlan = feePlanDAO.findFeePlanPrintingByFeePlanId(feeplanId);
        if (feePlan != null) {
            feePlanPrintModel = settingFeePlanDetails(feePlan, feePlanPrintModel);
            List<FeePlanRule> feePlanRules = feeplanRuleService.findFeePlanRuleForAccountConfiguration(feePlan.getId());
                for (FeePlanRule feePlanRule : feePlanRules) {
                    // Each rule is reloaded by id to reach its rule stages. The rule list itself
                    // comes from the account-configuration query.
                    for (FeePlanRuleStage feePlanRuleStage : feeplanRuleService.findById(feePlanRule.getId()).getFeePlanRuleStages()) {
                    FeePlanPrintRuleModel feeplanPrintRuleModel = settingFeePlanRuleStageDetails(feePlanRuleStage, feePlanPrintModel);
                    // Print rows are attached in the setting helpers through the parent model's
                    // lists, so the helpers' return values are used only to pass the parent to the
                    // next level.
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurations = feeStageHeadConfigurationService.findFeeHeadForAccountConfiguration(feePlanRuleStage.getId());
                    if(feeStageHeadConfigurations.size() > 0) {
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurations) {
                            FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel = settingFeeStageHeadPrint(feeStageHeadConfiguration, feeplanPrintRuleModel);
                            List<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = feeplansubmissionScheduleService.findAllByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                            if(feePlanSubmissionSchedules.size() > 0) {
                                for (FeePlanSubmissionSchedule feePlanSubmissionSchedule : feePlanSubmissionSchedules) {
                                    settingFeePlanSubmission(feePlanSubmissionSchedule, feePlanPrintFeeHeadModel);
                                }
                            }
                            List<FeeDependantHeadConfig> dependantHeadConfigs = feedependantheadConfigService.findAllByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                            if(dependantHeadConfigs.size() > 0) {
                                for (FeeDependantHeadConfig feeDependantHeadConfig : dependantHeadConfigs) {
                                    settingFeeDependentHead(feeDependantHeadConfig, feePlanPrintFeeHeadModel);
                                }
                            }
                        }
                    }
                    }
                }
            // Apply-to rows: one per academy location and seat configuration mapping of the plan.
            List<FeePlanAcademyLocation> feePlanAcademyLocationList = feeplanacademyLocationService.findAllBatchByFeePlanId(feePlan.getId());
            if (feePlanAcademyLocationList.size() > 0) {
                for (FeePlanAcademyLocation feePlanAcademyLocation : feePlanAcademyLocationList) {
                    settingApplyToDetails(feePlanAcademyLocation,feePlanPrintModel);
                }
            }
        }
        return feePlanPrintModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long feePlanTypeId, Long academyLocationId) {
        // Parent fee plans of a plan type within one academy location, as name-value pairs.
        return feePlanDAO.findParentFeePlansByFeePlanTypeId(feePlanTypeId, academyLocationId);
    }

    /**
     * Adds one apply-to row with the academy location, program, batch and seat type names. Every
     * step of the navigation must be set, or the getter chain throws.
     */
    private FeePlanPrintApplyToModel settingApplyToDetails(FeePlanAcademyLocation feePlanAcademyLocation, FeePlanPrintModel feePlanPrintModel) {
        FeePlanPrintApplyToModel applyToModel = new FeePlanPrintApplyToModel();
        applyToModel.setAcademyLocation(feePlanAcademyLocation.getAcademyLocation().getAcademyLocationName());
        applyToModel.setBatch(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getBatchName());
        applyToModel.setProgram(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramName());
        applyToModel.setSeatType(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
        feePlanPrintModel.getFeePlanPrintApplyToModels().add(applyToModel);
        return applyToModel;
    }

    /**
     * Copies the plan header fields. For the address, each location address overwrites the
     * previous one, so the last one in the set's iteration order is kept.
     */
    private FeePlanPrintModel settingFeePlanDetails(FeePlan feePlan, FeePlanPrintModel feePlanPrintModel) {
        feePlanPrintModel.setFeePlanId(feePlan.getId());
        feePlanPrintModel.setFeePlanID(feePlan.getFeePlanId());
        Date validTill = feePlan.getValidTill();
        if (validTill != null)
            feePlanPrintModel.setValidTill(validTill);
        AcademyLocation academyLocation = feePlan.getAcademyLocation();
        if (academyLocation != null) {
            feePlanPrintModel.setAcademyLocationId(academyLocation.getId());
            feePlanPrintModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
            Set<LocationAddress> locationAddrset = academyLocation.getLocation().getLocationAddresses();
            for (LocationAddress locationAddress : locationAddrset) {
                feePlanPrintModel.setAddressText(locationAddress.getAddress().getAddressText());
            }
        }
        Course course = feePlan.getCourse();
        if (course != null)
            feePlanPrintModel.setCourseName(course.getCourseName());
        Currency currency = feePlan.getCurrency();
        if (currency != null)
            feePlanPrintModel.setCurrencyCode(currency.getCurrencyCode());
        feePlanPrintModel.setFeePlanName(feePlan.getFeePlanName());
        // Status and plan type are read without null checks, so every printed plan must have both.
        feePlanPrintModel.setFeePlanStatus(feePlan.getFeePlanStatus().getCodeValue());
        feePlanPrintModel.setFeePlanType(feePlan.getFeePlanType().getFeePlanType());
        in.oblaro.academia.server.entity.Service service = feePlan.getServiceId();
        if (service != null)
            feePlanPrintModel.setServiceName(service.getServiceName());
        return feePlanPrintModel;
    }

    /**
     * The rule label is the rule sequence number as text. A rule name is title-cased through
     * DAOUtil, and a missing link type prints as -.
     */
    private FeePlanPrintRuleModel settingFeePlanRuleStageDetails(FeePlanRuleStage feePlanRuleStage, FeePlanPrintModel feePlanPrintModel) {
        FeePlanPrintRuleModel feeplanprintRuleModel = new FeePlanPrintRuleModel();
        feeplanprintRuleModel.setFeePlanRule(feePlanRuleStage.getFeePlanRule().getFeePlanSequence().toString());
        feeplanprintRuleModel.setFeePlanRuleStageId(feePlanRuleStage.getId());
        feeplanprintRuleModel.setFeeRuleDesc(feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
        if (feePlanRuleStage.getFeePlanRule().getRule() != null) {
            String feePlanRule = DAOUtil.stringToTitleCase(feePlanRuleStage.getFeePlanRule().getRule());
            feeplanprintRuleModel.setDroolsName(feePlanRule);
        }
        FeeSpecificLinkType feeSpecificLinkType = feePlanRuleStage.getFeePlanRule().getFeeSpecificLinkType();
        if (feeSpecificLinkType != null)
            feeplanprintRuleModel.setRuleApplicable(feeSpecificLinkType.getCodeValue());
        else
            feeplanprintRuleModel.setRuleApplicable("-");
        feeplanprintRuleModel.setStageName(feePlanRuleStage.getFeePlanStage().getStageName());
        feePlanPrintModel.getFeePlanPrintRuleModels().add(feeplanprintRuleModel);
        return feeplanprintRuleModel;
    }

    /**
     * The discount is looked up by head config id with a null rule id. A missing payment period
     * prints as -.
     */
    private FeePlanPrintFeeHeadModel settingFeeStageHeadPrint(FeeStageHeadConfiguration feeStageHeadConfiguration, FeePlanPrintRuleModel feeplanPrintRuleModel) {
        FeePlanPrintFeeHeadModel feeHeadModel = new FeePlanPrintFeeHeadModel();
        DiscountType discountType = feeStageHeadConfiguration.getDiscountType();
        if (discountType != null)
            feeHeadModel.setDiscountType(discountType.getCodeValue());
        Double discountAmount = feeDiscountService.getDiscountValueByFeePlanRuleId(null,feeStageHeadConfiguration.getId());
        feeHeadModel.setDiscountValue(discountAmount);
        feeHeadModel.setFeeAmount(feeStageHeadConfiguration.getFeeAmount());
        feeHeadModel.setFeeHeadName(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
        feeHeadModel.setFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId());
        feeHeadModel.setFeeStageHeadConfigurationId(feeStageHeadConfiguration.getId());
        feeHeadModel.setWhetherPDC(feeStageHeadConfiguration.getWhetherInstallPostDated());
        feeHeadModel.setWhetherRefundAvailable(feeStageHeadConfiguration.getWhetherRefundAvailable());
        PaymentPeriod paymentPeriod = feeStageHeadConfiguration.getPaymentPeriod();
        if (paymentPeriod != null)
            feeHeadModel.setFeePeriodicity(paymentPeriod.getCodeValue());
        else
            feeHeadModel.setFeePeriodicity("-");
        feeplanPrintRuleModel.getFeePlanPrintFeeHeadModels().add(feeHeadModel);
        return feeHeadModel;
    }

    /**
     * One schedule row per submission schedule of the head, with amount, billing and due dates,
     * due days and id.
     */
    private FeePlanPrintScheduleModel settingFeePlanSubmission(FeePlanSubmissionSchedule feePlanSubmissionSchedule, FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel) {
        FeePlanPrintScheduleModel feePlanPrintScheduleModel = new FeePlanPrintScheduleModel();
        feePlanPrintScheduleModel.setAmount(feePlanSubmissionSchedule.getAmount());
        feePlanPrintScheduleModel.setBillingDate(feePlanSubmissionSchedule.getBillingDate());
        feePlanPrintScheduleModel.setDueDate(feePlanSubmissionSchedule.getDueDate());
        feePlanPrintScheduleModel.setDueDays(feePlanSubmissionSchedule.getDueDays());
        feePlanPrintScheduleModel.setFeePlanSubmissionScheduleId(feePlanSubmissionSchedule.getId());
        feePlanPrintFeeHeadModel.getFeePlanPrintScheduleModels().add(feePlanPrintScheduleModel);
        return feePlanPrintScheduleModel;
    }

    /**
     * One dependent-head row with the dependent head name, its amount, the inclusive flag shown as
     * show-in-bill, and the third party's first name when one is set.
     */
    private FeePlanPrintDependentHeadModel settingFeeDependentHead(FeeDependantHeadConfig feeDependantHeadConfig, FeePlanPrintFeeHeadModel feePlanPrintFeeHeadModel) {
        FeePlanPrintDependentHeadModel feePlanPrintDependentHeadModel = new FeePlanPrintDependentHeadModel();
        FeeHead feeHead = feeDependantHeadConfig.getDependantFeeHead();
        if (feeHead != null)
            feePlanPrintDependentHeadModel.setDependentFeeHead(feeHead.getFeeHeadName());
        feePlanPrintDependentHeadModel.setDependentFeeHeadAmount(feeDependantHeadConfig.getAmount());
        feePlanPrintDependentHeadModel.setShowInBill(feeDependantHeadConfig.getWhetherInclusive());
        FeeThirdParties feeThirdParty = feeDependantHeadConfig.getFeeThirdParties();
        if (feeThirdParty != null)
            feePlanPrintDependentHeadModel.setThirdPartyName(feeThirdParty.getFirstName());
        feePlanPrintFeeHeadModel.getFeePlanPrintDependentHeadModels().add(feePlanPrintDependentHeadModel);
        return feePlanPrintDependentHeadModel;
    }

    /**
     * Copies each rule of copyFromFeePlanId into feePlanId. It keeps sequence, description, link
     * type, rule name, selection till date, due days, hostel and prorata flags, and sets the
     * source rule on the copy. Payment flags are reset to fixed values. The rest of the copy is
     * left to copyFeePlanRule. The result is the constant 1.
     */
    @Override
    public Long copyFeePlan(Long feePlanId, Long copyFromFeePlanId) {
        List<FeePlanRule> feePlanRules = feeplanRuleService.findFeePlanRuleForAccountConfiguration(copyFromFeePlanId);
        for (FeePlanRule feePlanRule : feePlanRules) {
            feePlanRule = feeplanRuleService.findById(feePlanRule.getId());
            FeePlanRule newFeePlanRule = new FeePlanRule();
            FeePlan feePlan = new FeePlan();
            feePlan.setId(feePlanId);
            newFeePlanRule.setFeePlan(feePlan);
            newFeePlanRule.setFeePlanSequence(feePlanRule.getFeePlanSequence());
            newFeePlanRule.setFeeRuleDesc(feePlanRule.getFeeRuleDesc());
            newFeePlanRule.setStatus(SequenceStatus.ACTIVE);
            newFeePlanRule.setDocumentRequired(false);
            newFeePlanRule.setFeeSpecificLinkType(feePlanRule.getFeeSpecificLinkType());
            newFeePlanRule.setWhetherInheritRule(false);
            newFeePlanRule.setRule(feePlanRule.getRule());
            // The new rule keeps a reference to the rule it was copied from.
            newFeePlanRule.setFeePlanRule(feePlanRule);
            newFeePlanRule.setSelectionTillDate(feePlanRule.getSelectionTillDate());
            // A null due days value is copied as 0.
            if (feePlanRule.getDueDays() != null)
                newFeePlanRule.setDueDays(feePlanRule.getDueDays());
            else
                newFeePlanRule.setDueDays(0L);
            if (feePlanRule.getIsHostelFee() != null) {
                newFeePlanRule.setIsHostelFee(feePlanRule.getIsHostelFee());
            }
            // Fixed payment settings for every copy: online payment, partial payment and mandatory
            // payment on; payment at bill level (web and mobile), payment block and
            // due-date-for-online-payment off. The block is after 15 days, with no block date.
            newFeePlanRule.setWhetherOLPaymentAvailable(true);
            newFeePlanRule.setWhetherPaymentAtBillLevel(false);
            newFeePlanRule.setAllowPartialPayment(true);
            newFeePlanRule.setWhetherPaymentBlockAtBillDate(false);
            newFeePlanRule.setDueDaysForPaymentBlock(15L);
            newFeePlanRule.setBlockPaymentAfterDate(null);
            newFeePlanRule.setWhetherDueDateApplicableForOLPayment(false);
            newFeePlanRule.setWhetherMandatoryToPay(true);
            newFeePlanRule.setWhetherPaymentAtBillLevelMobile(false);
            if (feePlanRule.getWhetherProrataBilling() != null)
                newFeePlanRule.setWhetherProrataBilling(feePlanRule.getWhetherProrataBilling());
            if (feePlanRule.getIsHostelFee() != null) {
                newFeePlanRule.setIsHostelFee(feePlanRule.getIsHostelFee());
            }
            feeplanRuleService.copyFeePlanRule(newFeePlanRule,false);
        }
        return 1L;
    }

    /**
     * Net amount an applicant would pay at one stage of a seat configuration in an academy
     * location. Distinct fee ids are summed minus their rule discounts, and the currency id comes
     * from the last row seen. Only the stage, plan type, location and seat configuration go to the
     * DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AdmissionApplicationListingDetails findFeeAmountForApplicantByProgramBatchSeatType(Long applicationId, String applicationFormSaleFeePlanStage, String applicationFeePlanType, Long academyLoactionId, Long programBatchSeatId) {
        AdmissionApplicationListingDetails applicationModel = new AdmissionApplicationListingDetails();
         List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = feePlanDAO.findFeeAmountForApplicantByProgramBatchSeatType(applicationFormSaleFeePlanStage, applicationFeePlanType, academyLoactionId, programBatchSeatId);
        Double applicantAmount = 0.0;

        List<Long> feePlanIds = new ArrayList<>(admissionApplicationListingDetails.size());

        for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
            if(!feePlanIds.contains(details.getFeeId())) {
                feePlanIds.add(details.getFeeId());
                Double discountValue = feeDiscountService.getDiscountValueByFeePlanRuleId(details.getFeePlanRuleId(), null);
                if (discountValue == null) {
                    discountValue = 0d;
                }
                // The amount is unboxed without a check, so a first row with a null fee amount
                // throws here.
                applicantAmount = applicantAmount + details.getFeeAmount();
                applicantAmount = applicantAmount - discountValue;
            }
            applicationModel.setCurrencyId(details.getCurrencyId());

        }

        applicationModel.setFeeAmount(applicantAmount);
        return applicationModel;
    }

    /**
     * Flat print rows for a plan. Each row gets its sequence as text, the discount type name and
     * the link-type label, plus the plan's academy location and its last address. The plan is
     * reloaded for every row and must exist.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId) {
        List<FeePlanPrintMasterModel> list = feePlanDAO.printFeePlanDetails(feePlanId);
        List<FeePlanPrintMasterModel> finalList = new ArrayList<>();
        for (FeePlanPrintMasterModel feePlanPrintMasterModel : list) {
            feePlanPrintMasterModel.setFeePlanRule(feePlanPrintMasterModel.getFeePlanSequence().toString());
            if (feePlanPrintMasterModel.getDiscountTypeEnum() != null)
                feePlanPrintMasterModel.setDiscountType(feePlanPrintMasterModel.getDiscountTypeEnum().getCodeName());
            if (feePlanPrintMasterModel.getFeeSpecificLinkTypeEnum() != null)
                feePlanPrintMasterModel.setRuleApplicable(feePlanPrintMasterModel.getFeeSpecificLinkTypeEnum().getCodeValue());
            FeePlan feePlan = feePlanDAO.findFeePlanPrintingByFeePlanId(feePlanId);
            AcademyLocation academyLocation = feePlan.getAcademyLocation();
            if (academyLocation != null) {
                feePlanPrintMasterModel.setAcademyLocationId(academyLocation.getId());
                feePlanPrintMasterModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
                Set<LocationAddress> locationAddrset = academyLocation.getLocation().getLocationAddresses();
                for (LocationAddress locationAddress : locationAddrset) {
                    feePlanPrintMasterModel.setAddressText(locationAddress.getAddress().getAddressText());
                }
            }
            finalList.add(feePlanPrintMasterModel);
        }
        return finalList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatId, String stageName) {
        return feePlanDAO.findAmountByPBSTAndStage(programBatchSeatId, stageName);
    }


	/**
	 * Rule ids at the Course execution stage for billingDate with link type SPECIFIC_PERSON.
	 * RULE_BASED rules are added when the plan's rule found with a null description is one of
	 * three named rules. That lookup must find a rule, or the null check on its name throws.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findSpecificPersonFeePlanRules(Long feePlanId, Date billingDate) {

		FeePlanRule feePlanRule = this.feePlanRuleDAO.findFeeRuleByDescAndFeePlanId(null, feePlanId);

		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<>(0);

		if (null != feePlanRule.getRule()
				&& (feePlanRule.getRule().equals("INTERNATIONAL_STUDENTS_FEES_SUNSHINE")
						|| feePlanRule.getRule().equals("NATIONAL_VENUES_FEE_RULE")
						|| feePlanRule.getRule().equals("INTERNATIONAL_VENUES_FEE_RULE"))) {
			feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		}

		feeSpecificLinkTypes.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		// Both the link types and the billing date narrow the rules the DAO returns.
		List<FeePlanRule> feePlanRules = this.feePlanRuleDAO.findByFeePlanAndStage(feePlanId,
				"Course execution", feeSpecificLinkTypes, billingDate);

		List<Long> feePlanRuleIds = new ArrayList<>(0);

		// the DAO query returns rule ids, despite the declared element type
		Iterator it = feePlanRules.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			feePlanRuleIds.add(id);
		}

		return feePlanRuleIds;
	}

	/**
	 * Same lookup as findSpecificPersonFeePlanRules, but with NOT_APPLICABLE in place of
	 * SPECIFIC_PERSON. For a plan whose rule is one of the three named rules, RULE_BASED rules
	 * therefore appear in both lists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findNormalFeePlanRules(Long feePlanId, Date billingDate) {

		FeePlanRule feePlanRule = this.feePlanRuleDAO.findFeeRuleByDescAndFeePlanId(null, feePlanId);

		List<FeeSpecificLinkType> feeSpecificLinkTypes = new ArrayList<>(0);

		if (null != feePlanRule.getRule()
				&& (feePlanRule.getRule().equals("INTERNATIONAL_STUDENTS_FEES_SUNSHINE")
						|| feePlanRule.getRule().equals("NATIONAL_VENUES_FEE_RULE")
						|| feePlanRule.getRule().equals("INTERNATIONAL_VENUES_FEE_RULE"))) {
			feeSpecificLinkTypes.add(FeeSpecificLinkType.RULE_BASED);
		}

		feeSpecificLinkTypes.add(FeeSpecificLinkType.NOT_APPLICABLE);

		List<FeePlanRule> feePlanRules = this.feePlanRuleDAO.findByFeePlanAndStage(feePlanId,
				"Course execution", feeSpecificLinkTypes, billingDate);

		List<Long> feePlanRuleIds = new ArrayList<>(0);

		// the DAO query returns rule ids, despite the declared element type
		Iterator it = feePlanRules.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			feePlanRuleIds.add(id);
		}

		return feePlanRuleIds;
	}

	/**
	 * Students covered by the given rules of a plan. Billing callers pass a null date when
	 * removing specific-rule students from the general list, and pass billingDate when adding the
	 * specific-person students who are due.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<Long> findSpecificStudentForProgramFeePlan(Long feePlanId, Long studentId, Date billingDate,
			List<Long> feePlanRuleIds) {
		List<Long> studentIds = new ArrayList<>();
		List<FeePlan> list = this.feePlanDAO.findSpecificStudentForProgramFeePlan(feePlanId, studentId,
				billingDate, feePlanRuleIds);
		// the DAO query returns student ids, despite the declared element type
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Long id = (Long) it.next();
			studentIds.add(id);
		}
		return studentIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
			Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteria(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
																Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteriaForImportUtility(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId,
																				  Long programId, Long batchId) {
		return this.feePlanDAO.getFeeDetailsbyCriteriaForImportUtilityUpdate(alIds, feePlanTypeId, feePlanId, intakeId, programId, batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getpersonCoveredSID(Long feePlanId) {
		return this.feePlanDAO.getpersonCoveredSID(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId) {
		return this.feePlanDAO.getStudentsFromFeePlan(alIds, feePlanTypeId, feePlanId, pbstId, intakeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getbatch(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId) {
		return this.feePlanDAO.getbatch(alIds, feePlanTypeId, feePlanId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonImportModel> getSeatType(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId, Long batchId) {
		return this.feePlanDAO.getSeatType(alIds, feePlanTypeId, feePlanId, programId, batchId);
	}

	/**
	 * Bills an applicant for a selection stage rule stage. If the stage's rule has a name, the
	 * selection rule decides which heads of all the rule's stages to include based on the
	 * application's documents; the included heads are billed, or a zero-amount bill is made when
	 * none is included. Without a rule name, the whole rule stage is billed.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long generateBillForSelectionStage(Long applicationId, String billedUserType, String feePlanType, Long programBatchSeatConfigId, String stageName,Long feePlanId,Long feePlanRuleStageId, Long applicationProgramStageId) {
		Long billHeaderId = 0L;
		Long billForId = null;
		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = billedUserType;
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);
		autoBillingParameterUtils.setApplicationProgramStageId(applicationProgramStageId);
		// Only Applicant sets billForId, to 2. Any other type leaves it null, and a null
		// billedUserType throws.
		if (billedUserType.equalsIgnoreCase("Applicant")) {
			billForId = 2l;
		}
		// The rule is found through the given rule stage id, and its own rule stages are then
		// walked.
		FeePlanRule feePlanRule = this.feePlanRuleDAO.findByFeePlanRuleStageId(feePlanRuleStageId);

		if(feePlanRule.getRule()!=null){
			Boolean whetherToCreateMultipleBills = Boolean.FALSE;
			List<ApplicationRequiredDocuments> documents = applicationRequiredDocumentsDAO.findDocumentByApplicationId(applicationId);
			List<FeeStageHeadConfiguration> feeStageHeadConfigs = new ArrayList<FeeStageHeadConfiguration>(0);
			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();

			// Heads are gathered across every stage of the rule, not only feePlanRuleStageId. The
			// bill call still names feePlanRuleStageId.
			for(FeePlanRuleStage feePlanRuleStage : feePlanRuleStages){
				feeStageHeadConfigs.addAll(feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId());
			}
			selectionStageBillGenerationRule.executeRule(feePlanRule.getRule(), feeStageHeadConfigs,
					documents);
			List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
			// After the rule runs, heads whose includeForBill is true are kept. The flag is
			// unboxed, so it must be set on every head the rule sees.
			for(FeeStageHeadConfiguration head : feeStageHeadConfigs){
				if(head.getIncludeForBill()){
					feeStageHeadConfigIds.add(head.getId());
				}
			}
			if(!feeStageHeadConfigIds.isEmpty()){
				billHeaderId = this.billHeaderService.generateBills(feePlanId, feePlanRuleStageId, null, stageName, raiseBillType, applicationId,
						billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, feeStageHeadConfigIds, null, null, null, autoBillingParameterUtils, null,null);
			}else{
				// When no head is included, the applicant still gets a bill, through
				// generateBillForZeroAmount, with the same applicant and parameters.
				billHeaderId = this.billHeaderService.generateBillForZeroAmount(feePlanId, raiseBillType, applicationId,
						billFor, raiseBillCategory, billForId,autoBillingParameterUtils);
			}
		}else{
			billHeaderId = this.billHeaderService.generateBills(feePlanId, feePlanRuleStageId, null, stageName, raiseBillType, applicationId,
					billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null, null, null, null, autoBillingParameterUtils, null,null);
		}
		return billHeaderId;
	}

	/**
	 * Sponsor phase of scheduled billing for billingDate and feePlanId1. It bills each sponsor and
	 * student share at once, bills the uncovered top-level heads of sponsored students' rule
	 * stages, and flags the installments as billed. It returns the head config ids and student ids
	 * for the student phase, plus the ids of the bills it created.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<AutoBillGenerationEnum, List<Long>> autoGenerateBillsForSponsors(Date billingDate, Long feePlanId1) {

		List<Long> sponsorInstallmentIds = new ArrayList<>(0);

		List<Long> billHeaderIdsForMessaging = new ArrayList<>(0);

		List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = this.sponsorshipAwardedItemService
				.sponsorShipAwardedItemBillingForBillingDate(billingDate, feePlanId1);

		List<Long> sponsorStudentIds = new ArrayList<>();

		List<Long> feeStageHeadConfigIds = new ArrayList<>();

		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;

		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		String billFor = null;

		Long billForId = null;

		Long sponsorId = null;

		Long sponsorStudentId = null;

		MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();

		MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();

		// Per item: a sponsor bill (billForId 3) when there is a sponsor, and a student bill
		// (billForId 1) when there is a student. Both bill ids are collected for messaging.
		for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

			Double sponsoredAmount = details.getBillableAmountForSponsor();

			Double studentAmount = details.getBillableAmountForStudent();

			sponsorId = details.getSponsorId();

			sponsorStudentId = details.getStudentId();

			sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());

			sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());

			if (sponsorId != null) {
				billFor = "Sponsor";
				billForId = 3l;

				Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(details.getFeePlanId(), null, details.getFeeHeadId(), null,
						raiseBillType, sponsorId, billFor, sponsoredAmount, details.getFeePlanType(), raiseBillCategory, null, null, billForId, billingDate, null, null, sponsorStudentId, details.getSponsorshipInstallmentId(),null,true);
				billHeaderIdsForMessaging.add(billHeaderId);

			}

			if (sponsorStudentId != null) {
				billFor = "Student";
				billForId = 1l;
				Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(details.getFeePlanId(), null, details.getFeeHeadId(), null,
						raiseBillType, sponsorStudentId, billFor, studentAmount, details.getFeePlanType(), raiseBillCategory, null, null, billForId, billingDate, null, null, null, null,null,true);
				billHeaderIdsForMessaging.add(billHeaderId);
			}
			// The installment id is collected for every item, whichever bills were made.
			sponsorInstallmentIds.add(details.getSponsorshipInstallmentId());
		}

		// bill the student for fee heads of the rule stages that no sponsorship covers
		Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
		// Same uncovered-head billing as in autoBillGenerate. Distinct rule stages are expanded,
		// heads not among the student's sponsored ones are billed, and heads with a parent fee
		// head are skipped.
		for (Long id : allSponsorStudent) {
			List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);

			List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();

			for (Long feePlanRuleStageId : new LinkedHashSet<>(sponsorStudentFeePlanRuleStages)) {
				allFeeStageHeadConfigs.addAll(this.feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRuleStageId, false));
			}

			for (FeeStageHeadConfiguration feeStageHeadConfiguration : allFeeStageHeadConfigs) {
				List<Long> s = (List<Long>) sponsorStudentFeeHeadMap.get(id);
				if (!s.contains(feeStageHeadConfiguration.getId())) {
					FeeStageHeadConfiguration configuration = this.feeStageHeadConfigurationDAO
							.findById(feeStageHeadConfiguration.getId());
					Long feePlanId = this.feeStageHeadConfigurationDAO
							.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
					billFor = "Student";
					billForId = 1l;

					if (configuration.getParentFeeHead() == null) {
						Long billHeaderId = this.billHeaderService.generateBillsForAutoBilling(feePlanId, null,
								configuration.getFeeHead().getId(), null, raiseBillType, id, billFor, null,
								"Program", raiseBillCategory, null, null, billForId,
								billingDate, null, null, null, null,null,true);
						billHeaderIdsForMessaging.add(billHeaderId);
					}
				}
			}
		}

		// The installments are loaded once by id, set whetherBillingDone true, and saved with one
		// updateAll.
		List<SponsorshipInstallment> sponsorshipInstallments = new ArrayList<>(0);

		if (!sponsorInstallmentIds.isEmpty()) {
			sponsorshipInstallments = this.sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
		}

		if (!sponsorshipInstallments.isEmpty()) {
			for (SponsorshipInstallment s : sponsorshipInstallments) {
				s.setWhetherBillingDone(Boolean.TRUE);
			}
			this.sponsorshipInstallmentDAO.updateAll(sponsorshipInstallments);
		}

		// A second sponsorship query, sponsorshipAwardedItemsForBillingDate, supplies the head
		// config ids and student ids returned for the student phase. The items billed above are
		// not used for these lists.
		List<SponsorshipAwardedItemDetails> sponAwardedItemDetails = this.sponsorshipAwardedItemService
				.sponsorshipAwardedItemsForBillingDate(billingDate, feePlanId1);

		for (SponsorshipAwardedItemDetails details : sponAwardedItemDetails) {
			feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
			sponsorStudentId = details.getStudentId();
			if (sponsorStudentId != null) {
				sponsorStudentIds.add(sponsorStudentId);
			}
		}

		// Keys FEESTAGEHEADCONFIGS and SPONSORSTUDENTIDS are the ones autoBillGenerateForStudents
		// reads. BILLHEADERIDS lists the bills created here.
		Map<AutoBillGenerationEnum, List<Long>> map = new HashMap<AutoBillGenerationEnum, List<Long>>(0);

		map.put(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS, feeStageHeadConfigIds);
		map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
		map.put(AutoBillGenerationEnum.BILLHEADERIDS, billHeaderIdsForMessaging);
		return map;
	}


    /**
     * Student phase for one fee plan and date. If a FeePlanBilling record already exists for the
     * plan and date, it does nothing. Otherwise it picks students as in autoBillGenerate, removes
     * school leavers from the Program and Courses lists, bills them, and then records a
     * FeePlanBilling. It returns the new bill ids.
     */
    @Override
    @Transactional(readOnly = false)
    public List<Long> autoBillGenerateForStudents(FeePlanModel feePlanModel, Date currentDate,Map<AutoBillGenerationEnum,List<Long>> autoBillingParamMap ){

        List<Long> schoolLeaverStudents = new ArrayList<>(0);
        // Requesters of approved and closed school leaving requests. They are removed from the
        // Program and Courses student lists.
        List<SchoolLeavingServiceRequest> serviceRequests =  schoolLeavingServiceRequestService.findAllApprovedAndClosed();
        for(SchoolLeavingServiceRequest request:serviceRequests){
            schoolLeaverStudents.add(request.getRequester().getId());
        }
        List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), currentDate);
        List<Long>billHeaderIdsForMessaging = new ArrayList<>(0);
        if(list.isEmpty()) {
        	List<Long> feeStageHeadConfigIdsForFeePlan =new ArrayList<>(0);
        	// Head config ids of this plan, compared below with the sponsored head ids.
        	feeStageHeadConfigIdsForFeePlan=feeStageHeadConfigurationService.findByFeePlanId(feePlanModel.getFeeplanId());
        	List<Long> sponsorStudentIds=autoBillingParamMap.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);
        	List<Long> feeStageHeadConfigIds=autoBillingParamMap.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);
        	RaiseBillType raiseBillType=RaiseBillType.P_AND_C_FEE;
        	RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
        	String billFor=null;
        	Long billForId=null;
        	String feePlanType=null;
            feePlanType = feePlanModel.getFeePlanType();
            Long feePlanId = feePlanModel.getFeeplanId();
            String stageName = feePlanModel.getStageName();
            if (StringUtils.isNotBlank(feePlanType)) {
                if (feePlanType.equalsIgnoreCase("Program") || feePlanType.equalsIgnoreCase("Services")) {
                    List<Long> programStudentList = new ArrayList<>(0);
                    List<Long> serviceStudentList=null;
                    List<FeePlanPersonsCovered>feePlanPersonsCovereds=new ArrayList<>(0);
                    if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()
                            || feePlanType.equalsIgnoreCase("Services")) {
                    	 if (feePlanType.equalsIgnoreCase("Program")) {
                    		 raiseBillType=RaiseBillType.P_AND_C_FEE;
                    		 raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
                    		 billForId=1L;
                        // Rule ids for the current date, split into specific-person and normal
                        // rules. The three branches pick students from that split, and with
                        // neither kind no Program student is billed.
                        List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, currentDate);
                        List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId,
                                currentDate);
                        /*
                         * If there is No spFeePlanRules and Normal Fee Plan Rules are available then student are fetched normally.
                         */
                        if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {
                            programStudentList = findAllActiveStudents(feePlanId, null,null);
                            // School leavers are removed before the specific-rule students. Both
                            // removals use List.removeAll, so every occurrence of an id goes.
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }
                            List<Long> specificFeePlanRules = feeplanRuleService
                                    .findSpecificRuleByFeePlan(feePlanId);
                            /*
                             * If SpecificRulesAvailable , then normal Student which are present in the the available rules are
                             * excluded from the student list.
                             */
                            if (!specificFeePlanRules.isEmpty()) {
                                List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(
                                        feePlanId, null, null,
                                        specificFeePlanRules);
                                if (!specificFeePlanRulesStudents.isEmpty()) {
                                    programStudentList.removeAll(specificFeePlanRulesStudents);
                                }
                            }
                        } else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                            /*
                             * If there is spFeePlanRules and Normal Fee Plan Rules are available then student are fetched normally and their rules also applied.
                             */
                            Set<Long> set = new HashSet<>(0);
                            programStudentList = findAllActiveStudents(feePlanId, null,null);
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }
                            List<Long> specificFeePlanRules = feeplanRuleService
                                    .findSpecificRuleByFeePlan(feePlanId);
                            if (!specificFeePlanRules.isEmpty()) {
                                List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(
                                        feePlanId, null, null,
                                        specificFeePlanRules);
                                if (!specificFeePlanRulesStudents.isEmpty()) {
                                    programStudentList.removeAll(specificFeePlanRulesStudents);
                                }
                            }
                            // Students of specific-person rules due on currentDate go through a
                            // set, so each is added once. The query runs up to three times with
                            // the same arguments.
                            if (findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                    spFeePlanRules) != null
                                    && !findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                    spFeePlanRules).isEmpty()) {
                                set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, currentDate,
                                        spFeePlanRules));
                            }
                            programStudentList.addAll(set);
                        } else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
                            /*
                             * If there are no Normal Fee Plan Rules but spFeePlanRules are available then student are fetched from the specific Rules.
                             */
                            programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null,
                                    currentDate, spFeePlanRules);
                            if (!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
                                programStudentList.removeAll(schoolLeaverStudents);
                            }

                        }
                    } else if (feePlanType.equalsIgnoreCase("Services")) {
                        // Services plans: SERVICE_PROVIDED bills with billForId 6, billed per
                        // person-covered row of the plan's active service students.
                        raiseBillType=RaiseBillType.SERVICE_PROVIDED;
                        raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
                        billForId=6L;
                    	serviceStudentList=findAllActiveStudentsForServiceFeePlan(feePlanId,null);
                        if(!serviceStudentList.isEmpty()) {
                        	feePlanPersonsCovereds=feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
                        }
                    }
                    billFor="Student";
                        for (Long id : programStudentList) {
                            // A sponsored student is skipped when any sponsored head config
                            // belongs to this plan, that is, when the two id lists share at least
                            // one element. The sponsor phase must have filled both lists, or the
                            // check throws.
                            if(sponsorStudentIds.contains(id) && !Collections.disjoint(feeStageHeadConfigIds,feeStageHeadConfigIdsForFeePlan))
                                continue;
                            Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                                    stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory,
                                    null, null,billForId,currentDate,null,null,null,null,null,true);
                            billHeaderIdsForMessaging.add(billHeaderId);
                        }
                        for(FeePlanPersonsCovered feePlanPersonsCovered:feePlanPersonsCovereds) {
                            if(sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId()) && !Collections.disjoint(feeStageHeadConfigIds,feeStageHeadConfigIdsForFeePlan))
                                continue;
                        	// A hostel room allotment id goes to bill generation in a parameter
                        	// object. Rows without an allotment pass none.
                        	if(feePlanPersonsCovered.getHostelRoomAllotment()!=null) {
                                AutoBillingParameterUtils autoBillingParameter=new AutoBillingParameterUtils();
                                autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());
                				Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                            stageName, raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                								null, null,billForId,currentDate,null,null,null,null,autoBillingParameter,true);
                				billHeaderIdsForMessaging.add(billHeaderId);
                			}else {
                        		Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                        				stageName, raiseBillType, feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory,
                        				null, null,billForId,currentDate,null,null,null,null,null,true);
                        		billHeaderIdsForMessaging.add(billHeaderId);
                        	}
                        }
                    }
                } else if (feePlanType.equalsIgnoreCase("Courses")
                        && feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
                    // Courses plans with the flag set bill every active enrolled student minus
                    // school leavers, with a null billForId. No sponsor skip is done for them.
                    List<Long> courseStudentList = studentCourseEnrollmentService.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
                    if (!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
                        courseStudentList.removeAll(schoolLeaverStudents);
                    }
                    billFor="Student";
                    for (Long id : courseStudentList) {
                        Long billHeaderId = billHeaderService.generateBillsForAutoBilling(feePlanId, null, null,
                                stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory,
                                null, null,null,currentDate,null,null,null,null,null,true);
                        billHeaderIdsForMessaging.add(billHeaderId);
                    }
                }
                // The billing record is created for every plan with a non-blank type once the
                // check at the top passed, whether or not any bill was made. An example is a
                // Courses plan without the flag.
                FeePlanBilling feePlanBilling = new FeePlanBilling();
                FeePlan feePlan = new FeePlan();
                feePlan.setId(feePlanModel.getFeeplanId());
                feePlanBilling.setFeePlan(feePlan);
                feePlanBilling.setDateOfBilling(currentDate);
                feePlanBilling.setBillingDone(Boolean.TRUE);
                feePlanBillingService.create(feePlanBilling);
            }
        }
        return billHeaderIdsForMessaging;
    }

    /*
     * Generate Fee plan Summary Report.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateFeePlanSummaryReport(ExportDocumentData exportDocumentData) {
        Long programId = null;
        Long batchId = null;
        Long seatTypeId=null;
        Long stage=null;
        String mappingStatus= null;
        Long feePlanType=null;
        Long feePlan=null;
        String approvalStatus=null;
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // The location must exist; its currency decides the isMultiCurrency flag of every row
        // below.
        AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                // The value is cast to Integer, so a Long or String value in this slot throws
                // ClassCastException. The other numeric filters behave the same way.
                programId = new Long(((Integer) exportDocumentData.getReportParams().get("programId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
                batchId = new Long(((Integer) exportDocumentData.getReportParams().get("batchId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("seatTypeId")!= null && !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
                seatTypeId = new Long(((Integer) exportDocumentData.getReportParams().get("seatTypeId")).intValue());
            }
            if (exportDocumentData.getReportParams().get("feePlanType") != null && !exportDocumentData.getReportParams().get("feePlanType").equals("")) {
                feePlanType = new Long(((Integer) exportDocumentData.getReportParams().get("feePlanType")).intValue());
            }
            if (exportDocumentData.getReportParams().get("feePlan")!= null && !exportDocumentData.getReportParams().get("feePlan").equals("")) {
                feePlan = new Long(((Integer) exportDocumentData.getReportParams().get("feePlan")).intValue());
            }
            if (exportDocumentData.getReportParams().get("approvalStatus") != null && !exportDocumentData.getReportParams().get("approvalStatus").equals("")) {
                // Approval and mapping statuses are passed as text and the DAO interprets them.
                // The stage filter is never read from the parameters and stays null.
                approvalStatus=(exportDocumentData.getReportParams().get("approvalStatus")).toString();
            }
            if (exportDocumentData.getReportParams().get("mappingStatus")!= null && !exportDocumentData.getReportParams().get("mappingStatus").equals("")) {
                mappingStatus=(exportDocumentData.getReportParams().get("mappingStatus")).toString();
            }
        }
        FeePlanReportCriteriaModel feeReportModel = new FeePlanReportCriteriaModel();
        feeReportModel.setProgramId(programId);
        feeReportModel.setBatchId(batchId);
        feeReportModel.setSeatTypeId(seatTypeId);
        feeReportModel.setFeePlanType(feePlanType);
        feeReportModel.setFeePlan(feePlan);
        feeReportModel.setApprovalStatus(approvalStatus);
        feeReportModel.setMappingStatus(mappingStatus);
        feeReportModel.setStage(stage);
        feeReportModel.setAcademyLocationId(academyLocationId);
        List<FeePlanSummaryReportModel> feePlanGridModels = feePlanDAO.generateFeePlanSummaryReport(feeReportModel);
        Map<String,List<FeePlanSummaryReportModel>> map = new HashMap<>();
        // Both branches group rows the same way and differ only in isMultiCurrency, which is true
        // when the academy location has a currency.
        if(academyLocation.getCurrency()!=null){
            for (FeePlanSummaryReportModel feePlanSummaryReportModel:feePlanGridModels){
                feePlanSummaryReportModel.setIsMultiCurrency(true);
                // The key joins location, program, batch, seat type, plan type, plan name, rule,
                // rule stage and rule status with hyphens. Rows that agree on all nine share a
                // group.
                String key = feePlanSummaryReportModel.getAcademyLocation()+"-"+feePlanSummaryReportModel.getProgramName()+"-"+feePlanSummaryReportModel.getBatchName()
                        +"-"+feePlanSummaryReportModel.getSeatType()+"-"+feePlanSummaryReportModel.getFeePlanType()+"-"+feePlanSummaryReportModel.getFeePlanName()
                        +"-"+feePlanSummaryReportModel.getFeePlanRule()+"-"+feePlanSummaryReportModel.getFeePlanRuleStage()+"-"+feePlanSummaryReportModel.getFeePlanRuleStatus();
                if(map.containsKey(key)){
                    List<FeePlanSummaryReportModel> matchfeePlanSummaryReportModelObject=map.get(key);
                    matchfeePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                }else{
                    List<FeePlanSummaryReportModel> feePlanSummaryReportModelObject = new ArrayList<>();
                    feePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                    map.put(key,feePlanSummaryReportModelObject);
                }
            }
        }else{
            for (FeePlanSummaryReportModel feePlanSummaryReportModel:feePlanGridModels){
                feePlanSummaryReportModel.setIsMultiCurrency(false);
                String key = feePlanSummaryReportModel.getAcademyLocation()+"-"+feePlanSummaryReportModel.getProgramName()+"-"+feePlanSummaryReportModel.getBatchName()
                        +"-"+feePlanSummaryReportModel.getSeatType()+"-"+feePlanSummaryReportModel.getFeePlanType()+"-"+feePlanSummaryReportModel.getFeePlanName()
                +"-"+feePlanSummaryReportModel.getFeePlanRule()+"-"+feePlanSummaryReportModel.getFeePlanRuleStage()+"-"+feePlanSummaryReportModel.getFeePlanRuleStatus();
                if(map.containsKey(key)){
                    List<FeePlanSummaryReportModel> matchfeePlanSummaryReportModelObject=map.get(key);
                    matchfeePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                }else{
                    List<FeePlanSummaryReportModel> feePlanSummaryReportModelObject = new ArrayList<>();
                    feePlanSummaryReportModelObject.add(feePlanSummaryReportModel);
                    map.put(key,feePlanSummaryReportModelObject);
                }
            }
        }

        List<FeePlanSummaryReportModel> feePlanSummaryReportModelByMpaKey = new ArrayList<>();
        Long countSequence = 1L; 
        // Groups are numbered in HashMap key order, not query order. Every row of a group carries
        // the same sequence number.
        for(String summaryModelKey : map.keySet()){
            List<FeePlanSummaryReportModel> feePlanSummaryReportKeyValueObject = map.get(summaryModelKey);
            for(FeePlanSummaryReportModel  feePlanSummaryReportModel:feePlanSummaryReportKeyValueObject){
                feePlanSummaryReportModel.setSequenceNumber(countSequence);
                feePlanSummaryReportModelByMpaKey.add(feePlanSummaryReportModel);
            }
            countSequence = countSequence+1;
        }
        return reportTemplateService.generateXcelReport(exportDocumentData, feePlanSummaryReportModelByMpaKey, null);
    }

	/**
	 * Builds a mapping grid per location, program, batch and seat type. There is one row per known
	 * stage and one per service: Yes when an active rule stage exists, Inactive when only inactive
	 * ones do, and No when there is none. Then each group is numbered and the spreadsheet is
	 * rendered.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
   public byte[] generateProgramFeePlanMappingReport(ExportDocumentData exportDocumentData){

    	  List<ProgramFeePlanMappingReportModel> modelList;

        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        ProgramFeePlanMappingReportModel feeReportModel = new ProgramFeePlanMappingReportModel();
        feeReportModel.setAcademyLocationId(academyLocationId);

        modelList = feePlanDAO.generateProgramFeePlanMappingReport(feeReportModel);
        // Services of the location's service fee plans as id and name pairs. They define the
        // service columns every group gets.
        List<NameValueModel> serviceList = feePlanDAO.findAllServiceForServiceFeePlan(academyLocationId);

        String key;
        Map<String,List<ProgramFeePlanMappingReportModel>> map1 = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> programReportModel = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> map2 = new HashMap<>();
        Map<String,List<ProgramFeePlanMappingReportModel>> serviceReportModel = new HashMap<>();
        // the below map contains key as location, program, batch and seat type and the value is the list of all stages with services with required data.
        Map<String,List<ProgramFeePlanMappingReportModel>> map3 = new HashMap<>();
        // Rows with stage master id 9 go into map2 and are treated as service rows keyed by
        // service id. All other rows go into map1 as stage rows. The group key joins location,
        // program, batch and seat type with hyphens.
        for(ProgramFeePlanMappingReportModel reportModel : modelList){
            key = reportModel.getAcademyLocationName()+"-"+reportModel.getProgramName()+"-"+reportModel.getBatchName()+"-"+reportModel.getSeatType();
            if(reportModel.getStageMasterId() != null && reportModel.getStageMasterId() == 9) {
            	if (map2.containsKey(key)) {
                    List<ProgramFeePlanMappingReportModel> matchReportModelObject = map2.get(key);
                    matchReportModelObject.add(reportModel);
                } else {
                    List<ProgramFeePlanMappingReportModel> reportModelObject = new ArrayList<>();
                    reportModelObject.add(reportModel);
                    map2.put(key,reportModelObject);
                }
            } else {
            	if (map1.containsKey(key)) {
                    List<ProgramFeePlanMappingReportModel> matchReportModelObject = map1.get(key);
                    matchReportModelObject.add(reportModel);
                } else {
                    List<ProgramFeePlanMappingReportModel> reportModelObject = new ArrayList<>();
                    reportModelObject.add(reportModel);
                    map1.put(key,reportModelObject);
                }
            }
        }
         // Stage id to display label, in insertion order, which fixes the order stages are
         // examined in. Ids 6 and 8 share a label, as do 7 and 13.
         Map<Long,String> stageIdMap = new LinkedHashMap<>();
        stageIdMap.put(1l,"Application Form Sale");
        stageIdMap.put(2l,"Application Form Submission");
        stageIdMap.put(3l,"Selection Process");
        stageIdMap.put(4l,"Admission Commitement");
        stageIdMap.put(5l,"Admission");
        stageIdMap.put(6l,"Course Execution");

        stageIdMap.put(13l,"Course Enrollment");
        stageIdMap.put(14l,"Provisional");
        stageIdMap.put(15l,"Admission After Provisional");

        stageIdMap.put(8l,"Course Execution");
        stageIdMap.put(7l,"Course Enrollment");
        stageIdMap.put(12l,"Repetition");

        stageIdMap.put(16l,"Revaluation");
        stageIdMap.put(18l,"Review");
        stageIdMap.put(17l,"Challenge");

        stageIdMap.put(10l,"Event");
        stageIdMap.put(11l,"Assesment Group");

        for(String programKey : map1.keySet()){
            List<ProgramFeePlanMappingReportModel> programReport = new ArrayList<>();
            List<ProgramFeePlanMappingReportModel> programReportModelList = map1.get(programKey);
            Set<Long> stageIds  = stageIdMap.keySet();
            // For each stage, that stage's rows are scanned. The first active row adds a Yes row
            // and stops the scan. If only inactive rows exist, a single Inactive row built from
            // the last of them is added after the scan.
            for(Long stageId : stageIds){
                ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                ProgramFeePlanMappingReportModel tempModel = null;
                for(ProgramFeePlanMappingReportModel oldModel : programReportModelList){
                    if(stageId.equals(oldModel.getStageMasterId())) {
                        tempModel = oldModel;
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(stageIdMap.get(oldModel.getStageMasterId()));
                        newModel.setStageMasterId(oldModel.getStageMasterId());
                        if(oldModel.getStatus().equals(SequenceStatus.ACTIVE)){
                            newModel.setRuleStageStatus("Yes");
                        }else{
                            newModel.setRuleStageStatus("Inactive");
                        }
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)){
                            programReport.add(newModel);
                            break;
                        }
                    }
                }
                // tempModel holds the last matching row. It is inactive only when no active row
                // was found, because the scan stops at the first active one.
                if(tempModel != null) {
                    if (!tempModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                        programReport.add(newModel);
                    }
                }
            }
            programReportModel.put(programKey,programReport);
        }

        for(String programKey : programReportModel.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = programReportModel.get(programKey);
            Set<Long> stageModelIds = new HashSet<>(0);
            Set<Long> stageIds = stageIdMap.keySet();
            // Rows already present get their plan type and numbering set in place by
            // getFeePlanTypeAndStageSeqNumber. Their stage ids are recorded to find the missing
            // stages.
            for(ProgramFeePlanMappingReportModel model : programReportModelList){
                stageModelIds.add(model.getStageMasterId());
                if(stageIds.contains(model.getStageMasterId())){
                model=getFeePlanTypeAndStageSeqNumber(model,model.getStageMasterId());
                }
            }

            // Each known stage with no row gets a No row. It copies location, program, batch and
            // seat type from the group's first row and takes its numbering from the stage id.
            for(Long stageId : stageIds){
                if(! stageModelIds.contains(stageId)){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    if(programReportModelList.size() > 0){
                        oldModel = programReportModelList.get(0);
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(stageIdMap.get(stageId));
                        newModel=getFeePlanTypeAndStageSeqNumber(newModel,stageId);
                        newModel.setRuleStageStatus("No");
                        programReportModelList.add(newModel);
                    }
                }
            }
        }
        // Service id to service name, taken from the service list.
        Map<Long,String> serviceMap = new HashMap<>();
        for(NameValueModel model : serviceList){
            serviceMap.put(model.getId(),model.getValue());
        }

        // Same Yes, Inactive and No logic for services. Services are matched by service id, and
        // the stage name and stage number are taken from the service.
        for(String programKey : map2.keySet()) {
            List<ProgramFeePlanMappingReportModel> serviceReport = new ArrayList<>();
            List<ProgramFeePlanMappingReportModel> serviceReportModelList = map2.get(programKey);
            Set<Long> serviceIds = serviceMap.keySet();
            for (Long serviceId : serviceIds) {
                ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                ProgramFeePlanMappingReportModel tempModel = null;
                for (ProgramFeePlanMappingReportModel oldModel : serviceReportModelList) {
                    if (serviceId.equals(oldModel.getServiceId())) {
                        tempModel = oldModel;
                        newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                        newModel.setProgramName(oldModel.getProgramName());
                        newModel.setBatchName(oldModel.getBatchName());
                        newModel.setSeatType(oldModel.getSeatType());
                        newModel.setStageName(oldModel.getServiceName());
                        newModel.setServiceName(oldModel.getServiceName());
                        newModel.setServiceId(oldModel.getServiceId());
                        newModel.setFeePlanStageNumber(oldModel.getServiceId());
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                            newModel.setRuleStageStatus("Yes");
                        } else {
                            newModel.setRuleStageStatus("Inactive");
                        }
                        if (oldModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                            serviceReport.add(newModel);
                            break;
                        }
                    }
                }
                if (tempModel != null) {
                    if (!tempModel.getStatus().equals(SequenceStatus.ACTIVE)) {
                        serviceReport.add(newModel);
                    }
                }
            }
            serviceReportModel.put(programKey,serviceReport);
        }

        for(String programKey : serviceReportModel.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = serviceReportModel.get(programKey);
            Set<Long> serviceModelIds = new HashSet<>(0);
            Set<Long> serviceIds = serviceMap.keySet();
            // Service rows get plan type Services, plan number 5, and the service id as their
            // stage number.
            for(ProgramFeePlanMappingReportModel model : programReportModelList){
                serviceModelIds.add(model.getServiceId());
                if(serviceIds.contains(model.getServiceId())){
                    model.setFeePlanType("Services");
                    model.setFeePlanStageNumber(model.getServiceId());
                    model.setFeePlanNumber(5l);
                }
            }

            for(Long serviceId : serviceIds){
                if(! serviceModelIds.contains(serviceId)){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    // Every map2 group was created with one row, so its first row always exists
                    // for copying the group fields.
                    oldModel = map2.get(programKey).get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(serviceMap.get(serviceId));
                    newModel.setServiceName(serviceMap.get(serviceId));
                    newModel.setFeePlanType("Services");
                    newModel.setFeePlanStageNumber(serviceId);
                    newModel.setRuleStageStatus("No");
                    newModel.setFeePlanNumber(5l);
                    programReportModelList.add(newModel);
                }
            }
        }

         // Union of the group keys from both maps. A group with only stage rows gets No rows for
         // every service, a group with only service rows gets No rows for every stage, and a group
         // with both has its two lists joined.
         Set<String> programReportModelKeySet = programReportModel.keySet();
        Set<String> serviceReportModelKeySet = serviceReportModel.keySet();
        Set<String> map3KeySet = new HashSet<>(0);
        map3KeySet.addAll(programReportModelKeySet);
        map3KeySet.addAll(serviceReportModelKeySet);
        for(String programKey : map3KeySet){
            List<ProgramFeePlanMappingReportModel> programReportModelList1 = programReportModel.get(programKey);
            List<ProgramFeePlanMappingReportModel> programReportModelList2 = serviceReportModel.get(programKey);

            if(programReportModelList1 != null && programReportModelList2 == null){
                for(Long serviceId : serviceMap.keySet()){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    // Keys of programReportModel come from map1, so the first row of the group
                    // exists here.
                    oldModel = map1.get(programKey).get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(serviceMap.get(serviceId));
                    newModel.setServiceName(serviceMap.get(serviceId));
                    newModel.setFeePlanType("Services");
                    newModel.setFeePlanStageNumber(serviceId);
                    newModel.setRuleStageStatus("No");
                    newModel.setFeePlanNumber(5l);
                    programReportModelList1.add(newModel);
                }
                map3.put(programKey,programReportModelList1);
            }
            if(programReportModelList1 == null && programReportModelList2 != null){
                for(Long stageId : stageIdMap.keySet()){
                    ProgramFeePlanMappingReportModel oldModel;
                    ProgramFeePlanMappingReportModel newModel = new ProgramFeePlanMappingReportModel();
                    oldModel = map2.get(programKey).get(0);
                    newModel.setAcademyLocationName(oldModel.getAcademyLocationName());
                    newModel.setProgramName(oldModel.getProgramName());
                    newModel.setBatchName(oldModel.getBatchName());
                    newModel.setSeatType(oldModel.getSeatType());
                    newModel.setStageName(stageIdMap.get(stageId));
                    newModel = getFeePlanTypeAndStageSeqNumber(newModel,stageId);
                    newModel.setRuleStageStatus("No");
                    programReportModelList2.add(newModel);
                }
                map3.put(programKey,programReportModelList2);
            }
            if(programReportModelList1 != null && programReportModelList2 != null){
                programReportModelList1.addAll(programReportModelList2);
                map3.put(programKey,programReportModelList1);
            }
        }

        List<ProgramFeePlanMappingReportModel> programFeePlanReportModel = new ArrayList<>();
        // Final numbering: every row in a group gets the group's number, in HashMap key order.
        Long countSequence = 1l;
        for(String programKey : map3.keySet()) {
            List<ProgramFeePlanMappingReportModel> programReportModelList = map3.get(programKey);
            for(ProgramFeePlanMappingReportModel reportModel :programReportModelList){
                reportModel.setSequenceNumber(countSequence);
                programFeePlanReportModel.add(reportModel);
            }
            countSequence = countSequence +1l;
        }
        return reportTemplateService.generateXcelReport(exportDocumentData, programFeePlanReportModel, null);
    }

    /**
     * Maps a stage id to a plan group number and a position within that group. Ids 1 and 2 go to
     * Application group 1 at positions 1 and 2. Ids 3,4,5,6,13,14,15 go to Program group 2 at 1 to
     * 7. Ids 8,7,12 go to Course group 3 at 1,2,3. Ids 16,18,17,10,11 go to Exam group 4 at 1 to
     * 5. Unknown ids leave the model unchanged.
     */
    private ProgramFeePlanMappingReportModel getFeePlanTypeAndStageSeqNumber(ProgramFeePlanMappingReportModel model,Long stageId){
        if(stageId.equals(1l) || stageId.equals(2l)){
            model.setFeePlanType("Application");
            model.setFeePlanNumber(1l);
            model.setFeePlanStageNumber(stageId);
        }else if(stageId.equals(3l) || stageId.equals(4l) || stageId.equals(5l)
                || stageId.equals(6l) || stageId.equals(13l)|| stageId.equals(14l)|| stageId.equals(15l) ){
            model.setFeePlanType("Program");
            model.setFeePlanNumber(2l);
            if(stageId.equals(3l)){
                model.setFeePlanStageNumber(1l);
            }else if( stageId.equals(4l)){
                model.setFeePlanStageNumber(2l);
            }else if( stageId.equals(5l)){
                model.setFeePlanStageNumber(3l);
            }else if(stageId.equals(6l)){
                model.setFeePlanStageNumber(4l);
            }else if(stageId.equals(13l)){
                model.setFeePlanStageNumber(5l);
            }else if(stageId.equals(14l)){
                model.setFeePlanStageNumber(6l);
            }else if(stageId.equals(15l)){
                model.setFeePlanStageNumber(7l);
            }
        }else if(stageId.equals(7l) || stageId.equals(8l) || stageId.equals(12l)){
            model.setFeePlanType("Course");
            model.setFeePlanNumber(3l);
            if(stageId.equals(7l)){
                model.setFeePlanStageNumber(2l);
            }else if(stageId.equals(8l)){
                model.setFeePlanStageNumber(1l);
            }else if(stageId.equals(12l)){
                model.setFeePlanStageNumber(3l);
            }
        }else if(stageId.equals(10l) || stageId.equals(11l) || stageId.equals(16l)
                || stageId.equals(17l) || stageId.equals(18l)){
            model.setFeePlanType("Exam");
            model.setFeePlanNumber(4l);
            if(stageId.equals(10l)){
                model.setFeePlanStageNumber(4l);
            }else if(stageId.equals(11l)){
                model.setFeePlanStageNumber(5l);
            }else if(stageId.equals(16l)){
                model.setFeePlanStageNumber(1l);
            }else if(stageId.equals(17l)){
                model.setFeePlanStageNumber(3l);
            }else if(stageId.equals(18l)){
                model.setFeePlanStageNumber(2l);
            }
        }
        return model;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feePlanId, Long courseId) {
		return feePlanDAO.cureentFeePlanStageByFeePlanIdAndCourseId(feePlanId, courseId);
	}

	@Override
	@Transactional(readOnly= true, propagation = Propagation.REQUIRED)
	public List<FeeStageMaster> allFeePlanStagesByCourseId(Long programBatchSeatConfigId, Long feePlanId, Long courseId) {
		return feePlanDAO.allFeePlanStagesByCourseId(programBatchSeatConfigId, feePlanId, courseId);
	}

	/**
	 * Unwinds one student's fees in a fixed order. Receipts go through deleteForALTransfer, which
	 * shares one adjustment-master id list. Bill adjustments are deleted by category, then
	 * payments are deleted. Finally all receipts, bills and payments are marked CANCELLED and
	 * saved in three batch updates.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeRelatedDataForStudent(Long studentId) {
		List<Long> receiptAdjustmentMasterIds = new ArrayList<>(0);
		List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findByStudentId(studentId);
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			receiptHeaderService.deleteForALTransfer(receiptHeader.getId(), receiptAdjustmentMasterIds);
		}
		
		List<BillHeader> billHeaders = billHeaderDAO.findByStudentId(studentId);
		for (BillHeader billHeader : billHeaders) {
			RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
			billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(), raiseBillCategory, null);
		}
		
		List<PaymentHeader> paymentHeaders = paymentHeaderDAO.findByStudentId(studentId);
		for (PaymentHeader paymentHeader : paymentHeaders) {
			paymentHeaderService.delete(paymentHeader.getId());
		}
		
		// The receipt entities loaded at the start are reused after the deletions, with their
		// adjustment links cleared and the status set to CANCELLED.
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			receiptHeader.setStatus(ReceiptStatus.CANCELLED);
			receiptHeader.setFeeAdjustmentMasters(null);
		}
		receiptHeaderService.updateAll(receiptHeaders);
		
		
		for (BillHeader billHeader : billHeaders) {
			billHeader.setBillStatus(BillStatus.CANCELLED);
		}
		billHeaderService.updateAll(billHeaders);
		

		for (PaymentHeader paymentHeader : paymentHeaders) {
			paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
		}
		paymentHeaderService.updateAll(paymentHeaders);
	}

	/**
	 * Gathers specific-person adhoc and installment discount rows. It keeps only those whose fee
	 * rule matches a person-covered record of the same student, then adds the normal
	 * adhoc/fixed-time rows and the one-time rows. The amounts and date checks are done in
	 * ProjectedDiscountReportCalculation.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria dataListCriteria,
																		List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId,
																		Long studentId, Long intakeYear, Date billFrom, Date billTo) {

		List<ProjectedDiscountModel> projectedDisountAdhocSpecific = feePlanDAO.fetchTheProjectedDiscountReportAdhocSpecific(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo);

		List<ProjectedDiscountModel> projectedDiscountAdhocInstallments = feePlanDAO.fetchTheProjectedDiscountReportInstallments(dataListCriteria,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo);
		projectedDisountAdhocSpecific.addAll(projectedDiscountAdhocInstallments);


		// Rows grouped by student id. studentTemp makes the list of student ids distinct before
		// the person-covered query.
		MultiValueMap map = new MultiValueMap();
		List<Long> studentList = new ArrayList<>();
		Set<Long> studentTemp = new HashSet<Long>();
		for (ProjectedDiscountModel projectedDiscountModel : projectedDisountAdhocSpecific) {
			studentTemp.add(projectedDiscountModel.getStudentId());
			map.put(projectedDiscountModel.getStudentId(), projectedDiscountModel);
		}
		studentList.addAll(studentTemp);

		List<ProjectedDiscountModel> feePlanPersonCovered = new ArrayList<>();
		// With no specific rows, the person-covered query is skipped, so no specific row is kept.
		if (studentList != null && !studentList.isEmpty()) {
			feePlanPersonCovered = feePlanDAO.fetchThefeePlanPersonCovered(studentList);

		}


		// The combined list is emptied and refilled only with rows whose fee rule id matches that
		// of a person-covered record of the same student. A student with two matching records gets
		// those rows twice.
		projectedDisountAdhocSpecific.clear();

		for (ProjectedDiscountModel list2 : feePlanPersonCovered) {

			List<ProjectedDiscountModel> studentModel = (List<ProjectedDiscountModel>) map.get(list2.getStudentId());


			for (ProjectedDiscountModel studentModel1 : studentModel) {
				if (studentModel1.getFeeRuleId().equals(list2.getFeeRuleId())) {
					projectedDisountAdhocSpecific.add(studentModel1);
				}
			}
		}

		List<Long> studentIds = new ArrayList<>();
		for (ProjectedDiscountModel projectedDiscountModel : projectedDisountAdhocSpecific) {
			// Student ids from the kept rows with fee plan type id 2 are passed to both
			// normal-discount queries below. A null plan type id throws at longValue.
			if (projectedDiscountModel.getFeePlanTypeId().longValue() == 2l) {
				studentIds.add(projectedDiscountModel.getStudentId());
			}
		}


		List<ProjectedDiscountModel> projectedDiscountNormalAdhocFixedTime = feePlanDAO.fetchTheProjectedDiscountReportAdhoc(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo, studentIds);
		List<ProjectedDiscountModel> projectedDiscountNormalOneTime = feePlanDAO.fetchTheProjectedDiscountReportOneTime(null,
				academyLocationdIds, programGroupId, programId, batchId, studentId, intakeYear, billFrom, billTo, studentIds);


		projectedDisountAdhocSpecific.addAll(projectedDiscountNormalAdhocFixedTime);
		projectedDisountAdhocSpecific.addAll(projectedDiscountNormalOneTime);

		return ProjectedDiscountReportCalculation(projectedDisountAdhocSpecific);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria dataListCriteria, List<Long> academyLocIds,
																		Long programGroupId, Long programId, Long batchId, Long sponsorId, Long intakeYear, Date billFrom, Date billTo) {

		// Projected sponsor billing rows from the DAO for the given filters and date range.
		return feePlanDAO.fetchTheProjectedSponsorReport(dataListCriteria, academyLocIds, programGroupId, programId, batchId, sponsorId, intakeYear, billFrom, billTo);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProjectedSponsoredModel> StudentProjectedSponsor(DataListCriteria dataListCriteria,
																 List<Long> academyLocIds, String sponsorCode, String billingDate, Long currencyId) {
		// Per-student projected sponsor rows for a sponsor code, billing date text and currency.
		return feePlanDAO.studentSpecificProjectedSponsor(dataListCriteria, academyLocIds, sponsorCode, billingDate, currencyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds) {
		// Refundable Program fee plans for the seat configurations.
		return feePlanDAO.findAllRefundableProgramFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds) {
		// Refundable service fee plans for the seat configurations.
		return feePlanDAO.findAllRefundableServiceFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds);
	}

	/**
	 * Sponsor phase that creates no bills. It describes sponsor and student shares and uncovered
	 * student heads as AutoBillModel records with reason texts. It sets the installments' billing
	 * flag on the loaded entities and returns them with their ids, along with the id lists the
	 * student phase reads. BILLHEADERIDS and BILLHEADERS are returned empty.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimized(Date billingDate, Long feePlanId1) {
		List<AutoBillModel> autoBillModels = new ArrayList<AutoBillModel>(0);
		Map<AutoBillGenerationEnum, Object> map = new HashMap<>(0);
		List<BillHeader> billsToBeGenerated = new ArrayList<>(0);
		List<Long> sponsorInstallmentIds = new ArrayList<Long>(0);
		List<Long> billHeaderIdsForMessaging = new ArrayList<Long>(0);

		List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails = sponsorshipAwardedItemService
				.sponsorShipAwardedItemBillingForBillingDate(billingDate, feePlanId1);

		List<Long> sponsorStudentIds = new ArrayList<>();
		List<Long> feeStageHeadConfigIds = new ArrayList<>();


		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		String billFor = null;

		Long billForId = null;
		Long sponsorId = null;
		Long sponsorStudentId = null;

		MultiMap sponsorStudentFeeHeadMap = new MultiValueMap();
		MultiMap sponsorStudentFeeRuleStageMap = new MultiValueMap();


		// yyyy-MM-dd is the date format in every reason text built here.
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

		for (SponsorshipAwardedItemDetails details : sponsorshipAwardedItemDetails) {

			Double sponsoredAmount = details.getBillableAmountForSponsor();
			Double studentAmount = details.getBillableAmountForStudent();
			sponsorId = details.getSponsorId();
			sponsorStudentId = details.getStudentId();
			Long feePlanRuleStageId = details.getFeePlanRuleStageId();
			// The rule stage is loaded for the stage name and rule description used in the reason
			// texts. A missing stage throws when those texts are built.
			FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById(feePlanRuleStageId);

			sponsorStudentFeeHeadMap.put(sponsorStudentId, details.getFeeStageHeadConfigId());
			sponsorStudentFeeRuleStageMap.put(sponsorStudentId, details.getFeePlanRuleStageId());

			// The student is loaded for the first name in the sponsor reason text. It is loaded
			// once per item.
			Student student = studentService.findById(sponsorStudentId);


			if (sponsorId != null) {
				billFor = "Sponsor";
				billForId = 3l;

				AutoBillModel autoBillModel = createAutoBillModel(details.getFeePlanId(), feePlanRuleStageId, details.getFeeHeadId(), null, raiseBillType, sponsorId,
						billFor, sponsoredAmount, details.getFeePlanType(), raiseBillCategory, null,
						null, billForId, billingDate, null, null, sponsorStudentId, details.getSponsorshipInstallmentId(),
						null, true, null);
				// Sponsor reason shape: The <stage> invoice for <student id>/<first name> dated
				// <date> under <rule description>. This replaces anything createAutoBillModel set,
				// since no rule id was passed.
				autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName()
						+ " invoice for " + sponsorStudentId + "/" + student.getFirstName() + " dated "
						+ simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
				autoBillModels.add(autoBillModel);

			}
			if (sponsorStudentId != null) {
				billFor = "Student";
				billForId = 1l;
				AutoBillModel autoBillModel = createAutoBillModel(details.getFeePlanId(), feePlanRuleStageId, details.getFeeHeadId(), null, raiseBillType,
						sponsorStudentId, billFor, studentAmount, details.getFeePlanType(), raiseBillCategory,
						null, null, billForId, billingDate, null, null, null, null,
						null, true, null);
				// Student reason shape: The <stage> invoice dated <date> under <rule description>,
				// with no student part.
				autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName() + " invoice dated "
						+ simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
				autoBillModels.add(autoBillModel);
			}

			sponsorInstallmentIds.add(details.getSponsorshipInstallmentId());

		}

		Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
		// Uncovered heads of each sponsored student's distinct rule stages become student models.
		// Heads with a parent fee head are skipped, and the head's own rule stage id is passed.
		for (Long id : allSponsorStudent) {
			List<Long> sponsorStudentFeePlanRuleStages = (List<Long>) sponsorStudentFeeRuleStageMap.get(id);
			List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();

			for (Long feePlanRuleStageId : new LinkedHashSet<>(sponsorStudentFeePlanRuleStages)) {
				allFeeStageHeadConfigs.addAll(feeStageHeadConfigurationService
						.findAllExistingFeeHeads(feePlanRuleStageId, false));
			}

			for (FeeStageHeadConfiguration feeStageHeadConfiguration: allFeeStageHeadConfigs) {
				List<Long> s = (List<Long>) sponsorStudentFeeHeadMap.get(id);
				if (!s.contains(feeStageHeadConfiguration.getId())) {
					// grabbing the fee stage head configuration
					FeeStageHeadConfiguration configuration = feeStageHeadConfigurationDAO.findById(feeStageHeadConfiguration.getId());
					Long feePlanId = feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
					billFor = "Student";
					billForId = 1l;
					if (configuration.getParentFeeHead() == null) {
						AutoBillModel autoBillModel = createAutoBillModel(feePlanId,
								feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
								configuration.getFeeHead().getId(), null, raiseBillType,
								id, billFor, null, "Program", raiseBillCategory,
								null, null, billForId, billingDate, null
								, null, null, null, null, true, null);
						// The reason text uses the head's own rule stage, which may differ from
						// the stage of the sponsor item that brought it in.
						FeePlanRuleStage feePlanRuleStage = feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
						autoBillModel.setReasonForManualBill("The " + feePlanRuleStage.getFeePlanStage().getStageName()
								+ " invoice dated " + simpleDateFormat.format(billingDate) + " under " + feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
						autoBillModels.add(autoBillModel);
					}
				}
			}
		}


		List<SponsorshipInstallment> sponsorshipInstallments = new ArrayList<>(0);
		// The installment ids are added to the map only when there are any. The
		// SPONSORSHIPINSTALLMENT entry is added only when entities were found.
		if (!sponsorInstallmentIds.isEmpty()) {
			sponsorshipInstallments = sponsorshipInstallmentDAO.findAll(sponsorInstallmentIds);
			map.put(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENTIDS, sponsorInstallmentIds);
		}

		if (!sponsorshipInstallments.isEmpty()) {
			for (SponsorshipInstallment s : sponsorshipInstallments) {
				s.setWhetherBillingDone(Boolean.TRUE);
			}
			map.put(AutoBillGenerationEnum.SPONSORSHIPINSTALLMENT, sponsorshipInstallments);
		}


		// The student-phase lists come from sponsorshipAwardedItemsForBillingDate, not from the
		// items turned into models above.
		List<SponsorshipAwardedItemDetails> sponAwardedItemDetails = sponsorshipAwardedItemService
				.sponsorshipAwardedItemsForBillingDate(billingDate, feePlanId1);

		for (SponsorshipAwardedItemDetails details : sponAwardedItemDetails) {
			feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
			sponsorStudentId = details.getStudentId();

			if (sponsorStudentId != null) {
				sponsorStudentIds.add(sponsorStudentId);
			}
		}
		map.put(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS, feeStageHeadConfigIds);
		map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
		map.put(AutoBillGenerationEnum.BILLHEADERIDS, billHeaderIdsForMessaging);
		map.put(AutoBillGenerationEnum.BILLHEADERS, billsToBeGenerated);
		map.put(AutoBillGenerationEnum.AUTOBILLMODELS, autoBillModels);

		return map;
	}


	/**
	 * Program and Courses plans with the payment-schedule flag set, and Services plans, yield
	 * bills here. Any other type or flag value returns an empty list.
	 */
	@Override
	@Transactional
	public List<AutoBillModel> autoBillGenerateForStudentsOptimizedNew(FeePlanModel feePlanModel, Date billingDate,
			Map<AutoBillGenerationEnum, Object> map) {

		List<AutoBillModel> autoBillModels = new ArrayList<>(0);

		// Bills are generated only when no billing is done yet for this fee plan and billing date
		List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), billingDate);

		if (list.isEmpty()) {

			List<Long> schoolLeaverStudents = new ArrayList<>(0);

			List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests = schoolLeavingServiceRequestService
					.findAllApprovedAndClosed();
			// School leavers are collected only after the billing check passes, so a plan already
			// billed for the date makes no school-leaving query.
			schoolLeavingServiceRequests.stream().forEach(n -> schoolLeaverStudents.add(n.getRequester().getId()));

			List<Long> feeStageHeadConfigIdsForFeePlan = feeStageHeadConfigurationService
					.findByFeePlanId(feePlanModel.getFeeplanId());

			// Both lists come from the sponsor phase's result map and are cast from Object. The
			// sponsor phase must have put List<Long> values under both keys.
			List<Long> sponsorStudentIds = (List<Long>) map.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);

			List<Long> feeStageHeadConfigIds = (List<Long>) map.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);

			RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
			RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
			String billFor = null;
			Long billForId = null;
			String feePlanType = null;

			feePlanType = feePlanModel.getFeePlanType();

			Long feePlanId = feePlanModel.getFeeplanId();

			// When present, the plan rule id is passed to every model, so createAutoBillModel
			// writes a reason text from that rule.
			Long feePlanRuleId = feePlanModel.getFeePlanRuleId();

			String stageName = feePlanModel.getStageName();

			if (StringUtils.isNotBlank(feePlanType)) {

				if (feePlanType.equalsIgnoreCase("Program") ||
						feePlanType.equalsIgnoreCase("Services")) {

					List<Long> programStudentList = new ArrayList<>(0);
					List<Long> serviceStudentList = null;

					List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);

					// A null flag counts as false. Services plans are billed whatever the flag
					// says; Program plans need it to be true.
					if (feePlanModel.getWhetherGenerateBillForPaymentSchedule() != null
							&& feePlanModel.getWhetherGenerateBillForPaymentSchedule()
							|| feePlanType.equalsIgnoreCase("Services")) {
						if (feePlanType.equalsIgnoreCase("Program")) {
						raiseBillType = RaiseBillType.P_AND_C_FEE;
						raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						billForId = 1L;

						List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
						// Validating Common FeePlan Rules
						List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

						// The three branches cover normal rules only, both kinds, and specific
						// rules only. With neither kind of rule, no student is listed.
						if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {

							// Every active student of the plan, minus school leavers, minus
							// students of the plan's specific rules looked up with a null date.
							programStudentList = findAllActiveStudents(feePlanId, null, null);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}

							List<Long> specificFeePlanRules = feeplanRuleService
									.findSpecificRuleByFeePlan(feePlanId);
							if (!specificFeePlanRules.isEmpty()) {
								List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
								if(!specificFeePlanRulesStudents.isEmpty()) {
									programStudentList.removeAll(specificFeePlanRulesStudents);
								}
							}

						} else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
							Set<Long> set = new HashSet<>(0);
							programStudentList = findAllActiveStudents(feePlanId, null, null);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}

							List<Long> specificFeePlanRules = feeplanRuleService
									.findSpecificRuleByFeePlan(feePlanId);
							if (!specificFeePlanRules.isEmpty()) {
								List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
								if(!specificFeePlanRulesStudents.isEmpty()) {
									programStudentList.removeAll(specificFeePlanRulesStudents);
								}
							}

							// Specific-person students due on billingDate are added once each
							// through a set. The query runs up to three times with the same
							// arguments.
							if (!(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) == null)
									&& !findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
								set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
							}
							programStudentList.addAll(set);
						} else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
							programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}
						}
						} else {
							//Services
							raiseBillType = RaiseBillType.SERVICE_PROVIDED;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 6L;

							serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);

							if(!serviceStudentList.isEmpty()) {
								feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList,
										feePlanId);
							}
						}

						billFor = "Student";
						// for Program and Services
						for(Long id : programStudentList) {
							// A sponsored student is skipped when any sponsored head config
							// belongs to this plan.
							if (sponsorStudentIds.contains(id)) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}

							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, billForId, billingDate, null, null, null,
									null, null, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}

						for(FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds)
						{
							if (sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId())) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}
							// A hostel room allotment id is passed in a parameter object. Rows
							// without one pass null.
							if (!(feePlanPersonsCovered.getHostelRoomAllotment() == null)) {
								AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
								autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, autoBillingParameter, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							} else {
								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, null, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							}
						}
					}
				} else {
					// For Course Type FeePlans
					if (feePlanType.equalsIgnoreCase("Courses")) {
						// A null flag on a Courses plan bills nobody. A true flag bills every
						// active enrolled student minus school leavers, with a null billForId.
						if (!(feePlanModel.getWhetherGenerateBillForPaymentSchedule() == null)) {
							if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
								List<Long> courseStudentList = studentCourseEnrollmentService
										.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
									courseStudentList.removeAll(schoolLeaverStudents);
								}
								billFor = "Student";
								for(Long id : courseStudentList) {
									AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
											billFor, null, feePlanType, raiseBillCategory, null, null, null, billingDate, null, null, null,
											null, null, true, feePlanRuleId);

									autoBillModels.add(autoBillModel);
								}
							}
						}
					}
				}
			}
		}
		return autoBillModels;
	}

	/**
	 * Student phase that builds AutoBillModel records. When the organisation maps fee plans at
	 * period level and the stage name contains Course execution, students come from period-level
	 * queries and each model carries the period and seat configuration ids. Otherwise it works
	 * like the other student phases, removing school leavers and skipping sponsored students when
	 * sponsored heads overlap the plan's heads.
	 */
	@Override
	@Transactional
	public List<AutoBillModel> autoBillGenerateForStudentsOptimized(FeePlanModel feePlanModel, Date billingDate,
																	Map<AutoBillGenerationEnum, Object> map) {
		List<AutoBillModel> autoBillModels = new ArrayList<>(0);

		Organization org = organizationService.findOrganization();
		// Period-level mapping counts as on only when the organisation flag is TRUE; null counts
		// as off.
		Boolean mappingAtPeriodLevel = Boolean.TRUE.equals(org.getWhetherFeePlanMappingAtPeriodLevel());

		// School leavers are loaded before the billing check, so the query runs even for plans
		// already billed on this date.
		List<Long> schoolLeaverStudents = new ArrayList<>(0);
		List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests =
				schoolLeavingServiceRequestService.findAllApprovedAndClosed();

		for (SchoolLeavingServiceRequest request : schoolLeavingServiceRequests) {
			schoolLeaverStudents.add(request.getRequester().getId());
		}

		List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), billingDate);

		if (list.isEmpty()) {

			List<Long> feeStageHeadConfigIdsForFeePlan = new ArrayList<>(0);

			feeStageHeadConfigIdsForFeePlan = feeStageHeadConfigurationService.findByFeePlanId(feePlanModel.getFeeplanId());

			List<Long> sponsorStudentIds = (List<Long>) map.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);

			List<Long> feeStageHeadConfigIds = (List<Long>) map.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);

			RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
			RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
			String billFor = null;
			Long billForId = null;
			String feePlanType = null;

			feePlanType = feePlanModel.getFeePlanType();

			Long feePlanId = feePlanModel.getFeeplanId();

			Long feePlanRuleId = feePlanModel.getFeePlanRuleId();

			String stageName = feePlanModel.getStageName();

			List<String> stages = new ArrayList<String>();
			stages.add("Admission");
			stages.add("Course execution");
			stages.add("Course enrollment");
			stages.add("Provisional");
			stages.add("Admission after provisional");

			if (StringUtils.isNotBlank(feePlanType)) {

				if (feePlanType.equalsIgnoreCase("Program") ||
						feePlanType.equalsIgnoreCase("Services")) {

					List<Long> programStudentList = new ArrayList<>(0);
					List<Long> serviceStudentList = null;

					List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);

					// The payment-schedule flag is unboxed here, so a null flag on a Program or
					// Services plan throws.
					if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()
							|| feePlanType.equalsIgnoreCase("Services")) {
						if (feePlanType.equalsIgnoreCase("Program")) {
							raiseBillType = RaiseBillType.P_AND_C_FEE;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 1L;

							List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
							// Validating Common FeePlan Rules
							List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

							if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {

								// For Course execution stages under period-level mapping, students
								// come from findAllStudentsForBillingByFeePlanId instead of the
								// active-student query. stageName must not be null, or contains
								// throws.
								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage
									programStudentList = feePlanDAO.findAllStudentsForBillingByFeePlanId(feePlanId);
								} else {
									programStudentList = findAllActiveStudents(feePlanId, null, null);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}

								List<Long> specificFeePlanRules = feeplanRuleService
										.findSpecificRuleByFeePlan(feePlanId);
								if (!specificFeePlanRules.isEmpty()) {
									List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
									if(!specificFeePlanRulesStudents.isEmpty()) {
										programStudentList.removeAll(specificFeePlanRulesStudents);
									}
								}

							} else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
								Set<Long> set = new HashSet<>(0);

								// Same period-level source when both normal and specific-person
								// rules exist. Specific-person students due on the date are still
								// added through the set below.
								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage
									programStudentList = feePlanDAO.findAllStudentsForBillingByFeePlanId(feePlanId);
								} else {
									programStudentList = findAllActiveStudents(feePlanId, null, null);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}

								List<Long> specificFeePlanRules = feeplanRuleService
										.findSpecificRuleByFeePlan(feePlanId);
								if (!specificFeePlanRules.isEmpty()) {
									List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
									if(!specificFeePlanRulesStudents.isEmpty()) {
										programStudentList.removeAll(specificFeePlanRulesStudents);
									}
								}

								if (!(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) == null)
										&& !findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
									set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
								}
								programStudentList.addAll(set);
							} else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage

									// Specific-person students come from the period-level query.
									// Its raw elements are cast to Long and appended to the empty
									// list.
									List<FeePlan> feePlan = feePlanDAO.findSpecificStudent(feePlanId,null, billingDate, spFeePlanRules);
									Iterator it = feePlan.iterator();
									while(it.hasNext()) {
										Long id = (Long) it.next();
										programStudentList.add(id);
									}
								}
								else {
									programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}
							}
						} else {
							//Services
							raiseBillType = RaiseBillType.SERVICE_PROVIDED;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 6L;

							serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);

							if(!serviceStudentList.isEmpty()) {
								feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
							}
						}

						billFor = "Student";
						// for Program and Services
						for(Long id : programStudentList) {
							if (sponsorStudentIds.contains(id)) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}

							AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
							// Period-level Course execution bills carry the period and seat
							// configuration ids of the plan's academy location mapping, looked up
							// with null seat and period. If no mapping is found, an empty
							// parameter object is passed. All other bills pass none.
							if(mappingAtPeriodLevel && stageName.contains("Course execution")) {

								FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationDAO.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(feePlanId, null, null);
								if (!(feePlanAcademyLocation == null)) {
									autoBillingParameter.setProgramBatchPeriodConfigId(feePlanAcademyLocation.getProgBatchPeriodConfig().getId());
									autoBillingParameter.setProgramBatchSeatTypeId(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
								}
							} else {
								autoBillingParameter = null;
							}

							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, billForId, billingDate, null, null, null,
									null, autoBillingParameter, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}

						for(FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds)
						{
							if (sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId())) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}
							if (!(feePlanPersonsCovered.getHostelRoomAllotment() == null)) {
								AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
								autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, autoBillingParameter, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							} else {
								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, null, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							}
						}
					}
				} else {
					// For Course Type FeePlans
					if (feePlanType.equalsIgnoreCase("Courses")
							&& feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
						List<Long> courseStudentList = studentCourseEnrollmentService
								.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
						// for removing school leavers from non-school leavers
						if(!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
							courseStudentList.removeAll(schoolLeaverStudents);
						}
						billFor = "Student";
						for(Long id : courseStudentList) {
							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, null, billingDate, null, null, null,
									null, null, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}
					}
				}
			}
		}
		return autoBillModels;
	}


    /**
     * Sponsor phase that builds sponsor and student share models and models for uncovered student
     * heads. It returns only SPONSORSTUDENTIDS and AUTOBILLMODELS; installments are neither
     * gathered nor flagged here.
     */
    @Override
    @Transactional(readOnly = false)
    public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimizedNew(Date billingDate, Long feePlanId1) {
     List<AutoBillModel> autoBillModels= new ArrayList<>(0);
        Map<AutoBillGenerationEnum, Object> map= new HashMap<>(0);
        List<SponsorshipAwardedItemDetails> sponsorshipAwardedItemDetails=sponsorshipAwardedItemService.sponsorShipAwardedItemBillingForBillingDate(billingDate,feePlanId1);
     List<Long> sponsorStudentIds= new ArrayList<>();
     RaiseBillType raiseBillType=RaiseBillType.P_AND_C_FEE;
     RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
     Double billingAmount=0.0;
     String billFor=null;
     Long billForId=null;
     Long sponsorId=null;
     Long sponsorStudentId=null;
     Student student=null;

     //For other Sponsor student head
     MultiMap sponsorStudentFeeHeadMap= new MultiValueMap();
     MultiMap sponsorStudentFeeRuleStageMap= new MultiValueMap();
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

     for(SponsorshipAwardedItemDetails details: sponsorshipAwardedItemDetails){
         Double sponsoredAmount=details.getBillableAmountForSponsor();
         Double studentAmount=details.getBillableAmountForStudent();
         sponsorId=details.getSponsorId();
         sponsorStudentId=details.getStudentId();
   Long feePlanRuleStageId=details.getFeePlanRuleStageId();
   FeePlanRuleStage feePlanRuleStage=feePlanRuleStageService.findById(feePlanRuleStageId);
         sponsorStudentFeeHeadMap.put(sponsorStudentId,details.getFeeStageHeadConfigId());
         sponsorStudentFeeRuleStageMap.put(sponsorStudentId,details.getFeePlanRuleStageId());
         // The student is loaded for the first name used in the sponsor reason text.
         student=studentService.findById(sponsorStudentId);
         if(sponsorId !=null){
             billingAmount=sponsoredAmount;
             billFor="Sponsor";
             billForId=3L;
             AutoBillModel autoBillModel= createAutoBillModel(details.getFeePlanId(),feePlanRuleStageId,details.getFeeHeadId(),null,
                        raiseBillType,sponsorId,billFor,billingAmount,details.getFeePlanType(),raiseBillCategory,null, null,billForId,billingDate,
                        null,null,sponsorStudentId,details.getSponsorshipInstallmentId(),null,true,null);
                // Sponsor reason shape: The <stage> invoice for <student id>/<first name> dated
                // <date> under <rule description>.
                autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName() +" invoice for "+sponsorStudentId +"/"+student.getFirstName()+ " dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
           autoBillModels.add(autoBillModel);
         }
         if(sponsorStudentId !=null){
             billingAmount=studentAmount;
             billFor="Student";
             billForId=1L;
             AutoBillModel autoBillModel =createAutoBillModel(details.getFeePlanId(),feePlanRuleStageId,details.getFeeHeadId(),null,
                        raiseBillType,sponsorStudentId,billFor,billingAmount,details.getFeePlanType(),raiseBillCategory,null, null,billForId,billingDate,
                        null,null,null,null,null,true,null);
                autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName()+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
            autoBillModels.add(autoBillModel);
         }
     }
        Set<Long> allSponsorStudent = sponsorStudentFeeRuleStageMap.keySet();
        for(Long id: allSponsorStudent ){
       List<Long> sponsorStudentFeePlanRuleStages=(List)sponsorStudentFeeRuleStageMap.get(id);

       // Each rule stage listed for the student is expanded into its existing heads. A head that
       // is absent from the student's sponsored list and has no parent fee head gets a student
       // model with a null amount and plan type Program.
       for(Long feePlanRuleStageId:sponsorStudentFeePlanRuleStages){
           List<FeeStageHeadConfiguration> allFeeStageHeadConfigs = new ArrayList<>();
           allFeeStageHeadConfigs= feeStageHeadConfigurationService.findAllExistingFeeHeads(feePlanRuleStageId,false);
           for(FeeStageHeadConfiguration feeStageHeadConfiguration: allFeeStageHeadConfigs){
               List<Long> s=(List)sponsorStudentFeeHeadMap.get(id);
               if(!s.contains(feeStageHeadConfiguration.getId())){
                   FeeStageHeadConfiguration configuration=feeStageHeadConfigurationDAO.findById(feeStageHeadConfiguration.getId());
                   Long feePlanId=feeStageHeadConfigurationDAO.findFeePlanIdByFeeStageHeadConfigId(feeStageHeadConfiguration.getId());
                   billFor="Student";
                   billForId=1L;
               if(configuration.getParentFeeHead()==null){
                   AutoBillModel autoBillModel= createAutoBillModel(feePlanId,feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId().getId(),
                           configuration.getFeeHead().getId(),null,
                           raiseBillType,id,billFor,null,"Program",raiseBillCategory,null, null,billForId,billingDate,
                           null,null,null,null,null,true,null);
                   FeePlanRuleStage feePlanRuleStage=feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId();
                   autoBillModel.setReasonForManualBill("The "+feePlanRuleStage.getFeePlanStage().getStageName()+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRuleStage.getFeePlanRule().getFeeRuleDesc());
                   autoBillModels.add(autoBillModel);
               }

                   }

           }


       }

        }

        // Student ids of items awarded for the date are what the student phase reads. Items
        // without a student add nothing.
        List<SponsorshipAwardedItemDetails> sponAwardedItemDetails=sponsorshipAwardedItemService.sponsorshipAwardedItemsForBillingDate(billingDate,feePlanId1);
        for(SponsorshipAwardedItemDetails details:sponAwardedItemDetails){
            if(details.getStudentId()!=null){
                sponsorStudentIds.add(details.getStudentId());
            }
        }
     map.put(AutoBillGenerationEnum.SPONSORSTUDENTIDS, sponsorStudentIds);
     map.put(AutoBillGenerationEnum.AUTOBILLMODELS, autoBillModels);
     return map;
    }

/**
 * Carrier for bill-generation arguments, whose first twenty parameters follow the order of this
 * class's generateBills calls. A reason text is set only when feePlanRuleId is given: The <stage>
 * invoice dated <yyyy-MM-dd> under <rule description>. That loads the rule by id, and a null
 * billingDate then throws in format.
 */
private AutoBillModel createAutoBillModel(Long feePlanId,Long feePlanRuleStageId,Long feeHeadId,String stageName,RaiseBillType raiseBillType,
                                              Long id, String billFor, Double amount, String feePlanType, RaiseBillCategory raiseBillCategory, Long iauId, Long currencyId, Long billForId,
                                              Date billingDate,List<Long> feeStageHeadConfigIds,Long serviceRequestId, Long sponsorStudentId,Long sponsorInstallmentId,AutoBillingParameterUtils autoBillingParameterUtils,Boolean billFromSchedular,Long feePlanRuleId){
      AutoBillModel model= new AutoBillModel();
      model.setFeePlanId(feePlanId);
      model.setFeePlanRuleStageId(feePlanRuleStageId);
      model.setFeeHeadId(feeHeadId);
      model.setStageName(stageName);
      model.setRaiseBillType(raiseBillType);
      model.setId(id);
      model.setBillFor(billFor);
      model.setAmount(amount);
      model.setFeePlanType(feePlanType);
      model.setRaiseBillCategory(raiseBillCategory);
      model.setIauId(iauId);
      model.setCurrencyId(currencyId);
      model.setBillForId(billForId);
      model.setBillingDate(billingDate);
      model.setFeeStageHeadConfigIds(feeStageHeadConfigIds);
      model.setServiceRequestId(serviceRequestId);
      model.setSponsorStudentId(sponsorStudentId);
      model.setSponsorInstallmentId(sponsorInstallmentId);
      model.setAutoBillingParameterUtils(autoBillingParameterUtils);
      model.setBillFromSchedular(billFromSchedular);
      String pattern = "yyyy-MM-dd";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
      if(feePlanRuleId!=null){
      FeePlanRule feePlanRule=feeplanRuleService.findById(feePlanRuleId);
      model.setReasonForManualBill("The "+stageName+" invoice dated "+simpleDateFormat.format(billingDate)+" under "+feePlanRule.getFeeRuleDesc());
      }
      return model;
}

    /**
     * Groups rows by fee stage head config id and loads the discount heads whose parent is one of
     * those ids. Each row under a parent gets discountAmount = billingAmount x percentage / 100;
     * for example, 2000 at 10 gives 200. The row is kept when its billing date lies between
     * applicableFrom and validTill inclusive, and it takes the discount head's payable fee head
     * name. A row is added once per matching discount head.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProjectedDiscountModel> ProjectedDiscountReportCalculation(List<ProjectedDiscountModel> list) {

        MultiValueMap map= new MultiValueMap();
        List<Long> parentFeeHeads= new ArrayList<>(0);
        Set<Long> set = new HashSet<>(0);
        List<ProjectedDiscountModel> projectedDiscountModels = new ArrayList<>(0);
        for(ProjectedDiscountModel projectedDiscountModel:list){
            set.add(projectedDiscountModel.getFeeStageHeadConfigId());
            map.put(projectedDiscountModel.getFeeStageHeadConfigId(),projectedDiscountModel);
        }
        parentFeeHeads.addAll(set);
        List<FeeStageHeadConfiguration> discountFeeheads= new ArrayList<>(0);
        if (!parentFeeHeads.isEmpty()) {
    discountFeeheads =  feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeads);
    }
        // The caller's list is cleared here, so only the returned list holds the results.
        list.clear();
        parentFeeHeads.clear();
        for (FeeStageHeadConfiguration fshc : discountFeeheads) {
            List<ProjectedDiscountModel> list1 = (List<ProjectedDiscountModel>) map.get(fshc.getParentFeeHead().getId());
            for(ProjectedDiscountModel projectedDiscountModelList:list1 ){
                // Rows with no percentage or billing amount keep whatever discountAmount they came
                // with.
                if(projectedDiscountModelList.getDiscountPercentage()!=null && projectedDiscountModelList.getBillingAmount()!=null){
                    projectedDiscountModelList.setDiscountAmount((projectedDiscountModelList.getBillingAmount()*(projectedDiscountModelList.getDiscountPercentage()))/100.0);

                }
                    // applicableFrom and validTill are compared without null checks, so rows with
                    // a billing date must have both set.
                    if(projectedDiscountModelList.getBillingDate()!=null&&projectedDiscountModelList.getBillingDate().compareTo(projectedDiscountModelList.getApplicableFrom())>=0&&projectedDiscountModelList.getBillingDate().compareTo(projectedDiscountModelList.getValidTill())<=0) {
                        projectedDiscountModelList.setFeeHeadName(fshc.getPayableDiscountFeehead().getFeeHeadName());
                        projectedDiscountModels.add(projectedDiscountModelList);
                    }
            }

        }

        return projectedDiscountModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Currency> findBillCurrency(Long currencyId) {
        // Currencies available for a bill, based on the given currency id.
        return feePlanDAO.findBillCurrency(currencyId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdmissionApplicationListingDetails> applicationListModel(Long applicantId,String stageName,String feePlanType) {
        // Raw applicant fee rows for a stage and plan type, with no discount or receipt
        // adjustment.
        return feePlanDAO.findApplicantFeeAmount(applicantId,stageName,feePlanType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Currency> findAcademyCurrenciesForReceiptLoader(Long academyLocationId) {
        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        if (academyCurrency != null) {
            // The academy location's currencies, derived from its base currency by findCurrency.
            return academyLocationService.findCurrency(academyCurrency);
        }

        // no base currency for the academy location: fall back to all active currencies
        return findAllActiveCurrency();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {
        // Fee plans with their currencies for the seat configurations.
        return feePlanDAO.findCurrencyByFeePlanId(programBatchSeatConfigurationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findApplicationFeePlanByPBSTId(Long pbstId) {
        // The single application fee plan of a seat configuration.
        return feePlanDAO.findApplicationFeePlanByPBSTId(pbstId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long pbstId) {
        // All application fee plans of a seat configuration, as a list.
        return feePlanDAO.findApplicationFeePlanByPBSTIdForSunshine(pbstId);
    }

    @Override
    public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long programBatchSeatConfigId, Long studentId, Long programId, Long batchId, Long academyLocationId) {
        // Fee plan detail rows for a student, narrowed by seat configuration, program, batch and
        // academy location. No transactional annotation is declared on this method.
        return feePlanDAO.findAllFeePlanDetailsByStudentIdProbatchseat(programBatchSeatConfigId, studentId, programId, batchId, academyLocationId);
    }

    /**
     * Splits each bill model into one copy per due-date group of its rule stage's submission
     * schedules billed on todaysDate. Each copy carries the schedule ids that share one due date,
     * and models whose rule stage has no schedule for the date are dropped. Example: schedules 5
     * and 6 due on one date and 7 on another turn one model into two, carrying [5,6] and [7].
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<AutoBillModel> createAutoBillModelsGroupByDueDate(List<AutoBillModel> autoBillModels, Date todaysDate) {

        List<AutoBillModel> autoBillModelsGroupByDueDate = new ArrayList<>(0);

        if (autoBillModels != null && !autoBillModels.isEmpty()) {

            Set<Long> distinctFeePlanRuleStageIds = new HashSet<>(0);

            for (AutoBillModel model : autoBillModels) {
                distinctFeePlanRuleStageIds.add(model.getFeePlanRuleStageId());
            }

            // get all submission schedules based on the date of billing

            List<Long> feePlanRuleStageIds = new ArrayList<>(0);
            // Distinct rule stage ids are used so the schedule query names each stage once,
            // however many models share it.
            feePlanRuleStageIds.addAll(distinctFeePlanRuleStageIds);

            List<FeePlanSubmissionSchedule> submissionSchedules = feeplansubmissionScheduleService.findByFeePlanRuleStageIdsAndDateOfBilling(feePlanRuleStageIds, todaysDate);

            Map<Long, Set<Set<Long>>> feePlanRuleStageIdToScheduleIdsGroupByDueDateMap = new HashMap<>(0);
            Map<Long, List<FeePlanSubmissionSchedule>> feePlanRuleStageIdToSchedulesMap = new HashMap<>(0);

            for (FeePlanSubmissionSchedule schedule : submissionSchedules) {

                // Schedules are grouped by the rule stage of their head config, which is the same
                // id carried by the models.
                Long feePlanRuleStageId = schedule.getFeeStageHeadConfiguration().getFeePlanRuleStageByFeePlanRuleStageId().getId();
                List<FeePlanSubmissionSchedule> subSchedules = feePlanRuleStageIdToSchedulesMap.get(feePlanRuleStageId);

                if (subSchedules != null) {

                    subSchedules.add(schedule);
                    feePlanRuleStageIdToSchedulesMap.put(feePlanRuleStageId, subSchedules);
                } else {

                    List<FeePlanSubmissionSchedule> list = new ArrayList<FeePlanSubmissionSchedule>(0);
                    list.add(schedule);
                    feePlanRuleStageIdToSchedulesMap.put(feePlanRuleStageId, list);
                }
            }

            Set<Long> stageIds = feePlanRuleStageIdToSchedulesMap.keySet();

            for (Long stageId : stageIds) {

                List<FeePlanSubmissionSchedule> schedules = feePlanRuleStageIdToSchedulesMap.get(stageId);
                MultiMap dueDateToScheduleMap = new MultiValueMap();

                for (FeePlanSubmissionSchedule schedule : schedules) {
                    // Within a stage, schedules are grouped by due date. Schedules with equal due
                    // dates end up in the same id set.
                    dueDateToScheduleMap.put(schedule.getDueDate(), schedule);
                }

                Set<Date> dueDates = dueDateToScheduleMap.keySet();

                for (Date dueDate : dueDates) {

                    List<FeePlanSubmissionSchedule> dueDateSchedules = (List<FeePlanSubmissionSchedule>) dueDateToScheduleMap.get(dueDate);
                    Set<Long> scheduleIds = new HashSet<>(0);

                    for (FeePlanSubmissionSchedule dueDateSchedule : dueDateSchedules) {
                        scheduleIds.add(dueDateSchedule.getId());
                    }

                    // Each stage keeps a set of id sets, one per due date. Ids of different due
                    // dates never overlap, so no group is lost when two sets are compared.
                    Set<Set<Long>> groupByDates = feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.get(stageId);

                    if (groupByDates != null) {
                        groupByDates.add(scheduleIds);
                        feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.put(stageId, groupByDates);
                    } else {
                        Set<Set<Long>> groupByDueDates = new HashSet<>(0);
                        groupByDueDates.add(scheduleIds);
                        feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.put(stageId, groupByDueDates);
                    }
                }
            }

            for (AutoBillModel model : autoBillModels) {

                Long feeRuleStageId = model.getFeePlanRuleStageId();
                Set<Set<Long>> dueDateGroups = feePlanRuleStageIdToScheduleIdsGroupByDueDateMap.get(feeRuleStageId);

                if (dueDateGroups != null && !dueDateGroups.isEmpty()) {

                    for (Set<Long> submissionIds : dueDateGroups) {

                        // Each group gets its own copy of the model. The schedule ids go in as a
                        // list, in unspecified order.
                        AutoBillModel newModel = copyAutoBillModel(model);
                        List<Long> submissionIdsList = new ArrayList<>(0);
                        submissionIdsList.addAll(submissionIds);

                        newModel.setFeePlanSubmissionScheduleIds(submissionIdsList);

                        autoBillModelsGroupByDueDate.add(newModel);
                    }
                }
            }
        }

        return autoBillModelsGroupByDueDate;
    }

    /**
     * Shallow copy field by field. Lists and the parameter object are shared with the original,
     * and null fields are skipped. The schedule ids are left for the caller to set.
     */
    private AutoBillModel copyAutoBillModel(AutoBillModel model) {
        AutoBillModel newModel = new AutoBillModel();
        if (model.getFeePlanId() != null) {
            newModel.setFeePlanId(model.getFeePlanId());
        }
        if (model.getFeePlanRuleStageId() != null) {
            newModel.setFeePlanRuleStageId(model.getFeePlanRuleStageId());
        }
        if (model.getFeeHeadId() != null) {
            newModel.setFeeHeadId(model.getFeeHeadId());
        }
        if (model.getStageName() != null) {
            newModel.setStageName(model.getStageName());
        }
        if (model.getRaiseBillType() != null) {
            newModel.setRaiseBillType(model.getRaiseBillType());
        }
        if (model.getId() != null) {
            newModel.setId(model.getId());
        }
        if (model.getBillFor() != null) {
            newModel.setBillFor(model.getBillFor());
        }
        if (model.getAmount() != null) {
            newModel.setAmount(model.getAmount());
        }
        if (model.getFeePlanType() != null) {
            newModel.setFeePlanType(model.getFeePlanType());
        }
        if (model.getRaiseBillCategory() != null) {
            newModel.setRaiseBillCategory(model.getRaiseBillCategory());
        }
        if (model.getIauId() != null) {
            newModel.setIauId(model.getIauId());
        }
        if (model.getCurrencyId() != null) {
            newModel.setCurrencyId(model.getCurrencyId());
        }
        if (model.getBillForId() != null) {
            newModel.setBillForId(model.getBillForId());
        }
        if (model.getBillingDate() != null) {
            newModel.setBillingDate(model.getBillingDate());
        }
        if (model.getFeeStageHeadConfigIds() != null) {
            newModel.setFeeStageHeadConfigIds(model.getFeeStageHeadConfigIds());
        }
        if (model.getServiceRequestId() != null) {
            newModel.setServiceRequestId(model.getServiceRequestId());
        }
        if (model.getSponsorStudentId() != null) {
            newModel.setSponsorStudentId(model.getSponsorStudentId());
        }
        if (model.getSponsorInstallmentId() != null) {
            newModel.setSponsorInstallmentId(model.getSponsorInstallmentId());
        }
        if (model.getAutoBillingParameterUtils() != null) {
            newModel.setAutoBillingParameterUtils(model.getAutoBillingParameterUtils());
        }
        if (model.getBillFromSchedular() != null) {
            newModel.setBillFromSchedular(model.getBillFromSchedular());
        }
        if (model.getReasonForManualBill() != null) {
            newModel.setReasonForManualBill(model.getReasonForManualBill());
        }
        return newModel;
    }

    /**
     * Sum, over distinct seat configurations, of the net form sale and submission fees. The
     * caller's list is deduplicated in place with first-seen order kept. The discount per stage is
     * the last non-null discountValue. Example: two seats each with sale 100 (discount 10) and
     * submission 200 give 2 x 290 = 580.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Double findTotalFeeAmountByProgramBatchSeatTypeIds(List<Long> allProgramBatchSeatTypeIds) {
        Double formSaleFee = 0.0;
        Double formSubmissionFee = 0.0;
        Double totalFee = 0.0;
        Set<Long> removedDuplicates = new LinkedHashSet<>();
        removedDuplicates.addAll(allProgramBatchSeatTypeIds);
        allProgramBatchSeatTypeIds.clear();
        allProgramBatchSeatTypeIds.addAll(removedDuplicates);
        for (Long id : allProgramBatchSeatTypeIds) {
            formSaleFee = 0.0;
            formSubmissionFee = 0.0;
            WSApplicationPortalFee wsApplicationPortalFee = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id, "Application form sale");
            if (wsApplicationPortalFee != null) {
                formSaleFee = wsApplicationPortalFee.getAmount().doubleValue();
                Double discount = 0.0;
                List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id, "Application form sale");
                for (Map map : discounts) {
                    if (map.get("discountValue") != null)
                        discount = Double.parseDouble(map.get("discountValue").toString());
                }
                formSaleFee = formSaleFee - discount;
                totalFee = totalFee + formSaleFee;
            }
            WSApplicationPortalFee wsApplicationPortalFee2 = feePlanDAO.findTotalAmountByProgramBatchSeatTypeIds(id, "Application submission");
            if (wsApplicationPortalFee2 != null) {
                formSubmissionFee = wsApplicationPortalFee2.getAmount().doubleValue();
                Double discount = 0.0;
                List<Map> discounts = feePlanDAO.findTotalDiscountByProgramBatchSeatTypeIdAndStageName(id, "Application submission");
                for (Map map : discounts) {
                    if (map.get("discountValue") != null)
                        discount = Double.parseDouble(map.get("discountValue").toString());
                }
                // formSubmissionFee was just set from doubleValue, so the conditional always takes
                // the subtraction.
                formSubmissionFee = formSubmissionFee != null ? ((formSubmissionFee.doubleValue()) - discount.doubleValue()) : 0.0;
                totalFee = totalFee + formSubmissionFee;
            }
        }
        return totalFee;
    }

    /**
     * Batch form of the applicant fee grid. The two empty id sets are passed to the DAO and read
     * straight after, so the DAO is relied on to fill them with the rule and head ids of its rows.
     * Discounts and receipts are then fetched once for all rows. Output is keyed
     * stage_planType_applicationId, and the result is null when the DAO returns nothing.
     */
    @Override
    public MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> stageName, String feePlanType, List<Long> applicationIds, List<Long> feePlanIds) {
        Set<Long> feePlanRuleIds = new HashSet<>(0);
        Set<Long> feeStageHeadConfigIds = new HashSet<>(0);
        Map<Long, Double> discountMap = null;
        Map<String, ApplicationFeeDetails> receiptMap = null;
        MultiMap finalMap = null;
        MultiMap admissionApplicationListingDetailsMap = feePlanDAO.findAllAdmissionApplicationDetailsConsolidated(stageName, feePlanType, applicationIds, feePlanRuleIds, feeStageHeadConfigIds);
        if (MapUtils.isNotEmpty(admissionApplicationListingDetailsMap)) {
            discountMap = this.feeDiscountService.getDiscountValueByFeePlanRuleIds(feePlanRuleIds);
            receiptMap = feePlanDAO.findApplicantReceiptAmountByApplicantIds(applicationIds, feeStageHeadConfigIds);
            // One fee-id list is shared across all applications. A fee id first seen under one
            // application counts as a repeat, with feeAmount 0, for the applications after it.
            feePlanIds = new ArrayList<>(admissionApplicationListingDetailsMap.size());
            finalMap = new MultiValueMap();
            for (Object applicationId : admissionApplicationListingDetailsMap.keySet()) {
                List<AdmissionApplicationListingDetails> list = (List) admissionApplicationListingDetailsMap.get(applicationId);
                if (CollectionUtils.isNotEmpty(list)) {
                    applicantDiscountReceiptInfo(discountMap, receiptMap, feePlanIds, list, finalMap);
                }
            }
        }
        return finalMap;
    }

    /**
     * The receipt key is applicationId_feeStageHeadConfigId, e.g. 42_7. A receipt sets both the
     * paid amount and the receipt number. Without one, feeAmount becomes 0, while totalFee keeps
     * the net fee.
     */
    private void applicantDiscountReceiptInfo(Map<Long, Double> discountMap, Map<String, ApplicationFeeDetails> receiptMap, List<Long> feePlanIds, List<AdmissionApplicationListingDetails> list, MultiMap finalMap) {
        for (AdmissionApplicationListingDetails details : list) {

            feeHeadAmount(discountMap, feePlanIds, details);

            ApplicationFeeDetails applicationFeeDetails = receiptMap.get(details.getApplicationId().toString() + "_" + details.getFeeStageHeadConfigId().toString());
            if (applicationFeeDetails != null && applicationFeeDetails.getFeeAmount() != null) {
                details.setFeeAmount(applicationFeeDetails.getFeeAmount());
                details.setReceiptNo(applicationFeeDetails.getReceiptNo());
            } else {
                details.setFeeAmount(0d);
            }
            finalMap.put((details.getStageName() + "_" + details.getFeePlanType() + "_" + details.getApplicationId().toString()), details);
        }
    }

    /**
     * Same first-row rule as the single-application grid, but discounts come from the preloaded
     * map keyed by rule id instead of one query per row. A missing discount counts as 0.
     */
    private void feeHeadAmount(Map<Long, Double> discountMap, List<Long> feePlanIds, AdmissionApplicationListingDetails details) {
        if (!feePlanIds.contains(details.getFeeId())) {
            feePlanIds.add(details.getFeeId());
            Double discountValue = discountMap.get(details.getFeePlanRuleId());
            if (discountValue == null) {
                discountValue = 0D;
            }
            double feeHeadAmount = (details.getFeeAmount() != null ? details.getFeeAmount() : 0) - discountValue;
            details.setFeeAmount(feeHeadAmount);
            details.setTotalFee(feeHeadAmount);
        } else {
            Double discountValue = discountMap.get(details.getFeePlanRuleId());
            if (discountValue == null) {
                discountValue = 0D;
            }
            double feeHeadAmount = (details.getFeeAmount() != null ? details.getFeeAmount() : 0) - discountValue;
            details.setTotalFee(feeHeadAmount);
            details.setFeeAmount(0D);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> programBatchSeatConfigurationIds, Boolean isRefundable) {
        return feePlanDAO.findPnCAndServiceFeePlanBySeatTypeIds(programBatchSeatConfigurationIds, isRefundable);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long isDuplicateFeePlanName(Long id, String feePlanName) {
        return feePlanDAO.isDuplicateFeePlanName(id, feePlanName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> programBatchSeatId, String stageName) {
        return feePlanDAO.findAmountByPBSTAndStageByIds(programBatchSeatId, stageName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob() {
        return feePlanDAO.findForStudentCourseEnrollmentAutoBillingJob();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findFeePlanByFeePlanName(String feePlanName) {
        return feePlanDAO.findFeePlanByFeePlanName(feePlanName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllFeePlansNames(Long feePlanTypeId, List<Long> feePlanIds, Long logggedInAL) {
        return feePlanDAO.findAllFeePlansNames(feePlanTypeId, feePlanIds, logggedInAL);
    }

    /**
     * Every plan from the DAO query with at least one head config is set ACTIVE. Plans with no
     * heads keep their status, but all returned plans are passed to updateAll.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void approveAllFeePlanWithPendingAndValidFormDatePassed() {
        List<FeePlan> feePlans = feePlanDAO.findAllFeePlanWithPendingAndValidFormDatePassed();
        feePlans.stream().forEach(feePlan -> {
            if (findFeeHeadCountForFeePlan(feePlan) > 0) {
                feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
            }
        });
        feePlanDAO.updateAll(feePlans);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> coursesIds, List<Long> pbstIds, Boolean isRefundable) {
        return feePlanDAO.findAllCourseFeePlansByProgBatchSeatType(coursesIds, pbstIds, isRefundable);
    }

    /**
     * Counts head configs across all rules and rule stages by walking the entity collections,
     * which can load each collection on access. A plan with no rule set counts 0.
     */
    private int findFeeHeadCountForFeePlan(FeePlan feePlan)
    {
        int headCount=0;
        if(feePlan.getFeePlanRules() !=null)
        {
            Iterator<FeePlanRule> iterator=feePlan.getFeePlanRules().iterator();
            while (iterator.hasNext())
            {
                Iterator<FeePlanRuleStage> stageIterator=iterator.next().getFeePlanRuleStages().iterator();
                while (stageIterator.hasNext())
                {
                    int localHeadCount=stageIterator.next().getFeeStageHeadConfigurationsForFeePlanRuleStageId().size();
                    headCount+=localHeadCount;
                }

            }
        }
        return headCount;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeePlan findFeePlanByCourseRepDefAndSeatType(Long courseFeeRepDefId, Long programCoursePerId) {
        return feePlanDAO.findFeePlanByCourseRepDefAndSeatType(courseFeeRepDefId, programCoursePerId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findPbscIdbyAlIdAndFeePlanId(Long academyLocationId, Long feePlanId, Long studentId, Long applicantId) {
        return feePlanDAO.findPbscIdbyAlIdAndFeePlanId(academyLocationId, feePlanId, studentId, applicantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Currency findCurrencyByCurrencyId(Long currencyId) {
        return feePlanDAO.findCurrencyByCurrencyId(currencyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlanPersonImportModel> getStudentsFromFeePlanForPersonCover(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId, Long progBatchPeriodConfigId, Boolean mappingAtPeriodLevel) {
        return feePlanDAO.getStudentsFromFeePlanForPersonCover(alIds, feePlanTypeId, feePlanId, pbstId, intakeId, progBatchPeriodConfigId, mappingAtPeriodLevel);
    }

    /**
     * Cancels the fee data of transferring students. Keys are student ids and values their
     * transfer dates. Prorata bills are handled one by one, and all their credit notes are kept
     * out of the bulk cancel. Payments are then deleted; receipts are deleted and cancelled only
     * when the organisation does not keep receipts on transfer. Remaining bills and all payments
     * are cancelled in batch updates.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteFeeRelatedDataByStudentIds(Map<Long, Date> retainFeesPaymentDataIds) {
        // Organisation settings are read from the record with id 1.
        Organization organization = organizationService.findById(1L);
        List<Long> receiptAdjustmentMasterIds = new ArrayList<>(0);
        List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());
        List<BillHeader> billHeaders = billHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());

// Prepare lists to categorize the bills.

        List<BillHeader> prorataBills = new ArrayList<>();
        List<BillHeader> prorataCreditNoteBills = new ArrayList<>();

        Iterator<BillHeader> iterator = billHeaders.iterator();
        while (iterator.hasNext()) {
            BillHeader billHeader = iterator.next();
            // Prorata bills are taken out of the main list through the iterator. The bulk cancel
            // at the end only sees non-prorata bills.
            Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(billHeader.getId());

            if (Boolean.TRUE.equals(whetherProrataBill)) {
                // Add to prorata list and remove from main bills list
                prorataBills.add(billHeader);
                iterator.remove();
                Student student = billHeader.getStudent();
                Long studentId=student.getId();
                LocalDate today = LocalDate.now();


// Extract year and month from bill and today's date
                LocalDate billDate = billHeader.getBillingDate()
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate();

// Check if it's a current month bill
                boolean isCurrentMonthBill = billDate.getYear() == today.getYear()
                        && billDate.getMonthValue() == today.getMonthValue();
                // A student with no transfer date in the map falls back to today's day of the
                // month for the cutoff.
                Date transferDate = retainFeesPaymentDataIds.get(studentId);
                LocalDate effectiveTransferDate = transferDate != null
                        ? transferDate
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                        : null;
                boolean isCurrentMonthBeforeCutoff=false;
                if (effectiveTransferDate != null) {
                    // Cutoff evaluated on the day of the transfer date
                    isCurrentMonthBeforeCutoff = isCurrentMonthBill && effectiveTransferDate.getDayOfMonth() <= 15;
                } else {
                    // No transfer date: cutoff evaluated on today's day
                    isCurrentMonthBeforeCutoff = isCurrentMonthBill && today.getDayOfMonth() <= 15;
                }

// Check if bill is a future month bill (after current month)
                boolean isFutureMonthBill = billDate.isAfter(today.withDayOfMonth(1).withDayOfMonth(today.lengthOfMonth()));
                // Credit notes of every prorata bill are collected for exclusion, whether or not
                // the bill itself is cancelled here.
                List<BillHeader> creditNoteList = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
                prorataCreditNoteBills.addAll(creditNoteList);
// Proceed only if it's a future month bill or a current month bill on or before the 15th
                if (isFutureMonthBill || isCurrentMonthBeforeCutoff) {
                    // Settlements are deleted for each rule-stage line of the bill before the bill
                    // is cancelled.
                    List<BillFeePlanRuleStage> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(billHeader.getId());
                    for (BillFeePlanRuleStage billFeePlanRuleStage : stageList) {
                        feeAdjustmentMasterService.deleteBillSettlementOfProRataBill(billHeader.getId(), "Bill", billFeePlanRuleStage.getId());
                    }
                    // For receivable bills, each credit note's settlement is deleted and the note
                    // is cancelled and saved one at a time with its own narration.
                    if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
                        List<BillHeader> creditNotes = billHeaderDAO.findCreditNoteBybillId(billHeader.getId());
                        creditNotes.forEach(creditNote -> {
                                    billHeaderService.deleteCreditNoteSettlementById(creditNote.getId());
                                    creditNote.setBillStatus(BillStatus.CANCELLED);
                                    creditNote.setCancellationNarration("Automatic Cancelled By System for AL Transfer");
                                    creditNote.setCancellationDate(new Date());
                                    billHeaderService.update(creditNote);
                                }
                        );
                    }
                        billHeader.setBillStatus(BillStatus.CANCELLED);
                        billHeader.setCancellationNarration("Automatically Cancelled by System for student AL Transfer");
                        billHeader.setCancellationDate(new Date());
                        billHeaderService.update(billHeader);
                }

            }
        }
        // Remove prorataCreditNoteBills from the original list
        billHeaders.removeAll(prorataCreditNoteBills);


        List<PaymentHeader> paymentHeaders = paymentHeaderDAO.findByStudentIds(retainFeesPaymentDataIds.keySet());


        for (PaymentHeader paymentHeader : paymentHeaders) {
            this.paymentHeaderService.delete(paymentHeader.getId());
        }

        for (ReceiptHeader receiptHeader : receiptHeaders) {
            // The organisation flag is compared with equals, so it must not be null. When it is
            // false, receipts are deleted here and cancelled below.
            if (organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)) {
                this.receiptHeaderService.deleteForALTransfer(receiptHeader.getId(), receiptAdjustmentMasterIds);
            }
        }
        for (ReceiptHeader receiptHeader : receiptHeaders) {
            if (organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)) {
                receiptHeader.setStatus(ReceiptStatus.CANCELLED);
                receiptHeader.setFeeAdjustmentMasters(null);
            }
        }
        // updateAll runs on every receipt, including ones left unchanged when receipts are kept.
        this.receiptHeaderService.updateAll(receiptHeaders);

        // Only bills left in the list are cancelled here, that is, non-prorata bills other than
        // the collected credit notes.
        for (BillHeader billHeader : billHeaders) {
            billHeader.setBillStatus(BillStatus.CANCELLED);
        }
        this.billHeaderService.updateAll(billHeaders);

        for (PaymentHeader paymentHeader : paymentHeaders) {
            paymentHeader.setPaymentStatus(PaymentStatus.CANCELLED);
        }
        this.paymentHeaderService.updateAll(paymentHeaders);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeePlan> findAllProgramTypeFeePlans()
    {
        List<String> feePlanTpyes =new ArrayList<>();
        // The DAO is asked for plans of the Program type only.
        feePlanTpyes.add("Program");
        return feePlanDAO.findAllProgramTypeFeePlans(feePlanTpyes);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllServiceTypeFeePlans() {

		List<String> feePlanTpyes = new ArrayList<>();

		// The DAO is asked for plans of the Services type only.
		feePlanTpyes.add("Services");

		return feePlanDAO.findAllServiceTypeFeePlans(feePlanTpyes);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCurrency> findAllActiveCurrencyWSCurrency(){
		List<Currency> currencies=feePlanDAO.findAllActiveCurrency();
		return currencies.stream().map(currency->{
			WSCurrency value=mapper.map(currency, WSCurrency.class);
			value.setId(currency.getId());
			value.setName(currency.getName());
			return value;
		}).collect(Collectors.toList());
	}

	/**
	 * Single pass over the specific-person students from one query, with no plan-type split. Each
	 * installment becomes a request exactly as in copyProgramFeePlanScheduleDetailsInFeeRequest,
	 * and each person-covered row is then flagged as posted. Nothing is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void copyDataFromFeePlanSubmissionToFeeRequestOptimized() {

		Long feeRequestId = 0l;
		
		List<StudentInstallmentModel> studentInstallmentModels = feePlanDAO.findAllSpecificPersonStudentDetailsOptimized();

		for (StudentInstallmentModel studentInstallmentModel : studentInstallmentModels) {

			List<FeeInstallmentDetailModel> feeInstallmentDetailModels = feeStageHeadConfigurationService
					.findFeeHeadInstallmentDetails(studentInstallmentModel.getFeePlanRuleStageId());

			for (FeeInstallmentDetailModel feeInstallmentDetailModel : feeInstallmentDetailModels) {

				FeeRelatedRequestDetail feeRelatedRequestDetail = new FeeRelatedRequestDetail();

				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();

				feeStageHeadConfiguration.setId(feeInstallmentDetailModel.getFeeStageHeadConfigId());

				feeRelatedRequestDetail.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

				Student student = new Student();
				
				student.setId(studentInstallmentModel.getStudentId());
				
				feeRelatedRequestDetail.setStudent(student);

				feeRelatedRequestDetail.setWaiverAmountRequested(0.0);
				
				feeRelatedRequestDetail.setRequestDate(new Date());

				feeRelatedRequestDetail.setRequestFor(RequestFor.STUDENT);

				feeRelatedRequestDetail.setCategory(FeeRelatedCategory.INSTALLMENT);

				feeRelatedRequestDetail.setStatus(ServiceRequestStage.INITIATED);

				feeRelatedRequestDetail.setFeeRequestAgainst(FeeRequestAgainst.FUTURE_BILLING);
				
				FeePlanSubmissionSchedule feePlanSubmissionSchedule = new FeePlanSubmissionSchedule();

				// The full schedule entity is loaded by id and set on the request.
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findAllfeeShedule(feeInstallmentDetailModel.getFeePlanSubmissionScheduleId());

				feeRelatedRequestDetail.setFeePlanSubmissionSchedule(feePlanSubmissionSchedule);

				Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail
						.getInstallmentDetails();

				Date installmentDate;

				// The due date counts from the program enrollment date unless the fee plan enrollment date is configured
				if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() != null) {
					
					if (feeInstallmentDetailModel.getEffectiveEnrollmentDate() == EffectiveEnrollmentDate.PROGRAM_ENROLLMENT) {
						
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getProgramErollmentDate());
						
					} else {
						installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getFeePlanErollmentDate());

					}

				} else {

					installmentDate = calculatingNoOfDaysAndEnrollmentDate(feeInstallmentDetailModel.getNoOfDays(), studentInstallmentModel.getProgramErollmentDate());

				}
				
				InstallmentDetail installmentDetail = new InstallmentDetail();

				installmentDetail.setInstallmentDueDate(installmentDate);

				installmentDetail.setAmount(feeInstallmentDetailModel.getAmount());

				installmentDetail.setStatus(ApprovalStatus.APPROVED);
				
				installmentDetail.setWhetherBillGenerated(false);

				installmentDetails.add(installmentDetail);
				
				// Every installment in the request's set gets its back reference to the request
				// before create.
				for (InstallmentDetail installDetail : installmentDetails) {

					installDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
				
				}

				feeRequestId = feeRelatedRequestDetailService.create(feeRelatedRequestDetail);
			}

			// The person-covered row must exist, or the update throws. It is flagged after all of
			// the student's installments are created.
			FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO.findById(studentInstallmentModel.getFeePlanPersonCoveredId());
			feePlanPersonsCovered.setWhetherInstallmentPosted(true);
			feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
			
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> repIds) {
		return feePlanDAO.findFeePlansByCourseRepFeeDefinationIds(repIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllFeePlanForModuleFeeDef(Long feePlanTypeId, Long currencyId, Long academyLocationId, Boolean isModouleFeeDef, String query) {
		if (Boolean.FALSE.equals(isModouleFeeDef))
			return new ArrayList<>();

		List<WSFeePlan> allFeePlans = feePlanDAO.findAllFeePlanForModuleFeeDef(feePlanTypeId, currencyId, academyLocationId, isModouleFeeDef, query);

		List<WSNameValue> returnList = allFeePlans.stream().map(wsFeePlan -> {
			WSNameValue returnModel = new WSNameValue();
			returnModel.setId(wsFeePlan.getId());
			returnModel.setValue(wsFeePlan.getFeePlanName());
			returnModel.setCode(wsFeePlan.getFeePlanId()+"#"+wsFeePlan.getFeePlanName());
			return returnModel;
		}).collect(Collectors.toList());
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCourseIdByFeePlanId(Long feePlanId) {
		return feePlanDAO.findCourseIdByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlan findByFeePlanId(String feePlanId) {
		return this.feePlanDAO.findByFeePlanId(feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findAmountforBacklogAndAdditional(List<Long> courseId, Long paymentTermId, Long periodId, String stageName, Long secondId) {
		Map<Long, Double> courseFeeMap = new HashMap<>();
		List<FeePlanModel> feeModel = this.feePlanDAO.findAmountforBacklogAndAdditional(null, courseId, paymentTermId, periodId, stageName, secondId);
		for (FeePlanModel model : feeModel) {
			courseFeeMap.put(model.getCourseId(), model.getFeeAmount());
		}
		return courseFeeMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFeePlanIdByCourseFeeDefId(Long courseFeeDefinationId, String feePlanName) {
		return feePlanDAO.findFeePlanIdByCourseFeeDefId(courseFeeDefinationId, feePlanName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCFDId(Long cfdId) {
		return this.feePlanDAO.findByCFDId(cfdId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCRFDId(Long crfdId) {
		return this.feePlanDAO.findByCRFDId(crfdId);
	}

	/**
	 * Period-aware admission commitment billing. Rule stages and head configs are also filtered by
	 * progBatchPeriodConfigId, and the rule engine picks one stage when any exist. Bills carry
	 * both the period and seat configuration ids. Returns the last bill id or 0.
	 */
	@Override
	@Transactional
	public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long studentId, String billedUserType,
			String feePlanType, Long programBatchSeatConfigId, Long progBatchPeriodConfigId, String stageName) {

		List<FeePlanRuleStage> feePlanRuleStages = this.feePlanRuleStageService
				.findAllFeeplanruleByFeeplanRulestage(programBatchSeatConfigId, progBatchPeriodConfigId, feePlanType, stageName);
		
		FeePlanRuleStage feePlanRuleStage = null;
		
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigurationModels;
		
		if(feePlanRuleStages.size()>0) {
			feePlanRuleStage = this.identifyFeePlanRuleStage(feePlanRuleStages,studentId);
			
			feeStageHeadConfigurationModels=this.feeStageHeadConfigurationDAO
					.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, 
							studentId, feePlanType, programBatchSeatConfigId, feePlanRuleStage.getId(),progBatchPeriodConfigId);
			
		}else {
			feeStageHeadConfigurationModels=this.feeStageHeadConfigurationDAO
					.findByCriteriaForFeeStageHeadConfigDetails(null, null, stageName, null, billedUserType, 
							studentId, feePlanType, programBatchSeatConfigId, null,progBatchPeriodConfigId);
		}

		Long billHeaderId = 0L;

		Long billForId = null;

		RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;

		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		String paymentStageName = stageName;

		String billFor = billedUserType;

		for (FeeStageHeadConfigurationModel configurationModel : feeStageHeadConfigurationModels) {

			Long feePlanId = configurationModel.getFeeplanId();

			// Student gives billForId 1 and Applicant 2, case-insensitive. Other values leave it
			// null.
			if (StringUtils.isNotBlank(billedUserType)) {

				if (billedUserType.equalsIgnoreCase("Student")) {

					billForId = 1L;

				} else if (billedUserType.equalsIgnoreCase("Applicant")) {

					billForId = 2L;

				}

			}

			AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatConfigId);

			autoBillingParameterUtils.setProgramBatchPeriodConfigId(progBatchPeriodConfigId);

			if (feePlanRuleStage!=null) {

				billHeaderId = billHeaderService.generateBills(feePlanId, feePlanRuleStage.getId(), null, paymentStageName,
						raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null,
						null, null, null, autoBillingParameterUtils, null, null);

			} else {

				billHeaderId = this.billHeaderService.generateBills(feePlanId, null, null, paymentStageName,
						raiseBillType, studentId, billFor, null, feePlanType, raiseBillCategory, null, null, billForId, null, null,
						null, null, null, autoBillingParameterUtils, null, null);

			}

		}

		return billHeaderId;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		return feePlanDAO.findAllApplicationFeePlansByProgBatchSeatType(programBatchSeatConfigurationIds, isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		return feePlanDAO.findFeePlanBySeatTypeIdsForApplication(programBatchSeatConfigurationIds, isRefundable);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(
			List<Long> programBatchSeatConfigurationIds, Boolean isRefundable) {
		return feePlanDAO.findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(programBatchSeatConfigurationIds,
				isRefundable);
	}
}
