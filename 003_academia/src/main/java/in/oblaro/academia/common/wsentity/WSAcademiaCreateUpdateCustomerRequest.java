/*
 * Holds the data of one create-or-update customer request as a mutable bean. Each private field
 * has one getter and one setter, and each of these only returns the field or assigns it, with no
 * checks, conversion or side effects. Nothing is set at construction, so every field starts null,
 * the Boolean, Long and Date ones included. A caller builds a request by calling setters in any
 * order before passing the object on, and reads it back through the getters. Date values are kept
 * by reference, so the object shares each Date instance with whoever set it or read it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

/**
 * The implicit no-argument constructor is the only constructor, so a filled request is always
 * built with setters after construction. equals and hashCode come from Object, so two requests
 * holding identical values are still different objects to equals and to hash-based collections.
 */
public class WSAcademiaCreateUpdateCustomerRequest {

	
    /**
     * The identifier is kept as text, so it is stored exactly as given, leading zeros and spaces
     * included, and its format is never checked here.
     */
    private String studentID;
    /**
     * These three identifiers are separate Strings, each with its own accessor pair. None is
     * computed from studentID or from the others, so each one must be set on its own.
     */
    private String lNStudentIDGIHE;
    private String lNStudentIDLRCM;
    private String lNStudentIDLRM;
    private String studentSalutation;
    private String studentFirstName;
    private String studentLastName;
    private String studentNickName;
    /**
     * A field ending in Code holds whatever code string the caller supplies. Nothing here checks
     * it against a list or changes its case, so "fr" and "FR" would be stored as two different
     * values.
     */
    private String studentHomeCountryCode;
    private String studentGender;
    /**
     * A java.util.Date is mutable, and the setter and getter pass the same instance in and out. If
     * a caller changes that Date with setTime after setting it, the value this request carries
     * changes too.
     */
    private Date studentDateOfBirth;
    private String countryRecruitmentCode;
    private String nationalityCountryCode;
    private String studentMotherTongue;
    /**
     * Each phone is split into a country-code field and a number field, and each is set on its
     * own. The class never joins or checks them, so it accepts a number with no country code, or a
     * code with no number.
     */
    private String studentMobileCountryCode;
    private String studentMobilePhoneNumber;
    private String studentPhoneCountryCode;
    private String studentPhoneNumber;
    private String studentHomePhoneCountryCode;
    private String studentHomePhoneNumber;
    /**
     * Neither email is checked for format. Any String, including an empty one or null, is stored
     * as given.
     */
    private String primaryEmail;
    private String alternateEmail;
    /**
     * The offered duration is free text rather than a number, so no unit or range is enforced.
     */
    private String durationOffered;
    /**
     * The Boolean wrappers have three states: null when the caller never set the flag, and TRUE or
     * FALSE when it did. Unboxing one of these into a primitive boolean throws
     * NullPointerException in the null case.
     */
    private Boolean isCountrySponsored;
    private Boolean isCountryScholarshipApproved;
    private Boolean isCountryFinancialGuaranteeReceived;
    /**
     * The student has two address blocks, mailing and other, with the same shape. Each part is set
     * on its own, so a block can be partly filled, for example a street with no city.
     */
    private String mailingStreetStudent;
    private String mailingCountryStudentCode;
    private String mailingStateStudent;
    private String mailingZipStudent;
    private String mailingCityStudent;
    private String otherStreetStudent;
    private String otherCountryStudentCode;
    private String otherStateStudent;
    private String otherZipStudent;
    private String otherCityStudent;
    /**
     * The parent and sponsor addresses repeat the student layout of street, country code, state,
     * zip and city. Each block is independent, so copying one address into another means calling
     * all five setters.
     */
    private String parentStreet;
    private String parentCountryCode;
    private String parentState;
    private String parentZip;
    private String parentCity;
    private String parentEmail;
    private String sponsorStreet;
    private String sponsorCountryCode;
    private String sponsorState;
    private String sponsorZip;
    private String sponsorCity;
    /**
     * relationshipPersonId is a String, while applicantPersonId, fatherPersonId and motherPersonId
     * further down are Long. Moving a value between them needs an explicit conversion by the
     * caller.
     */
    private String relationshipType;
    private String relationshipPersonId;
    // parent form
    private String parentSalutation;
    /**
     * The parent contact fields follow the student pattern of separate country-code and number
     * strings, with the same lack of checks.
     */
    private String parentFirstName;
    private String parentLastName;
    private String parentGender;
    private String parentMobileCountryCode;
    private String parentMobileNumber;
    private String parentPhoneCountryCode;
    private String parentPhoneNumber;
    private String parentHomePhoneCountryCode;
    private String parentHomePhoneNumber;
    //Sponsor
    private String sponsorSalutation;
    /**
     * The sponsor fields mirror the parent ones and add sponsorEmail. The class keeps them
     * separate from parentEmail and never copies a value between the two groups.
     */
    private String sponsorFirstName;
    private String sponsorLastName;
    private String sponsorGender;
    private String sponsorEmail;
    private String sponsorMobileCountryCode;
    private String sponsorMobileNumber;
    private String sponsorPhoneCountryCode;
    private String sponsorPhoneNumber;
    private String sponsorHomePhoneCountryCode;
    private String sponsorHomePhoneNumber;
    /**
     * Like relationshipPersonId, sponsorPersonID is text. A caller holding a numeric id must turn
     * it into a String before calling its setter.
     */
    private String relationshipSponsor;
    private String sponsorPersonID;
    // Id Card information 
    private String idCardType;
    private String idCardNumber;
    /**
     * The expiry Date is stored by reference, like the other Date fields, and is not compared with
     * the current time. An expired date is accepted.
     */
    private Date idCardExpDate;
    private String academyLocationName; 
    private String deliveryMode;
    private String programCode;
    private String levelOfStudy;
    private String intakeYear;
    /**
     * Each health flag has a matching free-text Others field, and the class does not link them.
     * Text can be present while the flag is null or FALSE, and the reverse.
     */
    private Boolean isMedicalConditions;
    private String medicalConditionsOthers;
    private Boolean isMedications;
    private String medicationsOthers;
    private Boolean isAllergies;
    private String allergiesOthers;
    /**
     * Unlike the three health topics above, learning difficulties has only a free-text field and
     * no Boolean flag.
     */
    private String learningDifficultiesOthers;
    /**
     * All languages are held in one String. The class imposes no list format, so whatever
     * separator the caller uses is kept as is.
     */
    private String languages;
    private Boolean isPrimaryLanguage;
    /**
     * The Long wrapper lets null mean not supplied. No bounds apply, so a negative or zero count
     * is stored like any other value.
     */
    private Long yearsOfEducation;
    private String languageExamTypes;
    private Date languageExamDate;
    /**
     * The score is kept as text, so a value such as 6.5 is stored as the characters given and is
     * never parsed or range-checked here.
     */
    private String overallScore;
    /**
     * Each document is held as a URL string and a name string, set independently. Setting the URL
     * leaves the name as it was, so a stale name can remain next to a new URL.
     */
    private String languageDocumentURL;
    private String languageDocumentName;
    /**
     * The ednHist fields describe one education history entry plus three numbered document slots.
     * Each slot is a URL and a name with separate accessors.
     */
    private String ednHistInstitutionnameattended;
    private String ednHisthighestQual;
    private Date graduationDate;
    private String ednHistDocument1URL;
    private String ednHistDocument1Name;
    private String ednHistDocument2URL;
    private String ednHistDocument2Name;
    private String ednHistDocument3URL;
    private String ednHistDocument3Name;
    /**
     * The visa dates are independent fields. Nothing checks that applied comes before issued, that
     * issued comes before collected, or that expiry is after entry.
     */
    private Date visaDateOfEntry;
    private Date visaExpiryDate;
    private String visaStatus;
    private Date visaAppliedDate;
    private Date visaIssuedDate;
    private Date visaCollectedDate;
    private Date visaCancelDate;
    /**
     * The permit type is free text, and permitExpiryDate is not tied to it, so either can be set
     * without the other.
     */
    private String permitType;
    private Date permitExpiryDate;
    private Boolean isHealthInsuranceConfirmed;
    private String schoolInsuranceType;
    private String healthInsuranceURL;
    private String healthInsuranceFileName;
    /**
     * The two passport slots share one layout: number, issuing country, expiry date, URL, file
     * name and name. Slot 2 can be filled while slot 1 is empty, and the reverse.
     */
    private String passport1Number;
    private String passport1CountryOfIssue;
    private Date passport1ExpiryDate;
    private String passport1URL;
    private String passport1FileName;
    private String passport1Name;
    private String passport2Number;
    private String passport2CountryOfIssue;
    private Date passport2ExpiryDate;
    private String passport2URL;
    private String passport2FileName;
    private String passport2Name;
    private Boolean isBundle;
    private String degreeLevel;
    private String seatType;
    /**
     * europeanUnion and europeanExpiryDate are not linked, so an expiry date can be stored while
     * the flag is null or FALSE.
     */
    private Boolean europeanUnion;
    private Date europeanExpiryDate;
    /**
     * Each supporting document again pairs a URL with a name. The name fields are spelled
     * FileName, Filename, Name or ReqName, and the accessors copy those spellings exactly, so
     * callers and any reflective mapping must match them.
     */
    private String minorFormURL;
    private String minorFileName;
    private String cvUrl;
    private String cvRequirementName;
    private String studyPlan;
    private String studyPlanReqName;
    private String postStudyPlanURL;
    private String postStudyPlanFileName;
    private String financialSponsorURL;
    private String financialSponsorFilename;
    private String internshipCertificateURL;
    private String internshipCertificateFileName;
    private String programIdentifier;
    /**
     * The person ids here are Long wrappers, so null means not set. Unboxing a null one to long
     * throws NullPointerException.
     */
    private Long applicantPersonId;
    private Long fatherPersonId;
    private Long motherPersonId;
    /**
     * The two salesForce fields are plain Strings, not tied to any other field in this class.
     */
    private String salesForceApplication;
    private String salesForceStage;
    private String verticalArea;
    /**
     * The two sub-program slots are independent. subProgram2 may be set while subProgram1 is null.
     */
    private String subProgram1;
    private String subProgram2;
    private String articulationAgreementNote;
    private String admissionComments;
    private String scholarshipName;
    private String scholarshipDuration;
    /**
     * These three flags share the three-state Boolean behaviour described above, and no
     * combination of them is refused.
     */
    private Boolean isLateArrival;
    private Boolean isDirectEntry;
    private Boolean isTransferCase;
    private String applicantPortalContact;
    private String ecCommissionAccount;
    private String applicationOwner;
    /**
     * sommetProgramID is a String and programId below is a Long. They are separate fields, so
     * setting one never updates the other.
     */
    private String sommetProgramID;
    /**
     * programId, batchId, periodId and sectionId are separate Long wrappers. The class does not
     * check that they refer to each other consistently, and any of them may be null.
     */
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    /**
     * govSponsorId is text and is not linked to isCountrySponsored or to the sponsor contact
     * fields.
     */
    private String govSponsorId; 
    /**
     * Like the other flags, this is null until it is set, which is distinct from FALSE.
     */
    private Boolean isAutomaticExchange;

    
    /**
     * The getter returns the field as stored, null if setStudentID was never called.
     */
    public String getStudentID() {
        return studentID;
    }
    
    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }
    
    /**
     * The getter name has a lower-case l after get, so java.beans.Introspector leaves the property
     * name as lNStudentIDGIHE. A getter named getLNStudentIDGIHE would give the property
     * LNStudentIDGIHE instead, because both of its leading letters would be capitals.
     */
    public String getlNStudentIDGIHE() {
        return lNStudentIDGIHE;
    }
    
    /**
     * The setter keeps the same lower-case spelling as the getter, so bean tooling pairs the two
     * into one read-write property.
     */
    public void setlNStudentIDGIHE(String lNStudentIDGIHE) {
        this.lNStudentIDGIHE = lNStudentIDGIHE;
    }
    
    public String getlNStudentIDLRCM() {
        return lNStudentIDLRCM;
    }
    
    public void setlNStudentIDLRCM(String lNStudentIDLRCM) {
        this.lNStudentIDLRCM = lNStudentIDLRCM;
    }
    
    public String getlNStudentIDLRM() {
        return lNStudentIDLRM;
    }
    
    public void setlNStudentIDLRM(String lNStudentIDLRM) {
        this.lNStudentIDLRM = lNStudentIDLRM;
    }
    
    public String getStudentSalutation() {
        return studentSalutation;
    }
    
    public void setStudentSalutation(String studentSalutation) {
        this.studentSalutation = studentSalutation;
    }
    
    public String getStudentFirstName() {
        return studentFirstName;
    }
    
    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }
    
    public String getStudentLastName() {
        return studentLastName;
    }
    
    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }
    
    public String getStudentNickName() {
        return studentNickName;
    }
    
    public void setStudentNickName(String studentNickName) {
        this.studentNickName = studentNickName;
    }
    
    public String getStudentHomeCountryCode() {
        return studentHomeCountryCode;
    }
    
    /**
     * The parameter is named studentHomeCountry, but the value goes into studentHomeCountryCode,
     * which the getter reads. Bean tooling takes the property name from the method, so the
     * property is studentHomeCountryCode.
     */
    public void setStudentHomeCountryCode(String studentHomeCountry) {
        this.studentHomeCountryCode = studentHomeCountry;
    }
    
    public String getStudentGender() {
        return studentGender;
    }
    
    public void setStudentGender(String studentGender) {
        this.studentGender = studentGender;
    }
    
    public Date getStudentDateOfBirth() {
        return studentDateOfBirth;
    }
    
    public void setStudentDateOfBirth(Date studentDateOfBirth) {
        this.studentDateOfBirth = studentDateOfBirth;
    }
    
    public String getCountryRecruitmentCode() {
        return countryRecruitmentCode;
    }
    
    /**
     * The parameter name drops Code, but the value is stored in countryRecruitmentCode, which
     * getCountryRecruitmentCode returns.
     */
    public void setCountryRecruitmentCode(String countryRecruitment) {
        this.countryRecruitmentCode = countryRecruitment;
    }
    
    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }
    
    /**
     * The parameter is called nationality, but it fills nationalityCountryCode, so the value read
     * back is whatever string was passed in.
     */
    public void setNationalityCountryCode(String nationality) {
        this.nationalityCountryCode = nationality;
    }

    /**
     * The wrapper is returned as stored, so it is null until setIsTransferCase is called. Because
     * the getter uses get on a Boolean, the bean property is named isTransferCase; the is-prefix
     * getter form covers only primitive boolean.
     */
    public Boolean getIsTransferCase() {
		return isTransferCase;
	}

	public void setIsTransferCase(Boolean isTransferCase) {
		this.isTransferCase = isTransferCase;
	}

	/**
	 * The same three-state rule applies: null, TRUE or FALSE, with null meaning never set.
	 */
	public Boolean getIsDirectEntry() {
		return isDirectEntry;
	}

	public void setIsDirectEntry(Boolean isDirectEntry) {
		this.isDirectEntry = isDirectEntry;
	}

    public String getStudentMotherTongue() {
        return studentMotherTongue;
    }

    public void setStudentMotherTongue(String studentMotherTongue) {
        this.studentMotherTongue = studentMotherTongue;
    }

    public String getStudentMobileCountryCode() {
        return studentMobileCountryCode;
    }

    public void setStudentMobileCountryCode(String studentMobileCountryCode) {
        this.studentMobileCountryCode = studentMobileCountryCode;
    }
    
    public String getStudentPhoneCountryCode() {
        return studentPhoneCountryCode;
    }

    public void setStudentPhoneCountryCode(String studentPhoneCountryCode) {
        this.studentPhoneCountryCode = studentPhoneCountryCode;
    }

    public String getStudentPhoneNumber() {
        return studentPhoneNumber;
    }

    public void setStudentPhoneNumber(String studentPhoneNumber) {
        this.studentPhoneNumber = studentPhoneNumber;
    }
    
    public String getStudentHomePhoneCountryCode() {
        return studentHomePhoneCountryCode;
    }

    public void setStudentHomePhoneCountryCode(String studentHomePhoneCountryCode) {
        this.studentHomePhoneCountryCode = studentHomePhoneCountryCode;
    }

    public String getStudentHomePhoneNumber() {
        return studentHomePhoneNumber;
    }

    /**
     * The parameter is named studentHomePhone, but the value lands in studentHomePhoneNumber,
     * paired with studentHomePhoneCountryCode.
     */
    public void setStudentHomePhoneNumber(String studentHomePhone) {
        this.studentHomePhoneNumber = studentHomePhone;
    }
    
    public String getPrimaryEmail() {
        return primaryEmail;
    }
    
    /**
     * Passing null clears the stored address. The class has no separate reset method, so null
     * through a setter is the way to unset any field.
     */
    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }
    
    public String getAlternateEmail() {
        return alternateEmail;
    }
    
    public void setAlternateEmail(String alternateEmail) {
        this.alternateEmail = alternateEmail;
    }

    /**
     * @return the scholarshipName
     */
    public String getScholarshipName() {
		return scholarshipName;
	}

	/**
	 * @param scholarshipName the scholarshipName to set
	 */
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public String getDurationOffered() {
        return durationOffered;
    }
    
    public void setDurationOffered(String durationOffered) {
        this.durationOffered = durationOffered;
    }
    
    /**
     * A caller testing this with if (getIsCountrySponsored()) throws NullPointerException when the
     * flag was never set. Boolean.TRUE.equals(...) treats null as not sponsored.
     */
    public Boolean getIsCountrySponsored() {
        return isCountrySponsored;
    }
    
    public void setIsCountrySponsored(Boolean isCountrySponsored) {
        this.isCountrySponsored = isCountrySponsored;
    }
    
    public Boolean getIsCountryScholarshipApproved() {
        return isCountryScholarshipApproved;
    }
    
    public void setIsCountryScholarshipApproved(Boolean isCountryScholarshipApproved) {
        this.isCountryScholarshipApproved = isCountryScholarshipApproved;
    }
    
    public Boolean getIsCountryFinancialGuaranteeReceived() {
        return isCountryFinancialGuaranteeReceived;
    }
    
    public void setIsCountryFinancialGuaranteeReceived(Boolean isCountryFinancialGuaranteeReceived) {
        this.isCountryFinancialGuaranteeReceived = isCountryFinancialGuaranteeReceived;
    }
    
    public String getMailingStreetStudent() {
        return mailingStreetStudent;
    }
    
    /**
     * The street is stored as one String, so a multi-line street is kept with whatever line breaks
     * the caller includes.
     */
    public void setMailingStreetStudent(String mailingStreetStudent) {
        this.mailingStreetStudent = mailingStreetStudent;
    }
    
    public String getMailingCountryStudentCode() {
        return mailingCountryStudentCode;
    }
    
    public void setMailingCountryStudentCode(String mailingCountryStudentCode) {
        this.mailingCountryStudentCode = mailingCountryStudentCode;
    }
    
    public String getMailingStateStudent() {
        return mailingStateStudent;
    }
    
    public void setMailingStateStudent(String mailingStateStudent) {
        this.mailingStateStudent = mailingStateStudent;
    }
    
    public String getMailingZipStudent() {
        return mailingZipStudent;
    }
    
    public void setMailingZipStudent(String mailingZipStudent) {
        this.mailingZipStudent = mailingZipStudent;
    }
    
    public String getMailingCityStudent() {
        return mailingCityStudent;
    }
    
    public void setMailingCityStudent(String mailingCityStudent) {
        this.mailingCityStudent = mailingCityStudent;
    }
    
    public String getOtherStreetStudent() {
        return otherStreetStudent;
    }
    
    public void setOtherStreetStudent(String otherStreetStudent) {
        this.otherStreetStudent = otherStreetStudent;
    }
    
    public String getOtherCountryStudentCode() {
        return otherCountryStudentCode;
    }
    
    public void setOtherCountryStudentCode(String otherCountryStudentCode) {
        this.otherCountryStudentCode = otherCountryStudentCode;
    }
    
    public String getOtherStateStudent() {
        return otherStateStudent;
    }
   
    public void setOtherStateStudent(String otherStateStudent) {
        this.otherStateStudent = otherStateStudent;
    }
    
    public String getOtherZipStudent() {
        return otherZipStudent;
    }
    
    public void setOtherZipStudent(String otherZipStudent) {
        this.otherZipStudent = otherZipStudent;
    }
    
    public String getOtherCityStudent() {
        return otherCityStudent;
    }
    
    public void setOtherCityStudent(String otherCityStudent) {
        this.otherCityStudent = otherCityStudent;
    }
    
    public String getParentStreet() {
        return parentStreet;
    }
    
    public void setParentStreet(String parentStreet) {
        this.parentStreet = parentStreet;
    }
    
    public String getParentCountryCode() {
        return parentCountryCode;
    }
    
    public void setParentCountryCode(String parentCountryCode) {
        this.parentCountryCode = parentCountryCode;
    }
    
    public String getParentState() {
        return parentState;
    }
    
    public void setParentState(String parentState) {
        this.parentState = parentState;
    }
    
    public String getParentZip() {
        return parentZip;
    }
    
    public void setParentZip(String parentZip) {
        this.parentZip = parentZip;
    }
    
    public String getParentCity() {
        return parentCity;
    }
    
    public void setParentCity(String parentCity) {
        this.parentCity = parentCity;
    }
    
    public String getParentEmail() {
        return parentEmail;
    }
    
    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }
    
    public String getSponsorStreet() {
        return sponsorStreet;
    }
    
    public void setSponsorStreet(String sponsorStreet) {
        this.sponsorStreet = sponsorStreet;
    }
    
    public String getSponsorCountryCode() {
        return sponsorCountryCode;
    }
    
    public void setSponsorCountryCode(String sponsorCountryCode) {
        this.sponsorCountryCode = sponsorCountryCode;
    }
    
    public String getSponsorState() {
        return sponsorState;
    }
    
    public void setSponsorState(String sponsorState) {
        this.sponsorState = sponsorState;
    }
    
    public String getSponsorZip() {
        return sponsorZip;
    }
    
    public void setSponsorZip(String sponsorZip) {
        this.sponsorZip = sponsorZip;
    }
    
    public String getSponsorCity() {
        return sponsorCity;
    }
    
    public void setSponsorCity(String sponsorCity) {
        this.sponsorCity = sponsorCity;
    }
    
    public String getRelationshipType() {
        return relationshipType;
    }
    
    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }
    
    public String getRelationshipPersonId() {
        return relationshipPersonId;
    }
    
    /**
     * The String type here means a numeric person id must be converted before it is set, unlike
     * the Long ids used by setApplicantPersonId.
     */
    public void setRelationshipPersonId(String relationshipPersonId) {
        this.relationshipPersonId = relationshipPersonId;
    }
    
    public String getParentSalutation() {
        return parentSalutation;
    }
    
    public void setParentSalutation(String parentSalutation) {
        this.parentSalutation = parentSalutation;
    }
    
    public String getParentFirstName() {
        return parentFirstName;
    }
    
    public void setParentFirstName(String parentFirstName) {
        this.parentFirstName = parentFirstName;
    }
    
    public String getParentLastName() {
        return parentLastName;
    }
    
    public void setParentLastName(String parentLastName) {
        this.parentLastName = parentLastName;
    }
    
    public String getParentGender() {
        return parentGender;
    }
    
    public void setParentGender(String parentGender) {
        this.parentGender = parentGender;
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
    
    public String getParentPhoneCountryCode() {
        return parentPhoneCountryCode;
    }
    
    public void setParentPhoneCountryCode(String parentPhoneCountryCode) {
        this.parentPhoneCountryCode = parentPhoneCountryCode;
    }
    
    public String getParentPhoneNumber() {
        return parentPhoneNumber;
    }
    
    public void setParentPhoneNumber(String parentPhoneNumber) {
        this.parentPhoneNumber = parentPhoneNumber;
    }
        
    public String getParentHomePhoneCountryCode() {
        return parentHomePhoneCountryCode;
    }
    
    public void setParentHomePhoneCountryCode(String parentHomePhoneCountryCode) {
        this.parentHomePhoneCountryCode = parentHomePhoneCountryCode;
    }
    
    public String getParentHomePhoneNumber() {
        return parentHomePhoneNumber;
    }
    
    public void setParentHomePhoneNumber(String parentHomePhoneNumber) {
        this.parentHomePhoneNumber = parentHomePhoneNumber;
    }
        
    public String getSponsorSalutation() {
        return sponsorSalutation;
    }
    
    public void setSponsorSalutation(String sponsorSalutation) {
        this.sponsorSalutation = sponsorSalutation;
    }
    
    public String getSponsorFirstName() {
        return sponsorFirstName;
    }
    
    public void setSponsorFirstName(String sponsorFirstName) {
        this.sponsorFirstName = sponsorFirstName;
    }
    
    public String getSponsorLastName() {
        return sponsorLastName;
    }
    
    public void setSponsorLastName(String sponsorLastName) {
        this.sponsorLastName = sponsorLastName;
    }
    
    public String getSponsorGender() {
        return sponsorGender;
    }
    
    public void setSponsorGender(String sponsorGender) {
        this.sponsorGender = sponsorGender;
    }
    
    public String getSponsorEmail() {
        return sponsorEmail;
    }
    
    public void setSponsorEmail(String sponsorEmail) {
        this.sponsorEmail = sponsorEmail;
    }
    
    public String getSponsorMobileCountryCode() {
        return sponsorMobileCountryCode;
    }
    
    public void setSponsorMobileCountryCode(String sponsorMobileCountryCode) {
        this.sponsorMobileCountryCode = sponsorMobileCountryCode;
    }
    
    public String getSponsorMobileNumber() {
        return sponsorMobileNumber;
    }
    
    public void setSponsorMobileNumber(String sponsorMobileNumber) {
        this.sponsorMobileNumber = sponsorMobileNumber;
    }
    
    public String getSponsorPhoneCountryCode() {
        return sponsorPhoneCountryCode;
    }
    
    public void setSponsorPhoneCountryCode(String sponsorPhoneCountryCode) {
        this.sponsorPhoneCountryCode = sponsorPhoneCountryCode;
    }
    
    public String getSponsorPhoneNumber() {
        return sponsorPhoneNumber;
    }
    
    public void setSponsorPhoneNumber(String sponsorPhoneNumber) {
        this.sponsorPhoneNumber = sponsorPhoneNumber;
    }

    public String getSponsorHomePhoneCountryCode(){
        return sponsorHomePhoneCountryCode;
    }

    public void setSponsorHomePhoneCountryCode(String sponsorHomePhoneCountryCode) {
        this.sponsorHomePhoneCountryCode = sponsorHomePhoneCountryCode;
    }

    public String getSponsorHomePhoneNumber() {
        return sponsorHomePhoneNumber;
    }

    public void setSponsorHomePhoneNumber(String sponsorHomePhoneNumber) {
        this.sponsorHomePhoneNumber = sponsorHomePhoneNumber;
    }
    public String getRelationshipSponsor() {
        return relationshipSponsor;
    }
    
    public void setRelationshipSponsor(String relationshipSponsor) {
        this.relationshipSponsor = relationshipSponsor;
    }

	/**
	 * The accessor pair writes ID in capitals, unlike relationshipPersonId, so the bean property
	 * is named sponsorPersonID.
	 */
	public String getSponsorPersonID() {
		return sponsorPersonID;
	}

	public void setSponsorPersonID(String sponsorPersonID) {
		this.sponsorPersonID = sponsorPersonID;
	}

	/**
	 * The stored Date instance itself is returned, so a caller that modifies it changes this
	 * request. The matching setter comes after the card type and number accessors.
	 */
	public Date getIdCardExpDate() {
		return idCardExpDate;
	}

	public String getIdCardType() {
		return idCardType;
	}

	public void setIdCardType(String idCardType) {
		this.idCardType = idCardType;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	/**
	 * The caller's Date instance is kept, not a copy, so later changes the caller makes to it show
	 * through getIdCardExpDate.
	 */
	public void setIdCardExpDate(Date idCardExpDate) {
		this.idCardExpDate = idCardExpDate;
	}

	/**
	 * @return the articulationAgreementNote
	 */
	public String getArticulationAgreementNote() {
		return articulationAgreementNote;
	}

	/**
	 * @param articulationAgreementNote the articulationAgreementNote to set
	 */
	public void setArticulationAgreementNote(String articulationAgreementNote) {
		this.articulationAgreementNote = articulationAgreementNote;
	}

	/**
		 * @return the academyLocationName
		 */
		public String getAcademyLocationName() {
			return academyLocationName;
		}

		/**
		 * @param academyLocationName the academyLocationName to set
		 */
		public void setAcademyLocationName(String academyLocationName) {
			this.academyLocationName = academyLocationName;
		}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getLevelOfStudy() {
		return levelOfStudy;
	}

	public void setLevelOfStudy(String levelOfStudy) {
		this.levelOfStudy = levelOfStudy;
	}

	/**
	 * @return the verticalArea
	 */
	public String getVerticalArea() {
		return verticalArea;
	}

	/**
	 * @param verticalArea the verticalArea to set
	 */
	public void setVerticalArea(String verticalArea) {
		this.verticalArea = verticalArea;
	}

	/**
	 * @return the admissionComments
	 */
	public String getAdmissionComments() {
		return admissionComments;
	}

	/**
	 * @param admissionComments the admissionComments to set
	 */
	public void setAdmissionComments(String admissionComments) {
		this.admissionComments = admissionComments;
	}

	/**
	 * The intake year is text, not a number, so no range or format check applies.
	 */
	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Boolean getIsMedicalConditions() {
		return isMedicalConditions;
	}

	public void setIsMedicalConditions(Boolean isMedicalConditions) {
		this.isMedicalConditions = isMedicalConditions;
	}

	public String getMedicalConditionsOthers() {
		return medicalConditionsOthers;
	}

	public void setMedicalConditionsOthers(String medicalConditionsOthers) {
		this.medicalConditionsOthers = medicalConditionsOthers;
	}

	public Boolean getIsMedications() {
		return isMedications;
	}

	public void setIsMedications(Boolean isMedications) {
		this.isMedications = isMedications;
	}

	public String getMedicationsOthers() {
		return medicationsOthers;
	}

	public void setMedicationsOthers(String medicationsOthers) {
		this.medicationsOthers = medicationsOthers;
	}

	public Boolean getIsAllergies() {
		return isAllergies;
	}

	public void setIsAllergies(Boolean isAllergies) {
		this.isAllergies = isAllergies;
	}

	public String getAllergiesOthers() {
		return allergiesOthers;
	}

	public void setAllergiesOthers(String allergiesOthers) {
		this.allergiesOthers = allergiesOthers;
	}

	public String getLearningDifficultiesOthers() {
		return learningDifficultiesOthers;
	}

	public void setLearningDifficultiesOthers(String learningDifficultiesOthers) {
		this.learningDifficultiesOthers = learningDifficultiesOthers;
	}

	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public Boolean getIsPrimaryLanguage() {
		return isPrimaryLanguage;
	}

	public void setIsPrimaryLanguage(Boolean isPrimaryLanguage) {
		this.isPrimaryLanguage = isPrimaryLanguage;
	}

	/**
	 * The wrapper is returned as stored, null when no count was supplied, so unboxing needs a null
	 * check first.
	 */
	public Long getYearsOfEducation() {
		return yearsOfEducation;
	}

	public void setYearsOfEducation(Long yearsOfEducation) {
		this.yearsOfEducation = yearsOfEducation;
	}

	public String getLanguageExamTypes() {
		return languageExamTypes;
	}

	public void setLanguageExamTypes(String languageExamTypes) {
		this.languageExamTypes = languageExamTypes;
	}

	/**
	 * The exam date is returned by reference, so changes a caller makes to it alter this request.
	 */
	public Date getLanguageExamDate() {
		return languageExamDate;
	}

	public void setLanguageExamDate(Date languageExamDate) {
		this.languageExamDate = languageExamDate;
	}

	public String getOverallScore() {
		return overallScore;
	}

	public void setOverallScore(String overallScore) {
		this.overallScore = overallScore;
	}

	public String getLanguageDocumentURL() {
		return languageDocumentURL;
	}

	public void setLanguageDocumentURL(String languageDocumentURL) {
		this.languageDocumentURL = languageDocumentURL;
	}

	public String getLanguageDocumentName() {
		return languageDocumentName;
	}

	public void setLanguageDocumentName(String languageDocumentName) {
		this.languageDocumentName = languageDocumentName;
	}

	/**
	 * The lower-case nameattended is part of the accessor name, so bean-based or reflective access
	 * must use exactly getEdnHistInstitutionnameattended and its setter.
	 */
	public String getEdnHistInstitutionnameattended() {
		return ednHistInstitutionnameattended;
	}

	public void setEdnHistInstitutionnameattended(
			String ednHistInstitutionnameattended) {
		this.ednHistInstitutionnameattended = ednHistInstitutionnameattended;
	}

	/**
	 * The lower-case h in Histhighest is kept in both accessor names, so the bean property is
	 * ednHisthighestQual.
	 */
	public String getEdnHisthighestQual() {
		return ednHisthighestQual;
	}

	public void setEdnHisthighestQual(String ednHisthighestQual) {
		this.ednHisthighestQual = ednHisthighestQual;
	}

	/**
	 * The graduation date is independent of the three document slots and may be null while they
	 * are filled.
	 */
	public Date getGraduationDate() {
		return graduationDate;
	}

	public void setGraduationDate(Date graduationDate) {
		this.graduationDate = graduationDate;
	}

	public String getEdnHistDocument1URL() {
		return ednHistDocument1URL;
	}

	public void setEdnHistDocument1URL(String ednHistDocument1URL) {
		this.ednHistDocument1URL = ednHistDocument1URL;
	}

	public String getEdnHistDocument1Name() {
		return ednHistDocument1Name;
	}

	public void setEdnHistDocument1Name(String ednHistDocument1Name) {
		this.ednHistDocument1Name = ednHistDocument1Name;
	}

	public String getEdnHistDocument2URL() {
		return ednHistDocument2URL;
	}

	public void setEdnHistDocument2URL(String ednHistDocument2URL) {
		this.ednHistDocument2URL = ednHistDocument2URL;
	}

	public String getEdnHistDocument2Name() {
		return ednHistDocument2Name;
	}

	public void setEdnHistDocument2Name(String ednHistDocument2Name) {
		this.ednHistDocument2Name = ednHistDocument2Name;
	}

	/**
	 * @return the isLateArrival
	 */
	public Boolean getIsLateArrival() {
		// The value is null until it is set, which is distinct from FALSE.
		return isLateArrival;
	}

	/**
	 * @param isLateArrival the isLateArrival to set
	 */
	public void setIsLateArrival(Boolean isLateArrival) {
		this.isLateArrival = isLateArrival;
	}

	/**
	 * The same Date instance that was set comes back, and it is not checked against
	 * visaExpiryDate.
	 */
	public Date getVisaDateOfEntry() {
		return visaDateOfEntry;
	}

	public void setVisaDateOfEntry(Date visaDateOfEntry) {
		this.visaDateOfEntry = visaDateOfEntry;
	}

	public Date getVisaExpiryDate() {
		return visaExpiryDate;
	}

	public void setVisaExpiryDate(Date visaExpiryDate) {
		this.visaExpiryDate = visaExpiryDate;
	}

	/**
	 * The visa status is free text, and no visa date is cleared or required when it changes.
	 */
	public String getVisaStatus() {
		return visaStatus;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = visaStatus;
	}

	public Date getVisaAppliedDate() {
		return visaAppliedDate;
	}

	public void setVisaAppliedDate(Date visaAppliedDate) {
		this.visaAppliedDate = visaAppliedDate;
	}

	public Date getVisaIssuedDate() {
		return visaIssuedDate;
	}

	public void setVisaIssuedDate(Date visaIssuedDate) {
		this.visaIssuedDate = visaIssuedDate;
	}

	public Date getVisaCollectedDate() {
		return visaCollectedDate;
	}

	public void setVisaCollectedDate(Date visaCollectedDate) {
		this.visaCollectedDate = visaCollectedDate;
	}

	public Date getVisaCancelDate() {
		return visaCancelDate;
	}

	public void setVisaCancelDate(Date visaCancelDate) {
		this.visaCancelDate = visaCancelDate;
	}

	public String getPermitType() {
		return permitType;
	}

	public void setPermitType(String permitType) {
		this.permitType = permitType;
	}

	/**
	 * The permit expiry Date is returned by reference and is not compared with the visa dates.
	 */
	public Date getPermitExpiryDate() {
		return permitExpiryDate;
	}

	public void setPermitExpiryDate(Date permitExpiryDate) {
		this.permitExpiryDate = permitExpiryDate;
	}

	/**
	 * The health insurance flag is not tied to the insurance URL or file name, so a document can
	 * be stored while this is null.
	 */
	public Boolean getIsHealthInsuranceConfirmed() {
		return isHealthInsuranceConfirmed;
	}

	public void setIsHealthInsuranceConfirmed(Boolean isHealthInsuranceConfirmed) {
		this.isHealthInsuranceConfirmed = isHealthInsuranceConfirmed;
	}

	public String getSchoolInsuranceType() {
		return schoolInsuranceType;
	}

	public void setSchoolInsuranceType(String schoolInsuranceType) {
		this.schoolInsuranceType = schoolInsuranceType;
	}

	public String getHealthInsuranceURL() {
		return healthInsuranceURL;
	}

	public void setHealthInsuranceURL(String healthInsuranceURL) {
		this.healthInsuranceURL = healthInsuranceURL;
	}

	public String getHealthInsuranceFileName() {
		return healthInsuranceFileName;
	}

	public void setHealthInsuranceFileName(String healthInsuranceFileName) {
		this.healthInsuranceFileName = healthInsuranceFileName;
	}

	public String getPassport1Number() {
		return passport1Number;
	}

	public void setPassport1Number(String passport1Number) {
		this.passport1Number = passport1Number;
	}

	public String getPassport1CountryOfIssue() {
		return passport1CountryOfIssue;
	}

	public void setPassport1CountryOfIssue(String passport1CountryOfIssue) {
		this.passport1CountryOfIssue = passport1CountryOfIssue;
	}

	/**
	 * The passport 1 expiry Date is returned by reference, so a change made through it alters this
	 * request.
	 */
	public Date getPassport1ExpiryDate() {
		return passport1ExpiryDate;
	}

	public void setPassport1ExpiryDate(Date passport1ExpiryDate) {
		this.passport1ExpiryDate = passport1ExpiryDate;
	}

	public String getPassport1URL() {
		return passport1URL;
	}

	public void setPassport1URL(String passport1url) {
		// No this. is needed here because the parameter passport1url differs in case from the
		// field passport1URL, so this name refers to the field. If the parameter were renamed
		// passport1URL, this line would assign the parameter to itself and leave the field
		// unchanged.
		passport1URL = passport1url;
	}

	public String getPassport1FileName() {
		return passport1FileName;
	}

	public void setPassport1FileName(String passport1FileName) {
		this.passport1FileName = passport1FileName;
	}

	public String getPassport2Number() {
		return passport2Number;
	}

	public void setPassport2Number(String passport2Number) {
		this.passport2Number = passport2Number;
	}

	public String getPassport2CountryOfIssue() {
		return passport2CountryOfIssue;
	}

	public void setPassport2CountryOfIssue(String passport2CountryOfIssue) {
		this.passport2CountryOfIssue = passport2CountryOfIssue;
	}

	public Date getPassport2ExpiryDate() {
		return passport2ExpiryDate;
	}

	public void setPassport2ExpiryDate(Date passport2ExpiryDate) {
		this.passport2ExpiryDate = passport2ExpiryDate;
	}

	public String getPassport2URL() {
		return passport2URL;
	}

	public void setPassport2URL(String passport2url) {
		// For the same reason as setPassport1URL, the case difference between passport2url and
		// passport2URL makes this assignment reach the field.
		passport2URL = passport2url;
	}

	public String getPassport2FileName() {
		return passport2FileName;
	}

	public void setPassport2FileName(String passport2FileName) {
		this.passport2FileName = passport2FileName;
	}

	/**
	 * A Boolean wrapper, so the bundle state can be null, TRUE or FALSE.
	 */
	public Boolean getIsBundle() {
		return isBundle;
	}

	public void setIsBundle(Boolean isBundle) {
		this.isBundle = isBundle;
	}

	
	
	public String getSalesForceApplication() {
		return salesForceApplication;
	}

	public void setSalesForceApplication(String salesForceApplication) {
		this.salesForceApplication = salesForceApplication;
	}

	public String getDegreeLevel() {
		return degreeLevel;
	}

	public void setDegreeLevel(String degreeLevel) {
		this.degreeLevel = degreeLevel;
	}

	/**
	 * @return the subProgram1
	 */
	public String getSubProgram1() {
		return subProgram1;
	}

	/**
	 * @param subProgram1 the subProgram1 to set
	 */
	public void setSubProgram1(String subProgram1) {
		this.subProgram1 = subProgram1;
	}

	/**
	 * @return the subProgram2
	 */
	public String getSubProgram2() {
		return subProgram2;
	}

	/**
	 * @param subProgram2 the subProgram2 to set
	 */
	public void setSubProgram2(String subProgram2) {
		this.subProgram2 = subProgram2;
	}

	
	
	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	
	/**
	 * The getter uses get rather than is, so the bean property is europeanUnion. A null return
	 * means the flag was never set.
	 */
	public Boolean getEuropeanUnion() {
		return europeanUnion;
	}

	public void setEuropeanUnion(Boolean europeanUnion) {
		this.europeanUnion = europeanUnion;
	}

	/**
	 * The expiry Date is returned by reference even when europeanUnion is FALSE or null, since the
	 * two fields are not linked.
	 */
	public Date getEuropeanExpiryDate() {
		return europeanExpiryDate;
	}

	public void setEuropeanExpiryDate(Date europeanExpiryDate) {
		this.europeanExpiryDate = europeanExpiryDate;
	}

	public String getMinorFormURL() {
		return minorFormURL;
	}

	public void setMinorFormURL(String minorFormURL) {
		this.minorFormURL = minorFormURL;
	}

	public String getMinorFileName() {
		return minorFileName;
	}

	public void setMinorFileName(String minorFileName) {
		this.minorFileName = minorFileName;
	}

	public String getCvUrl() {
		return cvUrl;
	}

	public void setCvUrl(String cvUrl) {
		this.cvUrl = cvUrl;
	}

	public String getCvRequirementName() {
		return cvRequirementName;
	}

	public void setCvRequirementName(String cvRequirementName) {
		this.cvRequirementName = cvRequirementName;
	}

	/**
	 * studyPlan has no URL or FileName suffix, unlike postStudyPlanURL. It is a plain String whose
	 * content this class does not interpret.
	 */
	public String getStudyPlan() {
		return studyPlan;
	}

	public void setStudyPlan(String studyPlan) {
		this.studyPlan = studyPlan;
	}

	public String getStudyPlanReqName() {
		return studyPlanReqName;
	}

	public void setStudyPlanReqName(String studyPlanReqName) {
		this.studyPlanReqName = studyPlanReqName;
	}

	public String getPostStudyPlanURL() {
		return postStudyPlanURL;
	}

	public void setPostStudyPlanURL(String postStudyPlanURL) {
		this.postStudyPlanURL = postStudyPlanURL;
	}

	public String getPostStudyPlanFileName() {
		return postStudyPlanFileName;
	}

	public void setPostStudyPlanFileName(String postStudyPlanFileName) {
		this.postStudyPlanFileName = postStudyPlanFileName;
	}

	public String getFinancialSponsorURL() {
		return financialSponsorURL;
	}

	public void setFinancialSponsorURL(String financialSponsorURL) {
		this.financialSponsorURL = financialSponsorURL;
	}

	/**
	 * The lower-case n in Filename carries into both accessor names, unlike the FileName spelling
	 * of the neighbouring documents.
	 */
	public String getFinancialSponsorFilename() {
		return financialSponsorFilename;
	}

	public void setFinancialSponsorFilename(String financialSponsorFilename) {
		this.financialSponsorFilename = financialSponsorFilename;
	}

	public String getInternshipCertificateURL() {
		return internshipCertificateURL;
	}

	public void setInternshipCertificateURL(String internshipCertificateURL) {
		this.internshipCertificateURL = internshipCertificateURL;
	}

	public String getInternshipCertificateFileName() {
		return internshipCertificateFileName;
	}

	/**
	 * The long parameter list wraps onto a second line, but this is an ordinary single-value
	 * setter.
	 */
	public void setInternshipCertificateFileName(
			String internshipCertificateFileName) {
		this.internshipCertificateFileName = internshipCertificateFileName;
	}

	public String getProgramIdentifier() {
		return programIdentifier;
	}

	public void setProgramIdentifier(String programIdentifier) {
		this.programIdentifier = programIdentifier;
	}

	/**
	 * This Long wrapper is not linked to studentID or to the textual person ids, so setting one
	 * leaves the others untouched.
	 */
	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	/**
	 * passport1Name is a separate field from passport1FileName. Setting one never fills the other.
	 */
	public String getPassport1Name() {
		return passport1Name;
	}

	public void setPassport1Name(String passport1Name) {
		this.passport1Name = passport1Name;
	}

	public String getPassport2Name() {
		return passport2Name;
	}

	public void setPassport2Name(String passport2Name) {
		this.passport2Name = passport2Name;
	}

	public String getSalesForceStage() {
		return salesForceStage;
	}

	public void setSalesForceStage(String salesForceStage) {
		this.salesForceStage = salesForceStage;
	}

	

	/**
	 * @return the scholarshipDuration
	 */
	public String getScholarshipDuration() {
		return scholarshipDuration;
	}

	/**
	 * @param scholarshipDuration the scholarshipDuration to set
	 */
	public void setScholarshipDuration(String scholarshipDuration) {
		this.scholarshipDuration = scholarshipDuration;
	}

	public String getApplicantPortalContact() {
		return applicantPortalContact;
	}

	public void setApplicantPortalContact(String applicantPortalContact) {
		this.applicantPortalContact = applicantPortalContact;
	}

	public String getEcCommissionAccount() {
		return ecCommissionAccount;
	}

	public void setEcCommissionAccount(String ecCommissionAccount) {
		this.ecCommissionAccount = ecCommissionAccount;
	}

	public String getApplicationOwner() {
		return applicationOwner;
	}

	public void setApplicationOwner(String applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	/**
	 * The getter returns the textual program id, which is not derived from programId.
	 */
	public String getSommetProgramID() {
		return sommetProgramID;
	}

	public void setSommetProgramID(String sommetProgramID) {
		this.sommetProgramID = sommetProgramID;
	}

	/**
	 * The third document slot's accessors come after the other slots' but behave the same. Their
	 * order among the methods has no effect.
	 */
	public String getEdnHistDocument3URL() {
		return ednHistDocument3URL;
	}

	public void setEdnHistDocument3URL(String ednHistDocument3URL) {
		this.ednHistDocument3URL = ednHistDocument3URL;
	}

	public String getEdnHistDocument3Name() {
		return ednHistDocument3Name;
	}

	public void setEdnHistDocument3Name(String ednHistDocument3Name) {
		this.ednHistDocument3Name = ednHistDocument3Name;
	}

	/**
	 * The mobile number pairs with studentMobileCountryCode, whose accessors appear much earlier.
	 * The two are still set independently.
	 */
	public String getStudentMobilePhoneNumber() {
		return studentMobilePhoneNumber;
	}

	public void setStudentMobilePhoneNumber(String studentMobilePhoneNumber) {
		this.studentMobilePhoneNumber = studentMobilePhoneNumber;
	}

	/**
	 * fatherPersonId and motherPersonId are independent Long wrappers, and both may be null
	 * together.
	 */
	public Long getFatherPersonId() {
		return fatherPersonId;
	}

	public void setFatherPersonId(Long fatherPersonId) {
		this.fatherPersonId = fatherPersonId;
	}

	/**
	 * The wrapper is returned as stored. Unboxing a null value throws NullPointerException.
	 */
	public Long getMotherPersonId() {
		return motherPersonId;
	}

	public void setMotherPersonId(Long motherPersonId) {
		this.motherPersonId = motherPersonId;
	}

	/**
	 * The program id is returned as stored, null when unset. It is not checked against programCode
	 * or sommetProgramID.
	 */
	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * batchId, periodId and sectionId each come back as stored, with no link to programId
	 * enforced.
	 */
	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * The sponsor id is text, returned as stored, and may be null even when isCountrySponsored is
	 * TRUE.
	 */
	public String getGovSponsorId() {
		return govSponsorId;
	}

	public void setGovSponsorId(String govSponsorId) {
		this.govSponsorId = govSponsorId;
	}

	/**
	 * The getter uses get on a Boolean, so the bean property is isAutomaticExchange. It returns
	 * null until the setter runs.
	 */
	public Boolean getIsAutomaticExchange() {
		return isAutomaticExchange;
	}

	/**
	 * Passing null here resets the flag to the unset state, which is distinct from FALSE.
	 */
	public void setIsAutomaticExchange(Boolean isAutomaticExchange) {
		this.isAutomaticExchange = isAutomaticExchange;
	}

}
