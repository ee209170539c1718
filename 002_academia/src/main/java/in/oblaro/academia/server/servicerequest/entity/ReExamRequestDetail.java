/*
 * Persists the details of one re-exam request: the evaluation plan and sequence step it concerns,
 * the course, the batch and date of the current exam, and a free-text reason why approval is
 * required. Each reference is a lazily loaded one-to-one whose foreign key sits in this table, and
 * Envers copies every change into re_exam_request_details_history. ReExamServiceRequest reaches
 * this row through its cascaded detail association.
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

/**
 * ReExamRequestDetail entity
 */
@Audited
@AuditTable("re_exam_request_details_history")
@Entity
@Table(name = "re_exam_request_details")
@SequenceGenerator(name = "generator", sequenceName = "re_exam_request_details_seq")
public class ReExamRequestDetail extends BaseServiceRequestDetail {

	private EvaluationPlan evaluationPlan;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Course course;
	private Batch currentExamBatch;
	/**
	 * Mirrors the currentExamBatch and currentExamDate pair on ReExaminationRequestType, though
	 * here the batch is mapped OneToOne rather than ManyToOne.
	 */
	private Date currentExamDate;
	/**
	 * A plain string mapped by default to a column named from the property. With no length given,
	 * the JPA default length applies when the schema is generated from this mapping.
	 */
	private String approvalRequiredReason;
	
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
	
	public Date getCurrentExamDate() {
		return currentExamDate;
	}
	
	/**
	 * The mapping annotations sit on this getter, so the getter and setter keep the association
	 * even though they are declared apart from the date accessors.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentExamBatchId")
	public Batch getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(Batch currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	public void setCurrentExamDate(Date currentExamDate) {
		this.currentExamDate = currentExamDate;
	}
	
	public String getApprovalRequiredReason() {
		return approvalRequiredReason;
	}

	public void setApprovalRequiredReason(String approvalRequiredReason) {
		this.approvalRequiredReason = approvalRequiredReason;
	}
}
