/*
 * Flat record of an existing student's details: identifiers, name parts, contact and address,
 * residency and identity, birth and language data, a father's name and contact, and an adult flag.
 * Lookup values such as salutation, country, city, region, nationality, caste category, religion,
 * gender and home language are held as bare Long ids rather than objects, so resolving them is
 * left to the caller. The class has no annotation and no logic, and WSExistingStudentFSBModel
 * gathers these records in a list. Every field except personDisabilityIds starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class WSExistingStudentFSBData {

	/**
	 * studentId and studentPersonId are kept apart, so code filling this record has to set both.
	 * Neither is derived from the other or from studentCode.
	 */
	private Long studentId;
	private Long studentPersonId;
	private String studentCode;
	
	/**
	 * salutationId is an id only, while the name parts beside it are free text.
	 */
	private Long salutationId;
	private String firstName;
	private String middleName;
	private String lastName;
	
	/**
	 * Country codes and numbers are separate strings for both the main and the alternate mobile. A
	 * number set without its code stays that way, since nothing here joins or checks them.
	 */
	private String emailAddress;
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String addressText;
	/**
	 * The address location is four independent ids (country, city and two regions) plus free text,
	 * postal code and suburb. None is checked against the others, so a city id that does not
	 * belong to the country id is stored as given.
	 */
	private Long countryId;
	private Long cityId;
	/**
	 * Both region ids are plain Longs with their own accessors, and nothing here ties one to the
	 * other.
	 */
	private Long countryRegionByParentRegionId;
	private Long countryRegionByCountryRegionId;
	private String postalCode;
	private String suburb;
	
	/**
	 * The only collection, starting as an empty HashSet so getPersonDisabilityIds can be iterated
	 * at once. Because it is a Set, adding the same id twice keeps one copy. The setter swaps in
	 * the caller's set itself, so later changes to that set show here, and null is accepted.
	 */
	private Set<Long> personDisabilityIds = new HashSet<Long>(0);
	
	/**
	 * These flags are Boolean objects with three states: null when never set, true or false.
	 * Callers unboxing them to boolean must handle null first.
	 */
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private Boolean isLearnerSACitizen;
	/**
	 * nationalID is free text while nationalityId is a lookup id, and the two are not compared.
	 */
	private String nationalID;
	private Long nationalityId;
	private Long casteCategoryId;
	private Long religionId;
	
	/**
	 * The getter and setter hand over the same mutable Date instance, so changing the returned
	 * Date changes this record.
	 */
	private Date birthDate;
	private Long genderId;
	private Long homeLanguageId;
	/**
	 * A nullable Boolean, like the residency flags above.
	 */
	private Boolean isBursaryRequirements;
	
	/**
	 * The father's fields mirror the student's name and mobile fields, with the same split of
	 * country code and number, plus an email string. All stay null until set.
	 */
	private Long fatherSalutationId;
	private String fatherFirstName;
	private String fatherMiddleName;
	private String fatherLastName;
	private String fatherMobileCountryCode;
	private String fatherMobileNumber;
	private String fatherAlternateMobileCountryCode;
	private String fatherAlternateMobileNo;
	private String fatherEmailId;
	
	/**
	 * isAdult is stored, not computed from birthDate, so the two can disagree when set apart.
	 */
	private Boolean isAdult;
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Long getStudentPersonId() {
		return studentPersonId;
	}
	public void setStudentPersonId(Long studentPersonId) {
		this.studentPersonId = studentPersonId;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public Long getSalutationId() {
		return salutationId;
	}
	public void setSalutationId(Long salutationId) {
		this.salutationId = salutationId;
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
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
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
	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}
	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}
	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}
	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}
	public Set<Long> getPersonDisabilityIds() {
		return personDisabilityIds;
	}
	public void setPersonDisabilityIds(Set<Long> personDisabilityIds) {
		this.personDisabilityIds = personDisabilityIds;
	}
	public String getAddressText() {
		return addressText;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public Long getCountryId() {
		return countryId;
	}
	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}
	public Long getCityId() {
		return cityId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public Long getCountryRegionByParentRegionId() {
		return countryRegionByParentRegionId;
	}
	public void setCountryRegionByParentRegionId(Long countryRegionByParentRegionId) {
		this.countryRegionByParentRegionId = countryRegionByParentRegionId;
	}
	public Long getCountryRegionByCountryRegionId() {
		return countryRegionByCountryRegionId;
	}
	public void setCountryRegionByCountryRegionId(Long countryRegionByCountryRegionId) {
		this.countryRegionByCountryRegionId = countryRegionByCountryRegionId;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getSuburb() {
		return suburb;
	}
	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}
	
	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}
	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}
	
	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}
	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}
	
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}
	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}
	
	public String getNationalID() {
		return nationalID;
	}
	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}
	public Long getNationalityId() {
		return nationalityId;
	}
	public void setNationalityId(Long nationalityId) {
		this.nationalityId = nationalityId;
	}
	public Long getCasteCategoryId() {
		return casteCategoryId;
	}
	public void setCasteCategoryId(Long casteCategoryId) {
		this.casteCategoryId = casteCategoryId;
	}
	public Long getReligionId() {
		return religionId;
	}
	public void setReligionId(Long religionId) {
		this.religionId = religionId;
	}
	public Date getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
	public Long getGenderId() {
		return genderId;
	}
	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}
	public Long getHomeLanguageId() {
		return homeLanguageId;
	}
	public void setHomeLanguageId(Long homeLanguageId) {
		this.homeLanguageId = homeLanguageId;
	}
	
	public Boolean getIsBursaryRequirements() {
		return isBursaryRequirements;
	}
	public void setIsBursaryRequirements(Boolean isBursaryRequirements) {
		this.isBursaryRequirements = isBursaryRequirements;
	}
	
	public Long getFatherSalutationId() {
		return fatherSalutationId;
	}
	public void setFatherSalutationId(Long fatherSalutationId) {
		this.fatherSalutationId = fatherSalutationId;
	}
	public String getFatherFirstName() {
		return fatherFirstName;
	}
	public void setFatherFirstName(String fatherFirstName) {
		this.fatherFirstName = fatherFirstName;
	}
	public String getFatherMiddleName() {
		return fatherMiddleName;
	}
	public void setFatherMiddleName(String fatherMiddleName) {
		this.fatherMiddleName = fatherMiddleName;
	}
	public String getFatherLastName() {
		return fatherLastName;
	}
	public void setFatherLastName(String fatherLastName) {
		this.fatherLastName = fatherLastName;
	}
	public String getFatherMobileCountryCode() {
		return fatherMobileCountryCode;
	}
	public void setFatherMobileCountryCode(String fatherMobileCountryCode) {
		this.fatherMobileCountryCode = fatherMobileCountryCode;
	}
	public String getFatherMobileNumber() {
		return fatherMobileNumber;
	}
	public void setFatherMobileNumber(String fatherMobileNumber) {
		this.fatherMobileNumber = fatherMobileNumber;
	}
	public String getFatherAlternateMobileCountryCode() {
		return fatherAlternateMobileCountryCode;
	}
	public void setFatherAlternateMobileCountryCode(String fatherAlternateMobileCountryCode) {
		this.fatherAlternateMobileCountryCode = fatherAlternateMobileCountryCode;
	}
	public String getFatherAlternateMobileNo() {
		return fatherAlternateMobileNo;
	}
	public void setFatherAlternateMobileNo(String fatherAlternateMobileNo) {
		this.fatherAlternateMobileNo = fatherAlternateMobileNo;
	}
	public String getFatherEmailId() {
		return fatherEmailId;
	}
	public void setFatherEmailId(String fatherEmailId) {
		this.fatherEmailId = fatherEmailId;
	}
	public Boolean getIsAdult() {
		return isAdult;
	}
	public void setIsAdult(Boolean isAdult) {
		this.isAdult = isAdult;
	}

	
	
}
