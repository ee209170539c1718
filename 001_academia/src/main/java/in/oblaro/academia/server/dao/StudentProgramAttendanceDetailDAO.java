/*
 * Declares the queries for StudentProgramAttendanceDetail rows on top of GenericDAO with Long
 * keys. Details are fetched per attendance id, per attendance id and admission id, per student and
 * date range, or as report models. Several report methods have a count method with the same
 * filters minus the DataListCriteria. This lets a caller page with the criteria and ask for the
 * total separately. Filters span season, college, location, center, subject, staff, exam, session
 * number, calendar year, week and day, and AttendanceType.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentProgramAttendanceDetailDAO extends GenericDAO<StudentProgramAttendanceDetail, Long>{
	/**
	 * Returns raw, untyped Maps, so callers read each column by key and cast the value themselves.
	 */
	List<Map> findProgramBatchSectionAbsenteeism(Long programId, Long seasonId, Long collegeId, AttendanceType attendanceType);

	List<StudentProgramAttendanceDetail> findAllByIds(List<Long> admissionIds);
	
	/**
	 * Takes eighteen filter arguments; status is a List of Strings, so several statuses are
	 * matched in one call.
	 */
	List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReport(List<Long> admissionIds,  Long seasonId, Long collegeId, Long locationId, Date startDate, Date endDate, Long subjectId, Integer sessionNumber, Long staffPersonId, Integer attendanceYear, Long attendanceWeek, AttendanceType type, Long examId, Long intakePeriodId, Long departmentCategoryId,  List<String> status, Boolean showInActive, Long centerId);
	
	/**
	 * The ForLast variant takes the same filters as getCompleteDayAttendanceReport minus
	 * departmentCategoryId and status.
	 */
	List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReportForLast(List<Long> admissionIds, Long seasonId, Long collegeId,
			Long locationId, Date startDate, Date endDate, Long subjectId, Integer sessionNumber, Long staffPersonId, Integer attendanceYear,
			Long attendanceWeek, AttendanceType type, Long examId, Long intakePeriodId, Boolean showInActive,
			Long centerId);
	
	List<StudentProgramAttendanceDetail> findByAttendanceId(Long attendanceId);
	
	List<StudentProgramAttendanceDetail> getStudentAttendanceDetail(Long admissionId, Date startDate, Date endDate);
	
	/**
	 * This is paired with getTotalAttendanceCount, which takes the same arguments in the same
	 * order minus criteria. Keeping the two lists aligned keeps a page and its total over the same
	 * rows.
	 */
	List<CompleteDayAttendanceModel> getCompleteDayConsolidateAttendanceReport(List<Long> admissionIds,  Long seasonId, Long collegeId, Long locationId, Long subjectId, Long staffPersonId, Date startDate, Date endDate, Integer sessionNumber, AttendanceType type, Long examId, DataListCriteria criteria, Long centerId);

	List<StudentProgramAttendanceDetail> findByAttendanceIds(List<Long> detailIds);

	/**
	 * Keyed by one attendance id and one admission id, it returns a single detail rather than a
	 * list.
	 */
	StudentProgramAttendanceDetail getExistingRecord(Long attendanceId, Long admissionId);

	/**
	 * Returns an Integer for one master id rather than a boolean, so the caller compares the
	 * number itself.
	 */
	Integer checkDependency(Long masterId);

	/**
	 * Takes a Set, so duplicate attendance ids are already collapsed before the call.
	 */
	List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIds);

	List<Long> getStudentSectionAttendance(List<Long> admissionIds, Long seasonId);

	List<Long> getAttendanceByDetailId(List<Long> attendanceIds);

	/**
	 * This is the count half of getCompleteDayConsolidateAttendanceReport; any filter added there
	 * must be added here too, or page totals drift.
	 */
	Long getTotalAttendanceCount(List<Long> admissionIds, Long seasonId, Long collegeId, Long locationId,
			Long subjectId, Long staffPersonId, Date startDate, Date endDate, Integer sessionNumber,
			AttendanceType type, Long examId, Long centerId);

	/**
	 * Takes the filters of getCompleteDayAttendanceReportForLast minus showInActive.
	 */
	List<StudentAttendanceCompleteDayModel> findAllCompleteDayAttendance(List<Long> admissionIds,
			Long seasonId, Long collegeId, Long locationId, Date startDate, Date endDate,
			Long subjectId, Integer sessionNumber, Long staffPersonId, Integer attendanceYear,
			Long attendanceWeek, AttendanceType attendanceType, Long examId, Long intakePeriodId,
			Long centerId);

	/**
	 * This is paired with getTotalAttendanceReportCount, which takes the same arguments in the
	 * same order minus criteria.
	 */
	List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReport(List<Long> admissionIds, Date fromDate, Date endDate, Long seasonId, Long collegeId, Integer sessionNumber, AttendanceType type, Long examId, Long staffPersonId, DataListCriteria criteria, Boolean showInActive, Long centerId);
	
	/**
	 * The ForLast variant drops collegeId and centerId and adds attendanceYear and attendanceWeek
	 * to the filter.
	 */
	List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReportForLast(List<Long> admissionIds, Date fromDate,
			Date endDate, Long seasonId, Integer attendanceYear, Long attendanceWeek, Integer sessionNumber,
			AttendanceType type, Long examId, Long staffPersonId, DataListCriteria criteria, Boolean showInActive);

	Long getTotalAttendanceReportCount(List<Long> admissionIds, Date fromDate, Date endDate, Long seasonId,
			Long collegeId, Integer sessionNumber, AttendanceType type, Long examId, Long staffPersonId, Boolean showInActive, Long centerId);

	/**
	 * The period can be narrowed by year, week and dayOfWeek as well as the date range;
	 * showInactive is a boxed Boolean.
	 */
	List<AttendanceSummary> getCompleteDayAttendanceSummay(Long academicYearId, List<Long> admissionIds, Date startDate,
			Date endDate, AttendanceType attendanceType, Integer year, Long academicTermId, Long centerId, Integer week, Integer dayOfWeek, Boolean showInactive);

	/**
	 * The summary and its count method getCompleteDayStudentAttendanceSummaryCount take different
	 * argument sets in a different order. Each call must be mapped by name, not copied
	 * positionally.
	 */
	List<AttendanceSummary> getCompleteDayStudentAttendanceSummary(Long programings, Long organizationId,
			List<Long> admissionIds, Long academicYearId, Long academicCurriculumId, Long academicTermId,
			Long studentCenterId, Date daySessionStartTime, Date daySessionEndTime, AttendanceType attendanceType,
			Integer currentSession, Integer year, Integer month, Integer week, Integer day, Integer dayOfWeek, Boolean inactiveFlag,
			Long academicGraceDaysId, Long academicDegreeTypeId, Long sessionNumber);

	List<StudentProgramAttendanceDetail> findprogramAttendanceByStudent(Long studentFilter, Date fromDate, Date toDate);

	List<AttendanceSummary> findAttendanceForMarksheet(Long academicYearId, Long academicTermId);

	List<Long> findAttendanceIds(List<Long> admissionIds);

	/**
	 * Takes a Set of admission ids and returns NameValueModel pairs instead of entities.
	 */
	List<NameValueModel> findStudentProgramAttendanceDetailCount(Set<Long> admissionIds);

	/**
	 * Takes no arguments, so the selection is fixed inside the query.
	 */
	List<Long> findStudentIdsOfWeeklyAttendance();

	List<String> findStudentAttendanceDetailsWeeklyWise(List<Long> admissionIds);
	
	List<StudentProgramAttendanceDetail> getStudentAttendanceDetailByStudentAndPeriodId(Long admissionId, Long studentPeriodId);

	/**
	 * Unlike the summary method, this takes academicBranchId and academicProgramId and omits the
	 * session start and end times and the session number.
	 */
	Long getCompleteDayStudentAttendanceSummaryCount(Long academicYearId, Long academicCurriculumId,
			List<Long> admissionIds, Long academicTermId, Long academicDegreeTypeId, Long organizationId, Long centerId, Date startDate, Date endDate, AttendanceType attendanceType,
			Integer year, Integer month, Integer week, Integer day, Integer dayOfWeek, Integer currentSession, Boolean inactiveFlag,
			Long academicBranchId, Long academicProgramId, Long academicGraceDaysId);

}
