/*
 * Carries one attendance response: a list of per-day records next to a single summary object. It
 * is marked as an XML root element so JAXB can bind it as a whole document. The two parts are set
 * separately, and nothing here ties the summary figures to the list's contents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSEmployeeAttendanceModel holding daily attendance records and their summary.
 * 
 */
@XmlRootElement
public class WSEmployeeAttendanceModel {

	private List<WSEmployeeDailyAttendanceModel> dailyAttendanceModels;
	private WSEmployeeAttendanceSummaryModel employeeAttendanceSummaryModel;

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * model.
	 */
	public List<WSEmployeeDailyAttendanceModel> getDailyAttendanceModels() {
		return dailyAttendanceModels;
	}

	public void setDailyAttendanceModels(
			List<WSEmployeeDailyAttendanceModel> dailyAttendanceModels) {
		this.dailyAttendanceModels = dailyAttendanceModels;
	}

	public WSEmployeeAttendanceSummaryModel getEmployeeAttendanceSummaryModel() {
		return employeeAttendanceSummaryModel;
	}

	public void setEmployeeAttendanceSummaryModel(final WSEmployeeAttendanceSummaryModel employeeAttendanceSummaryModel) {
		this.employeeAttendanceSummaryModel = employeeAttendanceSummaryModel;
	}

}
