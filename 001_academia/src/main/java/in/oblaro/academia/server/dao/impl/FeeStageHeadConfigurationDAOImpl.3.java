package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeeInstallmentDetailModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.NameValueModel;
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
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO
{

	/**
	 * Lists fee heads, amounts and stages of active fee plans tied to the given scholarship.
	 */
	@Override
	public List<AutoBillGeneratingModel> findScholarshipFeeHeadDetails(Long scholarshipId)
	{
		// Starts from FeePlan, so the left joins keep plans with no rules, stages or heads as rows
		// whose head fields are null.
		Criteria criteria = getCriteria(FeePlan.class);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		// Joined but not projected: a head with several submission schedules appears once per
		// schedule.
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
		// currency is a FeePlan property reached without an alias.
		projections.put("currency.id", "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AutoBillGeneratingModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Matches children of a dependent fee head; the second argument is compared with
	 * parentFeeHead.id.
	 */
	@Override
	public List<FeeStageHeadConfiguration> getFeeStageHeadConfigDetails(Long dependentFeeHeadId, Long feeStageHeadConfigId)
	{
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feeHead.id", dependentFeeHeadId))
				.add(Restrictions.eq("parentFeeHead.id", feeStageHeadConfigId))); // Return's a List<FeeStageHeadConfiguration>.
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllFeeStageHeadConfigIds(String feePlanType, String stageName, 
			Long programBatchSeatConfigId, Long courseId, Integer noOfCourses) // if No of course is included in feePlan
	{
		// Person-specific configurations win, and plan-wide NOT_APPLICABLE ones are queried only
		// when no person-specific id matches. A null courseId or noOfCourses leaves that condition
		// out rather than matching null.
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

		// Every condition must hold: an active, mapped plan of the given type at the given seat
		// configuration and stage.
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
		// Stage names equal to "Course execution" in any letter case also drop rule stages that
		// bill per payment schedule; other stage names skip this filter.
		if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution"))
			criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		nameValueModels = executeCriteria(criteria);

		int listSize = nameValueModels.size();

		// The fallback must repeat every condition of the first query except the link type, or it
		// could return heads from other plans, locations or stages.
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

	/**
	 * Lists distinct active fee heads configured in any plan of the given plan type.
	 */
	@Override
	public List<FeeStageHeadConfigurationModel> findAllFeeHeadsByFeePlanType(Long feePlanTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Only active fee heads, ordered by name.
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.eq("feeHead.feeHeadStatus", true));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.id", "stageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");

		// Grouping by fee head gives one row per head even when the plan type uses it in several
		// stages; the head id is carried in stageId.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeHead.id"));

		DAOUtil.transformResultListToBeanClass(criteria ,projections ,projectionList  ,FeeStageHeadConfigurationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Only heads paid in INSTALLMENTS. A head without schedules still yields one row with null
	 * schedule fields.
	 */
	@Override
	public List<FeeInstallmentDetailModel> findFeeHeadInstallmentDetails(Long feePlanRuleStageId) {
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

	/**
	 * Returns an object carrying only the projected id. Hibernate's uniqueResult gives null when
	 * nothing matches and throws when several rows match.
	 */
	@Override
	public FeeStageHeadConfiguration findChildFeeStageHeadConfig(Long dependentFeeHeadId, Long parentFeeHeadId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feeHead.id", dependentFeeHeadId))
				.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageHeadConfiguration.class);

		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}
	
	/**
	 * Returns only active head configurations of the rule stage, with the fee head joined.
	 */
	@Override
	public List<FeeStageHeadConfiguration> findFeeHeadForAccountConfiguration(Long feePlanRuleStageId){
		Criteria criteria=getCriteria();
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
		criteria.add(Restrictions.eq("isActive", true));
		return executeCriteria(criteria);
	}

	/**
	 * The organization unit object carries only its id, projected from the configuration.
	 */
	@Override
	public OrganizationUnit findFeeStageHeadConfigOrganizationUnitByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("organizationUnit.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, OrganizationUnit.class);

		return (OrganizationUnit) criteria.uniqueResult();
	}

	/**
	 * The fee head object carries only its id.
	 */
	@Override
	public FeeHead findFeeHeadIdByFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("id", feeStageHeadConfigId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeHead.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeHead.class);

		return (FeeHead) criteria.uniqueResult();
	}

	/**
	 * The id is matched against the fee plan, so uniqueResult throws if that plan has more than
	 * one head configuration.
	 */
	@Override
	public FeeStageHeadConfiguration getScholarshipFeeAmount(Long id) {
		Criteria criteria=getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", id));
		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}
	
	/**
	 * Expects at most one configuration per plan and fee head; uniqueResult throws otherwise.
	 */
	@Override
	public FeeStageHeadConfiguration findFeeStageHeadConfigIdByFeePlanAndFeeHead(Long feePlanId, Long feeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStageByFeePlanRuleStageId",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));

		return (FeeStageHeadConfiguration) criteria.uniqueResult();
	}

	/**
	 * Each row pairs a configuration id with the name of its fee plan; a fee head used in several
	 * plans appears once per configuration.
	 */
	@Override
	public List<NameValueModel> findAllFeeStageHeadFeePlans(Long feeHeadId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeHead.id", feeHeadId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findSumofFeeStageHeadAmountByFeePlanRuleStage(Long feePlanRuleSatgeId) {
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleSatgeId));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		// Grouping is by configuration id, so each value sums the fee amount of a single
		// configuration row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAmount"), "value");
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria , projections , projectionList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Searches fee plans joined to their bills for exam fee rows. studentId, billedUserType and id
	 * do not take part in the query.
	 */
	@Override
	public List<FeeStageHeadConfigurationModel> findByCriteriaForExamFeeDetails(DataListCriteria dataListCriteria, Long feePlanId, String stageName, Long studentId, String billedUserType,
			Long id, String feePlanType, Long programBatchSeatConfigId, Long feePlanRuleStageId, Long admissionId) {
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
		// This alias has no join type, so it is an inner join: only fee plans whose bills have
		// assessment group bill details are returned, even when admissionId is null.
		criteria.createAlias("billHeader.assessmentGroupBillDetails", "assessmentGroupBillDetails");
		criteria.createAlias("currency","currency",JoinType.LEFT_OUTER_JOIN);

		if(feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		if(StringUtils.isNotBlank(stageName))
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		
		if(admissionId != null)
			criteria.add(Restrictions.eq("assessmentGroupBillDetails.admission.id", admissionId));

		// A rule stage id selects RULE_BASED rules for that stage; without one, only
		// NOT_APPLICABLE rules are considered.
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
		
		// Grouping by bill header yields one row per bill, so several heads under the same bill
		// collapse into a single row.
		ProjectionList projectionList=Projections.projectionList();
		projectionList.add(Projections.groupProperty("billHeader.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

		// Pagination is applied after grouping, so page sizes count bills, not fee heads.
		if(dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}
}
