/*
 * Holds an HR administration setting identified by a code. It records how leave balances are
 * flagged and over what period they are updated, a carry-forward limit, a maximum balance, whether
 * leaves are limited to the balance, and encashment thresholds. It only stores these values; none
 * are checked against one another here. Leave type rules point to it through their
 * administrationSettingsId column, and this entity keeps no collection back to them. Envers keeps
 * every revision in hr_administration_setting_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.LeaveBalanceFlagEnum;
import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_administration_setting_history")
@Entity
@Table(name = "hr_administration_setting")
@SequenceGenerator(name = "generator", sequenceName = "hr_administration_setting_seq")
public class HrAdministrationSetting extends BaseEntity {

	private String administrationCode;
	/**
	 * Both enums are stored as constant names. Renaming a constant in LeaveBalanceFlagEnum or
	 * LeavePeriodTypeEnum leaves older rows unreadable, while reordering constants is harmless.
	 */
	private LeaveBalanceFlagEnum leaveBalanceFlag;
	private LeavePeriodTypeEnum leaveBalanceUpdatePeriod;
	/**
	 * Boolean and Double wrappers throughout, so any flag or limit may be null, which is not the
	 * same as false or 0.0. Unboxing a null one throws NullPointerException.
	 */
	private Boolean isLimitLeavesToBalance;
	private Double maxLeavesCarryForward;
	private Double maxLeaveBalance;
	private Boolean isEncashExcessLeaves;
	/**
	 * These three thresholds are stored independently; this class does not relate them to
	 * isEncashExcessLeaves or to each other.
	 */
	private Double minDaysToEncash;
	private Double minBalanceForEncashment;
	private Double balanceAfterEncashment;

	public String getAdministrationCode() {
		return administrationCode;
	}

	public void setAdministrationCode(String administrationCode) {
		this.administrationCode = administrationCode;
	}

	@Enumerated(EnumType.STRING)
	public LeaveBalanceFlagEnum getLeaveBalanceFlag() {
		return leaveBalanceFlag;
	}

	public void setLeaveBalanceFlag(LeaveBalanceFlagEnum leaveBalanceFlag) {
		this.leaveBalanceFlag = leaveBalanceFlag;
	}

	@Enumerated(EnumType.STRING)
	public LeavePeriodTypeEnum getLeaveBalanceUpdatePeriod() {
		return leaveBalanceUpdatePeriod;
	}

	public void setLeaveBalanceUpdatePeriod(LeavePeriodTypeEnum leaveBalanceUpdatePeriod) {
		this.leaveBalanceUpdatePeriod = leaveBalanceUpdatePeriod;
	}

	public Boolean getIsLimitLeavesToBalance() {
		return isLimitLeavesToBalance;
	}

	public void setIsLimitLeavesToBalance(Boolean isLimitLeavesToBalance) {
		this.isLimitLeavesToBalance = isLimitLeavesToBalance;
	}

	public Double getMaxLeavesCarryForward() {
		return maxLeavesCarryForward;
	}

	public void setMaxLeavesCarryForward(Double maxLeavesCarryForward) {
		this.maxLeavesCarryForward = maxLeavesCarryForward;
	}

	public Double getMaxLeaveBalance() {
		return maxLeaveBalance;
	}

	public void setMaxLeaveBalance(Double maxLeaveBalance) {
		this.maxLeaveBalance = maxLeaveBalance;
	}

	public Boolean getIsEncashExcessLeaves() {
		return isEncashExcessLeaves;
	}

	public void setIsEncashExcessLeaves(Boolean isEncashExcessLeaves) {
		this.isEncashExcessLeaves = isEncashExcessLeaves;
	}

	public Double getMinDaysToEncash() {
		return minDaysToEncash;
	}

	public void setMinDaysToEncash(Double minDaysToEncash) {
		this.minDaysToEncash = minDaysToEncash;
	}

	public Double getMinBalanceForEncashment() {
		return minBalanceForEncashment;
	}

	public void setMinBalanceForEncashment(Double minBalanceForEncashment) {
		this.minBalanceForEncashment = minBalanceForEncashment;
	}

	public Double getBalanceAfterEncashment() {
		return balanceAfterEncashment;
	}

	public void setBalanceAfterEncashment(Double balanceAfterEncashment) {
		this.balanceAfterEncashment = balanceAfterEncashment;
	}

}
