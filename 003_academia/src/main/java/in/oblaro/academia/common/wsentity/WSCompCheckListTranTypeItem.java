/*
 * Records one checklist item for a completion checklist and a transaction type, along with a
 * status flag and a remark. All members are plain stored fields with get and set accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompCheckListTranTypeItem  extends WSBaseEntity {
	private Long completionCheckListId;
	private WSNameValue checklistItem;
	private Long transactionTypeId;
	/**
	 * status is a boxed Boolean, so it can be true, false or null when unset, and callers that
	 * unbox it must check for null first.
	 */
	private Boolean status;
	private String remark;
	public WSNameValue getChecklistItem() {
		return checklistItem;
	}
	public void setChecklistItem(WSNameValue checklistItem) {
		this.checklistItem = checklistItem;
	}
	public Long getCompletionCheckListId() {
		return completionCheckListId;
	}
	public void setCompletionCheckListId(Long completionCheckListId) {
		this.completionCheckListId = completionCheckListId;
	}
	
	public Long getTransactionTypeId() {
		return transactionTypeId;
	}
	public void setTransactionTypeId(Long transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	/**
	 * remark is stored as given, with no length or content checks.
	 */
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
