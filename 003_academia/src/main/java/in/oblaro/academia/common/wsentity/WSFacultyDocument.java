/*
 * Links a faculty member to a document and its type, all held as WSNameValue references. It adds a
 * DocumentStatus enum, an isElectronic flag and a second status held as WSNameValue in
 * documentStatusCSM. Fields are read and written directly, and nothing here keeps status and
 * documentStatusCSM in agreement.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFacultyDocument extends WSBaseEntity {

	private WSNameValue faculty;
	private WSNameValue document;
	private WSNameValue documentType;
	private DocumentStatus status;
	/**
	 * A Boolean wrapper, so null is possible and differs from false; the bean property is named
	 * isElectronic.
	 */
	private Boolean isElectronic;
	private WSNameValue documentStatusCSM;
	
	public WSNameValue getFaculty() {
		return faculty;
	}
	public void setFaculty(WSNameValue faculty) {
		this.faculty = faculty;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	public WSNameValue getDocumentType() {
		return documentType;
	}
	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
	public DocumentStatus getStatus() {
		return status;
	}
	public void setStatus(DocumentStatus status) {
		this.status = status;
	}
	public Boolean getIsElectronic() {
		return isElectronic;
	}
	public void setIsElectronic(Boolean isElectronic) {
		this.isElectronic = isElectronic;
	}
	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}
	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}
}
