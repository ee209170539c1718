/*
 * Summarizes one employee's timesheet for a period: present, absent, leave, LOP and compensatory
 * totals, pay days, department, designation and status.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTimeSheetSummaryModel {

	private Long empId;
	private String empCode;
	private String empPrintName;
	private Long timeSheetPeriodId;
	/**
	 * Totals are Double so fractional values such as 0.5 fit, while totalDays is a Long and
	 * timeSheetDays an Integer.
	 */
	private Double totalAbsent;
	private Double markingTypeStatusCount;
	private Double totalLOP;
	private Double totalCompensatoryLeave;
	private Double totalPresent;
	private Double totalLeaves;
	private Long totalDays;
	private String deptName;
	private String designation;
	private Integer timeSheetDays;
	private String timeSheetStatus;
	private Double totalPayDays;
	private String timeSheetPeriodName;
}
