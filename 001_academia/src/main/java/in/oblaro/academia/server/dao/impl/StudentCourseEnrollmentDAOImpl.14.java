package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import in.oblaro.academia.server.model.DegreeClassificationExportReportModel;
import in.oblaro.academia.server.model.LearningTargetModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Callers that inject this bean by name must use this exact string.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

    /**
     * Every join is a left outer join, so an enrollment missing a period, batch, course or gender
     * still appears, with nulls in those columns. Both filters are optional; with both null, every
     * enrollment is returned.
     */
    @Override
    public List<DegreeClassificationExportReportModel> findByBatchStudentId(Long batchId, Long studentId) {

        Criteria criteria = getCriteria();

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

        // Filters on the student reached through the admission, not on a direct student link.
        if (studentId != null)
            criteria.add(Restrictions.eq("admission.student.id", studentId));

        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));

        projections.put("person.printName", "studentName");
        projections.put("genderCSM.value", "genders");
        projections.put("student.code", "studentCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("batch.startDate", "batchStartDate");
        projections.put("batch.tillDate", "batchEndDate");
        projections.put("batch.minCompulsoryCourses", "minimumCourseRequired");
        projections.put("batch.minProgramCredits", "minimumCreditRequired");
        projections.put("marksObtained", "marksObtained");
        projections.put("whetherFailed", "whetherFailed");
        projections.put("whetherPassed", "whetherPassed");
        projections.put("course.courseCode", "courseCode");
        projections.put("period.id", "periodId");
        projections.put("period.printName", "periodName");
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("noOfExamAttempt", "noOfExamAttempt");
        projections.put("period.programPeriodSeq", "programPeriodSeq");
        projections.put("exitDate", "exitDate");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("admission.id", "admissionId");

        // Rows are ordered by program period sequence, and within a period the highest enrollment
        // id comes first.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.desc("id"));


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DegreeClassificationExportReportModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns students of one period who completed some period of the program and have no blocking
     * enrollment in the given course. It nests three subqueries: program periods, then admissions
     * to exclude, then eligible admissions.
     */
    @Override
    public List<CourseEnrollmentFinanceHoldModel> findBacklogRepeatStudentList(Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Boolean allowRepeatCourses, DataListCriteria dataListCriteria) {

        // Periods of the program
        DetachedCriteria dcProgramBatchPeriodConfiguration = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
        dcProgramBatchPeriodConfiguration.createAlias("batch", "batch");
        dcProgramBatchPeriodConfiguration.add(Restrictions.eq("batch.program.id", programId));

        ProjectionList pciPeriodConfiguration = Projections.projectionList();
        pciPeriodConfiguration.add(Projections.distinct(Projections.property("id")));
        dcProgramBatchPeriodConfiguration.setProjection(pciPeriodConfiguration);

        // Admissions already enrolled in the course within those periods
        DetachedCriteria dcCourseEnrollment = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        dcCourseEnrollment.createAlias("courseVariant", "courseVariant");
        dcCourseEnrollment.add(Property.forName("programBatchPeriodConfiguration.id").in(dcProgramBatchPeriodConfiguration));
        dcCourseEnrollment.add(Restrictions.eq("courseVariant.course.id", courseId));
        // With repeats allowed, only a passed or still-ungraded enrollment blocks the student, so
        // one with whetherPassed false stays eligible.
        if(Boolean.TRUE.equals(allowRepeatCourses)) {
            dcCourseEnrollment.add(Restrictions.or(Restrictions.eq("whetherPassed", true), Restrictions.isNull("whetherPassed")));
        } else {
            // Without repeats, any graded enrollment blocks the student, and so does any
            // enrollment with no exit date. Only an ungraded enrollment that has been exited does
            // not block.
            dcCourseEnrollment.add(Restrictions.or(Restrictions.isNotNull("whetherPassed"), Restrictions.isNull("exitDate")));
        }
        ProjectionList pciCourseEnrollment = Projections.projectionList();
        pciCourseEnrollment.add(Projections.distinct(Projections.property("admission.id")));
        dcCourseEnrollment.setProjection(pciCourseEnrollment);

        // Admissions with a completed period that are not among the enrolled ones
        DetachedCriteria dcProgramBatchStudent = DetachedCriteria.forClass(ProgramBatchStudent.class);
        dcProgramBatchStudent.add(Property.forName("programBatchPeriodConfiguration.id").in(dcProgramBatchPeriodConfiguration));
        // Keeps admissions with no blocking enrollment of the course in any period of the program,
        // not just the requested one.
        dcProgramBatchStudent.add(Property.forName("admission.id").notIn(dcCourseEnrollment));
        // Only admissions with a completed period qualify.
        dcProgramBatchStudent.add(Restrictions.eq("isPeriodCompleted", true));

        ProjectionList pciProgramBatchStudent = Projections.projectionList();
        pciProgramBatchStudent.add(Projections.distinct(Projections.property("admission.id")));
        dcProgramBatchStudent.setProjection(pciProgramBatchStudent);

        Criteria criteria = getCriteria(ProgramBatchStudent.class);
        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        // Holds of every type are joined, so a student with several holds yields one row per hold,
        // and financeHoldStatus is read from each of them.
        criteria.createAlias("student.studentFinanceHolds", "studentFinanceHold", JoinType.LEFT_OUTER_JOIN);
        // The hold type check sits in the join condition rather than the WHERE clause. A hold of
        // another type therefore leaves the criteria columns null without dropping the student
        // row.
        criteria.createAlias("studentFinanceHold.financeHoldCriteria", "financeHoldCriteria", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.isNotNull("financeHoldCriteria.financeHoldType"),
                        Restrictions.eq("financeHoldCriteria.financeHoldType", FinanceHoldType.COURSE_ENROLLMENT)));
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

        // Program, batch and period are always applied. Only sectionId is optional.
        criteria.add(Restrictions.eq("batch.program.id", programId));
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        criteria.add(Property.forName("admission.id").in(dcProgramBatchStudent));

        // Pagination is applied before the projection is set and before execution.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("admission.activeStatus", "admissionStatus");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionCode");
        projections.put("studentFinanceHold.financeHoldStatus", "financeHoldStatus");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");

        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEnrollmentFinanceHoldModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists current, non-exited students enrolled in any of the given course variants, together
     * with their period, batch and program.
     */
    @Override
    public List<Map> findAssignmentDetailGrid(List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission","admission");
        criteria.createAlias("admission.programBatchStudents","programBatchStudents",JoinType.INNER_JOIN);
        criteria.createAlias("admission.student","student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant","courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseDetails","programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration","period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        // This is a WHERE condition, so enrollments with no course detail row for the same
        // admission drop out despite the outer join.
        criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        // Matches the batch-student row to the enrollment's own period, so other periods of the
        // same admission are excluded.
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "programBatchPeriodConfiguration.id"));
        // Applied unconditionally. Unlike the list filters in other methods here, a null or empty
        // list is not skipped.
        criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.add(Restrictions.eq("isCurrentSection",true));
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id","studentId");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.printName","periodName");
        projections.put("batch.printName","batchName");
        projections.put("program.programName","programName");

        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("period.id", "periodId");
        projections.put("programBatchCourseDetails.whetherEnrolled","whetherEnrolled");
        // Both the enrollment and the batch-student row must be in the current section and not
        // exited.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        // Only active students with an active admission
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        Disjunction disjunction = Restrictions.disjunction();
        // A null temporaryInActive counts the same as false.
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        criteria.addOrder(Order.asc("student.code"));
        // No bean transformation here, which matches the List<Map> return type.
        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);
    }

    /**
     * Returns enrollments in each program's current period, one row per course parameter row.
     */
    @Override
    public List<MarksheetStudentLevelThreeModel> findAllStudentDataForCurrentPeriod(Long studentId) {
        
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        // The join condition limits batch-student rows to the enrollment's own period. The join is
        // inner, so an enrollment without such a row is dropped.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "programBatchStudents.programBatchPeriodConfiguration.id")));
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        // Outer join, so a course variant without parameters still appears with null
        // creditsOffered. One with several parameter rows repeats.
        criteria.createAlias("courseVariant.programBatchCourseParams","param",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course",JoinType.INNER_JOIN);
        criteria.createAlias("period.batch","batch",JoinType.INNER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.INNER_JOIN);
        
        // With a null studentId, current-period enrollments of all students are returned.
        if(studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("program.programName","program");
        projections.put("batch.batchName", "batchName");
        projections.put("period.id", "periodId");
        projections.put("period.printName","periodName");
        projections.put("period.programPeriodStart","programPeriodStart");
        projections.put("period.programPeriodEnd","programPeriodEnd");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeToBePrinted","paperCodePrintName");
        projections.put("course.nameToBePrinted","paperName");
        projections.put("param.courseCredits","creditsOffered");
        projections.put("period.programPeriodSeq","programPeriodSeq");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns entities rather than a projection. Null or empty filters are skipped, so with all
     * three absent it returns every current, non-exited enrollment.
     */
    @Override
    public List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long periodId, List<Long> courseVariantIds, List<Long> admissionIds){
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        // This inner join drops enrollments without an admission or student, even though the
        // admission join itself is outer.
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if(courseVariantIds != null && !courseVariantIds.isEmpty()){
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if(admissionIds != null && !admissionIds.isEmpty()){
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        return criteria.list();
    }

    /**
     * Returns per-course results of non-exited enrollments, with marks and grade from the
     * evaluation rank when one exists. All filters except the exit date are optional.
     */
    @Override
    public List<LearningTargetModel> findEnrolledStudentsByAdmissionId(Long programId, Long batchId, Long periodId, Long admissionId, DataListCriteria dataListCriteria, Long academyLocationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The rank row must belong to this enrollment's period and admission. The join is outer,
        // so unevaluated courses keep null marks and grade.
        criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id"),
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id")));
        // These joins are inner, so enrollments without a period, batch or program are excluded.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");

        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }
        criteria.add(Restrictions.isNull("exitDate"));

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "admissionId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeToBePrinted", "courseCodePrintName");
        projections.put("course.courseMarksGrades", "courseType");
        projections.put("course.courseGradeType", "courseGradeType");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseName", "courseName");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("course.courseMaxMark", "courseMaxMark");
        projections.put("course.courseCutOff", "courseCutOff");
        projections.put("evaluationPlanRank.effectiveMarks", "obtainedMarks");
        projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlanRank.grade", "obtainedGrade");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("programBatchPeriodConfiguration.printName", "periodName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("student.id", "studentId");
        projections.put("programBatchPeriodConfiguration.programPeriodStart", "periodStartDate");
        projections.put("programBatchPeriodConfiguration.programPeriodEnd", "periodEndDate");
        projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
        // Groups on the course variant in addition to the mapped projections.
        proList.add(Projections.groupProperty("courseVariant.id"));

        // Latest program period first.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LearningTargetModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Maps each current, active enrollment to section id as id, section code as value and student
     * id as secondId. A student enrolled in several courses of one section repeats.
     */
    @Override
    public List<NameValueModel> getStudentEnrolledCourses(List<Long> sectionIds, List<Long> periodIds, List<Long> batchIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        if(periodIds != null && !periodIds.isEmpty()){
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (batchIds != null && !batchIds.isEmpty()) {
            // The batch join is created only when batch ids are given, so unfiltered queries skip
            // it.
            criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("batch.id", batchIds));
        }
        // sectionIds is always applied, unlike the period and batch lists.
        criteria.add(Restrictions.in("section.id", sectionIds));
        criteria.add(Restrictions.eq("isCurrentSection", true));
        criteria.add(Restrictions.isNull("exitDate"));
        // Only admissions with an active status are counted.
        criteria.add(Restrictions.eq("admission.activeStatus", true));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("section.id", "id");
        projections.put("section.sectionCode", "value");
        projections.put("student.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Lists the transfer-credit enrollments of one admission. Fields: admission id as id, course
     * variant id as secondId, course id as longValue, printed course code as value.
     */
    @Override
    public List<NameValueModel> findTransferCreditStudents(Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // An enrollment is a transfer credit only when transferCreditStatus is set.
        criteria.add(Restrictions.isNotNull("transferCreditStatus"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("course.id", "longValue");
        projections.put("course.courseCodeToBePrinted", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }
}
