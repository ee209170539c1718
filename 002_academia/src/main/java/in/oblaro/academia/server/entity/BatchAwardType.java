/*
 * Audited JPA entity linking a batch to a program completion award type, stored in
 * batch_progarm_completion_award_type. Each row joins one batch to one award type, so a batch with
 * several award types takes several rows.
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
@Table(name = "batch_progarm_completion_award_type")
@Audited
@AuditTable(value = "batch_progarm_completion_award_type_history")
@SequenceGenerator(name = "generator", sequenceName = "batch_progarm_completion_award_type_seq")
public class BatchAwardType extends BaseEntity {
	
	private ProgramCompletionAwardTypeCSM programCompletionAwardType;
	private Batch batch;
	
	
	/**
	 * nullable=false makes the foreign key NOT NULL, so a row without an award type cannot be
	 * stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCompletionAwardTypeId", nullable = false)
	public ProgramCompletionAwardTypeCSM getProgramCompletionAwardType() {
		return programCompletionAwardType;
	}
	public void setProgramCompletionAwardType(ProgramCompletionAwardTypeCSM programCompletionAwardType) {
		this.programCompletionAwardType = programCompletionAwardType;
	}
	
	/**
	 * Also required, so every row must name its batch before it is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", nullable = false)
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	

}
