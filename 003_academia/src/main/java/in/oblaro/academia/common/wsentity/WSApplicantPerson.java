/*
 * Holds the full profile of one applicant person as a flat set of nullable values: names, birth
 * and identity data, contacts, address, languages, citizenship, study history flags, welfare
 * needs, sponsorship, bank details, and sets of relationships, disabilities and interventions.
 * Every non-static field has one hand-written get/set pair that stores or returns the value as is,
 * with no checks and no copying. All three Date setters read JSON through DateDeserializer.
 * Several facts are held twice, as an enum and a name/value pair or as a Date and a string, and
 * nothing here keeps those pairs in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the ApplicantPerson entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSApplicantPerson extends WSVersionableEntity {

	/**
	 * When the class is serializable through its parent, Java serialization checks this value
	 * before accepting a stream; changing it makes instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Chosen values such as salutation are WSNameValue pairs rather than plain strings. This class
	 * stores each pair as given and never resolves or validates it.
	 */
	private WSNameValue salutation;

	private String firstName;

	private String middleName;

	private String lastName;

	/**
	 * Gender is held twice, here as a name/value pair and later in the gender enum. A caller that
	 * changes one must set the other itself if both are read.
	 */
	private WSNameValue genderCSM;

	private Date birthDate;

	private WSNameValue country;

	/**
	 * Held as a name/value pair, while WSApplicantDetailsFormModel holds nationality as a Long.
	 * Code that copies between the two classes must convert the type.
	 */
	private WSNameValue nationality;

	private String mobileCountryCode;

	/**
	 * Stored as a Long, unlike alternateMobileNo, emergencyMobileNumber and phoneNo, which are
	 * strings. A number with leading zeros, such as 0123, comes back as 123, and a plus sign or
	 * spaces cannot be held.
	 */
	private Long mobileNumber;

	private String emailId;

	/**
	 * printName, shortName and fullName are separate stored strings; none of them is built from
	 * firstName, middleName or lastName here.
	 */
	private String printName;

	private String shortName;

	private WSNameValue casteCategory;

	private WSNameValue religion;

	private WSNameValue domicile;

	/**
	 * nationalID, idNumber and idNumberSecond are three independent strings with no format check,
	 * and this class does not tie any of them to IDType.
	 */
	private String nationalID;

	/**
	 * A single name/value answer, kept apart from the applicantPersonDisability set. Setting it
	 * does not fill or clear that set.
	 */
	private WSNameValue haveDisabilities;

	/**
	 * A nested WSAddress held by reference. getAddress hands out the same object, so edits made
	 * through it change this person's address.
	 */
	private WSAddress address;

	private String ifOtherPleaseGiveDetails;

	/**
	 * leadChannel, agencysName and leadOwner are plain strings rather than name/value pairs, so no
	 * id travels with them and any spelling is accepted.
	 */
	private String leadChannel;

	private String agencysName;

	private String leadOwner;

	/**
	 * Has a text twin, unconditionalOfferSentDateString; the two are set separately.
	 */
	private Date unconditionalOfferSentDate;

	private String pleaseChooseAfterReadingInfo;

	private String entryRoute;

	/**
	 * Held as free text, not a Date, so no DateDeserializer runs on it and any format the caller
	 * sends is stored unchanged.
	 */
	private String dateTimeOfInterview;

	private String motivation;

	private String commentsByInterviewer;

	/**
	 * Free text rather than an enum, so nothing restricts the decision to a fixed set of values.
	 */
	private String decisionByInterviewer;

	/**
	 * Kept as text, so no numeric range or currency check applies.
	 */
	private String personalIncome;

	private String alternateMobileCountryCode;

	private String alternateMobileNo;

	private String alternateEmailId;

	/**
	 * Enum-typed fields such as bloodGroup accept only that enum's constants. Under Jackson's
	 * default settings, a JSON value matching no constant makes reading fail rather than store
	 * null.
	 */
	private BloodGroup bloodGroup;

	private String category;

	/**
	 * Three fixed slots for external references; a fourth would need a new field and its own
	 * accessor pair.
	 */
	private String externalSysRefOne;

	private String externalSysRefTwo;

	private String externalSysRefThree;

	private WSNameValue enquirySource;

	private WSNameValue currentEducationalInterventions;

	/**
	 * This class uses Boolean wrappers throughout, so null means the answer was never given and is
	 * distinct from false. Code that unboxes one directly, as in if (p.getIsAsylumSeeker()),
	 * throws NullPointerException when the value is unset.
	 */
	private Boolean isLearnerSACitizen;

	private Boolean isPermanentResident;

	private Boolean isAsylumSeeker;

	private WSIDType IDType;

	private WSNameValue campaignSchool;

	/**
	 * Held as text, so sorting by it compares strings: "10" comes before "9".
	 */
	private String applicantSchoolPriority;

	private String comments;

	private Status status;

	private String emergencyFirstName;

	private String emergencyLastName;

	private String emergencyMobileCountryCode;

	private String emergencyMobileNumber;

	private WSNameValue currentOrLastSchoolAttended;

	/**
	 * Only a stored flag; nothing in this class hides or skips a person when it is true.
	 */
	private Boolean isDeleted;

	private Boolean isAlumnus;

	/**
	 * Free text, separate from the currentOrLastSchoolAttended pair; nothing copies one into the
	 * other.
	 */
	private String schoolAttended;

	private Boolean isEmployeeOfOrganization;

	private Boolean haveAccessToLearner;

	/**
	 * A Set, so duplicate relationships collapse according to WSApplicantPersonRelationship's
	 * equals and hashCode. The setter keeps the caller's set itself, not a copy.
	 */
	private Set<WSApplicantPersonRelationship> personRelationships;

	private WSNameValue homeLanguage;

	private WSNameValue secondLanguage;

	private Boolean isEmergencyContact;

	/**
	 * applicationCode and applicationId are stored independently; setting one does not look up or
	 * update the other.
	 */
	private String applicationCode;

	private Long applicationId;

	/**
	 * Text form of the birth date, kept beside birthDate. No format is enforced and no parsing
	 * happens here, so the two can disagree.
	 */
	private String dobString;

	private String identityExpiryDateString;

	private String unconditionalOfferSentDateString;

	private Set<WSConsentedCommunicationChannel> consentedCommunicationChannel;

	/**
	 * A List, unlike the Sets around it, so the order and any duplicate entries are kept as given.
	 */
	private List<WSLanguageCompetency> languageCompetency;

	private String phoneCountryCode;

	private String phoneNo;

	/**
	 * There is one flag per contact number. Several can be true at once, because nothing here
	 * makes them exclusive.
	 */
	private Boolean isMobUseForCommunication;

	private Boolean isPhoneUseForCommunication;

	private String externalEmployeeId;

	private String firstNameOtherLanguage;

	private Boolean haveYouStudiedAtUWC;

	private Boolean isAgencyRequired;

	private Boolean isRegistrationContract;

	private Boolean isRegistrationContractCondition;

	private Boolean isTertiaryInstitution;

	private Boolean isEnrolledTertiaryInstitute;

	private Boolean isMilitarySponsored;

	private Boolean isWheelChairRequired;

	private Boolean areYouRefugee;

	private String postNumber;

	private Boolean isAutomateExchange;

	private WSNameValue governmentSponsorCSM;

	private WSNameValue countryRecruitment;

	private String userCode;

	private String idNumber;

	/**
	 * Starts null, like every collection field here, so the getter returns null until a set is
	 * assigned; iterate only after a null check.
	 */
	private Set<WSApplicantPersonDisablility> applicantPersonDisability;

	private Set<WSApplicantPersonEducationInterventions> applicantPersonEducationInterventions;

	private String saleRefType;

	private WSNameValue allIntakeYear;

	private Boolean whetherHostelApplicable;

	private String anyMedicalNeedsOrSomething;

	private String dietaryRequirements;

	private String foodAllergies;

	private String sleepingDisorder;

	/**
	 * Not derived from sibling1 to sibling3. Those three Long slots hold at most three values, and
	 * a fourth has nowhere to go.
	 */
	private Boolean whetherSibling;

	private Long sibling1;

	private Long sibling2;

	private Long sibling3;

	private WSNameValue currentActivity;

	/**
	 * photoBaseCode64, fileExtention and photoUrl are three unrelated strings here. No decoding,
	 * size limit or extension check is applied, so a large value is held in memory exactly as
	 * sent.
	 */
	private String photoBaseCode64;

	private String fileExtention;

	private WSNameValue employmentStatus;

	private WSNameValue referredStudent;

	/**
	 * A numeric id, unrelated here to the text externalEmployeeId; neither is filled from the
	 * other.
	 */
	private Long employeeId;

	/**
	 * A nested WSApplicantBankDetail held by reference; null means no bank details were attached.
	 */
	private WSApplicantBankDetail bankDetail;

	private WSNameValue applicationOwner;

	private String photoUrl;

	/**
	 * A stored flag, not computed from birthDate, so the two can disagree unless a caller keeps
	 * them aligned.
	 */
	private Boolean isAdult;

	private String dietPreference;

	private String parentDesignation;

	private String businessName;

	/**
	 * Marital status appears twice, as this name/value pair and as the maritalStatus enum; as with
	 * gender, each is set on its own.
	 */
	private WSNameValue maritalStatusId;

	private String fullName;

	private Gender gender;

	private String birthPlace;

	/**
	 * Stored apart from phoneCountryCode and phoneNo, so a caller building a full number must join
	 * the three itself.
	 */
	private String phoneAreaCode;

	private String supportDocument;

	private MaritalStatus maritalStatus;

	private String idNumberSecond;

	/**
	 * Mirrored as text in identityExpiryDateString; setting this Date does not update that string.
	 */
	private Date identityExpiryDate;

	private String occupation;

	private Boolean isAlternateMobUseForCommunication;

	private Boolean temporaryStudy;

	private Boolean diplomaticStatus;

	private Boolean workCriticalSkills;

	private Boolean postgraduateNonResidentialStudent;

	private Boolean isBursaryRequirements;

	private String hpcsaRegNo;

	private String englishProficiency;

	private Boolean whetherRPLApplicant;

	private PHDSponsor pHDSponsor;

	private String accountingKey;

	private Boolean areYouRegisteredAtOtherSAU;

	/**
	 * Stored as given; a null, false or true here is not checked against any other field.
	 */
	private Boolean consentStatementAccepted;

	private Boolean imageMarketingCheckbox;

	private Boolean isCurrentStudent;

	private Boolean isDiscontinuedStudies;

	private Boolean isPreviousStudent;

	private Boolean isReadmissionStatus;

	private String studentNoAtOtherSAU;

	private String studentNoAtUWC;

	/**
	 * requiredNscData and isProcessedNSCData are two separate flags, and nothing here sets one
	 * when the other changes.
	 */
	private Boolean requiredNscData;

	private Boolean isProcessedNSCData;

	private String previousLastName;

	/**
	 * The choice fields from here through secondaryCitizenship are name/value pairs like
	 * salutation. They are stored as given and never resolved here.
	 */
	private WSNameValue applicantPhysicalCharacteristics;

	private WSNameValue areaOfResearch;

	private WSNameValue armsOfService;

	private WSNameValue campaignNew;

	private WSNameValue contactLanguage;

	private WSNameValue correspondenceLanguage;

	private WSNameValue examCenterCSM;

	private WSNameValue fieldOfInterest;

	private WSNameValue mustering;

	private WSNameValue sadcCitizenship;

	private WSNameValue secondaryCitizenship;

	/**
	 * Getters return the stored reference, so a caller that changes a returned WSNameValue, Date
	 * or collection changes this person too.
	 */
	public WSNameValue getSalutation() {
		return salutation;
	}

	/**
	 * Setters accept null and store it, which clears the value; no setter rejects, trims or
	 * normalizes its input.
	 */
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

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * When Jackson reads JSON into this object, it passes the birthDate value to DateDeserializer
	 * instead of its default Date parsing. getBirthDate has no serializer annotation, so writing
	 * uses the mapper's default, and JAXB ignores this annotation.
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

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	/**
	 * Returns null when unset, and unboxing the result straight into a long throws
	 * NullPointerException.
	 */
	public Long getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(Long mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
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

	public WSNameValue getCasteCategory() {
		return casteCategory;
	}

	public void setCasteCategory(WSNameValue casteCategory) {
		this.casteCategory = casteCategory;
	}

	public WSNameValue getReligion() {
		return religion;
	}

	public void setReligion(WSNameValue religion) {
		this.religion = religion;
	}

	public WSNameValue getDomicile() {
		return domicile;
	}

	public void setDomicile(WSNameValue domicile) {
		this.domicile = domicile;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public WSNameValue getHaveDisabilities() {
		return haveDisabilities;
	}

	public void setHaveDisabilities(WSNameValue haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

	public String getIfOtherPleaseGiveDetails() {
		return ifOtherPleaseGiveDetails;
	}

	public void setIfOtherPleaseGiveDetails(String ifOtherPleaseGiveDetails) {
		this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
	}

	public String getLeadChannel() {
		return leadChannel;
	}

	public void setLeadChannel(String leadChannel) {
		this.leadChannel = leadChannel;
	}

	public String getAgencysName() {
		return agencysName;
	}

	public void setAgencysName(String agencysName) {
		this.agencysName = agencysName;
	}

	public String getLeadOwner() {
		return leadOwner;
	}

	public void setLeadOwner(String leadOwner) {
		this.leadOwner = leadOwner;
	}

	public Date getUnconditionalOfferSentDate() {
		return unconditionalOfferSentDate;
	}

	/**
	 * Uses the same custom JSON date reading as setBirthDate; the text field
	 * unconditionalOfferSentDateString is not touched.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setUnconditionalOfferSentDate(Date unconditionalOfferSentDate) {
		this.unconditionalOfferSentDate = unconditionalOfferSentDate;
	}

	public String getPleaseChooseAfterReadingInfo() {
		return pleaseChooseAfterReadingInfo;
	}

	public void setPleaseChooseAfterReadingInfo(String pleaseChooseAfterReadingInfo) {
		this.pleaseChooseAfterReadingInfo = pleaseChooseAfterReadingInfo;
	}

	public String getEntryRoute() {
		return entryRoute;
	}

	public void setEntryRoute(String entryRoute) {
		this.entryRoute = entryRoute;
	}

	public String getDateTimeOfInterview() {
		return dateTimeOfInterview;
	}

	public void setDateTimeOfInterview(String dateTimeOfInterview) {
		this.dateTimeOfInterview = dateTimeOfInterview;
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

	public String getPersonalIncome() {
		return personalIncome;
	}

	public void setPersonalIncome(String personalIncome) {
		this.personalIncome = personalIncome;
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

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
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

	public WSNameValue getEnquirySource() {
		return enquirySource;
	}

	public void setEnquirySource(WSNameValue enquirySource) {
		this.enquirySource = enquirySource;
	}

	public WSNameValue getCurrentEducationalInterventions() {
		return currentEducationalInterventions;
	}

	public void setCurrentEducationalInterventions(WSNameValue currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}

	/**
	 * For a Boolean wrapper, the get-prefixed name gives the JavaBeans property
	 * isLearnerSACitizen, the same as the field. JavaBeans recognizes an is-prefixed getter only
	 * for a primitive boolean.
	 */
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}

	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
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

	/**
	 * The field name starts with two capitals and the accessors are getIDType and setIDType, so
	 * JavaBeans introspection reports the property as IDType, keeping both capitals.
	 */
	public WSIDType getIDType() {
		return IDType;
	}

	public void setIDType(WSIDType IDType) {
		this.IDType = IDType;
	}

	public WSNameValue getCampaignSchool() {
		return campaignSchool;
	}

	public void setCampaignSchool(WSNameValue campaignSchool) {
		this.campaignSchool = campaignSchool;
	}

	public String getApplicantSchoolPriority() {
		return applicantSchoolPriority;
	}

	public void setApplicantSchoolPriority(String applicantSchoolPriority) {
		this.applicantSchoolPriority = applicantSchoolPriority;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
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

	public String getEmergencyMobileCountryCode() {
		return emergencyMobileCountryCode;
	}

	public void setEmergencyMobileCountryCode(String emergencyMobileCountryCode) {
		this.emergencyMobileCountryCode = emergencyMobileCountryCode;
	}

	public String getEmergencyMobileNumber() {
		return emergencyMobileNumber;
	}

	public void setEmergencyMobileNumber(String emergencyMobileNumber) {
		this.emergencyMobileNumber = emergencyMobileNumber;
	}

	public WSNameValue getCurrentOrLastSchoolAttended() {
		return currentOrLastSchoolAttended;
	}

	public void setCurrentOrLastSchoolAttended(WSNameValue currentOrLastSchoolAttended) {
		this.currentOrLastSchoolAttended = currentOrLastSchoolAttended;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Boolean getIsAlumnus() {
		return isAlumnus;
	}

	public void setIsAlumnus(Boolean isAlumnus) {
		this.isAlumnus = isAlumnus;
	}

	public String getSchoolAttended() {
		return schoolAttended;
	}

	public void setSchoolAttended(String schoolAttended) {
		this.schoolAttended = schoolAttended;
	}

	public Boolean getIsEmployeeOfOrganization() {
		return isEmployeeOfOrganization;
	}

	public void setIsEmployeeOfOrganization(Boolean isEmployeeOfOrganization) {
		this.isEmployeeOfOrganization = isEmployeeOfOrganization;
	}

	public Boolean getHaveAccessToLearner() {
		return haveAccessToLearner;
	}

	public void setHaveAccessToLearner(Boolean haveAccessToLearner) {
		this.haveAccessToLearner = haveAccessToLearner;
	}

	/**
	 * Returns the live set or null, so adding to the returned set changes this person's
	 * relationships directly.
	 */
	public Set<WSApplicantPersonRelationship> getPersonRelationships() {
		return personRelationships;
	}

	public void setPersonRelationships(Set<WSApplicantPersonRelationship> personRelationships) {
		this.personRelationships = personRelationships;
	}

	public WSNameValue getHomeLanguage() {
		return homeLanguage;
	}

	public void setHomeLanguage(WSNameValue homeLanguage) {
		this.homeLanguage = homeLanguage;
	}

	public WSNameValue getSecondLanguage() {
		return secondLanguage;
	}

	public void setSecondLanguage(WSNameValue secondLanguage) {
		this.secondLanguage = secondLanguage;
	}

	public Boolean getIsEmergencyContact() {
		return isEmergencyContact;
	}

	public void setIsEmergencyContact(Boolean isEmergencyContact) {
		this.isEmergencyContact = isEmergencyContact;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public String getDobString() {
		return dobString;
	}

	public void setDobString(String dobString) {
		this.dobString = dobString;
	}

	public String getIdentityExpiryDateString() {
		return identityExpiryDateString;
	}

	public void setIdentityExpiryDateString(String identityExpiryDateString) {
		this.identityExpiryDateString = identityExpiryDateString;
	}

	public String getUnconditionalOfferSentDateString() {
		return unconditionalOfferSentDateString;
	}

	public void setUnconditionalOfferSentDateString(String unconditionalOfferSentDateString) {
		this.unconditionalOfferSentDateString = unconditionalOfferSentDateString;
	}

	public Set<WSConsentedCommunicationChannel> getConsentedCommunicationChannel() {
		return consentedCommunicationChannel;
	}

	public void setConsentedCommunicationChannel(Set<WSConsentedCommunicationChannel> consentedCommunicationChannel) {
		this.consentedCommunicationChannel = consentedCommunicationChannel;
	}

	public List<WSLanguageCompetency> getLanguageCompetency() {
		return languageCompetency;
	}

	/**
	 * Replaces the whole list; passing null clears it rather than keeping the previous entries.
	 */
	public void setLanguageCompetency(List<WSLanguageCompetency> languageCompetency) {
		this.languageCompetency = languageCompetency;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public Boolean getIsMobUseForCommunication() {
		return isMobUseForCommunication;
	}

	public void setIsMobUseForCommunication(Boolean isMobUseForCommunication) {
		this.isMobUseForCommunication = isMobUseForCommunication;
	}

	public Boolean getIsPhoneUseForCommunication() {
		return isPhoneUseForCommunication;
	}

	public void setIsPhoneUseForCommunication(Boolean isPhoneUseForCommunication) {
		this.isPhoneUseForCommunication = isPhoneUseForCommunication;
	}

	public String getExternalEmployeeId() {
		return externalEmployeeId;
	}

	public void setExternalEmployeeId(String externalEmployeeId) {
		this.externalEmployeeId = externalEmployeeId;
	}

	public String getFirstNameOtherLanguage() {
		return firstNameOtherLanguage;
	}

	public void setFirstNameOtherLanguage(String firstNameOtherLanguage) {
		this.firstNameOtherLanguage = firstNameOtherLanguage;
	}

	public Boolean getHaveYouStudiedAtUWC() {
		return haveYouStudiedAtUWC;
	}

	public void setHaveYouStudiedAtUWC(Boolean haveYouStudiedAtUWC) {
		this.haveYouStudiedAtUWC = haveYouStudiedAtUWC;
	}

	public Boolean getIsAgencyRequired() {
		return isAgencyRequired;
	}

	public void setIsAgencyRequired(Boolean isAgencyRequired) {
		this.isAgencyRequired = isAgencyRequired;
	}

	public Boolean getIsRegistrationContract() {
		return isRegistrationContract;
	}

	public void setIsRegistrationContract(Boolean isRegistrationContract) {
		this.isRegistrationContract = isRegistrationContract;
	}

	public Boolean getIsRegistrationContractCondition() {
		return isRegistrationContractCondition;
	}

	public void setIsRegistrationContractCondition(Boolean isRegistrationContractCondition) {
		this.isRegistrationContractCondition = isRegistrationContractCondition;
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

	public Boolean getIsWheelChairRequired() {
		return isWheelChairRequired;
	}

	public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	public String getPostNumber() {
		return postNumber;
	}

	public void setPostNumber(String postNumber) {
		this.postNumber = postNumber;
	}

	public Boolean getIsAutomateExchange() {
		return isAutomateExchange;
	}

	public void setIsAutomateExchange(Boolean isAutomateExchange) {
		this.isAutomateExchange = isAutomateExchange;
	}

	public WSNameValue getGovernmentSponsorCSM() {
		return governmentSponsorCSM;
	}

	public void setGovernmentSponsorCSM(WSNameValue governmentSponsorCSM) {
		this.governmentSponsorCSM = governmentSponsorCSM;
	}

	public WSNameValue getCountryRecruitment() {
		return countryRecruitment;
	}

	public void setCountryRecruitment(WSNameValue countryRecruitment) {
		this.countryRecruitment = countryRecruitment;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public Set<WSApplicantPersonDisablility> getApplicantPersonDisability() {
		return applicantPersonDisability;
	}

	public void setApplicantPersonDisability(Set<WSApplicantPersonDisablility> applicantPersonDisability) {
		this.applicantPersonDisability = applicantPersonDisability;
	}

	public Set<WSApplicantPersonEducationInterventions> getApplicantPersonEducationInterventions() {
		return applicantPersonEducationInterventions;
	}

	public void setApplicantPersonEducationInterventions(Set<WSApplicantPersonEducationInterventions> applicantPersonEducationInterventions) {
		this.applicantPersonEducationInterventions = applicantPersonEducationInterventions;
	}

	public String getSaleRefType() {
		return saleRefType;
	}

	public void setSaleRefType(String saleRefType) {
		this.saleRefType = saleRefType;
	}

	public WSNameValue getAllIntakeYear() {
		return allIntakeYear;
	}

	public void setAllIntakeYear(WSNameValue allIntakeYear) {
		this.allIntakeYear = allIntakeYear;
	}

	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public String getAnyMedicalNeedsOrSomething() {
		return anyMedicalNeedsOrSomething;
	}

	public void setAnyMedicalNeedsOrSomething(String anyMedicalNeedsOrSomething) {
		this.anyMedicalNeedsOrSomething = anyMedicalNeedsOrSomething;
	}

	public String getDietaryRequirements() {
		return dietaryRequirements;
	}

	public void setDietaryRequirements(String dietaryRequirements) {
		this.dietaryRequirements = dietaryRequirements;
	}

	public String getFoodAllergies() {
		return foodAllergies;
	}

	public void setFoodAllergies(String foodAllergies) {
		this.foodAllergies = foodAllergies;
	}

	public String getSleepingDisorder() {
		return sleepingDisorder;
	}

	public void setSleepingDisorder(String sleepingDisorder) {
		this.sleepingDisorder = sleepingDisorder;
	}

	public Boolean getWhetherSibling() {
		return whetherSibling;
	}

	public void setWhetherSibling(Boolean whetherSibling) {
		this.whetherSibling = whetherSibling;
	}

	public Long getSibling1() {
		return sibling1;
	}

	public void setSibling1(Long sibling1) {
		this.sibling1 = sibling1;
	}

	public Long getSibling2() {
		return sibling2;
	}

	public void setSibling2(Long sibling2) {
		this.sibling2 = sibling2;
	}

	public Long getSibling3() {
		return sibling3;
	}

	public void setSibling3(Long sibling3) {
		this.sibling3 = sibling3;
	}

	public WSNameValue getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(WSNameValue currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * Returns the whole string at once, so unless the mapper is told to skip it, the full value
	 * goes into any JSON or XML written from this object.
	 */
	public String getPhotoBaseCode64() {
		return photoBaseCode64;
	}

	public void setPhotoBaseCode64(String photoBaseCode64) {
		this.photoBaseCode64 = photoBaseCode64;
	}

	public String getFileExtention() {
		return fileExtention;
	}

	public void setFileExtention(String fileExtention) {
		this.fileExtention = fileExtention;
	}

	public WSNameValue getEmploymentStatus() {
		return employmentStatus;
	}

	public void setEmploymentStatus(WSNameValue employmentStatus) {
		this.employmentStatus = employmentStatus;
	}

	public WSNameValue getReferredStudent() {
		return referredStudent;
	}

	public void setReferredStudent(WSNameValue referredStudent) {
		this.referredStudent = referredStudent;
	}

	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	/**
	 * Returns null when no bank details were set, so callers must check before reading account
	 * fields.
	 */
	public WSApplicantBankDetail getBankDetail() {
		return bankDetail;
	}

	public void setBankDetail(WSApplicantBankDetail bankDetail) {
		this.bankDetail = bankDetail;
	}

	public WSNameValue getApplicationOwner() {
		return applicationOwner;
	}

	public void setApplicationOwner(WSNameValue applicationOwner) {
		this.applicationOwner = applicationOwner;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Boolean getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(Boolean isAdult) {
		this.isAdult = isAdult;
	}

	public String getDietPreference() {
		return dietPreference;
	}

	public void setDietPreference(String dietPreference) {
		this.dietPreference = dietPreference;
	}

	public String getParentDesignation() {
		return parentDesignation;
	}

	public void setParentDesignation(String parentDesignation) {
		this.parentDesignation = parentDesignation;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public WSNameValue getMaritalStatusId() {
		return maritalStatusId;
	}

	public void setMaritalStatusId(WSNameValue maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public String getSupportDocument() {
		return supportDocument;
	}

	public void setSupportDocument(String supportDocument) {
		this.supportDocument = supportDocument;
	}

	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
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
	 * The last of the three setters with custom JSON date reading; identityExpiryDateString stays
	 * as it was.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setIdentityExpiryDate(Date identityExpiryDate) {
		this.identityExpiryDate = identityExpiryDate;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public Boolean getIsAlternateMobUseForCommunication() {
		return isAlternateMobUseForCommunication;
	}

	public void setIsAlternateMobUseForCommunication(Boolean isAlternateMobUseForCommunication) {
		this.isAlternateMobUseForCommunication = isAlternateMobUseForCommunication;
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

	public String getHpcsaRegNo() {
		return hpcsaRegNo;
	}

	public void setHpcsaRegNo(String hpcsaRegNo) {
		this.hpcsaRegNo = hpcsaRegNo;
	}

	public String getEnglishProficiency() {
		return englishProficiency;
	}

	public void setEnglishProficiency(String englishProficiency) {
		this.englishProficiency = englishProficiency;
	}

	public Boolean getWhetherRPLApplicant() {
		return whetherRPLApplicant;
	}

	public void setWhetherRPLApplicant(Boolean whetherRPLApplicant) {
		this.whetherRPLApplicant = whetherRPLApplicant;
	}

	/**
	 * The lowercase p after get makes JavaBeans introspection report the property as pHDSponsor,
	 * matching the field. A getter named getPHDSponsor would be reported as PHDSponsor instead.
	 */
	public PHDSponsor getpHDSponsor() {
		return pHDSponsor;
	}

	public void setpHDSponsor(PHDSponsor pHDSponsor) {
		this.pHDSponsor = pHDSponsor;
	}

	public String getAccountingKey() {
		return accountingKey;
	}

	public void setAccountingKey(String accountingKey) {
		this.accountingKey = accountingKey;
	}

	public Boolean getAreYouRegisteredAtOtherSAU() {
		return areYouRegisteredAtOtherSAU;
	}

	public void setAreYouRegisteredAtOtherSAU(Boolean areYouRegisteredAtOtherSAU) {
		this.areYouRegisteredAtOtherSAU = areYouRegisteredAtOtherSAU;
	}

	public Boolean getConsentStatementAccepted() {
		return consentStatementAccepted;
	}

	public void setConsentStatementAccepted(Boolean consentStatementAccepted) {
		this.consentStatementAccepted = consentStatementAccepted;
	}

	public Boolean getImageMarketingCheckbox() {
		return imageMarketingCheckbox;
	}

	public void setImageMarketingCheckbox(Boolean imageMarketingCheckbox) {
		this.imageMarketingCheckbox = imageMarketingCheckbox;
	}

	public Boolean getIsCurrentStudent() {
		return isCurrentStudent;
	}

	public void setIsCurrentStudent(Boolean isCurrentStudent) {
		this.isCurrentStudent = isCurrentStudent;
	}

	public Boolean getIsDiscontinuedStudies() {
		return isDiscontinuedStudies;
	}

	public void setIsDiscontinuedStudies(Boolean isDiscontinuedStudies) {
		this.isDiscontinuedStudies = isDiscontinuedStudies;
	}

	public Boolean getIsPreviousStudent() {
		return isPreviousStudent;
	}

	public void setIsPreviousStudent(Boolean isPreviousStudent) {
		this.isPreviousStudent = isPreviousStudent;
	}

	public Boolean getIsReadmissionStatus() {
		return isReadmissionStatus;
	}

	public void setIsReadmissionStatus(Boolean isReadmissionStatus) {
		this.isReadmissionStatus = isReadmissionStatus;
	}

	public String getStudentNoAtOtherSAU() {
		return studentNoAtOtherSAU;
	}

	public void setStudentNoAtOtherSAU(String studentNoAtOtherSAU) {
		this.studentNoAtOtherSAU = studentNoAtOtherSAU;
	}

	public String getStudentNoAtUWC() {
		return studentNoAtUWC;
	}

	public void setStudentNoAtUWC(String studentNoAtUWC) {
		this.studentNoAtUWC = studentNoAtUWC;
	}

	public Boolean getRequiredNscData() {
		return requiredNscData;
	}

	public void setRequiredNscData(Boolean requiredNscData) {
		this.requiredNscData = requiredNscData;
	}

	public Boolean getIsProcessedNSCData() {
		return isProcessedNSCData;
	}

	public void setIsProcessedNSCData(Boolean isProcessedNSCData) {
		this.isProcessedNSCData = isProcessedNSCData;
	}

	public String getPreviousLastName() {
		return previousLastName;
	}

	public void setPreviousLastName(String previousLastName) {
		this.previousLastName = previousLastName;
	}

	public WSNameValue getApplicantPhysicalCharacteristics() {
		return applicantPhysicalCharacteristics;
	}

	public void setApplicantPhysicalCharacteristics(WSNameValue applicantPhysicalCharacteristics) {
		this.applicantPhysicalCharacteristics = applicantPhysicalCharacteristics;
	}

	public WSNameValue getAreaOfResearch() {
		return areaOfResearch;
	}

	public void setAreaOfResearch(WSNameValue areaOfResearch) {
		this.areaOfResearch = areaOfResearch;
	}

	public WSNameValue getArmsOfService() {
		return armsOfService;
	}

	public void setArmsOfService(WSNameValue armsOfService) {
		this.armsOfService = armsOfService;
	}

	public WSNameValue getCampaignNew() {
		return campaignNew;
	}

	public void setCampaignNew(WSNameValue campaignNew) {
		this.campaignNew = campaignNew;
	}

	public WSNameValue getContactLanguage() {
		return contactLanguage;
	}

	public void setContactLanguage(WSNameValue contactLanguage) {
		this.contactLanguage = contactLanguage;
	}

	public WSNameValue getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(WSNameValue correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	public WSNameValue getExamCenterCSM() {
		return examCenterCSM;
	}

	public void setExamCenterCSM(WSNameValue examCenterCSM) {
		this.examCenterCSM = examCenterCSM;
	}

	public WSNameValue getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(WSNameValue fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}

	public WSNameValue getMustering() {
		return mustering;
	}

	public void setMustering(WSNameValue mustering) {
		this.mustering = mustering;
	}

	public WSNameValue getSadcCitizenship() {
		return sadcCitizenship;
	}

	public void setSadcCitizenship(WSNameValue sadcCitizenship) {
		this.sadcCitizenship = sadcCitizenship;
	}

	/**
	 * Unlike its Lombok-based siblings, this class declares every accessor by hand, so a field
	 * added here needs its own get/set pair written out.
	 */
	public WSNameValue getSecondaryCitizenship() {
		return secondaryCitizenship;
	}

	public void setSecondaryCitizenship(WSNameValue secondaryCitizenship) {
		this.secondaryCitizenship = secondaryCitizenship;
	}
}
