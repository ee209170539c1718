/*
 * Summarises employee attendance for one date. Only totalEmployee and totalLateArrivals are
 * Integer; the other counts and the percentage are Double, so they can hold fractional values.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HREmployeeAttendanceSummaryReportModel {

	private Date date;
	private Integer totalEmployee;
	private Double totalPresent;
	private Double totalAbsent;
	private Double totalLeaves;
	private Double totalLOP;
	private Double markingTypeStatusCount;
	private Double attendancePercentage;
	private Double totalCompensatoryLeave;
	private Integer totalLateArrivals;
}
