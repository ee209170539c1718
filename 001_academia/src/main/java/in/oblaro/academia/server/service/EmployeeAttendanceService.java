package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEmployeeAttendancePieChartModel;
import in.oblaro.academia.common.wsentity.WSEmployeeDailyAttendanceModel;
import in.oblaro.academia.common.wsentity.WSGenrateBulkEmployeeTimeSheetModel;
import in.oblaro.academia.common.wsentity.WSTimeSheetSummaryModel;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.model.EmployeeAttendanceModel;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Typed to EmployeeDailyAttendance, but many queries here return models instead of that entity.
 */
public interface EmployeeAttendanceService extends GenericService<EmployeeDailyAttendance> {

	/**
	 * Takes both a fromDate/toDate range and a single attendanceDate. It returns one wrapping
	 * model rather than a List.
	 */
	public EmployeeAttendanceModel findEmployeeDailyAttendanceList(final Long departmentId, final String searchText, final Long employeeId, Date fromDate, Date toDate, Long campusId, Long designationId, Date attendanceDate, String timeSheetStatus);

	/**
	 * Returns void, so the outcome of the rule is not handed back to the caller directly.
	 */
	public void applyAttendanceRule(EmployeeDailyAttendanceModel dailyAttendance);

	public EmployeeDailyAttendanceModel findEmployeeDailyAttendance(final Long attendanceId);
	
	/**
	 * Paged by DataListCriteria. findEmployeeAttendanceForTimeSheetCount takes the same filters
	 * without the criteria, so a filter added here must also go there or totals and pages
	 * disagree.
	 */
	public List<WSTimeSheetSummaryModel> findEmployeeAttendanceForTimeSheet(Long employeeId,final Long departmentId , Long campusId, Long designationId, final Long academicYearId, final DataListCriteria criteria);

	/**
	 * Find EmployeeAttendance by Employee ID and given Date range. Useful for creating Calendar view
	 * @param employeeId
	 * @param departmentId
	 * @param fromDate
	 * @param toDate
	 * @return List<EmployeeDailyAttendanceModel>
	 */
	List<EmployeeDailyAttendanceModel> findEmployeeAttendanceForCalendar(Long employeeId, Long departmentId, Date fromDate, Date toDate, Long campusId, Long designationId);

	/**
	 * @param employeeId
	 * @param attendanceDate
	 * @return
	 */
	EmployeeDailyAttendance findAttendanceByEmpIdAndDate(Long employeeId, Date attendanceDate);
	
	/**
	 * Find employee time sheet info details
	 * @param departmentId
	 * @param searchText
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	public List<EmployeeDailyAttendance> findEmployeesTimeSheetInfo(Long departmentId, String searchText, Date fromDate, Date toDate);

	/**
	 * @param userAcademyLocationId 
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	public List<WSEmployeeAttendancePieChartModel> getFacultyAttendanceCount(Long departmentId, Long userAcademyLocationId, Date fromDate, Date toDate);

	/**
	 * Takes no arguments, so it picks the records it works on by itself.
	 */
	void setAppliedStatus();

	/**
	 * @param campusId 
	 * @param departmentId 
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	public List<EmployeeDailyAttendanceModel> findAllLeaveAvailedEmployees(Long departmentId, Long campusId, Date fromDate, Date toDate);

	/**
	 * @param attendances
	 */
	Boolean checkValidation(List<WSEmployeeDailyAttendanceModel> attendances);

	/**
	 * Ranges are passed as a Map from start date to end date. Two ranges with the same start date
	 * cannot both be given.
	 */
	List<EmployeeDailyAttendance> findByDateRange(Map<Date, Date> dateRanges, List<Long> employeeIds);
	
	/**
	 * The report generators here return the finished file content as raw bytes.
	 */
	byte[] generateTimeSheetPDF(ExportDocumentData exportDocumentData);
	
	public byte[] generateEmpAttendanceExcel(ExportDocumentData data);

	byte[] generateDateWiseEmpAttendanceReport(ExportDocumentData exportDocumentData);


	/**
	 * @param employeeIds
	 * @param attendanceDate
	 */
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForBiometric(List<Long> employeeIds, Date attendanceDate);

	/**
	 * Get employee daily attendances for saral integration
	 * 
	 * @return
	 */
	public List<EmployeeDailyAttendance> findEmployeeDailyAttendancesForSaral();

	/**
	 * applyWeeklyOffAndHolidy is a Boolean object, so null can reach it as a third value besides
	 * true and false.
	 */
	void applyEmployeeAttendance(List<EmployeeDailyAttendance> empAttList, Boolean applyWeeklyOffAndHolidy, Date extremeCaseFromDate, Date extremeCaseToDate);

	
	/**
	 * Unlike the other report methods, the bulk time sheet returns a String rather than bytes.
	 */
	public String generateBulkTimeSheetPdfReport(List<WSGenrateBulkEmployeeTimeSheetModel> models);

	/**
	 * @param employeeId
	 * @param startDate
	 * @param attendanceDate
	 * @return
	 */
	List<EmployeeDailyAttendance> findByEmpIdStartDateAndDate(Long employeeId, Date startDate, Date attendanceDate);

	/**
	 * @param fromDate
	 * @param toDate
	 * @param departmentId
	 * @return
	 */
	Map<Long, Map<Long, Double>> getEmpAvailedLeaveCount(Date fromDate, Date toDate, Long departmentId);
	
	/**
	 * @param findIdDatesMapByCampusId Key EmpDetailsId
	 * @return Key EmpDetailsId Value Map<Key Leave Month, Value avlcount>
	 */
	Map<Long, Map<Long, Double>> getMapOfLeaveAvailedEmployee(Map<Long, Date> findIdDatesMapByCampusId);
	
	/**
	 * Returns the same nested Map<Long, Map<Long, Double>> shape as the other leave-count methods,
	 * with an extra location filter.
	 */
	Map<Long, Map<Long, Double>> getEmpAvailedLeaveBackDateCount(Long departmentId, Long userAcademyLocationId, Date fromDate, Date toDate);

	
	/**
	 * Count employee daily attendance records for the time sheet
	 * 
	 * @param departmentId
	 * @return
	 */
	public Long findEmployeeAttendanceForTimeSheetCount(Long employeeId,final Long departmentId , Long campusId, Long designationId, final Long academicYearId);



}
