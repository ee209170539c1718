/*
 * Maps an employee's approval level: the Staff member, an approver who is also Staff, the approver
 * type and level number, an SLA in days, a remark and a from-to date range. History is kept in
 * emp_approval_level_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="emp_approval_level_history")
@Entity
@Table(name = "emp_approval_level")
@SequenceGenerator(name = "generator", sequenceName = "emp_approval_level_seq")

public class ApprovalLevel extends BaseEntity {

	/**
	 * Both Staff links are lazy one-to-ones, joined through empId and approverId respectively.
	 */
	private Staff user;
	private String approverType;
	private Long levelId;
	private Staff approver;
	/**
	 * A boxed Long, so null is allowed and stays distinct from zero days.
	 */
	private Long slaDays;
	private String remark;
	/**
	 * fromDate and toDate are stored as given; nothing here checks that fromDate comes before
	 * toDate.
	 */
	private Date fromDate;
	private Date toDate;
	
	/**
	 * Returns a lazy proxy; reading its fields outside an open session raises a lazy
	 * initialization error.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "empId")
    public Staff getUser() {
		return user;
	}
	public void setUser(Staff user) {
		this.user = user;
	}
	
	
	public String getApproverType() {
		return approverType;
	}
	public void setApproverType(String approverType) {
		this.approverType = approverType;
	}
	public Long getLevelId() {
		return levelId;
	}
	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}
	@OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approverId")
	public Staff getApprover() {
		return approver;
	}
	public void setApprover(Staff approver) {
		this.approver = approver;
	}
	public Long getSlaDays() {
		return slaDays;
	}
	public void setSlaDays(Long slaDays) {
		this.slaDays = slaDays;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	
}
