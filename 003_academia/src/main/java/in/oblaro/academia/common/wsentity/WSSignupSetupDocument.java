/*
 * Pairs two name-value references, one for an additional signup setup and one for a document, with
 * the fields inherited from WSBaseEntity. The plain accessors neither copy nor validate.
 */
package in.oblaro.academia.common.wsentity;

public class WSSignupSetupDocument extends WSBaseEntity {
	private WSNameValue signupAdditionalSetup;
	private WSNameValue document;
	
	public WSNameValue getSignupAdditionalSetup() {
		return signupAdditionalSetup;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setSignupAdditionalSetup(WSNameValue signupAdditionalSetup) {
		this.signupAdditionalSetup = signupAdditionalSetup;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
	
}
