/*
 * Gathers applicant identifiers, status strings, contact fields, numeric ids and a start and end
 * date into one object passed between callers. The getters and setters only store and return
 * values, with no checks or defaults, so every field starts null. Nothing here relates startDate
 * to endDate or requires any field to be set before use.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class FindDuplicateApplicantModel {

	/**
	 * The fields carry no access modifier, so code in the same package can read and write them
	 * directly as well as through the accessors. Making a field private would break any
	 * same-package code that touches it that way.
	 */
	String code;
	Long academyLocationId;
	String applicationId;
	String applicantName;
	Long applicantOwner;
	String applicationStauts;
	String stageStatus;
	String admissionStatus;
	String offerStatus;
	String selectionStage;
	String programStatus;
	Long selectionProcess;
	Long programGroup;
	Long selectionProcessStage;
	Long programId;
	Long batchId;
	/**
	 * SeatTypeId starts with a capital letter, unlike its neighbours. Its accessors are still
	 * named getSeatTypeId and setSeatTypeId, so JavaBeans introspection, which derives property
	 * names from accessor names, reports the property as seatTypeId.
	 */
	Long SeatTypeId;
	Long countryId;
	String enqueryNumber;
	Long intakeYearId;
	String stageFeeStatus;
	String stageFeeApplicable;
	Long modeOfDeliveryId;
	String stageFeeStatusNoSettled;
	/**
	 * applicationPrimaryId is a Long while applicationId is a String. The two are stored
	 * independently, and nothing here keeps them consistent.
	 */
	Long applicationPrimaryId;
	String ragistrationType;
	String emailId;
	String mobileNumber;
	/**
	 * startDate and endDate are mutable java.util.Date objects. The getters return the stored
	 * object itself, so a caller that modifies the returned Date changes this model's value too.
	 */
	Date startDate;
	Date endDate;

	public String getCode() {
		return code;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public Long getApplicantOwner() {
		return applicantOwner;
	}

	public String getApplicationStauts() {
		return applicationStauts;
	}

	public String getStageStatus() {
		return stageStatus;
	}

	public String getAdmissionStatus() {
		return admissionStatus;
	}

	public String getOfferStatus() {
		return offerStatus;
	}

	public String getSelectionStage() {
		return selectionStage;
	}

	public String getProgramStatus() {
		return programStatus;
	}

	public Long getSelectionProcess() {
		return selectionProcess;
	}

	public Long getProgramGroup() {
		return programGroup;
	}

	public Long getSelectionProcessStage() {
		return selectionProcessStage;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getSeatTypeId() {
		return SeatTypeId;
	}

	public Long getCountryId() {
		return countryId;
	}

	public String getEnqueryNumber() {
		return enqueryNumber;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public String getStageFeeStatus() {
		return stageFeeStatus;
	}

	public String getStageFeeApplicable() {
		return stageFeeApplicable;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public String getStageFeeStatusNoSettled() {
		return stageFeeStatusNoSettled;
	}

	public Long getApplicationPrimaryId() {
		return applicationPrimaryId;
	}

	public String getRagistrationType() {
		return ragistrationType;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public void setApplicantOwner(Long applicantOwner) {
		this.applicantOwner = applicantOwner;
	}

	public void setApplicationStauts(String applicationStauts) {
		this.applicationStauts = applicationStauts;
	}

	public void setStageStatus(String stageStatus) {
		this.stageStatus = stageStatus;
	}

	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public void setOfferStatus(String offerStatus) {
		this.offerStatus = offerStatus;
	}

	public void setSelectionStage(String selectionStage) {
		this.selectionStage = selectionStage;
	}

	public void setProgramStatus(String programStatus) {
		this.programStatus = programStatus;
	}

	public void setSelectionProcess(Long selectionProcess) {
		this.selectionProcess = selectionProcess;
	}

	public void setProgramGroup(Long programGroup) {
		this.programGroup = programGroup;
	}

	public void setSelectionProcessStage(Long selectionProcessStage) {
		this.selectionProcessStage = selectionProcessStage;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * The parameter seatTypeId differs from the field SeatTypeId only in case. Java names are
	 * case-sensitive, so the unqualified assignment writes the field, not the parameter.
	 */
	public void setSeatTypeId(Long seatTypeId) {
		SeatTypeId = seatTypeId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public void setEnqueryNumber(String enqueryNumber) {
		this.enqueryNumber = enqueryNumber;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public void setStageFeeStatus(String stageFeeStatus) {
		this.stageFeeStatus = stageFeeStatus;
	}

	public void setStageFeeApplicable(String stageFeeApplicable) {
		this.stageFeeApplicable = stageFeeApplicable;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public void setStageFeeStatusNoSettled(String stageFeeStatusNoSettled) {
		this.stageFeeStatusNoSettled = stageFeeStatusNoSettled;
	}

	public void setApplicationPrimaryId(Long applicationPrimaryId) {
		this.applicationPrimaryId = applicationPrimaryId;
	}

	public void setRagistrationType(String ragistrationType) {
		this.ragistrationType = ragistrationType;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * The setter stores the caller's Date reference as it is, so later changes made through that
	 * reference show up in this model.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
