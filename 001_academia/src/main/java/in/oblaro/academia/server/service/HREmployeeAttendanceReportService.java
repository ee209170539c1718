/*
 * Declares attendance reporting on top of the generic service for EmployeeDailyAttendance. It
 * offers a summary report, a register export returned as raw bytes, and a status-wise list. The
 * list method and the count method take the same parameters, so a caller can fetch a page and the
 * total for one filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.EmployeeDailyAttendance;
import in.oblaro.academia.server.model.EmployeeDailyAttendanceModel;
import in.oblaro.academia.server.model.HREmployeeAttendanceSummaryReportModel;

import java.util.Date;
import java.util.List;

public interface HREmployeeAttendanceReportService extends GenericService<EmployeeDailyAttendance> {

    public List<HREmployeeAttendanceSummaryReportModel> generateSummaryReport(Long academicYearId, Date reportDate, Date toDate, Long departmentId, Long staffId);

	/**
	 * Returns the finished document as a byte array built from the ExportDocumentData.
	 */
	public byte[] generateEmpAttendanceRegisterReport(ExportDocumentData exportData);

    List<EmployeeDailyAttendanceModel> getEmployeeAttendanceStatusWiseReport(DataListCriteria criteria, Date reportDate,
                                                                             Date toDate, Long departmentId, Long staffTypeId, Long attandenceId, String status, Long shiftId, List<Long> staffIds);

    /**
     * Mirrors the parameter list of the method above and returns a Long total; keep the two in
     * step when adding a filter.
     */
    Long getCountEmployeeAttendanceStatusWiseReport(DataListCriteria criteria, Date reportDate, Date toDate, Long departmentId, Long staffTypeId, Long attandenceId, String status, Long shiftId, List<Long> staffIds);

}
