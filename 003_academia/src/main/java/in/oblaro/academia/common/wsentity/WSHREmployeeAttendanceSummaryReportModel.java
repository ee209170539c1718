/*
 * Carries one row of an employee attendance summary report. It holds a date, a totalDays count, a
 * head count, totals for present, absent, leave, holidays, weekly offs, LOP and compensatory
 * leave, counts of late arrivals, early going and short hours, and three percentages. Unlike the
 * sibling report model it does not extend WSBaseEntity, so these fields are all it carries. Every
 * value is stored as passed; no method computes a total or a percentage, so whoever builds the row
 * must keep them consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmployeeAttendanceSummaryReportModel {
    /**
     * date and totalDays are independent fields; nothing here ties the day count to the date.
     */
    private Date date;
    /**
     * Head counts and event counts are Integer, while day-based totals are Double, so a total like
     * 12.5 fits where a count must be whole. Every field is a wrapper with no default, so an unset
     * value reads back as null, and unboxing it into a primitive throws NullPointerException.
     */
    private Integer totalEmployee;
    private Double totalPresent;
    private Double totalAbsent;
    private Double totalLeaves;
    private Integer totalLateArrivals;
    private Integer totalEarlyGoing;
    private Integer totalLessWorkingHours;
    /**
     * The percentages are not computed from the totals here. For example, with totalEmployee 40
     * and totalPresent 30, presentPercentage is 75.0 only if the caller sets it to that value.
     */
    private Double presentPercentage;
    private Double absentPercentage;
    private Integer totalDays;
    private Double totalHolidays;
    private Double totalWeeklyOffs;
    private Double attendancePercentage;
    /**
     * totalLOP is kept apart from totalLeaves and totalAbsent; nothing here adds one into another.
     */
    private Double totalLOP;
    /**
     * markingTypeStatusCount is a Double, like the day totals, and is set independently of them.
     */
    private Double markingTypeStatusCount;
    private Double totalCompensatoryLeave;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * attendancePercentage is separate from presentPercentage and absentPercentage, and nothing
     * keeps the three in step.
     */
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

    public Double getTotalLOP() {
        return totalLOP;
    }

    public void setTotalLOP(Double totalLOP) {
        this.totalLOP = totalLOP;
    }

    public Double getMarkingTypeStatusCount() {
        return markingTypeStatusCount;
    }

    public void setMarkingTypeStatusCount(Double markingTypeStatusCount) {
        this.markingTypeStatusCount = markingTypeStatusCount;
    }

    public Double getTotalCompensatoryLeave() {
        return totalCompensatoryLeave;
    }

    public void setTotalCompensatoryLeave(Double totalCompensatoryLeave) {
        this.totalCompensatoryLeave = totalCompensatoryLeave;
    }
}
