package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Fee plan DAO implementation. Holds query methods that look up fee plans,
 * fee stage configurations and billing students by criteria.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO{

    /**
     * Looks up top-level fee head amounts for active, mapped, visible fee plans of type id 4, with
     * one row per fee stage head configuration. Each filter argument is applied only when it is
     * not null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlanModel> findAmountforBacklogAndAdditional(final Long pbstId, final List<Long> courseId, final Long paymentTermId, final Long periodId, final String stageName,
            final Long secondId) {
        final Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
        // Association Aliases
        criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        // Restrictions
        final List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
        feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);
        if (pbstId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
        }
        if (secondId != null) {
            criteria.add(Restrictions.eq("seatType.id", secondId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (paymentTermId != null) {
            // Every join here is a left outer join, so a rule with no payment term still yields a
            // row with a null term id; that null branch keeps term-less rules when a term is asked
            // for.
            criteria.add(Restrictions.or(Restrictions.eq("paymentTerm.id", paymentTermId), Restrictions.isNull("paymentTerm.id")));
        }
        if (periodId != null) {
            // The batch and period joins are added only when filtering by period, and only the
            // period config with the given id is kept.
            criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
        }
        if (stageName != null) {

            // The word "repeat" in any letter case is matched against the stored stage name
            // "Repetition"; any other name must match the stored stage name exactly.
            if (stageName.equalsIgnoreCase("repeat")) {
                criteria.add(Restrictions.eq("feePlanStage.stageName", "Repetition"));
            } else {
                criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
            }

        }
        // Only top-level heads are returned; heads that have a parent are left out.
        criteria.add(Restrictions.isNull("parentFeeHead"));
        // Sorting by plan id keeps the rows of one plan next to each other.
        criteria.addOrder(Order.asc("feePlan.id"));
        criteria.add(Restrictions.eq("feePlanType.id", 4L));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", in.oblaro.academia.common.enumeration.FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", in.oblaro.academia.common.enumeration.MappingStatus.MAPPED));
        criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
        criteria.add(Restrictions.eq("feePlanRules.status", in.oblaro.academia.common.enumeration.SequenceStatus.ACTIVE));
        // A plan whose visibility is null counts as visible; the same rule is used in the other
        // queries of this class.
        criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
        // Projections
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("paymentTerm.id", "paymentTermId");
        projections.put("paymentTerm.name", "paymentTerm");
        projections.put("id", "feeStageHeadConfigurationsId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeAmount", "feeAmount");
        projections.put("feePlan.id", "feeplanId");
        projections.put("currency.id", "currencyId");
        projections.put("feePlanAcademyLocations.course.id", "courseId");
        projections.put("feePlanStage.stageName", "stageName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Returns active, mapped, visible fee plans that have a course fee definition and a location
     * in the given academy location. Type, currency and text filters apply only when given.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<WSFeePlan> findAllFeePlanForModuleFeeDef(final Long feePlanTypeId, final Long currencyId, final Long academyLocationId, final Boolean isModouleFeeDef,
            final String query) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (feePlanTypeId != null) {
            criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
        }

        if (currencyId != null) {
            // "this" is the Hibernate alias of the root entity.
            criteria.add(Restrictions.eq("this.currency.id", currencyId));
        }
        // A null or empty query adds no text filter; a query of spaces is still applied.
        if (StringUtils.isNotEmpty(query)) {
            final Disjunction nameDisjunction = Restrictions.disjunction();
            // Case-insensitive substring match on either the plan name or the plan code.
            nameDisjunction.add(Restrictions.ilike("feePlanName", query, MatchMode.ANYWHERE)).add(Restrictions.ilike("feePlanId", query, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);

        }
        criteria.add(Restrictions.eq("feePlanStatus", in.oblaro.academia.common.enumeration.FeePlanStatus.ACTIVE)).add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")))
                .add(Restrictions.isNotNull("courseFeeDefination")).add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId))
                .add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        // Insertion order keeps the projected columns in the order listed.
        final Map<String, String> projections = new LinkedHashMap<>();
        projections.put("id", "id");
        projections.put("feePlanName", "feePlanName");
        projections.put("feePlanId", "feePlanId");
        projections.put("mappingStatus", "mappingStatus");
        // The academy location id is copied into the periodId field of WSFeePlan.
        projections.put("feePlanAcademyLocations.academyLocation.id", "periodId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeePlan.class);
        return executeCriteria(criteria);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Long findCourseIdByFeePlanId(final Long feePlanId) {
        final Criteria criteria = getCriteria();

        // These aliases use the default inner join, so a fee plan with no course fee definition or
        // no course gives a null result.
        criteria.createAlias("courseFeeDefination", "courseFeeDefination").createAlias("courseFeeDefination.course", "course");
        // With a null id no filter is added, and uniqueResult then throws once more than one fee
        // plan has a course.
        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        criteria.setProjection(Projections.property("course.id"));

        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the single plan with the given code, or null when none matches. With a null code no
     * filter is added.
     */
    @Override
    @SuppressWarnings("unchecked")
    public FeePlan findByFeePlanId(final String feePlanId) {
        final Criteria criteria = getCriteria();

        if (feePlanId != null) {
            criteria.add(Restrictions.eq("feePlanId", feePlanId));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (FeePlan) criteria.uniqueResult();
    }

    /**
     * Returns the id of the plan linked to the given course fee definition, optionally narrowed by
     * exact plan name. More than one match makes uniqueResult throw.
     */
    @Override
    public Long findFeePlanIdByCourseFeeDefId(final Long courseFeeDefinationId, final String feePlanName) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        // This equality drops plans with no definition, so the left join acts as an inner join
        // here.
        criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinationId));
        if (feePlanName != null) {
            criteria.add(Restrictions.eq("feePlanName", feePlanName));
        }
        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public Long findByCFDId(final Long cfdId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", cfdId));

        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    @Override
    public Long findByCRFDId(final Long crfdId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", crfdId));

        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the ids of active students with an active admission who are in the current period
     * and section, have not completed the period and have not exited.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> findAllStudentsForBillingByFeePlanId(final Long FeePlanId) {
        final Criteria criteria = getCriteria();

        // Left joins are used, but the restrictions below on the joined columns drop rows where
        // those joins found nothing.
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("progBatchPeriodConfig.id"));
        criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.id"));
        // These two conditions tie the student row to the same seat configuration and period as
        // the fee plan location, so students reached through the period only, but in another seat
        // configuration, are left out.
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id", "programBatchSeatConfiguration.id"));
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "progBatchPeriodConfig.id"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        // A null exit date marks a student who is still enrolled.
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        if (FeePlanId != null) {
            criteria.add(Restrictions.eq("id", FeePlanId));
        }
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        final ProjectionList proList = Projections.projectionList();
        // Grouping on the student id returns each student once, even when reached through several
        // locations of the plan.
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Filters students covered by the plan's rules who are active and in their current period and
     * section.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findSpecificStudent(final Long feePlanId, final Long studentId, final Date billingDate, final List<Long> feePlanRuleIds) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        // When a billing date is given, both the admission date and the join date of the coverage
        // must be on or before it.
        if (billingDate != null) {
            criteria.add(Restrictions.le("admissions.admissionDate", billingDate));
        }
        if (billingDate != null) {
            criteria.add(Restrictions.le("feePlanPersonsCovereds.joinDate", billingDate));
        }
        // A null or empty rule id list adds no rule filter.
        if (feePlanRuleIds != null && !feePlanRuleIds.isEmpty()) {
            criteria.add(Restrictions.in("feePlanRules.id", feePlanRuleIds));
        }

        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Returns active, mapped, visible application-stage fee plans of type ids 1 and 2 for the
     * given seat configurations.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = this.getCriteria();
        final List<Long> feePlanType = new ArrayList<>();
        feePlanType.add(1L);
        feePlanType.add(2L);
        // Stage names are compared exactly, so they must match the stored names.
        final List<String> satages = new ArrayList<>();
        satages.add("Application form sale");
        satages.add("Application submission");
        satages.add("Selection process");
        satages.add("Admission commitment");
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        // isRefundable is unboxed here, so it must not be null. When true, a plan is kept if at
        // least one head configuration under a matching stage allows refunds.
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        criteria.add(Restrictions.in("feePlanType.id", feePlanType));
        criteria.add(Restrictions.in("feePlanStage.stageName", satages));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        // Joining to rules, stages and locations repeats each plan once per matching row; distinct
        // root entities return each plan once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns active, mapped fee plans of type id 1 for the given seat configurations, with the
     * same optional refund filter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = getCriteria();
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        //Restrictions
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        final List<Long> feePlanTypeIds = new ArrayList<>(0);
        feePlanTypeIds.add(Long.valueOf(2));
        feePlanTypeIds.add(Long.valueOf(3));
        final List<String> stageNames = new ArrayList<>(0);
        stageNames.add("Default stage");
        stageNames.add("Course execution");
        criteria.add(Restrictions.eq("feePlanType.id", 1L));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns active, mapped fee plans of type ids 2 and 3 that have an application-stage entry,
     * for the given seat configurations.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = getCriteria();
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        //Restrictions
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        final List<Long> feePlanTypeIds = new ArrayList<>(0);
        feePlanTypeIds.add(Long.valueOf(2));
        feePlanTypeIds.add(Long.valueOf(3));
        final List<String> stageNames = new ArrayList<>(0);
        stageNames.add("Application form sale");
        stageNames.add("Application submission");
        stageNames.add("Selection process");
        stageNames.add("Admission commitment");
        criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
        criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
}
