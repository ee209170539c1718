package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.ProrataBillModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Queries over fee stage head configurations. Where a filter argument is checked for null, a null
 * value drops that restriction instead of matching null.
 */
@Repository("feeStageHeadConfigurationDAO")
@SuppressWarnings("unchecked")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	/*
	 * Find FeeStageHead list between given dates by FeePlanRuleId
	 */
	@Override
	public List<ProrataBillModel> findSchedulingBetweenDates(Date startDate, Date endDate, Long feePlanRuleId) {

		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// The equality on the rule id drops rows where the left joins found no rule, so these
		// joins behave as inner joins for matching.
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));

		// Schedules with any other payment period are ignored.
		List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
		paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);
		paymentPeriods.add(PaymentPeriod.FIXED_TIME_PERIODS);
		paymentPeriods.add(PaymentPeriod.ONE_TIME);
		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));

		// Both date bounds are inclusive.
		criteria.add(Restrictions.ge("billingDate", startDate));
		criteria.add(Restrictions.le("billingDate", endDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("id", "feePlanSubmissionSchId");
		projections.put("amount", "scheduledAmount");
		projections.put("billingDate", "scheduledDate");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouped by schedule id, giving one row per schedule.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * calculate discount amount for feeStageHeadConfig list
	 */
	@Override
	public List<AutoBillGeneratingModel> calculateDiscountAmount(List<Long> feeStageHeadConfigIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDiscounts.discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);

		// A null list applies no id filter, so every configuration is included.
		if (feeStageHeadConfigIds != null) {
			criteria.add(Restrictions.in("id", feeStageHeadConfigIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeAmount", "feeAmount");
		projections.put("discountType", "discountType");
		projections.put("discountCode.discountCode", "discountCode");
		projections.put("discountCode.id", "discountCodeId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// Discount values are summed per configuration; for example, discounts of 10 and 5 give
		// 15. A configuration with no discounts still appears through the left join, with a null
		// sum.
		proList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * Find FeeStageHead list by FeePlanId
	 */
	@Override
	public List<FeeStageHeadConfiguration> findByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// Both the plan and its rule must be active.
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		ProjectionList proList = Projections.projectionList();
		// Only the configuration id is projected, grouped so that each matching configuration
		// appears once.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}


	/*
	 * Find all the feeStageHeadConfIds by feePlanId and feePlanType; falls back to a query
	 * without the person covered restrictions when nothing specific to the person is found
	 */
	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForServiceRequest(Long feePlanId, Long personCoveredId, String feePlanType, Long feeStagePlanningId, Long feeHeadId, String stageName, String raiseBillFor, Date fromDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIdList, Long sponsorStudentId) {

		List<AutoBillGeneratingModel> feeStageHeadConfDetails = new ArrayList<>();

		Criteria feePlanCriteria = getCriteria(FeePlan.class);
		Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();

		feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);


		// These person-covered joins exist only in the first query.
		feePlanCriteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null) {
			feePlanCriteria.add(Restrictions.eq("id", feePlanId));
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			feePlanCriteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (StringUtils.isNotBlank(stageName)) {
			feePlanCriteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		if (feeHeadId != null) {
			feePlanCriteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		}
		if (feeStagePlanningId != null) {
			feePlanCriteria.add(Restrictions.eq("feePlanRuleStages.id", feeStagePlanningId));

		}
		// The person filter depends on raiseBillFor, compared ignoring case. Student or User match
		// the covered user and Applicant matches the applicant. Any other or blank value adds no
		// person filter.
		if ((StringUtils.isNotBlank(raiseBillFor)) && ((raiseBillFor.equalsIgnoreCase("Student")) || (raiseBillFor.equalsIgnoreCase("User")))) {
			feePlanCriteria.add(Restrictions.eq("user.id", personCoveredId));
		} else if (StringUtils.isNotBlank(raiseBillFor) && (raiseBillFor.equalsIgnoreCase("Applicant"))) {
			feePlanCriteria.add(Restrictions.eq("applicant.id", personCoveredId));
		}
		// Sponsor matches the user given by sponsorStudentId; personCoveredId is not used in this
		// case.
		if (StringUtils.isNotBlank(raiseBillFor) && raiseBillFor.equalsIgnoreCase("Sponsor")) {
			feePlanCriteria.add(Restrictions.eq("user.id", sponsorStudentId));
		}
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			feePlanCriteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}

		// With a date, only schedules billed exactly on that date match, and the fee amount comes
		// from the schedule. Without one, the configuration's own fee amount is used and no
		// schedule is excluded.
		if (fromDate != null) {
			feePlanCriteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", fromDate));
			feePlanProjections.put("feePlanSubmissionSchedules.amount", "feeAmount");
		} else {
			feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		}

		// An empty id list is treated like null and adds no restriction.
		if (feeStageHeadConfigIdList != null && feeStageHeadConfigIdList.size() > 0) {
			feePlanCriteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIdList));
		}

		// The first query considers only rules linked to a specific person.
		feePlanCriteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		feePlanCriteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		feePlanCriteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		feePlanProjections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		feePlanProjections.put("feeHead.feeHeadName", "feeHeadName");
		feePlanProjections.put("feePlanStage.stageName", "stageName");
		feePlanProjections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		feePlanProjections.put("currency.id", "currencyId");
		feePlanProjections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
		feePlanProjections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");

		ProjectionList pList = Projections.projectionList();
		// Grouping by schedule id and configuration id gives at most one row per pair. A
		// configuration with no schedule still appears through the left join, with a null schedule
		// id.
		pList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		pList.add(Projections.groupProperty("feeStageHeadConfig.id"));

		DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, pList, AutoBillGeneratingModel.class);

		feeStageHeadConfDetails = executeCriteria(feePlanCriteria);
		// This is the fallback when nothing matched for the person. The query is rebuilt without
		// the person-covered joins, the raiseBillFor restrictions and the SPECIFIC_PERSON link
		// type, so plans of any link type can match. All other filters are repeated here and must
		// be kept in step with the first query.
		if (feeStageHeadConfDetails.size() == 0) {
			Criteria feePlanCriteria3 = getCriteria(FeePlan.class);
			Map<String, String> feePlanProjections3 = DAOUtil.getProjectionInstance();
			feePlanCriteria3.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
			feePlanCriteria3.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			if (feePlanId != null) {
				feePlanCriteria3.add(Restrictions.eq("id", feePlanId));
			}
			if (StringUtils.isNotBlank(feePlanType)) {
				feePlanCriteria3.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
			}
			if (StringUtils.isNotBlank(stageName)) {
				feePlanCriteria3.add(Restrictions.eq("feePlanStage.stageName", stageName));
			}
			if (feeHeadId != null) {
				feePlanCriteria3.add(Restrictions.eq("feeHead.id", feeHeadId));
			}
			if (feeStagePlanningId != null) {
				feePlanCriteria3.add(Restrictions.eq("feePlanRuleStages.id", feeStagePlanningId));
			}
			if (fromDate != null) {
				feePlanCriteria3.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", fromDate));
				feePlanProjections3.put("feePlanSubmissionSchedules.amount", "feeAmount");
			} else {
				feePlanProjections3.put("feeStageHeadConfig.feeAmount", "feeAmount");
			}
			if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
				feePlanCriteria3.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
			}

			if (feeStageHeadConfigIdList != null && feeStageHeadConfigIdList.size() > 0) {
				feePlanCriteria3.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIdList));
			}
			feePlanCriteria3.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			feePlanCriteria3.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

			feePlanProjections3.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
			feePlanProjections3.put("feeHead.feeHeadName", "feeHeadName");
			feePlanProjections3.put("feePlanStage.stageName", "stageName");
			feePlanProjections3.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
			feePlanProjections3.put("currency.id", "currencyId");
			feePlanProjections3.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
			feePlanProjections3.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
			// No group-by list is passed here, unlike the first query, so rows are not grouped by
			// schedule and configuration.
			DAOUtil.transformResultListToBeanClass(feePlanCriteria3, feePlanProjections3, AutoBillGeneratingModel.class);
			feeStageHeadConfDetails = executeCriteria(feePlanCriteria3);
		}
		return feeStageHeadConfDetails;
	}

	/*
	 * get the payableDiscountFeehead list by parent fee head id
	 */
	@Override
	public List<FeeStageHeadConfiguration> findPayableDiscountHeadByParentId(Long parentId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCostCentre", "discountCostCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentFeeHead.id", parentId));
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.TRUE));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	/*
	 * get the FeeStageHead lateFeeHeadsList by parentFeeHead id
	 */
	@Override
	public List<FeeStageHeadConfiguration> findLateFeeHeadsByParentId(Long parentFeeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		// Both late fee fields must be set. Unlike findLateFeeHeadByParentId, this includes
		// inactive rows and fee heads not flagged as late fee heads.
		criteria.add(Restrictions.isNotNull("lateFeeType"));
		criteria.add(Restrictions.isNotNull("lateFeePeriodicity"));
		criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
		return executeCriteria(criteria);
	}

	/*
	 * get the fee discount fee head for parent fee heads
	 */

	@Override
	public List<FeeStageHeadConfiguration> findActivePayableDiscount(Long feeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);

		// A null feeHeadId returns active payable discount heads for every parent.
		if (feeHeadId != null) {
			criteria.add(Restrictions.eq("parentFeeHead.id", feeHeadId));
		}
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.TRUE));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		return executeCriteria(criteria);

	}

	/*
	 * get the billFeePlanRuleStages by bill header id
	 */
	@Override
	public List<FeeStageHeadConfiguration> findByBillIds(List<Long> billIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);

		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		// The join to bill stages can repeat a configuration, and distinct root entity collapses
		// the repeats. Null or empty billIds applies no bill filter, so every configuration is
		// returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * get the FeeStageHead list by parent fee head ids
	 */
	@Override
	public List<FeeStageHeadConfiguration> findDiscountHeadByParentIds(List<Long> feeHeadIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);
		// A null list applies no parent filter.
		if (feeHeadIds != null) {
			criteria.add(Restrictions.in("parentFeeHead.id", feeHeadIds));
		}
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.TRUE));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		return executeCriteria(criteria);

	}

	/*
	 * get the FeeStageHead lateFeeHead by parent fee head id
	 */

	@Override
	public List<FeeStageHeadConfiguration> findLateFeeHeadByParentId(Long parentFeeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("lateFeeType"));
		criteria.add(Restrictions.isNotNull("lateFeePeriodicity"));
		criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		// Only active configurations whose fee head is flagged as a late fee head are returned.
		criteria.add(Restrictions.eq("feeHead.whetherLateFeeHead", Boolean.TRUE));
		return executeCriteria(criteria);
	}
	/*
	 * get the FeeStageHead List by fee plan rule stage
	 */
	@Override
	public List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageId(Long feePlanRuleStageId, Boolean isRefund) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		// isRefund is unboxed, so a null value throws NullPointerException. True limits the
		// results to refundable heads.
		if (isRefund) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", Boolean.TRUE));
		}
		// Payable discount heads are excluded here, unlike in
		// findAllExistingFeeHeadsByFeePlanRuleStageIdForBill.
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.FALSE));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * get the FeeStageHead List by fee plan rule stage(only for bill)
	 */
	@Override
	public List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageIdForBill(Long feePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		// This includes payable discount heads and ignores refund availability.
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * get the feeStageHeadConfig by fee plan rule id and fee head id
	 */
	@Override
	public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeeByFeePlanRuleIdAndFeeHeadId(Long feePlanRuleId, Long feeHeadId) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		// The feePlanRuleId argument is matched against the rule stage's id. Only top-level heads,
		// those without a parent fee head, qualify.
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead"));

		List<FeeStageHeadConfiguration> stageHeadConfList = executeCriteria(criteria);

		// Throws IndexOutOfBoundsException when nothing matches. When several rows match, the
		// first is returned in no defined order.
		return stageHeadConfList.get(0);
	}


	/**
	 * This returns every configuration of the plan with no status filters, unlike findByFeePlanId.
	 * Child heads that have a parent fee head are included as well.
	 */
	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanId(Long id) {

		Criteria criteria = getCriteria();

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", id));

		return executeCriteria(criteria);
	}

	/**
	 * Only top-level heads of the rule, those without a parent fee head, are returned, each once.
	 */
	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(Long feePlanRuleId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/*
	 * Find the Group Fee Head Sequence by FeePlanRuleStageId, 0 when there is none
	 */
	@Override
	public Long findGroupFeeHeadSequence(Long planRuleStageId) {
		Long maxSequence = 0L;
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", planRuleStageId));
		try {
			// Max is null when the stage has no rows. The resulting exception is caught and 0 is
			// returned, as for any other failure. Example: sequences 1, 3 and 2 give 3.
			maxSequence = ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();

		} catch (Exception ex) {
			maxSequence = 0L;
		}

		return maxSequence;
	}

}
