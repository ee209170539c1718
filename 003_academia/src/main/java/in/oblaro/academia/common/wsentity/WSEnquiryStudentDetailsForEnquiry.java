/*
 * Holds one enquiry student's details as a plain bean. It covers the student's name, birth date
 * and blood group, the parents' names, salutations and employment, three sibling references, and
 * contact numbers with their country codes, email, nationality and citizenship. Each property is a
 * private field with a getter and setter that store and return the value unchanged. No validation,
 * defaulting or cross-field rule lives here, so a field is null until something sets it. JAXB can
 * marshal an instance as an XML root element, and Jackson binds it from JSON through the same
 * accessors. Further state comes from WSCustomDataEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * With no name given, JAXB derives the root element name from the class name, so renaming the
 * class changes the XML element that producers and consumers must agree on.
 */
@XmlRootElement
public class WSEnquiryStudentDetailsForEnquiry extends WSCustomDataEntity {

    /**
     * Held as a RegisteredByType enum rather than free text, so bound input has to resolve to one
     * of that enum's constants.
     */
    private RegisteredByType registeredByType;

    /**
     * WSNameValue references such as this one are stored and returned as the same object, so a
     * caller that edits the returned instance edits this bean too.
     */
    private WSNameValue enquiry;

    private WSNameValue reservationCategory;

    private WSNameValue incomeSlabs;

    private String studentFirstName;

    private String studentMiddleName;

    private String studentLastName;

    private String bloodGroup;

    /**
     * A mutable Date shared by reference: the setter keeps the caller's object and the getter
     * hands back that same object. Mutating either one changes this bean's birth date without
     * going through the setter.
     */
    private Date studentDateOfBirth;

    /**
     * Free-text gender kept beside the genderCSM reference; nothing here derives one from the
     * other or checks that they agree.
     */
    private String gender;

    /**
     * A boxed Long, so null can stand for no salutation chosen. A caller that unboxes it to a long
     * without a null check gets a NullPointerException.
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
     * Boxed Boolean flags like this one have three states: true, false, and null when the input
     * left them out. Using a null one in an if condition or assigning it to a boolean throws
     * NullPointerException.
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
     * Siblings use three fixed slots rather than a collection. A fourth sibling has nowhere to go
     * unless another field and its accessors are added.
     */
    private WSNameValue sibilingUser1;

    private WSNameValue sibilingUser2;

    private WSNameValue sibilingUser3;

   	/**
   	 * Country codes are stored apart from the numbers they go with. Nothing here joins, formats or
   	 * validates the pair, so matching mobileCountryCode to mobileNumber is left to callers.
   	 */
   	private String mobileCountryCode;

	private String mobileNumber;

    private String alternateMobileNo;

    private String alternateMobileCountryCode;

    private String emailId;

	/**
	 * The getter for this flag is getIsLearnerSACitizen, so bean-based binders see a property
	 * named isLearnerSACitizen. Renaming the getter would change the JSON and XML key.
	 */
	private Boolean isLearnerSACitizen;

	private String nationalId;

	private String fatherEmailId;
	
	private String fatherPhoneNo;

    private String fatherPhoneCountryCode;

    private WSNameValue genderCSM;

    private WSNameValue country;

    /**
     * JAXB and Jackson need this public no-argument constructor: they create the object first and
     * then fill it through the setters. It sets nothing, so every field starts null.
     */
    public WSEnquiryStudentDetailsForEnquiry() {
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
     * Only this setter carries the annotation, so Jackson sends the incoming JSON value for
     * studentDateOfBirth through DateDeserializer on reading. Writing goes through the unannotated
     * getter with Jackson's default Date handling, and JAXB ignores this Jackson annotation.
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

    /**
     * Each sibling getter returns its slot as it was set, and a null slot stays null.
     */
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

    /**
     * The getter returns the boxed value directly, so null is possible here.
     */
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

    public WSNameValue getCountry() {
        return country;
    }

    public void setCountry(WSNameValue country) {
        this.country = country;
    }

	/**
	 * A text form of the birth date, stored independently of the Date in studentDateOfBirth. No
	 * code here converts between them, so setting one leaves the other as it was.
	 */
	private String enqStudentDob;

	public String getEnqStudentDob() {
		return enqStudentDob;
	}

	public void setEnqStudentDob(String enqStudentDob) {
		this.enqStudentDob = enqStudentDob;
	}
}
