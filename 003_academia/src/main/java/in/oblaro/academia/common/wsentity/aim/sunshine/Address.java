/*
 * Holds one address as seven free-text strings, from two address lines down to the postal code,
 * with no validation, trimming or normalising. Person holds two separate instances of it, one for
 * the street address and one for the postal address.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class Address {

	private String addressLine1;

	private String addressLine2;

	private String country;

	private String province;

	private String city;

	private String suburb;

	/**
	 * A String, so leading zeros and letters survive; a numeric type would drop or reject them.
	 */
	private String postalCode;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSuburb() {
		return suburb;
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
