/*
 * Carries one row of a target-management view between layers. A row covers the academy location,
 * program, intake year and staff it applies to, the campaign and its lead target, and the target,
 * achieved, percentage and variance figures. Every method is a plain getter or setter over its own
 * field, so nothing is computed, validated or kept consistent here, and whoever fills the object
 * must set related fields together. A row can also hold one
 * WSManageTargetTertiaryQualificationModel, which splits its figures into registration,
 * application and enquiry groups.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;
import in.oblaro.academia.common.enumeration.ManageTargetType;

/**
 * Extends WSBaseEntity, so it carries whatever that class declares as well as the fields below. No
 * constructor is declared, so only the implicit no-argument one exists, and every field except
 * toBeDeleted starts unset.
 */
public class WSManageTargetTertiaryModel extends WSBaseEntity{
	
	
	/**
	 * Boxed Long ids such as this one start as null rather than 0, so a caller can tell an unset
	 * id from a real one. Each getter returns null until its setter runs.
	 */
	private Long academyLocationId;
	private Long programId;
	private String programName;
	private Long intakeYearId;
	private String intakeYearName;
	
	/**
	 * Stored exactly as given. Nothing in this class branches on the target type or clears the
	 * fields that do not match it.
	 */
	private ManageTargetType manageTargetType;
	
	/**
	 * The target value alone. Setting it does not touch actualTargetAchived,
	 * percentageTargetAchieved or targetVariance.
	 */
	private Long actualTarget;
	
	private Long staffId;
	private String staffCode;
	private String staffName;
	
	private String academyName;
	private String locationName;
	
	private String intakeYearCode;
	
	private Long campaignNewId;
	private String campaignNewName;
	
	/**
	 * Kept apart from numberOfleadsTargeted, which is an Integer. Neither setter updates the
	 * other, so the two can hold different numbers.
	 */
	private Long campaignLeadTarget;
	
	/**
	 * Achieved count, percentage and variance are three independent fields. Changing the target or
	 * the achieved count leaves the percentage and variance unchanged until a caller sets them as
	 * well, so they can disagree.
	 */
	private Long actualTargetAchived;
	/**
	 * A Double that reads null on a new object, which is distinct from 0.0. No range such as 0 to
	 * 100 is enforced.
	 */
	private Double percentageTargetAchieved;
	private Long targetVariance;

	/**
	 * A stored count, not derived from staffId or from any list here.
	 */
	private Long staffCount;
	
	/**
	 * Unlike the other flags, this one starts as false rather than null, so getToBeDeleted returns
	 * false on a fresh object. It has no private modifier, so classes in the same package can also
	 * read or assign it directly without going through the setter.
	 */
	Boolean toBeDeleted = false;
	
	private CampaignPresentationTypeEnum presentationType;
	/**
	 * An Integer, while the other counts here are Long. Callers copying between this field and
	 * campaignLeadTarget must convert, and a value above Integer.MAX_VALUE cannot be held.
	 */
	private Integer numberOfleadsTargeted;
	private CampaignTypeEnum campaignType;
	
	/**
	 * Null until set. A caller that unboxes it to a primitive boolean must handle null first, or
	 * it gets a NullPointerException. JavaBeans introspection maps getIsActualTargetReadOnly to a
	 * property named isActualTargetReadOnly.
	 */
	private Boolean isActualTargetReadOnly;
	
	private Long staffPresentationCount;
	/**
	 * Holds a reference to one qualification model. The getter returns that same object, so
	 * changes made through it are seen by this row as well.
	 */
	private WSManageTargetTertiaryQualificationModel wsManageTargetTertiaryQualificationModel;

	/**
	 * These three ids are independent. Setting one does not clear the others, so a row can carry
	 * any mix of them.
	 */
	private Long applicationId;
	private Long enquiryId;
	private Long admissionId;
	
	/**
	 * A stored number. Nothing here assigns or checks it for uniqueness.
	 */
	private Long serialNo;
	/**
	 * The mode of delivery can be held three ways: this id, modeOfDeliveryValue and the
	 * modeOfDelivery name-value pair. Each setter writes only its own field, so nothing keeps the
	 * three in step.
	 */
	private Long modeOfDeliveryId;
	private String modeOfDeliveryValue;
	/**
	 * A Boolean, so it has three states: null, true or false. Null is what a fresh object returns.
	 */
	private Boolean registrationType;
	private WSNameValue modeOfDelivery;
	private Long programGroupId;
	private String programGroupName;
	
	/**
	 * Free text. Nothing here restricts it to a fixed set of values.
	 */
	private String currentStatus;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public String getIntakeYearName() {
		return intakeYearName;
	}

	public void setIntakeYearName(String intakeYearName) {
		this.intakeYearName = intakeYearName;
	}

	public ManageTargetType getManageTargetType() {
		return manageTargetType;
	}

	public void setManageTargetType(ManageTargetType manageTargetType) {
		this.manageTargetType = manageTargetType;
	}

	public Long getActualTarget() {
		return actualTarget;
	}

	public void setActualTarget(Long actualTarget) {
		this.actualTarget = actualTarget;
	}

	public Long getStaffId() {
		return staffId;
	}

	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getIntakeYearCode() {
		return intakeYearCode;
	}

	public void setIntakeYearCode(String intakeYearCode) {
		this.intakeYearCode = intakeYearCode;
	}

	public Long getCampaignNewId() {
		return campaignNewId;
	}

	public void setCampaignNewId(Long campaignNewId) {
		this.campaignNewId = campaignNewId;
	}

	public String getCampaignNewName() {
		return campaignNewName;
	}

	public void setCampaignNewName(String campaignNewName) {
		this.campaignNewName = campaignNewName;
	}

	public Long getCampaignLeadTarget() {
		return campaignLeadTarget;
	}

	public void setCampaignLeadTarget(Long campaignLeadTarget) {
		this.campaignLeadTarget = campaignLeadTarget;
	}

	public Long getActualTargetAchived() {
		return actualTargetAchived;
	}

	public void setActualTargetAchived(Long actualTargetAchived) {
		this.actualTargetAchived = actualTargetAchived;
	}

	public Double getPercentageTargetAchieved() {
		return percentageTargetAchieved;
	}

	public void setPercentageTargetAchieved(Double percentageTargetAchieved) {
		this.percentageTargetAchieved = percentageTargetAchieved;
	}

	public Long getTargetVariance() {
		return targetVariance;
	}

	public void setTargetVariance(Long targetVariance) {
		this.targetVariance = targetVariance;
	}

	public Long getStaffCount() {
		return staffCount;
	}

	public void setStaffCount(Long staffCount) {
		this.staffCount = staffCount;
	}

	/**
	 * Returns false by default, but returns null after setToBeDeleted(null).
	 */
	public Boolean getToBeDeleted() {
		return toBeDeleted;
	}

	public void setToBeDeleted(Boolean toBeDeleted) {
		this.toBeDeleted = toBeDeleted;
	}

	public CampaignPresentationTypeEnum getPresentationType() {
		return presentationType;
	}

	public void setPresentationType(CampaignPresentationTypeEnum presentationType) {
		this.presentationType = presentationType;
	}

	public Integer getNumberOfleadsTargeted() {
		return numberOfleadsTargeted;
	}

	public void setNumberOfleadsTargeted(Integer numberOfleadsTargeted) {
		this.numberOfleadsTargeted = numberOfleadsTargeted;
	}

	public CampaignTypeEnum getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(CampaignTypeEnum campaignType) {
		this.campaignType = campaignType;
	}

	public Boolean getIsActualTargetReadOnly() {
		return isActualTargetReadOnly;
	}

	public void setIsActualTargetReadOnly(Boolean isActualTargetReadOnly) {
		this.isActualTargetReadOnly = isActualTargetReadOnly;
	}

	public Long getStaffPresentationCount() {
		return staffPresentationCount;
	}

	public void setStaffPresentationCount(Long staffPresentationCount) {
		this.staffPresentationCount = staffPresentationCount;
	}

	/**
	 * Returns the stored reference without copying it.
	 */
	public WSManageTargetTertiaryQualificationModel getWsManageTargetTertiaryQualificationModel() {
		return wsManageTargetTertiaryQualificationModel;
	}

	public void setWsManageTargetTertiaryQualificationModel(
			WSManageTargetTertiaryQualificationModel wsManageTargetTertiaryQualificationModel) {
		this.wsManageTargetTertiaryQualificationModel = wsManageTargetTertiaryQualificationModel;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}


	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public Boolean getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(Boolean registrationType) {
		this.registrationType = registrationType;
	}

	public WSNameValue getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(WSNameValue modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}
	
	public String getModeOfDeliveryValue() {
		return modeOfDeliveryValue;
	}

	public void setModeOfDeliveryValue(String modeOfDeliveryValue) {
		this.modeOfDeliveryValue = modeOfDeliveryValue;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

}
