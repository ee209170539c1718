/*
 * Maps one credited leave balance for a user: the leave type, the eligibility rule that produced
 * it, the day counts and the credit time. All three links are lazy many-to-one foreign keys.
 * Nothing here keeps leaveType equal to the rule's own hrLeaveType, so callers must set both.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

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
@AuditTable("hr_employee_eligible_leave_history")
@Entity
@Table(name = "hr_employee_eligible_leave")
@SequenceGenerator(name = "generator", sequenceName = "hr_employee_eligible_leave_seq")
public class HrEmployeeEligibleLeave extends BaseEntity{

	private User user;
	private HrLeaveType leaveType;
	private HrEligibilityLeaveType eligibilityLeaveType;
	/**
	 * Two separate counts are stored. Nothing in this class derives one from the other or checks
	 * either against the rule's amounts.
	 */
	private Double leaveCount;
	private Double applicableLeaveCount;
	private Date creditDate;

	public HrEmployeeEligibleLeave() {
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getLeaveType() {
		return this.leaveType;
	}

	public void setLeaveType(HrLeaveType leaveType) {
		this.leaveType = leaveType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eligibilityLeaveTypeId")
	public HrEligibilityLeaveType getEligibilityLeaveType() {
		return this.eligibilityLeaveType;
	}

	public void setEligibilityLeaveType(HrEligibilityLeaveType eligibilityLeaveType) {
		this.eligibilityLeaveType = eligibilityLeaveType;
	}

	public Double getLeaveCount() {
		return this.leaveCount;
	}

	public void setLeaveCount(Double leaveCount) {
		this.leaveCount = leaveCount;
	}

	/**
	 * Kept with both date and time, so a comparison with a date-only value must allow for the time
	 * part.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreditDate() {
		return this.creditDate;
	}

	public void setCreditDate(Date creditDate) {
		this.creditDate = creditDate;
	}

	public Double getApplicableLeaveCount() {
		return applicableLeaveCount;
	}

	public void setApplicableLeaveCount(Double applicableLeaveCount) {
		this.applicableLeaveCount = applicableLeaveCount;
	}
}
