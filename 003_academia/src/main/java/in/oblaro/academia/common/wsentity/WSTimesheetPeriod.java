/*
 * Defines a timesheet period by name, start and end dates, a day count and a period type.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTimesheetPeriod extends WSBaseEntity {

	private Date endDate;
	private String name;
	private Date startDate;
	/**
	 * Stored on its own; nothing here derives days from the two dates.
	 */
	private Integer days;
	private HRMTimesheetPeriodTypeEnum timesheetPeriodType;
}
