package in.oblaro.academia.server.msteams;

/**
 * One attendee of a Microsoft Teams meeting: the e-mail address and the display name, filled by
 * alias from the enrolled students and occupied faculty queries.
 */
public class Attendee {

	private String address;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
