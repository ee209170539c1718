/*
 * Runs Hibernate Criteria queries for flags and the data the flag features read: business rules,
 * roles, coordinator users, course enrolments and evaluation ranks at four plan levels. Most
 * lookups add optional filters, then pass a map of entity paths to bean property names to DAOUtil,
 * which reshapes each row into a NameValueModel or a similar bean before executeCriteria runs it.
 * getTypeLevelResultData is the most involved: the level type picks the rank entity and its join
 * chain, and a second query in getRuleMap fills in each row's business rule by evaluation plan id.
 * The two methods must handle the same four level-type strings.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.flag.dao.FlagDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Flag data-access bean; it inherits generic persistence and criteria helpers from
 * GenericIDGenDAOImpl.
 */
@Repository
public class FlagDAOImpl extends GenericIDGenDAOImpl<Flag, Long> implements FlagDAO {

	/**
	 * Level-type names that both getTypeLevelResultData and getRuleMap test with equalsIgnoreCase,
	 * so "evaluation_plan" selects the same branch as "EVALUATION_PLAN".
	 */
	private static final String EVALUATION_SCHEME = "EVALUATION_PLAN";
	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	
	
	private static final String WHETHER_DELETED = "whetherDeleted";
	private static final String ROLE_NAME = "roleName";
	private static final String FLAG_NAME = "flagName";
	private static final String VALUE = "value";
	private static final String CODE = "code";
	private static final String FLAG_CODE = "flagCode";
	private static final String FLAG_APPROVE_STATUS = "approveStatus";
	private static final String ID = "id";
	private static final String FLAG_STATUS = "flagStatus";
	private static final String PRINT_NAME = "printName";
	private static final String FLAG_ID = "flag.id";
	
	/**
	 * Gives Flag as the entity class to the generic base.
	 */
	public FlagDAOImpl() {
		super(Flag.class);
	}

	/**
	 * Searches flags for pickers. A null or empty name adds no filter and returns every flag,
	 * deleted or inactive included. Otherwise it matches the text anywhere in the code or the
	 * name, ignoring case.
	 */
	@Override
	public List<NameValueModel> findAllByName(String name) {
		Criteria criteria = getCriteria();
		Disjunction disjunction = Restrictions.disjunction();

		if (name != null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike(FLAG_CODE, name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(FLAG_NAME, name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// Each key is a Flag property and each value is the NameValueModel property it fills, so
		// flagCode goes to code and flagStatus goes to activeStatus.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(FLAG_CODE, CODE);
		projections.put(FLAG_NAME, VALUE);
		projections.put("flagStatus", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns whole Flag entities for the grid. Each null argument drops its filter, so all nulls
	 * list every flag with no paging.
	 */
	@Override
	public List<Flag> gridData(DataListCriteria dataListCriteria, Long id, Boolean flagStatus) {
		Criteria criteria = getCriteria();
		if (id != null) {
			criteria.add(Restrictions.eq(ID, id));
		}
		if (flagStatus != null) {
			criteria.add(Restrictions.eq(FLAG_STATUS, flagStatus));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Finds active, undeleted users at one academy location whose code, first, middle, last, short
	 * or print name contains the text. The inner joins on both aliases drop users with no location
	 * link or no group.
	 */
	@Override
	public List<NameValueModel> findAllActiveCoordinator(String text, Long academyLocationId) {
		Criteria criteria = getCriteria(User.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userGroup", "userGroup");

		if (StringUtils.isNotBlank(text)) {
			// With several Criterion arguments, Restrictions.or joins them with OR, so a match in
			// any one name field is enough. Each single-item wrapper adds nothing to the logic.
			criteria.add(Restrictions.or(new Criterion[] {
					Restrictions.conjunction().add(Restrictions.ilike(CODE, text, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("firstName", text, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("middleName", text, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("lastName", text, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike("shortName", text, MatchMode.ANYWHERE)),
					Restrictions.disjunction().add(Restrictions.ilike(PRINT_NAME, text, MatchMode.ANYWHERE)) }));
		}
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		// Removes users whose group id is 6 or 3. Change these literals here if group ids shift.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 6l, 3l })));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.eq(WHETHER_DELETED, Boolean.FALSE));

		Map<String, String> projections = new HashMap<>();
		projections.put(ID, ID);
		projections.put(CODE, CODE);
		projections.put(PRINT_NAME, VALUE);
		// The list is sorted by print name, which is also what fills the visible value field.
		criteria.addOrder(Order.asc(PRINT_NAME));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists undeleted roles with the role name in code. It uses like, not ilike, so case matching
	 * depends on the database collation. A null text skips the filter, and an empty text matches
	 * every name because MatchMode.ANYWHERE wraps it in wildcards.
	 */
	@Override
	public List<NameValueModel> findAllActiveRole(String text) {
		Criteria criteria = getCriteria(Role.class);
		if (text != null) {
			criteria.add(Restrictions.like(ROLE_NAME, text, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.eq(WHETHER_DELETED, false));
		criteria.addOrder(Order.asc(ROLE_NAME));
		Map<String, String> projections = new HashMap<>();
		projections.put(ID, ID);
		projections.put(ROLE_NAME, CODE);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the role links for one flag. A null id returns the links of every flag.
	 */
	@Override
	public List<FlagRoles> findByFlagId(Long falgId) {
		Criteria criteria = getCriteria(FlagRoles.class);
		if (falgId != null) {
			criteria.add(Restrictions.eq(FLAG_ID, falgId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Same search as findAllByName, limited to flags that are both active and approved.
	 */
	@Override
	public List<NameValueModel> findAllActiveApproveFlag(String name) {
		Criteria criteria = getCriteria();
		Disjunction disjunction = Restrictions.disjunction();
		if (name != null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike(FLAG_CODE, name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(FLAG_NAME, name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq(FLAG_STATUS, true));
		criteria.add(Restrictions.eq(FLAG_APPROVE_STATUS, true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(FLAG_CODE, CODE);
		projections.put(FLAG_NAME, VALUE);
		projections.put(FLAG_STATUS, "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads full Flag entities that are active and approved, with no search or paging.
	 */
	@Override
	public List<Flag> findAllActiveAndApprovedFlag() {
		Criteria criteria = getCriteria(Flag.class);
		criteria.add(Restrictions.and(Restrictions.eq(FLAG_STATUS, true), Restrictions.eq(FLAG_APPROVE_STATUS, true)));
		return executeCriteria(criteria);
	}

	/**
	 * Looks for a flag that already uses this code while skipping the record with the given id, so
	 * saving an existing flag does not match itself. With both arguments null it returns any one
	 * flag. setMaxResults(1) keeps uniqueResult from throwing when several rows match.
	 */
	@Override
	public Flag findUniqueByCode(String flagCode, Long id) {
		Criteria criteria = getCriteria();
		if (flagCode != null) {
			criteria.add(Restrictions.eq(FLAG_CODE, flagCode));
		}
		if (id != null) {
			criteria.add(Restrictions.ne(ID, id));
		}
		criteria.setMaxResults(1);
		return (Flag) criteria.uniqueResult();
	}

	/**
	 * Despite the "or" in its name, both values are required and both must match, together with
	 * active and approved status. If either is null or empty it returns null without querying.
	 * With no row limit, uniqueResult throws NonUniqueResultException when more than one flag
	 * matches.
	 */
	@Override
	public Flag findByFlagIdOrName(String flagId, String flagName) {
		Criteria criteria = getCriteria(Flag.class);
		if ((flagId != null && !flagId.equalsIgnoreCase(""))
				&& (flagName != null && !flagName.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.eq(FLAG_CODE, flagId));
			criteria.add(Restrictions.eq(FLAG_NAME, flagName));
			criteria.add(Restrictions.eq(FLAG_STATUS, true));
			criteria.add(Restrictions.eq(FLAG_APPROVE_STATUS, true));
			return (Flag) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Searches active, approved business rules by name or code text, mapped into the same
	 * NameValueModel shape as the flag pickers.
	 */
	@Override
	public List<NameValueModel> findAllBusinessRule(String name) {

		Criteria criteria = getCriteria(BusinessRule.class);
		Disjunction disjunction = Restrictions.disjunction();
		if (name != null && !name.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("nameValue", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("codeValue", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("businessRuleStatus", true));
		criteria.add(Restrictions.eq("approvalStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put("codeValue", CODE);
		projections.put("nameValue", VALUE);
		projections.put("businessRuleStatus", "activeStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists flags of one business rule. A null id lists every flag.
	 */
	@Override
	public List<NameValueModel> findFlagByBusinessRuleId(Long businessRuleId) {
		Criteria criteria = getCriteria(Flag.class);
		if (businessRuleId != null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(FLAG_CODE, CODE);
		projections.put(FLAG_NAME, VALUE);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The inner join on businessRule drops flags with no rule. A null or empty id list applies no
	 * filter, so every flag that has a rule comes back.
	 */
	@Override
	public List<NameValueModel> findFlagsByBusinessRuleId(List<Long> businessRuleId) {
		Criteria criteria = getCriteria(Flag.class);
		criteria.createAlias("businessRule", "businessRule");

		if (businessRuleId != null && !businessRuleId.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", businessRuleId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The rule id goes in id and the flag's own id in secondId, which lets a caller group the
		// flags by rule.
		projections.put("businessRule.id", ID);
		projections.put(ID, "secondId");
		projections.put(FLAG_CODE, CODE);
		projections.put(FLAG_NAME, VALUE);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Paged form of findFlagByBusinessRuleId. The projection is set before the paging, and paging
	 * applies only when criteria are given.
	 */
	@Override
	public List<NameValueModel> getAllFlagsByBusinessRule(DataListCriteria dataListCriteria, Long businessRuleId) {
		Criteria criteria = getCriteria(Flag.class);
		if (businessRuleId != null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(FLAG_CODE, CODE);
		projections.put(FLAG_NAME, VALUE);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Calls the database procedure flag_data_for_job through a native SQL query. addEntity maps
	 * each returned row onto the CalculateScoreForFlagsModel entity, so the procedure's columns
	 * must match that mapping.
	 */
	@Override
	public List<CalculateScoreForFlagsModel> findAllFlagsForFlagJob() {
		Query query = getCrntSession().createSQLQuery("call flag_data_for_job()")
				.addEntity(CalculateScoreForFlagsModel.class);
		return query.list();
	}

	/**
	 * Fetches each student's effective marks and rank status at one evaluation level. The level
	 * type chooses the rank entity, and levelIds filters by ids at that level. Any other level
	 * type returns an empty list before a query runs. Each row carries the course variant in id,
	 * the student in secondId, the period in longValue and the marks in doubleValue. Every branch
	 * puts the evaluation plan id in periodYearId, the key used later to attach rules.
	 */
	@Override
	public List<NameValueModel> getTypeLevelResultData(Long studentId, Long periodId, Collection<Long> levelIds,
			String levelType, String ruleApplicable, List<Long> courseVariantList) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = null;
		if (EVALUATION_SCHEME.equalsIgnoreCase(levelType)) {
			criteria = getCriteria(EvaluationPlanRank.class);
			criteria.createAlias("courseVariant", "courseVariant");
			// A left join limited to course parameters of the rank's own period and section. A
			// rank with no such parameters still comes back, with obtainCredit null.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
									"this.period.id"),
							Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
			if (levelIds != null && !levelIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationPlan.id", levelIds));
			}
			projections.put("evaluationPlan.id", "periodYearId");
			projections.put("programBatchCourseParams.courseCredits", "obtainCredit");
			// At plan level the rank's own status fills printName. At the lower levels
			// planRankAlias fills printName from the matching plan-level rank.
			projections.put("status", "printName");
		} else if (EVALUATION_TYPE.equalsIgnoreCase(levelType)) {
			criteria = getCriteria(EvaluationPlanLevelOneRank.class);
			if (levelIds != null && !levelIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationPlanLevelOne.id", levelIds));
			}
			// Each longer alias chain climbs from the ranked item up to its evaluation plan, which
			// planRankAlias then joins.
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			planRankAlias(criteria, projections);
			projections.put("evaluationPlan.id", "periodYearId");
			projections.put("evaluationPlanLevelOne.id", "programBatchStudentId");
		} else if (EVALUATION_SUB_TYPE.equalsIgnoreCase(levelType)) {
			criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			planRankAlias(criteria, projections);
			projections.put("evaluationPlanLevelTwo.id", "programBatchStudentId");
			projections.put("evaluationPlan.id", "periodYearId");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", levelIds));
			}
		} else if (EVALUATION_METHOD.equalsIgnoreCase(levelType)) {
			criteria = getCriteria(EvaluationSequenceRank.class);
			criteria.createAlias("evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			planRankAlias(criteria, projections);
			projections.put("evaluationPlan.id", "periodYearId");
			projections.put("evaluationSequence.id", "programBatchStudentId");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteria.add(Restrictions.in("evaluationSequence.id", levelIds));
			}
		} else {
			return Collections.emptyList();
		}
		// Joined at this point, after the branch is chosen, because each rank entity links to an
		// admission and the student filter and projection go through it.
		criteria.createAlias("admission", "admission");
		if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// An empty ProjectionList handed to DAOUtil together with the path map.
		ProjectionList proList = Projections.projectionList();
		projections.put("courseVariant.id", ID);
		projections.put("admission.student.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("effectiveMarks", "doubleValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		List<NameValueModel> list = executeCriteria(criteria);

		// setting rule value
		Map<Long, String> ruleMap = getRuleMap(levelIds, levelType);
		if (ruleMap != null && !ruleMap.isEmpty()) {
			if (list != null && !list.isEmpty()) {
				list.forEach(model -> {
					if (ruleMap.containsKey(model.getPeriodYearId())) {
						model.setValue(ruleMap.get(model.getPeriodYearId()));
					}
				});
			}
		}
		return list;
	}

	/**
	 * Builds a map from evaluation plan id to business rule for the rules applied at the given
	 * level, using the same level-type branches as getTypeLevelResultData. If two rules share a
	 * plan id, the row read last overwrites the earlier one, and the query has no ORDER BY to fix
	 * which one that is.
	 */
	private Map<Long, String> getRuleMap(Collection<Long> levelIds, String levelType) {
		Criteria criteriaRule = getCriteria(EvaluationRule.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (EVALUATION_SCHEME.equalsIgnoreCase(levelType)) {
			criteriaRule.createAlias("ruleAppliedForLevelZero", "ruleAppliedForLevelZero");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteriaRule.add(Restrictions.in("ruleAppliedForLevelZero.id", levelIds));
			}
		} else if (EVALUATION_TYPE.equalsIgnoreCase(levelType)) {
			criteriaRule.createAlias("ruleAppliedOnLevelOne", "ruleAppliedOnLevelOne");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteriaRule.add(Restrictions.in("ruleAppliedOnLevelOne.id", levelIds));
			}
		} else if (EVALUATION_SUB_TYPE.equalsIgnoreCase(levelType)) {
			criteriaRule.createAlias("ruleAppliedOnLevelTwo", "ruleAppliedOnLevelTwo");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteriaRule.add(Restrictions.in("ruleAppliedOnLevelTwo.id", levelIds));
			}
		} else if (EVALUATION_METHOD.equalsIgnoreCase(levelType)) {
			criteriaRule.createAlias("ruleAppliedOnLevelThree", "ruleAppliedOnLevelThree");
			if (levelIds != null && !levelIds.isEmpty()) {
				criteriaRule.add(Restrictions.in("ruleAppliedOnLevelThree.id", levelIds));
			}
		} else {
			return Collections.emptyMap();
		}
		projections.put("businessRule", VALUE);
		// The rule's own plan id becomes the key, so it lines up with the periodYearId that
		// getTypeLevelResultData sets on each result row.
		projections.put("this.evaluationPlan.id", ID);
		DAOUtil.transformResultListToBeanClass(criteriaRule, projections, NameValueModel.class);
		List<NameValueModel> ruleList = executeCriteria(criteriaRule);
		Map<Long, String> ruleMap = new HashMap<>();
		ruleList.forEach(model -> ruleMap.put(model.getId(), model.getValue()));
		return ruleMap;
	}

	/**
	 * Left-joins the plan-level rank of the same admission, section and period, and with the same
	 * course variant or both variants null. Being a left join, it keeps rows that have no
	 * plan-level rank, and their printName stays null.
	 */
	private void planRankAlias(Criteria criteria, Map<String, String> projections) {
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
							 Restrictions.or(
                                        Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
                                        Restrictions.and(
                                                Restrictions.isNull("evaluationPlanRanks.courseVariant.id"),
                                                Restrictions.isNull("this.courseVariant.id")
                                        )
                                ),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")
				)
		);
		projections.put("evaluationPlanRanks.status", "printName");
	}
	
	
	  /**
	   * Lists enrolments as student id in id, period configuration id in secondId and course
	   * variant id in longValue. A null collection skips its filter.
	   */
	  @Override
	    public List<NameValueModel> findAllCourseVariantsByStudentAndPeriod(Collection<Long> studentIds, Collection<Long> periodIds) {
	        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
	        criteria.createAlias("admission", "admission");
	        if (studentIds != null) {
	            criteria.add(Restrictions.in("admission.student.id", studentIds));
	        }
	        if (periodIds != null) {
	            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
	        }
	        Map<String, String> projections = DAOUtil.getProjectionInstance();
	        projections.put("admission.student.id", ID);
	        projections.put("programBatchPeriodConfiguration.id","secondId");
	        projections.put("courseVariant.id", "longValue");
	        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	        return executeCriteria(criteria);
	    }

	@Override
	public List<NameValueModel> findAllMappedScholarshipStudents(Collection<Long> businessRuleIds) {
		return null;
	}

	/**
	 * Loads schedule and status fields of the chosen flags together with their business rule's
	 * status. A left join keeps flags that have no rule, with the rule fields null. A null or
	 * empty list loads every flag.
	 */
	@Override
	public List<CalculateScoreForFlagsModel> findFlagByIds(List<Long> flagIds) {
		Criteria criteria = getCriteria(Flag.class);
		criteria.createAlias("businessRule", "businessRule", JoinType.LEFT_OUTER_JOIN);

		if (flagIds != null && !flagIds.isEmpty()) {
			criteria.add(Restrictions.in(ID, flagIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put("businessRule.id", "businessRuleId");
		projections.put(FLAG_CODE, "flagCode");
		projections.put("businessRule.codeValue", "businessRuleCode");
		projections.put("scheduleType", "scheduleType");
		projections.put("scheduleValue", "scheduleValue");
		projections.put("whetherSchedule", "whetherSchedule");
		projections.put(FLAG_STATUS, "flagStatus");
		projections.put(FLAG_APPROVE_STATUS, "approveStatus");
		projections.put("isInitiated", "isInitiated");
		projections.put("businessRule.approvalStatus", "approvalStatus");
		projections.put("businessRule.businessRuleStatus", "businessRuleStatus");

		DAOUtil.transformResultListToBeanClass(criteria, projections, CalculateScoreForFlagsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns only active flags, matched by code or name text. Each result is a Flag bean filled
	 * with just id, code, name and status, not a managed entity.
	 */
	@Override
	public List<Flag> findAllActiveFlags(DataListCriteria dataListCriteria, String search) {

		Criteria criteria = getCriteria();
		Disjunction disjunction = Restrictions.disjunction();
		if (search != null && !search.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike(FLAG_CODE, search, MatchMode.ANYWHERE))
					.add(Restrictions.ilike(FLAG_NAME, search, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq(FLAG_STATUS, true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put(ID, ID);
		projections.put(FLAG_CODE, FLAG_CODE);
		projections.put(FLAG_NAME, FLAG_NAME);
		projections.put(FLAG_STATUS, FLAG_STATUS);
		// Sorting by id gives paging a fixed order. Without it, rows could repeat or drop out
		// between pages.
		criteria.addOrder(Order.asc(ID));
		DAOUtil.transformResultListToBeanClass(criteria, projections, Flag.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
