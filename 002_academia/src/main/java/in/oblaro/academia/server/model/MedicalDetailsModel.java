/*
 * Carries one medical record as a mutable bean: an id, the type and description of a condition, a
 * doctor with a contact number and country code, remarks and a since-date. Each field is only
 * stored and returned by its accessors, with no validation and no logic that ties one field to
 * another.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class MedicalDetailsModel {

	private String conditionType;
	private String medicalCondition;
	private String consultingDoctor;
	/**
	 * The field is plural, but its accessors are getRemark and setRemark. Tools that find bean
	 * properties by accessor name therefore see a property called remark, not remarks.
	 */
	private String remarks;
	/**
	 * The Date passed to the setter is kept and handed back as the same object, so a later change
	 * by either side shows through in both places.
	 */
	private Date sinceWhen;
	private String contactNumber;
	/**
	 * The country code is held apart from contactNumber, and nothing here joins the two or checks
	 * their format.
	 */
	private String doctorTelephoneCountryCode;
	private Long id;

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getMedicalCondition() {
		return medicalCondition;
	}

	public void setMedicalCondition(String medicalCondition) {
		this.medicalCondition = medicalCondition;
	}

	public String getConsultingDoctor() {
		return consultingDoctor;
	}

	public void setConsultingDoctor(String consultingDoctor) {
		this.consultingDoctor = consultingDoctor;
	}

	public String getRemark() {
		return remarks;
	}

	public void setRemark(String remark) {
		this.remarks = remark;
	}

	public Date getSinceWhen() {
		return sinceWhen;
	}

	public void setSinceWhen(Date sinceWhen) {
		this.sinceWhen = sinceWhen;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getDoctorTelephoneCountryCode() {
		return doctorTelephoneCountryCode;
	}

	public void setDoctorTelephoneCountryCode(String doctorTelephoneCountryCode) {
		this.doctorTelephoneCountryCode = doctorTelephoneCountryCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
