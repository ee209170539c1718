/*
 * Joins one TransactionType to one ChecklistItem, one pair per row of
 * transaction_type_checklist_item, and Envers copies every change into
 * transaction_type_checklist_item_history. No unique constraint is declared over the two columns,
 * so the same pair can be stored twice.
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
@AuditTable("transaction_type_checklist_item_history")
@Entity
@Table(name = "transaction_type_checklist_item")
@SequenceGenerator(name = "generator", sequenceName = "transaction_type_checklist_item_seq")
public class TransactionTypeChecklistItem extends BaseEntity {

	private TransactionType transactionType;
	private ChecklistItem checklistItem;

	/**
	 * Lazy: only the transactionTypeId key loads with the row, and the TransactionType itself is
	 * fetched on first access, which needs an open Hibernate session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transactionTypeId")
	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "checklistItemId")
	public ChecklistItem getChecklistItem() {
		return checklistItem;
	}

	public void setChecklistItem(ChecklistItem checklistItem) {
		this.checklistItem = checklistItem;
	}
}
