package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * Holds the settlement detail model
 */
public class SettlementDetailModel {
	
	private Date billingDate;
	private String billNo;
	/**
	 * Double, null until set. Binary floating point means sums of amounts can pick up small
	 * rounding errors.
	 */
	private Double feeSettlementAmount;
	private Date settlementDate;
	
	/**
	 * @return the billingDate
	 */
	public Date getBillingDate() {
		// Returns the stored Date instance, and setBillingDate keeps the one passed in. Date is
		// mutable, so changing it outside alters this object too. The same applies to
		// settlementDate.
		return billingDate;
	}
	
	/**
	 * @param billingDate
	 *        the billingDate to set
	 */
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	
	/**
	 * @return the billNo
	 */
	public String getBillNo() {
		return billNo;
	}
	
	/**
	 * @param billNo
	 *        the billNo to set
	 */
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	
	/**
	 * @return the feeSettlementAmount
	 */
	public Double getFeeSettlementAmount() {
		return feeSettlementAmount;
	}
	
	/**
	 * @param feeSettlementAmount
	 *        the feeSettlementAmount to set
	 */
	public void setFeeSettlementAmount(Double feeSettlementAmount) {
		this.feeSettlementAmount = feeSettlementAmount;
	}
	
	/**
	 * @return the settlementDate
	 */
	public Date getSettlementDate() {
		return settlementDate;
	}
	
	/**
	 * @param settlementDate
	 *        the settlementDate to set
	 */
	public void setSettlementDate(Date settlementDate) {
		this.settlementDate = settlementDate;
	}
	
}
