/*
 * Document-list entry that ties a document to a proof of activity. Both are held as WSNameValue
 * references, on top of what WSBaseDocumentListModel supplies.
 */
package in.oblaro.academia.common.wsentity;

public class WSProofOfActivityDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue proofOfActivity;

	private WSNameValue document;

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

	public WSNameValue getProofOfActivity() {
		return proofOfActivity;
	}

	public void setProofOfActivity(WSNameValue proofOfActivity) {
		this.proofOfActivity = proofOfActivity;
	}

}
