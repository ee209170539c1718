/*
 * Service contract for StudentProgramAttendanceDetail on top of GenericService. It covers status
 * updates for one or many rows, and lookups and deletions by sets or lists of ids. It also has
 * report queries and matching count queries, filtered by program, batch, course, period, dates,
 * session and AttendanceType, and single-student summaries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceBulkUpdate;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local service interface for StudentProgramAttendanceDetail
 */
public interface StudentProgramAttendanceDetailService extends GenericService<StudentProgramAttendanceDetail> {

    /**
     * Returns nothing and takes one id with the new AttendanceStatus; bulkUpdate below returns a
     * String and also needs an AttendanceType.
     */
    void update(Long attendanceId, AttendanceStatus status);

    String bulkUpdate(List<Long> attendanceIds, AttendanceStatus status, AttendanceType attendanceType);


    /**
     * Returns a Map keyed by Long rather than a list.
     */
    Map<Long, StudentProgramAttendanceDetail> findAllByIds(List<Long> ids);

    /**
     * Takes twenty filters. Status is an Integer here, while the update methods use
     * AttendanceStatus, and the time bounds are Strings while the date bounds are Date.
     */
    List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReport(Long programId, Long batchId, Long courseId, Long periodId,
                                                                           Date fromDate, Date toDate, Long facultyId, Integer sessionId,
                                                                           String fromTime, String toTime, Long locationId, Long courseVariantId, Integer status, Long value2, AttendanceType attendanceType, Long departmentId,
                                                                           Long locationCategory, Long serviceProviderId, Boolean inactivePlan, Long studentId);

    List<CourseWiseAttendanceModel> getStudentAttendanceDetail(Long studentId, Long programId, Long batchId);

    List<CompleteDayAttendanceModel> getCompleteDayConsolidateAttendanceReport(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId, Long studentId,
                                                                               Date from, Date to, DataListCriteria dataListCriteria, Integer sessionNumber, AttendanceType attendanceType, Long locationId, Long departmentId, Boolean inactivePlan);

    /**
     * Returns one detail for an attendance id paired with an application id.
     */
    StudentProgramAttendanceDetail getExistingRecord(Long attendanceId, Long applicationId);


    /**
     * Returns an Integer for a single attendance id.
     */
    Integer checkDependency(Long attendanceId);

    void updateAttendanceStatus(WSStudentProgramAttendanceBulkUpdate attendanceBulkUpdate);

    /**
     * Takes a List of ids and returns a Set<Long>; getStudentAttendanceByAttendanceId below goes
     * the other way, taking a Set<Long> and returning a List<Long>.
     */
    Set<Long> deleteStudentAttendanceDetails(List<Long> ids);

    List<Long> getStudentAttendanceByAttendanceId(Set<Long> studentAttendanceIds);

    /**
     * Returns a Long. getTotalAttendanceReportCount below takes a similar filter set in a
     * different argument order; it has no serviceProviderId and takes a session number where this
     * takes sessionId.
     */
    Long getTotalAttendanceCount(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId, Long studentId, Date from,
                                 Date to, Integer sessionId, AttendanceType attendanceType, Long locationId, Long serviceProviderId, Boolean inactivePlan);

    List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReport(Long applicationId, Date fromDate, Date toDate, Long programId, Integer status, Long batchId, Long courseId,
                                                                                  Integer sessionId, AttendanceType attendanceType, Long locationId, Long departmentId, Long serviceProviderId,
                                                                                  DataListCriteria dataListCriteria, Boolean inactivePlan);

    Long getTotalAttendanceReportCount(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId, Long studentId, AttendanceType unEnroledEnrolledNQ, Long locationId, Date fromDate, Date toDate, Integer sessionNumber, Boolean inactivePlan);

    /**
     * Takes five ids and returns a Map from String to Integer rather than report rows.
     */
    Map<String, Integer> getCompleteDayAttendanceReportForCHS(Long programId, Long batchId, Long courseId, Long periodId, Long studentId);

    /**
     * Takes a Set of ids and reports the outcome as a Boolean.
     */
    Boolean deleteStudentProgramAttendance(Set<Long> studentAttendanceIds);

    /**
     * Takes no arguments and returns plain Strings.
     */
    List<String> findStudentProgramAttandanceDetailsForSendWhatsapp();

    /**
     * Takes an application id and an attendance id and returns a Boolean.
     */
    Boolean checkDuplicateQRAttendance(Long applicationId, Long attendanceId);

    StudentCourseWiseAttendanceDetailModel getStudentAttendanceDetailByStudentAndPeriodId(Long personId, Long periodId);

}
