/*
 * Holds a user's id, display name and contact details. They are filled either one by one through
 * the setters or all at once through the six-argument constructor, which assigns its arguments in
 * the order id, printName, emailId, mobileCountryCode, mobileNumber, photoUrl.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user as the AIM enquiry data shows it, here a program coordinator: id, name and how to
 * reach them.
 */
@XmlRootElement
public class AIMUserModel {

	private Long id;

	private String printName;

	private String emailId;

	private String mobileCountryCode;

	private String mobileNumber;

	private String photoUrl;

	/**
	 * Needed because declaring the six-argument constructor removes Java's implicit no-argument
	 * one. Jackson and JAXB both need a no-argument constructor to create the object before they
	 * call the setters.
	 */
	public AIMUserModel() {
	}

	public AIMUserModel(Long id, String printName, String emailId, String mobileCountryCode, String mobileNumber,
			String photoUrl) {
		this.id = id;
		this.printName = printName;
		this.emailId = emailId;
		this.mobileCountryCode = mobileCountryCode;
		this.mobileNumber = mobileNumber;
		this.photoUrl = photoUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
