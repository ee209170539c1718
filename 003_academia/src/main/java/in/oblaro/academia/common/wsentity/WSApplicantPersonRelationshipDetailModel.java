/*
 * JAXB root-element model on WSBaseEntity holding a feePayer flag, an image string, a document
 * name and the related applicant person, each with a hand-written getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicantPersonRelationshipDetailModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Boolean wrapper, so callers must handle null as well as true and false.
	 */
	private Boolean feePayer;

	/**
	 * Held as plain text; nothing here checks or decodes its content.
	 */
	private String base64Image;

	private String documentName;

	private WSApplicantPerson relatedPerson;

	public Boolean getFeePayer() {
		return feePayer;
	}

	public void setFeePayer(Boolean feePayer) {
		this.feePayer = feePayer;
	}

	public String getBase64Image() {
		return base64Image;
	}

	public void setBase64Image(String base64Image) {
		this.base64Image = base64Image;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public WSApplicantPerson getRelatedPerson() {
		return relatedPerson;
	}

	public void setRelatedPerson(WSApplicantPerson relatedPerson) {
		this.relatedPerson = relatedPerson;
	}
}
