/*
 * Holds one academy location's settings for a payment gateway as a mutable bean, with string
 * credentials, URLs, a currency and two custom fields. The hand-written getters and setters only
 * return or store the value, with no checks or defaults, so every field starts null. Lombok's
 * @Getter and @Setter add nothing where a method of that name already exists, while
 * @EqualsAndHashCode and @ToString are generated over all eight fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 
 * This class is for AuthorizeDotNet Payment Gateway settings entity as a
 * wrapper
 * 
 *
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WSAuthorizeDotNetPayGateway {

	/**
	 * Equality and hashing of the whole object compare this field through WSNameValue's own equals
	 * and hashCode, so two gateways match only if that type agrees.
	 */
	private WSNameValue academyLocation;
	private String apiLoginId;
	private String transactionKey;
	private String environmentURL;
	private String currency;
	private String customField1;
	private String customField2;
	private String paymentFormURL;

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public String getApiLoginId() {
		return apiLoginId;
	}

	public String getTransactionKey() {
		return transactionKey;
	}

	public String getEnvironmentURL() {
		return environmentURL;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCustomField1() {
		return customField1;
	}

	public String getCustomField2() {
		return customField2;
	}

	public String getPaymentFormURL() {
		return paymentFormURL;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setApiLoginId(String apiLoginId) {
		this.apiLoginId = apiLoginId;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
	}

	public void setEnvironmentURL(String environmentURL) {
		this.environmentURL = environmentURL;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}

	public void setPaymentFormURL(String paymentFormURL) {
		this.paymentFormURL = paymentFormURL;
	}


}
