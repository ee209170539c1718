/*
 * Holds the four values behind one attendance pie chart. Each value is set and read as given, and
 * nothing is computed here.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.AttendanceMarkingType;

/**
 * To Manage Attendance summary information for student
 */
public class AttendanceSummaryPieChartModel {

    /*
     * Total number of days for which attendance was marked.
     */
    private Long totalDays;

    /**
     * Attendance percent present
     */
    private Double presentPercentage;

    /**
     * Null until set. The class does not tie it to how totalDays or presentPercentage were
     * counted.
     */
    private AttendanceMarkingType attendanceMarkingType;

    /**
     * A free-form string kept apart from presentPercentage. Neither value is derived from the
     * other, so they can disagree.
     */
    private String attendanceStatus;

    
    public Long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(Long totalDays) {
        this.totalDays = totalDays;
    }

    public Double getPresentPercentage() {
        return presentPercentage;
    }

    public void setPresentPercentage(Double presentPercentage) {
        this.presentPercentage = presentPercentage;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public AttendanceMarkingType getAttendanceMarkingType() {
        return attendanceMarkingType;
    }

    public void setAttendanceMarkingType(AttendanceMarkingType attendanceMarkingType) {
        this.attendanceMarkingType = attendanceMarkingType;
    }
}
