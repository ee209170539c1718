package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ProgramBatchPeriodConfigurationListModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository that runs criteria-based queries over program batch period configurations. It uses
 * the inherited generic DAO helpers (getCriteria, executeCriteria) declared in GenericDAOImpl.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {
    public static final String REGISTRATIONTERMSETUPDETAIL = "registrationTermSetupDetail";

    public ProgramBatchPeriodConfigurationDAOImpl() {
        super(ProgramBatchPeriodConfiguration.class);
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

        // Left outer joins keep periods whose optional associations are null, and the aliases let
        // restrictions use paths such as batch.id.
        criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("entryCriteriaQuery", "entryCriteriaQuery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("exitCriteriaQuery", "exitCriteriaQuery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("administrator", "administrator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias(REGISTRATIONTERMSETUPDETAIL, REGISTRATIONTERMSETUPDETAIL, JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);

        // A null batchId returns periods of every batch.
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // Pagination is applied only when criteria are given; otherwise all matching rows are
        // returned.
        if (null != dataListCriteria) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    @Override
    public Long findAllCount(Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        // batch.id needs no alias here because it refers to the foreign key held on the period row
        // itself.
        criteria.add(Restrictions.eq("batch.id", batchId));
        // The row count comes back as a Number; it is narrowed to int before widening to Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    @Override
    public ProgramBatchPeriodConfiguration findById(Long id) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("id", id));

        criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodPromotionCriteriaDetails", "progBatchPeriodPromotionCriteriaDetails",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodPromotionCriteriaDetails.promotionCriteriaRules", "promotionCriteriaRules",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRules.progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesDetails", "promotionCriteriaRulesDetails",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRulesCourses.period", "programPeriods", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRulesCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("promotionCriteriaRulesDetails.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("administrator", "administrator", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("entryCriteriaQuery", "entryCriteriaQuery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("exitCriteriaQuery", "exitCriteriaQuery", JoinType.LEFT_OUTER_JOIN);

        // The collection joins repeat the root row once per child row. Collapsing them to distinct
        // roots lets uniqueResult return one entity instead of throwing on duplicates.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    @Override
    public Long getPeriodSequence(Long batchId) {

        Integer maxSeq = 0;
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.setProjection(Projections.max("programPeriodSeq"));
        @SuppressWarnings("unchecked")
        List<Object> list = criteria.list();
        // With no periods for the batch, or none with a sequence, the max projection gives one
        // null row. Removing nulls leaves the list empty, so numbering starts at 1.
        if (null == list) {
            maxSeq = 1;
        } else {
            list.removeAll(Collections.singleton(null));
            if (list.isEmpty()) {
                maxSeq = 1;
            } else {
                // Reached only when the max is non-null. The query runs again and the next free
                // sequence is max + 1: with periods at 1, 2 and 3 this returns 4.
                maxSeq = (Integer) criteria.uniqueResult();
                maxSeq = ++maxSeq;
            }
        }
        return new Long(maxSeq);
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchId(Long batchId, Boolean isCurrrentPeriod, Long academicTermId,
                                                                        List<Long> academyLocationIds, String name, Long periodId, Long courseVariantId, List<Long> batchIds, Boolean isFromPromotion) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Only a true flag filters; false or null returns current and non-current periods alike.
        if (isCurrrentPeriod != null && isCurrrentPeriod) {
            criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));

        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            // Resolved through the program alias joined above.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }

        if (name != null && !name.isEmpty()) {
            // Both restrictions are ANDed: a period matches only if its name and its print name
            // each contain the text, ignoring case.
            criteria.add(Restrictions.ilike("programPeriodName", name, MatchMode.ANYWHERE));
            criteria.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));

        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));
        }
        if (isFromPromotion != null && isFromPromotion) {
            // Promotion only considers periods that have already started, up to and including now.
            criteria.add(Restrictions.le("programPeriodStart",new Date()));
        }
        // Sorted by period name, not by sequence.
        criteria.addOrder(Order.asc("programPeriodName"));
        return criteria.list();
    }

    @Override
    public Long findNoOfPeriodsRemaining(Long batchId, Long periodId) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        subQuery.add(Restrictions.eq("batch.id", batchId));
        subQuery.add(Restrictions.eq("id", periodId));
        ProjectionList subQueryProjectionList = Projections.projectionList();
        subQueryProjectionList.add(Projections.property("programPeriodSeq"));
        subQuery.setProjection(subQueryProjectionList);

        Criteria criteria3 = getCriteria();
        criteria3.add(Restrictions.eq("batch.id", batchId));
        // Counts the batch's periods whose sequence is strictly greater than the given period's.
        // With sequences 1 to 5 and the period at 2, the result is 3. If periodId is not in the
        // batch, the subquery is empty and the comparison matches no row, giving 0.
        criteria3.add(Property.forName("programPeriodSeq").gt(subQuery));
        return (Long) criteria3.setProjection(Projections.rowCount()).uniqueResult();
    }

    @Override
    public List<ProgramBatchPeriodConfigurationListModel> findAllProgramBatchPeriodConfigurationByBatchIds(String batchId) {

        List<Long> list = new ArrayList<>();
        if (StringUtils.isNotBlank(batchId)) {
            // The argument is a comma-separated list of period ids, matched against id below, not
            // batch ids. Each part must parse as a Long, so spaces around commas raise
            // NumberFormatException.
            for (String s : batchId.split(",")) {
                list.add(new Long(s));
            }
        }

        Criteria criteria = getCriteria();

        criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("id", list));

        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "programBatchPeriodConfigId");
        projections.put("feePlanSubmissionSchedules.id", "id");
        projections.put("programPeriodName", "programPeriodName");
        projections.put("feePlanSubmissionSchedules.feeStageHeadConfiguration.id", "feeStageHeadConfigId");
        projections.put("feePlanSubmissionSchedules.paymentPeriod", "paymentPeriod");
        projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
        projections.put("feePlanSubmissionSchedules.dueDays", "dueDays");
        projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
        projections.put("feePlanSubmissionSchedules.amount", "amount");

        ProjectionList proList = Projections.projectionList();
        // Results are grouped by the period id alongside the aliased fee schedule fields mapped to
        // the list model.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                ProgramBatchPeriodConfigurationListModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> getListOfEligiblePeriodsForTransition(Boolean ignoreCurrentProgramFilter,
                                                                                       Long periodId, Boolean byPassPeriodDate, List<Long> activeAdmissionPeriodIds, Boolean isPeriodTransitionJob) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.progBatchSeatConfigs", "succProgBatchSeatConfigs",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("succeedingPeriod", "succeedingPeriod", JoinType.LEFT_OUTER_JOIN);
        // Unboxed here, so ignoreCurrentProgramFilter must not be null; the same holds for
        // byPassPeriodDate further down.
        if (!ignoreCurrentProgramFilter) {
            criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        }
        // An explicit periodId takes precedence. The admission period ids are only used when
        // periodId is null, and then also require auto promotion.
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));
        } else if (activeAdmissionPeriodIds != null && !activeAdmissionPeriodIds.isEmpty()) {
            criteria.add(Restrictions.in("id", activeAdmissionPeriodIds));
            criteria.add(Restrictions.eq("programPeriodAutoPromotion", 'Y'));
        }

        // A transition job without admission periods only picks periods set for auto promotion
        if (isPeriodTransitionJob != null && isPeriodTransitionJob && (activeAdmissionPeriodIds == null || activeAdmissionPeriodIds.isEmpty())) {
            criteria.add(Restrictions.eq("programPeriodAutoPromotion", 'Y'));
        }
        // Unless bypassed, only periods whose end date has passed are eligible
        if (!byPassPeriodDate) {
            criteria.add(Restrictions.lt("programPeriodEnd", new Date()));
        }

        // The seat config and succeeding period config joins are collections, so duplicate roots
        // are collapsed.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> getListOfEligiblePeriodsForTransitionForManualPromotion(Boolean ignoreCurrentProgramFilter) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchOfSucceedingProgram.progBatchSeatConfigs", "succProgBatchSeatConfigs",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Collection joins on seat configs and succeeding period configs repeat the root, so
        // duplicates are collapsed.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public ProgramBatchPeriodConfiguration findByBatchSequence(Long batchId, Integer sequenceNo) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programPeriodSeq", sequenceNo));
        // Assumes sequence numbers are unique within a batch; uniqueResult throws if two periods
        // share one.
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findCurrentPeriods() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        return criteria.list();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long batchId, String orderBy) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

        criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));

        // Any value other than asc or desc, compared ignoring case, leaves the order unspecified.
        if (orderBy != null && orderBy.equalsIgnoreCase("asc")) {
            criteria.addOrder(Order.asc("id"));
        } else if (orderBy != null && orderBy.equalsIgnoreCase("desc")) {
            criteria.addOrder(Order.desc("id"));
        }
        return criteria.list();

    }

    @Override
    public ProgramBatchPeriodConfiguration findPeriodBatchAndSequence(Long periodId, Long batchId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);

        DetachedCriteria periodSequenceSubQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        periodSequenceSubQuery.add(Restrictions.eq("id", periodId));
        ProjectionList progBatchPeriodProjectionList = Projections.projectionList();
        progBatchPeriodProjectionList.add(Projections.property("programPeriodSeq"));
        periodSequenceSubQuery.setProjection(progBatchPeriodProjectionList);

        // Finds the period in batchId that has the same sequence as the period periodId, which may
        // belong to another batch. uniqueResult expects at most one such period per batch.
        criteria.add(Property.forName("programPeriodSeq").eq(periodSequenceSubQuery));
        criteria.add(Restrictions.eq("batch.id", batchId));

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("whetherPlacementPeriod", true));
        return executeCriteria(criteria);
    }

    @Override
    public ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
        // At most one period per batch may be flagged last, or uniqueResult throws.
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee() {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        // Selects current periods whose enrollment window has closed and whose course-level
        // billing has not run yet.
        criteria.add(Restrictions.lt("enrollmentLastDate", new Date()));
        criteria.add(Restrictions.eq("courseLevelBillingDone", false));
        criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        return criteria.list();
    }

    @Override
    public ProgramBatchPeriodConfiguration findPeriodByPeriodName(String periodFromFS, Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodFromFS != null) {
            criteria.add(Restrictions.eq("programPeriodName", periodFromFS));
        }
        // Limiting to one row keeps uniqueResult from throwing when several periods share a name.
        // A null argument drops its filter, so with both null an arbitrary single period is
        // returned.
        criteria.setMaxResults(1);
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }
}
