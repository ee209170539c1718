/*
 * Joins one ApplicantHealth record to one learning-difficulty option, a DropDown referenced
 * through learningDifficultieId, so each selection is a separate audited row.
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
@AuditTable("applicant_health_learning_difficulties_history")
@Entity
@Table(name = "applicant_health_learning_difficulties")
@SequenceGenerator(name = "generator", sequenceName = "applicant_health_learning_difficulties_seq")
public class ApplicantHealthLearningDifficulties extends BaseEntity{

	/**
	 * This is the owning side of ApplicantHealth's learningDifficulties set, so healthId is
	 * written from this field. It must be set for the row to be found from the parent.
	 */
	private ApplicantHealth applicantHealth;
	private DropDown learningDifficulties;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="healthId")
	public ApplicantHealth getApplicantHealth() {
		return applicantHealth;
	}
	public void setApplicantHealth(ApplicantHealth applicantHealth) {
		this.applicantHealth = applicantHealth;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="learningDifficultieId")
	public DropDown getLearningDifficulties() {
		return learningDifficulties;
	}
	public void setLearningDifficulties(DropDown learningDifficulties) {
		this.learningDifficulties = learningDifficulties;
	}
	
}
