package in.oblaro.academia.server.google.model;

/**
 * One reminder of a Google Calendar event: method ("email" or "popup") and minutes before the start.
 */
public class ReminderOverride {

	private String method;
	private int minutes;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
}
