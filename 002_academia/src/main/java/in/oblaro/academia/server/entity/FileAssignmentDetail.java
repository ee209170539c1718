/*
 * Records one hand-over of a FileInfo to an assigned user in file_assignment_detail, with Envers
 * history. A row holds who handed the file over, the assignment and due dates, a status and an
 * acknowledgement, and the received, return and resubmission details. FileInfo lists these rows
 * through its inverse fileAssignmentDetails set, so the foreign key is written from this side
 * through setFileInfo. The assigned user, the file and the assignment date are the non-null
 * columns; every other field may stay null.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("file_assignment_detail_history")
@Entity
@Table(name = "file_assignment_detail")
@SequenceGenerator(name = "generator", sequenceName = "file_assignment_detail_seq")
@DynamicInsert
@DynamicUpdate
public class FileAssignmentDetail extends BaseEntity {

	private User fileHandoverBy;
	private User assignedUser;
	private FileInfo fileInfo;
	private Date assignmentDate;
	private Date dueDate;
	private String remarks;
	private FileStatus fileStatus;
	private AcknowledgeStatus acknowledgement;
	private Date receivedDate;
	private String returnReason;
	private Date returnDate;
	private Date resubmissionDueDate;

	/**
	 * This link is nullable, unlike assignedUser, so a row can exist with no recorded hand-over
	 * user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileHandoverBy", nullable = true)
	public User getFileHandoverBy() {
		return fileHandoverBy;
	}

	public void setFileHandoverBy(User fileHandoverBy) {
		this.fileHandoverBy = fileHandoverBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assignedUser", nullable = false)
	public User getAssignedUser() {
		return assignedUser;
	}

	public void setAssignedUser(User assignedUser) {
		this.assignedUser = assignedUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fileId", nullable = false)
	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	/**
	 * The date is stored as a full timestamp. Length 19 fits the yyyy-MM-dd HH:mm:ss text form and
	 * only matters for schema generation.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "assignmentDate", nullable = false, length = 19)
	public Date getAssignmentDate() {
		return assignmentDate;
	}

	public void setAssignmentDate(Date assignmentDate) {
		this.assignmentDate = assignmentDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dueDate", length = 19)
	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * 65535 is a width for long free text, and returnReason uses the same size.
	 */
	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * The column stores the enum constant's name. Renaming a FileStatus constant would leave older
	 * rows that hold the old name unreadable. Names longer than 20 characters do not fit the
	 * column.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "fileStatus", length = 20)
	public FileStatus getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(FileStatus fileStatus) {
		this.fileStatus = fileStatus;
	}

	/**
	 * This uses the same name-based storage as fileStatus, with AcknowledgeStatus names capped at
	 * 20 characters.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "acknowledgement", length = 20)
	public AcknowledgeStatus getAcknowledgement() {
		return acknowledgement;
	}

	public void setAcknowledgement(AcknowledgeStatus acknowledgement) {
		this.acknowledgement = acknowledgement;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "receivedDate", length = 19)
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	@Column(name = "returnReason", length = 65535)
	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "returnDate", length = 19)
	public Date getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "resubmissionDueDate", length = 19)
	public Date getResubmissionDueDate() {
		return resubmissionDueDate;
	}

	public void setResubmissionDueDate(Date resubmissionDueDate) {
		this.resubmissionDueDate = resubmissionDueDate;
	}

}
