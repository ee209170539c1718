/*
 * Records one medical condition of a person: what it is, its type, since when, the consulting
 * doctor, remarks and the doctor's telephone. It is built on WSCustomDataVersionableEntity and
 * inherits whatever fields that base provides. dateSince is the only field with custom JSON
 * handling, and only on input. Its setter routes through DateDeserializer, but its getter has no
 * serializer annotation, so output uses the mapper's default Date form.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSMedicalHistory extends WSCustomDataVersionableEntity{

	private WSPerson person;
	private String medicalCondition;
	/**
	 * A WSNameValue pair rather than an enum, so the set of allowed condition types is not fixed
	 * by this class.
	 */
	private WSNameValue conditionType;
	private Date dateSince;
	private String consultingDoctor;
	private String remarks;
	/**
	 * Country code and number are kept apart and never joined here.
	 */
	private String doctorTelephoneCountryCode;
	private String doctorTelephoneNo;
	
	
	
	
	
	public WSPerson getPerson() {
		return person;
	}
	public void setPerson(WSPerson person) {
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
