/*
 * Describes one document tied to a sign-up setup: its name, two identifiers, a submission date and
 * a storage path, each set and read through plain accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class SignupSetupDocumentModel {

	private String  documentName;
	/**
	 * documentId and signupSetupDocumentId are separate values; setting one never fills the other.
	 */
	private Long    documentId;
	private Long    signupSetupDocumentId;
	private Date    submissionDate;
	/**
	 * The path is stored as given, with no check that it exists.
	 */
	private String  path;
	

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

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Long getSignupSetupDocumentId() {
		return signupSetupDocumentId;
	}

	public void setSignupSetupDocumentId(Long signupSetupDocumentId) {
		this.signupSetupDocumentId = signupSetupDocumentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
