/*
 * Groups the document requirements for one registration term setup detail: a flag for whether
 * documents apply at all and a list of WSTermWiseRegistrationDocument entries. Nothing here ties
 * the flag to the list, so a setup can hold entries while the flag is false or null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSTermWiseRegistrationDocumentSetup extends WSBaseEntity {
	
	private WSNameValue registrationTermSetupDetail;
	private Boolean isDocumentApplicable;
	
	/**
	 * The list starts empty, not null, and the getter returns this same list.
	 */
	private List<WSTermWiseRegistrationDocument> termWiseRegistrationDocuments = new ArrayList<WSTermWiseRegistrationDocument>(0);

	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}

	public void setRegistrationTermSetupDetail(
			WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	public Boolean getIsDocumentApplicable() {
		return isDocumentApplicable;
	}

	public void setIsDocumentApplicable(Boolean isDocumentApplicable) {
		this.isDocumentApplicable = isDocumentApplicable;
	}

	public List<WSTermWiseRegistrationDocument> getTermWiseRegistrationDocuments() {
		return termWiseRegistrationDocuments;
	}

	public void setTermWiseRegistrationDocuments(
			List<WSTermWiseRegistrationDocument> termWiseRegistrationDocuments) {
		this.termWiseRegistrationDocuments = termWiseRegistrationDocuments;
	}
	
}
