package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Beans injected by name must use this exact spelling of the repository name.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
        implements StudentCourseEnrollmentDAO {

    /**
     * Every non-null filter is ANDed, so periodId and periodIds together must both match. With all
     * filters null, this returns every enrollment with no exit date.
     */
    @Override
    public List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long studentId, Long periodId, List<Long> periodIds,
                                                                   Long academyLocationId) {
        Criteria criteria = getCriteria();
        // The outer joins keep enrollments whose period, section, parent course or course
        // parameters are missing. Filters on period or program still drop those rows.
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("registrationTermSetupDetail.termWiseRegistrationContract", "termWiseRegistrationContract", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        // This joins a collection, so one enrollment can produce several rows. Grouping on course
        // variant and period below collapses them back to one row per variant per period.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        // Rows with an exit date set are never returned, whatever filters are passed.
        criteria.add(Restrictions.isNull("exitDate"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "id");
        projections.put("course.id", "courseId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("course.courseCodeName", "courseCodeName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("admission.id", "admissionId");
        projections.put("termWiseRegistrationContract.whetherRegistrationContractApplicable", "whetherRegistrationContractApplicable");
        projections.put("enrollCourseStatus", "enrollCourseStatus");
        projections.put("billHeader.id", "billId");
        projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriod");
        projections.put("batch.id", "batchId");
        projections.put("admission.code", "admissionCode");
        projections.put("course.courseCredits", "courseCredit");
        projections.put("whetherOptional", "whetherOptional");
        projections.put("exitDate", "exitDate");
        projections.put("courseVariant.id", "courseVarientId");
        projections.put("section.id", "sectionId");
        projections.put("programBatchCourseParam.courseCredits", "parameterizedCredits");
        // Grouping keys: changing them changes how many rows a variant yields when the
        // course-parameter join fans out.
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("period.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseEnrollWithPayment.class);
        return executeCriteria(criteria);
    }

    /**
     * The admission filter is always added, while the period filter is optional. Only enrollments
     * that carry a bill header and have no exit date are returned.
     */
    @Override
    public List<Map> findBillsByadmissionandPeriodId(Long admissionId, Long periodId) {

        List<Map> mapList = new ArrayList<>();
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig",
                JoinType.LEFT_OUTER_JOIN);
        // Joining the bill's stage collection can give several rows for the same enrollment, one
        // per fee plan rule reached through those stages.
        criteria.createAlias("billHeader.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
                "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.isNotNull("billHeader"));
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        criteria.add(Restrictions.eq("admission.id", admissionId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "billId");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("id", "sceId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("course.parentCourse.id", "parentCourseId");
        projections.put("student.id", "studentId");
        projections.put("programBatchSeatConfig.id", "programBatchSeatConfigId");
        projections.put("previousperiodId", "previousperiodId");
        projections.put("courseVariant.id", "courseVariantId");

        criteria.add(Restrictions.isNull("exitDate"));
        DAOUtil.createProjection(criteria, projections);
        mapList.addAll(criteria.list());

        return mapList;
    }

    /**
     * This reads ProgramBatchCourseDetail, not StudentCourseEnrollment. It keeps rows with
     * whetherDeEnrolled false.
     */
    @Override
    public List<WSPeriodCourseModel> findEnrolledCourse(Long admissionId, List<Long> periodIds) {

        Criteria criteria = getCriteria(ProgramBatchCourseDetail.class);
        // With no join type given, this is an inner join, so details without a course variant are
        // dropped.
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.add(Restrictions.eq("admission.id", admissionId));
        if (periodIds != null && !periodIds.isEmpty()) {

            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        criteria.add(Restrictions.eq("whetherDeEnrolled", Boolean.FALSE));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");

        // The projection list is empty, so no grouping is applied and repeated rows are not
        // collapsed.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSPeriodCourseModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Only admissionIds is used as a filter; a null or empty set returns every enrollment. Exit
     * date is not filtered, so both exited and current enrollments appear.
     */
    @Override
    public List<StudentCourseReport> findStudentWithdrawnCourse(Set<Long> admissionIds, Set<Long> courseVariantIdss) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("admission.student.id", "studentId");
        projections.put("admission.id", "admissionId");
        projections.put("exitDate", "exitDate");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("id", "studentCourseEnrollmentId");
        projections.put("course.id", "courseId");

        // One row per admission, course variant and period. The join on course parameters would
        // otherwise repeat rows.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));

        // Latest period first, then component type, course code, then most recent exit date first.
        // "this." points at the root entity's exitDate.
        criteria.addOrder(Order.desc("programBatchPeriodConfiguration.programPeriodSeq"));
        criteria.addOrder(Order.asc("component.componentType.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.desc("this.exitDate"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentCourseReport.class);

        return executeCriteria(criteria);
    }

    /**
     * Both arguments are always applied, unlike the optional filters elsewhere. The inner joins
     * leave out enrollments missing a period, admission or student.
     */
    @Override
    public Long findTotalCountByPeriodIdAndStudentId(Long studentId, List<Long> periodIds) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.in("period.id", periodIds));
        // The row count comes back as a Number. It is narrowed to int, then widened to Long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * A null admissionId returns courses across all admissions. Exit date is not filtered.
     */
    @Override
    public List<NameValueModel> findAllComponentWiseCourses(Long admissionId) {
        Criteria criteria = getCriteria();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("component.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        projections.put("course.id", "id");
        projections.put("componentType.componentType", "value");
        projections.put("course.courseCredits", "floatValue");
        projections.put("parentCourse.id", "secondId");
        projections.put("parentCourse.nameToBePrinted", "code");
        projections.put("parentCourse.courseCodeToBePrinted", "secondValue");
        projections.put("parentCourse.courseNameLanguageOne", "otherLanguage");
        projections.put("parentCourse.courseShortNameLanguageOne", "sequenceNo");
        projections.put("period.programPeriodSeq", "sequence");

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // One row per course, even when the course was taken in several periods.
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * The filter is on the student, so it spans every admission of that student.
     */
    @Override
    public List<NameValueModel> findRepeatCoursesByAdmissionId(Long studentId, Long courseId) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        // Inner joins: enrollments without a variant or course never match. The parent course
        // stays an outer join so courses without a parent still qualify.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseId != null) {
            // The course matches directly or as the parent, so child courses of courseId are
            // counted as repeats.
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("parentCourse.id", courseId)));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("course.id", "secondId");
        projections.put("programBatchPeriodConfiguration.id", "longValue");
        projections.put("enrollCourseStatus", "code");

        // Grouping by academic term gives one row per term in which the course was taken.
        proList.add(Projections.groupProperty("academicTerm.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * periodIds must not be null, because isEmpty is called on it. An empty list applies no period
     * filter and returns bill ids for all enrollments.
     */
    @Override
    public List<Long> findAllBillIdsByPeriodIds(List<Long> periodIds) {

        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        // Outer join: enrollments without a bill contribute a null entry to the result.
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        if (!periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        criteria.setProjection(Projections.property("billHeader.id"));
        return executeCriteria(criteria);
    }

    /**
     * Runs the stored procedure and returns one '#'-joined string per result row. The result is
     * null only if the query yields a null list.
     */
    @Override
    public List<String> findCourseRegistrationReminderForWhatsapp() {
        List<String> studentdataList = null;

        Query query = getCrntSession().createSQLQuery("CALL  student_course_registration_reminder_whatsapp()");
        List<Object[]> students = query.list();
        if (students != null) {
            studentdataList = new ArrayList<String>();

            // each row becomes one string with its columns joined by '#'
            for (Object[] student : students) {
                String data = "";
                for (int i = 0; i < student.length; i++) {
                    if (student.length - 1 == i)
                        data += (student[i] != null ? student[i].toString() : null);
                    else
                        data += (student[i] != null ? student[i].toString() + "#" : null);
                }

                studentdataList.add(data);

            }
        }
        return studentdataList;

    }

    @Override
    public List<StudentEnrollmentBlackboardModel> findStudentEnrollmentForBlackboard() {
        // Subquery: the academic term values listed in DropDown entries of type
        // Blackboard_AcademicTerm. Only enrollments in those terms are returned.
        DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
        query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
        query.setProjection(Projections.property("value"));
        Criteria criteria2 = getCriteria(StudentCourseEnrollment.class);
        // Joins without a type are inner joins, so an enrollment missing a section, role, intake
        // year or academy is dropped.
        criteria2.createAlias("section", "section");
        criteria2.createAlias("admission", "admission");
        criteria2.createAlias("admission.student", "student");
        criteria2.createAlias("courseVariant", "courseVariant");
        // Course details are reached through the variant, so the eqProperty restrictions below tie
        // each detail to the same admission and period as the enrollment.
        criteria2.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails");
        criteria2.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period");
        criteria2.createAlias("courseVariant.course", "course");
        criteria2.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria2.createAlias("period.academicTerm", "academicTerm");
        criteria2.createAlias("period.batch", "batch");
        criteria2.createAlias("batch.intakeYear", "intakeYear");
        criteria2.createAlias("student.userAcademyLocation", "userAcademyLocation");
        // Joining the student's roles gives one row per role. No grouping follows, so a student
        // with several roles appears several times.
        criteria2.createAlias("userAcademyLocation.userAcademyLocationRoles", "userAcademyLocationRoles");
        criteria2.createAlias("userAcademyLocationRoles.role", "role");
        criteria2.createAlias("admission.academyLocation", "academyLocation");
        criteria2.createAlias("academyLocation.academy", "academy");
        criteria2.add(Restrictions.isNull("exitDate"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id",
                "programBatchPeriodConfiguration.id"));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
        criteria2.add(Restrictions.eqProperty("programBatchCourseDetails.programBatchPeriodConfiguration.id",
                "programBatchPeriodConfiguration.id"));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));
        criteria2.add(Restrictions.eq("programBatchCourseDetails.whetherRequirementReceived", true));
        criteria2.add(Property.forName("academicTerm.value").in(query));
        // A course qualifies if it, or its parent course, is both flagged as an LMS course and
        // published to LMS.
        criteria2.add(Restrictions.or(
                Restrictions.and(Restrictions.eq("course.isLMSCourses", Boolean.TRUE),
                        Restrictions.eq("course.isPublishToLMS", Boolean.TRUE)),
                Restrictions.and(Restrictions.eq("parentCourse.isLMSCourses", Boolean.TRUE),
                        Restrictions.eq("parentCourse.isPublishToLMS", Boolean.TRUE))));
        criteria2.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        // Excludes variants whose code contains DEFAULT or CLASS-1 anywhere. Case matching follows
        // the database collation.
        criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
        criteria2.add(Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
        // Only sections flagged as not shown on course registration are included.
        criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("section.sectionCode", "sectionCode");
        projections.put("exitDate", "exitDate");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentId");
        projections.put("intakeYear.value", "intakeYear");
        projections.put("role.roleName", "role");
        projections.put("student.status", "status");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.displayName", "academyLocationName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("academy.academicTypeCode", "academicTypeCode");
        projections.put("academyLocation.academyCode", "academyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("academyLocation.locationName", "locationName");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, StudentEnrollmentBlackboardModel.class);
        return executeCriteria(criteria2);
    }

    /**
     * Single-value and list filters for period and admission are ANDed when both are given. Only
     * enrollments with no exit date are returned.
     */
    @Override
    public List<StudentCourseEnrollment> getStudentCurrentEnrollmentForFuturePeriod(Long periodId, Long admissionId,
                                                                                    List<Long> periodIds, List<Long> admissionIds, Boolean admissionActiveStatus) {
        Criteria criteria = getCriteria(StudentCourseEnrollment.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // admissionActiveStatus is unboxed here, so a null value throws NullPointerException. The
        // admission status filter is always applied.
        if (!admissionActiveStatus) {
            criteria.add(Restrictions.eq("admission.activeStatus", false));
        } else {
            criteria.add(Restrictions.eq("admission.activeStatus", true));
        }
        criteria.add(Restrictions.isNull("exitDate"));
        return executeCriteria(criteria);
    }

}
