/*
 * Carries the data of a student ethics clearance letter as a plain bean: dates, project number,
 * several WSNameValue references and encrypted documents. It adds no logic to what it inherits
 * from WSBaseEntity. Each setter stores the given reference, and each getter returns that same
 * reference. The only default is an empty list for studentEthicsClearanceLetterDocuments; every
 * other field starts as null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentEthicsClearanceLetter extends WSBaseEntity {

	private WSNameValue person;
	private Date approvalDate;
	private Date approvalPeriodStartDate;
	private Date approvalPeriodEndDate;
	private WSNameValue coInvestigatorName;
	private String projectNumberID;
	private Date auditDate;
	private WSNameValue auditId;

	/**
	 * Two separate document fields: a single document and a list. Nothing here keeps them in step
	 * with each other or with studentEthicsClearanceLetterDocuments.
	 */
	private WSEncryptedDocument document;
	private List<WSEncryptedDocument> documents;
	
	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	public Date getApprovalPeriodStartDate() {
		return approvalPeriodStartDate;
	}

	public void setApprovalPeriodStartDate(Date approvalPeriodStartDate) {
		this.approvalPeriodStartDate = approvalPeriodStartDate;
	}

	public Date getApprovalPeriodEndDate() {
		return approvalPeriodEndDate;
	}

	public void setApprovalPeriodEndDate(Date approvalPeriodEndDate) {
		this.approvalPeriodEndDate = approvalPeriodEndDate;
	}

	public WSNameValue getCoInvestigatorName() {
		return coInvestigatorName;
	}

	public void setCoInvestigatorName(WSNameValue coInvestigatorName) {
		this.coInvestigatorName = coInvestigatorName;
	}

	public String getProjectNumberID() {
		return projectNumberID;
	}

	public void setProjectNumberID(String projectNumberID) {
		this.projectNumberID = projectNumberID;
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

	/**
	 * Returns null until setDocuments is called, because this list has no initializer.
	 */
	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}

	/**
	 * Returns the live list itself, so a caller that adds to it changes this entity. It is
	 * non-null unless a caller has passed null to the setter.
	 */
	public List<WSEncryptedDocument> getStudentEthicsClearanceLetterDocuments() {
		return studentEthicsClearanceLetterDocuments;
	}

	public void setStudentEthicsClearanceLetterDocuments(List<WSEncryptedDocument> studentEthicsClearanceLetterDocuments) {
		this.studentEthicsClearanceLetterDocuments = studentEthicsClearanceLetterDocuments;
	}

	/**
	 * Starts as an empty ArrayList with capacity 0, so a new instance hands out an empty list
	 * rather than null. Java runs this initializer at construction even though it appears after
	 * the methods.
	 */
	private List<WSEncryptedDocument> studentEthicsClearanceLetterDocuments = new ArrayList<>(0);
}
