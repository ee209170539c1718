package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for fee plans. It also runs the projected discount report queries, which start from
 * approved student discounts and return flat ProjectedDiscountModel rows rather than entities.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

    @Autowired
    AcademiaHelper academiaHelper;

    /**
     * One-time projected discounts. Returns one row per approved student discount, per billing
     * schedule entry of its fee stage head, per admission. For example, a discount on a stage head
     * with three billing dates gives three rows. Only rules whose link type is NOT_APPLICABLE
     * qualify. The date and dataListCriteria arguments do not affect the query.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportOneTime(DataListCriteria dataListCriteria, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date stringToDateConvertion, Date stringToDateConvertion2, List<Long> studentIds) {

        // Collects the fee stage head ids that carry an approved discount for an actual student at
        // the given locations. Discounts that still point at an applicant are excluded. The outer
        // query then keeps only rows whose stage head is in this set.
        DetachedCriteria subQuery = DetachedCriteria.forClass(ApplicantStudentDiscountMaster.class);
        subQuery.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        subQuery.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        subQuery.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        subQuery.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        subQuery.add(Restrictions.isNull("applicant.id"));
        // The location list is always applied here. Whatever the optional outer check below
        // decides, rows can only come from stage heads discounted at these locations.
        subQuery.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        subQuery.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));


        Criteria criteria17 = getCriteria(ApplicantStudentDiscountMaster.class);
        // The inner joins on student, person and batch drop discounts that have no student or no
        // batch seat configuration.
        criteria17.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria17.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria17.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria17.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // These equality filters on outer-joined paths also drop rows where the join found
        // nothing, because a null never matches. In effect the rule, plan and schedule joins
        // behave as required joins.
        criteria17.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        criteria17.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        // Schedules without a billing date cannot be projected, so they are left out.
        criteria17.add(Restrictions.isNotNull("feePlanSubmissionSchedules.billingDate"));

        criteria17.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        criteria17.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME));

        criteria17.add(Property.forName("feeStageHeadConfig.id").in(subQuery));
        criteria17.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria17.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria17.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));

        // Students already in this list are excluded. A null or empty list excludes nobody.
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria17.add(Restrictions.not(Restrictions.in("student.id", studentIds)));
        }

        if (studentId != null) {
            criteria17.add(Restrictions.eq("student.id", studentId));
        }
        // A null or empty list skips this outer filter. The subquery still restricts by location,
        // so an empty list cannot widen the result.
        if (academyLocationdIds != null && !academyLocationdIds.isEmpty()) {
            criteria17.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        }
        if (programGroupId != null) {
            criteria17.add(Restrictions.eq("programGroup.id", programGroupId));

        }
        if (programId != null) {
            criteria17.add(Restrictions.eq("program.id", programId));

        }
        if (batchId != null) {
            criteria17.add(Restrictions.eq("batch.id", batchId));

        }
        if (intakeYear != null) {
            criteria17.add(Restrictions.eq("intakeYear.id", intakeYear));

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

        // The aliases must match ProjectedDiscountModel property names, because each projected
        // column is written to the bean property of the same name.
        DAOUtil.transformResultListToBeanClass(criteria17, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria17);
    }

    /**
     * Projected discounts for rules linked to specific persons. Covers one-time, ad hoc and
     * fixed-period stage heads on fee plans whose type id is 2, 3 or 4. Rows multiply as in the
     * one-time report, and also once per covered person of the rule. The date and dataListCriteria
     * arguments do not affect the query.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhocSpecific(DataListCriteria dataListCriteria, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date stringToDateConvertion, Date stringToDateConvertion2) {

        // Fee plan type ids accepted by this report, matched against feePlan.feePlanType.id below.
        List<Long> feePlanTypes = new ArrayList<Long>(0);
        feePlanTypes.add(2l);
        feePlanTypes.add(3l);
        feePlanTypes.add(4l);

        Disjunction or = Restrictions.disjunction();

        // Unlike the one-time subquery, this one inner-joins the schedules, the rule stage, the
        // rule and its covered persons. A stage head only qualifies if it has all of them.
        DetachedCriteria subQuery = DetachedCriteria.forClass(ApplicantStudentDiscountMaster.class);
        subQuery.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        subQuery.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        subQuery.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
        subQuery.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        subQuery.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        subQuery.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        subQuery.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        subQuery.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        subQuery.add(Restrictions.isNull("applicant.id"));
        subQuery.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        subQuery.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));


        Criteria criteria21 = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria21.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria21.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria21.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria21.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        // The inner join keeps only rules with at least one covered person. The rule's other joins
        // are outer, but the filters below make them required anyway.
        criteria21.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        criteria21.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria21.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
        criteria21.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        criteria21.add(Restrictions.isNotNull("feePlanSubmissionSchedules.billingDate"));

        criteria21.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        // Any one of these three payment periods is accepted. The disjunction is added as a single
        // AND term.
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME));
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ADHOC_PERIODS));
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.FIXED_TIME_PERIODS));
        criteria21.add(or);

        criteria21.add(Property.forName("feeStageHeadConfig.id").in(subQuery));
        // Here the location list is applied unconditionally, in both the subquery and the outer
        // query.
        criteria21.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        criteria21.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria21.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria21.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria21.add(Restrictions.in("feePlan.feePlanType.id", feePlanTypes));

        if (studentId != null) {
            criteria21.add(Restrictions.eq("student.id", studentId));
        }

        if (programGroupId != null) {
            criteria21.add(Restrictions.eq("programGroup.id", programGroupId));

        }
        if (programId != null) {
            criteria21.add(Restrictions.eq("program.id", programId));

        }
        if (batchId != null) {
            criteria21.add(Restrictions.eq("batch.id", batchId));

        }
        if (intakeYear != null) {
            criteria21.add(Restrictions.eq("intakeYear.id", intakeYear));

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
        // The rule id and plan type id are projected so each row can be tied back to its
        // specific-person rule and fee plan type.
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("feePlan.feePlanType.id", "feePlanTypeId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria21, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria21);
    }

    /**
     * One row per covered-person record for the given students, with the rule id and the currency
     * of the rule's fee plan. The inner joins drop records whose rule has no fee plan or whose
     * plan has no currency.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchThefeePlanPersonCovered(List<Long> ids) {
        Criteria criteria = getCriteria(FeePlanPersonsCovered.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("student.id", ids));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("student.id", "studentId");
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }



    /**
     * Fee plans attached to the given program batch seat configuration. Filtering on the
     * outer-joined configuration id drops plans with no match. The currency alias is an inner
     * join, so plans without a currency are excluded.
     */
    @Override
    public List<FeePlan> findByPBSTID(Long pbstId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("currency", "currency");
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

        // The join to the academy location collection repeats a plan once per matching location
        // row. This transformer collapses the repeats into one FeePlan each, in memory.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Receipt currencies that the given invoice currency settles into, returned as Currency beans
     * holding only an id and a name. The root is FeePlan, so a settlement is found only through a
     * fee plan using that currency. Rows are not de-duplicated: a receipt currency appears once
     * per such fee plan.
     */
    @Override
    public List<Currency> findBillCurrency(Long currencyId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("currency", "currency");
        criteria.createAlias("currency.currencySettlements", "currencySettlements", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.invoiceCurrency", "invoiceCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.receiptCurrency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("invoiceCurrency.id", currencyId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptCurrency.id", "id");
        projections.put("receiptCurrency.name", "name");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class, proList);
        return executeCriteria(criteria);
    }

    /**
     * Active fee plans for the given seat configurations at the logged-in user's academy location,
     * with currency and plan type joined. Plan and seat configuration are inner joins, so only
     * plans linked to one of the given configurations are returned.
     */
    @Override
    public List<FeePlan> findCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations");
        criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("currency", "currency");
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        // A null isVisible counts as visible here. The report queries above instead require it to
        // be TRUE.
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        // Several location rows can match the same plan, so plans are collapsed to one instance
        // each.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }



}
