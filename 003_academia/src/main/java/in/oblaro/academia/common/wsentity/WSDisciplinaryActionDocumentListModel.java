/*
 * Extends WSBaseDocumentListModel with one WSNameValue reference, exposed as bean property
 * aisciplinaryaction through its getter and setter.
 */
package in.oblaro.academia.common.wsentity;

public class WSDisciplinaryActionDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue aisciplinaryaction;
	
	public WSNameValue getAisciplinaryaction() {
		return aisciplinaryaction;
	}
	public void setAisciplinaryaction(WSNameValue aisciplinaryaction) {
		this.aisciplinaryaction = aisciplinaryaction;
	}
	
}
