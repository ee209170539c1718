package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate criteria queries for fee plans: fee plan stages, projected discount and sponsor reports,
 * and fee plan lookups by batch seat configuration.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {
	/**
	 * Returns the stages of one active, visible fee plan for a course. The chain of left joins
	 * keeps a plan that has no rules or stages, so such a plan still gives one row with a null id
	 * and stageName rather than an empty list.
	 */
	@Override
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feePlanId, Long courseId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
						Restrictions.isNull("isVisible")))
				.add(Restrictions.eq("course.id", courseId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists stage ids used by the other active, visible plans of the same course that are mapped
	 * to the given seat configuration. The plan passed in is excluded by the ne on id. Only the id
	 * is projected, so stageName is not filled on the returned beans.
	 */
	@Override
	public List<FeeStageMaster> allFeePlanStagesByCourseId(Long programBatchSeatConfigId, Long feePlanId,
			Long courseId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
						Restrictions.isNull("isVisible")))
				.add(Restrictions.eq("course.id", courseId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);

		return executeCriteria(criteria);
	}

	/**
	 * Projected discounts come from approved student discount rows only. dataListCriteria,
	 * billFrom and billTo take no part in the query.
	 */
	@Override
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId,
			Long intakeYear, Date billFrom, Date billTo) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		// admissions is a collection, so a student with several admissions can appear once per
		// admission. The location filter then matches if any of them is at a listed location.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        // applicant is left-joined so that this test keeps only rows with no applicant attached.
        criteria.add(Restrictions.isNull(("applicant.id")));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // A null or empty list means no location filter.
        if (academyLocationdIds != null && !academyLocationdIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
		projections.put("discountAmount", "discountAmount");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
		
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Sums sponsorship installment amounts per billing date and fee currency. Inner joins drop any
	 * installment whose schedule, sponsor, admission, program, batch, location, intake year, fee
	 * plan or currency is missing.
	 */
	@Override
	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria dataListCriteria,
			List<Long> academyLocIds, Long programGroupId, Long programId, Long batchId, Long sponsorId,
			Long intakeYear, Date billFrom, Date billTo) {
		Criteria criteria = getCriteria(SponsorshipInstallment.class);

		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("sponsorshipAwardedItem.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		// academyLocIds must not be null. An empty list means no location filter.
		if (academyLocIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }

        // Both bounds are inclusive, and either may be null to leave that side of the range open.
        if (billFrom != null) {
			criteria.add(Restrictions.ge("feePlanSubmissionSchedule.billingDate", billFrom));
		}
		if (billTo != null) {
			criteria.add(Restrictions.le("feePlanSubmissionSchedule.billingDate", billTo));
		}
		
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // count is not distinct. An admission with two installments on the same billing date and
        // currency is counted twice.
        projectionList.add(Projections.count("admission.id"), "admissionCount");
        // Billing date and currency id are the group keys. They are what
        // studentSpecificProjectedSponsor takes back to list the rows behind one group.
        projectionList.add(Projections.groupProperty("feePlanSubmissionSchedule.billingDate"), "billingDate");
        projectionList.add(Projections.groupProperty("currency.id"), "feeCurrencyId");
        projectionList.add(Projections.sum("amount"), "amount");
        criteria.setProjection(projectionList);

        projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedSponsoredModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Per-student breakdown of one projected sponsor group. The sponsor argument is matched
	 * against sponsorshipCode, not the sponsor id.
	 */
	@Override
	public List<ProjectedSponsoredModel> studentSpecificProjectedSponsor(DataListCriteria dataListCriteria,
			List<Long> academyLocIds, String sponsor, String billingDate, Long currencyId) {
		Criteria criteria = getCriteria(SponsorshipInstallment.class);

		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.feeHead", "feeHead", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
        criteria.createAlias("sponsorshipAwardedItem.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("sponsor.sponsorshipCode", sponsor));
		// Exact equality on billingDate, so the string must convert to the same value, time part
		// included, that the grouped report returned.
		criteria.add(Restrictions.eq("feePlanSubmissionSchedule.billingDate", DAOUtil.stringToDateConvertion(billingDate)));
		if (currencyId != null) {
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		// academyLocIds must not be null. An empty list means no location filter.
		if (academyLocIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}

        Map<String, String> projections = DAOUtil.getProjectionInstance();
		
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("intakeYear.code", "studentIntake");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
        projections.put("program.programName", "studentProgram");
		projections.put("amount", "specificAmount");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "feeCurrencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedSponsoredModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * A plan qualifies if at least one joined rule, stage and head configuration row meets every
	 * condition together. Restricting on those aliases drops the rows the left joins would
	 * otherwise keep with nulls.
	 */
	@Override
	public List<FeePlan> findSchedulingOfPlanByPBSTId(List<Long> pbstIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		criteria.add(Restrictions.eq("feeStageHeadConfigurations.whetherPayableDiscount", Boolean.TRUE));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfigurations.payableDiscountFeehead"));
		criteria.add(Restrictions.eq("feeStageHeadConfigurations.isActive", Boolean.TRUE));
		// Stage ids are fixed to these two values.
		List<Long> feeStageIds = new ArrayList<Long>(0);
		feeStageIds.add(6l);
		feeStageIds.add(9l);
		criteria.add(Restrictions.in("feePlanStage.id", feeStageIds));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", Boolean.TRUE));
		// Unlike the other lookups here, a null isVisible is excluded.
		criteria.add(Restrictions.eq("isVisible", Boolean.TRUE));
		// The joins over rules, stages and head configurations give one row per combination. This
		// collapses them to one FeePlan per plan.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Refundable program fee plans: fee plan type 2 whose stage named "Course execution" has at
	 * least one head configuration with refunds available. The stage name and the head
	 * configuration are tested on the same joined row.
	 */
	@Override
	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(
			List<Long> programBatchSeatConfigurationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		// Matched by exact stage name, so a renamed stage stops matching.
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));

		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// The transformer and all restrictions take effect together at execution, so adding the
		// last restriction after this line does not change the result.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("feeStageHeadConfigurationsForFeePlanRuleStageId.whetherRefundAvailable", true));

		return executeCriteria(criteria);
	}
	
	/**
	 * Refundable service fee plans: fee plan type 3, applicable to "Student", whose "Default
	 * stage" has at least one head configuration with refunds available.
	 */
	@Override
	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(
			List<Long> programBatchSeatConfigurationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		criteria.add(Restrictions.eq("applicableFor", "Student"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// Placed before the final restriction. The order has no effect, because both take effect
		// when the criteria runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("feeStageHeadConfigurationsForFeePlanRuleStageId.whetherRefundAvailable", true));

		return executeCriteria(criteria);
	}

}
