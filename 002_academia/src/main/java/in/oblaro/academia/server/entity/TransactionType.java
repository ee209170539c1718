/*
 * Persists a transaction type lookup entry that adds a completion transaction type to the fields
 * inherited from its code/value base. Each change is audited into transaction_types_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CompletionTransactionType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "transaction_types_history")
@Entity
@Table(name = "transaction_types")
@SequenceGenerator(name = "generator", sequenceName = "transaction_types_seq")
public class TransactionType extends CodeValueBaseEntity {

	/**
	 * Stored as the enum constant's name. Renaming a constant breaks rows already saved, while
	 * reordering the constants does not.
	 */
	private CompletionTransactionType completionTransactionType;

	/**
	 * @return the completionTransactionType
	 */
	@Enumerated(EnumType.STRING)
	public CompletionTransactionType getCompletionTransactionType() {
		return completionTransactionType;
	}

	/**
	 * @param completionTransactionType the completionTransactionType to set
	 */
	public void setCompletionTransactionType(CompletionTransactionType completionTransactionType) {
		this.completionTransactionType = completionTransactionType;
	}

}
