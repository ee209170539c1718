/*
 * Maps an applicant's personal record to one row of applicant_person; the class extends
 * SoftDeletableVersionableEntity, and Envers copies each change into applicant_person_history.
 * Single values live in the row itself, either as plain columns or as foreign keys to lookup
 * entities. Most lookups are fetched lazily, and five DropDown choices are fetched eagerly. Each
 * one-to-many set is the inverse side of a link whose foreign key is written by the child entity,
 * so a child is attached by setting its person or applicantPerson property. Only the custom data
 * set cascades and removes orphans, and the ICustomDataEntity methods expose that set, its element
 * class and the entity kind to shared custom field code.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantPersonCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The applicant's own personal record (applicant_person), the counterpart of Person for someone who
 * has applied but is not yet a student: names, contact details, identity, citizenship, languages and
 * the applicant-side detail sets (addresses, education, relationships, documents). Columns shared
 * with Person carry Person's column names. On admission ApplicantToStudentMapper copies it to a
 * Person.
 */
@Audited
@AuditTable("applicant_person_history")
@Entity
@Table(name = "applicant_person")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_seq")
public class ApplicantPerson extends SoftDeletableVersionableEntity implements ICustomDataEntity<ApplicantPersonCustomData> {

    /**
     * Version stamp for Java serialization of this entity; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Salutation salutation;
    private String firstName;
    private String middleName;
    private String lastName;
    private String shortName;
    private String printName;
    private String firstNameOtherLanguage;
    /**
     * fullName is a column of its own, not computed from firstName, middleName and lastName.
     * Nothing in this entity recomputes it, so callers that change a name part must update it
     * themselves if it should stay in step.
     */
    private String fullName;
    /**
     * Gender is held twice: genderCSM is a lookup entity stored as the genderId foreign key, and
     * gender is an enum stored by constant name in its own column. The entity does not keep the
     * two in step, so code that reads one may see a value the other lacks.
     */
    private GenderCSM genderCSM;
    private Gender gender;
    /**
     * birthDate is mapped as TemporalType.DATE, so only the calendar day is stored. A value
     * carrying 23:30 comes back at midnight of the same day after a reload.
     */
    private Date birthDate;
    private String birthPlace;
    private String emailId;
    private String alternateEmailId;
    /**
     * Each number is split into country code, area code and number strings. Keeping them as
     * strings preserves leading zeros, and nothing here checks that the parts fit together.
     */
    private String mobileCountryCode;
    private String mobileNumber;
    private String alternateMobileCountryCode;
    private String alternateMobileNo;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;
    /**
     * photoUrl and supportDocument are plain strings; no Document entity or file check stands
     * behind them.
     */
    private String photoUrl;
    private String supportDocument;
    private String category;
    private BloodGroup bloodGroup;
    /**
     * Marital status is also held twice: as the MaritalStatus enum stored by name and as the
     * MaritalStatusCSM lookup in marital_status_id. Neither is derived from the other.
     */
    private MaritalStatus maritalStatus;
    private MaritalStatusCSM maritalStatusId;
    private Country country;
    /**
     * nationality and secondaryCitizenship are two foreign keys into the same Nationality entity,
     * in the columns nationalityId and secondary_citizenship, so the same nationality may appear
     * in both.
     */
    private Nationality nationality;
    private Nationality secondaryCitizenship;
    private Religion religion;
    /**
     * The field has the same name as its type, IDType. In expressions inside this class the name
     * resolves to the field, because Java prefers a variable over a type when both fit.
     */
    private IDType IDType;
    private String nationalID;
    private String idNumberSecond;
    private Date identityExpiryDate;
    private DietPreference dietPreference;
    /**
     * Two independent MultiLanguage references, in correspondence_language and contact_language;
     * setting one does not set the other.
     */
    private MultiLanguage correspondenceLanguage;
    private MultiLanguage contactLanguage;
    /**
     * Despite the Id suffix, this holds a User entity joined on employeeId. externalEmployeeId
     * further down is an unrelated free-text column.
     */
    private User employeeId;
    private CurrentActivity currentActivity;
    private String externalSysRefOne;
    /**
     * Three parallel free-text reference columns with no lookup or format behind them.
     */
    private String externalSysRefTwo;
    private String externalSysRefThree;
    /**
     * occupation, businessName and parentDesignation are free text with default column names,
     * independent of the currentActivity lookup.
     */
    private String occupation;
    private String businessName;
    private String parentDesignation;
    /**
     * The emergency contact's name and mobile are stored inline on the person, apart from any rows
     * in personRelationships. isEmergencyContact is a separate flag that the entity does not tie
     * to them.
     */
    private String emergencyFirstName;
    private String emergencyLastName;
    private String emergencyMobileCountryCode;
    private String emergencyMobileNumber;
    /**
     * The flags below are Boolean wrappers, so each column may be null as well as true or false.
     * Code that unboxes one into boolean throws NullPointerException on null, and
     * Boolean.TRUE.equals is the usual test that tolerates null.
     */
    private Boolean isAdult;
    private Boolean haveAccessToLearner;
    private Boolean isEmployeeOfOrganization;
    private Boolean isEmergencyContact;
    private Boolean isMobUseForCommunication;
    private Boolean isAlternateMobUseForCommunication;
    private Boolean isPhoneUseForCommunication;
    private Boolean isWheelChairRequired;
    private Boolean isPermanentResident;
    private Boolean isAsylumSeeker;
    private Boolean areYouRefugee;
    private Boolean temporaryStudy;
    private Boolean diplomaticStatus;
    private Boolean workCriticalSkills;
    private Boolean postgraduateNonResidentialStudent;
    private Boolean isBursaryRequirements;
    private Boolean isLearnerSACitizen;
    /**
     * These five DropDown references are the only EAGER ones in the entity. Every load of an
     * ApplicantPerson also loads them, by a join or by extra selects, even when the caller does
     * not use them. Switching any of them to LAZY would make reads after the session closes fail
     * with LazyInitializationException.
     */
    private DropDown haveDisabilities;
    private DropDown homeLanguage;
    private DropDown secondLanguage;
    private DropDown currentEducationalInterventions;
    private DropDown sadcCitizenship;
    private IntakeYear allIntakeYear;
    private GovernmentSponsorCSM governmentSponsorCSM;
    /**
     * From agencysName to decisionByInterviewer, the values are free-text strings with default
     * column names, and none is validated or limited to a list here.
     */
    private String agencysName;
    private String leadChannel;
    private String leadOwner;
    private String entryRoute;
    private String postNumber;
    private String hpcsaRegNo;
    private String ifOtherPleaseGiveDetails;
    private String pleaseChooseAfterReadingInfo;
    /**
     * The interview date and time are kept as a String, not a Date, so no format is enforced.
     * Ordering by this column sorts text, so for example '10:00' sorts before '9:00'.
     */
    private String dateTimeOfInterview;
    private String englishProficiency;
    private String motivation;
    private String commentsByInterviewer;
    private String decisionByInterviewer;
    /**
     * Unlike the interview time, the offer date is a real Date mapped as TemporalType.DATE, so
     * only the day is stored.
     */
    private Date unconditionalOfferSentDate;
    private Boolean isTertiaryInstitution;
    private Boolean isEnrolledTertiaryInstitute;
    private Boolean isMilitarySponsored;
    private Boolean whetherRPLApplicant;
    private PHDSponsor pHDSponsor;
    /**
     * A many-to-one: applicant_person carries the bankDetailId foreign key, so several persons may
     * point at one ApplicantBankDetail row. That entity holds no link back, so finding the person
     * for a bank detail needs a query from this side.
     */
    private ApplicantBankDetail bankDetail;
    /**
     * Income is a String, so no numeric range or currency is enforced, and totals or comparisons
     * need parsing first.
     */
    private String personalIncome;
    private String accountingKey;
    private String applicantSchoolPriority;
    /**
     * These flags are independent of the student number strings studentNoAtOtherSAU and
     * studentNoAtUWC. A true flag does not require a number, and a number does not require the
     * flag.
     */
    private Boolean areYouRegisteredAtOtherSAU;
    private Boolean requiredNscData;
    private Boolean isProcessedNSCData;
    /**
     * campaignSchool and currentOrLastSchoolAttended are two lazy references into the same
     * CampaignSchool entity, in campaignSchoolId and currentOrLastSchoolAttendedId. schoolAttended
     * further down is free text unrelated to either.
     */
    private CampaignSchool campaignSchool;
    private CampaignSchool currentOrLastSchoolAttended;
    private CasteCategory casteCategory;
    private String comments;
    private Boolean consentStatementAccepted;
    /**
     * countryRecruitment is a second Country reference beside country, stored in
     * countryRecruitmentId, so the two may differ.
     */
    private Country countryRecruitment;
    private EnquirySource enquirySource;
    private String externalEmployeeId;
    private Boolean haveYouStudiedAtUWC;
    private Boolean imageMarketingCheckbox;
    private Boolean isAgencyRequired;
    /**
     * isAlumnus is only a flag; nothing in this entity links to AlumniUser or AlumniPerson.
     */
    private Boolean isAlumnus;
    private Boolean isAutomateExchange;
    private Boolean isCurrentStudent;
    private Boolean isDiscontinuedStudies;
    private Boolean isPreviousStudent;
    private String previousLastName;
    private ApplicantPhysicalCharacteristics applicantPhysicalCharacteristics;
    private Boolean isReadmissionStatus;
    private Boolean isRegistrationContract;
    private Boolean isRegistrationContractCondition;
    /**
     * referredStudent links through referredStudentId to an existing Student, and several
     * applicants may reference the same one.
     */
    private Student referredStudent;
    private String studentNoAtOtherSAU;
    private String studentNoAtUWC;
    private Domicile domicile;
    private ExamCenterCSM examCenterCSM;
    private DropDown areaOfResearch;
    private String printNameOtherLanguage;
    private String schoolAttended;
    private String vehicleLicenseNo;
    private ArmsOfService armsOfService;
    private Mustering mustering;
    private DropDown fieldOfInterest;
    /**
     * A lazy lookup separate from campaignSchool; nothing here ties the school to the campaign.
     */
    private CampaignNew campaignNew;
    /**
     * Every collection starts as an empty HashSet, so a new, unsaved person returns an empty set
     * rather than null. When Hibernate loads a person, it puts its own lazily loaded collection in
     * place of each one.
     */
    private Set<AdmissionConditionDetail> admissionConditionDetail = new HashSet<>(0);
    private Set<ApplicantAddress> applicantAddresses = new HashSet<>(0);
    private Set<ApplicantEducationHistoryDetail> applicantEducationHistoryDetail = new HashSet<>(0);
    private Set<ApplicantHealth> applicantHealth = new HashSet<>(0);
    private Set<ApplicantHostelRequirement> applicantHostelRequirement = new HashSet<>(0);
    private Set<ApplicantInsuranceDetail> applicantInsuranceDetails = new HashSet<>(0);
    private Set<ApplicantLanguage> applicantLanguage = new HashSet<>(0);
    private Set<ApplicantLanguageCompetency> applicantLanguageCompetency = new HashSet<>(0);
    private Set<ApplicantPassportDetail> applicantPassportDetails = new HashSet<>(0);
    private Set<ApplicantPermitDetail> applicantPermitDetails = new HashSet<>(0);
    private Set<ApplicantPersonCustomData> applicantPersonCustomData = new HashSet<>(0);
    private Set<ApplicantPersonDisability> applicantPersonDisability = new HashSet<>(0);
    private Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>(0);
    private Set<ApplicantVisa> applicantVisa = new HashSet<>(0);
    private Set<Application> application = new HashSet<>(0);
    private Set<ChurchInformation> churchInformationSet = new HashSet<>(0);
    private Set<ApplicantPersonCommunity> communities = new HashSet<>(0);
    private Set<CompetitiveExamDetail> competitiveExamDetails = new HashSet<>(0);
    private Set<ApplicantEducationHistory> educationHistories = new HashSet<>(0);
    private Set<ApplicantExtraCurricularActivity> extracurricularActivities = new HashSet<>(0);
    private Set<FeePayerDetail> feePayerDetailsSet = new HashSet<>(0);
    private Set<GradeWiseAgregatePercentage> gradeWiseAggregatePercentage = new HashSet<>(0);
    private Set<IdentityDetail> identityDetails = new HashSet<>(0);
    private Set<MedicalDetails> medicalDetailsSet = new HashSet<>(0);
    private Set<ApplicantMedicalHistory> medicalHistories = new HashSet<>(0);
    private Set<ApplicantOtherInformation> otherInformations = new HashSet<>(0);
    private Set<ApplicantPersonRelationship> personRelationships = new HashSet<>(0);
    private Set<PostSchoolStudiesSection> postSchoolStudiesSection = new HashSet<>(0);
    private Set<SalesForceApplicantProgram> salesForceApplicantProgram = new HashSet<>(0);
    private Set<ApplicantPersonServiceOpted> serviceOpteds = new HashSet<>(0);
    private Set<ApplicantVaccinationInfo> vaccinationInfo = new HashSet<>(0);
    private Set<ApplicantWorkExperience> workExperiences = new HashSet<>(0);

    /**
     * Lazy: loading the person leaves the Salutation as a proxy, and the first read of its data
     * inside an open session runs the select.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "salutationId")
    public Salutation getSalutation() {
        return salutation;
    }

    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getFirstNameOtherLanguage() {
        return firstNameOtherLanguage;
    }

    public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
        this.firstNameOtherLanguage = firstNameOtherLanguage;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Joined on genderId. The gender enum below maps to a column named after its own property, so
     * the two representations use different columns.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "genderId")
    public GenderCSM getGenderCSM() {
        return genderCSM;
    }

    public void setGenderCSM(GenderCSM genderCSM) {
        this.genderCSM = genderCSM;
    }

    /**
     * Stored by constant name (EnumType.STRING). Reordering the Gender constants is harmless, but
     * renaming one makes rows that hold the old name fail to load.
     */
    @Enumerated(EnumType.STRING)
    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    @Temporal(TemporalType.DATE)
    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * The column name is given explicitly in snake case, like a few other explicit names here such
     * as marital_status_id and are_you_refugee, while most explicit names use camel case. SQL must
     * use the name exactly as given.
     */
    @Column(name = "birth_place")
    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    /**
     * Neither address is checked for format or uniqueness by this mapping, so two applicants may
     * share one.
     */
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * The alternate address is a separate column; nothing here says which of the two addresses is
     * used for mail.
     */
    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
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

    @Column(name = "alternateMobileCountryCode")
    public String getAlternateMobileCountryCode() {
        return alternateMobileCountryCode;
    }

    public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
        this.alternateMobileCountryCode = alternateMobileCountryCode;
    }

    /**
     * The property is alternateMobileNo, not alternateMobileNumber as for the primary mobile, so
     * any generic copying by property name will not pair the two.
     */
    @Column(name = "alternateMobileNo")
    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public void setAlternateMobileNo(String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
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

    @Column(name = "photoUrl")
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSupportDocument() {
        return supportDocument;
    }

    public void setSupportDocument(String supportDocument) {
        this.supportDocument = supportDocument;
    }

    /**
     * A free-text category, separate from the casteCategory lookup; the entity does not keep the
     * two consistent.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stored by constant name, so a stored value with no matching BloodGroup constant makes the
     * row fail to load.
     */
    @Enumerated(EnumType.STRING)
    public BloodGroup getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(BloodGroup bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    @Enumerated(EnumType.STRING)
    public MaritalStatus getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(MaritalStatus maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "marital_status_id")
    public MaritalStatusCSM getMaritalStatusId() {
        return maritalStatusId;
    }

    public void setMaritalStatusId(MaritalStatusCSM maritalStatusId) {
        this.maritalStatusId = maritalStatusId;
    }

    /**
     * The applicant's country reference in countryId. countryRecruitment is a separate column, so
     * changing one leaves the other as it was.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryId")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nationalityId")
    public Nationality getNationality() {
        return nationality;
    }

    public void setNationality(Nationality nationality) {
        this.nationality = nationality;
    }

    /**
     * Same target entity as nationality but a different column, secondary_citizenship; null means
     * no secondary citizenship is recorded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "secondary_citizenship")
    public Nationality getSecondaryCitizenship() {
        return secondaryCitizenship;
    }

    public void setSecondaryCitizenship(Nationality secondaryCitizenship) {
        this.secondaryCitizenship = secondaryCitizenship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "religionId")
    public Religion getReligion() {
        return religion;
    }

    public void setReligion(Religion religion) {
        this.religion = religion;
    }

    /**
     * A lookup in idTypeId. The nationalID and idNumberSecond strings beside it are not checked
     * against it here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idTypeId")
    public IDType getIDType() {
        return IDType;
    }

    public void setIDType(IDType IDType) {
        this.IDType = IDType;
    }

    /**
     * Kept as a string, so leading zeros survive; this mapping declares no uniqueness across
     * applicants.
     */
    @Column(name = "nationalID")
    public String getNationalID() {
        return nationalID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    @Column(name = "idNumberSecond")
    public String getIdNumberSecond() {
        return idNumberSecond;
    }

    public void setIdNumberSecond(String idNumberSecond) {
        this.idNumberSecond = idNumberSecond;
    }

    /**
     * TemporalType.DATE keeps only the expiry day, and no check here compares it with today.
     */
    @Temporal(TemporalType.DATE)
    public Date getIdentityExpiryDate() {
        return identityExpiryDate;
    }

    public void setIdentityExpiryDate(Date identityExpiryDate) {
        this.identityExpiryDate = identityExpiryDate;
    }

    /**
     * The join column is named dietPreference, like the property, with no Id suffix. In SQL it
     * holds the key of the DietPreference row, not a text preference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dietPreference")
    public DietPreference getDietPreference() {
        return dietPreference;
    }

    public void setDietPreference(DietPreference dietPreference) {
        this.dietPreference = dietPreference;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "correspondence_language")
    public MultiLanguage getCorrespondenceLanguage() {
        return correspondenceLanguage;
    }

    public void setCorrespondenceLanguage(MultiLanguage correspondenceLanguage) {
        this.correspondenceLanguage = correspondenceLanguage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "contact_language")
    public MultiLanguage getContactLanguage() {
        return contactLanguage;
    }

    public void setContactLanguage(MultiLanguage contactLanguage) {
        this.contactLanguage = contactLanguage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeId")
    public User getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(User employeeId) {
        this.employeeId = employeeId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "current_activity_id")
    public CurrentActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(CurrentActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Column(name = "externalSysRefOne")
    public String getExternalSysRefOne() {
        return externalSysRefOne;
    }

    public void setExternalSysRefOne(String externalSysRefOne) {
        this.externalSysRefOne = externalSysRefOne;
    }

    @Column(name = "externalSysRefTwo")
    public String getExternalSysRefTwo() {
        return externalSysRefTwo;
    }

    public void setExternalSysRefTwo(String externalSysRefTwo) {
        this.externalSysRefTwo = externalSysRefTwo;
    }

    @Column(name = "externalSysRefThree")
    public String getExternalSysRefThree() {
        return externalSysRefThree;
    }

    public void setExternalSysRefThree(String externalSysRefThree) {
        this.externalSysRefThree = externalSysRefThree;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getParentDesignation() {
        return parentDesignation;
    }

    public void setParentDesignation(String parentDesignation) {
        this.parentDesignation = parentDesignation;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    @Column(name = "emergencyFirstName")
    public String getEmergencyFirstName() {
        return emergencyFirstName;
    }

    public void setEmergencyFirstName(String emergencyFirstName) {
        this.emergencyFirstName = emergencyFirstName;
    }

    @Column(name = "emergencyLastName")
    public String getEmergencyLastName() {
        return emergencyLastName;
    }

    public void setEmergencyLastName(String emergencyLastName) {
        this.emergencyLastName = emergencyLastName;
    }

    @Column(name = "emergencyMobileCountryCode")
    public String getEmergencyMobileCountryCode() {
        return emergencyMobileCountryCode;
    }

    public void setEmergencyMobileCountryCode(String emergencyMobileCountryCode) {
        this.emergencyMobileCountryCode = emergencyMobileCountryCode;
    }

    @Column(name = "emergencyMobileNumber")
    public String getEmergencyMobileNumber() {
        return emergencyMobileNumber;
    }

    public void setEmergencyMobileNumber(String emergencyMobileNumber) {
        this.emergencyMobileNumber = emergencyMobileNumber;
    }

    /**
     * isAdult is stored, not derived from birthDate, so the two can disagree unless callers keep
     * them in step.
     */
    public Boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(Boolean isAdult) {
        this.isAdult = isAdult;
    }

    public Boolean getHaveAccessToLearner() {
        return haveAccessToLearner;
    }

    public void setHaveAccessToLearner(Boolean haveAccessToLearner) {
        this.haveAccessToLearner = haveAccessToLearner;
    }

    /**
     * A flag only. The employeeId User reference is a separate column that this flag neither
     * requires nor fills.
     */
    public Boolean getIsEmployeeOfOrganization() {
        return isEmployeeOfOrganization;
    }

    public void setIsEmployeeOfOrganization(Boolean isEmployeeOfOrganization) {
        this.isEmployeeOfOrganization = isEmployeeOfOrganization;
    }

    public Boolean getIsEmergencyContact() {
        return isEmergencyContact;
    }

    public void setIsEmergencyContact(Boolean isEmergencyContact) {
        this.isEmergencyContact = isEmergencyContact;
    }

    /**
     * There is one flag per number (mobile, alternate mobile and phone). They are independent
     * columns, so any mix of the three may be true, false or null.
     */
    public Boolean getIsMobUseForCommunication() {
        return isMobUseForCommunication;
    }

    public void setIsMobUseForCommunication(Boolean isMobUseForCommunication) {
        this.isMobUseForCommunication = isMobUseForCommunication;
    }

    public Boolean getIsAlternateMobUseForCommunication() {
        return isAlternateMobUseForCommunication;
    }

    public void setIsAlternateMobUseForCommunication(Boolean isAlternateMobUseForCommunication) {
        this.isAlternateMobUseForCommunication = isAlternateMobUseForCommunication;
    }

    public Boolean getIsPhoneUseForCommunication() {
        return isPhoneUseForCommunication;
    }

    public void setIsPhoneUseForCommunication(Boolean isPhoneUseForCommunication) {
        this.isPhoneUseForCommunication = isPhoneUseForCommunication;
    }

    /**
     * The getter is getIsWheelChairRequired rather than isWheelChairRequired, because the
     * JavaBeans is prefix applies only to primitive boolean. The property name is therefore
     * isWheelChairRequired, mapped here to wheel_chair_required. Every Boolean wrapper in this
     * entity whose name starts with is follows the same getIs pattern.
     */
    @Column(name = "wheel_chair_required")
    public Boolean getIsWheelChairRequired() {
        return isWheelChairRequired;
    }

    public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
        this.isWheelChairRequired = isWheelChairRequired;
    }

    /**
     * isPermanentResident, isAsylumSeeker and areYouRefugee are independent columns, and no rule
     * here stops two of them from being true at once.
     */
    @Column(name = "isPermanentResident")
    public Boolean getIsPermanentResident() {
        return isPermanentResident;
    }

    public void setIsPermanentResident(Boolean isPermanentResident) {
        this.isPermanentResident = isPermanentResident;
    }

    @Column(name = "isAsylumSeeker")
    public Boolean getIsAsylumSeeker() {
        return isAsylumSeeker;
    }

    public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
        this.isAsylumSeeker = isAsylumSeeker;
    }

    /**
     * The property areYouRefugee maps to the snake-case column are_you_refugee, so HQL uses the
     * property name and SQL the column name.
     */
    @Column(name = "are_you_refugee")
    public Boolean getAreYouRefugee() {
        return areYouRefugee;
    }

    public void setAreYouRefugee(Boolean areYouRefugee) {
        this.areYouRefugee = areYouRefugee;
    }

    @Column(name = "temporaryStudy")
    public Boolean getTemporaryStudy() {
        return temporaryStudy;
    }

    public void setTemporaryStudy(Boolean temporaryStudy) {
        this.temporaryStudy = temporaryStudy;
    }

    @Column(name = "diplomaticStatus")
    public Boolean getDiplomaticStatus() {
        return diplomaticStatus;
    }

    public void setDiplomaticStatus(Boolean diplomaticStatus) {
        this.diplomaticStatus = diplomaticStatus;
    }

    @Column(name = "workCriticalSkills")
    public Boolean getWorkCriticalSkills() {
        return workCriticalSkills;
    }

    public void setWorkCriticalSkills(Boolean workCriticalSkills) {
        this.workCriticalSkills = workCriticalSkills;
    }

    @Column(name = "postgraduateNonResidentialStudent")
    public Boolean getPostgraduateNonResidentialStudent() {
        return postgraduateNonResidentialStudent;
    }

    public void setPostgraduateNonResidentialStudent(Boolean postgraduateNonResidentialStudent) {
        this.postgraduateNonResidentialStudent = postgraduateNonResidentialStudent;
    }

    @Column(name = "isBursaryRequirements")
    public Boolean getIsBursaryRequirements() {
        return isBursaryRequirements;
    }

    public void setIsBursaryRequirements(Boolean isBursaryRequirements) {
        this.isBursaryRequirements = isBursaryRequirements;
    }

    public Boolean getIsLearnerSACitizen() {
        return isLearnerSACitizen;
    }

    public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
        this.isLearnerSACitizen = isLearnerSACitizen;
    }

    /**
     * EAGER: the DropDown is loaded with the person, so it stays readable after the session
     * closes.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "haveDisabilities")
    public DropDown getHaveDisabilities() {
        return haveDisabilities;
    }

    public void setHaveDisabilities(DropDown haveDisabilities) {
        this.haveDisabilities = haveDisabilities;
    }

    /**
     * homeLanguage and secondLanguage are single DropDown choices, separate from the
     * applicantLanguage and applicantLanguageCompetency sets, and the entity does not keep them
     * consistent.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "homeLanguage")
    public DropDown getHomeLanguage() {
        return homeLanguage;
    }

    public void setHomeLanguage(DropDown homeLanguage) {
        this.homeLanguage = homeLanguage;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "secondLanguage")
    public DropDown getSecondLanguage() {
        return secondLanguage;
    }

    public void setSecondLanguage(DropDown secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "currentEducationalInterventions")
    public DropDown getCurrentEducationalInterventions() {
        return currentEducationalInterventions;
    }

    public void setCurrentEducationalInterventions(DropDown currentEducationalInterventions) {
        this.currentEducationalInterventions = currentEducationalInterventions;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "sadcCitizenship")
    public DropDown getSadcCitizenship() {
        return sadcCitizenship;
    }

    public void setSadcCitizenship(DropDown sadcCitizenship) {
        this.sadcCitizenship = sadcCitizenship;
    }

    /**
     * Lazy: outside an open session, reading the IntakeYear's data fails with
     * LazyInitializationException, so callers that need it after the transaction must fetch it
     * first.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "allIntakeYearId")
    public IntakeYear getAllIntakeYear() {
        return allIntakeYear;
    }

    public void setAllIntakeYear(IntakeYear allIntakeYear) {
        this.allIntakeYear = allIntakeYear;
    }

    /**
     * Joined on governmentSponsorId. The pHDSponsor enum and the isMilitarySponsored flag record
     * sponsorship separately, and nothing links them to this lookup.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "governmentSponsorId")
    public GovernmentSponsorCSM getGovernmentSponsorCSM() {
        return governmentSponsorCSM;
    }

    public void setGovernmentSponsorCSM(GovernmentSponsorCSM governmentSponsorCSM) {
        this.governmentSponsorCSM = governmentSponsorCSM;
    }

    public String getAgencysName() {
        return agencysName;
    }

    public void setAgencysName(String agencysName) {
        this.agencysName = agencysName;
    }

    public String getLeadChannel() {
        return leadChannel;
    }

    public void setLeadChannel(String leadChannel) {
        this.leadChannel = leadChannel;
    }

    public String getLeadOwner() {
        return leadOwner;
    }

    public void setLeadOwner(String leadOwner) {
        this.leadOwner = leadOwner;
    }

    public String getEntryRoute() {
        return entryRoute;
    }

    public void setEntryRoute(String entryRoute) {
        this.entryRoute = entryRoute;
    }

    /**
     * postNumber and hpcsaRegNo have explicit column names equal to their property names and hold
     * unchecked text.
     */
    @Column(name = "postNumber")
    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    @Column(name = "hpcsaRegNo")
    public String getHpcsaRegNo() {
        return hpcsaRegNo;
    }

    public void setHpcsaRegNo(String hpcsaRegNo) {
        this.hpcsaRegNo = hpcsaRegNo;
    }

    public String getIfOtherPleaseGiveDetails() {
        return ifOtherPleaseGiveDetails;
    }

    public void setIfOtherPleaseGiveDetails(String ifOtherPleaseGiveDetails) {
        this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
    }

    public String getPleaseChooseAfterReadingInfo() {
        return pleaseChooseAfterReadingInfo;
    }

    public void setPleaseChooseAfterReadingInfo(String pleaseChooseAfterReadingInfo) {
        this.pleaseChooseAfterReadingInfo = pleaseChooseAfterReadingInfo;
    }

    public String getDateTimeOfInterview() {
        return dateTimeOfInterview;
    }

    public void setDateTimeOfInterview(String dateTimeOfInterview) {
        this.dateTimeOfInterview = dateTimeOfInterview;
    }

    public String getEnglishProficiency() {
        return englishProficiency;
    }

    public void setEnglishProficiency(String englishProficiency) {
        this.englishProficiency = englishProficiency;
    }

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public String getCommentsByInterviewer() {
        return commentsByInterviewer;
    }

    public void setCommentsByInterviewer(String commentsByInterviewer) {
        this.commentsByInterviewer = commentsByInterviewer;
    }

    public String getDecisionByInterviewer() {
        return decisionByInterviewer;
    }

    public void setDecisionByInterviewer(String decisionByInterviewer) {
        this.decisionByInterviewer = decisionByInterviewer;
    }

    @Temporal(TemporalType.DATE)
    public Date getUnconditionalOfferSentDate() {
        return unconditionalOfferSentDate;
    }

    public void setUnconditionalOfferSentDate(Date unconditionalOfferSentDate) {
        this.unconditionalOfferSentDate = unconditionalOfferSentDate;
    }

    /**
     * This flag uses the snake-case column is_tertiary_institution, while the next one uses
     * camel-case isEnrolledTertiaryInstitute; the two flags are independent columns.
     */
    @Column(name = "is_tertiary_institution")
    public Boolean getIsTertiaryInstitution() {
        return isTertiaryInstitution;
    }

    public void setIsTertiaryInstitution(Boolean isTertiaryInstitution) {
        this.isTertiaryInstitution = isTertiaryInstitution;
    }

    @Column(name = "isEnrolledTertiaryInstitute")
    public Boolean getIsEnrolledTertiaryInstitute() {
        return isEnrolledTertiaryInstitute;
    }

    public void setIsEnrolledTertiaryInstitute(Boolean isEnrolledTertiaryInstitute) {
        this.isEnrolledTertiaryInstitute = isEnrolledTertiaryInstitute;
    }

    @Column(name = "isMilitarySponsored")
    public Boolean getIsMilitarySponsored() {
        return isMilitarySponsored;
    }

    public void setIsMilitarySponsored(Boolean isMilitarySponsored) {
        this.isMilitarySponsored = isMilitarySponsored;
    }

    @Column(name = "whetherRPLApplicant")
    public Boolean getWhetherRPLApplicant() {
        return whetherRPLApplicant;
    }

    public void setWhetherRPLApplicant(Boolean whetherRPLApplicant) {
        this.whetherRPLApplicant = whetherRPLApplicant;
    }

    /**
     * With the getter spelled getpHDSponsor, the JavaBeans property name stays pHDSponsor,
     * matching the field and the column. A getter named getPHDSponsor would give the property name
     * PHDSponsor instead. The enum is stored by constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "pHDSponsor")
    public PHDSponsor getpHDSponsor() {
        return pHDSponsor;
    }

    public void setpHDSponsor(PHDSponsor pHDSponsor) {
        this.pHDSponsor = pHDSponsor;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "bankDetailId")
    public ApplicantBankDetail getBankDetail() {
        return bankDetail;
    }

    public void setBankDetail(ApplicantBankDetail bankDetail) {
        this.bankDetail = bankDetail;
    }

    @Column(name = "personalIncome")
    public String getPersonalIncome() {
        return personalIncome;
    }

    public void setPersonalIncome(String personalIncome) {
        this.personalIncome = personalIncome;
    }

    /**
     * A string key with no lookup behind it; nothing here checks it against any other table.
     */
    @Column(name = "accountingKey")
    public String getAccountingKey() {
        return accountingKey;
    }

    public void setAccountingKey(String accountingKey) {
        this.accountingKey = accountingKey;
    }

    /**
     * Kept as a String, so if it holds numbers they compare as text and '10' sorts before '2'.
     */
    @Column(name = "applicantSchoolPriority")
    public String getApplicantSchoolPriority() {
        return applicantSchoolPriority;
    }

    public void setApplicantSchoolPriority(String applicantSchoolPriority) {
        this.applicantSchoolPriority = applicantSchoolPriority;
    }

    @Column(name = "areYouRegisteredAtOtherSAU")
    public Boolean getAreYouRegisteredAtOtherSAU() {
        return areYouRegisteredAtOtherSAU;
    }

    public void setAreYouRegisteredAtOtherSAU(Boolean areYouRegisteredAtOtherSAU) {
        this.areYouRegisteredAtOtherSAU = areYouRegisteredAtOtherSAU;
    }

    /**
     * requiredNscData and isProcessedNSCData are two separate columns, and this entity does not
     * set one from the other.
     */
    @Column(name = "requiredNscData")
    public Boolean getRequiredNscData() {
        return requiredNscData;
    }

    public void setRequiredNscData(Boolean requiredNscData) {
        this.requiredNscData = requiredNscData;
    }

    @Column(name = "isProcessedNSCData")
    public Boolean getIsProcessedNSCData() {
        return isProcessedNSCData;
    }

    public void setIsProcessedNSCData(Boolean isProcessedNSCData) {
        this.isProcessedNSCData = isProcessedNSCData;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignSchoolId")
    public CampaignSchool getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(CampaignSchool campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currentOrLastSchoolAttendedId")
    public CampaignSchool getCurrentOrLastSchoolAttended() {
        return currentOrLastSchoolAttended;
    }

    public void setCurrentOrLastSchoolAttended(CampaignSchool currentOrLastSchoolAttended) {
        this.currentOrLastSchoolAttended = currentOrLastSchoolAttended;
    }

    /**
     * The column is castCategoryId while the property is casteCategory, so SQL must use the column
     * name and HQL the property name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "castCategoryId")
    public CasteCategory getCasteCategory() {
        return casteCategory;
    }

    public void setCasteCategory(CasteCategory casteCategory) {
        this.casteCategory = casteCategory;
    }

    @Column(name = "comments")
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Three states: true, false, or null when never set. Code that needs a yes must test for TRUE,
     * not for anything other than false.
     */
    @Column(name = "consentStatementAccepted")
    public Boolean getConsentStatementAccepted() {
        return consentStatementAccepted;
    }

    public void setConsentStatementAccepted(Boolean consentStatementAccepted) {
        this.consentStatementAccepted = consentStatementAccepted;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryRecruitmentId")
    public Country getCountryRecruitment() {
        return countryRecruitment;
    }

    public void setCountryRecruitment(Country countryRecruitment) {
        this.countryRecruitment = countryRecruitment;
    }

    /**
     * A lazy lookup in enquirySourceId. leadChannel and leadOwner are free-text columns kept apart
     * from it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquirySourceId")
    public EnquirySource getEnquirySource() {
        return enquirySource;
    }

    public void setEnquirySource(EnquirySource enquirySource) {
        this.enquirySource = enquirySource;
    }

    /**
     * Free text, unrelated to the employeeId User reference above.
     */
    @Column(name = "externalEmployeeId")
    public String getExternalEmployeeId() {
        return externalEmployeeId;
    }

    public void setExternalEmployeeId(String externalEmployeeId) {
        this.externalEmployeeId = externalEmployeeId;
    }

    /**
     * haveYouStudiedAtUWC is a flag independent of studentNoAtUWC, so either may be set without
     * the other.
     */
    @Column(name = "haveYouStudiedAtUWC")
    public Boolean getHaveYouStudiedAtUWC() {
        return haveYouStudiedAtUWC;
    }

    public void setHaveYouStudiedAtUWC(Boolean haveYouStudiedAtUWC) {
        this.haveYouStudiedAtUWC = haveYouStudiedAtUWC;
    }

    @Column(name = "imageMarketingCheckbox")
    public Boolean getImageMarketingCheckbox() {
        return imageMarketingCheckbox;
    }

    public void setImageMarketingCheckbox(Boolean imageMarketingCheckbox) {
        this.imageMarketingCheckbox = imageMarketingCheckbox;
    }

    @Column(name = "isAgencyRequired")
    public Boolean getIsAgencyRequired() {
        return isAgencyRequired;
    }

    public void setIsAgencyRequired(Boolean isAgencyRequired) {
        this.isAgencyRequired = isAgencyRequired;
    }

    @Column(name = "isAlumnus")
    public Boolean getIsAlumnus() {
        return isAlumnus;
    }

    public void setIsAlumnus(Boolean isAlumnus) {
        this.isAlumnus = isAlumnus;
    }

    @Column(name = "isAutomateExchange")
    public Boolean getIsAutomateExchange() {
        return isAutomateExchange;
    }

    public void setIsAutomateExchange(Boolean isAutomateExchange) {
        this.isAutomateExchange = isAutomateExchange;
    }

    /**
     * isCurrentStudent, isDiscontinuedStudies and isPreviousStudent are independent columns, so
     * any combination can be stored.
     */
    @Column(name = "isCurrentStudent")
    public Boolean getIsCurrentStudent() {
        return isCurrentStudent;
    }

    public void setIsCurrentStudent(Boolean isCurrentStudent) {
        this.isCurrentStudent = isCurrentStudent;
    }

    @Column(name = "isDiscontinuedStudies")
    public Boolean getIsDiscontinuedStudies() {
        return isDiscontinuedStudies;
    }

    public void setIsDiscontinuedStudies(Boolean isDiscontinuedStudies) {
        this.isDiscontinuedStudies = isDiscontinuedStudies;
    }

    @Column(name = "isPreviousStudent")
    public Boolean getIsPreviousStudent() {
        return isPreviousStudent;
    }

    public void setIsPreviousStudent(Boolean isPreviousStudent) {
        this.isPreviousStudent = isPreviousStudent;
    }

    /** Last name the applicant had before (as Person.previousLastName), e.g. from CAS. */
    @Column(name = "previousLastName")
    public String getPreviousLastName() {
        return previousLastName;
    }

    public void setPreviousLastName(String previousLastName) {
        this.previousLastName = previousLastName;
    }

    /**
     * Owning side of the one-to-one: the foreign key applicantPhysicalCharacteristicsId lives in the
     * applicant_person table.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPhysicalCharacteristicsId")
    public ApplicantPhysicalCharacteristics getApplicantPhysicalCharacteristics() {
        return applicantPhysicalCharacteristics;
    }

    public void setApplicantPhysicalCharacteristics(ApplicantPhysicalCharacteristics applicantPhysicalCharacteristics) {
        this.applicantPhysicalCharacteristics = applicantPhysicalCharacteristics;
    }

    /**
     * isReadmissionStatus, isRegistrationContract and isRegistrationContractCondition are
     * independent Boolean columns, and none implies another here.
     */
    @Column(name = "isReadmissionStatus")
    public Boolean getIsReadmissionStatus() {
        return isReadmissionStatus;
    }

    public void setIsReadmissionStatus(Boolean isReadmissionStatus) {
        this.isReadmissionStatus = isReadmissionStatus;
    }

    @Column(name = "isRegistrationContract")
    public Boolean getIsRegistrationContract() {
        return isRegistrationContract;
    }

    public void setIsRegistrationContract(Boolean isRegistrationContract) {
        this.isRegistrationContract = isRegistrationContract;
    }

    @Column(name = "isRegistrationContractCondition")
    public Boolean getIsRegistrationContractCondition() {
        return isRegistrationContractCondition;
    }

    public void setIsRegistrationContractCondition(Boolean isRegistrationContractCondition) {
        this.isRegistrationContractCondition = isRegistrationContractCondition;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "referredStudentId")
    public Student getReferredStudent() {
        return referredStudent;
    }

    public void setReferredStudent(Student referredStudent) {
        this.referredStudent = referredStudent;
    }

    /**
     * Both student numbers here are strings and join to no Student row, unlike referredStudent.
     */
    @Column(name = "studentNoAtOtherSAU")
    public String getStudentNoAtOtherSAU() {
        return studentNoAtOtherSAU;
    }

    public void setStudentNoAtOtherSAU(String studentNoAtOtherSAU) {
        this.studentNoAtOtherSAU = studentNoAtOtherSAU;
    }

    @Column(name = "studentNoAtUWC")
    public String getStudentNoAtUWC() {
        return studentNoAtUWC;
    }

    public void setStudentNoAtUWC(String studentNoAtUWC) {
        this.studentNoAtUWC = studentNoAtUWC;
    }

    /**
     * Each set from here on is the inverse side of a one-to-many. The foreign key is written from
     * the child's applicantPerson or person property, so adding a child to this set alone stores
     * nothing. The mappedBy text must match that child property's name exactly, or building the
     * mapping fails at startup.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<AdmissionConditionDetail> getAdmissionConditionDetail() {
        return admissionConditionDetail;
    }

    public void setAdmissionConditionDetail(Set<AdmissionConditionDetail> admissionConditionDetail) {
        this.admissionConditionDetail = admissionConditionDetail;
    }

    /**
     * ApplicantAddress names its back reference person, while AdmissionConditionDetail above uses
     * applicantPerson; each mappedBy follows its own child class.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantAddress> getApplicantAddresses() {
        return applicantAddresses;
    }

    public void setApplicantAddresses(Set<ApplicantAddress> applicantAddresses) {
        this.applicantAddresses = applicantAddresses;
    }

    /**
     * ApplicantEducationHistoryDetail rows. Their ApplicantEducationHistoryDetailUrl rows point at
     * each detail, and loading this set does not load those.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantEducationHistoryDetail> getApplicantEducationHistoryDetail() {
        return applicantEducationHistoryDetail;
    }

    public void setApplicantEducationHistoryDetail(Set<ApplicantEducationHistoryDetail> applicantEducationHistoryDetail) {
        this.applicantEducationHistoryDetail = applicantEducationHistoryDetail;
    }

    /**
     * ApplicantHealth rows mapped by person. Medical data is spread over this set,
     * medicalDetailsSet and medicalHistories, which are three different entities.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantHealth> getApplicantHealth() {
        return applicantHealth;
    }

    public void setApplicantHealth(Set<ApplicantHealth> applicantHealth) {
        this.applicantHealth = applicantHealth;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantHostelRequirement> getApplicantHostelRequirement() {
        return applicantHostelRequirement;
    }

    public void setApplicantHostelRequirement(Set<ApplicantHostelRequirement> applicantHostelRequirement) {
        this.applicantHostelRequirement = applicantHostelRequirement;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantInsuranceDetail> getApplicantInsuranceDetails() {
        return applicantInsuranceDetails;
    }

    public void setApplicantInsuranceDetails(Set<ApplicantInsuranceDetail> applicantInsuranceDetails) {
        this.applicantInsuranceDetails = applicantInsuranceDetails;
    }

    /**
     * ApplicantLanguage rows, which ApplicantDetailsDocument and ApplicantDetailsUrl rows point to
     * through applicantLanguageDetailId. This set is separate from applicantLanguageCompetency
     * below.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantLanguage> getApplicantLanguage() {
        return applicantLanguage;
    }

    public void setApplicantLanguage(Set<ApplicantLanguage> applicantLanguage) {
        this.applicantLanguage = applicantLanguage;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantLanguageCompetency> getApplicantLanguageCompetency() {
        return applicantLanguageCompetency;
    }

    public void setApplicantLanguageCompetency(Set<ApplicantLanguageCompetency> applicantLanguageCompetency) {
        this.applicantLanguageCompetency = applicantLanguageCompetency;
    }

    /**
     * Passport rows; ApplicantDetailsDocument and ApplicantDetailsUrl rows point at each one
     * through applicantPassportDetailId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantPassportDetail> getApplicantPassportDetails() {
        return applicantPassportDetails;
    }

    public void setApplicantPassportDetails(Set<ApplicantPassportDetail> applicantPassportDetails) {
        this.applicantPassportDetails = applicantPassportDetails;
    }

    /**
     * Each permit detail may have ApplicantPermitDetailUrlDocument rows pointing at it through
     * permitDetailId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantPermitDetail> getApplicantPermitDetails() {
        return applicantPermitDetails;
    }

    public void setApplicantPermitDetails(Set<ApplicantPermitDetail> applicantPermitDetails) {
        this.applicantPermitDetails = applicantPermitDetails;
    }

    /**
     * The only set with cascade ALL and orphan removal. Persisting, merging or removing the person
     * does the same to its custom data rows, and a row taken out of this set is deleted at flush.
     * The other sets have no cascade, so their children are saved and deleted on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ApplicantPersonCustomData> getApplicantPersonCustomData() {
        return applicantPersonCustomData;
    }

    public void setApplicantPersonCustomData(Set<ApplicantPersonCustomData> applicantPersonCustomData) {
        this.applicantPersonCustomData = applicantPersonCustomData;
    }

    /**
     * Separate from the haveDisabilities DropDown; the entity keeps no consistency between that
     * choice and these rows.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantPersonDisability> getApplicantPersonDisability() {
        return applicantPersonDisability;
    }

    public void setApplicantPersonDisability(Set<ApplicantPersonDisability> applicantPersonDisability) {
        this.applicantPersonDisability = applicantPersonDisability;
    }

    /**
     * Separate from the currentEducationalInterventions DropDown, with no consistency kept between
     * them.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantPersonEducationInterventions> getApplicantPersonEducationInterventions() {
        return applicantPersonEducationInterventions;
    }

    public void setApplicantPersonEducationInterventions(Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions) {
        this.applicantPersonEducationInterventions = applicantPersonEducationInterventions;
    }

    /**
     * ApplicantVisa rows, separate from applicantPermitDetails; the entity does not relate visas
     * to permits.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantVisa> getApplicantVisa() {
        return applicantVisa;
    }

    public void setApplicantVisa(Set<ApplicantVisa> applicantVisa) {
        this.applicantVisa = applicantVisa;
    }

    /**
     * Applications of this applicant, filled from Application's person property. Like the other
     * sets it loads lazily, so reading it after the session closes fails.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<Application> getApplication() {
        return application;
    }

    public void setApplication(Set<Application> application) {
        this.application = application;
    }

    /**
     * ChurchInformation rows mapped by applicantPerson. The religion lookup is a separate column
     * that these rows do not update.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ChurchInformation> getChurchInformationSet() {
        return churchInformationSet;
    }

    public void setChurchInformationSet(Set<ChurchInformation> churchInformationSet) {
        this.churchInformationSet = churchInformationSet;
    }

    /**
     * ApplicantPersonCommunity rows mapped by person. The Community lookup on
     * ApplicantExtraCurricularActivity is a separate link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantPersonCommunity> getCommunities() {
        return communities;
    }

    public void setCommunities(Set<ApplicantPersonCommunity> communities) {
        this.communities = communities;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<CompetitiveExamDetail> getCompetitiveExamDetails() {
        return competitiveExamDetails;
    }

    public void setCompetitiveExamDetails(Set<CompetitiveExamDetail> competitiveExamDetails) {
        this.competitiveExamDetails = competitiveExamDetails;
    }

    /**
     * A second education collection, of ApplicantEducationHistory rows mapped by person, apart
     * from the applicantEducationHistoryDetail set mapped by applicantPerson.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantEducationHistory> getEducationHistories() {
        return educationHistories;
    }

    public void setEducationHistories(Set<ApplicantEducationHistory> educationHistories) {
        this.educationHistories = educationHistories;
    }

    /**
     * Filled from ApplicantExtraCurricularActivity.person, the owning side in personId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantExtraCurricularActivity> getExtracurricularActivities() {
        return extracurricularActivities;
    }

    public void setExtracurricularActivities(Set<ApplicantExtraCurricularActivity> extracurricularActivities) {
        this.extracurricularActivities = extracurricularActivities;
    }

    /**
     * FeePayerDetail rows mapped by applicantPerson; bankDetail above is a single reference, not
     * one of these.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<FeePayerDetail> getFeePayerDetailsSet() {
        return feePayerDetailsSet;
    }

    public void setFeePayerDetailsSet(Set<FeePayerDetail> feePayerDetailsSet) {
        this.feePayerDetailsSet = feePayerDetailsSet;
    }

    /**
     * The property is gradeWiseAggregatePercentage while the element type is
     * GradeWiseAgregatePercentage, so use each name exactly as written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<GradeWiseAgregatePercentage> getGradeWiseAggregatePercentage() {
        return gradeWiseAggregatePercentage;
    }

    public void setGradeWiseAggregatePercentage(Set<GradeWiseAgregatePercentage> gradeWiseAggregatePercentage) {
        this.gradeWiseAggregatePercentage = gradeWiseAggregatePercentage;
    }

    /**
     * IdentityDetail rows mapped by applicantPerson, alongside the single nationalID and
     * idNumberSecond columns; the entity does not copy values between them.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<IdentityDetail> getIdentityDetails() {
        return identityDetails;
    }

    public void setIdentityDetails(Set<IdentityDetail> identityDetails) {
        this.identityDetails = identityDetails;
    }

    /**
     * MedicalDetails rows here and ApplicantMedicalHistory rows in medicalHistories come from two
     * different entities, each with its own back reference name.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<MedicalDetails> getMedicalDetailsSet() {
        return medicalDetailsSet;
    }

    public void setMedicalDetailsSet(Set<MedicalDetails> medicalDetailsSet) {
        this.medicalDetailsSet = medicalDetailsSet;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantMedicalHistory> getMedicalHistories() {
        return medicalHistories;
    }

    public void setMedicalHistories(Set<ApplicantMedicalHistory> medicalHistories) {
        this.medicalHistories = medicalHistories;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<ApplicantOtherInformation> getOtherInformations() {
        return otherInformations;
    }

    public void setOtherInformations(Set<ApplicantOtherInformation> otherInformations) {
        this.otherInformations = otherInformations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantPersonRelationship> getPersonRelationships() {
        return personRelationships;
    }

    public void setPersonRelationships(Set<ApplicantPersonRelationship> personRelationships) {
        this.personRelationships = personRelationships;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicantPerson")
    public Set<PostSchoolStudiesSection> getPostSchoolStudiesSection() {
        return postSchoolStudiesSection;
    }

    public void setPostSchoolStudiesSection(Set<PostSchoolStudiesSection> postSchoolStudiesSection) {
        this.postSchoolStudiesSection = postSchoolStudiesSection;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<SalesForceApplicantProgram> getSalesForceApplicantProgram() {
        return salesForceApplicantProgram;
    }

    public void setSalesForceApplicantProgram(Set<SalesForceApplicantProgram> salesForceApplicantProgram) {
        this.salesForceApplicantProgram = salesForceApplicantProgram;
    }

    /**
     * ApplicantPersonServiceOpted rows mapped by person. Like every set here except the custom
     * data, they are not cascaded, so they must be saved separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantPersonServiceOpted> getServiceOpteds() {
        return serviceOpteds;
    }

    public void setServiceOpteds(Set<ApplicantPersonServiceOpted> serviceOpteds) {
        this.serviceOpteds = serviceOpteds;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantVaccinationInfo> getVaccinationInfo() {
        return vaccinationInfo;
    }

    public void setVaccinationInfo(Set<ApplicantVaccinationInfo> vaccinationInfo) {
        this.vaccinationInfo = vaccinationInfo;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
    public Set<ApplicantWorkExperience> getWorkExperiences() {
        return workExperiences;
    }

    public void setWorkExperiences(Set<ApplicantWorkExperience> workExperiences) {
        this.workExperiences = workExperiences;
    }

    /**
     * Returns the live mapped set, not a copy, so changes that custom field code makes to it are
     * flushed through the cascade on that set.
     */
    @Override
    public Set<ApplicantPersonCustomData> loadCustomData() {
        return getApplicantPersonCustomData();
    }

    /**
     * Replaces the set reference as a whole. Because the set is the inverse side, each element
     * still needs its applicantPerson pointing at this person for its foreign key to be written.
     */
    @Override
    public void insertCustomData(Set<ApplicantPersonCustomData> customData) {
        setApplicantPersonCustomData(customData);
    }

    /**
     * Gives generic custom field code the element class at runtime, which the type parameter
     * cannot supply because of erasure.
     */
    @Override
    public Class<ApplicantPersonCustomData> retrieveCustomDataClass() {
        return ApplicantPersonCustomData.class;
    }

    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.APPLICANT_PERSON;
    }

    /**
     * domicile, examCenterCSM, armsOfService, mustering and campaignNew are lazy lookups, each in
     * its own foreign key column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "domicileId")
    public Domicile getDomicile() {
        return domicile;
    }

    public void setDomicile(Domicile domicile) {
        this.domicile = domicile;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "exam_center_csm_id")
    public ExamCenterCSM getExamCenterCSM() {
        return examCenterCSM;
    }

    public void setExamCenterCSM(ExamCenterCSM examCenterCSM) {
        this.examCenterCSM = examCenterCSM;
    }

    /**
     * areaOfResearch and fieldOfInterest use the same DropDown type as the eager references
     * earlier but load lazily, so they are fetched only when first read inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "areaOfResearch")
    public DropDown getAreaOfResearch() {
        return areaOfResearch;
    }

    public void setAreaOfResearch(DropDown areaOfResearch) {
        this.areaOfResearch = areaOfResearch;
    }

    public String getPrintNameOtherLanguage() {
        return printNameOtherLanguage;
    }

    public void setPrintNameOtherLanguage(String printNameOtherLanguage) {
        this.printNameOtherLanguage = printNameOtherLanguage;
    }

    public String getSchoolAttended() {
        return schoolAttended;
    }

    public void setSchoolAttended(String schoolAttended) {
        this.schoolAttended = schoolAttended;
    }

    public String getVehicleLicenseNo() {
        return vehicleLicenseNo;
    }

    public void setVehicleLicenseNo(String vehicleLicenseNo) {
        this.vehicleLicenseNo = vehicleLicenseNo;
    }

    /**
     * armsOfService and mustering are separate lazy lookups, and the entity does not check any
     * relation between them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "armsOfServiceId")
    public ArmsOfService getArmsOfService() {
        return armsOfService;
    }

    public void setArmsOfService(ArmsOfService armsOfService) {
        this.armsOfService = armsOfService;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "musteringId")
    public Mustering getMustering() {
        return mustering;
    }

    public void setMustering(Mustering mustering) {
        this.mustering = mustering;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fieldOfInterest")
    public DropDown getFieldOfInterest() {
        return fieldOfInterest;
    }

    public void setFieldOfInterest(DropDown fieldOfInterest) {
        this.fieldOfInterest = fieldOfInterest;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignNewId")
    public CampaignNew getCampaignNew() {
        return campaignNew;
    }

    public void setCampaignNew(CampaignNew campaignNew) {
        this.campaignNew = campaignNew;
    }
}
