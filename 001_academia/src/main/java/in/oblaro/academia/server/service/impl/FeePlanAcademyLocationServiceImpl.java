/*
 * Links fee plans to program batch seat configurations, academy locations, courses and periods,
 * and keeps both sides' status fields in step. Each create path first runs a validation chosen by
 * the fee plan's type. A blank message lets the mapping be saved, the plan marked MAPPED and seat
 * configuration flags raised according to the plan's rule stage ids; any other message is returned
 * and nothing is saved. Deleting a mapping clears those flags and marks the plan UNMAPPED once no
 * mapping remains. Two builder methods create a whole course fee plan (plan, one rule, one stage,
 * head configurations, mapping), and the remaining methods hand reads to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeePlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.dao.CreditFeeMappingDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodCourseFeeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *         This serviceImpl is used for Implementation Of FeePlanAcademyLocation
 */
@Service("feePlanAcademyLocationService")
public class FeePlanAcademyLocationServiceImpl extends GenericServiceImpl<FeePlanAcademyLocation>
		implements FeePlanAcademyLocationService {

	/**
	 * Primary DAO for the mapping rows; getBaseDAO returns it, so the generic create, update and
	 * find methods inherited from GenericServiceImpl also act on it.
	 */
	@Autowired
	@Qualifier("feePlanAcademyLocationDAO")
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	/**
	 * Used only by the service fee plan check, to find the seat configuration that belongs to an
	 * academy location.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	/**
	 * Loads and updates fee plans, and supplies the stage and service id lists that the duplicate
	 * checks compare against.
	 */
	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Used by the course check to confirm that the plan's course belongs to the program batch of
	 * the chosen seat configuration.
	 */
	@Autowired
	private BatchCourseService batchCourseService;
	
	/**
	 * Consulted before a delete; a plan that already has bills cannot lose a mapping.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Resolves program course periods for the back-end course fee plan builder.
	 */
	@Autowired
	private ProgramCoursePeriodDAO programCoursePeriodDAO;

	@Autowired
	private ProgramBatchPeriodCourseFeeService programBatchPeriodCourseFeeService;

	/**
	 * Reloads seat configurations by id so their fee, form submission and form sale flags can be
	 * set or cleared.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	/**
	 * Persists generated fee plans and finds an existing plan for a course repetition fee
	 * definition.
	 */
	@Autowired
	private FeePlanDAO feePlanDAO;
	
	/**
	 * The organization list supplies the currency of generated fee plans; the first entry is used.
	 */
	@Autowired
    private OrganizationService organizationService;

    @Autowired
    private CurrencyService currencyService;

	/**
	 * Typed as FeePlanRuleService; saveUnmappedProgramBatchSeatType creates its rules through this
	 * field and reloads them by id.
	 */
	@Autowired
	private FeePlanRuleService feePlanRuleDAO;
	
	/**
	 * Gives the fee sub-heads of a course fee definition or a repetition definition; each sub-head
	 * becomes one head configuration.
	 */
	@Autowired
	private CourseFeeSubHeadDAO courseFeeSubHeadDAO;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	/**
	 * Saves the head configurations of a generated stage in one batch call.
	 */
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
	
	/**
	 * Holds the amount per credit that drives per-credit course fee amounts.
	 */
	@Autowired
	private CreditFeeMappingDAO creditFeeMappingDAO;
	
	@Autowired
	private CourseDAO courseDAO;
	
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
	
	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;
	
	/**
	 * Used by createFeeRuleHeadsETCForFixedType to create and reload its single rule.
	 */
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	

	/**
	 * Package-private no-argument constructor; Spring builds the bean and fills the autowired
	 * fields after it runs.
	 */
	FeePlanAcademyLocationServiceImpl() {
		super();
	}
	
	/**
	 * Starting fee head sequence and the user id set on generated plans.
	 */
	private static final Long ONE = 1L;
	/**
	 * Fee plan type id given to every generated course fee plan.
	 */
	private static final Long FOUR = 4L;
	/**
	 * Fee stage master id of the single stage each generated plan receives.
	 */
	private static final Long SEVEN = 7L;
	/**
	 * Marker value from createFeePlanCourseRepeatitionFeeDefination telling the caller that a plan
	 * already existed and nothing was created.
	 */
	private static final String ALREADYEXIST = "alreadyExist";
	/**
	 * Prefix placed before the enrollment number in repetition fee plan names.
	 */
	private static final String REP = "Rep";
	/**
	 * Error text thrown when no credit fee mapping exists for the program, batch, period and seat
	 * type.
	 */
	private static final String PLEASE_DEFINE_AMOUNT_PER_CREDIT = "Please Define the Amount Per Credit";
	

	@Override
	public GenericDAO<FeePlanAcademyLocation, Long> getBaseDAO() {
		// Ties the inherited generic operations to the mapping DAO.
		return feePlanAcademyLocationDAO;
	}

	/**
	 * This method is used for get List Of FeePlanAcademyLocation By feePlanId
	 * 
	 * @param feePlanId
	 * @return List<FeePlanAcademyLocation>
	 * 
	 *
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanAcademyLocation> findAllBatchByFeePlanId(Long feePlanId) {
		return feePlanAcademyLocationDAO.findAllBatchByFeePlanId(feePlanId);
	}

	/**
	 * This method is using for creating dependent data of fee plan while fee
	 * plan Creation.
	 * 
	 *
	 * @param feePlanAcademyLocation
	 * @return "success", or the validation message
	 */
	@Override
	@Transactional
	public String createFeePlanAcademyLocationDetails(FeePlanAcademyLocation feePlanAcademyLocation) throws ValidationException {
		// Stays null when validation passes or no branch applies; any text left here is returned
		// unchanged and nothing is persisted.
		String message = null;
		// The plan is reloaded from its id, so its type, rules, course and service come from the
		// stored row, not from the submitted reference.
		FeePlan feePlan = feePlanService.findById(feePlanAcademyLocation.getFeePlan().getId());
		String feePlanType = feePlan.getFeePlanType().getFeePlanType();
		// Type names are compared ignoring case; a blank or unlisted type runs no check, so the
		// mapping is saved with no duplicate test.
		if (StringUtils.isNotBlank(feePlanType)) {
			if (feePlanType.equalsIgnoreCase("Application")) {
				message = checkingApplicationFeePlanCondition(feePlan, feePlanAcademyLocation);
			} else if (feePlanType.equalsIgnoreCase("Program")) {
				message = checkingProgramFeePlanCondition(feePlan, feePlanAcademyLocation);
			} else if (feePlanType.equalsIgnoreCase("Services")) {
				message = checkingServiceFeePlanCondition(feePlan, feePlanAcademyLocation);
			} else if (feePlanType.equalsIgnoreCase("Courses")) {
				message = checkCourseFeePlanConditions(feePlan, feePlanAcademyLocation);
			} else if (feePlanType.equalsIgnoreCase("Exam")) {
				message = checkExamRelatedFeePlanCondition(feePlan, feePlanAcademyLocation);
			}
		}
		if(StringUtils.isBlank(message)) {
			// The mapping is created before the plan is flagged MAPPED, so a failing insert leaves
			// the plan status unchanged.
			feePlanAcademyLocationDAO.create(feePlanAcademyLocation);
			feePlan.setMappingStatus(MappingStatus.MAPPED);
			feePlanService.update(feePlan);
			message = "success";

			// For each non-null stage of each rule the mapped seat configuration is reloaded and
			// one flag raised: stage id 4 sets fee applicable, 2 sets form submission applicable,
			// 1 sets form sale applicable. Rules holding stages {1, 4} raise form sale and fee and
			// leave form submission unchanged. Flags are only raised here; deleteFeePlanAcaDetails
			// lowers them.
			feePlan.getFeePlanRules().forEach(feePlanRules -> {
				if (feePlanRules != null) {
					feePlanRules.getFeePlanRuleStages().forEach(ruleStages -> {
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 4L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFeeapplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 2L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSubmissionApplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 1L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSaleApplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
					});
				}
			});
		}
		return message;
	}

	/**
	 * Same save and flag steps as createFeePlanAcademyLocationDetails, but the only check is for
	 * Program plans: a row that already has the same plan, seat configuration and period is a
	 * duplicate. Other plan types are saved with no check.
	 */
	@Override
	@Transactional
	public String createFeePlanAcademyLocationDetailsForPeriodLevel(FeePlanAcademyLocation feePlanAcademyLocation) throws ValidationException {
		String message = null;
		FeePlan feePlan = feePlanService.findById(feePlanAcademyLocation.getFeePlan().getId());
		String feePlanType = feePlan.getFeePlanType().getFeePlanType();
		if (StringUtils.isNotBlank(feePlanType)) {
			if (feePlanType.equalsIgnoreCase("Program")) {
				// The period is part of the key, so one plan can map the same seat configuration
				// once for each period.
				FeePlanAcademyLocation fpal = feePlanAcademyLocationDAO.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(feePlanAcademyLocation.getFeePlan().getId(), feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId(), feePlanAcademyLocation.getProgBatchPeriodConfig().getId());
				if(fpal != null) {
					message = "Duplicate records";
				}
			}
		}
		// A seat configuration or period config sent with no id is dropped to null before the
		// save, so no association to a row without a key is persisted. The two checks are
		// independent, so both are cleared when both arrive without an id.
		if (StringUtils.isBlank(message)) {
			if(feePlanAcademyLocation.getProgramBatchSeatConfiguration() != null
					&& feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId() == null) {
				feePlanAcademyLocation.setProgramBatchSeatConfiguration(null);
			}
			if(feePlanAcademyLocation.getProgBatchPeriodConfig() != null
					&& feePlanAcademyLocation.getProgBatchPeriodConfig().getId() == null) {
				feePlanAcademyLocation.setProgBatchPeriodConfig(null);
			}
			feePlanAcademyLocationDAO.create(feePlanAcademyLocation);
			feePlan.setMappingStatus(MappingStatus.MAPPED);
			feePlanService.update(feePlan);
			message = "success";

			feePlan.getFeePlanRules().forEach(feePlanRules -> {
				// Flags are touched only when a seat configuration survived the id check above; a
				// mapping saved without one skips every rule.
				if (feePlanRules != null && feePlanAcademyLocation.getProgramBatchSeatConfiguration() != null) {
					feePlanRules.getFeePlanRuleStages().forEach(ruleStages -> {
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 4L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFeeapplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 2L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSubmissionApplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 1L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSaleApplicable(true);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
					});
				}
			});
		}
		return message;
	}


	/**
	 * Two steps. If the seat configuration is already mapped to this plan the result is "Duplicate
	 * records". Otherwise the stage ids already used on that seat configuration are compared with
	 * this plan's stages, and any overlap gives "Duplicate Stages". Example: stages {1, 4} in use
	 * and a plan with stage 4 returns "Duplicate Stages".
	 */
	private String checkExamRelatedFeePlanCondition(FeePlan feePlan, FeePlanAcademyLocation feePlanAcademyLocation) {
		String message = null;
		List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlan.getId());
		Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			// Objects.equals is used here, so a row id and a submitted id that are both null also
			// count as a match.
			if (Objects.equals(programBatchSeatConfigId, id)) {
				message = "Duplicate records";
			}
		}
		if (StringUtils.isBlank(message)) {
			List<FeeStageMaster> allFeePlanStages = feePlanService.allFeePlanStages(programBatchSeatConfigId,
					feePlan.getId());
			// Only the stage ids are kept, so the overlap test below compares ids, not stage
			// objects.
			List<Long> allFeePlanStagesIds = new ArrayList<Long>(allFeePlanStages.size());
			for (FeeStageMaster master : allFeePlanStages) {
				allFeePlanStagesIds.add(master.getId());
			}
			List<FeeStageMaster> currentFeePlanStages = feePlanService.cureentFeePlanStageByFeePlanId(feePlan.getId());

			// The loop does not stop at the first overlap; every match writes the same message.
			for (FeeStageMaster master : currentFeePlanStages) {
				if (allFeePlanStagesIds.contains(master.getId())) {
					message = "Duplicate Stages";
				}
			}
		}	
		return message;
	}


	/**
	 * Before any duplicate test, the plan's course must belong to the program batch of the chosen
	 * seat configuration; a null lookup result returns "Course is Not Belonging To PBST".
	 */
	private String checkCourseFeePlanConditions(FeePlan feePlan, FeePlanAcademyLocation feePlanAcademyLocation) {
		String message = null;
		NameValueModel nameValueModel = batchCourseService.checkingCourseBelongingPerticularProgramBatchOrNot(
				feePlan.getCourse().getId(), feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
		if (nameValueModel == null) {
			message = "Course is Not Belonging To PBST";
		} else {
			List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlan.getId());
			Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
			for (Map map : list) {
				Long id = (Long) map.get("id");
				if (programBatchSeatConfigId.longValue() == id.longValue()) {
					message = "Duplicate records";
				}
			}
			if (StringUtils.isBlank(message)) {
				// Both stage lists are restricted to the plan's course, so the same stage may be
				// reused on a seat configuration for a different course.
				List<FeeStageMaster> allFeePlanStages = feePlanService.allFeePlanStagesByCourseId(
						programBatchSeatConfigId, feePlan.getId(), feePlan.getCourse().getId());
				List<Long> allFeePlanStagesIds = new ArrayList<Long>(allFeePlanStages.size());
				for (FeeStageMaster master : allFeePlanStages) {
					allFeePlanStagesIds.add(master.getId());
				}
				List<FeeStageMaster> currentFeePlanStages = feePlanService
						.cureentFeePlanStageByFeePlanIdAndCourseId(feePlan.getId(), feePlan.getCourse().getId());
				for (FeeStageMaster master : currentFeePlanStages) {
					if (allFeePlanStagesIds.contains(master.getId())) {
						message = "Duplicate Stages";
					}
				}
			}
		}
		return message;
	}

	/**
	 * When the plan is service receivable, the submitted seat configuration is replaced by the one
	 * found for the academy location, and the mapping is set to generate bills for its payment
	 * schedule; otherwise the submitted one is kept. If the result is null, neither check runs and
	 * the mapping is saved.
	 */
	private String checkingServiceFeePlanCondition(FeePlan feePlan, FeePlanAcademyLocation feePlanAcademyLocation) {
		String message = null;
		String serviceType = null;
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = feePlanAcademyLocation
				.getProgramBatchSeatConfiguration();
		if (feePlan.getWhetherServiceReceivable()) {
			serviceType = "Service Received";
			programBatchSeatConfiguration = programBatchSeatConfigurationDAO
					.findprogramBatchSeatConfigByAcademyLocation(feePlanAcademyLocation.getAcademyLocation().getId());
			feePlanAcademyLocation.setWhetherGenerateBillForPaymentSchedule(true);
			feePlanAcademyLocation.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
		} else {
			serviceType = "Service Provided";
		}
		if (programBatchSeatConfiguration != null) {
			// serviceType is always set by the branch above, so this test depends only on message.
			if (StringUtils.isBlank(message) && StringUtils.isNotBlank(serviceType)) {
				// Existing rows are filtered by plan and by the plan's applicableFor value, not by
				// plan alone as in the other checks.
				List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetailsForServiceFeePlan(
						feePlan.getId(), feePlan.getApplicableFor());
				Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
				for (Map map : list) {
					Long id = (Long) map.get("id");
					if (programBatchSeatConfigId.longValue() == id.longValue()) {
						message = "Duplicate records";
					}
				}
			}
			if (StringUtils.isBlank(message)) {
				// For services, overlap means the plan's service id is already among the service
				// ids mapped to this seat configuration.
				List<NameValueModel> nameValueModels = feePlanService.getAllServiceIdsByProgramBatchSeatConfigId(
						programBatchSeatConfiguration.getId(), feePlan.getId(), feePlan.getApplicableFor());
				for (NameValueModel model : nameValueModels) {
					if (model.getId() == feePlan.getServiceId().getId()) {
						message = "Duplicate Stages";
					}
				}
			}
		}
		return message;
	}

	/**
	 * Stages are split in two: selection process stages are compared by selection process id and
	 * all others by fee stage master id. A non-selection overlap counts only when it has no course
	 * count and is not "course execution". Example: stages {selection 10, master 4} in use; a
	 * current selection 10 gives "Duplicate Stages", while a course execution stage with master id
	 * 4 is let through.
	 */
	private String checkingProgramFeePlanCondition(FeePlan feePlan, FeePlanAcademyLocation feePlanAcademyLocation) {
		String message = null;
		List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlan.getId());
		Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			if (programBatchSeatConfigId.longValue() == id.longValue()) {
				message = "Duplicate records";
			}
		}
		if (StringUtils.isBlank(message)) {
			List<FeePlanStagesModel> allFeePlanStages = feePlanService.allProgramFeePlanStages(programBatchSeatConfigId,
					feePlan.getId());
			List<Long> allFeePlanStagesIds = new ArrayList<Long>(allFeePlanStages.size());
			List<Long> selectionStageIds = new ArrayList<Long>(allFeePlanStages.size());
			for (FeePlanStagesModel master : allFeePlanStages) {
				String stageName = master.getStageName();
				// Entries with a blank stage name go into neither list, so they can never cause an
				// overlap.
				if (StringUtils.isNotBlank(stageName)) {
					if (stageName.equalsIgnoreCase("Selection process")) {
						selectionStageIds.add(master.getSelectionProcessId());
					} else {
						allFeePlanStagesIds.add(master.getFeeStageMasterId());
					}

				}
			}
			List<FeePlanStagesModel> currentFeePlanStages = feePlanService
					.cureentFeePlanStageAndSelectionStagesByFeePlanId(feePlan.getId());

			for (FeePlanStagesModel master : currentFeePlanStages) {
				String stageName = master.getStageName();
				if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Selection process")) {
					if (selectionStageIds.contains(master.getSelectionProcessId())) {
						message = "Duplicate Stages";
					}
				} else {
					if (allFeePlanStagesIds.contains(master.getFeeStageMasterId()) && master.getNoOfCourses() == null && !master.getStageName().equalsIgnoreCase("course execution")) {
						message = "Duplicate Stages";
					}
				}
			}
		}
		return message;
	}

	/**
	 * Same steps as the exam check: a seat configuration already mapped to the plan, then any
	 * overlap between its stage ids and this plan's stages.
	 */
	private String checkingApplicationFeePlanCondition(FeePlan feePlan, FeePlanAcademyLocation feePlanAcademyLocation) {
		String message = null;
		List<Map> list = feePlanAcademyLocationDAO.getAllProgramBatchSeatConfigDetails(feePlan.getId());
		Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			if (programBatchSeatConfigId.longValue() == id.longValue()) {
				message = "Duplicate records";
			}
		}
		if (StringUtils.isBlank(message)) {
			List<FeeStageMaster> allFeePlanStages = feePlanService.allFeePlanStages(programBatchSeatConfigId,
					feePlan.getId());
			List<Long> allFeePlanStagesIds = new ArrayList<Long>(allFeePlanStages.size());
			for (FeeStageMaster master : allFeePlanStages) {
				allFeePlanStagesIds.add(master.getId());
			}
			List<FeeStageMaster> currentFeePlanStages = feePlanService.cureentFeePlanStageByFeePlanId(feePlan.getId());

			for (FeeStageMaster master : currentFeePlanStages) {
				if (allFeePlanStagesIds.contains(master.getId())) {
					message = "Duplicate Stages";
				}
			}
		}
		return message;
	}

	/**
	 * This method deletes the feePlanAcademyLocation, resetting the seat
	 * configuration flags of the fee plan's stages and unmapping the fee plan
	 * when no location is left
	 * 
	 * @param id
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeePlanAcaDetails(Long id) {
		// The plan id is read before the delete so the remaining mappings can still be counted
		// afterwards.
		FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationDAO.findById(id);
		Long feePlanId = feePlanAcademyLocation.getFeePlan().getId();
		// The bill check is made on the whole fee plan, so a bill raised under any of its mappings
		// blocks deleting every mapping of that plan.
		Boolean value = billHeaderService.findBillGeneratedFeePlan(feePlanId);
		if (value) {
			throw new AcademiaApplicationException("You can't delete the record,because bills is already generated for this Program Batch Seat Type",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (feePlanAcademyLocation.getFeePlan() != null) {
			// Undoes the flags raised on create for the same stage ids; the fee flag is saved only
			// when it is currently true, while form submission and form sale are cleared whenever
			// their stage is present.
			feePlanAcademyLocation.getFeePlan().getFeePlanRules().forEach(feePlanRules -> {
				if (feePlanRules != null) {
					feePlanRules.getFeePlanRuleStages().forEach(ruleStages -> {
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 4L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null && programBatchSeatConfiguration.getWhetherFeeapplicable()) {
								programBatchSeatConfiguration.setWhetherFeeapplicable(false);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 2L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSubmissionApplicable(false);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
						if (ruleStages != null && ruleStages.getFeePlanStage().getId()
								.longValue() == 1L) {
							ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
									.findById(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
							if (programBatchSeatConfiguration != null) {
								programBatchSeatConfiguration.setWhetherFormSaleApplicable(false);
								programBatchSeatConfigurationService.update(programBatchSeatConfiguration);
							}
						}
					});
				}
			});
		}
		// Flags are cleared before the row is removed, all in one transaction.
		feePlanAcademyLocationDAO.delete(feePlanAcademyLocation);
		
		// The count is taken after the delete; a plan with two mappings keeps one and stays
		// MAPPED, while deleting the last one makes it UNMAPPED.
		Long count = feePlanAcademyLocationDAO.countOfFeePlanAcadLocationsByFeePlanId(feePlanId);
		if(count == 0) {
			FeePlan feePlan = feePlanService.findById(feePlanId);
			feePlan.setMappingStatus(MappingStatus.UNMAPPED);
			feePlanService.update(feePlan);
		}
		
		
	}

	/**
	 * This service is used for Get FeePlanAcademyLocation if FeePlan Created
	 * for Particular PBST
	 * 
	 * @param feePlanId
	 * @param pbstId
	 * @return FeePlanAcademyLocation
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanAcademyLocation getFeePlanAcademyLocationByPBST(Long feePlanId, Long pbstId) {
		return feePlanAcademyLocationDAO.getFeePlanAcademyLocationByPBST(feePlanId, pbstId);
	}

	/**
	 * This method is used for get List of FeePlanAcademyLocation By feePlanId
	 * 
	 * @param feePlanId
	 * @return List<FeePlanAcademyLocation>
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanAcademyLocation> findAllFeePlanAcademyLocationByFeePlanId(Long feePlanId) {
		return feePlanAcademyLocationDAO.findAllFeePlanAcademyLocationByFeePlanId(feePlanId);
	}

	/**
	 * This method is used for get List of FeePlanAcademyLocation of type
	 * AcademyLoacation
	 * 
	 * 
	 * @return List<FeePlanAcademyLocation>
	 * 
	 * 
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanAcademyLocation> getMappedAcademyLoactions() {
		return feePlanAcademyLocationDAO.getMappedAcademyLoactions();
	}

	/**
	 * This method is used for getting List of FeePlan List by pbstId
	 * 
	 * @param pbstId
	 *            ,isCheckForCurrentYear
	 * @return List of Map
	 *
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findProgramFeePlansByPBSTId(Long pbstId, boolean isCheckForCurrentYear,
			Boolean isStudentRegistrationDateEnable) {
		// Both flags go to the DAO unchanged; the service adds no filtering.
		return feePlanAcademyLocationDAO.findProgramFeePlansByPBSTId(pbstId, isCheckForCurrentYear,
				isStudentRegistrationDateEnable);
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSFeePlanAcademyLocation> getExistingMappinOfFeePlanForCourseTypeFeePlan(Long feePlanId, DataListCriteria dataListCriteria) {
		return feePlanAcademyLocationDAO.getExistingMappinOfFeePlanForCourseTypeFeePlan(feePlanId, dataListCriteria);
	}

	@Override
	@Transactional
	public String saveCourseTypeFeePlan(FeePlanAcademyLocation feePlanAcademyLocation) {
		// Course type plans skip the type checks and stage overlap tests and raise no seat
		// configuration flags.
		String message = null;
		FeePlan feePlan = feePlanService.findById(feePlanAcademyLocation.getFeePlan().getId());
		List<Map> list = feePlanAcademyLocationDAO.getAllCoursesProgramBatchSeatConfigDetails(feePlanAcademyLocation.getFeePlan().getId());
		Long programBatchSeatConfigId = feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId();
		Long courseId = feePlanAcademyLocation.getCourse().getId();
		Long academyLocationId = feePlanAcademyLocation.getAcademyLocation().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			Long cId = (Long) map.get("courseId");
			Long alId = (Long) map.get("academyLocationId");
			// A duplicate needs seat configuration, course and location to all match; the location
			// uses Objects.equals, so two null locations also count as equal. Example: rows (5, 9,
			// 2) and submitted (5, 9, 3) are not duplicates.
			if (programBatchSeatConfigId.longValue() == id.longValue() && courseId.longValue() == cId.longValue() && Objects.equals(academyLocationId, alId)) {
				message = "Duplicate records";
			}
		}
		if (StringUtils.isBlank(message)) {
			feePlanAcademyLocationDAO.create(feePlanAcademyLocation);
			feePlan.setMappingStatus(MappingStatus.MAPPED);
			feePlanService.update(feePlan);
			message = "success";
		}
		return message;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeePlanAcademyLocation> findByIds(List<Long> courseIds, List<Long> pbsIds, List<Long> alIds) {
		return feePlanAcademyLocationDAO.findByIds(courseIds, pbsIds, alIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findPbstIdByFeePlanTypeId(Long feePlanTypeId) {
		// Collects seat configuration ids in DAO order; null rows and mappings with no seat
		// configuration are skipped, and repeated ids are kept.
		List<Long> pbstcIds = new ArrayList<>(0);
		List<FeePlanAcademyLocation> feePlanAcademyLoaction = feePlanAcademyLocationDAO.findAllFeePlanAcademyLocationByFeePlanTypeID(feePlanTypeId);
		feePlanAcademyLoaction.stream().filter(Objects::nonNull)
				.forEach(model -> Optional.ofNullable(model.getProgramBatchSeatConfiguration()).map(BaseEntity::getId).ifPresent(pbstcIds::add));
		return pbstcIds;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getCoursesByFeePlanId(Long feePlanId) {
		List<WSNameValue> courses = feePlanAcademyLocationDAO.getCoursesByFeePlanId(feePlanId);
		for (WSNameValue course : courses) {
			// Each value is rewritten in place as code, slash, name: code "MA101" and value
			// "Algebra" become "MA101 / Algebra".
			course.setValue(course.getCode() + " / " + course.getValue());
		}
		return courses;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherFeePlanMappedWithALPBSTId(Long academyLocationId, Long pBSCId, Long feePlanId) {
		return feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pBSCId, feePlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findUnmappedSeatTypesForCFD(Long feePlanId, Long batchId, Long courseId, Long courseFeeDefinitionId) {
		return feePlanAcademyLocationDAO.findUnmappedSeatTypesForCFD(feePlanId, batchId, courseId, courseFeeDefinitionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveUnmappedProgramBatchSeatType(List<Long> pbstIds, Long feePlanId, Long courseId, Long academyLocationId, Long programCourseId, Long periodId) {
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new  ArrayList<>(0);
		pbstIds.stream().forEach(model -> {
			FeePlan feePlan = new FeePlan();
			FeePlanRule feePlanRule = new FeePlanRule();
			FeeStageMaster feeStageMaster = new FeeStageMaster();
			FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
			FeePlanType feePlanType = new FeePlanType();
			FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
			// The program course period is found from the program course and period, then reloaded
			// by id through a second query that supplies the course for the rule texts and the fee
			// definition.
			ProgramCoursePeriod programCoursePeriod = programCoursePeriodDAO.findByPCPByProgramCourseId(programCourseId, periodId);
			ProgramCoursePeriod pcp = programCoursePeriodDAO.findForBackendFeePlanCreation(programCoursePeriod.getId());
			// Rule descriptions take the form courseCode/name, one with the printed name and one
			// with the first other-language name.
			String feeRuleDescriptionInEnglish = pcp.getProgramCourse().getCourse().getCourseCode() + "/" + pcp.getProgramCourse().getCourse().getNameToBePrinted();
			String feeRuleDescriptionInAfrican = pcp.getProgramCourse().getCourse().getCourseCode() + "/" + pcp.getProgramCourse().getCourse().getNameToBePrintedLanguageOne();
			
			ProgramBatchSeatConfiguration programBatchSeatTypeConfig = programBatchSeatConfigurationService.findById(model);
			Long seatTypeId = programBatchSeatTypeConfig.getSeatType().getId();
			
			Long batchId = programBatchSeatTypeConfig.getBatch().getId();
			Long programId = programBatchSeatTypeConfig.getBatch().getProgram().getId();
			// The amount per credit is looked up by program, batch, period and seat type, all read
			// from the seat configuration except the period.
			CreditFeeMapping creditFeeMapping = creditFeeMappingDAO.findAllCreditFeeMapping(programId, batchId, periodId, seatTypeId);
			if (creditFeeMapping == null) {
				throw new AcademiaApplicationException(PLEASE_DEFINE_AMOUNT_PER_CREDIT,
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
				// Name pattern is Course/periodId/definitionName/seatTypeId, for example
				// "Course/12/Core/3".
				feePlan.setFeePlanName("Course/" + programCoursePeriod.getId() + "/" + programCoursePeriod.getCourseFeeDefination().getCourseDefinationName() + "/" + seatTypeId);
				feePlanType.setId(FOUR);
				feePlan.setFeePlanType(feePlanType);
				// At least one organization must exist, since the currency comes from the first
				// one returned.
				List<Organization> organization = organizationService.findAll();
				feePlan.setCurrency(currencyService.findById(organization.get(0).getCurrency().getId()));
				feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
				User user = new User();
				// The owning user is set by id only; no user row is loaded.
				user.setId(1L);
				feePlan.setUser(user);
				feePlan.setMappingStatus(MappingStatus.MAPPED);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				feePlan.setAcademyLocation(academyLocation);
				feePlan.setIsInherited(false);
				feePlan.setIsVisible(true);
				feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
				CourseFeeDefination cfd = new CourseFeeDefination();
				// The fee definition is attached by id through a new instance built from the
				// reloaded period.
				cfd.setId(pcp.getCourseFeeDefination().getId());
				feePlan.setCourseFeeDefination(cfd);
				Long id = feePlanDAO.create(feePlan);

				// The courseId parameter supplies only the credit count; the mapping's course
				// comes from the program course period below.
				Course course = courseDAO.findById(courseId);
				feePlanRule.setFeePlan(feePlan);
				feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
				feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
				feePlanRule.setFeePlanSequence(1);
				feePlanRule.setStatus(SequenceStatus.ACTIVE);
				feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
				feePlanRule.setDocumentRequired(false);
				feePlanRule.setWhetherPaymentAtBillLevel(false);
				feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
				feePlanRule.setWhetherPaymentBlockAtBillDate(false);
				
				// The rule is created first so its id can be used to reload it before attaching it
				// to the stage.
				Long feePlanRuleId = feePlanRuleDAO.create(feePlanRule);
				
				feeStageMaster.setId(SEVEN);
				
				feePlanRuleStage.setFeePlanStage(feeStageMaster);
				feePlanRuleStage.setFeePlanRule(feePlanRuleDAO.findById(feePlanRuleId));
				feePlanRuleStage.setStatus('Y');
				feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
				feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
				
				Long feePlanRuleStageId = feePlanRuleStageService.create(feePlanRuleStage);
				// Sub-heads come from the fee definition of the first period lookup;
				// feeHeadSequence numbers them 1, 2, 3 in list order.
				List<CourseFeeSubHead> courseFeeSubHeads =  courseFeeSubHeadDAO.findByCourseFeeDefinationId(programCoursePeriod.getCourseFeeDefination().getId());
				Long feeHeadSequence = ONE;
				for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
					FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
					feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageService.findById(feePlanRuleStageId));
					feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
					// Amount is amount per credit times course credits times the sub-head
					// weightage as a percentage: 500 per credit, 4 credits and weightage 25 give
					// 500 × 4 × 25 / 100 = 500.0.
					feeStageHeadConfiguration.setFeeAmount(
							creditFeeMapping.getAmountPerCredit() * course.getCourseCredits().floatValue()
									* courseFeeSubHead.getAmountOrWeightage() / 100.0);
					feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
					feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
					feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence++);
					feeStageHeadConfiguration.setWhetherInstallPostDated(false);
					feeStageHeadConfiguration.setWhetherRefundAvailable(false);
					feeStageHeadConfiguration.setWhetherProrataBilling(true);
					feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
					feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
					// Every head is grouped under the fee definition's parent fee head with
					// grouping sequence 1.
					feeStageHeadConfiguration.setGroupingFeeHead(programCoursePeriod.getCourseFeeDefination().getParentFeeHead());
					feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
					feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
				}
				// The seat configuration is attached by id through a new instance rather than the
				// loaded one.
				ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
				pbsc.setId(model);
				
				feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
				feePlanAcademyLocation.setFeePlan(feePlan);
				feePlanAcademyLocation.setProgramBatchSeatConfiguration(pbsc);
				feePlanAcademyLocation.setCourse(pcp.getProgramCourse().getCourse());
				feePlanAcademyLocation.setAcademyLocation(academyLocation);
				feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
				feePlanAcademyLocationDAO.create(feePlanAcademyLocation);
				
			});
		// Returned whenever no exception was thrown.
		return "Success";
	}
	
	@Transactional(readOnly = false)
	public void createFeeRuleHeadsETCForFixedType(ProgramCoursePeriod programCoursePeriod, User user, CourseRepetitionFeeDefination crfd, AcademyLocation academyLocation, FeeHead groupingFeeHead, String feeRuleDescriptionInEnglish, String feeRuleDescriptionInAfrican) {
		FeePlan feePlan = new FeePlan();
		FeePlanRule feePlanRule = new FeePlanRule();
		FeeStageMaster feeStageMaster = new FeeStageMaster();
		FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new  ArrayList<>(0);
		FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();
		
		// The helper fills and persists the same feePlan instance passed in, unless a plan already
		// exists for the definition.
		WSNameValue feePlanExist = createFeePlanCourseRepeatitionFeeDefination(programCoursePeriod, feePlan, user,
				academyLocation, crfd, null);
		String v = feePlanExist.getValue();
		if(!v.equals(ALREADYEXIST)) {
			// The id from the helper result is set on the local plan so the rule and mapping point
			// to the stored row.
			feePlan.setId(feePlanExist.getId());
			feePlanRule.setFeePlan(feePlan);
			feePlanRule.setFeeRuleDesc(feeRuleDescriptionInEnglish);
			feePlanRule.setFeeRuleDescOtherLanguages(feeRuleDescriptionInAfrican);
			feePlanRule.setFeePlanSequence(1);
			feePlanRule.setStatus(SequenceStatus.ACTIVE);
			feePlanRule.setFeeSpecificLinkType(FeeSpecificLinkType.NOT_APPLICABLE);
			feePlanRule.setDocumentRequired(false);
			feePlanRule.setWhetherPaymentAtBillLevel(false);
			feePlanRule.setWhetherPaymentAtBillLevelMobile(false);
			
			Long feePlanRuleId = feePlanRuleService.create(feePlanRule);
			
			feeStageMaster.setId(SEVEN);
			
			feePlanRuleStage.setFeePlanStage(feeStageMaster);
			feePlanRuleStage.setFeePlanRule(feePlanRuleService.findById(feePlanRuleId));
			feePlanRuleStage.setStatus('Y');
			feePlanRuleStage.setWhetherSingleBillForMultiSponsors(false);
			feePlanRuleStage.setWhetherSingleInstrumentForMultiHeads(false);
			
			Long feePlanRuleStageId = feePlanRuleStageService.create(feePlanRuleStage);
			List<CourseFeeSubHead> courseFeeSubHeads =  courseFeeSubHeadDAO.findByCourseRepeatitionDefination(crfd.getId());
			Long feeHeadSequence = ONE;
			for(CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
				feeStageHeadConfiguration.setFeePlanRuleStageByFeePlanRuleStageId(feePlanRuleStageService.findById(feePlanRuleStageId));
				feeStageHeadConfiguration.setFeeHead(courseFeeSubHead.getFeeHead());
				// The sub-head value is used as a fixed amount, with no credit scaling: a sub-head
				// of 750 gives a head amount of 750.
				feeStageHeadConfiguration.setFeeAmount(
						(courseFeeSubHead.getAmountOrWeightage()));
				feeStageHeadConfiguration.setPaymentPeriod(PaymentPeriod.ONE_TIME);
				feeStageHeadConfiguration.setAmountType(AmountType.FIXED_AMOUNT);
				feeStageHeadConfiguration.setFeeHeadSequence(feeHeadSequence++);
				feeStageHeadConfiguration.setWhetherInstallPostDated(false);
				feeStageHeadConfiguration.setWhetherRefundAvailable(false);
				feeStageHeadConfiguration.setWhetherProrataBilling(true);
				feeStageHeadConfiguration.setCostCentre(courseFeeSubHead.getCostCentre());
				feeStageHeadConfiguration.setWhetherGroupingFeeHead(true);
				feeStageHeadConfiguration.setGroupingFeeHead(groupingFeeHead);
				feeStageHeadConfiguration.setGroupingFeeHeadSequence(1L);
				feeStageHeadConfigurationList.add(feeStageHeadConfiguration);
			}
			feeStageHeadConfigurationDAO.createAll(feeStageHeadConfigurationList);
			feePlanAcademyLocation.setFeePlan(feePlan);
			feePlanAcademyLocation.setCourse(crfd.getCourseFeeDefination().getCourse());
			feePlanAcademyLocation.setAcademyLocation(academyLocation);
			feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);
			// Saved through the inherited create, which goes through getBaseDAO to the mapping
			// DAO.
			create(feePlanAcademyLocation);
		}
	}
	
	@Transactional(readOnly = false)
	public WSNameValue createFeePlanCourseRepeatitionFeeDefination(ProgramCoursePeriod programCoursePeriod, FeePlan feePlan, User user, @Valid AcademyLocation academyLocation, CourseRepetitionFeeDefination courseRepeatitionFeeDefination, Long seatTypeId) {
		WSNameValue feePlanExist = new WSNameValue();
		FeePlanType feePlanType = new FeePlanType();
		FeePlan feePlanAlreadyExist = feePlanDAO.findFeePlanByCourseRepDefAndSeatType(courseRepeatitionFeeDefination.getId(), null);
		if(feePlanAlreadyExist != null) {
			feePlanExist.setId(feePlanAlreadyExist.getId());
			feePlanExist.setValue(ALREADYEXIST);
			return feePlanExist;
		}
		// With a seat type the name is
		// Course/periodId/definitionName/Rep<enrollmentNo>/seatTypeId, for example
		// "Course/12/Core/Rep2/3"; without one the last part is left off.
		if(seatTypeId != null) {
			feePlan.setFeePlanName("Course/" + programCoursePeriod.getId() + "/" + courseRepeatitionFeeDefination.getCourseFeeDefination().getCourseDefinationName() + "/" + REP + courseRepeatitionFeeDefination.getEnrollmentNo() + "/"+seatTypeId);
		} else {
			feePlan.setFeePlanName("Course/" + programCoursePeriod.getId() + "/" + courseRepeatitionFeeDefination.getCourseFeeDefination().getCourseDefinationName() + "/" + REP + courseRepeatitionFeeDefination.getEnrollmentNo());
		}
		feePlan.setPrograCoursePeriod(programCoursePeriod);
		feePlan.setCourseRepetitionFeeDefination(courseRepeatitionFeeDefination);
		feePlanType.setId(FOUR);
		feePlan.setFeePlanType(feePlanType);
		feePlan.setFeePlanStatus(FeePlanStatus.ACTIVE);
		List<Organization> organization = organizationService.findAll();
		feePlan.setCurrency(currencyService.findById(organization.get(0).getCurrency().getId()));
		// The id of the User object the caller passed in is set to ONE before it is attached as
		// the plan owner.
		user.setId(ONE);
		feePlan.setUser(user);
		feePlan.setMappingStatus(MappingStatus.MAPPED);
		feePlan.setAcademyLocation(academyLocation);
		feePlan.setIsInherited(false);
		feePlan.setPeriodId(programCoursePeriod.getPeriod().getId());
		feePlan.setIsVisible(true);
		// The plan id returned by the DAO goes back to the caller in the result.
		Long feePlanId = feePlanDAO.create(feePlan);
		feePlanExist.setId(feePlanId);
		feePlanExist.setValue("notExist");
		return feePlanExist;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findmappedSeatTypesForCFD(Long feePlanId, Long courseId, Long courseFeeDefinationId) {
		return feePlanAcademyLocationDAO.findmappedSeatTypesForCFD(courseId, courseFeeDefinationId);
	}
	
	
}
