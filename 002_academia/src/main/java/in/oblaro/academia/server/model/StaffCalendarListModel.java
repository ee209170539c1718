/*
 * Lists one staff calendar record: its id, the calendar id and name, the staff id, and a start and
 * end date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffCalendarListModel {

	private Date endDate;
	private Long id;
	private Date startDate;
	private String calendarName;
	private Long calendarId;
	private Long staffId;
}
