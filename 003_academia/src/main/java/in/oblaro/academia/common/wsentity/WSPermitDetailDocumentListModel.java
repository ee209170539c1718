/*
 * Links a permit detail to a document through two name-value references, adding them to what it
 * inherits from WSBaseDocumentListModel. The accessors only store and return them.
 */
package in.oblaro.academia.common.wsentity;

/**
 * This class is for wrapping WSPermitDetailDocumentListModel data
 * 
 *
 */
public class WSPermitDetailDocumentListModel extends WSBaseDocumentListModel {
	private WSNameValue permitDetail;
	private WSNameValue document;

	public WSNameValue getPermitDetail() {
		return permitDetail;
	}

	public void setPermitDetail(WSNameValue permitDetail) {
		this.permitDetail = permitDetail;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
