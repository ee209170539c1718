package in.oblaro.academia.common.wsentity;

/**
 * This adds only the identity reference to the document list model it extends.
 */
public class WSIdentityDetailsDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue identityDetail; // identity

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
}
