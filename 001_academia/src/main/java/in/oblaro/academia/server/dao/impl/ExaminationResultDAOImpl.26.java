package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    /**
     * Used by createAll to record insert failures, which are not rethrown.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

    @Override
    public List<NameValueModel> revalStudentList(String studentName, Long courseId, Long academicTermId,
            Long academyLocationId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("period", "period");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));
        // The search text may match anywhere in any name or code, ignoring case.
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
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        // The course variant is a left join, but filtering on its course drops results that have
        // no course variant.
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.code", "secondValue");
        projections.put("student.code", "code");
        projections.put("student.printName", "value");
        projections.put("student.id", "secondId");
        projections.put("admission.id", "id");
        criteria.addOrder(Order.asc("student.printName"));
        // Grouping by admission keeps one row per student even when they have several results.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns published results per event and course variant for a student result report, with the
     * dynamic event values where a matching exam event detail exists.
     */
    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataEventLevel(Long programId, Long batchId,
            Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id","evaluationTypeCourse.id"));
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Only the course evaluation setup for the same period and section as the result row is
        // joined.
        criteria.createAlias("courseVariant.evaluationTypeCourses","evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id","this.period.id"),Restrictions.eqProperty("evaluationTypeCourse.section.id","this.section.id")));

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Keeps results with entered marks, plus absent students or those with no attendance
        // recorded, even if they have no marks.
        criteria.add(Restrictions.or(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase(),
                Restrictions.eq("whetherExamAttended", false),Restrictions.isNull("whetherExamAttended")));
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "treeNode");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("finalMarks", "obtainedMarks");
        projections.put("finalGrade", "grade");
        projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
        projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
        projections.put("evaluationSequenceDetail.weightage", "weightage");
        projections.put("whetherExamAttended", "whetherExamAttended");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("examEventDetail.eventName", "dynamicEvent");
        projections.put("examEventDetail.weightage", "dynamicWeightage");
        projections.put("examEventDetail.maxMarks", "dynamicMaxMarks");
        projections.put("examEventDetail.maxGrade", "dynamicMaxGrade");
        projections.put("evaluationSequenceDetail.resultPublishMode", "resultPublishMode");
        projections.put("evaluationSequenceDetail.isResultPublish", "isResultPublish");
        projections.put("status", "examStatus");
        projections.put("id", "nodeId");
        projections.put("whetherPublish", "isStudentResultPublish");
        projections.put("finalDescription", "typeRemark");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        criteria.add(Restrictions.eq("whetherPublish", true));
        // One row per event, course variant and exam event detail. The detail is null when the
        // event has no matching detail for the joined course setup.
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("examEventDetail.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                StudentResultReportCourseLevelModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns results only for events marked conducted in the course-level mapping or in the
     * program-level mapping for the same period and section.
     */
    @Override
    public List<ExaminationResult> studentRecordbyEvalSeqDetail(List<Long> evaluationSequenceDetailList, Long periodId,
            Long courseId, Long evaluationPlanId) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Each mapping join is tied to the result's own period, section and event, so rows from
        // other periods or sections do not match.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", 
        		JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id","this.period.id"),
        				Restrictions.eqProperty("evaluationTypeCourse.section.id","this.section.id")));
        criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", 
        		JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"));
        criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id","this.period.id"),
        				Restrictions.eqProperty("evaluationTypeProgram.section.id","this.section.id")));
        criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings","courseVariantOtherEventMapping", JoinType.LEFT_OUTER_JOIN, 
        		Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"));
        // Either mapping being conducted is enough, so an event conducted only at program level
        // still counts.
        criteria.add(Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()
        		,Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A null or empty list leaves events unfiltered rather than matching nothing.
        if (evaluationSequenceDetailList != null && !evaluationSequenceDetailList.isEmpty()) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", evaluationSequenceDetailList));
        }
        return executeCriteria(criteria);
    }

    /**
     * Writes every result in one native INSERT and logs any failure instead of throwing it, so
     * callers get no signal when the rows were not written.
     */
    @Override
    public void createAll(List<ExaminationResult> results) {
        // Builds one multi-row INSERT statement for all given results
        StringBuilder sql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<>();
        int count = 1;
        for (ExaminationResult result : results) {
            StringBuilder values = new StringBuilder();
            values.append("(");
            // Ids and flags are written into the SQL text as they are, and a null reference is
            // appended as the word null, which SQL reads as NULL. The evaluation sequence detail
            // and the admission must be set, because their ids are read with no null check.
            values.append(result.getEvaluationSequenceDetail().getId());
            values.append(",");
            values.append(result.getAdmission().getId());
            values.append(",");
            values.append(result.getCourseVariant() != null ? result.getCourseVariant().getId() : null);
            values.append(",");
            values.append(result.getSection() != null ? result.getSection().getId() : null);
            values.append(",");
            values.append(result.getPeriod() != null ? result.getPeriod().getId() : null);
            values.append(",");
            // Only the exam unique code is sent as a bound parameter. Its name carries the row's
            // position, so each row gets its own name: if row 2 has no code, three rows bind
            // examUniqueCode1 and examUniqueCode3.
            if (result.getExamUniqueCode() != null) {
                String parameterName = "examUniqueCode" + count;
                values.append(":").append(parameterName);
                parameters.put(parameterName, result.getExamUniqueCode());
            } else {
                values.append((Object) null);
            }
            values.append(",");
            values.append(result.getWhetherExamAttended());
            values.append(",");
            values.append(result.getWhetherRevaluation());
            values.append(",");
            values.append(result.getWhetherShowInMarksheet());
            values.append(",");
            values.append(result.getIsCarryforward());
            values.append(",");
            // Results with no last-updated user are written with user id 1.
            values.append(result.getLastUpdatedBy() != null ? result.getLastUpdatedBy().getId().longValue() : 1L);
            // The first row also writes the column list. Each row ends with ")," except the last,
            // which ends with ");". With three results, rows 1 and 2 end with a comma; a single
            // result closes at once.
            if (count == 1) {
                sql.append(
                        "INSERT INTO examination_result(evaluationDetailSequenceId,admissionId,courseVariantId,sectionId,");
                sql.append("periodId,examUniqueCode,whetherExamAttended,whetherRevaluation,whetherShowInMarksheet,");
                sql.append("isCarryforward,lastUpdatedBy)VALUES");
                sql.append(values);
                if (results.size() == 1) {
                    sql.append(");");
                } else {
                    sql.append("),");
                }
            } else if (count == results.size()) {
                sql.append(values);
                sql.append(");");
            } else {
                sql.append(values);
                sql.append("),");
            }
            ++count;
            values = null;
        }
        Query query = getSQLQueryObject(sql.toString());
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            query.setParameter(parameter.getKey(), parameter.getValue());
        }
        try {
            query.executeUpdate();
        } catch (Exception e) {
            JOB_LOGGER.error("Error : ", e);
        }
    }

    /**
     * Sums grace marks per admission and course variant, skipping results with no grace marks or
     * whose marks are not yet entered.
     */
    @Override
    public List<NameValueModel> getCourseVariantGraceMarks(Long admissionId, Long periodId, List<Long> admissionIds,
            List<Long> courseId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");

        // The single admission filter and the admission list both apply when both are given.
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("course.id", "secondId");
        projections.put("period.id", "longValue");
        criteria.add(Restrictions.isNotNull("graceMarksGiven"));
        criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        // The summed grace marks are mapped to doubleValue.
        proList.add(Projections.sum("graceMarksGiven"), "doubleValue");
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns results for conducted events whose status differs from the given one.
     */
    @Override
    public List<ExaminationResult> findRecordByAdmEvalPlan(Long periodId, Long courseVariantId, Long admissionId,
            Boolean whetherATKTRequired, String status) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
        		Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id","this.period.id"),
        				Restrictions.eqProperty("evaluationTypeCourse.section.id","this.section.id")));
        criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping", 
        		JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"));
        criteria.createAlias("admission", "admission");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase());
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));

        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));

        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

        }
        // A not-equal test never matches a null status in SQL, so results with no status are kept
        // through the null check.
        criteria.add(Restrictions.or(Restrictions.ne("this.status", status).ignoreCase(), Restrictions.isNull("this.status")));
        return executeCriteria(criteria);
    }

    /**
     * Counts results that already have marks, a grade or grade points, which shows whether mark
     * entry has begun for these events.
     */
    @Override
    public Long checkMarkentryStatusOfEvent(List<Long> eventIdsList, Long courseId, Long periodId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        // A null event list applies no event filter.
        if (eventIdsList != null) {
            criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIdsList));
        }
        // The course variant is joined only when filtering by course, so without a course id
        // results with no course variant are still counted.
        if (courseId != null) {
            criteria.createAlias("courseVariant", "courseVariant");
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        criteria.add(Restrictions.or(Restrictions.isNotNull("finalMarks"), Restrictions.isNotNull("finalGrade"),
                Restrictions.isNotNull("gradePoints")));

        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Counts results under an evaluation plan for a period and section. A count above zero means
     * results depend on that setup. Null arguments widen the count.
     */
    @Override
    public Long findDependency(Long evaluationPlanId, Long periodId, Long sectionId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // The section is a left join, but filtering on it leaves out results with no section.
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

}
