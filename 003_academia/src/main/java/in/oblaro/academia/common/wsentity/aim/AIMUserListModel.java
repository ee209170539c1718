/*
 * Holds one user as flat values: the id and code, the name parts, where the user is placed
 * (academy location, department) and contact details. Jackson or JAXB fill these through the
 * public getter/setter pairs. Nothing is derived. A name field, an id and its matching name are
 * each set on their own, so a caller that changes departmentId must also set departmentName.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AIMUserListModel {

	private String code;

	private String printName;

	private String userGroupName;

	/**
	 * academyLocationId and the academyName, locationName and academyLocationName strings below
	 * are stored separately. No code here builds the combined name from its two parts, so the
	 * three names can disagree.
	 */
	private Long academyLocationId;

	private String academyName;

	private String locationName;

	private String academyLocationName;

	private String departmentName;

	/**
	 * Pairs with departmentName only by what the caller sets; neither setter touches the other.
	 */
	private Long departmentId;

	/**
	 * A Boolean rather than a boolean, so a row can carry no status at all. Unboxing a null status
	 * into a boolean throws NullPointerException.
	 */
	private Boolean status;

	private String salutation;

	private String firstName;

	private String middleName;

	private String lastName;

	private String shortName;

	/**
	 * The country code and the number are kept as two unchecked strings and are never joined here.
	 */
	private String mobileCountryCode;

	/**
	 * Also three-state: true, false, or null when the sender left it out.
	 */
	private Boolean whetherFaculty;

	private String mobileNumber;

	private String emailAddress;

	private String alternativeEmail;

	private Long id;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * The JavaBeans convention keeps the is prefix for a primitive boolean, so this Boolean
	 * wrapper uses getStatus, and the bound property is status.
	 */
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public Boolean getWhetherFaculty() {
		return whetherFaculty;
	}

	public void setWhetherFaculty(Boolean whetherFaculty) {
		this.whetherFaculty = whetherFaculty;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getAlternativeEmail() {
		return alternativeEmail;
	}

	public void setAlternativeEmail(String alternativeEmail) {
		this.alternativeEmail = alternativeEmail;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
