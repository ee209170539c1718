package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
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
 * Query methods that build Hibernate criteria for evaluation plan ranks and
 * map the results to report models.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

    /**
     * Returns admission, period and course variant ids of ranks matching the optional id lists,
     * mark range and grade.
     */
    @Override
    public List<NameValueModel> findResultForEligibleStudents(List<Long> admissionIds, List<Long> courseVariantIds, List<Long> periodIds, Double minmarks, Double maxmarks, String grade) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        // Left outer join, so ranks without a course variant are kept unless courseVariantIds is
        // given. That filter can never match a null id.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Null and empty lists both mean no filter on that column, never "match nothing".
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        // When both bounds are given, the range is inclusive at both ends. A lone bound gives a
        // one-sided limit.
        if (minmarks != null && maxmarks != null) {
            criteria.add(Restrictions.between("effectiveMarks", minmarks, maxmarks));
        }
        if (minmarks != null) {
            criteria.add(Restrictions.ge("effectiveMarks", minmarks));
        }

        if (maxmarks != null) {
            criteria.add(Restrictions.le("effectiveMarks", maxmarks));
        }

        // Blank or whitespace-only grades are ignored. A given grade is matched exactly.
        if (StringUtils.isNotBlank(grade)) {
            criteria.add(Restrictions.eq("grade", grade));
        }

        projections.put("admission.id", "id");
        projections.put("period.id", "periodYearId");
        projections.put("courseVariant.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Queries faculty assignments rather than ranks. All joins are left outer, so assignments with
     * missing course params, staff or alternate staff are kept, with null values.
     */
    @Override
    public List<NameValueModel> findAllFacultiesByPeriodId(Long periodId) {
        Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);

        criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alternateFacultyId", "alternateStaff", JoinType.LEFT_OUTER_JOIN);

        // A null periodId returns an empty list rather than faculties for every period.
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));

            Map<String, String> projections = new LinkedHashMap<>();
            projections.put("courseVariant.id", "id");
            projections.put("staff.printName", "value");
            projections.put("alternateStaff.printName", "secondValue");
            criteria.addOrder(Order.asc("staff.printName"));
            ProjectionList proList = Projections.projectionList();
            // Rows are grouped per staff member, ordered by that staff member's print name.
            proList.add(Projections.groupProperty("staff.id"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return executeCriteria(criteria);
        }

        return Collections.emptyList();
    }

    /**
     * Lists admissions with ranks, filtered by any combination of the optional ids, student
     * status, plan type and a name search.
     */
    @Override
    public List<NameValueModel> findAllPlanRankStudents(Long academyLocationId, Long programId, Long batchId, Long periodId, String name, Long admissionId, Long studentId, String evaluationType, Boolean studentStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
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

        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        // The evaluation plan is joined only when filtering by type, so unfiltered queries do not
        // require a plan. The comparison ignores case.
        if (StringUtils.isNotBlank(evaluationType)) {
            criteria.createAlias("evaluationPlan", "evaluationPlan");
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType).ignoreCase());
        }

        // Only null and the empty string skip the name filter. A whitespace-only name still
        // filters, as a substring match.
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any student name part, the student code or the
            // admission code.
            nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "id");
        projections.put("student.printName", "value");
        projections.put("admission.code", "code");
        projections.put("student.code", "secondValue");
        projections.put("student.status", "activeStatus");
        criteria.addOrder(Order.asc("student.printName"));
        // One row per admission, ordered by student print name.
        proList.add(Projections.groupProperty("admission.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns effective marks and status per student and course variant, with program and course
     * codes, for transcript distinction data.
     */
    @Override
    public List<NameValueModel> getDataForBuzzTranscriptDistinction(Long studentId, Collection<Long> programId, List<String> status, boolean isTrans2) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        if (programId != null && !programId.isEmpty()) {
            criteria.add(Restrictions.in("batch.program.id", programId));
        }

        // With isTrans2, programs in the "SLP/Workshop" group are excluded. Because ne on a null
        // column is not true in SQL, programs with no program group are excluded as well.
        if (isTrans2) {
            criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ne("programGroup.groupName", "SLP/Workshop"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (status != null && !status.isEmpty()) {
            // "this.status" is the rank's own status. It is qualified because the joined student
            // also has a status property.
            criteria.add(Restrictions.in("this.status", status));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("effectiveMarks", "doubleValue");
        projections.put("status", "value");
        projections.put("program.programCode", "code");
        projections.put("course.courseCode", "secondValue");

        // One row per student and course variant pair.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Finds ranks of the same student in the given program and course, taken from admissions other
     * than the model's.
     */
    @Override
    public List<CourseStatusModel> findCoursesWithSameProgramAndCourseCode(ExamGraduationCertificateModel model, String courseCode, List<AdmissionInactiveReason> inactiveReasonCodes) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // model must be non-null, since it is dereferenced here. courseCode may be null, which
        // drops that filter.
        if (model.getProgramCode() != null) {
            criteria.add(Restrictions.eq("program.programCode", model.getProgramCode()));
        }

        if (courseCode != null) {
            criteria.add(Restrictions.eq("course.courseCode", courseCode));
        }

        if (model.getAdmissionId() != null) {
            // Excludes the model's own admission, so only other admissions of the same student are
            // compared.
            criteria.add(Restrictions.ne("admission.id", model.getAdmissionId()));
        }

        if (model.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", model.getStudentId()));
        }
        // Active admissions always qualify. Inactive ones qualify only when their inactive reason
        // code is in inactiveReasonCodes.
        criteria.add(Restrictions.or(Restrictions.eq("admission.activeStatus", Boolean.TRUE), Restrictions.and(Restrictions.eq("admission.activeStatus", Boolean.FALSE), Restrictions.in("admission.inactiveReasonCode", inactiveReasonCodes))));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "courseId");
        projections.put("status", "status");
        projections.put("program.id", "programId");
        projections.put("student.id", "studentId");
        projections.put("batch.id", "batchId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseStatusModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns one course-wise exam result row per rank, with student, course, credit and rank
     * details.
     */
    @Override
    public List<WSCourseWiseExamResult> findCourseWiseExamResultList(String type, String evaluationStage, Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId, Boolean userStatus, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // These aliases are inner joins, so ranks missing a period, batch, program, evaluation
        // plan or section are never returned.
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // Parent course is left-joined, so parentOfferedEcts is null for courses without a parent.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The join condition pins the course param to this rank's own course variant and section,
        // so offeredCredit comes from the matching param only. The join is left outer, so
        // offeredCredit is null when no param matches.
        criteria.createAlias("batch.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParam.courseVariant.id", "this.courseVariant.id"), Restrictions.eqProperty("programBatchCourseParam.section.id", "this.section.id")));

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        projections.put("course.courseName", "courseName");
        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("programBatchCourseParam.courseCredits", "offeredCredit");
        projections.put("courseVariant.id", "courseVariantId");

        // Inner joins, so a rank also needs an admission, a student and a student person row,
        // although the person is not projected.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");

        // Unlike findAllPlanRankStudents, the plan type here is matched case-sensitively. An empty
        // string applies no filter.
        if (StringUtils.isNotEmpty(type)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", type));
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
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        if (StringUtils.isNotEmpty(evaluationStage)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage));
        }

        projections.put("this.id", "id");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("period.id", "periodId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("admission.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("this.courseCredit", "obtainedCredit");
        projections.put("grade", "gradeObtained");
        projections.put("gradePoint", "gradePoint");
        projections.put("sectionRank", "sectionWiseCourseRank");
        projections.put("courseRank", "courseRank");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("section.id", "sectionId");
        projections.put("revisedGrade", "revisedGradeObtained");
        projections.put("student.code", "studentCode");
        projections.put("student.status", "userStatus");
        projections.put("course.ectsCredits", "offeredEcts");
        projections.put("parentCourse.ectsCredits", "parentOfferedEcts");
        // Without dataListCriteria every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseWiseExamResult.class);

        return executeCriteria(criteria);
    }

    /**
     * Builds the result-publish grid rows per rank, limited to students whose period record has a
     * section and a consistent completion state.
     */
    @Override
    public List<BulkExamResultPublishModel> findPlanLevelExamResultPublishGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        // Admission is an inner join, while the other aliases are left outer. Filters on their
        // columns still drop rows where the joined value is null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

        // Inner join with an extra join condition: a rank row survives only if its admission has a
        // program-batch-student record for the same period as the rank and that record has a
        // section. Rank rows with no such record are dropped entirely.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // query is compared exactly against the plan number, not as a substring.
        if (StringUtils.isNotEmpty(query)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", query));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
        }
        // The single location and the location list may both apply, which keeps only programs
        // matching both.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }

        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Keeps a program-batch-student record only in one of two states: exited with the period
        // completed, or not exited, period not completed and marked as the current section. Any
        // other combination removes the rank row.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE), Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE))
        ));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("period.id", "periodId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "marksObtained");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("pbsSection.sectionCode", "sectionName");
        projections.put("resultPublishBy.printName", "resultPublishBy");
        projections.put("resultPublishDate", "resultPublishDate");
        projections.put("isResultPublish", "resultPublishStatus");
        projections.put("id", "levelId");
        projections.put("absentDashStatus", "absentDashStatus");

        // Sort keys are applied in this order: student code, period sequence, course code name,
        // plan number.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

        return executeCriteria(criteria);
    }

}
