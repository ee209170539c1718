/*
 * Records a request to cancel an exam for one Admission, tied to a Course, a period and a Batch.
 * It also holds the request date, a remark, an approval remark, a status and an attached document
 * id. Envers keeps every revision in exam_cancellation_request_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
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
@AuditTable("exam_cancellation_request_history")
@Entity
@Table(name = "exam_cancellation_request")
@SequenceGenerator(name = "generator", sequenceName = "exam_cancellation_request_seq")
public class ExamCancellationRequest extends BaseEntity {

	private ExamCancellationRequestStatusEnum status;
	private String approvalRemark;
	private Admission admission;
	/**
	 * Holds a single Course through the coursesId column, loaded lazily like the admission, period
	 * and batch references.
	 */
	private Course courses;
	private ProgramBatchPeriodConfiguration period;
	private Batch batch;
	private Date examCancellationRequestDate;
	private String remark;
	/**
	 * A plain Long, not a mapped relation, so the document must be fetched separately by this id.
	 */
	private Long documentId;

	/**
	 * EnumType.STRING writes the constant's name. Reordering ExamCancellationRequestStatusEnum is
	 * therefore harmless, but renaming a constant makes existing rows fail to load.
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public ExamCancellationRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamCancellationRequestStatusEnum status) {
		this.status = status;
	}

	@Column(name = "approvalRemark")
	public String getApprovalRemark() {
		return approvalRemark;
	}

	public void setApprovalRemark(String approvalRemark) {
		this.approvalRemark = approvalRemark;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coursesId")
	public Course getCourses() {
		return courses;
	}

	public void setCourses(Course courses) {
		this.courses = courses;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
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
	 * Stored as a DATE, so the time part of the value passed in is dropped.
	 */
	@Column(name = "examCancellationRequestDate")
	@Temporal(TemporalType.DATE)
	public Date getExamCancellationRequestDate() {
		return examCancellationRequestDate;
	}

	public void setExamCancellationRequestDate(Date examCancellationRequestDate) {
		this.examCancellationRequestDate = examCancellationRequestDate;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "documentId")
	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
}
