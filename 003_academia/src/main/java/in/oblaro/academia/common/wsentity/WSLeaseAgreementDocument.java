/*
 * Pairs a living arrangement with a document, each held as a WSNameValue reference, and its
 * accessors read or replace them without checks.
 */
package in.oblaro.academia.common.wsentity;

public class WSLeaseAgreementDocument extends WSBaseEntity{
	
	private WSNameValue livingArrangement;

	private WSNameValue document;

	public WSNameValue getLivingArrangement() {
		return livingArrangement;
	}

	public void setLivingArrangement(WSNameValue livingArrangement) {
		this.livingArrangement = livingArrangement;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
	

}
