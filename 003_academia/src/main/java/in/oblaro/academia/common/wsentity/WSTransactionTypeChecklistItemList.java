/*
 * Pairs one transaction type id with a list of checklist item ids. Unlike the classes beside it,
 * it extends no base entity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransactionTypeChecklistItemList {
	private Long transactionTypeId;
	/**
	 * Starts null, not empty, so callers must handle null before iterating.
	 */
	private List<Long> checklistItems;

	public Long getTransactionTypeId() {
		return transactionTypeId;
	}
	public void setTransactionTypeId(Long transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}
	public List<Long> getChecklistItems() {
		return checklistItems;
	}
	public void setChecklistItems(List<Long> checklistItems) {
		this.checklistItems = checklistItems;
	}
}
