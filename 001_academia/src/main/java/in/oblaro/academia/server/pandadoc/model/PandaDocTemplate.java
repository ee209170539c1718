package in.oblaro.academia.server.pandadoc.model;

import com.google.gson.annotations.SerializedName;

/**
 * One template of PandaDoc's template list (the results of GET /v1/templates), read with Gson; the API's snake_case keys are named on the fields.
 */
public class PandaDocTemplate {

	private String id;
	private String name;
	@SerializedName("date_created")
	private String dateCreated;
	@SerializedName("date_modified")
	private String dateModified;
	private String version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
