/*
 * Audited entity holding three nullable numeric counters in one table: installation generation
 * number, transaction sequence number and user sequence number. Nothing in this class increments
 * them. Callers read the row, change the values and save it, and Envers keeps each revision in
 * debit_order_file_auto_increment_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("debit_order_file_auto_increment_history")
@Entity
@Table(name = "debit_order_file_auto_increment")
@SequenceGenerator(name = "generator", sequenceName = "debit_order_file_auto_increment_seq")
public class DebitOrderFileAutoIncrement extends BaseEntity{

	/**
	 * Unannotated, so each counter is mapped by JPA defaults and starts as null rather than zero.
	 */
	private Long installationGenerationNumber;
    private Long transactionSequenceNumber;
    private Long userSequenceNumber;
	
	public Long getInstallationGenerationNumber() {
		return installationGenerationNumber;
	}
	public void setInstallationGenerationNumber(Long installationGenerationNumber) {
		this.installationGenerationNumber = installationGenerationNumber;
	}
	public Long getTransactionSequenceNumber() {
		return transactionSequenceNumber;
	}
	public void setTransactionSequenceNumber(Long transactionSequenceNumber) {
		this.transactionSequenceNumber = transactionSequenceNumber;
	}
	public Long getUserSequenceNumber() {
		return userSequenceNumber;
	}
	public void setUserSequenceNumber(Long userSequenceNumber) {
		this.userSequenceNumber = userSequenceNumber;
	}
	
}
