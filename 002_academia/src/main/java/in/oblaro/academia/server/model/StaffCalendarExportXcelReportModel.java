/*
 * One row of a staff calendar export: the employee's code, name, designation and department, a
 * Weekday with its sequence, start and end times, and the calendar with its date range.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Weekday;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCalendarExportXcelReportModel {

	private Integer weekDaySeq;
	private String totalWorkingHours;
	private Weekday weekday;
	private Date startTime;
	private Date endTime;
	private Date totalHours;
	private String deptName;
	private String empCode;
	private String empDesignation;
	private String empPrintName;
	private Integer serialNo;
	private String calendar;
	private Date startDate;
	private Date endDate;
	private Integer empWorkingDays;
}
