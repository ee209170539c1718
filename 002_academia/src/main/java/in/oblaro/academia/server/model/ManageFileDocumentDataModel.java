/*
 * Carries one document entry as a bean: ids, name, two path strings, status, upload and due dates,
 * the owning file info id, the uploader and an encrypted id, each copied straight through its
 * accessors.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * it holds data for list of documents represents that in a specific file
 *
 */
public class ManageFileDocumentDataModel extends BaseEntity {
	private Long documentId;
	private String documentName;
	private String path;
	private String status;
	private Date uploadDate;
	private Date dueDate;
	private Long fileInfoId;
	/**
	 * Exposed only as the userId property through getUserId and setUserId, so bean-based binding
	 * and callers must use that name, not uploadedBy.
	 */
	private Long uploadedBy;
	/**
	 * Likewise exposed as printName through getPrintName and setPrintName.
	 */
	private String uploadedByName;
	private String fileGroup;
	/**
	 * Kept apart from path; both are plain strings, and neither accessor joins or normalises them.
	 */
	private String filePath;
	/**
	 * Set independently of documentId; nothing here derives one from the other or keeps them in
	 * step.
	 */
	private String encryptedDocId;

	public Long getDocumentId() {
		return documentId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public String getPath() {
		return path;
	}

	public String getStatus() {
		return status;
	}

	public Date getUploadDate() {
		return uploadDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public Long getFileInfoId() {
		return fileInfoId;
	}

	/**
	 * Returns uploadedBy under the property name userId.
	 */
	public Long getUserId() {
		return uploadedBy;
	}

	public String getPrintName() {
		return uploadedByName;
	}

	public String getFileGroup() {
		return fileGroup;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setFileInfoId(Long fileInfoId) {
		this.fileInfoId = fileInfoId;
	}

	public void setUserId(Long userId) {
		this.uploadedBy = userId;
	}

	public void setPrintName(String printName) {
		this.uploadedByName = printName;
	}

	public void setFileGroup(String fileGroup) {
		this.fileGroup = fileGroup;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getEncryptedDocId() {
		return encryptedDocId;
	}

	public void setEncryptedDocId(String encryptedDocId) {
		this.encryptedDocId = encryptedDocId;
	}
}
