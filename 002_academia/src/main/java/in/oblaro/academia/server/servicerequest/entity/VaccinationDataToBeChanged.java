/*
 * Maps the columns that one vaccination change adds to the shared DataToBeChanged row. The
 * subclass table's dataToBeChangedId column is both its own primary key and the key of the parent
 * row, so loading one entity joins the two tables. Envers records each change in
 * vaccination_data_to_be_changed_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.DataToBeChanged;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Joined subclass of DataToBeChanged holding a requested change to one vaccination record;
 * vaccinationInfoId names the record to change, or is null for a new one.
 */
@Entity
@Table(name = "vaccination_data_to_be_changed")
@SequenceGenerator(name = "generator", sequenceName = "vaccination_data_to_be_changed_seq")
@PrimaryKeyJoinColumn(name = "dataToBeChangedId")
@Audited
@AuditTable("vaccination_data_to_be_changed_history")
public class VaccinationDataToBeChanged extends DataToBeChanged {

	private String name;
	private String purpose;
	private String remarks;
	private Date date;
	/**
	 * This is a plain Long rather than a mapped association, so Hibernate loads nothing through
	 * it.
	 */
	private Long vaccinationInfoId;

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "purpose")
	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * DATE drops the time of day. The property is called date while the column is vaccinationDate,
	 * so HQL uses date and SQL uses vaccinationDate.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "vaccinationDate")
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Column(name = "vaccinationInfoId")
	public Long getVaccinationInfoId() {
		return vaccinationInfoId;
	}

	public void setVaccinationInfoId(Long vaccinationInfoId) {
		this.vaccinationInfoId = vaccinationInfoId;
	}
}
