package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository for EvaluationPlanLevelTwoRank queries that join through admission, period, batch,
 * program, course variant and the evaluation-plan hierarchy.
 */
@Repository(value="evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long>
        implements EvaluationPlanLevelTwoRankDAO {
    /**
     * Lists level-two ranks for the bulk result screen, filtered by publish state and by any
     * non-null ids. Only ranks for finished periods or the student's current section are included.
     */
    @Override
    public List<BulkExamResultPublishModel> subTypeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanTwoId,
                                                               Long programId, Long batchId, Long periodId, List<Long> courseId,
                                                               String evaluationLevel, Boolean wheatherResultPublish) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The inner join keeps only ranks whose admission has a programBatchStudents row for the
        // rank's own period with a section set; ranks without such a row are dropped. If more than
        // one joined row passes the period filter below, the rank comes back once per row.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
        // A null id or an empty course list drops that filter instead of matching nulls, so an
        // all-null call returns every rank that meets the fixed conditions.
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (evaluationPlanTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanTwoId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
        }
        // A null flag is treated as FALSE, so a null caller gets only unpublished ranks, never
        // published and unpublished together.
        wheatherResultPublish = wheatherResultPublish == null ? Boolean.FALSE : wheatherResultPublish;
        if (Boolean.TRUE.equals(wheatherResultPublish)) {
            criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
        } else {
            criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
        }
        // only completed periods, or the student's current section in an ongoing period
        criteria.add(Restrictions.or(
                Restrictions.and(
                        Restrictions.isNotNull("programBatchStudents.exitDate"),
                        Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)
                ),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate")
                                , Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE)
                                , Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE)
                )
        ));
        // The rank id is the only projection registered here and is mapped to levelId on the
        // result model.
        projections.put("id", "levelId");
        // Orders by student, then period sequence, course, plan number and level names, so each
        // student's rows stay together in period order.
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("period.programPeriodSeq"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelOne.levelName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelTwo.levelName"));

        // Maps the projected columns onto BulkExamResultPublishModel rather than returning
        // entities.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<Long> subTypeLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (publishModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));
        }
        if (publishModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));
        }
        if (publishModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));
        }
        List<Long> courseId = new ArrayList<>();
        if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
            // Null or empty id strings skip the course filter entirely, rather than matching no
            // course.
            courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
            if (courseId != null && !courseId.isEmpty()) {
                // Course aliases are created only when a course filter applies, so without course
                // ids no course joins are added.
                criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.in("course.id", courseId));
            }
        }
        if (Boolean.TRUE.equals(whetherResultUnpublish)) {
            criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));
        } else {
            // When the flag is not TRUE, this matches rows whose isResultPublish equals the flag,
            // plus rows with no resultPublishBy, whatever their isResultPublish holds.
            criteria.add(Restrictions.or(
                    Restrictions.eq("isResultPublish", whetherResultUnpublish),
                    Restrictions.isNull("resultPublishBy")
            ));
        }
        if (publishModel.getEvaluationPlanId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));
        }
        if (publishModel.getEvaluationPlanTwoId() != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", publishModel.getEvaluationPlanTwoId()));
        }
        if (publishModel.getAcademicTermId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
        }

        List<Long> locationIds = new ArrayList<>();
        // Location ids restrict by the program's academy location; a null or empty string applies
        // no location filter.
        if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
            locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
            if (locationIds != null && !locationIds.isEmpty()) {
                criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
            }
        }

        // only completed periods, or the student's current section in an ongoing period
        criteria.add(Restrictions.or(
                Restrictions.and(
                        Restrictions.isNotNull("programBatchStudents.exitDate"),
                        Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)
                ),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate")
                                , Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE)
                                , Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE)
                )
        ));
        // Only the rank id is projected, so the list holds ids and not entities.
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        // These plain createAlias calls are inner joins, so ranks missing an admission, period,
        // batch, program or course variant are excluded. Student, course and the plan hierarchy
        // are left joins, so those columns may come back null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (model.getAcademicTermId() != null) {
            // This filters on the period's academic term, while subTypeLevelResult filters on the
            // evaluation plan's academic term.
            criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
        }
        if (model.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", model.getAcademyLocationId()));
        }
        if (model.getEvaluationPlanId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
        }
        if (model.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", model.getProgramId()));
        }
        if (model.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
        }
        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }
        if (model.getSubTypeId() != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getSubTypeId()));
        }
        // Only the raw string is checked for emptiness before it is parsed into ids.
        if (StringUtils.isNotEmpty(model.getCourseIds())) {
            List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (StringUtils.isNotEmpty(model.getCourseVariantIds())) {
            List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseVariantIds()));
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        // Only level-two rows marked "MARK" are loaded; grade-based levels never appear here.
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", "MARK"));

        Map<String, String>    projections = DAOUtil.getProjectionInstance();
        ProjectionList proList    = Projections.projectionList();
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("evaluationPlanLevelTwo.levelName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");
        projections.put("id", "levelId");
        projections.put("moderationPoints", "moderationMarks");
        projections.put("moderationReason", "reason");
        // Level-two rows under the same level one have no further sort key, so their relative
        // order is left to the database.
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("period.programPeriodSeq"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelOne.levelName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        // A null rankId adds no id filter, so every MARK-type rank passing the joins is returned.
        if (rankId != null) {
            criteria.add(Restrictions.eq("this.id", rankId));
        }

        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", "MARK"));

        Map<String, String>    projections = DAOUtil.getProjectionInstance();
        ProjectionList proList    = Projections.projectionList();

        // maxMarks is read from the level-two definition, not from the rank row.
        projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarks");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("id", "levelId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("evaluationPlanLevelTwo.levelName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public EvaluationPlanLevelTwoRank findAllManageMarksModerationLevelTwoByAdmissionId(Long courseVariantId, Long periodId, Long admissionId,
                                                                                        Long planLevelTwoId, Long sectionId) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (planLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", planLevelTwoId));
        }
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");

        // Hibernate's uniqueResult returns null when nothing matches and throws if more than one
        // row matches. Each null argument drops its filter, so callers need enough ids to pin down
        // a single rank.
        return (EvaluationPlanLevelTwoRank) criteria.uniqueResult();
    }

    @Override
    public List<EvaluationPlanLevelTwoRank> findSubTypeRankByTypeId(Long typeId, Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (typeId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Only ranks holding both effective and obtained marks are returned. Sorting by level-two
        // id gives callers the sub-types in a stable order.
        criteria.add(Restrictions.isNotNull("effectiveMarks"));
        criteria.add(Restrictions.isNotNull("obtainedMarks"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("this.evaluationPlanLevelTwo.id"));

        return executeCriteria(criteria);
    }
}
