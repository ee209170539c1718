/*
 * Holds one HR administration setting: a code, a leave balance flag, a period for balance updates,
 * a limit-to-balance switch, carry-forward and maximum balance caps, and encashment amounts. Every
 * field is a boxed type or String that starts null, so an unset value can be told apart from false
 * or zero. Accessors only read or replace a field and enforce no relation between the amounts.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.LeaveBalanceFlagEnum;
import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHrAdministrationSetting extends WSBaseEntity {

 private String administrationCode;
  private LeaveBalanceFlagEnum leaveBalanceFlag;
  private LeavePeriodTypeEnum leaveBalanceUpdatePeriod;
  /**
   * A Boolean wrapper, so a caller that unboxes it to a primitive boolean while it is unset gets a
   * NullPointerException. Test for null first.
   */
  private Boolean isLimitLeavesToBalance;
  /**
   * The amounts are Doubles, so fractional values such as 0.5 can be stored, but equality tests on
   * them are subject to floating-point rounding.
   */
  private Double maxLeavesCarryForward;
  private Double maxLeaveBalance;
  /**
   * The three encashment amounts below are stored whatever this flag holds; nothing here clears
   * them when it is false or null.
   */
  private Boolean isEncashExcessLeaves;
  private Double minDaysToEncash;
  private Double minBalanceForEncashment;
  private Double balanceAfterEncashment;

  public String getAdministrationCode () {
    return administrationCode;
  }

  public void setAdministrationCode (String administrationCode) {
    this.administrationCode = administrationCode;
  }

  @Enumerated(value = EnumType.STRING)
  public LeaveBalanceFlagEnum getLeaveBalanceFlag () {
    return leaveBalanceFlag;
  }

  public void setLeaveBalanceFlag (LeaveBalanceFlagEnum leaveBalanceFlag) {
    this.leaveBalanceFlag = leaveBalanceFlag;
  }

  public LeavePeriodTypeEnum getLeaveBalanceUpdatePeriod () {
    return leaveBalanceUpdatePeriod;
  }

  public void setLeaveBalanceUpdatePeriod (LeavePeriodTypeEnum leaveBalanceUpdatePeriod) {
    this.leaveBalanceUpdatePeriod = leaveBalanceUpdatePeriod;
  }

  public Boolean getIsLimitLeavesToBalance () {
    return isLimitLeavesToBalance;
  }

  public void setIsLimitLeavesToBalance (Boolean isLimitLeavesToBalance) {
    this.isLimitLeavesToBalance = isLimitLeavesToBalance;
  }

  public Double getMaxLeavesCarryForward () {
    return maxLeavesCarryForward;
  }

  public void setMaxLeavesCarryForward (Double maxLeavesCarryForward) {
    this.maxLeavesCarryForward = maxLeavesCarryForward;
  }

  public Double getMaxLeaveBalance () {
    return maxLeaveBalance;
  }

  public void setMaxLeaveBalance (Double maxLeaveBalance) {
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
