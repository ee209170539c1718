/*
 * Holds one academy location's Flywire payment settings: payer, recipient, environment, order URL,
 * country, state, locale, provider and authentication key. The location is stored twice, as a
 * name-value pair and as separate name and id fields. Jackson maps the key under a fixed JSON
 * name.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class WSFlywire {
	
	/**
	 * Nothing keeps this pair in step with academyLocationName and academyLocationId, so callers
	 * must set both forms of the location.
	 */
	private WSNameValue academyLocation;
	private String payerId;
	private String recipient;
	private String environment;
	private String orderUrl;
	private String country;
	private String state;
	/**
	 * Pins the JSON name to xAuthenticationKey. Without it, Jackson's accessor naming would
	 * lowercase the leading capitals of getXAuthenticationKey to xauthenticationKey.
	 */
	@JsonProperty("xAuthenticationKey")
	private String xAuthenticationKey;
	private String locale;
	private String provider;
	private String academyLocationName;
	private Long   academyLocationId;
			
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public String getPayerId() {
		return payerId;
	}
	public String getRecipient() {
		return recipient;
	}
	public String getEnvironment() {
		return environment;
	}
	public String getOrderUrl() {
		return orderUrl;
	}
	public String getCountry() {
		return country;
	}
	public String getState() {
		return state;
	}
	public String getXAuthenticationKey() {
		return xAuthenticationKey;
	}
	public String getLocale() {
		return locale;
	}
	public String getProvider() {
		return provider;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Repeats the field's explicit name so that deserialisation binds this setter to the same JSON
	 * property.
	 */
	@JsonProperty("xAuthenticationKey")
	public void setXAuthenticationKey(String xAuthenticationKey) {
		this.xAuthenticationKey = xAuthenticationKey;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
}
