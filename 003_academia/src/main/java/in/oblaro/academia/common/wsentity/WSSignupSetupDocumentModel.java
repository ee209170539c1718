/*
 * Describes one submitted signup document by name, string id, numeric setup-document id,
 * submission date and storage path. The submission date is the only field with custom JSON
 * handling; the rest bind by their accessor names.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSSignupSetupDocumentModel {
	
	private String documentName;
	/**
	 * The document is identified by a String here, while the setup link below is a Long, so the
	 * two ids are not interchangeable.
	 */
	private String documentId;
	private Long signupSetupDocumentId;
	private Date submissionDate;
	private String path;
	
	
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	
	
	public String getDocumentId() {
		return documentId;
	}
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
	
	public Date getSubmissionDate() {
		return submissionDate;
	}
	/**
	 * Jackson 1.x (the codehaus package) runs DateDeserializer only when reading submissionDate
	 * from JSON. The getter carries no matching annotation, so writing the date uses the mapper's
	 * default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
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
