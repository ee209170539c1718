/*
 * Carries an enquiry student's full record for the web-service layer. It holds names in two
 * scripts, birth date, contact details, parent details, citizenship and ids, grades, and nested
 * address, admission, exam and subject beans. The class extends WSCustomDataEntity and overrides
 * its id accessors so they use the id field declared here. Every accessor reads or overwrites one
 * field with no checks. Only the two subject sets start non-null, and all other references stay
 * null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryStudentDetails extends WSCustomDataEntity {

	private Long id;

	/**
	 * The parent enquiry is only a WSNameValue reference here, not a nested enquiry bean.
	 */
	private WSNameValue enquiry;

	private WSNameValue reservationCategory;

	private WSNameValue incomeSlabs;

	private String studentFirstName;

	private String studentMiddleName;

	private String studentLastName;

	private String bloodGroup;

	private Date studentDateOfBirth;

	private String gender;

	private String fatherFirstName;

	private String fatherMiddleName;

	private String fatherLastName;
	
	/**
	 * Student, father and mother each have their own salutation field, and nothing here keeps them
	 * consistent.
	 */
	private WSNameValue motherSalutation;

	private String motherFirstName;

	private String motherMiddleName;

	private String motherLastName;
	
	private String motherEmailId;
	
	private String motherPhoneNo;
	
	/**
	 * Every phone number here, for mobile, alternate, father and mother, is kept apart from its
	 * country code. Nothing joins or checks them, so a number and its code can each be set or null
	 * on their own.
	 */
	private String motherPhoneCountryCode;

	/**
	 * The flags are Boolean wrappers and so have three states: null, true and false. Unboxing an
	 * unset one, as in if (d.getFatherEmployed()), throws NullPointerException, so test for null
	 * first.
	 */
	private Boolean fatherEmployed;

	private Boolean motherEmployed;

	/**
	 * These ids are separate from fatherEmployed and motherEmployed, and one may be non-null while
	 * its flag is false or null.
	 */
	private Long userByFatherEmployeeId;

	private Long userByMotherEmployeeId;

	private Boolean whetherSiblingStudying;

	/**
	 * This is a plain stored flag, and this class never reads or acts on it.
	 */
	private Boolean whetherDeleted;

	private WSNameValue salutation;
	
	private WSNameValue fatherSalutation;

	private String mobileCountryCode;

	private String mobileNumber;

	private String alternateMobileNo;

	private String alternateMobileCountryCode;

	private String emailId;

	/**
	 * The getter is named getIsLearnerSACitizen, not isLearnerSACitizen. Bean-based binders
	 * therefore derive the property name isLearnerSACitizen from the getter, and it matches this
	 * field's name.
	 */
	private Boolean isLearnerSACitizen;

	private String nationalId;
	
	/**
	 * This set starts null, and so do admissionEnquiryDetails and listOfEnquiryExamsDetails.
	 * Callers must null-check these three before iterating them.
	 */
	private Set<WSEnquiryStudentAddress> enquiryStudentAddresses;

	/**
	 * The portal bean also has a property named admissionEnquiryDetails, but there it is a Set of
	 * WSAdmissionEnquiryDetailsPortal. Moving data between the two beans needs per-element
	 * conversion, not a direct assignment.
	 */
	private List<WSEnquiryAdmissionDetails> admissionEnquiryDetails;
	
	private String fatherEmailId;
	
	private String fatherPhoneNo;
	
	private String fatherPhoneCountryCode;
	
	private WSNameValue genderCSM;
	
	/**
	 * This field is a Set, not a List. Entries are de-duplicated through their equals and
	 * hashCode, and iteration order is not fixed.
	 */
	private Set<WSEnquiryExamDetails> listOfEnquiryExamsDetails;
	

	/**
	 * The two subject sets start as empty HashSets with capacity 0, so their getters return an
	 * empty set, not null, until a setter replaces them.
	 */
	private Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject = new HashSet<WSEnquiryStudentSchoolSubject>(
			0);

	private WSNameValue currentGrade;

	/**
	 * The averages are stored as text with no numeric check, so a caller doing arithmetic must
	 * parse them and deal with null or malformed values.
	 */
	private String gradeElevenAverage;

	private String gradeTwelveAverage;

	private WSNameValue examBoard;

	private Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject = new HashSet<WSEnquiryStudentExamBoardSubject>(
			0);
	
	/**
	 * These names sit beside the main student name fields and are not linked to them.
	 */
	private String studentFirstNameOtherLanguage;

	private String studentMiddleNameOtherLanguage;

	private String studentLastNameOtherLanguage;
	
	/**
	 * Both ids are free-form Strings, with no format check here.
	 */
	private String uwcStudentId;

	private String southAfricanStudentId;

	/**
	 * Like the flags above, these Booleans may be null, so unboxing them without a check throws.
	 */
	private Boolean whetherUwcBefore;

	private Boolean whetherRegisteredBeforeSA;
	
	private String remark;
	
	private WSNameValue nationality;
	
	/**
	 * Nationality and country are separate WSNameValue references, and the class never derives one
	 * from the other.
	 */
	private WSNameValue country;

	public String getUwcStudentId() {
		return uwcStudentId;
	}

	public void setUwcStudentId(String uwcStudentId) {
		this.uwcStudentId = uwcStudentId;
	}

	public String getSouthAfricanStudentId() {
		return southAfricanStudentId;
	}

	public void setSouthAfricanStudentId(String southAfricanStudentId) {
		this.southAfricanStudentId = southAfricanStudentId;
	}

	public Boolean getWhetherUwcBefore() {
		return whetherUwcBefore;
	}

	public void setWhetherUwcBefore(Boolean whetherUwcBefore) {
		this.whetherUwcBefore = whetherUwcBefore;
	}

	public Boolean getWhetherRegisteredBeforeSA() {
		return whetherRegisteredBeforeSA;
	}

	public void setWhetherRegisteredBeforeSA(Boolean whetherRegisteredBeforeSA) {
		this.whetherRegisteredBeforeSA = whetherRegisteredBeforeSA;
	}

	/**
	 * These overrides read and write the id declared here. Calls made through a WSCustomDataEntity
	 * reference reach this field, not any id storage in the superclass.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public WSNameValue getReservationCategory() {
		return reservationCategory;
	}

	public void setReservationCategory(WSNameValue reservationCategory) {
		this.reservationCategory = reservationCategory;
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

	public String getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public Date getStudentDateOfBirth() {
		return studentDateOfBirth;
	}

	public void setStudentDateOfBirth(Date studentDateOfBirth) {
		this.studentDateOfBirth = studentDateOfBirth;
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

	public Boolean getFatherEmployed() {
		return fatherEmployed;
	}

	public void setFatherEmployed(Boolean fatherEmployed) {
		this.fatherEmployed = fatherEmployed;
	}

	public Boolean getMotherEmployed() {
		return motherEmployed;
	}

	public void setMotherEmployed(Boolean motherEmployed) {
		this.motherEmployed = motherEmployed;
	}

	public Long getUserByFatherEmployeeId() {
		return userByFatherEmployeeId;
	}

	public void setUserByFatherEmployeeId(Long userByFatherEmployeeId) {
		this.userByFatherEmployeeId = userByFatherEmployeeId;
	}

	public Long getUserByMotherEmployeeId() {
		return userByMotherEmployeeId;
	}

	public void setUserByMotherEmployeeId(Long userByMotherEmployeeId) {
		this.userByMotherEmployeeId = userByMotherEmployeeId;
	}

	public Boolean getWhetherSiblingStudying() {
		return whetherSiblingStudying;
	}

	public void setWhetherSiblingStudying(Boolean whetherSiblingStudying) {
		this.whetherSiblingStudying = whetherSiblingStudying;
	}

	public WSNameValue getIncomeSlabs() {
		return incomeSlabs;
	}

	public void setIncomeSlabs(WSNameValue incomeSlabs) {
		this.incomeSlabs = incomeSlabs;
	}

	public Set<WSEnquiryStudentAddress> getEnquiryStudentAddresses() {
		return enquiryStudentAddresses;
	}

	/**
	 * Stores the caller's set itself, not a copy, so changes the caller makes later show in this
	 * bean.
	 */
	public void setEnquiryStudentAddresses(Set<WSEnquiryStudentAddress> enquiryStudentAddresses) {
		this.enquiryStudentAddresses = enquiryStudentAddresses;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public List<WSEnquiryAdmissionDetails> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	/**
	 * Takes the caller's list by reference. Passing null leaves the property null for later
	 * readers.
	 */
	public void setAdmissionEnquiryDetails(List<WSEnquiryAdmissionDetails> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	public WSNameValue getSalutation() {
		return salutation;
	}

	public void setSalutation(WSNameValue salutation) {
		this.salutation = salutation;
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

	public WSNameValue getFatherSalutation() {
		return fatherSalutation;
	}

	public void setFatherSalutation(WSNameValue fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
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

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Set<WSEnquiryExamDetails> getListOfEnquiryExamsDetails() {
		return listOfEnquiryExamsDetails;
	}

	public void setListOfEnquiryExamsDetails(Set<WSEnquiryExamDetails> listOfEnquiryExamsDetails) {
		this.listOfEnquiryExamsDetails = listOfEnquiryExamsDetails;
	}

	public Set<WSEnquiryStudentSchoolSubject> getEnquiryStudentSchoolSubject() {
		return enquiryStudentSchoolSubject;
	}

	public void setEnquiryStudentSchoolSubject(Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject) {
		// Replacing the set with null removes the empty-set default from the field declaration, so
		// readers would then get null.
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

	public String getGradeTwelveAverage() {
		return gradeTwelveAverage;
	}

	public void setGradeTwelveAverage(String gradeTwelveAverage) {
		this.gradeTwelveAverage = gradeTwelveAverage;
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
		// Same rule as the school-subject setter: the caller's set is shared, and null replaces
		// the empty default.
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getNationality() {
		return nationality;
	}

	public void setNationality(WSNameValue nationality) {
		// Takes the caller's reference as is, so a shared WSNameValue changed elsewhere changes
		// here too.
		this.nationality = nationality;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getMotherSalutation() {
		return motherSalutation;
	}

	public void setMotherSalutation(WSNameValue motherSalutation) {
		// The mother's salutation, email and phone accessors come last in the class but work on
		// the fields declared beside motherLastName, just like the father's.
		this.motherSalutation = motherSalutation;
	}

	public String getMotherEmailId() {
		return motherEmailId;
	}

	public void setMotherEmailId(String motherEmailId) {
		this.motherEmailId = motherEmailId;
	}

	public String getMotherPhoneNo() {
		return motherPhoneNo;
	}

	public void setMotherPhoneNo(String motherPhoneNo) {
		this.motherPhoneNo = motherPhoneNo;
	}

	public String getMotherPhoneCountryCode() {
		return motherPhoneCountryCode;
	}

	public void setMotherPhoneCountryCode(String motherPhoneCountryCode) {
		// Pairs with motherPhoneNo, but the two are stored and set separately with no combined
		// check.
		this.motherPhoneCountryCode = motherPhoneCountryCode;
	}


}
