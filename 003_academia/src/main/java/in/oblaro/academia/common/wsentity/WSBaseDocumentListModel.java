package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * One uploaded document in a document list. documentId is text: resources put the plain id in it
 * and then replace it with the encrypted id before it leaves the server. ecrptydocumentId carries
 * the encrypted id of the document itself.
 */
@XmlRootElement
public class WSBaseDocumentListModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String documentId;

	private String ecrptydocumentId;

	private String documentName;

	private Date submissionDate;

	private String path;

	private WSNameValue createdBy;

	private DocumentStatus status;

	public WSBaseDocumentListModel() {
		super();
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getEcrptydocumentId() {
		return ecrptydocumentId;
	}

	public void setEcrptydocumentId(String ecrptydocumentId) {
		this.ecrptydocumentId = ecrptydocumentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}
}
