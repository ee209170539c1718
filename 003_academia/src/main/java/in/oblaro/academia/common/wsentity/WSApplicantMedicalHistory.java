/*
 * Holds one applicant medical-history record for the web-service layer. It carries the person, the
 * condition with its name-value type, the date since, the doctor and remarks, and a phone number
 * split into country code and number. Each accessor reads or writes one field with no checks, so
 * nulls pass through unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lets JAXB treat an instance as a document root.
 */
@XmlRootElement
public class WSApplicantMedicalHistory extends WSCustomDataVersionableEntity {

	private WSApplicantPerson person;
	private String medicalCondition;
	private WSNameValue conditionType;
	private Date dateSince;
	private String consultingDoctor;
	private String remarks;
	/**
	 * The country code is kept apart from the number, and nothing here joins or validates the two.
	 */
	private String doctorTelephoneCountryCode;
	private String doctorTelephoneNo;

	public WSApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}

	public String getMedicalCondition() {
		return medicalCondition;
	}

	public void setMedicalCondition(String medicalCondition) {
		this.medicalCondition = medicalCondition;
	}

	public WSNameValue getConditionType() {
		return conditionType;
	}

	public void setConditionType(WSNameValue conditionType) {
		this.conditionType = conditionType;
	}

	public Date getDateSince() {
		return dateSince;
	}

	/**
	 * Only JSON input goes through DateDeserializer. The getter has no matching annotation, so
	 * output uses the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateSince(Date dateSince) {
		this.dateSince = dateSince;
	}

	public String getConsultingDoctor() {
		return consultingDoctor;
	}

	public void setConsultingDoctor(String consultingDoctor) {
		this.consultingDoctor = consultingDoctor;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getDoctorTelephoneCountryCode() {
		return doctorTelephoneCountryCode;
	}

	public void setDoctorTelephoneCountryCode(String doctorTelephoneCountryCode) {
		this.doctorTelephoneCountryCode = doctorTelephoneCountryCode;
	}

	public String getDoctorTelephoneNo() {
		return doctorTelephoneNo;
	}

	public void setDoctorTelephoneNo(String doctorTelephoneNo) {
		this.doctorTelephoneNo = doctorTelephoneNo;
	}

}
