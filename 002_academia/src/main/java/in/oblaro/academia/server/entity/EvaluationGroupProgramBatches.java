/*
 * Persists one link between an evaluation group, a program and a batch, with a flag marking
 * whether that batch is the primary one. Hibernate Envers copies every change into
 * eval_group_program_batches_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="eval_group_program_batches_history")
@Entity
@Table(name = "eval_group_program_batches")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_program_batches_seq")
public class EvaluationGroupProgramBatches extends BaseEntity {

	private EvaluationGroup evaluationGroup;
	private Program program;
	private Batch batch;
	/**
	 * Starts as false, so a link saved without calling setIsPrimaryBatch is stored as non-primary.
	 * Because it is a boxed Boolean, it can still be set to null.
	 */
	private Boolean isPrimaryBatch = false;

	/**
	 * LAZY fetch means the getter may return an uninitialised proxy, so reading its fields needs
	 * an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}
	public void setProgram(Program program) {
		this.program = program;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Boolean getIsPrimaryBatch() {
		return isPrimaryBatch;
	}

	public void setIsPrimaryBatch(Boolean isPrimaryBatch) {
		this.isPrimaryBatch = isPrimaryBatch;
	}
	
}
