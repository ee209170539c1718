/*
 * Carries aggregate attendance figures as a JAXB root element. Every field is a wrapper type
 * behind a plain getter and setter, so any figure a caller never sets stays null. The class
 * neither derives nor cross-checks any of its values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeAttendanceSummaryModel {
	/**
	 * totalEmployee, the late, early and less-hours tallies, totalDays and timeSheetDays are
	 * Integer and hold only whole numbers. The present, absent, leave, holiday, weekly-off,
	 * working-day, LOP and compensatory-leave totals are Double and can hold a fraction such as
	 * 20.5.
	 */
	private Integer totalEmployee;
	private Double totalPresent;
	private Double totalAbsent;
	private Double totalLeaves;
	private Integer totalLateArrivals;
	private Integer totalEarlyGoing;
	private Integer totalLessWorkingHours;
	/**
	 * Both percentages are stored exactly as given. No code here computes them from totalPresent,
	 * totalAbsent and totalDays, or makes them add up to 100.
	 */
	private Double presentPercentage;
	private Double absentPercentage;
	private Integer totalDays;
	private Double totalHolidays;
	private Double totalWeeklyOffs;
	/**
	 * attendancePercentage is a third, separately stored figure; this class does not derive it
	 * from presentPercentage or from any other field.
	 */
	private Double attendancePercentage;
	private Double totalWorkingDays;
	private Integer timeSheetDays;
	private Double markingTypeStatusCount;
	private Double  totalLOP;
	private Double  totalCompensatoryLeave;

	/**
	 * Returns null when the figure was never set, so unboxing the result into a primitive double
	 * would throw a NullPointerException.
	 */
	public Double getAttendancePercentage() {
		return attendancePercentage;
	}

	public void setAttendancePercentage(final Double attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	public Double getTotalHolidays() {
		return totalHolidays;
	}

	public void setTotalHolidays(final Double totalHolidays) {
		this.totalHolidays = totalHolidays;
	}

	public Double getTotalWeeklyOffs() {
		return totalWeeklyOffs;
	}

	public void setTotalWeeklyOffs(final Double totalWeeklyOffs) {
		this.totalWeeklyOffs = totalWeeklyOffs;
	}

	public Integer getTotalEmployee() {
		return totalEmployee;
	}

	public void setTotalEmployee(final Integer totalEmployee) {
		this.totalEmployee = totalEmployee;
	}

	public Double getTotalPresent() {
		return totalPresent;
	}

	public void setTotalPresent(final Double totalPresent) {
		this.totalPresent = totalPresent;
	}

	public Double getTotalAbsent() {
		return totalAbsent;
	}

	public void setTotalAbsent(final Double totalAbsent) {
		this.totalAbsent = totalAbsent;
	}

	public Double getTotalLeaves() {
		return totalLeaves;
	}

	public void setTotalLeaves(final Double totalLeaves) {
		this.totalLeaves = totalLeaves;
	}

	public Integer getTotalLateArrivals() {
		return totalLateArrivals;
	}

	public void setTotalLateArrivals(final Integer totalLateArrivals) {
		this.totalLateArrivals = totalLateArrivals;
	}

	public Integer getTotalEarlyGoing() {
		return totalEarlyGoing;
	}

	public void setTotalEarlyGoing(final Integer totalEarlyGoing) {
		this.totalEarlyGoing = totalEarlyGoing;
	}

	public Double getPresentPercentage() {
		return presentPercentage;
	}

	public void setPresentPercentage(final Double presentPercentage) {
		this.presentPercentage = presentPercentage;
	}

	public Double getAbsentPercentage() {
		return absentPercentage;
	}

	public void setAbsentPercentage(final Double absentPercentage) {
		this.absentPercentage = absentPercentage;
	}

	public Integer getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(final Integer totalDays) {
		this.totalDays = totalDays;
	}

	public Integer getTotalLessWorkingHours() {
		return totalLessWorkingHours;
	}

	public void setTotalLessWorkingHours(Integer totalLessWorkingHours) {
		this.totalLessWorkingHours = totalLessWorkingHours;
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

	/**
	 * totalLOP and totalCompensatoryLeave are Double like the other day totals, so fractional
	 * values pass through unchanged.
	 */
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
