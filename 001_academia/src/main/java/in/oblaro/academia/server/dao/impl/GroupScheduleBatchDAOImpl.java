/*
 * Finds group schedule batches by evaluation sequence detail and evaluation group, and by related
 * course, section, period and admission data, using Hibernate Criteria. Three of the five methods
 * project only each batch's id and batchName into NameValueModel objects through DAOUtil, giving
 * callers id and display-value pairs. The last two return full GroupScheduleBatch entities.
 * Filters are equality or IN matches, and many are added only when their argument is non-null, so
 * leaving an argument null widens the result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("groupScheduleBatchDAO")
public class GroupScheduleBatchDAOImpl extends GenericDAOImpl<GroupScheduleBatch, Long> implements GroupScheduleBatchDAO {

    public GroupScheduleBatchDAOImpl() {
        super(GroupScheduleBatch.class);
    }

    @Override
    public List<NameValueModel> findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds) {
        final Criteria criteria = getCriteria(GroupScheduleBatch.class);
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);

        // Pairs the batch's id with the model's id and its batchName with the model's value.
        projections.put("id", "id");
        projections.put("batchName", "value");

        // Evaluation group ids are always applied. The sequence detail ids are applied only when
        // the list is non-null and non-empty, so an empty list leaves the groups alone to decide
        // the result.
        criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
        if (detailSequenceIds != null && !detailSequenceIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", detailSequenceIds));
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllBatchByDetailSequenceId(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, String batchName, Date timeFrom, Date timeTo) {
        final Criteria criteria = getCriteria(GroupScheduleBatch.class);
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("batchName", "value");
        // Every filter here is optional and exact: timeFrom and timeTo must equal the stored times
        // rather than bound a range. A call with all arguments null returns every batch.
        if (detailSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        }
        // evaluationGroup, courseVariant, section and period are matched by id without an alias,
        // which Hibernate resolves from the foreign key column.
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (batchName != null) {
            criteria.add(Restrictions.eq("batchName", batchName));
        }
        if (timeFrom != null) {
            criteria.add(Restrictions.eq("timeFrom", timeFrom));
        }
        if (timeTo != null) {
            criteria.add(Restrictions.eq("timeTo", timeTo));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllCurentEvalGroupBatches(Long evaluationPlanId, Long courseId, Long detailSequenceId, Long admissionId, Long programBatchId, Boolean isCurrentPeriod, Long progBatchPeriodConfigId, Boolean isCurrentSection) {
        Criteria criteria = getCriteria(GroupScheduleBatch.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // One chain of joins runs from the batch's sequence detail up through the sequence and
        // both plan levels to the plan and its course. The other runs from the evaluation group
        // through examination results to the admission's program batch students, their batch and
        // their period configuration.
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("examinationResults.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupDateBatchCenters", "groupDateBatchCenters", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("batchName", "value");
        // The joins are left outer, but these where-clause equalities drop any row whose joined
        // value is missing. So only batches tied to this plan, course, detail, admission and
        // program batch are kept, and only the period configuration filter is optional.
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        criteria.add(Restrictions.eq("course.id", courseId));
        criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("batch.id", programBatchId));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", isCurrentPeriod));
        if (progBatchPeriodConfigId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
        }
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", isCurrentSection));

        // Joining collections such as examination results, program batch students and
        // groupDateBatchCenters can repeat a batch once per joined row. The group property on id
        // is handed to DAOUtil together with the name and value projections.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<GroupScheduleBatch> findAllGroupScheduleBatchBydetailSeqIds(List<Long> sequenceDetailIds) {
        Criteria criteria = getCriteria(GroupScheduleBatch.class);
        // A null or empty list adds no filter, so every group schedule batch is returned.
        if (sequenceDetailIds != null && !sequenceDetailIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIds));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<GroupScheduleBatch> findGroupSchedulesBySeqIdAndCourseVariantIds(Long eventId, Long cvIds) {
        Criteria criteria = getCriteria(GroupScheduleBatch.class);
        // eventId is compared with the evaluation sequence detail id and cvIds with a single
        // course variant id. A null value skips its filter, and criteria.list() returns the
        // entities as loaded.
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (cvIds != null) {
            criteria.add(Restrictions.eq("courseVariant.id", cvIds));
        }
        return criteria.list();
    }

}
