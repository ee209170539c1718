package in.oblaro.academia.common.wsentity;

/**
 * Adds only the hostel document pair to the inherited list model. It is null until set.
 */
public class WSHostelDocumentListModel extends WSBaseDocumentListModel {
	
	private WSNameValue hostelDocument;

	
	/**
	 * @return the hostelDocument
	 */
	public WSNameValue getHostelDocument() {
		return hostelDocument;
	}

	/**
	 * @param hostelDocument the hostelDocument to set
	 */
	public void setHostelDocument(WSNameValue hostelDocument) {
		this.hostelDocument = hostelDocument;
	}

	
}
