/*
 * Links a Batch to a TransferCreditResultStatusCSM, one row per pairing. Both references load
 * lazily, and Envers audits each change into batch_result_status_history.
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
@AuditTable(value="batch_result_status_history")
@Entity
@SequenceGenerator(name="generator", sequenceName="batch_result_status_seq")
@Table(name="batch_result_status")
public class BatchResultStatus extends BaseEntity{

	private TransferCreditResultStatusCSM resultStatus;
	
	private Batch batch;

	/**
	 * The join column is named batchResultStatusId, yet it holds the id of the linked
	 * TransferCreditResultStatusCSM row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchResultStatusId")
	public TransferCreditResultStatusCSM getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(TransferCreditResultStatusCSM resultStatus) {
		this.resultStatus = resultStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
}
