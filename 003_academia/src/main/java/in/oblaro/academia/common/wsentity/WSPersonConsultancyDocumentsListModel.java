package in.oblaro.academia.common.wsentity;

/**
 * This class is for wrapping Person Consultancy related documents.
 * 
 *
 */
public class WSPersonConsultancyDocumentsListModel  extends
WSBaseDocumentListModel{
	/**
	 * Only the owning consultancy detail is added here. List data comes from
	 * WSBaseDocumentListModel.
	 */
	private WSNameValue personConsultancyDetails;

	public WSNameValue getPersonConsultancyDetails() {
		return personConsultancyDetails;
	}

	public void setPersonConsultancyDetails(WSNameValue personConsultancyDetails) {
		this.personConsultancyDetails = personConsultancyDetails;
	}
	
}
