package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProrataBillModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over fee stage head configurations and the plans, rules, stages, bills,
 * discounts and schedules linked to them.
 */
@Repository("feeStageHeadConfigurationDAO")
public class FeeStageHeadConfigurationDAOImpl extends GenericDAOImpl<FeeStageHeadConfiguration, Long> implements FeeStageHeadConfigurationDAO {

    /**
     * Each row holds a row count followed by a bill header id. Configurations with no bill
     * installment fall into a group whose bill header id is null. Only the fee plan id narrows the
     * rows, and a null fee plan id counts across all plans.
     */
    @Override
    public List<FeeStageHeadConfiguration> findTotalCountForExamFeeDetails(Long feePlanId,
                                                                           String stageName,
                                                                           Long studentId) {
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

        // The count comes first and the bill header id second, so readers of the rows rely on this
        // order.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("billHeader.id"));
        criteria.setProjection(proList);

        return executeCriteria(criteria);
    }

    /**
     * Returns the top-level heads of one rule stage, leaving out child heads.
     */
    @Override
    public List<FeeStageHeadConfiguration> findAllFeeStageHeadConfigurationByFeePlanRuleStageId(Long feePlanRuleStageId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.isNull("parentFeeHead"));
        // Collapses repeated root rows so each configuration is returned once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    /**
     * The query starts from FeePlan and walks down to its head configurations. Each result
     * describes one head configuration with its plan, stage, rule and currency.
     */
    @Override
    public List<FeeStageHeadConfigurationModel> findByExamWithoutBillDetails(DataListCriteria dataListCriteria, Long feePlanId,
                                                                             String stageName,
                                                                             Long studentId,
                                                                             String billedUserType,
                                                                             Long id,
                                                                             String feePlanType,
                                                                             Long programBatchSeatConfigId,
                                                                             Long feePlanRuleStageId) {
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
        // These conditions test columns of the left-joined head configuration. A plan with no head
        // configurations has nulls there, fails the equality on whetherPayableDiscount, and so
        // drops out as if inner-joined. Only top-level heads that are not payable discounts
        // remain.
        criteria.add(Restrictions.isNull("headConfig.parentFeeHead"));
        criteria.add(Restrictions.eq("headConfig.whetherPayableDiscount", false));
        // A given rule stage id limits the rows to that stage within RULE_BASED rules. Without
        // one, only NOT_APPLICABLE rules are read, so rule-based stages never appear unless asked
        // for by id.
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
        
        // Keys are property paths and values are the field names of the model they fill.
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
        // Grouping on the head configuration id yields one row per head configuration, whatever
        // rows the joins fan out.
        projectionList.add(Projections.groupProperty("headConfig.id"));
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeStageHeadConfigurationModel.class);

        // Pagination applies to the grouped rows, so page size counts head configurations.
        if (dataListCriteria !=null ) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);

    }

    /**
     * Returns the distinct seat configuration ids reached from the given head configurations
     * through their plans' academy locations.
     */
    @Override
    public List<ProgramBatchSeatConfigurationModel> findAllProgramBatchSeatConfigurationId(List<Long> feeStageHeadConfigIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigId");

        ProjectionList projectionList = Projections.projectionList();
        // Grouping removes repeated seat configuration ids. A plan without an academy location
        // adds one row with a null id.
        projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));

        criteria.add(Restrictions.in("id",feeStageHeadConfigIds));
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramBatchSeatConfigurationModel.class);
        return executeCriteria(criteria);

    }

    /**
     * The id filter matches at most one configuration, so the list holds at most one entry. The
     * currency id is null when no currency is reached through the left joins.
     */
    @Override
    public List<Map> findCurrencyIdByFeeStageHeadConfigurationId(Long feeStageHeadConfigId) {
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

    /**
     * Returns every configuration of the stage, child heads included, unlike the top-level lookup
     * above.
     */
    @Override
    public List<FeeStageHeadConfiguration> findFeeStageHeadCount(Long feePlanRuleStageId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of head configurations that should be billed when a student enrols in a
     * course.
     */
    @Override
    public List<NameValueModel> findAllFeeStageHeadConfigIdsForBillGenerationAtStudentCourseEnrollment(String feePlanType, String stageName,
                                                                                                       Long programBatchSeatConfigId, Long courseId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        // Every condition is ANDed. A plan counts only if it is active and mapped, has this plan
        // type, stage name and seat configuration, and has a SPECIFIC_PERSON rule whose stage is
        // flagged to bill at course enrolment.
        criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
                .add(Restrictions.eq("feePlanStage.stageName", stageName))
                .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON))
                .add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillAtStudentCourseEnrollment", true)));

        // A rule with a payment term matches whatever the course. A rule without one matches only
        // when the plan's academy location is for this course. With a null course id this course
        // check is skipped.
        if (courseId != null) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.isNotNull("feePlanRule.paymentTerm.id"));

            Conjunction conjunction = Restrictions.conjunction();
            conjunction.add(Restrictions.isNull("feePlanRule.paymentTerm.id"));
            conjunction.add(Restrictions.eq("feePlanAcademyLocations.course.id", courseId));
            disjunction.add(conjunction);
            criteria.add(disjunction);
        }
        // Stages named "Course execution", in any letter case, leave out stages that bill by
        // payment schedule.
        if (StringUtils.isNotBlank(stageName) && stageName.equalsIgnoreCase("Course execution")) {
            criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.whetherGenerateBillForPaymentSchedule", false));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        List<NameValueModel> nameValueModels = executeCriteria(criteria);
        // No rule-specific match falls back to this second query for rules of type NOT_APPLICABLE.
        // Person-specific rules therefore win over general ones, and the general ones are read
        // only when none match. This criteria repeats the first filter for filter, so a change to
        // one must be made to both.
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

    /**
     * True when any bill header is linked to this head configuration through its bill rule stages.
     */
    @Override
    public Boolean findBillGeneratedFor(Long feeStageHeadConfigurationId) {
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

    /**
     * True when any fee discount refers to this head configuration.
     */
    @Override
    public Boolean findFeeDiscountFor(Long feeStageHeadConfigurationId) {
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

    /**
     * True when any submission schedule refers to this head configuration.
     */
    @Override
    public Boolean findFeeShedulingFor(Long feeStageHeadConfigurationId) {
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
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("feePlanRuleStageByFeePlanRuleStageId.id", feePlanRuleStageId));
        criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
        // uniqueResult returns null when the head is not configured on the stage. It throws if the
        // pair matches more than one row, so one configuration per head per stage is expected.
        return (FeeStageHeadConfiguration) criteria.uniqueResult();
    }

    /**
     * Returns, per head configuration of the rule, the schedule date nearest to the billing date
     * in the direction that param gives.
     */
    @Override
    public List<ProrataBillModel> findByDateAndFeePlanRule(Long feePlanRuleId, Date billingDate, String param) {
        Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlanRule.id", feePlanRuleId));
        List<PaymentPeriod> paymentPeriods = new ArrayList<>(0);
        paymentPeriods.add(PaymentPeriod.ADHOC_PERIODS);
        paymentPeriods.add(PaymentPeriod.FIXED_TIME_PERIODS);
        paymentPeriods.add(PaymentPeriod.ONE_TIME);
        // Only schedules with these three payment periods are read.
        criteria.add(Restrictions.in("paymentPeriod", paymentPeriods));
        ProjectionList projectionList = Projections.projectionList();
        // "next" gives the earliest billing date on or after the given date, and "previous" the
        // latest one strictly before it. With schedule dates on days 10, 40 and 70 and a billing
        // date of day 40, "next" yields day 40 and "previous" day 10. Any other value, or null,
        // adds no date filter and no scheduledDate column.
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
        // Grouping by head configuration id gives one scheduled date per head configuration of the
        // rule.
        projectionList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProrataBillModel.class);
        return executeCriteria(criteria);
    }

}
