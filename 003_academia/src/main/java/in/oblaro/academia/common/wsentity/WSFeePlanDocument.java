/*
 * Pairs a fee plan with a document, each held as WSNameValue, through plain getters and setters;
 * unlike its siblings it has no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSFeePlanDocument extends WSBaseEntity {
	
	private WSNameValue feePlan;
	
	private WSNameValue document;

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
