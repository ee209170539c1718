package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * The bean is registered under the name spelled exactly as shown, so any lookup or qualifier by
 * name must use this same string.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

    /**
     * Lists transfer-credit or exempted course enrollments as flat report rows. Each location or
     * id filter is optional, and a null filter leaves that dimension unrestricted.
     */
    @Override
    public List<TCCourseStudentModel> findTransferCreditCourses(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long programGroupId
            , Long programCategoryId, DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted, Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        // A null or empty location list means no location filter, so the IN clause is never built
        // from an empty list.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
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
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // These two flags are always applied, unlike the optional filters above, so callers choose
        // the exempted and transfer-credit combination explicitly.
        criteria.add(Restrictions.eq("whetherCourseExempted", whetherCourseExempted));
        criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", whetherTransferCredits));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "admissionId");
        projections.put("student.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("course.courseCodeName", "courseName");
        // Without list criteria no paging is applied and every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Turns the property-to-alias map into projections on the criteria, so rows come back as
        // TCCourseStudentModel beans rather than entities.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TCCourseStudentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns true when the admission has at least one enrollment whose course is a component of
     * any of the given parent courses.
     */
    @Override
    public boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> parentCourseIds, Long admissionId) {
        boolean flag = false;
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.in("course.parentCourse.id", parentCourseIds));
        List<StudentCourseEnrollment> records = executeCriteria(criteria);
        if (records.size() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns the ids of the student course enrollments updated on or after the given date.
     */
    @Override
    public List<Long> getEnrollmentAfterDate(Date jobDate) {
        Criteria criteria = getCriteria();
        // A null date means no cutoff, so every enrollment id is returned.
        if (jobDate != null)
            criteria.add(Restrictions.ge("lastUpdate", jobDate));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping by id yields one row per enrollment, so the list holds Long ids rather than
        // entities.
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Builds one bean per active enrollment row carrying only the course variant and the
     * admission. A null or empty id set means every course variant.
     */
    @Override
    public List<StudentCourseEnrollment> findAllEnrollStudentsCount(Set<Long> allCourseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
        }
        // Enrollments with an exit date are treated as withdrawn and left out.
        criteria.add(Restrictions.isNull("exitDate"));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("courseVariant"), "courseVariant");
        projectionList.add(Projections.property("admission"), "admission");
        projectionList.add(Projections.groupProperty("admission.id"));
        criteria.setProjection(projectionList);
        // Results are new StudentCourseEnrollment instances filled through their setters with just
        // the projected fields, not entities loaded from the session.
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentCourseEnrollment.class));
        return executeCriteria(criteria);
    }

    /**
     * Returns one map per enrollment with the credit and mark data used for promotion. When
     * admissionId is null, every admission is included.
     */
    @Override
    public List<Map<String, Object>> getCoursesCompletedByStudents(Long admissionId, boolean whetherPassed) {
        Map<String, String> map = new HashMap<String, String>();
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // A component course counts when either it or its parent course is marked for promotion.
        // The parent join is outer, so courses without a parent still qualify on their own flag.
        criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true), Restrictions.eq("parentCourse.includeinPromotion", true)));
        // When whetherPassed is false, no result filter is applied and passed and failed
        // enrollments are both returned.
        if (whetherPassed) {
            // An exempted course counts as completed even when it was not passed.
            criteria.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.eq("whetherCourseExempted", true)));
        }
        criteria.add(Restrictions.isNull("exitDate"));
        map.put("admission.id", "admissionId");
        map.put("course.id", "courseId");
        map.put("course.parentCourse.id", "parentCourseId");
        map.put("whetherOptional", "whetherOptional");
        map.put("course.courseCredits", "courseCredits");
        map.put("parentCourse.courseCredits", "parentCourseCredits");
        map.put("marksObtained", "marksObtained");
        map.put("course.courseMaxMark", "courseMaxMark");
        map.put("subjectType.code", "subjectType");
        // Map keys are property paths and values are the result keys in each returned map.
        DAOUtil.createProjection(criteria, map);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCourseEnrollment> findCompletedCourseCount(Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The parent-course result overrides the course's own result whenever it is set. Example:
        // whetherPassed=true with whetherPassedInParentCourse=false is excluded, while
        // whetherPassed=false with whetherPassedInParentCourse=true is included. Only when the
        // parent result is null does whetherPassed decide.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"), Restrictions.eq("whetherPassed", true)), Restrictions.eq("whetherPassedInParentCourse", true)));
        criteria.add(Restrictions.or(Restrictions.eq("course.includeinPromotion", true), Restrictions.eq("parentCourse.includeinPromotion", true)));
        criteria.add(Restrictions.isNull("exitDate"));
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<CourseGroupEnrollmentModel> getCourseGroupCourseEnrollments() {
        Criteria criteria = getCrntSession().createCriteria(StudentCourseEnrollment.class);
        // Inner joins drop enrollments that lack a period, course variant or course.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);

        // Group membership may come from the course itself or from its parent course, so both
        // chains are outer-joined and checked below.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseGroup.courseGroupCriteria", "courseGroupCriteria", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("parentCourse.courseGroupsCourse", "parentcgc", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentcgc.courseGroup", "parentCourseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourseGroup.courseGroupCriteria", "courseGroupDrool", JoinType.LEFT_OUTER_JOIN);

        // The two ORs are independent, so a row can pass with the group found on the course and
        // the criteria found on the parent, or the other way round.
        criteria.add(Restrictions.or(Restrictions.isNotNull("courseGroup.id"), Restrictions.isNotNull("parentCourseGroup.id")));
        criteria.add(Restrictions.or(Restrictions.isNotNull("courseGroupCriteria.id"), Restrictions.isNotNull("courseGroupDrool.id")));

        // Only enrollments that already have marks take part in group evaluation.
        criteria.add(Restrictions.isNotNull("marksObtained"));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
        // Restricted to each program's current period.
        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("admission.id"), "admissionId");
        projectionList.add(Projections.property("courseVariant.id"), "courseVariantId");
        projectionList.add(Projections.property("course.id"), "courseId");

        projectionList.add(Projections.property("courseGroup.id"), "courseGroupId");
        projectionList.add(Projections.property("courseGroupCriteria.id"), "droolId");

        projectionList.add(Projections.property("parentCourse.id"), "parenCourseId");
        projectionList.add(Projections.property("parentCourseGroup.id"), "parentCourseGroupId");
        projectionList.add(Projections.property("courseGroupDrool.id"), "parentDroolId");

        projectionList.add(Projections.property("marksObtained"), "marksObtained");
        projectionList.add(Projections.property("this.id"), "studentCourseEnrollmentId");

        // Ordering by admission keeps all rows of one admission next to each other.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.setProjection(projectionList);

        // The map stays empty here because the aliases are already set on projectionList.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseGroupEnrollmentModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds the enrolled-course report, one row per student, period, course variant and section.
     * The list and id filters are optional, and a null or empty value skips that filter.
     */
    @Override
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(List<Long> academyLocationIdList
            , List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList, Long programGroupId, Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria, Long admissionId, Boolean activeStatus, PromotionEnrollmentStatus enrollmentStatus) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        // These aliases use the default inner join, so enrollments missing an admission, student,
        // person, period, batch or program never appear.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("programBatchPeriodConfiguration", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Course is inner-joined, so an enrollment whose variant has no course is excluded even
        // though the variant join is outer.
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.studentPeriodEnrollment", "studentPeriodEnrollment", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNull("exitDate"));
        // The SQL not-equal is never true for a null status, so admissions without a matching
        // programBatchStudents row are excluded as well as PENDING ones.
        criteria.add(Restrictions.ne("programBatchStudents.promotionEnrollmentStatus", PromotionEnrollmentStatus.PENDING));
        // A section must already be assigned in the program batch.
        criteria.add(Restrictions.isNotNull("programBatchStudents.section.id"));
        // These two conditions tie the course detail row to this enrollment's admission and to the
        // period of the course parameters. Without them, the outer joins would pair every
        // admission's details with every period.
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));

        if (programIdList != null && !programIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.id", programIdList));
        }
        if (batchIdList != null && !batchIdList.isEmpty()) {
            criteria.add(Restrictions.in("batch.id", batchIdList));
        }
        if (periodIdList != null && !periodIdList.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIdList));
            // The period filter applies both to the enrollment's period and to the period of the
            // course parameters, so only parameters of the same selected periods are matched.
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("student.id", admissionId));
        }
        if (enrollmentStatus != null) {
            // The status matches when either the promotion status or the period enrollment status
            // equals it.
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.eq("programBatchStudents.promotionEnrollmentStatus", enrollmentStatus));
            disjunction.add(Restrictions.eq("studentPeriodEnrollment.status", enrollmentStatus));
            criteria.add(disjunction);
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        if (intakeYearid != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearid));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("programBatchCourseParams.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("genderCSM.value", "gender");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchStudents.promotionEnrollmentStatus", "enumStudentPeriodEnrollmentStatus");

        // Grouping collapses the duplicate rows produced by the one-to-many joins on batch
        // students, period enrollments and course details.
        proList.add(Projections.groupProperty("student.code"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));
        // A fixed sort order keeps pages stable when pagination is applied below.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("admission.code"));
        criteria.addOrder(Order.asc("program.id"));
        criteria.addOrder(Order.asc("batch.id"));
        criteria.addOrder(Order.asc("period.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseEnrollmentReportModel.class);
        return executeCriteria(criteria);
    }
}
