package in.oblaro.academia.common.wsentity;

/**
 * An amount with currency code and decimal place for a provisional award, linked to the full
 * WSNSFASPersonProvisionalFund it belongs to. That fund type holds the server entity
 * NSFASProvisionalAward rather than this class, so the link between the two WS types runs one way.
 */
public class WSNSFASProvisionalAward extends WSBaseEntity
{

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
