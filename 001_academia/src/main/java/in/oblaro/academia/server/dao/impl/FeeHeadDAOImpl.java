/*
 * Runs read-only Hibernate Criteria lookups for fee heads and for the cost centres, sponsorship
 * awardees and POET master detail rows that refer to them. Each method starts from a fresh
 * criteria, usually rooted at FeeHead, joins through fee stage head configurations to rule stages,
 * rules and plans, then adds filters and ordering. Results come back as entities, as maps, or as
 * web-service beans and a schedule model filled through DAOUtil projections. Every alias has to be
 * created before a restriction or projection names it, and projections are set just before the
 * query runs. No fields are declared here, so calls do not share state in this class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSFeeHeadDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.SponsorshipAwardee;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Registered under the bean name feeHeadDAO; the generic base supplies getCriteria and
 * executeCriteria.
 */
@Repository("feeHeadDAO")
public class FeeHeadDAOImpl extends GenericDAOImpl<FeeHead, Long> implements FeeHeadDAO {

	public FeeHeadDAOImpl() {
		// Hands FeeHead.class to the base, so the no-argument getCriteria calls below are rooted
		// at FeeHead; lookups on other entities pass their class explicitly.
		super(FeeHead.class);
	}

	// PURPOSE : this method is used to find all normal fee heads
	@Override
	public List<FeeHead> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Narrows the inherited findAll to normal fee heads that are also active, sorted by name,
		// so inactive or non-normal heads never come back from it.
		criteria.add(Restrictions.eq("whetherNormalFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}
	

	@Override
	public List<FeeHead> findAllLateFeeHeads() {
		Criteria criteria = getCriteria();
		// Same shape as findAll but keyed on the late-fee flag; only active heads are returned.
		criteria.add(Restrictions.eq("whetherLateFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeHead> findAllDependentFeeHeads(String dependentFeeHead) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDependentFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		// Null or empty means no name filter, so every active dependent head is listed; otherwise
		// the name must contain the text, ignoring case, e.g. "lab" matches "Lab Fee".
		if (dependentFeeHead != null && !dependentFeeHead.isEmpty()) {
			criteria.add(Restrictions.ilike("feeHeadName", dependentFeeHead, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	// PURPOSE : this method is used to find all fee head by fee stage id
	@Override
	public List<FeeHead> findAllFeeHeadDetailsByFeeStage(Long feeStageId) {
		Criteria criteria = getCriteria();
		// The joins are left outer, but the equality filter on feePlanStage.id drops any fee head
		// with no configuration reaching that stage, so in practice only linked heads return.
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStage.id", feeStageId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the fee head id is passed with the projections because one head can join
		// through several configurations; without it the same head could appear once per
		// configuration.
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("feeHeadName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeHead.class);
		return executeCriteria(criteria);
	}

	// PURPOSE : this method is used to find all fee head details wrt to fee
	// plan rule
	// id
	@Override
	public List<Map> findAllFeeHeadsByFeePlanRuleId(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		// Keeps configurations of the given rule that have no parent fee head and whose payment
		// period is not INSTALLMENTS; under SQL comparison rules a configuration with a null
		// payment period also fails the not-equal test and is dropped.
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		// Each put pairs a property path on the left with the name used in the result on the
		// right, so each returned map carries id, feeHeadName, feeAmount, feeStageHeadConfigId and
		// feePlanRuleStageId.
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");	
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		criteria.addOrder(Order.asc("feeHeadName"));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public Long findFeeHeadIdByFeeHeadName(String feeHeadName) {
		Criteria criteria = getCriteria();
		Long feeHeadId = null;
		// EXACT match mode compares the whole name as given, not a fragment.
		criteria.add(Restrictions.like("feeHeadName", feeHeadName, MatchMode.EXACT));
		try {
			// At most one id is read. When no head has the name, uniqueResult yields null, the
			// unboxing throws, and the catch returns 0L, so callers get 0 rather than null for a
			// missing name.
			feeHeadId = ((Number) criteria.setProjection(Projections.property("id")).setMaxResults(1).uniqueResult()).longValue();
		} catch (Exception e) {
			feeHeadId = 0L;
		}
		return feeHeadId;
	}

	@Override
	public List<FeeHead> findAllDiscountFeeHeads() {
		Criteria criteria = getCriteria();
		// Lists active discount fee heads by name with no text filter; the smart-search variant
		// below adds one.
		criteria.add(Restrictions.eq("whetherDiscountFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanSubmissionScheduleModel> findSponsorFeeHeadsDetailsByFeePlanRuleId(Long feePlanRuleId, DataListCriteria dataListCriteria) {
		// Joins down to the submission schedules of each top-level, non-instalment configuration
		// of the rule, so the result has one row per schedule per configuration.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Left join: a configuration with no schedule still yields a row whose schedule id,
		// sequence, amount and dates are null.
		criteria.createAlias("feeStageHeadConfigurations.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");
		projections.put("feePlanSubmissionSchedules.sequence", "sequence");
		projections.put("feePlanSubmissionSchedules.amount", "amount");
		projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
		projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRule.feePlan.id", "feePlanId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");

		// No ordering or grouping is applied, so rows come back in whatever order the database
		// returns them.
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<FeePlanSubmissionScheduleModel> findSponsoredDetailsByFeePlanRuleIdAndStudentId(Long feePlanRuleId, Long studentId) {
		// Rooted at SponsorshipAwardee rather than FeeHead; the awardee's items lead to
		// configurations and to the sponsorship instalments tied to each schedule.
		Criteria criteria = getCriteria(SponsorshipAwardee.class);
		criteria.createAlias("sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// The single configuration of an awarded item is aliased feeStageHeadConfigurations so the
		// same parent and payment-period filters as the sibling methods read identically here.
		criteria.createAlias("sponsorshipAwardedItems.feeStageHeadConfiguration", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipInstallments", "sponsorshipInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipInstallments.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		// Restricts to one student's awards within the rule; both ids are compared by equality on
		// joined rows.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanSubmissionSchedule.id", "feePlanSubmissionScheduleId");
		projections.put("sponsorshipInstallments.amount", "sponsoredAmount");
		// Each row carries only the schedule id, the sponsored amount and the billing flag, so
		// callers match it to schedule rows from the query above by feePlanSubmissionScheduleId.
		projections.put("sponsorshipInstallments.whetherBillingDone", "isBillingDone");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanSubmissionScheduleModel.class);
		return executeCriteria(criteria);
	}	

	@Override
	public List<FeeHead> findAllGroupingFeeHead() {
		Criteria criteria = getCriteria();
		// Grouping heads are those flagged as parent fee heads; only active ones are listed.
		criteria.add(Restrictions.eq("whetherParentFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<CostCentre> findAllCostCentre() {
		// Returns every cost centre with no filter or ordering.
		Criteria criteria = getCriteria(CostCentre.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllOneTimeFeeHeadsByFeePlanId(Long feePlanId, Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// Limited to one fee plan and to one-time configurations, leaving out the configuration
		// whose id is passed in.
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.ONE_TIME));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");
		
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");
		
		criteria.addOrder(Order.asc("feeHeadName"));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
		
	}

	@Override
	public List<FeeHead> findAllFeeHeadsByFeePlanType(String feePlanType, String academyLocations) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// The plan type is matched by its name string, with no case folding.
		criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		// A null or empty location string means no location filter; otherwise DAOUtil turns it
		// into a list of ids that the location id must be in.
		if (academyLocations != null && !academyLocations.equals("")) {
			List<Long> alIds=DAOUtil.StringConvertToListValues(academyLocations);
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id collapses the repeats caused by joining a head through many
		// configurations, plans and locations.
		projectionList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("feeHeadName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeHead.class);
		return executeCriteria(criteria);
	}


	@Override
	public WSFeeHeadDetails findAllFeeHeadAmmountByFeePlanRuleId(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		// Applies the same rule, parent and payment-period filters as
		// findAllFeeHeadsByFeePlanRuleId but sums fee amounts instead of listing them.
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");
		ProjectionList proList = Projections.projectionList();
		// The sum is exposed under the name feeAmount, matching the bean property on
		// WSFeeHeadDetails.
		proList.add(Projections.sum("feeStageHeadConfigurations.feeAmount"), "feeAmount");
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeHeadDetails.class);
		// uniqueResult expects at most one row; if the projections yield more than one row,
		// Hibernate throws instead of returning.
		return (WSFeeHeadDetails) criteria.uniqueResult();
	}
	
	@Override
	public List<WSFeeHeadDetails> findAllFeeHeadSumAmmountByFeePlanRuleId(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		// The passed value is compared with the rule stage id, not the rule id, so callers must
		// hand in a stage id.
		criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigId");
		ProjectionList proList = Projections.projectionList();
		// Same sum projection as above, but the whole list is returned rather than a single bean,
		// and no ordering is added.
		proList.add(Projections.sum("feeStageHeadConfigurations.feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFeeHeadDetails.class);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public Double findAllFeeHeadSumAmmountByFeePlanRuleIds(Set<Long> feePlanRuleIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		// As above, the ids are matched against rule stage ids; all matching top-level,
		// non-instalment amounts are added into one total.
		criteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleIds));
		criteria.add(Restrictions.isNull("feeStageHeadConfigurations.parentFeeHead"));
		criteria.add(Restrictions.ne("feeStageHeadConfigurations.paymentPeriod", PaymentPeriod.INSTALLMENTS));
		// SQL SUM over no matching rows gives null, so the Double can be null, for example when
		// none of the given stages has a qualifying configuration.
		return (Double) criteria.setProjection(Projections.sum("feeStageHeadConfigurations.feeAmount")).uniqueResult();
	}

	@Override
	public List<WSNameValue> findCostCentre(String qry) {
		Criteria criteria = getCriteria(CostCentre.class);
		// A blank or null query lists all cost centres; otherwise the text may appear anywhere in
		// the value or the code, ignoring case, e.g. "lab" matches code "LAB01".
		if (StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.or(Restrictions.ilike("value", qry, MatchMode.ANYWHERE),
					Restrictions.ilike("code", qry, MatchMode.ANYWHERE)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		ProjectionList projectionList = Projections.projectionList();
		// Projects id, code and value into WSNameValue beans; the empty projection list adds
		// nothing extra.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSFeeHead> findFeeHeadBySmartSearch(String qry) throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Same filters and ordering as findAll, but only id and name are projected into WSFeeHead
		// beans for search results.
		criteria.add(Restrictions.eq("whetherNormalFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHeadName"));
		// A blank query returns every active normal head; otherwise the name must contain the
		// text, ignoring case.
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("feeHeadName",qry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeeHead.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeHead> findAllGroupingFeeHeadBySmartSearch(String qry) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherParentFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		// Blank text returns all active grouping heads; the order is added after the optional
		// filter, which does not change the result.
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("feeHeadName",qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}
	@Override
	public List<FeeHead> findAllDiscountFeeHeadsBySmartSearch(String qry) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDiscountFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		// Same pattern for discount heads: blank text lists them all, otherwise a case-insensitive
		// contains match on the name.
		if(StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("feeHeadName",qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("feeHeadName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<CostCentre> findAllCostCenterFeeHeads(Long costCenterId) {
		Criteria criteria = getCriteria(CostCentre.class);
		// Joining each cost centre to its fee head can repeat a cost centre row, which the
		// distinct-root transformer below removes.
		criteria.createAlias("feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
		// A null id lists every cost centre; otherwise at most the one with that id.
		if(costCenterId != null) {
			criteria.add(Restrictions.eq("id", costCenterId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<WSFeeHead> findAllFeeHeadsOfPoetDetails(String feeHeadName,Long poetMasterDetailId) {
		// Rooted at POET master detail rows, so a fee head used by several of them appears once
		// per row.
		Criteria criteria = getCriteria(POETMasterDetails.class);
		criteria.createAlias("feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
		// Only null skips the name filter; an empty string becomes an anywhere match that every
		// non-null name passes. like is used here, not ilike, so case handling follows the
		// database.
		if (feeHeadName != null) {
			criteria.add(Restrictions.like("feeHead.feeHeadName",feeHeadName, MatchMode.ANYWHERE));
		}
		if(poetMasterDetailId != null) {
			// Leaves out the given detail row, so the result covers fee heads used by the other
			// rows.
			criteria.add(Restrictions.ne("id", poetMasterDetailId));
		}	
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The fee head's id and name are projected under the same names WSFeeHead uses, so the
		// beans look like those from FeeHead-rooted queries.
		projections.put("feeHead.id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeeHead.class, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSFeeHead> findAllDiscountFeeHeadsForPoetMaster(String feeHeadName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDiscountFeeHead", true));
		criteria.add(Restrictions.eq("feeHeadStatus", true));
		if (feeHeadName != null) {
			// Same null-only check and case behaviour as the POET details lookup; results are
			// active discount heads sorted by name.
			criteria.add(Restrictions.like("feeHeadName", feeHeadName, MatchMode.ANYWHERE));
			
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		criteria.addOrder(Order.asc("feeHeadName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeeHead.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSFeeHead> findAllCostCenterFeeHeadsForPoetMaster(String feeHeadName) {
		// Rooted at CostCentre, so a fee head is listed once for each cost centre joined to it.
		Criteria criteria = getCriteria(CostCentre.class);
		criteria.createAlias("feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
		if (feeHeadName != null) {
			criteria.add(Restrictions.like("feeHead.feeHeadName",feeHeadName, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeHead.id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeeHead.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findPoetDetailProjectNumberSmartSearch(String qry) {
		Criteria criteria = getCriteria(POETMasterDetails.class);
		if (StringUtils.isNotBlank(qry)) {
			// Blank text lists every POET detail row; otherwise its project number must contain
			// the text, ignoring case.
			criteria.add(Restrictions.ilike("projectNumber", qry, MatchMode.ANYWHERE));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Only id and projectNumber are projected into WSNameValue beans; no ordering is added.
		projections.put("projectNumber", "projectNumber");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Map findFeeHeadAmountByBatchSeatTypeAndFeePlanType(Long programId, Long seatTypeId, Long academicTermId, String feePlanType, String intakeYear, Long batchId, String nextYearFeesConfigAvail) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// This join is inner, unlike the rest, so only batches that have an intake year can match.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The fee plan type, program, seat type and batch must all match; with equality on joined
		// columns, rows missing any of these links drop out.
		criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		// fee plans configured manually, excluded from this lookup
		List<String> manualFeePlanList = new ArrayList<String>();
		manualFeePlanList.add("FP185373");
		manualFeePlanList.add("FP195667");
		manualFeePlanList.add("FP65543");
		manualFeePlanList.add("FP68276");
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Only the exact string "Yes" adds the active-status filter; any other value, null or
		// empty, lets plans of every status match.
		if (nextYearFeesConfigAvail != null && !nextYearFeesConfigAvail.isEmpty() && "Yes".equals(nextYearFeesConfigAvail)) {
			criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		} 
		// Plans whose plan code is in the list above are left out by the NOT IN filter.
		criteria.add(Restrictions.not(Restrictions.in("feePlan.feePlanId", manualFeePlanList)));
		// The percent signs are SQL wildcards, so any head whose name contains these letters in
		// any case is excluded, e.g. a name with "itf" inside it.
		criteria.add(Restrictions.not(Restrictions.ilike("feeHeadName", "%ITF%")));
		criteria.add(Restrictions.not(Restrictions.ilike("feeHeadName", "%IRF%")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.currencyCode", "currency");
		projections.put("feeHeadName", "feeHeadName");
		// Each returned map carries the currency code, fee head name and configured amount under
		// the names currency, feeHeadName and amount.
		projections.put("feeStageHeadConfigurations.feeAmount", "amount");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> returnList = executeCriteria(criteria);
		// Returns only the first row, or null when nothing matches; since no order is added, which
		// row comes first is left to the database.
		return !CollectionUtils.isEmpty(returnList) ? returnList.get(0) : null;
	}
}
