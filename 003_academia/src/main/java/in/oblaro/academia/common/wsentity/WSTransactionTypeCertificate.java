/*
 * Joins a transaction type, a certificate and a completion checklist by raw Long ids rather than
 * WSNameValue references, plus a completion flag. It is the element type of the certificates set
 * in WSTransactionTypeCertificateChecklist.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransactionTypeCertificate  extends WSBaseEntity {

	private Long transactionType;
	private Long certificate;
	private Long completionCheckList;
	/**
	 * Starts as Boolean.FALSE, so a new instance, or one bound from JSON that omits this property,
	 * reads false rather than null; the setter can still store null.
	 */
	private Boolean isComplete = Boolean.FALSE;

	public Long getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	public Long getCertificate() {
		return certificate;
	}
	public void setCertificate(Long certificate) {
		this.certificate = certificate;
	}
	public Boolean getIsComplete() {
		return isComplete;
	}
	public void setIsComplete(Boolean isComplete) {
		this.isComplete = isComplete;
	}
	public Long getCompletionCheckList() {
		return completionCheckList;
	}
	public void setCompletionCheckList(Long completionCheckList) {
		this.completionCheckList = completionCheckList;
	}

}
