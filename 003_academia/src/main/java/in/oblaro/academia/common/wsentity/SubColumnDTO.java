package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class SubColumnDTO {

	private String component;

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}
}
