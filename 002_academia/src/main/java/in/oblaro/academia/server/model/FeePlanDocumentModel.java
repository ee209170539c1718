/*
 * Holds one fee plan document's name, ids, submission date and path in a plain bean with direct
 * getters and setters; every field starts as null and nothing is validated.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class FeePlanDocumentModel {
	
	private String documentName;
	private Long documentId;
	private Long feePlanDocumentId;
	/**
	 * The Date is stored and returned as the same mutable object, not a copy.
	 */
	private Date submissionDate;
	private String path;
	
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public Long getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}
	public Long getFeePlanDocumentId() {
		return feePlanDocumentId;
	}
	public void setFeePlanDocumentId(Long feePlanDocumentId) {
		this.feePlanDocumentId = feePlanDocumentId;
	}
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	
	

}
