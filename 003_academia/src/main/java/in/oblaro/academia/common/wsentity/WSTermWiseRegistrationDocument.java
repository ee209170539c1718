/*
 * Describes one document type within a term-wise registration document setup, with a flag for
 * whether it is mandatory; WSTermWiseRegistrationDocumentSetup collects instances of it in a list.
 */
package in.oblaro.academia.common.wsentity;

public class WSTermWiseRegistrationDocument extends WSBaseEntity {

	private WSNameValue termWiseRegistrationDocumentSetup; 
	private WSNameValue documentType;
	/**
	 * This is boxed, so it can be null, and unboxing it then throws.
	 */
	private Boolean isMandatory;
	
	public WSNameValue getTermWiseRegistrationDocumentSetup() {
		return termWiseRegistrationDocumentSetup;
	}
	public void setTermWiseRegistrationDocumentSetup(
			WSNameValue termWiseRegistrationDocumentSetup) {
		this.termWiseRegistrationDocumentSetup = termWiseRegistrationDocumentSetup;
	}
	public WSNameValue getDocumentType() {
		return documentType;
	}
	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
	public Boolean getIsMandatory() {
		return isMandatory;
	}
	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}
}
