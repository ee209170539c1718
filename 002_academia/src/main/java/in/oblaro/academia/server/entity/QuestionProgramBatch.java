/*
 * Records a program, batch, evaluation sequence and sequence detail together, each through its own
 * lazy foreign-key column. It adds no value fields of its own, and with no @Audited its rows get
 * no history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Links questions to the program, batch and evaluation sequence (and its detail) they are set for.
 * Not audited: every collection that points here is @NotAudited.
 */
@Entity
@Table(name = "question_program_batch")
@SequenceGenerator(name = "generator", sequenceName = "question_program_batch_seq")
public class QuestionProgramBatch extends BaseEntity {

	private Program program;
	private Batch batch;
	/**
	 * The sequence and its detail are stored as separate columns; nothing here checks that the
	 * detail belongs to that sequence.
	 */
	private EvaluationSequence evaluationSequence;
	private EvaluationSequenceDetail evaluationSequenceDetail;

	/**
	 * Lazy fetch: the program is loaded only when it is first used, which needs an open session at
	 * that time.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	/**
	 * Set this together with evaluationSequenceDetail below; each is written on its own, and
	 * neither one fills in the other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return this.evaluationSequence;
	}

	public void setEvaluationSequence(final EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return this.evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(final EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
}
