/*
 * Carries one campaign row for a grid view as a JAXB-annotated bean whose fields are read and
 * written only through plain getter and setter pairs, with no validation, defaults or derived
 * values. Several facts are held twice, once as an id or enum and once as display text, and the
 * class never keeps the two halves of a pair in step, so whoever fills it must set both.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCampaignNewGridData extends WSBaseEntity {

	private CampaignTypeEnum campaignType;

	private CampaignPresentationTypeEnum presentationType;

	/**
	 * The presentationSubType enum and presentationSubTypeName text are independent fields;
	 * setting one leaves the other unchanged, so a row can carry a name that does not match its
	 * enum.
	 */
	private CampaignPresentationSubTypeEnum presentationSubType;

	private String presentationSubTypeName;

	/**
	 * intakeYearId pairs with the intakeYearValue text below, and nothing here derives one from
	 * the other.
	 */
	private Long intakeYearId;

	private String intakeYearValue;

	/**
	 * Pairs with modeOfDeliveryId further down; the two property names differ in capitalisation
	 * (getModeofDelivery versus getModeOfDeliveryId), which matters when mapping by name.
	 */
	private String modeofDelivery;
	
	private CampaignRegistrationTypeEnum registrationType;

	/**
	 * ownerId pairs with ownerPrintName as id and display text, each set separately.
	 */
	private Long ownerId;
	
	
	private String ownerPrintName;

	private String venue;

	private String schoolPriority;

	/**
	 * No check ties startDate to endDate, so an end before the start is stored as given; the
	 * getters return the stored Date object itself, so changing it through a getter changes this
	 * bean.
	 */
	private Date startDate;

	private Date endDate;

	/**
	 * Held as a String, not a number, so callers must parse it before doing arithmetic.
	 */
	private String numberofCampaign;

	private String campaignName;

	/**
	 * An Integer that stays null until set; unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer numberOfleadsTargeted;

	private Date createdOn;

	/**
	 * A free String rather than an enum, so any value is accepted.
	 */
	private String status;

	private String contactPersonName;

	private String emailAddress;

	private String mobileCountryCode;

	private String mobileNo;

	private String advertisementURL;

	private String remarks;

	/**
	 * Set by the caller and never computed from academyLocations, so this count and the list size
	 * can differ.
	 */
	private Long noOfAcademyLocCount;

	private Long noOfEnquiryCount;

	/**
	 * Stored exactly as supplied; nothing here computes it from the enquiry or school counts, and
	 * it may be null.
	 */
	private Double conversionRate;

	private Long noOfSchoolCount;
	
	private Long modeOfDeliveryId;
	
	
	private String code;
	
	/**
	 * Has no initializer, so getAcademyLocations returns null until the setter runs; the setter
	 * keeps the caller's list reference.
	 */
	private List<WSCampaignNewAcademyLocation> academyLocations;	

	/**
	 * @return the code
	 */
	public String getCode() {
	    return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
	    this.code = code;
	}

	public CampaignTypeEnum getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(CampaignTypeEnum campaignType) {
		this.campaignType = campaignType;
	}

	public CampaignPresentationTypeEnum getPresentationType() {
		return presentationType;
	}

	public void setPresentationType(CampaignPresentationTypeEnum presentationType) {
		this.presentationType = presentationType;
	}

	public CampaignPresentationSubTypeEnum getPresentationSubType() {
		return presentationSubType;
	}

	public void setPresentationSubType(CampaignPresentationSubTypeEnum presentationSubType) {
		this.presentationSubType = presentationSubType;
	}

	public String getPresentationSubTypeName() {
		return presentationSubTypeName;
	}

	public void setPresentationSubTypeName(String presentationSubTypeName) {
		this.presentationSubTypeName = presentationSubTypeName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public String getIntakeYearValue() {
		return intakeYearValue;
	}

	public void setIntakeYearValue(String intakeYearValue) {
		this.intakeYearValue = intakeYearValue;
	}

	public CampaignRegistrationTypeEnum getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(CampaignRegistrationTypeEnum registrationType) {
		this.registrationType = registrationType;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerPrintName() {
		return ownerPrintName;
	}

	public void setOwnerPrintName(String ownerPrintName) {
		this.ownerPrintName = ownerPrintName;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getSchoolPriority() {
		return schoolPriority;
	}

	public void setSchoolPriority(String schoolPriority) {
		this.schoolPriority = schoolPriority;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getNumberofCampaign() {
		return numberofCampaign;
	}

	public void setNumberofCampaign(String numberofCampaign) {
		this.numberofCampaign = numberofCampaign;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public Integer getNumberOfleadsTargeted() {
		return numberOfleadsTargeted;
	}

	public void setNumberOfleadsTargeted(Integer numberOfleadsTargeted) {
		this.numberOfleadsTargeted = numberOfleadsTargeted;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAdvertisementURL() {
		return advertisementURL;
	}

	public void setAdvertisementURL(String advertisementURL) {
		this.advertisementURL = advertisementURL;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<WSCampaignNewAcademyLocation> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<WSCampaignNewAcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

	public Long getNoOfAcademyLocCount() {
		return noOfAcademyLocCount;
	}

	public void setNoOfAcademyLocCount(Long noOfAcademyLocCount) {
		this.noOfAcademyLocCount = noOfAcademyLocCount;
	}

	public Long getNoOfEnquiryCount() {
		return noOfEnquiryCount;
	}

	public void setNoOfEnquiryCount(Long noOfEnquiryCount) {
		this.noOfEnquiryCount = noOfEnquiryCount;
	}

	public Double getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(Double conversionRate) {
		this.conversionRate = conversionRate;
	}

	public Long getNoOfSchoolCount() {
		return noOfSchoolCount;
	}

	public void setNoOfSchoolCount(Long noOfSchoolCount) {
		this.noOfSchoolCount = noOfSchoolCount;
	}

	public String getModeofDelivery() {
		return modeofDelivery;
	}

	public void setModeofDelivery(String modeofDelivery) {
		this.modeofDelivery = modeofDelivery;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

}
