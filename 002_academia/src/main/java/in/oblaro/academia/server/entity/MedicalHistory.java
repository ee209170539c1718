/*
 * Maps one medical condition recorded against a Person to the medical_history table, with Envers
 * writing each revision to medical_history_history. Values move through plain getter and setter
 * pairs, and the JPA mapping sits on the getters. Extra per-record fields are held as a set of
 * MedicalHistoryCustomData rows that the ICustomDataEntity methods expose. loadCustomData and
 * insertCustomData read and replace that same set. getCustomFieldEntityEnum and
 * retrieveCustomDataClass tell generic custom-field code which kind and class of data to expect.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.MedicalHistoryCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "medical_history")
@AuditTable(value = "medical_history_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "medical_history_seq")
public class MedicalHistory extends SoftDeletableVersionableEntity implements ICustomDataEntity<MedicalHistoryCustomData>{
	/**
	 * Owner of the record: its join column personId is declared nullable = false, so a row cannot
	 * be stored without a person. It is fetched lazily, so reading it after the session closes can
	 * fail.
	 */
	private Person person;
	private MedicalConditionType conditionType;
	private String medicalCondition;
	private Date dateSince;
	private String consultingDoctor;
	private String remarks;
	private String doctorTelephoneCountryCode;
	private String doctorTelephoneNo;

	/**
	 * Starts as an empty set rather than null, so a new record can be given custom data before it
	 * is ever loaded.
	 */
	private Set<MedicalHistoryCustomData> medicalHistoryCustomData = new HashSet<MedicalHistoryCustomData>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "medicalConditonId")
	public MedicalConditionType getConditionType() {
		return conditionType;
	}

	public void setConditionType(MedicalConditionType conditionType) {
		this.conditionType = conditionType;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	public String getMedicalCondition() {
		return medicalCondition;
	}

	public void setMedicalCondition(String medicalCondition) {
		this.medicalCondition = medicalCondition;
	}

	/**
	 * Stored as a date only, so a value that carries a time of day keeps just its calendar day
	 * when saved.
	 */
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

	/**
	 * The country code column is 10 characters wide and the number column is 20, so longer strings
	 * do not fit.
	 */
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
	
	/**
	 * Marked transient, so no column is mapped for it; it returns MEDICAL_HISTORY every time.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.MEDICAL_HISTORY;
	}
	
	/**
	 * MedicalHistoryCustomData owns the link through its medicalHistory property, so each child
	 * must point back here for the link to be saved. Eager fetch loads the set together with the
	 * record, and cascade ALL carries persist, merge and remove on to the children.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "medicalHistory")
	public Set<MedicalHistoryCustomData> getMedicalHistoryCustomData() {
		return medicalHistoryCustomData;
	}

	public void setMedicalHistoryCustomData(Set<MedicalHistoryCustomData> medicalHistoryCustomData) {
		this.medicalHistoryCustomData = medicalHistoryCustomData;
	}
	

	@Override
	public Set<MedicalHistoryCustomData> loadCustomData() {
		return this.getMedicalHistoryCustomData();
	}

	@Override
	public void insertCustomData(Set<MedicalHistoryCustomData> t) {
		this.setMedicalHistoryCustomData(t);	
	}

	@Override
	public Class<MedicalHistoryCustomData> retrieveCustomDataClass() {
		return MedicalHistoryCustomData.class;
	}


}
