/*
 * Carries one examiner's report between layers as a JAXB root element: who it concerns, as
 * name/value pairs and plain name strings, an audit date and id, and its encrypted documents. It
 * extends WSBaseEntity and only stores and returns what callers set. No field is checked or
 * derived from another.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExaminersReport extends WSBaseEntity {

	private WSNameValue person;
	private WSNameValue functionaryID;
	private String name;
	private String lastName;
	private WSNameValue functionaryType;
	private Date auditDate;
	private WSNameValue auditId;
	/**
	 * The single document, the documents list and examinersReportDocuments are independent slots.
	 * Setting one never fills the others.
	 */
	private WSEncryptedDocument document;
	/**
	 * Starts null, unlike examinersReportDocuments, so callers must null-check getDocuments before
	 * iterating.
	 */
	private List<WSEncryptedDocument> documents;
	/**
	 * Starts as an empty list, so getExaminersReportDocuments can be iterated before anything is
	 * set. The setter swaps in the caller's list itself, so later changes to that list show here,
	 * and passing null brings back the null case.
	 */
	private List<WSEncryptedDocument> examinersReportDocuments = new ArrayList<WSEncryptedDocument>(0);

	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	public WSNameValue getFunctionaryID() {
		return functionaryID;
	}
	public void setFunctionaryID(WSNameValue functionaryID) {
		this.functionaryID = functionaryID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public WSNameValue getFunctionaryType() {
		return functionaryType;
	}
	public void setFunctionaryType(WSNameValue functionaryType) {
		this.functionaryType = functionaryType;
	}
	public Date getAuditDate() {
		return auditDate;
	}
	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}
	public WSNameValue getAuditId() {
		return auditId;
	}
	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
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

	public List<WSEncryptedDocument> getExaminersReportDocuments() {
		return examinersReportDocuments;
	}

	public void setExaminersReportDocuments(List<WSEncryptedDocument> examinersReportDocuments) {
		this.examinersReportDocuments = examinersReportDocuments;
	}

	
}
