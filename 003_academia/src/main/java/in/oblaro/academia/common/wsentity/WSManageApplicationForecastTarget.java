/*
 * Plain bean describing one application-forecast target row: the academy location and intake year
 * it applies to, the target type, and filters by mode of delivery, registration type, program
 * group and current status, plus a forecast registration count. Several of these travel as an id
 * beside a display name, value or code, and each setter touches only its own field, so whoever
 * fills the object must keep each pair in step. No JAXB root annotation is declared, and nothing
 * runs beyond getting and setting.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ManageTargetType;

public class WSManageApplicationForecastTarget extends WSBaseEntity{
	private Long academyLocationId;
	private Long intakeYearId;
	private String intakeYearName;
	/**
	 * Enum value; left null if never set, as with every field here.
	 */
	private ManageTargetType manageTargetType;
	private String academyName;
	private String locationName;
	private String intakeYearCode;
	private Long modeOfDeliveryId;
	private String modeOfDeliveryValue;
	private Long registrationTypeId;
	private String registrationTypeValue;
	private Long programGroupId;
	private String programGroupName;
	/**
	 * Status arrives both as text here and as an id below; neither setter updates the other.
	 */
	private String currentStatus;
	private Long currentStatusId;
	/**
	 * Held as text, not as an id, unlike the program group fields above it.
	 */
	private String convForecastProgramGroup;
	/**
	 * Count held as a Long, so null means not supplied rather than zero.
	 */
	private Long forecastRegs;
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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
	public Long getProgramGroupId() {
		return programGroupId;
	}
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	
	/**
	 * The currentStatus accessors sit apart from the currentStatusId ones at the end; change both
	 * when editing status handling.
	 */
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
	public Long getRegistrationTypeId() {
		return registrationTypeId;
	}
	public void setRegistrationTypeId(Long registrationTypeId) {
		this.registrationTypeId = registrationTypeId;
	}
	public String getRegistrationTypeValue() {
		return registrationTypeValue;
	}
	public void setRegistrationTypeValue(String registrationTypeValue) {
		this.registrationTypeValue = registrationTypeValue;
	}
	public String getConvForecastProgramGroup() {
		return convForecastProgramGroup;
	}
	public void setConvForecastProgramGroup(String convForecastProgramGroup) {
		this.convForecastProgramGroup = convForecastProgramGroup;
	}
	public Long getForecastRegs() {
		return forecastRegs;
	}
	public void setForecastRegs(Long forecastRegs) {
		this.forecastRegs = forecastRegs;
	}
	public Long getCurrentStatusId() {
		return currentStatusId;
	}
	public void setCurrentStatusId(Long currentStatusId) {
		this.currentStatusId = currentStatusId;
	}
	
	

}
