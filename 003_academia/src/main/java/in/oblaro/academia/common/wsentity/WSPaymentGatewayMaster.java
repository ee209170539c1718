/*
 * Holds one payment gateway setup: its environment text, a login name, password and key, active
 * and default flags, a currency code, a Boolean merchant flag, the academy location it serves and
 * an exam-fee flag. Each accessor is written by hand and only reads or assigns its field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the PaymentGatewayMaster entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSPaymentGatewayMaster extends WSBaseEntity {

	/**
	 * The serialization version is fixed; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String environment;

	private String username;

	private String password;

	private String safekey;

	/**
	 * isActive and isDefault are boxed Booleans, so each may be null when it is not sent; callers
	 * must handle null before unboxing.
	 */
	private Boolean isActive;

	private Boolean isDefault;

	private String currencyCode;

	/**
	 * Although its name ends in Id, thirdPartyMerchantId is typed Boolean, so it carries only
	 * true, false or null and never an identifier.
	 */
	private Boolean thirdPartyMerchantId;

	private WSNameValue academyLocation;

	private Boolean isExamFee;

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSafekey() {
		return safekey;
	}

	public void setSafekey(String safekey) {
		this.safekey = safekey;
	}

	/**
	 * The flag is returned as stored, so a check such as if (getIsActive()) throws
	 * NullPointerException when it was never set.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Boolean getThirdPartyMerchantId() {
		return thirdPartyMerchantId;
	}

	public void setThirdPartyMerchantId(Boolean thirdPartyMerchantId) {
		this.thirdPartyMerchantId = thirdPartyMerchantId;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Boolean getIsExamFee() {
		return isExamFee;
	}

	public void setIsExamFee(Boolean isExamFee) {
		this.isExamFee = isExamFee;
	}
}
