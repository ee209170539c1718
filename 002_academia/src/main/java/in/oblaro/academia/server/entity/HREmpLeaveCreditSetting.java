/*
 * Applies a leave credit rule to one staff member by linking the Staff, the HRLeaveCreditSetting
 * and an optional location setting. It stores running totals of leave credited, carried forward,
 * encashed and lapsed, and keeps the next dates for credit, lapse, encashment and carry forward.
 * Each per-period credit lives in an HREmpLeaveCreditPeriodBalance child, which is saved and
 * removed together with this row. A setting may point at a parent setting of the same type. Envers
 * writes each change to hr_emp_leave_credit_setting_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_emp_leave_credit_setting_history")
@Entity
@Table(name = "hr_emp_leave_credit_setting")
@SequenceGenerator(name = "generator", sequenceName = "hr_emp_leave_credit_setting_seq")
public class HREmpLeaveCreditSetting extends BaseEntity {

	private Staff staff;
	private HRLeaveCreditSetting hrLeaveCreditSetting;
	/**
	 * A self-reference to another HREmpLeaveCreditSetting row, joined on
	 * parentHREmpLeaveCreditSettingId. Rows can form a chain in which each points to at most one
	 * parent.
	 */
	private HREmpLeaveCreditSetting parentHREmpLeaveCreditSetting;
	private Date appliedOn;
	private Date nextLapseOn;
	private Date nextCreditOn;
	private Date nextEncashedOn;
	private Date nextCarryForwardOn;
	private Double leaveCredited;
	private Double leaveCarryForwarded;
	private Double leaveEncashed;
	private Double leaveLapsed;
	private Boolean isCurrent;
	private Set<HREmpLeaveCreditPeriodBalance> creditPeriodBalance;
	private HRLeaveCreditSettingLocation hrLeaveCreditSettingLocation;	
	/**
	 * Defaults to false for a new instance. A loaded row takes the column value instead, which can
	 * be null because the type is Boolean.
	 */
	private Boolean isPreviousTypeLeave = false;
	
	@JoinColumn(name = "staffId")
	@OneToOne(fetch = FetchType.LAZY)
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	@JoinColumn(name = "hrLeaveCreditSettingId")
	@OneToOne(fetch = FetchType.LAZY)
	public HRLeaveCreditSetting getHrLeaveCreditSetting() {
		return hrLeaveCreditSetting;
	}

	public void setHrLeaveCreditSetting(HRLeaveCreditSetting hrLeaveCreditSetting) {
		this.hrLeaveCreditSetting = hrLeaveCreditSetting;
	}

	@JoinColumn(name = "parentHREmpLeaveCreditSettingId")
	@OneToOne(fetch = FetchType.LAZY)
	public HREmpLeaveCreditSetting getParentHREmpLeaveCreditSetting() {
		return parentHREmpLeaveCreditSetting;
	}

	public void setParentHREmpLeaveCreditSetting(HREmpLeaveCreditSetting parentHREmpLeaveCreditSetting) {
		this.parentHREmpLeaveCreditSetting = parentHREmpLeaveCreditSetting;
	}

	/**
	 * DATE keeps only the calendar day, so any time on appliedOn is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	public Date getAppliedOn() {
		return appliedOn;
	}

	public void setAppliedOn(Date appliedOn) {
		this.appliedOn = appliedOn;
	}


	/**
	 * All four totals are nullable Doubles. A row with no value yet returns null, not 0.0, so
	 * callers must check before doing arithmetic.
	 */
	public Double getLeaveCredited() {
		return leaveCredited;
	}

	public void setLeaveCredited(Double leaveCredited) {
		this.leaveCredited = leaveCredited;
	}

	public Double getLeaveCarryForwarded() {
		return leaveCarryForwarded;
	}

	public void setLeaveCarryForwarded(Double leaveCarryForwarded) {
		this.leaveCarryForwarded = leaveCarryForwarded;
	}

	public Double getLeaveEncashed() {
		return leaveEncashed;
	}

	public void setLeaveEncashed(Double leaveEncashed) {
		this.leaveEncashed = leaveEncashed;
	}

	public Double getLeaveLapsed() {
		return leaveLapsed;
	}

	public void setLeaveLapsed(Double leaveLapsed) {
		this.leaveLapsed = leaveLapsed;
	}

	public Boolean getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(Boolean isCurrent) {
		this.isCurrent = isCurrent;
	}



	@Temporal(TemporalType.DATE)
	public Date getNextCreditOn() {
		return nextCreditOn;
	}

	public void setNextCreditOn(Date nextCreditOn) {
		this.nextCreditOn = nextCreditOn;
	}
	
	@Temporal(TemporalType.DATE)
	public Date getNextEncashedOn() {
		return nextEncashedOn;
	}

	public void setNextEncashedOn(Date nextEncashedOn) {
		this.nextEncashedOn = nextEncashedOn;
	}
	@Temporal(TemporalType.DATE)
	public Date getNextCarryForwardOn() {
		return nextCarryForwardOn;
	}

	public void setNextCarryForwardOn(Date nextCarryForwardOn) {
		this.nextCarryForwardOn = nextCarryForwardOn;
	}

	public Date getNextLapseOn() {
		return nextLapseOn;
	}

	public void setNextLapseOn(Date nextLapseOn) {
		this.nextLapseOn = nextLapseOn;
	}

	/**
	 * With cascade ALL and orphanRemoval, persisting or deleting this setting does the same to its
	 * balances, and removing a balance from the set deletes its row. The field starts null. With
	 * orphanRemoval, Hibernate expects the loaded set to be changed in place rather than replaced
	 * through the setter.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hrEmpLeaveCreditSetting", cascade = CascadeType.ALL, orphanRemoval = true)	
	public Set<HREmpLeaveCreditPeriodBalance> getCreditPeriodBalance() {
		return creditPeriodBalance;
	}

	public void setCreditPeriodBalance(Set<HREmpLeaveCreditPeriodBalance> creditPeriodBalance) {
		this.creditPeriodBalance = creditPeriodBalance;
	}

	@JoinColumn(name = "hrLeaveCreditSettingLocationId")
	@ManyToOne(fetch = FetchType.LAZY)
	public HRLeaveCreditSettingLocation getHrLeaveCreditSettingLocation() {
		return hrLeaveCreditSettingLocation;
	}

	public void setHrLeaveCreditSettingLocation(HRLeaveCreditSettingLocation hrLeaveCreditSettingLocation) {
		this.hrLeaveCreditSettingLocation = hrLeaveCreditSettingLocation;
	}

	public Boolean getIsPreviousTypeLeave() {
		return isPreviousTypeLeave;
	}

	public void setIsPreviousTypeLeave(Boolean isPreviousTypeLeave) {
		this.isPreviousTypeLeave = isPreviousTypeLeave;
	}
}
