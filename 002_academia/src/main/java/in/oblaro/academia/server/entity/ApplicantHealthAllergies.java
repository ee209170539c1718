/*
 * Links one ApplicantHealth record (healthId) to one allergy option held as a DropDown
 * (allergieId), so each selected allergy is its own row with its own history in
 * applicant_health_allergies_history.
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
@AuditTable("applicant_health_allergies_history")
@Entity
@Table(name = "applicant_health_allergies")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_allergies_seq")
public class ApplicantHealthAllergies extends BaseEntity{

	private ApplicantHealth applicantHealth;
	private DropDown allergies;
	
	/**
	 * Both sides load lazily, so listing a health record's allergies fetches each DropDown only
	 * when it is read. healthId is nullable at the mapping level.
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
	@JoinColumn(name="allergieId")
	public DropDown getAllergies() {
		return allergies;
	}
	public void setAllergies(DropDown allergies) {
		this.allergies = allergies;
	}
	
}
