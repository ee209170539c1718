/*
 * Maps one tracked file to file_info, with Envers history in file_info_history. A file holds its
 * owner, type and priority links, a number and subject, dates, free-text details, and a current
 * status with the reason and time of its last change. Three inverse one-to-many sets expose the
 * file's documents, its assignment records and its academy-location links. Each set is owned by a
 * fileInfo property on the child, so a child must point at this file to be saved as related.
 * Dynamic insert and update limit the generated SQL to non-null and changed columns.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FileStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("file_info_history")
@Entity
@Table(name = "file_info")
@SequenceGenerator(name = "generator", sequenceName = "file_info_seq")
@DynamicInsert
@DynamicUpdate
public class FileInfo extends BaseEntity {

	private User fileOwner;
	private FileType fileType;
	private DropDown priority;
	private String fileNumber;
	private String fileSubject;
	private Date creationDate;
	private Date dueDate;
	private String otherDetail;
	private String remarks;
	private FileStatus currentStatus;
	private String updateReason;
	private Date statusChangeDate;
	private Set<FileDocument> fileDocuments = new HashSet<FileDocument>(0);
	private Set<FileAssignmentDetail> fileAssignmentDetails = new HashSet<FileAssignmentDetail>(0);
	private Set<FileAcademyLocation> fileAcademyLocations = new HashSet<FileAcademyLocation>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileOwner")
	public User getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(User fileOwner) {
		this.fileOwner = fileOwner;
	}

	/**
	 * Of the three many-to-one links, only fileType is non-null; owner and priority may be left
	 * unset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileTypeId", nullable = false)
	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/**
	 * Priority is a DropDown row rather than an enum, so its possible values come from that table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "priority")
	public DropDown getPriority() {
		return priority;
	}

	public void setPriority(DropDown priority) {
		this.priority = priority;
	}

	/**
	 * fileNumber and fileSubject are the required text columns. This mapping puts no unique
	 * constraint on fileNumber.
	 */
	@Column(name = "fileNumber", nullable = false)
	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	@Column(name = "fileSubject", nullable = false)
	public String getFileSubject() {
		return fileSubject;
	}

	public void setFileSubject(String fileSubject) {
		this.fileSubject = fileSubject;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "creationDate", length = 19)
	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dueDate", length = 19)
	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * The status is stored by enum name in at most 20 characters. It uses the same FileStatus type
	 * as FileAssignmentDetail.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "currentStatus", length = 20)
	public FileStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(FileStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * updateReason and statusChangeDate sit beside currentStatus, but setCurrentStatus does not
	 * touch them. Any caller that changes the status has to set them as well if they should match.
	 */
	@Column(name = "updateReason", length = 65535)
	public String getUpdateReason() {
		return updateReason;
	}

	public void setUpdateReason(String updateReason) {
		this.updateReason = updateReason;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "statusChangeDate", length = 19)
	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	@Column(name = "otherDetail", length = 65535)
	public String getOtherDetail() {
		return otherDetail;
	}

	public void setOtherDetail(String otherDetail) {
		this.otherDetail = otherDetail;
	}

	/**
	 * These lazy inverse sets need an open Hibernate session to read, or Hibernate throws
	 * LazyInitializationException. Adding a child to one of them alone persists no link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "fileInfo")
	public Set<FileDocument> getFileDocuments() {
		return fileDocuments;
	}

	public void setFileDocuments(Set<FileDocument> fileDocuments) {
		this.fileDocuments = fileDocuments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "fileInfo")
	public Set<FileAssignmentDetail> getFileAssignmentDetails() {
		return fileAssignmentDetails;
	}

	public void setFileAssignmentDetails(Set<FileAssignmentDetail> fileAssignmentDetails) {
		this.fileAssignmentDetails = fileAssignmentDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "fileInfo")
	public Set<FileAcademyLocation> getFileAcademyLocations() {
		return fileAcademyLocations;
	}

	public void setFileAcademyLocations(Set<FileAcademyLocation> fileAcademyLocations) {
		this.fileAcademyLocations = fileAcademyLocations;
	}

}
