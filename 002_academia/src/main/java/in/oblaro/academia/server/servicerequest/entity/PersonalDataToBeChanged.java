/*
 * Stores a person's personal details as a JPA entity that extends DataToBeChanged, with its own
 * table joined to the parent row by a shared key. The fields cover names in two languages, contact
 * numbers, bank details, identity documents, physical traits, admission and interview answers and
 * many yes/no flags. Scalar fields map to columns. Lookup values are many-to-one or one-to-one
 * joins to reference entities. Addresses, disabilities, language competencies and education
 * interventions are child collections whose foreign key is owned by the child entity. Apart from
 * starting the collections as empty sets, every accessor only reads or writes its field, with no
 * checks or conversions.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.enumeration.PHDSponsor;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.ArmsOfService;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DataToBeChanged;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Mustering;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.entity.User;

import java.math.BigDecimal;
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
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="personal_data_to_be_changed_history")
@Entity
@Table(name="personal_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "personal_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalDataToBeChanged extends DataToBeChanged {

	
	private Salutation salutation;

	private Relationship relationship;
	private String firstName;
	private String middleName;
	private String lastName;
	private String shortName;
	private String printName;
	
	private Gender gender;
	
	private String occupation;
	private String primaryeEmailId;
	
	private String mobileCountryCode;
	private String phoneCountryCode;
	/**
	 * phoneAreaCode and cellNo are numbers, so a value typed with a leading zero loses it when
	 * parsed into Integer or Long. phoneNo and the country codes are Strings and keep their text
	 * exactly as given.
	 */
	private Integer phoneAreaCode;
	private String phoneNo;
	private Long cellNo;
	private Date birthDate;
	
	/**
	 * category is free text kept beside castCategory, which is a join to a CasteCategory row. The
	 * two are set independently, and nothing in this class keeps them in step.
	 */
	private String category;
	private CasteCategory castCategory;
	private BloodGroup bloodGroup;
	private Country country;
	
	private Nationality nationality;
	private Religion religion;
	private MaritalStatus maritalStatus;
	
	private String photoUrl;
	
	/**
	 * BigDecimal keeps exact decimal amounts for both incomes. No precision or scale is declared
	 * on their getters.
	 */
	private BigDecimal personalIncome;
	
	private String bankName;
	private String accountNumber;
	private String branchName;
	private String ifscCode;
	private Long bankDetailsId;
	
	private BigDecimal familyIncome;
	private Date joiningDate;
	
	private Date exitDate;
	
	private FacultyType facultyType;
	private Integer yearsOfExperience;
	
	/**
	 * department and subDepartment are both Department references but use separate join columns,
	 * departmentId and subDepartmentId, so either can be set without the other.
	 */
	private Designation designation;
	private Department department;
	private Department subDepartment;
	
	//Physical Characteristics - BEGIN
    private Long physicalCharacteristicId;
	/**
	 * Height and weight are text, so no unit, number format or range is enforced here.
	 */
	private String height;
	private String weight;
	
	private Color hairColor;
	private Color eyeColor;
	//Physical Characteristics -END
	
	private String accountingKey;
	/**
	 * Starts as an empty set so a new instance can take addresses without a null check. The setter
	 * stores whatever set reference the caller passes, including null.
	 */
	private Set<AddressToBeChanged> addressesToBeChanged  = new HashSet<AddressToBeChanged>(0);
	
	
	private String nationalID;
	
	private Domicile domicile;
	private DropDown haveDisabilities;
	private DropDown homeLanguage;
	private DropDown secondLanguage;
	private DropDown currentEducationalInterventions;
	
	private Date validTill;
	private String alternateEmailId;
	private String  beneficiaryName;
	/**
	 * Despite the Id suffix, this holds the AccountType entity itself. The id exists only in the
	 * accountTypeId join column.
	 */
	private AccountType accountTypeId;
	/**
	 * genderCSM is a join to a GenderCSM row through column genderId, separate from the gender
	 * enum column, so the two can hold different answers.
	 */
	private GenderCSM genderCSM;
	private String highestQualification;
	private String awardingInstitution;
	private String initials;
	private GovernmentSponsorCSM governmentSponsorCSM;
	private String birthPlace;
	/**
	 * The field has the same name as its type. In expressions the field name takes precedence over
	 * the type name, which is what lets setIDType assign to it.
	 */
	private IDType IDType;
	
	private DietPreference dietPreference;
	private StudentStatus studentStatus;
	
	/**
	 * Empty set at start, like addressesToBeChanged. On load, Hibernate fills it from rows whose
	 * studentPerson points at this entity.
	 */
	private Set<PersonDisability> personDisability  = new HashSet<>(0);
	private Nationality secondaryCitizenship;
	private Date identityExpiryDate;
	private String ifOtherPleaseGiveDetails;
	private Date unconditionalOfferSentDate;
	private String pleaseChooseAfterReadingInfo;
	private String dateTimeOfInterview;
	private String englishProficiency;
	private String motivation;
	private String commentsByInterviewer;
	private String decisionByInterviewer;
	
	private String academicBankCredits;
	private String coaStudent;
	private String naadStudent;
	
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String emergencyFirstName;
	private String emergencyLastName;
	private String emergencyMobileCountryCode;
	private String emergencyMobileNumber;
	/**
	 * correspondenceLanguage and contactLanguage both reference MultiLanguage but use different
	 * columns. The first loads lazily and the second eagerly.
	 */
	private MultiLanguage correspondenceLanguage;
	private Set<LanguageCompetency> employeeLanguage  = new HashSet<LanguageCompetency>();
	/**
	 * maritalStatusId is a join to MaritalStatusCSM under column marital_status_id. It is kept
	 * apart from the maritalStatus enum column.
	 */
	private MaritalStatusCSM maritalStatusId;
	private Date admissionDate;
	private DropDown fieldOfInterest;
	
	private String firstNameOtherLanguage;
	private String middleNameOtherLanguage;
	private String lastNameOtherLanguage;
	private String shortNameOtherLanguage;
	private String printNameOtherLanguage;
	private String beneficiaryNameOtherLanguage;
	private DropDown sadcCitizenship;
	private String idNumberSecond;
	
	/**
	 * examCenterVenue is an enum stored by name, while examCenterCSM is a separate eager join to
	 * an ExamCenterCSM row.
	 */
	private ExamCenterVenueEnum examCenterVenue;
	private String leadChannel;
	private String agencysName;
	private String leadOwner;
	private DropDown areaOfResearch;
	private String entryRoute;
	private User advisorId;
	private MultiLanguage contactLanguage;
	private String postNumber;
	private String hpcsaRegNo;
	private ArmsOfService armsOfService;
	private Mustering mustering;
	private String birthPlaceOtherLanguage; 
	private CurrentActivity currentActivity;
	private String boardNumber;
	private ExamCenterCSM examCenterCSM;

	private Set<PersonEducationInterventions> personEducationInterventions  = new HashSet<>(0); 
	/**
	 * These flags use Boolean wrappers, so null (not answered) stays distinct from false. Unboxing
	 * a null one into a boolean throws NullPointerException. Their accessors use the get prefix,
	 * so Jackson exposes them under names such as isWheelChairRequired.
	 */
	private Boolean isWheelChairRequired;

	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private Boolean temporaryStudy;
	private Boolean areYouRefugee;
	private Boolean diplomaticStatus;
	private Boolean workCriticalSkills;
	private Boolean postgraduateNonResidentialStudent;
	private Boolean isTertiaryInstitution;
    private Boolean isEnrolledTertiaryInstitute;
    private Boolean isMilitarySponsored;
    private PHDSponsor pHDSponsor;
    private Boolean isBursaryRequirements;
    private Boolean whetherRPLApplicant;
    /**
     * The three external references are free-text columns with explicit names. This class does not
     * parse or check them.
     */
    private String externalSysRefOne;
    private String externalSysRefTwo;
    private String externalSysRefThree;
    private String previousLastName;
	
	
    /**
     * With EAGER fetching, Hibernate loads the ExamCenterCSM row every time this entity is loaded,
     * by a join or an extra select, even when no caller reads it.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "exam_center_csm_id")
	public ExamCenterCSM getExamCenterCSM() {
		return examCenterCSM;
	}

	public void setExamCenterCSM(ExamCenterCSM examCenterCSM) {
		this.examCenterCSM = examCenterCSM;
	}

	@Column(name = "boardNumber")
	public String getBoardNumber() {
		return boardNumber;
	}

	public void setBoardNumber(String boardNumber) {
		this.boardNumber = boardNumber;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "current_activity_id")
	public CurrentActivity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(CurrentActivity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * The column birth_place_language does not follow the property name. Native SQL must use the
	 * column name, while JPQL and JSON use birthPlaceOtherLanguage.
	 */
	@Column(name = "birth_place_language")
	public String getBirthPlaceOtherLanguage() {
		return birthPlaceOtherLanguage;
	}

	public void setBirthPlaceOtherLanguage(String birthPlaceOtherLanguage) {
		this.birthPlaceOtherLanguage = birthPlaceOtherLanguage;
	}

	/**
	 * initials has no annotation, so it maps to a column named from the property by the naming
	 * strategy.
	 */
	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}
	
	/**
	 * With LAZY fetching, this getter may return an uninitialised Hibernate proxy. Reading its
	 * state after the session has closed throws LazyInitializationException, which matters when
	 * the entity is turned into JSON outside a transaction.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "departmentId")
	public Department getDepartment() {
		return department;
	}

	/**
	 * This getter sits between the department getter and setter. JPA and JavaBeans pair accessors
	 * by name, so the order of members has no effect.
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * This is a second one-to-one to Department, joined through subDepartmentId. It is independent
	 * of department, and nothing here requires any link between the two rows.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subDepartmentId")
	public Department getSubDepartment() {
		return subDepartment;
	}

	public void setSubDepartment(Department subDepartment) {
		this.subDepartment = subDepartment;
	}

	/**
	 * Designation loads lazily through column designationId, with the same proxy and
	 * closed-session rule as department.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "designationId")
	public Designation getDesignation() {
		return designation;
	}

	public void setDesignation(Designation designation) {
		this.designation = designation;
	}

	public Integer getYearsOfExperience() {
		return yearsOfExperience;
	}

	public void setYearsOfExperience(Integer yearsOfExperience) {
		this.yearsOfExperience = yearsOfExperience;
	}

	/**
	 * Salutation is another lazy one-to-one, joined by salutationId. The getter returns null when
	 * the column is empty.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return salutation;
	}
	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}
	
	/**
	 * The column holds the enum constant's name, at most 50 characters. Renaming a Relationship
	 * constant leaves stored names with no matching constant, while reordering constants is
	 * harmless. nullable=true keeps the field optional.
	 */
	@Column(name="relationship", nullable=true, length=50)
	@Enumerated(EnumType.STRING)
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
	
	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}
	
	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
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
	
	/**
	 * A Long holds up to 19 digits. A cell number with a leading zero or a plus sign cannot be
	 * kept as typed.
	 */
	public Long getCellNo() {
		return cellNo;
	}
	
	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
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

	/**
	 * The column is named IFSCode rather than after the ifscCode property, so SQL and JPQL use
	 * different names for it.
	 */
	@Column(name = "IFSCode")
	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}
	
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	
	/**
	 * The column name bankDetailId differs from the property bankDetailsId. The value is a raw id,
	 * not a join, so no bank detail row is loaded or checked through it.
	 */
	@Column(name = "bankDetailId")
	public Long getBankDetailsId() {
		return bankDetailsId;
	}
	
	public void setBankDetailsId(Long bankDetailsId) {
		this.bankDetailsId = bankDetailsId;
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
	
	/**
	 * Gender is stored by constant name in a default column called gender. This is separate from
	 * the genderCSM join.
	 */
	@Enumerated(EnumType.STRING)
	public Gender getGender() {
		return gender;
	}
	public void setGender(Gender gender) {
		this.gender = gender;
	}
	
	public Date getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
	
	public Date getJoiningDate() {
		return joiningDate;
	}
	
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Many-to-one means many rows here may point at the same CasteCategory row. It loads lazily,
	 * so the first access needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "castCategoryId")
	public CasteCategory getCastCategory() {
		return castCategory;
	}
	public void setCastCategory(CasteCategory castCategory) {
		this.castCategory = castCategory;
	}
	
	@Enumerated(EnumType.STRING)
	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}
	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}
	
	/**
	 * Country and nationality are separate lazy joins. Nothing in this class ties one to the
	 * other.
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "religionId")
	public Religion getReligion() {
		return religion;
	}
	public void setReligion(Religion religion) {
		this.religion = religion;
	}
	
	/**
	 * MaritalStatus is stored by constant name in a default column, separate from the
	 * maritalStatusId join to MaritalStatusCSM.
	 */
	@Enumerated(EnumType.STRING)
	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}
	
	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	
	
	
	@Column(name="photoUrl")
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
	
	/**
	 * mappedBy makes the dataToBeChanged field of AddressToBeChanged the owning side. The foreign
	 * key is written from that child field, so an address added to this set is linked only if it
	 * also points back to this object. CascadeType.ALL passes persist, merge, remove, refresh and
	 * detach on to each address, so removing this entity also removes its addresses.
	 */
	@ForeignKey(name = "none")
	@OneToMany( fetch = FetchType.LAZY,
			mappedBy = "dataToBeChanged",
			cascade = CascadeType.ALL)
	public Set<AddressToBeChanged> getAddressesToBeChanged() {
		return addressesToBeChanged;
	}

	public void setAddressesToBeChanged(Set<AddressToBeChanged> addressesToBeChanged) {
		this.addressesToBeChanged = addressesToBeChanged;
	}

	@Enumerated(EnumType.STRING)
	public FacultyType getFacultyType() {
		return facultyType;
	}

	public void setFacultyType(FacultyType facultyType) {
		this.facultyType = facultyType;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	/**
	 * This id is a plain Long column, not a join. Hibernate never loads a physical characteristic
	 * row through it.
	 */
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
	
	/**
	 * accountingKey is free text with a default column name. This class never derives or checks
	 * it.
	 */
	public String getAccountingKey() {
		return accountingKey;
	}

	public void setAccountingKey(String accountingKey) {
		this.accountingKey = accountingKey;
	}
	
	/**
	 * The column name nationalID matches the property. The value is kept as text, so leading zeros
	 * and letters survive.
	 */
	@Column(name = "nationalID")
	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}
	
	/**
	 * Domicile is lazy many-to-one through domicileId. An unset domicile is stored as a null join
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "domicileId")
	public Domicile getDomicile() {
		return domicile;
	}

	public void setDomicile(Domicile domicile) {
		this.domicile = domicile;
	}

	/**
	 * This is the first of seven eager DropDown joins here, along with homeLanguage,
	 * secondLanguage, currentEducationalInterventions, fieldOfInterest, sadcCitizenship and
	 * areaOfResearch. Each uses a column named after its property, and all seven are loaded with
	 * every load of this entity.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "haveDisabilities")
	public DropDown getHaveDisabilities() {
		return haveDisabilities;
	}

	public void setHaveDisabilities(DropDown haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}
	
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

	@Column(name = "validTill")
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	/**
	 * This is a lazy join to AccountType. The getter returns the entity or a proxy, never the raw
	 * id, despite its name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="accountTypeId")
	public AccountType getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(AccountType accountTypeId) {
		this.accountTypeId = accountTypeId;
	}


	/**
	 * The one-to-one to GenderCSM loads eagerly through column genderId, which does not match the
	 * property name genderCSM.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "genderId")
	public GenderCSM getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(GenderCSM genderCSM) {
		this.genderCSM = genderCSM;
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

	/**
	 * The column governmentSponsorId does not match the property name. The association loads
	 * lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "governmentSponsorId")
	public GovernmentSponsorCSM getGovernmentSponsorCSM() {
		return governmentSponsorCSM;
	}

	public void setGovernmentSponsorCSM(GovernmentSponsorCSM governmentSponsorCSM) {
		this.governmentSponsorCSM = governmentSponsorCSM;
	}

	@Column(name = "birth_place")
	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	/**
	 * The JavaBeans property name for this getter is IDType, because its first two letters are
	 * capitals. JPA looks the property up under that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "idTypeId")
	public IDType getIDType() {
		return IDType;
	}

	/**
	 * The unqualified name here resolves to the field, not the type, so this line stores the
	 * argument in the field.
	 */
	public void setIDType(IDType iDType) {
		IDType = iDType;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "dietPreference")
	public DietPreference getDietPreference() {
		return dietPreference;
	}

	public void setDietPreference(DietPreference dietPreference) {
		this.dietPreference = dietPreference;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentStatusId")
	public StudentStatus getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(StudentStatus studentStatus) {
		this.studentStatus = studentStatus;
	}
	
	
	/**
	 * The owning side is the studentPerson field of PersonDisability, which writes the foreign
	 * key. CascadeType.ALL saves and deletes the disabilities together with this entity. The set
	 * loads lazily, so it must be read inside a session.
	 */
	@ForeignKey(name = "none")
	@OneToMany( fetch = FetchType.LAZY,
			mappedBy = "studentPerson",
			cascade = CascadeType.ALL)
	public Set<PersonDisability> getPersonDisability() {
		return personDisability;
	}

	public void setPersonDisability(Set<PersonDisability> personDisability) {
		this.personDisability = personDisability;
	}

	/**
	 * This is a second lazy join to Nationality through secondary_citizenship. It is independent
	 * of the nationality field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secondary_citizenship")
	public Nationality getSecondaryCitizenship() {
		return secondaryCitizenship;
	}

	public void setSecondaryCitizenship(Nationality secondaryCitizenship) {
		this.secondaryCitizenship = secondaryCitizenship;
	}


	/**
	 * TemporalType.DATE stores only the calendar day. A Date set to 15:30 on some day reads back
	 * at midnight of that same day after a reload.
	 */
	@Temporal(TemporalType.DATE)
	public Date getIdentityExpiryDate() {
		return identityExpiryDate;
	}

	public void setIdentityExpiryDate(Date identityExpiryDate) {
		this.identityExpiryDate = identityExpiryDate;
	}
	
	public String getIfOtherPleaseGiveDetails() {
		return ifOtherPleaseGiveDetails;
	}

	public void setIfOtherPleaseGiveDetails(String ifOtherPleaseGiveDetails) {
		this.ifOtherPleaseGiveDetails = ifOtherPleaseGiveDetails;
	}

	/**
	 * This field is date-only as well. Any time of day set on it is dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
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
	 * The interview date and time is kept as a String. It is not parsed, so order and validity
	 * depend on the text given.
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

	 /**
	  * academicBankCredits is a String, so credits are kept as text and never summed or checked
	  * here.
	  */
	 @Column(name = "academicBankCredits")
	public String getAcademicBankCredits() {
		return academicBankCredits;
	}

	public void setAcademicBankCredits(String academicBankCredits) {
		this.academicBankCredits = academicBankCredits;
	}
	 @Column(name = "coaStudent")
	public String getCoaStudent() {
		return coaStudent;
	}

	public void setCoaStudent(String coaStudent) {
		this.coaStudent = coaStudent;
	}
	 @Column(name = "naadStudent")
	public String getNaadStudent() {
		return naadStudent;
	}

	public void setNaadStudent(String naadStudent) {
		this.naadStudent = naadStudent;
	}

	@Column(name = "alternateMobileNo")
	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	@Column(name = "alternateMobileCountryCode")
	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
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
	 * Correspondence language loads lazily. contactLanguage, also a MultiLanguage, loads eagerly.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "correspondence_language")
	public MultiLanguage getCorrespondenceLanguage() {
		return correspondenceLanguage;
	}

	public void setCorrespondenceLanguage(MultiLanguage correspondenceLanguage) {
		this.correspondenceLanguage = correspondenceLanguage;
	}

	/**
	 * The owning side is the person field of LanguageCompetency. Because this is EAGER, every load
	 * of this entity also loads all its language competencies. Being a Set rather than a List, it
	 * can be eagerly fetched alongside personEducationInterventions without Hibernate's
	 * multiple-bag error.
	 */
	@ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "person", cascade = CascadeType.ALL)
	public Set<LanguageCompetency> getEmployeeLanguage() {
		return employeeLanguage;
	}

	public void setEmployeeLanguage(Set<LanguageCompetency> employeeLanguage) {
		this.employeeLanguage = employeeLanguage;
	}

	/**
	 * admissionDate is date-only, so any time part is dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	/**
	 * Despite the Id suffix, this holds the MaritalStatusCSM entity, loaded lazily through
	 * marital_status_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "marital_status_id")
	public MaritalStatusCSM getMaritalStatusId() {
		return maritalStatusId;
	}

	public void setMaritalStatusId(MaritalStatusCSM maritalStatusId) {
		this.maritalStatusId = maritalStatusId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "fieldOfInterest")
	public DropDown getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(DropDown fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}


	/**
	 * The other-language name fields use default column names. They are set independently of the
	 * primary name fields.
	 */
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

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "sadcCitizenship")
	public DropDown getSadcCitizenship() {
		return sadcCitizenship;
	}

	public void setSadcCitizenship(DropDown sadcCitizenship) {
		this.sadcCitizenship = sadcCitizenship;
	}

	public String getBeneficiaryNameOtherLanguage() {
		return beneficiaryNameOtherLanguage;
	}

	public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
		this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
	}

	/**
	 * idNumberSecond is a second identity number kept as text, independent of nationalID and
	 * IDType.
	 */
	@Column(name = "idNumberSecond")
	public String getIdNumberSecond() {
		return idNumberSecond;
	}

	public void setIdNumberSecond(String idNumberSecond) {
		this.idNumberSecond = idNumberSecond;
	}

	@Enumerated(EnumType.STRING)
	public ExamCenterVenueEnum getExamCenterVenue() {
		return examCenterVenue;
	}

	public void setExamCenterVenue(ExamCenterVenueEnum examCenterVenue) {
		this.examCenterVenue = examCenterVenue;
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

	/**
	 * This holds a User entity, loaded lazily through advisorId. Reading it after the session
	 * closes hits an uninitialised proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "advisorId")
	public User getAdvisorId() {
		return advisorId;
	}

	public void setAdvisorId(User advisorId) {
		this.advisorId = advisorId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "areaOfResearch")
	public DropDown getAreaOfResearch() {
		return areaOfResearch;
	}

	public void setAreaOfResearch(DropDown areaOfResearch) {
		this.areaOfResearch = areaOfResearch;
	}

	/**
	 * This eager join loads the contact language with every load, through column contact_language.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "contact_language")
	public MultiLanguage getContactLanguage() {
		return contactLanguage;
	}

	public void setContactLanguage(MultiLanguage contactLanguage) {
		this.contactLanguage = contactLanguage;
	}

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

	/**
	 * armsOfService and mustering both load eagerly through their own id columns. Nothing here
	 * checks that they fit together.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "armsOfServiceId")
	public ArmsOfService getArmsOfService() {
		return armsOfService;
	}

	public void setArmsOfService(ArmsOfService armsOfService) {
		this.armsOfService = armsOfService;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "musteringId")
	public Mustering getMustering() {
		return mustering;
	}

	public void setMustering(Mustering mustering) {
		this.mustering = mustering;
	}


	/**
	 * This set shares mappedBy studentPerson with personDisability, but it loads eagerly. So every
	 * load of this entity also reads its education interventions, and CascadeType.ALL saves and
	 * removes them with it.
	 */
	@ForeignKey(name = "none")
	@OneToMany( fetch = FetchType.EAGER,
			mappedBy = "studentPerson",
			cascade = CascadeType.ALL)

	public Set<PersonEducationInterventions> getPersonEducationInterventions() {
		return personEducationInterventions;
	}

	public void setPersonEducationInterventions(Set<PersonEducationInterventions> personEducationInterventions) {
		this.personEducationInterventions = personEducationInterventions;
	}

	/**
	 * The column wheel_chair_required does not match the property name. A null value means the
	 * question was not answered.
	 */
	@Column(name = "wheel_chair_required")
	public Boolean getIsWheelChairRequired() {
		return isWheelChairRequired;
	}

	public void setIsWheelChairRequired(Boolean isWheelChairRequired) {
		this.isWheelChairRequired = isWheelChairRequired;
	}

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

	@Column(name = "temporaryStudy")
	public Boolean getTemporaryStudy() {
		return temporaryStudy;
	}

	public void setTemporaryStudy(Boolean temporaryStudy) {
		this.temporaryStudy = temporaryStudy;
	}

	/**
	 * The column are_you_refugee uses underscores, unlike most of the flag columns around it.
	 */
	@Column(name = "are_you_refugee")
	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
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

	/**
	 * isTertiaryInstitution maps to is_tertiary_institution and is separate from
	 * isEnrolledTertiaryInstitute, which has its own column.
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

	/**
	 * The lowercase p in getpHDSponsor gives the property name pHDSponsor, which is the name JPA
	 * and Jackson both use for it.
	 */
	@Column(name = "pHDSponsor")
	public PHDSponsor getpHDSponsor() {
		return pHDSponsor;
	}

	public void setpHDSponsor(PHDSponsor pHDSponsor) {
		this.pHDSponsor = pHDSponsor;
	}

	@Column(name = "isBursaryRequirements")
	public Boolean getIsBursaryRequirements() {
		return isBursaryRequirements;
	}

	public void setIsBursaryRequirements(Boolean isBursaryRequirements) {
		this.isBursaryRequirements = isBursaryRequirements;
	}

	/**
	 * A null Boolean here means no RPL answer was given.
	 */
	@Column(name = "whetherRPLApplicant")
	public Boolean getWhetherRPLApplicant() {
		return whetherRPLApplicant;
	}

	public void setWhetherRPLApplicant(Boolean whetherRPLApplicant) {
		this.whetherRPLApplicant = whetherRPLApplicant;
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

	/**
	 * previousLastName has no annotation, so its column is named from the property. Nothing links
	 * it to lastName.
	 */
	public String getPreviousLastName() {
		return previousLastName;
	}

	public void setPreviousLastName(String previousLastName) {
		this.previousLastName = previousLastName;
	}
}
