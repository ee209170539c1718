/*
 * Runs Hibernate Criteria, HQL and native SQL queries over program batch period configurations,
 * meaning the periods of a batch ordered by programPeriodSeq. The queries follow each period's
 * links to batch, program, academic term, period year, sections, batch-student rows and
 * registration setup. Most methods build a fresh Criteria from the inherited getCriteria, add
 * aliases and optional filters, then return entities or project chosen paths into a model bean
 * through a DAOUtil map before executeCriteria or uniqueResult. The only shared state is the alias
 * constant, and updateAllObject is the one method that writes. Many lookups are sequence
 * arithmetic over programPeriodSeq: the next free sequence, the previous regular period, the
 * lowest period per batch, and the same slot in a neighbouring batch.
 */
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
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.server.entity.PeriodPromotionCriteria;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.hibernate.criterion.Projection;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.PeriodCreditDateModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import java.util.Collection;
import java.util.LinkedHashMap;
import org.hibernate.transform.Transformers;
import org.hibernate.Query;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.model.BasicTabulationRegisterModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;

/**
 * Spring repository that runs criteria-based queries over program batch period configurations. It uses
 * the inherited generic DAO helpers (getCriteria, executeCriteria) declared in GenericDAOImpl.
 */
@Repository("programBatchPeriodConfigurationDAO")
public class ProgramBatchPeriodConfigurationDAOImpl extends GenericDAOImpl<ProgramBatchPeriodConfiguration, Long> implements ProgramBatchPeriodConfigurationDAO {
    /**
     * Serves as both the association path and its alias for the registration term setup join, so a
     * projection key built as REGISTRATIONTERMSETUPDETAIL + ".id" resolves through the alias
     * created from the same string.
     */
    public static final String REGISTRATIONTERMSETUPDETAIL = "registrationTermSetupDetail";

    /**
     * Binds the generic base to ProgramBatchPeriodConfiguration, so the no-argument getCriteria()
     * used by most methods below builds queries rooted at this entity and its properties.
     */
    public ProgramBatchPeriodConfigurationDAOImpl() {
        super(ProgramBatchPeriodConfiguration.class);
    }

    /**
     * Lists periods with responsible, batch, rule, academic term, period year, entry and exit
     * queries, offering location, administrator, registration setup and user area all joined
     * outer, so a period lacking any of these links is still returned. A null batchId lists
     * periods of every batch. A null dataListCriteria skips DAOUtil pagination and sorting, and
     * every match is returned.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findByCriteria(Long batchId, DataListCriteria dataListCriteria) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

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

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (null != dataListCriteria) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return criteria.list();
    }

    /**
     * Counts one batch's periods with a rowCount projection. batch.id is compared through the
     * foreign key, so no batch alias is needed, and a batch with no periods gives 0.
     */
    @Override
    public Long findAllCount(Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("batch.id", batchId));
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Loads one period together with its promotion-criteria tree: details, rules, progression
     * status, rule details, rule courses, and their periods and courses, all joined outer.
     */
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

        // The one-to-many joins return the period once per combination of child rows. This
        // transformer collapses them into one entity before uniqueResult checks for uniqueness;
        // without it, uniqueResult would throw for any period with more than one child row. An
        // unknown id gives null.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    /**
     * Returns the next free sequence for a new period of the batch: the current
     * max(programPeriodSeq) plus one, or 1 when the batch has no period yet. Gaps are not filled.
     * For example, sequences 1, 2 and 5 give 6.
     */
    @Override
    public Long getPeriodSequence(Long batchId) {

        Integer maxSeq = 0;
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("batch.id", batchId));
        // A max projection always yields one row; when no period matches, that row holds null
        // instead of a number.
        criteria.setProjection(Projections.max("programPeriodSeq"));
        @SuppressWarnings("unchecked")
        List<Object> list = criteria.list();
        if (null == list) {
            maxSeq = 1;
        } else {
            // Removing nulls turns the "no period" row into an empty list, so the branch below
            // chooses 1 for an empty batch.
            list.removeAll(Collections.singleton(null));
            if (list.isEmpty()) {
                maxSeq = 1;
            } else {
                // Runs the same max query again to read it as Integer, then adds one. For example,
                // max 3 becomes 4.
                maxSeq = (Integer) criteria.uniqueResult();
                maxSeq = ++maxSeq;
            }
        }
        return new Long(maxSeq);
    }

    /**
     * Lists periods for filters and drop-downs, ordered by programPeriodName. Each argument is
     * optional: a null or empty value skips its filter, and the Boolean flags act only when TRUE.
     * When both batchId and batchIds are given, both restrictions apply, so the result lies in
     * their intersection.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchId(Long batchId, Boolean isCurrrentPeriod, Long academicTermId,
                                                                        List<Long> academyLocationIds, String name, Long periodId, Long courseVariantId, List<Long> batchIds, Boolean isFromPromotion) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        // The course parameter and variant joins are added only with a courseVariantId. They keep
        // periods that have a parameter pointing at that variant.
        if (courseVariantId != null) {
            criteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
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
            // The location is read as program.academyLocation.id through the program alias, so no
            // separate academy location join is needed.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }

        if (name != null && !name.isEmpty()) {
            criteria.add(Restrictions.ilike("programPeriodName", name, MatchMode.ANYWHERE));
            criteria.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE));

        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));
        }
        // Promotion callers see only periods that have started, meaning a start on or before the
        // current time.
        if (isFromPromotion != null && isFromPromotion) {
            criteria.add(Restrictions.le("programPeriodStart",new Date()));
        }
        criteria.addOrder(Order.asc("programPeriodName"));
        return criteria.list();
    }

    /**
     * Counts the batch's periods that come after the given period in sequence. The detached
     * subquery reads the given period's programPeriodSeq, and the outer count keeps strictly
     * greater sequences. For example, sequences 1 to 6 and a period at 4 give 2.
     */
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
        // If periodId is not a period of this batch, the subquery returns no row. The comparison
        // is then never true and the count is 0.
        criteria3.add(Property.forName("programPeriodSeq").gt(subQuery));
        return (Long) criteria3.setProjection(Projections.rowCount()).uniqueResult();
    }

    /**
     * Takes a comma-separated string of period ids such as "12,15" and returns each period's fee
     * plan submission schedules as ProgramBatchPeriodConfigurationListModel rows. The parsed ids
     * are matched against the period's own id.
     */
    @Override
    public List<ProgramBatchPeriodConfigurationListModel> findAllProgramBatchPeriodConfigurationByBatchIds(String batchId) {

        List<Long> list = new ArrayList<>();
        // A blank string leaves the list empty. Tokens are parsed without trimming, so "12, 15"
        // throws NumberFormatException on the second token.
        if (StringUtils.isNotBlank(batchId)) {
            for (String s : batchId.split(",")) {
                list.add(new Long(s));
            }
        }

        Criteria criteria = getCriteria();

        // The join is outer, so a period with no schedule still yields a row, with null schedule
        // fields.
        criteria.createAlias("feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("id", list));

        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Each key is an entity path and each value names the bean property it fills. The period
        // id goes to programBatchPeriodConfigId because the bean's id receives the schedule id.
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
        // proList starts with a group-by on the period id and is handed to DAOUtil together with
        // the map.
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                ProgramBatchPeriodConfigurationListModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Selects periods ready for transition. In the same query it loads batch, period year, rule,
     * succeeding-program batch with its periods and seat configs, retain batch, the batch's own
     * seat configs, program and succeeding period. ignoreCurrentProgramFilter and byPassPeriodDate
     * are unboxed directly, so passing null for either throws NullPointerException.
     */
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
        // With the filter on, only periods flagged current for their program are eligible.
        if (!ignoreCurrentProgramFilter) {
            criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        }
        // A specific periodId takes precedence over the admission period list, and only the list
        // branch adds the auto-promotion flag here. For example, periodId 7 with admission ids [3,
        // 4] selects period 7 alone, with no auto-promotion check, because the job rule below
        // applies only when the list is empty.
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));
        } else if (activeAdmissionPeriodIds != null && !activeAdmissionPeriodIds.isEmpty()) {
            criteria.add(Restrictions.in("id", activeAdmissionPeriodIds));
            // The flag is compared as the character 'Y', so any other stored value, including
            // null, is excluded.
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

        // The joins to succeeding-batch periods and seat configs repeat each period. This
        // transformer returns each period once.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Loads every period with its batch, the succeeding-program batch with that batch's periods
     * and seat configs, the batch's own seat configs and program. No row filter is applied.
     */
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
        // The to-many joins repeat each period, and the transformer returns each period once.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Looks up a batch's period by sequence. uniqueResult returns null when no period has that
     * sequence and throws when two periods of the batch share it.
     */
    @Override
    public ProgramBatchPeriodConfiguration findByBatchSequence(Long batchId, Integer sequenceNo) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programPeriodSeq", sequenceNo));
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    /**
     * Returns every period flagged current, across all batches, with sections joined outer so that
     * periods without sections stay in the result.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findCurrentPeriods() {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        return criteria.list();
    }

    /**
     * Returns a batch's periods ordered by id when orderBy is "asc" or "desc", in any letter case.
     * Any other value, including null, adds no ORDER BY, and the rows come in whatever order the
     * database returns.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long batchId, String orderBy) {

        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

        criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("batch.id", batchId));

        if (orderBy != null && orderBy.equalsIgnoreCase("asc")) {
            criteria.addOrder(Order.asc("id"));
        } else if (orderBy != null && orderBy.equalsIgnoreCase("desc")) {
            criteria.addOrder(Order.desc("id"));
        }
        return criteria.list();

    }

    /**
     * Finds the period of batchId that has the same sequence as periodId, which may belong to
     * another batch. For example, if period 40 has sequence 3 in batch A and batchId is B, the
     * result is B's sequence-3 period, or null if B has none. uniqueResult throws if B has two
     * periods at that sequence.
     */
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

        criteria.add(Property.forName("programPeriodSeq").eq(periodSequenceSubQuery));
        criteria.add(Restrictions.eq("batch.id", batchId));

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    /**
     * Returns the batch's placement periods in no particular order. A period whose placement flag
     * is null does not equal true and is left out.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("whetherPlacementPeriod", true));
        return executeCriteria(criteria);
    }

    /**
     * Returns the batch's period flagged as last. uniqueResult gives null when none carries the
     * flag and throws when more than one does.
     */
    @Override
    public ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    /**
     * Finds current periods whose enrollment last date has already passed and whose course-level
     * billing is still false. A null billing flag or a null enrollment date does not satisfy the
     * comparison, so such periods are not picked.
     */
    @Override
    public List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee() {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.lt("enrollmentLastDate", new Date()));
        criteria.add(Restrictions.eq("courseLevelBillingDone", false));
        criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
        return criteria.list();
    }

    /**
     * Looks up a period by exact name, optionally within one batch, skipping either filter when
     * its argument is null. setMaxResults(1) keeps uniqueResult from throwing when several periods
     * match. No order is set, so which matching period comes back is up to the database.
     */
    @Override
    public ProgramBatchPeriodConfiguration findPeriodByPeriodName(String periodFromFS, Long batchId) {
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodFromFS != null) {
            criteria.add(Restrictions.eq("programPeriodName", periodFromFS));
        }
        criteria.setMaxResults(1);
        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

	/**
	 * Periods of the batch, each with the period it is set as equivalent to: id and name of the
	 * period in id and value, id and name of the equivalent period in secondId and secondValue.
	 */
	@Override
	public List<NameValueModel> findEquivalentPeriod(Long batchId) {
		Criteria criteria = getCriteria();
		// The join is outer, so a period with no equivalent period still appears, with null
		// secondId and secondValue.
		criteria.createAlias("equivalentPeriod", "equivalentPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("printName", "printName");
		projections.put("programPeriodSeq", "sequence");
		projections.put("equivalentPeriod.id", "secondId");
		projections.put("equivalentPeriod.programPeriodName", "secondValue");
		// Uses the variant without distinct, so the result has one bean per period row, in
		// sequence order.
		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, NameValueModel.class,
				Projections.projectionList());
		return executeCriteria(criteria);
	}

	/**
	 * Returns placement periods of the given batches, each once and in sequence order.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodForPlacementByBatchId(List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// A null or empty batch list removes the batch filter, so placement periods of every batch
		// are returned.
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// Only periods marked as placement periods.
		criteria.add(Restrictions.eq("whetherPlacementPeriod", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Current periods of programs, narrowed by whichever filters are given. The caller passes the
	 * period id fourth and the section id fifth; the section join keeps periods with that section.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriodsOfAcademyLocation(Long academyLocationId,
			Long programId, Long batchId, Long periodId, Long sectionId, Long campusId, Long academicYearId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		// The section join is outer and always added. A current period with no section is kept
		// unless a sectionId filter is given, since the section id comparison then rejects the
		// null side of the join.
		criteria.createAlias("sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", Boolean.TRUE));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("sectionses.id", sectionId));
		}
		if (campusId != null) {
			// The campus joins are added only with a campus filter. They keep periods that have a
			// campus detail whose academy location campus points at campusId.
			criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCampusDetails.academyLocationCampus", "academyLocationCampus",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocationCampus.campus.id", campusId));
		}
		if (academicYearId != null) {
			// periodYear.id is compared through the foreign key, without a period year alias.
			criteria.add(Restrictions.eq("periodYear.id", academicYearId));
		}
		// The section join repeats the period once per section.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Current periods for promotion, one row per period, with the batch's succeeding-program and
	 * retain batches. Filters as passed by the promotion service: period, section, intake year,
	 * academic term, program group, promotion date check and student.
	 */
	@Override
	public List<CurrentPeriodModel> findAllCurrentPeriodsOfAL(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long sectionId, Long intakeYearId, Long academicTermId, Long programGroupId,
			Boolean isFromPromotion, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// These joins are outer, so periods whose batch lacks a succeeding-program batch or retain
		// batch, or that have no succeeding period, still appear, with null ids in those bean
		// fields.
		criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingPeriod", "succeedingPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", Boolean.TRUE));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (sectionId != null) {
			// The section join is inner and added only with a sectionId, so without that filter it
			// neither narrows the result nor repeats periods.
			criteria.createAlias("sectionses", "sectionses", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("sectionses.id", sectionId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (isFromPromotion != null && isFromPromotion) {
			// Promotion only considers periods that have already started.
			criteria.add(Restrictions.le("programPeriodStart", new Date()));
		}
		if (studentId != null) {
			// The student filter reaches students through the period's batch-student rows and
			// their admissions. Both joins are inner and added only when studentId is given.
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchStudents.admission", "admission", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// The keys pick the period, its succeeding links and the program's succeeding-program
		// flag. The values are the CurrentPeriodModel properties that the promotion logic reads.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("isLastPeriodOfProgram", "isLastPeriodOfProgram");
		projections.put("whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("succeedingPeriod.id", "succeedingPeriodId");
		projections.put("batch.id", "batchId");
		projections.put("batchOfSucceedingProgram.id", "batchOfSucceedingBatchId");
		projections.put("retainBatch.id", "retainBatchId");
		projections.put("program.whetherSucceedingProgram", "whetherSucceedingProgram");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CurrentPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Regular (not optional) periods of the batch after the given sequence, in sequence order, so
	 * the first row is the next regular period.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findRegularSucceedingPeriod(Long batchId, Integer sequenceNo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// A null sequence drops the lower bound, and every regular period of the batch is
		// returned.
		if (sequenceNo != null) {
			criteria.add(Restrictions.gt("programPeriodSeq", sequenceNo));
		}
		// A null optional flag counts as regular. eq(FALSE) alone would miss those rows, because
		// in SQL a comparison with null is never true.
		criteria.add(Restrictions.or(Restrictions.eq("whetherOptionalPeriod", Boolean.FALSE),
				Restrictions.isNull("whetherOptionalPeriod")));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * Optional periods of the batch other than the given period, in sequence order.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findOptionalPeriod(Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("whetherOptionalPeriod", Boolean.TRUE));
		// A null periodId excludes nothing, so every optional period of the batch is returned.
		if (periodId != null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * Periods changed on or after updatedDate: id and print name, as for programs and batches.
	 */
	@Override
	public List<NameValueModel> findAllUpdatedProgram(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// ge includes a change made exactly at updatedDate. Callers that pass the previous run
		// time therefore see rows updated at that same instant again.
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		ProjectionList proList = Projections.projectionList();
		// Pagination is applied before the projection transform, and only when a DataListCriteria
		// is given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The approver set on the program (its approver column).
	 */
	@Override
	public User findProgramApprover(Long programId) {
		// Reads the user association of the program through HQL. setMaxResults(1) with
		// uniqueResult returns that user, or null for an unknown program or a program without a
		// user.
		Query query = getQueryObject("select program.user from Program program where program.id = :programId");
		query.setParameter("programId", programId);
		query.setMaxResults(1);
		return (User) query.uniqueResult();
	}

	/**
	 * Batches and periods of the program, ordered by batch and period sequence.
	 */
	@Override
	public List<ProgramBatchPeriodModel> findBatchPeriodByProgramId(Long programId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		// The academy location join is outer, so a program without a location keeps its rows, with
		// null location fields.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");
		// academicTerm.id and periodYear.id are read through the period's foreign keys, without
		// aliases.
		projections.put("academicTerm.id", "academicTermId");
		projections.put("periodYear.id", "periodYearId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		// Orders by batch id, then by period sequence within each batch, so a caller can group the
		// rows batch by batch.
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, ProgramBatchPeriodModel.class,
				Projections.projectionList());
		return executeCriteria(criteria);
	}

	/**
	 * All periods of the batches of the given programs (the attendance service passes program
	 * ids).
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriods(List<Long> programIds) {
		// A null or empty list returns a new empty list without running any query.
		if (programIds == null || programIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("program.id", programIds));
		// Orders by batch id, then by period sequence, so each batch's periods come together and
		// in order.
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * Basic tabulation register of a period: the students of the period (studentModel) and the
	 * courses parameterized for it (summaryModel).
	 */
	@Override
	public BasicTabulationRegisterModel findBasicTabulationDetails(Long programId, Long batchId, Long currentPeriodId) {
		// Reads the students of the period from batch-student rows, ordered by printed name. The
		// three parameters must all agree: if the period does not belong to the batch, or the
		// batch does not belong to the program, both lists come back empty instead of an error
		// being raised.
		Query studentQuery = getQueryObject("select admission.id as admissionId, person.printName as studentName, "
				+ "admission.code as studentCode, person.id as personId, period.id as periodId, "
				+ "period.programPeriodName as periodName "
				+ "from ProgramBatchStudent pbs join pbs.admission admission join admission.student student "
				+ "join student.person person join pbs.programBatchPeriodConfiguration period join period.batch batch "
				+ "where period.id = :periodId and batch.id = :batchId and batch.program.id = :programId "
				+ "order by person.printName");
		studentQuery.setParameter("periodId", currentPeriodId);
		studentQuery.setParameter("batchId", batchId);
		studentQuery.setParameter("programId", programId);
		// aliasToBean fills TabulationRegisterModel properties whose names equal the HQL aliases,
		// such as admissionId and studentName.
		studentQuery.setResultTransformer(Transformers.aliasToBean(TabulationRegisterModel.class));

		// distinct keeps one row per combination of course code, name, credits, variant and
		// period. A course parameterized for two variants therefore gives two rows.
		Query courseQuery = getQueryObject("select distinct course.courseCode as courseCode, course.courseName as courseName, "
				+ "param.courseCredits as courseCredits, courseVariant.id as courseVariantId, period.id as periodId, "
				+ "period.programPeriodName as periodName "
				+ "from ProgramBatchCourseParam param join param.course course left join param.courseVariant courseVariant "
				+ "join param.programBatchPeriodConfiguration period join period.batch batch "
				+ "where period.id = :periodId and batch.id = :batchId and batch.program.id = :programId "
				+ "order by course.courseCode");
		courseQuery.setParameter("periodId", currentPeriodId);
		courseQuery.setParameter("batchId", batchId);
		courseQuery.setParameter("programId", programId);
		courseQuery.setResultTransformer(Transformers.aliasToBean(TabulationRegisterModel.class));

		// Both lists use TabulationRegisterModel. Each query fills only its own aliases and leaves
		// the other properties null.
		BasicTabulationRegisterModel basicTabulationRegisterModel = new BasicTabulationRegisterModel();
		basicTabulationRegisterModel.setStudentModel(executeHQLSelectQuery(studentQuery));
		basicTabulationRegisterModel.setSummaryModel(executeHQLSelectQuery(courseQuery));
		return basicTabulationRegisterModel;
	}

	/**
	 * The academic year tenure in which the period starts, among the tenures set up for the
	 * program's academy location (academy location purposes).
	 */
	@Override
	public AcademyYearTenure findAcademicYearTenure(Long periodId) {
		// Subqueries rather than a theta join: after a comma, the expanded entity name beginning with
		// "in." would be read as the HQL in(...) collection syntax.
		Query query = getQueryObject("select distinct tenure from AcademyYearTenure tenure join tenure.academyLocationPurposes purpose "
				+ "where purpose.academyLocation.id = (select program.academyLocation.id from ProgramBatchPeriodConfiguration period "
				+ "join period.batch batch join batch.program program where period.id = :periodId) "
				+ "and tenure.startDate <= (select startPeriod.programPeriodStart from ProgramBatchPeriodConfiguration startPeriod where startPeriod.id = :periodId) "
				+ "and tenure.tillDate >= (select endPeriod.programPeriodStart from ProgramBatchPeriodConfiguration endPeriod where endPeriod.id = :periodId) "
				+ "order by tenure.startDate desc");
		// The same periodId parameter feeds all three subqueries: the program's location, and the
		// period start used for both tenure bounds.
		query.setParameter("periodId", periodId);
		// When several tenures match, the descending start-date order with a single result returns
		// the tenure that starts latest.
		query.setMaxResults(1);
		return (AcademyYearTenure) query.uniqueResult();
	}

	/**
	 * Periods of the batch that require specialization, in sequence order.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> getSpecialiazedPeriod(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("specializationReq", Boolean.TRUE));
		// Orders by sequence so a caller can take the first specialized period as the earliest
		// one.
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * True when at least one period of the batch requires specialization.
	 */
	@Override
	public Boolean isSpecializationRequired(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("specializationReq", Boolean.TRUE));
		// rowCount counts matching periods. A batch with no period that requires specialization
		// gives 0, and the method returns false.
		criteria.setProjection(Projections.rowCount());
		Number count = (Number) criteria.uniqueResult();
		return count != null && count.longValue() > 0;
	}

	/**
	 * Sums minCourses over all periods of the batch. SQL SUM skips nulls, so values 3, 4 and null
	 * give 7, and the result is null only when no period has a value.
	 */
	@Override
	public Integer getSumOfMinCoures(Long batchId) {
		Number sum = sumOfBatchPeriods(batchId, "minCourses");
		return sum == null ? null : sum.intValue();
	}

	/**
	 * Same as getSumOfMinCoures, summed over maxCourses.
	 */
	@Override
	public Integer getSumOfMaxCoures(Long batchId) {
		Number sum = sumOfBatchPeriods(batchId, "maxCourses");
		return sum == null ? null : sum.intValue();
	}

	/**
	 * Sums minCredits. The Number from the sum is narrowed to float, so a sum that needs double
	 * precision is rounded.
	 */
	@Override
	public Float getSumOfMinCredits(Long batchId) {
		Number sum = sumOfBatchPeriods(batchId, "minCredits");
		return sum == null ? null : sum.floatValue();
	}

	/**
	 * Sums the entity property maxCredit, the same property that getSumOfPeriodsCoursesAndCredits
	 * reports as periodMaxCredits.
	 */
	@Override
	public Float getSumOfMaxCredits(Long batchId) {
		Number sum = sumOfBatchPeriods(batchId, "maxCredit");
		return sum == null ? null : sum.floatValue();
	}

	/**
	 * Sums the sequence numbers themselves. For example, periods 1, 2 and 3 give 6; sequences 1 to
	 * n with no gaps and no repeats always sum to n(n+1)/2.
	 */
	@Override
	public Integer getSumofPeriodSeq(Long batchId) {
		Number sum = sumOfBatchPeriods(batchId, "programPeriodSeq");
		return sum == null ? null : sum.intValue();
	}

	/**
	 * Sum of one numeric property over the periods of a batch; null when the batch has no period
	 * with a value. Hibernate gives Long for integer sums and Double for float sums.
	 */
	private Number sumOfBatchPeriods(Long batchId, String property) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		// sum() without a group-by returns exactly one row, so uniqueResult never throws here.
		// That row holds null when the batch has no period or no value.
		criteria.setProjection(Projections.sum(property));
		return (Number) criteria.uniqueResult();
	}

	/**
	 * Periods of the batch whose name contains the search text, ignoring case, in sequence order.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodSmartSearchBybatchId(Long batchId, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// A null batchId searches the periods of every batch.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Blank text, meaning null, empty or only spaces, adds no name filter, and every period in
		// scope is listed.
		if (StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * Optional periods of the batch after the given sequence, in sequence order.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findOptionalSucceedingPeriod(Long batchId, Integer sequenceNo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// A null sequence drops the lower bound, and every optional period of the batch is
		// returned.
		if (sequenceNo != null) {
			criteria.add(Restrictions.gt("programPeriodSeq", sequenceNo));
		}
		criteria.add(Restrictions.eq("whetherOptionalPeriod", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	/**
	 * The given period and the periods of the batch after it, in sequence order. Callers pass
	 * the current period id second; the sequence, when given, is used instead of looking up the
	 * period's own sequence.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findFuturePeriodBybatchId(Long batchId, Long periodId,
			Integer sequenceNo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// An explicit sequence is used as is and avoids the subquery. ge keeps the starting period
		// itself, so sequenceNo 3 with periods 1 to 5 returns periods 3, 4 and 5.
		if (sequenceNo != null) {
			criteria.add(Restrictions.ge("programPeriodSeq", sequenceNo));
		} else if (periodId != null) {
			DetachedCriteria periodSequenceSubQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
			periodSequenceSubQuery.add(Restrictions.eq("id", periodId));
			periodSequenceSubQuery.setProjection(Projections.property("programPeriodSeq"));
			criteria.add(Property.forName("programPeriodSeq").ge(periodSequenceSubQuery));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		// The transformer keeps each period once even if to-many aliases are added to this query.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Integer findMaxCourseOfPeriod(Long periodId) {
		// Reads one column of one period. The result is null when the id is unknown or maxCourses
		// is empty.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setProjection(Projections.property("maxCourses"));
		return (Integer) criteria.uniqueResult();
	}

	/**
	 * Current periods of the given batches; the batch is joined so callers can read its id.
	 */
	@Override
	public List<ProgramBatchPeriodConfiguration> findCurrentPeriodforBatches(List<Long> batchIds) {
		if (batchIds == null || batchIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria();
		// The batch join is inner, so only periods linked to a batch are returned. Each carries
		// its batch for the caller to read.
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchIds));
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	@Override
	public PeriodDetailModel getPeriodDetails(Long periodId) {
		// Projects the registration and course-selection settings of one period into
		// PeriodDetailModel. The setup join is outer, so a period without registration setup gives
		// a null registrationTermSetupDetailId instead of no row. batch.id comes from the foreign
		// key.
		Criteria criteria = getCriteria();
		criteria.createAlias(REGISTRATIONTERMSETUPDETAIL, REGISTRATIONTERMSETUPDETAIL, JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseSelectionEndDate", "studentCourseSelectionEndDate");
		projections.put("studentCourseSelectionEndTime", "studentCourseSelectionEndTime");
		projections.put("enrollmentLastDate", "enrollmentLastDate");
		projections.put("specializationReq", "specializationReq");
		projections.put("registrationProcessReq", "registrationProcessReq");
		projections.put(REGISTRATIONTERMSETUPDETAIL + ".id", "registrationTermSetupDetailId");
		projections.put("batch.id", "batchId");
		projections.put("id", "id");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodDetailModel.class);
		return (PeriodDetailModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIdList, Boolean isCurrrentPeriod, Long academicTermId) {
		// Returns id and name pairs of periods, with the batch id in secondId, sorted by name. A
		// null or empty batch list, a null or FALSE current flag, and a null term each skip their
		// filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(isCurrrentPeriod != null && isCurrrentPeriod) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.addOrder(Order.asc("programPeriodName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("batch.id","secondId");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		// proList carries a group-by on the period id and is passed to DAOUtil with the map.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean isCurrrentPeriod, Long academicTermId, List<Long> academyLocationIds, String periodName, String batchName) {
		// Like findAllPeriodBybatchId, but matches part of the period name and part of the batch
		// name, ignoring case. Each name filter applies only when the value is non-null; an empty
		// string becomes "%%" and matches every non-null name.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(isCurrrentPeriod != null && isCurrrentPeriod) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(periodName != null) {
			criteria.add(Restrictions.ilike("programPeriodName", periodName, MatchMode.ANYWHERE));
		}
		if(batchName != null) {
			criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("programPeriodName"));
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration setCurrentPeriod(Long periodId) {
		// Loads the period with its batch joined and returns it. Nothing is written, and
		// uniqueResult returns null for an unknown id.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long batchId, Long periodId) {
		// Returns a batch's periods in sequence order, narrowed to a single period when periodId
		// is given.
		Criteria criteria=getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId!=null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CurrentPeriodModel> findRetainBatches(Set<Long> periodIds) {
		// For each given period whose batch has a retain batch, returns the current period of that
		// retain batch as succeedingPeriodId. Example: period 10 is in batch A, A's retain batch
		// is B, and B's current period is 55. The result is one bean with periodId 10, batchId A,
		// retainBatchId B, succeedingPeriodId 55, and whetherOptionalPeriod read from period 55.
		Criteria criteria=getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
		// This alias uses the default inner join. Together with the isNotNull check and the
		// current flag on the retain batch's periods, it keeps only periods whose retain batch
		// exists and has a current period.
		criteria.createAlias("retainBatch.progBatchPeriodConfigs", "period");
		criteria.add(Restrictions.in("id", periodIds));
		criteria.add(Restrictions.isNotNull("retainBatch.id"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram",Boolean.TRUE));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "periodId");
		projections.put("isLastPeriodOfProgram", "isLastPeriodOfProgram");
		projections.put("period.whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "succeedingPeriodId");
		projections.put("retainBatch.id","retainBatchId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, CurrentPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of the nearest earlier regular period. That is the period at the highest
	 * sequence below programPeriodSeq among periods that are neither placement nor optional, or 0
	 * when there is none. A null flag does not equal false, so periods with a null flag are
	 * skipped. Example: sequences 1 (regular), 2 (optional) and 3 (placement), asked for 4, give
	 * max 1, and that period's id is returned.
	 */
	@Override
	public Long getPeriodId(Integer programPeriodSeq, Long batchId)
	{
		Integer maxSeq=0;
		Criteria criteria=getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("whetherPlacementPeriod",false));
		criteria.add(Restrictions.eq("whetherOptionalPeriod",false));
		criteria.add(Restrictions.lt("programPeriodSeq", programPeriodSeq));
		criteria.setProjection(Projections.max("programPeriodSeq"));
		maxSeq=(Integer) criteria.uniqueResult();
		if(maxSeq!=null) {
			// The second query finds the id by batch and sequence only. uniqueResult throws if two
			// periods of the batch share that sequence.
			Criteria periodCriteria=getCriteria(ProgramBatchPeriodConfiguration.class);
			periodCriteria.add(Restrictions.eq("batch.id", batchId));
			periodCriteria.add(Restrictions.eq("programPeriodSeq",maxSeq));
			Long id=(Long) periodCriteria.setProjection(Projections.property("id")).uniqueResult();
			if(id!=null) {
				return id;
			}else {
				return 0l;
			}
		}else {
			return 0l;
		}
	}

	@Override
	public List<Long> findCurrentPeriodsByProgramIds(List<Long> programIds) {
		// Returns ids of current periods. A null or empty program list returns current periods of
		// every program. The program group is joined outer but not filtered.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public Date[] findByPeriodId(Long periodId) {
		// Returns {start, end} of the period in a two-element array. Both entries stay null when
		// no row matches.
		Date dates[] = new Date[2];
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// With a null periodId every period is read, and the array ends up holding the dates of
		// the last row returned.
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("programPeriodStart"));
		proList.add(Projections.property("programPeriodEnd"));
		criteria.setProjection(proList);
		List lstOfDate = criteria.list();
		Object dateRow[];
		// The body assigns dates[0] and the for-update clause assigns dates[1] from the same row,
		// so each row sets both dates before the next row is read.
		for (Iterator iterator = lstOfDate.iterator(); iterator.hasNext(); dates[1] = (Date) dateRow[1]) {
			dateRow = (Object[]) iterator.next();
			dates[0] = (Date) dateRow[0];
		}

		return dates;
	}

	@Override
	public NameValueModel findStartEndDateByPeriodId(Long periodId) {
		// Returns the period's start and end dates as fromDate and tillDate. A null id returns
		// null without running a query.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("programPeriodStart", "fromDate");
			projections.put("programPeriodEnd", "tillDate");
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return (NameValueModel) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String periodName) {
		// Matches the name exactly and, unlike findPeriodByPeriodName, sets no result limit. Two
		// periods with this name in the batch make uniqueResult throw, as does passing both
		// arguments null when more than one period exists.
		Criteria criteria = getCriteria();
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public Long getPeriodIdByBatchAndPeriodSeq(Integer programPeriodSeq, Long batchId) {
		// Returns the id at a batch and sequence, or null when no period is there.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Moves the current-period flag with two native updates. First every id in periodList is set
	 * false, then every id in currentPeriodList is set true. The order matters: an id present in
	 * both lists ends true because the second statement runs last. For example, [5, 6] and [6, 7]
	 * leave 5 false and both 6 and 7 true.
	 */
	@Override
	public void updateAllObject(List<Long> periodList,List<Long> currentPeriodList)
	{
		String oldPeriods = "UPDATE prog_batch_period_config SET isCurrentPeriodOfProgram = false WHERE id in (:periodList);";
		// Native updates go straight to the table, so period entities already loaded in this
		// session keep their old flag until they are refreshed.
		SQLQuery query= getCrntSession().createSQLQuery(oldPeriods);
		query.setParameterList("periodList", periodList);
		query.executeUpdate();
		String currentPeriod="UPDATE prog_batch_period_config SET isCurrentPeriodOfProgram = true WHERE id in (:currentPeriodList);";
		SQLQuery currentQuery= getCrntSession().createSQLQuery(currentPeriod);
		currentQuery.setParameterList("currentPeriodList", currentPeriodList);
		currentQuery.executeUpdate();
	}

	@Override
	public Integer checkDependencyExitorNot(Long periodYearId) {
		// Counts periods that reference the given period year. A count above 0 means the year is
		// still in use by some period.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	@Override
	public Integer getPeriodSequenceByPeriodId(Long periodId) {
		// Returns the period's sequence, or null for an unknown id.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setProjection(Projections.property("programPeriodSeq"));
		return (Integer) criteria.uniqueResult();
	}

	@Override
	public WSPeriodRegistrationDetail findRegistrationDetail(Long periodId) {
		// Reads the registration window of one period that requires registration. The setup alias
		// uses an inner join, so a period without setup gives null. Termwise period registrations
		// are joined outer. A setup with several termwise rows yields several beans, and
		// uniqueResult then throws.
		Criteria criteria = getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations", "termwisePeriodRegistration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("termwisePeriodRegistration.periodStartDate", "periodStartDate");
		projections.put("termwisePeriodRegistration.periodEndDate", "periodEndDate");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("termwisePeriodRegistration.studentPeriodStartDate", "studentPeriodStartDate");
		projections.put("termwisePeriodRegistration.studentPeriodEndDate", "studentPeriodEndDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPeriodRegistrationDetail.class);
		return (WSPeriodRegistrationDetail) criteria.uniqueResult();
	}

	/**
	 * Returns periods that require registration as id, name, and optional flag in check, ordered
	 * by sequence and then name. academyLocationIds arrives as a delimited string that
	 * DAOUtil.toLongArray turns into ids.
	 */
	@Override
	public List<NameValueModel> findProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
			Long programId, Long batchId, String programName, Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The student filter goes through every admission of the program to its student. It keeps
		// periods of programs in which that student has an admission.
		if(studentId != null) {
			criteria.createAlias("program.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("whetherOptionalPeriod", "check");
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The text matches program name or code with like. Unlike ilike, its case handling follows
		// the database collation.
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the period's batch-student rows whose promotion status is ENROLLED or
	 * REQUEST_RECEIVED. With an admissionId this shows whether that admission holds such a row. A
	 * null periodId counts across all periods.
	 */
	@Override
	public Long getPeriodEnrolledStudentCount(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		disjunction
				.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus", PromotionEnrollmentStatus.ENROLLED));
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.REQUEST_RECEIVED));
		criteria.add(disjunction);

		// rowCount returns a Number; it is read as int and returned as Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord.intValue());
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findByIds(List<Long> ids) {
		// Loads the periods with the given ids, without joins, in the order the database returns
		// them.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	/**
	 * Builds rows of the credit-fee mapping grid, one per period and seat configuration of its
	 * batch, with program, location, term and program group names attached. Seat configs are
	 * joined outer, so a batch without one still yields a row with null seat fields. The academy
	 * location join is inner, so programs without a location are dropped.
	 */
	@Override
	public List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if(academyLocIds != null && !academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(academyLocIds != null && !academyLocIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		 
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("id", periodIds));
		}
		
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "periodName");
		
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("academyLocation.id", "academyLoacationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("id", "programBatchPeriodConfigId");
		projections.put("progBatchSeatConfigs.id", "programBatchSeatConfigId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");
		// Pagination comes from dataListCriteria when one is given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCreditFeeMappingGrid.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<NameValueModel> findPeriodsForPromotionCriteria(Long batchId,Integer periodSequence,List<Long> periodIdList) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodSequence!=null) {
			criteria.add(Restrictions.le("programPeriodSeq", periodSequence));
		}

		if (periodIdList!=null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", periodIdList)));
		}

		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long batchId, Boolean isLastPeriod) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		criteria.add(Restrictions.eq("batch.id", batchId));
		if(isLastPeriod != null && isLastPeriod.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("isLastPeriodOfProgram", Boolean.TRUE));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long admissionId, Long programId,Long batchId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("batch.id", batchId));

		if (admissionId!=null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("programPeriodSeq", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatchAndSequence(Long batchId,Integer periodSequence) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodSequence!=null) {
			criteria.add(Restrictions.lt("programPeriodSeq", periodSequence));
		}
		criteria.addOrder(Order.desc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(
			Long batchId, String orderBy) {
		// Returns a batch's periods with responsible, batch, promotion criteria details, offering
		// location, administrator and rule courses joined outer. The asc and desc id ordering
		// works as in findAllProgramBatchPeriodConfigurationByBatchId.
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programPeriodResponsible", "programPeriodResponsible", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodPromotionCriteriaDetails", "progBatchPeriodPromotionCriteriaDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("offeredAtAL", "offeredAtAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("administrator", "administrator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("batch.id", batchId));
		if(orderBy != null && orderBy.equalsIgnoreCase("asc")) {
			criteria.addOrder(Order.asc("id"));
		} else if(orderBy != null && orderBy.equalsIgnoreCase("desc")) {
			criteria.addOrder(Order.desc("id"));
		}

		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatch(Long batchId) {
		// Returns id, print name and sequence for the batch's periods in sequence order. Here
		// value holds printName, not programPeriodName.
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("programPeriodSeq", "sequence");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<PeriodPromotionCriteria> findPeriodPromotionCriteriaByPeriodId(Long periodId) {
		// Queries PeriodPromotionCriteria instead of periods: the criteria owned by one period,
		// with their detail rows and each detail's period joined outer. That period gets the alias
		// period2 so it does not clash with the owning period.
		Criteria criteria = this.getCriteria(PeriodPromotionCriteria.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodPromotionCriteriaDetails", "periodPromotionCriteriaDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodPromotionCriteriaDetails.period", "period2", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId) {
		// Returns the course registration windows of a period that requires registration, one bean
		// per termwise course registration, earliest admin start first. Both joins are inner, so a
		// period without setup or windows gives an empty list.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistration");
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");

		projections.put("termwiseCourseRegistration.adminStartDateTime", "adminStartDateTime");
		projections.put("termwiseCourseRegistration.adminEndDateTime", "adminEndDateTime");
		projections.put("termwiseCourseRegistration.studentStartDateTime", "studentStartDateTime");
		projections.put("termwiseCourseRegistration.studentEndDateTime", "studentEndDateTime");
		projections.put("termwiseCourseRegistration.id", "id");

		criteria.addOrder(Order.asc("termwiseCourseRegistration.adminStartDateTime"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseRegistrationDetail.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long admissionId) {
		// Reads the promotion status and completion flag of the admission's open row in the
		// period, meaning the row with no exit date. They come back in a
		// ProgramBatchPeriodConfiguration-free ProgramBatchStudent bean built from these two
		// values. uniqueResult throws if the admission has two open rows in the period.
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		if(periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchStudent.promotionEnrollmentStatus", "promotionEnrollmentStatus");
		projections.put("programBatchStudent.isPeriodCompleted", "isPeriodCompleted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchStudent.class);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public Map findPeriodYearAndSetupDetails(Long periodId) {
		// Returns one Map with the optional flag, batch id, period year id, setup id and academic
		// term of one period. The inner joins give null when the period lacks setup, year or
		// batch.
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if(periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		ProjectionList projectionList = Projections.projectionList();
		Map<String,String> projections = new HashMap<>();
		projections.put("whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("batch.id", "batchId");
		projections.put("periodYear.id", "periodYearId");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("registrationTermSetupDetail.academicTerm", "academicTerm");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	@Override
	public List<Long> findIdsByPeriodYear(Long periodId, Long batchId, Long periodYearId, Long registrationTermSetupDetailId) {
		// Returns ids of the other regular periods that share the period year, batch and
		// registration setup of a given period. The inner joins drop periods missing any of the
		// three. whetherOptionalPeriod must be exactly FALSE, so periods with a null flag are
		// excluded.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("whetherOptionalPeriod",Boolean.FALSE));
		if (periodId!=null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodYearId!=null) {
			criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		}
		if(registrationTermSetupDetailId != null) {
			criteria.add(Restrictions.eq("registrationTermSetupDetail.id", registrationTermSetupDetailId));
		}

		criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findParameterizedPeriodByBatchId(String name,Long academicTermId,String sectionType,List<Long> batchIds) {
		// Starts from course parameters rather than periods and returns the periods that have at
		// least one parameter. The term, the course's assignSectionType and the batch list narrow
		// which parameters count. The course join is outer, but a sectionType filter on it
		// excludes parameters without a course.
		Criteria criteria = this.getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(sectionType!=null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if(name != null && !name.isEmpty()) {
			criteria.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(Restrictions.ilike("period.printName", name, MatchMode.ANYWHERE));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		projections.put("period.id","id");
		projections.put("period.programPeriodName","value");
		// The group-by on the period id is set before DAOUtil applies the id and name map.
		criteria.setProjection(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public Integer findSeatCapacityByPeriodId(Long periodId) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.setProjection(Projections.property("batch.seatCapacity"));
		criteria.add(Restrictions.idEq(periodId));
		criteria.setMaxResults(1);
		return (Integer) criteria.uniqueResult();
	}

	@Override
	public NameValueModel findByPeriodIdYear(Long id) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("periodYear.itemValue", "value");
		projections.put("periodYear.itemCode", "code");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> academyLocationIdList,String qry) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if(qry != null && !qry.trim().equals("")){
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", qry,MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", qry,MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> academyLocationIdList, List<Long> programIdList,String qry) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (qry != null ) {
			criteria.add(Restrictions.ilike("batch.batchName", qry,MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("batch.batchName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("batch.id","id");
		projections.put("batch.batchName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
		Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}

		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}

		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");

		projections.put("batch.id","batchId");
		projections.put("batch.batchName", "batchName");

		projections.put("id","periodId");
		projections.put("programPeriodName", "PeriodName");

		projections.put("academyLocation.id","academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ProgramBatchPeriodModel.class);
		return this.executeCriteria(criteria);
	}


	@SuppressWarnings({ "unchecked" })
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long batchId) {
		Criteria ceteriaBatch = getCriteria();
		ceteriaBatch.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		ceteriaBatch.add(Restrictions.eq("batch.id", batchId));
		ceteriaBatch.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(ceteriaBatch);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })	
	@Override
	public List<Map> findAttendanceReport(Long batchId,Long admissionId,String moduleYearName){
		Criteria attendanceReportCriteria =getCriteria();
		attendanceReportCriteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("programBatchCourseParams.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		attendanceReportCriteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);
		// The attendance chain is joined inner, so only courses with recorded attendance for this
		// admission produce rows.
		attendanceReportCriteria.createAlias("courseVariant.studentCourseAttendances", "studentCourseAttendances", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("studentCourseAttendances.studentCourseAttendanceDetails", "studentCourseAttendanceDetails", JoinType.INNER_JOIN);	
		attendanceReportCriteria.createAlias("studentCourseAttendanceDetails.admission", "admission", JoinType.INNER_JOIN);
		attendanceReportCriteria.createAlias("studentCourseAttendanceDetails.attendanceMarkingType", "attendanceMarkingType", JoinType.INNER_JOIN);
		attendanceReportCriteria.add(Restrictions.eq("batch.id", batchId));
		attendanceReportCriteria.add(Restrictions.eq("admission.id", admissionId));
		attendanceReportCriteria.add(Restrictions.eq("programBatchPeriodCustomDatas.cf1", moduleYearName));
		attendanceReportCriteria.add(Restrictions.in("componentType.componentType", Arrays.asList("Lecture","Clinical")));

		
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		// Course id, name, code, credits and subject type come from the parent course. Those joins
		// are outer, so a course without a parent gives null course fields.
		projections.put("parentCourse.id", "courseId");
		projections.put("parentCourse.nameToBePrinted", "courseName");
        projections.put("parentCourse.courseCode", "courseCode");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("parentSubjectType.value", "subjectType");
		projections.put("studentCourseAttendanceDetails.id", "studentCourseAttendanceDetailId");
		projections.put("studentCourseAttendanceDetails.attendanceStatus", "attendanceStatus");
		projections.put("attendanceMarkingType.value", "statusValue");
		projections.put("componentType.componentType", "componentType");
		DAOUtil.createProjection(attendanceReportCriteria, projections);
			
		return executeCriteria(attendanceReportCriteria);			
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findPeriodIdsByBatchId(List<Long> batchIds,Long academicLocationId) {

		// Returns ids of all periods of the given batches, optionally only those whose program is
		// at the given academy location.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchIds));
		if(academicLocationId!=null) {
		criteria.add(Restrictions.eq("program.academyLocation.id", academicLocationId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> registrationSetup) {
		// Returns ids of periods tied to any of the given registration setups. The inner join
		// drops periods without one.
		Criteria criteria = getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail",JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("registrationTermSetupDetail.id", registrationSetup));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchId) {

		// Returns id, name and batch id of periods, sorted by name. A null list lists every
		// period.
		Criteria criteria = getCriteria();
		if(batchId!=null) {
		criteria.add(Restrictions.in("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgBatchPeriodModel> findPeriods(List<Long> batchIds) {
		// Returns period id, name and batch id. A null batch list returns the periods of every
		// batch that has one.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if(batchIds!=null) {
		criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("batch.id", "batchId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgBatchPeriodModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long batchId,Boolean isCurrrentPeriod,Date jobLastRunTimestamp) {		
		// With jobLastRunTimestamp, keeps periods updated since that time or starting at or after
		// it. Example: with a last run at time T, a period edited after T is included, and so is
		// an unchanged period that starts after T. A null timestamp lists everything else that
		// matches.
		Criteria criteria = getCriteria();
		
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId!=null) {
		criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(isCurrrentPeriod!=null && isCurrrentPeriod) {
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrrentPeriod));
		}
		if(jobLastRunTimestamp!=null) {
		criteria.add(Restrictions.or(Restrictions.ge("lastUpdate", jobLastRunTimestamp),
				Restrictions.ge("programPeriodStart", jobLastRunTimestamp)));
		}
		criteria.addOrder(Order.asc("programPeriodName"));

		return criteria.list();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<NameValueModel> findAllLastPeriod(Long batchId) {
		// Returns the batch's periods flagged last as id, name and batch id, sorted by name.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findLastPeriodIds(Long batchId, Boolean isLastPeriod) {
		// Returns ids of periods whose last flag equals isLastPeriod. Passing FALSE excludes
		// periods with a null flag as well as those flagged TRUE.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", isLastPeriod));
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", periodIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("minCourses"), "periodMinCourses");projectionList.add(Projections.sum("maxCourses"),
				"periodMaxCourses");projectionList.add(Projections.sum("minCredits"), "periodMinCredits");projectionList.add(Projections.sum("maxCredit"),
				"periodMaxCredits");DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgBatchPeriodConfigCourseCreditModel.class);
		return (ProgBatchPeriodConfigCourseCreditModel) executeCriteria(criteria).get(0);
	}

	@Override
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(String batchName, String programCode,
			Date periodStartDate, Date periodEndDate, String periodName, Boolean isCurrentPeriodOfProgram) {
		// Flattens each period with its batch (intake), intake year, location, delivery mode,
		// academic term and period year into PeriodIntegrationModel. All joins are outer. Blank
		// strings skip their filters. The two dates keep periods that start on or after
		// periodStartDate and end on or before periodEndDate.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(programCode)) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}

		if (StringUtils.isNotBlank(batchName)) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}

		if (periodStartDate != null) {
			criteria.add(Restrictions.ge("programPeriodStart", periodStartDate));
		}

		if (periodEndDate != null) {
			criteria.add(Restrictions.le("programPeriodEnd", periodEndDate));
		}

		if (StringUtils.isNotBlank(periodName)) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}

		if (isCurrentPeriodOfProgram != null) {
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", isCurrentPeriodOfProgram));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// "periodList.periodNameEng" Field
		projections.put("programPeriodName", "periodNameEng");
		// "periodList.periodStartDate" Field
		projections.put("programPeriodStart", "periodStartDate");
		// "periodList.periodEndDate" Field
		projections.put("programPeriodEnd", "periodEndDate");
		// "periodList.periodPeriodYearCode" Field
		projections.put("periodYear.itemCode", "periodPeriodYearCode");
		// "periodList.periodPeriodYearValue" Field
		projections.put("periodYear.itemValue", "periodPeriodYearValue");
		// "periodList.isCurrentPeriodOfProgram" Field
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		// "periodList.periodAcademicTermID" Field
		projections.put("academicTerm.code", "periodAcademicTermID");
		// "periodList.periodAcademicTermValue" Field
		projections.put("academicTerm.value", "periodAcademicTermValue");
		// "periodList.intakeName" Field
		projections.put("batch.batchName", "intakeName");
		// "periodList.intakePrintName" Field
		projections.put("batch.printName", "intakePrintName");
		// "periodList.intakeIntakeYearCode" Field
		projections.put("intakeYear.code", "intakeIntakeYearCode");
		// "periodList.intakeIntakeYearValue" Field
		projections.put("intakeYear.value", "intakeIntakeYearValue");
		// "periodList.intakeModeOfDeliveryCode" Field
		projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
		// "periodList.intakeModeOfDeliveryNameEng" Field
		projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
		// "periodList.intakeModeOfDeliveryNameAfr" Field
		projections.put("modeOfDelivery.itemValueOtherLanguage", "intakeModeOfDeliveryNameAfr");
		// "programCode" Field
		projections.put("program.programCode", "programCode");
		// "programName" Field
		projections.put("program.programName", "programName");
		// "programShortName" Field
		projections.put("program.programShortName", "programShortName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodIntegrationModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Long findCurrentAcademicTermByPeriodId(Long periodId) {
		// Returns the academic term id of the period, or null when it has none or the id is
		// unknown.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.setProjection(Projections.property("academicTerm.id"));
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long batchId) {
		// Returns the batch's current periods as id, print name and sequence, in sequence order.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("programPeriodSeq", "sequence");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			criteria.add(Restrictions.eq("isCurrentPeriodOfProgram",true));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(Long progBatchPeriodConfigId) {
		// Returns the status detail rows of one period with their status joined. A null id returns
		// the rows of every period.
		Criteria criteria = getCriteria(ProgramBatchPeriodStatusDetails.class);
		criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodStatus", "periodStatus", JoinType.LEFT_OUTER_JOIN);
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programPeriodConfig.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PeriodDetailModel> getPeriodsDetails(List<Long> periodId) {
		// List form of getPeriodDetails for several periods, without the registration setup id.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", periodId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentCourseSelectionEndDate", "studentCourseSelectionEndDate");
		projections.put("studentCourseSelectionEndTime", "studentCourseSelectionEndTime");
		projections.put("enrollmentLastDate", "enrollmentLastDate");
		projections.put("specializationReq", "specializationReq");
		projections.put("registrationProcessReq", "registrationProcessReq");
		projections.put("batch.id", "batchId");
		projections.put("id", "id");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,PeriodDetailModel.class);
		return executeCriteria(criteria);
		
	}	

	/**
	 * Gives the list of Program Batch Period Configuration Academy campus details.
	 * 
	 * @param progBatchPeriodConfigId parent object id
	 * @return List of Program Batch Period Configuration Academy campus details.
	 */
	@Override
	public List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria(ProgramBatchCampusDetails.class);
		criteria.createAlias("programPeriodConfig", "programPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		// A null id returns the campus details of every period.
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programPeriodConfig.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<NameValueModel> findAllPeriodByBatchId(Long batchId) {
		// Returns id, name and batch id of the batch's periods, in no set order.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSResponseModel> findRegistrationAcademicTermByPeriodIds(List<Long> periodIds,Boolean isStudentRegistrationPortal) {
		// Returns the academic terms of the registration setups of the given periods, grouped on
		// term id. Course registration windows are joined inner, so setups without one drop out.
		Criteria criteria = getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations", "termwisePeriodRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termwiseCourseRegistrations", "termwiseCourseRegistrations", JoinType.INNER_JOIN);
		if(periodIds!=null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("id", periodIds));
		// When isStudentRegistrationPortal is null, only setups whose student course-registration
		// window is open now count. Any non-null value, TRUE or FALSE, skips that check.
		if(isStudentRegistrationPortal==null) {
			criteria.add(Restrictions.le("termwiseCourseRegistrations.studentStartDateTime", new Date()));
			criteria.add(Restrictions.ge("termwiseCourseRegistrations.studentEndDateTime", new Date()));
		}
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("academicTerm.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSResponseModel.class);	
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long academicTermId, Long batchId) {
		// Returns period id, name and period year id by term and batch. periodYear.id is read from
		// the foreign key, without a join.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");
		projections.put("periodYear.id","periodYearId");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, ProgramBatchPeriodModel.class);
		return executeCriteria(criteria);
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId, Long programId, Long batchId, List<Long> periodIds, Long seatTypeId, List<Long> academyLocIds, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.paymentGroupAcademyLocation", "paymentGroupAcademyLocation" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroupAcademyLocation.paymentGroup", "paymentGroup" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup.paymentTerms", "paymentTerms" , JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup" , JoinType.LEFT_OUTER_JOIN);
		if(academyLocIds!=null && !academyLocIds.isEmpty())
		criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		
		if(programGroupId!=null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}
		if(periodIds!=null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("id", periodIds));
		
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		

		
		Map<String, String> projections = new HashMap<String, String>();
		
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("id", "periodId");
		projections.put("programPeriodName", "periodName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("academyLocation.id", "academyLoacationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("id", "programBatchPeriodConfigId");
		projections.put("progBatchSeatConfigs.id", "programBatchSeatConfigId");
		projections.put("paymentGroup.id", "paymentGroupId");
		projections.put("paymentGroup.name", "paymentGroupName");
		projections.put("paymentTerms.id", "paymentTermId");
		projections.put("paymentTerms.name", "paymentTermName");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("programGroup.id", "programGroupId");
		
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSCreditFeeMappingGrid.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId, Long periodId, Integer periodSeq) {
		// Returns periods whose id is below periodId and whose sequence is below periodSeq. The
		// two bounds are strict and independent, and the order is unset.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.lt("id", periodId));
		}
		if (periodSeq != null) {
			criteria.add(Restrictions.lt("programPeriodSeq", periodSeq));
		}
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrentPeriodModel getPeriodDeatils(Long batchId, String periodName)
	{
		// Wraps the id of the batch's period with this exact name in a CurrentPeriodModel.
		// uniqueResult throws if the name repeats within the batch.
		Criteria criteria = getCriteria();
		if(batchId != null)
		{
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodName != null)
		{
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, CurrentPeriodModel.class);
		return (CurrentPeriodModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSPeriodRegistrationDetail> getRegistrationDetails(Set<Long> periodIds)
	{
		// Set form of findRegistrationDetail. It also projects the period id, so each row can be
		// matched back to its period.
		Criteria criteria = getCriteria();
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail");
		criteria.createAlias("registrationTermSetupDetail.termwisePeriodRegistrations"
				,"termwisePeriodRegistration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", periodIds));
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("termwisePeriodRegistration.periodStartDate", "periodStartDate");
		projections.put("termwisePeriodRegistration.periodEndDate", "periodEndDate");
		projections.put("registrationTermSetupDetail.whetherAutoApproved", "whetherAutoApproved");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("termwisePeriodRegistration.studentPeriodStartDate", "studentPeriodStartDate");
		projections.put("termwisePeriodRegistration.studentPeriodEndDate", "studentPeriodEndDate");
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSPeriodRegistrationDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long batchId) {
		// Returns the batch's current period. uniqueResult throws if two periods carry the flag;
		// with a null batchId it throws as soon as more than one current period exists anywhere.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long batchId, Integer periodSequence) {
		// Returns the periods before periodSequence within the batch, in no set order.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodSequence != null) {
			criteria.add(Restrictions.lt("programPeriodSeq", periodSequence));
		}
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchId(Long academicTermId, Long programId, Long batchId, Long periodId, String academicTermSeq, Integer periodSeq, Integer batchSeq, String batchPrefix) {
		// Finds the same slot in the next batch of a program's series. The batch has the same
		// prefix and a sequence exactly one above batchSeq, the period has the same sequence, and
		// the term has the same sequence text, excluding periodId. For example, batchSeq 4 looks
		// in batch sequence 5.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId!=null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		if (batchSeq!=null) {
			// batchSeq+1 selects only the immediately following batch. If that batch does not
			// exist, the result is null even when later batches do exist.
			criteria.add(Restrictions.eq("batch.programBatchSeq", batchSeq+1));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (periodSeq!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSeq));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchIdWithoutDateCheck(Long academicTermId, Long programId,
			Long batchId, Long periodId, String academicTermSeq,
			Integer periodSeq, String batchPrefix, Integer batchSequence) {
		// Searches any later batch of the series (sequence greater than batchSequence) and takes
		// the lowest such sequence first. For example, batchSequence 4 with later batches 6 and 7
		// returns batch 6's matching period.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId!=null) {
			criteria.add(Restrictions.ne("id", periodId));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		if (periodSeq!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSeq));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (batchSequence!=null) {
			criteria.add(Restrictions.gt("batch.programBatchSeq", batchSequence));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findByBatchIdAndPeriodSeq(Long batchId, Integer periodSequence) {
		// Returns periods at or after periodSequence with campus details joined. The result is a
		// new list that is empty rather than null when nothing matches.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCampusDetails.academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodSequence != null) {
			criteria.add(Restrictions.ge("programPeriodSeq", periodSequence));
		}
		List<ProgramBatchPeriodConfiguration> list = criteria.list();
		List<ProgramBatchPeriodConfiguration> returnList = new ArrayList<>();
		if(list != null && !list.isEmpty()) {
			// the joins repeat root rows; keep the first row of each period
			List<Long> ids = new ArrayList<>();
			list.forEach(config -> {
				if(ids.contains(config.getId()) == false) {
					returnList.add(config);
					ids.add(config.getId());
				}
			});
		}
		return returnList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId) {
		// Returns a batch's periods that have an academic term (inner join), with campus details
		// joined outer.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long programId, Integer periodSequence, Long batchId, Integer academicTermSequence, Long academicTermId) {
		// Finds a period by program, sequence, term and term sequence, taking the first match.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermSequence!=null) {
			// The term sequence is stored as text, so the integer is converted first; for example,
			// 2 is compared with "2".
			criteria.add(Restrictions.eq("academicTerm.sequence",String.valueOf(academicTermSequence)));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public Boolean isCurrentPeriod(Long periodId) {
		// Lists the matching rows and tests whether any exist. An unknown id gives false.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", true));
		if (criteria.list().isEmpty()) {
			return false ;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long batchId, Long periodId) {
		// Returns the academic terms of the batch's periods whose id is at least periodId. The
		// comparison uses id order, not programPeriodSeq.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.ge("id", periodId));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria,projections,proList,WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId, Integer programPeriodSeq) {
		// Returns periods from programPeriodSeq onward, each once, with campus details joined.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programPeriodSeq != null) {
			criteria.add(Restrictions.ge("programPeriodSeq", programPeriodSeq));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIds(Long programId, Integer periodSequence, Long batchId, Long academicTermId, String batchPrefix, Integer batchSequence,
			String academicTermSeq) {
		// Looks for the same period slot in another batch of the program. It excludes batchId and
		// requires the same prefix, period sequence and term, plus a batch sequence above
		// batchSequence; the lowest qualifying batch sequence comes first.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId!=null) {
			criteria.add(Restrictions.ne("batch.id",batchId));
		}
		if (batchPrefix!=null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix",batchPrefix));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (batchSequence!=null) {
			criteria.add(Restrictions.gt("batch.programBatchSeq", batchSequence));
		}
		if (academicTermSeq!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdAndPeriodSequence(Long programId, Integer periodSequence, Long batchId, Long academicTermId) {
		// Same slot lookup, but inside the given batch instead of excluding it.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch" , JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program" , JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequenceAndAcademicTermSeq(Long programId, Integer periodSequence, Long batchId, Integer academicTermSequence,
			Long periodId, Integer batchSeq, String batchPrefix) {
		// Looks for the slot in the next batch (batchSeq + 1) whose period id is above periodId.
		// The term sequence is compared as text.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermSequence!=null) {
			criteria.add(Restrictions.eq("academicTerm.sequence",String.valueOf(academicTermSequence)));
		}
		if (periodSequence!=null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if(periodId != null) {
			criteria.add(Restrictions.gt("id", periodId));
		}
		if(batchSeq != null) {
			criteria.add(Restrictions.eq("batch.programBatchSeq", batchSeq + 1));
		}
		if(batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(
			Long academicTermId, Long batchId) {

		// Returns entities of a batch in a term. The inner term join excludes periods without a
		// term.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriodsBYAcademyLocation(
			Long academyLocationId) {

		// Returns current periods that have not ended, with the end on or after now, and that have
		// at least one section. The inner joins drop periods without sections, batch, program or
		// location.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.INNER_JOIN);
		criteria.createAlias("sectionses", "section", JoinType.INNER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		criteria.add(Restrictions.eq("isCurrentPeriodOfProgram", Boolean.TRUE));

		criteria.add(Restrictions.ge("programPeriodEnd", new Date()));

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllToPriodByBatchId(
			Long batchId, Long academicTermId) {

		// Builds ProgramBatchPeriodConfiguration instances from four projected values: id, name,
		// current flag and end date. They are not loaded entities, and every other field stays
		// unset.
		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriodOfProgram");
		projections.put("programPeriodEnd", "programPeriodEnd");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodConfiguration.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodConfiguration findPreviousPeriodData(
			Long batchId, Integer programPeriodSeq) {

		// Returns the period at an exact sequence in the batch, taking the first row only.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programPeriodSeq != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		}
		
		criteria.setMaxResults(1);

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPeriodDateModel> findPeriodDetailByProgramIdAcademicTermId(
			Long programId, Long academicTermId, Long studentId, Long admissionId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Limit to batches that hold the student's current admission in this program
		if (programId != null && studentId != null) {

			// The outer subquery selects the batches of current, open batch-student rows in the
			// program whose admission is one the inner subquery returns.
			DetachedCriteria primarySubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			primarySubquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);

			primarySubquery.add(Restrictions.eq("program.id", programId));
			primarySubquery.add(Restrictions.eq("isCurrentSection", true));
			primarySubquery.add(Restrictions.eq("isCurrentPeriod", true));
			primarySubquery.add(Restrictions.isNull("exitDate"));

			ProjectionList primarySubQueryProjectionList = Projections.projectionList();
			primarySubQueryProjectionList.add(Projections.property("batch"));

			primarySubquery.setProjection(primarySubQueryProjectionList);

			// The inner subquery selects the admissions of this student in the program that sit in
			// a current period and current section with no exit date.
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			subquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			subquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);

			subquery.add(Restrictions.eq("program.id", programId));
			subquery.add(Restrictions.eq("student.id", studentId));
			subquery.add(Restrictions.eq("isCurrentSection", true));
			subquery.add(Restrictions.eq("isCurrentPeriod", true));
			subquery.add(Restrictions.isNull("exitDate"));

			ProjectionList subQueryProjectionList = Projections.projectionList();
			subQueryProjectionList.add(Projections.property("admission"));

			subquery.setProjection(subQueryProjectionList);

			primarySubquery.add(Property.forName("admission.id").in(subquery));
			// Periods are kept only when their batch is among those batches. For example, if the
			// student's open row is in batch 12, periods of batch 12 in the term are returned and
			// periods of batch 13 are not.
			criteria.add(Property.forName("batch.id").in(primarySubquery));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "periodId");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("programPeriodStart", "periodStartDate");
		projections.put("programPeriodEnd", "periodEndDate");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentPeriodDateModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(
			String academyLocationName, String programCode, String programName,
			String intakeYear, String periodName, String modeOfdelivery,
			String programIdentifire) {

		// Matches on display values rather than ids: location display name, program code, the
		// program's language-three name, program name, intake year compared with
		// academicTerm.value, period name, and delivery mode value, all exact. Each row combines a
		// period, a seat configuration and a section.
		Criteria criteria = getCriteria();

			criteria.createAlias("academicTerm", "academicTerm",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfig",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.intakeYear", "intakeYear",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sectionses", "section", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationName != null && !academyLocationName.isEmpty()) {
			criteria.add(Restrictions.eq("academyLocation.displayName",
					academyLocationName));
		}

		if (programCode != null && !programCode.isEmpty()) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}

		if (programIdentifire != null && !programIdentifire.isEmpty()) {
			criteria.add(Restrictions.eq("program.programNameToBePrintLanguageThree",
					programIdentifire));
		}

		if (programName != null && !programName.isEmpty()) {
			criteria.add(Restrictions.eq("program.programName", programName));
		}

		if (intakeYear != null && !intakeYear.isEmpty()) {
			criteria.add(Restrictions.eq("academicTerm.value", intakeYear));
		}

		if (periodName != null && !periodName.isEmpty()) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}

		if (modeOfdelivery != null && !modeOfdelivery.isEmpty()) {
			// The delivery mode join is added only with that filter.
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("modeOfDelivery.value", modeOfdelivery));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "periodId");
		projections.put("program.id", "programId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("batch.id", "batchId");
		projections.put("section.id", "sectionId");
		projections.put("progBatchSeatConfig.id", "progBatchSeatConfigId");
		projections.put("program.programGroup.id", "programGroupId");
		projections.put("program.programCode", "programCode");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodSeqForRetake(
			Long batchId, Integer periodSequence, Long programId,
			String programBatchPrefix) {

		// Finds the period at a sequence in a batch given by id, program and prefix. uniqueResult
		// throws if several match.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCampusDetails",
				"programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCampusDetails.academyLocationCampus",
				"academyLocationCampus", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (periodSequence != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}

		if (programBatchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", programBatchPrefix));
		}

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public Long findBatchIdByPeriodId(Long periodId) {

		// Returns the batch id of the period. With a null periodId, uniqueResult throws once more
		// than one period exists.
		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch");

		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}

		criteria.setProjection(Projections.property("batch.id"));

		Long batchId = (Long) criteria.uniqueResult();

		return batchId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(
			String batchId, Long academicTermId) {

		// Parses a comma-separated batch id string such as "3,8" without trimming, then returns
		// periods that have not ended, with programPeriodName in code and print name in value.
		Criteria criteria = getCriteria();
		
		List<Long> batchIds = new ArrayList<>();
		
		if (batchId != null) {
			for (String batch : batchId.split(",")) {
				batchIds.add(new Long(batch));
			}
		}
		
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (academicTermId != null) {
			criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		criteria.add(Restrictions.ge("programPeriodEnd", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programPeriodName", "code");
		projections.put("printName", "value");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSNameValue.class);
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademicTermPeriodModel> findPeriodByAcademicTerm(
			Long academicTermId, Long batchId) {
	
		// Returns id and name of periods by academic term and batch.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
	
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
	
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
	
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
	
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				AcademicTermPeriodModel.class);
	
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getPeriodCoustomValue(Long periodId) {

		// Returns each custom data row of the period as id and its cf2 value. The inner join gives
		// an empty list when there is none.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("programBatchPeriodCustomDatas",
				"programBatchPeriodCustomDatas", JoinType.INNER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("programBatchPeriodCustomDatas.id", "id");
		projections.put("programBatchPeriodCustomDatas.cf2", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				NameValueModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(
			Long academyLocationId, Long programGroupId, Long programId,
			Long batchId) {

		// Returns entities for the import. The default inner joins drop periods without batch,
		// program, location or academic term.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("academicTerm", "academicTerm");

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		return executeCriteria(criteria);
	}

	@Override
	public NameValueModel getPeriodsDetail(Long periodId) {

		// Returns one period with the batch id in secondId and the program id in longValue.
		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", periodId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("batch.id", "secondId");
		projections.put("id", "id");
		projections.put("program.id", "longValue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public Long findPeriodYearOfLastPeriodOfBatch(Long batchId) {

		// Returns the period year id of the batch's last period, taking the first match.
		Criteria criteria = getCriteria();

		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isLastPeriodOfProgram", true));
		criteria.setProjection(Projections.property("periodYear.id"));
		criteria.setMaxResults(1);

		return (Long) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdsForRemoveEnrollment(
			Long programId, Integer programPeriodSeq, Long batchId, Long academicTermId,
			String batchPrefix, Integer batchSequence, String academicTermSeq) {

		// The backward mirror of findCurrentBatchPeriodByIds: it wants a batch sequence below
		// batchSequence. No ORDER BY is set, so with several earlier batches the single row is
		// whichever the database returns first.
		Criteria criteria = getCriteria();

		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.ne("batch.id", batchId));
		}

		if (batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}

		if (programPeriodSeq != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", programPeriodSeq));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (batchSequence != null) {
			criteria.add(Restrictions.lt("batch.programBatchSeq", batchSequence));
		}

		if (academicTermSeq != null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
			criteria.setMaxResults(1);

		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodModel> findPeriodInSeqByAcademicTermAndBatchId(
			Long academicTermId, Long batchId) {

		// Returns period id and name by batch and term, ordered by id.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);

		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		projections.put("id", "periodId");
		projections.put("programPeriodName", "PeriodName");

		criteria.addOrder(Order.asc("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ProgramBatchPeriodModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long programId,
			Long batchId) {

		// Returns id and name of periods by program and batch, sorted by name.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		criteria.addOrder(Order.asc("programPeriodName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections,
				proList, WSNameValue.class);

		return executeCriteria(criteria);
	}


	/**
	 * This method is used to find all period batch program details by academy
	 * location id.
	 * 
	 * @param academyLocationId
	 * @return
	 */
	@Override
	public List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long academyLocationId, String academyLocationName, String programName, String batchName, String periodName) {
		// Only periods of programs with status 'O' are kept, and programName is compared with
		// program.programCode.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (academyLocationName != null) {
			criteria.add(Restrictions.eq("academyLocation.academyLocationName", academyLocationName));
		}
		if (programName != null) {
			criteria.add(Restrictions.eq("program.programCode", programName));
		}
		if (batchName != null) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("printName", periodName));
		}

		criteria.add(Restrictions.eq("program.status", 'O'));
		criteria.addOrder(Order.asc("programPeriodName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");

		projections.put("academyLocation.id", "secondId");

		// NameValueModel fields are reused for unrelated values: print name goes into sequenceNo,
		// period id into programBatchStudentId, academy name into nationalId and location name
		// into emailAddress. Readers must take the values from those fields.
		projections.put("batch.id", "longValue"); // batch-id
		projections.put("batch.batchName", "secondValue");

		projections.put("printName", "sequenceNo");
		projections.put("id", "programBatchStudentId");

		projections.put("academyLocation.academyName", "nationalId");
		projections.put("academyLocation.locationName", "emailAddress");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchPeriodConfiguration> findByAlIdPeriodIdBatchIdAndProgramId(Long academyLocationId, Long programId, Long batchId, Integer periodSeq) {
		// Returns periods from periodSeq onward in sequence order. The academy location alias is
		// an inner join, so programs without a location are dropped despite the outer batch and
		// program joins.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation");
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodSeq != null) {
			criteria.add(Restrictions.ge("programPeriodSeq", periodSeq));
		}

		criteria.addOrder(Order.asc("programPeriodSeq"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findPeriodByAcademicTermId(Long academicTermId, Long programId) {
		// Returns period, term and batch ids with the name. "this.programPeriodName" names the
		// root entity's property explicitly.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "longValue");
		projections.put("batch.id", "secondId");
		projections.put("this.programPeriodName", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
		// The three lists are dereferenced without a null check, so callers pass empty lists to
		// skip a filter; passing null throws NullPointerException.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodQry != null && !periodQry.isEmpty()) {
			criteria.add(Restrictions.ilike("programPeriodName", periodQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programPeriodName", "periodName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	/**
	 * This method is used to find the period years and their registration setup
	 * details by academic term and program.
	 * 
	 * @param academicTermId
	 * @param programId
	 * @param query
	 * @return
	 */
	@Override
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long academicTermId, Long programId, String query) {
		// Lists the period years used by the program in the term, with the minimum credit of the
		// setup's registration rules. Setups and rules are joined outer, and the isNull branch
		// keeps periods whose setup has no rule row.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("periodYear", "periodYear", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationRules", "termWiseRegistrationRules", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (query != null && !query.isEmpty()) {
			criteria.add(Restrictions.ilike("periodYear.itemCode", query, MatchMode.ANYWHERE));
			criteria.add(Restrictions.ilike("periodYear.itemValue", query, MatchMode.ANYWHERE));
		}
		criteria.add(Restrictions.or(Restrictions.eq("termWiseRegistrationRules.registrationRule", "Yearly Registrations Applicable"), Restrictions.isNull("termWiseRegistrationRules.registrationRule")));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("periodYear.id", "id");
		projections.put("periodYear.itemValue", "value");
		projections.put("termWiseRegistrationRules.minimumCredit", "count");
		projections.put("batch.batchName", "code");
		projections.put("batch.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, IdValueOtherLangModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * To find Period ID by batch, academic term and period year
	 * 
	 * @param batchId
	 * @param academicTermId
	 * @param periodYearId
	 * @return
	 */
	@Override
	public Long findPeriodIdByBatchAcademicTermAndPeriodYearId(Long batchId, Long academicTermId, Long periodYearId) {
		// Returns the period id for a batch, term and year, taking the first match.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList) {
		// Starts from CeremonyAcademyLocation with a right outer join to the period, so periods
		// without a ceremony row are kept. Their sequence, which is read from the ceremony row, is
		// null.
		Criteria criteria = getCriteria(CeremonyAcademyLocation.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "PeriodName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("sequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batIds, String qry) {
		// Returns id and name of periods matching location, program, batch and name text. Ordering
		// by name is added only with text.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batIds != null && !batIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batIds));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programPeriodName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(Long progBatchPeriodConfigId) {
		// Returns one period's promotion criteria details with rules, progression status, rule
		// details, rule courses and their periods and courses. The distinct transformer returns
		// each detail row once despite the joins.
		Criteria criteria = getCriteria(ProgBatchPeriodPromotionCriteriaDetails.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules", "promotionCriteriaRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesDetails", "promotionCriteriaRulesDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRules.promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses.period", "periodcourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesCourses.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("promotionCriteriaRulesDetails.period", "periodstls", JoinType.LEFT_OUTER_JOIN);
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("period.id", progBatchPeriodConfigId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findPeriodAndSequenceByBatchId(Long batchId) {
		// Returns period id and sequence for each of the batch's periods as Maps keyed periodId
		// and periodSequence.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "periodId");
		projections.put("programPeriodSeq", "periodSequence");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findOptionalPeriodForPromotion(Long batchId, List<Long> periodIds) {
		// Returns optional periods of the batch as id and name in sequence order, excluding the
		// given ids.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", periodIds)));
		}
		criteria.add(Restrictions.eq("whetherOptionalPeriod", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CurrentPeriodModel> getPeriodDeatils(Set<Long> batchIds, String periodName) {
		// Returns the periods with this exact name across the given batches. A null set matches
		// every batch.
		Criteria criteria = getCriteria();
		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodName != null) {
			criteria.add(Restrictions.eq("programPeriodName", periodName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("batch.id", "batchId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CurrentPeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Find all record which is associated with the batchId
	 * 
	 * @param batchId
	 * @return
	 */
	@Override
	public List<NameValueModel> findPeridsByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The id goes to programBatchPeriodConfigurationId on NameValueModel, not to its id
		// property.
		projections.put("id", "programBatchPeriodConfigurationId");
		projections.put("programPeriodSeq", "programPeriodSeq");
		criteria.addOrder(Order.asc("programPeriodSeq"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL that returns, for each current period that has ended (end on or before today),
	 * one row with the period id and its section ids concatenated by GROUP_CONCAT into a
	 * comma-separated string such as "4,9". The inner joins require the batch to have a
	 * succeeding-program batch with periods, seat configs and a program, and a seat config of its
	 * own. The retain batch is outer.
	 */
	@Override
	public List<Object[]> getSectionForProgramTransition() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select crperiod.id as periodid, GROUP_CONCAT(sec.id) as sectionIds  ");
		hql.append(" from prog_batch_period_config crperiod  ");
		hql.append(" join sections sec on sec.periodId = crperiod.id  ");
		hql.append(" join batches crbatch  on crperiod.programBatchId=crbatch.id   ");
		hql.append(" join batches scbatch  on crbatch.batchOfSucceedingProgram=scbatch.id   ");
		hql.append(" join prog_batch_period_config scperiod  on scbatch.id=scperiod.programBatchId   ");
		hql.append(" join prog_batch_seat_config scseat  on scbatch.id=scseat.programBatchId   ");
		hql.append(" join programs scprog  on scbatch.programId=scprog.id   ");

		hql.append(" join prog_batch_seat_config crseat  on crbatch.id=crseat.programBatchId   ");
		hql.append(" join programs crprog  on crbatch.programId=crprog.id  left outer  ");
		hql.append(" join batches retbatch  on crbatch.retainBatchId=retbatch.id   ");
		hql.append(" where crperiod.isCurrentPeriodOfProgram=1  and crperiod.programPeriodEnd<= current_date() group by crperiod.id  ");
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql.toString());
		// addScalar fixes the Java types, Long for the period id and String for the concatenated
		// ids, so each element is an Object[] of those two.
		query.addScalar("periodid", new LongType());
		query.addScalar("sectionIds", new StringType());
		return query.list();

	}

	/**
	 * Completion variant: current last periods that ended strictly before today, in batches with
	 * no succeeding program. Rule and retain batch are joined outer.
	 */
	@Override
	public List<Object[]> getSectionForProgramCompletion() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select crperiod.id as periodid, GROUP_CONCAT(sec.id) as sectionIds ");
		hql.append(" from prog_batch_period_config crperiod ");
		hql.append(" join sections sec on sec.periodId = crperiod.id ");
		hql.append(" join batches crbatch  on crperiod.programBatchId=crbatch.id  ");
		hql.append(" join prog_batch_seat_config crseat  on crbatch.id=crseat.programBatchId ");
		hql.append(" join programs crprog  on crbatch.programId=crprog.id ");
		hql.append(" left outer join batches retbatch  on crbatch.retainBatchId=retbatch.id ");
		hql.append(" left outer join drool_rules drool  on crperiod.droolId=drool.id ");
		hql.append(" where crperiod.isCurrentPeriodOfProgram=true ");
		hql.append(" and crperiod.programPeriodEnd< current_date() ");
		hql.append(" and crperiod.isLastPeriodOfProgram = true ");
		hql.append(" and crbatch.batchOfSucceedingProgram is null group by crperiod.id ");
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql.toString());
		query.addScalar("periodid", new LongType());
		query.addScalar("sectionIds", new StringType());
		return query.list();
	}

/**
 * Query methods that look up program batch periods by academic term, program, batch and
 * enrollment status, and build the related drop-down and import results.
 */

	@Override
	public List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId,
			Boolean isFromPromotion) {
		// Returns period id, name and term id for a program and term. Promotion callers get only
		// periods whose start is on or before now.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (isFromPromotion != null && isFromPromotion) {
			criteria.add(Restrictions.le("programPeriodStart", new Date()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "longValue");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllPeriodsByBatchIdForPlmm(Long termId, Long academyLocationId, Long programId,
			Long batchId, String qry) {
		// Returns id, name and term id of periods by term, location, program and batch, with an
		// optional case-insensitive name search that also orders by name.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (termId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", termId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (qry != null) {
			criteria.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programPeriodName"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "longValue");
		projections.put("programPeriodName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentPeriodDateModel> findPeriodDetailsByAcademicTermIdAndProgramId(Long academicTermId,
			Long programId) {
		// Returns period id, current flag, start and end by term and program.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "periodId");
		projections.put("isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("programPeriodStart", "periodStartDate");
		projections.put("programPeriodEnd", "periodEndDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPeriodDateModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermIds, String programQry) {
		// One row per period with program and term. The list is dereferenced without a null check.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (programQry != null && !programQry.isEmpty()) {
			criteria.add(Restrictions.ilike("program.programName", programQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIds, String programQry) {
		// The group-by on program id is handed to DAOUtil so the drop-down can list each program
		// once.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (programQry != null && !programQry.isEmpty()) {
			criteria.add(Restrictions.ilike("program.programName", programQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermIdList, List<Long> programIdList, String batchQry) {
		// Adds batch id and name to each row. Both lists are dereferenced without null checks.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIdList.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIdList));
		}
		if (!programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchQry != null && !batchQry.isEmpty()) {
			criteria.add(Restrictions.ilike("batch.batchName", batchQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIdList, List<Long> programIdList, String batchQry) {
		// The group-by on batch id is handed to DAOUtil for the drop-down.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIdList.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIdList));
		}
		if (!programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchQry != null && !batchQry.isEmpty()) {
			criteria.add(Restrictions.ilike("batch.batchName", batchQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermIds, List<Long> programIds, List<Long> batchIds, String periodQry) {
		// Returns period rows with program, term and batch for the drop-down, filtered like
		// findPeriodByAcademicTermForCommitteeAcademyLocation.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (!academicTermIds.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodQry != null && !periodQry.isEmpty()) {
			criteria.add(Restrictions.ilike("programPeriodName", periodQry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "pbpId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programPeriodName", "periodName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCommitteeAcademyLocation.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findImportProgramPeriodForRegistration(String academyLocationIds, Long academicTermId,
			List<Long> programIdList, List<Long> batchIdList, String name) {
		// Returns periods requiring registration for import, with batch name in secondValue and
		// program name in code. The location string is converted by DAOUtil.toLongArray.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("programPeriodName", "value");
		projections.put("batch.batchName", "secondValue");
		projections.put("program.programName", "code");

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(
					Restrictions.in("program.academyLocation.id", DAOUtil.toLongArray(academyLocationIds)));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if (batchIdList != null && !batchIdList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}

		// Name text is matched with like against program name, batch name and period name, any one
		// sufficing.
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			nameDisjunction.add(Restrictions.like("programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("registrationProcessReq", Boolean.TRUE));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.addOrder(Order.asc("programPeriodName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long getPeriodEnrolledStudentCount(List<Long> periodIds, Long admissionId) {
		// List form of the enrolled count. It counts ENROLLED or REQUEST_RECEIVED rows over all
		// the given periods together.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("programBatchStudents", "programBatchStudent", JoinType.INNER_JOIN);
		if (periodIds != null) {
			criteria.add(Restrictions.in("id", periodIds));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudent.admission.id", admissionId));
		}
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.ENROLLED));
		disjunction.add(Restrictions.eq("programBatchStudent.promotionEnrollmentStatus",
				PromotionEnrollmentStatus.REQUEST_RECEIVED));
		criteria.add(disjunction);
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	@Override
	public ProgramBatchPeriodConfiguration getFuturPeriodsForPeriodTransitionJob(Long periodId, Long batchId,
			Integer sequenceNo) {
		// Loads one period with the same joins as getListOfEligiblePeriodsForTransition, chosen by
		// any mix of id, batch and sequence. The distinct transformer lets uniqueResult see a
		// single entity despite repeated join rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("droolId", "droolId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.batchOfSucceedingProgram", "batchOfSucceedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.retainBatch", "retainBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.program", "succeedingProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.progBatchPeriodConfigs", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchOfSucceedingProgram.progBatchSeatConfigs", "succProgBatchSeatConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("succeedingPeriod", "succeedingPeriod", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sequenceNo != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", sequenceNo));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public List<Long> findPeriodIdsByBatchId(Long batchId) {
		// Returns the batch's period ids in sequence order.
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.addOrder(Order.asc("programPeriodSeq"));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public ProgramBatchPeriodConfiguration findBatchPeriodForAddLastLine(Long programId, Integer periodSequence,
			Long batchId, Long academicTermId, String batchPrefix, Integer batchSequence, String academicTermSeq) {
		// Slot lookup that takes the lowest batch sequence at or above batchSequence. Unlike
		// findCurrentBatchPeriodByIds, the given batch is not excluded, and ge includes
		// batchSequence itself.
		Criteria criteria = getCriteria();
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchPrefix != null) {
			criteria.add(Restrictions.eq("batch.programBatchPrefix", batchPrefix));
		}
		if (periodSequence != null) {
			criteria.add(Restrictions.eq("programPeriodSeq", periodSequence));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (batchSequence != null) {
			criteria.add(Restrictions.ge("batch.programBatchSeq", batchSequence));
		}
		if (academicTermSeq != null) {
			criteria.add(Restrictions.eq("academicTerm.sequence", academicTermSeq));
		}
		criteria.addOrder(Order.asc("batch.programBatchSeq"));
		criteria.setMaxResults(1);
		return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
	}

	@Override
	public Boolean findIsEnrolledDirectly(Long periodId) {
		// Reads the enrolledDirectly flag. The result is null when the flag is unset or the period
		// is unknown.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.add(Restrictions.eq("id", periodId));
		Projection projection = Projections.property("enrolledDirectly");
		criteria.setProjection(projection);
		return (Boolean) criteria.uniqueResult();
	}


    @Override
    public Long periodByBatchId(Long batchId) {

        // Returns the id of the batch's lowest-sequence period, using ascending order with a
        // single result, or null for a batch without periods.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.addOrder(Order.asc("programPeriodSeq"));
        criteria.setProjection(Projections.property("id"));
        criteria.setMaxResults(1);

        return (Long) criteria.uniqueResult();
    }

    @Override
    public Map<Long, Long> periodByBatchIds(List<Long> batchIds) {

        // Picks, per batch, the id of its lowest-sequence period in one query instead of one call
        // per batch. Example: rows (1, 10, 2), (1, 11, 1) and (2, 20, 3) give {1→11, 2→20}.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("batch.id", batchIds));

        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("batch.id"), "batchId")
                .add(Projections.property("id"), "periodId")
                .add(Projections.property("programPeriodSeq"), "programPeriodSeq")
        );

        List<Object[]> results = criteria.list();

        Map<Long, Long> batchPeriodMap = new HashMap<>();
        Map<Long, Integer> batchMinSeq = new HashMap<>();

        // keep, per batch, the period with the lowest sequence
        for (Object[] row : results) {
            Long batchId = (Long) row[0];
            Long periodId = (Long) row[1];
            Integer periodSeq = (Integer) row[2];

            // The test is strict, so when two periods of a batch share the lowest sequence, the
            // first row read is kept.
            if (!batchMinSeq.containsKey(batchId) || periodSeq < batchMinSeq.get(batchId)) {
                batchMinSeq.put(batchId, periodSeq);
                batchPeriodMap.put(batchId, periodId);
            }
        }

        return batchPeriodMap;
    }

    @Override
    public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> pbscIds, List<Long> BatchIds, Long academicTermId, String qry) {


        // Returns periods of programs with status 'O' for fee-plan mapping, one row per period and
        // seat configuration with seat type, ordered by program name. pbscIds narrows the rows to
        // the given seat configurations.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("program.status", 'O'));
        criteria.addOrder(Order.asc("program.programName"));

        if (BatchIds != null && !BatchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", BatchIds));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        if(pbscIds != null && !pbscIds.isEmpty()){
          criteria.add(Restrictions.in("progBatchSeatConfigs.id", pbscIds));
        }

        if (qry != null) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("programPeriodName", qry, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("id", "programBatchPeriodId");
        projections.put("programPeriodName", "periodName");
        projections.put("programGroup.id", "programGroupId");
        projections.put("programGroup.groupName", "programGroupName");
        projections.put("program.programCode", "programCode");
        projections.put("progBatchSeatConfigs.id", "programBatchSeatTypeId");
        projections.put("seatType.seatName", "seatName");


        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

        return this.executeCriteria(criteria);

    }

    @Override
    public ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long batchId, String periodFromFS) {

        // Case-insensitive whole-name match within the batch, taking the first match.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.ilike("programPeriodName",periodFromFS,MatchMode.EXACT));
        criteria.setMaxResults(1);

        return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> batchIds, String periodName) {
        // Returns id, name, batch id, term id and maxCourses of periods with this exact name
        // across the given batches. A null or empty set matches all batches.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (periodName !=null) {
            criteria.add(Restrictions.eq("programPeriodName", periodName));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodName", "programPeriodName");
        projections.put("batch.id", "batchId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("maxCourses", "maxCourses");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgBatchPeriodModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<CurrentPeriodModel> findAllBatchesbyPeriods(Set<Long> periodIds) {
        // Returns pairs of period id and batch id. A null or empty set returns every period.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch");

        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("id", periodIds));
        }
        Map<String, String> projections = new HashMap<>();

        projections.put("id", "periodId");
        projections.put("batch.id", "batchId");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CurrentPeriodModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<CurrentPeriodModel> findAllMandatoryCoursesMappedAtPeriod(Collection<Long> periodIds, Collection<Long> courseIds) {
        // Returns period and course pairs where a given course is among a period's promotion rule
        // courses. A null or empty course list returns an empty list without running a query.
        if (courseIds != null && !courseIds.isEmpty()) {
            Criteria criteria = this.getCriteria();
            criteria.createAlias("promotionCriteriaRulesCourses", "promotionCriteriaRulesCourses", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("promotionCriteriaRulesCourses.course", "course", JoinType.LEFT_OUTER_JOIN);

            if (periodIds != null && !periodIds.isEmpty()) {
                criteria.add(Restrictions.in("id", periodIds));
            }

            if (courseIds != null && !courseIds.isEmpty()) {
                criteria.add(Restrictions.in("course.id", courseIds));
            }
            Map<String, String> projections = new HashMap<>();

            // The course id fills id and the period fills periodId.
            projections.put("course.id", "id");
            projections.put("this.id", "periodId");

            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CurrentPeriodModel.class);

            return this.executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    @Override
    public List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> ids) {

        // Returns each period's id with its batch's fee flag.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("id", ids));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "periodId");
        projections.put("batch.isFeeApplicable", "isFeeApplicable");
        DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodMapCourseModel.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public ProgramBatchTermIds getDetailByCASProgCode(String casProgCode,Long alId) {
        // Returns the program, batch and term of the first period whose program has the given
        // educationDepartmentProgramCode at the location and whose computer user area item value
        // is "1". The inner joins drop periods without a term or user area.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("academicTerm", "academicTerm");
        criteria.createAlias("computerUserArea","computerUserArea");
        criteria.createAlias("program.academyLocation", "academyLocation");

        criteria.add(Restrictions.eq("program.educationDepartmentProgramCode",casProgCode));
        criteria.add(Restrictions.eq("computerUserArea.itemValue",  "1"));
        criteria.add(Restrictions.eq("academyLocation.id", alId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("program.id","programId");
        projections.put("batch.id","batchId");
        projections.put("academicTerm.id","academicTermId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchTermIds.class);
        // setMaxResults is called after the transformer but before uniqueResult, so it still
        // applies to the query.
        criteria.setMaxResults(1);

        return (ProgramBatchTermIds) criteria.uniqueResult();
    }

    @Override
    public List<PeriodCreditDateModel> getPeriodSeqAndPeriodEndDate(Long batchId) {
        // Returns id, sequence and end date for the batch's periods, highest sequence first.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodSeq", "sequence");
        projections.put("programPeriodEnd", "programPeriodEnd");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodCreditDateModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public ProgramBatchPeriodConfiguration findPeriodByALProgramAndBatchForLegacy(String academyName, String programName, String batchName, String periodName) {
        // Any blank argument returns null without running a query.
        if (!(isBlank(academyName) || isBlank(programName) || isBlank(batchName) || isBlank(periodName))) {
            // Expects academyName as "academy//location" and splits on that two-character
            // separator into academy name and location name. For example, "North//Campus B"
            // matches academyName North and locationName Campus B.
            String[] split = academyName.split("//");
            Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
            criteria.createAlias("batch", "batch");
            criteria.createAlias("batch.program", "program");
            criteria.createAlias("program.academyLocation", "academyLocation");

            criteria.add(Restrictions.eq("academyLocation.academyName", split[0]));
            criteria.add(Restrictions.eq("academyLocation.locationName", split[1]));
            criteria.add(Restrictions.eq("program.programName", programName));
            criteria.add(Restrictions.eq("batch.batchName", batchName));
            criteria.add(Restrictions.eq("programPeriodName", periodName));
            return (ProgramBatchPeriodConfiguration) criteria.uniqueResult();
        }
        return null;
    }

    /**
     * True for null, empty, or whitespace-only text.
     */
    private boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    @Override
    public List<ProgramBatchPeriodConfiguration> findPeriodDataForLegacy(Collection<Long> academyLocationIds, Collection<String> programCode, Collection<String> batchName, Collection<String> periodName) {
        // Bulk lookup using in-lists. A null or empty collection skips its filter, and the default
        // inner joins drop periods without batch, program or location.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (programCode != null && !programCode.isEmpty()) {
            criteria.add(Restrictions.in("program.programCode", programCode));
        }

        if (batchName != null && !batchName.isEmpty()) {
            criteria.add(Restrictions.in("batch.batchName", batchName));
        }

        if (periodName != null && !periodName.isEmpty()) {
            criteria.add(Restrictions.in("programPeriodName", periodName));
        }

        return this.executeCriteria(criteria);
    }

    @Override
    public WSNameValue findRoomIdByPeriodId(Long id) {
        // Returns the class room id and name for the period. The default inner join gives null for
        // a period without a room.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("classRoom", "classRoom");

        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("classRoom.id", "id");
        projections.put("classRoom.name", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        // After DAOUtil fills proList, the projection and an alias-to-bean transformer are set on
        // the criteria explicitly.
        criteria.setProjection(proList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        return (WSNameValue) criteria.uniqueResult();
    }

    @Override
    public WSNameValue findProgramCoordinatorByPeriodId(Long id) {
        // Returns the id of the user set on the period's program, reached through batch and
        // program with inner joins.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program.user", "user", JoinType.INNER_JOIN);

        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("user.id", "id");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
        criteria.setProjection(proList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        return (WSNameValue) criteria.uniqueResult();
    }

    @Override
    public Integer findResourseCapacityByResourceId(Long resourceId) {

        // Queries Resource rather than periods: the largest capacity among the resource's booking
        // purposes. It is null when the resource has none, because max over no rows is null.
        Criteria criteria = this.getCriteria(Resource.class);
        criteria.createAlias("resourceBookingPurposes", "rbp", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("id", resourceId));

        criteria.setProjection(Projections.max("rbp.capacity"));

        return (Integer) criteria.uniqueResult();
    }

    @Override
    public Map<Long, Map<Integer, String>> findPeriodSeqByBatchIds(List<Long> batchIds) {

        // Builds, per batch, a map from sequence to period name. LinkedHashMap keeps the order the
        // rows arrive in, and no ORDER BY is set. A repeated sequence keeps the later name.
        // Example: rows (1, 1, "Y1") and (1, 2, "Y2") give {1: {1: Y1, 2: Y2}}.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);

        criteria.createAlias("batch","batch");

        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIds));
        }

        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("batch.id"), "batchId")
                .add(Projections.property("programPeriodSeq"), "programPeriodSeq")
                .add(Projections.property("programPeriodName"), "programPeriodName")
        );

        List<Object[]> results = criteria.list();

        Map<Long, Map<Integer, String>> batchPeriodMap = new HashMap<>();

        for (Object[] row : results) {
            Long batchId = (Long) row[0];
            Integer seq = (Integer) row[1];
            String name = (String) row[2];

            batchPeriodMap.computeIfAbsent(batchId, k -> new LinkedHashMap<>()).put(seq, name);
        }

        return batchPeriodMap;
    }

    @Override
    public List<NameValueModel> findPeriodSeqByBatchIdForDemotion(Long batchId) {
        // Returns the batch's periods highest sequence first, with term id in secondId. The inner
        // term join drops periods without a term.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch", "batch");
        criteria.createAlias("academicTerm", "academicTerm");
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("programPeriodSeq", "sequence");
        projections.put("programPeriodName", "value");
        projections.put("academicTerm.id", "secondId");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public List<AssessmentSchedulesModel> programBatchPeriodDetails(Long academicTermId, Long academyLocationId) {
        // Returns assessment schedule rows for each period in a term and location, highest
        // sequence first. The mode of delivery is joined outer, so programs without one still
        // appear.
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        criteria.createAlias("batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("program.academyLocation","academyLocation");
        criteria.createAlias("academicTerm","academicTerm");
        criteria.createAlias("program.modeOfDelivery","modeOfDelivery",JoinType.LEFT_OUTER_JOIN);
        if(academicTermId != null){
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if(academyLocationId != null){
            criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id","periodId");
        projections.put("batch.id","batchId");
        projections.put("program.id","programId");
        projections.put("academyLocation.id","academyLocationId");
        projections.put("academicTerm.id","academicTermId");
        projections.put("printName","periodName");
        projections.put("batch.batchName","batchName");
        projections.put("program.programCode","programCode");
        projections.put("modeOfDelivery.value","modeOfDelivery");
        projections.put("programPeriodStart","periodStartDate");
        projections.put("programPeriodEnd","periodEndDate");
        criteria.addOrder(Order.desc("programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentSchedulesModel.class);

        return this.executeCriteria(criteria);
    }

    @Override
    public Date[] findDatesByPeriodId(Long periodId) {
        // Returns {end, enrollment last date}, unlike findByPeriodId, which returns {start, end}.
        // A null id returns two nulls without running a query.
        Date[] dates = new Date[2];
        Criteria criteria = this.getCriteria(ProgramBatchPeriodConfiguration.class);
        if (periodId != null) {
            criteria.add(Restrictions.eq("id", periodId));

        } else {
            return dates;
        }

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("programPeriodEnd"));
        proList.add(Projections.property("enrollmentLastDate"));
        criteria.setProjection(proList);

        List lstOfDate = criteria.list();
        // Each row overwrites both entries. Matching by id gives at most one row, so the array
        // holds that period's dates.
        for (Iterator iterator = lstOfDate.iterator(); iterator.hasNext(); ) {
            Object[] row = (Object[]) iterator.next();
            dates[0] = (Date) row[0];
            dates[1] = (Date) row[1];
        }
        return dates;
    }
}
