/*
 * Carries a person's profile between the web layer and the services. It holds names in two
 * languages, birth and identity data, phone numbers and emails, and demographic and lookup choices
 * as WSNameValue references. It also holds enums for blood group, marital status, gender, exam
 * venue and sponsor, collections for languages, disabilities, addresses, relationships and
 * education interventions, and many answers as boxed Booleans. Only the five Date setters carry
 * the codehaus Jackson annotation that reads incoming JSON through DateDeserializer; the String
 * date fields get no parsing.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the Person entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSPerson extends WSVersionableEntity {

	/**
	 * The serialization version is fixed; change it only when older serialized forms should be
	 * rejected, because a mismatch makes Java deserialization fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is a boxed flag with three states: true, false, or null when the client omits it.
	 */
	private Boolean isEmployeeOfOrganization;

	/**
	 * userCode is plain text; nothing in this class ties it to employeeId or externalEmployeeId
	 * further down.
	 */
	private String userCode;

	/**
	 * This is an ordered List, unlike the Set fields that follow, so duplicate entries and their
	 * order are kept as sent.
	 */
	private List<WSLanguageCompetency> languageCompetency;

	/**
	 * A Set keeps one element from each equal pair, so the way WSPersonDisablility defines
	 * equality decides whether two similar entries both survive.
	 */
	private Set<WSPersonDisablility> personDisability;

	/**
	 * Addresses also travel as a Set, with WSPersonAddress equality deciding which duplicates
	 * collapse.
	 */
	private Set<WSPersonAddress> personAddresses;

	/**
	 * photoUrl is held as text only; this class never fetches or checks it.
	 */
	private String photoUrl;

	/**
	 * Lookup choices such as salutation are held as WSNameValue objects, not plain strings, so a
	 * reader gets the whole object the client sent.
	 */
	private WSNameValue salutation;

	/**
	 * The name parts are stored separately, and no method here joins them. Setting firstName and
	 * lastName leaves printName and shortName null until those are set too.
	 */
	private String firstName;

	private String middleName;

	/**
	 * lastName is independent of previousLastName further down; changing one leaves the other as
	 * it was.
	 */
	private String lastName;

	private String printName;

	private String shortName;

	/**
	 * genderCSM is a WSNameValue lookup, while gender further down is the Gender enum; both exist,
	 * and neither setter updates the other.
	 */
	private WSNameValue genderCSM;

	/**
	 * birthDate is the only Date among four birth-date fields; studentBirthDate, dobString and
	 * dateOfBirth are Strings, and nothing keeps the four in step.
	 */
	private Date birthDate;

	/**
	 * country, nationality and domicile are three independent lookups; setting one does not fill
	 * the others.
	 */
	private WSNameValue country;

	private WSNameValue nationality;

	private WSNameValue domicile;

	/**
	 * nationalID is kept as text, so nothing here checks its format or its uniqueness.
	 */
	private String nationalID;

	/**
	 * Two email fields are held, and nothing checks their format or requires them to differ.
	 */
	private String emailId;

	private String alternateEmailId;

	/**
	 * Each mobile number is split into a country code and a number in separate Strings, and this
	 * class never combines them.
	 */
	private String mobileCountryCode;

	private String mobileNumber;

	/**
	 * The landline uses three Strings: phoneCountryCode, phoneAreaCode and phoneNo.
	 */
	private String phoneCountryCode;

	private String phoneAreaCode;

	private String phoneNo;

	/**
	 * bloodGroup and maritalStatus are enums, so incoming JSON text has to match one of their
	 * constants.
	 */
	private BloodGroup bloodGroup;

	/**
	 * The MaritalStatus enum here and the maritalStatusId lookup further down are two unrelated
	 * fields.
	 */
	private MaritalStatus maritalStatus;

	private WSNameValue religion;

	/**
	 * castCategory is a lookup reference, while category is free text; the two are separate
	 * fields.
	 */
	private WSNameValue castCategory;

	private String category;

	/**
	 * There are three external reference slots, all plain Strings, and this class gives none of
	 * them a fixed meaning.
	 */
	private String externalSysRefOne;

	private String externalSysRefTwo;

	private String externalSysRefThree;

	private String supportDocument;

	/**
	 * The student-prefixed date fields are Strings, so their format is whatever the sender chose;
	 * only Date fields pass through DateDeserializer.
	 */
	private String studentBirthDate;

	/**
	 * studentValidTill is text, whereas validTill further down is a Date that DateDeserializer
	 * reads.
	 */
	private String studentValidTill;

	/**
	 * studentDateOfAdmission is text, and admissionDate two fields below is a separate Date;
	 * neither updates the other.
	 */
	private String studentDateOfAdmission;

	/**
	 * studentStatus is a lookup reference, so no enum limits its value here.
	 */
	private WSNameValue studentStatus;

	/**
	 * dobString is a third text birth-date field, next to studentBirthDate and dateOfBirth, and
	 * each one is set on its own.
	 */
	private String dobString;

	/**
	 * admissionDate is one of the five Date fields parsed through DateDeserializer; admissionCode
	 * further down is unrelated text.
	 */
	private Date admissionDate;

	private String accountingKey;

	/**
	 * Although it is named advisorId, this field is typed WSNameValue, so it carries a lookup
	 * object rather than a bare number.
	 */
	private WSNameValue advisorId;

	/**
	 * Education interventions travel as a Set, while currentEducationalInterventions further down
	 * is a single lookup held separately.
	 */
	private Set<WSPersonEducationInterventions> personEducationInterventions;

	/**
	 * dateOfBirth is a String despite its name, so it bypasses DateDeserializer and keeps the
	 * sender's format.
	 */
	private String dateOfBirth;

	/**
	 * physicalCharacteristics and bankDetail are nested WS objects held by reference.
	 */
	private WSPhysicalCharacteristics physicalCharacteristics;

	private Gender gender;

	private WSBankDetail bankDetail;

	/**
	 * initials is stored as sent and is not derived from the name parts.
	 */
	private String initials;

	/**
	 * homeLanguage, correspondenceLanguage, contactLanguage and secondLanguage further down are
	 * four independent WSNameValue references.
	 */
	private WSNameValue homeLanguage;

	/**
	 * The OtherLanguage fields sit beside the name and birth place fields for a second language,
	 * and each pair is set on its own; beneficiaryNameOtherLanguage has no plain twin in this
	 * class.
	 */
	private String firstNameOtherLanguage;

	private String middleNameOtherLanguage;

	private String lastNameOtherLanguage;

	private String shortNameOtherLanguage;

	private String printNameOtherLanguage;

	private String beneficiaryNameOtherLanguage;

	private String birthPlace;

	private String birthPlaceOtherLanguage;

	/**
	 * haveDisabilities is a single lookup answer, separate from the personDisability set, and
	 * nothing here checks that the two agree.
	 */
	private WSNameValue haveDisabilities;

	private WSNameValue correspondenceLanguage;

	private WSNameValue contactLanguage;

	/**
	 * The alternate mobile is split into country code and number, the same way as the primary
	 * mobile.
	 */
	private String alternateMobileCountryCode;

	private String alternateMobileNo;

	/**
	 * personalIncome is a boxed Double, so it can be null, and amounts are subject to binary
	 * floating-point rounding.
	 */
	private Double personalIncome;

	/**
	 * Relationships form a Set of WSNameValue entries, so WSNameValue equality decides which
	 * entries count as duplicates.
	 */
	private Set<WSNameValue> personRelationships;

	/**
	 * These preference and CSM-suffixed fields are all WSNameValue lookups held by reference.
	 */
	private WSNameValue dietPreference;

	private WSNameValue ethnicityCSM;

	private WSNameValue genderIdentityCSM;

	private WSNameValue careLeaverCSM;

	private WSNameValue sexualOrientationCSM;

	/**
	 * isAdult is stored as given and is not derived from birthDate here, so the two can disagree.
	 */
	private Boolean isAdult;

	/**
	 * admissionCode is a String, independent of the Date field admissionDate.
	 */
	private String admissionCode;

	/**
	 * employeeId is a Long, while externalEmployeeId further down is a String; they are distinct
	 * fields.
	 */
	private Long employeeId;

	/**
	 * maritalStatusId is a lookup reference that exists alongside the MaritalStatus enum field
	 * above.
	 */
	private WSNameValue maritalStatusId;

	private String idNumberSecond;

	/**
	 * identityExpiryDate and validTill are Dates that DateDeserializer reads, unlike the String
	 * studentValidTill above.
	 */
	private Date identityExpiryDate;

	private Date validTill;

	/**
	 * examCenterVenue is an enum, while examCenterCSM further down is a separate lookup reference.
	 */
	private ExamCenterVenueEnum examCenterVenue;

	/**
	 * The String fields from here on are free text, and this class sets no length or format rule
	 * on them.
	 */
	private String boardNumber;

	/**
	 * academicBankCredits is held as text, so callers must parse it for any numeric use.
	 */
	private String academicBankCredits;

	private String coaStudent;

	private String naadStudent;

	private String highestQualification;

	private String awardingInstitution;

	private String occupation;

	private String businessName;

	private String parentDesignation;

	private String vehicleLicenseNo;

	/**
	 * The emergency contact's name and number are plain Strings; emergencyMobileCountryCode is
	 * declared further down, apart from them.
	 */
	private String emergencyFirstName;

	private String emergencyLastName;

	private String emergencyMobileNumber;

	/**
	 * From here on, most answers are boxed Booleans with three states each, and an answer is null
	 * when the client omits it.
	 */
	private Boolean isDeceased;

	private Boolean haveAccessToLearner;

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

	private String previousLastName;

	private String emergencyMobileCountryCode;

	/**
	 * The agency, lead and entry route fields are free text kept exactly as sent.
	 */
	private String agencysName;

	private String leadChannel;

	private String leadOwner;

	private String entryRoute;

	private String postNumber;

	/**
	 * hpcsaRegNo keeps its value as text, so no numeric check applies.
	 */
	private String hpcsaRegNo;

	private String ifOtherPleaseGiveDetails;

	private String pleaseChooseAfterReadingInfo;

	/**
	 * dateTimeOfInterview is a String, not a Date, so it bypasses DateDeserializer and keeps
	 * whatever format the sender used.
	 */
	private String dateTimeOfInterview;

	private String englishProficiency;

	private String motivation;

	private String commentsByInterviewer;

	/**
	 * decisionByInterviewer is not an enum, so any wording is accepted and stored.
	 */
	private String decisionByInterviewer;

	/**
	 * unconditionalOfferSentDate is the fifth and last Date field that DateDeserializer parses.
	 */
	private Date unconditionalOfferSentDate;

	private Boolean isTertiaryInstitution;

	private Boolean isEnrolledTertiaryInstitute;

	private Boolean isMilitarySponsored;

	private Boolean whetherRPLApplicant;

	/**
	 * pHDSponsor holds a PHDSponsor enum constant or null; its name starts with a lowercase p,
	 * which gives the accessors their spelling.
	 */
	private PHDSponsor pHDSponsor;

	/**
	 * Each institution flag is paired with a String student number, and nothing requires the
	 * number to be set only when the flag is true.
	 */
	private Boolean areYouRegisteredAtOtherSAU;

	private String studentNoAtOtherSAU;

	private Boolean haveYouStudiedAtUWC;

	private String studentNoAtUWC;

	private Boolean isAutomateExchange;

	/**
	 * Both employee address models use the server-side CurrentAddressDetailModel type, unlike
	 * personAddresses, which holds WS objects.
	 */
	private CurrentAddressDetailModel employeeCurrentAddressModel;

	private CurrentAddressDetailModel employeePermanentAddressModel;

	private String residenceType;

	/**
	 * numberOfCheckIn is a boxed Integer, so a missing count reads as null, not zero.
	 */
	private Integer numberOfCheckIn;

	/**
	 * isAlumnus and schoolAttended share their names and types with fields in WSParentDetailModel.
	 */
	private Boolean isAlumnus;

	private String externalEmployeeId;

	private String schoolAttended;

	/**
	 * The field IDType begins with two capitals, so its accessors are getIDType and setIDType.
	 */
	private WSNameValue IDType;

	/**
	 * The remaining fields are WSNameValue lookups, each independent of the others.
	 */
	private WSNameValue secondaryCitizenship;

	private WSNameValue examCenterCSM;

	private WSNameValue currentActivity;

	private WSNameValue termTimeAccomodationTypeCSM;

	private WSNameValue secondLanguage;

	private WSNameValue currentEducationalInterventions;

	private WSNameValue sadcCitizenship;

	private WSNameValue allIntakeYear;

	private WSNameValue employmentStatus;

	private WSNameValue governmentSponsorCSM;

	private WSNameValue armsOfService;

	private WSNameValue mustering;

	private WSNameValue areaOfResearch;

	private WSNameValue fieldOfInterest;

	/**
	 * Each accessor below is a plain read or assignment, with no default, null check or copy, so
	 * callers see exactly what was last set.
	 */
	public Boolean getIsEmployeeOfOrganization() {
		return isEmployeeOfOrganization;
	}

	public void setIsEmployeeOfOrganization(Boolean isEmployeeOfOrganization) {
		this.isEmployeeOfOrganization = isEmployeeOfOrganization;
	}

	/**
	 * A null here means no userCode was set, which is not the same as an empty string.
	 */
	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * This returns the live list, so adding to it changes this person's state.
	 */
	public List<WSLanguageCompetency> getLanguageCompetency() {
		return languageCompetency;
	}

	/**
	 * This stores the caller's own list, so later changes the caller makes to it show up here too.
	 */
	public void setLanguageCompetency(List<WSLanguageCompetency> languageCompetency) {
		this.languageCompetency = languageCompetency;
	}

	/**
	 * This returns the same Set instance that was stored, or null if none was set.
	 */
	public Set<WSPersonDisablility> getPersonDisability() {
		return personDisability;
	}

	public void setPersonDisability(Set<WSPersonDisablility> personDisability) {
		this.personDisability = personDisability;
	}

	/**
	 * Callers that iterate the returned addresses must handle null, because nothing initialises
	 * the set.
	 */
	public Set<WSPersonAddress> getPersonAddresses() {
		return personAddresses;
	}

	public void setPersonAddresses(Set<WSPersonAddress> personAddresses) {
		this.personAddresses = personAddresses;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * This returns the lookup object itself; null-check it before reading from it.
	 */
	public WSNameValue getSalutation() {
		return salutation;
	}

	public void setSalutation(WSNameValue salutation) {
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

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	/**
	 * This returns the stored Date instance itself, so a caller that mutates it with setTime also
	 * changes this person's birth date.
	 */
	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * Only JSON reading goes through DateDeserializer; a direct Java call stores the given Date as
	 * is.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getNationality() {
		return nationality;
	}

	public void setNationality(WSNameValue nationality) {
		this.nationality = nationality;
	}

	public WSNameValue getDomicile() {
		return domicile;
	}

	public void setDomicile(WSNameValue domicile) {
		this.domicile = domicile;
	}

	/**
	 * Because the identity number stays a String, a value such as 00123 keeps its leading zeros.
	 */
	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	/**
	 * The country code and number come back as separate Strings; joining code 44 and number 7000
	 * into +44 7000 is left to the caller.
	 */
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

	/**
	 * This returns the enum constant or null, so a switch on it must guard against null first, or
	 * it throws NullPointerException.
	 */
	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public WSNameValue getReligion() {
		return religion;
	}

	public void setReligion(WSNameValue religion) {
		this.religion = religion;
	}

	public WSNameValue getCastCategory() {
		return castCategory;
	}

	public void setCastCategory(WSNameValue castCategory) {
		this.castCategory = castCategory;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public String getExternalSysRefTwo() {
		return externalSysRefTwo;
	}

	public void setExternalSysRefTwo(String externalSysRefTwo) {
		this.externalSysRefTwo = externalSysRefTwo;
	}

	public String getExternalSysRefThree() {
		return externalSysRefThree;
	}

	public void setExternalSysRefThree(String externalSysRefThree) {
		this.externalSysRefThree = externalSysRefThree;
	}

	public String getSupportDocument() {
		return supportDocument;
	}

	public void setSupportDocument(String supportDocument) {
		this.supportDocument = supportDocument;
	}

	/**
	 * This returns the text as stored, so a reader must parse it using the sender's format; no
	 * conversion happens here.
	 */
	public String getStudentBirthDate() {
		return studentBirthDate;
	}

	public void setStudentBirthDate(String studentBirthDate) {
		this.studentBirthDate = studentBirthDate;
	}

	public String getStudentValidTill() {
		return studentValidTill;
	}

	public void setStudentValidTill(String studentValidTill) {
		this.studentValidTill = studentValidTill;
	}

	public String getStudentDateOfAdmission() {
		return studentDateOfAdmission;
	}

	public void setStudentDateOfAdmission(String studentDateOfAdmission) {
		this.studentDateOfAdmission = studentDateOfAdmission;
	}

	public WSNameValue getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(WSNameValue studentStatus) {
		this.studentStatus = studentStatus;
	}

	public String getDobString() {
		return dobString;
	}

	public void setDobString(String dobString) {
		this.dobString = dobString;
	}

	/**
	 * Like getBirthDate, this returns the stored Date object itself, not a copy.
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * JSON input for admissionDate is parsed by DateDeserializer, and direct Java calls bypass it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getAccountingKey() {
		return accountingKey;
	}

	public void setAccountingKey(String accountingKey) {
		this.accountingKey = accountingKey;
	}

	public WSNameValue getAdvisorId() {
		return advisorId;
	}

	public void setAdvisorId(WSNameValue advisorId) {
		this.advisorId = advisorId;
	}

	/**
	 * This returns the stored interventions Set as is, so removing an element from it changes this
	 * person.
	 */
	public Set<WSPersonEducationInterventions> getPersonEducationInterventions() {
		return personEducationInterventions;
	}

	public void setPersonEducationInterventions(Set<WSPersonEducationInterventions> personEducationInterventions) {
		this.personEducationInterventions = personEducationInterventions;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public WSPhysicalCharacteristics getPhysicalCharacteristics() {
		return physicalCharacteristics;
	}

	public void setPhysicalCharacteristics(WSPhysicalCharacteristics physicalCharacteristics) {
		this.physicalCharacteristics = physicalCharacteristics;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public WSBankDetail getBankDetail() {
		return bankDetail;
	}

	public void setBankDetail(WSBankDetail bankDetail) {
		this.bankDetail = bankDetail;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public WSNameValue getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(WSNameValue homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public String getFirstNameOtherLanguage() {
		return firstNameOtherLanguage;
	}

	public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
		this.firstNameOtherLanguage = firstNameOtherLanguage;
	}

	public String getMiddleNameOtherLanguage() {
		return middleNameOtherLanguage;
	}

	public void setMiddleNameOtherLanguage(String middleNameOtherLanguage) {
		this.middleNameOtherLanguage = middleNameOtherLanguage;
	}

	public String getLastNameOtherLanguage() {
		return lastNameOtherLanguage;
	}

	public void setLastNameOtherLanguage(String lastNameOtherLanguage) {
		this.lastNameOtherLanguage = lastNameOtherLanguage;
	}

	public String getShortNameOtherLanguage() {
		return shortNameOtherLanguage;
	}

	public void setShortNameOtherLanguage(String shortNameOtherLanguage) {
		this.shortNameOtherLanguage = shortNameOtherLanguage;
	}

	public String getPrintNameOtherLanguage() {
		return printNameOtherLanguage;
	}

	public void setPrintNameOtherLanguage(String printNameOtherLanguage) {
		this.printNameOtherLanguage = printNameOtherLanguage;
	}

	public String getBeneficiaryNameOtherLanguage() {
		return beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getBirthPlaceOtherLanguage() {
		return birthPlaceOtherLanguage;
	}

	public void setBirthPlaceOtherLanguage(String birthPlaceOtherLanguage) {
		this.birthPlaceOtherLanguage = birthPlaceOtherLanguage;
	}

	public WSNameValue getHaveDisabilities() {
		return haveDisabilities;
	}

	public void setHaveDisabilities(WSNameValue haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}

	public WSNameValue getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(WSNameValue correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public WSNameValue getContactLanguage() {
		return contactLanguage;
	}

	public void setContactLanguage(WSNameValue contactLanguage) {
		this.contactLanguage = contactLanguage;
	}

	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	/**
	 * This returns null rather than 0.0 when no income was set, so arithmetic must check first;
	 * getPersonalIncome() + 100 throws NullPointerException on null.
	 */
	public Double getPersonalIncome() {
		return personalIncome;
	}

	public void setPersonalIncome(Double personalIncome) {
		this.personalIncome = personalIncome;
	}

	/**
	 * This returns the relationship set as stored, so removing an entry from it removes that entry
	 * here as well.
	 */
	public Set<WSNameValue> getPersonRelationships() {
		return personRelationships;
	}

	public void setPersonRelationships(Set<WSNameValue> personRelationships) {
		this.personRelationships = personRelationships;
	}

	public WSNameValue getDietPreference() {
		return dietPreference;
	}

	public void setDietPreference(WSNameValue dietPreference) {
		this.dietPreference = dietPreference;
	}

	public WSNameValue getEthnicityCSM() {
		return ethnicityCSM;
	}

	public void setEthnicityCSM(WSNameValue ethnicityCSM) {
		this.ethnicityCSM = ethnicityCSM;
	}

	public WSNameValue getGenderIdentityCSM() {
		return genderIdentityCSM;
	}

	public void setGenderIdentityCSM(WSNameValue genderIdentityCSM) {
		this.genderIdentityCSM = genderIdentityCSM;
	}

	public WSNameValue getCareLeaverCSM() {
		return careLeaverCSM;
	}

	public void setCareLeaverCSM(WSNameValue careLeaverCSM) {
		this.careLeaverCSM = careLeaverCSM;
	}

	public WSNameValue getSexualOrientationCSM() {
		return sexualOrientationCSM;
	}

	public void setSexualOrientationCSM(WSNameValue sexualOrientationCSM) {
		this.sexualOrientationCSM = sexualOrientationCSM;
	}

	/**
	 * Unboxing a null value, as in if (getIsAdult()), throws NullPointerException; compare against
	 * Boolean.TRUE instead.
	 */
	public Boolean getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(Boolean isAdult) {
		this.isAdult = isAdult;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	/**
	 * This returns a Long reference, so compare two ids with equals; == reliably matches only
	 * cached values from -128 to 127.
	 */
	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	public WSNameValue getMaritalStatusId() {
		return maritalStatusId;
	}

	public void setMaritalStatusId(WSNameValue maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	public String getIdNumberSecond() {
		return idNumberSecond;
	}

	public void setIdNumberSecond(String idNumberSecond) {
		this.idNumberSecond = idNumberSecond;
	}

	public Date getIdentityExpiryDate() {
		return identityExpiryDate;
	}

	/**
	 * JSON text for identityExpiryDate goes through DateDeserializer, like the other Date setters.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setIdentityExpiryDate(Date identityExpiryDate) {
		this.identityExpiryDate = identityExpiryDate;
	}

	public Date getValidTill() {
		return validTill;
	}

	/**
	 * validTill gets the same DateDeserializer handling, while studentValidTill stays raw text.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public ExamCenterVenueEnum getExamCenterVenue() {
		return examCenterVenue;
	}

	public void setExamCenterVenue(ExamCenterVenueEnum examCenterVenue) {
		this.examCenterVenue = examCenterVenue;
	}

	public String getBoardNumber() {
		return boardNumber;
	}

	public void setBoardNumber(String boardNumber) {
		this.boardNumber = boardNumber;
	}

	public String getAcademicBankCredits() {
		return academicBankCredits;
	}

	public void setAcademicBankCredits(String academicBankCredits) {
		this.academicBankCredits = academicBankCredits;
	}

	public String getCoaStudent() {
		return coaStudent;
	}

	public void setCoaStudent(String coaStudent) {
		this.coaStudent = coaStudent;
	}

	public String getNaadStudent() {
		return naadStudent;
	}

	public void setNaadStudent(String naadStudent) {
		this.naadStudent = naadStudent;
	}

	public String getHighestQualification() {
		return highestQualification;
	}

	public void setHighestQualification(String highestQualification) {
		this.highestQualification = highestQualification;
	}

	public String getAwardingInstitution() {
		return awardingInstitution;
	}

	public void setAwardingInstitution(String awardingInstitution) {
		this.awardingInstitution = awardingInstitution;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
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

	public String getVehicleLicenseNo() {
		return vehicleLicenseNo;
	}

	public void setVehicleLicenseNo(String vehicleLicenseNo) {
		this.vehicleLicenseNo = vehicleLicenseNo;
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

	public String getEmergencyMobileNumber() {
		return emergencyMobileNumber;
	}

	public void setEmergencyMobileNumber(String emergencyMobileNumber) {
		this.emergencyMobileNumber = emergencyMobileNumber;
	}

	/**
	 * These Boolean getters keep the get prefix over is-named fields, which gives bean property
	 * names such as isDeceased.
	 */
	public Boolean getIsDeceased() {
		return isDeceased;
	}

	public void setIsDeceased(Boolean isDeceased) {
		this.isDeceased = isDeceased;
	}

	public Boolean getHaveAccessToLearner() {
		return haveAccessToLearner;
	}

	public void setHaveAccessToLearner(Boolean haveAccessToLearner) {
		this.haveAccessToLearner = haveAccessToLearner;
	}

	public Boolean getIsEmergencyContact() {
		return isEmergencyContact;
	}

	public void setIsEmergencyContact(Boolean isEmergencyContact) {
		this.isEmergencyContact = isEmergencyContact;
	}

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

	public Boolean getIsWheelChairRequired() {
		return isWheelChairRequired;
	}

	public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}

	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}

	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}

	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}

	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	public Boolean getTemporaryStudy() {
		return temporaryStudy;
	}

	public void setTemporaryStudy(Boolean temporaryStudy) {
		this.temporaryStudy = temporaryStudy;
	}

	public Boolean getDiplomaticStatus() {
		return diplomaticStatus;
	}

	public void setDiplomaticStatus(Boolean diplomaticStatus) {
		this.diplomaticStatus = diplomaticStatus;
	}

	public Boolean getWorkCriticalSkills() {
		return workCriticalSkills;
	}

	public void setWorkCriticalSkills(Boolean workCriticalSkills) {
		this.workCriticalSkills = workCriticalSkills;
	}

	public Boolean getPostgraduateNonResidentialStudent() {
		return postgraduateNonResidentialStudent;
	}

	public void setPostgraduateNonResidentialStudent(Boolean postgraduateNonResidentialStudent) {
		this.postgraduateNonResidentialStudent = postgraduateNonResidentialStudent;
	}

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

	public String getPreviousLastName() {
		return previousLastName;
	}

	public void setPreviousLastName(String previousLastName) {
		this.previousLastName = previousLastName;
	}

	public String getEmergencyMobileCountryCode() {
		return emergencyMobileCountryCode;
	}

	public void setEmergencyMobileCountryCode(String emergencyMobileCountryCode) {
		this.emergencyMobileCountryCode = emergencyMobileCountryCode;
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

	public String getPostNumber() {
		return postNumber;
	}

	public void setPostNumber(String postNumber) {
		this.postNumber = postNumber;
	}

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

	public Date getUnconditionalOfferSentDate() {
		return unconditionalOfferSentDate;
	}

	/**
	 * This is the last of the five setters wired to DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setUnconditionalOfferSentDate(Date unconditionalOfferSentDate) {
		this.unconditionalOfferSentDate = unconditionalOfferSentDate;
	}

	public Boolean getIsTertiaryInstitution() {
		return isTertiaryInstitution;
	}

	public void setIsTertiaryInstitution(Boolean isTertiaryInstitution) {
		this.isTertiaryInstitution = isTertiaryInstitution;
	}

	public Boolean getIsEnrolledTertiaryInstitute() {
		return isEnrolledTertiaryInstitute;
	}

	public void setIsEnrolledTertiaryInstitute(Boolean isEnrolledTertiaryInstitute) {
		this.isEnrolledTertiaryInstitute = isEnrolledTertiaryInstitute;
	}

	public Boolean getIsMilitarySponsored() {
		return isMilitarySponsored;
	}

	public void setIsMilitarySponsored(Boolean isMilitarySponsored) {
		this.isMilitarySponsored = isMilitarySponsored;
	}

	public Boolean getWhetherRPLApplicant() {
		return whetherRPLApplicant;
	}

	public void setWhetherRPLApplicant(Boolean whetherRPLApplicant) {
		this.whetherRPLApplicant = whetherRPLApplicant;
	}

	/**
	 * Bean tools derive the property name pHDSponsor from this getter, so renaming the field or
	 * the methods alone breaks name-based mapping.
	 */
	public PHDSponsor getpHDSponsor() {
		return pHDSponsor;
	}

	public void setpHDSponsor(PHDSponsor pHDSponsor) {
		this.pHDSponsor = pHDSponsor;
	}

	/**
	 * This returns the flag on its own; studentNoAtOtherSAU is read separately and may be set even
	 * when this flag is false or null.
	 */
	public Boolean getAreYouRegisteredAtOtherSAU() {
		return areYouRegisteredAtOtherSAU;
	}

	public void setAreYouRegisteredAtOtherSAU(Boolean areYouRegisteredAtOtherSAU) {
		this.areYouRegisteredAtOtherSAU = areYouRegisteredAtOtherSAU;
	}

	public String getStudentNoAtOtherSAU() {
		return studentNoAtOtherSAU;
	}

	public void setStudentNoAtOtherSAU(String studentNoAtOtherSAU) {
		this.studentNoAtOtherSAU = studentNoAtOtherSAU;
	}

	public Boolean getHaveYouStudiedAtUWC() {
		return haveYouStudiedAtUWC;
	}

	public void setHaveYouStudiedAtUWC(Boolean haveYouStudiedAtUWC) {
		this.haveYouStudiedAtUWC = haveYouStudiedAtUWC;
	}

	public String getStudentNoAtUWC() {
		return studentNoAtUWC;
	}

	public void setStudentNoAtUWC(String studentNoAtUWC) {
		this.studentNoAtUWC = studentNoAtUWC;
	}

	public Boolean getIsAutomateExchange() {
		return isAutomateExchange;
	}

	public void setIsAutomateExchange(Boolean isAutomateExchange) {
		this.isAutomateExchange = isAutomateExchange;
	}

	/**
	 * This returns the server-model address object by reference, so edits made through it change
	 * this person's data.
	 */
	public CurrentAddressDetailModel getEmployeeCurrentAddressModel() {
		return employeeCurrentAddressModel;
	}

	public void setEmployeeCurrentAddressModel(CurrentAddressDetailModel employeeCurrentAddressModel) {
		this.employeeCurrentAddressModel = employeeCurrentAddressModel;
	}

	public CurrentAddressDetailModel getEmployeePermanentAddressModel() {
		return employeePermanentAddressModel;
	}

	public void setEmployeePermanentAddressModel(CurrentAddressDetailModel employeePermanentAddressModel) {
		this.employeePermanentAddressModel = employeePermanentAddressModel;
	}

	public String getResidenceType() {
		return residenceType;
	}

	public void setResidenceType(String residenceType) {
		this.residenceType = residenceType;
	}

	/**
	 * This returns null, not 0, when no check-in count was set, so add to it only after a null
	 * check.
	 */
	public Integer getNumberOfCheckIn() {
		return numberOfCheckIn;
	}

	public void setNumberOfCheckIn(Integer numberOfCheckIn) {
		this.numberOfCheckIn = numberOfCheckIn;
	}

	public Boolean getIsAlumnus() {
		return isAlumnus;
	}

	public void setIsAlumnus(Boolean isAlumnus) {
		this.isAlumnus = isAlumnus;
	}

	public String getExternalEmployeeId() {
		return externalEmployeeId;
	}

	public void setExternalEmployeeId(String externalEmployeeId) {
		this.externalEmployeeId = externalEmployeeId;
	}

	public String getSchoolAttended() {
		return schoolAttended;
	}

	public void setSchoolAttended(String schoolAttended) {
		this.schoolAttended = schoolAttended;
	}

	/**
	 * getIDType and setIDType match the field IDType exactly, so keep all three spellings in step
	 * when refactoring.
	 */
	public WSNameValue getIDType() {
		return IDType;
	}

	public void setIDType(WSNameValue IDType) {
		this.IDType = IDType;
	}

	public WSNameValue getSecondaryCitizenship() {
		return secondaryCitizenship;
	}

	public void setSecondaryCitizenship(WSNameValue secondaryCitizenship) {
		this.secondaryCitizenship = secondaryCitizenship;
	}

	public WSNameValue getExamCenterCSM() {
		return examCenterCSM;
	}

	public void setExamCenterCSM(WSNameValue examCenterCSM) {
		this.examCenterCSM = examCenterCSM;
	}

	public WSNameValue getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(WSNameValue currentActivity) {
		this.currentActivity = currentActivity;
	}

	public WSNameValue getTermTimeAccomodationTypeCSM() {
		return termTimeAccomodationTypeCSM;
	}

	public void setTermTimeAccomodationTypeCSM(WSNameValue termTimeAccomodationTypeCSM) {
		this.termTimeAccomodationTypeCSM = termTimeAccomodationTypeCSM;
	}

	public WSNameValue getSecondLanguage() {
		return secondLanguage;
	}

	public void setSecondLanguage(WSNameValue secondLanguage) {
		this.secondLanguage = secondLanguage;
	}

	public WSNameValue getCurrentEducationalInterventions() {
		return currentEducationalInterventions;
	}

	public void setCurrentEducationalInterventions(WSNameValue currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}

	public WSNameValue getSadcCitizenship() {
		return sadcCitizenship;
	}

	public void setSadcCitizenship(WSNameValue sadcCitizenship) {
		this.sadcCitizenship = sadcCitizenship;
	}

	public WSNameValue getAllIntakeYear() {
		return allIntakeYear;
	}

	public void setAllIntakeYear(WSNameValue allIntakeYear) {
		this.allIntakeYear = allIntakeYear;
	}

	public WSNameValue getEmploymentStatus() {
		return employmentStatus;
	}

	public void setEmploymentStatus(WSNameValue employmentStatus) {
		this.employmentStatus = employmentStatus;
	}

	public WSNameValue getGovernmentSponsorCSM() {
		return governmentSponsorCSM;
	}

	public void setGovernmentSponsorCSM(WSNameValue governmentSponsorCSM) {
		this.governmentSponsorCSM = governmentSponsorCSM;
	}

	public WSNameValue getArmsOfService() {
		return armsOfService;
	}

	public void setArmsOfService(WSNameValue armsOfService) {
		this.armsOfService = armsOfService;
	}

	public WSNameValue getMustering() {
		return mustering;
	}

	public void setMustering(WSNameValue mustering) {
		this.mustering = mustering;
	}

	public WSNameValue getAreaOfResearch() {
		return areaOfResearch;
	}

	public void setAreaOfResearch(WSNameValue areaOfResearch) {
		this.areaOfResearch = areaOfResearch;
	}

	/**
	 * Unlike the Lombok classes around it, this class writes every accessor by hand, so a new
	 * field needs both a getter and a setter written here.
	 */
	public WSNameValue getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(WSNameValue fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}
}
