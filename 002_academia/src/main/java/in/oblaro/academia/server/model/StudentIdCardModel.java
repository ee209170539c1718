/*
 * Holds one student's card data as plain mutable properties: identifiers, names, dates, program,
 * batch and section labels, contact numbers, and address, phone and email details for several
 * locations and the organisation. Each field is a reference type with a public getter and setter
 * that store and return the value unchanged. An unset field therefore reads null, and nothing is
 * validated, parsed or derived from another field. Identity rests on studentID alone: equals,
 * hashCode and compare all read that one String and ignore every other field. Because the class is
 * its own Comparator, any instance can be handed to a sort to order cards by studentID.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Gender;

import java.util.Comparator;
import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null. Callers
 * fill a card through the setters in any order, since no setter reads or changes another field.
 * Being a Comparator rather than Comparable, sorting needs an instance passed explicitly, for
 * example list.sort(new StudentIdCardModel()).
 */
public class StudentIdCardModel implements Comparator <StudentIdCardModel>{

	/**
	 * Three separate numeric keys; no code here checks that they refer to the same record or keeps
	 * them consistent.
	 */
	private Long personId;
	private Long admissionId;
	/**
	 * studentId (Long) and studentID (String) are distinct fields whose accessors differ only in
	 * the case of the last letters; only the String one takes part in equals, hashCode and
	 * compare.
	 */
	private Long studentId;
	private String studentID;
	/**
	 * Date fields are mutable java.util.Date objects kept by reference: the setter stores the
	 * caller's object and the getter hands back that same object.
	 */
	private Date birthDate;
	private String emailId;
	/**
	 * validUpTo, cardExpiryDate, dateOfIssue, programPeriodEnd, cf14DateOfIssue and cf15ValidTill
	 * are set independently. Nothing here checks that an issue date precedes an expiry date or
	 * picks one of them as the effective value.
	 */
	private Date validUpTo;
	/**
	 * bloodGroup is free text while bloodGroups below holds the BloodGroup enum; neither setter
	 * fills the other, so they can disagree or one can stay null.
	 */
	private String bloodGroup; 
	private String studentName;
	private String programName;
	private String batchName;
	private String photoUrl;
	private String academyLocationName;
	private Long locationId; 
	/**
	 * String counterpart of the Long admissionId; the two are set separately and may differ.
	 */
	private String admissionID;
	private BloodGroup bloodGroups;
	private String studentMobileNumber;
	private String locationAddressText;
	private String locationCountryName;
	private String locationParientReason;
	private String locationCity;
	/**
	 * Each location number is split into country code, area code and number parts; no method here
	 * joins them, so assembling a printable number is up to the caller.
	 */
	private String locationMobileCountryCode;
	private String locationMobileNumber;
	private String locationPhoneNo;
	private String locationPhoneAreaCode;
	private String locationPhoneCountryCode;
	private String locationFax;
	private String locationAddressFull;
	/**
	 * The aLPhone fields and the aLAddressPhone fields further down are two separate sets with the
	 * same shape; neither is copied from the other.
	 */
	private String aLPhoneNo;
	private String aLPhoneAreaCode;
	private String aLPhoneCountryCode;
	private String locationPrimaryEmailId;
	private String fatherName;
	private String studentAddress;
	private String studentAddressCity;
	private Date dateOfIssue;
	private Date cardExpiryDate;
	private String lastName;
	private String firstName;
	private String middleName;
	private String nationality;
	private Long academyLocationAddressId;
	private String emergencyContactNumber;
	private String academyLocationAddress;
	private String academyLocationContactNumber;
	private String academyLocationEmail;
	private String programShortName;
	private String studentSelfMobileNumber;
	private String programCode;
	private String orgRegAddress;
	private String sectionPrintName;
	private String programPeriodName;
	private Date programPeriodEnd;
	private String categoryName;
	private String departmentName;
	private String intakeYear;
	/**
	 * genders holds the Gender enum, while gender and genderCSM are independent Strings; nothing
	 * converts between the three.
	 */
	private Gender genders;
	private String gender;
	private Long approverId;
	private String programApproverSignatureUrl;
	private String studentSignatureUrl;
	private String alAddressText;
	private String nationalID;
	private String websiteUrl;
	private String programPrintName;
	private String workAddress;
	private String workMobileAddres;
	private String workAddWebsite;
	private String fatherSalutation;
	/**
	 * Boolean rather than boolean, so it has three states, and null means the value was never set.
	 */
	private Boolean isHostelOpted;
	private String serialId;
	private String academyName;
	private String aLAddressPhoneNo;
	private String aLAddressPhoneAreaCode;
	private String aLAddressPhoneCountryCode;
	private String aLAddressPrimaryEmailId;
	private String stdprogramName;
	private String periodYearCustomField;
	private String academicYearCustonFieldValue;
	private Long cf11_Id;
	private Long cf12_Id;
	private String genderCSM;
	private Date cf14DateOfIssue;
	private Date cf15ValidTill;
	/**
	 * applicationId (Long) and applicationID (String) are separate; their getters differ only by
	 * letter case and return type.
	 */
	private Long applicationId;
	private String applicationID;
	private String academicTermValue;
	private String studentMobileCountryCode;
	private String academyYearALPurpose;
	private String alPincode;
	private String  alCity;
	/**
	 * Batch dates are kept here as text with no parsing or format check; batchStartDates further
	 * down is a separate Date field whose value is not linked to batchStartDate.
	 */
	private String batchStartDate;
	private String batchEndDate;
	private String batchValidUntil;
	private String locationName;
	private String motherName;
	private String batchCodeName;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String phoneNo;
	private String phoneAreaCode;
	private String phoneCountryCode;
	private String academyLocationFullAddress;
	private String academyLocationPrimaryEmail;
	private String academyLocationWebsite;
	private String academyLocationPhoneNo;
	private String academyLocationMobileNo;
	private String studentMobileNo;
	private String alCountryRegion;
	private String alCountry;
	private String orgLogoUrl;
	private String academyLocationLogoUrl;
	private Long academyLocationId;
	/**
	 * Three-state like isHostelOpted: true, false, or null when unset.
	 */
	private Boolean studentStatus;
	private String programPhase;
	private String orgName;
	private String boardNumber;
	private String path;
	private Date admissionDate;
	private String sectionCode;
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String cf1;
	private String academyLocationPostalAddress;
	private String estimatedFees;
	private String status; 
	private String studentShortName;
	private String printNameOtherLanguage;
	private Date batchStartDates;
	private String emergencyMobileNumber;
	private String customfield1;
	private String studentPrintName;
	private String emergencyFirstName;
	private String emergencyLastName;
	
	
	/**
	 * Fees are stored as text, so no arithmetic or rounding happens here; "1200" and "1,200.00"
	 * stay distinct values.
	 */
	public String getEstimatedFees() {
		return estimatedFees;
	}
	public void setEstimatedFees(String estimatedFees) {
		this.estimatedFees = estimatedFees;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	public String getBoardNumber() {
		return boardNumber;
	}
	public void setBoardNumber(String boardNumber) {
		this.boardNumber = boardNumber;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	/**
	 * academyLocationId, locationId and academyLocationAddressId are three unrelated Long
	 * properties; setting one leaves the others as they were.
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getOrgLogoUrl() {
		return orgLogoUrl;
	}
	public void setOrgLogoUrl(String orgLogoUrl) {
		this.orgLogoUrl = orgLogoUrl;
	}
	public String getLocationAddressFull() {
		return locationAddressFull;
	}
	public void setLocationAddressFull(String locationAddressFull) {
		this.locationAddressFull = locationAddressFull;
	}
	public String getLocationFax() {
		return locationFax;
	}
	public void setLocationFax(String locationFax) {
		this.locationFax = locationFax;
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
	public String getBatchValidUntil() {
		return batchValidUntil;
	}
	public void setBatchValidUntil(String batchValidUntil) {
		this.batchValidUntil = batchValidUntil;
	}
	/**
	 * Returns the text form; getBatchStartDates returns the Date field, and neither is computed
	 * from the other.
	 */
	public String getBatchStartDate() {
		return batchStartDate;
	}
	public void setBatchStartDate(String batchStartDate) {
		this.batchStartDate = batchStartDate;
	}
	public String getBatchEndDate() {
		return batchEndDate;
	}
	public void setBatchEndDate(String batchEndDate) {
		this.batchEndDate = batchEndDate;
	}
	public String getAlPincode() {
		return alPincode;
	}
	public void setAlPincode(String alPincode) {
		this.alPincode = alPincode;
	}
	public String getAlCity() {
		return alCity;
	}
	public void setAlCity(String alCity) {
		this.alCity = alCity;
	}
	/**
	 * getApplicationID and getApplicationId differ only by letter case. Their String and Long
	 * return types make a swap fail to compile only where the result goes into a typed variable.
	 */
	public String getApplicationID() {
		return applicationID;
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	public Long getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	/**
	 * This String is the sole input to equals, hashCode and compare. Two cards with the same value
	 * here are treated as the same card even if every other field differs.
	 */
	public String getStudentID() {
		return studentID;
	}
	/**
	 * Changing studentID changes the hash code and the sort position. A card already held in a
	 * HashSet, used as a HashMap key or kept in a sorted collection must be removed before this
	 * call and re-added after, or lookups will miss it.
	 */
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getBloodGroup() {
		return bloodGroup;
	}
	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}
	/**
	 * Returns the stored Date itself, so calling setTime on the result changes this card's birth
	 * date as well.
	 */
	public Date getBirthDate() {
		return birthDate;
	}
	/**
	 * Keeps the caller's Date object; later changes the caller makes to it show through
	 * getBirthDate.
	 */
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	/**
	 * Same sharing as getBirthDate: the returned Date is this card's own object.
	 */
	public Date getValidUpTo() {
		return validUpTo;
	}
	public void setValidUpTo(Date validUpTo) {
		this.validUpTo = validUpTo;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getLocationAddressText() {
		return locationAddressText;
	}
	public void setLocationAddressText(String locationAddressText) {
		this.locationAddressText = locationAddressText;
	}
	public String getLocationCountryName() {
		return locationCountryName;
	}
	public void setLocationCountryName(String locationCountryName) {
		this.locationCountryName = locationCountryName;
	}
	public String getLocationParientReason() {
		return locationParientReason;
	}
	public void setLocationParientReason(String locationParientReason) {
		this.locationParientReason = locationParientReason;
	}
	public String getLocationCity() {
		return locationCity;
	}
	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	public String getLocationMobileCountryCode() {
		return locationMobileCountryCode;
	}
	public void setLocationMobileCountryCode(String locationMobileCountryCode) {
		this.locationMobileCountryCode = locationMobileCountryCode;
	}
	public String getLocationMobileNumber() {
		return locationMobileNumber;
	}
	public void setLocationMobileNumber(String locationMobileNumber) {
		this.locationMobileNumber = locationMobileNumber;
	}
	public String getLocationPhoneNo() {
		return locationPhoneNo;
	}
	public void setLocationPhoneNo(String locationPhoneNo) {
		this.locationPhoneNo = locationPhoneNo;
	}
	public String getLocationPhoneAreaCode() {
		return locationPhoneAreaCode;
	}
	public void setLocationPhoneAreaCode(String locationPhoneAreaCode) {
		this.locationPhoneAreaCode = locationPhoneAreaCode;
	}
	public String getLocationPhoneCountryCode() {
		return locationPhoneCountryCode;
	}
	public void setLocationPhoneCountryCode(String locationPhoneCountryCode) {
		this.locationPhoneCountryCode = locationPhoneCountryCode;
	}
	public String getLocationPrimaryEmailId() {
		return locationPrimaryEmailId;
	}
	public void setLocationPrimaryEmailId(String locationPrimaryEmailId) {
		this.locationPrimaryEmailId = locationPrimaryEmailId;
	}
	public Long getLocationId() {
		return locationId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	public String getAdmissionID() {
		return admissionID;
	}
	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}
	/**
	 * Enum form of the blood group; getBloodGroup returns the separate String field and is not
	 * derived from this.
	 */
	public BloodGroup getBloodGroups() {
		return bloodGroups;
	}
	public void setBloodGroups(BloodGroup bloodGroups) {
		this.bloodGroups = bloodGroups;
	}
	public String getStudentMobileNumber() {
		return studentMobileNumber;
	}
	public void setStudentMobileNumber(String studentMobileNumber) {
		this.studentMobileNumber = studentMobileNumber;
	}
	/**
	 * fatherName, fatherSalutation and motherName are independent Strings; no name with salutation
	 * is built here.
	 */
	public String getFatherName() {
		return fatherName;
	}
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public String getStudentAddress() {
		return studentAddress;
	}
	public void setStudentAddress(String studentAddress) {
		this.studentAddress = studentAddress;
	}
	public String getStudentAddressCity() {
		return studentAddressCity;
	}
	public void setStudentAddressCity(String studentAddressCity) {
		this.studentAddressCity = studentAddressCity;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public Date getCardExpiryDate() {
		return cardExpiryDate;
	}
	public void setCardExpiryDate(Date cardExpiryDate) {
		this.cardExpiryDate = cardExpiryDate;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	/**
	 * firstName, middleName and lastName are never combined here; studentName, studentPrintName
	 * and studentShortName are separate values set by callers.
	 */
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
	public Long getAcademyLocationAddressId() {
		return academyLocationAddressId;
	}
	public void setAcademyLocationAddressId(Long academyLocationAddressId) {
		this.academyLocationAddressId = academyLocationAddressId;
	}
	public String getEmergencyContactNumber() {
		return emergencyContactNumber;
	}
	public void setEmergencyContactNumber(String emergencyContactNumber) {
		this.emergencyContactNumber = emergencyContactNumber;
	}
	public String getAcademyLocationAddress() {
		return academyLocationAddress;
	}
	public void setAcademyLocationAddress(String academyLocationAddress) {
		this.academyLocationAddress = academyLocationAddress;
	}
	public String getAcademyLocationContactNumber() {
		return academyLocationContactNumber;
	}
	public void setAcademyLocationContactNumber(String academyLocationContactNumber) {
		this.academyLocationContactNumber = academyLocationContactNumber;
	}
	public String getAcademyLocationEmail() {
		return academyLocationEmail;
	}
	public void setAcademyLocationEmail(String academyLocationEmail) {
		this.academyLocationEmail = academyLocationEmail;
	}
	public String getProgramShortName() {
		return programShortName;
	}
	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}
	public String getStudentSelfMobileNumber() {
		return studentSelfMobileNumber;
	}
	public void setStudentSelfMobileNumber(String studentSelfMobileNumber) {
		this.studentSelfMobileNumber = studentSelfMobileNumber;
	}
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getOrgRegAddress() {
		return orgRegAddress;
	}
	public void setOrgRegAddress(String orgRegAddress) {
		this.orgRegAddress = orgRegAddress;
	}
	public String getSectionPrintName() {
		return sectionPrintName;
	}
	public void setSectionPrintName(String sectionPrintName) {
		this.sectionPrintName = sectionPrintName;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	public Date getProgramPeriodEnd() {
		return programPeriodEnd;
	}
	public void setProgramPeriodEnd(Date programPeriodEnd) {
		this.programPeriodEnd = programPeriodEnd;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}
	/**
	 * Enum form; getGender and getGenderCSM return unrelated Strings.
	 */
	public Gender getGenders() {
		return genders;
	}
	public void setGenders(Gender genders) {
		this.genders = genders;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
	public String getProgramApproverSignatureUrl() {
		return programApproverSignatureUrl;
	}
	public void setProgramApproverSignatureUrl(String programApproverSignatureUrl) {
		this.programApproverSignatureUrl = programApproverSignatureUrl;
	}
	public String getStudentSignatureUrl() {
		return studentSignatureUrl;
	}
	public void setStudentSignatureUrl(String studentSignatureUrl) {
		this.studentSignatureUrl = studentSignatureUrl;
	}
	/**
	 * dateOfIssue and cf14DateOfIssue are distinct Date fields, and nothing in this class chooses
	 * between them.
	 */
	public Date getDateOfIssue() {
		return dateOfIssue;
	}
	public void setDateOfIssue(Date dateOfIssue) {
		this.dateOfIssue = dateOfIssue;
	}
	public String getAlAddressText() {
		return alAddressText;
	}
	public void setAlAddressText(String alAddressText) {
		this.alAddressText = alAddressText;
	}
	public String getNationalID() {
		return nationalID;
	}
	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}
	public String getWebsiteUrl() {
		return websiteUrl;
	}
	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}
	public String getProgramPrintName() {
		return programPrintName;
	}
	public void setProgramPrintName(String programPrintName) {
		this.programPrintName = programPrintName;
	}
	public String getWorkAddress() {
		return workAddress;
	}
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}
	public String getWorkMobileAddres() {
		return workMobileAddres;
	}
	public void setWorkMobileAddres(String workMobileAddres) {
		this.workMobileAddres = workMobileAddres;
	}
	public String getWorkAddWebsite() {
		return workAddWebsite;
	}
	public void setWorkAddWebsite(String workAddWebsite) {
		this.workAddWebsite = workAddWebsite;
	}
	public String getFatherSalutation() {
		return fatherSalutation;
	}
	public void setFatherSalutation(String fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
	}
	
	/**
	 * The lower-case a after get makes JavaBeans introspection yield the property name
	 * aLAddressPhoneNo, matching the field. The other aL accessors follow the same pattern.
	 */
	public String getaLAddressPhoneNo() {
		return aLAddressPhoneNo;
	}
	public void setaLAddressPhoneNo(String aLAddressPhoneNo) {
		this.aLAddressPhoneNo = aLAddressPhoneNo;
	}
	public String getaLAddressPhoneAreaCode() {
		return aLAddressPhoneAreaCode;
	}
	public void setaLAddressPhoneAreaCode(String aLAddressPhoneAreaCode) {
		this.aLAddressPhoneAreaCode = aLAddressPhoneAreaCode;
	}
	public String getaLAddressPhoneCountryCode() {
		return aLAddressPhoneCountryCode;
	}
	public void setaLAddressPhoneCountryCode(String aLAddressPhoneCountryCode) {
		this.aLAddressPhoneCountryCode = aLAddressPhoneCountryCode;
	}
	public String getaLAddressPrimaryEmailId() {
		return aLAddressPrimaryEmailId;
	}
	public void setaLAddressPrimaryEmailId(String aLAddressPrimaryEmailId) {
		this.aLAddressPrimaryEmailId = aLAddressPrimaryEmailId;
	}
	
	/**
	 * Depends only on studentID, the same single field equals checks, which keeps the rule that
	 * equal cards have equal hash codes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With result starting at 1 this is 31 + studentID.hashCode(); for "A" (hash 65) that is
		// 96, and for null it is 31.
		result = prime * result + ((studentID == null) ? 0 : studentID.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Same-reference shortcut, which also makes a card equal to itself when studentID is null.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass, not instanceof, so an instance of a subclass is never equal to a
		// plain StudentIdCardModel even with the same studentID.
		if (getClass() != obj.getClass())
			return false;
		StudentIdCardModel other = (StudentIdCardModel) obj;
		// Two cards whose studentID values are both null compare equal here, so in a HashSet all
		// such cards collapse into one entry.
		if (studentID == null) {
			if (other.studentID != null)
				return false;
		} else if (!studentID.equals(other.studentID))
			return false;
		return true;
	}

	
	/**
	 * Only the studentID strings are compared; the comparator instance's own fields play no part.
	 * Two cards give 0 exactly when their studentID values are equal, which matches equals. Every
	 * other pair is ordered by the natural String order of studentID, and a null studentID is
	 * placed before any non-null one.
	 */
	@Override
	public int compare(StudentIdCardModel arg0, StudentIdCardModel arg1) {
		// arg0 and arg1 are dereferenced without a check, so passing a null card throws
		// NullPointerException; only null studentID values are handled.
		String id0 = arg0.getStudentID();
		String id1 = arg1.getStudentID();
		// With cards holding null, "S1" and null, sorting gives null, null, "S1". The two null
		// entries return 0 against each other and keep their relative order under a stable sort
		// such as List.sort.
		if (id0 == null) {
			return (id1 == null) ? 0 : -1;
		} else if (id1 == null) {
			return 1;
		} else {
			// The order is lexicographic by character, not numeric. "S10" versus "S9" compares '1'
			// (49) with '9' (57) and returns -8, so "S10" sorts before "S9".
			return id0.compareTo(id1);
		}
	}
	/**
	 * Returns the wrapper, which may be null; assigning it to a boolean or testing it directly in
	 * an if throws NullPointerException when unset.
	 */
	public Boolean getIsHostelOpted() {
		return isHostelOpted;
	}
	public void setIsHostelOpted(Boolean isHostelOpted) {
		this.isHostelOpted = isHostelOpted;
	}
	
	public String getSerialId() {
		return serialId;
	}
	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}


	/**
	 * Separate from the aLAddressPhone accessors above; each pair reads and writes only its own
	 * field.
	 */
	public String getaLPhoneNo() {
		return aLPhoneNo;
	}
	public void setaLPhoneNo(String aLPhoneNo) {
		this.aLPhoneNo = aLPhoneNo;
	}
	public String getaLPhoneAreaCode() {
		return aLPhoneAreaCode;
	}
	public void setaLPhoneAreaCode(String aLPhoneAreaCode) {
		this.aLPhoneAreaCode = aLPhoneAreaCode;
	}
	public String getaLPhoneCountryCode() {
		return aLPhoneCountryCode;
	}
	public void setaLPhoneCountryCode(String aLPhoneCountryCode) {
		this.aLPhoneCountryCode = aLPhoneCountryCode;
	}
	public String getStdprogramName() {
		return stdprogramName;
	}
	public void setStdprogramName(String stdprogramName) {
		this.stdprogramName = stdprogramName;
	}
	public String getPeriodYearCustomField() {
		return periodYearCustomField;
	}
	public void setPeriodYearCustomField(String periodYearCustomField) {
		this.periodYearCustomField = periodYearCustomField;
	}
	public String getAcademicYearCustonFieldValue() {
		return academicYearCustonFieldValue;
	}
	public void setAcademicYearCustonFieldValue(String academicYearCustonFieldValue) {
		this.academicYearCustonFieldValue = academicYearCustonFieldValue;
	}
	public Long getCf11_Id() {
		return cf11_Id;
	}
	public void setCf11_Id(Long cf11_Id) {
		this.cf11_Id = cf11_Id;
	}
	public Long getCf12_Id() {
		return cf12_Id;
	}
	public void setCf12_Id(Long cf12_Id) {
		this.cf12_Id = cf12_Id;
	}
	public String getGenderCSM() {
		return genderCSM;
	}
	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}
	/**
	 * Independent of dateOfIssue; setting one does not touch the other.
	 */
	public Date getCf14DateOfIssue() {
		return cf14DateOfIssue;
	}
	public void setCf14DateOfIssue(Date cf14DateOfIssue) {
		this.cf14DateOfIssue = cf14DateOfIssue;
	}
	/**
	 * Independent of validUpTo and cardExpiryDate, which are also Date fields set on their own.
	 */
	public Date getCf15ValidTill() {
		return cf15ValidTill;
	}
	public void setCf15ValidTill(Date cf15ValidTill) {
		this.cf15ValidTill = cf15ValidTill;
	}
	public String getAcademicTermValue() {
		return academicTermValue;
	}
	public void setAcademicTermValue(String academicTermValue) {
		this.academicTermValue = academicTermValue;
	}
	public String getStudentMobileCountryCode() {
		return studentMobileCountryCode;
	}
	public void setStudentMobileCountryCode(String studentMobileCountryCode) {
		this.studentMobileCountryCode = studentMobileCountryCode;
	}
	public String getAcademyYearALPurpose() {
		return academyYearALPurpose;
	}
	public void setAcademyYearALPurpose(String academyYearALPurpose) {
		this.academyYearALPurpose = academyYearALPurpose;
	}
	
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getMotherName() {
		return motherName;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public String getBatchCodeName() {
		return batchCodeName;
	}
	public void setBatchCodeName(String batchCodeName) {
		this.batchCodeName = batchCodeName;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}
	public void setPhoneAreaCode(String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}
	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}
	public String getAcademyLocationFullAddress() {
		return academyLocationFullAddress;
	}
	public void setAcademyLocationFullAddress(String academyLocationFullAddress) {
		this.academyLocationFullAddress = academyLocationFullAddress;
	}
	public String getAcademyLocationPrimaryEmail() {
		return academyLocationPrimaryEmail;
	}
	public void setAcademyLocationPrimaryEmail(String academyLocationPrimaryEmail) {
		this.academyLocationPrimaryEmail = academyLocationPrimaryEmail;
	}
	public String getAcademyLocationWebsite() {
		return academyLocationWebsite;
	}
	public void setAcademyLocationWebsite(String academyLocationWebsite) {
		this.academyLocationWebsite = academyLocationWebsite;
	}
	public String getAcademyLocationPhoneNo() {
		return academyLocationPhoneNo;
	}
	public void setAcademyLocationPhoneNo(String academyLocationPhoneNo) {
		this.academyLocationPhoneNo = academyLocationPhoneNo;
	}
	public String getAcademyLocationMobileNo() {
		return academyLocationMobileNo;
	}
	public void setAcademyLocationMobileNo(String academyLocationMobileNo) {
		this.academyLocationMobileNo = academyLocationMobileNo;
	}
	/**
	 * studentMobileNo, studentMobileNumber and studentSelfMobileNumber are three unrelated fields,
	 * and studentMobileCountryCode is kept apart from all of them.
	 */
	public String getStudentMobileNo() {
		return studentMobileNo;
	}
	public void setStudentMobileNo(String studentMobileNo) {
		this.studentMobileNo = studentMobileNo;
	}
	public String getAlCountryRegion() {
		return alCountryRegion;
	}
	public void setAlCountryRegion(String alCountryRegion) {
		this.alCountryRegion = alCountryRegion;
	}
	public String getAlCountry() {
		return alCountry;
	}
	public void setAlCountry(String alCountry) {
		this.alCountry = alCountry;
	}
	/**
	 * Boolean wrapper, null when never set, so unboxing it without a null check throws.
	 */
	public Boolean getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}
	public String getProgramPhase() {
		return programPhase;
	}
	public void setProgramPhase(String programPhase) {
		this.programPhase = programPhase;
	}
	public Date getAdmissionDate() {
		return admissionDate;
	}
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}
	/**
	 * externalSysRefOne and externalSysRefTwo are plain Strings with no format rules here; each
	 * getter and setter touches only its own field.
	 */
	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}
	public String getExternalSysRefTwo() {
		return externalSysRefTwo;
	}
	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}
	public void setExternalSysRefTwo(String externalSysRefTwo) {
		this.externalSysRefTwo = externalSysRefTwo;
	}
	public String getCf1() {
		return cf1;
	}
	public void setCf1(String cf1) {
		this.cf1 = cf1;
	}
	public String getAcademyLocationLogoUrl() {
		return academyLocationLogoUrl;
	}
	public void setAcademyLocationLogoUrl(String academyLocationLogoUrl) {
		this.academyLocationLogoUrl = academyLocationLogoUrl;
	}
	public String getAcademyLocationPostalAddress() {
		return academyLocationPostalAddress;
	}
	public void setAcademyLocationPostalAddress(String academyLocationPostalAddress) {
		this.academyLocationPostalAddress = academyLocationPostalAddress;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStudentShortName() {
		return studentShortName;
	}
	public void setStudentShortName(String studentShortName) {
		this.studentShortName = studentShortName;
	}
	public String getPrintNameOtherLanguage() {
		return printNameOtherLanguage;
	}
	public void setPrintNameOtherLanguage(String printNameOtherLanguage) {
		this.printNameOtherLanguage = printNameOtherLanguage;
	}
	/**
	 * Date form, unrelated to the String getBatchStartDate; returns the stored object itself, as
	 * the other Date getters do.
	 */
	public Date getBatchStartDates() {
		return batchStartDates;
	}
	public void setBatchStartDates(Date batchStartDates) {
		this.batchStartDates = batchStartDates;
	}
	/**
	 * emergencyMobileNumber and emergencyContactNumber are separate fields, and the emergency
	 * first and last names below are likewise never joined here.
	 */
	public String getEmergencyMobileNumber() {
		return emergencyMobileNumber;
	}
	public void setEmergencyMobileNumber(String emergencyMobileNumber) {
		this.emergencyMobileNumber = emergencyMobileNumber;
	}
	public String getCustomfield1() {
		return customfield1;
	}
	public void setCustomfield1(String customfield1) {
		this.customfield1 = customfield1;
	}
	/**
	 * Stored as given, not built from firstName, middleName or lastName; printNameOtherLanguage is
	 * another independent name field.
	 */
	public String getStudentPrintName() {
		return studentPrintName;
	}
	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}
	public String getEmergencyFirstName() {
		return emergencyFirstName;
	}
	public void setEmergencyFirstName(String emergencyFirstName) {
		this.emergencyFirstName = emergencyFirstName;
	}
	public String getEmergencyLastName() {
		return emergencyLastName;
	}
	public void setEmergencyLastName(String emergencyLastName) {
		this.emergencyLastName = emergencyLastName;
	}
	
	

}
