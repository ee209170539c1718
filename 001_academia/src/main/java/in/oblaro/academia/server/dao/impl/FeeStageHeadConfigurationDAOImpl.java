package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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

@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {
	/**
	 * FEE_HEAD_ID is a property path on the entity. FEEHEAD_ID below is the model field it is
	 * projected into.
	 */
	private static final String FEE_HEAD_ID = "feeHead.id";
	private static final String FP_RULE_STAGE_BY_FP_RULE = "feePlanRuleStageByFeePlanRuleStageId.id";
	private static final String IS_ACTIVE = "isActive";
	private static final String PARENT_FEEHEAD = "parentFeeHead";
	private static final String FEEHEAD_ID = "feeHeadId";
	private static final String APPLICANT = "Applicant";
	
	public FeeStageHeadConfigurationDAOImpl() {
		super(FeeStageHeadConfiguration.class);
	}
	
	/**
	 * Get fee head covered count for the fee plan rule
	 * 
	 * @param feePlanRuleId
	 * @return number of top-level fee heads configured in the rule's stages
	 */
	@Override
	public Integer getFeeHeadCoveredCount(Long feePlanRuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);

		// Because of this filter, the left join to the stage matches only configurations that have
		// a stage in the given rule.
		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		// Only top-level heads are counted; any head with a parent fee head is left out.
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		// The row count comes back as a Number and is narrowed to int. It is 0 when nothing
		// matches.
		Integer feeHeadCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return feeHeadCount;
	}
	
	@Override
	public FeeStageHeadConfiguration findById(Long id) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// The stage alias is needed before stageId.feePlanStage can be joined on the next line.
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayments", "feePayments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayments.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feeRefunds", "feeRefunds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRefunds.feeRefundMode", "feeRefundMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFees", "lateFees", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFees.feeHead", "lateFeeHeads", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHeadForPercentage", "feeHeadForPercentage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHeadForPercentage.feeHead", "percentageFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lateFeeHead", "lateFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("merchantItemCode", "merchantItemCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		
		// The lookup is by primary key, with the associations above pulled in through outer joins
		// in the same query.
		criteria.add(Restrictions.eq("id", id));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}
	
	/**
	 * this method use to find the list of fee stage confg.
	 */
	@Override
	public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfByFeePLanStageId(List<Long> feePlanRuleStageIds, Long feeHeadId, RaiseBillCategory billCategory, RaiseBillType raiseBillType, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		// The rule, plan and currency joins exist only to project currency.id.
		criteria.createAlias("stageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty stage list adds no stage filter, so every stage is searched.
		if (feePlanRuleStageIds != null && feePlanRuleStageIds.size() > 0) {
			criteria.add(Restrictions.in("stageId.id", feePlanRuleStageIds));
		}
		if (feeHeadId != null) {
			criteria.add(Restrictions.eq(FEE_HEAD_ID, feeHeadId));
		}
		// The refund filter applies only to payable bills that have a type and are neither
		// SERVICE_RECEIVED nor SCHOLARSHIP. A null category or type adds no filter.
		if (billCategory != null && billCategory == RaiseBillCategory.BILL_PAYABLE && raiseBillType != null && raiseBillType != RaiseBillType.SERVICE_RECEIVED && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		
		// feeHeadSequence gives the result order in both amount branches below.
		criteria.addOrder(Order.asc("feeHeadSequence"));
		
		// checks whether the stages have submission schedules configured
		Criteria crit = getCriteria();
		crit.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
		crit.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.INNER_JOIN);
		
		if (feePlanRuleStageIds != null && feePlanRuleStageIds.size() > 0) {
			crit.add(Restrictions.in("stageId.id", feePlanRuleStageIds));
		}
		if (billCategory != null && billCategory == RaiseBillCategory.BILL_PAYABLE && raiseBillType != null && raiseBillType != RaiseBillType.SERVICE_RECEIVED && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			crit.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		
		// These three filters go on the main query only, after the schedule check is built, so
		// rows with a payable discount or a late fee setting still count towards that check.
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.FALSE));
		criteria.add(Restrictions.isNull("lateFeeType"));
		criteria.add(Restrictions.isNull("lateFeePeriodicity"));
		// Any matching row switches the amount source for all rows. Submission schedule amounts
		// are summed instead of feeAmount, and discounts are no longer summed.
		List obj = crit.list();
		
		// No schedule in the selected stages: amounts are summed from feeAmount per configuration
		// id, together with the summed discount values.
		if (obj.size() == 0) {
			// Each entry maps an entity property path to the model field with the same role; the
			// aliases have to match the model's field names.
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("stageId.id", "stageId");
			projections.put(FEE_HEAD_ID, FEEHEAD_ID);
			projections.put("feeHead.feeHeadName", "feeHeadName");
			projections.put("feeAmount", "feeAmount");
			projections.put("paymentPeriod", "paymentPeriod");
			projections.put("feePlanStage.stageName", "stageName");
			projections.put("organizationUnit.id", "iauId");
			projections.put("organizationUnit.unitName", "unitName");
			projections.put("whetherSplitPayment", "whetherSplitPayment");
			projections.put("whetherInstallPostDated", "whetherInstallPostDated");
			projections.put("remark", "remark");
			projections.put("amountType", "amountType");
			projections.put("formulaForPercentage", "formulaForPercentage");
			projections.put("noOfFeePayment", "noOfFeePayment");
			projections.put("whetherProrataBilling", "whetherProrataBilling");
			projections.put("lateFeeType", "lateFeeType");
			projections.put("whetherRefundAvailable", "whetherRefundAvailable");
			projections.put("discountType", "discountType");
			projections.put("refundableNature", "refundableNature");
			projections.put("feePlanSubmissionSchedules.noOfSession", "noOfSession");
			projections.put("feePlanSubmissionSchedules.configuredParticipants", "noOfConfiguration");
			projections.put("parentFeeHead.id", "parentFeeHeadId");
			projections.put("currency.id", "currencyId");
			projections.put("groupingFeeHead.id", "groupingFeeHeadId");
			projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
			projections.put("groupingFeeHeadSequence", "groupingFeeHeadSequence");
			projections.put("whetherGroupingFeeHead", "whetherGroupingFeeHead");
			ProjectionList proList = Projections.projectionList();
			// Grouping by the configuration id collapses the rows that the discount and schedule
			// joins produce for each configuration.
			proList.add(Projections.groupProperty("id"));
			proList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
			proList.add(Projections.sum("feeAmount"), "sumofFeeStageHeadAmount");
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
			
		} else {
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("stageId.id", "stageId");
			projections.put(FEE_HEAD_ID, FEEHEAD_ID);
			projections.put("feeHead.feeHeadName", "feeHeadName");
			projections.put("feeAmount", "feeAmount");
			projections.put("paymentPeriod", "paymentPeriod");
			projections.put("feePlanStage.stageName", "stageName");
			projections.put("organizationUnit.id", "iauId");
			projections.put("organizationUnit.unitName", "unitName");
			projections.put("whetherSplitPayment", "whetherSplitPayment");
			projections.put("whetherInstallPostDated", "whetherInstallPostDated");
			projections.put("remark", "remark");
			projections.put("amountType", "amountType");
			projections.put("formulaForPercentage", "formulaForPercentage");
			projections.put("noOfFeePayment", "noOfFeePayment");
			projections.put("whetherProrataBilling", "whetherProrataBilling");
			projections.put("lateFeeType", "lateFeeType");
			projections.put("whetherRefundAvailable", "whetherRefundAvailable");
			projections.put("discountType", "discountType");
			projections.put("refundableNature", "refundableNature");
			projections.put("feePlanSubmissionSchedules.noOfSession", "noOfSession");
			projections.put("feePlanSubmissionSchedules.configuredParticipants", "noOfConfiguration");
			projections.put("feeDiscounts.discountValue", "discountValue");
			projections.put("parentFeeHead.id", "parentFeeHeadId");
			projections.put("currency.id", "currencyId");
			projections.put("groupingFeeHead.id", "groupingFeeHeadId");
			projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
			projections.put("groupingFeeHeadSequence", "groupingFeeHeadSequence");
			projections.put("whetherGroupingFeeHead", "whetherGroupingFeeHead");
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("id"));
			// Schedules exist: the amount becomes the sum of schedule amounts, and discountValue
			// is carried as a plain column rather than a sum.
			proList.add(Projections.sum("feePlanSubmissionSchedules.amount"), "sumofFeeStageHeadAmount");
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
		}
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId, String billedUserType, Long id,
			String feePlanType, Long programBatchSeatConfigId, Long feePlanRuleStageId) {
		
		List<FeeStageHeadConfigurationModel> list = new ArrayList<FeeStageHeadConfigurationModel>();
		// This query starts from FeePlan, not from the configuration entity, so the aliases walk
		// down from plan to rule, stage and head configuration.
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "personCovered", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		
		// The first pass looks only at person-specific rules on active plans with active rules.
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		
		
		// A student filter applies only when no plan type is given. When a plan type is given, the
		// rows are narrowed by type instead.
		if (StringUtils.isBlank(feePlanType)) {
			criteria.add(Restrictions.eq("personCovered.user.id", studentId));
		}
		
		if (StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		
		// Billed user type is matched case-insensitively. Values other than Student or Applicant
		// add no person filter.
		if (id != null && StringUtils.isNotBlank(billedUserType)) {
			if (billedUserType.equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.eq("personCovered.user.id", id));
			} else if (billedUserType.equalsIgnoreCase(APPLICANT)) {
				criteria.add(Restrictions.eq("personCovered.applicant.id", id));
			}
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeplanId");
		projections.put("feePlanName", "feePlanName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put(FEE_HEAD_ID, FEEHEAD_ID);
		projections.put("feePlanRuleStages.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("headConfig.paymentPeriod", "paymentPeriod");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		
		
		ProjectionList projectionList = Projections.projectionList();
		// One row per fee plan rule, with the fee amounts of all head configurations in that rule
		// summed.
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		projectionList.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);
		
		// Pagination is set separately on each query, so the fallback query is paged with the same
		// settings.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		list = executeCriteria(criteria);
		// The fallback drops the person and billed user type filters and also the course fee
		// definition joins. Those model fields stay unset for fallback rows.
		if (list.size() == 0) {
			// no person-specific plan found: fall back to rule-based or general fee plans
			Criteria criteria21 = getCriteria(FeePlan.class);
			criteria21.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria21.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
			
			
			if (feePlanId != null) {
				criteria21.add(Restrictions.eq("id", feePlanId));
			}
			if (StringUtils.isNotBlank(stageName)) {
				criteria21.add(Restrictions.eq("feePlanStage.stageName", stageName));
			}
			
			criteria21.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			criteria21.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
			
			// When a stage id is given, only rule-based rules on that stage are matched. Otherwise
			// only rules with link type NOT_APPLICABLE are matched.
			if (feePlanRuleStageId != null) {
				criteria21.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
				criteria21.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.RULE_BASED));
			} else {
				criteria21.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
			}
			
			if (StringUtils.isNotBlank(feePlanType)) {
				criteria21.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
			}
			if (programBatchSeatConfigId != null) {
				criteria21.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
			}
			
			// Same fields as the first pass, except the course fee definition ids.
			Map<String, String> projections2 = DAOUtil.getProjectionInstance();
			projections2.put("id", "feeplanId");
			projections2.put("feePlanName", "feePlanName");
			projections2.put("billHeader.billNo", "billNo");
			projections2.put("feePlanStage.stageName", "stageName");
			projections2.put("feePlanRules.feePlanSequence", "feePlanSequence");
			projections2.put("feeHead.id", FEEHEAD_ID);
			projections2.put("feePlanRuleStages.id", "stageId");
			projections2.put("feeHead.feeHeadName", "feeHeadName");
			projections2.put("headConfig.paymentPeriod", "paymentPeriod");
			projections2.put("feePlanRules.id", "feePlanRuleId");
			
			ProjectionList projectionList2 = Projections.projectionList();
			projectionList2.add(Projections.groupProperty("feePlanRules.id"));
			projectionList2.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
			DAOUtil.transformResultListToBeanClass(criteria21, projections2, projectionList2, FeeStageHeadConfigurationModel.class);
			if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria21);
			}
			list = executeCriteria(criteria21);
		}
		// The list may come from either pass; callers cannot tell which one from the rows.
		return list;
	}
	
	@Override
	public List<FeeStageHeadConfiguration> findTotalCountForFeeStageHeadConfigDetails(Long feePlanId, String stageName, Long studentId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeeInstallments", "billFeeInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeeInstallments.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// The plan and stage filters are optional; null or blank values widen the count.
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlanRule.feePlan.id", feePlanId));
		}
		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		
		// Each row holds the row count and then the configuration id. The count includes the
		// outer-joined bill installment rows, and a configuration with no installment still counts
		// as 1.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		
		return executeCriteria(criteria);
	}
}
