/*
 * Extends the base document-list model with one name-value reference to a batch document.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchDocumentListmodel extends WSBaseDocumentListModel {
	
	

	private WSNameValue batchDocument;

	public WSNameValue getBatchDocument() {
		return batchDocument;
	}

	public void setBatchDocument(WSNameValue batchDocument) {
		this.batchDocument = batchDocument;
	}

}
