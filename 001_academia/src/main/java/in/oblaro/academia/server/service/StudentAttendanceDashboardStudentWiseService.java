/*
 * Declares attendance-summary queries over StudentAttendanceDashboardStudentWise entities, on top
 * of the inherited GenericService operations. Most methods return lists of AttendanceSummary. Two
 * filter methods take such a list back in, so a caller can run a query and then narrow its result
 * by percentage bounds or by absent-session count. Every parameter is a reference type (boxed
 * numbers, Boolean, Date, enum or collection), so null compiles for any argument.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentAttendanceDashboardStudentWiseService extends GenericService<StudentAttendanceDashboardStudentWise> {

    /**
     * Overloaded with the findByCriteria below. Java picks between the two by argument count and
     * types: this form has nine parameters, including statusId and departmentId.
     */
    public List<AttendanceSummary> findByCriteria(Long programId, Long batchId, Long statusId, Long periodId,
                                                  Date fromDate, Date toDate, Long studentId,
                                                  Long departmentId, AttendanceType attendanceType);

    /**
     * Declares the checked ParseException, so every caller must catch it or declare it; the result
     * is a concrete HashMap keyed by String.
     */
    HashMap<String, Object> getDetailedData(Long programId, Long batchId, Long studentId, Long periodId, Date fromDate, Date toDate) throws ParseException;

    /**
     * The eighteen-parameter overload of findByCriteria, adding dropout, detention, mentor,
     * coordinator, faculty, group, course, thesis, absent and present arguments.
     */
    List<AttendanceSummary> findByCriteria(Long programId, Long batchId, Long periodId, Date fromDate, Date toDate,
                                           Boolean includeDroppedOut, Boolean detained, Long sectionMentorId,
                                           Long courseCoordinatorId, Long courseFacultyId, Long studentId, Long groupId,
                                           Long courseId, Long batchPeriodCourseId, Long thesisId,
                                           AttendanceType attendanceType, Long absent, Long present);

    /**
     * Argument order differs from both findByCriteria overloads (groupId comes fourth, studentId
     * ninth, departmentId last), so positional calls must be checked against this list.
     */
    List<AttendanceSummary> findByCriteriaWithoutCCPJoin(Long programId, Long batchId, Long periodId, Long groupId, Date fromDate, Date toDate, Long courseId, AttendanceType attendanceType, Long studentId, Boolean detained, Long departmentId);


    /**
     * Returns a Map from String keys to Float values for a set of person ids and a set of course
     * ids as of a date; an unnamed Long id sits between the two sets.
     */
    Map<String, Float> findAttendancePercentageByCourse(Set<Long> personIds,
                                                        Long id,
                                                        Set<Long> courseId,Date asOnDate);

    /**
     * Operates on an AttendanceSummary list the caller already holds, with Integer lower and upper
     * bounds, and returns a list.
     */
    List<AttendanceSummary> filterByMinimumPercentage(List<AttendanceSummary> attendanceSummaryList,

                                                      Integer minimumPercentage, Integer maximumPercentage);

    /**
     * Returns one AttendanceSummary for a single student and period between two dates;
     * findAllAttendancePercentageByPeriod takes a list of person ids and returns a Map keyed by
     * Long instead.
     */
    AttendanceSummary findAttendancePercentageByPeriod(Long studentId, Long periodId,Date startDate,Date asOnDate);


    /**
     * Like filterByMinimumPercentage, works on a list the caller passes in, here with one Integer
     * threshold.
     */
    List<AttendanceSummary> filterByAbsentAboveNumberOfSessions(List<AttendanceSummary> attendanceSummaryList,
                                                                Integer absentAboveSessionsCount);


    /**
     * Adds alumni, facultyId and sessionCount to the findByCriteria style of arguments.
     */
    List<AttendanceSummary> findByMultipleSessionCriteria(Long programId, Long batchId, Long periodId, Date fromDate,
                                                          Date toDate, Boolean detained, Boolean alumni, Long facultyId,
                                                          Long studentId, Long groupId, Long courseId, Long thesisId, Long batchPeriodCourseId,
                                                          AttendanceType attendanceType, Integer sessionCount, Long absent, Long present);


    /**
     * Takes studentId and personId as separate arguments, and also takes minimum and maximum
     * percentage bounds in the same call.
     */
    List<AttendanceSummary> findStudentAttendanceSummary(Long programId, Long programBatchId, Date startDate, Date endDate, Boolean alumni,
                                                         Long sectionMentorId, Long studentId, Long batchCourseId, AttendanceType attendanceType,
                                                         Integer sessionCount, Long personId, Long groupId, Boolean detained,
                                                         Long thesisId, Long academicPeriodId, Integer minimumPercentage, Integer maximumPercentage);
    /**
     * Paired with findStudentAttendanceSummaryForCoreErpCount, which takes exactly the same 26
     * parameters in the same order, so one argument set can feed both the list and the Long
     * result. Both deptId and departmentId appear, at positions 22 and 24.
     */
    List<AttendanceSummary> findStudentAttendanceSummaryForCoreErp(Long programId, Long programBatchSectionId, Long batchId,
                                                                   Long academicPeriodId, Long studentId, Long batchPeriodCourseId,
                                                                   Date fromDate, Date toDate, Long personId, Long groupId, Long thesisId,
                                                                   AttendanceType attendanceType, Integer sessionCount, Long categoryId,
                                                                   Long mentorId, Integer minimumPercentage, Integer maximumPercentage,
                                                                   Integer minimumSessionCount, Integer maximumSessionCount,
                                                                   Integer absentNumberOfSessions, String remarks, Long deptId,
                                                                   Long courseId, Long departmentId, Boolean detained, Long absent);

    /**
     * Takes absentNumberOfSessions and presentNumberOfSessions as Integers and, separately, absent
     * as a Long in last position.
     */
    List<AttendanceSummary> getAttendanceSummaryReportBySectionGroup(Long programId, Long batchId, Long periodId, Long groupId,  Long studentId,
                                                                     Date fromDate, Date toDate, Long sectionMentorId, Long courseFacultyId, Long courseCoordinatorId,
                                                                     Long courseId, Integer minimumPercentage, Integer maximumPercentage,
                                                                     Integer minimumSessionCount, Integer maximumSessionCount,String remarks,Integer absentNumberOfSessions,Integer presentNumberOfSessions, Boolean detained,
                                                                     Long absent);

    /**
     * Returns a Map keyed by Long rather than a list, for the given person ids, between fromDate
     * and reportDate.
     */
    Map<Long,AttendanceSummary> findAllAttendancePercentageByPeriod(List<Long> personIds, Long id, Date fromDate, Date reportDate);

    /**
     * Returns a single Long for the same arguments as findStudentAttendanceSummaryForCoreErp, so a
     * filter added to one signature needs the same addition here.
     */
    Long findStudentAttendanceSummaryForCoreErpCount(Long programId, Long programBatchSectionId, Long batchId,
                                                     Long academicPeriodId, Long studentId, Long batchPeriodCourseId,
                                                     Date fromDate, Date toDate, Long personId, Long groupId, Long thesisId,
                                                     AttendanceType attendanceType, Integer sessionCount, Long categoryId,
                                                     Long mentorId, Integer minimumPercentage, Integer maximumPercentage,
                                                     Integer minimumSessionCount, Integer maximumSessionCount,
                                                     Integer absentNumberOfSessions, String remarks, Long deptId,
                                                     Long courseId, Long departmentId, Boolean detained, Long absent);
}
