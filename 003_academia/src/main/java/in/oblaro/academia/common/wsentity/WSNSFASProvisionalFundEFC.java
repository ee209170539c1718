package in.oblaro.academia.common.wsentity;

/**
 * An EFC amount with currency code and decimal place, holding the full
 * WSNSFASPersonProvisionalFund it belongs to. That fund holds a WSNSFASProvisionalFundEFC in turn.
 * When both links are set, the two objects point at each other, and any walk that follows both
 * fields returns to its start.
 */
public class WSNSFASProvisionalFundEFC  extends WSBaseEntity{
	
	private String currencyCode;
	private String decimalPlace;
	private Double amount;
	private WSNSFASPersonProvisionalFund nsfasPersonProvisionalFund;
	
	public String getCurrencyCode()
	{
		return currencyCode;
	}
	
	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}
	
	public String getDecimalPlace()
	{
		return decimalPlace;
	}
	
	public void setDecimalPlace(String decimalPlace)
	{
		this.decimalPlace = decimalPlace;
	}
	
	public Double getAmount()
	{
		return amount;
	}
	
	public void setAmount(Double amount)
	{
		this.amount = amount;
	}
	
	public WSNSFASPersonProvisionalFund getNsfasPersonProvisionalFund() {
		return nsfasPersonProvisionalFund;
	}
	
	public void setNsfasPersonProvisionalFund(WSNSFASPersonProvisionalFund nsfasPersonProvisionalFund) {
		this.nsfasPersonProvisionalFund = nsfasPersonProvisionalFund;
	}

}
