/*
 * Defines an exam cancellation setup with a name, a course limit, a status, an auto-approve flag
 * and the batches and locations it applies to. The batch and location rows live in
 * ExamCancellationBatchMapping, which owns the link through its examCancellationId column. Envers
 * records each change in the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_cancellation_history")
@Entity
@Table(name = "exam_cancellation")
@SequenceGenerator(name = "generator", sequenceName = "exam_cancellation_seq")
public class ExamCancellation extends BaseEntity {

	private String examCancellationName;
	private Long maximumCourse;
  	private ExamCancellationStatusEnum status;
  	/**
  	 * autoApprove starts as false on a new instance, and the set starts empty, so it is not null
  	 * until it is replaced.
  	 */
  	private Boolean autoApprove = false;
  	private Set<ExamCancellationBatchMapping> examCancellationBatchMapping = new HashSet<>(0);

	@Column(name="examCancellationName")
	public String getExamCancellationName() {
		return examCancellationName;
	}

	public void setExamCancellationName(String examCancellationName) {
		this.examCancellationName = examCancellationName;
	}

	public Long getMaximumCourse() {
		return maximumCourse;
	}

	public void setMaximumCourse(Long maximumCourse) {
		this.maximumCourse = maximumCourse;
	}

	/**
	 * The status is saved as the constant name, so renaming a constant in the enum breaks rows
	 * already stored.
	 */
	@Enumerated(EnumType.STRING)
	public ExamCancellationStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ExamCancellationStatusEnum status) {
		this.status = status;
	}

	public Boolean getAutoApprove() {
		return autoApprove;
	}

	public void setAutoApprove(Boolean autoApprove) {
		this.autoApprove = autoApprove;
	}

	/**
	 * This is an inverse collection: to link a batch, set examCancellation on the mapping row and
	 * save that row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examCancellation")
	public Set<ExamCancellationBatchMapping> getExamCancellationBatchMapping() {
		return examCancellationBatchMapping;
	}

	public void setExamCancellationBatchMapping(Set<ExamCancellationBatchMapping> examCancellationBatchMapping) {
		this.examCancellationBatchMapping = examCancellationBatchMapping;
	}
}
