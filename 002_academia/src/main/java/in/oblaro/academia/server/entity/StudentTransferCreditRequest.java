/*
 * Records a request to transfer exam credits for an admission and a batch, together with its
 * status, its completion status, the user who last changed the status and the dates involved.
 * Changes are audited into student_transfer_credit_request_history. Both status fields hold values
 * of the same enum type, and each is stored by constant name.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.enumeration.StudentTransferCreditRequestStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_transfer_credit_request_history")
@Entity
@Table(name = "student_transfer_credit_request")
@SequenceGenerator(name = "generator", sequenceName = "student_transfer_credit_request_seq")
public class StudentTransferCreditRequest extends BaseEntity {

	private Admission admission;
	
	private Batch batch;
	
	private ExamTransferCreditType examTransferCreditType;
	
	/**
	 * A new request starts PENDING in both status and completionStatus, and loading an existing
	 * row replaces these with the stored values.
	 */
	private StudentTransferCreditRequestStatus status=StudentTransferCreditRequestStatus.PENDING;
	
	private StudentTransferCreditRequestStatus completionStatus = StudentTransferCreditRequestStatus.PENDING;
	
	private User statusUpdateBy;
	
	private Date requestedDate;
	
	private Date statusUpdateDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * The column is named examTransferType, not after the property. EnumType.STRING stores the
	 * constant's name, so renaming a constant leaves existing rows unreadable on load.
	 */
	@Column(name="examTransferType")
	@Enumerated(EnumType.STRING)
	public ExamTransferCreditType getExamTransferCreditType() {
		return examTransferCreditType;
	}

	public void setExamTransferCreditType(ExamTransferCreditType examTransferCreditType) {
		this.examTransferCreditType = examTransferCreditType;
	}

	@Column(name="status")
	@Enumerated(EnumType.STRING)
	public StudentTransferCreditRequestStatus getStatus() {
		return status;
	}

	public void setStatus(StudentTransferCreditRequestStatus status) {
		this.status = status;
	}

	@Column(name="completionStatus")
	@Enumerated(EnumType.STRING)
	public StudentTransferCreditRequestStatus getCompletionStatus() {
		return completionStatus;
	}

	public void setCompletionStatus(StudentTransferCreditRequestStatus completionStatus) {
		this.completionStatus = completionStatus;
	}

	/**
	 * A one-to-one link to a User through the statusUpdateBy column, loaded lazily.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "statusUpdateBy")
	public User getStatusUpdateBy() {
		return statusUpdateBy;
	}

	public void setStatusUpdateBy(User statusUpdateBy) {
		this.statusUpdateBy = statusUpdateBy;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}

	public Date getStatusUpdateDate() {
		return statusUpdateDate;
	}

	public void setStatusUpdateDate(Date statusUpdateDate) {
		this.statusUpdateDate = statusUpdateDate;
	}
	
	
}
