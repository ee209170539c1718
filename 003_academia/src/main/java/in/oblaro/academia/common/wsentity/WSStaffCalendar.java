/*
 * Assigns a calendar to a staff member over a start-to-end date range, with a status.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStaffCalendar extends WSBaseEntity {

	private Long staffId;
	private Long calendarId;
	private Date endDate;
	private Date startDate;
	private Status status;
}
