/*
 * Carries one row of a files grid as a JavaBean, and @XmlRootElement lets JAXB write or read an
 * instance as a top-level XML element. There is no logic here. Each private field is reached only
 * through a public getter and setter pair, which is what JAXB's default access binds, so a field
 * added later needs both. Every field starts null and keeps whatever value its setter is given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSManageFilesGridModel extends WSBaseEntity {

	/**
	 * Several values come twice, once as a Long and once as a String with the same stem, such as
	 * fileTypeId and fileType, priorityId and priority, and fileOwnerId and fileOwner. Nothing
	 * here keeps each pair in step, so a caller that sets one must set the other.
	 */
	private Long fileTypeId;
	private Long fileOwnerId;
	private Long priorityId;
	/**
	 * java.util.Date is mutable, and the setters keep the caller's Date while the getters return
	 * that same object. Changing the Date afterwards therefore changes this model as well.
	 */
	private Date creationDate;
	private Date dueDate;
	private String fileNumber;
	private String fileType;
	private String priority;
	private String fileGroup;
	private String filePath;
	/**
	 * Both lists are stored and returned as given, with no copy and no default. On a new instance
	 * getAttachments and getAcademyLocations return null, so callers must check before iterating.
	 */
	private List<WSNameValue> attachments;
	private String fileOwner;
	private String fileSubject;
	/**
	 * The AcknowledgeStatus and FileStatus fields accept only a constant of their enum or null.
	 */
	private AcknowledgeStatus acknowledgement;
	private List<WSNameValue> academyLocations;
	private FileStatus currentStatus;
	private String otherDetail;
	private String remarks;
	/**
	 * The handover, assignment and return fields are independent. Setting assignedUserId fills
	 * neither assignedUserName nor assignmentDate, and nothing checks how returningDate,
	 * reSubmissionDate and assignmentDate relate.
	 */
	private Long fileHandoverById;
	private String fileHandoverByName;
	private String assignedUserName;
	private Date assignmentDate;
	private Date receivedDate;
	private Long fileInfoId;
	private Long assignedUserId;
	private String returnReason;
	private Date returningDate;
	private Date reSubmissionDate;

	/**
	 * The Long getters return the wrapper, so null is possible. Writing long id = getFileTypeId()
	 * on a new instance unboxes null and throws NullPointerException.
	 */
	public Long getFileTypeId() {
		return fileTypeId;
	}

	public void setFileTypeId(Long fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	public Long getFileOwnerId() {
		return fileOwnerId;
	}

	public void setFileOwnerId(Long fileOwnerId) {
		this.fileOwnerId = fileOwnerId;
	}

	public Long getPriorityId() {
		return priorityId;
	}

	public void setPriorityId(Long priorityId) {
		this.priorityId = priorityId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getFileGroup() {
		return fileGroup;
	}

	public void setFileGroup(String fileGroup) {
		this.fileGroup = fileGroup;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public List<WSNameValue> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<WSNameValue> attachments) {
		this.attachments = attachments;
	}

	public String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	public String getFileSubject() {
		return fileSubject;
	}

	public void setFileSubject(String fileSubject) {
		this.fileSubject = fileSubject;
	}

	public AcknowledgeStatus getAcknowledgement() {
		return acknowledgement;
	}

	public void setAcknowledgement(AcknowledgeStatus acknowledgement) {
		this.acknowledgement = acknowledgement;
	}

	public List<WSNameValue> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<WSNameValue> academyLocations) {
		this.academyLocations = academyLocations;
	}

	public FileStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(FileStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getOtherDetail() {
		return otherDetail;
	}

	public void setOtherDetail(String otherDetail) {
		this.otherDetail = otherDetail;
	}

	public String getRemarks() {
		return remarks;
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

	public Long getAssignedUserId() {
		return assignedUserId;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public Date getReturningDate() {
		return returningDate;
	}

	public Date getReSubmissionDate() {
		return reSubmissionDate;
	}

	public void setAssignedUserId(Long assignedUserId) {
		this.assignedUserId = assignedUserId;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public void setReturningDate(Date returningDate) {
		this.returningDate = returningDate;
	}

	public void setReSubmissionDate(Date reSubmissionDate) {
		this.reSubmissionDate = reSubmissionDate;
	}

}
