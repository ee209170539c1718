/*
 * Holds one student's line under a LearningTargetNew: an optional admission, a final result and a
 * subject target as text, and an approval flag. The parent's learningTargetDetailsNew set is
 * filled through this row's required parent link. Envers copies each change into
 * learning_target_details_new_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "learning_target_details_new_history")
@Entity
@Table(name = "learning_target_details_new")
@SequenceGenerator(name = "generator", sequenceName = "learning_target_details_new_seq")
public class LearningTargetDetailsNew extends BaseEntity {
	
	private LearningTargetNew learningTargetNew;
	private Admission admission;
	private String finalResult;
	private String subjectTarget;
	private Boolean whetherApproved = false;

	/**
	 * This is the owning side and is required. The parent's mappedBy names this learningTargetNew
	 * property, so renaming it breaks that mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learningTargetNewId", nullable = false)
	public LearningTargetNew getLearningTargetNew() {
		return learningTargetNew;
	}

	public void setLearningTargetNew(LearningTargetNew learningTargetNew) {
		this.learningTargetNew = learningTargetNew;
	}

	

	/**
	 * Optional here, unlike the NOT NULL admission in LearningTarget.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public String getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}

	public String getSubjectTarget() {
		return subjectTarget;
	}

	public void setSubjectTarget(String subjectTarget) {
		this.subjectTarget = subjectTarget;
	}

	/**
	 * New rows start unapproved. This flag is set separately from the parent's own
	 * whetherApproved.
	 */
	@Column(name = "whetherApproved")
	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}

}
