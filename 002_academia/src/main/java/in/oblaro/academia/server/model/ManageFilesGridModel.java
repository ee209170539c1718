package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * holds file list related data
 *
 */
public class ManageFilesGridModel extends BaseEntity {
	/**
	 * Several id fields below have a matching display field: fileType, priority, currentStatus and
	 * fileOwner. No setter keeps such a pair in step, so callers must set both.
	 */
	private Long fileTypeId;
	private Long fileOwnerId;
	private Long priorityId;
	private Long currentStatusId;
	/**
	 * Date is mutable and the getters return the stored instance. Changing a returned Date
	 * therefore changes this model too.
	 */
	private Date creationDate;
	private Date dueDate;
	/**
	 * fileNumber is a String, so any ordering by it is lexical, and "10" sorts before "9".
	 */
	private String fileNumber;
	private String fileType;
	private String priority;
	private String fileGroup;
	private String filePath;
	/**
	 * The list is stored and returned as the same instance. Edits a caller makes through
	 * getAttachments change this model.
	 */
	private List<NameValueModel> attachments;
	private String fileOwner;
	private String fileSubject;
	/**
	 * Null until set. A switch on a null enum throws NullPointerException, so check for null
	 * first.
	 */
	private AcknowledgeStatus acknowledgement;
	/**
	 * Shared by reference like attachments. A null list stays null and is not replaced with an
	 * empty one.
	 */
	private List<NameValueModel> academyLocations;
	private FileStatus currentStatus;
	/**
	 * otherDetail and remarks are free text and independent of returnReason.
	 */
	private String otherDetail;
	private String remarks;
	/**
	 * The handover user's id and name are set separately. Neither setter fills in the other.
	 */
	private Long fileHandoverById;
	private String fileHandoverByName;
	private String assignedUserName;
	private Date assignmentDate;
	private Date receivedDate;
	private Long fileInfoId;
	/**
	 * assignedUserId and assignedUserName are independent, as with the handover pair.
	 */
	private Long assignedUserId;
	/**
	 * The return fields are plain values. Nothing checks that reSubmissionDate falls after
	 * returningDate.
	 */
	private String returnReason;
	private Date returningDate;
	private Date reSubmissionDate;

	/**
	 * @return the fileTypeId
	 */
	public Long getFileTypeId() {
		return fileTypeId;
	}

	/**
	 * @param fileTypeId the fileTypeId to set
	 */
	public void setFileTypeId(Long fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	/**
	 * @return the fileOwnerId
	 */
	public Long getFileOwnerId() {
		return fileOwnerId;
	}

	/**
	 * @param fileOwnerId the fileOwnerId to set
	 */
	public void setFileOwnerId(Long fileOwnerId) {
		this.fileOwnerId = fileOwnerId;
	}

	/**
	 * @return the priorityId
	 */
	public Long getPriorityId() {
		return priorityId;
	}

	/**
	 * @param priorityId the priorityId to set
	 */
	public void setPriorityId(Long priorityId) {
		this.priorityId = priorityId;
	}

	/**
	 * @return the currentStatusId
	 */
	public Long getCurrentStatusId() {
		return currentStatusId;
	}

	/**
	 * @param currentStatusId the currentStatusId to set
	 */
	public void setCurrentStatusId(Long currentStatusId) {
		this.currentStatusId = currentStatusId;
	}

	/**
	 * @return the creationDate
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * @return the dueDate
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * @param dueDate the dueDate to set
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return the fileNumber
	 */
	public String getFileNumber() {
		return fileNumber;
	}

	/**
	 * @param fileNumber the fileNumber to set
	 */
	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * @return the priority
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * @return the fileGroup
	 */
	public String getFileGroup() {
		return fileGroup;
	}

	/**
	 * @param fileGroup the fileGroup to set
	 */
	public void setFileGroup(String fileGroup) {
		this.fileGroup = fileGroup;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the attachments
	 */
	public List<NameValueModel> getAttachments() {
		return attachments;
	}

	/**
	 * @param attachments the attachments to set
	 */
	public void setAttachments(List<NameValueModel> attachments) {
		this.attachments = attachments;
	}

	/**
	 * @return the fileOwner
	 */
	public String getFileOwner() {
		return fileOwner;
	}

	/**
	 * @param fileOwner the fileOwner to set
	 */
	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	/**
	 * @return the fileSubject
	 */
	public String getFileSubject() {
		return fileSubject;
	}

	/**
	 * @param fileSubject the fileSubject to set
	 */
	public void setFileSubject(String fileSubject) {
		this.fileSubject = fileSubject;
	}

	/**
	 * @return the acknowledgement
	 */
	public AcknowledgeStatus getAcknowledgement() {
		return acknowledgement;
	}

	/**
	 * @param acknowledgement the acknowledgement to set
	 */
	public void setAcknowledgement(AcknowledgeStatus acknowledgement) {
		this.acknowledgement = acknowledgement;
	}

	/**
	 * @return the currentStatus
	 */
	public FileStatus getCurrentStatus() {
		return currentStatus;
	}

	/**
	 * @return the academyLocations
	 */
	public List<NameValueModel> getAcademyLocations() {
		return academyLocations;
	}

	/**
	 * @param academyLocations the academyLocations to set
	 */
	public void setAcademyLocations(List<NameValueModel> academyLocations) {
		this.academyLocations = academyLocations;
	}

	/**
	 * @param currentStatus the currentStatus to set
	 */
	public void setCurrentStatus(FileStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getOtherDetail() {
		return otherDetail;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setOtherDetail(String otherDetail) {
		this.otherDetail = otherDetail;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getFileHandoverById() {
		return fileHandoverById;
	}

	public String getFileHandoverByName() {
		return fileHandoverByName;
	}

	public void setFileHandoverById(Long fileHandoverById) {
		this.fileHandoverById = fileHandoverById;
	}

	public void setFileHandoverByName(String fileHandoverByName) {
		this.fileHandoverByName = fileHandoverByName;
	}

	public String getAssignedUserName() {
		return assignedUserName;
	}

	public Date getAssignmentDate() {
		return assignmentDate;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setAssignedUserName(String assignedUserName) {
		this.assignedUserName = assignedUserName;
	}

	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public Long getFileInfoId() {
		return fileInfoId;
	}

	public void setFileInfoId(Long fileInfoId) {
		this.fileInfoId = fileInfoId;
	}

	/**
	 * @return the assignedUserId
	 */
	public Long getAssignedUserId() {
		return assignedUserId;
	}

	/**
	 * @return the returnReason
	 */
	public String getReturnReason() {
		return returnReason;
	}

	/**
	 * @return the returningDate
	 */
	public Date getReturningDate() {
		return returningDate;
	}

	/**
	 * @return the reSubmissionDate
	 */
	public Date getReSubmissionDate() {
		return reSubmissionDate;
	}

	/**
	 * @param assignedUserId the assignedUserId to set
	 */
	public void setAssignedUserId(Long assignedUserId) {
		this.assignedUserId = assignedUserId;
	}

	/**
	 * @param returnReason the returnReason to set
	 */
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	/**
	 * @param returningDate the returningDate to set
	 */
	public void setReturningDate(Date returningDate) {
		this.returningDate = returningDate;
	}

	/**
	 * @param reSubmissionDate the reSubmissionDate to set
	 */
	public void setReSubmissionDate(Date reSubmissionDate) {
		this.reSubmissionDate = reSubmissionDate;
	}
}
