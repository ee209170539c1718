/*
 * Declares staff daily attendance queries that return either attendance entities or attendance
 * models. They filter by staff, program, department, batch, employment type, status and date
 * ranges. Several come as list-and-count or entity-and-model partners, so a filter added to one
 * partner needs checking against the other.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EmployeeAttendanceDAO extends GenericDAO<EmployeeDailyAttendance, Long> {
	/**
	 * Overloaded by the four-argument form below, which returns entities rather than models. Java
	 * picks the overload by argument count, so passing nulls for the extra filters still calls
	 * this model-returning version.
	 */
	List<EmployeeDailyAttendanceModel> findEmployeeDailyAttendanceList(Long staffId, String status, Long programId, Date fromDate, Date toDate, Long departmentId, Long batchId, Date markedDate, String createdBy);

	EmployeeDailyAttendanceModel findEmployeeDailyAttendance(Long staffAttendanceId);

	List<EmployeeDailyAttendanceModel> findEmployeeAttendance(Long staffId, Long departmentId, Date fromDate, Date toDate, Long employeeTypeId, Long employmentTypeCSMId);

	EmployeeDailyAttendance findEDAIdByStaffIdAndAttendanceDate(Long staffId, Date attendanceDate);

	List<EmployeeDailyAttendance> findEmployeeDailyAttendanceList(Long staffId, String status, Date fromDate, Date toDate);

	List<EmployeeDailyAttendanceModel> getAttendanceData(Long staffId, Date fromDate, Date toDate, Long programId, Long departmentId);
	
	List<EmployeeDailyAttendance> findAllPastApprovedLeave();

	List<EmployeeDailyAttendanceModel> findAllLeaveAvailedEmployees(Long staffId,Long programId, Date fromDate, Date toDate);
	/**
	 * Date bounds arrive as map entries, so each key date carries only one paired date, and a
	 * second range under the same key replaces the first before the call.
	 */
	List<EmployeeDailyAttendance> findByDateRange(Map<Date, Date> dates, List<Long> staffIds); 

	List<EmployeeDailyAttendanceModel> findEmployeeAttendanceForTimeSheet(Long staffId, Long programId, Date startDate, Date endDate, Long departmentId, Long batchId, DataListCriteria criteria);
	List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForBiometric(List<Long> staffId, Date fromDate);

	List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForSaral();

	List<EmployeeDailyAttendance> findAllPresentEmployeeAttendance(Long personId, Date absentFromDate, Date absentToDate);

	List<EmployeeDailyAttendance> findByEmpIdStartDateAndEndDate(Long staffId, Date gracePeriodStartDate, Date gracePeriodEndDate);
	/**
	 * Takes exactly the same parameters as the count method below, so the list and its count agree
	 * only if both change together.
	 */
	List<EmployeeDailyAttendanceModel> getEmployeeAttendanceStatusWiseReport(DataListCriteria criteria, Date fromDate, Date toDate, Long programId, Long departmentId, Long employmentTypeCSMId, String status, Long staffId, List<Long> empIds);
	Long getCountEmployeeAttendanceStatusWiseReport(DataListCriteria criteria, Date fromDate, Date toDate, Long programId, Long departmentId, Long employmentTypeCSMId, String status, Long staffId, List<Long> empIds);

	List<EmployeeDailyAttendanceModel> geAvailedLeaveEmpListByDateRange(Date presentDateFrom, Date presentDateTo, Long programId);

	/**
	 * Keyed by Long, so each id can carry only one Date.
	 */
	List<EmployeeDailyAttendanceModel> geLeaveAvailedEmpByCriteria(Map<Long, Date> map);

	List<EmployeeDailyAttendanceModel> findEmployeeDailyAttendanceListForDateWise(Long staffId, String status, Long programId, Date fromDate, Date toDate, Long departmentId, Long batchId, Date markedDate, String createdBy);
	
	/**
	 * Unlike the timesheet list above, this count takes employee type and employment type filters
	 * and no batch or criteria.
	 */
	Long findEmployeeAttendanceForTimeSheetCount(Long staffId, Long programId, Long departmentId, Long employeeTypeId, Long employmentTypeCSMId, Date startDate, Date endDate);
}
