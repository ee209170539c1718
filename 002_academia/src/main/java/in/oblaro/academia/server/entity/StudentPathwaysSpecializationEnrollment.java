/*
 * Records a specialization request: the chosen ProgramBatchCourseSpecial, the Admission, the
 * request id and date, the user it is currently assigned to, and the approval outcome. It is the
 * parent of StudentPathwaysSpecializationEnrollmentChild rows, which point back through their
 * specializationEnrollmentParent property, so this side only reads them. Every entity link is
 * lazy, and Envers writes each change to the history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_pathways_specialization_enrollment_history")
@Entity
@Table(name = "student_pathways_specialization_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_pathways_specialization_enrollment_seq")
public class StudentPathwaysSpecializationEnrollment extends BaseEntity {

	/**
	 * Lazy association on programBatchCourseSpecialId; only a proxy is loaded, so reading it
	 * outside an open session may fail.
	 */
	private ProgramBatchCourseSpecial programBatchCourseSpecial;
	private Admission admission;
	/**
	 * requestDate, assignedDate and approvedDate use DATE mapping and keep no time of day.
	 */
	private Date requestDate;
	private String requestId;
	/**
	 * Current assignee and assignedDate are separate columns; nothing here updates one when the
	 * other changes.
	 */
	private User currentAssignee;
	/**
	 * Boolean object, so null is a third state besides true and false.
	 */
	private Boolean isActive;
	private Date assignedDate;
	private String selectedPathwaysName;
	/**
	 * Approval status is plain text, not an enumeration, so any value is accepted and stored as
	 * given.
	 */
	private String approveStatus;
	/**
	 * No initial value, so on a new object the getter returns null until a list is set; once the
	 * row is loaded, Hibernate supplies the list.
	 */
	private List<StudentPathwaysSpecializationEnrollmentChild> specializationEnrollmentChild;
	private String remark;
	/**
	 * Joined on userId, a column separate from currentAssigneeId, so the two can name different
	 * users.
	 */
	private User user;
	private Date approvedDate;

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

	@Column(name = "requestId")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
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

	@Column(name = "approveStatus")
	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	/**
	 * Inverse side with no cascade: a child is stored only when it is saved itself with
	 * specializationEnrollmentParent set to this row, and adding it to this list writes nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "specializationEnrollmentParent")
	public List<StudentPathwaysSpecializationEnrollmentChild> getSpecializationEnrollmentChild() {
		return specializationEnrollmentChild;
	}

	public void setSpecializationEnrollmentChild(List<StudentPathwaysSpecializationEnrollmentChild> specializationEnrollmentChild) {
		this.specializationEnrollmentChild = specializationEnrollmentChild;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Column(name = "approvedDate")
	@Temporal(TemporalType.DATE)
	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}
}
