package in.oblaro.academia.server.zoho.model;

/**
 * A lookup value in a Zoho lead (Agency_s_Name): the CRM sends it as an object with the record's
 * name and id. Field names follow the JSON keys, so Gson binds them by name.
 */
public class Agency {
	private String name;
	private String id;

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
}
