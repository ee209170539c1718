/*
 * Records an exam-centre change request: the student's current and requested exam batch and exam
 * centre. The row extends ExamRequestTypeDetail, sharing its key through examRequestTypeDetailId,
 * and is audited into a history table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ExamCenter;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * examRequestTypeDetailId is both the primary key and the join to the parent ExamRequestTypeDetail
 * row.
 */
@Entity
@Table(name = "exam_centre_change_req_types")
@SequenceGenerator(name = "generator", sequenceName = "exam_centre_change_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
@Audited
@AuditTable("exam_centre_change_req_types_history")
public class ExamCentreChangeRequestType extends ExamRequestTypeDetail {

	/**
	 * Current and expected values are stored as separate foreign keys, so a request may change the
	 * batch, the centre, or both; nothing here requires them to differ.
	 */
	private Batch currentExamBatch;
	private Batch expectedExamBatch;
	private ExamCenter currentExamCentre;
	private ExamCenter expectedExamCentre;

	/**
	 * All four links are lazy many-to-one, so several requests can share a batch or centre, and
	 * each is loaded only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentExamBatchId")
	public Batch getCurrentExamBatch() {
		return currentExamBatch;
	}

	public void setCurrentExamBatch(Batch currentExamBatch) {
		this.currentExamBatch = currentExamBatch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expectedExamBatchId")
	public Batch getExpectedExamBatch() {
		return expectedExamBatch;
	}

	public void setExpectedExamBatch(Batch expectedExamBatch) {
		this.expectedExamBatch = expectedExamBatch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentExamCentreId")
	public ExamCenter getCurrentExamCentre() {
		return currentExamCentre;
	}

	public void setCurrentExamCentre(ExamCenter currentExamCentre) {
		this.currentExamCentre = currentExamCentre;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expectedExamCentreId")
	public ExamCenter getExpectedExamCentre() {
		return expectedExamCentre;
	}

	public void setExpectedExamCentre(ExamCenter expectedExamCentre) {
		this.expectedExamCentre = expectedExamCentre;
	}
}
