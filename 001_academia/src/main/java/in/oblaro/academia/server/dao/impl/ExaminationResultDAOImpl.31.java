package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SISProgramWIseReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Read-only report queries and a bulk delete over examination results, built with Hibernate
 * Criteria. Each query joins related entities through aliases and adds a filter only for arguments
 * that are given. DAOUtil then maps the projected columns onto model beans by alias.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    /**
     * Lists examination results grouped by period and evaluation group for the CGPA analysis.
     *
     * @param academyLocationIdList
     * @param evaluationGroupId
     * @param programId
     * @param batchId
     * @param periodId
     * @param academicTermId
     * @return list
     */
    @Override
    public List<GPAReportModel> cgpaAnalysisPeriodList(List<Long> academyLocationIdList, Long evaluationGroupId, Long programId, Long batchId, Long periodId, Long academicTermId) {
        // Every alias here is an inner join, so results missing a period, admission, student,
        // batch, program, location, evaluation group or academic term are left out.
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A null list leaves the location unfiltered.
        if (academyLocationIdList != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        // Joins only the rank rows that belong to the same admission and period as the result
        criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationPeriodRanks.admission.id", "this.admission.id"), Restrictions.eqProperty("evaluationPeriodRanks.period.id", "this.period.id")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        projections.put("id", "id");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        // Rows come sorted by admission code, then by period sequence.
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        // Yields one row per pair of period and evaluation group.
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("evaluationGroup.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists examination results of fee-paying or eligible assessment groups for the assessment group reports.
     *
     * @param academyLocationIdList
     * @param evaluationGroupId
     * @param programId
     * @param batchId
     * @param periodId
     * @param academicTermId
     * @param whetherDetailSeqEquivalent
     * @param isGroupwise
     * @param programCategoryId
     * @param evalGroupStatus
     * @return list
     */
    @Override
    public List<GPAReportModel> assessmentGroupReports(List<Long> academyLocationIdList, Long evaluationGroupId, Long programId, Long batchId, Long periodId, Long academicTermId, Boolean whetherDetailSeqEquivalent, Boolean isGroupwise, Long programCategoryId, String evalGroupStatus) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("program.programCategory", "programCategory");
        criteria.createAlias("program.academyLocation", "academyLocation");
        // Outer joins keep locations that have no address record.
        criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (academyLocationIdList != null) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        if (evalGroupStatus != null) {
            criteria.add(Restrictions.eq("evaluationGroup.evaluationGroupStatus", evalGroupStatus));
        }
        Disjunction nameDisjunction = Restrictions.disjunction();
        // Matching is case-insensitive and by substring, so any applicationFlag containing either
        // text qualifies.
        nameDisjunction.add(Restrictions.ilike("evaluationGroup.applicationFlag", "ALL_PERSONS_WHO_PAY_FEES_COVERED", MatchMode.ANYWHERE))
                .add(Restrictions.ilike("evaluationGroup.applicationFlag", "ALL_ELIGIBLE_PERSONS_COVERED", MatchMode.ANYWHERE));
        criteria.add(nameDisjunction);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
            // The academic term is projected only when it is also filtered on, so the model
            // carries a term value only for a single-term request.
            projections.put("academicTerm.value", "academicTerm");
        }
        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        // Both branches add the same inner join and filter. When the flag is null neither runs, so
        // results without a sequence detail stay in the report.
        if (Boolean.TRUE.equals(whetherDetailSeqEquivalent)) {
            criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
        } else if (Boolean.FALSE.equals(whetherDetailSeqEquivalent)) {
            criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", whetherDetailSeqEquivalent));
        }
        projections.put("id", "id");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("academyLocation.displayName", "academyLocationDisplayName");
        projections.put("evaluationGroup.applicationFlag", "applicationFlag");
        projections.put("programCategory.id", "programCategoryId");
        projections.put("programCategory.categoryName", "programCategoryName");
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        // Groupwise gives one row per program category and evaluation group. Otherwise there is
        // one row per evaluation group, period and admission.
        if (Boolean.TRUE.equals(isGroupwise)) {
            proList.add(Projections.groupProperty("programCategory.id"));
            proList.add(Projections.groupProperty("evaluationGroup.id"));
        } else {
            proList.add(Projections.groupProperty("evaluationGroup.id"));
            proList.add(Projections.groupProperty("period.id"));
            proList.add(Projections.groupProperty("admission.id"));
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Deletes the examination results with the given ids.
     *
     * @param resultIds
     * @return false if no ids were given, otherwise true
     */
    @Override
    public Boolean deleteByResultIds(List<Long> resultIds) {
        // Returning before the query keeps an empty list out of the IN restriction.
        if (resultIds == null || resultIds.isEmpty()) {
            return false;
        }
        Criteria criteria = getCriteria(ExaminationResult.class);
        if (CollectionUtils.isNotEmpty(resultIds)) {
            criteria.add(Restrictions.in("id", resultIds));
        }
        List<ExaminationResult> list = executeCriteria(criteria);
        // Ids with no matching result are ignored. The method still returns true when nothing was
        // deleted.
        if (CollectionUtils.isNotEmpty(list)) {
            deleteAllInstance(list);
        }
        return true;
    }

    /**
     * Lists examination results grouped by period and admission for the assessment group report.
     *
     * @param programId
     * @param batchId
     * @param periodId
     * @param admissionId
     * @param courseId
     * @param courseVarientIds
     * @param periodIds
     * @return list
     */
    @Override
    public List<GPAReportModel> assessmentGroupForReport(Long programId, Long batchId, Long periodId, List<Long> admissionId, Long courseId, List<Long> courseVarientIds, List<Long> periodIds) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        if (programId != null) {
            // The evaluation group is joined only when programId is given, and programId is never
            // used as a filter. The inner join to academicTerm then drops results whose group has
            // no academic term. Keep this condition in step with the projections at 246, which
            // name the evaluationGroup alias.
            criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");
        }
        // courseVariant and evaluationSequenceDetail are inner joins, so results without either
        // are excluded. Only the course behind the variant is optional.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }
        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // These columns may only be projected when the evaluationGroup alias was created above
        // under the same condition.
        if (programId != null) {
            projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
            projections.put("evaluationGroup.id", "evaluationGroupId");
        }
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("period.id", "periodId");
        projections.put("course.id", "courseVId");
        projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "userStatus");
        // The hallticket value is carried in the programCategoryName field of the model, just as
        // line 257 carries whetherDetailSeqEquivalent in userStatus; callers read them under those
        // names.
        projections.put("hallticket", "programCategoryName");
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds per-admission, per-course, per-event marks for the SIS average report, together with
     * the print name of the chosen scheme level. Null or empty filter arguments are skipped.
     * Course and course category are outer joins, but the course filter below keeps only rows that
     * have a course.
     */
    @Override
    public List<SISProgramWIseReportModel> generateSISAvergaeReportByProgram(DataListCriteria dataListCriteria, Long plan, Long LevelOne, Long LevelTwo, Long Levelthree, List<Long> programIds, List<Long> batchIds, Long periodId, Long academicTerm, Long admissionId, Long academyLocationIds, Boolean studentType, List<Long> LevelName, Boolean isGroupBy, Boolean isGroupByProgram, Boolean categorieWise, Long programGroup) {
        Criteria examinationResultCriteria = getCriteria(ExaminationResult.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        examinationResultCriteria.createAlias("admission", "admission");
        examinationResultCriteria.createAlias("admission.student", "student");
        examinationResultCriteria.createAlias("period", "period");
        examinationResultCriteria.createAlias("period.academicTerm", "academicTerm");
        examinationResultCriteria.createAlias("period.batch", "batch");
        examinationResultCriteria.createAlias("batch.program", "program");
        examinationResultCriteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        examinationResultCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        examinationResultCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        examinationResultCriteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
        examinationResultCriteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        examinationResultCriteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        examinationResultCriteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        examinationResultCriteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        examinationResultCriteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        // Only courses counted for promotion, plans with a dynamic scheme and results holding both
        // effective and final marks are reported.
        examinationResultCriteria.add(Restrictions.eq("course.includeinPromotion", true));
        // The outer join on courseVariant is narrowed back here, so results without a course
        // variant never reach this report.
        examinationResultCriteria.add(Restrictions.isNotNull("courseVariant.id"));
        examinationResultCriteria.add(Restrictions.eq("evaluationPlan.whetherDynamicScheme", true));
        examinationResultCriteria.add(Restrictions.isNotNull("effectiveMarks"));
        examinationResultCriteria.add(Restrictions.isNotNull("finalMarks"));
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("admission.id", "admissionId");
        projections.put("program.programSequence", "programPeriodSeq");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("effectiveMarks", "effactiveMarks");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        projections.put("program.programNameToBePrint", "programPrintName");
        projections.put("period.printName", "periodPrintName");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("courseCategory.categoryName", "categoryName");
        // Each level argument acts only as a switch; the ids compared are always those in
        // LevelName. Every level that is set adds its own restriction and maps its print name to
        // the same schemeLevelPrintName alias.
        if (plan != null) {
            examinationResultCriteria.add(Restrictions.in("evaluationPlan.id", LevelName));
            projections.put("evaluationPlan.printNameInMarksheet", "schemeLevelPrintName");
        }
        if (LevelOne != null) {
            examinationResultCriteria.add(Restrictions.in("evaluationPlanLevelOne.id", LevelName));
            projections.put("evaluationPlanLevelOne.printNameInMarksheet", "schemeLevelPrintName");
        }
        if (LevelTwo != null) {
            examinationResultCriteria.add(Restrictions.in("evaluationPlanLevelTwo.id", LevelName));
            projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "schemeLevelPrintName");
        }
        if (Levelthree != null) {
            examinationResultCriteria.add(Restrictions.in("evaluationSequence.id", LevelName));
            projections.put("evaluationSequence.printNameInMarksheet", "schemeLevelPrintName");
        }
        if (academyLocationIds != null) {
            // Compared with eq against the admission's location, so this is a single id despite
            // the plural name.
            examinationResultCriteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationIds));
        }
        if (programIds != null && !programIds.isEmpty()) {
            examinationResultCriteria.add(Restrictions.in("program.id", programIds));
        }
        if (programGroup != null) {
            examinationResultCriteria.add(Restrictions.eq("programGroup.id", programGroup));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            examinationResultCriteria.add(Restrictions.in("batch.id", batchIds));
        }
        if (periodId != null) {
            examinationResultCriteria.add(Restrictions.eq("period.id", periodId));
        }
        if (studentType != null) {
            examinationResultCriteria.add(Restrictions.eq("student.status", studentType));
        }
        if (academicTerm != null) {
            examinationResultCriteria.add(Restrictions.eq("academicTerm.id", academicTerm));
        }
        // Both branches group alike, giving one row per admission, course variant and sequence
        // detail. They differ only in ordering: by course category name or by program sequence.
        if (Boolean.TRUE.equals(categorieWise)) {
            proList.add(Projections.groupProperty("admission.id"));
            proList.add(Projections.groupProperty("courseVariant.id"));
            proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
            examinationResultCriteria.addOrder(Order.asc("courseCategory.categoryName"));
        } else {
            proList.add(Projections.groupProperty("admission.id"));
            proList.add(Projections.groupProperty("courseVariant.id"));
            proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
            examinationResultCriteria.addOrder(Order.asc("program.programSequence"));
        }
        DAOUtil.transformResultListToBeanClass(examinationResultCriteria, projections, proList, SISProgramWIseReportModel.class);
        return executeCriteria(examinationResultCriteria);
    }

    /**
     * Lists the students, one per admission, that have results matching the given filters.
     *
     * @param studentName
     * @param programId
     * @param batchIdList
     * @param periodId
     * @param academicTermId
     * @param levelName
     * @param levelValue
     * @param academyLocationIdList
     * @param programGroupId
     * @return list
     */
    @Override
    public List<NameValueModel> studentAverageReportStudentList(String studentName, Long programId, List<Long> batchIdList, Long periodId, Long academicTermId, EvaluationLevelEnum levelName, String levelValue, List<Long> academyLocationIdList, Long programGroupId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // The outer joins to section, class teacher and course faculty can repeat a result row.
        // Grouping by admission at 435 collapses these repeats.
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        // isNotBlank skips null, empty and whitespace-only names. The text then matches
        // case-insensitively anywhere in any of the six name or code fields.
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // With levelName null no level filter applies. Otherwise levelValue must equal the named
        // level's field exactly, not as a substring.
        if ((levelName != null) && EvaluationLevelEnum.EVALUATION_PLAN.equals(levelName)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", levelValue));
        } else if (levelName != null && EvaluationLevelEnum.EVALUATION_TYPE.equals(levelName)) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
        } else if (levelName != null && EvaluationLevelEnum.EVALUATION_SUB_TYPE.equals(levelName)) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
        } else if (levelName != null && EvaluationLevelEnum.EVALUATION_METHOD.equals(levelName)) {
            criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
        } else if (levelName != null && EvaluationLevelEnum.EVALUATION_EVENT.equals(levelName)) {
            // levelValue may match either the detail sequence number or the exam event name.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationSequenceDetail.detailSequenceNumber", levelValue), Restrictions.eq("examEventDetail.eventName", levelValue)));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "secondValue");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        projections.put("student.id", "secondId");
        projections.put("admission.id", "id");
        criteria.addOrder(Order.asc("student.printName"));
        // Grouping by admission yields one row per admission, so a student with two matching
        // admissions appears twice. Rows are sorted by print name.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }
}
