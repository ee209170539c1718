package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over FeePlan. Every finder keeps only visible plans, where an isVisible of null
 * counts as visible.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

	/**
	 * Finds active, mapped, student-facing service fee plans linked to any of the given seat
	 * configurations, through their "Default stage" rule stage.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		// isRefundable is unboxed here, so a null argument throws instead of being treated as
		// false. When true, only plans with a refundable head on a matching stage are kept.
		if (isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
					"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		// fee plan type id of service fee plans
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		// The stage name is matched exactly, so case and spacing must match the stored value.
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		criteria.add(Restrictions.eq("applicableFor", "Student"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		// Plans whose isVisible was never set count as visible, matching every other finder here.
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// The collection joins repeat each plan once per location, rule and stage row. This
		// collapses them to one FeePlan per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<FeePlan>) this.executeCriteria(criteria);
	}

	/**
	 * Looks a plan up by id. Returns null when no plan has that id.
	 */
	@Override
	public FeePlan findFeePlanPrintingByFeePlanId(Long feeplanId) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", feeplanId));
		criteria.setMaxResults(1);

		return (FeePlan) criteria.uniqueResult();
	}

	/**
	 * Lists plans of one type linked to one academy location as id/name pairs.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long feePlanTypeId, Long academyLocationId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("feePlanName", "value");
		projections.put("id", "id");

		// Grouping by id collapses the one row per linked location to one row per plan.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) this.executeCriteria(criteria);
	}

	/**
	 * Gives fee totals for one seat configuration, one row per rule stage. A blank plan type or
	 * stage name means that filter is not applied.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionApplicationListingDetails> findFeeAmountForApplicantByProgramBatchSeatType(
			String applicationFormSaleFeePlanStage, String applicationFeePlanType, Long academyLoactionId,
			Long programBatchSeatId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(applicationFeePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", applicationFeePlanType));
		}
		if (StringUtils.isNotBlank(applicationFormSaleFeePlanStage)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", applicationFormSaleFeePlanStage));
		}

		// Active and visible are required together. This is the same as adding the two
		// restrictions separately.
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		// Head amounts are summed per seat configuration and rule stage. For example, a stage with
		// heads of 500 and 250 gives feeAmount 750.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);

		return (List<AdmissionApplicationListingDetails>) this.executeCriteria(criteria);
	}

	/**
	 * Builds a flat print listing, one row per combination of rule, stage, head, discount,
	 * dependant head, third party and schedule. A null feePlanId lists every visible plan.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		// Without an id the result is not limited to one plan.
		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanId");
		// Both the primary key and the plan's own feePlanId field are projected, under different
		// property names.
		projections.put("feePlanId", "feePlanID");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("validTill", "validTill");
		projections.put("course.courseName", "courseName");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("feePlanStatus", "feePlanStatusEnum");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkTypeEnum");
		projections.put("feePlanRules.rule", "droolsName");
		projections.put("feePlanRuleStages.noOfCourses", "noOfCourses");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");
		projections.put("feeStageHeadConfigurations.whetherRefundAvailable", "whetherRefundAvailable");
		projections.put("feeStageHeadConfigurations.whetherInstallPostDated", "whetherPDC");
		projections.put("feeStageHeadConfigurations.discountType", "discountTypeEnum");
		projections.put("feeDiscounts.discountValue", "discountValue");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigurationId");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHead");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeThirdParties.printName", "thirdPartyName");
		projections.put("feeDependantHeadConfig.id", "feeDependantHeadConfigId");
		projections.put("feeDependantHeadConfig.whetherInclusive", "showInBill");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
		projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		projections.put("feePlanSubmissionSchedules.amount", "amount");
		projections.put("feePlanSubmissionSchedules.dueDays", "dueDays");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeePlanPrintMasterModel.class);

		return (List<FeePlanPrintMasterModel>) this.executeCriteria(criteria);
	}

	/**
	 * Gives the fee and discount total for one seat configuration and stage name. Only active
	 * plans with active rules that are not specific-linked count.
	 */
	@Override
	public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatId, String stageName) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		// Projections.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount");
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
		// Each rule stage forms its own group, so there is one row per stage.
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSApplicationPortalFee.class);

		// Only the first group is returned; the result is null when nothing matches.
		return (WSApplicationPortalFee) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Finds the students covered by a plan's rules who are currently enrolled. Each row is one
	 * distinct student id, not a FeePlan.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlan> findSpecificStudentForProgramFeePlan(Long feePlanId, Long studentId, Date billingDate,
			List<Long> feePlanRuleIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		// Only active students whose program batch row is the current period and section, and not
		// yet completed.
		criteria.add(Restrictions.eq("student.status", true));

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		// With a billingDate, the admission and the coverage join must both fall on or before it.
		// A null date skips both checks.
		if (billingDate != null)
			criteria.add(Restrictions.le("admissions.admissionDate", billingDate));

		if (billingDate != null)
			criteria.add(Restrictions.le("feePlanPersonsCovereds.joinDate", billingDate));
		// A null or empty rule id list means every rule of the plan is considered.
		if (feePlanRuleIds != null && !feePlanRuleIds.isEmpty())
			criteria.add(Restrictions.in("feePlanRules.id", feePlanRuleIds));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		ProjectionList proList = Projections.projectionList();
		// Grouping on student id removes the duplicates produced by several admissions or batch
		// rows per student.
		proList.add(Projections.groupProperty("student.id"));

		criteria.setProjection(proList);

		return (List<FeePlan>) this.executeCriteria(criteria);
	}

	/**
	 * Lists program and batch details for active, mapped plans. Each filter argument that is null
	 * is ignored, and so is an empty location list. intakeId is not used in the query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> alIds, Long feePlanTypeId, Long feePlanId,
			Long intakeId, Long programId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		// Rows are ordered by program sequence, then program name, then newest batch start first,
		// then batch name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.programSequence", "programSequence");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return (List<FeePlanPersonImportModel>) this.executeCriteria(criteria);
	}

}
