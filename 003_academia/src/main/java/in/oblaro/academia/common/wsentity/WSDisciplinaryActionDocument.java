/*
 * Links a disciplinary action to a document through two WSNameValue references on top of
 * WSBaseEntity; the accessors store and return them unchanged.
 */
package in.oblaro.academia.common.wsentity;

public class WSDisciplinaryActionDocument extends WSBaseEntity {

	private WSNameValue disciplinaryAction;
	private WSNameValue document;
	
	public WSNameValue getDisciplinaryAction() {
		return disciplinaryAction;
	}
	public void setDisciplinaryAction(WSNameValue disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
}
