/*
 * Plain bean describing one document attached to a fee plan, holding its name, identifiers,
 * submission date and path, each with a simple getter and setter. It extends no base entity and
 * has no @XmlRootElement, and only the submission date setter has custom Jackson parsing.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSFeePlanDocumentModel {
	
	private String documentName;
	
	private String documentId;
	
	/**
	 * Typed Long, unlike the String documentId, so the two identifiers cannot be compared
	 * directly.
	 */
	private Long feePlanDocumentId;
	
	private Date submissionDate;
	
	private String path;

	public String getDocumentName() {
		return documentName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public Long getFeePlanDocumentId() {
		return feePlanDocumentId;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setFeePlanDocumentId(Long feePlanDocumentId) {
		this.feePlanDocumentId = feePlanDocumentId;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	@JsonDeserialize(using = in.oblaro.academia.common.serializer.DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

}
