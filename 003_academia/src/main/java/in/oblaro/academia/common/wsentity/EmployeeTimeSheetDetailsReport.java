/*
 * Gathers one employee's timesheet summary for a period: identity and department, the list of
 * daily EmployeeAttendanceReportModel rows, and totals, counts and percentages for presence,
 * absence, leave, holidays and lateness. Every member is a plain field with a getter and setter,
 * so all totals and percentages are computed elsewhere and stored here as given; nothing
 * recalculates them when the daily list changes. Unlike the row class, it carries no JAXB root
 * annotation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

public class EmployeeTimeSheetDetailsReport {

	/**
	 * Starts as null, not an empty list, until setEmployeeAttendanceReportModel is called; the
	 * setter stores the caller's list reference, so later changes to that list show through this
	 * object.
	 */
	private List<EmployeeAttendanceReportModel> employeeAttendanceReportModel;

	private Long empId;
	private String code;
	private String printName;
	private String emailId;
	private String designation;
	private String department;
	private Long timeSheetPeriodId;
	private String timeSheetPeriodValue;
	/**
	 * totalEmployee is an Integer count, while the present, absent and leave totals are Doubles,
	 * so those three can hold fractional day counts such as 0.5.
	 */
	private Integer totalEmployee;
	private Double totalPresent;
	private Double totalAbsent;
	private Double totalLeaves;
	/**
	 * The lateness and short-hours counters are Integers, so they hold whole counts only.
	 */
	private Integer totalLateArrivals;
	private Integer totalEarlyGoing;
	private Integer totalLessWorkingHours;

	/**
	 * Percentages are stored values, not derived from the totals here; for example totalPresent
	 * 18.0 over totalWorkingDays 20.0 only reads as 90.0 if the producer writes that into
	 * presentPercentage.
	 */
	private Double presentPercentage;
	private Double absentPercentage;
	/**
	 * totalDays, timeSheetDays and totalWorkingDays are separate fields typed Integer, Integer and
	 * Double, and none is filled from another.
	 */
	private Integer totalDays;
	private Double totalHolidays;
	private Double totalWeeklyOffs;
	private Double attendancePercentage;

	/**
	 * Summed time and overtime are kept as preformatted strings, not numbers, so they cannot be
	 * added or compared without parsing.
	 */
	private String sumOfTotaltime;
	private String totalOverTime;
	/**
	 * A single Date for the whole report, separate from the per-day attendanceDate values in the
	 * rows.
	 */
	private Date date;

	private Double totalWorkingDays;

	private Integer timeSheetDays;

	/**
	 * Stored as a Double like the day totals, so it can hold fractional counts.
	 */
	private Double markingTypeStatusCount;

	/**
	 * totalLOP and totalCompensatoryLeave are Doubles kept apart from totalLeaves; nothing here
	 * adds them into it.
	 */
	private Double totalLOP;
	private Double totalCompensatoryLeave;

	private String photoUrl;

	public Double getAttendancePercentage() {
		return attendancePercentage;
	}

	public void setAttendancePercentage(Double attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	public Double getTotalHolidays() {
		return totalHolidays;
	}

	public void setTotalHolidays(Double totalHolidays) {
		this.totalHolidays = totalHolidays;
	}

	public Double getTotalWeeklyOffs() {
		return totalWeeklyOffs;
	}

	public void setTotalWeeklyOffs(Double totalWeeklyOffs) {
		this.totalWeeklyOffs = totalWeeklyOffs;
	}

	public Integer getTotalEmployee() {
		return totalEmployee;
	}

	public void setTotalEmployee(Integer totalEmployee) {
		this.totalEmployee = totalEmployee;
	}

	public Double getTotalPresent() {
		return totalPresent;
	}

	public void setTotalPresent(Double totalPresent) {
		this.totalPresent = totalPresent;
	}

	public Double getTotalAbsent() {
		return totalAbsent;
	}

	public void setTotalAbsent(Double totalAbsent) {
		this.totalAbsent = totalAbsent;
	}

	public Double getTotalLeaves() {
		return totalLeaves;
	}

	public void setTotalLeaves(Double totalLeaves) {
		this.totalLeaves = totalLeaves;
	}

	public Integer getTotalLateArrivals() {
		return totalLateArrivals;
	}

	public void setTotalLateArrivals(Integer totalLateArrivals) {
		this.totalLateArrivals = totalLateArrivals;
	}

	public Integer getTotalEarlyGoing() {
		return totalEarlyGoing;
	}

	public void setTotalEarlyGoing(Integer totalEarlyGoing) {
		this.totalEarlyGoing = totalEarlyGoing;
	}

	public Double getPresentPercentage() {
		return presentPercentage;
	}

	public void setPresentPercentage(Double presentPercentage) {
		this.presentPercentage = presentPercentage;
	}

	public Double getAbsentPercentage() {
		return absentPercentage;
	}

	public void setAbsentPercentage(Double absentPercentage) {
		this.absentPercentage = absentPercentage;
	}

	public Integer getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Integer totalDays) {
		this.totalDays = totalDays;
	}

	public Integer getTotalLessWorkingHours() {
		return totalLessWorkingHours;
	}

	public void setTotalLessWorkingHours(Integer totalLessWorkingHours) {
		this.totalLessWorkingHours = totalLessWorkingHours;
	}

	/**
	 * Returns the stored list itself, which may be null, so callers should check before iterating.
	 */
	public List<EmployeeAttendanceReportModel> getEmployeeAttendanceReportModel() {
		return employeeAttendanceReportModel;
	}

	public void setEmployeeAttendanceReportModel(
			List<EmployeeAttendanceReportModel> employeeAttendanceReportModel) {
		this.employeeAttendanceReportModel = employeeAttendanceReportModel;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Long getTimeSheetPeriodId() {
		return timeSheetPeriodId;
	}

	public void setTimeSheetPeriodId(Long timeSheetPeriodId) {
		this.timeSheetPeriodId = timeSheetPeriodId;
	}

	public String getTimeSheetPeriodValue() {
		return timeSheetPeriodValue;
	}

	public void setTimeSheetPeriodValue(String timeSheetPeriodValue) {
		this.timeSheetPeriodValue = timeSheetPeriodValue;
	}

	public String getSumOfTotaltime() {
		return sumOfTotaltime;
	}

	public void setSumOfTotaltime(String sumOfTotaltime) {
		this.sumOfTotaltime = sumOfTotaltime;
	}

	public String getTotalOverTime() {
		return totalOverTime;
	}

	public void setTotalOverTime(String totalOverTime) {
		this.totalOverTime = totalOverTime;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getTotalWorkingDays() {
		return totalWorkingDays;
	}

	public void setTotalWorkingDays(Double totalWorkingDays) {
		this.totalWorkingDays = totalWorkingDays;
	}

	public Integer getTimeSheetDays() {
		return timeSheetDays;
	}

	public void setTimeSheetDays(Integer timeSheetDays) {
		this.timeSheetDays = timeSheetDays;
	}

	public Double getMarkingTypeStatusCount() {
		return markingTypeStatusCount;
	}

	public void setMarkingTypeStatusCount(Double markingTypeStatusCount) {
		this.markingTypeStatusCount = markingTypeStatusCount;
	}

	public Double getTotalLOP() {
		return totalLOP;
	}

	public void setTotalLOP(Double totalLOP) {
		this.totalLOP = totalLOP;
	}

	public Double getTotalCompensatoryLeave() {
		return totalCompensatoryLeave;
	}

	public void setTotalCompensatoryLeave(Double totalCompensatoryLeave) {
		this.totalCompensatoryLeave = totalCompensatoryLeave;
	}

}
