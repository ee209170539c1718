/*
 * Carries the settings for one payment setup tied to an academy location: app id, currency,
 * payment type, public and API keys, environment, verification URL and two free custom fields.
 * Every field has a hand-written getter and setter, so Lombok's @Data skips generating those. It
 * adds only equals, hashCode, toString and a constructor for required fields, of which there are
 * none here.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSMytmoneyPayment
{
	/**
	 * The location is held as a WSNameValue pair rather than a full location object.
	 */
	private WSNameValue academyLocation;
	private String appId;
	private String currencyCode;
	private String paymentType;
	private String publicKey;
	private String apiKey;
	private String environment;
	private String verificationUrl;
	/**
	 * The two custom fields are plain strings with no meaning given in this class, and they pass
	 * through unchanged.
	 */
	private String customfield1;
	private String customfield2;
	
	public WSNameValue getAcademyLocation()
	{
		return academyLocation;
	}
	public String getAppId()
	{
		return appId;
	}
	public String getCurrencyCode()
	{
		return currencyCode;
	}
	public String getPaymentType()
	{
		return paymentType;
	}
	public String getPublicKey()
	{
		return publicKey;
	}
	public String getApiKey()
	{
		return apiKey;
	}
	public String getEnvironment()
	{
		return environment;
	}
	public String getVerificationUrl()
	{
		return verificationUrl;
	}
	public String getCustomfield1()
	{
		return customfield1;
	}
	public String getCustomfield2()
	{
		return customfield2;
	}
	public void setAcademyLocation(WSNameValue academyLocation)
	{
		this.academyLocation = academyLocation;
	}
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}
	public void setPaymentType(String paymentType)
	{
		this.paymentType = paymentType;
	}
	public void setPublicKey(String publicKey)
	{
		this.publicKey = publicKey;
	}
	public void setApiKey(String apiKey)
	{
		this.apiKey = apiKey;
	}
	public void setEnvironment(String environment)
	{
		this.environment = environment;
	}
	public void setVerificationUrl(String verificationUrl)
	{
		this.verificationUrl = verificationUrl;
	}
	public void setCustomfield1(String customfield1)
	{
		this.customfield1 = customfield1;
	}
	public void setCustomfield2(String customfield2)
	{
		this.customfield2 = customfield2;
	}
	
}
