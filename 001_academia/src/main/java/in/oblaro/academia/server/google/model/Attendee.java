package in.oblaro.academia.server.google.model;

/**
 * An attendee of a Google Calendar event, named by e-mail address.
 */
public class Attendee {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
