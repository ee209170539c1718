/*
 * Hibernate Criteria queries over fee stage head configurations. Each configuration places a fee
 * head inside a fee plan rule stage, with an amount, a payment period and refund and discount
 * settings. It can also sit under a parent configuration as a payable discount, a late fee or a
 * dependent head. Each method builds its own Criteria, usually rooted at the configuration and
 * joined up through rule stage, rule and plan, or down to submission schedules, discounts and bill
 * lines. Results come back as entities, ids, or model beans that DAOUtil builds from a map of
 * property path to alias plus an optional grouping list. Many billing lookups run in two passes:
 * first against rules linked to a specific person, and only when that returns nothing, against a
 * rebuilt query for rule-based or unlinked rules. Top-level heads are those with no parentFeeHead,
 * and the per-rule head counts and the rule grid keep to them.
 */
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
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import java.util.Date;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProrataBillModel;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import java.util.Set;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import java.util.Arrays;
import java.util.HashMap;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.model.FeePlanModel;
import java.util.Collections;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import org.hibernate.criterion.Criterion;

@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {
	/**
	 * Shared property paths and aliases. FEE_HEAD_ID is the entity path to the fee head key, while
	 * FEEHEAD_ID is the alias under which that value lands in a result bean.
	 */
	private static final String FEE_HEAD_ID = "feeHead.id";
	private static final String FP_RULE_STAGE_BY_FP_RULE = "feePlanRuleStageByFeePlanRuleStageId.id";
	private static final String IS_ACTIVE = "isActive";
	private static final String PARENT_FEEHEAD = "parentFeeHead";
	private static final String FEEHEAD_ID = "feeHeadId";
	private static final String APPLICANT = "Applicant";
	
	/**
	 * Registers the entity type with the generic base DAO. The queries below that call
	 * getCriteria() with no class use paths such as feeHead and parentFeeHead, so they are rooted
	 * at this configuration entity.
	 */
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
		// Counts configurations in any stage of the given rule. rowCount is read through Number,
		// so the Integer result comes from intValue. A rule with no stages or heads gives 0, not
		// null, because a count query always returns one row.
		Criteria criteria = getCriteria();
		// The left join to the rule stage exposes feePlanRule.id for filtering. A configuration
		// without a stage can never match the rule id, so the outer join only supplies the path
		// and does not widen the count.
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId));
		// Only top-level heads count. Rows with parentFeeHead set are children hung under another
		// configuration, such as payable discounts or late fees. Example: two top-level heads that
		// each carry one late-fee child give 2, not 4.
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}
	
	@Override
	public FeeStageHeadConfiguration findById(Long id) {
		
		// Loads one configuration by primary key with the associations used when it is edited
		// pulled in by left outer joins. A missing payment group, term, head, stage or cost item
		// therefore still returns the configuration, with that association null.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		// feePayments, feeRefunds and lateFees are collections, so joining them repeats the SQL
		// rows for one id. uniqueResult accepts the repeats because they resolve to the same
		// entity instance. A restriction on one of these collection aliases would also filter the
		// loaded collection contents.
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
		
		// No configuration with this id gives null.
		criteria.add(Restrictions.eq("id", id));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}
	
	/**
	 * this method use to find the list of fee stage confg.
	 */
	@Override
	public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfByFeePLanStageId(List<Long> feePlanRuleStageIds, Long feeHeadId, RaiseBillCategory billCategory, RaiseBillType raiseBillType, DataListCriteria dataListCriteria) {
		// Builds the main listing query first. Its restrictions keep being added below even after
		// the probe query is created, because the two are independent Criteria objects.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnit", "organizationUnit", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty stage list leaves the stage unrestricted, so configurations from every
		// stage qualify.
		if (feePlanRuleStageIds != null && feePlanRuleStageIds.size() > 0) {
			criteria.add(Restrictions.in("stageId.id", feePlanRuleStageIds));
		}
		if (feeHeadId != null) {
			criteria.add(Restrictions.eq(FEE_HEAD_ID, feeHeadId));
		}
		// Payable bills are limited to heads marked whetherRefundAvailable, unless the bill type
		// is SERVICE_RECEIVED or SCHOLARSHIP, which keep all heads. A null category or type leaves
		// heads unfiltered.
		if (billCategory != null && billCategory == RaiseBillCategory.BILL_PAYABLE && raiseBillType != null && raiseBillType != RaiseBillType.SERVICE_RECEIVED && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		
		// Heads come back in their configured feeHeadSequence order.
		criteria.addOrder(Order.asc("feeHeadSequence"));
		
		// checks whether the stages have submission schedules configured
		Criteria crit = getCriteria();
		// The probe uses inner joins, so it returns rows only when some configuration in the
		// chosen stages owns at least one submission schedule. It does not apply feeHeadId or the
		// discount and late-fee filters. The branch choice below is therefore made for the whole
		// stage set, not per head.
		crit.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
		crit.createAlias("feePlanRuleStageByFeePlanRuleStageId", "stageId", JoinType.INNER_JOIN);
		
		if (feePlanRuleStageIds != null && feePlanRuleStageIds.size() > 0) {
			crit.add(Restrictions.in("stageId.id", feePlanRuleStageIds));
		}
		if (billCategory != null && billCategory == RaiseBillCategory.BILL_PAYABLE && raiseBillType != null && raiseBillType != RaiseBillType.SERVICE_RECEIVED && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			crit.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		
		// Payable-discount and late-fee children stay out of the listing. They are recognised by
		// whetherPayableDiscount and by non-null lateFeeType and lateFeePeriodicity, the same
		// markers the parent-based lookups further down use.
		criteria.add(Restrictions.eq("whetherPayableDiscount", Boolean.FALSE));
		criteria.add(Restrictions.isNull("lateFeeType"));
		criteria.add(Restrictions.isNull("lateFeePeriodicity"));
		// Only the size of this probe list is used, to pick the projection branch.
		List obj = crit.list();
		
		// When no schedules exist, each head's total is its own feeAmount summed per configuration
		// id, and discountValue is the sum of its feeDiscounts. Example: a head of 1000 with one
		// discount row of 100 gives sumofFeeStageHeadAmount 1000 and discountValue 100. The same
		// head with no discount rows gets a null discountValue.
		if (obj.size() == 0) {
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
			proList.add(Projections.groupProperty("id"));
			proList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
			proList.add(Projections.sum("feeAmount"), "sumofFeeStageHeadAmount");
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
			
		} else {
			// When schedules exist, the head total becomes the sum of its schedule amounts instead
			// of feeAmount. discountValue is projected as a plain column, not summed. Example: a
			// head with schedules of 400, 400 and 200 and no discount rows gives
			// sumofFeeStageHeadAmount 1000.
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
			// Grouping by configuration id returns one row per configuration, even though the
			// schedule and discount joins produce several SQL rows for it.
			proList.add(Projections.groupProperty("id"));
			proList.add(Projections.sum("feePlanSubmissionSchedules.amount"), "sumofFeeStageHeadAmount");
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
		}
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId, String billedUserType, Long id,
			String feePlanType, Long programBatchSeatConfigId, Long feePlanRuleStageId) {
		
		List<FeeStageHeadConfigurationModel> list = new ArrayList<FeeStageHeadConfigurationModel>();
		// Rooted at FeePlan rather than the configuration. The walk goes plan, rule, rule stage,
		// head configuration and fee head, then down to bill lines and bill headers, so a row can
		// carry a bill number already raised for the head.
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
		
		// The first pass accepts only active rules of active plans that are linked to a specific
		// person. Person filters go through the personCovered alias.
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		
		
		// When no plan type is given, the student id is the person filter. When a type is given,
		// the type filter takes its place and studentId plays no part.
		if (StringUtils.isBlank(feePlanType)) {
			criteria.add(Restrictions.eq("personCovered.user.id", studentId));
		}
		
		if (StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		
		// billedUserType, compared case-insensitively, picks which side of the person-covered row
		// must equal id. Any other value, or a null id, adds no person filter.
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
		
		
		// Grouping by rule id collapses each rule to one row, with feeAmount summed over every
		// joined head configuration row. Example: a rule whose stages hold heads of 500 and 300,
		// each joined to a single bill line, yields one row with feeAmount 800.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		projectionList.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		list = executeCriteria(criteria);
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
			
			// With a rule stage id, the fallback looks for a RULE_BASED rule owning that stage.
			// Without one, it takes NOT_APPLICABLE rules. No person-covered alias is created here,
			// so the student and billed-user filters do not apply to the fallback.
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
			
			// The fallback projects the same columns minus the two course fee definition ids, so
			// those fields stay unset on fallback rows.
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
			// If the fallback also finds nothing, the empty list from this second query is what
			// the method returns.
			list = executeCriteria(criteria21);
		}
		return list;
	}
	
	@Override
	public List<FeeStageHeadConfiguration> findTotalCountForFeeStageHeadConfigDetails(Long feePlanId, String stageName, Long studentId) {
		// Rooted at the configuration, joined through stage, rule and plan, and out to bill
		// installments and their bill headers. The row count per configuration is therefore the
		// number of installment rows joined to it, at least one because of the outer join.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeeInstallments", "billFeeInstallments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeeInstallments.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("feePlanRule.feePlan.id", feePlanId));
		}
		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		
		// With this projection each element is an Object[] of {row count, configuration id}, one
		// per matching configuration, so the list's size is the number of distinct configurations.
		// Example: one configuration with three installments and one with none give [[3, a], [1,
		// b]], size 2.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		
		return executeCriteria(criteria);
	}


	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long id, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor, Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId) {
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		// Bill-generation lookup in two passes. The first takes active rules of active plans
		// linked to a specific person. If nothing matches, the second takes active rules of any
		// other link type. Both passes share the plan, type, stage, head, rule-stage, refund and
		// configuration-id filters.
		Criteria criteria = getCriteria(FeePlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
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
		// billFor chooses the person column. Student and User both match the covered user, and
		// Applicant matches the covered applicant. Sponsor bills match the covered user against
		// sponsorStudentId, not id. A blank or other value leaves persons unfiltered.
		if (StringUtils.isNotBlank(billFor) && (billFor.equalsIgnoreCase("Student") || billFor.equalsIgnoreCase("User"))) {
			criteria.add(Restrictions.eq("user.id", id));
		} else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant") ) {
			criteria.add(Restrictions.eq("applicant.id", id));
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Sponsor") ) {
			criteria.add(Restrictions.eq("user.id", sponsorStudentId));
		}
		// Payable bills draw only on heads that allow refunds. Unlike the stage listing above, no
		// bill type is exempt here.
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		// With a billing date, only schedules billed on exactly that date qualify, and the row
		// amount is that schedule's amount. Without one, the amount is the configuration's full
		// feeAmount and every schedule, or none, joins in.
		if (billingDate != null) {
			criteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
			projections.put("feePlanSubmissionSchedules.amount", "feeAmount");

		} else {
			projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		}
		if (feeStageHeadConfigIds != null && feeStageHeadConfigIds.size() > 0) {
			criteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
		}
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

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by schedule id and configuration id gives one row per (schedule, head) pair.
		// Example: a head with three schedules yields three rows, and a head with no schedules
		// yields a single row whose schedule id is null.
		projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoBillGeneratingModel.class);
		list = executeCriteria(criteria);
		if(list.size() == 0) {
			// The fallback drops the person joins and inverts the link-type test with ne, so
			// RULE_BASED and NOT_APPLICABLE rules both qualify. Every other filter and the amount
			// choice are repeated.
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

			// This overload takes no projection list, so fallback rows are not grouped per
			// schedule and head as first-pass rows are.
			DAOUtil.transformResultListToBeanClass(fallbackCriteria, fallbackProjections, AutoBillGeneratingModel.class);
			list = executeCriteria(fallbackCriteria);
		}
		return list;
	}

	@Override
	public List<AutoBillGeneratingModel> calculateDiscountAmount(Long feeStageHeadConfigId) {
		// Returns one row per configuration with discountValue summed over its fee discounts. A
		// null id drops the filter and returns every configuration. Example: discounts of 100 and
		// 50 give discountValue 150. A head with no discounts joins one null row, so its SQL SUM
		// is null.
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

	@Override
	public Long findFeeHeadSequence(Long feePlanRuleStageId) {
		// Returns the highest feeHeadSequence in the stage, or 0 for a stage with no heads.
		// Example: heads with sequences 1, 2 and 5 give 5.
		Long feeHeadSequence = 0L;
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		// MAX over no rows is null, and casting it to Number then calling longValue throws
		// NullPointerException. The catch turns that into 0. Any other failure of the query is
		// also reported as 0.
		try {
			feeHeadSequence = ((Number) criteria.setProjection(Projections.max("feeHeadSequence")).uniqueResult()).longValue();
		} catch (Exception npe) {
			feeHeadSequence = 0l;
		}
		return feeHeadSequence;
	}

	@Override
	public List<DependentFeeHeadDetailModel> dependentFeeHeadDetails(Long feeStageHeadConfigId, Long id, String billFor, RaiseBillCategory raiseBillCategory, List<BillStatus> billStatus) {
		// Lists bill lines raised for the child configurations of a parent. The parentFeeHead link
		// is matched against the given configuration id, and each child's bill lines and bill
		// headers are joined in.
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId));
		// Bills must have the given category and one of the given statuses. Late-fee bills are
		// then excluded outright.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("billHeader.raiseBillCategory", raiseBillCategory))
				.add(Restrictions.in("billHeader.billStatus", billStatus))
		);
		criteria.add(Restrictions.ne("billHeader.raiseBillType", RaiseBillType.LATE_FEE));
		// billFor, compared case-insensitively, picks the bill party that must equal id: student,
		// applicant, sponsor, user or third party. A blank or unknown value leaves the party
		// unfiltered, so lines for every party come back.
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
		// Lines are ordered by bill due date, then by head sequence, and within those the highest
		// bill line id comes first.
		criteria.addOrder(Order.asc("billHeader.dueDate"));
		criteria.addOrder(Order.asc("feeHeadSequence"));
		criteria.addOrder(Order.desc("billFeePlanRuleStages.id"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by bill line id gives one row per line. The bill header restrictions compare
		// null on a child without bill lines and so reject it, even though the joins are outer.
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DependentFeeHeadDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long countOfFeeHeads(Long feePlanRuleId) {
		// Same count as getFeeHeadCoveredCount, returned as Long: top-level configurations across
		// every stage of the rule. Wrapping the two filters in one conjunction gives the same
		// result as adding them separately.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(
				Restrictions.conjunction()
						.add(Restrictions.eq("feePlanRuleStage.feePlanRule.id", feePlanRuleId))
						.add(Restrictions.isNull("parentFeeHead.id")));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public Long findFeePlanIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		// Reaches the plan id by walking from the configuration to its rule stage, aliased
		// feeStageHeadConfig here, and on to the rule. Only the plan id is projected.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));
		// When no configuration has the id, uniqueResult is null and the unboxing throws
		// NullPointerException. A plan id therefore comes back only for an existing configuration.
		return ((Number) criteria.setProjection(Projections.property("feePlanRule.feePlan.id")).uniqueResult()).longValue();
	}

	@Override
	public List<FeeStageHeadConfigDetailsModel> findAllFeeStageHeadConfigDetailsByFeePlanRuleId(DataListCriteria dataListCriteria, Long feePlanRuleId) {
		// Grid rows for one rule: top-level configurations only, ordered by feeHeadSequence. Each
		// row carries its stage, the plan's mapping status and currency, its grouping head and the
		// plan's course fee definition ids.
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
		// The upper-case aliases name the FeeStageHeadConfigDetailsModel fields that receive each
		// path. totalCountFeeStageHeadConfigGridData counts the same set of configurations.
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
		// Paging, when a criteria object is passed, is added before the bean transform. Nothing is
		// grouped, so each page counts configuration rows.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfigDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long totalCountFeeStageHeadConfigGridData(Long feePlanRuleId) {
		// Total for the rule grid above: the same rule and top-level filters, counted with
		// rowCount and returned as Long. The extra joins are outer and only add paths.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public List<FeeStageHeadConfiguration> findAllExistingFeeHeads(Long feePlanRuleStageId, Boolean isRefundable) {
		// Active configurations of one rule stage, with the fee head joined for display.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", true));
		// isRefundable is unboxed in this test, so it must not be null. True keeps only refundable
		// heads, and false keeps every active head.
		if (isRefundable) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<AutoBillGeneratingModel> findScholarshipFeeHeadDetails(Long scholarshipId)
	{
		// Lists head configurations of active plans bound to the scholarship. Nothing groups the
		// rows, so there is one row per head and submission schedule pair.
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("scholarship.id", scholarshipId)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		// currency.id is read from the FeePlan root's currency association. No alias is needed
		// because only its key is read.
		projections.put("currency.id", "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> getFeeStageHeadConfigDetails(Long dependentFeeHeadId, Long feeStageHeadConfigId)
	{
		// Finds children of a parent configuration that use a given fee head. The result is a
		// list, so several matching children all come back.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feeHead.id", dependentFeeHeadId))
				.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId))); // Return's a List<FeeStageHeadConfiguration>.
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllFeeStageHeadConfigIds(String feePlanType, String stageName, 
			Long programBatchSeatConfigId, Long courseId, Integer noOfCourses) // if No of course is included in feePlan
	{
		// Two-pass id lookup for bill generation over active, mapped plans of the given type, seat
		// configuration and stage. The first pass uses rules linked to a specific person. If that
		// yields nothing, the second uses NOT_APPLICABLE rules.
		List<NameValueModel> nameValueModels = new ArrayList<>();				

		//FeeStageHeadConfiguration for Specific Person.
		Criteria criteria = getCriteria(); 
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		// These filters are applied unconditionally, unlike courseId and noOfCourses below, which
		// are added only when present.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.eq("feePlanStage.stageName", stageName))
				.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON)));
		if (courseId != null)
			criteria.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
		if (noOfCourses != null)
			criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.noOfCourses", noOfCourses));
		// For the Course execution stage, matched case-insensitively, stages flagged
		// whetherGenerateBillForPaymentSchedule are excluded. Other stage names keep them.
		if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution"))
			criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Only the configuration id is projected and nothing is grouped. An id can repeat once for
		// each person-covered and academy-location row joined to it.
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		nameValueModels = executeCriteria(criteria);

		int listSize = nameValueModels.size();

		// The fallback repeats every filter with NOT_APPLICABLE in place of SPECIFIC_PERSON. A new
		// Criteria is built because restrictions already added to the first one cannot be removed.
		if (listSize == 0) {

			//FeeStageHeadConfiguration for Not-Applicable.
			Criteria criteria2 = getCriteria();
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

			criteria2.add(Restrictions.conjunction()
					.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
					.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
					.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
					.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
					.add(Restrictions.eq("feePlanStage.stageName", stageName))
					.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE)));
			if (courseId != null)
				criteria2.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
			if (noOfCourses != null)
				criteria2.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.noOfCourses", noOfCourses));
			if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution"))
				criteria2.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));


			Map<String, String> projections2 = DAOUtil.getProjectionInstance();
			projections2.put("id", "id");
			DAOUtil.transformResultListToBeanClass(criteria2, projections2, NameValueModel.class);
			nameValueModels = executeCriteria(criteria2);
		}

		return nameValueModels;
	}

	@Override
	public List<FeeStageHeadConfigurationModel> findAllFeeHeadsByFeePlanType(Long feePlanTypeId) {
		// Distinct active fee heads used by any configuration in plans of the given type, ordered
		// by head name.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.eq("feeHead.feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The fee head id goes into the bean's stageId field. Grouping by it collapses all
		// configurations that share a head into one row.
		projections.put("feeHead.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeHead.id"));

		DAOUtil.transformResultListToBeanClass(criteria ,projections ,projectionList  ,FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeInstallmentDetailModel> findFeeHeadInstallmentDetails(Long feePlanRuleStageId) {
		// Installment breakdown of a rule stage, restricted to INSTALLMENTS configurations. There
		// is one row per submission schedule with its amount and noOfDays, plus the
		// configuration's effectiveEnrollmentDate. A configuration without schedules still gives
		// one row with null schedule fields.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId))
				.add(Restrictions.eq("paymentPeriod", PaymentPeriod.INSTALLMENTS)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feePlanSubmissionSchedules.amount", "amount");
		projections.put("feePlanSubmissionSchedules.noOfDays", "noOfDays");
		projections.put("effectiveEnrollmentDate", "effectiveEnrollmentDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeInstallmentDetailModel.class);
		return executeCriteria(criteria);
	}	

	@Override
	public FeeStageHeadConfiguration findChildFeeStageHeadConfig(Long dependentFeeHeadId, Long parentFeeHeadId) {
		// Finds the child configuration of a parent that uses the given fee head. The projection
		// returns a bean built from the id alone, not a managed entity. No match gives null, and
		// two matches make uniqueResult throw.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feeHead.id", dependentFeeHeadId))
				.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfiguration.class);

		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<FeeStageHeadConfiguration> findFeeHeadForAccountConfiguration(Long feePlanRuleStageId){
		// Active configurations of one rule stage with their fee head joined. Unlike
		// findAllExistingFeeHeads, no refund filter is applied.
		Criteria criteria=getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", true));
		return executeCriteria(criteria);
	}

	@Override
	public OrganizationUnit findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		// Reads only the organizationUnit id of one configuration and returns it in a new
		// OrganizationUnit bean whose other fields stay unset. An unknown configuration id gives
		// null.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("organizationUnit.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, OrganizationUnit.class);

		return (OrganizationUnit) criteria.uniqueResult();
	}

	@Override
	public FeeHead findFeeHeadIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		// Reads only the fee head id of one configuration and returns it in a new FeeHead bean
		// whose other fields stay unset. An unknown configuration id gives null.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeHead.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeHead.class);

		return (FeeHead) criteria.uniqueResult();
	}

	@Override
	public FeeStageHeadConfiguration getScholarshipFeeAmount(Long id) {
		// Returns the single configuration under the plan with this id, reached through stage and
		// rule joins. A plan with more than one configuration makes uniqueResult throw
		// NonUniqueResultException, and a plan with none gives null.
		Criteria criteria=getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", id));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeePlanAndFeeHead(Long feePlanId, Long feeHeadId) {
		// Looks up the configuration for a fee head anywhere in a plan. At most one may match:
		// uniqueResult throws when the head is configured more than once across the plan's stages
		// or parents.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStageByFeePlanRuleStageId",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));

		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllFeeStageHeadFeePlans(Long feeHeadId) {
		// For every configuration that uses the fee head, returns its id paired with the owning
		// plan's name. A plan appears once per such configuration, so names can repeat.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);
		// feeHead.id needs no alias because only the key column on the configuration row is read.
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findSumofFeeStageHeadAmountByFeePlanRuleStage(Long feePlanRuleSatgeId) {
		// Rows are grouped by configuration id, so each row's value is one configuration's
		// feeAmount, not a stage total. Example: heads of 500 and 300 in the stage give two rows,
		// 500 and 300.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleSatgeId));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAmount"), "value");
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria , projections , projectionList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForExamFeeDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId, String billedUserType,
			Long id, String feePlanType, Long programBatchSeatConfigId, Long feePlanRuleStageId, Long admissionId) {
		// Exam fee rows per bill. Plans are joined down to bill headers that carry assessment
		// group bill details, so only heads already billed through an assessment group appear.
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		// createAlias without a join type makes an inner join. That is what drops heads with no
		// assessment group bill detail, even though every other join here is outer.
		criteria.createAlias("billHeader.assessmentGroupBillDetails", "assessmentGroupBillDetails");
		criteria.createAlias("currency","currency",JoinType.LEFT_OUTER_JOIN);

		if(feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		if(StringUtils.isNotBlank(stageName))
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		
		// admissionId narrows the rows to bills whose assessment group detail belongs to that
		// admission.
		if(admissionId != null)
			criteria.add(Restrictions.eq("assessmentGroupBillDetails.admission.id", admissionId));

		// A rule stage id requires a RULE_BASED rule owning that stage; otherwise NOT_APPLICABLE
		// rules are used. Person-specific rules never qualify here.
		if(feePlanRuleStageId != null) {
			criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
			criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.RULE_BASED));
		}else
			criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		
		if(StringUtils.isNotBlank(feePlanType))
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));

		if(programBatchSeatConfigId != null)
			criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeplanId");
		projections.put("feePlanName", "feePlanName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRuleStages.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("headConfig.paymentPeriod", "paymentPeriod");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("headConfig.feeAmount", "feeAmount");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("billHeader.totalAmount", "totalAmount");
		projections.put("billHeader.raiseBillType", "raiseBillType");
		
		// Grouping by bill header id gives one row per bill, carrying the bill's total and type
		// alongside one head's details.
		ProjectionList projectionList=Projections.projectionList();
		projectionList.add(Projections.groupProperty("billHeader.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		if(dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}


    @Override
    public List<FeeStageHeadConfiguration> findTotalCountForExamFeeDetails(Long feePlanId,
                                                                           String stageName,
                                                                           Long studentId) {
        // Counts configuration rows per bill header for a plan. Configurations with no installment
        // bill fall into a single group with a null header id.
        Criteria criteria = getCriteria();

        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage",
                JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeeInstallments", "billFeeInstallments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeeInstallments.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        if (feePlanId != null) {
            criteria.add(Restrictions.eq("feePlanRule.feePlan.id", feePlanId));
        }

        // Each element is an Object[] of {row count, bill header id}. Example: a plan with two
        // heads on bill X and one unbilled head gives [[2, X], [1, null]].
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("billHeader.id"));
        criteria.setProjection(proList);

        return executeCriteria(criteria);
    }

    @Override
    public List<FeeStageHeadConfiguration> findAllFeeStageHeadConfigurationByFeePlanRuleStageId(Long feePlanRuleStageId) {
        // Top-level configurations of a rule stage. DISTINCT_ROOT_ENTITY removes repeated root
        // entities in memory after the query runs.
        Criteria criteria = getCriteria();
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.isNull("parentFeeHead"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<FeeStageHeadConfigurationModel> findByExamWithoutBillDetails(DataListCriteria dataListCriteria, Long feePlanId,
                                                                             String stageName,
                                                                             Long studentId,
                                                                             String billedUserType,
                                                                             Long id,
                                                                             String feePlanType,
                                                                             Long programBatchSeatConfigId,
                                                                             Long feePlanRuleStageId) {
        // Exam fee heads available before billing. The plan, stage, type and link-type filters
        // match findByCriteriaForExamFeeDetails, but there are no bill joins, so every qualifying
        // head appears whether billed or not.
        Criteria criteria = getCriteria(FeePlan.class);

        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        if (StringUtils.isNotBlank(stageName)) {
            criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }

        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        // Child configurations and payable-discount heads are excluded, leaving the heads that are
        // billed directly.
        criteria.add(Restrictions.isNull("headConfig.parentFeeHead"));
        criteria.add(Restrictions.eq("headConfig.whetherPayableDiscount", false));
        if (feePlanRuleStageId != null) {
            criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
            criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.RULE_BASED));
        } else {
            criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        if (programBatchSeatConfigId != null) {
            criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
        }
        
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("id","feeplanId");
        projections.put("feePlanName","feePlanName");
        projections.put("feePlanStage.stageName","stageName");
        projections.put("feePlanRules.feePlanSequence","feePlanSequence");
        projections.put("feeHead.id","feeHeadId");
        projections.put("feePlanRuleStages.id","stageId");
        projections.put("feeHead.feeHeadName","feeHeadName");
        projections.put("headConfig.paymentPeriod","paymentPeriod");
        projections.put("feePlanRules.id","feePlanRuleId");
        projections.put("headConfig.feeAmount", "feeAmount");
        projections.put("currency.id", "currencyId");
        projections.put("currency.name", "currencyName");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("feePlanRules.isCourseWiseExamFee","isCourseWiseExamFee");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by configuration id gives one row per head, even when the plan has several
        // academy locations.
        projectionList.add(Projections.groupProperty("headConfig.id"));
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

        if (dataListCriteria !=null ) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);

    }

    @Override
    public List<ProgramBatchSeatConfigurationModel> findAllProgramBatchSeatConfigurationId(List<Long> feeStageHeadConfigIds) {
        // Returns the distinct seat configuration ids reachable from the given configurations
        // through stage, rule, plan and academy location.
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigId");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by seat configuration id removes duplicates. A plan without an academy location
        // contributes one row with a null id.
        projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));

        criteria.add(Restrictions.in("id",feeStageHeadConfigIds));
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);

    }

    @Override
    public List<Map> findCurrencyIdByFeeStageHeadConfigurationId(Long feeStageHeadConfigId) {
        // Returns the plan currency id of one configuration, in rows shaped by
        // DAOUtil.createProjection and typed as maps keyed by the alias currencyId. An unknown id
        // gives an empty list.
        Criteria criteria = getCriteria();

        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", feeStageHeadConfigId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("currency.id", "currencyId");

        DAOUtil.createProjection(criteria, projections);

        return executeCriteria(criteria);
    }

    @Override
    public List<FeeStageHeadConfiguration> findFeeStageHeadCount(Long feePlanRuleStageId) {
        // Loads every configuration of the stage, children included. The list's size is the count.
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(String feePlanType, String stageName,
                                                                                                       Long programBatchSeatConfigId, Long courseId) {
        // Ids of configurations whose stage generates bills at student course enrollment.
        // Person-specific rules are searched first, and NOT_APPLICABLE rules when that pass is
        // empty.
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
                .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON))
                .add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillAtStudentCourseEnrollment", true)));

        // With a course id, rules tied to a payment term pass whatever the course. Rules without a
        // payment term must belong to an academy location of that course. Example: for course 7, a
        // rule with any payment term is kept, and a term-less rule is kept only if its location's
        // course is 7.
        if (courseId != null) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.isNotNull("feePlanRule.paymentTerm.id"));

            Conjunction conjunction = Restrictions.conjunction();
            conjunction.add(Restrictions.isNull("feePlanRule.paymentTerm.id"));
            conjunction.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
            disjunction.add(conjunction);
            criteria.add(disjunction);
        }
        if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")) {
            criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        List<NameValueModel> nameValueModels = executeCriteria(criteria);
        // The fallback is rebuilt from scratch because restrictions cannot be removed from a
        // Criteria. Only the link type differs; the course and Course execution rules are applied
        // again.
        if (nameValueModels.size() == 0) {
            Criteria criteria1 = getCriteria();
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId",
                    JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage",
                    JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
                    JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria1.add(Restrictions.conjunction().add(Restrictions.eq("feePlan.feePlanStatus",
                    FeePlanStatus.ACTIVE)).add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                    .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                    .add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
                    .add(Restrictions.eq("feePlanStage.stageName", stageName))
                    .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE))
                    .add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillAtStudentCourseEnrollment", true)));

            if (courseId != null) {
                Disjunction disjunction = Restrictions.disjunction();
                disjunction.add(Restrictions.isNotNull("feePlanRule.paymentTerm.id"));

                Conjunction conjunction = Restrictions.conjunction();
                conjunction.add(Restrictions.isNull("feePlanRule.paymentTerm.id"));
                conjunction.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
                disjunction.add(conjunction);
                criteria1.add(disjunction);
            }
            if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")) {
                criteria1.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
            }
            Map<String, String> projections1 = DAOUtil.getProjectionInstance();
            projections1.put("id", "id");
            DAOUtil.transformResultListToBeanClass(criteria1, projections1, NameValueModel.class);
            nameValueModels = executeCriteria(criteria1);
        }
        return nameValueModels;
    }

    @Override
    public Boolean findBillGeneratedFor(Long feeStageHeadConfigurationId) {
        // Tests whether any bill header has a line for the configuration by loading the matching
        // headers and checking for an empty list. True means at least one bill line exists,
        // whatever the bill's status.
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigurationId));
        List list = criteria.list();
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean findFeeDiscountFor(Long feeStageHeadConfigurationId) {
        // True when at least one fee discount row points at the configuration, found by loading
        // the matching discounts.
        Criteria criteria = getCriteria(FeeDiscount.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigurationId));
        List list = criteria.list();
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Boolean findFeeShedulingFor(Long feeStageHeadConfigurationId) {
        // True when at least one submission schedule belongs to the configuration, found by
        // loading the matching schedules.
        Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigurationId));
        List list = criteria.list();
        if (list.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public FeeStageHeadConfiguration getExistingFeeHead(Long feeHeadId, Long feePlanRuleStageId) {
        // Finds the configuration of a fee head within one rule stage. No match gives null, and
        // the head appearing more than once in the stage makes uniqueResult throw.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
        return (FeeStageHeadConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ProrataBillModel> findByDateAndFeePlanRule(Long feePlanRuleId, Date billingDate, String param) {
        // Rooted at the submission schedules of the rule's configurations, limited to ad hoc,
        // fixed-period and one-time payment periods. It finds the nearest billing date on one side
        // of a given date.
        Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
        List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
        paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);
        paymentPeriods.add(PaymentPeriod.FIXED_TIME_PERIODS);
        paymentPeriods.add(PaymentPeriod.ONE_TIME);
        criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));
        ProjectionList projectionList = Projections.projectionList();
        // param, compared case-insensitively, picks the direction. next keeps dates on or after
        // billingDate and takes the earliest; previous keeps dates strictly before and takes the
        // latest. Example: billing days 10, 40 and 70 with a given day 30 give 40 for next and 10
        // for previous. Any other value adds neither the filter nor scheduledDate.
        if (param != null && param.equalsIgnoreCase("next")) {
            criteria.add(Restrictions.ge("billingDate", billingDate));
            projectionList.add(Projections.min("billingDate"), "scheduledDate");
        } else if (param != null && param.equalsIgnoreCase("previous")) {
            criteria.add(Restrictions.lt("billingDate", billingDate));
            projectionList.add(Projections.max("billingDate"), "scheduledDate");
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
        projections.put("id", "feePlanSubmissionSchId");
        projections.put("amount", "scheduledAmount");
        // Grouping by configuration id gives one nearest date per head.
        projectionList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);
        return executeCriteria(criteria);
    }


	/*
	 * Find FeeStageHead list between given dates by FeePlanRuleId
	 */
	@Override
	public List<ProrataBillModel> findSchedulingBetweenDates(Date startDate, Date endDate, Long feePlanRuleId) {

		// Schedules of the rule's ad hoc, fixed-period and one-time configurations whose billing
		// date lies between startDate and endDate.
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));

		List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
		paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);
		paymentPeriods.add(PaymentPeriod.FIXED_TIME_PERIODS);
		paymentPeriods.add(PaymentPeriod.ONE_TIME);
		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));

		// Both bounds are inclusive. Example: with days 10 to 40, schedules on days 10, 25 and 40
		// all qualify.
		criteria.add(Restrictions.ge("billingDate", startDate));
		criteria.add(Restrictions.le("billingDate", endDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("id", "feePlanSubmissionSchId");
		projections.put("amount", "scheduledAmount");
		projections.put("billingDate", "scheduledDate");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by schedule id gives one row per schedule, with its configuration's parent head
		// id, which is null for top-level heads.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * calculate discount amount for feeStageHeadConfig list
	 */
	@Override
	public List<AutoBillGeneratingModel> calculateDiscountAmount(List<Long> feeStageHeadConfigIds) {
		// Batch form of the single-id discount sum: one row per configuration in the list, with
		// its discounts summed. A null list returns every configuration.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDiscounts.discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);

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
		proList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * Find FeeStageHead list by FeePlanId
	 */
	@Override
	public List<FeeStageHeadConfiguration> findByFeePlanId(Long feePlanId) {
		// Active rules of an active plan. The projection leaves only the grouped configuration id,
		// so each element is a Long id rather than an entity.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		ProjectionList proList = Projections.projectionList();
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

		// Same two-pass shape as findAllFeeStageHeadConfigDetails. fromDate stands in for the
		// billing date and personCoveredId for the person.
		Criteria feePlanCriteria = getCriteria(FeePlan.class);
		Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();

		feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);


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
		// Student and User match the covered user, and Applicant matches the covered applicant.
		// Sponsor uses sponsorStudentId on the covered user. A blank or unknown value adds no
		// person filter.
		if ((StringUtils.isNotBlank(raiseBillFor)) && ((raiseBillFor.equalsIgnoreCase("Student")) || (raiseBillFor.equalsIgnoreCase("User")))) {
			feePlanCriteria.add(Restrictions.eq("user.id", personCoveredId));
		} else if (StringUtils.isNotBlank(raiseBillFor) && (raiseBillFor.equalsIgnoreCase("Applicant"))) {
			feePlanCriteria.add(Restrictions.eq("applicant.id", personCoveredId));
		}
		if (StringUtils.isNotBlank(raiseBillFor) && raiseBillFor.equalsIgnoreCase("Sponsor")) {
			feePlanCriteria.add(Restrictions.eq("user.id", sponsorStudentId));
		}
		if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
			feePlanCriteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}

		if (fromDate != null) {
			feePlanCriteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", fromDate));
			feePlanProjections.put("feePlanSubmissionSchedules.amount", "feeAmount");
		} else {
			feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		}

		if (feeStageHeadConfigIdList != null && feeStageHeadConfigIdList.size() > 0) {
			feePlanCriteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIdList));
		}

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

		// One row per (schedule, configuration) pair, as in the other bill-generation lookups.
		ProjectionList pList = Projections.projectionList();
		pList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		pList.add(Projections.groupProperty("feeStageHeadConfig.id"));

		DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, pList, AutoBillGeneratingModel.class);

		feeStageHeadConfDetails = executeCriteria(feePlanCriteria);
		if (feeStageHeadConfDetails.size() == 0) {
			// The fallback adds no link-type restriction at all, so person-specific rules qualify
			// here too, now without a person filter. It also leaves rows ungrouped.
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

		// Active payable-discount children of one parent configuration. The discount head and cost
		// centre aliases are outer joins, so a child missing either still comes back.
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
		// Late-fee children of a parent, recognised by both lateFeeType and lateFeePeriodicity
		// being set. Inactive ones are included here, unlike in findLateFeeHeadByParentId.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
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
		// Active payable-discount configurations. A null feeHeadId drops the parent filter and
		// returns them for every parent.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);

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

		// Configurations with a line on any of the given bills. A null or empty list drops the
		// bill filter and returns every configuration. DISTINCT_ROOT_ENTITY removes the copies
		// produced when one configuration has several bill lines.
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);

		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * get the FeeStageHead list by parent fee head ids
	 */
	@Override
	public List<FeeStageHeadConfiguration> findDiscountHeadByParentIds(List<Long> feeHeadIds) {

		// Active payable-discount children of several parents. A null list drops the parent
		// filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeehead", "payableDiscountFeehead", JoinType.LEFT_OUTER_JOIN);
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
		// Stricter late-fee lookup: besides the two late-fee markers, the child must be active and
		// its fee head must be flagged whetherLateFeeHead.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("lateFeeType"));
		criteria.add(Restrictions.isNotNull("lateFeePeriodicity"));
		criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.add(Restrictions.eq("feeHead.whetherLateFeeHead", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	/*
	 * get the FeeStageHead List by fee plan rule stage
	 */
	@Override
	public List<FeeStageHeadConfiguration> findAllExistingFeeHeadsByFeePlanRuleStageId(Long feePlanRuleStageId, Boolean isRefund) {
		// Active configurations of a stage that are not payable discounts, optionally only
		// refundable ones. isRefund is unboxed in the test, so it must not be null.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		if (isRefund) {
			criteria.add(Restrictions.eq("whetherRefundAvailable", Boolean.TRUE));
		}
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
		// Same as the stage lookup above, but payable-discount heads are kept and no refund filter
		// is applied.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/*
	 * get the feeStageHeadConfig by fee plan rule id and fee head id
	 */
	@Override
	public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeeByFeePlanRuleIdAndFeeHeadId(Long feePlanRuleId, Long feeHeadId) {

		// Looks up the top-level configuration for a fee head. Child configurations are excluded
		// by the isNull restriction.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleId));
		criteria.add(Restrictions.isNull("parentFeeHead"));

		List<FeeStageHeadConfiguration> stageHeadConfList = executeCriteria(criteria);

		// get(0) throws IndexOutOfBoundsException when nothing matches. When several rows match,
		// it takes the first, in no set order.
		return stageHeadConfList.get(0);
	}

	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanId(Long id) {

		// Every configuration of the plan, children included, with no plan or rule status filter.
		Criteria criteria = getCriteria();

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", id));

		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(Long feePlanRuleId) {

		// Top-level configurations of one rule, deduplicated in memory.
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
		// Highest groupingFeeHeadSequence in the stage, or 0. MAX ignores nulls, so sequences 1, 3
		// and null give 3, while a stage whose rows all hold null gives 0.
		Long maxSequence = 0L;
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", planRuleStageId));
		// A stage with no rows, or only null sequences, makes MAX null. The unboxing then throws,
		// and the catch returns 0.
		try {
			maxSequence = ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();

		} catch (Exception ex) {
			maxSequence = 0L;
		}

		return maxSequence;
	}


    @Override
    public Long findGroupFeeHeadId(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        // Returns the highest groupingFeeHeadSequence among the stage's configurations under the
        // given grouping head. It returns 0 when there are none, or when all their sequences are
        // null.
        Long groupFeeHeadSequence = 0l;
        final Criteria criteria = this.getCriteria();

        criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("groupingFeeHead.id", groupingFeeHeadId));

        try {
            groupFeeHeadSequence = ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();
        } catch (final Exception ex) {
            groupFeeHeadSequence = 0l;
        }
        return groupFeeHeadSequence;
    }

    @Override
    public Boolean whetherGroupingFeeHeadExist(Long feePlanRuleStageId, Long groupingFeeHeadId) {
        // Existence is tested through MAX rather than a count. A grouping head whose rows all have
        // a null sequence is therefore reported as absent.
        final Criteria criteria = this.getCriteria();

        criteria.createAlias("groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("groupingFeeHead.id", groupingFeeHeadId));

        // A null max (no matching row) fails the unboxing and means the grouping head does not exist
        try {
            ((Number) criteria.setProjection(Projections.max("groupingFeeHeadSequence")).uniqueResult()).longValue();
        } catch (final Exception ex) {
            return false;
        }
        return true;
    }

    @Override
    public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetails(Long feePlanId, Long personId, String feePlanType, Long feePlanRuleStageId, Long feeHeadId, String stageName, String billFor,
                                                                          Date billingDate, RaiseBillCategory raiseBillCategory, List<Long> feeStageHeadConfigIds, Long sponsorStudentId,
                                                                          List<Long> feePlanSubmissionScheduleIds) {
        List<AutoBillGeneratingModel> list = new ArrayList<>();
        
        // Extends the eleven-argument bill-generation lookup with a submission schedule id filter
        // and the rule's rule text as droolRule. Person-specific rules are tried first.
        Criteria feePlanCriteria = this.getCriteria(FeePlan.class);
        Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();

        feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        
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
        if (feePlanRuleStageId != null) {
            feePlanCriteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
        }
        
        if (StringUtils.isNotBlank(billFor) && (billFor.equalsIgnoreCase("Student") || billFor.equalsIgnoreCase("User"))) {
            feePlanCriteria.add(Restrictions.eq("user.id", personId));
        } else if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
            feePlanCriteria.add(Restrictions.eq("applicant.id", personId));
        } 
        
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Sponsor")) {
            feePlanCriteria.add(Restrictions.eq("user.id", sponsorStudentId));
        }

        if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
            feePlanCriteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }

        if (billingDate != null) {
            feePlanCriteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
            feePlanProjections.put("feePlanSubmissionSchedules.amount", "feeAmount");
        } else {
            feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");
        }

        if(feeStageHeadConfigIds != null && feeStageHeadConfigIds.size()>0){
            feePlanCriteria.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
        }
        
        // A null or empty schedule id list leaves schedules unfiltered.
        if(feePlanSubmissionScheduleIds != null && !feePlanSubmissionScheduleIds.isEmpty()) {
            feePlanCriteria.add(Restrictions.in("feePlanSubmissionSchedules.id", feePlanSubmissionScheduleIds));
        }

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
        feePlanProjections.put("feePlanRules.rule", "droolRule");

        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
        projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));

        DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, projectionList, AutoBillGeneratingModel.class);
        list = this.executeCriteria(feePlanCriteria);
        
        // No person-specific plan found: fall back to plans that are not linked to a specific person
        if (list.size() == 0){
            Criteria feePlanCriteria1 = this.getCriteria(FeePlan.class);
            Map<String, String> feePlanProjections1 = DAOUtil.getProjectionInstance();
        
            feePlanCriteria1.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
            feePlanCriteria1.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

            if (feePlanId != null) {
                feePlanCriteria1.add(Restrictions.eq("id", feePlanId));
            }
            if (StringUtils.isNotBlank(feePlanType)) {
                feePlanCriteria1.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
            }
            if (StringUtils.isNotBlank(stageName)) {
                feePlanCriteria1.add(Restrictions.eq("feePlanStage.stageName", stageName));
            }
            if (feeHeadId != null) {
                feePlanCriteria1.add(Restrictions.eq("feeHead.id", feeHeadId));
            }
            if (feePlanRuleStageId != null) {
                feePlanCriteria1.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
            }
            
            if (billingDate != null) {
                feePlanCriteria1.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
                feePlanProjections1.put("feePlanSubmissionSchedules.amount", "feeAmount");
            } else {
                feePlanProjections1.put("feeStageHeadConfig.feeAmount", "feeAmount");
            }

            if (raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
                feePlanCriteria1.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
            }

            if(feeStageHeadConfigIds != null && feeStageHeadConfigIds.size()>0){
                feePlanCriteria1.add(Restrictions.in("feeStageHeadConfig.id", feeStageHeadConfigIds));
            }

            if(feePlanSubmissionScheduleIds != null && !feePlanSubmissionScheduleIds.isEmpty()) {
                feePlanCriteria1.add(Restrictions.in("feePlanSubmissionSchedules.id", feePlanSubmissionScheduleIds));
            }

            // Fallback: any link type except SPECIFIC_PERSON, with the same filters, no person
            // joins and no grouping.
            feePlanCriteria1.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
            feePlanCriteria1.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
            feePlanCriteria1.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));


            feePlanProjections1.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
            feePlanProjections1.put("feeHead.feeHeadName", "feeHeadName");
            feePlanProjections1.put("feePlanStage.stageName", "stageName");
            feePlanProjections1.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
            feePlanProjections1.put("currency.id", "currencyId");
            feePlanProjections1.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
            feePlanProjections1.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
            feePlanProjections1.put("feePlanRules.rule", "droolRule");
            
            DAOUtil.transformResultListToBeanClass(feePlanCriteria1, feePlanProjections1, AutoBillGeneratingModel.class);
            list = this.executeCriteria(feePlanCriteria1);
        
        }
        
        return list;
    }

    @Override
    public List<InvoicePrintingModel> findFeeStageHeadCount(Set<Long> feePlanRuleStageIds) {
        // Counts distinct configurations per rule stage for the given stages. Example: stage A
        // with three configurations and stage B with one give (A, 3) and (B, 1). A stage with none
        // is absent rather than zero.
        Criteria feeStageHeadConfigurationCriteria = this.getCriteria();
        feeStageHeadConfigurationCriteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        feeStageHeadConfigurationCriteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleStageIds));
        
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRuleStage.id", "feePlanRuleStageId");

        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("feePlanRuleStage.id"));
        proList.add(Projections.countDistinct("id"), "feeHeadCount");
        DAOUtil.transformResultListToBeanClass(feeStageHeadConfigurationCriteria, projections, proList, InvoicePrintingModel.class);

        return this.executeCriteria(feeStageHeadConfigurationCriteria);
    }

    @Override
    public List<Map<String, Object>> findFeeHeadsByFeePlanIdAndPaymentPeriod(Long feePlanId, String paymentPeriod, Integer noOfFeePayment) {
        // Configurations of a plan with the named payment period, returned as rows of head name,
        // head id, configuration id and period.
        final Criteria criteria = this.getCriteria();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Inner joins keep only configurations that have a fee head, at least one submission
        // schedule and a full stage, rule and plan chain.
        criteria.createAlias("feeHead", "feeHead", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        // PaymentPeriod.valueOf needs the exact constant name. An unknown name throws
        // IllegalArgumentException, and null throws NullPointerException.
        criteria.add(Restrictions.eq("paymentPeriod", PaymentPeriod.valueOf(paymentPeriod)));

        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("id", "feeStageHeadID");
        projections.put("paymentPeriod", "paymentPeriod");

        final ProjectionList proList = Projections.projectionList();
        // Grouping by configuration id keeps one row per configuration despite the schedule join.
        proList.add(Projections.groupProperty("id"));

        criteria.setProjection(proList);
        DAOUtil.createProjection(criteria, projections, proList);

        return criteria.list();
    }

    @Override
    public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByFeePlanId(Long feePlanId) {
        // All configurations, children included, of an active plan's active rules.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findForCourseTypeBillForEnrolledStudents(String feePlanName, String feePlanType, String stageName, Long programBatchSeatConfigId, Long courseId, Integer noOfCourses, Long feePlanId) {
    
        // Picks one configuration id per rule stage and fee head for course-type bills. The first
        // pass uses the named or given plan, and a fallback uses unlinked plans at the seat
        // configuration.
        final Criteria criteria = this.getCriteria();

        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
       
        // Without a plan id, the plan is found by name; otherwise by id. Either way it must be
        // active, mapped, of the given type, and contain the stage.
        if(feePlanId == null && (feePlanName != null)){
            criteria.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.feePlanName", feePlanName))
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
            );
        }
        else{
            criteria.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.id", feePlanId))
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
            );
        }
        
        if(courseId != null){
            criteria.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
        }

        if(StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")){
            criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
        }
    
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        final ProjectionList proList = Projections.projectionList();
        // One row per (rule stage, fee head) pair, whose id is the highest configuration id in
        // that pair. Example: ids 12 and 15 for the same head and stage give 15.
        proList.add(Projections.max("id"), "id");
        proList.add(Projections.groupProperty("feePlanRuleStageByFeePlanRuleStageId"));
        proList.add(Projections.groupProperty("feeHead"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        List<NameValueModel> nameValueModels = this.executeCriteria(criteria);
        
        // Nothing found for the plan itself: fall back to unlinked plans mapped to the program batch seat configuration
        if(nameValueModels.size() == 0){
            Criteria criteria1 = this.getCriteria();

            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
            criteria1.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            
            
            // The fallback ignores the plan name and id and takes NOT_APPLICABLE rules of plans
            // mapped at the seat configuration. Only this pass applies programBatchSeatConfigId
            // and noOfCourses.
            criteria1.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
                .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE))
            );
            
        

            if(courseId != null){
                criteria1.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
            }
            if(noOfCourses != null){
                criteria1.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.noOfCourses", noOfCourses));
            }
            
            if(StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")){
                criteria1.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
            }
            
            final Map<String, String> projections1 = DAOUtil.getProjectionInstance();

            final ProjectionList proList1 = Projections.projectionList();
            proList1.add(Projections.max("id"), "id");
            proList1.add(Projections.groupProperty("feePlanRuleStageByFeePlanRuleStageId"));
            proList1.add(Projections.groupProperty("feeHead"));
            DAOUtil.transformResultListToBeanClass(criteria1, projections1, proList1, NameValueModel.class);
            nameValueModels = this.executeCriteria(criteria1);
        }
        
        return nameValueModels;
    
    }


	@Override
	public FeeStageHeadConfiguration findExistFeeStageHeadConfiguration(FeeStageHeadConfiguration entity) {
		// Finds the non-late-fee child of the entity's parent. entity.getParentFeeHead() must not
		// be null, and more than one such child makes uniqueResult throw.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examLateFeeConfig", "examLateFeeConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherLateFee", Boolean.FALSE));		
		criteria.add(Restrictions.eq("parentFeeHead.id", entity.getParentFeeHead().getId()));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	@Override
	public Long findLatestFshcId(Long parentFeeHeadId) {
		// Highest id among the parent's non-late-fee children, read by sorting ids in descending
		// order and keeping one row. Null when the parent has none.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherLateFee", Boolean.FALSE));	
		criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.setProjection(Projections.property("id")).uniqueResult();
	}

	@Override
	public List<FeeStageHeadConfiguration> findHeadsByFeePlanRuleId(List<Long> feePlanRuleIds){
		
		// Top-level configurations of several rules, with merchant item code and fee head joined,
		// deduplicated in memory.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("merchantItemCode", "merchantItemCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanRuleStage.feePlanRule.id", feePlanRuleIds));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfigDetailsModel> findForProrataBillingDone(Long feePlanRuleId, Long studentId) {
		
		// Rows for a rule's discounted heads with a positive amount that are already on a
		// non-cancelled bill of the student. Nothing is grouped, so there is one row per bill line
		// and submission schedule pair.
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		// The strict greater-than test drops zero-amount heads. The student filter also drops
		// configurations with no bill line, because their joined student id is null.
		criteria.add(Restrictions.gt("feeAmount", 0d));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("discountType"));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "ID");
		projections.put("feeAmount", "FEE_AMOUNT");
		projections.put("feePlanSubmissionSchedules.amount", "feePlanSubmissionScheduleAmount");
		projections.put("feePlanSubmissionSchedules.billingDate", "feePlanSubmissionScheduleBillingDate");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billHeader.id", "billId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfigDetailsModel.class);
		
		return executeCriteria(criteria);
			
	}

	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForOnlineEnrollment(Long feePlanId, Long feePlanRuleId) {
		// Top-level heads of active, non-person-specific rules of active plans, for online
		// enrollment, optionally narrowed to one plan and one rule.
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		
		Criteria criteria = getCriteria(FeePlan.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		
		if(feePlanId !=null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if(feePlanRuleId !=null) {
			criteria.add(Restrictions.eq("feePlanRules.id", feePlanRuleId));
		}
		projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		
		// Rows are grouped by rule stage and fee head. The root here is FeePlan, so max(id) is the
		// highest plan id in each group.
		ProjectionList maxIdProjectionList = Projections.projectionList();
		maxIdProjectionList.add(Projections.max("id"), "id");
		maxIdProjectionList.add(Projections.groupProperty("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId"));
		maxIdProjectionList.add(Projections.groupProperty("feeHead.id"));

		criteria.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.isNull("feeStageHeadConfig.parentFeeHead.id")); // Only heads that have no parent fee head
		
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkType");
		projections.put("currency.id", "currencyId");
		projections.put("feeStageHeadConfig.parentFeeHead.id", "parentFeeHeadId");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feeHead.id", "feeHeadId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, maxIdProjectionList, AutoBillGeneratingModel.class);
		list = executeCriteria(criteria);
		return list;
	}

	@Override
	public List<FeePlanTypeStage> findFeeStageHeadConfigByBillIds(List<Long> billIds) {
		// Distinct configuration ids with a line on any of the given non-cancelled bills. They are
		// returned in FeePlanTypeStage beans through their feeStageHeadConfigId field.
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader","billHeader" , JoinType.LEFT_OUTER_JOIN);
	
		criteria.add(Restrictions.in("billHeader.id",billIds));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanTypeStage.class);
		return executeCriteria(criteria);
	
	}

	@Override
	public List<AutoBillGeneratingModel> findAllFeeStageHeadConfigDetailsForFreeFromServiceRequest(Long feePlanId, Long feePlanRuleStageId) {
		// Picks at most one head row for a plan and rule stage, first from person-specific rules
		// and then from any other link type. Neither pass filters by person.
		List<AutoBillGeneratingModel> list = new ArrayList<>();
		
		Criteria feePlanCriteria = getCriteria(FeePlan.class);
		Map<String, String> feePlanProjections = DAOUtil.getProjectionInstance();
		feePlanCriteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
		feePlanCriteria.createAlias("feePlanPersonsCovereds.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		
		if(feePlanId !=null) {
			feePlanCriteria.add(Restrictions.eq("id", feePlanId));
		}
		if(feePlanRuleStageId !=null) {
			feePlanCriteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
		}
		feePlanProjections.put("feeStageHeadConfig.feeAmount", "feeAmount");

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
		feePlanProjections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanSubmissionSchedules.id"));
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(feePlanCriteria, feePlanProjections, projectionList, AutoBillGeneratingModel.class);
		// setMaxResults(1) caps the grouped result at one (schedule, configuration) row. Which one
		// comes back is not ordered.
		feePlanCriteria.setMaxResults(1);
		list = executeCriteria(feePlanCriteria);

		// No person-specific plan found: fall back to plans not linked to a specific person
		if(list.size() == 0) {
			Criteria criteria = getCriteria(FeePlan.class);
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage", JoinType.LEFT_OUTER_JOIN);

			if(feePlanId !=null) {
				criteria.add(Restrictions.eq("id", feePlanId));
			}
			if(feePlanRuleStageId !=null) {
				criteria.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
			}
			projections.put("feeStageHeadConfig.feeAmount", "feeAmount");

			criteria.add(Restrictions.ne("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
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
			DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);
			criteria.setMaxResults(1);
			list = executeCriteria(criteria);
		}
		return list;
	}

	@Override
	public FeeStageHeadConfiguration findFirstRefundableFeeHead(Long feePlanRuleStageId, Boolean isRefundable) {
		// First active refundable configuration of a stage. setMaxResults(1) keeps uniqueResult
		// from throwing when several qualify, and which one comes back is not ordered.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		criteria.setMaxResults(1);

		Object feeStageHeadConfiguration = criteria.uniqueResult();
		if (feeStageHeadConfiguration == null) {
			return null;
		}
		return (FeeStageHeadConfiguration) feeStageHeadConfiguration;
	}

	@Override
	public List<FeeStageHeadConfiguration> findByPaymentGroupPaymentTermId(Long paymentGroupId, Long paymentTermId){
		// Configurations tied to both the payment group and the payment term, in serialNo order.
		Criteria criteria = getCriteria();
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentGroupId.id", paymentGroupId));
		criteria.add(Restrictions.eq("paymentTermId.id", paymentTermId));
		
		criteria.addOrder(Order.asc("serialNo"));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfigurationModel> findAdmissionCommitementFee(Long progBatchSeatConfigId) {
		// Sums head amounts per rule stage for plans at the given seat configuration, limited to
		// one fixed stage-master id. Example: a rule stage holding heads of 1500 and 500 yields
		// one row with feeAmount 2000.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
				
		criteria.add(Restrictions.eq("feeStageMaster.id", 4L)); // checking for admission commitment Fee
		criteria.add(Restrictions.eq("pbst.id", progBatchSeatConfigId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("feePlanRuleStage.id"));
		proList.add(Projections.sum("feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByPGAndPTId(Long programGroupId, Long paymentTermId) {
		// Configurations matching a payment group and payment term, with no plan or rule status
		// filter. The stage, rule and plan joins only add paths.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		
		criteria.add(Restrictions.eq("paymentGroupId.id", programGroupId));
		criteria.add(Restrictions.eq("paymentTermId.id", paymentTermId));
		
		
		return executeCriteria(criteria);
	}


	/***
	 * this method returns the list of WSNameValueModel (id, value, secondValue,
	 * doubleValue)
	 * 
	 * id - Program id , value-ProgramCode , secondValue-feeHeadName ,
	 * doubleValue- feeAmount
	 * 
	 * @param pbscId - optional
	 **/
	@Override
	public List<WSNameValueModel> findFeeHeadAndAmountByProgramId(Long pbscId) {
		// Grouping-head names the lookup accepts. The IN restriction below compares them as whole
		// values.
		List<String> FeeHeadNames = Arrays.asList(new String[] { "Study FEES", "MODULE COST", "PROGRAM COST", "Cost of Program", "Study Fees Payable", "Study Fees" });
		Criteria criteria = getCriteria();
		// The alias feeHead is bound to the grouping fee head, so the name list is matched against
		// grouping heads, not against each configuration's own head.
		criteria.createAlias("groupingFeeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feeplanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeplanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// A null pbscId returns matching rows for every seat configuration.
		if (pbscId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbscId));
		}
		criteria.add(Restrictions.in("feeHead.feeHeadName", FeeHeadNames));
		// Rows are not grouped. Each configuration and academy location pair yields one
		// WSNameValueModel with program id, program code, head name and the configuration's
		// feeAmount.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("program.id"), "id");
		projectionList.add(Projections.property("program.programCode"), "value");
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("feeAmount"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findMappedFeeStageHeadConfigByBillIds(List<Long> billIds) {
		// Configurations with a line on any of the given receivable bills that are not cancelled.
		// Without a distinct transformer, a configuration repeats once per matching bill line.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupId", "paymentGroupId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTermId", "paymentTermId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);
		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("billHeader.id", billIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageHeadConfiguration> findStageHeadConfigsByFeePlanId(Long feePlanId) {
		// Configurations of an active plan's active rules. The bill line join is outer and
		// unfiltered, so a configuration can repeat once per bill line.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return executeCriteria(criteria);
	}

	/***
	 * this method retrieves the FeeStage Head Configuration Id's based on
	 * feePlanId
	 * 
	 * @param feePlanId -mandatory
	 **/
	@Override
	public List<Long> findFeeStageConfigByFeePlanId(Long feePlanId) {
		// Only the id is projected, so the list holds Longs. The plan must be mapped as well as
		// active.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/***
	 * this method finds all refundable FeeStageHeadConfigurations billed to the
	 * given students, grouped by student id
	 * 
	 * @param studentId - mandatory
	 **/
	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIds(
			List<Long> studentId) {
		// Joins each configuration to its bill lines, bill headers and billed students. It also
		// joins the plan chain for currency and type, and the bill's seat configuration and
		// academy location.
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// A one-element list under NOT IN excludes cancelled bills.
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);
		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		// Only refundable configurations whose refundDrool equals SU_PROGRAM_FEES_REFUND_RULE, on
		// plans of the fixed type id, qualify.
		criteria.add(Restrictions.eq("feePlanType.id", 2L));
		criteria.add(Restrictions.in("student.id", studentId));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		criteria.add(Restrictions.eq("refundDrool", "SU_PROGRAM_FEES_REFUND_RULE"));
		// Several model fields are reused. The bill's seat configuration id goes into feeHeadId,
		// the refund rule name into remark, the bill id into stageId, and the academy location id
		// into iauId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");
		projections.put("billFeePlanRuleStages.discountAmount", "feeDiscountAmount");
		projections.put("billFeePlanRuleStages.adjustedAmount", "feeAdjustedAmount");
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("billHeader.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		// Rows are bucketed by studentId, keeping query order within each bucket. Example: rows
		// for students 11, 11 and 12 give {11: [first, second], 12: [third]}.
		feeStageHeadConfigList.stream().forEach(action -> {
			if (newMap.containsKey(action.getStudentId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getStudentId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getStudentId(), newList);
			}
		});
		return newMap;

	}

	/***
	 * this method finds all FeeStageHeadConfigurations available for the given
	 * FeePlanRuleStageId
	 * 
	 * @param feePlanRuleStageId - mandatory
	 **/
	@Override
	public List<FeeStageHeadConfigurationModel> findallFeeStageHeadConfigIdFeePlaRuleStageId(
			Long feePlanRuleStageId) {
		// Id, feeAmount and refund rule name (in remark) of every configuration in the stage. The
		// empty projection list adds no grouping, so children are included, one row each.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAmount", "feeAmount");
		projections.put("refundDrool", "remark");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/***
	 * this method finds the refundable hostel fee FeeStageHeadConfigurations for
	 * the given program Batch Seat Configuration ID's and FeePlanRuleStageIds,
	 * grouped by program Batch Seat Configuration id
	 * 
	 * @param pBSTIds            - mandatory
	 * @param feePlanRuleStageId - mandatory
	 **/
	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsForHostelFee(
			List<Long> pBSTIds,
			List<Long> feePlanRuleStageId) {
		// Refundable lookup over plan academy locations rather than bills. It keeps active
		// configurations in the given rule stages of active, mapped plans with active rules,
		// matching a fixed plan type id, a fixed stage-master id and the HOSTEL_FEE_REFUND_RULE
		// name.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanRuleStage.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("feeStageMaster.id", 9L));
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.in("pbst.id", pBSTIds));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		criteria.add(Restrictions.eq("refundDrool", "HOSTEL_FEE_REFUND_RULE"));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The seat configuration id is stored in feeHeadId and becomes the map key.
		// whetherPayableDiscount lands in the weatherPayableDiscount field.
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("whetherPayableDiscount", "weatherPayableDiscount");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		// Example: rows for seat configurations 5, 5 and 8 give {5: [two rows], 8: [one row]}.
		feeStageHeadConfigList.stream().forEach(action -> {
			if (newMap.containsKey(action.getFeeHeadId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getFeeHeadId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getFeeHeadId(), newList);
			}
		});
		return newMap;

	}

	/***
	 * this method finds all non refundable FeeStageHeadConfigurations
	 * 
	 * @param billIds -non mandatory
	 **/
	@Override
	public List<FeeStageHeadConfigurationModel> findFeeStageHeadConfigBybillHeaderIds(List<Long> billIds) {
		// Active, non-refundable configurations of the fixed plan type and stage-master id,
		// optionally limited to the given bills. A null or empty list drops the bill filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("whetherRefundAvailable", false));
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("feeStageMaster.id", 9L));
		criteria.add(Restrictions.eq("isActive", true));
		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		// feeAmount here is the billed line amount, not the configured one. feeHeadId again
		// carries the seat configuration id.
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");
		projections.put("pbst.id", "feeHeadId");
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("parentFeeHead.id", "parentFeeHeadId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/***
	 * this method fetches the config id, fee head name and drool rule of the
	 * FeeStageHeadConfigurations whose stage generates bills for late admission
	 * 
	 * @param feePlanId - mandatory
	 **/
	@Override
	public List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanId(Long feePlanId) {
		// Configurations of an active, mapped plan's active rules whose stage is flagged
		// whetherGeneratebillsForStdLateAdm, with the rule text as droolRule. Nothing is grouped,
		// so each configuration is one row.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feePlanRuleStage.whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanRule.rule", "droolRule");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);

	}

	/***
	 * this method fetches the config id, fee head name and drool rule of the
	 * FeeStageHeadConfigurations whose stage generates bills for late admission,
	 * grouped by fee head
	 * 
	 * @param feePlanId     - mandatory
	 * @param feePlanRuleId - mandatory
	 **/
	@Override
	public List<AutoBillGeneratingModel> findAutoGenModelConfigByFeePlanIdAndfeePlanRuleId(Long feePlanId,
			Long feePlanRuleId) {
		// Narrows to one rule and groups by fee head id, so a head used in several stages of the
		// rule gives one row. The rule status is not checked here.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
		criteria.add(Restrictions.eq("feePlanRuleStage.whetherGeneratebillsForStdLateAdm", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeStageHeadConfigId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlanRule.rule", "droolRule");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeHead.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AutoBillGeneratingModel.class);
		return executeCriteria(criteria);

	}


	@Override
	public List<FeeStageHeadConfiguration> findFeeStageHeadConfigsByPlanId(Long feePlanId) {
		// Every configuration of the plan, children included, with no status filters.
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, Long> findHeadsNameByFeePlanRuleId() {
		// Builds a map from fee head name to configuration id for the top-level heads of plans
		// with one fixed name. No rule id is taken.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.feePlanName", "Intellimali"));
		criteria.add(Restrictions.isNull("parentFeeHead.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> data = executeCriteria(criteria);
		Map mappedData = new HashMap<>();
		// When two configurations share a head name, the later row overwrites the earlier, so each
		// name keeps one id.
		data.forEach(row -> {
			mappedData.put((String) row.get("feeHeadName"), (Long) row.get("id"));
		});
		return mappedData;
	}

	@Override
	public Long findFeeStageHeadConfigId(Long feeHeadId, Long costCentreId, Long poetMasterDetailId) {
		// Returns the id of one configuration for a fee head. It matches on cost centre when one
		// is given, otherwise on the poetMasterDetails id. Null when nothing matches; the first
		// row, in no set order, when several do.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
		if (costCentreId != null) {
			criteria.add(Restrictions.eq("costCentre.id", costCentreId));
		} else {
			criteria.add(Restrictions.eq("poetMasterDetails.id", poetMasterDetailId));
		}
		criteria.setMaxResults(1);
		return (Long) criteria.setProjection(Projections.property("id")).uniqueResult();
	}

	@Override
	public Map<Long, List<FeeStageHeadConfigurationModel>> findRefundableFeeStageHeadConfigbyPBSCIdsPatch(List<Long> studentId, Long billId) {
		// Same refundable lookup as findRefundableFeeStageHeadConfigbyPBSCIds, additionally
		// limited to one bill and to active plans. The result is still bucketed by student id.
		Criteria criteria = getCriteria();

		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "pbst", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.CANCELLED);

		criteria.add(Restrictions.not(Restrictions.in("billHeader.billStatus", billStatus)));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.in("student.id", studentId));
		criteria.add(Restrictions.eq("whetherRefundAvailable", true));
		criteria.add(Restrictions.eq("refundDrool", "SU_PROGRAM_FEES_REFUND_RULE"));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("billHeader.id", billId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("billFeePlanRuleStages.feeAmount", "feeAmount");// Actual Bill Amount
		projections.put("billFeePlanRuleStages.discountAmount", "feeDiscountAmount");
		projections.put("billFeePlanRuleStages.adjustedAmount", "feeAdjustedAmount");
		projections.put("pbst.id", "feeHeadId");// Program Batch Seat Id
		projections.put("refundDrool", "remark");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("currency.id", "currencyId");
		projections.put("academyLocation.id", "iauId");
		projections.put("billHeader.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		List<FeeStageHeadConfigurationModel> feeStageHeadConfigList = executeCriteria(criteria);
		Map<Long, List<FeeStageHeadConfigurationModel>> newMap = new HashMap<>();
		feeStageHeadConfigList.stream().forEach(action -> {
			if (newMap.containsKey(action.getStudentId())) {
				List<FeeStageHeadConfigurationModel> list = newMap.get(action.getStudentId());
				list.add(action);
			} else {
				List<FeeStageHeadConfigurationModel> newList = new ArrayList<>();
				newList.add(action);
				newMap.put(action.getStudentId(), newList);
			}
		});
		return newMap;
	}

	@Override
	public List<WSNameValueModel> findFeeHeadAndAmountByProgramIdPatch(Long billId) {

		List<String> FeeHeadNames = Arrays.asList("Study FEES", "MODULE COST", "PROGRAM COST", "Cost of Program", "Study Fees Payable", "Study Fees");

		// Rooted at bill lines instead of configurations. For one bill, or for every bill when
		// billId is null, it returns the billed amount of lines whose configuration's grouping
		// head has one of the fixed names.
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		// As in the non-bill version, the alias feeHead names the grouping head, so the name
		// filter applies to it.
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		if (billId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		criteria.add(Restrictions.in("feeHead.feeHeadName", FeeHeadNames));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("feeHead.feeHeadName"), "secondValue");
		projectionList.add(Projections.property("feeAmount"), "doubleValue");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValueModel.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanModel> findAmountforLevyFees(Long pbstId, Long studentId) {
		// Top-level heads of active, mapped plans of the fixed type whose stage generates bills
		// for late admission, optionally at one seat configuration, ordered by plan id.
		Criteria criteria = getCriteria();
		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder(Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanRuleStages.whetherGeneratebillsForStdLateAdm", Boolean.TRUE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		// A null isVisible counts as visible.
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("paymentTerm.name", "paymentTerm");
		projections.put("id", "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("feePlan.id", "feeplanId");
		projections.put("feePlanAcademyLocations.course.id", "courseId");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForFeeStageHeadConfigDetails(DataListCriteria dataListCriteria, Long feePlanId,
			String stageName, Long studentId, String billedUserType, Long id, String feePlanType, Long programBatchSeatConfigId,
			Long feePlanRuleStageId, Long progBatchPeriodConfigId) {
		// Same two-pass search as the nine-argument version, adding a filter on the academy
		// location's progBatchPeriodConfig in both passes when one is given.
		List<FeeStageHeadConfigurationModel> list = new ArrayList<>();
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
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		if (StringUtils.isBlank(feePlanType)) {
			criteria.add(Restrictions.eq("personCovered.user.id", studentId));
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.progBatchPeriodConfig.id", progBatchPeriodConfigId));
		}
		if (id != null && StringUtils.isNotBlank(billedUserType)) {
			if (billedUserType.equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.eq("personCovered.user.id", id));
			} else if (billedUserType.equalsIgnoreCase("Applicant")) {
				criteria.add(Restrictions.eq("personCovered.applicant.id", id));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeplanId");
		projections.put("feePlanName", "feePlanName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feePlanRuleStages.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("headConfig.paymentPeriod", "paymentPeriod");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		projectionList.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		if (dataListCriteria != null) {
			// Populate criteria with pagination parameters
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		list = executeCriteria(criteria);
		// The fallback uses RULE_BASED for a given stage and NOT_APPLICABLE otherwise. It has no
		// person filters and does not project the course fee definition ids.
		if (list.size() == 0) {
			Criteria criteria2 = getCriteria(FeePlan.class);
			criteria2.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);

			criteria2.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "headConfig",
					JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("headConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("headConfig.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
			if (feePlanId != null) {
				criteria2.add(Restrictions.eq("id", feePlanId));
			}
			if (StringUtils.isNotBlank(stageName)) {
				criteria2.add(Restrictions.eq("feePlanStage.stageName", stageName));
			}
			criteria2.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
			criteria2.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
			if (feePlanRuleStageId != null) {
				criteria2.add(Restrictions.eq("feePlanRuleStages.id", feePlanRuleStageId));
				criteria2.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.RULE_BASED));
			} else {
				criteria2.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
			}
			if (StringUtils.isNotBlank(feePlanType)) {
				criteria2.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
			}
			if (programBatchSeatConfigId != null) {
				criteria2.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
			}
			if (progBatchPeriodConfigId != null) {
				criteria2.add(Restrictions.eq("feePlanAcademyLocations.progBatchPeriodConfig.id", progBatchPeriodConfigId));
			}

			Map<String, String> projections2 = DAOUtil.getProjectionInstance();
			projections2.put("id", "feeplanId");
			projections2.put("feePlanName", "feePlanName");
			projections2.put("billHeader.billNo", "billNo");
			projections2.put("feePlanStage.stageName", "stageName");
			projections2.put("feePlanRules.feePlanSequence", "feePlanSequence");
			projections2.put("feeHead.id", "feeHeadId");
			projections2.put("feePlanRuleStages.id", "stageId");
			projections2.put("feeHead.feeHeadName", "feeHeadName");
			projections2.put("headConfig.paymentPeriod", "paymentPeriod");
			projections2.put("feePlanRules.id", "feePlanRuleId");
			ProjectionList projectionList2 = Projections.projectionList();
			projectionList2.add(Projections.groupProperty("feePlanRules.id"));
			projectionList2.add(Projections.sum("headConfig.feeAmount"), "feeAmount");
			DAOUtil.transformResultListToBeanClass(criteria2, projections2, projectionList2, FeeStageHeadConfigurationModel.class);

			if (dataListCriteria != null) {
				// Populate criteria with pagination parameters
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria2);
			}
			list = executeCriteria(criteria2);
		}

		return list;

	}

	@Override
	public List<Long> findIdsByBillId(List<Long> billIds) {
		// Returns an immutable empty list before querying, so the IN restriction below never
		// receives an empty list.
		if (billIds == null || billIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("billFeePlanRuleStages.billHeader.id", billIds));
		// distinct on the projected id collapses several bill lines of one configuration into a
		// single id.
		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}


	@Override
	public List<ProrataBillModel> findSchedulingBetweenDatesFromBillingYear(Date billingStartDate, Date endDateFromBillingYear, Long feePlanRuleId, String feePlanType) {
		// Ad hoc schedules of a person-specific rule of an active, mapped plan whose billing date
		// is on or after billingStartDate, one row per schedule.
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);

		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);


		List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
		paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);

		criteria.add(Restrictions.eq("feePlanRule.id",feePlanRuleId));
		// feePlanType, compared case-insensitively, picks the stage: Service reads Default stage
		// and Program reads Course execution. Other types leave the stage open, and a null type
		// throws NullPointerException.
		if(feePlanType.equalsIgnoreCase("Service")){
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		}
		if(feePlanType.equalsIgnoreCase("Program")){
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		}
		criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));
		criteria.add(Restrictions.ge("billingDate", billingStartDate));

		// Apply Projections with Aliases
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("id", "feePlanSubmissionSchId");
		projections.put("amount", "scheduledAmount");
		projections.put("billingDate", "scheduledDate");
		projections.put("dueDate", "dueDate");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);


		return executeCriteria(criteria);

	}

	@Override
	public List<ProrataBillModel> findSchedulingDetailsFromBillingStartDate(Date billingStartDate, Date currentDate, Long feePlanRuleId, String feePlanType) {

		// Same filters as the billing-year lookup. The empty projection list adds no grouping, so
		// rows follow the joins directly.
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);

		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);

		List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
		paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);

		criteria.add(Restrictions.eq("feePlanRule.id",feePlanRuleId));
		if(feePlanType.equalsIgnoreCase("Service")){
			criteria.add(Restrictions.eq("feePlanStage.stageName","Default stage"));
		}
		if(feePlanType.equalsIgnoreCase("Program")){
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		}

		criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));
		criteria.add(Restrictions.ge("billingDate", billingStartDate));

		// Apply Projections with Aliases
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("id", "feePlanSubmissionSchId");
		projections.put("amount", "scheduledAmount");
		projections.put("billingDate", "scheduledDate");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
		projections.put("dueDate", "dueDate");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Date> getMinimumSchedulingDateByFeeRuleId(Long feePlanRuleId) {
		// Returns the rule's earliest ad hoc billing date keyed by rule id. The map has one entry,
		// or is empty when the rule has no ad hoc schedules. Example: billing days 40, 10 and 70
		// give {rule: day 10}.
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);

		// Step 1: Create Aliases for Joins
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		// Step 2: Add Restrictions
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId)); // Match the provided feePlanRuleId
		List<PaymentPeriod> paymentPeriods = Collections.singletonList(PaymentPeriod.ADHOC_PERIODS);

		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));

		// Step 3: Apply Projection to Group by feePlanRuleId and calculate the minimum billingDate
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanRule.id"), "feePlanRuleId");
		projectionList.add(Projections.min("billingDate"), "scheduledDate");
		criteria.setProjection(projectionList);

		// Step 4: Transform results to ProrataBillModel
		criteria.setResultTransformer(Transformers.aliasToBean(ProrataBillModel.class));

		// Step 5: Execute the query
		List<ProrataBillModel> resultList = executeCriteria(criteria);

		// Step 6: Map results to the desired Map<Long, Date>
		Map<Long, Date> resultMap = new HashMap<>();
		for (ProrataBillModel model : resultList) {
			resultMap.put(model.getFeePlanRuleId(), model.getScheduledDate());
		}

		return resultMap;
	}

	@Override
	public List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenAtEnrollmentWithMapping(String feePlanType, String stageName, Long programBatchSeatConfigId, Long courseId) {
		// Variant of the enrollment bill-generation id lookup where a course id is a plain filter
		// on the academy location's course, with no payment-term exemption.
		Criteria criteria = getCriteria();

		// Adding required aliases
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		// Conjunction of conditions
		criteria.add(
				Restrictions.conjunction()
						.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
						.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
						.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
						.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
						.add(Restrictions.eq("feePlanStage.stageName", stageName))
						.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON))
						.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillAtStudentCourseEnrollment", true))
		);
		if(courseId != null) {
			criteria.add(
					Restrictions.eq("feePlanAcademyLocations.course.id", courseId)
			);
		}
		if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")) {
			criteria.add(
					Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false)
			);
		}

		// Apply projections for id only
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		List<NameValueModel> nameValueModels =  executeCriteria(criteria);
		// Falls back to NOT_APPLICABLE rules, with all other filters repeated on a fresh Criteria.
		if(nameValueModels.size() == 0) {
			Criteria criteria2 = getCriteria();

			// Adding required aliases
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
			criteria2.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

			// Conjunction of conditions
			criteria2.add(
					Restrictions.conjunction()
							.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
							.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
							.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
							.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
							.add(Restrictions.eq("feePlanStage.stageName", stageName))
							.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE))
							.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillAtStudentCourseEnrollment", true))
			);
			if(courseId != null) {
				criteria2.add(
						Restrictions.eq("feePlanAcademyLocations.course.id", courseId)
				);
			}

			if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")) {
				criteria2.add(
								Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false)
				);
			}

			// Apply projections for id only
			Map<String, String> projections2 = DAOUtil.getProjectionInstance();
			projections2.put("id", "id");

			DAOUtil.transformResultListToBeanClass(criteria2, projections2, NameValueModel.class);

			nameValueModels = executeCriteria(criteria2);
		}

		return nameValueModels;
	}

	@Override
	public List<FeeHeadCostCentreModel> findFeeHeadAmountsByFeePlanRuleId(List<Long> feePlanRuleIds) {
		// Totals head amounts per cost centre for the given rules. Inner joins to stage and rule
		// drop configurations that lack them, while the cost centre joins are outer.
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		// Joins and aliases
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "fprs", JoinType.INNER_JOIN);
		criteria.createAlias("fprs.feePlanRule", "fpr", JoinType.INNER_JOIN);
		criteria.createAlias("costCentre", "cc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead", "pfshc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pfshc.costCentre", "ccd", JoinType.LEFT_OUTER_JOIN);

		// Add condition for feePlanRuleId list
		criteria.add(Restrictions.in("fpr.id", feePlanRuleIds)); // Supports multiple IDs

		// Group by root cost centre and parent cost centre, and sum the fee amounts
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("cc.value"), "costCentreRoot")
				.add(Projections.groupProperty("ccd.value"), "costCentreParent")
				.add(Projections.sum("feeAmount"), "totalHeadAmount")
		);

		// Execute the query and process results
		List<Object[]> rows = criteria.list();
		// Each row is {own cost centre value, parent's cost centre value, summed feeAmount},
		// grouped on the first two.
		List<FeeHeadCostCentreModel> result = new ArrayList<>();
		for (Object[] row : rows) {
			// The configuration's own cost centre wins, and the parent's is used only when its own
			// is null. Two groups can yield the same name and stay separate entries. Example:
			// groups (A, null, 300) and (null, A, 50) give (A, 300) and (A, 50).
			String costCentre = (row[0] != null) ? (String) row[0] : (String) row[1]; // Use parent if root is null
			// A null sum becomes 0.0.
			Double totalAmount = (row[2] != null) ? ((Number) row[2]).doubleValue() : 0.0;
			result.add(new FeeHeadCostCentreModel(costCentre, totalAmount));
		}

		return result;
	}

	@Override
	public List<ApplicationFeeHeadCostCentre> findFeeHeadCostCentreAmountByApplication(Long applicationId) {
		// Totals head amounts per cost centre for fee plans reached from an application through
		// plan academy locations, seat configuration and application programs. Every join on that
		// chain is inner, so a missing link drops the row.
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
		// Joins for required associations
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "fprs", JoinType.INNER_JOIN);
		criteria.createAlias("fprs.feePlanRule", "fpr", JoinType.INNER_JOIN);
		criteria.createAlias("fpr.feePlan", "fp", JoinType.INNER_JOIN);
		criteria.createAlias("fp.feePlanAcademyLocations", "fpal", JoinType.INNER_JOIN);
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc", JoinType.INNER_JOIN);
		criteria.createAlias("pbsc.applicationPrograms", "ap", JoinType.INNER_JOIN);
		criteria.createAlias("ap.application", "app", JoinType.INNER_JOIN);
		criteria.createAlias("parentFeeHead", "pfshc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "cc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pfshc.costCentre", "ccd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "fh", JoinType.LEFT_OUTER_JOIN);

		// Add restrictions
		criteria.add(Restrictions.eq("app.id", applicationId)); // Match the application ID
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.eq("fp.feePlanStatus", FeePlanStatus.ACTIVE)); // Match the fee plan status
		// Handle NULL parentFeeHead scenario
		Criterion rootCostCentre = Restrictions.and(
				Restrictions.isNull("parentFeeHead"),
				Restrictions.isNotNull("costCentre")
		);
		// Top-level heads count only when they have their own cost centre, and child heads only
		// when their parent has one. A child's own cost centre is still preferred below if it is
		// set.
		Criterion parentCostCentre = Restrictions.and(
				Restrictions.isNotNull("parentFeeHead"),
				Restrictions.isNotNull("pfshc.costCentre")
		);
		criteria.add(Restrictions.or(rootCostCentre, parentCostCentre));

		// Configure projections
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("cc.value"), "rootCostCentre")
				.add(Projections.groupProperty("ccd.value"), "parentCostCentre")
				.add(Projections.sum("feeAmount"), "totalHeadAmount")
		);

		// Execute and process results
		List<Object[]> rows = criteria.list();
		List<ApplicationFeeHeadCostCentre> result = new ArrayList<>();
		for (Object[] row : rows) {
			// Same choice as in the rule-based total: own value first, otherwise the parent's.
			// Example: a child worth 80 without its own cost centre, under a parent in B, adds 80
			// to a (null, B) group reported as B.
			String costCenterName = (row[0] != null) ? (String) row[0] : (String) row[1]; // Root or parent cost centre
			Double balanceAmount = (row[2] != null) ? ((Number) row[2]).doubleValue() : 0.0;
			result.add(new ApplicationFeeHeadCostCentre(costCenterName, balanceAmount));
		}

		return result;
	}
}
