/*
 * JAXB-bound profile of an accommodation provider: name and code, a contact person and email, a
 * free-text address, mobile and landline numbers, an AccreditationStatus and a registration flag,
 * on top of WSBaseEntity's members. Every setter stores its argument unchanged, so formats,
 * required fields and code uniqueness are left to callers.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AccreditationStatus;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAccommodationProvider extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Boolean with three states; null means unknown, not false.
	 */
	private Boolean intellimaliRegistered;

	private String accommodProviderName;

	private String providerCode;

	private String contactPerson;

	private String contactEmail;

	/**
	 * Mobile numbers are split into mobileCountryCode and mobileNo, while landlines use
	 * phoneCountryCode, phoneAreaCode and phoneNo; the parts are set separately and never joined
	 * here, so the reader must assemble a full number.
	 */
	private String mobileNo;

	/**
	 * A single free-text string, not structured address fields.
	 */
	private String address;

	private String mobileCountryCode;

	private String phoneCountryCode;

	private String phoneAreaCode;

	private String phoneNo;

	/**
	 * Enum-typed, so only AccreditationStatus constants or null can be held.
	 */
	private AccreditationStatus accreditationStatus;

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

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public AccreditationStatus getAccreditationStatus() {
		return accreditationStatus;
	}

	public void setAccreditationStatus(AccreditationStatus accreditationStatus) {
		this.accreditationStatus = accreditationStatus;
	}
}
