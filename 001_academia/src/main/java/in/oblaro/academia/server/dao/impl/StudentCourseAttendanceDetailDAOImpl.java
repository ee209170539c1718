/*
 * Reads per-student attendance detail rows, each tied to an attendance session, an admission and a
 * marking type, and turns them into entity lists, report beans, maps and counts for attendance
 * screens and exports. Most methods take optional filters that apply only when the argument is
 * non-null or non-empty. They then project chosen columns into a model class whose property names
 * must equal the projection aliases. Several reports run in two stages: a first query picks
 * session ids or dates, a second is limited to them, and an empty list comes back when the first
 * finds nothing. The class holds no fields, so every call builds fresh criteria or SQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.model.StudentProgramAttendanceModel;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.DoubleType;
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.hibernate.type.TimeType;
import org.hibernate.type.TimestampType;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean studentCourseAttendanceDetailDAO. getCriteria,
 * getSQLQueryObject, executeCriteria, executeHQLSelectQuery and getCrntSession are not declared in
 * this class, so they come from GenericDAOImpl or its ancestors. Every method here runs its
 * queries through them and never keeps a Criteria or query object between calls.
 */
@Repository("studentCourseAttendanceDetailDAO")
public class StudentCourseAttendanceDetailDAOImpl extends GenericDAOImpl<StudentCourseAttendanceDetail, Long> implements StudentCourseAttendanceDetailDAO {

    /**
     * Passes the entity class to the generic base so that the base works with
     * StudentCourseAttendanceDetail rows keyed by Long ids, matching the type arguments in the
     * class declaration.
     */
    public StudentCourseAttendanceDetailDAOImpl() {
        super(StudentCourseAttendanceDetail.class);
    }

    /**
     * Loads detail entities whose own id is in the list. The session association is joined as a
     * left outer join, so a detail row is not dropped for lacking a session row, which an inner
     * join would do. Repeated ids in the list do not repeat rows, because IN matches each database
     * row at most once.
     */
    @Override
    public List<StudentCourseAttendanceDetail> findAllByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", ids));
        return criteria.list();
    }

    /**
     * Per-session attendance report: one row per admission, course variant, date and session time
     * window, carrying student, faculty, course, section, component and marking-type columns. Each
     * filter narrows the query only when supplied, so passing nulls and empty lists returns every
     * detail row, grouped. Rows are mapped into StudentAttendanceCourseModel by alias name.
     */
    @Override
    public List<StudentAttendanceCourseModel> getCourseAttendanceReport(Long courseId, Long componentId, Long sectionId, List<Long> courseVariantIds, Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId, Integer absentForLast, String admissionCode, String studentName, Long facultyId, List<Long> academyLocationIds, Long studentID, Long admissionId, Long attendanceGroupId, DataListCriteria dataListCriteria, Boolean activeStatus) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        // createAlias without a join type is an inner join, so a detail row drops out when its
        // session has no section or faculty, the faculty has no person, the admission has no
        // student, the student has no person, or the person has no gender entry. The course,
        // component and attendance-group aliases are left outer joins, so those may be missing.
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.section", "section");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("studentCourseAttendance.faculty", "faculty");
        criteria.createAlias("faculty.person", "facPerson");
        // A student who belongs to no attendance group still appears; the group alias only narrows
        // the result when attendanceGroupId is given.
        criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM");
        // The course filter compares against the course reached through the session's course
        // variant, not a course stored on the session itself.
        if (courseId != null) {
            criteria.add(Restrictions.eq("componentCourse.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (attendanceMarkingTypeId != null) {
            criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        // Date and time bounds are inclusive, and the two time bounds test different columns:
        // startTime against the session start and endTime against the session end. A 09:00 to
        // 10:00 session passes startTime 09:00 with endTime 10:00, but fails endTime 09:30.
        if (startDate != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (startTime != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.fromTime", startTime));
        }
        if (endTime != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.toTime", endTime));
        }
        // isNoneBlank with a single argument is true only for a string that is not null, not empty
        // and not just whitespace, so "  " applies no filter. When applied, the admission code
        // must match exactly.
        if (StringUtils.isNoneBlank(admissionCode)) {
            criteria.add(Restrictions.eq("admission.code", admissionCode));
        }
        // ilike matches case-insensitively with the value used as a LIKE pattern exactly as given,
        // so the caller must supply any % wildcards: "ann" matches "Ann" only, while "ann%" also
        // matches "Annika".
        if (StringUtils.isNoneBlank(studentName)) {
            criteria.add(Restrictions.ilike("person.printName", studentName));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentID != null) {
            criteria.add(Restrictions.eq("student.id", studentID));
        }
        if (attendanceGroupId != null) {
            criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
        }
        // The settings in dataListCriteria are handed to DAOUtil.populatePaginationCriteria on
        // this same Criteria. The restrictions added before and after it are all combined with
        // AND, so their order does not change which rows match.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Tests student.status; a null activeStatus keeps students of every status.
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        // The academy-location alias is created only when a location list is given, so a report
        // without that filter does not join the location table at all.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.createAlias("admission.academyLocation", "academyLocation");
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // Each aliased projection fills the StudentAttendanceCourseModel property of the same name
        // through the bean transformer below, so renaming either an alias here or a property on
        // the model silently leaves that field unset.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("admission.code"), "admissionCode");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("componentCourse.courseName"), "courseName");
        projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
        projectionList.add(Projections.property("courseVariant.courseVariantCode"), "courseVariantName");
        projectionList.add(Projections.property("courseComponent.componentDesc"), "ComponentDescription");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("studentCourseAttendance.fromTime"), "fromTime");
        projectionList.add(Projections.property("studentCourseAttendance.toTime"), "toTime");
        projectionList.add(Projections.property("studentCourseAttendance.dateOfAttendance"), "dateOfAttendance");
        projectionList.add(Projections.property("facPerson.printName"), "facultyName");
        projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
        projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
        projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
        projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.middleName"), "middleName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("genderCSM.value"), "gender");
        projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
        // These five group properties carry no alias, so they shape the GROUP BY without filling
        // bean fields. Together they give one row per admission, course variant, start time, end
        // time and date; every other projected column lies outside that grouping list.
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCourseModel.class));
        // Sorted by admission code, then date, then start time, each descending, so each student's
        // rows form one block with the newest session first.
        criteria.addOrder(Order.desc("admission.code")).addOrder(Order.desc("studentCourseAttendance.dateOfAttendance")).addOrder(Order.desc("studentCourseAttendance.fromTime"));
        return executeCriteria(criteria);

    }

    /**
     * Lists detail rows for admissions with enough matching rows on the newest absentForLast
     * distinct session dates. Three queries run in order: the distinct matching session dates, a
     * per-admission row count over the chosen dates with the marking-type filter, and a final
     * listing restricted to admissions that reached the count. An absentForLast of zero, too few
     * dates or no qualifying admission each end the method early with an empty list.
     */
    @Override
    public List<StudentAttendanceCourseModel> getCourseAttendanceReportAbsentForLast(Long courseId, Long componentId, Long sectionId, List<Long> courseVariantIds, Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId, Integer absentForLast, String admissionCode, String studentName, Long facultyId, Long academyLocationId, Long studentID, Long attendanceGroupId, Boolean activeStatus) {
        // One empty list instance serves every early return below.
        List<StudentAttendanceCourseModel> empty = new ArrayList<>();
        if (absentForLast == 0) {
            return empty;
        }
        // Stage one reads session rows rather than detail rows, so a date counts once any matching
        // session took place on it, whether or not any student was marked in that session.
        Criteria ctrDateFinder = getCriteria(StudentCourseAttendance.class);
        ctrDateFinder.createAlias("course", "course");
        ctrDateFinder.createAlias("courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        ctrDateFinder.createAlias("section", "section");
        ctrDateFinder.createAlias("courseVariant", "courseVariant");
        if (courseId != null) {
            ctrDateFinder.add(Restrictions.eq("course.id", courseId));
        }
        if (componentId != null) {
            ctrDateFinder.add(Restrictions.eq("courseComponent.id", componentId));
        }
        if (sectionId != null) {
            ctrDateFinder.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            ctrDateFinder.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (startDate != null) {
            ctrDateFinder.add(Restrictions.ge("dateOfAttendance", startDate));
        }
        if (endDate != null) {
            ctrDateFinder.add(Restrictions.le("dateOfAttendance", endDate));
        }
        // One date per distinct day, newest first. Several sessions on one day give that day once.
        // Example: dates 10th, 10th, 9th and 8th with absentForLast 3 keep 10th, 9th and 8th.
        ctrDateFinder.setProjection(Projections.distinct(Projections.property("dateOfAttendance")));
        ctrDateFinder.addOrder(Order.desc("dateOfAttendance"));
        List<Date> lastDates = ctrDateFinder.list();
        // With fewer distinct matching dates than absentForLast, the window cannot be filled and
        // the result is empty.
        if (lastDates != null && lastDates.size() < absentForLast) {
            return empty;
        }
        if (lastDates == null) {
            return empty;
        }
        // subList takes the first absentForLast entries of the descending list, that is the newest
        // dates; the size check above keeps the end index within range. The result is a view of
        // lastDates and is used here only as an IN list.
        List<Date> datesToConsider = lastDates.subList(0, absentForLast);
        // Stage two counts detail rows per admission over the chosen dates. It counts rows, not
        // distinct dates, and with attendanceMarkingTypeId set only rows of that marking type
        // enter the count.
        Criteria findWithGroupOnAdmission = getCriteria();
        findWithGroupOnAdmission.createAlias("attendance", "studentCourseAttendance");
        findWithGroupOnAdmission.createAlias("studentCourseAttendance.course", "course");
        findWithGroupOnAdmission.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        findWithGroupOnAdmission.createAlias("studentCourseAttendance.section", "section");
        findWithGroupOnAdmission.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        findWithGroupOnAdmission.createAlias("attendanceMarkingType", "attendanceMarkingType");
        if (courseId != null) {
            findWithGroupOnAdmission.add(Restrictions.eq("course.id", courseId));
        }
        if (componentId != null) {
            findWithGroupOnAdmission.add(Restrictions.eq("courseComponent.id", componentId));
        }
        if (sectionId != null) {
            findWithGroupOnAdmission.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            findWithGroupOnAdmission.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (startDate != null) {
            findWithGroupOnAdmission.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            findWithGroupOnAdmission.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (attendanceMarkingTypeId != null) {
            findWithGroupOnAdmission.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        // Limits the count to exactly the dates picked in stage one; the start and end date bounds
        // above also apply but cannot widen this set.
        findWithGroupOnAdmission.add(Restrictions.in("studentCourseAttendance.dateOfAttendance", datesToConsider));
        ProjectionList proj = Projections.projectionList();
        proj.add(Projections.groupProperty("admission.id"), "admissionId");
        proj.add(Projections.rowCount(), "count");
        findWithGroupOnAdmission.setProjection(proj);
        // Each result element is an Object[] holding the admission id and the row count; Hibernate
        // returns rowCount as a Long, which the cast below relies on.
        List<Object> admissionsWithCount = findWithGroupOnAdmission.list();
        // Keep the admissions marked on every one of the considered dates
        List<Long> admissionIDs = new ArrayList<>();
        for (Object o : admissionsWithCount) {
            Object[] row = (Object[]) o;
            Long admissionId = (Long) row[0];
            Long count = (Long) row[1];
            // With absentForLast 3 and dates 10th, 9th and 8th: an admission with a matching row
            // on each date counts 3 and is kept; one with rows only on the 10th and 9th counts 2
            // and is dropped; one with two rows on the 10th, from two sessions, and one on the 9th
            // also counts 3 and is kept.
            if (count >= absentForLast) {
                admissionIDs.add(admissionId);
            }
        }
        if (admissionIDs.isEmpty()) {
            return empty;
        }
        // Stage three returns full report rows for the qualifying admissions only, again
        // restricted to the chosen dates, and adds the student-level filters (admission code,
        // name, faculty, student, attendance group, status and location) that the counting stage
        // did not apply.
        Criteria finalListingCriteria = getCriteria();
        finalListingCriteria.createAlias("attendance", "studentCourseAttendance");
        finalListingCriteria.createAlias("studentCourseAttendance.course", "course");
        finalListingCriteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        finalListingCriteria.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        finalListingCriteria.createAlias("studentCourseAttendance.section", "section");
        finalListingCriteria.createAlias("admission", "admission");
        finalListingCriteria.createAlias("admission.student", "student");
        finalListingCriteria.createAlias("student.person", "person");
        finalListingCriteria.createAlias("studentCourseAttendance.faculty", "faculty");
        finalListingCriteria.createAlias("faculty.person", "facPerson");
        finalListingCriteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        finalListingCriteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        finalListingCriteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        // The variant's programBatchCourseParams and their period configuration are inner joins,
        // so a variant without such a parameter row yields no rows here even when its students
        // qualified in stage two.
        finalListingCriteria.createAlias("courseVariant.programBatchCourseParams", "param");
        finalListingCriteria.createAlias("param.programBatchPeriodConfiguration", "period");
        finalListingCriteria.createAlias("person.genderCSM", "genderCSM");
        if (courseId != null) {
            finalListingCriteria.add(Restrictions.eq("course.id", courseId));
        }
        if (componentId != null) {
            finalListingCriteria.add(Restrictions.eq("courseComponent.id", componentId));
        }
        if (sectionId != null) {
            finalListingCriteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            finalListingCriteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (startDate != null) {
            finalListingCriteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            finalListingCriteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        finalListingCriteria.add(Restrictions.in("studentCourseAttendance.dateOfAttendance", datesToConsider));
        if (attendanceMarkingTypeId != null) {
            finalListingCriteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        if (StringUtils.isNoneBlank(admissionCode)) {
            finalListingCriteria.add(Restrictions.eq("admission.code", admissionCode));
        }
        if (StringUtils.isNoneBlank(studentName)) {
            finalListingCriteria.add(Restrictions.ilike("person.printName", studentName));
        }
        // admissionIDs cannot be empty here because of the early return above, so this filter is
        // always added.
        if (admissionIDs.size() > 0) {
            finalListingCriteria.add(Restrictions.in("admission.id", admissionIDs));
        }
        if (facultyId != null) {
            finalListingCriteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (studentID != null) {
            finalListingCriteria.add(Restrictions.eq("student.id", studentID));
        }
        if (attendanceGroupId != null) {
            finalListingCriteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
        }
        if (activeStatus != null) {
            finalListingCriteria.add(Restrictions.eq("student.status", activeStatus));
        }
        finalListingCriteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("admission.code"), "admissionCode");
        projectionList.add(Projections.property("person.printName"), "studentName");
        // Unlike getCourseAttendanceReport, the courseName field here receives the session
        // course's course code, not its course name.
        projectionList.add(Projections.property("course.courseCode"), "courseName");
        projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
        projectionList.add(Projections.property("courseVariant.courseVariantCode"), "courseVariantName");
        projectionList.add(Projections.property("courseComponent.componentDesc"), "ComponentDescription");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("studentCourseAttendance.fromTime"), "fromTime");
        projectionList.add(Projections.property("studentCourseAttendance.toTime"), "toTime");
        projectionList.add(Projections.property("studentCourseAttendance.dateOfAttendance"), "dateOfAttendance");
        projectionList.add(Projections.property("facPerson.printName"), "facultyName");
        projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
        projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
        projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
        projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.middleName"), "middleName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("genderCSM.value"), "gender");
        // Same five-column grouping as the main report, so each row stands for one admission in
        // one session slot.
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        finalListingCriteria.setProjection(projectionList);
        finalListingCriteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCourseModel.class));
        finalListingCriteria.addOrder(Order.asc("admissionCode"));

        return executeCriteria(finalListingCriteria);
    }

    /**
     * Returns every detail row of one session, one per marked admission. The left outer join does
     * not widen the result, because the equality test on attendance.id removes any row without a
     * session.
     */
    @Override
    public List<StudentCourseAttendanceDetail> findByAttendanceId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("attendance.id", id));
        return executeCriteria(criteria);
    }

    /**
     * Detail entities of one course variant, restricted to students who count as active: no
     * inactive reason code, admission activeStatus true, and temporaryInActive either false or
     * null.
     */
    @Override
    public List<StudentCourseAttendanceDetail> getStudentAttendanceDetail(Long variantId) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("attendance.courseVariant.id", variantId));
        Conjunction conjuction = Restrictions.conjunction();
        conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
        conjuction.add(Restrictions.eq("admission.activeStatus", true));
        // temporaryInActive is tested for false or null because an SQL equality test against NULL
        // is never true; without the null branch, students whose flag was never set would be
        // excluded.
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(Restrictions.eq("student.temporaryInActive", false));
        disjunction.add(Restrictions.isNull("student.temporaryInActive"));
        conjuction.add(disjunction);
        criteria.add(conjuction);
        return executeCriteria(criteria);
    }

    /**
     * Two stages: stage one collects ids of sessions in the given variants, date range and
     * faculty, and stage two returns one PendingAttendanceModel per detail row of those sessions,
     * with course, section, faculty, time, marking-type and student columns. When stage one finds
     * nothing, an empty list is returned and stage two does not run.
     */
    @Override
    public List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport(List<Long> courseVariantIds, Long academyLocationId, Long facultyId, Date fromDate, Date toDate) {
        Criteria criteria1 = getCriteria(StudentCourseAttendance.class);
        criteria1.createAlias("course", "course");
        criteria1.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria1.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantIds != null && courseVariantIds.size() > 0) {
            criteria1.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (fromDate != null) {
            criteria1.add(Restrictions.ge("dateOfAttendance", fromDate));
        }
        if (toDate != null) {
            criteria1.add(Restrictions.le("dateOfAttendance", toDate));
        }
        // faculty.id is read from the session's faculty key, so the filter needs no faculty alias.
        if (facultyId != null) {
            criteria1.add(Restrictions.eq("faculty.id", facultyId));
        }
        // The descending date order shapes only the id list; the IN filter in stage two does not
        // carry that order into its result.
        criteria1.addOrder(Order.desc("dateOfAttendance"));

        ProjectionList attendanceList = Projections.projectionList();
        attendanceList.add(Projections.property("id"));
        criteria1.setProjection(attendanceList);

        List<Long> ids = criteria1.list();
        if (ids.size() > 0) {
            // Stage two joins course, variant, the variant's course, section, faculty, admission,
            // student and person with inner joins, so a detail row missing any of them is left
            // out; component and marking type are left outer joins.
            Criteria criteria6 = getCriteria(StudentCourseAttendanceDetail.class);
            criteria6.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
            criteria6.createAlias("attendanceMarkingType", "attendanceMarkingType", JoinType.LEFT_OUTER_JOIN);
            criteria6.createAlias("attendance.course", "course");
            criteria6.createAlias("attendance.courseVariant", "courseVariant");
            criteria6.createAlias("courseVariant.course", "componentCourse");
            criteria6.createAlias("attendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
            criteria6.createAlias("attendance.section", "section");
            criteria6.createAlias("attendance.faculty", "faculty");
            criteria6.createAlias("admission", "admission");
            criteria6.createAlias("admission.student", "student");
            criteria6.createAlias("student.person", "person");
            criteria6.add(Restrictions.in("attendance.id", ids));

            ProjectionList projectionList = Projections.projectionList();
            projectionList.add(Projections.property("attendance.id"), "attendanceId");
            projectionList.add(Projections.property("course.id"), "courseId");
            projectionList.add(Projections.property("componentCourse.nameToBePrinted"), "courseName");
            projectionList.add(Projections.property("courseVariant.id"), "courseVariantId");
            // Aliases such as CourseVaraintName and date must equal PendingAttendanceModel
            // property names exactly as spelled, since the transformer matches by alias.
            projectionList.add(Projections.property("courseVariant.courseVariantDescription"), "CourseVaraintName");
            projectionList.add(Projections.property("section.id"), "sectionId");
            projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
            projectionList.add(Projections.property("faculty.id"), "facultyId");
            projectionList.add(Projections.property("faculty.printName"), "facultyName");
            projectionList.add(Projections.property("attendance.dateOfAttendance"), "date");
            projectionList.add(Projections.property("attendance.fromTime"), "startTime");
            projectionList.add(Projections.property("attendance.toTime"), "endTime");
            projectionList.add(Projections.property("attendanceStatus"), "attendanceStatus");
            projectionList.add(Projections.property("courseComponent.id"), "componentId");
            // The whole marking-type entity is projected alongside its id, status and value, so
            // the bean receives both the entity and its separate fields.
            projectionList.add(Projections.property("attendanceMarkingType"), "attendanceMarkingType");
            projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
            projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
            projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceMarkingStatus");
            projectionList.add(Projections.property("student.id"), "studentId");
            projectionList.add(Projections.property("admission.id"), "admissionId");
            projectionList.add(Projections.property("admission.code"), "admissionCode");
            projectionList.add(Projections.property("person.printName"), "studentName");
            projectionList.add(Projections.property("student.code"), "studentCode");

            criteria6.setProjection(projectionList);
            criteria6.setResultTransformer(new AliasToBeanResultTransformer(PendingAttendanceModel.class));
            return executeCriteria(criteria6);


        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Detail rows of several sessions. attendance.id is read from the detail row's own session
     * key, so no alias or join is required.
     */
    @Override
    public List<StudentCourseAttendanceDetail> findByAttendanceIds(List<Long> attendanceIds) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("attendance.id", attendanceIds));
        return executeCriteria(criteria);
    }


    /**
     * One admission's detail rows for the given courses and their child courses, with session id,
     * date, status, course, times and marking type, in ascending detail id order.
     */
    @Override
    public List<PendingAttendanceModel> findAttendanceDetailByAdmissionId(List<Long> courseIds, Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "attendance");
        criteria.createAlias("attendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.add(Restrictions.eq("admission.id", admissionId));
        // A row matches when its variant's course id or that course's parent course id is in
        // courseIds: with courseIds [7], course 7 and any course whose parent is 7 both match,
        // while course 8 with parent 3 does not.
        criteria.add(Restrictions.or(Property.forName("course.parentCourse.id").in(courseIds), Property.forName("course.id").in(courseIds)));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("attendance.id"), "attendanceId");
        projectionList.add(Projections.property("attendance.dateOfAttendance"), "date");
        projectionList.add(Projections.property("attendanceStatus"), "attendanceStatus");
        projectionList.add(Projections.property("course.id"), "courseId");
        projectionList.add(Projections.property("course.courseCode"), "courseName");
        projectionList.add(Projections.property("attendance.fromTime"), "fromTime");
        projectionList.add(Projections.property("attendance.toTime"), "toTime");
        projectionList.add(Projections.property("attendanceMarkingType"), "attendanceMarkingType");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(PendingAttendanceModel.class));
        criteria.addOrder(Order.asc("id"));
        return executeCriteria(criteria);

    }


    /**
     * Finds the detail row of one admission in one session, or null when there is none.
     * uniqueResult throws when more than one row matches, so the pair is expected to identify at
     * most one detail row.
     */
    @Override
    public StudentCourseAttendanceDetail getExistingRecord(Long attendanceId, Long admissionId) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Restrictions.eq("attendance.id", attendanceId));
        return (StudentCourseAttendanceDetail) criteria.uniqueResult();
    }

    /**
     * Counts detail rows that use the given marking type; 0 means no detail row refers to it. The
     * Number from rowCount is narrowed to int.
     */
    @Override
    public Integer checkDependency(Long attendanceMarkingTypeId) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        @SuppressWarnings("deprecation") Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord;
    }

    /**
     * Returns the distinct session ids among the given ones that have at least one detail row. For
     * input {4, 5, 6} where only sessions 4 and 6 have detail rows, the result holds 4 and 6, once
     * each, because grouping collapses repeats.
     */
    @Override
    public List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIds) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.add(Restrictions.in("attendance.id", attendanceIds));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("attendance.id"));
        criteria.setProjection(projectionList);
        return executeCriteria(criteria);

    }

    /**
     * Per-session report shaped like getCourseAttendanceReport but filtered only by variant,
     * dates, times, marking type, faculty, student and status. The course name comes from the
     * session's own course rather than the variant's course.
     */
    @Override
    public List<StudentAttendanceCourseModel> getStudentCourseLevelAttendanceReport(List<Long> courseVariantIds, Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId, Long facultyId, Long studentId, DataListCriteria dataListCriteria, Boolean activeStatus) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.course", "course");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.section", "section");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("studentCourseAttendance.faculty", "faculty");
        criteria.createAlias("faculty.person", "facPerson");
        // Every alias here is an inner join except the component, so a student without a gender
        // entry or a faculty without a person is absent from this report.
        criteria.createAlias("person.genderCSM", "genderCSM");

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (attendanceMarkingTypeId != null) {
            criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (startTime != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.fromTime", startTime));
        }
        if (endTime != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.toTime", endTime));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (studentId != null) {
            // The student filter goes through the admission's student key.
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("admission.code"), "admissionCode");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("course.courseName"), "courseName");
        projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
        projectionList.add(Projections.property("courseVariant.courseVariantCode"), "courseVariantName");
        projectionList.add(Projections.property("courseComponent.componentDesc"), "ComponentDescription");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("studentCourseAttendance.fromTime"), "fromTime");
        projectionList.add(Projections.property("studentCourseAttendance.toTime"), "toTime");
        projectionList.add(Projections.property("studentCourseAttendance.dateOfAttendance"), "dateOfAttendance");
        projectionList.add(Projections.property("facPerson.printName"), "facultyName");
        projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
        projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
        projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
        projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.middleName"), "middleName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("genderCSM.value"), "gender");
        projectionList.add(Projections.property("lastUpdate"), "lastUpdate");
        // Same five-column grouping as the other reports: one row per admission, variant, start,
        // end and date.
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCourseModel.class));
        // Ordered by date and then start time, both descending, across all students rather than
        // per student block.
        criteria.addOrder(Order.desc("studentCourseAttendance.dateOfAttendance")).addOrder(Order.desc("studentCourseAttendance.fromTime"));
        return executeCriteria(criteria);

    }

    /**
     * Counts detail rows matching the filter set of getStudentCourseLevelAttendanceReport, without
     * grouping. It joins only session, variant, admission and student, and reads marking type and
     * faculty from their foreign keys.
     */
    @Override
    public Long getTotalAttendanceReportCount(List<Long> courseVariantIds, Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId, Long facultyId, Long studentId, Boolean activeStatus) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("studentCourseAttendance.courseVariant.id", courseVariantIds));
        }
        if (attendanceMarkingTypeId != null) {
            criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (startTime != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.fromTime", startTime));
        }
        if (endTime != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.toTime", endTime));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("studentCourseAttendance.faculty.id", facultyId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }

        // rowCount comes back as a Long, and uniqueResult returns the single count row.
        @SuppressWarnings("deprecation") Long totalRecord = ((Long) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        return totalRecord;
    }

    /**
     * Native SQL summary of present and absent counts and percentages per student and section,
     * kept when the present percentage lies in the requested band and any absence thresholds are
     * met. Each named parameter is bound only under the same condition that wrote it into the
     * text, so each text block and its binding block must change together.
     */
    @Override
    public List<AttendanceSummary> getCourseWiseAttendanceSummay(List<Long> courseVariantIds, Date startDate, Date endDate, Long studentId, AttendanceType attendanceType, Long attendancePercentageFrom, Long attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean activeStatus) {
        StringBuffer buffer = new StringBuffer();
        // presentPercentage is PRESENT rows times 100 divided by all rows of the group: 3 of 4
        // gives 75, 2 of 3 gives about 66.67. Statuses other than PRESENT and ABSENT count only in
        // totalRecords, so the two percentages need not add to 100.
        buffer.append("select usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName,adm.id as admissionId,adm.code as admissionCode,sec.sectionCode as sectionCode,cv.id as courseVariantId, cou.courseCode as courseCode, cou.courseName as courseName,\n"
                + "cv.courseVariantCode as courseVariantCode,gen.itemValue as gender,count(*) totalRecords,\n"
                + "    sum(case when scad.attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n"
                + "    sum(case when scad.attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n"
                + "SUM(CASE\n"
                + "WHEN scad.attendanceStatus = 'PRESENT' THEN 1\n"
                + "        ELSE 0\n"
                + "    END)*100/COUNT(*) as presentPercentage,\n"
                + "SUM(CASE\n"
                + "        WHEN scad.attendanceStatus = 'ABSENT' THEN 1\n"
                + "        ELSE 0\n"
                + "    END)*100/COUNT(*) as absentPercentage\n"
                + "from student_course_attendance_details scad\n"
                + "join student_course_attendance sca on sca.id = scad.attendanceId\n"
                + "join admission adm on adm.id = scad.admissionId\n"
                + "join course_variants cv on cv.id = sca.variantId\n"
                + "join sections sec on sec.id = sca.sectionId\n"
                + "join courses cou on cou.id = cv.courseId\n"
                + "join users usr on usr.id = adm.studentId\n"
                + "join students std on std.userId = usr.id\n"
                + "join persons pers on pers.id = std.personId\n"
                + "join gender gen on gen.id = pers.genderId where  ");
        if (endDate != null) {
            buffer.append("  sca.dateOfAttendance <= :endDate");
        }
        if (activeStatus != null) {
            buffer.append(" and usr.status = :activeStatus");
        }
        if (startDate != null) {
            buffer.append(" and sca.dateOfAttendance >= :startDate");
        }
        if (studentId != null) {
            buffer.append(" and usr.id = :studentId");
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            buffer.append(" and cv.id in (:courseVariantIds) ");
        }
        // Grouping by student and section merges one student's variants within the same section
        // into one summary row.
        buffer.append(" group by usr.id, sec.id ");
        // BETWEEN includes both ends: a band of 75 to 100 keeps a student at exactly 75.
        buffer.append(" having presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");

        // Both branches add the absentRecords test whenever absentAboveNumberOfSessions is
        // positive, so the thresholds act independently: 20 and 0 add only the percentage test, 0
        // and 3 add only the count test, 20 and 3 add both.
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            buffer.append("and absentPercentage >= :minAbsentPercentage ");
            if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
                buffer.append("and absentRecords >= :absentAboveNumberOfSessions ");
            }
        } else if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            buffer.append("and absentRecords >= :absentAboveNumberOfSessions ");
        }
        buffer.append(" order by sca.dateOfAttendance desc,scad.admissionId asc, sca.sectionId asc;");
        // The cast to SQLQuery gives access to addScalar for the typed columns declared below.
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            query.setParameterList("courseVariantIds", courseVariantIds);
        }
        if (studentId != null) {
            query.setParameter("studentId", studentId);
        }
        if (startDate != null) {
            query.setParameter("startDate", startDate);
        }
        if (endDate != null) {
            query.setParameter("endDate", endDate);
        }
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            query.setParameter("minAbsentPercentage", minAbsentPercentage);
        }
        // Both band limits are bound together because the HAVING clause always names both.
        if (attendancePercentageFrom != null && attendancePercentageTo != null) {
            query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
            query.setParameter("attendancePercentageTo", attendancePercentageTo);
        }
        if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
        }
        if (activeStatus != null) {
            query.setParameter("activeStatus", activeStatus);
        }
        // Every column in the select list is declared with the type its AttendanceSummary property
        // expects: ids and counts as Long, percentages as Float, texts as String.
        query.addScalar("studentId", LongType.INSTANCE);
        query.addScalar("studentCode", StringType.INSTANCE);
        query.addScalar("studentName", StringType.INSTANCE);
        query.addScalar("firstName", StringType.INSTANCE);
        query.addScalar("middleName", StringType.INSTANCE);
        query.addScalar("lastName", StringType.INSTANCE);
        query.addScalar("admissionId", LongType.INSTANCE);
        query.addScalar("admissionCode", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseVariantCode", StringType.INSTANCE);
        query.addScalar("sectionCode", StringType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("totalRecords", LongType.INSTANCE);
        query.addScalar("presentRecords", LongType.INSTANCE);
        query.addScalar("absentRecords", LongType.INSTANCE);
        query.addScalar("presentPercentage", FloatType.INSTANCE);
        query.addScalar("absentPercentage", FloatType.INSTANCE);
        query.addScalar("gender", StringType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));
        return executeHQLSelectQuery(query);
    }

    /**
     * Counts report rows by projecting only the five grouping columns of getCourseAttendanceReport
     * and taking the size of the returned list, so each distinct admission, variant, start, end
     * and date combination counts once. No paging is applied here.
     */
    @Override
    public Long getTotalCountCourseAttendanceReport(Long courseId, Long componentId, Long sectionId, List<Long> courseVariantIds, Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId, Integer absentForLast, String admissionCode, String studentName, Long facultyId, Long studentID, Long admissionId, Long attendanceGroupId, Boolean activeStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.section", "section");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("studentCourseAttendance.faculty", "faculty");
        criteria.createAlias("faculty.person", "facPerson");
        criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("componentCourse.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (attendanceMarkingTypeId != null) {
            criteria.add(Restrictions.eq("attendanceMarkingType.id", attendanceMarkingTypeId));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (startTime != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.fromTime", startTime));
        }
        if (endTime != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.toTime", endTime));
        }
        if (StringUtils.isNoneBlank(admissionCode)) {
            criteria.add(Restrictions.eq("admission.code", admissionCode));
        }
        if (StringUtils.isNoneBlank(studentName)) {
            criteria.add(Restrictions.ilike("person.printName", studentName));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentID != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentID));
        }
        if (attendanceGroupId != null) {
            criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
        }
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        criteria.setProjection(projectionList);
        // For example, three admissions each marked in two sessions give six grouped rows and a
        // result of 6, however many detail rows share a slot.
        return Long.valueOf(criteria.list().size());

    }

    /**
     * Native SQL attendance summary per admission and period, with totals, present and absent
     * counts, percentages, program, batch and period names, optionally paged. The grouping depends
     * on viewAttendanceType and portalId, and the text and its bindings are built under matching
     * conditions.
     */
    @Override
    public List<AttendanceSummary> getCourseWiseStudentAttendanceSummay(Long academicTermId, Set<Long> courseIds, List<Long> courseVariantIds, Date startDate, Date endDate, Long studentId, Integer minPresentPercentage, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Integer start, Integer limit, String viewAttendanceType, Long programId, Long batchId, List<Long> periodIds, Long attendancePercentageFrom, Long attendancePercentageTo, Long portalId, Long academyLocationId, Boolean activeStatus, Long programCategoryId) {
        StringBuffer buffer = new StringBuffer();
        // The outer query aggregates over one inner row per admission, period, variant and
        // session, so totalRecords counts sessions rather than raw detail rows.
        buffer.append("select studentId,studentCode,studentName,firstName,middleName,lastName,admissionId,admissionCode,sectionCode,courseVariantId,courseId,courseCode,courseName,dateOfAttendance,"
                + "programName,batchName,periodName,periodId,sectionId,gender,\n"
                + "courseVariantCode,count(*) totalRecords,\n"
                + "sum(case when attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n"
                + "sum(case when attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n"
                + "SUM(case when attendanceStatus = 'PRESENT' then 1 else 0 end)*100/COUNT(*) as presentPercentage,\n"
                + "SUM(case when attendanceStatus = 'ABSENT' then 1 else 0 end)*100/COUNT(*) as absentPercentage\n"
                + "from (select usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName,"
                + "adm.id as admissionId,adm.code as admissionCode,sec.sectionCode as sectionCode,cv.id as courseVariantId,cou.id as courseId, cou.courseCode as courseCode, cou.courseName as courseName,\n"
                + "cv.courseVariantCode as courseVariantCode,attendanceStatus,period.id as periodId,sca.dateOfAttendance,\n"
                + "prg.programNameToBePrint as programName,bch.batchName as batchName,period.printName as periodName,sec.id as sectionId,gen.itemValue as gender \n"
                + "from student_course_attendance_details scad\n"
                + "join student_course_attendance sca on sca.id = scad.attendanceId\n"
                + "join admission adm on adm.id = scad.admissionId\n"
                + "join course_variants cv on cv.id = sca.variantId\n"
                + "join student_course_enrollment sce on sce.courseVarientId = sca.variantId and sce.admissionId = scad.admissionId\n"
                + "join prog_batch_period_config period on sce.programBatchPeriodConfigId = period.id\n"
                + "join batches bch on bch.id = period.programBatchId\n"
                + "join programs prg on prg.id = bch.programId\n"
                + "join program_category prc on prc.id = prg.programCategoryId\n"
                + "join sections sec on sec.id = sca.sectionId\n"
                + "join courses cou on cou.id = cv.courseId\n"
                + "join users usr on usr.id = adm.studentId\n"
                + "join students std on std.userId = usr.id\n"
                + "join persons pers on pers.id = std.personId\n"
                + "join gender gen on gen.id = pers.genderId where ");
        if (endDate != null) {
            buffer.append(" sca.dateOfAttendance <= :endDate");
        }
        if (activeStatus != null) {
            // In this summary activeStatus is tested on the admission, not on the user as in
            // getCourseWiseAttendanceSummay.
            buffer.append(" and adm.activeStatus = :activeStatus");
        }
        if (startDate != null) {
            buffer.append(" and sca.dateOfAttendance >= :startDate");
        }
        if (studentId != null) {
            buffer.append(" and usr.id = :studentId");
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            // A course filter also accepts child courses: a row matches when cou.id or
            // cou.parentCourseId is in the set.
            buffer.append(" and (cou.id in (:courseIds) or cou.parentCourseId in (:courseIds)) ");
        }
        if (academicTermId != null) {
            buffer.append(" and period.academicTermId = :academicTermId ");
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            buffer.append(" and cv.id in (:courseVariantId) ");
        }
        if (programCategoryId != null) {
            buffer.append(" and prc.id = :programCategoryId");
        }
        if (programId != null) {
            buffer.append(" and prg.id = :programId");
        }
        if (batchId != null) {
            buffer.append(" and bch.id = :batchId");
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            buffer.append(" and period.id in (:periodId)");
        }
        if (academyLocationId != null) {
            buffer.append(" and prg.academyLocationId =:academyLocationId");
        }
        // Inner grouping: one row per admission, period, course variant and session.
        buffer.append(" group by adm.id,period.id,sca.variantId,sca.id ");
        // Outer grouping choice: CONSOLIDATE gives one row per admission and period across all
        // variants; otherwise portalId 1 gives one row per variant and any other portal one row
        // per course. With variant A at 3 present of 4 sessions and variant B at 1 of 2, the
        // per-variant rows show 75 and 50, while CONSOLIDATE shows 4 of 6, about 66.67.
        if (viewAttendanceType != null && viewAttendanceType.equals("CONSOLIDATE")) {
            buffer.append(")a group by periodId,admissionId");
        } else {
            if (portalId != null && portalId == 1) {
                buffer.append(")a group by periodId,admissionId,courseVariantId ");
            } else {
                buffer.append(")a group by periodId,admissionId,courseId");
            }
        }
        // The band test applies to the outer rows after grouping, with both ends inclusive.
        buffer.append(" having presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");
        if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
        }
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            buffer.append(" and absentPercentage >= :minAbsentPercentage ");
        }

        buffer.append(" order by dateOfAttendance desc,admissionId asc, courseVariantId desc ");

        // Paging is written into the SQL text, not bound, and only when start is given: start 20
        // and limit 10 give "limit 20,10", the 21st to 30th rows.
        if (start != null) {
            buffer.append(" limit " + start + "," + limit + ";");
        }
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (courseIds != null && !courseIds.isEmpty()) {
            query.setParameterList("courseIds", courseIds);
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            query.setParameterList("courseVariantId", courseVariantIds);
        }
        if (studentId != null) {
            query.setParameter("studentId", studentId);
        }
        if (startDate != null) {
            query.setParameter("startDate", startDate);
        }
        if (endDate != null) {
            query.setParameter("endDate", endDate);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (programCategoryId != null) {
            query.setParameter("programCategoryId", programCategoryId);
        }
        if (programId != null) {
            query.setParameter("programId", programId);
        }
        if (batchId != null) {
            query.setParameter("batchId", batchId);
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            query.setParameterList("periodId", periodIds);
        }
        if (attendancePercentageFrom != null && attendancePercentageTo != null) {
            query.setParameter("attendancePercentageFrom", attendancePercentageFrom);
            query.setParameter("attendancePercentageTo", attendancePercentageTo);
        }
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            query.setParameter("minAbsentPercentage", minAbsentPercentage);
        }
        if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            query.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
        }
        if (academyLocationId != null) {
            query.setParameter("academyLocationId", academyLocationId);
        }

        if (activeStatus != null) {
            query.setParameter("activeStatus", activeStatus);
        }
        // Only declared scalars are returned, so dateOfAttendance, although selected for ordering,
        // does not reach the bean; the other columns arrive typed as declared.
        query.addScalar("studentId", LongType.INSTANCE);
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("studentCode", StringType.INSTANCE);
        query.addScalar("studentName", StringType.INSTANCE);
        query.addScalar("firstName", StringType.INSTANCE);
        query.addScalar("middleName", StringType.INSTANCE);
        query.addScalar("lastName", StringType.INSTANCE);
        query.addScalar("admissionId", LongType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("sectionId", LongType.INSTANCE);
        query.addScalar("admissionCode", StringType.INSTANCE);
        query.addScalar("programName", StringType.INSTANCE);
        query.addScalar("batchName", StringType.INSTANCE);
        query.addScalar("periodId", LongType.INSTANCE);
        query.addScalar("periodName", StringType.INSTANCE);
        query.addScalar("sectionCode", StringType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("courseVariantCode", StringType.INSTANCE);
        query.addScalar("sectionCode", StringType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("totalRecords", LongType.INSTANCE);
        query.addScalar("presentRecords", LongType.INSTANCE);
        query.addScalar("absentRecords", LongType.INSTANCE);
        query.addScalar("presentPercentage", FloatType.INSTANCE);
        query.addScalar("absentPercentage", FloatType.INSTANCE);
        query.addScalar("gender", StringType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));
        return executeHQLSelectQuery(query);
    }

    /**
     * Lists the marked students of sessions with their marking value and program, batch and period
     * names, one row per admission and session slot, newest first within each admission code.
     */
    @Override
    public List<StudentProgramAttendanceModel> getTotalStudentForCourseLevel(Long attendanceId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long academicTermId, Long intakeYearId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        // The enrolment join is inner and is tied to the session's own course variant, so a detail
        // row appears only when its admission is enrolled in the variant of that session; the
        // period, batch and program joins after it are left outer.
        criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.INNER_JOIN).add(Restrictions.eqProperty("studentCourseAttendance.courseVariant.id", "studentCourseEnrollment.courseVariant.id"));
        criteria.createAlias("studentCourseEnrollment.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        if (attendanceId != null) {
            // The session filter reads the detail row's session key directly, so the
            // studentCourseAttendance alias is not needed for it.
            criteria.add(Restrictions.eq("attendance.id", attendanceId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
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
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("batch.batchName"), "batchName");
        projectionList.add(Projections.property("period.programPeriodName"), "periodName");
        // Grouping by admission, start, end and date gives one row per student per session slot,
        // even when the enrolment join matches more than once.
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentProgramAttendanceModel.class));
        criteria.addOrder(Order.desc("admission.code"))
                .addOrder(Order.desc("studentCourseAttendance.dateOfAttendance"))
                .addOrder(Order.desc("studentCourseAttendance.fromTime"));

        return executeCriteria(criteria);
    }

    /**
     * Session-level summary in two stages: a Criteria query picks session ids matching course,
     * variant, location, faculty, section, date, time and program filters, and native SQL returns
     * one PendingAttendanceModel per session with counts taken from its detail rows.
     */
    @Override
    public List<PendingAttendanceModel> getCourseLevelConsolidateAttendance(Long courseId, List<Long> courseVariantIds, Long componentId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Date fromTime, Date toTime, DataListCriteria dataListCriteria, Long intakeYearId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long academicTermId) {
        // Stage one groups by session id because the join through the variant's enrolments repeats
        // each session once per enrolment. Location and section filters, and the dataListCriteria
        // settings, act only here, so stage two sees just the sessions this stage returns.
        Criteria criteria1 = getCriteria(StudentCourseAttendance.class);
        criteria1.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria1.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
        criteria1.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria1.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria1.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        if (courseId != null) {
            criteria1.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (courseVariantIds != null && courseVariantIds.size() > 0) {
            criteria1.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (academyLocationId != null) {
            criteria1.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (facultyId != null) {
            criteria1.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (sectionId != null) {
            criteria1.add(Restrictions.eq("section.id", sectionId));
        }
        if (fromDate != null) {
            criteria1.add(Restrictions.ge("dateOfAttendance", fromDate));
        }
        if (toDate != null) {
            criteria1.add(Restrictions.le("dateOfAttendance", toDate));
        }
        if (fromTime != null) {
            criteria1.add(Restrictions.ge("fromTime", fromTime));
        }
        if (toTime != null) {
            criteria1.add(Restrictions.le("toTime", toTime));
        }
        if (programId != null) {
            criteria1.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria1.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria1.add(Restrictions.eq("period.id", periodId));
        }
        if (intakeYearId != null) {
            criteria1.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria1.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (programCategoryId != null) {
            criteria1.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria1);
        }
        criteria1.addOrder(Order.desc("dateOfAttendance"));

        ProjectionList attendanceList = Projections.projectionList();
        attendanceList.add(Projections.groupProperty("id"));
        criteria1.setProjection(attendanceList);

        List<Long> ids = criteria1.list();

        StringBuffer buffer = new StringBuffer();
        // Per session: totalStudents counts detail rows, and rows are split by marking type id
        // into totalPresents (id 1), totalAbsents (id 2) and totalLeaves (id above 2). A session
        // whose details carry ids 1, 1, 2 and 3 gives 4, 2, 1 and 1.
        buffer.append("select courseId,courseName,CourseVaraintName,sectionCode,date,fromTime,toTime,courseVariantId,\n"
                + "\t\t\t\tattendanceId,admissionId,sectionId,facultyId,facultyName,componentId,attendanceStatus,attendanceMarkingTypeId,\n"
                + "\t\t\t\tmarkingTypeStatus,attendanceMarkingStatus,studentId,admissionCode,studentName,studentCode,\n"
                + "             count(scadId) totalStudents,\n"
                + "\t\t\t\tsum(case when attMarkingType = 1 then 1 else 0 end) totalPresents,\n"
                + "\t\t\t\tsum(case when attMarkingType = 2 then 1 else 0 end) totalAbsents,\n"
                + "\t\t\t\tsum(case when attMarkingType > 2 then 1 else 0 end) totalLeaves,\n"
                + "             lastUpdate\n"
                + "\t\t\t\tfrom \n"
                + "\t\t\t\t(select cou.id as courseId, cou.nameToBePrinted as courseName,cv.courseVariantDescription as CourseVaraintName\n"
                + "\t\t\t\t,sec.id as sectionId,sec.sectionCode as sectionCode, per.id as periodId, cv.id as courseVariantId, scad.id as scadId,\n"
                + "\t\t\t\tscad.attendanceMarkingTypeId as attMarkingType, sca.dateOfAttendance as date,sca.fromTime as fromTime,sca.toTime as toTime,\n"
                + "\t\t\t\tsca.id as attendanceId, scad.admissionId as admissionId, sca.facultyId as facultyId, usr.printName as facultyName,\n"
                + "\t\t\t\tscad.attendanceStatus as attendanceStatus,sca.courseComponentId as componentId,amt.id as attendanceMarkingTypeId,\n"
                + "\t\t\t\tamt.attendanceStatus as markingTypeStatus,amt.itemValue as attendanceMarkingStatus,ad.studentId as studentId,\n"
                + "             ad.code as admissionCode, u.printName as studentName, u.code as studentCode,scad.lastUpdate as lastUpdate \n"
                + "\t\t\t\tfrom student_course_attendance sca\n"
                + "\t\t\t\tjoin student_course_attendance_details scad on sca.id = scad.attendanceId\n"
                + "\t\t\t\tjoin attendance_marking_type amt on amt.id = scad.attendanceMarkingTypeId\n"
                + "             join admission ad on ad.id = scad.admissionId\n"
                + "             join users u on u.id = ad.studentId\n"
                + "\t\t\t\tjoin course_variants cv on cv.id = sca.variantId\n"
                + "\t\t\t\tjoin sections sec on sec.id=sca.sectionId\n"
                + "\t\t\t\tjoin courses cou on cou.id = cv.courseId\n"
                + "\t\t\t\tjoin users usr on usr.id = sca.facultyId\n"
                + "\t\t\t\tjoin student_course_enrollment sce on sce.courseVarientId = sca.variantId and sce.admissionId = scad.admissionId\n"
                + "\t\t\t\tjoin prog_batch_period_config per on per.id = sce.programBatchPeriodConfigId\n"
                + "\t\t\t\tjoin batches bch on bch.id = per.programBatchId\n"
                + "\t\t\t\tjoin programs prg on prg.id = bch.programId where ");
        // The SQL is completed and run only when stage one found ids, since the WHERE clause opens
        // with the id list; otherwise an empty list comes back.
        if (ids != null && !ids.isEmpty()) {
            buffer.append("sca.id in (:ids) ");
            if (academicTermId != null) {
                buffer.append("and per.academicTermId = :academicTermId ");
            }
            if (intakeYearId != null) {
                buffer.append("and bch.intakeYearId = :intakeYearId ");
            }
            if (facultyId != null) {
                buffer.append("and sca.facultyId = :facultyId ");
            }
            if (courseId != null) {
                buffer.append("and cv.courseId = :courseId ");
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                buffer.append("and cv.id in (:courseVariantIds) ");
            }
            if (fromDate != null) {
                buffer.append("and sca.dateOfAttendance >= :fromDate ");
            }
            if (toDate != null) {
                buffer.append("and sca.dateOfAttendance <= :toDate ");
            }
            if (fromTime != null) {
                buffer.append("and sca.fromTime >= :fromTime ");
            }
            if (toTime != null) {
                buffer.append("and sca.toTime <= :toTime ");
            }
            if (programCategoryId != null) {
                buffer.append("and prg.programCategoryId = :programCategoryId ");
            }
            if (programId != null) {
                buffer.append("and prg.id = :programId ");
            }
            if (batchId != null) {
                buffer.append("and bch.id = :batchId ");
            }
            if (periodId != null) {
                buffer.append("and per.id = :periodId ");
            }
            // Inner grouping yields one row per period, variant, admission and session; the outer
            // grouping folds those into one row per session, newest date first.
            buffer.append("group by per.id,cv.id,scad.admissionId,sca.id   order by scad.lastUpdate desc )a group by attendanceId\n order by `date` desc");
            SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
            // Inside this branch ids is non-empty, so the list is always bound.
            if (ids != null && !ids.isEmpty()) {
                query.setParameterList("ids", ids);
            }
            if (academicTermId != null) {
                query.setParameter("academicTermId", academicTermId);
            }
            if (intakeYearId != null) {
                query.setParameter("intakeYearId", intakeYearId);
            }
            if (facultyId != null) {
                query.setParameter("facultyId", facultyId);
            }
            if (courseId != null) {
                query.setParameter("courseId", courseId);
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                query.setParameterList("courseVariantIds", courseVariantIds);
            }
            if (fromDate != null) {
                query.setParameter("fromDate", fromDate);
            }
            if (toDate != null) {
                query.setParameter("toDate", toDate);
            }
            if (fromTime != null) {
                query.setParameter("fromTime", fromTime);
            }
            if (toTime != null) {
                query.setParameter("toTime", toTime);
            }
            if (programCategoryId != null) {
                query.setParameter("programCategoryId", programCategoryId);
            }
            if (programId != null) {
                query.setParameter("programId", programId);
            }
            if (batchId != null) {
                query.setParameter("batchId", batchId);
            }
            if (periodId != null) {
                query.setParameter("periodId", periodId);
            }

            // Dates, times and lastUpdate are declared as DateType, TimeType and TimestampType so
            // the bean gets date-only, time-only and full timestamp values respectively.
            query.addScalar("attendanceId", LongType.INSTANCE);
            query.addScalar("courseId", LongType.INSTANCE);
            query.addScalar("courseName", StringType.INSTANCE);
            query.addScalar("courseVariantId", LongType.INSTANCE);
            query.addScalar("CourseVaraintName", StringType.INSTANCE);
            query.addScalar("sectionId", LongType.INSTANCE);
            query.addScalar("sectionCode", StringType.INSTANCE);
            query.addScalar("facultyId", LongType.INSTANCE);
            query.addScalar("facultyName", StringType.INSTANCE);
            query.addScalar("date", DateType.INSTANCE);
            query.addScalar("fromTime", TimeType.INSTANCE);
            query.addScalar("toTime", TimeType.INSTANCE);
            query.addScalar("componentId", LongType.INSTANCE);
            query.addScalar("attendanceStatus", StringType.INSTANCE);
            query.addScalar("attendanceMarkingTypeId", LongType.INSTANCE);
            query.addScalar("attendanceMarkingStatus", StringType.INSTANCE);
            query.addScalar("admissionId", LongType.INSTANCE);
            query.addScalar("studentId", LongType.INSTANCE);
            query.addScalar("admissionCode", StringType.INSTANCE);
            query.addScalar("studentName", StringType.INSTANCE);
            query.addScalar("studentCode", StringType.INSTANCE);
            query.addScalar("totalStudents", LongType.INSTANCE);
            query.addScalar("totalPresents", LongType.INSTANCE);
            query.addScalar("totalAbsents", LongType.INSTANCE);
            query.addScalar("totalLeaves", LongType.INSTANCE);
            query.addScalar("lastUpdate", TimestampType.INSTANCE);

            query.setResultTransformer(Transformers.aliasToBean(PendingAttendanceModel.class));
            return executeHQLSelectQuery(query);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same two-stage session summary as getCourseLevelConsolidateAttendance, adding the session's
     * course topic details, a count of rows with a topic, present and absent percentages, and an
     * optional topic filter.
     */
    @Override
    public List<PendingAttendanceModel> getCourseLevelConsolidateAttendance1(Long courseId, List<Long> courseVariantIds, Long componentId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Date fromTime, Date toTime, DataListCriteria dataListCriteria, Long intakeYearId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long academicTermId, Long courseTopicId) {
        Criteria criteria1 = getCriteria(StudentCourseAttendance.class);
        criteria1.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria1.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN);
        criteria1.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
        criteria1.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        criteria1.createAlias("batch.program", "program", JoinType.INNER_JOIN);
        if (courseId != null) {
            criteria1.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (courseVariantIds != null && courseVariantIds.size() > 0) {
            criteria1.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (academyLocationId != null) {
            criteria1.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (facultyId != null) {
            criteria1.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (sectionId != null) {
            criteria1.add(Restrictions.eq("section.id", sectionId));
        }
        if (fromDate != null) {
            criteria1.add(Restrictions.ge("dateOfAttendance", fromDate));
        }
        if (toDate != null) {
            criteria1.add(Restrictions.le("dateOfAttendance", toDate));
        }
        if (fromTime != null) {
            criteria1.add(Restrictions.ge("fromTime", fromTime));
        }
        if (toTime != null) {
            criteria1.add(Restrictions.le("toTime", toTime));
        }
        if (programId != null) {
            criteria1.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria1.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria1.add(Restrictions.eq("period.id", periodId));
        }
        if (intakeYearId != null) {
            criteria1.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria1.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (programCategoryId != null) {
            criteria1.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria1);
        }
        criteria1.addOrder(Order.desc("dateOfAttendance"));

        ProjectionList attendanceList = Projections.projectionList();
        attendanceList.add(Projections.groupProperty("id"));
        criteria1.setProjection(attendanceList);

        List<Long> ids = criteria1.list();

        StringBuffer buffer = new StringBuffer();
        // assignedTopicCount counts inner rows whose topic id is not null, so a session without
        // any topic row, which the left join fills with NULL, gives 0. The percentages use status
        // text: 3 PRESENT of 4 rows give 75 and 25.
        buffer.append("select courseId,courseName,CourseVaraintName,sectionCode,date,fromTime,toTime,courseVariantId,\n"
                + "\t\t\t\tattendanceId,admissionId,sectionId,facultyId,facultyName,componentId,attendanceStatus,attendanceMarkingTypeId,\n"
                + "\t\t\t\tmarkingTypeStatus,attendanceMarkingStatus,studentId,admissionCode,studentName,studentCode,\n"
                + "             count(scadId) totalStudents,\n"
                + "             count(courseTopicId) assignedTopicCount,\n"
                + "\t\t\t\tsum(case when attMarkingType = 1 then 1 else 0 end) totalPresents,\n"
                + "\t\t\t\tsum(case when attMarkingType = 2 then 1 else 0 end) totalAbsents,\n"
                + "\t\t\t\tsum(case when attMarkingType > 2 then 1 else 0 end) totalLeaves,\n"
                + "             courseTopicId,topicSequence,topicName,topicMinutes,noOfSessions,topicDescription,\n"
                + "             lastUpdate,\n"
                + " \t\t\tsum(case when attendanceStatus = 'PRESENT' then 1 else 0 end)*100/COUNT(*) as presentPercentage,\n"
                + "\t\t\t    sum(case when attendanceStatus = 'ABSENT' then 1 else 0 end)*100/COUNT(*) as absentPercentage \n"
                + "\t\t\t\tfrom \n"
                + "\t\t\t\t(select cou.id as courseId, cou.nameToBePrinted as courseName,cv.courseVariantDescription as CourseVaraintName\n"
                + "\t\t\t\t,sec.id as sectionId,sec.sectionCode as sectionCode, per.id as periodId, cv.id as courseVariantId, scad.id as scadId,\n"
                + "\t\t\t\tscad.attendanceMarkingTypeId as attMarkingType, sca.dateOfAttendance as date,sca.fromTime as fromTime,sca.toTime as toTime,\n"
                + "\t\t\t\tsca.id as attendanceId, scad.admissionId as admissionId, sca.facultyId as facultyId, usr.printName as facultyName,\n"
                + "\t\t\t\tscad.attendanceStatus as attendanceStatus,sca.courseComponentId as componentId,amt.id as attendanceMarkingTypeId,\n"
                + "\t\t\t\tamt.attendanceStatus as markingTypeStatus,amt.itemValue as attendanceMarkingStatus,ad.studentId as studentId,\n"
                + "             ad.code as admissionCode, u.printName as studentName, u.code as studentCode,scat.topicId as courseTopicId,ct.topicSequence as topicSequence,ct.topicName as topicName,ct.topicMinutes as topicMinutes,ct.noOfSessions as noOfSessions,ct.topicDescription as topicDescription,scad.lastUpdate as lastUpdate\n"
                + "\t\t\t\tfrom student_course_attendance sca\n"
                + "\t\t\t\tjoin student_course_attendance_details scad on sca.id = scad.attendanceId\n"
                + "\t\t\t\tleft join student_course_attendance_topic scat on sca.id = scat.attendanceId\n"
                + "\t\t\t\tleft join course_topics ct  on ct.id=scat.topicId  \n"
                + "\t\t\t\tjoin attendance_marking_type amt on amt.id = scad.attendanceMarkingTypeId\n"
                + "             join admission ad on ad.id = scad.admissionId\n"
                + "             join users u on u.id = ad.studentId\n"
                + "\t\t\t\tjoin course_variants cv on cv.id = sca.variantId\n"
                + "\t\t\t\tjoin sections sec on sec.id=sca.sectionId\n"
                + "\t\t\t\tjoin courses cou on cou.id = cv.courseId\n"
                + "\t\t\t\tjoin users usr on usr.id = sca.facultyId\n"
                + "\t\t\t\tjoin student_course_enrollment sce on sce.courseVarientId = sca.variantId and sce.admissionId = scad.admissionId\n"
                + "\t\t\t\tjoin prog_batch_period_config per on per.id = sce.programBatchPeriodConfigId\n"
                + "\t\t\t\tjoin batches bch on bch.id = per.programBatchId\n"
                + "\t\t\t\tjoin programs prg on prg.id = bch.programId where ");
        if (ids != null && !ids.isEmpty()) {
            buffer.append("sca.id in (:ids) ");
            if (academicTermId != null) {
                buffer.append("and per.academicTermId = :academicTermId ");
            }
            if (intakeYearId != null) {
                buffer.append("and bch.intakeYearId = :intakeYearId ");
            }
            if (facultyId != null) {
                buffer.append("and sca.facultyId = :facultyId ");
            }
            if (courseId != null) {
                buffer.append("and cv.courseId = :courseId ");
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                buffer.append("and cv.id in (:courseVariantIds) ");
            }
            if (fromDate != null) {
                buffer.append("and sca.dateOfAttendance >= :fromDate ");
            }
            if (toDate != null) {
                buffer.append("and sca.dateOfAttendance <= :toDate ");
            }
            if (fromTime != null) {
                buffer.append("and sca.fromTime >= :fromTime ");
            }
            if (toTime != null) {
                buffer.append("and sca.toTime <= :toTime ");
            }
            if (programCategoryId != null) {
                buffer.append("and prg.programCategoryId = :programCategoryId ");
            }
            if (programId != null) {
                buffer.append("and prg.id = :programId ");
            }
            if (batchId != null) {
                buffer.append("and bch.id = :batchId ");
            }
            if (periodId != null) {
                buffer.append("and per.id = :periodId ");
            }
            if (courseTopicId != null) {
                // A topic filter in the WHERE clause drops rows whose left-joined topic is NULL,
                // so sessions without any topic vanish once courseTopicId is given.
                buffer.append("and scat.topicId = :courseTopicId ");
            }
            // Inner grouping per period, variant, admission and session also folds several topic
            // rows of one session into one row.
            buffer.append("group by per.id,cv.id,scad.admissionId,sca.id order by scad.lastUpdate desc)a group by attendanceId\n order by `date` desc");
            SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
            if (ids != null && !ids.isEmpty()) {
                query.setParameterList("ids", ids);
            }
            if (academicTermId != null) {
                query.setParameter("academicTermId", academicTermId);
            }
            if (intakeYearId != null) {
                query.setParameter("intakeYearId", intakeYearId);
            }
            if (facultyId != null) {
                query.setParameter("facultyId", facultyId);
            }
            if (courseId != null) {
                query.setParameter("courseId", courseId);
            }
            if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
                query.setParameterList("courseVariantIds", courseVariantIds);
            }
            if (fromDate != null) {
                query.setParameter("fromDate", fromDate);
            }
            if (toDate != null) {
                query.setParameter("toDate", toDate);
            }
            if (fromTime != null) {
                query.setParameter("fromTime", fromTime);
            }
            if (toTime != null) {
                query.setParameter("toTime", toTime);
            }
            if (programCategoryId != null) {
                query.setParameter("programCategoryId", programCategoryId);
            }
            if (programId != null) {
                query.setParameter("programId", programId);
            }
            if (batchId != null) {
                query.setParameter("batchId", batchId);
            }
            if (periodId != null) {
                query.setParameter("periodId", periodId);
            }
            if (courseTopicId != null) {
                query.setParameter("courseTopicId", courseTopicId);
            }

            query.addScalar("attendanceId", LongType.INSTANCE);
            query.addScalar("courseId", LongType.INSTANCE);
            query.addScalar("courseName", StringType.INSTANCE);
            query.addScalar("courseVariantId", LongType.INSTANCE);
            query.addScalar("CourseVaraintName", StringType.INSTANCE);
            query.addScalar("sectionId", LongType.INSTANCE);
            query.addScalar("sectionCode", StringType.INSTANCE);
            query.addScalar("facultyId", LongType.INSTANCE);
            query.addScalar("facultyName", StringType.INSTANCE);
            query.addScalar("date", DateType.INSTANCE);
            query.addScalar("fromTime", TimeType.INSTANCE);
            query.addScalar("toTime", TimeType.INSTANCE);
            query.addScalar("componentId", LongType.INSTANCE);
            query.addScalar("attendanceStatus", StringType.INSTANCE);
            query.addScalar("attendanceMarkingTypeId", LongType.INSTANCE);
            query.addScalar("attendanceMarkingStatus", StringType.INSTANCE);
            query.addScalar("admissionId", LongType.INSTANCE);
            query.addScalar("studentId", LongType.INSTANCE);
            query.addScalar("admissionCode", StringType.INSTANCE);
            query.addScalar("studentName", StringType.INSTANCE);
            query.addScalar("studentCode", StringType.INSTANCE);
            query.addScalar("totalStudents", LongType.INSTANCE);
            query.addScalar("totalPresents", LongType.INSTANCE);
            query.addScalar("totalAbsents", LongType.INSTANCE);
            query.addScalar("totalLeaves", LongType.INSTANCE);
            // Topic columns are left-joined and may be null; the declared wrapper types let the
            // bean receive those nulls.
            query.addScalar("courseTopicId", LongType.INSTANCE);
            query.addScalar("topicSequence", IntegerType.INSTANCE);
            query.addScalar("topicName", StringType.INSTANCE);
            query.addScalar("topicMinutes", FloatType.INSTANCE);
            query.addScalar("noOfSessions", IntegerType.INSTANCE);
            query.addScalar("topicDescription", StringType.INSTANCE);
            query.addScalar("assignedTopicCount", IntegerType.INSTANCE);
            query.addScalar("lastUpdate", TimestampType.INSTANCE);
            query.addScalar("absentPercentage", DoubleType.INSTANCE);
            query.addScalar("presentPercentage", DoubleType.INSTANCE);
            query.setResultTransformer(Transformers.aliasToBean(PendingAttendanceModel.class));
            return executeHQLSelectQuery(query);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Counts distinct sessions that match the filters: the SQL returns one row per session id, and
     * the method returns how many rows came back.
     */
    @Override
    public Long getCourseLevelConsolidateAttendanceReportCount(Long courseId, List<Long> courseVariantIds, Long componentId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Date fromTime, Date toTime, Long academicTermId, Boolean isCurrentPeriod, Long intakeYearId, Long programCategoryId, Long programId, Long batchId, Long periodId, Long courseTopicId) {
        StringBuffer buffer = new StringBuffer();
        // "where 1=1" lets every optional filter below begin with "and" whatever subset of filters
        // is present.
        buffer.append("select count(*) as count \n"
                + "        from\n"
                + "        student_course_attendance sca \n"
                + "\t\t\t\tjoin student_course_attendance_details scad on sca.id = scad.attendanceId\n"
                + "\t\t\t\tleft join student_course_attendance_topic scat on sca.id = scat.attendanceId\n"
                + "\t\t\t\tleft join course_topics ct  on ct.id=scat.topicId  \n"
                + "        join\n"
                + "            course_variants cv \n"
                + "                on cv.id = sca.variantId\n"
                + "        join\n"
                + "            student_course_enrollment sce \n"
                + "                on sce.courseVarientId = sca.variantId   \n"
                + "        join\n"
                + "            prog_batch_period_config per \n"
                + "                on per.id = sce.programBatchPeriodConfigId\n"
                + "        join\n"
                + "            batches bch \n"
                + "                on bch.id = per.programBatchId     \n"
                + "        join\n"
                + "            programs prg \n"
                + "                on prg.id = bch.programId  where 1=1 ");
        if (academyLocationId != null) {
            buffer.append("and prg.academyLocationId = :academyLocationId ");
        }
        if (academicTermId != null) {
            buffer.append("and per.academicTermId = :academicTermId ");
        }
        if (intakeYearId != null) {
            buffer.append("and bch.intakeYearId = :intakeYearId ");
        }
        if (facultyId != null) {

            buffer.append("and sca.facultyId = :facultyId ");
        }
        if (courseId != null) {
            buffer.append("and cv.courseId = :courseId ");
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            buffer.append("and cv.id in (:courseVariantIds) ");
        }
        if (fromDate != null) {

            buffer.append("and sca.dateOfAttendance >= :fromDate ");
        }
        if (toDate != null) {

            buffer.append("and sca.dateOfAttendance <= :toDate ");
        }
        if (fromTime != null) {

            buffer.append("and sca.fromTime >= :fromTime ");
        }
        if (toTime != null) {

            buffer.append("and sca.toTime <= :toTime ");
        }
        if (programCategoryId != null) {

            buffer.append("and prg.programCategoryId = :programCategoryId ");
        }

        if (programId != null) {

            buffer.append("and prg.id = :programId ");
        }

        if (batchId != null) {

            buffer.append("and bch.id = :batchId ");
        }

        if (periodId != null) {

            buffer.append("and per.id = :periodId ");
        }
        if (courseTopicId != null) {
            buffer.append("and scat.topicId = :courseTopicId ");
        }
        // Grouping by session id gives one result row per session: three matching sessions give
        // three rows, so the result is 3 regardless of each row's count value.
        buffer.append("group by sca.id");
        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (academyLocationId != null) {
            query.setParameter("academyLocationId", academyLocationId);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }
        if (intakeYearId != null) {
            query.setParameter("intakeYearId", intakeYearId);
        }
        if (facultyId != null) {
            query.setParameter("facultyId", facultyId);
        }
        if (courseId != null) {
            query.setParameter("courseId", courseId);
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            query.setParameterList("courseVariantIds", courseVariantIds);
        }
        if (fromDate != null) {
            query.setParameter("fromDate", fromDate);
        }
        if (toDate != null) {
            query.setParameter("toDate", toDate);
        }
        if (fromTime != null) {
            query.setParameter("fromTime", fromTime);
        }
        if (toTime != null) {
            query.setParameter("toTime", toTime);
        }
        if (programCategoryId != null) {
            query.setParameter("programCategoryId", programCategoryId);
        }
        if (programId != null) {
            query.setParameter("programId", programId);
        }
        if (batchId != null) {
            query.setParameter("batchId", batchId);
        }
        if (periodId != null) {
            query.setParameter("periodId", periodId);
        }
        if (courseTopicId != null) {
            query.setParameter("courseTopicId", courseTopicId);
        }

        // The count column in each row is not read; only the number of rows is used.
        return Long.valueOf(executeHQLSelectQuery(query).size());

    }

    /**
     * Export version of the per-session report: no paging or name, code, time or marking-type
     * filters, but it adds program, batch and period names from the student's enrolment in the
     * session's variant.
     */
    @Override
    public List<StudentAttendanceCourseModel> getCourseAttendanceReportForExport(Long courseId, Long componentId, Long sectionId, List<Long> courseVariantIds, Date startDate, Date endDate, Long facultyId, Long academyLocationId, Long attendanceGroupId, Boolean activeStatus) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "componentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentCourseAttendance.section", "section");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("studentCourseAttendance.faculty", "faculty");
        criteria.createAlias("faculty.person", "facPerson");
        criteria.createAlias("student.studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        // Joins for the program, batch and period names of the enrolment
        criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.INNER_JOIN);
        criteria.createAlias("studentCourseEnrollment.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // Ties the enrolment to the session's own variant; without it every enrolment of the
        // admission would join and the names could come from another variant's period.
        criteria.add(Restrictions.eqProperty("studentCourseEnrollment.courseVariant.id", "courseVariant.id"));
        if (courseId != null) {
            criteria.add(Restrictions.eq("componentCourse.id", courseId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (activeStatus != null) {
            criteria.add(Restrictions.eq("student.status", activeStatus));
        }
        if (startDate != null) {
            criteria.add(Restrictions.ge("studentCourseAttendance.dateOfAttendance", startDate));
        }
        if (endDate != null) {
            criteria.add(Restrictions.le("studentCourseAttendance.dateOfAttendance", endDate));
        }
        if (facultyId != null) {
            criteria.add(Restrictions.eq("faculty.id", facultyId));
        }
        if (attendanceGroupId != null) {
            criteria.add(Restrictions.eq("attendanceGroup.id", attendanceGroupId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("admission.code"), "admissionCode");
        projectionList.add(Projections.property("person.printName"), "studentName");
        projectionList.add(Projections.property("componentCourse.courseName"), "courseName");
        projectionList.add(Projections.property("section.sectionCode"), "sectionCode");
        projectionList.add(Projections.property("courseVariant.courseVariantCode"), "courseVariantName");
        projectionList.add(Projections.property("courseComponent.componentDesc"), "ComponentDescription");
        projectionList.add(Projections.property("student.code"), "studentCode");
        projectionList.add(Projections.property("studentCourseAttendance.fromTime"), "fromTime");
        projectionList.add(Projections.property("studentCourseAttendance.toTime"), "toTime");
        projectionList.add(Projections.property("studentCourseAttendance.dateOfAttendance"), "dateOfAttendance");
        projectionList.add(Projections.property("facPerson.printName"), "facultyName");
        projectionList.add(Projections.property("attendanceComment"), "attendanceComment");
        projectionList.add(Projections.property("attendanceMarkingType.value"), "attendanceStatus");
        projectionList.add(Projections.property("attendanceMarkingType.id"), "attendanceMarkingTypeId");
        projectionList.add(Projections.property("attendanceMarkingType.attendanceStatus"), "markingTypeStatus");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.middleName"), "middleName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("batch.batchName"), "batchName");
        projectionList.add(Projections.property("period.programPeriodName"), "periodName");
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("courseVariant.id"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.fromTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.toTime"));
        projectionList.add(Projections.groupProperty("studentCourseAttendance.dateOfAttendance"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(new AliasToBeanResultTransformer(StudentAttendanceCourseModel.class));
        criteria.addOrder(Order.desc("admission.code"))
                .addOrder(Order.desc("studentCourseAttendance.dateOfAttendance"))
                .addOrder(Order.desc("studentCourseAttendance.fromTime"));

        return executeCriteria(criteria);

    }

    /**
     * Native SQL summary per student, course, variant and period, split by marking type unless
     * viewAttendanceType is CONSOLIDATE. Each row carries a session count, a PRESENT-status count
     * and a label combining marking value and status.
     */
    @Override
    public List<CourseWiseAttendanceModel> getCourseWiseStudentAttendanceSummary(Long academicTermId, List<Long> courseIds, List<Long> courseVariantIds, Date startDate, Date endDate, Long studentId, String viewAttendanceType, Long programId, Long batchId, List<Long> periodIds, List<Long> academyLocationId, Boolean activeStatus) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select totalSessions,studentId,studentCode,studentName,firstName,middleName,lastName,admissionId,admissionCode,activeStatus,sectionCode,courseVariantId,courseId,courseCode,courseName,dateOfAttendance,"
                + "programName,batchName,periodName,periodId,sectionId,\n"
                + "courseVariantCode,count(*) totalRecords,\n");
        buffer.append("statusCount,\n"
                + "secondId,\n"
                + "   secondValue,\n"
                + "attendanceStatus\n ");
        // The inner query groups by user, course, variant and marking type, so totalSessions is
        // the number of detail rows of one marking type for that student, course and variant.
        buffer.append(",gender from (select count(scad.id) as totalSessions,usr.id as studentId,usr.code as studentCode,usr.printName as studentName,usr.firstName as firstName,usr.middleName as middleName,usr.lastName as lastName,"
                + "adm.id as admissionId,adm.code as admissionCode,adm.activeStatus as activeStatus,sec.sectionCode as sectionCode,cv.id as courseVariantId,cou.id as courseId, cou.courseCode as courseCode, cou.courseName as courseName,\n"
                +
                "cv.courseVariantCode as courseVariantCode,period.id as periodId,sca.dateOfAttendance,\n"
                + "prg.programNameToBePrint as programName,bch.batchName as batchName,period.printName as periodName,sec.id as sectionId, \n");
        // statusCount counts rows whose marking type status is PRESENT, and attendanceStatus joins
        // the value and status as "X(PRESENT)" for a type valued X. With 5 rows of a PRESENT type
        // and 2 of an ABSENT type, the split view shows totalSessions 5 with statusCount 5, and 2
        // with 0.
        buffer.append("sum(case when amt.attendanceStatus = 'PRESENT' then 1 else 0 end) statusCount,\n"
                + " scad.attendanceMarkingTypeId as secondId,\n"
                + "    amt.itemValue as secondValue,"

                + "concat(amt.itemValue,\"(\",amt.attendanceStatus,\")\") as attendanceStatus\n    \n    \n");
        buffer.append(", gen.itemValue as gender from student_course_attendance_details scad\n"
                + "join student_course_attendance sca on sca.id = scad.attendanceId\n"
                + "join admission adm on adm.id = scad.admissionId\n"
                + "join course_variants cv on cv.id = sca.variantId\n"
                + "join student_course_enrollment sce on sce.courseVarientId = sca.variantId and sce.admissionId = scad.admissionId\n"
                + "join prog_batch_period_config period on sce.programBatchPeriodConfigId = period.id\n"
                + "join batches bch on bch.id = period.programBatchId\n"
                + "join programs prg on prg.id = bch.programId\n"
                + "join academy_location academyloc11_ on prg.academyLocationId = academyloc11_.id\n"
                + "join sections sec on sec.id = sca.sectionId\n"
                + "join courses cou on cou.id = cv.courseId\n"
                + "join users usr on usr.id = adm.studentId \n"
                + "join students std on std.userId = usr.id\n"
                + "join persons pers on pers.id = std.personId\n"
                + "join gender gen on gen.id = pers.genderId \n"
                + " JOIN attendance_marking_type amt ON amt.id = scad.attendanceMarkingTypeId  where ");
        if (endDate != null) {
            buffer.append(" sca.dateOfAttendance <= :endDate");
        }
        if (startDate != null) {
            buffer.append(" and sca.dateOfAttendance >= :startDate");
        }
        if (studentId != null) {
            buffer.append(" and usr.id = :studentId");
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            buffer.append(" and (cou.id in (:courseIds) or cou.parentCourseId in (:courseIds)) ");
        }
        if (academicTermId != null) {
            buffer.append(" and period.academicTermId = :academicTermId ");
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            buffer.append(" and cv.id in (:courseVariantId) ");
        }

        if (programId != null) {
            buffer.append(" and prg.id = :programId");
        }
        if (batchId != null) {
            buffer.append(" and bch.id = :batchId");
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            buffer.append(" and period.id in (:periodId)");
        }
        if (activeStatus != null) {
            buffer.append(" and  adm.activeStatus = :activeStatus");
        }
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            buffer.append(" and prg.academyLocationId in (:academyLocationId) ");
        }
        buffer.append(" group by usr.id,cou.id,cv.id,scad.attendanceMarkingTypeId ");
        // CONSOLIDATE folds the marking-type rows into one row per course, variant, period and
        // admission; otherwise secondId, the marking type id, stays in the grouping and each type
        // keeps its own row.
        if (viewAttendanceType != null && viewAttendanceType.equals("CONSOLIDATE")) {
            buffer.append(")a group by courseId,courseVariantId,periodId,admissionId");
        } else {
            buffer.append(")a group by courseId,courseVariantId,periodId,admissionId,secondId");
        }

        buffer.append(" order by dateOfAttendance desc,admissionId asc, courseVariantId desc ");

        SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (courseIds != null && !courseIds.isEmpty()) {
            query.setParameterList("courseIds", courseIds);
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            query.setParameterList("courseVariantId", courseVariantIds);
        }
        if (studentId != null) {
            query.setParameter("studentId", studentId);
        }
        if (startDate != null) {
            query.setParameter("startDate", startDate);
        }
        if (endDate != null) {
            query.setParameter("endDate", endDate);
        }
        if (academicTermId != null) {
            query.setParameter("academicTermId", academicTermId);
        }

        if (programId != null) {
            query.setParameter("programId", programId);
        }
        if (batchId != null) {
            query.setParameter("batchId", batchId);
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            query.setParameterList("periodId", periodIds);
        }

        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            query.setParameterList("academyLocationId", academyLocationId);
        }
        if (activeStatus != null) {
            query.setParameter("activeStatus", activeStatus);
        }
        query.addScalar("courseId", LongType.INSTANCE);
        query.addScalar("courseCode", StringType.INSTANCE);
        query.addScalar("admissionId", LongType.INSTANCE);
        query.addScalar("studentCode", StringType.INSTANCE);
        query.addScalar("studentName", StringType.INSTANCE);
        query.addScalar("admissionCode", StringType.INSTANCE);
        query.addScalar("courseName", StringType.INSTANCE);
        query.addScalar("programName", StringType.INSTANCE);
        query.addScalar("batchName", StringType.INSTANCE);
        query.addScalar("periodName", StringType.INSTANCE);
        query.addScalar("totalSessions", LongType.INSTANCE);
        query.addScalar("statusCount", LongType.INSTANCE);
        query.addScalar("secondId", LongType.INSTANCE);
        query.addScalar("secondValue", StringType.INSTANCE);
        query.addScalar("attendanceStatus", StringType.INSTANCE);
        query.addScalar("gender", StringType.INSTANCE);
        query.addScalar("courseVariantId", LongType.INSTANCE);
        query.addScalar("courseVariantCode", StringType.INSTANCE);
        query.addScalar("activeStatus", BooleanType.INSTANCE);
        query.setResultTransformer(Transformers.aliasToBean(CourseWiseAttendanceModel.class));
        return executeHQLSelectQuery(query);


    }

    /**
     * Present percentage per admission and course variant for the given admissions, returned as
     * maps keyed admissionId, varaintId and percentage. The coverage plan join repeats each detail
     * row once per plan row of its course, which scales both sums equally: 3 of 4 with two plan
     * rows becomes 6 of 8, still 75. Courses with no plan row give no result.
     */
    @Override
    public List<Map> getAttendanceCalculation(List<Long> admissionId) {
        String hql = "SELECT scad.admissionId AS admissionId, sca.variantId AS varaintId, SUM(CASE WHEN attendanceStatus = 'PRESENT' THEN 1 ELSE 0 END)*100/COUNT(*) AS percentage "
                + "FROM student_course_attendance_details scad "
                + " INNER JOIN student_course_attendance sca ON sca.id = scad.attendanceId "
                + " INNER JOIN admission adm ON adm.id = scad.admissionId "
                + " INNER JOIN course_variants cv ON cv.id = sca.variantId "
                + " INNER JOIN course_coverage_plan ccp ON ccp.courseId=cv.courseId "
                + " WHERE adm.id IN(:admissionId) GROUP BY sca.variantId, scad.admissionId ";
        Query query = getCrntSession().createSQLQuery(hql);
        query.setParameterList("admissionId", admissionId);
        return query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
    }


    /**
     * Detail rows of one admission in a date window, limited to variants the admission is enrolled
     * in for the given period that also have coverage plan sessions in the same window.
     */
    @Override
    public List<StudentCourseAttendanceDetail> findAttendanceDashboardForMobile(Long admissionId, Long periodId, Date date, Date newDate, Boolean isYesterday) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "attendance", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("attendance.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Subquery one gives the variant ids of this admission's enrolments in the given period.
        DetachedCriteria subquery1 = DetachedCriteria.forClass(StudentCourseEnrollment.class);
        subquery1.createAlias("admission", "admission", JoinType.INNER_JOIN);
        subquery1.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
        subquery1.add(Restrictions.eq("admission.id", admissionId));
        subquery1.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        subquery1.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        subquery1.setProjection(Projections.property("courseVariant.id"));
        // Subquery two keeps those variants that have a coverage plan session dated inside the
        // window.
        DetachedCriteria subquery2 = DetachedCriteria.forClass(CourseCoveragePlan.class);
        subquery2.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        subquery2.add(Property.forName("courseVariant.id").in(subquery1));
        // Window choice: with isYesterday true it runs from date up to the current day; otherwise
        // from newDate up to date. Both bounds pass through DateUtil.getDateWithOutTime, and
        // BETWEEN includes both ends.
        if (isYesterday) {
            subquery2.add(Restrictions.between("sessionDate", DateUtil.getDateWithOutTime(date), DateUtil.getDateWithOutTime(new Date())));
        } else {
            subquery2.add(Restrictions.between("sessionDate", DateUtil.getDateWithOutTime(newDate), DateUtil.getDateWithOutTime(date)));
        }
        subquery2.setProjection(Projections.property("courseVariant.id"));
        // The main query applies the same window to the session date and requires the variant to
        // appear in both subqueries.
        criteria.add(Property.forName("courseVariant.id").in(subquery1));
        if (isYesterday) {
            criteria.add(Restrictions.between("attendance.dateOfAttendance", DateUtil.getDateWithOutTime(date), DateUtil.getDateWithOutTime(new Date())));
        } else {
            criteria.add(Restrictions.between("attendance.dateOfAttendance", DateUtil.getDateWithOutTime(newDate), DateUtil.getDateWithOutTime(date)));
        }
        criteria.add(Restrictions.eq("admission.id", admissionId));
        criteria.add(Property.forName("courseVariant.id").in(subquery2));
        return executeCriteria(criteria);
    }


    /**
     * Returns, per session, the id, course and session times for the given student, period and
     * variants, reading only detail rows whose marking type id is 1.
     */
    @Override
    public List<StudentCourseWiseAttendanceDetailModel> getStudentCourseAttendanceByStudentIdAndCourseVarientId(Long studentId, Long periodId, List<Long> courseVarientIds) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("attendanceMarkingType", "attendanceMarkingType");
        criteria.add(Restrictions.eq("attendanceMarkingType.id", 1L));
        if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // The map pairs each property path with the bean property it fills;
        // DAOUtil.transformResultListToDistinctBeanClass applies it to this Criteria before
        // execution.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("studentCourseAttendance.id", "attendanceId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("studentCourseAttendance.fromTime", "sessionStartTime");
        projections.put("studentCourseAttendance.toTime", "SessionEndTime");
        DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, StudentCourseWiseAttendanceDetailModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Counts the rows getCourseWiseStudentAttendanceSummay would return without its limit: the
     * same joins, filters, two-level grouping and HAVING are wrapped in an outer count. Keeping
     * the texts identical keeps this total equal to that row count.
     */
    @Override
    public Long getCourseWiseStudentAttendanceSummayCount(Long academicTermId, Set<Long> courseIds, List<Long> courseVariantIds, Date startDate, Date endDate, Long studentId, Integer minPresentPercentage, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Integer start, Integer limit, String viewAttendanceType, Long programId, Long batchId, List<Long> periodIds, Long attendancePercentageFrom, Long attendancePercentageTo, Long portalId, Long academyLocationId, Boolean activeStatus, Long programCategoryId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("select count(*) as totalCount from "
                + "(select studentId, studentCode, studentName, firstName, middleName, lastName, admissionId, admissionCode, "
                + "sectionCode, courseVariantId, courseId, courseCode, courseName, dateOfAttendance, programName, batchName, periodName, "
                + "periodId, sectionId, gender,\n"
                + " courseVariantCode, count(*) totalRecords,\n"
                + " sum(case when attendanceStatus = 'PRESENT' then 1 else 0 end) presentRecords,\n"
                + " sum(case when attendanceStatus = 'ABSENT' then 1 else 0 end) absentRecords,\n"
                + " SUM(case when attendanceStatus = 'PRESENT' then 1 else 0 end)*100/COUNT(*) as presentPercentage,\n"
                + " SUM(case when attendanceStatus = 'ABSENT' then 1 else 0 end)*100/COUNT(*) as absentPercentage\n"
                + " from (select usr.id as studentId, usr.code as studentCode, usr.printName as studentName, usr.firstName as firstName, "
                + "usr.middleName as middleName, usr.lastName as lastName, adm.id as admissionId, adm.code as admissionCode, "
                + "sec.sectionCode as sectionCode, cv.id as courseVariantId, cou.id as courseId, cou.courseCode as courseCode, cou.courseName as courseName,\n"
                + " cv.courseVariantCode as courseVariantCode, attendanceStatus, period.id as periodId, sca.dateOfAttendance,\n"
                + " prg.programNameToBePrint as programName, bch.batchName as batchName, period.printName as periodName, sec.id as sectionId, gen.itemValue as gender \n"
                + " from student_course_attendance_details scad\n"
                + " join student_course_attendance sca on sca.id = scad.attendanceId\n"
                + " join admission adm on adm.id = scad.admissionId\n"
                + " join course_variants cv on cv.id = sca.variantId\n"
                + " join student_course_enrollment sce on sce.courseVarientId = sca.variantId and sce.admissionId = scad.admissionId\n"
                + " join prog_batch_period_config period on sce.programBatchPeriodConfigId = period.id\n"
                + " join batches bch on bch.id = period.programBatchId\n"
                + " join programs prg on prg.id = bch.programId\n"
                + " join program_category prc on prc.id = prg.programCategoryId\n"
                + " join sections sec on sec.id = sca.sectionId\n"
                + " join courses cou on cou.id = cv.courseId\n"
                + " join users usr on usr.id = adm.studentId\n"
                + " join students std on std.userId = usr.id\n"
                + " join persons pers on pers.id = std.personId\n"
                + " join gender gen on gen.id = pers.genderId where ");
        if (endDate != null) {
            buffer.append(" sca.dateOfAttendance <= :endDate");
        }
        if (activeStatus != null) {
            buffer.append(" and adm.activeStatus = :activeStatus");
        }
        if (startDate != null) {
            buffer.append(" and sca.dateOfAttendance >= :startDate");
        }
        if (studentId != null) {
            buffer.append(" and usr.id = :studentId");
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            buffer.append(" and (cou.id in (:courseIds) or cou.parentCourseId in (:courseIds)) ");
        }
        if (academicTermId != null) {
            buffer.append(" and period.academicTermId = :academicTermId ");
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            buffer.append(" and cv.id in (:courseVariantId) ");
        }
        if (programCategoryId != null) {
            buffer.append(" and prc.id = :programCategoryId");
        }
        if (programId != null) {
            buffer.append(" and prg.id = :programId");
        }
        if (batchId != null) {
            buffer.append(" and bch.id = :batchId");
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            buffer.append(" and period.id in (:periodId)");
        }
        if (academyLocationId != null) {
            buffer.append(" and prg.academyLocationId =:academyLocationId");
        }
        buffer.append(" group by adm.id, period.id, sca.variantId, sca.id ");
        if (viewAttendanceType != null && viewAttendanceType.equals("CONSOLIDATE")) {
            buffer.append(") a group by periodId, admissionId");
        } else {
            if (portalId != null && portalId == 1) {
                buffer.append(") a group by periodId, admissionId, courseVariantId ");
            } else {
                buffer.append(") a group by periodId, admissionId, courseId");
            }
        }
        buffer.append(" having presentPercentage between :attendancePercentageFrom and :attendancePercentageTo ");
        if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            buffer.append(" and absentRecords >= :absentAboveNumberOfSessions ");
        }
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            buffer.append(" and absentPercentage >= :minAbsentPercentage ");
        }
        // The outer select counts the grouped rows that pass HAVING, giving one number for the
        // whole result.
        buffer.append(") total");

        SQLQuery countQuery = (SQLQuery) getSQLQueryObject(buffer.toString());
        if (courseIds != null && !courseIds.isEmpty()) {
            countQuery.setParameterList("courseIds", courseIds);
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            countQuery.setParameterList("courseVariantId", courseVariantIds);
        }
        if (studentId != null) {
            countQuery.setParameter("studentId", studentId);
        }
        if (startDate != null) {
            countQuery.setParameter("startDate", startDate);
        }
        if (endDate != null) {
            countQuery.setParameter("endDate", endDate);
        }
        if (academicTermId != null) {
            countQuery.setParameter("academicTermId", academicTermId);
        }
        if (programCategoryId != null) {
            countQuery.setParameter("programCategoryId", programCategoryId);
        }
        if (programId != null) {
            countQuery.setParameter("programId", programId);
        }
        if (batchId != null) {
            countQuery.setParameter("batchId", batchId);
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            countQuery.setParameterList("periodId", periodIds);
        }
        if (attendancePercentageFrom != null && attendancePercentageTo != null) {
            countQuery.setParameter("attendancePercentageFrom", attendancePercentageFrom);
            countQuery.setParameter("attendancePercentageTo", attendancePercentageTo);
        }
        if (minAbsentPercentage != null && minAbsentPercentage > 0) {
            countQuery.setParameter("minAbsentPercentage", minAbsentPercentage);
        }
        if (absentAboveNumberOfSessions != null && absentAboveNumberOfSessions > 0) {
            countQuery.setParameter("absentAboveNumberOfSessions", absentAboveNumberOfSessions);
        }
        if (academyLocationId != null) {
            countQuery.setParameter("academyLocationId", academyLocationId);
        }
        if (activeStatus != null) {
            countQuery.setParameter("activeStatus", activeStatus);
        }
        // The native count arrives as a BigInteger; a null result becomes 0.
        BigInteger totalRows = (BigInteger) countQuery.uniqueResult();
        return totalRows != null ? totalRows.longValue() : 0L;
    }

    /**
     * Loads detail entities whose own id, not session id, is in the set. A null or empty set
     * returns an empty list without querying.
     */
    @Override
    public List<StudentCourseAttendanceDetail> getStudentCourseDetailsForUpdatingLeaeRecord(Set<Long> attendanceIds) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        if (attendanceIds != null && !attendanceIds.isEmpty()) {
            criteria.add(Restrictions.in("id", attendanceIds));
            return executeCriteria(criteria);
        }
        return new ArrayList<>();
    }

    /**
     * Present percentage per course variant and period for one admission, returned in a map keyed
     * "variantId_periodId".
     */
    @Override
    public Map<String, AttendanceSummary> findCourseWiseAttendanceList(Long admissionId, List<Long> courseVariantIds, Set<Long> programPeriodId) {
        Criteria criteria = getCriteria(StudentCourseAttendanceDetail.class);
        criteria.createAlias("attendance", "studentCourseAttendance");
        criteria.createAlias("studentCourseAttendance.courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission");

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // Program batch period filter
        if (programPeriodId != null && !programPeriodId.isEmpty()) {
            criteria.add(Restrictions.in("period.id", programPeriodId));
        }

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("courseVariant.id"), "courseVariantId");
        projectionList.add(Projections.groupProperty("period.id"), "periodId");
        // The SQL projection uses this_, Hibernate's alias for the root detail table, to read
        // attendanceStatus; 100.0 makes the division decimal, so 3 PRESENT of 4 rows give 75.0.
        projectionList.add(Projections.sqlProjection("CASE WHEN COUNT(*) = 0 THEN 0 ELSE SUM(CASE WHEN this_.attendanceStatus = 'PRESENT' THEN 1 ELSE 0 END) * 100.0 / COUNT(*) END AS presentPercentage", new String[]{"presentPercentage"}, new Type[]{StandardBasicTypes.FLOAT}));

        criteria.setProjection(projectionList);

        criteria.setResultTransformer(Transformers.aliasToBean(AttendanceSummary.class));

        List<AttendanceSummary> resultList = criteria.list();

        // Convert list to map with key as courseVariantId + periodId
        Map<String, AttendanceSummary> resultMap = new HashMap<>();
        // A variant 12 in period 5 gets key "12_5"; a variant with no period from the left join
        // gets "12_null". Grouping on both columns makes keys unique, so no entry is overwritten.
        for (AttendanceSummary summary : resultList) {
            String key = summary.getCourseVariantId() + "_" + summary.getPeriodId();
            resultMap.put(key, summary);
        }
        return resultMap;
    }
}
