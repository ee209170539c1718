/*
 * Holds one enquiry student's details as a bean that JAXB can marshal as an XML root element and
 * Jackson binds through its accessors. It has the same personal, parent, sibling and contact
 * properties as WSEnquiryStudentDetailsForEnquiry, plus prior-registration flags,
 * alternate-language names, current grade, grade averages, exam board, a linked student reference
 * and two subject sets. The two classes share no code, so a property added to one does not appear
 * in the other. Each accessor stores or returns its value as given. The only fields that start
 * non-null are the two subject sets, which begin empty.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB derives the root element name from the class name, so this class marshals under a different
 * element than WSEnquiryStudentDetailsForEnquiry even where their properties match.
 */
@XmlRootElement
public class WSEnquiryStudentDetailsTab extends WSCustomDataEntity {

	/**
	 * Kept as a RegisteredByType enum, so bound input must resolve to one of its constants rather
	 * than arbitrary text.
	 */
	private RegisteredByType registeredByType;
	
	private WSNameValue enquiry;
	
	private WSNameValue reservationCategory;
	
	private WSNameValue incomeSlabs;
	
	private String studentFirstName;
	
	private String studentMiddleName;
	
	private String studentLastName;
	
	private String bloodGroup;
	
	/**
	 * Shared by reference: the setter keeps the caller's Date and the getter returns it unchanged.
	 * Mutating it outside the setter still changes this bean.
	 */
	private Date studentDateOfBirth;
	
	/**
	 * Free-text gender sits alongside the genderCSM reference; nothing here keeps the two
	 * consistent.
	 */
	private String gender;
	
	private Long fatherSalutationId;
	
	private String fatherFirstName;
	
	private String fatherMiddleName;
	
	private String fatherLastName;
	
	/**
	 * A boxed Long where null means no salutation was given. Unboxing without a null check throws
	 * NullPointerException.
	 */
	private Long  motherSalutationId;
	
	private String motherFirstName;
	
	private String motherMiddleName;
	
	private String motherLastName;
	
	/**
	 * Boxed Boolean flags such as this one can be true, false, or null when omitted. Callers that
	 * treat them as boolean must handle null first.
	 */
	private Boolean fatherEmployed;
	
	private Boolean motherEmployed;
	
	private WSNameValue userByFatherEmployeeId;
	
	private WSNameValue userByMotherEmployeeId;
	
	private Boolean whetherSiblingStudying;
	
	private Boolean whetherDeleted;
	
	private WSNameValue salutation;
	
	private WSNameValue nationality;

    /**
     * There are exactly three sibling slots. Any more need new fields, accessors and matching
     * changes wherever these are read.
     */
    private WSNameValue sibilingUser1;

    private WSNameValue sibilingUser2;

    private WSNameValue sibilingUser3;
	
	/**
	 * Country codes are stored separately from their numbers, and nothing here pairs, formats or
	 * validates them.
	 */
	private String mobileCountryCode;
	
	private String mobileNumber;
	
	private String alternateMobileNo;

    private String alternateMobileCountryCode;

    private String emailId;
	
	/**
	 * Read through getIsLearnerSACitizen, so binders expose it under the property name
	 * isLearnerSACitizen.
	 */
	private Boolean isLearnerSACitizen;
	
	private String nationalId;
	
	private String fatherEmailId;
	
	private String fatherPhoneNo;

    private String fatherPhoneCountryCode;

    private WSNameValue genderCSM;
    
	/**
	 * These identifiers are kept as String, so leading zeros and non-digit characters survive
	 * binding exactly as sent. Nothing checks their format or uniqueness.
	 */
	private String uwcStudentId;

	private String southAfricanStudentId;
	
	/**
	 * Prior-registration flags are tri-state Booleans, so null, meaning not stated, is distinct
	 * from false.
	 */
	private Boolean whetherUwcBefore;
	
	private Boolean whetherRegisteredBeforeSA;

 /**
  * Starts as an empty HashSet, so a new object reports no school subjects instead of null.
  * Capacity 0 only delays allocating the backing table until the first add. Whether two subjects
  * count as duplicates depends on WSEnquiryStudentSchoolSubject's equals and hashCode.
  */
 private Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject = new HashSet<WSEnquiryStudentSchoolSubject>(0);
	/**
	 * The current grade is held as a WSNameValue reference and returned as the same object.
	 */
	private WSNameValue currentGrade;
	/**
	 * Averages are kept as text, so no numeric format or range is enforced: a value such as "72.5"
	 * arrives and leaves as a String, and any comparison or arithmetic needs parsing by the
	 * caller.
	 */
	private String gradeElevenAverage;
	private String gradeTwelveAverage;
    private WSNameValue examBoard;
    /**
     * Also starts empty and non-null, like the school-subject set. Nothing here checks that its
     * subjects belong to the examBoard chosen above.
     */
    private Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject = new HashSet<WSEnquiryStudentExamBoardSubject>(
			0);
    /**
     * The alternate-language names are independent of studentFirstName and the other main name
     * fields; setting one group never fills or clears the other.
     */
    private String studentFirstNameOtherLanguage;
	private String studentMiddleNameOtherLanguage;
	private String studentLastNameOtherLanguage;
	/**
	 * The linked student reference is a WSNameValue that may be null and is returned as stored.
	 */
	private WSNameValue linkStudentId;
	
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
     * Field initializers run before this empty body, so the two subject sets are already non-null
     * when JAXB or Jackson starts calling setters.
     */
    public WSEnquiryStudentDetailsTab() {
    }

    public RegisteredByType getRegisteredByType() {
        return registeredByType;
    }

    public void setRegisteredByType(RegisteredByType registeredByType) {
        this.registeredByType = registeredByType;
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

    /**
     * Only this setter is annotated, so DateDeserializer applies when Jackson reads JSON into this
     * property, not when it writes it. JAXB ignores the annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStudentDateOfBirth(Date studentDateOfBirth) {
        this.studentDateOfBirth = studentDateOfBirth;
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

    public Long getMotherSalutationId() {
        return motherSalutationId;
    }

    public void setMotherSalutationId(Long motherSalutationId) {
        this.motherSalutationId = motherSalutationId;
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

    public WSNameValue getUserByFatherEmployeeId() {
        return userByFatherEmployeeId;
    }

    public void setUserByFatherEmployeeId(WSNameValue userByFatherEmployeeId) {
        this.userByFatherEmployeeId = userByFatherEmployeeId;
    }

    public WSNameValue getUserByMotherEmployeeId() {
        return userByMotherEmployeeId;
    }

    public void setUserByMotherEmployeeId(WSNameValue userByMotherEmployeeId) {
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

    public WSNameValue getSalutation() {
        return salutation;
    }

    public void setSalutation(WSNameValue salutation) {
        this.salutation = salutation;
    }

    public WSNameValue getSibilingUser1() {
        return sibilingUser1;
    }

    public void setSibilingUser1(WSNameValue sibilingUser1) {
        this.sibilingUser1 = sibilingUser1;
    }

    public WSNameValue getSibilingUser2() {
        return sibilingUser2;
    }

    public void setSibilingUser2(WSNameValue sibilingUser2) {
        this.sibilingUser2 = sibilingUser2;
    }

    public WSNameValue getSibilingUser3() {
        return sibilingUser3;
    }

    public void setSibilingUser3(WSNameValue sibilingUser3) {
        this.sibilingUser3 = sibilingUser3;
    }

    public WSNameValue getNationality() {
        return nationality;
    }

    public void setNationality(WSNameValue nationality) {
        this.nationality = nationality;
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
    /**
     * Returns the live set rather than a copy, so adding to or removing from the returned set
     * changes this bean's subjects directly.
     */
    public Set<WSEnquiryStudentSchoolSubject> getEnquiryStudentSchoolSubject() {
		return enquiryStudentSchoolSubject;
	}

	/**
	 * Replaces the reference outright instead of copying elements in. Passing null discards the
	 * empty default, and the getter then returns null, so callers iterating the result must allow
	 * for that.
	 */
	public void setEnquiryStudentSchoolSubject(
			Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject) {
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

    /**
     * Hands out the live set, so edits made through the returned object land in this bean.
     */
    public Set<WSEnquiryStudentExamBoardSubject> getEnquiryStudentExamBoardSubject() {
        return enquiryStudentExamBoardSubject;
    }

    /**
     * Replaces the whole set reference; a null argument makes later reads return null instead of
     * an empty set.
     */
    public void setEnquiryStudentExamBoardSubject(
            Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject) {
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

    public WSNameValue getLinkStudentId() {
        return linkStudentId;
    }

    public void setLinkStudentId(WSNameValue linkStudentId) {
        this.linkStudentId = linkStudentId;
    }

    /**
     * Country is a separate WSNameValue from nationality, and nothing here links or checks the
     * two.
     */
    private WSNameValue country;

    public WSNameValue getCountry() {
        return country;
    }

    public void setCountry(WSNameValue country) {
        this.country = country;
    }

	/**
	 * The birth date is also held as text here, separate from the Date in studentDateOfBirth. No
	 * code converts between them, so the two can disagree.
	 */
	private String enqStudentDob;

	public String getEnqStudentDob() {
		return enqStudentDob;
	}

	public void setEnqStudentDob(String enqStudentDob) {
		this.enqStudentDob = enqStudentDob;
	}
}
