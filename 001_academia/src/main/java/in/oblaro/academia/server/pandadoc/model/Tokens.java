package in.oblaro.academia.server.pandadoc.model;

/**
 * A token of a PandaDoc document-from-template request: name and value.
 */
public class Tokens {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
