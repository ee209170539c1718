/*
 * Carries the details of one enquiry in a mutable bean: its code, date and who registered it, plus
 * the enquirer's names and contact and identity details. It also holds the father's name and
 * contact, and campaign, school, source, sponsorship, comment, reassignment and owner values. Each
 * accessor only copies a value in or out, with no validation or defaults. Two members break the
 * one-field-per-pair pattern: getStudentFirstName reads the enquirer's first name, and the owner
 * field can be written by two setters whose names differ only in case.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;

import java.util.Date;

/**
 * No constructor is declared, so the default public no-argument one applies and every field,
 * including enquiredBy, campaignType and presentationMediumType, starts null.
 */
public class EnquiryDetailsUpdateModel {
	 // Entity-Level Fields
	private Long 			 id;
	/**
	 * Typed as RegisteredByType instead of a String, so only values of that type, or null, can be
	 * stored here.
	 */
	private RegisteredByType enquiredBy;
	private String 	   enquiryCode;
	/**
	 * enquiryDate and studentDateOfBirth are Dates stored and returned as the same object the
	 * caller supplied, not copies, so changing that object afterwards changes this model too.
	 */
	private Date 		 enquiryDate;
	
	// Student-Level Fields
	private String salutation;
	private String enquirerFirstName;
	private String  enquirerMiddleName;
	private String enquirerLastName;
	private String emailId;
	/**
	 * Each phone number is split into a country code and a number held separately (mobile,
	 * alternate and father's); the setters do not join, trim or check them.
	 */
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String country;
	private String countryRegion;
	private String city;
	private Date studentDateOfBirth;
	private String genderCSM;
	private String nationalId;
	/**
	 * Boolean wrapper, so null means not given; unboxing getIsLearnerSACitizen() while it is null
	 * throws NullPointerException. The same applies to companySponsored and
	 * automaticCommunication.
	 */
	private Boolean isLearnerSACitizen;
	
	// Father-Level Fields
	private String fatherSalutation;
	private String fatherFirstName;
	private String fatherEmail;
	private String fatherLastName;
	private String fatherMobileCountryCode;
	private String fatherMobileNumber;
	
	// Other Information
	private CampaignTypeEnum campaignType;
	private String campaignName;
	/**
	 * campaignName and newCampaignName are separate fields; neither getter falls back to the other
	 * when one is null.
	 */
	private String newCampaignName;
	private CampaignPresentationTypeEnum presentationMediumType;
	private String educationDepartment;
	private String school;
	private String schoolPriority;
	private String sourceOfEntry;
	private String modOfEnquiry;
	private Boolean companySponsored;
	private String referredBy;
	private Boolean automaticCommunication;
	private String comment;
	/**
	 * The field starts with a capital letter, but its accessors getReassignEnquiry and
	 * setReassignEnquiry expose the bean property reassignEnquiry; code that reads fields by
	 * reflection sees the name ReassignEnquiry instead.
	 */
	private String  ReassignEnquiry;
	private String enquiryOwner;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public RegisteredByType getEnquiredBy() {
		return enquiredBy;
	}
	public void setEnquiredBy(RegisteredByType enquiredBy) {
		this.enquiredBy = enquiredBy;
	}
	public String getEnquiryCode() {
		return enquiryCode;
	}
	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}
	public Date getEnquiryDate() {
		return enquiryDate;
	}
	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}
	public String getSalutation() {
		return salutation;
	}
	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}
	
	/**
	 * Reads the same enquirerFirstName field as getEnquirerFirstName; with no field or setter of
	 * its own, JavaBeans naming makes studentFirstName a read-only property that always equals
	 * enquirerFirstName.
	 */
	public String getStudentFirstName() {
		return enquirerFirstName;
	}
	
	public String getEnquirerFirstName() {
		return enquirerFirstName;
	}
	public void setEnquirerFirstName(String enquirerFirstName) {
		this.enquirerFirstName = enquirerFirstName;
	}
	public String getEnquirerMiddleName() {
		return enquirerMiddleName;
	}
	public void setEnquirerMiddleName(String enquirerMiddleName) {
		this.enquirerMiddleName = enquirerMiddleName;
	}
	public String getEnquirerLastName() {
		return enquirerLastName;
	}
	public void setEnquirerLastName(String enquirerLastName) {
		this.enquirerLastName = enquirerLastName;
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
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountryRegion() {
		return countryRegion;
	}
	public void setCountryRegion(String countryRegion) {
		this.countryRegion = countryRegion;
	}
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Date getStudentDateOfBirth() {
		return studentDateOfBirth;
	}
	public void setStudentDateOfBirth(Date studentDateOfBirth) {
		this.studentDateOfBirth = studentDateOfBirth;
	}
	public String getGenderCSM() {
		return genderCSM;
	}
	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	/**
	 * The get prefix plus the Is that follows yields the JavaBeans property isLearnerSACitizen,
	 * which matches the field name.
	 */
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}
	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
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
	public String getFatherEmail() {
		return fatherEmail;
	}
	public void setFatherEmail(String fatherEmail) {
		this.fatherEmail = fatherEmail;
	}
	public String getFatherLastName() {
		return fatherLastName;
	}
	public void setFatherLastName(String fatherLastName) {
		this.fatherLastName = fatherLastName;
	}
	public String getFatherMobileCountryCode() {
		return fatherMobileCountryCode;
	}
	public void setFatherMobileCountryCode(String fatherMobileCountryCode) {
		this.fatherMobileCountryCode = fatherMobileCountryCode;
	}
	public String getFatherMobileNumber() {
		return fatherMobileNumber;
	}
	public void setFatherMobileNumber(String fatherMobileNumber) {
		this.fatherMobileNumber = fatherMobileNumber;
	}
	public CampaignTypeEnum getCampaignType() {
		return campaignType;
	}
	public void setCampaignType(CampaignTypeEnum campaignType) {
		this.campaignType = campaignType;
	}
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
	public String getNewCampaignName() {
		return newCampaignName;
	}
	public void setNewCampaignName(String newCampaignName) {
		this.newCampaignName = newCampaignName;
	}
	
	public CampaignPresentationTypeEnum getPresentationMediumType() {
		return presentationMediumType;
	}
	public void setPresentationMediumType(CampaignPresentationTypeEnum presentationMediumType) {
		this.presentationMediumType = presentationMediumType;
	}
	public String getEducationDepartment() {
		return educationDepartment;
	}
	public void setEducationDepartment(String educationDepartment) {
		this.educationDepartment = educationDepartment;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getSchoolPriority() {
		return schoolPriority;
	}
	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}
	public String getSourceOfEntry() {
		return sourceOfEntry;
	}
	public void setSourceOfEntry(String sourceOfEntry) {
		this.sourceOfEntry = sourceOfEntry;
	}
	public String getModOfEnquiry() {
		return modOfEnquiry;
	}
	public void setModOfEnquiry(String modOfEnquiry) {
		this.modOfEnquiry = modOfEnquiry;
	}
	public Boolean getCompanySponsored() {
		return companySponsored;
	}
	public void setCompanySponsored(Boolean companySponsored) {
		this.companySponsored = companySponsored;
	}
	public String getReferredBy() {
		return referredBy;
	}
	public void setReferredBy(String referredBy) {
		this.referredBy = referredBy;
	}
	public Boolean getAutomaticCommunication() {
		return automaticCommunication;
	}
	public void setAutomaticCommunication(Boolean automaticCommunication) {
		this.automaticCommunication = automaticCommunication;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getReassignEnquiry() {
		return ReassignEnquiry;
	}
	public void setReassignEnquiry(String reassignEnquiry) {
		// No this. is needed because the parameter reassignEnquiry differs in case from the field
		// ReassignEnquiry and does not hide it; renaming the parameter to match the field would
		// turn this line into a self-assignment that never sets the field.
		ReassignEnquiry = reassignEnquiry;
	}
	public String getEnquiryOwner() {
		return enquiryOwner;
	}
	/**
	 * Writes the same field as setEnquiryOwner. Under JavaBeans naming, the lower-case o makes
	 * this a separate write-only property enquiryowner, while setEnquiryOwner pairs with
	 * getEnquiryOwner as enquiryOwner. Either call sets what getEnquiryOwner returns, and the
	 * later call wins.
	 */
	public void setEnquiryowner(String enquiryOwner) {
		this.enquiryOwner = enquiryOwner;
	}
	public void setEnquiryOwner(String enquiryOwner) {
		this.enquiryOwner = enquiryOwner;
	}
	
	
	
	
	
	
}
