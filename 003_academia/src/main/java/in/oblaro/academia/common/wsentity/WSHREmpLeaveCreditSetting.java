/*
 * Records one staff member's leave entry under a leave credit setting: amounts credited, carried
 * forward, encashed and lapsed, a closing balance, and applied and updated dates. A parent
 * reference can point to another WSHREmpLeaveCreditSetting, and isCurrent flags an entry. Nothing
 * here computes the balance from the amounts or keeps a single current entry per staff member, so
 * callers must keep these consistent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveCreditSetting extends WSBaseEntity {

    private WSNameValue staff;
    private WSNameValue hrLeaveCreditSetting;
    private WSNameValue parentHREmpLeaveCreditSetting;
    private Date appliedOn;
    /**
     * The amounts are Double wrappers, so null means not set and fractional values such as 0.5
     * fit. Unboxing a null amount into a double throws NullPointerException.
     */
    private Double leaveCredited;
    private Double leaveCarryForwarded;
    private Double leaveEncashed;
    private Double leaveLapsed;
    /**
     * closingBalance is stored as given; no method here derives it from the four amounts above.
     */
    private Double closingBalance;
    /**
     * isCurrent has no default and stays null until set, unlike isPreviousTypeLeave.
     */
    private Boolean isCurrent;
    private Date updatedOn;
    /**
     * This is the only field with a default. A new object reports false rather than null, and a
     * binder that sees no value leaves it false. Calling setIsPreviousTypeLeave(null) can still
     * clear it.
     */
    private Boolean isPreviousTypeLeave = false;

    public WSNameValue getStaff() {
        return staff;
    }

    public void setStaff(WSNameValue staff) {
        this.staff = staff;
    }

    public WSNameValue getHrLeaveCreditSetting() {
        return hrLeaveCreditSetting;
    }

    public void setHrLeaveCreditSetting(WSNameValue hrLeaveCreditSetting) {
        this.hrLeaveCreditSetting = hrLeaveCreditSetting;
    }

    public WSNameValue getParentHREmpLeaveCreditSetting() {
        return parentHREmpLeaveCreditSetting;
    }

    public void setParentHREmpLeaveCreditSetting(WSNameValue parentHREmpLeaveCreditSetting) {
        this.parentHREmpLeaveCreditSetting = parentHREmpLeaveCreditSetting;
    }

    public Date getAppliedOn() {
        return appliedOn;
    }

    public void setAppliedOn(Date appliedOn) {
        this.appliedOn = appliedOn;
    }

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

    public Double getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(Double closingBalance) {
        this.closingBalance = closingBalance;
    }

    public Boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Boolean getIsPreviousTypeLeave() {
        return isPreviousTypeLeave;
    }

    public void setIsPreviousTypeLeave(Boolean isPreviousTypeLeave) {
        this.isPreviousTypeLeave = isPreviousTypeLeave;
    }
}
