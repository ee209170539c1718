/*
 * Holds one academy location's settings for another payment gateway as a mutable bean whose
 * hand-written accessors only store and return values, with no validation. Lombok supplies equals,
 * hashCode and toString over all six fields, and its @Getter and @Setter add nothing beside the
 * existing methods.
 */
package in.oblaro.academia.common.wsentity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 
 * This class is for BSPPay Payment Gateway settings entity as a wrapper
 * 
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WSBSPPayGateway {

	private WSNameValue academyLocation;
	private String merchantKey;
	private String checkoutUrl;
	private String currencyCode;
	/**
	 * Boxed Boolean with three states: null when never set, besides true and false, and unboxing
	 * null to a boolean throws NullPointerException.
	 */
	private Boolean whetherActive;
	private String accessToken;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public String getCheckoutUrl() {
		return checkoutUrl;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public void setCheckoutUrl(String checkoutUrl) {
		this.checkoutUrl = checkoutUrl;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	
}
