/*
 * Carries one student's personal, contact, demographic, address, parent and prior-education
 * details as a flat JAXB-annotated bean that only stores and returns values. Each field has a
 * getter and setter pair that reads or writes it directly, with no validation, trimming,
 * defaulting or cross-field checks, so whatever a caller sets is exactly what a marshaller or
 * reader later sees. The disabilities list is the only field with a starting value, and it begins
 * empty; every other field stays null until set. Callers can fill fields in any order, and codes
 * stay consistent with their matching display names only if whoever fills them keeps them so.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB root element, so an instance can be marshalled or unmarshalled as a
 * whole XML document rather than only nested inside another bound type.
 */
@XmlRootElement
public class WSStudentDetailForIntegration {
	/**
	 * Marked transient, so mechanisms that read fields and honour that modifier leave it out; the
	 * public getter and setter below still expose it to anything that binds through bean
	 * properties.
	 */
	private transient Long	personId;
	/**
	 * A text identifier, separate from the numeric personId above; nothing here links the two or
	 * derives one from the other.
	 */
	private	String	studentID;
	private	String	externalReference1;
	private	String	firstName;
	private	String	middleName;
	private	String	lastName;
	private	String	preferredName;
	private	String	emailAddressPrimary;
	private	String	emailAddressAlternate;
	/**
	 * Country code and number are held as two separate strings, and the same split repeats for the
	 * alternate number and both parent numbers; nothing here formats them, checks for digits or
	 * joins them.
	 */
	private	String	mobileNumberCountryCode;
	private	String	mobileNumber;
	private	String	alternateCountryCode;
	private	String	alternateMobileNumber;
	private	String	correspondenceLanguage;
	/**
	 * Each coded value comes with two name fields that are set independently of the code, so
	 * changing titleCode alone leaves titleNameEng and titleNameAfr holding the old names; gender
	 * and nationality follow the same pattern.
	 */
	private	String	titleCode;
	private	String	titleNameEng;
	private	String	titleNameAfr;
	private	String	genderCode;
	private	String	genderNameEng;
	private String	genderNameAfr;
	private	String	printName;
	/**
	 * A java.util.Date reference: the getter returns and the setter stores the same mutable
	 * object, so a caller that later changes that Date also changes this bean.
	 */
	private Date	dateOfBirth;
	private	String	nationalityCode;
	private String	nationalityNameEng;
	private	String	nationalityNameAfr;
	/**
	 * A Boolean wrapper, so null means not supplied and is distinct from false; code that unboxes
	 * it to boolean throws NullPointerException when it is null.
	 */
	private	Boolean	wheelchairUser;
	private	String	homeLanguage;
	private	String	personIdentifier;
	private	String	nationalId;
	/**
	 * Starts as an empty list, so getDisabilities returns a usable list that callers can add to
	 * directly until setDisabilities replaces it, possibly with null.
	 */
	private	List<WSDisabilityForIntegration> disabilities=new ArrayList<>();
	private	String	address;
	private	String	country;
	private	String	countryRegion;
	private	String	city;
	private	String	suburb;
	private	String	postalCode;
	private	String	castCategory;
	private	String	academyLocation;
	private	String	parentTitle;
	private	String	parentFirstName;
	private	String	parentMobileCountryCode;
	private	String	parentMobileNumber;
	private	String	parentAlternateCountryCode;
	private	String	parentAlternateMobileNumber;
	private	String	parentEmailId;
	private	String	highestEducationLevel;
	/**
	 * Kept as text, so any year format or non-numeric value passes through unchanged.
	 */
	private	String	yearOfCompletion;
	private	String	institute;
	 
	/**
	 * Gives JAXB the public no-argument constructor it uses to create instances when
	 * unmarshalling; fields start at their declared defaults.
	 */
	public WSStudentDetailForIntegration() {
		super();
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getExternalReference1() {
		return externalReference1;
	}
	public void setExternalReference1(String externalReference1) {
		this.externalReference1 = externalReference1;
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
	public String getPreferredName() {
		return preferredName;
	}
	public void setPreferredName(String preferredName) {
		this.preferredName = preferredName;
	}
	public String getEmailAddressPrimary() {
		return emailAddressPrimary;
	}
	public void setEmailAddressPrimary(String emailAddressPrimary) {
		this.emailAddressPrimary = emailAddressPrimary;
	}
	public String getEmailAddressAlternate() {
		return emailAddressAlternate;
	}
	public void setEmailAddressAlternate(String emailAddressAlternate) {
		this.emailAddressAlternate = emailAddressAlternate;
	}
	public String getMobileNumberCountryCode() {
		return mobileNumberCountryCode;
	}
	public void setMobileNumberCountryCode(String mobileNumberCountryCode) {
		this.mobileNumberCountryCode = mobileNumberCountryCode;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getAlternateCountryCode() {
		return alternateCountryCode;
	}
	public void setAlternateCountryCode(String alternateCountryCode) {
		this.alternateCountryCode = alternateCountryCode;
	}
	public String getAlternateMobileNumber() {
		return alternateMobileNumber;
	}
	public void setAlternateMobileNumber(String alternateMobileNumber) {
		this.alternateMobileNumber = alternateMobileNumber;
	}
	public String getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}
	public void setCorrespondenceLanguage(String correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}
	public String getTitleCode() {
		return titleCode;
	}
	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}
	public String getTitleNameEng() {
		return titleNameEng;
	}
	public void setTitleNameEng(String titleNameEng) {
		this.titleNameEng = titleNameEng;
	}
	public String getTitleNameAfr() {
		return titleNameAfr;
	}
	public void setTitleNameAfr(String titleNameAfr) {
		this.titleNameAfr = titleNameAfr;
	}
	public String getGenderCode() {
		return genderCode;
	}
	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}
	public String getGenderNameEng() {
		return genderNameEng;
	}
	public void setGenderNameEng(String genderNameEng) {
		this.genderNameEng = genderNameEng;
	}
	public String getGenderNameAfr() {
		return genderNameAfr;
	}
	public void setGenderNameAfr(String genderNameAfr) {
		this.genderNameAfr = genderNameAfr;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public String getNationalityCode() {
		return nationalityCode;
	}
	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}
	public String getNationalityNameEng() {
		return nationalityNameEng;
	}
	public void setNationalityNameEng(String nationalityNameEng) {
		this.nationalityNameEng = nationalityNameEng;
	}
	public String getNationalityNameAfr() {
		return nationalityNameAfr;
	}
	public void setNationalityNameAfr(String nationalityNameAfr) {
		this.nationalityNameAfr = nationalityNameAfr;
	}
	public Boolean getWheelchairUser() {
		return wheelchairUser;
	}
	public void setWheelchairUser(Boolean wheelchairUser) {
		this.wheelchairUser = wheelchairUser;
	}
	public String getHomeLanguage() {
		return homeLanguage;
	}
	public void setHomeLanguage(String homeLanguage) {
		this.homeLanguage = homeLanguage;
	}
	public String getPersonIdentifier() {
		return personIdentifier;
	}
	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	/**
	 * Returns the live list rather than a copy, so additions and removals made through the result
	 * change this bean's contents.
	 */
	public List<WSDisabilityForIntegration> getDisabilities() {
		return disabilities;
	}
	/**
	 * Stores the given list reference as is; passing null makes later getDisabilities calls return
	 * null instead of the initial empty list.
	 */
	public void setDisabilities(List<WSDisabilityForIntegration> disabilities) {
		this.disabilities = disabilities;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountryRegion() {
		return countryRegion;
	}
	public void setCountryRegion(String countryRegion) {
		this.countryRegion = countryRegion;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getSuburb() {
		return suburb;
	}
	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getCastCategory() {
		return castCategory;
	}
	public void setCastCategory(String castCategory) {
		this.castCategory = castCategory;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public String getParentTitle() {
		return parentTitle;
	}
	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}
	public String getParentFirstName() {
		return parentFirstName;
	}
	public void setParentFirstName(String parentFirstName) {
		this.parentFirstName = parentFirstName;
	}
	public String getParentMobileCountryCode() {
		return parentMobileCountryCode;
	}
	public void setParentMobileCountryCode(String parentMobileCountryCode) {
		this.parentMobileCountryCode = parentMobileCountryCode;
	}
	public String getParentMobileNumber() {
		return parentMobileNumber;
	}
	public void setParentMobileNumber(String parentMobileNumber) {
		this.parentMobileNumber = parentMobileNumber;
	}
	public String getParentAlternateCountryCode() {
		return parentAlternateCountryCode;
	}
	public void setParentAlternateCountryCode(String parentAlternateCountryCode) {
		this.parentAlternateCountryCode = parentAlternateCountryCode;
	}
	public String getParentAlternateMobileNumber() {
		return parentAlternateMobileNumber;
	}
	public void setParentAlternateMobileNumber(String parentAlternateMobileNumber) {
		this.parentAlternateMobileNumber = parentAlternateMobileNumber;
	}
	public String getParentEmailId() {
		return parentEmailId;
	}
	public void setParentEmailId(String parentEmailId) {
		this.parentEmailId = parentEmailId;
	}
	/**
	 * Education level, completion year and institute are three independent strings, with no check
	 * that they describe the same record.
	 */
	public String getHighestEducationLevel() {
		return highestEducationLevel;
	}
	public void setHighestEducationLevel(String highestEducationLevel) {
		this.highestEducationLevel = highestEducationLevel;
	}
	public String getYearOfCompletion() {
		return yearOfCompletion;
	}
	public void setYearOfCompletion(String yearOfCompletion) {
		this.yearOfCompletion = yearOfCompletion;
	}
	public String getInstitute() {
		return institute;
	}
	public void setInstitute(String institute) {
		this.institute = institute;
	}

}
