package in.oblaro.academia.common.wsentity;

public class WSIdentityDetailsDocument extends WSBaseEntity	 {

	/**
	 * The identity detail and the document are held as name-value references, not as full
	 * entities.
	 */
	private WSNameValue identityDetail; //identity

	private WSNameValue document;
	
	/**
	 * @return the identityDetail
	 */
	public WSNameValue getIdentityDetail() {
		return identityDetail;
	}

	/**
	 * @param identityDetail the identityDetail to set
	 */
	public void setIdentityDetail(WSNameValue identityDetail) {
		this.identityDetail = identityDetail;
	}

	/**
	 * @return the document
	 */
	public WSNameValue getDocument() {
		return document;
	}

	/**
	 * @param document the document to set
	 */
	public void setDocument(WSNameValue document) {
		this.document = document;
	}	
}
