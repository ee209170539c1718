/*
 * JAXB root element describing one stored document: ids, names, paths, status, upload and due
 * dates, uploader and file group, plus an encrypted id string; it has only plain getters and
 * setters.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSManageFileDocumentDataModel extends WSBaseEntity {

	private Long documentId;
	private String documentName;
	/**
	 * The path field and filePath below are separate, with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	private String path;
	private String status;
	private Date uploadDate;
	private Date dueDate;
	private Long fileInfoId;
	/**
	 * Exposed only through getUserId and setUserId, so bean and JAXB tools see it as userId.
	 */
	private Long uploadedBy;
	/**
	 * Likewise mapped as printName through getPrintName and setPrintName, not by its field name.
	 */
	private String uploadedByName;
	private String fileGroup;
	private String filePath;
	/**
	 * Travels beside the numeric documentId; nothing here derives one from the other.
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

	public void setUserId(Long uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public void setPrintName(String uploadedByName) {
		this.uploadedByName = uploadedByName;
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
