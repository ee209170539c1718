/*
 * Joins one ApplicantHealth record to one medical-condition option, a DropDown referenced through
 * medicalConditionId, so each selected condition is a separate audited row.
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
@AuditTable("applicant_health_medical_condition_history")
@Entity
@Table(name = "applicant_health_medical_condition")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_medical_condition_seq")
public class ApplicantHealthMedicalCondition extends BaseEntity{

	private ApplicantHealth applicantHealth;
	private DropDown medicalCondition;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="healthId")
	public ApplicantHealth getApplicantHealth() {
		return applicantHealth;
	}
	public void setApplicantHealth(ApplicantHealth applicantHealth) {
		this.applicantHealth = applicantHealth;
	}
	
	/**
	 * The option is a shared DropDown row. Since neither reference declares a cascade, removing
	 * this link deletes only the link, never the option.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="medicalConditionId")
	public DropDown getMedicalCondition() {
		return medicalCondition;
	}
	public void setMedicalCondition(DropDown medicalCondition) {
		this.medicalCondition = medicalCondition;
	}
	
}
