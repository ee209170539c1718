/*
 * Service contract for StudentProgramAttendance on top of GenericService. Most methods come in
 * parallel complete-day and multiple-session forms for saving, pending and marked grids, status
 * records and deletion. The grids are returned as GridData of CompleteDayAttendanceModel and
 * filtered by program, batch, course, period, dates, DataListCriteria and AttendanceType. Other
 * members cover duplicate checks, QR-code generation and marking, a report export returned as
 * bytes, and dashlet data.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local service interface for StudentProgramAttendance
 */
public interface StudentProgramAttendanceService extends GenericService<StudentProgramAttendance> {

    /**
     * Takes the entity and returns a String; the multiple-session save below has the same shape.
     */
    String saveStudentProgramAttendance(StudentProgramAttendance studentPeriodAttendance);

    String saveStudentMultipleSesstionAttendance(StudentProgramAttendance studentPeriodAttendance);

    NameValueModel findStartEndDateByPeriodId(Long periodId);

    /**
     * Returns one record for a date and plan, while isDuplicateDateTimewise below adds a time
     * range and returns a list.
     */
    StudentProgramAttendance isDuplicateDatewise(Date attendanceDate, Long paymentPlanId);

    List<StudentProgramAttendance> isDuplicateDateTimewise(Date attendanceDate, Date fromTime, Date toTime, Long paymentPlanId);

    StudentProgramAttendance validateAcademyLocation(Long id, AttendanceType attendanceType);

    GridData<CompleteDayAttendanceModel> getPendingAttendance(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId,
                                                              Long locationId, Long studentId, Date fromDate, Date toDate, DataListCriteria dataListCriteria,
                                                              AttendanceType attendanceType);

    /**
     * The two Date parameters are named sdf and sdf2. The session id is a Long here, while several
     * other members pass session ids as Integer.
     */
    List<StudentProgramAttendance> findByCriteria(Long courseVariantId, Long paymentPlanId, Date sdf, Date sdf2, Long sessionId, AttendanceType status);

    List<StudentProgramAttendance> findAttendances(List<Long> attendanceIds);

    /**
     * Unlike getPendingAttendance, this takes an application id in place of a student id and adds
     * an Integer session id.
     */
    GridData<CompleteDayAttendanceModel> getPendingDates(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId, Long locationId,
                                                         Long applicationId, Date fromDate, Date toDate, DataListCriteria dataListCriteria, Integer sessionId, AttendanceType attendanceType);

    GridData<CompleteDayAttendanceModel> getMarkedAttendance(Long programId, Long batchId, Long courseId, Long periodId, Date fromDate, Date toDate, DataListCriteria dataListCriteria, AttendanceType attendanceType);

    /**
     * Takes a List of ids and returns a String; deleteSelectedAttendance below takes a Set
     * instead.
     */
    String deleteCompleteDayAttendance(List<Long> attendanceIds);

    /**
     * Returns the export as raw bytes; reportFormat is a String, not an enum.
     */
    byte[] generateStudentAttendanceReport(ExportDocumentData exportDocumentData, String reportFormat);

    List<CompleteDayAttendanceModel> getCompleteDayAttendanceDashlet(Long programId, Long batchId, CourseDashletModel courseDashletModel, AttendanceType attendanceType);

    EditAttendanceModel getAttendance(Long attendanceId);

    /**
     * Matches on nine criteria, including an Integer session id, and returns one record.
     */
    StudentProgramAttendance findExistingRecord(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId, Date attendanceDate, AttendanceType enrolledNQUnEnrolled, Long locationId, Integer sessionId);

    /**
     * The last parameter is named paymentPlanIdLocationId, and markAttendanceDetail is passed as a
     * String.
     */
    List<PendingAttendanceModel> getCompleteDayAttendanceStatusRecords(Long courseVariantId, Long paymentPlanId, Long sessionId,
                                                                       String markAttendanceDetail, Date fromDate, Date toDate, Long paymentPlanIdLocationId);

    /**
     * Returns a raw Map, so this signature does not fix its key and value types; performerType is
     * a String.
     */
    Map markStudentAttendance(Long applicationId, Date attendanceDate, List<Long> ids, String performerType);

    String deleteSelectedAttendance(Set<Long> attendanceIds);

    /**
     * Takes the same arguments as getCompleteDayAttendanceStatusRecords, plus an Integer session
     * id placed before the location parameter.
     */
    List<PendingAttendanceModel> getMultipleSessionAttendanceStatusRecords(Long courseVariantId, Long paymentPlanId,
                                                                           Long sessionId, String markAttendanceDetail, Date fromDate,
                                                                           Date toDate, Integer sessionIdInt, Long paymentPlanIdLocationId);

    GridData<CompleteDayAttendanceModel> getMultipleSessionPendingAttendance(Long programId, Long batchId, Long courseId, Long periodId, Long facultyId,
                                                                             Long locationId, Long studentId, Date fromDate, Date toDate,
                                                                             DataListCriteria dataListCriteria, AttendanceType attendanceType);

    GridData<CompleteDayAttendanceModel> getMultipleSessionMarkedAttendance(Long programId, Long batchId, Long courseId, Long periodId, Date fromDate, Date toDate,
                                                                            DataListCriteria dataListCriteria, AttendanceType attendanceType);

    String deleteMultipleSessionAttendance(List<Long> attendanceIds);

    /**
     * Takes a String named multipleSession in addition to the AttendanceType.
     */
    GridData<CompleteDayAttendanceModel> getPendingAttendanceReportForFaculty(Long programId, Long batchId, Long courseId, Long periodId, Date fromDate, Date toDate,
                                                                              DataListCriteria dataListCriteria, AttendanceType attendanceType, String multipleSession);

    /**
     * Returns a primitive boolean, unlike the Boolean returned by the QR-marking method.
     */
    boolean isAttendanceMarked(Long paymentPlans, AttendanceType multipleSessionCompleteDay);

    /**
     * Takes the web-service form WSStudentProgramAttendance rather than the entity that the other
     * save methods use.
     */
    String saveStudentQRProgramAttendance(WSStudentProgramAttendance studentProgramAttendance);

    /**
     * Both QR generators take eleven arguments, end with a String named stringBuilder and return a
     * String. This one takes an application id, an attendance id and a selected session id, where
     * the next one takes a faculty id and two site-location ids.
     */
    String getAttendanceQR(Long studentId, Long courseVariantId, Long paymentPlanId, Long periodId, Long studentApplicationId, Long attendanceId, Date attendanceDate, AttendanceType type, Long locationId, Long selectedSessionId, String stringBuilder);

    String getAttendanceQRCode(Long studentId, Long courseVariantId, Long paymentPlanId, Long periodId, Long facultyId, Long locationId, Date attendanceDate, AttendanceType attendanceType, Long siteLocationId, Long siteLocationId1, String stringBuilder);

    /**
     * Takes a QR code String and answers with a Boolean.
     */
    Boolean markStudentProgramAttendanceForQRCode(String qrCode);

    /**
     * Returns Long ids for a date range.
     */
    List<Long> findMarkAttendanceByDate(Date fromDate, Date toDate);

}
