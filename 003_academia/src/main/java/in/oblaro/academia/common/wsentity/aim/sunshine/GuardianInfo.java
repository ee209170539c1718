/*
 * Holds one guardian's title, name, contact details, profession and qualification as free-text
 * strings. Each is bound by its getter/setter pair; no field is required and none is checked.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class GuardianInfo {

	private String qualification;

	private String profession;

	/**
	 * There is no separate country code here, unlike the AIM user models, so whatever prefix the
	 * sender includes stays inside this one string.
	 */
	private String mobileNumber;

	private String firstName;

	private String lastName;

	private String emailAddress;

	private String title;

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
