/*
 * Records a passing-out status for an admission and its completion record, with an effective date,
 * a communication date and a flag showing whether the completion has been processed. Both
 * associations are lazy many-to-ones, and the status is stored by enum name. Envers keeps each
 * change in student_passout_notifications_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PassingOutStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_passout_notifications_history")
@Entity
@Table(name = "student_passout_notifications")
@SequenceGenerator(name = "generator", sequenceName = "student_passout_notifications_seq")
public class StudentPassoutNotification extends BaseEntity {

	private Completion completion;
	private PassingOutStatus passingOutStatus;
	private Date effectiveDate;
	private Date effectivePassoutCommunicationDate;
	
	private Admission admission;

	/**
	 * Starts false, so a newly created notification counts as not yet processed.
	 */
	private Boolean isCompletionProcessed = false;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "completionId")
	public Completion getCompletion() {
		return completion;
	}

	public void setCompletion(Completion completion) {
		this.completion = completion;
	}

	/**
	 * STRING stores the enum constant's name, so reordering PassingOutStatus constants leaves
	 * stored rows valid, but renaming one does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "passingOutStatus")
	public PassingOutStatus getPassingOutStatus() {
		return passingOutStatus;
	}

	public void setPassingOutStatus(PassingOutStatus passingOutStatus) {
		this.passingOutStatus = passingOutStatus;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	
	@Temporal(TemporalType.DATE)
	public Date getEffectivePassoutCommunicationDate() {
		return effectivePassoutCommunicationDate;
	}

	public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
		this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public Boolean getIsCompletionProcessed() {
		return isCompletionProcessed;
	}

	public void setIsCompletionProcessed(Boolean isCompletionProcessed) {
		this.isCompletionProcessed = isCompletionProcessed;
	}
	
}
