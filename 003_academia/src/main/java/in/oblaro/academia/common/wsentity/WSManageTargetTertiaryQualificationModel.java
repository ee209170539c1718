/*
 * Holds target figures for one academy location, intake year and program. The figures fall into
 * registration, application and enquiry groups, each with a target, an achieved count, a
 * percentage and a variance. As in WSManageTargetTertiaryModel, which can hold one of these, there
 * are only fields with getters and setters. Nothing is derived, checked or kept in sync, so every
 * figure reads null until someone sets it. It repeats that class's location, program, intake year
 * and mode-of-delivery fields, and nothing here copies values between the two objects.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ManageTargetType;

/**
 * Extends WSBaseEntity and declares no constructor, so it is built with the implicit no-argument
 * one and its fields start null.
 */
public class WSManageTargetTertiaryQualificationModel extends WSBaseEntity{
	
	private Long academyLocationId;
	private String academyName;
	private String locationName;
	private String intakeYearName;
	private Long intakeYearId;
	/**
	 * A stored count, not derived from programId or from any list here, so a row can carry a count
	 * together with a single program id.
	 */
	private Long programCount;
	private Long programId;
	private String programName;
	private String intakeYearCode;

	/**
	 * Held apart from the inherited fields and from manageTargetTertiary. Setting one does not
	 * change the other.
	 */
	private Long manageTargetTertiaryQualificationDetailId;
	/**
	 * A name-value pair stored by reference. The getter returns the same object that was set.
	 */
	private WSNameValue manageTargetTertiary;	

	/**
	 * Stored as given. Nothing here branches on it or clears target groups that do not apply to
	 * it.
	 */
	private ManageTargetType manageTargetType;
	// Registration
	private Long actualRegistrationTarget;
	/**
	 * Achieved count for registration. The percentage and variance below are separate fields, so
	 * changing the target or the achieved count leaves them as they were until a caller sets them
	 * too.
	 */
	private Long actualRegistrationTargetAchived;
	/**
	 * A Double that reads null on a new object, distinct from 0.0. No range is enforced.
	 */
	private Double percentageRegistrationTarget;
	private Long registrationTargetVariance;
	// Application
	private Long actualApplicationTarget;
	/**
	 * Application figures follow the same rule as the registration group: target, achieved,
	 * percentage and variance are each set on their own.
	 */
	private Long actualApplicationTargetAchived;
	private Double percentageApplicationTarget;
	private Long applicationTargetVariance;
	// Enquiry
	private Long actualEnquiryTarget;
	/**
	 * Enquiry figures work the same way: nothing recomputes the percentage or variance when the
	 * target or achieved count changes.
	 */
	private Long actualEnquiryTargetAchived;
	private Double percentageEnquiryTarget;
	private Long enquiryTargetVariance;
	
	/**
	 * Independent ids. Setting one does not clear the others.
	 */
	private Long applicationId;
	private Long enquiryId;
	private Long admissionId;
	
	/**
	 * The mode of delivery is held three ways: this id, modeOfDeliveryValue and the modeOfDelivery
	 * pair. Each setter writes only its own field, so they can drift apart.
	 */
	private Long modeOfDeliveryId;
	private String modeOfDeliveryValue;
	/**
	 * A Boolean, so it has three states: null, true or false.
	 */
	private Boolean registrationType;
	private WSNameValue modeOfDelivery;
	
	public WSNameValue getManageTargetTertiary() {
		return manageTargetTertiary;
	}
	public void setManageTargetTertiary(WSNameValue manageTargetTertiary) {
		this.manageTargetTertiary = manageTargetTertiary;
	}
	
	public Long getActualRegistrationTarget() {
		return actualRegistrationTarget;
	}
	public void setActualRegistrationTarget(Long actualRegistrationTarget) {
		this.actualRegistrationTarget = actualRegistrationTarget;
	}
	public Long getActualApplicationTarget() {
		return actualApplicationTarget;
	}
	public void setActualApplicationTarget(Long actualApplicationTarget) {
		this.actualApplicationTarget = actualApplicationTarget;
	}
	public Long getActualEnquiryTarget() {
		return actualEnquiryTarget;
	}
	public void setActualEnquiryTarget(Long actualEnquiryTarget) {
		this.actualEnquiryTarget = actualEnquiryTarget;
	}
	public Long getActualRegistrationTargetAchived() {
		return actualRegistrationTargetAchived;
	}
	public void setActualRegistrationTargetAchived(Long actualRegistrationTargetAchived) {
		this.actualRegistrationTargetAchived = actualRegistrationTargetAchived;
	}
	public Double getPercentageRegistrationTarget() {
		return percentageRegistrationTarget;
	}
	public void setPercentageRegistrationTarget(Double percentageRegistrationTarget) {
		this.percentageRegistrationTarget = percentageRegistrationTarget;
	}
	public Long getRegistrationTargetVariance() {
		return registrationTargetVariance;
	}
	public void setRegistrationTargetVariance(Long registrationTargetVariance) {
		this.registrationTargetVariance = registrationTargetVariance;
	}
	public Long getActualApplicationTargetAchived() {
		return actualApplicationTargetAchived;
	}
	public void setActualApplicationTargetAchived(Long actualApplicationTargetAchived) {
		this.actualApplicationTargetAchived = actualApplicationTargetAchived;
	}
	public Double getPercentageApplicationTarget() {
		return percentageApplicationTarget;
	}
	public void setPercentageApplicationTarget(Double percentageApplicationTarget) {
		this.percentageApplicationTarget = percentageApplicationTarget;
	}
	public Long getApplicationTargetVariance() {
		return applicationTargetVariance;
	}
	public void setApplicationTargetVariance(Long applicationTargetVariance) {
		this.applicationTargetVariance = applicationTargetVariance;
	}
	public Long getActualEnquiryTargetAchived() {
		return actualEnquiryTargetAchived;
	}
	public void setActualEnquiryTargetAchived(Long actualEnquiryTargetAchived) {
		this.actualEnquiryTargetAchived = actualEnquiryTargetAchived;
	}
	public Double getPercentageEnquiryTarget() {
		return percentageEnquiryTarget;
	}
	public void setPercentageEnquiryTarget(Double percentageEnquiryTarget) {
		this.percentageEnquiryTarget = percentageEnquiryTarget;
	}
	public Long getEnquiryTargetVariance() {
		return enquiryTargetVariance;
	}
	public void setEnquiryTargetVariance(Long enquiryTargetVariance) {
		this.enquiryTargetVariance = enquiryTargetVariance;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public String getIntakeYearName() {
		return intakeYearName;
	}

	public void setIntakeYearName(String intakeYearName) {
		this.intakeYearName = intakeYearName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	

	public Long getProgramCount() {
		return programCount;
	}
	public void setProgramCount(Long programCount) {
		this.programCount = programCount;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public ManageTargetType getManageTargetType() {
		return manageTargetType;
	}
	public void setManageTargetType(ManageTargetType manageTargetType) {
		this.manageTargetType = manageTargetType;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getIntakeYearCode() {
		return intakeYearCode;
	}
	public void setIntakeYearCode(String intakeYearCode) {
		this.intakeYearCode = intakeYearCode;
	}
	/**
	 * Reads the same field a plain return would. The explicit this has no effect.
	 */
	public Long getManageTargetTertiaryQualificationDetailId() {
		return this.manageTargetTertiaryQualificationDetailId;
	}
	public void setManageTargetTertiaryQualificationDetailId(
			Long manageTargetTertiaryQualificationDetailId) {
		this.manageTargetTertiaryQualificationDetailId = manageTargetTertiaryQualificationDetailId;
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
	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}
	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}
	public String getModeOfDeliveryValue() {
		return modeOfDeliveryValue;
	}
	public void setModeOfDeliveryValue(String modeOfDeliveryValue) {
		this.modeOfDeliveryValue = modeOfDeliveryValue;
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
	
	
}
