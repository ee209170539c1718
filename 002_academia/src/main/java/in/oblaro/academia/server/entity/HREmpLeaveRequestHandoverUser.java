/*
 * Links a leave request to a User named for handover, one row per user per request, and is audited
 * to its own history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_emp_leave_request_handover_user_history")
@Entity
@Table(name = "hr_emp_leave_request_handover_user")
@SequenceGenerator(name = "generator", sequenceName = "hr_emp_leave_request_handover_user_seq")
public class HREmpLeaveRequestHandoverUser extends BaseEntity {

	private HREmpLeaveRequest hrEmpLeaveRequest;
	private User user;
	
	/**
	 * This is the owning side, holding column hrEmpLeaveRequestId; because the parent's list has
	 * orphanRemoval, taking this row out of that list deletes it.
	 */
	@JoinColumn(name = "hrEmpLeaveRequestId")
	@ManyToOne(fetch = FetchType.LAZY)
	public HREmpLeaveRequest getHrEmpLeaveRequest() {
		return hrEmpLeaveRequest;
	}

	public void setHrEmpLeaveRequest(HREmpLeaveRequest hrEmpLeaveRequest) {
		this.hrEmpLeaveRequest = hrEmpLeaveRequest;
	}

	/**
	 * Lazy, so user stays a proxy until it is first read inside an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
