/*
 * Holds one rule of a finance hold: its type, a pending-fee percentage and a minimum due amount as
 * Double wrappers, a reference back to the owning WSFinanceHold, the creator and a blocked-student
 * flag.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFinanceHoldCriteria extends WSBaseEntity {
	
	private FinanceHoldType financeHoldType;
	private Double pendingFeePercent;
	private Double minimumDueAmount;
	/**
	 * Points back to a hold whose criteria set can contain this object. The two links are set
	 * independently, so the caller must fill each side.
	 */
	private WSFinanceHold financeHold;
	private WSUser createdBy;
	
	/**
	 * Starts false rather than null, unlike the two Double thresholds, which stay null until set.
	 */
	private Boolean isBlockedStudent=false;
		
	public FinanceHoldType getFinanceHoldType() {
		return financeHoldType;
	}
	public void setFinanceHoldType(FinanceHoldType financeHoldType) {
		this.financeHoldType = financeHoldType;
	}
	public Double getPendingFeePercent() {
		return pendingFeePercent;
	}
	public void setPendingFeePercent(Double pendingFeePercent) {
		this.pendingFeePercent = pendingFeePercent;
	}
	public WSFinanceHold getFinanceHold() {
		return financeHold;
	}
	public void setFinanceHold(WSFinanceHold financeHold) {
		this.financeHold = financeHold;
	}
	public WSUser getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(WSUser createdBy) {
		this.createdBy = createdBy;
	}
	public Boolean getIsBlockedStudent() {
		return isBlockedStudent;
	}
	public void setIsBlockedStudent(Boolean isBlockedStudent) {
		this.isBlockedStudent = isBlockedStudent;
	}
	public Double getMinimumDueAmount() {
		return minimumDueAmount;
	}
	public void setMinimumDueAmount(Double minimumDueAmount) {
		this.minimumDueAmount = minimumDueAmount;
	}
}
