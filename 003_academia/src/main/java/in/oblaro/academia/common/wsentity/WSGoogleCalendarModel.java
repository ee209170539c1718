/*
 * Plain holder for one calendar event's dates, text, time zone, attendee additions and removals
 * and recurrence rules, with Lombok accessors and no logic.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGoogleCalendarModel {

	private String startDate;
	private String endDate;
	/**
	 * These Long forms are separate fields from the String dates above, and nothing here keeps the
	 * two in step.
	 */
	private Long startDateTime;
	private Long endDateTime;
	private String eventId;
	private String summary;
	private String desciption;
	private String location;
	private String timeZone;
	private List<String> removeAttendees;
	private List<String> addAttendees;
	private String eventName;
	private Long uniqueId;
	private String[] recurrence;
}
