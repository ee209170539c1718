/*
 * Carries one row of a time-sheet summary: an employee's identity and department text, the period
 * id and name, a status string, and a set of day totals. Every field is a boxed wrapper that
 * starts as null. Each setter stores its argument as given, so the object holds only what a caller
 * puts in and works out nothing itself.
 */
package in.oblaro.academia.server.model;

public class TimeSheetSummaryModel {

	private Long empId;
	private String empCode;
	private String empPrintName;
	private String deptName;
	private String designation;
	/**
	 * The totals are Double rather than Integer, so a count such as 12.5 can be held. None is
	 * derived from another here, so totalDays is not checked against totalPresent plus totalAbsent
	 * plus totalLeaves, and keeping them consistent is up to whoever fills the object.
	 */
	private Double totalPresent;
	private Double totalAbsent;
	private Double totalLeaves;
	private Double totalDays;
	private Double totalPayDays;
	private String timeSheetStatus;
	/**
	 * Integer, unlike the Double totals beside it, so it holds whole counts only; unboxing it to
	 * an int while it is still unset throws NullPointerException.
	 */
	private Integer timeSheetDays;
	private String timeSheetPeriodName;
	private Long timeSheetPeriodId;
	private Double markingTypeStatusCount;
	private Double totalLOP;
	private Double totalCompensatoryLeave;

	public Long getTimeSheetPeriodId() {
		return timeSheetPeriodId;
	}

	public void setTimeSheetPeriodId(Long timeSheetPeriodId) {
		this.timeSheetPeriodId = timeSheetPeriodId;
	}

	public String getTimeSheetPeriodName() {
		return timeSheetPeriodName;
	}

	public void setTimeSheetPeriodName(String timeSheetPeriodName) {
		this.timeSheetPeriodName = timeSheetPeriodName;
	}

	public String getTimeSheetStatus() {
		return timeSheetStatus;
	}

	public void setTimeSheetStatus(String timeSheetStatus) {
		this.timeSheetStatus = timeSheetStatus;
	}

	public Long getEmpId() {
		return empId;
	}

	public void setEmpId(Long empId) {
		this.empId = empId;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpPrintName() {
		return empPrintName;
	}

	public void setEmpPrintName(String empPrintName) {
		this.empPrintName = empPrintName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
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

	public Double getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Double totalDays) {
		this.totalDays = totalDays;
	}

	/**
	 * Returns null when never set, so arithmetic such as getTotalPayDays() + 1 throws
	 * NullPointerException on unboxing.
	 */
	public Double getTotalPayDays() {
		return totalPayDays;
	}

	public void setTotalPayDays(Double totalPayDays) {
		this.totalPayDays = totalPayDays;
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

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

}
