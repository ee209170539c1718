/*
 * Persists which Batch is tied to which EvaluationSequenceDetail. Ids come from the
 * evaluation_plan_batches_seq sequence, and Envers keeps revisions in
 * evaluation_plan_batches_history.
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

@Entity
@Table(name = "evaluation_plan_batches")
@AuditTable(value = "evaluation_plan_batches_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_batches_seq")
public class EvaluationPlanBatch extends BaseEntity {

	private Batch batch;
	private EvaluationSequenceDetail evaluationSequenceDetail;

	/**
	 * Both join columns keep the JPA default of nullable, so a row may lack either link. Both
	 * links load lazily as proxies that need an open session to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
}
