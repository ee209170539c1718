/*
 * Links one batch to one document, each held as a name-value pair. Unlike several siblings it has
 * no @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

public class WSBatchDocuments extends WSBaseEntity {
	
	private WSNameValue batch;
	private WSNameValue document;
	
	public WSNameValue getBatch() {
		return batch;
	}
	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
}
