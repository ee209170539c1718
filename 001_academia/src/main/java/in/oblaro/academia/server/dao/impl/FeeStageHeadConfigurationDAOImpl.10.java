package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.FeeHeadCostCentreModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProrataBillModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over fee stage head configurations and their submission schedules.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

	/**
	 * Returns ad hoc schedules of one active, mapped, person-specific rule whose billing date is
	 * on or after billingStartDate.
	 */
	@Override
	public List<ProrataBillModel> findSchedulingBetweenDatesFromBillingYear(Date billingStartDate, Date endDateFromBillingYear, Long feePlanRuleId, String feePlanType) {
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);

		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);


		List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
		paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);

		criteria.add(Restrictions.eq("feePlanRule.id",feePlanRuleId));
		// Compared case-insensitively, and a null feePlanType throws NullPointerException. Types
		// other than Service and Program add no stage filter, so schedules from every stage of the
		// rule match.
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
		// Grouping by the schedule's own id returns each schedule at most once.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);


		return executeCriteria(criteria);

	}

	/**
	 * Same filters as the billing-year lookup: ad hoc schedules of one active, mapped,
	 * person-specific rule billed on or after billingStartDate.
	 */
	@Override
	public List<ProrataBillModel> findSchedulingDetailsFromBillingStartDate(Date billingStartDate, Date currentDate, Long feePlanRuleId, String feePlanType) {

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

	/**
	 * Returns the earliest ad hoc billing date for the rule, keyed by rule id. The map has at most
	 * one entry and is empty when the rule has no ad hoc schedules.
	 */
	@Override
	public Map<Long, Date> getMinimumSchedulingDateByFeeRuleId(Long feePlanRuleId) {
		Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);

		// Step 1: Create Aliases for Joins
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

		// Step 2: Add Restrictions
		criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId)); // Match the provided feePlanRuleId
		// Immutable one-element list, used only as the IN operand.
		List<PaymentPeriod> paymentPeriods = Collections.singletonList(PaymentPeriod.ADHOC_PERIODS);

		criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));

		// Step 3: Apply Projection to Group by feePlanRuleId and calculate the minimum billingDate
		ProjectionList projectionList = Projections.projectionList();
		// The aliases must match ProrataBillModel property names, because aliasToBean fills the
		// bean through them.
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

	/**
	 * Looks up person-specific (SPECIFIC_PERSON) configurations first. Only when none match does
	 * it repeat the same query for NOT_APPLICABLE rules, so person-specific rules always take
	 * precedence. Both criteria must stay identical apart from the link type, or the fallback will
	 * select a different set.
	 */
	@Override
	public List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenAtEnrollmentWithMapping(String feePlanType, String stageName, Long programBatchSeatConfigId, Long courseId) {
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
		// A null courseId drops the course filter, so configurations for every course in the seat
		// configuration match.
		if(courseId != null) {
			criteria.add(
					Restrictions.eq("feePlanAcademyLocations.course.id", courseId)
			);
		}
		// For the course execution stage, only configurations that do not also generate bills per
		// payment schedule qualify. The blank check keeps a null stageName from throwing here.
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
		// The fallback runs only on an empty result, never to merge extra rows into a non-empty
		// one.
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

	/**
	 * Sums feeAmount per distinct pair of own and parent cost centre across the given rules. Inner
	 * joins drop configurations with no rule stage or rule. Left joins keep those with no cost
	 * centre, whose label can then be null.
	 */
	@Override
	public List<FeeHeadCostCentreModel> findFeeHeadAmountsByFeePlanRuleId(List<Long> feePlanRuleIds) {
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
		List<FeeHeadCostCentreModel> result = new ArrayList<>();
		for (Object[] row : rows) {
			// Row indexes follow the projection order: 0 root cost centre, 1 parent cost centre, 2
			// sum. The root name wins when present, e.g. (null, "CC1", 500) gives ("CC1", 500.0).
			// Groups (A, null) and (A, B) both yield "A", so the list can hold repeated names that
			// are not merged.
			String costCentre = (row[0] != null) ? (String) row[0] : (String) row[1]; // Use parent if root is null
			// SUM is null when every feeAmount in the group is null, which is reported as 0.0.
			Double totalAmount = (row[2] != null) ? ((Number) row[2]).doubleValue() : 0.0;
			result.add(new FeeHeadCostCentreModel(costCentre, totalAmount));
		}

		return result;
	}

	/**
	 * Sums fee amounts per cost centre for the fee plans reachable from the application through
	 * academy location, seat configuration and application program. Only active configurations of
	 * active plans count.
	 */
	@Override
	public List<ApplicationFeeHeadCostCentre> findFeeHeadCostCentreAmountByApplication(Long applicationId) {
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
		Criterion parentCostCentre = Restrictions.and(
				Restrictions.isNotNull("parentFeeHead"),
				Restrictions.isNotNull("pfshc.costCentre")
		);
		// Keeps a head without a parent only if it has its own cost centre, and a child head only
		// if its parent has one. Heads that would produce a null label are excluded.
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
			// A child head that also has its own cost centre yields a non-null row[0], and that
			// name is used instead of the parent's.
			String costCenterName = (row[0] != null) ? (String) row[0] : (String) row[1]; // Root or parent cost centre
			Double balanceAmount = (row[2] != null) ? ((Number) row[2]).doubleValue() : 0.0;
			result.add(new ApplicationFeeHeadCostCentre(costCenterName, balanceAmount));
		}

		return result;
	}
}
