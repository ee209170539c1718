/*
 * Declares the data-access contract for StudentCourseAttendance records. It binds GenericDAO to
 * that entity and Long, and adds lookups, duplicate and date checks, and paged course-wise reports
 * with export and count companions. It also adds QR-code reads and reads of SMS gateway
 * credentials and message-event configuration. Most methods take boxed ids and Date bounds and
 * return lists of entities, report models or web-service entities. A few return one entity, a
 * Boolean, a String or raw maps. The interface keeps no state and requires no call order, and all
 * filtering lies in the implementing class.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fixes GenericDAO's type arguments to StudentCourseAttendance and Long, so every inherited method
 * is typed to this entity and Long.
 */
public interface StudentCourseAttendanceDAO extends GenericDAO<StudentCourseAttendance, Long> {

	/**
	 * Despite its name it returns the matching records as a list rather than a flag, so callers
	 * inspect the list themselves; it accepts a fromDate/toDate range and a single attendanceDate
	 * together, plus a list of course variant ids.
	 */
	public List<StudentCourseAttendance> isDuplicate(Long admissionId, Long courseId, Long programId, List<Long> courseVariantIds, Date fromDate, Date toDate, Date attendanceDate, Long sessionId, Long moduleId, Long facultyId);

	public List<StudentCourseAttendance> findRecordsNotReadOrUpdated(Long academyId);
	
	/**
	 * Returns one attendance entity for an academy id, not a yes/no result, so a caller reads any
	 * outcome from the entity it gets back.
	 */
	public StudentCourseAttendance validateAcademyLocation(Long academyId);
	
	/**
	 * One of three after-date checks: this one filters by programBatchId and returns the records,
	 * isAttendanceAfterDate filters by programId and returns a primitive boolean, and
	 * findAdmissionIdsAttendanceAfterDate takes many admissions at once.
	 */
	public List<StudentCourseAttendance> checkAttendanceAfterDate(Long admissionId, Date attendanceDate, Long programBatchId);

	/**
	 * Interface methods are implicitly public, so leaving out the keyword here gives the same
	 * access as its neighbours; it takes a single attendance id alongside the other filters.
	 */
	List<StudentCourseAttendance> findByCriteria(Long studentCourseAttendanceId, Long admissionId, Long courseId, Date fromDate, Date toDate, Long programId, Long moduleId, Long facultyId);

	public List<Course> getAllCoursesWhichHaveCourseLevelAttendance(List<Long> courseIds, String attendanceType);

	/**
	 * Returns detail models from the common package rather than entities, scoped by a userId as
	 * well as admission, course, program and date range.
	 */
	public List<StudentCourseAttendanceDetailModel> findByCourse(Long admissionId, Long courseId, Long programId, Date fromDate, Date toDate, Long userId);

	public List<StudentCourseAttendanceDetail> getAttendanceDetail(Long admissionId, Long courseId, Date fromDate, Date toDate, Date attendanceDate, Long userId, List<Long> programIds);

	public StudentCourseAttendance findByAttendanceId(Long scaId);

	public List<StudentCourseAttendance> getAttendances(Long admissionId, Date attendanceDate);

	/**
	 * Takes courseId as a list despite the singular name, together with variant ids, a
	 * DataListCriteria and a Boolean status; getCourseWiseAttendanceReport returns the same model
	 * type but takes explicit paging and sorting arguments.
	 */
	public List<CourseWiseAttendanceModel> findByCourseVariantId(List<Long> courseId, Long programId, Long academicSessionId, List<Long> courseVariantIds, Date fromDate, Date toDate, DataListCriteria criteria,
			Long userId, Long facultyId, Boolean status);

	public List<StudentCourseAttendance> findAttendances(List<Long> attendanceIds);

	public StudentCourseAttendance getStudentCourseAttendanceByCriteria(Long courseId, Long studentId, Long programId, Date fromDate, Date toDate, Date attendanceDate);

	public List<PendingAttendanceModel> findRecordByCourseVariantId(Long courseVariantId, Long academicSessionId);

 	/**
 	 * Accepts two date pairs, fromDate/toDate and startDate/endDate, plus a String type; arguments
 	 * are matched by position, so swapping the pairs would still compile and quietly change the
 	 * filter.
 	 */
 	public List<StudentCourseAttendanceDetail> getAttendanceDetails(Long admissionId, Long academicSessionId, Long courseId, Long studentId, Date fromDate, Date toDate, Long programId, String type, Date startDate,
			Date endDate);

	public List<NameValueModel> findSessionsCountInCourseVariants(Set<Long> courseIds);

	public List<PendingAttendanceModel> getPendingAttendanceRecords(Long courseId, List<Long> variantIds, List<Long> admissionIds, Long programId, Date fromDate, Date toDate, Long userId);

	public List<AttendanceSummary> findStudentAttendanceDetails(Long academicSessionId, Long programId, Long courseId, Date fromDate, Date toDate, Long studentLevel, Long facultyId, Long courseVariantId, Boolean status, Long academyId,Long userId);

	public List<PendingAttendanceModel> getCourseLevelAttendanceStatusRecords(Long courseId, Long admissionId, Long programId, Long courseVariantId, String type, Date fromDate, Date toDate, Long academicSessionId, Long userId);

    /**
     * This and getAttendanceAfterDate both take a carryForwardDate; the latter adds
     * attendanceV03StartDate and a list of course types and takes a studentId rather than an
     * admissionId.
     */
    List<StudentCourseAttendance> checkAttendanceBeforeDate(Long admissionId, Date attendanceDate, Date carryForwardDate);

	List<StudentCourseAttendance> getAttendanceAfterDate(Long studentId, Date carryForwardDate, Date attendanceV03StartDate, List<Long> courseTypeList);
	
	public List<StudentCourseAttendanceDetailModel> findAllForDetention(Date startDate,Date endDate,Set<Long> admissionIds,Set<Long> courseIds,Long userId);

	/**
	 * Paged form of the course-wise report: nextPage, pageSize, sortColumn and sortOrder are boxed
	 * Integers, and branchId and includeInactive narrow the rows further.
	 */
	public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReport(List<Long> courseId, Long programId, Long academicSessionId, List<Long> courseVariantIds, Date fromDate, Date toDate,
			DataListCriteria criteria, Long userId, Long facultyId, Boolean status, Integer nextPage, Integer pageSize, Integer sortColumn, Integer sortOrder, Long branchId, Boolean includeInactive);

	/**
	 * Export variant of the report above with no criteria, paging, sorting, branch or
	 * includeInactive arguments, so it cannot be limited to one page.
	 */
	List<CourseWiseAttendanceModel> getExportCourseWiseAttendanceReport(List<Long> courseId, Long programId, Long academicSessionId, List<Long> courseVariantIds, Date fromDate, Date toDate, Long userId,
			Long facultyId, Boolean status);

	/**
	 * Count companion to getCourseWiseAttendanceReport: it drops the criteria argument but keeps
	 * the rest in the same order, with valueOf in the pageSize slot, and returns a List of Long
	 * rather than one number.
	 */
	List<Long> getCourseWiseAttendanceReportCount(List<Long> courseId, Long programId, Long academicSessionId, List<Long> courseVariantIds, Date fromDate, Date toDate, Long userId, Long facultyId,
			Boolean status, Integer nextPage, Integer valueOf, Integer sortColumn, Integer sortOrder, Long branchId, Boolean includeInactive);
	
	/**
	 * These three take no arguments and each returns consolidated attendance rows, one per
	 * recipient named in the method; the two methods after them return SMS gateway credentials and
	 * event configuration for an id and status string.
	 */
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportStudent();
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportMother();
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportFather();
	public SmsCredentialsForJobDTO getSMSGateWayCredentials();
	public List<WSSystemMsgEventConfigForJob> getSysMsgEventConfiguration(Long eventConfigId, String status);

	/**
	 * Returns Long ids, not entities, for one admission filtered by carry-forward date,
	 * attendanceV03StartDate and a module.
	 */
	public List<Long> getAttendanceByAdmissionId(Long admissionId, Date carryForwardDate, Date attendanceV03StartDate, Long moduleId);

	/**
	 * Returns a raw List of Map, so keys and values are untyped and every read needs a cast whose
	 * target depends on the implementation.
	 */
	public List<Map> getSessionTimeSlot(Long admissionId, Long programId, Date fromDate, Date toDate);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes a null result into a boolean gets a
	 * NullPointerException.
	 */
	public Boolean isAttendanceMarked(Long courseId);

	/**
	 * Both QR methods return a String for the same leading arguments; the second adds attendanceId
	 * and isActive and drops branchId, so the two are not interchangeable.
	 */
	String getStudentCourseAttendanceQR(Long admissionId, Long programId, Long academicSessionId, Long courseId, Long programBatchId, Long sessionNo, Long userId, Date fromDate, Date toDate, Date attendanceDate,
		Long branchId);
	
	String getStudentCourseAttendanceQRCode(Long admissionId, Long programId, Long academicSessionId, Long courseId, Long programBatchId, Long sessionNo, Long userId, Date fromDate, Date toDate, Date attendanceDate,Long attendanceId,
			Boolean isActive);

	List<StudentCourseAttendance> findMarkStudentCourseAttendanceByQRCode(Long programId, Date attendanceDate, String qrCode);

	List<StudentCourseAttendance> findAttendanceByAdmissionAndSectionId(Long admissionId, Long academicSessionId);

	/**
	 * Primitive boolean return, so unlike isAttendanceMarked this result can never be null.
	 */
	boolean isAttendanceAfterDate(Long admissionId, Date attendanceDate, Long programId);

	/**
	 * Batch form of the after-date check: it takes a list of admission ids in one call and returns
	 * Long ids rather than a boolean.
	 */
	List<Long> findAdmissionIdsAttendanceAfterDate(List<Long> admissionIds, Date attendanceDate, Long programId);
}
