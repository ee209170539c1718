/*
 * Links a person id to a device platform string and token, with flags for current login and
 * deletion. JAXB can bind it as a root element.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFireBasePersonInfo extends WSBaseEntity{

	private Long personId;
	
	private String devicePlatForm;
	
	private String deviceTokenId;
	
	private Boolean currentLoggedIn;
	
	/**
	 * currentLoggedIn starts null, but isDeleted starts false; setIsDeleted(null) can still clear
	 * it.
	 */
	private Boolean isDeleted = false;

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getDevicePlatForm() {
		return devicePlatForm;
	}

	public void setDevicePlatForm(String devicePlatForm) {
		this.devicePlatForm = devicePlatForm;
	}

	public String getDeviceTokenId() {
		return deviceTokenId;
	}

	public void setDeviceTokenId(String deviceTokenId) {
		this.deviceTokenId = deviceTokenId;
	}

	public Boolean getCurrentLoggedIn() {
		return currentLoggedIn;
	}

	public void setCurrentLoggedIn(Boolean currentLoggedIn) {
		this.currentLoggedIn = currentLoggedIn;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	
	
	
	
}
