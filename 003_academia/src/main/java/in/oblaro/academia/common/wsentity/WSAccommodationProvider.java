package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAccommodationProvider extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Boolean intellimaliRegistered;

	private String accommodProviderName;

	public Boolean getIntellimaliRegistered() {
		return intellimaliRegistered;
	}

	public void setIntellimaliRegistered(Boolean intellimaliRegistered) {
		this.intellimaliRegistered = intellimaliRegistered;
	}

	public String getAccommodProviderName() {
		return accommodProviderName;
	}

	public void setAccommodProviderName(String accommodProviderName) {
		this.accommodProviderName = accommodProviderName;
	}
}
