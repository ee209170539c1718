/*
 * Holds one person's education history entry, with the institutions attended, highest
 * qualification and graduation date, together with WSEncryptedDocument attachments, on top of
 * WSBaseEntity's fields. In this plain JAXB bean the accessors return and replace the stored
 * objects directly.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentEducationHistoryDetail extends WSBaseEntity{
	
	private WSNameValue person;
	
	private String nameOfInstitutionsAttended;
	
	private String highestQualification;
	
	private Date graduationDate;
	
	private WSEncryptedDocument document;
	
	/**
	 * Unlike the two graduation lists below, documents has no initializer, so it is null until set
	 * and callers must check it before iterating.
	 */
	private List<WSEncryptedDocument> documents;
	
	/**
	 * Both start as empty ArrayLists with zero initial capacity, so a new instance serialises them
	 * as empty lists. Their getters return these same lists, so adding to a returned list changes
	 * the bean, and their setters can replace them with null.
	 */
	private List<WSEncryptedDocument> graduationDocument = new ArrayList<WSEncryptedDocument>(0);
	private List<WSEncryptedDocument> graduationDocumentUrl = new ArrayList<WSEncryptedDocument>(0);

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public String getNameOfInstitutionsAttended() {
		return nameOfInstitutionsAttended;
	}

	public void setNameOfInstitutionsAttended(String nameOfInstitutionsAttended) {
		this.nameOfInstitutionsAttended = nameOfInstitutionsAttended;
	}

	public String getHighestQualification() {
		return highestQualification;
	}

	public void setHighestQualification(String highestQualification) {
		this.highestQualification = highestQualification;
	}

	public Date getGraduationDate() {
		return graduationDate;
	}

	/**
	 * No custom deserializer is attached to this setter, unlike the date setters in the sibling
	 * beans, so graduationDate uses the binder's default Date handling.
	 */
	public void setGraduationDate(Date graduationDate) {
		this.graduationDate = graduationDate;
	}

	public WSEncryptedDocument getDocument() {
		return document;
	}

	public void setDocument(WSEncryptedDocument document) {
		this.document = document;
	}

	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}

	public List<WSEncryptedDocument> getGraduationDocument() {
		return graduationDocument;
	}

	public void setGraduationDocument(List<WSEncryptedDocument> graduationDocument) {
		this.graduationDocument = graduationDocument;
	}

	public List<WSEncryptedDocument> getGraduationDocumentUrl() {
		return graduationDocumentUrl;
	}

	public void setGraduationDocumentUrl(List<WSEncryptedDocument> graduationDocumentUrl) {
		this.graduationDocumentUrl = graduationDocumentUrl;
	}

	
}
