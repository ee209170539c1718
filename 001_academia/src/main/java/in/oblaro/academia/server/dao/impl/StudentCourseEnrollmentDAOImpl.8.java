package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentCourseRegistrationModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EnrollmentSummaryReportGridModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Injection by name must use this exact bean name.
 */
@Repository(value = "studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {


    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    public List<Map> findAllStudentsListByCourseVariantId(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // The inner join drops enrollments whose admission has no program batch student row. Only
        // current, non-exited period and section rows are kept below.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.id", "id");
        projections.put("admission.id", "admissionNo");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "printName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.printName", "periodName");
        projections.put("batch.printName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("period.id", "periodId");
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        // A null temporaryInActive counts as active, the same as false.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    public List<StudentCourseRegistrationModel> findAllCoursesForCourseRegistration(Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList projectionList = Projections.projectionList();

        // Grouping on course.id gives one row per course even when several variants or enrollments
        // share it.
        projectionList.add(Projections.groupProperty("course.id"));

        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCredits", "credits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        // Only courses that have a parent course are offered for registration.
        criteria.add(Restrictions.isNotNull("course.parentCourse.id"));

        criteria.add(Restrictions.eq("admission.id", admissionId));

        criteria.setProjection(projectionList);

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCourseRegistrationModel.class);
        return executeCriteria(criteria);
    }

    public List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGrid(List<Long> programIds, Long componentTypeId,
                                                                              String semester, boolean sectionLevel) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "cv", JoinType.INNER_JOIN);
        criteria.createAlias("cv.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        // The two branches split courses on whether course.component is set, so the combined
        // report never lists a course from both. Section-level courses reach their component type
        // through course.component, the rest through their courseComponentses collection.
        if (sectionLevel) {
            criteria.createAlias("course.component", "comp", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("comp.componentType", "ct", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNotNull("course.component"));
        } else {
            criteria.createAlias("course.courseComponentses", "comp", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("comp.componentType", "ct", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNull("course.component"));
        }
        criteria.createAlias("admission", "adm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);

        ProjectionList proj = Projections.projectionList();
        proj.add(Projections.alias(Projections.property("course.courseCode"), "courseCode"));
        proj.add(Projections.alias(Projections.property("course.courseName"), "course"));
        // The count is taken over the joined rows in each group.
        proj.add(Projections.count("cv.id"), "noOfStudents");
        proj.add(Projections.alias(Projections.property("period.programPeriodName"), "periodName"));
        proj.add(Projections.groupProperty("course.id"));
        proj.add(Projections.alias(Projections.property("programCategory.categoryName"), "programCategory"));
        proj.add(Projections.alias(Projections.property("program.programName"), "programName"));
        proj.add(Projections.alias(Projections.property("ct.componentType"), "courseComponent"));

        criteria.setProjection(proj);

        criteria.add(Restrictions.eq("adm.activeStatus", Boolean.TRUE));
        criteria.add(Restrictions.isNull("exitDate"));

        if (programIds != null && !programIds.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIds));
        }
        if (componentTypeId != null) {
            criteria.add(Restrictions.eq("ct.id", componentTypeId));
        }
        if (semester != null && !semester.isEmpty()) {
            // No MatchMode is given, so this is a case-insensitive exact match unless the caller
            // puts wildcards in semester.
            criteria.add(Restrictions.ilike("period.programPeriodName", semester));
        }
        criteria.addOrder(Order.asc("programCategory.categoryName"))
                .addOrder(Order.asc("program.programName"))
                .addOrder(Order.asc("period.programPeriodName"))
                .addOrder(Order.asc("course.courseCode"));

        criteria.setResultTransformer(new AliasToBeanResultTransformer(EnrollmentSummaryReportGridModel.class));
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseEnrollment> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        if (model.getCourseVariantId() != null) {
            criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        }
        // Every filter is optional. A model with all fields empty returns every enrollment, and
        // the model itself must not be null.
        if (CollectionUtils.isNotEmpty(model.getPeriodIds())) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", model.getPeriodIds()));
        }
        if (CollectionUtils.isNotEmpty(model.getAdmissionIds())) {
            criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
        }
        if (CollectionUtils.isNotEmpty(model.getSectionIds())) {
            criteria.add(Restrictions.in("section.id", model.getSectionIds()));
        }
        // Ordering by admission groups each student's enrollments together.
        criteria.addOrder(Order.asc("admission.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<EnrollmentSummaryReportGridModel> enrollmentSummaryReportGrid(List<Long> programIds, Long componentTypeId, String semester) {

        List<EnrollmentSummaryReportGridModel> finalList = new ArrayList<>();
        // Section-level rows come first, then course-level rows. Each block keeps its own ordering
        // and the combined list is not sorted again.
        finalList.addAll(enrollmentSummaryReportGrid(programIds, componentTypeId, semester, true));
        finalList.addAll(enrollmentSummaryReportGrid(programIds, componentTypeId, semester, false));
        return finalList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> eligibleStudentForEvent(Long academyLocationId, Long courseId, Long courseVariantId, Long sectionId,
                                                        String name, Long eventId, Long periodId, Long evaluationPlanId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The inner join drops enrollments that have no period configuration.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("exitDate"));
        if (evaluationPlanId != null) {
            // The join condition ties the evaluation course to this enrollment's period and
            // section, with "this" being the enrollment root. The plan filter below then drops
            // rows with no match, so in practice only enrollments under that plan remain.
            criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.programBatchPeriodConfiguration.id"), Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
            criteria.add(Restrictions.eq("evaluationTypeCourse.evaluationPlan.id", evaluationPlanId));
        }
        if (courseId != null) {
            // Matches the course itself or any course whose parent is that course.
            criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        // An enrollment matches only when both the admission and the program belong to the
        // location. With no location given, the logged-in user's location is used, so there is no
        // "all locations" case.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        } else {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("student.printName", "value");
        projections.put("admission.code", "code");
        projections.put("student.code", "secondValue");
        // Case-insensitive partial match on print name, admission code or student code. A name of
        // only spaces still applies as a filter.
        if (name != null && !name.equals("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Byte findExamAttempt(Long admissionId, Long courseId) {
        Criteria criteria = getCriteria();
        // createAlias without a join type is an inner join, so enrollments without a course
        // variant never count.
        criteria.createAlias("courseVariant", "courseVariant");
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        // Returns the highest attempt count over the matching enrollments, or null when none
        // match. With both ids null it covers every enrollment. The cast requires noOfExamAttempt
        // to be mapped as a byte.
        return (Byte) criteria.setProjection(Projections.max("noOfExamAttempt")).uniqueResult();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NameValueModel> findByAdmissionIdsAndCourseIds(List<Long> admissionId, List<Long> courseId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant");
        // A null or empty list adds no filter. If both lists are empty, every enrollment is
        // returned.
        if (admissionId != null && !admissionId.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionId));
        }
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.course.id", courseId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("noOfExamAttempt", "byteData");
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseReport> findStudentPortalCourseReport(Long programId, Long academyLocationId,
                                                                   Long batchId, Long periodId, Long studentId,
                                                                   Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn,
                                                                   List<Long> periodIdList, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");
        criteria.createAlias("programBatchCourseParams.user", "user", JoinType.LEFT_OUTER_JOIN);
        // The left join keeps only the rank row for this enrollment's own period, admission,
        // variant and section. Enrollments without a rank still appear, with obtainedCourseCredit
        // null.
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(new Criterion[]{
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
                        Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
                        Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")}));
        // The course params row must belong to the same period as the enrollment. Otherwise a
        // course variant with params in several periods would repeat each enrollment once per
        // period.
        criteria.add(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        if (programId != null)
            criteria.add(Restrictions.eq("batch.program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (studentId != null)
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        if (whetherPassed != null) {
            if (whetherPassed == true) {
                criteria.add(Restrictions.eq("whetherPassed", true));
            } else {
                // ne(true) is not a plain negation: SQL drops rows where whetherPassed is null, so
                // those enrollments appear for neither true nor false.
                criteria.add(Restrictions.ne("whetherPassed", true));
            }
        }
        // Withdrawn enrollments, those with an exit date, are hidden only when the flag is exactly
        // false. Null or true includes them.
        if (showCourseIncludingWithdrawn != null && showCourseIncludingWithdrawn == false) {
            criteria.add(Restrictions.isNull("exitDate"));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("marksObtained", "marksObtained");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("admission.program.id", "programId");
        projections.put("admission.batch.id", "batchId");
        projections.put("admission.student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchCourseParams.id", "programBatchCourseParamsId");
        projections.put("exitDate", "exitDate");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("isCurrentSection", "isCurrentSection");
        projections.put("user.printName", "faculty");
        projections.put("programBatchCourseParams.courseCredits", "credits");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("midtermGradeMarks", "midtermGradeMarks");
        projections.put("id", "studentCourseEnrollmentId");
        projections.put("reason", "reason");
        // Rows are grouped per admission, course variant and period.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        projections.put("programBatchPeriodConfiguration.examCancellationApplicableFromDate", "examCancellationApplicableFromDate");
        projections.put("programBatchPeriodConfiguration.examCancellationApplicableTillDate", "examCancellationApplicableTillDate");
        projections.put("evaluationPlanRank.courseCredit", "obtainedCourseCredit");
        projections.put("enrollCourseStatus", "enrollCourseStatus");
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        // Latest period comes first. The trailing id order makes ties deterministic, which keeps
        // page boundaries stable when pagination is applied.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("id"));


        // Without criteria the full list is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);
        return executeCriteria(criteria);
    }
}
