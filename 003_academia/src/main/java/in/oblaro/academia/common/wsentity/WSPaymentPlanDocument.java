/*
 * Links one document type to a payment plan, both held as WSNameValue references, with an
 * applicability text, a remark, a DocumentStatus and the document's id in two forms. Each accessor
 * only stores or returns its field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPaymentPlanDocument extends WSBaseEntity {

	private WSNameValue documentType;
	private WSNameValue paymentPlan;
	private String applicability;
	/**
	 * The remark is a String here, whereas WSPaymentPlan keeps its remark as a byte array with
	 * custom JSON handling.
	 */
	private String remark;
	private DocumentStatus status;
	/**
	 * documentId and encryptedDocId are set separately, and this class does not derive one from
	 * the other, so they match only if the caller keeps them matched.
	 */
	private Long documentId;
	private String encryptedDocId;

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}

	public WSNameValue getPaymentPlan() {
		return paymentPlan;
	}

	public void setPaymentPlan(WSNameValue paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	public String getApplicability() {
		return applicability;
	}

	public void setApplicability(String applicability) {
		this.applicability = applicability;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getEncryptedDocId() {
		return encryptedDocId;
	}

	public void setEncryptedDocId(String encryptedDocId) {
		this.encryptedDocId = encryptedDocId;
	}
}
