/*
 * Stores one leave credit for a single period of an employee's leave credit setting: the amount
 * credited, the day it was credited, and the start and end of the period it covers. Many of these
 * rows belong to one HREmpLeaveCreditSetting, which saves and deletes them through its cascading
 * collection. Changes are audited into hr_emp_leave_credit_period_balance_history.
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
@AuditTable(value = "hr_emp_leave_credit_period_balance_history")
@Entity
@Table(name = "hr_emp_leave_credit_period_balance")
@SequenceGenerator(name = "generator", sequenceName = "hr_emp_leave_credit_period_balance_seq")
public class HREmpLeaveCreditPeriodBalance extends BaseEntity {

	/**
	 * A Double, so fractional credits such as 0.5 or 1.5 can be stored.
	 */
	private Double leaveCredited;
	private Date creditOn;
	private Date creditPeriodStartDate;
	private Date creditPeriodEndDate;
	private HREmpLeaveCreditSetting hrEmpLeaveCreditSetting;
	
	public Double getLeaveCredited() {
		return leaveCredited;
	}
	public void setLeaveCredited(Double leaveCredited) {
		this.leaveCredited = leaveCredited;
	}
	public Date getCreditOn() {
		return creditOn;
	}
	public void setCreditOn(Date creditOn) {
		this.creditOn = creditOn;
	}
	public Date getCreditPeriodStartDate() {
		return creditPeriodStartDate;
	}
	public void setCreditPeriodStartDate(Date creditPeriodStartDate) {
		this.creditPeriodStartDate = creditPeriodStartDate;
	}
	public Date getCreditPeriodEndDate() {
		return creditPeriodEndDate;
	}
	public void setCreditPeriodEndDate(Date creditPeriodEndDate) {
		this.creditPeriodEndDate = creditPeriodEndDate;
	}
	/**
	 * This is the owning side of the link: the hrEmpLeaveCreditSettingId column ties the row to
	 * its setting. Set it before adding the row to the parent's creditPeriodBalance set.
	 */
	@JoinColumn(name = "hrEmpLeaveCreditSettingId")
	@ManyToOne(fetch = FetchType.LAZY)
	public HREmpLeaveCreditSetting getHrEmpLeaveCreditSetting() {
		return hrEmpLeaveCreditSetting;
	}
	public void setHrEmpLeaveCreditSetting(HREmpLeaveCreditSetting hrEmpLeaveCreditSetting) {
		this.hrEmpLeaveCreditSetting = hrEmpLeaveCreditSetting;
	}
	
	
}
