/*
 * Links a transaction type, a checklist item and a completion checklist by raw Long ids. It is the
 * element type of the checklistItems set in WSTransactionTypeCertificateChecklist.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransactionTypeChecklistItem extends WSBaseEntity {
	private Long transactionType;
	private Long checklistItem;
	private Long completionCheckList;

	public Long getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	public Long getChecklistItem() {
		return checklistItem;
	}
	public void setChecklistItem(Long checklistItem) {
		this.checklistItem = checklistItem;
	}
	public Long getCompletionCheckList() {
		return completionCheckList;
	}
	public void setCompletionCheckList(Long completionCheckList) {
		this.completionCheckList = completionCheckList;
	}

}
