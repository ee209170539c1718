/*
 * Maps a group of medical values to medical_data_to_be_changed as a DataToBeChanged subtype,
 * audited into its history table. The values are condition, condition type, start date, doctor,
 * doctor phone and remarks. It carries the same value fields as MedicalHistory but has no person
 * and no custom data. It names its MedicalHistory only by id.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "medical_data_to_be_changed")
@AuditTable(value = "medical_data_to_be_changed_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "medical_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
public class MedicalHistoryDataToBeChanged extends DataToBeChanged {

	private String medicalCondition;
	/**
	 * Defaults to the moment the object is built, so a new instance already has a date; only its
	 * calendar day is stored.
	 */
	private Date dateSince = new Date();
	private String consultingDoctor;
	private String remarks;
	/**
	 * A plain number column, not a relation, so nothing is fetched from or checked against
	 * medical_history through it.
	 */
	private Long medicalHistoryId;
	private MedicalConditionType conditionType;
	
	private String doctorTelephoneCountryCode;
	private String doctorTelephoneNo;

	public String getMedicalCondition() {
		return medicalCondition;
	}

	public void setMedicalCondition(String medicalCondition) {
		this.medicalCondition = medicalCondition;
	}
	
	@Temporal(TemporalType.DATE)
	public Date getDateSince() {
		return dateSince;
	}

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

	@Column(name = "medicalHistoryId")
	public Long getMedicalHistoryId() {
		return medicalHistoryId;
	}

	public void setMedicalHistoryId(Long medicalHistoryId) {
		this.medicalHistoryId = medicalHistoryId;
	}

	/**
	 * Mapped one-to-one through conditionTypeId, where MedicalHistory maps the same type as
	 * many-to-one; it is loaded lazily.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "conditionTypeId")
	public MedicalConditionType getConditionType() {
		return conditionType;
	}

	public void setConditionType(MedicalConditionType conditionType) {
		this.conditionType = conditionType;
	}
	
	@Column(name = "doctorTelephoneCountryCode",length=10)
	public String getDoctorTelephoneCountryCode() {
		return doctorTelephoneCountryCode;
	}

	public void setDoctorTelephoneCountryCode(String doctorTelephoneCountryCode) {
		this.doctorTelephoneCountryCode = doctorTelephoneCountryCode;
	}
	
	@Column(name = "doctorTelephoneNo",length=20)
	public String getDoctorTelephoneNo() {
		return doctorTelephoneNo;
	}

	public void setDoctorTelephoneNo(String doctorTelephoneNo) {
		this.doctorTelephoneNo = doctorTelephoneNo;
	}
}
