/*
 * Maps a campaign record to campaign_new, with Envers history in campaign_new_history. Most scalar
 * properties carry no @Column, so their columns take the property names, while enums are stored by
 * constant name. Locations, schools and documents hang off it as separate link entities, each
 * owning its foreign key to this campaign and cascading with it. Custom field values are loaded
 * eagerly and reach generic custom-field code through the ICustomDataEntity methods, which read
 * and replace the same mapped set under the CAMPAIGN_NEW tag.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CampaignNewCustomData;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * No validation annotations are declared here, so every property may be null or empty when saved.
 */
@Audited
@AuditTable(value="campaign_new_history")
@Entity
@Table(name="campaign_new")
@SequenceGenerator(name="generator",sequenceName="campaign_new_seq")
public class CampaignNew extends BaseEntity implements ICustomDataEntity<CampaignNewCustomData>{
	
	/**
	 * Each of the five enum fields is written as the constant's name text by its getter mapping,
	 * so reordering an enum's constants leaves existing rows unchanged.
	 */
	private CampaignTypeEnum  campaignType;
	private CampaignPresentationTypeEnum  presentationType;
	private CampaignPresentationSubTypeEnum  presentationSubType;
	/**
	 * presentationSubTypeName is a separate free-text column; nothing ties its value to the
	 * presentationSubType enum.
	 */
	private String presentationSubTypeName;
	private IntakeYear intakeYear;
	/**
	 * modeofDelivery is a stored enum, while modeOfDeliveryCSM is a separate link to a
	 * ModeOfDelivery row; the two are independent columns.
	 */
	private CampaignModeOfDeliveryEnum  modeofDelivery;
	private CampaignRegistrationTypeEnum registrationType;
	private Staff owner;
	private String venue;
	private String schoolPriority;
	private Date startDate;
	private Date endDate;
	/**
	 * numberofCampaign and campaignNumber are separate string columns with no relation enforced
	 * between them.
	 */
	private String numberofCampaign;
	private String campaignName;
	private Integer numberOfleadsTargeted;
	private Date createdOn;
	private String status;
	private String contactPersonName;
	private String emailAddress;
	private String mobileCountryCode;
	private String mobileNo;
	private String advertisementURL;
	private String remarks;
	private String campaignNumber;
	private ModeOfDelivery modeOfDeliveryCSM;
	private String code;
	/**
	 * The link sets start empty, so a new instance returns empty sets rather than null; these
	 * three have package access.
	 */
	Set<CampaignAcademyLocation> campaignAcademyLocation = new HashSet<CampaignAcademyLocation>();
	Set<CampaignSchoolMapping> campaignSchoolMapping = new HashSet<CampaignSchoolMapping>();
	Set<CampaignNewDocument> campaignNewDocument = new HashSet<CampaignNewDocument>();
	private Set<CampaignNewCustomData> campaignNewCustomData = new HashSet<>(0);

	@Enumerated(value = EnumType.STRING)
	public CampaignTypeEnum getCampaignType() {
		return campaignType;
	}
	public void setCampaignType(CampaignTypeEnum campaignType) {
		this.campaignType = campaignType;
	}
	
	@Enumerated(value = EnumType.STRING)
	public CampaignPresentationTypeEnum getPresentationType() {
		return presentationType;
	}
	public void setPresentationType(CampaignPresentationTypeEnum presentationType) {
		this.presentationType = presentationType;
	}
	
	@Enumerated(value = EnumType.STRING)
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
	
	@Enumerated(value = EnumType.STRING)
	public CampaignModeOfDeliveryEnum getModeofDelivery() {
		return modeofDelivery;
	}
	public void setModeofDelivery(CampaignModeOfDeliveryEnum modeofDelivery) {
		this.modeofDelivery = modeofDelivery;
	}
	
	@Enumerated(value = EnumType.STRING)
	public CampaignRegistrationTypeEnum getRegistrationType() {
		return registrationType;
	}
	public void setRegistrationType(CampaignRegistrationTypeEnum registrationType) {
		this.registrationType = registrationType;
	}
	
	
	public String getVenue() {
		return venue;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	/**
	 * The owner is a lazily loaded Staff reached through ownerId.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="ownerId")
	public Staff getOwner() {
		return owner;
	}
	public void setOwner(Staff owner) {
		this.owner = owner;
	}
	
	/**
	 * The intake year is loaded lazily through intakeYearId.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="intakeYearId")
	public IntakeYear getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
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
	
	/**
	 * status is free text; no set of values is enforced by this mapping.
	 */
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
	/**
	 * The property name mobileNo maps to the column mobileNumber, so queries on the table must use
	 * the column name.
	 */
	@Column(name="mobileNumber")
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
	public String getCampaignNumber() {
		return campaignNumber;
	}
	public void setCampaignNumber(String campaignNumber) {
		this.campaignNumber = campaignNumber;
	}
	
	/**
	 * mappedBy means CampaignNewDocument.campaignNew writes the link: a document row added here
	 * without its campaignNew set is saved unlinked. CascadeType.ALL saves and deletes these rows
	 * with the campaign.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "campaignNew", cascade = CascadeType.ALL)
	public Set<CampaignNewDocument> getCampaignNewDocument() {
		return campaignNewDocument;
	}
	public void setCampaignNewDocument(Set<CampaignNewDocument> campaignNewDocument) {
		this.campaignNewDocument = campaignNewDocument;
	}
	
	/**
	 * Location link rows are owned by CampaignAcademyLocation.campaignNew and cascade with this
	 * campaign.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "campaignNew", cascade = CascadeType.ALL)
	public Set<CampaignAcademyLocation> getCampaignAcademyLocation() {
		return campaignAcademyLocation;
	}
	public void setCampaignAcademyLocation(Set<CampaignAcademyLocation> campaignAcademyLocation) {
		this.campaignAcademyLocation = campaignAcademyLocation;
	}
	
	/**
	 * School mapping rows follow the same ownership and cascade rules through their campaignNew
	 * property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "campaignNew", cascade = CascadeType.ALL)
	public Set<CampaignSchoolMapping> getCampaignSchoolMapping() {
		return campaignSchoolMapping;
	}
	public void setCampaignSchoolMapping(Set<CampaignSchoolMapping> campaignSchoolMapping) {
		this.campaignSchoolMapping = campaignSchoolMapping;
	}
	/**
	 * Returns the mapped set itself, so a caller's edits are what gets persisted.
	 */
	@Override
	public Set<CampaignNewCustomData> loadCustomData() {
		return getCampaignNewCustomData();
	}
	/**
	 * Swaps in the given set wholesale; each element still needs campaignNew set to this campaign
	 * to be linked.
	 */
	@Override
	public void insertCustomData(Set<CampaignNewCustomData> t) {
		setCampaignNewCustomData(t);
	}
	/**
	 * Supplies the element class for generic custom-field handling.
	 */
	@Override
	public Class<CampaignNewCustomData> retrieveCustomDataClass() {
		return CampaignNewCustomData.class;
	}
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.CAMPAIGN_NEW;
	}
	
	/**
	 * Eager fetch loads custom field values with every CampaignNew, unlike the three lazy link
	 * sets.
	 */
	@OneToMany(fetch=FetchType.EAGER, cascade = CascadeType.ALL, mappedBy="campaignNew")
	public Set<CampaignNewCustomData> getCampaignNewCustomData() {
		return campaignNewCustomData;
	}
	public void setCampaignNewCustomData(Set<CampaignNewCustomData> campaignNewCustomData) {
		this.campaignNewCustomData = campaignNewCustomData;
	}
	
	/**
	 * Lazily loaded through modeOfDeliveryId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "modeOfDeliveryId")
	public ModeOfDelivery getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}
	public void setModeOfDeliveryCSM(ModeOfDelivery modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}
	/**
	 * Unlike Campaign's code, this one has no length, emptiness or uniqueness rule declared.
	 */
	@Column(name="code")
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
