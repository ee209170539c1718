package in.oblaro.academia.server.zoho.model;

/**
 * The owner (a CRM user) of a Zoho lead, sent as an object with name, id and email. Field names
 * follow the JSON keys, so Gson binds them by name.
 */
public class Owner {
	private String name;
	private String id;
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
