/*
 * Holds one student enquiry as a mutable bean: the student's names and contacts, parent, enquirer
 * and sibling details, address, campaign and source references, exam and subject sets, custom data
 * and free-form external references. Fields are private and reached through plain accessors that
 * store or return the value given, with no checks or conversions. The one exception is JSON
 * reading of the date of birth, which goes through DateDeserializer via a Jackson 1.x annotation.
 * Set fields start empty rather than null, and the Boolean fields start null except one. No setter
 * touches another field, so callers must keep related fields in step, such as ids and their
 * name-value forms.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Declares no constructor, so the implicit no-argument one builds instances. Until a setter runs,
 * every field holds its initializer or null.
 */
public class WSEnquiryStudentDetail extends WSCustomDataEntity
{
	/**
	 * The enquiry owner as a name-value pair. It is kept apart from enquiryOwnerId, and neither
	 * setter updates the other.
	 */
	private WSNameValue enquiryOwnerUser;
	/**
	 * Holds a WSNameValue, not a bare number, even though the name ends in Id.
	 */
	private WSNameValue linkStudentId;
	private WSNameValue enquiry;
	private WSSalutation salutation;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	/**
	 * The same java.util.Date type as the imported Date used for enquiryDate. The field itself has
	 * no annotation; the custom deserializer is on its setter.
	 */
	private java.util.Date studentDateOfBirth;
	private String gender;
	/**
	 * The only phone field typed as Long; every other phone or mobile number and country code here
	 * is a String. Copying between them needs a conversion, and a numeric value keeps no leading
	 * zeros or plus sign.
	 */
	private Long cellNo;
	private String phoneNo;

	/**
	 * Country and area codes are held apart from the numbers they qualify. Nothing here joins
	 * them, so a full number such as country code, area code and phoneNo has to be assembled by
	 * the caller.
	 */
	private String phoneCountryCode;
	private String phoneAreaCode;
	private String mobileCountryCode;

	private String primaryEmailId;
	private String alternateEmailId;

	private String bloodGroup;
	private WSNameValue country;
	private WSNameValue countryRegionByParentRegionId;
	private WSNameValue nationality;
	private Long reservationCategoryId;
	/**
	 * Unlike the set fields, this List of ids has no initializer, so its getter returns null until
	 * it is set. Full exam detail objects live separately in listOfEnquiryExamsDetails.
	 */
	private List<Long> enquiryExamsDetails;
	/**
	 * Starts as an empty HashSet of initial capacity 0, so a new object returns an empty set, not
	 * null; the setter can still store null. Duplicates are decided by the element type's equals
	 * and hashCode.
	 */
	private Set<WSAdmissionEnquiryDetails> admissionEnquiryDetails = new HashSet<WSAdmissionEnquiryDetails>(0);
	private WSSalutation fatherSalutation;
	private String fatherFirstName;
	private String fatherMiddleName;
	private String fatherLastName;
	/**
	 * This Boolean and the other wrapper flags here have three states: null when never set, true
	 * and false. Unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean fatherEmployed;
	private WSSalutation motherSalutation;
	private String motherFirstName;
	private String motherMiddleName;
	private String motherLastName;
	private Boolean motherEmployed;
	/**
	 * The flag and the three fixed sibling slots are independent fields. Nothing requires slots to
	 * be filled when the flag is true or left empty when it is false, and there is no fourth slot.
	 */
	private Boolean whetherSiblingStudying;
	private WSUser sibilingUser1;
	private WSUser sibilingUser2;
	private WSUser sibilingUser3;
	/**
	 * Held as a full WSUser. fatherEmployed is a separate flag and is not derived from whether
	 * this is set; the same holds for the mother pair.
	 */
	private WSUser userByFatherEmployeeId;
	private WSUser userByMotherEmployeeId;
	/**
	 * The enquirer's name and contact fields are separate from the student's. The enquirer's
	 * mobile number is a String, while the student's cellNo is a Long.
	 */
	private String enquirerFirstName;
	private String enquirerLastName;
	private String enquirerMiddleName;
	private String enquirerEmailId;
	private String enquirerMobileNo;
	private String enquirerAlternatePhoneNo;
	private String enquirerAlternateCountryCode;
	private String enquirerMobileCountryCode;
	private WSSalutation enquirerSalutation;
	/**
	 * Sits beside cellNo, as emailId sits beside primaryEmailId. The class never copies between
	 * these pairs, so each value exists only through its own accessors.
	 */
	private String mobileNumber;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String emailId;
	private Boolean isLearnerSACitizen;
	private String nationalId;
	/**
	 * A numeric owner reference held apart from enquiryOwnerUser. Setting one leaves the other
	 * unchanged.
	 */
	private Long enquiryOwnerId;

	/**
	 * One field backs two accessor pairs: getWSEnquiryMultipleMode/setWSEnquiryMultipleMode and
	 * getWsEnquiryMultipleMode/setWsEnquiryMultipleMode. A write through either pair is seen by
	 * both getters.
	 */
	private Set<WSEnquiryMultipleMode> wsEnquiryMultipleMode = new HashSet<WSEnquiryMultipleMode>(0);
	private String fatherEmailId;
	private String fatherPhoneNo;
	private String fatherPhoneCountryCode;
	private String enquiryRemark;
	/**
	 * A name-value form of gender held alongside the plain gender String. Neither setter updates
	 * the other.
	 */
	private WSNameValue genderCSM;
	private Long campaignNewId;
	private Long campaignSchoolId;
	private Long enquirySourceId;
	/**
	 * The only non-collection field with a default. A new object reports FALSE here, where the
	 * other Boolean flags report null.
	 */
	private Boolean whetherCompanySponsored = Boolean.FALSE;
	
	/**
	 * Separate from countryRegionByParentRegionId above. The two can hold different regions, since
	 * no code links them.
	 */
	private WSNameValue countryRegion;
	private WSNameValue city;
	private String address;
	private String pinCode;

	/**
	 * A Set, not a List, whatever the name says: no insertion order is kept, and entries equal by
	 * equals and hashCode collapse into one.
	 */
	private Set<WSEnquiryExamDetails> listOfEnquiryExamsDetails = new HashSet<WSEnquiryExamDetails>(0);
	

	/**
	 * Three free-form reference strings with no format or length checks here.
	 */
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String externalSysRefThree;

	/**
	 * Kept as a String; no numeric range or ordering is enforced by this class.
	 */
	private String schoolPriority;

	private Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject = new HashSet<WSEnquiryStudentSchoolSubject>(
			0);

	private WSNameValue currentGrade;
	/**
	 * Stored as text, so a value such as "72.5" is kept exactly as supplied and no range is
	 * checked.
	 */
	private String gradeElevenAverage;

	/**
	 * Name-value forms held next to the numeric enquirySourceId and campaignSchoolId. Each pair
	 * must be kept consistent by callers, because the setters copy nothing across.
	 */
	private WSNameValue enquirySourceForIntegrationLayer;
	private WSNameValue campaignSchoolForIntegrationLayer;
	
	private String campaignType;
	private String presentationType;
	/**
	 * Unlike studentDateOfBirth, its setter has no JsonDeserialize annotation. JSON input for it
	 * uses the mapper's default Date handling, not DateDeserializer.
	 */
	private Date enquiryDate;
	private WSNameValue enquiryType;	
	private WSNameValue educationDepartment;
	private Long campaignId;
	
	/**
	 * Custom data values in a set that starts empty. The getter hands back the live set, so
	 * callers add to it in place.
	 */
	private Set<WSCustomData> enquiryCustomData= new HashSet<WSCustomData>(0);
	
	/**
	 * Enum value that stays null until set. Code switching on it must handle null first.
	 */
	private RegisteredByType registeredByType;
	
	private WSNameValue examBoard;
	/**
	 * Exam board subjects are kept apart from enquiryStudentSchoolSubject. Each set starts empty,
	 * and filling one does not affect the other.
	 */
	private Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject = new HashSet<WSEnquiryStudentExamBoardSubject>(
			0);

	/**
	 * Names in another script or language, held alongside the main student names with no link
	 * between them.
	 */
	private String studentFirstNameOtherLanguage;
	private String studentMiddleNameOtherLanguage;
	private String studentLastNameOtherLanguage;

	/**
	 * Each yes/no flag is paired with a student-number string, but neither setter checks the
	 * other. A number may be present while its flag is false or null.
	 */
	private Boolean haveYouStudiedAtUWC;
	private String studentNoAtUWC;
	private Boolean areYouRegisteredAtOtherSAU;
	private String studentNoAtOtherSAU;
	
	/**
	 * Typed as the Relationship enum despite the is- prefix. Because the type is not boolean, its
	 * accessors are getIsFather and getIsMother, not isFather.
	 */
	private Relationship isFather;
	private Relationship isMother;
	
	public Relationship getIsFather() {
		return isFather;
	}

	public void setIsFather(Relationship isFather) {
		this.isFather = isFather;
	}

	public Relationship getIsMother() {
		return isMother;
	}

	public void setIsMother(Relationship isMother) {
		this.isMother = isMother;
	}

	public Boolean getHaveYouStudiedAtUWC() {
		return haveYouStudiedAtUWC;
	}

	public void setHaveYouStudiedAtUWC(Boolean haveYouStudiedAtUWC) {
		this.haveYouStudiedAtUWC = haveYouStudiedAtUWC;
	}

	public String getStudentNoAtUWC() {
		return studentNoAtUWC;
	}

	public void setStudentNoAtUWC(String studentNoAtUWC) {
		this.studentNoAtUWC = studentNoAtUWC;
	}

	public Boolean getAreYouRegisteredAtOtherSAU() {
		return areYouRegisteredAtOtherSAU;
	}

	public void setAreYouRegisteredAtOtherSAU(Boolean areYouRegisteredAtOtherSAU) {
		this.areYouRegisteredAtOtherSAU = areYouRegisteredAtOtherSAU;
	}

	public String getStudentNoAtOtherSAU() {
		return studentNoAtOtherSAU;
	}

	public void setStudentNoAtOtherSAU(String studentNoAtOtherSAU) {
		this.studentNoAtOtherSAU = studentNoAtOtherSAU;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public WSSalutation getSalutation() {
		return salutation;
	}

	public void setSalutation(WSSalutation salutation) {
		this.salutation = salutation;
	}

	public String getStudentFirstName() {
		return studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	public String getStudentMiddleName() {
		return studentMiddleName;
	}

	public void setStudentMiddleName(String studentMiddleName) {
		this.studentMiddleName = studentMiddleName;
	}

	public String getStudentLastName() {
		return studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	public java.util.Date getStudentDateOfBirth() {
		return studentDateOfBirth;
	}

	/**
	 * Tells Jackson 1.x (org.codehaus) to read this property's JSON through DateDeserializer. The
	 * getter has no annotation, so writing uses whatever Date serialization the mapper has.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStudentDateOfBirth(java.util.Date studentDateOfBirth) {
		// Keeps the given Date object itself. Date is mutable, so a later change to that object by
		// the caller also shows here.
		this.studentDateOfBirth = studentDateOfBirth;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Long getCellNo() {
		return cellNo;
	}

	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPrimaryEmailId() {
		return primaryEmailId;
	}

	public void setPrimaryEmailId(String primaryEmailId) {
		this.primaryEmailId = primaryEmailId;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public String getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getCountryRegionByParentRegionId() {
		return countryRegionByParentRegionId;
	}

	public void setCountryRegionByParentRegionId(WSNameValue countryRegionByParentRegionId) {
		this.countryRegionByParentRegionId = countryRegionByParentRegionId;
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

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	/**
	 * Returns the live set: adding to or removing from the result changes this object.
	 */
	public Set<WSAdmissionEnquiryDetails> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	/**
	 * Keeps the caller's set rather than a copy, and accepts null, after which the getter returns
	 * null instead of an empty set.
	 */
	public void setAdmissionEnquiryDetails(Set<WSAdmissionEnquiryDetails> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	public WSNameValue getNationality() {
		return nationality;
	}

	public void setNationality(WSNameValue nationality) {
		this.nationality = nationality;
	}

	public Long getReservationCategoryId() {
		return reservationCategoryId;
	}

	public void setReservationCategoryId(Long reservationCategoryId) {
		this.reservationCategoryId = reservationCategoryId;
	}

	/**
	 * Returns null on a new object, since this List has no initializer.
	 */
	public List<Long> getEnquiryExamsDetails() {
		return enquiryExamsDetails;
	}

	public void setEnquiryExamsDetails(List<Long> enquiryExamsDetails) {
		this.enquiryExamsDetails = enquiryExamsDetails;
	}

	public WSSalutation getFatherSalutation() {
		return fatherSalutation;
	}

	public void setFatherSalutation(WSSalutation fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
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

	public Boolean getFatherEmployed() {
		return fatherEmployed;
	}

	public void setFatherEmployed(Boolean fatherEmployed) {
		this.fatherEmployed = fatherEmployed;
	}

	public WSSalutation getMotherSalutation() {
		return motherSalutation;
	}

	public void setMotherSalutation(WSSalutation motherSalutation) {
		this.motherSalutation = motherSalutation;
	}

	public String getMotherFirstName() {
		return motherFirstName;
	}

	public void setMotherFirstName(String motherFirstName) {
		this.motherFirstName = motherFirstName;
	}

	public String getMotherMiddleName() {
		return motherMiddleName;
	}

	public void setMotherMiddleName(String motherMiddleName) {
		this.motherMiddleName = motherMiddleName;
	}

	public String getMotherLastName() {
		return motherLastName;
	}

	public void setMotherLastName(String motherLastName) {
		this.motherLastName = motherLastName;
	}

	public Boolean getMotherEmployed() {
		return motherEmployed;
	}

	public void setMotherEmployed(Boolean motherEmployed) {
		this.motherEmployed = motherEmployed;
	}

	public Boolean getWhetherSiblingStudying() {
		return whetherSiblingStudying;
	}

	public void setWhetherSiblingStudying(Boolean whetherSiblingStudying) {
		this.whetherSiblingStudying = whetherSiblingStudying;
	}

	public WSUser getSibilingUser1() {
		return sibilingUser1;
	}

	public void setSibilingUser1(WSUser sibilingUser1) {
		this.sibilingUser1 = sibilingUser1;
	}

	public WSUser getSibilingUser2() {
		return sibilingUser2;
	}

	public void setSibilingUser2(WSUser sibilingUser2) {
		this.sibilingUser2 = sibilingUser2;
	}

	public WSUser getSibilingUser3() {
		return sibilingUser3;
	}

	public void setSibilingUser3(WSUser sibilingUser3) {
		this.sibilingUser3 = sibilingUser3;
	}

	public WSUser getUserByFatherEmployeeId() {
		return userByFatherEmployeeId;
	}

	public void setUserByFatherEmployeeId(WSUser userByFatherEmployeeId) {
		this.userByFatherEmployeeId = userByFatherEmployeeId;
	}

	public WSUser getUserByMotherEmployeeId() {
		return userByMotherEmployeeId;
	}

	public void setUserByMotherEmployeeId(WSUser userByMotherEmployeeId) {
		this.userByMotherEmployeeId = userByMotherEmployeeId;
	}

	public String getEnquirerFirstName() {
		return enquirerFirstName;
	}

	public void setEnquirerFirstName(String enquirerFirstName) {
		this.enquirerFirstName = enquirerFirstName;
	}

	public String getEnquirerLastName() {
		return enquirerLastName;
	}

	public void setEnquirerLastName(String enquirerLastName) {
		this.enquirerLastName = enquirerLastName;
	}

	public String getEnquirerMiddleName() {
		return enquirerMiddleName;
	}

	public void setEnquirerMiddleName(String enquirerMiddleName) {
		this.enquirerMiddleName = enquirerMiddleName;
	}

	public String getEnquirerEmailId() {
		return enquirerEmailId;
	}

	public void setEnquirerEmailId(String enquirerEmailId) {
		this.enquirerEmailId = enquirerEmailId;
	}

	public String getEnquirerMobileNo() {
		return enquirerMobileNo;
	}

	public void setEnquirerMobileNo(String enquirerMobileNo) {
		this.enquirerMobileNo = enquirerMobileNo;
	}

	public String getEnquirerMobileCountryCode() {
		return enquirerMobileCountryCode;
	}

	public void setEnquirerMobileCountryCode(String enquirerMobileCountryCode) {
		this.enquirerMobileCountryCode = enquirerMobileCountryCode;
	}

	public WSSalutation getEnquirerSalutation() {
		return enquirerSalutation;
	}

	public void setEnquirerSalutation(WSSalutation enquirerSalutation) {
		this.enquirerSalutation = enquirerSalutation;
	}

	public Long getEnquiryOwnerId() {
		return enquiryOwnerId;
	}

	public void setEnquiryOwnerId(Long enquiryOwnerId) {
		this.enquiryOwnerId = enquiryOwnerId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}

	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	/**
	 * Reads the same field as getWsEnquiryMultipleMode below. Both return the same set instance.
	 */
	public Set<WSEnquiryMultipleMode> getWSEnquiryMultipleMode() {
		return wsEnquiryMultipleMode;
	}

	/**
	 * Replaces the shared field, so the value is also what getWsEnquiryMultipleMode returns
	 * afterwards.
	 */
	public void setWSEnquiryMultipleMode(Set<WSEnquiryMultipleMode> wsEnquiryMultipleMode) {
		this.wsEnquiryMultipleMode = wsEnquiryMultipleMode;
	}

	public String getFatherEmailId() {
		return fatherEmailId;
	}

	public void setFatherEmailId(String fatherEmailId) {
		this.fatherEmailId = fatherEmailId;
	}

	public String getFatherPhoneNo() {
		return fatherPhoneNo;
	}

	public void setFatherPhoneNo(String fatherPhoneNo) {
		this.fatherPhoneNo = fatherPhoneNo;
	}

	public String getFatherPhoneCountryCode() {
		return fatherPhoneCountryCode;
	}

	public void setFatherPhoneCountryCode(String fatherPhoneCountryCode) {
		this.fatherPhoneCountryCode = fatherPhoneCountryCode;
	}

	public String getEnquiryRemark() {
		return enquiryRemark;
	}

	public void setEnquiryRemark(String enquiryRemark) {
		this.enquiryRemark = enquiryRemark;
	}

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Long getCampaignNewId() {
		return campaignNewId;
	}

	public Long getCampaignSchoolId() {
		return campaignSchoolId;
	}

	public Long getEnquirySourceId() {
		return enquirySourceId;
	}

	/**
	 * Returns FALSE on a new object because of the field default, but null once
	 * setWhetherCompanySponsored(null) has been called.
	 */
	public Boolean getWhetherCompanySponsored() {
		return whetherCompanySponsored;
	}

	public void setCampaignNewId(Long campaignNewId) {
		this.campaignNewId = campaignNewId;
	}

	public void setCampaignSchoolId(Long campaignSchoolId) {
		this.campaignSchoolId = campaignSchoolId;
	}

	public void setEnquirySourceId(Long enquirySourceId) {
		this.enquirySourceId = enquirySourceId;
	}

	public void setWhetherCompanySponsored(Boolean whetherCompanySponsored) {
		this.whetherCompanySponsored = whetherCompanySponsored;
	}

	public WSNameValue getCity() {
		return city;
	}

	public void setCity(WSNameValue city) {
		this.city = city;
	}

	public WSNameValue getCountryRegion() {
		return countryRegion;
	}

	public void setCountryRegion(WSNameValue countryRegion) {
		this.countryRegion = countryRegion;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	/**
	 * Returns the live set, which starts empty; mutations through it change this object.
	 */
	public Set<WSEnquiryExamDetails> getListOfEnquiryExamsDetails() {
		return listOfEnquiryExamsDetails;
	}

	public void setListOfEnquiryExamsDetails(Set<WSEnquiryExamDetails> listOfEnquiryExamsDetails) {
		this.listOfEnquiryExamsDetails = listOfEnquiryExamsDetails;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public String getExternalSysRefTwo() {
		return externalSysRefTwo;
	}

	public void setExternalSysRefTwo(String externalSysRefTwo) {
		this.externalSysRefTwo = externalSysRefTwo;
	}

	public String getExternalSysRefThree() {
		return externalSysRefThree;
	}

	public void setExternalSysRefThree(String externalSysRefThree) {
		this.externalSysRefThree = externalSysRefThree;
	}

	public String getSchoolPriority() {
		return schoolPriority;
	}

	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}

	public Set<WSEnquiryStudentSchoolSubject> getEnquiryStudentSchoolSubject() {
		return enquiryStudentSchoolSubject;
	}

	public void setEnquiryStudentSchoolSubject(Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject) {
		this.enquiryStudentSchoolSubject = enquiryStudentSchoolSubject;
	}

	public WSNameValue getCurrentGrade() {
		return currentGrade;
	}

	public void setCurrentGrade(WSNameValue currentGrade) {
		this.currentGrade = currentGrade;
	}

	public String getGradeElevenAverage() {
		return gradeElevenAverage;
	}

	public void setGradeElevenAverage(String gradeElevenAverage) {
		this.gradeElevenAverage = gradeElevenAverage;
	}

	public WSNameValue getEnquirySourceForIntegrationLayer() {
		return enquirySourceForIntegrationLayer;
	}

	public void setEnquirySourceForIntegrationLayer(WSNameValue enquirySourceForIntegrationLayer) {
		this.enquirySourceForIntegrationLayer = enquirySourceForIntegrationLayer;
	}

	public WSNameValue getCampaignSchoolForIntegrationLayer() {
		return campaignSchoolForIntegrationLayer;
	}

	public void setCampaignSchoolForIntegrationLayer(WSNameValue campaignSchoolForIntegrationLayer) {
		this.campaignSchoolForIntegrationLayer = campaignSchoolForIntegrationLayer;
	}

	/**
	 * Second accessor pair over the same field as getWSEnquiryMultipleMode and
	 * setWSEnquiryMultipleMode.
	 */
	public Set<WSEnquiryMultipleMode> getWsEnquiryMultipleMode() {
		return wsEnquiryMultipleMode;
	}

	public void setWsEnquiryMultipleMode(Set<WSEnquiryMultipleMode> wsEnquiryMultipleMode) {
		this.wsEnquiryMultipleMode = wsEnquiryMultipleMode;
	}

	public String getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(String campaignType) {
		this.campaignType = campaignType;
	}

	public String getPresentationType() {
		return presentationType;
	}

	public void setPresentationType(String presentationType) {
		this.presentationType = presentationType;
	}

	public Date getEnquiryDate() {
		return enquiryDate;
	}

	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public WSNameValue getEnquiryType() {
		return enquiryType;
	}

	public void setEnquiryType(WSNameValue enquiryType) {
		this.enquiryType = enquiryType;
	}

	public WSNameValue getEducationDepartment() {
		return educationDepartment;
	}

	public void setEducationDepartment(WSNameValue educationDepartment) {
		this.educationDepartment = educationDepartment;
	}

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * Returns the live set of custom data, empty on a new object unless the setter has replaced
	 * it.
	 */
	public Set<WSCustomData> getEnquiryCustomData() {
		return enquiryCustomData;
	}

	/**
	 * Stores the given set by reference; passing null makes later reads return null.
	 */
	public void setEnquiryCustomData(Set<WSCustomData> enquiryCustomData) {
		this.enquiryCustomData = enquiryCustomData;
	}

	public RegisteredByType getRegisteredByType() {
		return registeredByType;
	}

	public void setRegisteredByType(RegisteredByType registeredByType) {
		this.registeredByType = registeredByType;
	}

	public String getEnquirerAlternatePhoneNo() {
		return enquirerAlternatePhoneNo;
	}

	public void setEnquirerAlternatePhoneNo(String enquirerAlternatePhoneNo) {
		this.enquirerAlternatePhoneNo = enquirerAlternatePhoneNo;
	}

	public String getEnquirerAlternateCountryCode() {
		return enquirerAlternateCountryCode;
	}

	public void setEnquirerAlternateCountryCode(String enquirerAlternateCountryCode) {
		this.enquirerAlternateCountryCode = enquirerAlternateCountryCode;
	}

	public WSNameValue getExamBoard() {
		return examBoard;
	}

	public void setExamBoard(WSNameValue examBoard) {
		this.examBoard = examBoard;
	}

	public Set<WSEnquiryStudentExamBoardSubject> getEnquiryStudentExamBoardSubject() {
		return enquiryStudentExamBoardSubject;
	}

	public void setEnquiryStudentExamBoardSubject(Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject) {
		this.enquiryStudentExamBoardSubject = enquiryStudentExamBoardSubject;
	}

	public String getStudentFirstNameOtherLanguage() {
		return studentFirstNameOtherLanguage;
	}

	public void setStudentFirstNameOtherLanguage(String studentFirstNameOtherLanguage) {
		this.studentFirstNameOtherLanguage = studentFirstNameOtherLanguage;
	}

	public String getStudentMiddleNameOtherLanguage() {
		return studentMiddleNameOtherLanguage;
	}

	public void setStudentMiddleNameOtherLanguage(String studentMiddleNameOtherLanguage) {
		this.studentMiddleNameOtherLanguage = studentMiddleNameOtherLanguage;
	}

	public String getStudentLastNameOtherLanguage() {
		return studentLastNameOtherLanguage;
	}

	public void setStudentLastNameOtherLanguage(String studentLastNameOtherLanguage) {
		this.studentLastNameOtherLanguage = studentLastNameOtherLanguage;
	}

	/**
	 * Returns the name-value owner only. enquiryOwnerId is read through its own getter and is
	 * never filled in from this value.
	 */
	public WSNameValue getEnquiryOwnerUser() {
		return enquiryOwnerUser;
	}

	public void setEnquiryOwnerUser(WSNameValue enquiryOwnerUser) {
		this.enquiryOwnerUser = enquiryOwnerUser;
	}

	public WSNameValue getLinkStudentId() {
		return linkStudentId;
	}

	public void setLinkStudentId(WSNameValue linkStudentId) {
		this.linkStudentId = linkStudentId;
	}

	/**
	 * Text form of the date of birth, separate from studentDateOfBirth. Nothing here parses this
	 * string into that Date or formats the Date into this string, so the two can disagree.
	 */
	private String dobString;

	public String getDobString() {
		return dobString;
	}

	public void setDobString(String dobString) {
		this.dobString = dobString;
	}
}
