/*
 * Describes one bulk document download request: when it was requested, how folders and file names
 * are laid out, how many persons it covers, its status, and the selected applications, documents,
 * user and document-group ids. Values pass straight through the getters and setters. The only
 * special handling is on requestedOn, whose JSON input goes through a custom deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSBulkDocumentDownloadStatus extends WSBaseEntity {
	private Date requestedOn;
	private String folderStructureBy;
	private String fileNameFormate;
	private Integer noOfPerson;
	private String status;
	private String requestFor;
	/**
	 * The two WSNameValue lists and docGrpMasterRequiredIds (plain Long ids) are stored and
	 * returned by reference, so a caller that edits a list after setting or getting it changes
	 * this object's contents.
	 */
	private List<WSNameValue> applicationIds;
	private List<WSNameValue> documentIds;
	private Long userId;
	private String userCode;
	private List<Long> docGrpMasterRequiredIds;

	public Date getRequestedOn() {
		return requestedOn;
	}

	/**
	 * Jackson 1.x (org.codehaus) calls DateDeserializer when reading requestedOn from JSON; the
	 * getter carries no matching annotation, so this only affects input.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setRequestedOn(Date requestedOn) {
		this.requestedOn = requestedOn;
	}

	public String getFolderStructureBy() {
		return folderStructureBy;
	}

	public void setFolderStructureBy(String folderStructureBy) {
		this.folderStructureBy = folderStructureBy;
	}

	public Integer getNoOfPerson() {
		return noOfPerson;
	}

	public void setNoOfPerson(Integer noOfPerson) {
		this.noOfPerson = noOfPerson;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<WSNameValue> getDocumentIds() {
		return documentIds;
	}

	public void setDocumentIds(List<WSNameValue> documentIds) {
		this.documentIds = documentIds;
	}

	public String getFileNameFormate() {
		return fileNameFormate;
	}

	public void setFileNameFormate(String fileNameFormate) {
		this.fileNameFormate = fileNameFormate;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getRequestFor() {
		return requestFor;
	}

	public void setRequestFor(String requestFor) {
		this.requestFor = requestFor;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public List<WSNameValue> getApplicationIds() {
		return applicationIds;
	}

	public void setApplicationIds(List<WSNameValue> applicationIds) {
		this.applicationIds = applicationIds;
	}

	public List<Long> getDocGrpMasterRequiredIds() {
		return docGrpMasterRequiredIds;
	}

	public void setDocGrpMasterRequiredIds(List<Long> docGrpMasterRequiredIds) {
		this.docGrpMasterRequiredIds = docGrpMasterRequiredIds;
	}
}
