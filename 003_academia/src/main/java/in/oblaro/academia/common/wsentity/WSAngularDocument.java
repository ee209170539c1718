/*
 * Describes one stored document: a string id and a numeric id, name, path, extension and upload
 * time. Each field has a plain get/set pair, and only uploadedOn has custom JSON reading.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAngularDocument extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from documentId, and nothing in this class keeps the two ids consistent.
	 */
	private String docId;

	private String documentName;

	private String path;

	private Date uploadedOn;

	private Long documentId;

	private String extension;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the stored Date instance itself, so a caller that mutates it changes this object
	 * too.
	 */
	public Date getUploadedOn() {
		return uploadedOn;
	}

	/**
	 * When Jackson reads JSON, it passes the uploadedOn value to DateDeserializer. The getter has
	 * no matching annotation, so output uses the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setUploadedOn(Date uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
