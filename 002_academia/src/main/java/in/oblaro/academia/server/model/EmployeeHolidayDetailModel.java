/*
 * Describes a holiday within a calendar: its id, code, date range and reason.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeHolidayDetailModel {

	private Long calendarId;
	private Long id;
	private String code;
	private Date fromDate;
	private Date toDate;
	private String holidayReason;
}
