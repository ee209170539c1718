/*
 * Holds which social login is in use and two email-handling flags. @XmlRootElement lets JAXB
 * marshal the object as a top-level element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSocialLoginIntegration extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String socialLogin;
	private Boolean whetherPrimaryEmailSave;
	/**
	 * This flag starts TRUE while whetherPrimaryEmailSave starts null. A new or unmarshalled
	 * object that never receives this value reads true, but a caller can still set it to null.
	 */
	private Boolean autoUpdateEmail = Boolean.TRUE;

	public String getSocialLogin() {
		return socialLogin;
	}

	public void setSocialLogin(String socialLogin) {
		this.socialLogin = socialLogin;
	}

	public Boolean getWhetherPrimaryEmailSave() {
		return whetherPrimaryEmailSave;
	}

	public void setWhetherPrimaryEmailSave(Boolean whetherPrimaryEmailSave) {
		this.whetherPrimaryEmailSave = whetherPrimaryEmailSave;
	}

	public Boolean getAutoUpdateEmail() {
		return autoUpdateEmail;
	}

	public void setAutoUpdateEmail(Boolean autoUpdateEmail) {
		this.autoUpdateEmail = autoUpdateEmail;
	}

}
