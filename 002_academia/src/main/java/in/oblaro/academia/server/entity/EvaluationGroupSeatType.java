/*
 * Persists one pairing of an evaluation group with a program-batch seat configuration, so a group
 * carries several seat types as several rows. Envers audits changes into
 * eval_group_seat_type_history.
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
@AuditTable(value="eval_group_seat_type_history")
@Entity
@Table(name = "eval_group_seat_type")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_seat_type_seq")
public class EvaluationGroupSeatType extends BaseEntity {
	
	private EvaluationGroup evaluationGroup;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	/**
	 * The join column progBatchSeatConfigId holds the seat configuration's key. Like the group
	 * reference, it loads lazily, so its fields can only be read while a session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	
}
