/*
 * Stores an outside invigilator with a status flag and an identification number beside the names.
 * Envers audits each change into its history table, and ids come from the sequence registered as
 * "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_external_invigilators_master_data_history")
@Entity
@Table(name = "exam_external_invigilators_master_data")
@SequenceGenerator(name = "generator", sequenceName = "exam_external_invigilators_master_data_seq")
public class ExamExternalInvigilatorsMasterData extends BaseEntity {

	/**
	 * A boxed Boolean, so a row can hold null as well as true or false; unboxing it without a null
	 * check throws NullPointerException.
	 */
	private Boolean status;
	private String firstName;
	private String lastName;
	private String identificationNumber;

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Mapped as text, so any letters and leading zeros in the number are kept exactly as given.
	 */
	@Column(name = "identificationNumber")
	public String getIdentificationNumber() {
		return identificationNumber;
	}

	public void setIdentificationNumber(String identificationNumber) {
		this.identificationNumber = identificationNumber;
	}
}
