package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WMSEmailModel {

	private String emailAddress;

	private Boolean isPrimary;

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
}
