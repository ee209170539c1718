/*
 * Declares the data-access contract for StudentCourseAttendanceDetail records. It offers id-based
 * lookups, course-level and course-wise attendance reports, summary views with count and export
 * companions, a dependency check and a mobile dashboard read. Report methods come in families
 * whose members share most arguments but differ in paging, criteria or extra filters. Arguments
 * are matched by position, so callers must keep each family's order straight. Return types range
 * over entities, common report models, counts, raw maps and a String-keyed map, and the interface
 * keeps no state.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.model.StudentProgramAttendanceModel;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO's type arguments to StudentCourseAttendanceDetail and Long.
 */
public interface StudentCourseAttendanceDetailDAO extends GenericDAO<StudentCourseAttendanceDetail, Long> {

	public List<StudentCourseAttendanceDetail> findAllByIds(List<Long> scadIds);

	/**
	 * Full report query: besides two date pairs it takes grade, semester, level and status
	 * strings, a piIds list and a DataListCriteria; the AbsentForLast variant and
	 * getTotalCountCourseAttendanceReport both take this list without piIds and criteria.
	 */
	public List<StudentAttendanceCourseModel> getCourseAttendanceReport(Long admissionId, Long programId, Long programBatchId, List<Long> courseIds, Date fromDate, Date toDate, Date startDate, Date endDate,
			Long gradeId, Integer semester, String level, String status, Long spIds, List<Long> piIds, Long userId, Long facultyId, Long roleId, DataListCriteria criteria, Boolean includeInactive);

	List<StudentAttendanceCourseModel> getCourseAttendanceReportAbsentForLast(Long admissionId, Long programId, Long programBatchId, List<Long> courseIds, Date fromDate, Date toDate, Date startDate, Date endDate,
			Long gradeId, Integer semester, String level, String status, Long spIds, Long userId, Long facultyId, Long roleId, Boolean includeInactive);

	/**
	 * Takes one attendance id yet returns a list; findByAttendanceIds is the multi-id form.
	 */
	public List<StudentCourseAttendanceDetail> findByAttendanceId(Long scaId);

	public List<StudentCourseAttendanceDetail> getStudentAttendanceDetail(Long studentId);

	public List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport(List<Long> courseId, Long academicSessionId, Long programId, Date fromDate, Date toDate);

	public List<StudentCourseAttendanceDetail> findByAttendanceIds(List<Long> attendanceIds);

	public List<PendingAttendanceModel> findAttendanceDetailByAdmissionId(List<Long> admissionId, Long courseId);

	/**
	 * Returns a single detail for an admission and attendance id pair rather than a list.
	 */
	public StudentCourseAttendanceDetail getExistingRecord(Long admissionId, Long attendanceId);

	/**
	 * Returns an Integer for a session id rather than a boolean, so callers compare the number
	 * themselves.
	 */
	public Integer checkDependency(Long sessionId);

	/**
	 * Despite its name it takes a Set of admission ids, not attendance ids, and returns a list of
	 * Long ids.
	 */
	public List<Long> getStudentAttendanceByAttendanceId(Set<Long> admissionIds);

	/**
	 * Takes a DataListCriteria; getTotalAttendanceReportCount takes the same arguments without
	 * criteria and returns one Long.
	 */
	public List<StudentAttendanceCourseModel> getStudentCourseLevelAttendanceReport(List<Long> courseId, Date fromDate, Date toDate, Date startDate, Date endDate, Long gradeId, Long sessionyearId,
			Long courseVariantId, DataListCriteria criteria, Boolean includeInactive);

	public Long getTotalAttendanceReportCount(List<Long> courseId, Date fromDate, Date toDate, Date startDate, Date endDate, Long gradeId, Long sessionyearId, Long courseVariantId, Boolean includeInactive);

	/**
	 * Takes an AttendanceType enum, while getCourseWiseStudentAttendanceSummary takes the type as
	 * a String; a Long courseId and a Long courseIds are both passed, along with pageNo, pageSize
	 * and isSp.
	 */
	public List<AttendanceSummary> getCourseWiseAttendanceSummay(List<Long> admissionIds, Date fromDate, Date toDate, Long programId, AttendanceType type, Long courseId, Long courseIds, Integer pageNo,
			Integer pageSize, Boolean isSp);

	public Long getTotalCountCourseAttendanceReport(Long admissionId, Long programId, Long programBatchId, List<Long> courseIds, Date fromDate, Date toDate, Date startDate, Date endDate, Long gradeId,
			Integer semester, String level, String status, Long spIds, Long userId, Long facultyId, Long roleId, Boolean includeInactive);

	/**
	 * Paired with getCourseWiseStudentAttendanceSummayCount in the same argument order, but the
	 * sixth argument is cId here and academicSessionId there, and the last is academicSessionId
	 * here and academicSessionId2 there, so values must be placed by position, not by name.
	 */
	public List<AttendanceSummary> getCourseWiseStudentAttendanceSummay(Long programId, Set<Long> skIds, List<Long> courseIds, Date fromDate, Date toDate, Long cId, Integer semesterNo, Integer pageNo,
			Integer pageSize, Integer mpSortColumn, Integer mpSortOrder, String level, Long time, Long gradeId, List<Long> piIds, Long spIds, Long userId, Long roleId, Long branchId, Boolean includeInactive, Long academicSessionId);
	
	public List<StudentProgramAttendanceModel> getTotalStudentForCourseLevel(Long courseId, Long academicSessionId, Long programId, Long academicSemesterId, Long academyId,Long userId,Long spIds, DataListCriteria criteria);
	
	/**
	 * The variant ending in 1 adds a trailing semesterId; the count method takes the same filters
	 * without criteria but puts includeInactive between spIds and roleId, so its positions from
	 * there on differ.
	 */
	public List<PendingAttendanceModel> getCourseLevelConsolidateAttendance(Long courseId, List<Long> admissionIds, Long academicSessionId, Long programId, Long academyId, Long userId, Date fromDate, Date toDate, Date startDate, Date endDate, DataListCriteria criteria, Long spIds, Long roleId, Long branchId, Long gradeId, Long courseVariantId, Long variantId);

	public List<PendingAttendanceModel> getCourseLevelConsolidateAttendance1(Long courseId, List<Long> admissionIds, Long academicSessionId, Long programId, Long academyId, Long userId, Date fromDate, Date toDate, Date startDate, Date endDate, DataListCriteria criteria, Long spIds, Long roleId, Long branchId, Long gradeId, Long courseVariantId, Long variantId, Long semesterId);

	/**
	 * Export form: no paging or criteria, a single spId, and includeInactive last.
	 */
	public List<StudentAttendanceCourseModel> getCourseAttendanceReportForExport(Long admissionId, Long programId, Long programBatchId, List<Long> courseIds, Date fromDate, Date toDate, Long gradeId, Long spId, Long userId, Boolean includeInactive);

	public List<CourseWiseAttendanceModel> getCourseWiseStudentAttendanceSummary(Long programId, List<Long> admissionIds, List<Long> courseIds, Date fromDate, Date toDate, Long academicSessionId,
			String attendanceType, Long semesterId, Long academyId, List<Long> gradeIds, List<Long> spIds, Boolean includeInactive);

	public Long getCourseLevelConsolidateAttendanceReportCount(Long courseId, List<Long> admissionIds, Long academicSessionId, Long programId, Long academyId, Long userId, Date fromDate, Date toDate, Date startDate,
			Date endDate, Long spIds, Boolean includeInactive, Long roleId, Long branchId, Long gradeId, Long courseVariantId, Long variantId, Long semesterId);

	/**
	 * Raw List of Map, so keys and values are untyped and need casts.
	 */
	public List<Map> getAttendanceCalculation(List<Long> admissionIds);

	/**
	 * Filters by roleId and an isActive flag besides admission and date range.
	 */
	public List<StudentCourseAttendanceDetail> findAttendanceDashboardForMobile(Long admissionId, Long roleId, Date fromDate, Date toDate, Boolean isActive);

	public List<StudentCourseWiseAttendanceDetailModel> getStudentCourseAttendanceByStudentIdAndCourseVarientId(Long admissionId, Long programBatchCourseId, List<Long> sceId);

	public Long getCourseWiseStudentAttendanceSummayCount(Long programId, Set<Long> skIds, List<Long> courseId, Date fromDate, Date toDate, Long academicSessionId, Integer semesterNo, Integer pageNo, Integer pageSize,
			Integer mpSortColumn, Integer mpSortOrder, String level, Long time, Long gradeId, List<Long> piIds, Long spIds, Long userId, Long roleId, Long branchId, Boolean includeInactive, Long academicSessionId2);

	List<StudentCourseAttendanceDetail> getStudentCourseDetailsForUpdatingLeaeRecord(Set<Long> admissionIds);

	/**
	 * Returns summaries in a map keyed by String instead of a list, so callers look each one up by
	 * a key whose format the implementation chooses.
	 */
	public Map<String, AttendanceSummary> findCourseWiseAttendanceList(Long programId, List<Long> courseIds, Set<Long> admissionIds);
}
