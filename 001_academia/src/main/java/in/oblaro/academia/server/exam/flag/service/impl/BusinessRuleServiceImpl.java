/*
 * Manages business rules for exam flags: it creates and updates rules with their conditions,
 * approves and deletes them, links them to courses and program-batch periods, and serves the
 * lookups used to build them. Create and update share a path: map the request to an entity, apply
 * the manual-code and code/name uniqueness checks, save the rule, then replace all of its
 * conditions with a freshly expanded set. Conditions can only be written once the rule has been
 * saved, because each one needs the rule id. Deletes of rules, course mappings and period mappings
 * go ahead only when no flags or flag users depend on them. Each case is reported through a status
 * string or a boolean.
 */
package in.oblaro.academia.server.exam.flag.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.BusinessRuleCourseMappingDAO;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.FlagUsersDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.BusinessRuleConditionsAttribute;
import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleConditionsAttributeDAO;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleConditionsDAO;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleDAO;
import in.oblaro.academia.server.exam.flag.dao.FlagDAO;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleService;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessRule;
import in.oblaro.academia.server.model.WSBusinessRuleConditions;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.model.WSPlanLevel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BusinessRulePeriodMappingService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * getBaseDAO hands businessRuleDAO to the generic base type, whose create, update and delete
 * methods this class calls for the rule entity itself.
 */
@Service("businessRuleService")
public class BusinessRuleServiceImpl extends GenericIDGenServiceImpl<BusinessRule> implements BusinessRuleService {

	/**
	 * The logger is looked up by a fixed name rather than by class, so its output follows whatever
	 * configuration that name has.
	 */
	private final static Logger logger = LogManager.getLogger("BusinessRuleLogger");

	/**
	 * Callers get these status strings back and compare them by value. SUCCESS is the only value
	 * that means the change was applied.
	 */
	private static final String SUCCESS = "SUCCESS";
	private static final String DUPLICATE_BUSINESS_RULE_CODE = "DUPLICATE_BUSINESS_RULE_CODE";
	private static final String DUPLICATE_BUSINESS_RULE_NAME = "DUPLICATE_BUSINESS_RULE_NAME";
	/**
	 * Returned when flag users still depend on a period mapping, in which case the mapping is
	 * kept.
	 */
	private static final String DEPENDENCY_EXISTS = "DEPENDENCY_EXISTS";

	/**
	 * Dozer maps request models to entities for saving and entities back to request models for
	 * listing.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BusinessRuleDAO businessRuleDAO;

	@Autowired
	private FlagUsersDAO flagUsersDAO;

	@Autowired
	private BusinessRuleConditionsDAO businessRuleConditionsDAO;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private BusinessRuleConditionsAttributeDAO businessRuleConditionsAttributeDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private DepartmentDAO departmentDAO;

	@Autowired
	private FlagDAO flagDao;

	@Autowired
	private BusinessRuleCourseMappingDAO businessRuleCourseMappingDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Unlike the other injected fields, this one has package access. It is used only to delete
	 * period mappings.
	 */
	@Autowired
	BusinessRulePeriodMappingService businessRulePeriodMappingService;

	@Override
	public GenericIDGenDAO<BusinessRule, Long> getBaseDAO() {
		return this.businessRuleDAO;
	}

	/**
	 *
	 * @param wsBusinessRule
	 * @return status
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String create(WSBusinessRule wsBusinessRule) {
		// The entity is mapped before any check so that the duplicate lookups read the same code
		// and name that would be stored.
		BusinessRule businessRule = mapper.map(wsBusinessRule, BusinessRule.class);
		String tableName = ReflectionUtil.getTableName(businessRule.getClass());
		IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
		// When the id definition for the rule table requires manual ids, a blank code from the
		// request stops the create before any database lookup.
		if (Boolean.TRUE.equals(idDefinition.getWhetherManualId()) && StringUtils.isBlank(wsBusinessRule.getCodeValue()))
			return "ENTER_BUSINESS_RULE_CODE";

		if (StringUtils.isNotBlank(businessRule.getCodeValue())) {
			// The rule does not exist yet, so any rule found with the same code counts as a
			// duplicate.
			BusinessRule existingBusinessRule = this.businessRuleDAO.findUniqueByCode(businessRule.getCodeValue(),
					null);
			if (existingBusinessRule != null)
				return BusinessRuleServiceImpl.DUPLICATE_BUSINESS_RULE_CODE;
		}

		// A blank name skips the name check, and so does a blank code above. Only non-blank values
		// are tested for uniqueness.
		if (StringUtils.isNotBlank(businessRule.getNameValue())) {

			BusinessRule existingBusinessRuleName = this.businessRuleDAO.findUniqueBusinessRuleName(businessRule.getNameValue(), null);
			if (existingBusinessRuleName != null)
				return BusinessRuleServiceImpl.DUPLICATE_BUSINESS_RULE_NAME;
		}

		// The argument is a BusinessRule, so this resolves to the inherited entity overload of
		// create, not this method, and returns the new id.
		Long businessRuleId = this.create(businessRule);
		logger.info("businessRuleId in INFO is: " + businessRuleId);

		logger.error("businessRuleId in ERROR is: " + businessRuleId);


		// Conditions are stored last because they need the generated id. Both steps share one
		// REQUIRED transaction, so a runtime exception while saving conditions also rolls back the
		// new rule.
		this.updateBusinessRuleConditions(wsBusinessRule.getWsBusinessRuleConditions(), businessRuleId);
		return BusinessRuleServiceImpl.SUCCESS;
	}
	/**
	 *
	 * @return Attribute Type
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValueModel> findAllAttributeType() {
		// Turns each attribute into a generic name-value model. The id of the attribute type goes
		// into the courseId field, and applicableOn goes into secondValue.
		List<BusinessRuleConditionsAttribute> attributes = this.businessRuleConditionsAttributeDAO.findAllAttributes();
		List<WSNameValueModel> attributeList = new ArrayList<WSNameValueModel>();
		attributes.stream().forEach(a -> {
			WSNameValueModel model = new WSNameValueModel();
			model.setCode(a.getCodeValue());
			model.setValue(a.getNameValue());
			model.setId(a.getId());
			model.setCourseId(a.getAttributeType().getId());
			model.setSecondValue(a.getApplicableOn());
			attributeList.add(model);
		});
		return attributeList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllAttributeRule(Long attributeTypeId, String applicableOn) {
		logger.info("businessRuleId in INFO is: " + attributeTypeId);
		logger.debug("applicableOn in DEBUG is: " + applicableOn);
		logger.error("businessRuleId in ERROR is: " + attributeTypeId);
		logger.trace("applicableOn in TRACE is: " + applicableOn);
		// The attribute type and the applicableOn value are passed unchanged to the DAO as
		// filters.
		return this.businessRuleConditionsAttributeDAO.findAllAttributeRule(attributeTypeId, applicableOn);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllActiveRole(String text) {
		return this.businessRuleDAO.findAllActiveRole(text);
	}
	/**
	 *
	 * @return Evaluation Plans
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllEvaluationPlans() {
		return this.businessRuleConditionsAttributeDAO.findAllEvaluationPlan();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<BusinessRule> findAllBusinessRule(String name) {
		return this.businessRuleDAO.findAllBusinessRule(name);

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSBusinessRule> findBusinessRuleByIdAndStatus(DataListCriteria dataListCriteria, Long businessRuleId,
			boolean status) {
		List<BusinessRule> businessRuleList = this.businessRuleDAO.findBusinessRuleByIdAndStatus(dataListCriteria,
				businessRuleId, status);
		// The ids are collected first so that flags for every listed rule are fetched in a single
		// DAO call, not one call per rule.
		List<Long> businessRuleIdList = businessRuleList.stream().map(BaseEntity::getId)
				.collect(Collectors.toList());
		List<NameValueModel> newlist = this.flagDao.findFlagsByBusinessRuleId(businessRuleIdList);
		// Counts the flag rows per rule id. A rule with no rows is absent from the map, so its
		// mappedFlags stays at whatever the mapper set.
		Map<Long, Long> map = getBusinessRuleFlagMap(newlist);
		List<WSBusinessRule> wsBusinessRuleList = new ArrayList<>(businessRuleList.size());
		for (BusinessRule businessRule : businessRuleList) {
			WSBusinessRule wsBusinessRule = mapper.map(businessRule, WSBusinessRule.class);
			if (map.containsKey(wsBusinessRule.getId())) {
				wsBusinessRule.setMappedFlags(map.get(wsBusinessRule.getId()));
			}
			wsBusinessRuleList.add(wsBusinessRule);
		}
		return wsBusinessRuleList;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean updateApproveBusinessRule(Long businessRuleId) {

		// Only a rule whose status is exactly false is approved and saved, returning true. A rule
		// already approved, or any other value, returns false without writing.
		BusinessRule businessRule = this.businessRuleDAO.findById(businessRuleId);
		if(Boolean.FALSE.equals(businessRule.isApprovalStatus())){
			businessRule.setApprovalStatus(true);
			try {
				this.businessRuleDAO.update(businessRule);
			} catch (Exception e) {
				logger.error("Approval update failed for business rule " + businessRuleId, e);
				throw new IllegalStateException("Approval update failed for business rule " + businessRuleId, e);
			}
			return true;
		}

		return false;

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSBussinessPlanLevelModel> findAllLevelNameByEvaluationPlanId(String evaluationLevel,
			List<Long> evaluationPlanIds) {
		List<WSBussinessPlanLevelModel> levelNameList = new ArrayList<>();
		// Returns an empty list when the plan ids are null, when the level is null or blank, or
		// when the level matches none of the three known values.
		if (evaluationPlanIds != null && evaluationLevel != null && !evaluationLevel.equals("")) {

			// The level is matched against the enum values without regard to case, and each value
			// reads from a different source: level one, level two or the evaluation sequence.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
				levelNameList = this.evaluationPlanLevelOneDAO
						.findAllEvalPlanLevelOneNameByEvalPlanIds(evaluationPlanIds);
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
				levelNameList = this.evaluationPlanLevelTwoDAO
						.findAllEvalPlanLevelTwoNameByEvalPlanIds(evaluationPlanIds);
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
				levelNameList = this.evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanIds(evaluationPlanIds);
			}
		}
		return levelNameList;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> mappedBusinessRule(Long businessRuleId) {
		return this.businessRuleDAO.mappedBusinessRule(businessRuleId);

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<BusinessRuleConditions> findBusinessRuleConditionsById(Long id) {
		return this.businessRuleDAO.findBusinessRuleConditionsById(id);
	}


	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String updateBusinessRule(WSBusinessRule wsBusinessRule) {
		// Uses the same validation as create. The difference is that a code or name match on the
		// rule being updated is allowed.
		BusinessRule businessRule = mapper.map(wsBusinessRule, BusinessRule.class);
		String tableName = ReflectionUtil.getTableName(businessRule.getClass());
		IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
		if (Boolean.TRUE.equals(idDefinition.getWhetherManualId()) && StringUtils.isBlank(wsBusinessRule.getCodeValue()))
			return "ENTER_BUSINESS_RULE_CODE";

		if (StringUtils.isNotBlank(businessRule.getCodeValue())) {
			BusinessRule existingBusinessRule = this.businessRuleDAO.findUniqueByCode(businessRule.getCodeValue(),
					null);
			// For example, if rule 12 keeps its own code, the lookup returns rule 12 and the
			// update passes. If the lookup returns rule 9, the update gets the duplicate-code
			// status.
			if (existingBusinessRule != null && !existingBusinessRule.getId().equals(wsBusinessRule.getId()))
				return BusinessRuleServiceImpl.DUPLICATE_BUSINESS_RULE_CODE;
		}

		if (StringUtils.isNotBlank(businessRule.getNameValue())) {

			BusinessRule existingBusinessRuleName = this.businessRuleDAO.findUniqueBusinessRuleName(businessRule.getNameValue(), null);
			if (existingBusinessRuleName != null && !existingBusinessRuleName.getId().equals(wsBusinessRule.getId()))
				return BusinessRuleServiceImpl.DUPLICATE_BUSINESS_RULE_NAME;
		}
		BusinessRule updatedBusinessRule = this.update(businessRule);
		// The id comes from the entity returned by update. The condition step then deletes every
		// existing condition of the rule and rebuilds the set from the request.
		this.updateBusinessRuleConditions(wsBusinessRule.getWsBusinessRuleConditions(), updatedBusinessRule.getId());
		return BusinessRuleServiceImpl.SUCCESS;
	}

	/**
	 * Replaces the conditions of the business rule; evaluation-level conditions are
	 * expanded into one condition per plan and level.
	 *
	 * @param wsBusinessRuleConditions
	 * @param businessRuleId
	 */
	private void updateBusinessRuleConditions(List<WSBusinessRuleConditions> wsBusinessRuleConditions,
			Long businessRuleId) {
		// createList holds conditions stored as sent, with no evaluation type or no plan levels.
		// resultList holds the copies expanded per plan and per level.
		List<BusinessRuleConditions> createList = new ArrayList<>();
		List<BusinessRuleConditions> resultList = new ArrayList<>();
		for (WSBusinessRuleConditions config : wsBusinessRuleConditions) {
			String evaluationType = config.getEvaluationPlanType();
			List<WSPlanLevel> wsPlanLevelList = config.getWsPlanLevel();
			// A condition is expanded only when it has both an evaluation type and at least one
			// plan level. Any other condition is stored as a single row.
			if (!StringUtils.isEmpty(evaluationType) && !CollectionUtils.isEmpty(wsPlanLevelList)) {
				// This is the union of level ids over every plan level of the condition. It
				// decides whether a plan that has no ids of its own falls back to all of its
				// levels.
				Set<Long> allIds = wsPlanLevelList.stream()
						.flatMap(level -> level.getAssesmentSchemeLevelNameIds().stream())
						.collect(Collectors.toSet());
				for (WSPlanLevel wsPlanLevel : wsPlanLevelList) {
					Long planId = wsPlanLevel.getEvaluationPlanIds();
					// The same request object is changed and mapped again for each output row, so
					// each row copies its state at that moment. Level fields set in earlier passes
					// stay set in later ones.
					config.setBusinessRuleId(businessRuleId);
					// For the evaluation plan type, each plan level gives exactly one condition,
					// carrying only the plan id and no level id.
					if (evaluationType.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())) {
						config.setEvaluationPlanId(planId);
						BusinessRuleConditions model = mapper.map(config, BusinessRuleConditions.class);
						// The id is cleared so that the copy carries no id from the request.
						// Several rows are mapped from the same request.
						model.setId(null);
						resultList.add(model);
					} else {
						List<Long> ids = wsPlanLevel.getAssesmentSchemeLevelNameIds();
						List<Long> levelIds = new ArrayList<>();
						// Ids given for this plan are made distinct, so that repeated ids do not
						// produce duplicate conditions.
						if (!CollectionUtils.isEmpty(ids)) {
							levelIds = wsPlanLevel.getAssesmentSchemeLevelNameIds().stream().distinct()
									.collect(Collectors.toList());
						} else if (CollectionUtils.isEmpty(allIds)) {
							List<Long> planIds = Collections.singletonList(planId);
							List<WSBussinessPlanLevelModel> list = this.findAllLevelNameByEvaluationPlanId(evaluationType,
									planIds);
							if (!CollectionUtils.isEmpty(list)) {
								levelIds = list.stream().map(WSBussinessPlanLevelModel::getId)
										.collect(Collectors.toList());
							}
						}
						if (!CollectionUtils.isEmpty(levelIds)) {
							for (Long levelId : levelIds) {
								// The level id goes into the field that matches the type. For a
								// type that matches none of the three, the rows are still created,
								// carrying the plan id but no new level id.
								if (evaluationType.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
									config.setEvaluationPlanLevelOneId(levelId);
								} else if (evaluationType
										.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
									config.setEvaluationPlanLevelTwoId(levelId);
								} else if (evaluationType
										.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
									config.setEvaluationSequenceId(levelId);
								}
								config.setEvaluationPlanId(planId);
								BusinessRuleConditions model = mapper.map(config, BusinessRuleConditions.class);
								model.setId(null);
								resultList.add(model);
							}
						}
					}
				}
			} else {
				// Plain conditions get the rule id and lose any request id, then are mapped once.
				config.setBusinessRuleId(businessRuleId);
				config.setId(null);
				createList.add(mapper.map(config, BusinessRuleConditions.class));
			}
		}
		// Old conditions are removed after the new lists are built but before they are inserted.
		// Deleting after the insert would remove the new rows too, because the lookup is by rule
		// id.
		this.deleteBusinessRuleConditionsForCourseResult(businessRuleId);

		// Each batch is written only when it is non-empty. This skips a createAll call on an empty
		// list.
		if (!createList.isEmpty()) {
			this.businessRuleConditionsDAO.createAll(createList);
		}
		if (!resultList.isEmpty()) {
			this.businessRuleConditionsDAO.createAll(resultList);
		}
	}

	private void deleteBusinessRuleConditionsForCourseResult(Long businessRuleId) {
		// A null rule id deletes nothing. Otherwise every condition of the rule is looked up by id
		// and deleted in one call.
		if (businessRuleId != null) {
			List<Long> ids = this.businessRuleConditionsDAO.findAllBRConditionsbyBusinessRule(businessRuleId);
			if (!CollectionUtils.isEmpty(ids)) {
				this.businessRuleConditionsDAO.deleteAll(ids);
			}
		}

	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Boolean deleteBusinessRule(Long id) {
		Boolean status = false;
		// The rule is deleted only when no flag refers to it. Otherwise the method returns false
		// and leaves the rule in place.
		if (this.flagDao.findFlagByBusinessRuleId(id).isEmpty()) {
			this.delete(id);
			status = true;
		}
		return status;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public BusinessRule findById(Long businessRuleId) {
		return this.businessRuleDAO.findById(businessRuleId);
	}
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public BusinessRule findBRById(Long businessRuleId) {
		return this.businessRuleDAO.findBRById(businessRuleId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean deleteBusinessRuleConditions(List<Long> ids) {
		Boolean status = false;
		// Success is confirmed by reading the same ids back after deleting. The result is true
		// only when none of them can still be found.
		this.businessRuleConditionsDAO.deleteAll(ids);
		List<BusinessRuleConditions> businessRuleConditions = this.businessRuleConditionsDAO.findAll(ids);
		if (businessRuleConditions.size() == 0)
			status = true;
		return status;
	}

	private Map<Long, Long> getBusinessRuleFlagMap(List<NameValueModel> list) {
		// Groups the rows by id and counts them. For example, rows with ids 5, 5 and 7 give {5=2,
		// 7=1}.
		return list.stream().collect(Collectors.groupingBy(NameValueModel::getId, Collectors.counting()));
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getAllFlagsByBusinessRule(DataListCriteria dataListCriteria, Long businessRuleId) {

		return this.flagDao.getAllFlagsByBusinessRule(dataListCriteria, businessRuleId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<UserAcademyLocation> findAcadLocByUserIdForApplyTo(DataListCriteria dataListCriteria, Long userId,
			String qry) {
		return this.businessRuleDAO.findAcadLocByUserIdForApplyTo(dataListCriteria, userId, qry);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<AcademyLocation> findAll(DataListCriteria dataListCriteria, String qry) {
		return this.businessRuleDAO.findAll(dataListCriteria, qry);
	}
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Program> findProgramByAcademyLocationIds(Long academyId, Long locationId,String academyLocationIds, String qry,
			Long intakeYearId, Long programGroupId, Long modeOfDelivery, Boolean registrationType,
			DataListCriteria dataListCriteria) {
		Long academyLocationId = null;
		// One academy-location id is resolved only when both the academy and the location are
		// given. Otherwise null is passed, and the DAO is left with the string of ids and the
		// other filters.
		if (academyId != null && locationId != null) {
			AcademyLocation academyLocation = academyLocationService.findByAcademyAndLocationId(academyId, locationId);
			academyLocationId = academyLocation.getId();
		}
		return this.businessRuleDAO.findProgramByAcademyLocationIds(academyLocationId, academyLocationIds,qry, intakeYearId, programGroupId,
				modeOfDelivery, registrationType, dataListCriteria);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<GetBatchModel> getALPrgmAndBatch(List<Long> academyLocationIds,List<Long> programIds, List<Long> batchIds, String qry,
			DataListCriteria dataListCriteria) {
		return this.businessRuleDAO.getALPrgmAndBatch(academyLocationIds,programIds, batchIds, qry, dataListCriteria);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(List<Long> academyLocationIdList,
			List<Long> programIdList, List<Long> batchIdList, String qry, DataListCriteria dataListCriteria) {
		return this.businessRuleDAO.findALPrgmBatchAndPeriod(academyLocationIdList,programIdList, batchIdList, qry, dataListCriteria);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllDepartment(Long academicTermId, List<Long> academyLocationId,
			Long organizationId) {
		return this.departmentDAO.findAllDepartment(academicTermId, academyLocationId, organizationId);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findSubDepartmentByDept(List<Long> departmentIdList) {
		return this.departmentDAO.findAllSubDepartment(departmentIdList);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<WSBusinessRuleCourseMapping> findCoursesByBusinessRule(List<Long> acadLocationIds,
			List<Long> departmentIds, Long academicTermId, List<Long> subDepartmentId, Long businessRuleId, String qry,
			DataListCriteria dataListCriteria) {
		List<WSBusinessRuleCourseMapping> businessRuleList = this.businessRuleDAO.findCoursesByBusinessRule(acadLocationIds, departmentIds,
				academicTermId, subDepartmentId, businessRuleId, qry, dataListCriteria);
		// When a row has a value, it is copied into courseCode. Rows without one keep the
		// courseCode the DAO returned.
		for (WSBusinessRuleCourseMapping record : businessRuleList) {
			if (record.getValue() != null) {
				record.setCourseCode(record.getValue());
			}
		}
		return businessRuleList;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<WSBusinessRuleCourseMapping> findCourseVariantsForBusinessRuleMapping(List<Long> acadLocationIds,
			List<Long> departmentIds, Long academicTermId, List<Long> subDepartmentIds,
			DataListCriteria dataListCriteria) {
		List<WSBusinessRuleCourseMapping> businessRuleList = this.businessRuleDAO.findCourseVariantsForBusinessRuleMapping(acadLocationIds, departmentIds,
				academicTermId, subDepartmentIds, dataListCriteria);
		// Applies the same courseCode copy as the course lookup above, here to the course-variant
		// rows.
		for (WSBusinessRuleCourseMapping record : businessRuleList) {
			if (record.getValue() != null) {
				record.setCourseCode(record.getValue());
			}
		}
		return businessRuleList;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String businessRuleCourseMappingSave(List<WSBusinessRuleCourseMapping> wsBusinessRuleCourseMapping) {
		boolean duplicacyCheck = false;
		// Each mapping goes through two separate DAO checks. One only records that the course is
		// already mapped. The other decides whether this exact mapping row must be created.
		for (WSBusinessRuleCourseMapping wsBusinessRuleCourseMappingData : wsBusinessRuleCourseMapping) {
			final Boolean whetherCourseMapped = this.businessRuleCourseMappingDAO.findRuleCourseMappingForCourse(wsBusinessRuleCourseMappingData);
			if(Boolean.TRUE.equals(whetherCourseMapped)) {
				duplicacyCheck = true;
			}
			final List<BusinessRuleCourseMapping> businessRuleCourseMappingg = this.businessRuleCourseMappingDAO.findRuleCourseMapping(wsBusinessRuleCourseMappingData);
			// A new mapping is created only when no matching mapping row exists. A course reported
			// as already mapped can still be saved here if that second lookup finds nothing.
			if(businessRuleCourseMappingg.isEmpty()) {
				BusinessRuleCourseMapping businessRuleCourseMapping = mapper.map(wsBusinessRuleCourseMappingData, BusinessRuleCourseMapping.class);
				businessRuleCourseMappingDAO.create(businessRuleCourseMapping);
			}
		}
		// Returns COURSE_ALREADY_MAPPED if any record was reported as mapped, even when other
		// records in the same call were saved.
		return duplicacyCheck ? "COURSE_ALREADY_MAPPED" : SUCCESS;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean businessRuleCourseMappingDelete(Long businessRuleId, List<Long> ids, List<Long> courseVariantIds) {
		// The enrolled students are found through the given course variants, while the rows
		// deleted are the mapping ids. The two lists are not checked against each other here.
		List<Long> studentIds = this.businessRuleDAO.findAllEnrolledStudentsMappedByCV(businessRuleId, courseVariantIds);
		if(studentIds != null && !studentIds.isEmpty()) {
			List<Long> flagUserIds = this.flagUsersDAO.findFlagUsersByStudentIdsAndBusinessRuleId(businessRuleId, studentIds);
			// If any of those students is a flag user under this rule, nothing is deleted and the
			// method returns false. With no students or no flag users, the mappings are deleted.
			if(flagUserIds != null && !flagUserIds.isEmpty()) {
				return false;
			} else {
				this.businessRuleCourseMappingDAO.deleteAll(ids);
				return true;
			}
		}
		this.businessRuleCourseMappingDAO.deleteAll(ids);
		return true;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String deleteMappedProgramBatchPeriod(Long id, Long businessRuleId, Long periodId) {
		// Uses the same guard as the course-mapping delete. Students mapped through the program,
		// batch and period of this rule block the delete of period mapping id if any of them is a
		// flag user.
		List<Long> mappedPBSStudents = this.businessRuleDAO.findMappedPBSStudentsByBusinessRule(businessRuleId, periodId);
		if(mappedPBSStudents != null && !mappedPBSStudents.isEmpty()) {
			List<Long> flagUserIds = this.flagUsersDAO.findFlagUsersByStudentIdsAndBusinessRuleId(businessRuleId, mappedPBSStudents);
			if(flagUserIds != null && !flagUserIds.isEmpty()) {
				return DEPENDENCY_EXISTS;
			} else {
				this.businessRulePeriodMappingService.delete(id);
				return SUCCESS;
			}
		}
		this.businessRulePeriodMappingService.delete(id);
		return SUCCESS;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getMappingStatus(Long businessRuleId) {
		// Returns the status string computed by the DAO for the rule, without changing it.
		return this.businessRuleDAO.getMappingStatus(businessRuleId);
	}
}
