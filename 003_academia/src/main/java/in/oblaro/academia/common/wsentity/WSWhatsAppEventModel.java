/*
 * Carries data for one document sent to one recipient as plain private fields with getters and
 * setters, and has no other logic.
 */
package in.oblaro.academia.common.wsentity;

/**
 * Because equals and hashCode are not overridden, two instances with identical field values still
 * compare unequal and hash apart in collections.
 */
public class WSWhatsAppEventModel {

	
	/**
	 * Every field starts as null and stays null until its setter is called. Nothing checks that
	 * the path, name or email are present or well formed.
	 */
	private Long msgRecpMsgRecipientDocumentId;	
	private Long recipientId;
	private String documentName;
	private String documentPath;
	private String msgRecipientType;
	private String contactEmail;
	
	public Long getMsgRecpMsgRecipientDocumentId() {
		return msgRecpMsgRecipientDocumentId;
	}
	public void setMsgRecpMsgRecipientDocumentId(Long msgRecpMsgRecipientDocumentId) {
		this.msgRecpMsgRecipientDocumentId = msgRecpMsgRecipientDocumentId;
	}
	public Long getRecipientId() {
		return recipientId;
	}
	public void setRecipientId(Long recipientId) {
		this.recipientId = recipientId;
	}
	public String getDocumentPath() {
		return documentPath;
	}
	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}
	public String getMsgRecipientType() {
		return msgRecipientType;
	}
	public void setMsgRecipientType(String msgRecipientType) {
		this.msgRecipientType = msgRecipientType;
	}
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	
}
