/*
 * Links person consultancy details to a document through two name-value references on top of
 * WSBaseEntity. The accessors store and return them as given, and @XmlRootElement allows an XML
 * root.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPersonConsultancyDocuments extends WSBaseEntity {
	private WSNameValue personConsultancyDetails;
	private WSNameValue document;
	

	public WSNameValue getPersonConsultancyDetails() {
		return personConsultancyDetails;
	}

	public void setPersonConsultancyDetails(WSNameValue personConsultancyDetails) {
		this.personConsultancyDetails = personConsultancyDetails;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
