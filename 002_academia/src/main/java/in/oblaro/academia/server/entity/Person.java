/*
 * Maps the persons row that holds one individual's personal data, and Envers audits it into
 * persons_history. Scalar getters map names, contacts, identity numbers, dates and flags. Lookups
 * are many-to-one links, all lazy except a group of eager DropDown, ArmsOfService and Mustering
 * links. Every one-to-many set except the custom-field rows is inverse, lazy and uncascaded, so
 * the child rows own the foreign keys and are saved separately. The custom-field rows load eagerly
 * and cascade, and two of the ICustomDataEntity methods at the end read and replace that set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.PersonCustomData;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the person table: the personal record behind a student, a staff
 * member or a related person (parent, guardian, emergency contact). Column and join column names
 * follow the personal data change request (PersonalDataToBeChanged), which carries the same fields.
 */
@Audited
@AuditTable("persons_history")
@Entity
@Table(name = "persons")
@SequenceGenerator(name = "generator", sequenceName = "persons_seq")
public class Person extends SoftDeletableVersionableEntity implements ICustomDataEntity<PersonCustomData> {

	private Salutation salutation;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * shortName and printName are stored columns of their own; getFullName below does not use
	 * them.
	 */
	private String shortName;
	private String printName;
	private String firstNameOtherLanguage;
	private String shortNameOtherLanguage;
	private String printNameOtherLanguage;
	/**
	 * Stored, not derived from the name parts, so changing firstName leaves the initials as they
	 * were.
	 */
	private String initials;
	/**
	 * Gender is kept twice: as a GenderCSM lookup row through genderId, and as the Gender enum in
	 * its own column. Neither setter touches the other, so callers that use both must keep them in
	 * step.
	 */
	private GenderCSM genderCSM;
	private Gender gender;
	private Date birthDate;
	private String birthPlace;
	private String birthPlaceOtherLanguage;
	private String emailId;
	private String alternateEmailId;
	/**
	 * Mobile, alternate mobile and phone numbers are split into country code, area code and number
	 * columns; building a dialable number is left to the callers.
	 */
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileCountryCode;
	private String alternateMobileNo;
	private String phoneCountryCode;
	private String phoneAreaCode;
	private String phoneNo;
	private String photoUrl;
	private String supportDocument;
	private String category;
	/**
	 * Separate from the free-text category above: this is a CasteCategory row joined through
	 * castCategoryId.
	 */
	private CasteCategory castCategory;
	private BloodGroup bloodGroup;
	private MaritalStatus maritalStatus;
	/**
	 * Holds the MaritalStatusCSM entity, joined through marital_status_id, next to the
	 * MaritalStatus enum stored by name in maritalStatus. The two are set independently.
	 */
	private MaritalStatusCSM maritalStatusId;
	private Country country;
	private Nationality nationality;
	/**
	 * A second Nationality link through its own secondary_citizenship column. It may point at the
	 * same row as nationality, since nothing here forbids that.
	 */
	private Nationality secondaryCitizenship;
	private Religion religion;
	private Domicile domicile;
	private IDType IDType;
	private String nationalID;
	private String idNumberSecond;
	private Date identityExpiryDate;
	private Date validTill;
	private DietPreference dietPreference;
	private StudentStatus studentStatus;
	private MultiLanguage correspondenceLanguage;
	private MultiLanguage contactLanguage;
	/**
	 * Like employeeId below, this holds a User entity rather than a number; the advisorId column
	 * stores the key of that user.
	 */
	private User advisorId;
	private User employeeId;
	private ExamCenterCSM examCenterCSM;
	private ExamCenterVenueEnum examCenterVenue;
	private CurrentActivity currentActivity;
	private SexualOrientationCSM sexualOrientationCSM;
	private GenderIdentityCSM genderIdentityCSM;
	private EthnicityCSM ethnicityCSM;
	private CareLeaverCSM careLeaverCSM;
	private TermTimeAccomodationTypeCSM termTimeAccomodationTypeCSM;
	private String boardNumber;
	private String academicBankCredits;
	private String coaStudent;
	private String naadStudent;
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String externalSysRefThree;
	private String highestQualification;
	private String awardingInstitution;
	private String occupation;
	private String businessName;
	private String parentDesignation;
	private String vehicleLicenseNo;
	/**
	 * A Double, so amounts are binary floating point and can carry rounding error when summed.
	 */
	private Double personalIncome;
	private String emergencyFirstName;
	private String emergencyLastName;
	private String emergencyMobileNumber;
	/**
	 * Boolean fields of this class are wrappers, so each can be null as well as true or false;
	 * unboxing a null one into a boolean throws a NullPointerException.
	 */
	private Boolean isDeceased;
	private Boolean isAdult;
	private Boolean isAlumnus;
	private String externalEmployeeId;
	private String schoolAttended;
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
	 * Child collections start empty with zero initial capacity, so a new Person never returns null
	 * from these getters unless a setter was given null.
	 */
	private Set<PersonAddress> personAddresses = new HashSet<>(0);
	private Set<PersonRelationship> personRelationships = new HashSet<>(0);
	/**
	 * The same PersonRelationship rows seen from the other end: a row appears in
	 * personRelationships of its person and in relatedPersonRelationships of its relatedPerson.
	 */
	private Set<PersonRelationship> relatedPersonRelationships = new HashSet<>(0);
	private Set<PersonCommunity> personCommunities = new HashSet<>(0);
	private Set<PersonServiceOpted> personServiceOpteds = new HashSet<>(0);
	private Set<PersonDisability> personDisability = new HashSet<>(0);
	private Set<PersonEducationInterventions> personEducationInterventions = new HashSet<>(0);
	private Set<StudentVisa> studentVisa = new HashSet<>(0);
	private Set<Student> students = new HashSet<>(0);
	private Set<Staff> staffs = new HashSet<>(0);
	private Set<Parent> parents = new HashSet<>(0);
	private Set<EducationHistory> educationHistories = new HashSet<>(0);
	private Set<MedicalHistory> medicalHistories = new HashSet<>(0);
	private Set<LanguageCompetency> employeeLanguage = new HashSet<>(0);
	private Set<FeePayerDetail> feePayerDetail = new HashSet<>(0);
	private Set<StudentHostelRequirement> studentHostelRequirement = new HashSet<>(0);
	private Set<StudentProgramWiseContitionDetail> studentProgramWiseContitionDetail = new HashSet<>(0);
	private Set<VaccinationInfo> vaccinationInfo = new HashSet<>(0);
	private Set<WorkExperience> workExperiences = new HashSet<>(0);
	private Set<IdentityDetail> identityDetails = new HashSet<>(0);
	private Set<CompetitiveExamDetail> competitiveExamDetails = new HashSet<>(0);
	private Set<PersonResearchDetails> personResearchDetails = new HashSet<>(0);
	private Set<PersonPatentDetails> personPatentDetails = new HashSet<>(0);
	/**
	 * These DropDown fields all share the DropDown type and are told apart only by their join
	 * column names.
	 */
	private DropDown haveDisabilities;
	private DropDown homeLanguage;
	private DropDown secondLanguage;
	private DropDown currentEducationalInterventions;
	private DropDown sadcCitizenship;
	private BankDetail bankDetail;
	private IntakeYear allIntakeYear;
	private EmploymentStatusCSM employmentStatus;
	private GovernmentSponsorCSM governmentSponsorCSM;
	private ArmsOfService armsOfService;
	private Mustering mustering;
	private DropDown areaOfResearch;
	private DropDown fieldOfInterest;
	private String middleNameOtherLanguage;
	private String lastNameOtherLanguage;
	private String beneficiaryNameOtherLanguage;
	private String previousLastName;
	private String emergencyMobileCountryCode;
	private String agencysName;
	private String leadChannel;
	private String leadOwner;
	private String entryRoute;
	private String postNumber;
	private String hpcsaRegNo;
	private String ifOtherPleaseGiveDetails;
	private String pleaseChooseAfterReadingInfo;
	/**
	 * Kept as free text, not as a date, so the database neither validates it nor compares it as a
	 * time.
	 */
	private String dateTimeOfInterview;
	private String englishProficiency;
	private String motivation;
	private String commentsByInterviewer;
	private String decisionByInterviewer;
	private Date unconditionalOfferSentDate;
	private Boolean isTertiaryInstitution;
	private Boolean isEnrolledTertiaryInstitute;
	private Boolean isMilitarySponsored;
	private Boolean whetherRPLApplicant;
	private PHDSponsor pHDSponsor;
	private Set<PersonTrainingDetails> personTrainingDetails = new HashSet<>(0);
	private Set<PersonSeminarDetails> personSeminarDetails = new HashSet<>(0);
	private Set<ExtracurricularActivity> extracurricularActivities = new HashSet<>(0);
	private Boolean areYouRegisteredAtOtherSAU;
	private String studentNoAtOtherSAU;
	private Boolean haveYouStudiedAtUWC;
	private String studentNoAtUWC;
	private Boolean isAutomateExchange;
	/**
	 * Both address models are transient: they are never written to persons, are null after each
	 * load, and hold values only when a caller sets them.
	 */
	private CurrentAddressDetailModel employeeCurrentAddressModel;
	private CurrentAddressDetailModel employeePermanentAddressModel;
	private String residenceType;
	/**
	 * A plain counter column; nothing in this class increments it.
	 */
	private Integer numberOfCheckIn;
	private Set<PhysicalCharacteristics> physicalCharacteristicsInfo = new HashSet<>(0);
	private Set<StudentPassportDetail> studentPassportDetail = new HashSet<>(0);
	private Set<MedicalDetails> medicalDetails = new HashSet<>(0);
	private Set<FacultyNonAcademicAchievements> facultyNonAcademicAchievements = new HashSet<>(0);
	/**
	 * The one collection that is both eager and cascaded; the ICustomDataEntity methods at the end
	 * work on it.
	 */
	private Set<PersonCustomData> personCustomData = new HashSet<>(0);

	/**
	 * A lazy link through salutationId: the getter may return an uninitialised proxy, and touching
	 * it after the session closes raises Hibernate's lazy initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return this.salutation;
	}

	public void setSalutation(final Salutation salutation) {
		this.salutation = salutation;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public void setMiddleName(final String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getShortName() {
		return this.shortName;
	}

	public void setShortName(final String shortName) {
		this.shortName = shortName;
	}

	public String getPrintName() {
		return this.printName;
	}

	public void setPrintName(final String printName) {
		this.printName = printName;
	}

	public String getFirstNameOtherLanguage() {
		return this.firstNameOtherLanguage;
	}

	public void setFirstNameOtherLanguage(final String firstNameOtherLanguage) {
		this.firstNameOtherLanguage = firstNameOtherLanguage;
	}

	public String getShortNameOtherLanguage() {
		return this.shortNameOtherLanguage;
	}

	public void setShortNameOtherLanguage(final String shortNameOtherLanguage) {
		this.shortNameOtherLanguage = shortNameOtherLanguage;
	}

	public String getPrintNameOtherLanguage() {
		return this.printNameOtherLanguage;
	}

	public void setPrintNameOtherLanguage(final String printNameOtherLanguage) {
		this.printNameOtherLanguage = printNameOtherLanguage;
	}

	public String getInitials() {
		return this.initials;
	}

	public void setInitials(final String initials) {
		this.initials = initials;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "genderId")
	public GenderCSM getGenderCSM() {
		return this.genderCSM;
	}

	public void setGenderCSM(final GenderCSM genderCSM) {
		this.genderCSM = genderCSM;
	}

	/**
	 * Stored as the constant's name, so renaming a Gender constant leaves old rows that no longer
	 * map to it.
	 */
	@Enumerated(EnumType.STRING)
	public Gender getGender() {
		return this.gender;
	}

	public void setGender(final Gender gender) {
		this.gender = gender;
	}

	/**
	 * A DATE column: the time part of the Date is lost on save, and only the day reads back.
	 */
	@Temporal(TemporalType.DATE)
	public Date getBirthDate() {
		return this.birthDate;
	}

	public void setBirthDate(final Date birthDate) {
		this.birthDate = birthDate;
	}

	@Column(name = "birth_place")
	public String getBirthPlace() {
		return this.birthPlace;
	}

	public void setBirthPlace(final String birthPlace) {
		this.birthPlace = birthPlace;
	}

	/**
	 * The column is birth_place_language, not the property name, so searching the schema for the
	 * property name will not find it.
	 */
	@Column(name = "birth_place_language")
	public String getBirthPlaceOtherLanguage() {
		return this.birthPlaceOtherLanguage;
	}

	public void setBirthPlaceOtherLanguage(final String birthPlaceOtherLanguage) {
		this.birthPlaceOtherLanguage = birthPlaceOtherLanguage;
	}

	/**
	 * Email addresses are plain text; this class makes no format or uniqueness check.
	 */
	public String getEmailId() {
		return this.emailId;
	}

	public void setEmailId(final String emailId) {
		this.emailId = emailId;
	}

	public String getAlternateEmailId() {
		return this.alternateEmailId;
	}

	public void setAlternateEmailId(final String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public String getMobileCountryCode() {
		return this.mobileCountryCode;
	}

	public void setMobileCountryCode(final String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return this.mobileNumber;
	}

	public void setMobileNumber(final String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Column(name = "alternateMobileCountryCode")
	public String getAlternateMobileCountryCode() {
		return this.alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(final String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	@Column(name = "alternateMobileNo")
	public String getAlternateMobileNo() {
		return this.alternateMobileNo;
	}

	public void setAlternateMobileNo(final String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	public String getPhoneCountryCode() {
		return this.phoneCountryCode;
	}

	public void setPhoneCountryCode(final String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getPhoneAreaCode() {
		return this.phoneAreaCode;
	}

	public void setPhoneAreaCode(final String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public String getPhoneNo() {
		return this.phoneNo;
	}

	public void setPhoneNo(final String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * Only the URL text is kept; the image itself is not stored in this row.
	 */
	@Column(name = "photoUrl")
	public String getPhotoUrl() {
		return this.photoUrl;
	}

	public void setPhotoUrl(final String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * Stored as text; this class does not fix whether it holds a path, a name or something else.
	 */
	public String getSupportDocument() {
		return this.supportDocument;
	}

	public void setSupportDocument(final String supportDocument) {
		this.supportDocument = supportDocument;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(final String category) {
		this.category = category;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "castCategoryId")
	public CasteCategory getCastCategory() {
		return this.castCategory;
	}

	public void setCastCategory(final CasteCategory castCategory) {
		this.castCategory = castCategory;
	}

	/**
	 * The enum is stored by name, like the marital status enum below, so renaming a constant
	 * breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	public BloodGroup getBloodGroup() {
		return this.bloodGroup;
	}

	public void setBloodGroup(final BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	@Enumerated(EnumType.STRING)
	public MaritalStatus getMaritalStatus() {
		return this.maritalStatus;
	}

	public void setMaritalStatus(final MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	/**
	 * A lazy lookup beside the enum above; the two marital status values are set and read
	 * independently.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "marital_status_id")
	public MaritalStatusCSM getMaritalStatusId() {
		return this.maritalStatusId;
	}

	public void setMaritalStatusId(final MaritalStatusCSM maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	/**
	 * Country and nationality are separate links and need not agree.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return this.country;
	}

	public void setCountry(final Country country) {
		this.country = country;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nationalityId")
	public Nationality getNationality() {
		return this.nationality;
	}

	public void setNationality(final Nationality nationality) {
		this.nationality = nationality;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secondary_citizenship")
	public Nationality getSecondaryCitizenship() {
		return this.secondaryCitizenship;
	}

	public void setSecondaryCitizenship(final Nationality secondaryCitizenship) {
		this.secondaryCitizenship = secondaryCitizenship;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "religionId")
	public Religion getReligion() {
		return this.religion;
	}

	public void setReligion(final Religion religion) {
		this.religion = religion;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "domicileId")
	public Domicile getDomicile() {
		return this.domicile;
	}

	public void setDomicile(final Domicile domicile) {
		this.domicile = domicile;
	}

	/**
	 * A lazy link through idTypeId; the field has the same name as its type, IDType.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idTypeId")
	public IDType getIDType() {
		return this.IDType;
	}

	public void setIDType(final IDType IDType) {
		this.IDType = IDType;
	}

	/**
	 * The national ID and the second ID number are free text; no format check is made here.
	 */
	@Column(name = "nationalID")
	public String getNationalID() {
		return this.nationalID;
	}

	public void setNationalID(final String nationalID) {
		this.nationalID = nationalID;
	}

	@Column(name = "idNumberSecond")
	public String getIdNumberSecond() {
		return this.idNumberSecond;
	}

	public void setIdNumberSecond(final String idNumberSecond) {
		this.idNumberSecond = idNumberSecond;
	}

	/**
	 * Both this and validTill are DATE columns, so only the day is stored, and nothing here
	 * compares them with today.
	 */
	@Temporal(TemporalType.DATE)
	public Date getIdentityExpiryDate() {
		return this.identityExpiryDate;
	}

	public void setIdentityExpiryDate(final Date identityExpiryDate) {
		this.identityExpiryDate = identityExpiryDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validTill")
	public Date getValidTill() {
		return this.validTill;
	}

	public void setValidTill(final Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * The join column is named dietPreference, without an Id suffix, like several links below; it
	 * still holds the key of the referenced row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dietPreference")
	public DietPreference getDietPreference() {
		return this.dietPreference;
	}

	public void setDietPreference(final DietPreference dietPreference) {
		this.dietPreference = dietPreference;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentStatusId")
	public StudentStatus getStudentStatus() {
		return this.studentStatus;
	}

	public void setStudentStatus(final StudentStatus studentStatus) {
		this.studentStatus = studentStatus;
	}

	/**
	 * Correspondence and contact language are two MultiLanguage links, each with its own
	 * snake_case join column, and they may name the same language.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "correspondence_language")
	public MultiLanguage getCorrespondenceLanguage() {
		return this.correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(final MultiLanguage correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "contact_language")
	public MultiLanguage getContactLanguage() {
		return this.contactLanguage;
	}

	public void setContactLanguage(final MultiLanguage contactLanguage) {
		this.contactLanguage = contactLanguage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "advisorId")
	public User getAdvisorId() {
		return this.advisorId;
	}

	public void setAdvisorId(final User advisorId) {
		this.advisorId = advisorId;
	}

	/**
	 * Also a lazy User link, and it may point at the same user as advisorId, because the mapping
	 * does not prevent it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeId")
	public User getEmployeeId() {
		return this.employeeId;
	}

	public void setEmployeeId(final User employeeId) {
		this.employeeId = employeeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "exam_center_csm_id")
	public ExamCenterCSM getExamCenterCSM() {
		return this.examCenterCSM;
	}

	public void setExamCenterCSM(final ExamCenterCSM examCenterCSM) {
		this.examCenterCSM = examCenterCSM;
	}

	/**
	 * The venue enum is stored by constant name beside the ExamCenterCSM lookup above, and setting
	 * one does not change the other.
	 */
	@Enumerated(EnumType.STRING)
	public ExamCenterVenueEnum getExamCenterVenue() {
		return this.examCenterVenue;
	}

	public void setExamCenterVenue(final ExamCenterVenueEnum examCenterVenue) {
		this.examCenterVenue = examCenterVenue;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "current_activity_id")
	public CurrentActivity getCurrentActivity() {
		return this.currentActivity;
	}

	public void setCurrentActivity(final CurrentActivity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * Each of these CSM lookups is a lazy many-to-one with a camelCase join column ending in Id; a
	 * null reference leaves the column null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sexualOrientationId")
	public SexualOrientationCSM getSexualOrientationCSM() {
		return this.sexualOrientationCSM;
	}

	public void setSexualOrientationCSM(final SexualOrientationCSM sexualOrientationCSM) {
		this.sexualOrientationCSM = sexualOrientationCSM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "genderIdentityId")
	public GenderIdentityCSM getGenderIdentityCSM() {
		return this.genderIdentityCSM;
	}

	public void setGenderIdentityCSM(final GenderIdentityCSM genderIdentityCSM) {
		this.genderIdentityCSM = genderIdentityCSM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ethnicityId")
	public EthnicityCSM getEthnicityCSM() {
		return this.ethnicityCSM;
	}

	public void setEthnicityCSM(final EthnicityCSM ethnicityCSM) {
		this.ethnicityCSM = ethnicityCSM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "careLeaverId")
	public CareLeaverCSM getCareLeaverCSM() {
		return this.careLeaverCSM;
	}

	public void setCareLeaverCSM(final CareLeaverCSM careLeaverCSM) {
		this.careLeaverCSM = careLeaverCSM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termTimeAccomodationTypeId")
	public TermTimeAccomodationTypeCSM getTermTimeAccomodationTypeCSM() {
		return this.termTimeAccomodationTypeCSM;
	}

	public void setTermTimeAccomodationTypeCSM(final TermTimeAccomodationTypeCSM termTimeAccomodationTypeCSM) {
		this.termTimeAccomodationTypeCSM = termTimeAccomodationTypeCSM;
	}

	@Column(name = "boardNumber")
	public String getBoardNumber() {
		return this.boardNumber;
	}

	public void setBoardNumber(final String boardNumber) {
		this.boardNumber = boardNumber;
	}

	@Column(name = "academicBankCredits")
	public String getAcademicBankCredits() {
		return this.academicBankCredits;
	}

	public void setAcademicBankCredits(final String academicBankCredits) {
		this.academicBankCredits = academicBankCredits;
	}

	@Column(name = "coaStudent")
	public String getCoaStudent() {
		return this.coaStudent;
	}

	public void setCoaStudent(final String coaStudent) {
		this.coaStudent = coaStudent;
	}

	@Column(name = "naadStudent")
	public String getNaadStudent() {
		return this.naadStudent;
	}

	public void setNaadStudent(final String naadStudent) {
		this.naadStudent = naadStudent;
	}

	/**
	 * Three free-text reference slots, each in its own column; the class gives them no meaning or
	 * format.
	 */
	@Column(name = "externalSysRefOne")
	public String getExternalSysRefOne() {
		return this.externalSysRefOne;
	}

	public void setExternalSysRefOne(final String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	@Column(name = "externalSysRefTwo")
	public String getExternalSysRefTwo() {
		return this.externalSysRefTwo;
	}

	public void setExternalSysRefTwo(final String externalSysRefTwo) {
		this.externalSysRefTwo = externalSysRefTwo;
	}

	@Column(name = "externalSysRefThree")
	public String getExternalSysRefThree() {
		return this.externalSysRefThree;
	}

	public void setExternalSysRefThree(final String externalSysRefThree) {
		this.externalSysRefThree = externalSysRefThree;
	}

	/**
	 * The background and work fields that follow are free-text columns whose default names come
	 * from their properties.
	 */
	public String getHighestQualification() {
		return this.highestQualification;
	}

	public void setHighestQualification(final String highestQualification) {
		this.highestQualification = highestQualification;
	}

	public String getAwardingInstitution() {
		return this.awardingInstitution;
	}

	public void setAwardingInstitution(final String awardingInstitution) {
		this.awardingInstitution = awardingInstitution;
	}

	public String getOccupation() {
		return this.occupation;
	}

	public void setOccupation(final String occupation) {
		this.occupation = occupation;
	}

	public String getBusinessName() {
		return this.businessName;
	}

	public void setBusinessName(final String businessName) {
		this.businessName = businessName;
	}

	public String getParentDesignation() {
		return this.parentDesignation;
	}

	public void setParentDesignation(final String parentDesignation) {
		this.parentDesignation = parentDesignation;
	}

	public String getVehicleLicenseNo() {
		return this.vehicleLicenseNo;
	}

	public void setVehicleLicenseNo(final String vehicleLicenseNo) {
		this.vehicleLicenseNo = vehicleLicenseNo;
	}

	public Double getPersonalIncome() {
		return this.personalIncome;
	}

	public void setPersonalIncome(final Double personalIncome) {
		this.personalIncome = personalIncome;
	}

	/**
	 * The emergency contact name and mobile are loose columns on the person itself, separate from
	 * any related Person reached through personRelationships.
	 */
	@Column(name = "emergencyFirstName")
	public String getEmergencyFirstName() {
		return this.emergencyFirstName;
	}

	public void setEmergencyFirstName(final String emergencyFirstName) {
		this.emergencyFirstName = emergencyFirstName;
	}

	@Column(name = "emergencyLastName")
	public String getEmergencyLastName() {
		return this.emergencyLastName;
	}

	public void setEmergencyLastName(final String emergencyLastName) {
		this.emergencyLastName = emergencyLastName;
	}

	@Column(name = "emergencyMobileNumber")
	public String getEmergencyMobileNumber() {
		return this.emergencyMobileNumber;
	}

	public void setEmergencyMobileNumber(final String emergencyMobileNumber) {
		this.emergencyMobileNumber = emergencyMobileNumber;
	}

	/**
	 * With a getter named getIsDeceased, the property, and so the default column, is isDeceased.
	 */
	public Boolean getIsDeceased() {
		return this.isDeceased;
	}

	public void setIsDeceased(final Boolean isDeceased) {
		this.isDeceased = isDeceased;
	}

	public Boolean getIsAdult() {
		return this.isAdult;
	}

	public void setIsAdult(final Boolean isAdult) {
		this.isAdult = isAdult;
	}

	public Boolean getIsAlumnus() {
		return this.isAlumnus;
	}

	public void setIsAlumnus(final Boolean isAlumnus) {
		this.isAlumnus = isAlumnus;
	}

	public String getExternalEmployeeId() {
		return this.externalEmployeeId;
	}

	public void setExternalEmployeeId(final String externalEmployeeId) {
		this.externalEmployeeId = externalEmployeeId;
	}

	public String getSchoolAttended() {
		return this.schoolAttended;
	}

	public void setSchoolAttended(final String schoolAttended) {
		this.schoolAttended = schoolAttended;
	}

	public Boolean getHaveAccessToLearner() {
		return this.haveAccessToLearner;
	}

	public void setHaveAccessToLearner(final Boolean haveAccessToLearner) {
		this.haveAccessToLearner = haveAccessToLearner;
	}

	public Boolean getIsEmployeeOfOrganization() {
		return this.isEmployeeOfOrganization;
	}

	public void setIsEmployeeOfOrganization(final Boolean isEmployeeOfOrganization) {
		this.isEmployeeOfOrganization = isEmployeeOfOrganization;
	}

	/**
	 * Independent of the emergency name and mobile columns; setting one does not fill the other.
	 */
	public Boolean getIsEmergencyContact() {
		return this.isEmergencyContact;
	}

	public void setIsEmergencyContact(final Boolean isEmergencyContact) {
		this.isEmergencyContact = isEmergencyContact;
	}

	/**
	 * The three use-for-communication flags are separate, so any number of them, including none,
	 * may be true at once.
	 */
	public Boolean getIsMobUseForCommunication() {
		return this.isMobUseForCommunication;
	}

	public void setIsMobUseForCommunication(final Boolean isMobUseForCommunication) {
		this.isMobUseForCommunication = isMobUseForCommunication;
	}

	public Boolean getIsAlternateMobUseForCommunication() {
		return this.isAlternateMobUseForCommunication;
	}

	public void setIsAlternateMobUseForCommunication(final Boolean isAlternateMobUseForCommunication) {
		this.isAlternateMobUseForCommunication = isAlternateMobUseForCommunication;
	}

	public Boolean getIsPhoneUseForCommunication() {
		return this.isPhoneUseForCommunication;
	}

	public void setIsPhoneUseForCommunication(final Boolean isPhoneUseForCommunication) {
		this.isPhoneUseForCommunication = isPhoneUseForCommunication;
	}

	/**
	 * Here the column wheel_chair_required differs from the property isWheelChairRequired, so the
	 * table name and the Java name cannot be matched by text.
	 */
	@Column(name = "wheel_chair_required")
	public Boolean getIsWheelChairRequired() {
		return this.isWheelChairRequired;
	}

	public void setIsWheelChairRequired(final Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

	@Column(name = "isPermanentResident")
	public Boolean getIsPermanentResident() {
		return this.isPermanentResident;
	}

	public void setIsPermanentResident(final Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}

	@Column(name = "isAsylumSeeker")
	public Boolean getIsAsylumSeeker() {
		return this.isAsylumSeeker;
	}

	public void setIsAsylumSeeker(final Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}

	@Column(name = "are_you_refugee")
	public Boolean getAreYouRefugee() {
		return this.areYouRefugee;
	}

	public void setAreYouRefugee(final Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	@Column(name = "temporaryStudy")
	public Boolean getTemporaryStudy() {
		return this.temporaryStudy;
	}

	public void setTemporaryStudy(final Boolean temporaryStudy) {
		this.temporaryStudy = temporaryStudy;
	}

	@Column(name = "diplomaticStatus")
	public Boolean getDiplomaticStatus() {
		return this.diplomaticStatus;
	}

	public void setDiplomaticStatus(final Boolean diplomaticStatus) {
		this.diplomaticStatus = diplomaticStatus;
	}

	@Column(name = "workCriticalSkills")
	public Boolean getWorkCriticalSkills() {
		return this.workCriticalSkills;
	}

	public void setWorkCriticalSkills(final Boolean workCriticalSkills) {
		this.workCriticalSkills = workCriticalSkills;
	}

	@Column(name = "postgraduateNonResidentialStudent")
	public Boolean getPostgraduateNonResidentialStudent() {
		return this.postgraduateNonResidentialStudent;
	}

	public void setPostgraduateNonResidentialStudent(final Boolean postgraduateNonResidentialStudent) {
		this.postgraduateNonResidentialStudent = postgraduateNonResidentialStudent;
	}

	@Column(name = "isBursaryRequirements")
	public Boolean getIsBursaryRequirements() {
		return this.isBursaryRequirements;
	}

	public void setIsBursaryRequirements(final Boolean isBursaryRequirements) {
		this.isBursaryRequirements = isBursaryRequirements;
	}

	public Boolean getIsLearnerSACitizen() {
		return this.isLearnerSACitizen;
	}

	public void setIsLearnerSACitizen(final Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}

	/**
	 * Every child set from here on is an inverse, lazy one-to-many. The child row's person
	 * property writes the foreign key, so a child added only to this set gets no link. There is no
	 * cascade, so each child must be saved or deleted on its own. The first access inside a
	 * session runs the query that fills the set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<StudentVisa> getStudentVisa() {
		return this.studentVisa;
	}

	public void setStudentVisa(final Set<StudentVisa> studentVisa) {
		this.studentVisa = studentVisa;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonAddress> getPersonAddresses() {
		return this.personAddresses;
	}

	public void setPersonAddresses(final Set<PersonAddress> personAddresses) {
		this.personAddresses = personAddresses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonRelationship> getPersonRelationships() {
		return this.personRelationships;
	}

	public void setPersonRelationships(final Set<PersonRelationship> personRelationships) {
		this.personRelationships = personRelationships;
	}

	/**
	 * Mapped by relatedPerson, not person, so this set holds the relationships in which this
	 * person is the other party.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "relatedPerson")
	public Set<PersonRelationship> getRelatedPersonRelationships() {
		return this.relatedPersonRelationships;
	}

	public void setRelatedPersonRelationships(final Set<PersonRelationship> relatedPersonRelationships) {
		this.relatedPersonRelationships = relatedPersonRelationships;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonCommunity> getPersonCommunities() {
		return this.personCommunities;
	}

	public void setPersonCommunities(final Set<PersonCommunity> personCommunities) {
		this.personCommunities = personCommunities;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonServiceOpted> getPersonServiceOpteds() {
		return this.personServiceOpteds;
	}

	public void setPersonServiceOpteds(final Set<PersonServiceOpted> personServiceOpteds) {
		this.personServiceOpteds = personServiceOpteds;
	}

	/**
	 * Disability and education-intervention rows point here through a property named
	 * studentPerson. That name, not person, must stay in step with these mappings.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPerson")
	public Set<PersonDisability> getPersonDisability() {
		return this.personDisability;
	}

	public void setPersonDisability(final Set<PersonDisability> personDisability) {
		this.personDisability = personDisability;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPerson")
	public Set<PersonEducationInterventions> getPersonEducationInterventions() {
		return this.personEducationInterventions;
	}

	public void setPersonEducationInterventions(final Set<PersonEducationInterventions> personEducationInterventions) {
		this.personEducationInterventions = personEducationInterventions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<Student> getStudents() {
		return this.students;
	}

	public void setStudents(final Set<Student> students) {
		this.students = students;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<Staff> getStaffs() {
		return this.staffs;
	}

	public void setStaffs(final Set<Staff> staffs) {
		this.staffs = staffs;
	}

	/**
	 * The inverse of Parent.getPerson, a one-to-one that joins through personId and cascades all
	 * operations to the Person. This side writes nothing and cascades nothing back.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<Parent> getParents() {
		return this.parents;
	}

	public void setParents(final Set<Parent> parents) {
		this.parents = parents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<EducationHistory> getEducationHistories() {
		return this.educationHistories;
	}

	public void setEducationHistories(final Set<EducationHistory> educationHistories) {
		this.educationHistories = educationHistories;
	}

	/**
	 * Medical data sits both in these MedicalHistory rows and in the MedicalDetails set further
	 * down, each mapped by person.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<MedicalHistory> getMedicalHistories() {
		return this.medicalHistories;
	}

	public void setMedicalHistories(final Set<MedicalHistory> medicalHistories) {
		this.medicalHistories = medicalHistories;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<LanguageCompetency> getEmployeeLanguage() {
		return this.employeeLanguage;
	}

	public void setEmployeeLanguage(final Set<LanguageCompetency> employeeLanguage) {
		this.employeeLanguage = employeeLanguage;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<FeePayerDetail> getFeePayerDetail() {
		return this.feePayerDetail;
	}

	public void setFeePayerDetail(final Set<FeePayerDetail> feePayerDetail) {
		this.feePayerDetail = feePayerDetail;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<StudentHostelRequirement> getStudentHostelRequirement() {
		return this.studentHostelRequirement;
	}

	public void setStudentHostelRequirement(final Set<StudentHostelRequirement> studentHostelRequirement) {
		this.studentHostelRequirement = studentHostelRequirement;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<StudentProgramWiseContitionDetail> getStudentProgramWiseContitionDetail() {
		return this.studentProgramWiseContitionDetail;
	}

	public void setStudentProgramWiseContitionDetail(final Set<StudentProgramWiseContitionDetail> studentProgramWiseContitionDetail) {
		this.studentProgramWiseContitionDetail = studentProgramWiseContitionDetail;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<VaccinationInfo> getVaccinationInfo() {
		return this.vaccinationInfo;
	}

	public void setVaccinationInfo(final Set<VaccinationInfo> vaccinationInfo) {
		this.vaccinationInfo = vaccinationInfo;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<WorkExperience> getWorkExperiences() {
		return this.workExperiences;
	}

	public void setWorkExperiences(final Set<WorkExperience> workExperiences) {
		this.workExperiences = workExperiences;
	}

	/**
	 * Identity documents are kept here as separate rows, in addition to the nationalID and
	 * idNumberSecond columns above, and nothing keeps the two in step.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<IdentityDetail> getIdentityDetails() {
		return this.identityDetails;
	}

	public void setIdentityDetails(final Set<IdentityDetail> identityDetails) {
		this.identityDetails = identityDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<CompetitiveExamDetail> getCompetitiveExamDetails() {
		return this.competitiveExamDetails;
	}

	public void setCompetitiveExamDetails(final Set<CompetitiveExamDetail> competitiveExamDetails) {
		this.competitiveExamDetails = competitiveExamDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonResearchDetails> getPersonResearchDetails() {
		return this.personResearchDetails;
	}

	public void setPersonResearchDetails(final Set<PersonResearchDetails> personResearchDetails) {
		this.personResearchDetails = personResearchDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonPatentDetails> getPersonPatentDetails() {
		return this.personPatentDetails;
	}

	public void setPersonPatentDetails(final Set<PersonPatentDetails> personPatentDetails) {
		this.personPatentDetails = personPatentDetails;
	}

	/**
	 * Eager: this row is fetched whenever a Person is loaded, whether or not the caller reads it.
	 * Each eager link below adds to the cost of every query that returns persons.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "haveDisabilities")
	public DropDown getHaveDisabilities() {
		return this.haveDisabilities;
	}

	public void setHaveDisabilities(final DropDown haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "homeLanguage")
	public DropDown getHomeLanguage() {
		return this.homeLanguage;
	}

	public void setHomeLanguage(final DropDown homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "secondLanguage")
	public DropDown getSecondLanguage() {
		return this.secondLanguage;
	}

	public void setSecondLanguage(final DropDown secondLanguage) {
		this.secondLanguage = secondLanguage;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "currentEducationalInterventions")
	public DropDown getCurrentEducationalInterventions() {
		return this.currentEducationalInterventions;
	}

	public void setCurrentEducationalInterventions(final DropDown currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "sadcCitizenship")
	public DropDown getSadcCitizenship() {
		return this.sadcCitizenship;
	}

	public void setSadcCitizenship(final DropDown sadcCitizenship) {
		this.sadcCitizenship = sadcCitizenship;
	}

	/**
	 * A lazy many-to-one, so the mapping lets several persons share one BankDetail row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankDetailId")
	public BankDetail getBankDetail() {
		return this.bankDetail;
	}

	public void setBankDetail(final BankDetail bankDetail) {
		this.bankDetail = bankDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allIntakeYearId")
	public IntakeYear getAllIntakeYear() {
		return this.allIntakeYear;
	}

	public void setAllIntakeYear(final IntakeYear allIntakeYear) {
		this.allIntakeYear = allIntakeYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employmentStatusId")
	public EmploymentStatusCSM getEmploymentStatus() {
		return this.employmentStatus;
	}

	public void setEmploymentStatus(final EmploymentStatusCSM employmentStatus) {
		this.employmentStatus = employmentStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "governmentSponsorId")
	public GovernmentSponsorCSM getGovernmentSponsorCSM() {
		return this.governmentSponsorCSM;
	}

	public void setGovernmentSponsorCSM(final GovernmentSponsorCSM governmentSponsorCSM) {
		this.governmentSponsorCSM = governmentSponsorCSM;
	}

	/**
	 * ArmsOfService and Mustering load eagerly, like the DropDown links above, through
	 * armsOfServiceId and musteringId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "armsOfServiceId")
	public ArmsOfService getArmsOfService() {
		return this.armsOfService;
	}

	public void setArmsOfService(final ArmsOfService armsOfService) {
		this.armsOfService = armsOfService;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "musteringId")
	public Mustering getMustering() {
		return this.mustering;
	}

	public void setMustering(final Mustering mustering) {
		this.mustering = mustering;
	}

	/**
	 * Two more eager DropDown links, joined through columns without an Id suffix.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "areaOfResearch")
	public DropDown getAreaOfResearch() {
		return this.areaOfResearch;
	}

	public void setAreaOfResearch(final DropDown areaOfResearch) {
		this.areaOfResearch = areaOfResearch;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "fieldOfInterest")
	public DropDown getFieldOfInterest() {
		return this.fieldOfInterest;
	}

	public void setFieldOfInterest(final DropDown fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}

	public String getMiddleNameOtherLanguage() {
		return this.middleNameOtherLanguage;
	}

	public void setMiddleNameOtherLanguage(final String middleNameOtherLanguage) {
		this.middleNameOtherLanguage = middleNameOtherLanguage;
	}

	public String getLastNameOtherLanguage() {
		return this.lastNameOtherLanguage;
	}

	public void setLastNameOtherLanguage(final String lastNameOtherLanguage) {
		this.lastNameOtherLanguage = lastNameOtherLanguage;
	}

	public String getBeneficiaryNameOtherLanguage() {
		return this.beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(final String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}

	/**
	 * Kept on its own; getFullName uses only lastName.
	 */
	public String getPreviousLastName() {
		return this.previousLastName;
	}

	public void setPreviousLastName(final String previousLastName) {
		this.previousLastName = previousLastName;
	}

	@Column(name = "emergencyMobileCountryCode")
	public String getEmergencyMobileCountryCode() {
		return this.emergencyMobileCountryCode;
	}

	public void setEmergencyMobileCountryCode(final String emergencyMobileCountryCode) {
		this.emergencyMobileCountryCode = emergencyMobileCountryCode;
	}

	public String getAgencysName() {
		return this.agencysName;
	}

	public void setAgencysName(final String agencysName) {
		this.agencysName = agencysName;
	}

	public String getLeadChannel() {
		return this.leadChannel;
	}

	public void setLeadChannel(final String leadChannel) {
		this.leadChannel = leadChannel;
	}

	public String getLeadOwner() {
		return this.leadOwner;
	}

	public void setLeadOwner(final String leadOwner) {
		this.leadOwner = leadOwner;
	}

	public String getEntryRoute() {
		return this.entryRoute;
	}

	public void setEntryRoute(final String entryRoute) {
		this.entryRoute = entryRoute;
	}

	@Column(name = "postNumber")
	public String getPostNumber() {
		return this.postNumber;
	}

	public void setPostNumber(final String postNumber) {
		this.postNumber = postNumber;
	}

	@Column(name = "hpcsaRegNo")
	public String getHpcsaRegNo() {
		return this.hpcsaRegNo;
	}

	public void setHpcsaRegNo(final String hpcsaRegNo) {
		this.hpcsaRegNo = hpcsaRegNo;
	}

	public String getIfOtherPleaseGiveDetails() {
		return this.ifOtherPleaseGiveDetails;
	}

	public void setIfOtherPleaseGiveDetails(final String ifOtherPleaseGiveDetails) {
		this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
	}

	public String getPleaseChooseAfterReadingInfo() {
		return this.pleaseChooseAfterReadingInfo;
	}

	public void setPleaseChooseAfterReadingInfo(final String pleaseChooseAfterReadingInfo) {
		this.pleaseChooseAfterReadingInfo = pleaseChooseAfterReadingInfo;
	}

	public String getDateTimeOfInterview() {
		return this.dateTimeOfInterview;
	}

	public void setDateTimeOfInterview(final String dateTimeOfInterview) {
		this.dateTimeOfInterview = dateTimeOfInterview;
	}

	public String getEnglishProficiency() {
		return this.englishProficiency;
	}

	public void setEnglishProficiency(final String englishProficiency) {
		this.englishProficiency = englishProficiency;
	}

	public String getMotivation() {
		return this.motivation;
	}

	public void setMotivation(final String motivation) {
		this.motivation = motivation;
	}

	public String getCommentsByInterviewer() {
		return this.commentsByInterviewer;
	}

	public void setCommentsByInterviewer(final String commentsByInterviewer) {
		this.commentsByInterviewer = commentsByInterviewer;
	}

	/**
	 * The interview outcome fields are free text; the decision is not an enum, so any string is
	 * accepted.
	 */
	public String getDecisionByInterviewer() {
		return this.decisionByInterviewer;
	}

	public void setDecisionByInterviewer(final String decisionByInterviewer) {
		this.decisionByInterviewer = decisionByInterviewer;
	}

	/**
	 * A DATE column: only the day the offer was sent is kept.
	 */
	@Temporal(TemporalType.DATE)
	public Date getUnconditionalOfferSentDate() {
		return this.unconditionalOfferSentDate;
	}

	public void setUnconditionalOfferSentDate(final Date unconditionalOfferSentDate) {
		this.unconditionalOfferSentDate = unconditionalOfferSentDate;
	}

	@Column(name = "is_tertiary_institution")
	public Boolean getIsTertiaryInstitution() {
		return this.isTertiaryInstitution;
	}

	public void setIsTertiaryInstitution(final Boolean isTertiaryInstitution) {
		this.isTertiaryInstitution = isTertiaryInstitution;
	}

	@Column(name = "isEnrolledTertiaryInstitute")
	public Boolean getIsEnrolledTertiaryInstitute() {
		return this.isEnrolledTertiaryInstitute;
	}

	public void setIsEnrolledTertiaryInstitute(final Boolean isEnrolledTertiaryInstitute) {
		this.isEnrolledTertiaryInstitute = isEnrolledTertiaryInstitute;
	}

	@Column(name = "isMilitarySponsored")
	public Boolean getIsMilitarySponsored() {
		return this.isMilitarySponsored;
	}

	public void setIsMilitarySponsored(final Boolean isMilitarySponsored) {
		this.isMilitarySponsored = isMilitarySponsored;
	}

	@Column(name = "whetherRPLApplicant")
	public Boolean getWhetherRPLApplicant() {
		return this.whetherRPLApplicant;
	}

	public void setWhetherRPLApplicant(final Boolean whetherRPLApplicant) {
		this.whetherRPLApplicant = whetherRPLApplicant;
	}

	/**
	 * The getter getpHDSponsor keeps a lower-case p, which gives the property the name pHDSponsor.
	 * The column name is fixed explicitly, and the enum is stored by name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "pHDSponsor")
	public PHDSponsor getpHDSponsor() {
		return this.pHDSponsor;
	}

	public void setpHDSponsor(final PHDSponsor pHDSponsor) {
		this.pHDSponsor = pHDSponsor;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonTrainingDetails> getPersonTrainingDetails() {
		return this.personTrainingDetails;
	}

	public void setPersonTrainingDetails(final Set<PersonTrainingDetails> personTrainingDetails) {
		this.personTrainingDetails = personTrainingDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PersonSeminarDetails> getPersonSeminarDetails() {
		return this.personSeminarDetails;
	}

	public void setPersonSeminarDetails(final Set<PersonSeminarDetails> personSeminarDetails) {
		this.personSeminarDetails = personSeminarDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<ExtracurricularActivity> getExtracurricularActivities() {
		return this.extracurricularActivities;
	}

	public void setExtracurricularActivities(final Set<ExtracurricularActivity> extracurricularActivities) {
		this.extracurricularActivities = extracurricularActivities;
	}

	/**
	 * Each yes-or-no question here is paired with a text column for the related student number;
	 * the class does not require the number when the flag is true.
	 */
	@Column(name = "areYouRegisteredAtOtherSAU")
	public Boolean getAreYouRegisteredAtOtherSAU() {
		return this.areYouRegisteredAtOtherSAU;
	}

	public void setAreYouRegisteredAtOtherSAU(final Boolean areYouRegisteredAtOtherSAU) {
		this.areYouRegisteredAtOtherSAU = areYouRegisteredAtOtherSAU;
	}

	@Column(name = "studentNoAtOtherSAU")
	public String getStudentNoAtOtherSAU() {
		return this.studentNoAtOtherSAU;
	}

	public void setStudentNoAtOtherSAU(final String studentNoAtOtherSAU) {
		this.studentNoAtOtherSAU = studentNoAtOtherSAU;
	}

	@Column(name = "haveYouStudiedAtUWC")
	public Boolean getHaveYouStudiedAtUWC() {
		return this.haveYouStudiedAtUWC;
	}

	public void setHaveYouStudiedAtUWC(final Boolean haveYouStudiedAtUWC) {
		this.haveYouStudiedAtUWC = haveYouStudiedAtUWC;
	}

	@Column(name = "studentNoAtUWC")
	public String getStudentNoAtUWC() {
		return this.studentNoAtUWC;
	}

	public void setStudentNoAtUWC(final String studentNoAtUWC) {
		this.studentNoAtUWC = studentNoAtUWC;
	}

	@Column(name = "isAutomateExchange")
	public Boolean getIsAutomateExchange() {
		return this.isAutomateExchange;
	}

	public void setIsAutomateExchange(final Boolean isAutomateExchange) {
		this.isAutomateExchange = isAutomateExchange;
	}

	/**
	 * Changing this model saves nothing; a persistent change must go through the mapped fields or
	 * child rows.
	 */
	@Transient
	public CurrentAddressDetailModel getEmployeeCurrentAddressModel() {
		return this.employeeCurrentAddressModel;
	}

	public void setEmployeeCurrentAddressModel(final CurrentAddressDetailModel employeeCurrentAddressModel) {
		this.employeeCurrentAddressModel = employeeCurrentAddressModel;
	}

	@Transient
	public CurrentAddressDetailModel getEmployeePermanentAddressModel() {
		return this.employeePermanentAddressModel;
	}

	public void setEmployeePermanentAddressModel(final CurrentAddressDetailModel employeePermanentAddressModel) {
		this.employeePermanentAddressModel = employeePermanentAddressModel;
	}

	/**
	 * Free text, not a lookup, so any value is accepted.
	 */
	public String getResidenceType() {
		return this.residenceType;
	}

	public void setResidenceType(final String residenceType) {
		this.residenceType = residenceType;
	}

	public Integer getNumberOfCheckIn() {
		return this.numberOfCheckIn;
	}

	public void setNumberOfCheckIn(final Integer numberOfCheckIn) {
		this.numberOfCheckIn = numberOfCheckIn;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<PhysicalCharacteristics> getPhysicalCharacteristicsInfo() {
		return this.physicalCharacteristicsInfo;
	}

	public void setPhysicalCharacteristicsInfo(final Set<PhysicalCharacteristics> physicalCharacteristicsInfo) {
		this.physicalCharacteristicsInfo = physicalCharacteristicsInfo;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<StudentPassportDetail> getStudentPassportDetail() {
		return this.studentPassportDetail;
	}

	public void setStudentPassportDetail(final Set<StudentPassportDetail> studentPassportDetail) {
		this.studentPassportDetail = studentPassportDetail;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<MedicalDetails> getMedicalDetails() {
		return this.medicalDetails;
	}

	public void setMedicalDetails(final Set<MedicalDetails> medicalDetails) {
		this.medicalDetails = medicalDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "person")
	public Set<FacultyNonAcademicAchievements> getFacultyNonAcademicAchievements() {
		return this.facultyNonAcademicAchievements;
	}

	public void setFacultyNonAcademicAchievements(final Set<FacultyNonAcademicAchievements> facultyNonAcademicAchievements) {
		this.facultyNonAcademicAchievements = facultyNonAcademicAchievements;
	}

	/**
	 * First, middle and last name joined by single spaces, leaving out the parts that are empty.
	 */
	@Transient
	public String getFullName() {
		// Computed on each call and never stored. Each part that is not blank is trimmed and
		// appended, with one space added before every part but the first. Example: firstName " Ana
		// ", middleName "" and lastName "Ruiz" give "Ana Ruiz"; if all three are null or blank,
		// the result is an empty string, never null.
		StringBuilder fullName = new StringBuilder();
		for (String part : new String[] { this.firstName, this.middleName, this.lastName }) {
			// Blank means nothing is left after trim, so a middle name of two spaces is skipped
			// rather than adding a double space.
			if (part != null && !part.trim().isEmpty()) {
				if (fullName.length() > 0) {
					fullName.append(' ');
				}
				// Only the ends are trimmed; spaces inside a part, as in "Mary  Ann", are kept as
				// given.
				fullName.append(part.trim());
			}
		}
		return fullName.toString();
	}

	/**
	 * Loaded with the record; saves and deletes cascade to the custom data rows, which own the
	 * link.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "person")
	public Set<PersonCustomData> getPersonCustomData() {
		return this.personCustomData;
	}

	/**
	 * Replacing the set does not delete the rows left out, since there is no orphan removal. The
	 * rows are the owning side, so each new row must have its person set to this Person for the
	 * link to be written.
	 */
	public void setPersonCustomData(final Set<PersonCustomData> personCustomData) {
		this.personCustomData = personCustomData;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		// The same constant PERSON for every instance, identifying persons to ICustomDataEntity
		// callers.
		return CustomFieldEntityEnum.PERSON;
	}

	@Override
	public Set<PersonCustomData> loadCustomData() {
		// Returns the live set itself, not a copy, so callers that add or remove rows change this
		// entity's collection directly.
		return getPersonCustomData();
	}

	@Override
	public void insertCustomData(Set<PersonCustomData> customData) {
		// Goes through the setter, so the same ownership rule applies: each row needs its person
		// pointing here for the cascade to save the link.
		setPersonCustomData(customData);
	}

	@Override
	public Class<PersonCustomData> retrieveCustomDataClass() {
		return PersonCustomData.class;
	}
}
