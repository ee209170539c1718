/*
 * Describes one employee in a staff calendar report: code, name, department, designation, group
 * and type, gender, the calendar name and dates, and the weekday rows.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCalendarReportModel {

	/**
	 * Starts null, so a caller must set a list before adding StaffCalendarModel rows.
	 */
	private List<StaffCalendarModel> weekDaysDetail;
	private Integer empWorkingDays;
	private String empCode;
	private String empPrintName;
	private Integer serialNo;
	private String deptName;
	private String empDesignation;
	private String empGroupType;
	private String empEmpType;
	private Long personId;
	private Long userId;
	private String calendarName;
	private Date staffCalendarEndDate;
	private Date staffCalendarStartDate;
	private String empGender;
}
