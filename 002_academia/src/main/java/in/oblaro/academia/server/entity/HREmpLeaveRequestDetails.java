/*
 * Records one approval step of a leave request: the approver Staff and level, a per-step status
 * and comment, when the step arrived and when it was acted on, and SLA days with a due date. It
 * owns the foreign key empLeaveRequestId that backs HREmpLeaveRequest.getHrEmpLeaveRequestDetails,
 * and like its parent it is audited to a history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_emp_leave_request_detail_history")
@Entity
@Table(name = "hr_emp_leave_request_detail")
@SequenceGenerator(name = "generator", sequenceName = "hr_emp_leave_request_detail_seq")
public class HREmpLeaveRequestDetails extends BaseEntity {

	/**
	 * approverLevelId is a plain number rather than an association, so no foreign key checks its
	 * value.
	 */
	private Long approverLevelId;
	private HRLeaveRequestStatusEnum status;
	private String comment;
	private Date requestReceivedDate;
	private Date actionDate;
	private Staff approver;
	private String approverType;
	/**
	 * slaDays and slaDate are independent columns; nothing in this mapping derives one from the
	 * other.
	 */
	private Long slaDays;
	private Date slaDate;

	private HREmpLeaveRequest empLeaveRequest;

	/**
	 * This is the owning side of the link. Cascade ALL here also runs toward the parent:
	 * persisting a detail persists its request, and removing a detail through the EntityManager
	 * cascades the remove to that request.
	 */
	@ManyToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@JoinColumn(name = "empLeaveRequestId")
	public HREmpLeaveRequest getEmpLeaveRequest() {
		return empLeaveRequest;
	}

	public void setEmpLeaveRequest(HREmpLeaveRequest empLeaveRequest) {
		this.empLeaveRequest = empLeaveRequest;
	}

	/**
	 * Stored by constant name, in a column separate from the parent request's status.
	 */
	@Enumerated(EnumType.STRING)
	public HRLeaveRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(HRLeaveRequestStatusEnum status) {
		this.status = status;
	}

	public Long getApproverLevelId() {
		return approverLevelId;
	}

	public void setApproverLevelId(Long approverLevelId) {
		this.approverLevelId = approverLevelId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getRequestReceivedDate() {
		return requestReceivedDate;
	}

	public void setRequestReceivedDate(Date requestReceivedDate) {
		this.requestReceivedDate = requestReceivedDate;
	}

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	@ManyToOne(fetch = FetchType.EAGER )
	@JoinColumn(name = "approverId")
	public Staff getApprover() {
		return approver;
	}

	public void setApprover(Staff approverId) {
		this.approver = approverId;
	}

	public String getApproverType() {
		return approverType;
	}

	public void setApproverType(String approverType) {
		this.approverType = approverType;
	}

	public Long getSlaDays() {
		return slaDays;
	}

	public void setSlaDays(Long slaDays) {
		this.slaDays = slaDays;
	}

	public Date getSlaDate() {
		return slaDate;
	}

	public void setSlaDate(Date slaDate) {
		this.slaDate = slaDate;
	}

}
