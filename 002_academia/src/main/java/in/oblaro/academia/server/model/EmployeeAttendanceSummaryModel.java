/*
 * Carries aggregate attendance figures (totals, percentages and marking-type counts) as boxed
 * numbers with plain accessors. The class computes nothing: every total and percentage is whatever
 * the caller stored, and no rule ties them together, so presentPercentage plus absentPercentage
 * need not equal 100.
 */
package in.oblaro.academia.server.model;

/**
 * Every field is a wrapper type, so a total that was never set reads null, and auto-unboxing it
 * into a double or int throws NullPointerException.
 */
public class EmployeeAttendanceSummaryModel {
	
	/**
	 * Head counts and event counts such as late arrivals use Integer, while day-based totals use
	 * Double and can hold fractional values like 0.5; a new field's type decides whether fractions
	 * are possible.
	 */
	private Integer totalEmployee;
	
	private Double totalPresent;
	
	private Double totalAbsent;
	
	private Double totalLeaves;
	
	private Integer totalLateArrivals;
	
	private Integer totalEarlyGoing;
	
	/**
	 * Percentages are stored as given; nothing here derives them from the counts, so a caller with
	 * 18 present out of 20 working days must compute and set 90.0 itself.
	 */
	private Double presentPercentage;
	
	private Double absentPercentage;
	
	private Integer totalDays;
	
	private Integer totalLessWorkingHours;
	
	private Double totalHolidays;
	
	private Double totalWeeklyOffs;
	
	/**
	 * totalWorkingDays is independent of totalDays, totalHolidays and totalWeeklyOffs; no
	 * subtraction is done here.
	 */
	private Double totalWorkingDays;
	
	/**
	 * The markingType fields are separate from totalPresent and totalLeaves; setting one group
	 * does not change the other.
	 */
	private Double markingTypeStatusCount;
	
	private Double attendancePercentage;
	
	private Double markingTypePresents;
	
	private Double markingTypeLeaves;
	
	/**
	 * totalLOP and totalCompensatoryLeave sit beside totalLeaves; nothing here adds them into it.
	 */
	private Double totalLOP;
	
	private Double totalCompensatoryLeave;
	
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

	public Double getTotalWorkingDays() {
		return totalWorkingDays;
	}

	public void setTotalWorkingDays(Double totalWorkingDays) {
		this.totalWorkingDays = totalWorkingDays;
	}

	public Double getMarkingTypeStatusCount() {
		return markingTypeStatusCount;
	}

	public void setMarkingTypeStatusCount(Double markingTypeStatusCount) {
		this.markingTypeStatusCount = markingTypeStatusCount;
	}

	public Double getAttendancePercentage() {
		return attendancePercentage;
	}

	public void setAttendancePercentage(Double attendancePercentage) {
		this.attendancePercentage = attendancePercentage;
	}

	public Double getMarkingTypePresents() {
		return markingTypePresents;
	}

	public void setMarkingTypePresents(Double markingTypePresents) {
		this.markingTypePresents = markingTypePresents;
	}

	public Double getMarkingTypeLeaves() {
		return markingTypeLeaves;
	}

	public void setMarkingTypeLeaves(Double markingTypeLeaves) {
		this.markingTypeLeaves = markingTypeLeaves;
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
