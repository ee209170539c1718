/*
 * Declares operations on StudentCourseAttendanceDetail entities: status updates, report queries
 * with their count companions, deletion and lookups by id. Most report methods come in pairs. A
 * list method takes a DataListCriteria, and a Long method takes the other filters without it. A
 * change to one signature usually needs the matching change in the other. Student and course
 * filters appear both as single Long ids and as String forms (studentIds, courseIds).
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.model.StudentProgramAttendanceModel;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceBulkUpdate;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentCourseAttendanceDetailService extends GenericService<StudentCourseAttendanceDetail> {

    /**
     * Takes one detail id and an AttendanceStatus and returns nothing; bulkUpdate below takes a
     * list of ids and returns a String instead.
     */
    public void update(Long attendanceDetailId, AttendanceStatus attendanceStatus);

    String bulkUpdate(List<Long> attendanceDetailIds, AttendanceStatus bulkUpdate);

    /**
     * Returns a Map keyed by Long for the given id list, so callers can look entries up by key
     * instead of scanning a list.
     */
    Map<Long, StudentCourseAttendanceDetail> findAllByIds(List<Long> studentCourseAttendanceDetailIds);

    /**
     * Its Long companion getTotalCountCourseAttendanceReport takes the same arguments in the same
     * order, minus criteria.
     */
    List<StudentAttendanceCourseModel> getCourseAttendanceReport(Long programId, Long batchId, Long sectionId, Long groupId, Date fromDate, Date toDate, Date reportToDate, Date reportFromDate, Long periodId, Integer status, String studentIds, String courseIds, Long studentId, Long courseId, Long personId, Long periodBatchSectionId, DataListCriteria criteria, Boolean applied, Long holdRecordId);
    /**
     * Its Long companion getTotalAttendanceReportCount takes the same arguments minus both status
     * and criteria.
     */
    List<StudentAttendanceCourseModel> getStudentCourseLevelAttendanceReport(Long programId, Date fromDate, Date toDate,Date reportToDate, Date reportFromDate, Long batchId, Integer status, Long sectionId, Long groupId, Long periodId, DataListCriteria criteria, Boolean applied);


    List<CourseWiseAttendanceModel> getStudentCourseAttendanceDetail(Long studentId);

    /**
     * Has eighteen parameters. getCourseLevelConsolidateAttendanceReport1 below takes the same
     * ones plus groupId inserted after applied, so positional calls to the two are not
     * interchangeable.
     */
    List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport(Long programId, Long batchId, Long sectionId, Long periodId, Long studentId, Long courseId, Date reportToDate, Date reportFromDate, String courseIds, String studentIds, DataListCriteria criteria, Long courseFacultyId, Boolean applied, Long classId, Long deptId, Long dType, Long dSubType, Long attendanceId);

    /**
     * The Long companion getCourseLevelConsolidateAttendanceReportCount matches this method's
     * parameters minus criteria, not those of the method above.
     */
    List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport1(Long programId, Long batchId, Long sectionId, Long periodId, Long studentId, Long courseId, Date reportToDate, Date reportFromDate, String courseIds, String studentIds, DataListCriteria criteria, Long courseFacultyId, Boolean applied, Long groupId, Long classId, Long deptId, Long dType, Long dSubType, Long attendanceId);

    Integer checkDependency(Long registrationDetailId);
    
    void updateAttendanceStatus(WSStudentProgramAttendanceBulkUpdate bulkUpdate);

    /**
     * Takes a List and returns a Set of Longs, so the result holds no duplicate values.
     */
    Set<Long> deleteStudentCourseAttendanceDetails(List<Long> studentIdsSet);

    List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIdsSet);

    Long getTotalAttendanceReportCount(Long programId, Date fromDate, Date toDate, Date reportToDate, Date reportFromDate, Long batchId, Long sectionId, Long groupId, Long periodId, Boolean applied);

    Long getTotalCountCourseAttendanceReport(Long programId, Long batchId, Long sectionId, Long groupId, Date fromDate, Date toDate, Date reportToDate, Date reportFromDate, Long periodId, Integer status, String studentIds, String courseIds, Long studentId, Long courseId, Long personId, Long periodBatchSectionId, Boolean applied, Long holdRecordId);

    List<StudentProgramAttendanceModel> getTotalStudentForCourseLevel(Long programId, Long batchId, Long sectionId, Long periodId, Long groupId, Long personId, Long batchPeriodCourseId, DataListCriteria criteria);

    Long getCourseLevelConsolidateAttendanceReportCount(Long programId, Long batchId, Long sectionId, Long periodId, Long studentId, Long courseId, Date reportToDate, Date reportFromDate, String courseIds, String studentIds, Long courseFacultyId, Boolean applied, Long groupId, Long classId, Long deptId, Long dType, Long dSubType, Long attendanceId);

    /**
     * Returns a boxed Boolean for a programBatchAttendanceId and studentId pair.
     */
    Boolean checkDuplicateQRAttendance(Long programBatchAttendanceId, Long studentId);

    /**
     * Returns a Map from String keys to Double values for the given list of Long values.
     */
    Map<String, Double> getAttendanceCalculation(List<Long> allEnrolment);

    List<StudentCourseAttendanceDetail> findAttendanceDashboardForMobile(Long studentId, Long academicPeriodId, Date fromDate, Date toDate, Boolean mobileDashboard);

	/**
	 * Takes a student id, a programMyStudyDetailId and a list of studentAttendanceDetailIds, and
	 * returns StudentCourseWiseAttendanceDetailModel rows.
	 */
	List<StudentCourseWiseAttendanceDetailModel> getStudentCourseAttendanceByStudentIdAndCourseVarientId(Long studentId,Long programMyStudyDetailId,List<Long> studentAttendanceDetailIds);
}
