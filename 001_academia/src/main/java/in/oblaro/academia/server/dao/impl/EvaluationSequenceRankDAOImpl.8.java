package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.model.EvaluationSequenceDetailParamModel;
import in.oblaro.academia.server.model.LevelThreeRankDataModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Queries evaluation sequence rank rows and maps them either to entities or to flat report and
 * moderation models through DAOUtil projections.
 */
@Repository("evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {

    @Override
    public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId) {
        Criteria criteria = getCriteria();
        // Inner joins, so ranks without an admission, period, batch, program or course variant are
        // left out. A missing student or course still yields a row with null fields.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        // A null rankId adds no id filter, so every MARK rank is returned.
        if (rankId != null) {
            criteria.add(Restrictions.eq("this.id", rankId));
        }

        // only MARK
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", "MARK"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "maxMarks");
        projections.put("obtainedMarks", "obtainedMarks");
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
        projections.put("sequenceHeader.sequenceName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public EvaluationSequenceRank findAllManageMarksModerationSequenceByAdmissionId(Long courseVariantId, Long periodId, Long admissionId, Long levelSequenceId, Long sectionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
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
        if (levelSequenceId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", levelSequenceId));
        }
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");
        // uniqueResult returns null when nothing matches and throws when more than one rank
        // matches. With every id null, any table holding more than one MARK rank makes this throw.
        return (EvaluationSequenceRank) criteria.uniqueResult();
    }

    @Override
    public List<ManageMarksModerationModel> findAllMarksModerationByLevelSeq(DataListCriteria dataListCriteria, Long programId, Long batchId, List<Long> courseIds, List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, Long levelId, Long academicTermId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            // A rank matches when its course is in the list or its course's parent course is in
            // the list.
            criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("course.parentCourse.id", courseIds)));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (levelId != null) {
            criteria.add(Restrictions.eq("evaluationSequence.id", levelId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
        projections.put("sequenceHeader.sequenceName", "LevelName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("evaluationSequence.minMarksOrGrade", "minMarks");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("moderationReason", "moderationReason");
        // Rows are sorted by student code and then by course code, and this order is set before
        // pagination so each page is cut from the same sequence.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        // One group per rank id, so each rank gives at most one row even though several outer
        // joins are made.
        proList.add(Projections.groupProperty("this.id"));

        // With no list criteria, every matching row is returned in one list.
        if (dataListCriteria != null) {
            // pagination
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
        return executeCriteria(criteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LevelThreeRankDataModel> findAllMethodLevelDataBySubType(EvaluationSequenceDetailParamModel model) {
        // A null model returns an empty list and runs no query. A model whose ids are all null
        // reads every rank.
        if (model == null) {
            return Collections.emptyList();
        }

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Inner joins, so ranks without a sequence or a sequence header are left out.
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");

        projections.put("sequenceHeader.sequenceName", "sequenceName");
        projections.put("grade", "gradeObtained");
        projections.put("evaluationSequence.id", "evalSequenceId");
        projections.put("courseRank", "methodLevelRank");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("gradePoint", "gradePoint");
        projections.put("status", "status");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
        projections.put("id", "id");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("sectionRank", "sectionWiseRank");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");

        if (model.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
        }

        if (model.getCourseVariantId() != null) {
            criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        }

        if (model.getLevelTwoId() != null) {
            // Filters through the evaluationSequence alias onto the level-two plan's id without
            // another join.
            criteria.add(Restrictions.eq("evaluationSequence.evaluationPlanLevelTwo.id", model.getLevelTwoId()));
        }

        if (model.getSectionId() != null) {
            criteria.add(Restrictions.eq("section.id", model.getSectionId()));
        }

        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LevelThreeRankDataModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map<String, Double> findAllMethodLevelModerationMarks(Long courseVariantId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        projections.put("evaluationSequence.id", "evalSequenceId");
        projections.put("courseVariant.id", "courseVariantId");
        // moderationPoints is read into the effectiveMarks field, so the values of the returned
        // map are moderation points and not effective marks.
        projections.put("moderationPoints", "effectiveMarks");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LevelThreeRankDataModel.class);
        List<LevelThreeRankDataModel> list = executeCriteria(criteria);
        // Keys join the sequence id and the course variant id, for example sequence 12 and variant
        // 7 give "12_7", and a null id becomes the text "null". A missing value maps to 0.0.
        // Collectors.toMap throws IllegalStateException if two rows give the same key.
        Map<String, Double> map = list.stream().collect(Collectors.toMap(item -> item.getEvalSequenceId() + "_" + item.getCourseVariantId(), item -> item.getEffectiveMarks() != null ? item.getEffectiveMarks().doubleValue() : 0.0));
        return map;
    }

    @Override
    public List<EvaluationSequenceRank> findAllMethodLevelDataForSpecilalGrade(Long admissionId, Long sectionId, Long courseVariantId, Long periodId, Collection<Long> eventIds) {
        // Every filter is required. If any id is missing or eventIds is empty, an empty list is
        // returned and no query runs.
        if (admissionId == null || sectionId == null || courseVariantId == null || periodId == null || eventIds == null || eventIds.isEmpty()) {
            return Collections.emptyList();
        }

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        // Inner joins, so ranks without a sequence, or whose sequence has no details, can never
        // match.
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");

        // period, courseVariant, admission and section have no alias. Filtering on their id
        // compares the foreign key column on the rank without a join.
        criteria.add(Restrictions.eq("period.id", periodId));
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("section.id", sectionId));
        // The join runs over the sequence's detail collection, so a rank whose sequence has
        // several of the given detail ids comes back once for each match.
        criteria.add(Restrictions.in("evaluationSequenceDetails.id", eventIds));

        return executeCriteria(criteria);
    }

    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataMethodLevelOptimized(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN)
                .createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN)
                .createAlias("period", "period", JoinType.LEFT_OUTER_JOIN)
                .createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN)
                .createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN)
                .createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        projections.put("evaluationSequence.printNameInMarksheet", "treeNode");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("grade", "grade");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("sequenceHeader.isResultPublish", "isResultPublish");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSequence.evalSequenceWeightage", "weightage");
        projections.put("evaluationSequence.resultPublishMode", "resultPublishMode");
        projections.put("isResultPublish", "isStudentResultPublish");
        projections.put("status", "methodStatus");
        projections.put("id", "nodeId");

        // Rows are grouped by evaluation sequence id and course variant id.
        proList.add(Projections.groupProperty("evaluationSequence.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationSequenceRank> findDataForSecondayGradePoints(Set<Long> finalPlanIds, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, List<String> secondaryEnabledTypes) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);

        criteria.createAlias("evaluationSequence", "evaluationSequence");
        // An empty or null set adds no filter, so leaving a set empty widens the result instead of
        // narrowing it.
        if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
            criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
        }
        if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
            criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
        }
        if (!CollectionUtils.isEmpty(finalSectionIds)) {
            criteria.add(Restrictions.in("section.id", finalSectionIds));
        }
        if (!CollectionUtils.isEmpty(finalPeriodIds)) {
            criteria.add(Restrictions.in("period.id", finalPeriodIds));
        }
        // Only ranks whose sequence grade type is one of the given types are returned.
        criteria.add(Restrictions.in("evaluationSequence.gradeType", secondaryEnabledTypes));
        return executeCriteria(criteria);
    }
}
