/*
 * Carries a requested change to one person's personal record as a flat bean that Jackson 1.x
 * (codehaus) fills from JSON and JAXB can bind as an XML root element. Every member is a private
 * field with a plain getter and setter, and no method validates, converts or cross-checks
 * anything, so null, empty or contradictory values reach the consumer unchanged. Four date setters
 * send JSON input through DateDeserializer, while the other Date fields use Jackson's default
 * handling. The three sets start empty and the address list starts null. The person id accessors
 * override those of WSDataToBeChanged, so code holding the base type reads and writes this
 * object's own field.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonDisablility;
import in.oblaro.academia.common.wsentity.WSPersonEducationInterventions;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB treats the class as a root element whose default element name comes from the class name.
 * Jackson skips any JSON property it cannot map instead of failing, so a client may send extra
 * keys, but a misspelled key is dropped silently and its field keeps its default.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class WSPersonalDataToBeChanged extends WSDataToBeChanged {

	/**
	 * Name fields are stored exactly as sent. Nothing here derives shortName, printName or
	 * initials from the first, middle and last names, so a caller must set each one it wants
	 * changed.
	 */
	private Long salutationId;
	private Relationship relationship;
	private String firstName;

	private String middleName;
	private String lastName;	
	private String shortName;
	private String printName;
	/**
	 * Gender is held twice, here as an enum and below as the genderCSM name-value pair. The two
	 * setters are independent and nothing keeps them in agreement.
	 */
	private Gender gender;
	private String occupation; 
	private String emailId;
	/**
	 * Phone data is split into parts. The country codes are Strings, but mobileNumber and
	 * alternateMobileNo are Long, so they hold only a numeric value: a leading zero cannot
	 * survive, and 0821234567 is stored as 821234567.
	 */
	private String mobileCountryCode;
	private String alternateMobileCountryCode;
	private String phoneCountryCode;
	private Integer phoneAreaCode;
	private String phoneNo;
	private Long mobileNumber;
	private Long alternateMobileNo;
	/**
	 * Null until set. JSON input for it is parsed by DateDeserializer through the annotated
	 * setter.
	 */
	private Date birthDate;
	/**
	 * The category text and castCategoryId are separate values; neither is looked up or derived
	 * from the other.
	 */
	private String category;
	private Long castCategoryId;
	private BloodGroup bloodGroup;
	private Long countryId;	
	private Long nationalityId;
	private Long religionId;
	private MaritalStatus maritalStatus;
	private String photoUrl;
	/**
	 * BigDecimal keeps the exact decimal value and scale that were sent. As a result, 1200.50 and
	 * 1200.5 are unequal under equals, although compareTo returns 0 for them.
	 */
	private BigDecimal personalIncome;
	private BigDecimal familyIncome;
	/**
	 * Bank details are free-form Strings with a separate bankDetailsId. Because accountNumber is
	 * text, a leading zero in it is kept, unlike the Long phone numbers above.
	 */
	private String bankName;
	private String accountNumber;
	private String branchName;
	private String ifscCode;
	private Long bankDetailsId;
	
	/**
	 * Nothing checks that exitDate falls after joiningDate. yearsOfExperience is stored as given
	 * and is not computed from either date.
	 */
	private Date joiningDate;	
	private FacultyType facultyType; 
	private Date exitDate;	
	private Integer yearsOfExperience;
	private Long designationId;
	private Long departmentId;
	private Long subDepartmentId;
	
	/**
	 * Height and weight are Strings with no unit or numeric check. The hair and eye fields share
	 * the single Color enum type.
	 */
	private Long physicalCharacteristicId;
	private String height;
	private String weight;
	private Color hairColor;
	private Color eyeColor;
	/**
	 * accountType is text, while accountTypeId below is a Long. Both can be set at once, and
	 * neither is derived from the other.
	 */
	private String accountType;
	private String accountingKey;
	private String beneficiaryName;
	
	/**
	 * Starts null rather than empty, unlike the three sets below, so any reader must null-check it
	 * before iterating.
	 */
	private List<WSAddressToBeChanged> addressesToBeChanged;
	
	private String nationalID;
	private Long leaveCategory;
	private String alternateEmailId;
	
	/**
	 * Numeric counterpart of the accountType text above. The two are independent.
	 */
	private Long accountTypeId;
	
	/**
	 * Backs the overridden getPersonId and setPersonId, so callers that use the base class's
	 * accessors see this field.
	 */
	private Long personId;
	/**
	 * Free text. This class does not check it against any list of change types.
	 */
	private String dataToBeChangedType;
	
	/**
	 * Selections are carried as WSNameValue pairs. Several overlap other fields, such as
	 * maritalStatusId beside the maritalStatus enum and advisorId, which is a pair despite its
	 * name. Each one is stored independently.
	 */
	private WSNameValue domicile;
	private WSNameValue haveDisabilities;
	private WSNameValue homeLanguage;
	private WSNameValue secondLanguage;
	private WSNameValue currentEducationalInterventions;
	private String specifyOther;
	/**
	 * These Boolean wrappers have three states, and null means the value was not supplied. Code
	 * applying the change must keep null apart from false, and unboxing a null into a boolean
	 * throws NullPointerException.
	 */
	private Boolean isLearnerSACitizen;
	private Boolean isRegistrationContract;
	/**
	 * Parsed from JSON by DateDeserializer through its annotated setter. No ordering against any
	 * other date is enforced.
	 */
	private Date validTill;
	private String boardNumber;
	private WSNameValue advisorId;
	private WSNameValue genderCSM;
	/**
	 * The field name starts with a capital letter, so the serialized name comes from the getIDType
	 * and setIDType accessor pair, not from the field. Renaming either accessor changes the name
	 * on the wire.
	 */
	private WSIDType IDType;
	/**
	 * Three free-form reference Strings. Nothing requires them to be filled in order or to be
	 * distinct.
	 */
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String externalSysRefThree;
	
	private WSNameValue maritalStatusId;
	private WSNameValue currentActivity;
	private WSNameValue correspondenceLanguage;
	private WSNameValue contactLanguage;
	private Boolean isWheelChairRequired;
	
	private Boolean areYouRefugee; 
    private WSNameValue secondaryCitizenship;
	private String supportDocument;
	private Boolean isTertiaryInstitution;
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;	
	
	/**
	 * Starts as an empty HashSet of initial capacity 0, so a request that omits this key still
	 * yields a non-null, empty set. Duplicates collapse as WSLanguageCompetency's equals and
	 * hashCode decide.
	 */
	private Set<WSLanguageCompetency> languageCompetency = new HashSet<WSLanguageCompetency>(0);
	
	private String birthPlace;
	private String birthPlaceOtherLanguage;
	
	private WSNameValue studentStatus;
	private Boolean isDeceased;
	private WSNameValue examCenterCSM;
	private Boolean isMilitarySponsored;
	private Boolean isBursaryRequirements;
	/**
	 * The field name starts with a lowercase p followed by capitals; its accessors below are
	 * spelled to match that name.
	 */
	private PHDSponsor pHDSponsor;
	private WSNameValue fieldOfInterest;
    private WSNameValue areaOfResearch;
	
	/**
	 * Counterparts of the name fields above, held in a second language. Each is set independently
	 * of its primary-language partner.
	 */
	private String firstNameOtherLanguage;
	private String middleNameOtherLanguage;
	private String lastNameOtherLanguage;
	private String shortNameOtherLanguage;	
	private String printNameOtherLanguage;
	private String beneficiaryNameOtherLanguage;

	private WSNameValue armsOfService;
	
	private WSNameValue mustering;
	
	private Boolean isEnrolledTertiaryInstitute;
	
	/**
	 * Each yes/no flag pairs with a student-number String. Nothing clears the number when the flag
	 * is false or requires it when the flag is true.
	 */
	private Boolean haveYouStudiedAtUWC;
	private String studentNoAtUWC;
	private Boolean areYouRegisteredAtOtherSAU;
	private String studentNoAtOtherSAU;
	
	private String initials;
	
	private WSNameValue dietPreference;
	private WSNameValue sadcCitizenship;
	
	/**
	 * A three-state Boolean like the others. Null is distinct from false.
	 */
	private Boolean whetherRPLApplicant;
	
	private ExamCenterVenueEnum examCenterVenue;	

	private String highestQualification;
	private String awardingInstitution;
	
	private WSNameValue governmentSponsorCSM;
	
	/**
	 * Starts empty and non-null in the same way as languageCompetency, and uses a HashSet of
	 * WSPersonDisablility.
	 */
	private Set<WSPersonDisablility> personDisability = new HashSet<WSPersonDisablility>(0);
	/**
	 * Has no DateDeserializer annotation on its setter, unlike birthDate or validTill. JSON input
	 * for it therefore goes through Jackson's default Date handling.
	 */
	private Date identityExpiryDate;
	
	private Date admissionDate;
	private String ifOtherPleaseGiveDetails;
	
	private Date unconditionalOfferSentDate;
	
	private String pleaseChooseAfterReadingInfo;
	/**
	 * Held as a String, not a Date, so any text is accepted as sent and no parsing or ordering is
	 * possible here.
	 */
	private String dateTimeOfInterview;
	private String englishProficiency;
	private String motivation;
	private String commentsByInterviewer;
	private String decisionByInterviewer;
	private String academicBankCredits;
	private String coaStudent;
	private String naadStudent;
	/**
	 * Emergency contact parts. The number here is a String, so leading zeros are kept, unlike the
	 * Long mobileNumber.
	 */
	private String emergencyFirstName;
	private String emergencyLastName;
	private String emergencyMobileCountryCode;
	private String emergencyMobileNumber;
	
	
	/**
	 * Free-text lead details. No field is tied to any other.
	 */
	private String leadChannel;
	private String agencysName;
	private String leadOwner;
	
	private String entryRoute;
	
	private String postNumber;
	
	private String hpcsaRegNo;
	
	private String idNumberSecond;
	
	/**
	 * Starts empty and non-null like the other two sets.
	 */
	private Set<WSPersonEducationInterventions> personEducationInterventions = new HashSet<WSPersonEducationInterventions>(0);
	/**
	 * Three-state Booleans. A null value means the item was not supplied.
	 */
	private Boolean temporaryStudy;
	private Boolean diplomaticStatus;
	private Boolean workCriticalSkills;
	private Boolean postgraduateNonResidentialStudent;
	
	/**
	 * Independent of lastName. Setting one never copies into or clears the other.
	 */
	private String previousLastName;
	
	/**
	 * Returns the live set, not a copy, so adding to it changes this request.
	 */
	public Set<WSPersonEducationInterventions> getPersonEducationInterventions() {
		return personEducationInterventions;
	}

	/**
	 * Stores the given reference. Passing null replaces the empty default, and later readers then
	 * get null.
	 */
	public void setPersonEducationInterventions(Set<WSPersonEducationInterventions> personEducationInterventions) {
		this.personEducationInterventions = personEducationInterventions;
	}

	public String getIdNumberSecond() {
		return idNumberSecond;
	}

	public void setIdNumberSecond(String idNumberSecond) {
		this.idNumberSecond = idNumberSecond;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	
	public Long getSubDepartmentId() {
		return subDepartmentId;
	}

	public void setSubDepartmentId(Long subDepartmentId) {
		this.subDepartmentId = subDepartmentId;
	}

	public Long getDesignationId() {
		return designationId;
	}

	public void setDesignationId(Long designationId) {
		this.designationId = designationId;
	}

	public Integer getYearsOfExperience() {
		return yearsOfExperience;
	}

	public void setYearsOfExperience(Integer yearsOfExperience) {
		this.yearsOfExperience = yearsOfExperience;
	}

	public Date getExitDate() {
		return exitDate;
	}


	/**
	 * The annotation affects only deserialization. JSON input for exitDate is parsed by
	 * DateDeserializer, while the getter has no annotation, so writing JSON uses Jackson's default
	 * Date serialization.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}


	/**
	 * Returns the stored Date reference itself.
	 */
	public Date getJoiningDate() {
		return joiningDate;
	}


	/**
	 * This setter routes the JSON value through DateDeserializer, the same as setExitDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}


	public FacultyType getFacultyType() {
		return facultyType;
	}


	public void setFacultyType(FacultyType facultyType) {
		this.facultyType = facultyType;
	}


	public Long getReligionId() {
		return religionId;
	}

	public void setReligionId(Long religionId) {
		this.religionId = religionId;
	}

	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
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

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public Integer getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(Integer phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public Long getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(Long mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Long getSalutationId() {
		return salutationId;
	}

	public void setSalutationId(Long salutationId) {
		this.salutationId = salutationId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}


	public Long getNationalityId() {
		return nationalityId;
	}


	public void setNationalityId(Long nationalityId) {
		this.nationalityId = nationalityId;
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

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}


	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * The birth date also passes through DateDeserializer. Without this annotation Jackson would
	 * fall back to its default Date parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}


	public Long getCastCategoryId() {
		return castCategoryId;
	}


	public void setCastCategoryId(Long castCategoryId) {
		this.castCategoryId = castCategoryId;
	}

	
	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}


	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	
	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	

	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}


	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	
	public String getPhotoUrl() {
		return photoUrl;
	}


	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	
	public BigDecimal getPersonalIncome() {
		return personalIncome;
	}


	public void setPersonalIncome(BigDecimal personalIncome) {
		this.personalIncome = personalIncome;
	}

	
	public BigDecimal getFamilyIncome() {
		return familyIncome;
	}


	public void setFamilyIncome(BigDecimal familyIncome) {
		this.familyIncome = familyIncome;
	}


	public String getBankName() {
		return bankName;
	}


	public void setBankName(String bankName) {
		this.bankName = bankName;
	}


	public String getAccountNumber() {
		return accountNumber;
	}


	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}


	public String getBranchName() {
		return branchName;
	}


	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}


	public String getIfscCode() {
		return ifscCode;
	}


	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}


	public Long getBankDetailsId() {
		return bankDetailsId;
	}


	public void setBankDetailsId(Long bankDetailsId) {
		this.bankDetailsId = bankDetailsId;
	}


	/**
	 * Returns the live list, or null if no address changes were set.
	 */
	public List<WSAddressToBeChanged> getAddressesToBeChanged() {
		return addressesToBeChanged;
	}


	/**
	 * Replaces the list reference without copying it, so later changes to the caller's list show
	 * through here.
	 */
	public void setAddressesToBeChanged(List<WSAddressToBeChanged> addressesToBeChanged) {
		this.addressesToBeChanged = addressesToBeChanged;
	}


	public Long getPhysicalCharacteristicId() {
		return physicalCharacteristicId;
	}


	public void setPhysicalCharacteristicId(Long physicalCharacteristicId) {
		this.physicalCharacteristicId = physicalCharacteristicId;
	}


	public String getHeight() {
		return height;
	}


	public void setHeight(String height) {
		this.height = height;
	}


	public String getWeight() {
		return weight;
	}


	public void setWeight(String weight) {
		this.weight = weight;
	}


	public Color getHairColor() {
		return hairColor;
	}


	public void setHairColor(Color hairColor) {
		this.hairColor = hairColor;
	}


	public Color getEyeColor() {
		return eyeColor;
	}


	public void setEyeColor(Color eyeColor) {
		this.eyeColor = eyeColor;
	}

	public String getAccountingKey() {
		return accountingKey;
	}

	public void setAccountingKey(String accountingKey) {
		this.accountingKey = accountingKey;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public Long getLeaveCategory() {
		return leaveCategory;
	}

	public void setLeaveCategory(Long leaveCategory) {
		this.leaveCategory = leaveCategory;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	/**
	 * Overrides the base class's accessor, so any code working through WSDataToBeChanged reads
	 * this class's personId field.
	 */
	@Override
	public Long getPersonId() {
		return personId;
	}

	/**
	 * The matching override. Setting the id through the base type writes this class's field.
	 */
	@Override
	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getDataToBeChangedType() {
		return dataToBeChangedType;
	}

	public void setDataToBeChangedType(String dataToBeChangedType) {
		this.dataToBeChangedType = dataToBeChangedType;
	}

	public WSNameValue getDomicile() {
		return domicile;
	}

	public void setDomicile(WSNameValue domicile) {
		this.domicile = domicile;
	}

	public WSNameValue getHaveDisabilities() {
		return haveDisabilities;
	}

	public void setHaveDisabilities(WSNameValue haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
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

	public WSNameValue getCurrentEducationalInterventions() {
		return currentEducationalInterventions;
	}

	public void setCurrentEducationalInterventions(WSNameValue currentEducationalInterventions) {
		this.currentEducationalInterventions = currentEducationalInterventions;
	}

	public String getSpecifyOther() {
		return specifyOther;
	}

	public void setSpecifyOther(String specifyOther) {
		this.specifyOther = specifyOther;
	}

	/**
	 * With a getIs prefix on a Boolean, Jackson names the property isLearnerSACitizen, matching
	 * the setter below.
	 */
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}

	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}

	public Boolean getIsRegistrationContract() {
		return isRegistrationContract;
	}

	public void setIsRegistrationContract(Boolean isRegistrationContract) {
		this.isRegistrationContract = isRegistrationContract;
	}

	public Date getValidTill() {
		return validTill;
	}

	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public String getBoardNumber() {
		return boardNumber;
	}

	public void setBoardNumber(String boardNumber) {
		this.boardNumber = boardNumber;
	}

	public WSNameValue getAdvisorId() {
		return advisorId;
	}

	public void setAdvisorId(WSNameValue advisorId) {
		this.advisorId = advisorId;
	}

	/**
	 * Paired with setIDType. The wire name depends on these two accessor names.
	 */
	public WSIDType getIDType() {
		return IDType;
	}

	/**
	 * The parameter is spelled iDType, so the assignment needs no this qualifier to reach the
	 * IDType field.
	 */
	public void setIDType(WSIDType iDType) {
		IDType = iDType;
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
	
	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	public Long getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(Long alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	public WSNameValue getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(WSNameValue genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Boolean getIsWheelChairRequired() {
		return isWheelChairRequired;
	}

	public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

	/**
	 * These getters are grouped ahead of their setters. Member order has no effect on binding.
	 */
	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public WSNameValue getSecondaryCitizenship() {
		return secondaryCitizenship;
	}

	public String getSupportDocument() {
		return supportDocument;
	}

	public Boolean getIsTertiaryInstitution() {
		return isTertiaryInstitution;
	}

	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}

	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}

	/**
	 * Setter for the refugee flag. Null stays null and is not turned into false.
	 */
	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	public void setSecondaryCitizenship(WSNameValue secondaryCitizenship) {
		this.secondaryCitizenship = secondaryCitizenship;
	}

	public void setSupportDocument(String supportDocument) {
		this.supportDocument = supportDocument;
	}

	public void setIsTertiaryInstitution(Boolean isTertiaryInstitution) {
		this.isTertiaryInstitution = isTertiaryInstitution;
	}

	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}

	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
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

	public WSNameValue getMaritalStatusId() {
		return maritalStatusId;
	}

	public void setMaritalStatusId(WSNameValue maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	public WSNameValue getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(WSNameValue currentActivity) {
		this.currentActivity = currentActivity;
	}

	public WSNameValue getExamCenterCSM() {
		return examCenterCSM;
	}

	public void setExamCenterCSM(WSNameValue examCenterCSM) {
		this.examCenterCSM = examCenterCSM;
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

	/**
	 * Returns the live set. Callers that add to it change this request directly.
	 */
	public Set<WSLanguageCompetency> getLanguageCompetency() {
		return languageCompetency;
	}

	/**
	 * Stores the given set reference, or null, in place of the empty default.
	 */
	public void setLanguageCompetency(Set<WSLanguageCompetency> languageCompetency) {
		this.languageCompetency = languageCompetency;
	}

	public WSNameValue getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(WSNameValue studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Boolean getIsDeceased() {
		return isDeceased;
	}

	public void setIsDeceased(Boolean isDeceased) {
		this.isDeceased = isDeceased;
	}

	public Boolean getIsMilitarySponsored() {
		return isMilitarySponsored;
	}

	public void setIsMilitarySponsored(Boolean isMilitarySponsored) {
		this.isMilitarySponsored = isMilitarySponsored;
	}

	public Boolean getIsBursaryRequirements() {
		return isBursaryRequirements;
	}

	public void setIsBursaryRequirements(Boolean isBursaryRequirements) {
		this.isBursaryRequirements = isBursaryRequirements;
	}

	/**
	 * The lowercase p after get keeps the derived property name equal to the field name
	 * pHDSponsor. Spelling it getPHDSponsor would change the name Jackson derives.
	 */
	public PHDSponsor getpHDSponsor() {
		return pHDSponsor;
	}

	public void setpHDSponsor(PHDSponsor pHDSponsor) {
		this.pHDSponsor = pHDSponsor;
	}

	public WSNameValue getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(WSNameValue fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}

	public WSNameValue getAreaOfResearch() {
		return areaOfResearch;
	}

	public void setAreaOfResearch(WSNameValue areaOfResearch) {
		this.areaOfResearch = areaOfResearch;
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

	public Boolean getIsEnrolledTertiaryInstitute() {
		return isEnrolledTertiaryInstitute;
	}

	public void setIsEnrolledTertiaryInstitute(Boolean isEnrolledTertiaryInstitute) {
		this.isEnrolledTertiaryInstitute = isEnrolledTertiaryInstitute;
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

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public WSNameValue getDietPreference() {
		return dietPreference;
	}

	public void setDietPreference(WSNameValue dietPreference) {
		this.dietPreference = dietPreference;
	}

	public WSNameValue getSadcCitizenship() {
		return sadcCitizenship;
	}

	public void setSadcCitizenship(WSNameValue sadcCitizenship) {
		this.sadcCitizenship = sadcCitizenship;
	}

	public Boolean getWhetherRPLApplicant() {
		return whetherRPLApplicant;
	}

	public void setWhetherRPLApplicant(Boolean whetherRPLApplicant) {
		this.whetherRPLApplicant = whetherRPLApplicant;
	}

	public ExamCenterVenueEnum getExamCenterVenue() {
		return examCenterVenue;
	}

	public void setExamCenterVenue(ExamCenterVenueEnum examCenterVenue) {
		this.examCenterVenue = examCenterVenue;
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

	public WSNameValue getGovernmentSponsorCSM() {
		return governmentSponsorCSM;
	}

	public void setGovernmentSponsorCSM(WSNameValue governmentSponsorCSM) {
		this.governmentSponsorCSM = governmentSponsorCSM;
	}

	/**
	 * Returns the live disability set, empty by default.
	 */
	public Set<WSPersonDisablility> getPersonDisability() {
		return personDisability;
	}

	/**
	 * A null argument replaces the empty default, so readers must then null-check.
	 */
	public void setPersonDisability(Set<WSPersonDisablility> personDisability) {
		this.personDisability = personDisability;
	}

	/**
	 * Returns the stored expiry date, or null if it was not supplied.
	 */
	public Date getIdentityExpiryDate() {
		return identityExpiryDate;
	}

	/**
	 * Has no DateDeserializer annotation, so JSON input uses Jackson's default Date handling.
	 */
	public void setIdentityExpiryDate(Date identityExpiryDate) {
		this.identityExpiryDate = identityExpiryDate;
	}

	/**
	 * Null until set. Nothing compares it with unconditionalOfferSentDate.
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getIfOtherPleaseGiveDetails() {
		return ifOtherPleaseGiveDetails;
	}

	public void setIfOtherPleaseGiveDetails(String ifOtherPleaseGiveDetails) {
		this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
	}

	/**
	 * Returns the stored Date reference.
	 */
	public Date getUnconditionalOfferSentDate() {
		return unconditionalOfferSentDate;
	}

	public void setUnconditionalOfferSentDate(Date unconditionalOfferSentDate) {
		this.unconditionalOfferSentDate = unconditionalOfferSentDate;
	}

	public String getPleaseChooseAfterReadingInfo() {
		return pleaseChooseAfterReadingInfo;
	}

	public void setPleaseChooseAfterReadingInfo(String pleaseChooseAfterReadingInfo) {
		this.pleaseChooseAfterReadingInfo = pleaseChooseAfterReadingInfo;
	}

	/**
	 * Returns the interview date and time as the raw text that was sent.
	 */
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

	/**
	 * Returned as text, so any leading zero is intact.
	 */
	public String getEmergencyMobileNumber() {
		return emergencyMobileNumber;
	}

	public void setEmergencyMobileNumber(String emergencyMobileNumber) {
		this.emergencyMobileNumber = emergencyMobileNumber;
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

	/**
	 * A three-state flag. Null means the value was not supplied.
	 */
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

	public String getPreviousLastName() {
		return previousLastName;
	}

	/**
	 * Stored without touching lastName.
	 */
	public void setPreviousLastName(String previousLastName) {
		this.previousLastName = previousLastName;
	}
}
