/*
 * Carries one academy location's merchant settings: the environment, merchant id and key, channel
 * and industry values, service URLs, login credentials, active and default flags, currency and
 * callback URL. Each of the sixteen fields has a hand-written getter and setter pair that stores
 * or returns it unchanged, with no validation. The @XmlRootElement annotation lets JAXB marshal an
 * instance as a root element, reading properties through those pairs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPaymentGatewayMobileApplication extends WSBaseEntity {

	private WSNameValue academyLocation;
	/**
	 * Typed as EnvironmentEnum rather than the plain String used in the other gateway beans, so by
	 * default JSON or XML input must name one of that enum's constants to bind.
	 */
	private EnvironmentEnum environment;
	private String mid;
	private String merchantKey;
	private String channelID;
	private String merchantPanelURL;
	private String transactionURL;
	private String transactionStatusURL;
	private String userName;
	private String password;
	/**
	 * Boxed Booleans, so an unset flag stays null; unboxing isActive or isDefault without a null
	 * check throws a NullPointerException.
	 */
	private Boolean isActive;
	private Boolean isDefault;
	/**
	 * Despite its name, this holds a WSCurrency object rather than a code string, and its getter
	 * and setter keep that type.
	 */
	private WSCurrency currencyCode;
	private String website;
	private String industryType;
	private String callbackURL;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public EnvironmentEnum getEnvironment() {
		return environment;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getMerchantPanelURL() {
		return merchantPanelURL;
	}

	public String getTransactionURL() {
		return transactionURL;
	}

	public String getTransactionStatusURL() {
		return transactionStatusURL;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The getIsActive and getIsDefault names make bean introspection see properties called
	 * isActive and isDefault, so renaming these methods changes the serialized property names.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setEnvironment(EnvironmentEnum environment) {
		this.environment = environment;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setMerchantPanelURL(String merchantPanelURL) {
		this.merchantPanelURL = merchantPanelURL;
	}

	public void setTransactionURL(String transactionURL) {
		this.transactionURL = transactionURL;
	}

	public void setTransactionStatusURL(String transactionStatusURL) {
		this.transactionStatusURL = transactionStatusURL;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getWebsite() {
		return website;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public WSCurrency getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(WSCurrency currencyCode) {
		this.currencyCode = currencyCode;
	}

}
