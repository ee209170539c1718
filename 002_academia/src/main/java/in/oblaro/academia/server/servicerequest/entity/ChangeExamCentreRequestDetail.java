/*
 * Captures a request to sit an exam at another centre. It records which evaluation plan, sequence
 * entry, course and batch the exam belongs to, the current and wanted centre, the wanted date, a
 * free-text reason and the centre type. It is stored in its own table with an envers history
 * table, and all references are lazily loaded through one foreign key column each.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamCenter;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("change_exam_centre_request_details_history")
@Entity
@Table(name = "change_exam_centre_request_details")
@SequenceGenerator(name = "generator", sequenceName = "change_exam_date_request_details_seq")
public class ChangeExamCentreRequestDetail extends BaseServiceRequestDetail {

	private EvaluationPlan evaluationPlan;

	private EvaluationSequenceDetail evaluationSequenceDetail;

	private Course course;

	private Batch currentExamBatch;

	/**
	 * The current and expected centres are both ExamCenter references but use separate columns
	 * (currentExamCenterId and expectedExamCentreId). Swapping the setters would silently invert
	 * the request.
	 */
	private ExamCenter currentExamCenter;

	private ExamCenter expectedExamCentre;

	/**
	 * Only the wanted date is held here; the current exam date is not recorded on this entity.
	 */
	private Date expectedDate;

	private String changeOfExamCenterReason;

	private CentreType centerType;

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
	@JoinColumn(name = "currentExamCenterId")
	public ExamCenter getCurrentExamCenter() {
		return currentExamCenter;
	}

	public void setCurrentExamCenter(ExamCenter currentExamCenter) {
		this.currentExamCenter = currentExamCenter;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expectedExamCentreId")
	public ExamCenter getExpectedExamCentre() {
		return expectedExamCentre;
	}

	public void setExpectedExamCentre(ExamCenter expectedExamCentre) {
		this.expectedExamCentre = expectedExamCentre;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getChangeOfExamCenterReason() {
		return changeOfExamCenterReason;
	}

	public void setChangeOfExamCenterReason(String changeOfExamCenterReason) {
		this.changeOfExamCenterReason = changeOfExamCenterReason;
	}

	/**
	 * Stored by name, so CentreType constants can be reordered but not renamed without migrating
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
	public CentreType getCenterType() {
		return centerType;
	}

	public void setCenterType(CentreType centerType) {
		this.centerType = centerType;
	}
}
