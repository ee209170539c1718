/*
 * Holds one entry under a StudentPathwaysSpecializationEnrollment, with mostly the parent's
 * columns for specialization, admission, assignee, status and dates, plus the
 * specializationEnrollmentParentId link back to it. This entity owns that link, so the parent's
 * list of children is filled from this column. Links are lazy, and Envers writes each change into
 * the history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_pathways_specialization_enrollment_child_history")
@Entity
@Table(name = "student_pathways_specialization_enrollment_child")
@SequenceGenerator(name = "generator", sequenceName = "student_pathways_specialization_enrollment_child_seq")
public class StudentPathwaysSpecializationEnrollmentChild extends BaseEntity {

	/**
	 * Lazy link on programBatchCourseSpecialId; it may differ from the parent's, since nothing
	 * ties the two.
	 */
	private ProgramBatchCourseSpecial programBatchCourseSpecial;
	private Admission admission;
	/**
	 * requestDate, assignedDate and approvedDate use DATE mapping, so any time of day is dropped
	 * on save.
	 */
	private Date requestDate;
	/**
	 * Lazy User link on currentAssigneeId, fetched on first access.
	 */
	private User currentAssignee;
	/**
	 * Boolean object: true, false or null.
	 */
	private Boolean isActive;
	private Date assignedDate;
	private String selectedPathwaysName;
	/**
	 * Owning side of the parent link: setting this field is what writes
	 * specializationEnrollmentParentId and makes the row appear in the parent's list after a
	 * reload.
	 */
	private StudentPathwaysSpecializationEnrollment specializationEnrollmentParent;
	/**
	 * Free-text status, stored as given; it is kept per child and not copied from or to the
	 * parent.
	 */
	private String approveStatus;
	private Date approvedDate;
	/**
	 * Joined on userId, a column separate from currentAssigneeId.
	 */
	private User user;
	/**
	 * Remark is free text with no length set here.
	 */
	private String remark;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchCourseSpecialId")
	public ProgramBatchCourseSpecial getProgramBatchCourseSpecial() {
		return programBatchCourseSpecial;
	}

	public void setProgramBatchCourseSpecial(ProgramBatchCourseSpecial programBatchCourseSpecial) {
		this.programBatchCourseSpecial = programBatchCourseSpecial;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@Column(name = "requestDate")
	@Temporal(TemporalType.DATE)
	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentAssigneeId")
	public User getCurrentAssignee() {
		return currentAssignee;
	}

	public void setCurrentAssignee(User currentAssignee) {
		this.currentAssignee = currentAssignee;
	}

	@Column(name = "isActive")
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Column(name = "assignedDate")
	@Temporal(TemporalType.DATE)
	public Date getAssignedDate() {
		return assignedDate;
	}

	public void setAssignedDate(Date assignedDate) {
		this.assignedDate = assignedDate;
	}

	@Column(name = "selectedPathwaysName")
	public String getSelectedPathwaysName() {
		return selectedPathwaysName;
	}

	public void setSelectedPathwaysName(String selectedPathwaysName) {
		this.selectedPathwaysName = selectedPathwaysName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "specializationEnrollmentParentId")
	public StudentPathwaysSpecializationEnrollment getSpecializationEnrollmentParent() {
		return specializationEnrollmentParent;
	}

	public void setSpecializationEnrollmentParent(StudentPathwaysSpecializationEnrollment specializationEnrollmentParent) {
		this.specializationEnrollmentParent = specializationEnrollmentParent;
	}

	@Column(name = "approveStatus")
	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	@Column(name = "approvedDate")
	@Temporal(TemporalType.DATE)
	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
