/*
 * Hibernate Criteria queries that find fee plan rule stages and the rules, plans, stage masters
 * and fee head configurations linked to them, for billing and fee lookups. Every method builds a
 * fresh criteria with getCriteria from GenericDAOImpl and adds left outer join aliases along the
 * path rule stage → rule → plan → academy locations → batch seat or period configuration. It then
 * adds restrictions and runs the query through executeCriteria, list or uniqueResult. Some methods
 * first map projected columns onto model beans through DAOUtil. No state is shared between calls
 * except one constant, so methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "feePlanRuleStageDAO")
public class FeePlanRuleStageDAOImpl extends GenericDAOImpl<FeePlanRuleStage, Long> implements FeePlanRuleStageDAO {

	/**
	 * Property path for the plan's visibility flag, used twice in findFeePlanRuleStages to treat a
	 * null flag the same as true.
	 */
	private static final String FEEPLAN_ISVISIBLE = "feePlan.isVisible";

	/**
	 * Passes the entity class to GenericDAOImpl so that getCriteria() with no argument is rooted
	 * at FeePlanRuleStage.
	 */
	public FeePlanRuleStageDAOImpl() {
		super(FeePlanRuleStage.class);

	}

	/**
	 * Takes a comma-separated list of rule ids and returns every stage of those rules, with the
	 * stage master joined. For "3,7" the ids list is [3, 7]. StringTokenizer skips empty tokens,
	 * so "3,,7" gives the same list. A token such as "x" or " 3" makes Long.valueOf throw
	 * NumberFormatException before any query runs.
	 */
	@Override
	public List<FeePlanRuleStage> findStagesByFeePlanRuleId(String feePlanRuleId) {
		Criteria criteria = getCriteria();
		List<Long> seqIds = new ArrayList<Long>();
		if(StringUtils.isNotBlank(feePlanRuleId)) {
			StringTokenizer st = new StringTokenizer(feePlanRuleId, ",");
			while (st.hasMoreTokens()) {
				String string = st.nextToken();
				Long seqId = Long.valueOf(string);
				seqIds.add(seqId);
			}
		}else {
			// A blank or null argument becomes the single id 0, so the IN clause always gets at
			// least one value.
			seqIds.add(0L);
		}

		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanRule.id", seqIds));

		return executeCriteria(criteria);
	}

	/**
	 * Returns the stage masters used by the rules of one plan. There is no result transformer, so
	 * each row is an Object[] of three values: stage id, stage name, and the grouped stage id
	 * again. Grouping by stage id gives one row per stage, even when several rules share it.
	 */
	@Override
	public List<FeePlanRuleStage> findAllStageNamesByFeePalnId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", id));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("feePlanStage.id"));
		projectionList.add(Projections.property("feePlanStage.stageName"));
		projectionList.add(Projections.groupProperty("feePlanStage.id"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Walks from one rule stage to its rule and returns that rule's plan id. The value is read as
	 * a Number and converted with longValue, so any numeric column type works.
	 */
	@Override
	public Long findFeePlanByFeeStageId(Long feePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feePlanRuleStageId));
		// uniqueResult expects at most one row, which holds because the restriction is on the root
		// id.
		return ((Number) criteria.setProjection(Projections.property("feePlanRule.feePlan.id"))
				.uniqueResult()).longValue();
	}

	/**
	 * Lists the stages of one rule as id/value pairs. The id is the rule stage's own id, not the
	 * stage master id. The value is the master's stage name.
	 */
	@Override
	public List<NameValueModel> findAllRepetitionFeePlanStages(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanStage.stageName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds rule stages whose active plan is linked to the given batch seat configuration, plan
	 * type name and stage name. Only rules with a non-null rule value are kept. The equality
	 * restrictions on the joined aliases reject null columns, so the left outer joins act like
	 * inner joins for these filters.
	 */
	@Override
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long programBatchSeatId,String feePlanType, String stageName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.isNotNull("feePlanRule.rule"));
		return executeCriteria(criteria);
	}

	/**
	 * Sums feeAmount over the head configurations of one rule stage. It groups by the stage id, so
	 * at most one row comes back. When there are no configurations, or the sum is null, the loop
	 * leaves amount at 0.0. For heads of 1000.0 and 250.5 the result is 1250.5.
	 */
	@Override
	public Double findAmountOfFeePlanRuleByFeePlanRuleStageId(Long feePlanRuleStageId) {
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// This map only names the grouped id for the bean. The summed amount comes from the alias
		// "feeAmount" given in the projection list.
		projections.put("feePlanRuleStage.id", "id");
		criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("feePlanRuleStage.id"));
		criteria.setProjection(projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentBillDetails.class);
		List<StudentBillDetails> studentBillDetails = executeCriteria(criteria);
		Double amount = 0.0;
		for (StudentBillDetails studentBillDetail : studentBillDetails) {
			if (studentBillDetail.getFeeAmount() != null) {
				amount = studentBillDetail.getFeeAmount();
			}
		}
		return amount;
	}

	/**
	 * Builds one AutoBillGeneratingModel per top-level fee head configuration of the given stage.
	 * Each model carries the head config id, rule id, plan id and currency id. The plan must be
	 * active.
	 */
	@Override
	public List<AutoBillGeneratingModel> findAutoBillGeneratingModelById(Long id) {
		List<AutoBillGeneratingModel> list = new ArrayList<AutoBillGeneratingModel>(0);
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Only heads without a parent qualify, so child heads are never included.
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by head config id collapses repeated join rows to one row per configuration.
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoBillGeneratingModel.class);
		list = executeCriteria(criteria);
		return list;
	}

	/**
	 * Returns name/value pairs for active plans of a type, narrowed to one plan when feePlanId is
	 * set. filterType "FeePlan" (ignoring case) projects plan id and name. "FeePlanRule" projects
	 * the rule stage id and rule description. Any other value, or null, leaves only the amount.
	 */
	@Override
	public List<NameValueModel> findFeePlanByType(Long feePlanTypeId, Long feePlanId, String filterType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (filterType != null && filterType.equalsIgnoreCase("FeePlan")) {
			projections.put("feePlan.id", "id");
			projections.put("feePlan.feePlanName", "value");
		} else if (filterType != null && filterType.equalsIgnoreCase("FeePlanRule")) {
			projections.put("id", "id");
			projections.put("feePlanRule.feeRuleDesc", "value");
		}
		ProjectionList projectionList = Projections.projectionList();
		// Each head configuration's fee amount goes into doubleValue, so a stage with several
		// heads yields several rows.
		projections.put("feeStageHeadConfig.feeAmount", "doubleValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the stage masters of a plan limited to one stage name, chosen by plan type. Rows are
	 * Object[] of stage id, stage name and grouped id, as in findAllStageNamesByFeePalnId.
	 */
	@Override
	public List<FeePlanRuleStage> stagesForSponsorByFeePlanId(Long feePlanId, Long feePlanTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// Type id 2 selects "Course execution". Any other id, including null, selects "Course
		// enrollment". The null check stops the Long from being unboxed when it is null.
		if (feePlanTypeId != null && feePlanTypeId == 2) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		} else {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course enrollment"));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("feePlanStage.id"));
		projectionList.add(Projections.property("feePlanStage.stageName"));
		projectionList.add(Projections.groupProperty("feePlanStage.id"));
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Queries the stage masters themselves, not rule stages. Each filter, and the joins it needs,
	 * is added only when its id is non-null, so with both ids null every stage master is returned.
	 */
	@Override
	public List<NameValueModel> findAllFeePlanStageMasterByFeePlanTypeRule(Long feePlanRuleId, Long feePlanTypeId) {
		Criteria criteria = getCriteria(FeeStageMaster.class);
		if(feePlanRuleId!=null) {
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		}
		if(feePlanTypeId!=null) {
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanType.id",feePlanTypeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("stageName", "value");
		// The rule stage id is projected only when the rule stage alias exists. Without
		// feePlanRuleId that alias is never created, so the path would have nothing to resolve
		// against.
		if(feePlanRuleId!=null) 
		projections.put("feePlanRuleStage.id","feePlanRuleStageId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single stage of a rule. uniqueResult raises an error if the rule has more than
	 * one stage and returns null if it has none.
	 */
	@Override
	public FeePlanRuleStage findByFeePlanRuleId(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		return (FeePlanRuleStage) criteria.uniqueResult();
	}

	/**
	 * Returns the rule stage of a plan through its rules. This expects the plan to have exactly
	 * one rule stage, because uniqueResult fails on more than one row.
	 */
	@Override
	public FeePlanRuleStage findFeePlanRuleStageByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return (FeePlanRuleStage) criteria.uniqueResult();
	}

	/**
	 * Loads one rule stage by id. It also joins the head configurations, so a stage with several
	 * heads produces several joined rows for the same root id.
	 */
	@Override
	public FeePlanRuleStage findFeePlanRuleStageById(Long feePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feePlanRuleStageId));
		return (FeePlanRuleStage) criteria.uniqueResult();
	}
	
	/**
	 * Rooted at FeePlanRule, not the stage, so the result is the rules themselves. Stage name,
	 * plan type, application and batch seat filters are each applied only when given. The plan
	 * must be active, the rule active and the plan visible. With every optional filter empty, all
	 * rules that meet these fixed conditions match.
	 */
	@Override
	public List<FeePlanRule> findFeePlanRuleStages(String stageName,String feePlanType,
			Long applicationId,Long pbstId) {
		Criteria criteria = getCriteria(FeePlanRule.class);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The chain through application programs to application exists only so that applicationId
		// can filter. Its joins are added even when applicationId is null.
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application",JoinType.LEFT_OUTER_JOIN);
		
		if(StringUtils.isNotBlank(feePlanType)) {
		criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if(StringUtils.isNotBlank(stageName)) {
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		if(applicationId!=null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if(pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		
		
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("status", SequenceStatus.ACTIVE));
		// A plan counts as visible when isVisible is true or was never set. Only an explicit false
		// excludes it.
		criteria.add(Restrictions.or(
			    Restrictions.eq(FEEPLAN_ISVISIBLE, true),
			    Restrictions.isNull(FEEPLAN_ISVISIBLE)
			));
		return executeCriteria(criteria);
	}

	/**
	 * Returns rule stages of plans with type id 2 whose rule lists the student among the persons
	 * covered. An empty list means no such coverage.
	 */
	@Override
	public List<FeePlanRuleStage> findIfStudentCoveredInFeePlanRule(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id",studentId));
		criteria.add(Restrictions.eq("feePlanType.id",2L));
		return executeCriteria(criteria);
	}
	
	/**
	 * Picks the stage of the given master among several rules. Only active rules count.
	 * DISTINCT_ROOT_ENTITY removes duplicate roots before uniqueResult, but two different matching
	 * stages still make uniqueResult fail.
	 */
	@Override
	public FeePlanRuleStage findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(List<Long> feePlanRuleIds, Long stageId) {
		Criteria selectStatement = getCriteria();
		selectStatement.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		selectStatement.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		selectStatement.add(Restrictions.in("feePlanRule.id", feePlanRuleIds));
		selectStatement.add(Restrictions.eq("feePlanStage.id", stageId));
		selectStatement.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		selectStatement.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FeePlanRuleStage) selectStatement.uniqueResult();
	}
	
	/**
	 * Returns the plans of a batch seat configuration whose rule stages have late-admission
	 * billing turned on. The plan must be active and mapped, and the rule active. Each row holds
	 * the plan id and the flag, which is always true here because of the filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSFeePlanRuleStage> isLateAdmissionStudent(Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		criteria.add(Restrictions.eq("whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.id", "feePlanId");
		projections.put("whetherGeneratebillsForStdLateAdm", "whetherGeneratebillsForStdLateAdm");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSFeePlanRuleStage.class);
		// Runs with criteria.list() directly, hence the unchecked cast to the bean list type.
		return criteria.list();
	}

	/**
	 * Collects currency, academy location, plan, rule and rule stage ids for the active, mapped
	 * plan of a course fee definition. The period filter is applied only when periodId is
	 * non-null. uniqueResult needs exactly one matching rule stage and fails if several match.
	 */
	@Override
	public FeesInfoModel findAllfeesDetail(Long courseFeeDefinitionId,Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinitionId));
		if(periodId!=null) {
		criteria.add(Restrictions.eq("feePlan.periodId", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "feePlanALId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleDec");
		projections.put("id", "feePlanRuleStageId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,FeesInfoModel.class);
		
		return (FeesInfoModel) criteria.uniqueResult();
	}
	
	/**
	 * Returns the "Course execution" stages of an active, mapped plan that have late-admission
	 * billing enabled. A plan without such stages gives an empty list.
	 */
	@Override
	public List<FeePlanRuleStage> findRuleStageByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("whetherGeneratebillsForStdLateAdm", true));
		return executeCriteria(criteria);
	}

	/**
	 * Same projection as findAllfeesDetail, but selected directly by plan id rather than by course
	 * fee definition and period. The plan must still be active and mapped. A plan with more than
	 * one rule stage makes uniqueResult fail.
	 */
	@Override
	public FeesInfoModel findAllfeesDetailPatch(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "feePlanALId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRuleDec");
		projections.put("id", "feePlanRuleStageId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,FeesInfoModel.class);
		
		return (FeesInfoModel) criteria.uniqueResult();
	}
	/**
	 * Overload of the three-argument lookup that also requires the plan's academy location to
	 * match the given period configuration. Both ids are compared with equality, so a null id
	 * matches no row.
	 */
	@Override
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long programBatchSeatId,
	        Long progBatchPeriodConfigId, String feePlanType, String stageName) {

	    Criteria criteria = getCriteria();
	    criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);

	    criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
	    criteria.add(Restrictions.eq("progBatchPeriodConfig.id", progBatchPeriodConfigId));
	    criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
	    criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
	    criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
	    criteria.add(Restrictions.isNotNull("feePlanRule.rule"));

	    return executeCriteria(criteria);
	}
	/**
	 * Late-admission variant of isLateAdmissionStudent that also restricts the academy location to
	 * one period configuration. The row shape and filters are otherwise the same.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSFeePlanRuleStage> isLateAdmissionStudentByPBSCIdAndPBPCId(Long programBatchSeatId,Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("progBatchPeriodConfig.id", progBatchPeriodConfigId));
		criteria.add(Restrictions.eq("whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlan.id", "feePlanId");
		projections.put("whetherGeneratebillsForStdLateAdm", "whetherGeneratebillsForStdLateAdm");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				WSFeePlanRuleStage.class);
		return criteria.list();
	}
	/**
	 * Uses the same joins and filters as the three-argument findAllFeeplanruleByFeeplanRulestage
	 * and only reports whether any row matched. It loads the full entity list rather than
	 * counting.
	 */
	@Override
	public boolean existsFeeplanruleByFeeplanRulestage(Long programBatchSeatId, String feePlanType,String stageName) {
		Criteria criteria = getCriteria();
	    criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
	    criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
	    criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
	    criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
	    criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
	    criteria.add(Restrictions.isNotNull("feePlanRule.rule"));

	    List<FeePlanRuleStage> results = executeCriteria(criteria);
	    // The null check covers executeCriteria returning null. Both null and empty results count
	    // as false.
	    return results != null && !results.isEmpty();
	}

}
