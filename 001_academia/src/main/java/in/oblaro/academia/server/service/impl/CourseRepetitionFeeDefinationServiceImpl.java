/*
 * Builds and rebuilds the fee setup for repeated course enrollments, and passes lookups of
 * repetition fee definitions straight to their DAO. Creating a plan runs one fixed chain: a
 * FeePlan named from the course and enrollment number, one FeePlanRule, one FeePlanRuleStage under
 * it, then one FeeStageHeadConfiguration per course fee sub head in serial order, each optionally
 * followed by a zero-amount payable discount row, and last a FeePlanAcademyLocation mapping.
 * Editing refuses once a bill exists, deletes the old sub heads and stage head configurations, and
 * regenerates them under the plan's existing rule stage. Each method except getBaseDAO runs in a
 * Spring transaction that joins the caller's if one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseRepetitionFeeDefinitionModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeStageService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("CourseRepetitionFeeDefinationService")
public class CourseRepetitionFeeDefinationServiceImpl extends GenericServiceImpl<CourseRepetitionFeeDefination>
		implements CourseRepetitionFeeDefinationService {

	/**
	 * The field shares its name with the DAO type, and Java resolves a simple name in an
	 * expression to the variable first, so every CourseRepetitionFeeDefinationDAO.x(...) call
	 * below is an instance call on this injected bean, not a static call.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationDAO CourseRepetitionFeeDefinationDAO;

	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private FeePlanDAO feePlanDAO;

	@Autowired
	private CurrencyService currencyService;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	private DroolRulesService droolRulesService;
	
	/**
	 * Sub head DAO used by the edit flow to find, delete and recreate the course fee sub heads
	 * attached to a repetition definition.
	 */
	@Autowired
    private CourseFeeSubHeadDAO courseFeeHeadDao;

	@Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
    private FeePlanTypeStageService feePlanTypeStageService;

    @Autowired
    private AcademicTermService academicTermService;
	
	/**
	 * ONE is both the id given to the stub User on a new fee plan and the first fee head sequence
	 * number.
	 */
	private static final Long ONE = 1L;
	
	/**
	 * Id set on a stub FeePlanType so the new fee plan points at that existing type row by id
	 * alone.
	 */
	private static final Long FOUR = 4L;
	
	/**
	 * Id set on a stub FeeStageMaster so the generated rule stage points at that existing stage
	 * row by id alone.
	 */
	private static final Long SEVEN = 7L;
	
	/**
	 * Prefix placed before the enrollment number in generated fee plan names, e.g. enrollment 2
	 * gives the last segment "Rep2".
	 */
	private static final String REP = "Rep";

	/**
	 * Returns the injected repetition DAO as the base DAO expected by the GenericServiceImpl
	 * superclass.
	 */
	@Override
	public GenericDAO<CourseRepetitionFeeDefination, Long> getBaseDAO() {

		return CourseRepetitionFeeDefinationDAO;
	}

	/**
	 * Read-only grid rows for the repetition definitions of one fee definition, with
	 * dataListCriteria passed to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseRepetitionFeeDefinitionModel> gridData(DataListCriteria dataListCriteria, Long feeDefinitionId) {
		return CourseRepetitionFeeDefinationDAO.gridData(dataListCriteria, feeDefinitionId);
	}

	/**
	 * Same pass-through shape as gridData, but for the enrollment listing of a course fee
	 * definition.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseRepetitionFeeDefinitionModel> getCourseRepetitionEnrollments(DataListCriteria dataListCriteria,
			Long courseFeeDefinitionId) {
		return CourseRepetitionFeeDefinationDAO.getCourseRepetitionEnrollments(dataListCriteria,
				courseFeeDefinitionId);
	}

	/**
	 * Single definition by id as the DAO loads it; no existence check is made here, so a missing
	 * id yields whatever the DAO returns.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CourseRepetitionFeeDefination getCourseRepetitionFeeDefinitionById(Long id) {
		return CourseRepetitionFeeDefinationDAO.getCourseRepetitionFeeDefinitionById(id);
	}

	/**
	 * Delegates to the two-argument DAO overload getCourseRepetitionFeeDefinitionById(id,
	 * enrollmentNo) and returns its list unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseRepetitionFeeDefination> findGreaterByCourseFeeDefinationId(Long id, Long enrollmentNo) {
		return CourseRepetitionFeeDefinationDAO.getCourseRepetitionFeeDefinitionById(id, enrollmentNo);
	}

	/**
	 * Returns the DAO's list as is; the method yields the matching rows, not a boolean.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseRepetitionFeeDefination> whetherCourseFeeDefinationMapped(Long id) {
		return CourseRepetitionFeeDefinationDAO.whetherCourseFeeDefinationMapped(id);
	}
	
	/**
	 * All repetition definitions under one course fee definition, straight from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseRepetitionFeeDefination> getAllCourseRepFeeDefByCourseFeeDefId(Long courseFeeDefId) {
		return CourseRepetitionFeeDefinationDAO.getAllCourseRepFeeDefByCourseFeeDefId(courseFeeDefId);
	}

	/**
	 * Looks up the one definition for a fee definition id and enrollment number pair.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseRepetitionFeeDefination getCourseRepFeeDefByFeeDefIdAndEnrollNo(Long id, Long enrollmentNo) {
		return CourseRepetitionFeeDefinationDAO.getCourseRepFeeDefByFeeDefIdAndEnrollNo(id, enrollmentNo);
	}

	/**
	 * Web-service form of the definitions under a course fee definition, built by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseRepetitionFeeDefination> findCourseRepFeeDefByCourseDefinitonId(Long courseFeeDefId) {
		return CourseRepetitionFeeDefinationDAO.findCourseRepFeeDefByCourseDefinitonId(courseFeeDefId);
	}
	
	/**
	 * Maps a batch of course fee definition ids to repetition definition ids in one DAO call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> courseRepFeeDefByCourseFeeDefinitonIds(List<Long> courseFeeDefIds) {
		return CourseRepetitionFeeDefinationDAO.courseRepFeeDefByCourseFeeDefinitonIds(courseFeeDefIds);
	}

	/**
	 * Batch id lookup keyed by repetition definition ids, again a single DAO call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> courseRepFeeDefBycourseRepFeeDefIds(List<Long> courseRepFeeDefIds) {
		return CourseRepetitionFeeDefinationDAO.courseRepFeeDefBycourseRepFeeDefIds(courseRepFeeDefIds);
	}

	/**
	 * Another single-definition lookup by id, routed to a different DAO query than
	 * getCourseRepetitionFeeDefinitionById.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseRepetitionFeeDefination findCourseRepetitionFeeDefinitionById(Long courseRepFeeDefId) {
		return CourseRepetitionFeeDefinationDAO.findCourseRepetitionFeeDefinitionById(courseRepFeeDefId);
	}
	
	/**
	 * Creates the whole fee plan for a repetition definition and returns the new plan id; the
	 * definition must reference a course fee definition whose course and department are set. Each
	 * child row is created after its parent so it can reference it: plan, then rule, then rule
	 * stage, then stage head configurations, then the academy location mapping.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createFeePlanForCourseRepetitionFeeDefination(CourseRepetitionFeeDefination courseRepetitionFeeDefination,
			Set<CourseFeeSubHead> courseFeeSubHeads) {

		// Plan, rule, rule stage and location mapping are built fresh here; type, stage master and
		// user are stubs that carry only an id.
		FeePlan feePlan = new FeePlan();
		FeePlanRule feePlanRule = new FeePlanRule();
		FeeStageMaster feeStageMaster = new FeeStageMaster();
		FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
		FeePlanType feePlanType = new FeePlanType();
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>(0);
		DroolRules droolRule = new DroolRules();
		FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
		User user = new User();
		
		// Re-reads the course fee definition and its course by id, so only the ids on the passed
		// references need to be set.
		CourseFeeDefination courseFeeDefination = courseFeeDefinationService
				.findById(courseRepetitionFeeDefination.getCourseFeeDefination().getId());
		Course course = courseService.findById(courseFeeDefination.getCourse().getId());
		// generate Fee Plan
		
        if(courseFeeDefination.getAcademicTerm() != null) {
            AcademicTerm academicTerm = academicTermService.findById(courseFeeDefination.getAcademicTerm().getId());
            feePlan.setFeePlanName(new StringBuilder()
                    .append("Course/").append(academicTerm.getCode()).append("/").append(course.getCourseCode()).append("/")
                    .append(courseFeeDefination.getCourseDefinationName()).append("/").append(REP).append(courseRepetitionFeeDefination.getEnrollmentNo()).toString());
        } else {
            feePlan.setFeePlanName(new StringBuilder()
                    .append("Course/").append(course.getCourseCode()).append("/").append(courseFeeDefination.getCourseDefinationName()).append("/")
                    .append(REP).append(courseRepetitionFeeDefination.getEnrollmentNo()).toString());  
        }

		// Links the plan to the repetition definition it is generated for.
		feePlan.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
		feePlanType.setId(FOUR);
		feePlan.setFeePlanType(feePlanType);
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		// Currency comes from the first organization returned by findAll; an empty organization
		// list makes get(0) throw IndexOutOfBoundsException before the plan is saved.
		List<Organization> organization = organizationService.findAll();
		feePlan.setCurrency(currencyService.findById(organization.get(0).getCurrency().getId()));
		user.setId(ONE);
		feePlan.setUser(user);
		feePlan.setMappingStatus(MappingStatus.MAPPED);
		feePlan.setAcademyLocation(courseFeeDefination.getDepartment().getAcademyLocation());
		feePlan.setIsInherited(false);
		feePlan.setIsVisible(true);
		// The id returned here is the method's result; feePlan itself is also passed on as the
		// parent of the rule and the location mapping.
		Long feePlanId = feePlanDAO.create(feePlan);

		// generate Fee Plan Rule
		feePlanRule.setFeePlan(feePlan);
		// Rule text is course code, slash, printed name; a missing printed name leaves a single
		// space, e.g. "C101/ ". The other-language text follows the same rule with the
		// first-language name.
		feePlanRule.setFeeRuleDesc(course.getCourseCode() + "/"
				+ (course.getNameToBePrinted() != null ? course.getNameToBePrinted() : " "));
		feePlanRule.setFeeRuleDescOtherLanguages(course.getCourseCode() + "/"
				+ (course.getNameToBePrintedLanguageOne() != null ? course.getNameToBePrintedLanguageOne() : " "));
		// This method creates only one rule for the plan, so its sequence is fixed at 1.
		feePlanRule.setFeePlanSequence(1);
		feePlanRule.setStatus(SequenceStatus.ACTIVE);
		feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
		feePlanRule.setDocumentRequired(false);
		feePlanRule.setWhetherPaymentAtBillLevel(false);
		feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
		Long feePlanRuleId = feePlanRuleService.create(feePlanRule);

		// generate Fee Plan Rule Stage
		feeStageMaster.setId(SEVEN);
		feePlanRuleStage.setFeePlanStage(feeStageMaster);
		// The rule stage points at the rule reloaded by its new id rather than the in-memory
		// object.
		feePlanRuleStage.setFeePlanRule(feePlanRuleService.findById(feePlanRuleId));
		feePlanRuleStage.setStatus('Y');
		feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
		feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
		Long feePlanRuleStageId = feePlanRuleStageService.create(feePlanRuleStage);

		// Fee head sequence numbers start at 1 and rise by one per sub head in serial order;
		// discount rows get no sequence.
		Long feeHeadSequence = ONE;

		// Copies the set into a list because a Set has no order to sort; sorting by serial number
		// fixes the sequences, e.g. serials 5, 2, 9 are processed as 2, 5, 9 and get sequences 1,
		// 2, 3.
		List<CourseFeeSubHead> entityList = new ArrayList<>(courseFeeSubHeads);

		entityList.sort(Comparator.comparingLong(CourseFeeSubHead::getSerialNo));
		// Generate Fee Stage Head configuration
		for (CourseFeeSubHead courseFeeSubHead : entityList) {
			FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
			// Reloads the rule stage by id on each pass; every configuration joins the same single
			// stage.
			feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageService.findById(feePlanRuleStageId));
			feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
			feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
			feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
			feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
			feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
			feeStageHeadConfiguration.setWhetherInstallPostDated(false);

			// A null refundable flag counts as not refundable. Refundable heads get the
			// ADJUSTMENT_AGAINST_FEATURE_BILLS nature and the drool code of the sub head's rule; a
			// sub head with no rule takes the code of a fresh DroolRules instance instead.
			if (courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
				feeStageHeadConfiguration.setWhetherRefundAvailable(true);
				feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
				droolRule = new DroolRules();
				if (courseFeeSubHead.getRule() != null) {
					droolRule = droolRulesService.findById(courseFeeSubHead.getRule().getId());
				}
				feeStageHeadConfiguration.setRefundDrool(droolRule.getDroolCode());
			} else {
				feeStageHeadConfiguration.setWhetherRefundAvailable(false);
			}
			// Every generated head is prorata billed and grouped under the fee definition's parent
			// fee head with grouping sequence 1.
			feeStageHeadConfiguration.setWhetherProrataBilling(true);
			feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
			feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
			feeStageHeadConfiguration.setGroupingFeeHead(courseFeeDefination.getParentFeeHead());
			feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
			// ADHOC discount type marks a head that also gets a payable discount row below.
			if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
				feeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
			}
			feeHeadSequence++;
			feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
			feeStageHeadConfiguration.setDiscountCostCentre(courseFeeSubHead.getDiscountCostCentre()!=null ? courseFeeSubHead.getDiscountCostCentre() : null);
            // The main row is created first because the discount row references it through
            // setParentFeeHead.
            Long parentId = feeStageHeadConfigurationDAO.create(feeStageHeadConfiguration);
			// Payable discount row: same rule stage, the discount head as both fee head and
			// payable discount head, zero amount, no refund, no prorata and no fee head sequence.
			if(courseFeeSubHead.getPayableDiscountFeeHead() != null) {
				FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
				fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
				fshc.setFeeHead(courseFeeSubHead.getPayableDiscountFeeHead()!=null? courseFeeSubHead.getPayableDiscountFeeHead():null);
				fshc.setPayableDiscountFeehead(courseFeeSubHead.getPayableDiscountFeeHead()!=null? courseFeeSubHead.getPayableDiscountFeeHead():null);
				fshc.setFeeAmount(0.0);
				fshc.setWhetherInstallPostDated(Boolean.FALSE);
				fshc.setWhetherRefundAvailable(Boolean.FALSE);
				fshc.setAmountType(AmountType.FIXED_AMOUNT);
				fshc.setNoOfFeePayment(0);
				fshc.setWhetherProrataBilling(Boolean.FALSE);
				fshc.setDiscountType(DiscountType.ADHOC);
				fshc.setParentFeeHead(feeStageHeadConfiguration);
				fshc.setWhetherPayableDiscount(Boolean.TRUE);
				
				
				feeStageHeadConfigurationDAO.create(fshc);


			
			}
			
		}

		// Writes the plan again now that its rule, stage and head rows exist.
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		feePlanService.update(feePlan);
		// Fee Plan Academy Location and Course
		feePlanAcademyLocation.setFeePlan(feePlan);
		feePlanAcademyLocation.setCourse(courseFeeDefination.getCourse());
		feePlanAcademyLocation.setAcademyLocation(courseFeeDefination.getDepartment().getAcademyLocation());
		feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
		feePlanAcademyLocationDAO.create(feePlanAcademyLocation);
		
		return feePlanId;
	}
	
	/**
	 * Edits the fee heads of an existing repetition definition in place, keeping its fee plan,
	 * rule and rule stage and replacing only the sub heads and stage head configurations.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void UpdateCourseRepFeeDefinationForNewFlow(
	        CourseRepetitionFeeDefination CourseRepetitionOldrecords,
	        CourseRepetitionFeeDefination courseRepetitionFeeDefination) {
	    
	        // Any bill already generated for the definition blocks the edit with a validation
	        // exception, before anything is deleted.
	        Long weatherBillGenerated = CourseRepetitionFeeDefinationDAO.findWeatherBillsGenerated(courseRepetitionFeeDefination.getId());
	        if(weatherBillGenerated != null) {
	            throw new AcademiaApplicationException("Bill has been generated, Module Repetition fee definition setup can't be edited", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
		DroolRules droolRule = new DroolRules();
        // The existing plan is found by the definition id and reused, not recreated.
        Long feePlanId = feePlanService.findByCRFDId(courseRepetitionFeeDefination.getId());
        // Old sub heads are removed by id before the new ones are inserted, so old and new sets
        // are not both stored.
        List<CourseFeeSubHead> courseFeeSubHeadsOld = courseFeeHeadDao.findByCourseRepeatitionDefination(courseRepetitionFeeDefination.getId());
        List<Long> OldCourseFeeSubHeads = new ArrayList<>();
        for(CourseFeeSubHead cfsh: courseFeeSubHeadsOld) {
            OldCourseFeeSubHeads.add(cfsh.getId());
        }
        courseFeeHeadDao.deleteAll(OldCourseFeeSubHeads);
        List<FeeStageHeadConfiguration> feeStageHeadConfigs = feeStageHeadConfigurationService.findFeeHeadsByFeePlanId(feePlanId);
        List<Long> parentFeeHeads = new ArrayList<>();
        List<FeeStageHeadConfiguration> parentFshc = new ArrayList<>();
        List<FeeStageHeadConfiguration> discountFeeHeads = new ArrayList<>();
        // Rows without a parent fee head are the main head configurations; rows with one are
        // payable discount rows hanging off a main row.
        for(FeeStageHeadConfiguration fshc: feeStageHeadConfigs) {
            if(fshc.getParentFeeHead() == null ) {
                parentFeeHeads.add(fshc.getId());
                parentFshc.add(fshc);
            } else {
                discountFeeHeads.add(fshc);
            }
        }
        // FeePlanTypeStage rows tied to the main configurations are deleted first, then discount
        // rows, then main rows, so no deleted row is still pointed at by one that remains. A null
        // lookup result skips the first step.
        List<FeePlanTypeStage> fptsids = feePlanTypeStageService.findByFeeStageHeadConfigIds(parentFeeHeads);
        if(fptsids != null) {
            feePlanTypeStageService.deleteAllInstance(fptsids);
        }
        feeStageHeadConfigurationService.deleteAllInstance(discountFeeHeads);
        feeStageHeadConfigurationService.deleteAllInstance(parentFshc);

        // New sub heads are linked to this definition and stored before the configurations are
        // rebuilt from them.
        for(CourseFeeSubHead coursefeeSubNew: courseRepetitionFeeDefination.getCourseFeeSubHeads()) {
            coursefeeSubNew.setCourseRepetitionFeeDefination(courseRepetitionFeeDefination);
            courseFeeHeadDao.create(coursefeeSubNew);
        }
        Long feeHeadSequence = ONE;
        // All regenerated configurations join the plan's existing rule stage, fetched once instead
        // of per head.
        FeePlanRuleStage fprs = feePlanRuleStageService.findFeePlanRuleStageByFeePlanId(feePlanId);
        List<CourseFeeSubHead> entityList = new ArrayList<>(courseRepetitionFeeDefination.getCourseFeeSubHeads());

        // Same serial-order rebuild as in plan creation, so sequences again start at 1, e.g. three
        // heads give 1, 2, 3.
        entityList.sort(Comparator.comparingLong(CourseFeeSubHead::getSerialNo));
        // Generate Fee Stage Head configuration
        for (CourseFeeSubHead courseFeeSubHead : entityList) {
            FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
            feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(fprs);
            feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
            feeStageHeadConfiguration.setFeeAmount(courseFeeSubHead.getAmountOrWeightage());
            feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
            feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
            feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence);
            feeStageHeadConfiguration.setWhetherInstallPostDated(false);

            if (courseFeeSubHead.getIsRefundable() != null && courseFeeSubHead.getIsRefundable()) {
                feeStageHeadConfiguration.setWhetherRefundAvailable(true);
                feeStageHeadConfiguration.setRefundableNature(RefundableNature.ADJUSTMENT_AGAINST_FEATURE_BILLS);
                droolRule = new DroolRules();
                if (courseFeeSubHead.getRule() != null) {
                    droolRule = droolRulesService.findById(courseFeeSubHead.getRule().getId());
                }
                feeStageHeadConfiguration.setRefundDrool(droolRule.getDroolCode());
            } else {
                feeStageHeadConfiguration.setWhetherRefundAvailable(false);
            }
            feeStageHeadConfiguration.setWhetherProrataBilling(true);
            feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
            feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
            // The grouping head is read from the passed definition's course fee definition without
            // reloading it, so that object must carry its parent fee head.
            feeStageHeadConfiguration.setGroupingFeeHead(courseRepetitionFeeDefination.getCourseFeeDefination().getParentFeeHead());
            feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
            if (courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                feeStageHeadConfiguration.setDiscountType(DiscountType.ADHOC);
            }
            feeHeadSequence++;
            feeStageHeadConfiguration.setDiscountCostCentre(courseFeeSubHead.getDiscountCostCentre()!=null ? courseFeeSubHead.getDiscountCostCentre() : null);
            // Main row is saved before its discount row so the child can reference it as parent.
            feeStageHeadConfigurationService.create(feeStageHeadConfiguration);
            if(courseFeeSubHead.getPayableDiscountFeeHead() != null) {
                FeeStageHeadConfiguration fshc = new FeeStageHeadConfiguration();
                fshc.setFeePlanRuleStageByFeePlanRuleStageId(feeStageHeadConfiguration.getFeePlanRuleStageByFeePlanRuleStageId());
                fshc.setFeeHead(courseFeeSubHead.getPayableDiscountFeeHead()!=null? courseFeeSubHead.getPayableDiscountFeeHead():null);
                fshc.setPayableDiscountFeehead(courseFeeSubHead.getPayableDiscountFeeHead()!=null? courseFeeSubHead.getPayableDiscountFeeHead():null);
                fshc.setFeeAmount(0.0);
                fshc.setWhetherInstallPostDated(Boolean.FALSE);
                fshc.setWhetherRefundAvailable(Boolean.FALSE);
                fshc.setAmountType(AmountType.FIXED_AMOUNT);
                fshc.setNoOfFeePayment(0);
                fshc.setWhetherProrataBilling(Boolean.FALSE);
                fshc.setDiscountType(DiscountType.ADHOC);
                fshc.setParentFeeHead(feeStageHeadConfiguration);
                fshc.setWhetherPayableDiscount(Boolean.TRUE);
                feeStageHeadConfigurationService.create(fshc);
                
            }
            
        }
        // Saves the definition itself last, after its sub heads and configurations are in place.
        CourseRepetitionFeeDefinationDAO.update(courseRepetitionFeeDefination);
 }
	
	/**
	 * Highest enrollment number among repetition definitions of a course fee definition, as the
	 * DAO computes it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMaxEnrolNumberForCrfd(Long CfdId) {
		return CourseRepetitionFeeDefinationDAO.findMaxEnrolNumberForCrfd(CfdId);
	}
	
	/**
	 * Returns the single repetition definition that the DAO's findCfrdByRepAppForFutEnroll query
	 * picks for a course fee definition id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseRepetitionFeeDefination findCfrdByRepAppForFutEnroll(Long CfdId) {
		return CourseRepetitionFeeDefinationDAO.findCfrdByRepAppForFutEnroll(CfdId);
	}

	
}
