/*
 * Holds one labelled slice of attendance data for a pie chart: a status text, a count for that
 * status and a total of days. Each is a nullable wrapper that stays null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The WSEmployeeAttendancePieChartModel.Model For Pie Chart
 */
@XmlRootElement
public class WSEmployeeAttendancePieChartModel {
	private Long id;
	private Double totalAttendanceCount;
	private String attendanceStatus;
	private Integer totalDays;

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * The count is a Double, so it can carry a value such as 12.5. Nothing here relates it to
	 * totalDays or computes a share of the chart.
	 */
	public Double getTotalAttendanceCount() {
		return totalAttendanceCount;
	}

	public void setTotalAttendanceCount(final Double totalAttendanceCount) {
		this.totalAttendanceCount = totalAttendanceCount;
	}

	public String getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(final String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public Integer getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(final Integer totalDays) {
		this.totalDays = totalDays;
	}

}
