/*
 * Links a completion checklist id and a transaction type id, both held as raw Long values, to a
 * certificate held as a WSNameValue reference.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompCheckListTranTypeCertificate  extends WSBaseEntity {
	/**
	 * The ids are boxed Long and stay null until they are set.
	 */
	private Long completionCheckListId;
	private WSNameValue certificate;
	private Long transactionTypeId;
	
	public Long getCompletionCheckListId() {
		return completionCheckListId;
	}
	public void setCompletionCheckListId(Long completionCheckListId) {
		this.completionCheckListId = completionCheckListId;
	}
	public WSNameValue getCertificate() {
		return certificate;
	}
	public void setCertificate(WSNameValue certificate) {
		this.certificate = certificate;
	}
	public Long getTransactionTypeId() {
		return transactionTypeId;
	}
	public void setTransactionTypeId(Long transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}
}
