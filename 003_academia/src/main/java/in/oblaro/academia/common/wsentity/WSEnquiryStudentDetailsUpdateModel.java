package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RegisteredByType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnquiryStudentDetailsUpdateModel extends WSBaseEntity {

    /**
     * Left null until set. Nothing in this class checks it against the other fields.
     */
    private RegisteredByType registeredByType;
    /**
     * References are carried as WSNameValue pairs rather than full objects. Any of them may be
     * null, because no setter checks its argument.
     */
    private WSNameValue enquiry;
    private WSNameValue reservationCategory;
    private WSNameValue incomeSlabs;

    /**
     * Name parts are stored exactly as given. This class does no trimming, no length checks and no
     * empty-string checks, so null and "" both reach the caller.
     */
    private String studentFirstName;
    private String studentMiddleName;
    private String studentLastName;
    private String bloodGroup;
    /**
     * java.util.Date is mutable and is stored and returned as the same instance. A caller that
     * changes the Date it passed in, or one it got back, changes this model too.
     */
    private Date studentDateOfBirth;
    private String gender;

    /**
     * The parents' salutations are held as raw Long ids, while the student's salutation is a
     * WSNameValue. Both kinds of reference must be handled when mapping to and from this model.
     */
    private Long fatherSalutationId;
    private String fatherFirstName;
    private String fatherMiddleName;
    private String fatherLastName;

    private Long motherSalutationId;
    private String motherFirstName;
    private String motherMiddleName;
    private String motherLastName;

    /**
     * Defaulting to FALSE means a new instance, or one unmarshalled from XML without these
     * elements, reports false rather than null. The setters still accept null, so a caller that
     * sets null gets null back.
     */
    private Boolean fatherEmployed = Boolean.FALSE;
    private Boolean motherEmployed = Boolean.FALSE;

    /**
     * These are set independently of fatherEmployed and motherEmployed. Nothing here keeps the
     * flags and the employee references consistent with each other.
     */
    private WSNameValue userByFatherEmployeeId;
    private WSNameValue userByMotherEmployeeId;
    /**
     * Defaults to FALSE like the employment flags, so an update that omits this field reads as
     * "not deleted" rather than null.
     */
    private Boolean whetherDeleted = Boolean.FALSE;
    private WSNameValue salutation;
    private WSNameValue nationality;
    /**
     * Country codes are kept apart from the numbers. The number fields hold no prefix added by
     * this class, so both values are needed to rebuild a full phone number.
     */
    private String mobileCountryCode;
    private String mobileNumber;
    private String alternateMobileNo;
    private String alternateMobileCountryCode;
    private String emailId;
    /**
     * Defaults to FALSE. Its accessors are named getIsLearnerSACitizen and setIsLearnerSACitizen,
     * and that naming decides the bound property name.
     */
    private Boolean isLearnerSACitizen = Boolean.FALSE;
    private String nationalId;
    private String fatherEmailId;
    private String fatherPhoneNo;
    private String fatherPhoneCountryCode;
    private WSNameValue genderCSM;
    private WSNameValue currentGrade;
    /**
     * Averages are kept as text, so no numeric format or range is enforced here. Any value parsed
     * from them must be checked where it is parsed.
     */
    private String gradeElevenAverage;
    private String gradeTwelveAverage;
    private WSNameValue examBoard;
    
    
    /**
     * Kept separate from the primary name fields. Setting one set of names never touches the
     * other.
     */
    private String studentFirstNameOtherLanguage;
    private String studentMiddleNameOtherLanguage;
    private String studentLastNameOtherLanguage;
    private WSAddress address;
    /**
     * Starts as an empty set (initial capacity 0), so the getter is non-null on a fresh instance.
     * The setter can still replace it with null. Being a HashSet, two elements that are equal by
     * equals/hashCode are kept only once.
     */
    private Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject  = new HashSet<WSEnquiryStudentExamBoardSubject>(0);

    /**
     * @return the registeredByType
     */
    public RegisteredByType getRegisteredByType() {
        return registeredByType;
    }

    /**
     * @param registeredByType the registeredByType to set
     */
    public void setRegisteredByType(RegisteredByType registeredByType) {
        this.registeredByType = registeredByType;
    }

    /**
     * @return the enquiry
     */
    public WSNameValue getEnquiry() {
        return enquiry;
    }

    /**
     * @param enquiry the enquiry to set
     */
    public void setEnquiry(WSNameValue enquiry) {
        this.enquiry = enquiry;
    }

    /**
     * @return the reservationCategory
     */
    public WSNameValue getReservationCategory() {
        return reservationCategory;
    }

    /**
     * @param reservationCategory the reservationCategory to set
     */
    public void setReservationCategory(WSNameValue reservationCategory) {
        this.reservationCategory = reservationCategory;
    }

    /**
     * @return the incomeSlabs
     */
    public WSNameValue getIncomeSlabs() {
        return incomeSlabs;
    }

    /**
     * @param incomeSlabs the incomeSlabs to set
     */
    public void setIncomeSlabs(WSNameValue incomeSlabs) {
        this.incomeSlabs = incomeSlabs;
    }

    /**
     * @return the studentFirstName
     */
    public String getStudentFirstName() {
        return studentFirstName;
    }

    /**
     * @param studentFirstName the studentFirstName to set
     */
    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    /**
     * @return the studentMiddleName
     */
    public String getStudentMiddleName() {
        return studentMiddleName;
    }

    /**
     * @param studentMiddleName the studentMiddleName to set
     */
    public void setStudentMiddleName(String studentMiddleName) {
        this.studentMiddleName = studentMiddleName;
    }

    /**
     * @return the studentLastName
     */
    public String getStudentLastName() {
        return studentLastName;
    }

    /**
     * @param studentLastName the studentLastName to set
     */
    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    /**
     * @return the bloodGroup
     */
    public String getBloodGroup() {
        return bloodGroup;
    }

    /**
     * @param bloodGroup the bloodGroup to set
     */
    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    /**
     * @return the studentDateOfBirth
     */
    public Date getStudentDateOfBirth() {
        // Returns the stored Date itself, not a copy.
        return studentDateOfBirth;
    }

    /**
     * @param studentDateOfBirth the studentDateOfBirth to set
     */
    public void setStudentDateOfBirth(Date studentDateOfBirth) {
        this.studentDateOfBirth = studentDateOfBirth;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @return the fatherSalutationId
     */
    public Long getFatherSalutationId() {
        return fatherSalutationId;
    }

    /**
     * @param fatherSalutationId the fatherSalutationId to set
     */
    public void setFatherSalutationId(Long fatherSalutationId) {
        this.fatherSalutationId = fatherSalutationId;
    }

    /**
     * @return the fatherFirstName
     */
    public String getFatherFirstName() {
        return fatherFirstName;
    }

    /**
     * @param fatherFirstName the fatherFirstName to set
     */
    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    /**
     * @return the fatherMiddleName
     */
    public String getFatherMiddleName() {
        return fatherMiddleName;
    }

    /**
     * @param fatherMiddleName the fatherMiddleName to set
     */
    public void setFatherMiddleName(String fatherMiddleName) {
        this.fatherMiddleName = fatherMiddleName;
    }

    /**
     * @return the fatherLastName
     */
    public String getFatherLastName() {
        return fatherLastName;
    }

    /**
     * @param fatherLastName the fatherLastName to set
     */
    public void setFatherLastName(String fatherLastName) {
        this.fatherLastName = fatherLastName;
    }

    /**
     * @return the motherSalutationId
     */
    public Long getMotherSalutationId() {
        return motherSalutationId;
    }

    /**
     * @param motherSalutationId the motherSalutationId to set
     */
    public void setMotherSalutationId(Long motherSalutationId) {
        this.motherSalutationId = motherSalutationId;
    }

    /**
     * @return the motherFirstName
     */
    public String getMotherFirstName() {
        return motherFirstName;
    }

    /**
     * @param motherFirstName the motherFirstName to set
     */
    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
    }

    /**
     * @return the motherMiddleName
     */
    public String getMotherMiddleName() {
        return motherMiddleName;
    }

    /**
     * @param motherMiddleName the motherMiddleName to set
     */
    public void setMotherMiddleName(String motherMiddleName) {
        this.motherMiddleName = motherMiddleName;
    }

    /**
     * @return the motherLastName
     */
    public String getMotherLastName() {
        return motherLastName;
    }

    /**
     * @param motherLastName the motherLastName to set
     */
    public void setMotherLastName(String motherLastName) {
        this.motherLastName = motherLastName;
    }

    /**
     * @return the fatherEmployed
     */
    public Boolean getFatherEmployed() {
        return fatherEmployed;
    }

    /**
     * @param fatherEmployed the fatherEmployed to set
     */
    public void setFatherEmployed(Boolean fatherEmployed) {
        // Passing null here overrides the FALSE default, so callers reading this flag must still
        // handle null.
        this.fatherEmployed = fatherEmployed;
    }

    /**
     * @return the motherEmployed
     */
    public Boolean getMotherEmployed() {
        return motherEmployed;
    }

    /**
     * @param motherEmployed the motherEmployed to set
     */
    public void setMotherEmployed(Boolean motherEmployed) {
        this.motherEmployed = motherEmployed;
    }

    /**
     * @return the userByFatherEmployeeId
     */
    public WSNameValue getUserByFatherEmployeeId() {
        return userByFatherEmployeeId;
    }

    /**
     * @param userByFatherEmployeeId the userByFatherEmployeeId to set
     */
    public void setUserByFatherEmployeeId(WSNameValue userByFatherEmployeeId) {
        this.userByFatherEmployeeId = userByFatherEmployeeId;
    }

    /**
     * @return the userByMotherEmployeeId
     */
    public WSNameValue getUserByMotherEmployeeId() {
        return userByMotherEmployeeId;
    }

    /**
     * @param userByMotherEmployeeId the userByMotherEmployeeId to set
     */
    public void setUserByMotherEmployeeId(WSNameValue userByMotherEmployeeId) {
        this.userByMotherEmployeeId = userByMotherEmployeeId;
    }

    /**
     * @return the whetherDeleted
     */
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    /**
     * @param whetherDeleted the whetherDeleted to set
     */
    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * @return the salutation
     */
    public WSNameValue getSalutation() {
        return salutation;
    }

    /**
     * @param salutation the salutation to set
     */
    public void setSalutation(WSNameValue salutation) {
        this.salutation = salutation;
    }

    /**
     * @return the nationality
     */
    public WSNameValue getNationality() {
        return nationality;
    }

    /**
     * @param nationality the nationality to set
     */
    public void setNationality(WSNameValue nationality) {
        this.nationality = nationality;
    }

    /**
     * @return the mobileCountryCode
     */
    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    /**
     * @param mobileCountryCode the mobileCountryCode to set
     */
    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    /**
     * @return the mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber the mobileNumber to set
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @return the alternateMobileNo
     */
    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    /**
     * @param alternateMobileNo the alternateMobileNo to set
     */
    public void setAlternateMobileNo(String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
    }

    /**
     * @return the alternateMobileCountryCode
     */
    public String getAlternateMobileCountryCode() {
        return alternateMobileCountryCode;
    }

    /**
     * @param alternateMobileCountryCode the alternateMobileCountryCode to set
     */
    public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
        this.alternateMobileCountryCode = alternateMobileCountryCode;
    }

    /**
     * @return the emailId
     */
    public String getEmailId() {
        return emailId;
    }

    /**
     * @param emailId the emailId to set
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * @return the isLearnerSACitizen
     */
    public Boolean getIsLearnerSACitizen() {
        return isLearnerSACitizen;
    }

    /**
     * @param isLearnerSACitizen the isLearnerSACitizen to set
     */
    public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
        this.isLearnerSACitizen = isLearnerSACitizen;
    }

    /**
     * @return the nationalId
     */
    public String getNationalId() {
        return nationalId;
    }

    /**
     * @param nationalId the nationalId to set
     */
    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    /**
     * @return the fatherEmailId
     */
    public String getFatherEmailId() {
        return fatherEmailId;
    }

    /**
     * @param fatherEmailId the fatherEmailId to set
     */
    public void setFatherEmailId(String fatherEmailId) {
        this.fatherEmailId = fatherEmailId;
    }

    /**
     * @return the fatherPhoneNo
     */
    public String getFatherPhoneNo() {
        return fatherPhoneNo;
    }

    /**
     * @param fatherPhoneNo the fatherPhoneNo to set
     */
    public void setFatherPhoneNo(String fatherPhoneNo) {
        this.fatherPhoneNo = fatherPhoneNo;
    }

    /**
     * @return the fatherPhoneCountryCode
     */
    public String getFatherPhoneCountryCode() {
        return fatherPhoneCountryCode;
    }

    /**
     * @param fatherPhoneCountryCode the fatherPhoneCountryCode to set
     */
    public void setFatherPhoneCountryCode(String fatherPhoneCountryCode) {
        this.fatherPhoneCountryCode = fatherPhoneCountryCode;
    }

    /**
     * @return the genderCSM
     */
    public WSNameValue getGenderCSM() {
        return genderCSM;
    }

    /**
     * @param genderCSM the genderCSM to set
     */
    public void setGenderCSM(WSNameValue genderCSM) {
        this.genderCSM = genderCSM;
    }

    /**
     * @return the currentGrade
     */
    public WSNameValue getCurrentGrade() {
        return currentGrade;
    }

    /**
     * @param currentGrade the currentGrade to set
     */
    public void setCurrentGrade(WSNameValue currentGrade) {
        this.currentGrade = currentGrade;
    }

    /**
     * @return the gradeElevenAverage
     */
    public String getGradeElevenAverage() {
        return gradeElevenAverage;
    }

    /**
     * @param gradeElevenAverage the gradeElevenAverage to set
     */
    public void setGradeElevenAverage(String gradeElevenAverage) {
        this.gradeElevenAverage = gradeElevenAverage;
    }

    /**
     * @return the gradeTwelveAverage
     */
    public String getGradeTwelveAverage() {
        return gradeTwelveAverage;
    }

    /**
     * @param gradeTwelveAverage the gradeTwelveAverage to set
     */
    public void setGradeTwelveAverage(String gradeTwelveAverage) {
        this.gradeTwelveAverage = gradeTwelveAverage;
    }

    /**
     * @return the examBoard
     */
    public WSNameValue getExamBoard() {
        return examBoard;
    }

    /**
     * @param examBoard the examBoard to set
     */
    public void setExamBoard(WSNameValue examBoard) {
        this.examBoard = examBoard;
    }

    /**
     * @return the studentFirstNameOtherLanguage
     */
    public String getStudentFirstNameOtherLanguage() {
        return studentFirstNameOtherLanguage;
    }

    /**
     * @param studentFirstNameOtherLanguage the studentFirstNameOtherLanguage to set
     */
    public void setStudentFirstNameOtherLanguage(String studentFirstNameOtherLanguage) {
        this.studentFirstNameOtherLanguage = studentFirstNameOtherLanguage;
    }

    /**
     * @return the studentMiddleNameOtherLanguage
     */
    public String getStudentMiddleNameOtherLanguage() {
        return studentMiddleNameOtherLanguage;
    }

    /**
     * @param studentMiddleNameOtherLanguage the studentMiddleNameOtherLanguage to set
     */
    public void setStudentMiddleNameOtherLanguage(String studentMiddleNameOtherLanguage) {
        this.studentMiddleNameOtherLanguage = studentMiddleNameOtherLanguage;
    }

    /**
     * @return the studentLastNameOtherLanguage
     */
    public String getStudentLastNameOtherLanguage() {
        return studentLastNameOtherLanguage;
    }

    /**
     * @param studentLastNameOtherLanguage the studentLastNameOtherLanguage to set
     */
    public void setStudentLastNameOtherLanguage(String studentLastNameOtherLanguage) {
        this.studentLastNameOtherLanguage = studentLastNameOtherLanguage;
    }

    /**
     * @return the address
     */
    public WSAddress getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(WSAddress address) {
        this.address = address;
    }

    /**
     * @return the enquiryStudentExamBoardSubject
     */
    public Set<WSEnquiryStudentExamBoardSubject> getEnquiryStudentExamBoardSubject() {
        // Returns the live set. Adding to or removing from it changes this model directly.
        return enquiryStudentExamBoardSubject;
    }

    /**
     * @param enquiryStudentExamBoardSubject the enquiryStudentExamBoardSubject to set
     */
    public void setEnquiryStudentExamBoardSubject(Set<WSEnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject) {
        // Stores the given set itself, with no copy and no null check. Later changes the caller
        // makes to that set show up here.
        this.enquiryStudentExamBoardSubject = enquiryStudentExamBoardSubject;
    }
}
