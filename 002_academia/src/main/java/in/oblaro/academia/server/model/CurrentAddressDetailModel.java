/*
 * Keeps one address as full text and in a second language, with pincode, country, state and city
 * each stored both as a name and as an id, and two address-type flags.
 */
package in.oblaro.academia.server.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class CurrentAddressDetailModel {

	/**
	 * Stored exactly as passed to the setter; no trimming, validation or formatting is done.
	 */
	private String fullAddress;

	private String pincode;

	/**
	 * The country name and countryId are set independently, and nothing here keeps them
	 * consistent; the same holds for state and city.
	 */
	private String country;

	private Long countryId;

	private String state;

	private Long stateId;

	private String city;

	/**
	 * Boolean wrappers, so each flag can be true, false or null; both may be true at once, as
	 * nothing links them.
	 */
	private Boolean communicationAddress;

	private Boolean legalAddress;

	/**
	 * A separate value, not derived from fullAddress; updating one leaves the other unchanged.
	 */
	private String fullAddressOtherLang;

	private Long cityId;

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Long getStateId() {
		return stateId;
	}

	public void setStateId(Long stateId) {
		this.stateId = stateId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns the wrapper; using it directly in a condition unboxes it and throws
	 * NullPointerException when it was never set.
	 */
	public Boolean getCommunicationAddress() {
		return communicationAddress;
	}

	public void setCommunicationAddress(Boolean communicationAddress) {
		this.communicationAddress = communicationAddress;
	}

	public Boolean getLegalAddress() {
		return legalAddress;
	}

	public void setLegalAddress(Boolean legalAddress) {
		this.legalAddress = legalAddress;
	}

	public String getFullAddressOtherLang() {
		return fullAddressOtherLang;
	}

	public void setFullAddressOtherLang(String fullAddressOtherLang) {
		this.fullAddressOtherLang = fullAddressOtherLang;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
}
