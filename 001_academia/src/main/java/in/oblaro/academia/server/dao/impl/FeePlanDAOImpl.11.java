package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries for the projected discount report; both methods read
 * ApplicantStudentDiscountMaster rows and return them shaped as ProjectedDiscountModel.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

    /**
     * Adhoc variant: heads whose payment period is neither installments nor one-time, with billing
     * date and amount taken from submission schedules.
     */
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhoc(DataListCriteria qbo, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date billFrom, Date billTo, List<Long> studentids) {
        // Fee stage head configs that carry approved student (non-applicant) discounts at the given locations
        DetachedCriteria dc3 = DetachedCriteria
                .forClass(ApplicantStudentDiscountMaster.class);
        // Most of these outer joins are narrowed by the academyLocation.id filter below, which
        // fails for discounts with no admission location.
        dc3.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        dc3.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        dc3.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        dc3.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        dc3.add(Restrictions.isNull("applicant.id"));

        dc3.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        dc3.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));

        Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
        // Inner join drops discounts that have no student, such as applicant-only ones.
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        // The location filter below rejects a null academyLocation.id, so only admissions at a
        // listed location survive, one row per such admission.
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        // Inner join: discounts with no seat config or no batch are dropped, even though
        // programBatchSeatConfig itself is left-joined.
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        // Left join, so a head without submission schedules still yields one row with null
        // billingDate and billingAmount; otherwise there is one row per schedule, so three
        // schedules give three rows for the same discount.
        criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);

        // Only rules not tied to a specific link type feed this report.
        criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));


        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
        criteria.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));

        // Adhoc heads only: neither installment nor one-time payment periods
        criteria.add(Restrictions.not(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.INSTALLMENTS)));
        criteria.add(Restrictions.not(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME)));

        // The subquery only narrows which head configs qualify. It does not filter these discount
        // rows by applicant, so this query's own status and location checks still decide which
        // rows come back.
        criteria.add(Property.forName("feeStageHeadConfig.id").in(dc3));

        criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));

        // Only stages flagged to generate bills for the payment schedule produce projected rows.
        criteria.add(Restrictions.eq("feePlanRuleStage.whetherGenerateBillForPaymentSchedule", Boolean.TRUE));


        // Excludes the listed students; a null or empty list applies no exclusion.
        if (studentids != null && !studentids.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("student.id", studentids)));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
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
        // The parameter is compared to the intake year's id, not to a calendar year, matching the
        // intakeYear id projected below.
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
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
        projections.put("feePlanSubmissionSchedules.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        // Keys are alias paths declared above and values are the ProjectedDiscountModel properties
        // they fill; this has to run before executeCriteria.
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Installment variant: billing date and amount come from each installment, and the fee rule
     * and fee plan type ids are also returned.
     */
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportInstallments(DataListCriteria qbo, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date billFrom, Date billTo) {

        // Fee stage head configs that carry approved student (non-applicant) discounts at the given locations
        DetachedCriteria dc3 = DetachedCriteria
                .forClass(ApplicantStudentDiscountMaster.class);
        dc3.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        dc3.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        dc3.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        dc3.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        dc3.add(Restrictions.isNull("applicant.id"));

        dc3.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        dc3.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));

        Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        // The discountType and isActive restrictions below reject rows where no config joined, so
        // only matched configs remain despite the left join.
        criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
        // One row per installment; a head without request detail or installments still appears,
        // with null billingDate and billingAmount.
        criteria.createAlias("feeRelatedRequestDetail.installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        // Inner join with no projection: rules without covered persons drop out, and a rule with
        // several covered entries repeats each installment row once per entry.
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));

        criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));

        criteria.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        criteria.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.INSTALLMENTS));
        criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Property.forName("feeStageHeadConfig.id").in(dc3));


        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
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
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        // Fills the same billingDate and billingAmount fields that the adhoc report fills from
        // submission schedules.
        projections.put("installmentDetails.installmentDueDate", "billingDate");
        projections.put("installmentDetails.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("feePlan.feePlanType.id", "feePlanTypeId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }
}
