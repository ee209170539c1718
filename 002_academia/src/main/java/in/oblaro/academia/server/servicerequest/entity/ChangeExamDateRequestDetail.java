/*
 * Captures a request to move an exam to another date. It records the evaluation plan, sequence
 * entry, course, current and wanted batch, current and wanted date, and the reason. It has its own
 * table and envers history table, with each reference lazily loaded through its own foreign key
 * column.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("change_exam_date_request_details_history")
@Entity
@Table(name = "change_exam_date_request_details")
@SequenceGenerator(name = "generator", sequenceName = "change_exam_date_request_details_seq")
public class ChangeExamDateRequestDetail extends BaseServiceRequestDetail {

	private EvaluationPlan evaluationPlan;

	private EvaluationSequenceDetail evaluationSequenceDetail;

	private Course course;

	/**
	 * Current and expected batch are separate columns (currentExamBatchId and
	 * expectedExamBatchId). Comparing the two shows whether the request also moves the student to
	 * another batch.
	 */
	private Batch currentExamBatch;

	private Batch expectedExamBatch;

	/**
	 * Both the present and the wanted exam date are kept, so the history table shows the full
	 * change rather than only its target.
	 */
	private Date currentExamDate;

	private Date expectedDate;

	private String changeOfDateReason;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentExamBatchId")
	public Batch getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(Batch currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expectedExamBatchId")
	public Batch getExpectedExamBatch() {
		return expectedExamBatch;
	}

	public void setExpectedExamBatch(Batch expectedExamBatch) {
		this.expectedExamBatch = expectedExamBatch;
	}

	public Date getCurrentExamDate() {
		return currentExamDate;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getChangeOfDateReason() {
		return changeOfDateReason;
	}

	public void setChangeOfDateReason(String changeOfDateReason) {
		this.changeOfDateReason = changeOfDateReason;
	}

}
