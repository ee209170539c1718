/*
 * Gathers one student's hostel application view in a single bean. It covers identity and contact
 * details, the application's type, status and action point, and the hostel applied for and the one
 * checked into. It also holds academic credit figures and education history. Every member is a
 * plain field with a getter and setter; nothing is derived, validated or copied, and with no
 * constructor declared every field starts null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.server.entity.EducationHistory;

import java.util.Date;
import java.util.List;

public class HostelAllocationStudentModel {

	private String studentId;
	private String studentName;

	/**
	 * applicationType uses HostelSetupTypeEnum, while applicationStatus and applicationActionPoint
	 * share HostelApplicationStatusEnum; those two status fields are independent and neither
	 * setter updates the other.
	 */
	private HostelSetupTypeEnum applicationType;
	private String year;
	private Long studentHostelApplicationId;

	private HostelApplicationStatusEnum applicationStatus;
	private Long personId;
	/**
	 * Numeric-looking values such as aggregatePercentage, age and the three HEMIS credit fields
	 * are held as String, so any comparison or sum must parse them first and handle null or
	 * unparsable text.
	 */
	private String aggregatePercentage;
	/**
	 * offerApplicable is a Boolean wrapper and may be null; using it directly in an if statement
	 * unboxes it and throws NullPointerException when unset, and the same holds for
	 * relocatedToCurrentHostel and numberOfCheckIn.
	 */
	private Boolean offerApplicable;

	private HostelApplicationStatusEnum applicationActionPoint;

	private String gender;
	private String nationalityID;
	private String homeLanguage;
	private String casteCategory;
	private String nationality;
	private String cancellationReason;
	private Long userId;
	private String externalReferenceNumber;
	private String firstName;
	private String lastName;
	private String age;
	private String mobileNumber;
	private String emailId;
	private String state;
	private String city;
	private String programEnrolled;
	/**
	 * checkInHostelIdAndCode is a single string kept apart from checkedInHostelCode and
	 * checkedInHostelName; the class neither splits nor cross-checks them.
	 */
	private String checkInHostelIdAndCode;

	private String residenceApplied;
	private String residenceLocation;
	private Boolean relocatedToCurrentHostel;
	/**
	 * Applied and checked-in hostel codes and names are separate pairs, so one hostel can be
	 * applied for and another checked into; relocatedToCurrentHostel is set independently of
	 * whether they match.
	 */
	private String appliedHostelCode;
	private String appliedHostelName;
	private String checkedInHostelCode;
	private String checkedInHostelName;

	/**
	 * These fields start with capitals, yet the getters such as getHEMISCreditsRequired still map
	 * to JavaBeans properties named HEMISCreditsRequired, because java.beans.Introspector leaves a
	 * name unchanged when its first two letters are capitals.
	 */
	private String HEMISCreditsRequired;
	private String HEMISCreditsAchieved;
	/**
	 * HEMISCreditsDifference is stored as supplied; nothing here subtracts achieved from required
	 * credits.
	 */
	private String HEMISCreditsDifference;
	/**
	 * birthDate is a mutable java.util.Date stored by reference, so changing that Date after
	 * setBirthDate changes this bean too; age is kept separately and not computed from it.
	 */
	private Date birthDate;
	/**
	 * requiredCredits is a Float held apart from the string HEMISCreditsRequired; the class keeps
	 * no link between them.
	 */
	private Float requiredCredits;
	private String programCode;
	private Long admissionId;
	private String residenceType;
	private Integer numberOfCheckIn;

	private String intakeYear;

	/**
	 * The list is stored and returned by reference with no copy, so edits to the list passed in or
	 * obtained from getEducationHistory show in this bean; it is null until set.
	 */
	private List<EducationHistory> educationHistory;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public HostelSetupTypeEnum getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(HostelSetupTypeEnum applicationType) {
		this.applicationType = applicationType;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Long getStudentHostelApplicationId() {
		return studentHostelApplicationId;
	}

	public void setStudentHostelApplicationId(Long studentHostelApplicationId) {
		this.studentHostelApplicationId = studentHostelApplicationId;
	}

	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getAggregatePercentage() {
		return aggregatePercentage;
	}

	public void setAggregatePercentage(String aggregatePercentage) {
		this.aggregatePercentage = aggregatePercentage;
	}

	public Boolean getOfferApplicable() {
		return offerApplicable;
	}

	public void setOfferApplicable(Boolean offerApplicable) {
		this.offerApplicable = offerApplicable;
	}

	public HostelApplicationStatusEnum getApplicationActionPoint() {
		return applicationActionPoint;
	}

	public void setApplicationActionPoint(HostelApplicationStatusEnum applicationActionPoint) {
		this.applicationActionPoint = applicationActionPoint;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationalityID() {
		return nationalityID;
	}

	public void setNationalityID(String nationalityID) {
		this.nationalityID = nationalityID;
	}

	public String getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(String homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public String getCasteCategory() {
		return casteCategory;
	}

	public void setCasteCategory(String casteCategory) {
		this.casteCategory = casteCategory;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	public List<EducationHistory> getEducationHistory() {
		return educationHistory;
	}

	public void setEducationHistory(List<EducationHistory> educationHistory) {
		this.educationHistory = educationHistory;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getExternalReferenceNumber() {
		return externalReferenceNumber;
	}

	public void setExternalReferenceNumber(String externalReferenceNumber) {
		this.externalReferenceNumber = externalReferenceNumber;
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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProgramEnrolled() {
		return programEnrolled;
	}

	public void setProgramEnrolled(String programEnrolled) {
		this.programEnrolled = programEnrolled;
	}

	public String getCheckInHostelIdAndCode() {
		return checkInHostelIdAndCode;
	}

	public void setCheckInHostelIdAndCode(String checkInHostelIdAndCode) {
		this.checkInHostelIdAndCode = checkInHostelIdAndCode;
	}

	public String getResidenceApplied() {
		return residenceApplied;
	}

	public void setResidenceApplied(String residenceApplied) {
		this.residenceApplied = residenceApplied;
	}

	public String getResidenceLocation() {
		return residenceLocation;
	}

	public void setResidenceLocation(String residenceLocation) {
		this.residenceLocation = residenceLocation;
	}

	public Boolean getRelocatedToCurrentHostel() {
		return relocatedToCurrentHostel;
	}

	public void setRelocatedToCurrentHostel(Boolean relocatedToCurrentHostel) {
		this.relocatedToCurrentHostel = relocatedToCurrentHostel;
	}

	public String getHEMISCreditsRequired() {
		return HEMISCreditsRequired;
	}

	/**
	 * The parameter name differs from the field only in letter case, so the plain assignment
	 * reaches the field without this.
	 */
	public void setHEMISCreditsRequired(String hEMISCreditsRequired) {
		HEMISCreditsRequired = hEMISCreditsRequired;
	}

	public String getHEMISCreditsAchieved() {
		return HEMISCreditsAchieved;
	}

	public void setHEMISCreditsAchieved(String hEMISCreditsAchieved) {
		HEMISCreditsAchieved = hEMISCreditsAchieved;
	}

	public String getHEMISCreditsDifference() {
		return HEMISCreditsDifference;
	}

	public void setHEMISCreditsDifference(String hEMISCreditsDifference) {
		HEMISCreditsDifference = hEMISCreditsDifference;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getAppliedHostelCode() {
		return appliedHostelCode;
	}

	public void setAppliedHostelCode(String appliedHostelCode) {
		this.appliedHostelCode = appliedHostelCode;
	}

	public String getAppliedHostelName() {
		return appliedHostelName;
	}

	public void setAppliedHostelName(String appliedHostelName) {
		this.appliedHostelName = appliedHostelName;
	}

	public String getCheckedInHostelCode() {
		return checkedInHostelCode;
	}

	public void setCheckedInHostelCode(String checkedInHostelCode) {
		this.checkedInHostelCode = checkedInHostelCode;
	}

	public String getCheckedInHostelName() {
		return checkedInHostelName;
	}

	public void setCheckedInHostelName(String checkedInHostelName) {
		this.checkedInHostelName = checkedInHostelName;
	}

	public Float getRequiredCredits() {
		return requiredCredits;
	}

	public void setRequiredCredits(Float requiredCredits) {
		this.requiredCredits = requiredCredits;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getResidenceType() {
		return residenceType;
	}

	public void setResidenceType(String residenceType) {
		this.residenceType = residenceType;
	}

	public Integer getNumberOfCheckIn() {
		return numberOfCheckIn;
	}

	public void setNumberOfCheckIn(Integer numberOfCheckIn) {
		this.numberOfCheckIn = numberOfCheckIn;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

}
