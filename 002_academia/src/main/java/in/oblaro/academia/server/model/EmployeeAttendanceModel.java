/*
 * Bundles a list of per-day attendance rows with one summary object so they travel together; the
 * two are set separately and nothing here checks that the summary matches the rows.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class EmployeeAttendanceModel {
	
	private List<EmployeeDailyAttendanceModel> dailyAttendanceModels;
	
	private EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel;

	public List<EmployeeDailyAttendanceModel> getDailyAttendanceModels() {
		return dailyAttendanceModels;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setDailyAttendanceModels(List<EmployeeDailyAttendanceModel> dailyAttendanceModels) {
		this.dailyAttendanceModels = dailyAttendanceModels;
	}

	public EmployeeAttendanceSummaryModel getEmployeeAttendanceSummaryModel() {
		return employeeAttendanceSummaryModel;
	}

	public void setEmployeeAttendanceSummaryModel(EmployeeAttendanceSummaryModel employeeAttendanceSummaryModel) {
		this.employeeAttendanceSummaryModel = employeeAttendanceSummaryModel;
	}
	
	

}
