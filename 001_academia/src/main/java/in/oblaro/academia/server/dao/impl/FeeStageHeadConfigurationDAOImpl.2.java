package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over fee stage head configurations. Most methods project rows into
 * flat models through DAOUtil, using a map from property path to bean property name.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	/**
	 * Finds the billable fee heads of active plans and active rules. It first looks for rules
	 * linked to a specific person. If none match, it falls back to rules that are not
	 * person-specific. Null or blank filters are skipped.
	 */
	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long id, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor, Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId) {
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		Criteria criteria = getCriteria(FeePlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// All joins are left outer. A plan without rules, stages or schedules only drops out when
		// a restriction on that alias rejects the null columns.
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}

		if (StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}

		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		}

		if (feeHeadId != null) {
			criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		}

		if (feePlanRuleStageId != null) {
			criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
		}
		// billFor is compared ignoring case. Student and User both match the covered user, and
		// Applicant matches the covered applicant. Any other value, or a blank one, adds no filter
		// on the person here.
		if (StringUtils.isNotBlank(billFor) && (billFor.equalsIgnoreCase("Student") || billFor.equalsIgnoreCase("User"))) {
			criteria.add(Restrictions.eq("user.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant") ) {
			criteria.add(Restrictions.eq("applicant.id", id));
		}
		// A sponsor bill is matched on the covered user through sponsorStudentId, not through id.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Sponsor") ) {
			criteria.add(Restrictions.eq("user.id", sponsorStudentId));
		}
		// A payable bill only takes heads marked as refundable.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		// A billing date limits the rows to that schedule date and takes the schedule's amount.
		// Without one, the head's configured amount is used. Both land in feeAmount.
		if (billingDate != null) {
			criteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
			projections.put("feePlanSubmissionSchedules.amount", "feeAmount");

		} else {
			projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		}
		if (feeStageHeadConfigIds != null && feeStageHeadConfigIds.size() > 0) {
			criteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
		}
		// The person-specific branch keeps only SPECIFIC_PERSON rules. The fallback further down
		// takes exactly the opposite set.
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		projections.put("currency.id", "currencyId");
		projections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		projections.put("id", "feePlanId");

		// Grouping on schedule id and head config id gives one row per schedule and head. Without
		// it, several covered persons on one rule would repeat the same row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoBillGeneratingModel.class);
		list = executeCriteria(criteria);
		// An empty result triggers the second query. It has no person joins or person filter, and
		// the billFor, id and sponsorStudentId arguments play no part in it. This makes general
		// rules apply when the person has no rule of their own.
		if(list.size() == 0) {
			Criteria fallbackCriteria = getCriteria(FeePlan.class);
			Map<String, String> fallbackProjections = DAOUtil.getProjectionInstance();
			fallbackCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
			fallbackCriteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

			if (feePlanId != null) {
				fallbackCriteria.add(Restrictions.eq("id", feePlanId));
			}

			if (StringUtils.isNotBlank(feePlanType)) {
				fallbackCriteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
			}

			if (StringUtils.isNotBlank(stageName)) {
				fallbackCriteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

			}

			if (feeHeadId != null) {
				fallbackCriteria.add(Restrictions.eq("feeHead.id", feeHeadId));
			}

			if (feePlanRuleStageId != null) {
				fallbackCriteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
			}

			if (billingDate != null) {
				fallbackCriteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
				fallbackProjections.put("feePlanSubmissionSchedules.amount", "feeAmount");

			} else {
				fallbackProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");
			}
			if(raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
				fallbackCriteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
			}

			if (feeStageHeadConfigIds != null && feeStageHeadConfigIds.size() > 0) {
				fallbackCriteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
			}
			// The ne condition also drops rows whose rule join is null, so only plans that have
			// rules remain.
			fallbackCriteria.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
			fallbackCriteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			fallbackCriteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

			fallbackProjections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
			fallbackProjections.put("feeHead.feeHeadName", "feeHeadName");
			fallbackProjections.put("feePlanStage.stageName", "stageName");
			fallbackProjections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
			fallbackProjections.put("currency.id", "currencyId");
			fallbackProjections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
			fallbackProjections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
			fallbackProjections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
			fallbackProjections.put("id", "feePlanId");

			DAOUtil.transformResultListToBeanClass(fallbackCriteria, fallbackProjections, AutoBillGeneratingModel.class);
			list = executeCriteria(fallbackCriteria);
		}
		return list;
	}

	/**
	 * Returns one row per head configuration, with discountValue summed over all its discounts. A
	 * configuration with no discounts still yields a row through the left joins. A null id drops
	 * the filter and returns every configuration.
	 */
	@Override
	public List<AutoBillGeneratingModel> calculateDiscountAmount(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDiscounts.discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		if (feeStageHeadConfigId != null) {
			criteria.add(Restrictions.eq("id", feeStageHeadConfigId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeAmount", "feeAmount");
		projections.put("discountType", "discountType");
		projections.put("discountCode.discountCode", "discountCode");
		projections.put("discountCode.id", "discountCodeId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Gives the highest feeHeadSequence within the rule stage. A stage with no configurations
	 * makes max return null, and the catch turns that, or any other exception, into 0.
	 */
	@Override
	public Long findFeeHeadSequence(Long feePlanRuleStageId) {
		Long feeHeadSequence = 0L;
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		try {
			feeHeadSequence = ((Number) criteria.setProjection(Projections.max("feeHeadSequence")).uniqueResult()).longValue();
		} catch (Exception npe) {
			feeHeadSequence = 0l;
		}
		return feeHeadSequence;
	}

	/**
	 * Lists the bill stage rows of heads whose parent is the given configuration. Only bills of
	 * the given category and statuses are included, and late-fee bills are left out.
	 */
	@Override
	public List<DependentFeeHeadDetailModel> dependentFeeHeadDetails(Long feeStageHeadConfigId, Long id, String billFor, RaiseBillCategory raiseBillCategory, List<BillStatus> billStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId));
		// These conditions are on the bill header. A configuration with no bill rows therefore
		// never appears, even though the joins are left outer.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("billHeader.raiseBillCategory", raiseBillCategory))
				.add(Restrictions.in("billHeader.billStatus", billStatus))
		);
		criteria.add(Restrictions.ne("billHeader.raiseBillType", RaiseBillType.LATE_FEE));
		// billFor is compared ignoring case and decides which holder on the bill header must equal
		// id. An unknown or blank value adds no holder filter, so the bills of every holder are
		// returned.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			criteria.add(Restrictions.eq("billHeader.student.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			criteria.add(Restrictions.eq("billHeader.applicant.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			criteria.add(Restrictions.eq("billHeader.sponsor.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			criteria.add(Restrictions.eq("billHeader.user.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			criteria.add(Restrictions.eq("billHeader.feeThirdParties.id", id));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billFeePlanRuleStages.id", "id");
		projections.put("billFeePlanRuleStages.billHeader.id", "billId");
		projections.put("billFeePlanRuleStages.billableAmount", "billableAmount");
		projections.put("billFeePlanRuleStages.adjustedAmount", "adjustmentAmount");
		projections.put("billFeePlanRuleStages.balanceAmount", "balanceAmount");
		projections.put("billFeePlanRuleStages.acadLocCurrCovertedBillableAmount", "billableAmountInALCurrency");
		projections.put("billFeePlanRuleStages.acadLocCurrCovertedAdjustedAmount", "adjustmentAmoutInALCurrency");
		projections.put("billFeePlanRuleStages.acadLocCurrCovertedbalanceAmount", "balanceAmountInALCurrency");
		// Rows are ordered by earliest due date first, then by head sequence. Within those, the
		// newest bill stage row comes first.
		criteria.addOrder(Order.asc("billHeader.dueDate"));
		criteria.addOrder(Order.asc("feeHeadSequence"));
		criteria.addOrder(Order.desc("billFeePlanRuleStages.id"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the bill stage row id keeps each row once.
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DependentFeeHeadDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts only top-level heads, those without a parent, across every stage of the rule.
	 * rowCount returns 0 when nothing matches, so the result is never null.
	 */
	@Override
	public Long countOfFeeHeads(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(
				Restrictions.conjunction()
						.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId))
						.add(Restrictions.isNull("parentFeeHead.id")));
		Long count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return count;
	}

	/**
	 * The id must exist. No row gives a null result, and the unboxing would throw.
	 */
	@Override
	public Long findFeePlanIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();
		// The alias feeStageHeadConfig here joins the rule stage.
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));
		Long feePlanId = ((Number) criteria.setProjection(Projections.property("feePlanRule.feePlan.id")).uniqueResult()).longValue();
		return feePlanId;
	}

	/**
	 * Lists a rule's top-level heads in feeHeadSequence order for a grid. Pagination is applied
	 * only when dataListCriteria is given.
	 */
	@Override
	public List<FeeStageHeadConfigDetailsModel> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(DataListCriteria dataListCriteria, Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		criteria.addOrder(Order.asc("feeHeadSequence"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "ID");
		projections.put("feePlanRuleStage.id", "FEE_PLAN_RULE_STAGE_ID");
		projections.put("feeHead.feeHeadName", "FEE_HEAD_NAME");
		projections.put("feeAmount", "FEE_AMOUNT");
		projections.put("paymentPeriod", "PAYMENT_PERIOD");
		projections.put("noOfFeePayment", "NO_OF_FEE_PAYMENT");
		projections.put("whetherInstallPostDated", "WHETHER_INSTALL_POST_DATED");
		projections.put("whetherRefundAvailable", "REFUND_AVAILABLE");
		projections.put("discountType", "DISCOUNT_TYPE");
		projections.put("lateFeeType", "LATE_FEE_TYPE");
		projections.put("feePlanRule.id", "FEE_PLAN_RULE_ID");
		projections.put("feePlan.mappingStatus", "MAPPING_STATUS");
		projections.put("feeHeadSequence", "feeHeadSequence");
		projections.put("feePlan.currency.id","currencyId");
		projections.put("feeHeadSequence", "feeHeadSequence");
		projections.put("whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("groupingFeeHeadSequence", "groupingFeeHeadSequence");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfigDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same rule and top-level filters as the grid listing, so this count matches the
	 * listing's unpaged size.
	 */
	@Override
	public Long totalCountFeeStageHeadConfigGridData(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		Long totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
		return totalCount;
	}

	/**
	 * Returns the active heads of a stage. isRefundable is unboxed, so it must not be null, and
	 * true limits the result to refundable heads.
	 */
	@Override
	public List<FeeStageHeadConfiguration> findAllExistingFeeHeads(Long feePlanRuleStageId, Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", true));
		if (isRefundable) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		return executeCriteria(criteria);
	}

}
