/*
 * Holds one person's device record: the platform, the current device token, the token it replaced,
 * and logged-in and deleted flags. Plain hand-written getters and setters expose each field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB builds a root element through the implicit no-argument constructor, so adding any other
 * constructor also requires declaring a no-argument one.
 */
@XmlRootElement
public class WSFireBasePersonInfo extends WSBaseEntity {
	private WSNameValue personId;
	private String devicePlatForm;
	private String deviceTokenId;
	/**
	 * Boxed Booleans stay null when unset, so callers must check for null before unboxing them.
	 */
	private Boolean currentLoggedIn;
	
	private Boolean isDeleted;
	
	private String oldDeviceTokenId;


	public String getOldDeviceTokenId() {
		return oldDeviceTokenId;
	}

	public void setOldDeviceTokenId(String oldDeviceTokenId) {
		this.oldDeviceTokenId = oldDeviceTokenId;
	}

	public WSNameValue getPersonId() {
		return personId;
	}

	public void setPersonId(WSNameValue personId) {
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

	

	/**
	 * The getIsDeleted/setIsDeleted pair makes the bound bean property name isDeleted rather than
	 * deleted.
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}


}
