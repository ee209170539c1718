/*
 * Carries an address for save and edit calls with a smaller field set than WSAddress: text,
 * country, regions, city, phone and cell numbers, emails, code and type. Each field has a plain
 * getter and setter, and JAXB can bind the class as a root element using the public no-argument
 * constructor.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A remote web service class to represent web service entity - address.
 * 
 */
@XmlRootElement
public class WSAddressSaveEdit  extends WSVersionableEntity{

	private String addressText;
	private WSNameValue country;
	private WSNameValue parentCountryRegion;
	/**
	 * Unlike the other place fields, this region is a WSCountryRegionForEnq rather than a
	 * WSNameValue, so its shape differs from WSAddress.countryRegion when mapping between the two.
	 */
	private WSCountryRegionForEnq countryRegion;
	private WSNameValue city;
	private String cellCountryCode;
	/**
	 * Long cell number, as in WSAddress, so a leading zero is lost.
	 */
	private Long cellNo;
	private String phoneCountryCode;
	/**
	 * An Integer area code drops leading zeros, so 022 becomes 22, and text such as letters or
	 * dashes cannot be stored at all.
	 */
	private Integer phoneAreaCode;
	private String phoneNo;
	private String primaryeEmailId;
	private String alternateEmailId;
	private String code;
	private WSNameValue addressType;
	
	/**
	 * JAXB needs a no-argument constructor to create instances while unmarshalling.
	 */
	public WSAddressSaveEdit() {

	}

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getParentCountryRegion() {
		return parentCountryRegion;
	}

	public void setParentCountryRegion(WSNameValue parentCountryRegion) {
		this.parentCountryRegion = parentCountryRegion;
	}

	public WSNameValue getCity() {
		return city;
	}

	public void setCity(WSNameValue city) {
		this.city = city;
	}

	public String getCellCountryCode() {
		return cellCountryCode;
	}

	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}

	public Long getCellNo() {
		return cellNo;
	}

	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}


	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public Integer getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(Integer phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public WSNameValue getAddressType() {
		return addressType;
	}

	public void setAddressType(WSNameValue addressType) {
		this.addressType = addressType;
	}

	/**
	 * Region accessors come last but behave like the others, taking and returning the same
	 * WSCountryRegionForEnq reference.
	 */
	public WSCountryRegionForEnq getCountryRegion() {
		return countryRegion;
	}

	public void setCountryRegion(WSCountryRegionForEnq countryRegion) {
		this.countryRegion = countryRegion;
	}

	



}
