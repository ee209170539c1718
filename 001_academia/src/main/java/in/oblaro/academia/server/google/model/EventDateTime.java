package in.oblaro.academia.server.google.model;

/**
 * Start or end of a Google Calendar event: an RFC 3339 dateTime with the IANA timeZone name.
 */
public class EventDateTime {

	private String dateTime;
	private String timeZone;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
}
