/*
 * Carries one enquiry record as a plain data holder: every field is private and read or written
 * only through its own getter and setter, with no logic or checks between them. JAXB can marshal
 * it as a root XML element, and Jackson binds incoming JSON through the setters, where the two
 * date setters go through a custom deserializer. Related records such as users, campaigns, sources
 * and locations are held as WSNameValue values, while addresses, student details, modes and exam
 * details are held as sets of their own types. The id field is declared here, but its accessors
 * override those of WSCustomDataEntity, so code typed against the superclass reads and writes this
 * field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.EnquiryModeEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Marks the class as a JAXB root element so it can be marshalled on its own; JAXB also needs a
 * no-argument constructor, which Java supplies here because none is declared.
 */
@XmlRootElement
public class WSEnquiry extends WSCustomDataEntity{
	/**
	 * Backing value for the overridden getId and setId; it stays null until setId is called.
	 */
	private Long id;
	/**
	 * Like every WSNameValue field below, campaign starts null, and the accessors neither create
	 * nor check it, so readers must handle null.
	 */
	private WSNameValue campaign;
	private WSNameValue enquiryType;
	private WSNameValue user;
	private WSNameValue userByRegisteredBy;
	/**
	 * Held as an enum beside the WSNameValue in userByRegisteredBy; the two are set on their own
	 * and nothing in this class keeps them consistent.
	 */
	private RegisteredByType registeredByType;
	private String code;
	private String firstName;
	private String lastName;
	private String middleName;
	/**
	 * The JSON form of this value is parsed by DateDeserializer through the annotated setter;
	 * enqDate at the end of the class is a separate String and is never derived from this field.
	 */
	private Date enquiryDate;
	private Date followUpDate;
	private WSNameValue followUpUser;
	private String remark;
	private String status;
	private String notificationError;
	/**
	 * A Boolean wrapper, so null (never set) is distinct from false; code that unboxes it must
	 * test for null first or it will throw a NullPointerException.
	 */
	private Boolean whetherDeleted;
	/**
	 * noOfFollowUps here and noOfFollowup further down are two distinct properties with separate
	 * accessors; writing one leaves the other unchanged, so a reader must use the same one the
	 * writer filled.
	 */
	private Integer noOfFollowUps;
	/**
	 * Starts null, unlike enquiryMultipleMode, so a caller must create and set a set before adding
	 * student details to it.
	 */
	private Set<WSEnquiryStudentDetails> enquiryStudentDetails;
	private Set<WSEnquiryAddress> enquiryAddresses;
	private WSNameValue enqIntermediateType;
	private String refUserName;
	private WSNameValue refEnquirer;
	private WSNameValue enquiryReferrerType;
	private WSNameValue refUser;
	private WSNameValue enquirySource;
	private String enquirySourceOther;
	private WSNameValue academyLocation;
	private Integer noOfFollowup;
	private EnquiryModeEnum enquiryMode;
	private WSAdmissionEnquiryDetails admissionEnquiryDetails;
	/**
	 * Jackson and JAXB take the property name from the accessor pair, so incoming and outgoing
	 * data must use primaryeEmailId spelled exactly this way.
	 */
	private String primaryeEmailId;
	private String phoneCountryCode;
	private String phoneNo;
	private WSNameValue salutation;
	private WSNameValue enqMode;
	private String alternatePhoneNo;
	private String alternateCountryCode;
	/**
	 * The only collection in this class created up front, as an empty HashSet with initial
	 * capacity 0, so getEnquiryMultipleMode returns a non-null set unless setEnquiryMultipleMode
	 * is given null.
	 */
	private Set<WSEnquiryMultipleMode> enquiryMultipleMode=new HashSet<WSEnquiryMultipleMode>(0);
	/**
	 * campaignNew, campaign and campaignSchool are three independent fields; setting one does not
	 * fill or clear the others.
	 */
	private WSNameValue campaignNew;
	private WSNameValue enquiryPriority;
	private WSNameValue campaignSchool;
	private Boolean whetherCompanySponsored;
	private WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry;
	private String externalSysRefOne;
	private String externalSysRefTwo;
	private String externalSysRefThree;
	private String schoolPriority;
	private WSNameValue educationDepartment;	
	private WSNameValue programCategory;
	private WSNameValue intakeYear;
	private ApplicationUniqueIdentifier enquiryIdentifier;
	private WSNameValue linkStudentId;
	/**
	 * These three flags are Boolean wrappers, so each can be true, false or null, and null must be
	 * handled before unboxing.
	 */
	private Boolean whetherReceiveCommunication;
	private Boolean termsAndConditions;
	private Boolean popiaStatus;
	private WSNameValue finance;
	/**
	 * Starts null like the other sets except enquiryMultipleMode; the getter returns it as stored.
	 */
	private Set<WSEnquiryExamDetails> enquiryExamDetail;	
	private WSNameValue assignedToUser;
	
	public WSNameValue getAssignedToUser() {
		return assignedToUser;
	}

	public void setAssignedToUser(WSNameValue assignedToUser) {
		this.assignedToUser = assignedToUser;
	}

	/**
	 * Overrides the superclass accessor, so a call made through a WSCustomDataEntity reference
	 * returns this class's id field.
	 */
	@Override
	public Long getId()
	{
		return id;
	}
	
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	public WSNameValue getCampaign() {
		return campaign;
	}

	public void setCampaign(WSNameValue campaign) {
		this.campaign = campaign;
	}

	public WSNameValue getEnquiryType() {
		return enquiryType;
	}

	public void setEnquiryType(WSNameValue enquiryType) {
		this.enquiryType = enquiryType;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public WSNameValue getUserByRegisteredBy() {
		return userByRegisteredBy;
	}

	public void setUserByRegisteredBy(WSNameValue userByRegisteredBy) {
		this.userByRegisteredBy = userByRegisteredBy;
	}

	public RegisteredByType getRegisteredByType() {
		return registeredByType;
	}

	public void setRegisteredByType(RegisteredByType registeredByType) {
		this.registeredByType = registeredByType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public Date getEnquiryDate() {
		return enquiryDate;
	}

	/**
	 * Jackson reads this annotation on the setter, so only incoming JSON passes through
	 * DateDeserializer; the getter has no serializer of its own, so output uses whatever Date
	 * handling the mapper is set up with.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	/**
	 * Uses the same deserializer class as setEnquiryDate, so both dates are parsed by the same
	 * logic.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public WSNameValue getFollowUpUser() {
		return followUpUser;
	}

	public void setFollowUpUser(WSNameValue followUpUser) {
		this.followUpUser = followUpUser;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNotificationError() {
		return notificationError;
	}

	public void setNotificationError(String notificationError) {
		this.notificationError = notificationError;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public Integer getNoOfFollowUps() {
		return noOfFollowUps;
	}

	public void setNoOfFollowUps(Integer noOfFollowUps) {
		this.noOfFollowUps = noOfFollowUps;
	}
	
	/**
	 * Returns the stored set itself, not a copy, so changes a caller makes to it are seen by this
	 * object; it may return null.
	 */
	public Set<WSEnquiryStudentDetails> getEnquiryStudentDetails() {
		return enquiryStudentDetails;
	}

	/**
	 * Replaces the whole reference, so any set held earlier is dropped from this object, and
	 * passing null clears it.
	 */
	public void setEnquiryStudentDetails(Set<WSEnquiryStudentDetails> enquiryStudentDetails) {
		this.enquiryStudentDetails = enquiryStudentDetails;
	}

	public Set<WSEnquiryAddress> getEnquiryAddresses() {
		return enquiryAddresses;
	}

	public void setEnquiryAddresses(Set<WSEnquiryAddress> enquiryAddresses) {
		this.enquiryAddresses = enquiryAddresses;
	}

	public WSNameValue getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(WSNameValue enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public String getRefUserName() {
		return refUserName;
	}

	public void setRefUserName(String refUserName) {
		this.refUserName = refUserName;
	}

	public WSNameValue getRefEnquirer() {
		return refEnquirer;
	}

	public void setRefEnquirer(WSNameValue refEnquirer) {
		this.refEnquirer = refEnquirer;
	}

	public WSNameValue getEnquiryReferrerType() {
		return enquiryReferrerType;
	}

	public void setEnquiryReferrerType(WSNameValue enquiryReferrerType) {
		this.enquiryReferrerType = enquiryReferrerType;
	}

	public WSNameValue getRefUser() {
		return refUser;
	}

	public void setRefUser(WSNameValue refUser) {
		this.refUser = refUser;
	}

	public WSNameValue getEnquirySource() {
		return enquirySource;
	}

	public void setEnquirySource(WSNameValue enquirySource) {
		this.enquirySource = enquirySource;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Integer getNoOfFollowup() {
		return noOfFollowup;
	}

	public void setNoOfFollowup(Integer noOfFollowup) {
		this.noOfFollowup = noOfFollowup;
	}

	public EnquiryModeEnum getEnquiryMode() {
		return enquiryMode;
	}

	public void setEnquiryMode(EnquiryModeEnum enquiryMode) {
		this.enquiryMode = enquiryMode;
	}

	public WSAdmissionEnquiryDetails getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	public void setAdmissionEnquiryDetails(WSAdmissionEnquiryDetails admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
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

	public WSNameValue getSalutation() {
		return salutation;
	}

	public void setSalutation(WSNameValue salutation) {
		this.salutation = salutation;
	}

	public WSNameValue getEnqMode() {
		return enqMode;
	}

	public void setEnqMode(WSNameValue enqMode) {
		this.enqMode = enqMode;
	}

	public String getAlternatePhoneNo() {
		return alternatePhoneNo;
	}

	public void setAlternatePhoneNo(String alternatePhoneNo) {
		this.alternatePhoneNo = alternatePhoneNo;
	}

	public String getAlternateCountryCode() {
		return alternateCountryCode;
	}

	public void setAlternateCountryCode(String alternateCountryCode) {
		this.alternateCountryCode = alternateCountryCode;
	}

	/**
	 * Returns the live set created with the field, so a caller can add modes to it directly
	 * without calling the setter.
	 */
	public Set<WSEnquiryMultipleMode> getEnquiryMultipleMode() {
		return enquiryMultipleMode;
	}

	/**
	 * Passing null here undoes the empty set created with the field, after which the getter
	 * returns null.
	 */
	public void setEnquiryMultipleMode(Set<WSEnquiryMultipleMode> enquiryMultipleMode) {
		this.enquiryMultipleMode = enquiryMultipleMode;
	}

	public WSNameValue getCampaignNew() {
		return campaignNew;
	}

	public void setCampaignNew(WSNameValue campaignNew) {
		this.campaignNew = campaignNew;
	}

	public WSNameValue getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(WSNameValue enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public WSNameValue getCampaignSchool() {
		return campaignSchool;
	}

	public void setCampaignSchool(WSNameValue campaignSchool) {
		this.campaignSchool = campaignSchool;
	}

	public Boolean getWhetherCompanySponsored() {
		return whetherCompanySponsored;
	}

	public void setWhetherCompanySponsored(Boolean whetherCompanySponsored) {
		this.whetherCompanySponsored = whetherCompanySponsored;
	}

	public WSEnquiryStudentDetailsForEnquiry getEnquiryStudentDetailsForEnquiry() {
		return enquiryStudentDetailsForEnquiry;
	}

	public void setEnquiryStudentDetailsForEnquiry(WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry) {
		this.enquiryStudentDetailsForEnquiry = enquiryStudentDetailsForEnquiry;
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

	public String getSchoolPriority() {
		return schoolPriority;
	}

	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}

	public WSNameValue getEducationDepartment() {
		return educationDepartment;
	}

	public void setEducationDepartment(WSNameValue educationDepartment) {
		this.educationDepartment = educationDepartment;
	}

	public WSNameValue getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(WSNameValue programCategory) {
		this.programCategory = programCategory;
	}

	public WSNameValue getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(WSNameValue intakeYear) {
		this.intakeYear = intakeYear;
	}

	public ApplicationUniqueIdentifier getEnquiryIdentifier() {
		return enquiryIdentifier;
	}

	public void setEnquiryIdentifier(ApplicationUniqueIdentifier enquiryIdentifier) {
		this.enquiryIdentifier = enquiryIdentifier;
	}

	public WSNameValue getLinkStudentId() {
		return linkStudentId;
	}

	public void setLinkStudentId(WSNameValue linkStudentId) {
		this.linkStudentId = linkStudentId;
	}

	public String getEnquirySourceOther() {
		return enquirySourceOther;
	}

	public void setEnquirySourceOther(String enquirySourceOther) {
		this.enquirySourceOther = enquirySourceOther;
	}

	public Boolean getWhetherReceiveCommunication() {
		return whetherReceiveCommunication;
	}

	public void setWhetherReceiveCommunication(Boolean whetherReceiveCommunication) {
		this.whetherReceiveCommunication = whetherReceiveCommunication;
	}

	public Boolean getTermsAndConditions() {
		return termsAndConditions;
	}

	public void setTermsAndConditions(Boolean termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public Boolean getPopiaStatus() {
		return popiaStatus;
	}

	public void setPopiaStatus(Boolean popiaStatus) {
		this.popiaStatus = popiaStatus;
	}

	public WSNameValue getFinance() {
		return finance;
	}

	public void setFinance(WSNameValue finance) {
		this.finance = finance;
	}

	/**
	 * Returns the stored set or null; like the other set getters it gives out the same instance
	 * the setter received.
	 */
	public Set<WSEnquiryExamDetails> getEnquiryExamDetail() {
		return enquiryExamDetail;
	}

	public void setEnquiryExamDetail(Set<WSEnquiryExamDetails> enquiryExamDetail) {
		this.enquiryExamDetail = enquiryExamDetail;
	}

		

	/**
	 * Declared after the accessors but bound like any other property; as a String it is
	 * independent of enquiryDate, so the two can disagree and a caller must fill each one it
	 * needs.
	 */
	private String enqDate;

	public String getEnqDate() {
		return enqDate;
	}

	public void setEnqDate(String enqDate) {
		this.enqDate = enqDate;
	}
}
