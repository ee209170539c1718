/*
 * Records the approval decision on a faculty course interest: who approved it, when, whether it
 * was approved, an action status, a reason and the approver's comment. It owns the
 * facultyCourseInterestId foreign key, which FacultyCourseInterest reads through its inverse
 * one-to-one. Envers audits each change into faculty_interest_report_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("faculty_interest_report_history")
@Table(name = "faculty_interest_report")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "faculty_interest_report_seq")
public class FacultyInterestReport extends BaseEntity {

	private FacultyCourseInterest facultyCourseInterest;
	private User approvedBy;
	private Date approvedOn;
	private Boolean isApproved;
	private String actionStatus;
	private ActionReason actionReason;
	private String approverComment;

	/**
	 * Owning side of the link. Setting this field writes facultyCourseInterestId and makes the
	 * report reachable from FacultyCourseInterest.getFacultyInterestReport.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyCourseInterestId")
	public FacultyCourseInterest getFacultyCourseInterest() {
		return facultyCourseInterest;
	}

	public void setFacultyCourseInterest(FacultyCourseInterest facultyCourseInterest) {
		this.facultyCourseInterest = facultyCourseInterest;
	}

	/**
	 * This getter and the approvedOn, actionStatus and approverComment getters carry no mapping
	 * annotation, so their columns follow the default mapping.
	 */
	public Boolean getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}

	/**
	 * The join column is named approvedBy, matching the property name, with no Id suffix.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApprovedOn() {
		return approvedOn;
	}

	public void setApprovedOn(Date approvedOn) {
		this.approvedOn = approvedOn;
	}

	public String getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(String actionStatus) {
		this.actionStatus = actionStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "actionReasonId")
	public ActionReason getActionReason() {
		return actionReason;
	}

	public void setActionReason(ActionReason actionReason) {
		this.actionReason = actionReason;
	}

	public String getApproverComment() {
		return approverComment;
	}

	public void setApproverComment(String approverComment) {
		this.approverComment = approverComment;
	}

}
