/*
 * Joins one ApplicantHealth record to one medication option, a DropDown referenced through
 * medicationId, so each selected medication is a separate audited row.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_health_medication_history")
@Entity
@Table(name = "applicant_health_medication")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_medication_seq")
public class ApplicantHealthMedication extends BaseEntity{

	private ApplicantHealth applicantHealth;
	private DropDown medication;
	
	/**
	 * ApplicantHealth.medication cascades ALL to these rows. Deleting the health record therefore
	 * deletes its medication links, but not the DropDown options they point to.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="healthId")
	public ApplicantHealth getApplicantHealth() {
		return applicantHealth;
	}
	public void setApplicantHealth(ApplicantHealth applicantHealth) {
		this.applicantHealth = applicantHealth;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="medicationId")
	public DropDown getMedication() {
		return medication;
	}
	public void setMedication(DropDown medication) {
		this.medication = medication;
	}
}
