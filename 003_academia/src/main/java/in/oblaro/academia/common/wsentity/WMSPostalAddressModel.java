/*
 * Carries one postal address for JAXB binding: city, state or province, postal code, country and a
 * single street line, plus two flags marking it primary and permanent. Setters store values as
 * given, with no format or country checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WMSPostalAddressModel {

	private String cityOrLocality;

	private String stateOrProvince;

	private String postalCode;

	private String country;

	/**
	 * Boxed Boolean where null means unset, so a caller testing it must handle null before
	 * unboxing or a NullPointerException follows; isPermanent below works the same way.
	 */
	private Boolean isPrimary;

	private Boolean isPermanent;

	private String streetAddressLine1;

	public String getCityOrLocality() {
		return cityOrLocality;
	}

	public void setCityOrLocality(String cityOrLocality) {
		this.cityOrLocality = cityOrLocality;
	}

	public String getStateOrProvince() {
		return stateOrProvince;
	}

	public void setStateOrProvince(String stateOrProvince) {
		this.stateOrProvince = stateOrProvince;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public Boolean getIsPermanent() {
		return isPermanent;
	}

	public void setIsPermanent(Boolean isPermanent) {
		this.isPermanent = isPermanent;
	}

	public String getStreetAddressLine1() {
		return streetAddressLine1;
	}

	public void setStreetAddressLine1(String streetAddressLine1) {
		this.streetAddressLine1 = streetAddressLine1;
	}
}
