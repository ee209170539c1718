/*
 * Carries the fee lines of an application program as text: application fee, discount text and
 * amount, deposit, balance owing, and discount start and end dates. Amounts and dates are Strings
 * that this class neither parses nor checks, so no arithmetic links the deposit, discount and
 * balance.
 */
package in.oblaro.academia.common.model;

public class ApplicationProgramFeesModel {

	/**
	 * Every field starts as an empty string instead of null, so a getter returns null only after
	 * its setter was passed null.
	 */
	private String applicationFee = "";

	private String discountText = "";

	private String discountAmount = "";

	private String deposit = "";

	private String balanceOwing = "";
	
	private String discountStartDate = "";
	
	private String discountEndDate = "";
	

	public String getApplicationFee() {
		return applicationFee;
	}

	public void setApplicationFee(String applicationFee) {
		this.applicationFee = applicationFee;
	}

	public String getDiscountText() {
		return discountText;
	}

	public void setDiscountText(String discountText) {
		this.discountText = discountText;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getBalanceOwing() {
		return balanceOwing;
	}

	public void setBalanceOwing(String balanceOwing) {
		this.balanceOwing = balanceOwing;
	}

	public String getDiscountStartDate() {
		return discountStartDate;
	}

	public void setDiscountStartDate(String discountStartDate) {
		this.discountStartDate = discountStartDate;
	}

	public String getDiscountEndDate() {
		return discountEndDate;
	}

	public void setDiscountEndDate(String discountEndDate) {
		this.discountEndDate = discountEndDate;
	}
	
	
}
