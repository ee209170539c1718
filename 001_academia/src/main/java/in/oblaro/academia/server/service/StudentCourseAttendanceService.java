/*
 * Declares the course-level attendance service over StudentCourseAttendance records and inherits
 * the generic entity operations from GenericService. Attendance gets in through several paths:
 * saved attendance lists, marking by session and admission ids, biometric runs for an academy and
 * date, and QR codes. It is read back through lookups by academy, location, course, section,
 * session and time window, through pending and marked listings, and through report, chart and
 * export methods that return models or byte arrays. Two course-wise report queries have count
 * companions that take the same filters but no DataListCriteria; the plain course-wise count also
 * has no isAttendanceRequired filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.common.wsentity.WSTopic;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 *     StudentCourseAttendanceService interface is used to provide services related to StudentCourseAttendance Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentCourseAttendance} class
 */
public interface StudentCourseAttendanceService extends GenericService<StudentCourseAttendance> {

    /**
     * Takes the attendance rows together with a separate list of WSDateTime slots and a topic; the
     * draft and resume flags apply to the whole call, not to each row.
     */
    String saveStudentCourseAttendance(List<StudentCourseAttendance> list, List<WSDateTime> wsDateTimeList , boolean isDraft, WSTopic wsTopic, boolean resumeAllowed);

    /**
     * Returns the matching rows rather than a boolean, so callers judge duplication from what the
     * list holds; exactDateTime is a filter alongside the start and end range.
     */
    List<StudentCourseAttendance> isDuplicateCourseAttendance(Long academyId, Long locationId, Long courseId, Date startDate, Date endDate, Date exactDateTime, Long sectionId);

    StudentCourseAttendance validateAcademyLocation(Long attendanceId);

    /**
     * The Long parameters start with courseId and then academyId, the reverse of most methods
     * here; since every id is a Long, a swapped argument still compiles and only filters on the
     * wrong ids.
     */
    List<StudentCourseAttendance> findByCriteria(Long courseId, Long academyId, Date startDateTime, Date endDateTime, Long locationId, Long sectionId, Long sessionId, Long admissionId);

    List<Course> getAllCoursesWhichHaveCourseLevelAttendance(List<Long> cDetail, String date);

    List<StudentCourseAttendance> findAttendances(List<Long> detail);

    List<CourseWiseAttendanceModel> getCourseWiseAttendanceReport(Long academyId, Long locationId, Long courseId, List<Long> secId, Long programId, List<Long> studentId, Date startDate, Date endDate, DataListCriteria datalistCriteria, Long syllabusId, Long semesterId, Boolean isCompulsoryStud, Boolean isAttendanceRequired);

    byte[] generateCourseAttendanceExcelReport(ExportDocumentData exportDocumentData);

    List<CourseWiseAttendanceModel> getCourseWiseAttendanceReportBySectionGroup(Long academyId, Long locationId, Long courseId, Long sectionGroupId, List<Long> studentId, Date startDate, Date endDate, Long syllabusId, DataListCriteria datalistCriteria, Long programId, Long semesterId, Long batchId, Integer academicYear, Integer admissionYear, Integer month, Integer day, Boolean isCompulsoryStud);

    byte[] generateCourseAttendanceExcelReportOfSectionGroup(ExportDocumentData exportDocumentData);

    List<PendingAttendanceModel> getCourseLevelPendingAttendance(Long academyId, Long locationId, Long programId, Long batchId, Long syllabusId, Long semesterId, Long courseId, Long sectionId, Date startDate, Date endDate, String academicYear, DataListCriteria dataListCriteria, Long teacherId, Long departmentId, Long facultyId, Long sessionId);

    List<PendingAttendanceModel> getCourseLevelPendingDates(Long academyId, Long locationId, Long courseId, Long sectionId, Long sessionId, Date startDate, Date endDate);

    GridData<PendingAttendanceModel> getMarkedAttendance(Long academyId, Long locationId, Long courseId, Date startDate, Date endDate, DataListCriteria dataListCriteria);

    /**
     * Returns at most one entity, so the date and the start and end times together are expected to
     * identify a single attendance.
     */
    StudentCourseAttendance getStudentCourseAttendanceByCriteria(Long academyId, Long locationId, Long courseId , Date attendanceDate , Date startDateTime , Date endDateTime);

    /**
     * Takes a List of ids and returns a String; deleteSelectedAttendance takes a Set, which drops
     * duplicate ids before the call, and deleteAll returns nothing.
     */
    String deleteCourseLevelAttendance(List<Long> longs);

    byte[] generateStudentCourseAttendanceReport(ExportDocumentData exportData);

    List<PendingAttendanceModel> getStudentCourseAttendanceBarChart(Long admissionId);

    List<PendingAttendanceModel> getStudentCourseAttendanceSummaryPieChart(Long admissionId);

    EditAttendanceModel getAttendance(Long attendanceId);

    List<PendingAttendanceModel> getCourseLevelAttendanceStatusRecords(Long academyId, Long locationId, Long courseId, Long sectionId, String academicYear, Date startDate, Date endDate, Long programId, Long semesterId);

    /**
     * Returns a raw Map with no declared key or value types, so callers must cast entries
     * themselves.
     */
    Map markStudentAttendance(Long academyId, Long sessionId, Date attendanceDate, List<Long> admissionIds, String remarks);

    String deleteSelectedAttendance(Set<Long> longs);

    /**
     * The admission, course and section ids arrive as three independent sets, so nothing in the
     * signature pairs a student with a particular course or section.
     */
    String deEnrollStudentOfCourseAttendance(Set<Long> admissionId, Set<Long> courseId, Set<Long> sectionId);

    void deleteAll(List<Long> attendanceId);

    void markAttendanceUsingBiometric(Long academyId, Date date);

    /**
     * The flags are boxed Booleans, so a caller may pass null, and this contract sets no default
     * for that case.
     */
    String createStudentCourseAttendance(List<StudentCourseAttendance> attendanceList, Boolean isResolve, Boolean isUpdate, Boolean resumeAllowed, WSTopic wsTopic, Long academyId);

    List<PendingAttendanceModel> getCourseLevelPendingAttendanceReport(Long academyId, Long locationId, Long courseId, Long sectionId, Date startDate, Date endDate, String academicYear, DataListCriteria dataListCriteria);

    Long getCourseWiseAttendanceReportCount(Long academyId, Long locationId, Long courseId, List<Long> secId, Long programId, List<Long> studentId, Date startDate, Date endDate, Long syllabusId, Long semesterId, Boolean isCompulsoryStud);

    Long getCourseWiseAttendanceReportBySectionGroupCount(Long academyId, Long locationId, Long courseId, Long sectionGroupId, List<Long> studentId, Date startDate, Date endDate, Long syllabusId, Long programId, Long semesterId, Long batchId, Integer academicYear, Integer admissionYear, Integer month, Integer day, Boolean isCompulsoryStud);

    /**
     * WS service for getting consolidated attendance report student
     */
    List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportStudent();

    /**
     * WS service for getting consolidated student course attendance report mother wise
     */
    List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportMother();

    /**
     * WS service for getting consolidated student course attendance report father wise
     */
    List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportFather();

    SmsCredentialsForJobDTO getSMSGateWayCredentials();

    List<WSSystemMsgEventConfigForJob> getSysMsgEventConfiguration(Long academyId, String eventPathName);

    /**
     * The result is keyed by Date, with a list of slot strings for each date in the from–to range.
     */
    Map<Date, List<String>> getSessionTimeSlot(Long academyId, Long curicullumId, Date fromDate, Date toDate);

    /**
     * Declares the checked ParseException, so every caller must catch it or declare it.
     */
    List<StudentAttendanceReportModel> generateSAMHSStudentAttendanceReport(ExportDocumentData exportData) throws ParseException;

    Boolean isAttendanceMarked(Long sessionId);

    /**
     * save the student course attendance from QR code page
     * @param wsStudentCourseAttendance
     */
    String saveStudentQRCourseAttendance(WSStudentCourseAttendance wsStudentCourseAttendance);

    String getStudentCourseAttendanceQR(Long academyId, Long courseId, Long locationId, Long secId, Long programId, Long studentId, Long syllabusId, Date presentDate, Date startDateTime, Date endDateTime, Long sessionId);

    /**
     * Same parameters as getStudentCourseAttendanceQR plus isTwoFactor; both return the code as a
     * String.
     */
    String getStudentCourseAttendanceQRCode(Long academyId, Long courseId, Long locationId, Long secId, Long programId, Long studentId, Long syllabusId, Date presentDate, Date startDateTime, Date endDateTime, Long sessionId, Boolean isTwoFactor);

    /**
     * mark attendance using the QR attendance code
     * @param attendanceCode
     */
    Boolean markStudentCourseAttendanceForQRCode(String attendanceCode);

    /**
     * API for marking complete day using biometric
     * @param academyId
     * @param date
     */
    Boolean markAttendanceCompleteDayUsingBiometric(Long academyId, Date date);

    /**
     * findAbsentByCourse has exactly the same parameter list, including the two ids named id and
     * id1, so calls to the two are easy to confuse.
     */
    Long findByCourse(Long id, Long studentId, Long courseId, Date startDateTime, Date endDateTime, Long id1);

    List<StudentCourseAttendance> findAttendanceByAdmissionAndSectionId(Long admissionId, Long courseId);

    Long findAbsentByCourse(Long id, Long studentId, Long courseId, Date startDateTime, Date endDateTime, Long id1);
}
