/*
 * Carries one student's enquiry details as a plain mutable bean. It holds name parts, contact
 * numbers with separate country codes, identity and birth date, ids for location, program, batch
 * and seat type, and a list of school subjects. Every field starts as null except the subject
 * list, which starts empty. Nothing is validated or derived, so each getter returns exactly what
 * was last set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class EnquiryStudentDetailModel {
	private Long enquiryStudentDetailId;
	private Long admissionEnquiryDetailId;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * The typed delivery mode is stored apart from the string modeOfDeliveryCSM below, and no
	 * setter keeps the two in step, so callers must set whichever one the consumer reads.
	 */
	private CampaignModeOfDeliveryEnum modeofDelivery;
	/**
	 * This is a wrapper Boolean, so null means not set and is distinct from false; unboxing it
	 * while unset throws a NullPointerException.
	 */
	private Boolean batchPartTime;
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	/**
	 * Country code and number are separate strings with no format check, and the alternate pair
	 * below is split the same way, so a full number must be joined by the caller.
	 */
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String emailId;
	/**
	 * This field is nullable like batchPartTime; its getter is named getIsLearnerSACitizen, so
	 * bean introspection sees a property called isLearnerSACitizen.
	 */
	private Boolean isLearnerSACitizen;
	private String nationalId;
	/**
	 * java.sql.Date carries a calendar date for SQL DATE use, with no meaningful time of day.
	 */
	private Date dateOfBirth;
	private String modeOfDeliveryCSM;
	private String registrationTypeCSM;
	private Long salutationId;
	private Long currentGradeId;
	/**
	 * The average is kept as text, so any arithmetic needs parsing first, and a blank or
	 * non-numeric value fails there rather than here.
	 */
	private String gradeElevenAverage;
	/**
	 * The list starts empty, so a fresh model can be appended to through the getter without a null
	 * check.
	 */
	private List<WSEnquiryStudentSchoolSubject> wsEnquiryStudentSchoolSubject = new ArrayList<WSEnquiryStudentSchoolSubject>();
	
	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}
	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}
	
	public Long getAdmissionEnquiryDetailId() {
		return admissionEnquiryDetailId;
	}
	public void setAdmissionEnquiryDetailId(Long admissionEnquiryDetailId) {
		this.admissionEnquiryDetailId = admissionEnquiryDetailId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public CampaignModeOfDeliveryEnum getModeofDelivery() {
		return modeofDelivery;
	}
	public void setModeofDelivery(CampaignModeOfDeliveryEnum modeofDelivery) {
		this.modeofDelivery = modeofDelivery;
	}
	public Boolean getBatchPartTime() {
		return batchPartTime;
	}
	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getSeatTypeId() {
		return seatTypeId;
	}
	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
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
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}
	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}
	public void setModeOfDeliveryCSM(String modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}
	public String getRegistrationTypeCSM() {
		return registrationTypeCSM;
	}
	public void setRegistrationTypeCSM(String registrationTypeCSM) {
		this.registrationTypeCSM = registrationTypeCSM;
	}
	public Long getSalutationId() {
		return salutationId;
	}
	public void setSalutationId(Long salutationId) {
		this.salutationId = salutationId;
	}
	public Long getCurrentGradeId() {
		return currentGradeId;
	}
	public void setCurrentGradeId(Long currentGradeId) {
		this.currentGradeId = currentGradeId;
	}
	public String getGradeElevenAverage() {
		return gradeElevenAverage;
	}
	public void setGradeElevenAverage(String gradeElevenAverage) {
		this.gradeElevenAverage = gradeElevenAverage;
	}
	/**
	 * Returns the stored list itself, so the caller's additions change this model directly.
	 */
	public List<WSEnquiryStudentSchoolSubject> getWsEnquiryStudentSchoolSubject() {
		return wsEnquiryStudentSchoolSubject;
	}
	/**
	 * Replaces the list reference; passing null discards the empty default, after which the getter
	 * returns null.
	 */
	public void setWsEnquiryStudentSchoolSubject(List<WSEnquiryStudentSchoolSubject> wsEnquiryStudentSchoolSubject) {
		this.wsEnquiryStudentSchoolSubject = wsEnquiryStudentSchoolSubject;
	}

}
