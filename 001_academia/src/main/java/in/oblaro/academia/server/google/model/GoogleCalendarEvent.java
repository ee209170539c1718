package in.oblaro.academia.server.google.model;

import java.util.List;

/**
 * An event resource of the Google Calendar API (events insert/update body), as GoogleCalendarClient builds it; Jackson writes it under the field names, which are the API's own.
 */
public class GoogleCalendarEvent {

	private String summary;
	private String description;
	private String location;
	private EventDateTime start;
	private EventDateTime end;
	private Reminders reminders;
	private List<Attendee> attendees;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public EventDateTime getStart() {
		return start;
	}

	public void setStart(EventDateTime start) {
		this.start = start;
	}

	public EventDateTime getEnd() {
		return end;
	}

	public void setEnd(EventDateTime end) {
		this.end = end;
	}

	public Reminders getReminders() {
		return reminders;
	}

	public void setReminders(Reminders reminders) {
		this.reminders = reminders;
	}

	public List<Attendee> getAttendees() {
		return attendees;
	}

	public void setAttendees(List<Attendee> attendees) {
		this.attendees = attendees;
	}
}
