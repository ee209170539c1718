/*
 * Builds Hibernate Criteria and HQL queries over evaluation sequences and the plan hierarchy above
 * them (level two, level one, plan), as well as the course-variant mappings, per-student ranks and
 * grades tied to them. Most methods start from a root entity and add left outer join aliases up to
 * the plan. They attach each filter only when its argument is non-null and, for collections,
 * non-empty, then either return entities or project chosen paths into report models through
 * DAOUtil. The queries run through the session and helpers of the generic base class and keep no
 * state between calls. The one write path deletes mappings before the sequences they point to.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered under the bean name evaluationSequenceDAO. It inherits the generic
 * DAO behaviour typed to EvaluationSequence with Long identifiers and adds the read queries and
 * bulk delete declared by EvaluationSequenceDAO.
 */
@Repository(value = "evaluationSequenceDAO")
public class EvaluationSequenceDAOImpl extends GenericDAOImpl<EvaluationSequence, Long>
        implements EvaluationSequenceDAO {

    /**
     * Instantiates a new evaluation sequence DAO impl.
     */
    public EvaluationSequenceDAOImpl() {
        // Hands the entity class to the generic base so its inherited operations target
        // EvaluationSequence.
        super(EvaluationSequence.class);
    }

    /**
     * Loads one sequence by primary key with its header and its level two, level one and plan
     * chain joined in. The joins are left outer, so a sequence with no header or an incomplete
     * chain is still found. uniqueResult returns null when no row has that id.
     */
    @Override
    public EvaluationSequence findById(Long methodId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        // Each alias builds on the one before it, so the plan is reached only through level two
        // and then level one.
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        // idEq compares against the root identifier; the left outer aliases widen each row but
        // never remove a sequence.
        criteria.add(Restrictions.idEq(methodId));
        return (EvaluationSequence) criteria.uniqueResult();
    }

    /**
     * Returns every sequence whose level two has the given id, with the header joined.
     * evaluationPlanLevelTwo.id is used without an alias because Hibernate can read the id of a
     * direct association from its foreign key column.
     */
    @Override
    public List<EvaluationSequence> findEvaluationSequence(Long id) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", id));

        return executeCriteria(criteria);
    }

    /**
     * Sums evalSequenceWeightage over the sequences of level two id, leaving out the sequence
     * existId, and returns 0 when nothing matches.
     */
    @Override
    public Double getSumOfWeightage(Long id, Long existId) {
        Double weightageSum = 0D;
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", id));
        // Excluding existId makes the sum cover siblings only: with weightages 30, 20 and 50 under
        // level two 7 and existId pointing to the 50, the result is 50.0.
        criteria.add(Restrictions.ne("id", existId));
        ProjectionList proList = Projections.projectionList();

        proList.add(Projections.sum("evalSequenceWeightage"));
        // Grouping by the level-two id while filtering on a single id yields at most one row,
        // shaped as Object[] {sum, levelTwoId}.
        proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));

        criteria.setProjection(proList);

        // Each element is an Object[] because the projection list holds two entries.
        List<?> result = criteria.list();
        if (!result.isEmpty()) {
            Object[] rowCount = (Object[]) result.get(0);
            // SQL SUM is null when every matched weightage is null, so the slot is replaced by 0.0
            // before the cast. An empty result list leaves the initial 0D.
            if (rowCount[0] == null) {
                rowCount[0] = 0.0;
            }
            weightageSum = (Double) rowCount[0];
        }
        return weightageSum;
    }

    /**
     * Returns the full sequence entities of one evaluation plan, with the header and the hierarchy
     * joined.
     */
    @Override
    public List<EvaluationSequence> findEvaluationSequenceByEvalPlan(Long id) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // A null id skips the plan filter, so sequences of every plan come back.
        if (id != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", id));
        }
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("sequenceHeader.id"));
        return executeCriteria(criteria);
    }

    /**
     * Queries EvaluationSequence for one id and copies the names of its level two and level one
     * into the evaluationLevelTwo and evaluationLevelOne properties of MarkSheet beans. The list
     * is empty when no sequence has that id.
     */
    @Override
    public List<MarkSheet> findlevelNameByEvalSeqId(Long id) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));

        // Each key is an entity path and each value is the result property it fills.
        // findAllCalculateAverageSequance reads the same value names back from its row maps.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlanLevelTwo.levelName", "evaluationLevelTwo");
        projections.put("evaluationPlanLevelOne.levelName", "evaluationLevelOne");

        DAOUtil.transformResultListToBeanClass(criteria, projections, MarkSheet.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists sequences of academics-type plans together with their course variants, joining
     * sequence, level two, level one, plan, evaluationTypeCourses and courseVariant. Each row
     * carries the sequence id as levelId, the header name as value, the plan number as code, and
     * the variant code and id. Every filter list is optional.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findEvaluationSequenceByEvaluationPlans(List<Long> evaluationPlanIds,
                                                                                         List<Long> courseVariantIds, Boolean isGroupBy, List<String> evalLevelIds) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",
                JoinType.LEFT_OUTER_JOIN);
        // Joining course variants through the plan can repeat a sequence once for each variant
        // linked to that plan. The group-by chosen below decides whether those repeats stay as
        // separate rows.
        criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evaluationPlan.evaluationPlanNumber", "code");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");

        // The plan type is compared case-insensitively against the ACADEMICS enum value, so a
        // stored value in another letter case still matches.
        criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue())
                .ignoreCase());
        if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        // With isGroupBy true, rows are grouped by course variant and sequence id, giving one row
        // per sequence per variant. Otherwise grouping is by header name alone, so sequences that
        // share a name, such as "Mid Term" in two plans, collapse into one row.
        if (isGroupBy != null && isGroupBy) {
            proList.add(Projections.groupProperty("courseVariant.id"));
            proList.add(Projections.groupProperty("id"));
        } else {
            proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));
        }
        // evalLevelIds holds header names, not ids: its entries are matched against
        // sequenceHeader.sequenceName.
        if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
            criteria.add(Restrictions.in("sequenceHeader.sequenceName", evalLevelIds));
        }

        // Rows are ordered by variant code first and header name second.
        criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same row shape as the academics query, but for OTHER-type plans, reached through
     * evaluationTypePrograms instead of course variants. The batch, period and section filters
     * apply to the program link of the plan, and each one is skipped when null or empty.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(List<Long> evaluationPlanIds,
                                                                                    List<Long> batchIds, Long periodId, List<Long> sectionIdList, Boolean isGroupBy,
                                                                                    List<String> evalLevelIds) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",
                JoinType.LEFT_OUTER_JOIN);
        // The P-prefixed aliases name the program-side section, period configuration and batch.
        // The batch is reached only through the period configuration.
        criteria.createAlias("evaluationTypePrograms.section", "Psection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "Pperiod",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("Pperiod.batch", "Pbatch", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evaluationPlan.evaluationPlanNumber", "code");
        // Only OTHER-type plans qualify, compared without regard to letter case.
        criteria.add(
                Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
        if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }

        // A batch filter matches through Pperiod, so it also requires the program link to have a
        // period configuration whose batch is in the list.
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("Pbatch.id", batchIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("Pperiod.id", periodId));
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            criteria.add(Restrictions.in("Psection.id", sectionIdList));
        }

        // The header name is always a group key. Adding the sequence id when isGroupBy is true
        // splits same-named sequences into separate rows instead of one row per name.
        if (isGroupBy != null && isGroupBy) {
            proList.add(Projections.groupProperty("id"));
        }
        if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
            criteria.add(Restrictions.in("sequenceHeader.sequenceName", evalLevelIds));
        }
        proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists sequences through their course-variant mappings, so the root is
     * CourseVariantMethodMapping. In each row, levelId is the sequence id, value is the header
     * name, courseCode is the level one name and courseName is the mapping's own status. Rows are
     * grouped by sequence id and ordered by sequence id, then by name.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllSequanceWhetherRemarkIsTrue(Long evaluationPlanId,
                                                                                     Boolean isStatus, List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId,
                                                                                     Boolean isRemarkLevel) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("evaluationSequence.id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evaluationPlanLevelOne.levelName", "courseCode");
        projections.put("status", "courseName");

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        // Only a true isStatus narrows the result to sequences with whetherRemark set; null or
        // false keeps remark and non-remark sequences alike.
        if (isStatus != null && isStatus) {
            criteria.add(Restrictions.eq("evaluationSequence.whetherRemark", true));
        }

        // The exclusion list is applied only when isTransferCredit is null or false. For transfer
        // credit, sequences listed in idsNotEqs stay in the result.
        if (isTransferCredit == null || !isTransferCredit) {
            if (idsNotEqs != null && !idsNotEqs.isEmpty()) {
                criteria.add(Restrictions.not(Restrictions.in("evaluationSequence.id", idsNotEqs)));
            }
        }
        // The course-variant aliases are created inside this branch, so the extra joins are added
        // only when a course id is given.
        if (courseId != null) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        // Any non-null isRemarkLevel, true or false, lifts the restriction to mappings in PENDING
        // status; null keeps it. The "this." prefix points at the root mapping, not the joined
        // sequence.
        if (isRemarkLevel == null) {
            criteria.add(Restrictions.eq("this.status", EvaluationDetailedSequenceStatus.PENDING.toValue()));
        }
        proList.add(Projections.groupProperty("evaluationSequence.id"));
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists sequences that contribute to detention as pairs of levelId and header name, sorted by
     * name. A null levenTwoId widens the search to every level two, and a non-null methodId is
     * left out of the list.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long levenTwoId, Long methodId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");

        if (levenTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levenTwoId));
        }
        // Restrictions.ne drops only the given sequence: with methodId 12, every other qualifying
        // sequence under the level two is returned, and 12 is not.
        if (methodId != null) {
            criteria.add(Restrictions.ne("id", methodId));
        }
        // contributeToDetention must be true in every call, whatever the optional arguments are.
        criteria.add(Restrictions.eq("contributeToDetention", true));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Removes the given sequences with two HQL bulk deletes. Bulk statements bypass entity
     * cascades and do not update instances already loaded in the session.
     */
    @Override
    public void deleteEvaluationSequenceCriteria(Set<Long> methodId) {

        // Mappings are removed first so the sequences are no longer referenced
        String hql1 = "DELETE FROM CourseVariantMethodMapping a WHERE a.evaluationSequence.id in( :methodIds)";
        Query query1 = getCrntSession().createQuery(hql1);
        // Both statements bind the same caller set under the same parameter name, so they target
        // exactly the same sequence ids.
        query1.setParameterList("methodIds", methodId);
        query1.executeUpdate();

        String hql = "DELETE FROM EvaluationSequence a WHERE a.id in( :methodIds)";
        Query query2 = getCrntSession().createQuery(hql);
        query2.setParameterList("methodIds", methodId);
        query2.executeUpdate();

    }

    /**
     * Returns the id and header name of every sequence under one level two, sorted by header name.
     * A null id returns the sequences of all level twos.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> mappedMethodByEvalPlanId(
            Long evaluationPlanLevelTwoId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);

        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id", "id");
        projections.put("sequenceHeader.sequenceName", "value");
        if (evaluationPlanLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
        }
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the grade rows that share the grade type of one sequence, in ascending order of
     * their upper range bound. The sequence's gradeType is read by a subquery, so the lookup runs
     * as one SQL statement. When no sequence has that id, the subquery is empty and so is the
     * list.
     */
    @Override
    public List<Grade> findAllGradeList(Long evaluationMethodId) {
        // The detached criteria is the subquery: it selects the gradeType column of the single
        // sequence with that id.
        DetachedCriteria query = DetachedCriteria.forClass(EvaluationSequence.class);
        query.add(Restrictions.idEq(evaluationMethodId));
        query.setProjection(Projections.property("gradeType"));

        Criteria criteria2 = getCriteria(Grade.class);

        criteria2.add(Property.forName("gradeType").in(query));
        // Sorting on gradeRangeTo puts a band ending at 39 before one ending at 59, and that
        // before one ending at 100.
        criteria2.addOrder(Order.asc("gradeRangeTo"));

        return executeCriteria(criteria2);
    }

    /**
     * Lists recently changed sequences with the id, the marksheet print name as value and the
     * header name as secondValue. Pagination from dataListCriteria is applied only when it is
     * given.
     */
    @Override
    public List<NameValueModel> findAllUpdatedMethod(Date updatedDate, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        // Restrictions.ge makes the bound inclusive, so a sequence updated exactly at updatedDate
        // is returned.
        criteria.add(Restrictions.ge("lastUpdate", updatedDate));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("printNameInMarksheet", "value");
        projections.put("sequenceHeader.sequenceName", "secondValue");

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Maps each sequence id to a display label, for sequences whose plans may be attached to
     * courses or to programs. Two join chains run side by side: plan, evaluationTypeCourses,
     * period and batch; and plan, evaluationTypePrograms, period configuration and batch. The
     * program, batch and period filters each take an OR across the two chains, so a sequence
     * matches through whichever chain links it.
     */
    @Override
    public Map<Object, Object> findAllCalculateAverageSequance(Long programId, Long batchId, Long periodId,
                                                               List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy, Boolean whetherRemark,
                                                               Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourse",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        // The academic-term alias is created only together with its filter, so that join is added
        // only when a term id is given.
        if (academicTermId != null) {
            criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        if (evalIds != null && !evalIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evalIds));
        }
        // Only true narrows the result. False and null both return sequences whatever their
        // whetherCalculateAverage value, and the same holds for whetherRemark below.
        if (whetherCalculateAverage != null && whetherCalculateAverage) {
            criteria.add(Restrictions.eq("whetherCalculateAverage", whetherCalculateAverage));
        }
        // Program aliases hang off both batch aliases. Because every join is left outer, a
        // sequence reached through only one chain still has a row with nulls on the other side,
        // and the OR lets that row through.
        if (programId != null) {
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.eq("program.id", programId),
                    Restrictions.eq("otherProgram.id", programId)));
        }
        if (batchId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("batch.id", batchId), Restrictions.eq("otherBatch.id", batchId)));
        }
        if (periodId != null) {
            criteria.add(
                    Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("otherPeriod.id", periodId)));
        }
        if (whetherRemark != null && whetherRemark) {
            criteria.add(Restrictions.eq("whetherRemark", whetherRemark));
        }

        // Keyed by the raw sequence id. Rows repeated by the joins write the same key again, so
        // each sequence appears once. HashMap iteration order is unspecified.
        Map<Object, Object> planNameList = new HashMap<>();
        Map<String, String> projections = new HashMap<>();
        projections.put("id", "id");
        projections.put("evaluationPlan.evaluationPlanNumber", "planName");
        projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
        projections.put("evaluationPlanLevelTwo.levelName", "levelTwoName");
        // These alias names are also the keys read back from each row map in the loop below.
        projections.put("sequenceHeader.sequenceName", "sequenceName");

        // With isGroupBy true, the query is also grouped by header name, and the map value is just
        // that name.
        if (isGroupBy != null && isGroupBy) {
            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));
            DAOUtil.createProjection(criteria, projections, proList);
        } else {
            DAOUtil.createProjection(criteria, projections);
        }
        // createProjection makes each row come back as a Map keyed by the alias names set above.
        List<Map> mapList = criteria.list();
        for (Map map : mapList) {
            // Rows without an id are skipped, so they add no entry to the map.
            if (map.get("id") != null) {
                // In the ungrouped case, a sequence named Unit Test under level two Written, level
                // one Theory and plan EP-01 is labelled Unit Test(Written/Theory/EP-01). A missing
                // name appears as the text null, because of string concatenation.
                if (isGroupBy != null && isGroupBy) {
                    planNameList.put(map.get("id"), map.get("sequenceName"));
                } else {
                    // Label: sequence(levelTwo/levelOne/plan)
                    planNameList.put(map.get("id"),
                            map.get("sequenceName") + "(" + map.get("levelTwoName") + "/" + map.get("levelOneName") + "/"
                                    + map.get("planName") + ")");
                }
            }
        }
        return planNameList;
    }

    /**
     * Lists one row per admission with the student's names and codes, the section, and the
     * rounding settings of the sequence, for ranks on sequences marked for average calculation.
     * The root is EvaluationSequenceRank. Its sequence, admission, student, period and batch use
     * inner joins, so a rank missing any of them is dropped.
     */
    @Override
    public List<ExamStudentAverageModel> findAllStudentCalculateAverageMethodLevel(EvaluationLevelEnum levelName,
                                                                                    String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId,
                                                                                    Long academyLocationId, List<Long> evalSeqIds) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");

        // Only the active, sectioned enrolment for the rank's period
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id"),
                        Restrictions.isNull("programBatchStudents.exitDate")));
        // The section comes from the enrolment chosen by the join condition above. A student with
        // no such enrolment keeps the rank row, with a null section.
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A section filter still lets through rows with a null section. Students without an active
        // sectioned enrolment for the period are therefore listed alongside those in the chosen
        // sections.
        if (sectionId != null && !sectionId.isEmpty()) {
            criteria.add(Restrictions.or(Restrictions.in("pbsSection.id", sectionId), Restrictions.isNull("pbsSection.id")));
        }

        if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
        }

        if (academyLocationId != null) {
            // Academy location is matched on the admission, not on the batch or the period.
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }

        // The header alias is created only inside this branch, so the name filter adds its join
        // only when levelValue is non-empty. The match is on the exact header name.
        if (levelValue != null && !levelValue.isEmpty()) {
            criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
            criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
        }

        // This condition always applies: ranks on sequences without whetherCalculateAverage set
        // never appear.
        criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("period.id", "periodId");
        projections.put("admission.id", "admissionId");
        projections.put("student.code", "studentCode");
        projections.put("evaluationSequence.roundingCount", "roundingCount");
        projections.put("evaluationSequence.roundingMode", "roundingMode");
        projections.put("pbsSection.sectionCode", "sectionName");
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("student.code"));
        // Grouping by admission id collapses all matching ranks of one admission into a single
        // row, sorted by admission code and then by student code.
        proList.add(Projections.groupProperty("admission.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id, header name and sequence status of each sequence in one plan, one row per id
     * through the group-by. A null plan id returns every sequence.
     */
    @Override
    public List<NameValueModel> findAllEvalSeqNameByEvalPlanId(Long evaluationPlanId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);

        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evalSequenceStatus", "code");
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the id, the whetherRemark flag (as check) and the status (as code) for the sequences
     * of the given level twos. A null or empty set skips the filter and covers every sequence.
     */
    @Override
    public List<NameValueModel> findAllEvalSeqNameOfWhetherRemark(Set<Long> evaluationPlanLevelTwoIds) {
        Criteria criteria = getCriteria(EvaluationSequence.class);

        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("whetherRemark", "check");
        projections.put("evalSequenceStatus", "code");
        if (evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Mapping-based counterpart of findAllCalculateAverageSequance. It starts from
     * CourseVariantMethodMapping, whose evaluationTypeCourse and evaluationTypeProgram links
     * supply the two batch-and-period chains directly. Each row carries the sequence id, the
     * header name, and the mapping's status as code, sorted by header name.
     */
    @Override
    public List<NameValueModel> findAllCalculateAverageSequanceForRemark(Long academicTermId, Long programId,
                                                                         Long batchId, Long periodId, List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy,
                                                                         Boolean whetherRemark) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        if (academicTermId != null) {
            criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (evalIds != null && !evalIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", evalIds));
        }
        // As in the map-returning variant, only true narrows the result by
        // whetherCalculateAverage, and likewise by whetherRemark below.
        if (whetherCalculateAverage != null && whetherCalculateAverage) {
            criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", whetherCalculateAverage));
        }
        // The program aliases are built from both batch aliases, and the match is an OR, so a
        // mapping linked through either a course or a program qualifies.
        if (programId != null) {
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.eq("program.id", programId),
                    Restrictions.eq("otherProgram.id", programId)));
        }
        if (batchId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("batch.id", batchId), Restrictions.eq("otherBatch.id", batchId)));
        }
        if (periodId != null) {
            criteria.add(
                    Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("otherPeriod.id", periodId)));
        }
        if (whetherRemark != null && whetherRemark) {
            criteria.add(Restrictions.eq("evaluationSequence.whetherRemark", whetherRemark));
        }

        Map<String, String> projections = new HashMap<>();
        projections.put("evaluationSequence.id", "id");
        projections.put("sequenceHeader.sequenceName", "value");
        // This status belongs to the mapping itself, not to the sequence's evalSequenceStatus.
        projections.put("status", "code");
        ProjectionList proList = Projections.projectionList();

        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Reads the gradeType column of one sequence without loading the entity. The result is null
     * when no sequence has that id.
     */
    @Override
    public String findGradeTypeById(Long evaluationSequenceId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.add(Restrictions.idEq(evaluationSequenceId));
        criteria.setProjection(Projections.property("gradeType"));
        return (String) criteria.uniqueResult();
    }

    /**
     * Follows findAllSequanceWhetherRemarkIsTrue step by step, except that the PENDING status
     * filter always applies and no group-by is added to the projection list.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllSequenceForAssessmentSchemeCount(Long evaluationPlanId,
                                                                                         Boolean isStatus, List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId) {
        Criteria criteria = getCriteria(CourseVariantMethodMapping.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("evaluationSequence.id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evaluationPlanLevelOne.levelName", "courseCode");
        projections.put("status", "courseName");

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        if (isStatus != null && isStatus) {
            criteria.add(Restrictions.eq("evaluationSequence.whetherRemark", true));
        }

        if (isTransferCredit == null || !isTransferCredit) {
            if (idsNotEqs != null && !idsNotEqs.isEmpty()) {
                criteria.add(Restrictions.not(Restrictions.in("evaluationSequence.id", idsNotEqs)));
            }
        }
        if (courseId != null) {
            criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        // The mapping status must be PENDING in every call, with no argument to turn this off.
        criteria.add(Restrictions.eq("this.status", EvaluationDetailedSequenceStatus.PENDING.toValue()));
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Sums maxMarksOrGrade across all sequences of one plan. SUM gives null when no sequence
     * matches, and that case returns 0.
     */
    @Override
    public Double findAllMethodSumByPlanId(Long id) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("evaluationPlan.id", id));
        final Object sum = criteria.setProjection(Projections.sum("maxMarksOrGrade")).uniqueResult();
        if (sum == null) {
            return 0D;
        }
        // Going through toString lets Double.valueOf accept whatever numeric type the sum comes
        // back as. Maxima of 40 and 60 sum to 100, which becomes 100.0.
        final String totalRecord = sum.toString();

        return Double.valueOf(totalRecord);
    }

    /**
     * Builds report rows for every sequence of the given plans. Each row holds the ids of the
     * sequence, plan and level two, the print names, the weightage, the marks or grade settings,
     * the passing and detention flags, and the repetition data. Level two, level one and plan use
     * inner joins, so a sequence must have the full chain to appear.
     */
    @Override
    public List<AssessmentDetailReport> findAllMethodDetailsByPlanId(Set<Long> evaluationPlanIds) {

        Criteria criteria = getCriteria(EvaluationSequence.class);
        // The repeated event is a left outer join, so sequences without one still appear, with a
        // null eventToBeRepeated.
        criteria.createAlias("repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "methodId");
        projections.put("printNameInMarksheet", "methodName");
        projections.put("evaluationPlan.id", "planId");
        projections.put("evaluationPlan.printNameInMarksheet", "planName");
        // subTypeId in the report holds the level two id.
        projections.put("evaluationPlanLevelTwo.id", "subTypeId");
        projections.put("repeatedEvent.detailSequenceNumber", "eventToBeRepeated");
        projections.put("evalSequenceWeightage", "weightage");
        projections.put("marksOrGrade", "marksOrGrade");
        projections.put("gradeType", "gradeType");
        projections.put("whetherPassingCritical", "whetherPassingCritical");
        projections.put("failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
        projections.put("minMarksOrGrade", "minGrade");
        projections.put("maxMarksOrGrade", "maxGrade");
        projections.put("contributeToDetention", "contributeToDetention");
        projections.put("whetherRemark", "whetherRemark");
        projections.put("repetitionType", "repetitionTypeEnum");

        DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentDetailReport.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns a paged list of the sequences in one plan. Each row packs the id, header name, level
     * one name and status into levelId, value, courseCode and courseName. All joins are inner, so
     * sequences without a header or a full chain are left out; a null plan id lists the sequences
     * of every plan.
     */
    @Override
    public List<CourseDetailAndDetailSeqIdModel> findAllMethodsByEvalPlanId(Long evaluationPlanId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        criteria.createAlias("sequenceHeader", "sequenceHeader");
        criteria.createAlias("this.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("this.id", "levelId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evaluationPlanLevelOne.levelName", "courseCode");
        projections.put("this.evalSequenceStatus", "courseName");
        // Grouping by the root id keeps one row per sequence, ordered by id and then by header
        // name.
        proList.add(Projections.groupProperty("this.id"));

        criteria.addOrder(Order.asc("this.id"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                CourseDetailAndDetailSeqIdModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns, for each sequence of the listed plans, its id, plan id, header name, status and
     * plan number, one row per sequence id. A null list skips the plan filter.
     */
    @Override
    public List<WSBussinessPlanLevelModel> findAllEvalSeqNameByEvalPlanIds(List<Long> evaluationPlanIds) {
        Criteria criteria = getCriteria(EvaluationSequence.class);

        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        if (evaluationPlanIds != null) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("evaluationPlan.id", "planId");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evalSequenceStatus", "code");
        projections.put("evaluationPlan.evaluationPlanNumber", "evalPlanName");
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                WSBussinessPlanLevelModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct ids of the sequences under one level two. A null subTypeId returns an
     * empty list without running a query.
     */
    @Override
    public List<Long> findBySubTypeId(Long subTypeId) {
        Criteria criteria = getCriteria(EvaluationSequence.class);
        if (subTypeId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
            ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("this.id"));

            // The single grouped property comes back as plain id values rather than arrays, and
            // distinct leaves one per sequence.
            criteria.setProjection(Projections.distinct(proList));
            return executeCriteria(criteria);
        }

        return new ArrayList<>();
    }

    /**
     * Returns the id, header name and status of each sequence in the given plans, with the plan id
     * in secondId and one row per sequence id.
     */
    @Override
    public List<NameValueModel> findAllMethodNameByEvalPlanIds(Collection<Long> evaluationPlanIds) {
        Criteria criteria = getCriteria(EvaluationSequence.class);

        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

        // CollectionUtils.isNotEmpty treats null and empty alike, so both skip the plan filter and
        // cover every plan.
        if (CollectionUtils.isNotEmpty(evaluationPlanIds)) {
            criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("sequenceHeader.sequenceName", "value");
        projections.put("evalSequenceStatus", "code");
        projections.put("evaluationPlan.id", "secondId");
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

}
