/*
 * Holds one enquiry's student record as a mutable bean. It covers the enquiry's identity, the
 * student's names in two scripts, contact numbers and emails, and schooling details. It also holds
 * both parents with their employee links, up to three siblings and a single address. Every field
 * is private and has a plain getter and setter pair that stores or returns the value with no
 * validation, trimming or conversion, so a null or blank input is kept as given. No method reads
 * one field to decide another, so callers may set fields in any order; the only starting state
 * besides nulls is false on three Boolean flags.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RegisteredByType;

import java.util.Date;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every reference field
 * null except the three flags initialised to false below, and is then filled in setter by setter.
 */
public class EnquiryStudentDetailsUpdateModel {

    /**
     * Boxed Long, so it stays null until setId is called; null and zero are distinct values here.
     */
    private Long id;

    /**
     * Stored exactly as passed; nothing here checks that it agrees with id or that it is unique.
     */
    private String enquiryCode;

    /**
     * Typed as the RegisteredByType enumeration, so it can hold only that type's constants or
     * null, unlike the free-text String fields that follow.
     */
    private RegisteredByType enquiryRegisteredBy;
    private String reservationCategory;
    private String salutation;
    private String studentFirstName;
    private String studentMiddleName;
    private String studentLastName;
    /**
     * The three OtherLanguage name fields have no link to the plain student name fields above;
     * setting one set leaves the other unchanged.
     */
    private String studentFirstNameOtherLanguage;
    private String studentMiddleNameOtherLanguage;
    private String studentLastNameOtherLanguage;
    private String emailId;

    /**
     * Country code and number are separate Strings, so leading zeros, plus signs or spaces survive
     * as entered; the alternate mobile pair below uses the same split.
     */
    private String mobileCountryCode;
    private String mobileNumber;
    private String alternateMobileNo;
    private String alternateMobileCountryCode;
    private Date studentDateOfBirth;
    private String genderCSM;
    private String currentGrade;
    private String examBoard;
    /**
     * Both average fields are Strings, so a value such as "85.5" is carried as text, and any
     * numeric comparison has to parse it first.
     */
    private String gradeElevenAverage;
    private String gradeTwelveAverage;
    private String bloodGroup;
    private String incomeSlabs;
    private String nationality;
    /**
     * Unlike the three flags below, this Boolean has no initial value and starts null, so unboxing
     * it to a boolean before it is set throws a NullPointerException.
     */
    private Boolean isLearnerSACitizen;
    private String nationalId;
    /**
     * Starts false rather than null, but setFatherEmployed accepts null, so a later
     * setFatherEmployed(null) brings back the null state that this initialiser avoids.
     */
    private Boolean fatherEmployed = false;
    /**
     * The userByFatherEmployee fields and the plain father name fields below are two separate
     * groups. Nothing in this class ties fatherEmployed to which group is filled, so both may hold
     * values at once.
     */
    private String userByFatherEmployeeIdCode;
    private String userByFatherEmployeePrintName;
    private String userByFatherEmployeeFirstName;
    private String userByFatherEmployeeMiddleName;
    private String userByFatherEmployeeLastName;
    private String fatherSalutation;
    private String fatherFirstName;
    private String fatherMiddleName;
    private String fatherLastName;
    /**
     * Mirrors fatherEmployed: it starts false, and the mother's employee fields and plain name
     * fields are likewise independent of the flag.
     */
    private Boolean motherEmployed = false;
    private String userByMotherEmployeeIdCode;
    private String userByMotherEmployeePrintName;
    private String userByMotherEmployeeFirstName;
    private String userByMotherEmployeeMiddleName;
    private String userByMotherEmployeeLastName;
    private String motherSalutation;
    private String motherFirstName;
    private String motherMiddleName;
    private String motherLastName;
    /**
     * Starts false, but it is not linked to the three sibling slots below, so the slots can hold
     * codes while the flag is false, or be empty while it is true.
     */
    private Boolean whetherSiblingStudying = false;
    /**
     * Siblings are held in three fixed code and print-name pairs rather than a collection, so a
     * record carries at most three; a fourth would need new fields and accessors.
     */
    private String sibilingUser1Code;
    private String sibilingUser1PrintName;
    private String sibilingUser2Code;
    private String sibilingUser2PrintName;
    private String sibilingUser3Code;
    private String sibilingUser3PrintName;
    /**
     * One address per record: type, free text, country, the region field and city, with pincode as
     * a String so leading zeros are kept.
     */
    private String addressType;
    private String addressText;
    private String country;
    private String countryRegionByParentRegionId;
    private String city;
    private String pincode;

    /**
     * The landline is split into country, area and number Strings, kept apart from the mobile
     * fields above, so an update may fill either set or both.
     */
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;

    private String cellCountryCode;
    /**
     * Unlike the other numbers, the cell number is a Long, so it cannot keep a leading zero: an
     * input of 0821 is stored as 821. Nothing above 9223372036854775807 fits.
     */
    private Long cellNo;

    /**
     * Three email fields coexist (emailId above, this one and alternateEmailId). The class does
     * not reconcile them, so each is read and written on its own.
     */
    private String primaryeEmailId;
    private String alternateEmailId;

    public Long getId() {
        return id;
    }

    /**
     * Overwrites the id with no check, so the same instance can be pointed at another record.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getEnquiryCode() {
        return enquiryCode;
    }

    public void setEnquiryCode(String enquiryCode) {
        this.enquiryCode = enquiryCode;
    }

    /**
     * Returns the constant as stored, which is null if it was never set.
     */
    public RegisteredByType getEnquiryRegisteredBy() {
        return enquiryRegisteredBy;
    }

    public void setEnquiryRegisteredBy(RegisteredByType enquiryRegisteredBy) {
        this.enquiryRegisteredBy = enquiryRegisteredBy;
    }

    public String getReservationCategory() {
        return reservationCategory;
    }

    public void setReservationCategory(String reservationCategory) {
        this.reservationCategory = reservationCategory;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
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

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    /**
     * Returns the stored Date object itself, not a copy; java.util.Date is mutable, so calling
     * setTime on the result changes this model's date of birth.
     */
    public Date getStudentDateOfBirth() {
        return studentDateOfBirth;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that Date object show up
     * here as well.
     */
    public void setStudentDateOfBirth(Date studentDateOfBirth) {
        this.studentDateOfBirth = studentDateOfBirth;
    }

    public String getGenderCSM() {
        return genderCSM;
    }

    public void setGenderCSM(String genderCSM) {
        this.genderCSM = genderCSM;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    public String getExamBoard() {
        return examBoard;
    }

    public void setExamBoard(String examBoard) {
        this.examBoard = examBoard;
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

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getIncomeSlabs() {
        return incomeSlabs;
    }

    public void setIncomeSlabs(String incomeSlabs) {
        this.incomeSlabs = incomeSlabs;
    }


    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Named with get rather than is because the type is the Boolean wrapper; JavaBeans
     * introspection treats the is prefix as a getter only for primitive boolean, and this getter
     * yields a property named isLearnerSACitizen.
     */
    public Boolean getIsLearnerSACitizen() {
        return isLearnerSACitizen;
    }

    /**
     * Accepts null, which is distinct from false and puts the field back in its unset state.
     */
    public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
        this.isLearnerSACitizen = isLearnerSACitizen;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public Boolean getFatherEmployed() {
        return fatherEmployed;
    }

    public void setFatherEmployed(Boolean fatherEmployed) {
        this.fatherEmployed = fatherEmployed;
    }

    public String getUserByFatherEmployeeIdCode() {
        return userByFatherEmployeeIdCode;
    }

    public void setUserByFatherEmployeeIdCode(String userByFatherEmployeeIdCode) {
        this.userByFatherEmployeeIdCode = userByFatherEmployeeIdCode;
    }

    public String getUserByFatherEmployeePrintName() {
        return userByFatherEmployeePrintName;
    }

    public void setUserByFatherEmployeePrintName(String userByFatherEmployeePrintName) {
        this.userByFatherEmployeePrintName = userByFatherEmployeePrintName;
    }

    public String getUserByFatherEmployeeFirstName() {
        return userByFatherEmployeeFirstName;
    }

    public void setUserByFatherEmployeeFirstName(String userByFatherEmployeeFirstName) {
        this.userByFatherEmployeeFirstName = userByFatherEmployeeFirstName;
    }

    public String getUserByFatherEmployeeMiddleName() {
        return userByFatherEmployeeMiddleName;
    }

    public void setUserByFatherEmployeeMiddleName(String userByFatherEmployeeMiddleName) {
        this.userByFatherEmployeeMiddleName = userByFatherEmployeeMiddleName;
    }

    public String getUserByFatherEmployeeLastName() {
        return userByFatherEmployeeLastName;
    }

    public void setUserByFatherEmployeeLastName(String userByFatherEmployeeLastName) {
        this.userByFatherEmployeeLastName = userByFatherEmployeeLastName;
    }

    public String getFatherSalutation() {
        return fatherSalutation;
    }

    public void setFatherSalutation(String fatherSalutation) {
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

    public Boolean getMotherEmployed() {
        return motherEmployed;
    }

    public void setMotherEmployed(Boolean motherEmployed) {
        this.motherEmployed = motherEmployed;
    }

    public String getUserByMotherEmployeeIdCode() {
        return userByMotherEmployeeIdCode;
    }

    public void setUserByMotherEmployeeIdCode(String userByMotherEmployeeIdCode) {
        this.userByMotherEmployeeIdCode = userByMotherEmployeeIdCode;
    }

    public String getUserByMotherEmployeePrintName() {
        return userByMotherEmployeePrintName;
    }

    public void setUserByMotherEmployeePrintName(String userByMotherEmployeePrintName) {
        this.userByMotherEmployeePrintName = userByMotherEmployeePrintName;
    }

    public String getUserByMotherEmployeeFirstName() {
        return userByMotherEmployeeFirstName;
    }

    public void setUserByMotherEmployeeFirstName(String userByMotherEmployeeFirstName) {
        this.userByMotherEmployeeFirstName = userByMotherEmployeeFirstName;
    }

    public String getUserByMotherEmployeeMiddleName() {
        return userByMotherEmployeeMiddleName;
    }

    public void setUserByMotherEmployeeMiddleName(String userByMotherEmployeeMiddleName) {
        this.userByMotherEmployeeMiddleName = userByMotherEmployeeMiddleName;
    }

    public String getUserByMotherEmployeeLastName() {
        return userByMotherEmployeeLastName;
    }

    public void setUserByMotherEmployeeLastName(String userByMotherEmployeeLastName) {
        this.userByMotherEmployeeLastName = userByMotherEmployeeLastName;
    }

    public String getMotherSalutation() {
        return motherSalutation;
    }

    public void setMotherSalutation(String motherSalutation) {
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

    /**
     * Returns the wrapper, so a test such as if (getWhetherSiblingStudying()) throws a
     * NullPointerException once null has been set.
     */
    public Boolean getWhetherSiblingStudying() {
        return whetherSiblingStudying;
    }

    public void setWhetherSiblingStudying(Boolean whetherSiblingStudying) {
        this.whetherSiblingStudying = whetherSiblingStudying;
    }

    public String getSibilingUser1Code() {
        return sibilingUser1Code;
    }

    public void setSibilingUser1Code(String sibilingUser1Code) {
        this.sibilingUser1Code = sibilingUser1Code;
    }

    public String getSibilingUser1PrintName() {
        return sibilingUser1PrintName;
    }

    public void setSibilingUser1PrintName(String sibilingUser1PrintName) {
        this.sibilingUser1PrintName = sibilingUser1PrintName;
    }

    public String getSibilingUser2Code() {
        return sibilingUser2Code;
    }

    public void setSibilingUser2Code(String sibilingUser2Code) {
        this.sibilingUser2Code = sibilingUser2Code;
    }

    public String getSibilingUser2PrintName() {
        return sibilingUser2PrintName;
    }

    public void setSibilingUser2PrintName(String sibilingUser2PrintName) {
        this.sibilingUser2PrintName = sibilingUser2PrintName;
    }

    public String getSibilingUser3Code() {
        return sibilingUser3Code;
    }

    public void setSibilingUser3Code(String sibilingUser3Code) {
        this.sibilingUser3Code = sibilingUser3Code;
    }

    public String getSibilingUser3PrintName() {
        return sibilingUser3PrintName;
    }

    /**
     * Third and last sibling slot; the setters for the three slots are independent, so slot 3 can
     * be filled while slot 1 is empty.
     */
    public void setSibilingUser3PrintName(String sibilingUser3PrintName) {
        this.sibilingUser3PrintName = sibilingUser3PrintName;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryRegionByParentRegionId() {
        return countryRegionByParentRegionId;
    }

    /**
     * Stored as a String like country and city; no check ties this region value to the chosen
     * country.
     */
    public void setCountryRegionByParentRegionId(String countryRegionByParentRegionId) {
        this.countryRegionByParentRegionId = countryRegionByParentRegionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCellCountryCode() {
        return cellCountryCode;
    }

    public void setCellCountryCode(String cellCountryCode) {
        this.cellCountryCode = cellCountryCode;
    }

    /**
     * Returns the boxed Long, so callers doing arithmetic must handle null before unboxing.
     */
    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    /**
     * JavaBeans tools derive the property name primaryeEmailId from this accessor's spelling, so
     * renaming the method or the field changes any name-based mapping.
     */
    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    /**
     * Last accessor pair; like the rest, it just stores and returns the value. The class defines
     * no equals, hashCode or toString, so two models with identical fields are still unequal under
     * equals.
     */
    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }


}
