package in.oblaro.academia.common.wsentity;

/**
 * One funding cap line under a person's provisional fund, made of a cap type with an amount, its
 * currency code and decimal place, and a leaf flag. The parent is referenced only as a WSNameValue
 * pair, not the full WSNSFASPersonProvisionalFund, so a cap cannot reach the parent's other
 * fields.
 */
public class WSNSFASPersonProvisionalFundCap  extends WSBaseEntity {

	private String capType;
	private String currencyCode;
	/**
	 * decimalPlace is kept as text and is not applied to amount here.
	 */
	private String decimalPlace;
	private Double amount;
	private Boolean leaf;
	
	private WSNameValue nsfasPersonProvisionalFund;

	public String getCapType() {
		return capType;
	}

	public void setCapType(String capType) {
		this.capType = capType;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getDecimalPlace() {
		return decimalPlace;
	}

	public void setDecimalPlace(String decimalPlace) {
		this.decimalPlace = decimalPlace;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public WSNameValue getNsfasPersonProvisionalFund() {
		return nsfasPersonProvisionalFund;
	}

	public void setNsfasPersonProvisionalFund(WSNameValue nsfasPersonProvisionalFund) {
		this.nsfasPersonProvisionalFund = nsfasPersonProvisionalFund;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}
	
}
