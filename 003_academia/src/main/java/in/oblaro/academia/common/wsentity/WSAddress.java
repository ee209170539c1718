/*
 * Carries one address over the web service: free text, country, regions and city as WSNameValue
 * pairs, phone and cell numbers, two email ids, type and flags, organization and website,
 * coordinates and postal code. Every field has a plain getter and setter with no checks, so
 * whatever a caller or the JAXB binder sets is stored as is. The Swagger annotations describe only
 * the first twenty fields for the API model, and the later ones carry no description.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.persistence.Column;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A remote web service class to represent web service entity - address.
 * 
 */
@XmlRootElement
@ApiModel(description="Address")
public class WSAddress extends WSCustomDataVersionableEntity{
	
	
	@ApiModelProperty(value="Address Text")
	private String addressText;
	
	/**
	 * Country, both regions and city are WSNameValue objects rather than bare ids, and each may be
	 * null independently; nothing here checks that the city lies in the region.
	 */
	@ApiModelProperty(value="Country")
	private WSNameValue country;
	
	@ApiModelProperty(value="Parent Country Region")
	private WSNameValue parentCountryRegion;
	
	@ApiModelProperty(value="Country Region")
	private WSNameValue countryRegion;
	
	@ApiModelProperty(value="City")
	private WSNameValue city;
	
	@ApiModelProperty(value="Cell Country Code")
	private String cellCountryCode;
	
	/**
	 * Stored as a Long, so leading zeros are not kept: a cell number entered as 0987654321 comes
	 * back as 987654321; the country code is kept apart in cellCountryCode.
	 */
	@ApiModelProperty(value="Cell NO")
	private Long cellNo;
	
	/**
	 * Plain text pincode; pincodeNew below holds a WSNameValue form, and this class never keeps
	 * the two fields in step.
	 */
	@ApiModelProperty(value="Pincode")
	private String pincode;
	
	@ApiModelProperty(value="Phone Country Code")
	private String phoneCountryCode;
	
	/**
	 * Area code is text here, so a value like 022 keeps its leading zero, unlike the Integer area
	 * code in WSAddressSaveEdit.
	 */
	@ApiModelProperty(value="Phone Area Code")
	private String phoneAreaCode;
	@ApiModelProperty(value="Phone No")
	private String phoneNo;
	/**
	 * The primary and alternate email ids each pair with a UseForComm flag further down, and the
	 * two are set independently of each other.
	 */
	@ApiModelProperty(value="Primarye Email Id")
	private String primaryeEmailId;
	
	@ApiModelProperty(value="Alternate Email Id")
	private String alternateEmailId;
	@ApiModelProperty(value="Code")
	private String code;
	
	@ApiModelProperty(value="Address Type")
	private WSNameValue addressType;
	
	/**
	 * Boolean wrappers, so null is a third state distinct from false, and callers that unbox these
	 * must handle null.
	 */
	@ApiModelProperty(value="Whether Primary")
	private Boolean whetherPrimary;
	
	@ApiModelProperty(value="Whether Deleted")
	private Boolean whetherDeleted;
	
	@ApiModelProperty(value="Org Name")
	private String orgName;
	
	@ApiModelProperty(value="Website URL")
	private String websiteURL;
	
	/**
	 * A getter named getIsLegalAddress gives the bean property the name isLegalAddress, matching
	 * the field.
	 */
	@ApiModelProperty(value="Is Legal Address")
	private Boolean isLegalAddress;

	/**
	 * Fields from here down carry no ApiModelProperty text, though each still has a public getter
	 * and setter.
	 */
	private String addressTextOtherLanguage;
	
	private String faxNumber;
	
	/**
	 * Latitude and longitude are kept as strings, so no numeric range or format is checked here.
	 */
	private String latitude;
	
	private String longitude;
	
	private String postalCode;
	
	private Boolean primaryeEmailUseForComm;
	
	private Boolean alternateEmailUseForComm;
	
	/**
	 * These three text fields sit beside the WSNameValue country, parent region and city; the
	 * class keeps them independent and sets neither from the other.
	 */
	private String parentCountryRegionIdText;
	
	private String countryIdText;
	
	private String cityIdText;
	private WSNameValue pincodeNew;
	
	

	/**
	 * Accessors below are plain pass-throughs with no copying, so a WSNameValue handed to a setter
	 * is shared with the caller and later changes to it show here.
	 */
	public String getParentCountryRegionIdText() {
		return parentCountryRegionIdText;
	}

	public void setParentCountryRegionIdText(String parentCountryRegionIdText) {
		this.parentCountryRegionIdText = parentCountryRegionIdText;
	}

	public String getCountryIdText() {
		return countryIdText;
	}

	public void setCountryIdText(String countryIdText) {
		this.countryIdText = countryIdText;
	}

	public String getCityIdText() {
		return cityIdText;
	}

	public void setCityIdText(String cityIdText) {
		this.cityIdText = cityIdText;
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

	public WSNameValue getCountryRegion() {
		return countryRegion;
	}

	public void setCountryRegion(WSNameValue countryRegion) {
		this.countryRegion = countryRegion;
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

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(String phoneAreaCode) {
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

	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getWebsiteURL() {
		return websiteURL;
	}

	public void setWebsiteURL(String websiteURL) {
		this.websiteURL = websiteURL;
	}

	public Boolean getIsLegalAddress() {
		return isLegalAddress;
	}

	public void setIsLegalAddress(Boolean isLegalAddress) {
		this.isLegalAddress = isLegalAddress;
	}

	public String getAddressTextOtherLanguage() {
		return addressTextOtherLanguage;
	}

	public void setAddressTextOtherLanguage(String addressTextOtherLanguage) {
		this.addressTextOtherLanguage = addressTextOtherLanguage;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * The column length of 8 is mapping metadata on the getter; setPostalCode stores a value of
	 * any length without checking.
	 */
	@Column(name="postalCode", 	length=8) 
	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public Boolean getPrimaryeEmailUseForComm() {
		return primaryeEmailUseForComm;
	}

	public void setPrimaryeEmailUseForComm(Boolean primaryeEmailUseForComm) {
		this.primaryeEmailUseForComm = primaryeEmailUseForComm;
	}

	public Boolean getAlternateEmailUseForComm() {
		return alternateEmailUseForComm;
	}

	public void setAlternateEmailUseForComm(Boolean alternateEmailUseForComm) {
		this.alternateEmailUseForComm = alternateEmailUseForComm;
	}

	public WSNameValue getPincodeNew() {
		return pincodeNew;
	}

	public void setPincodeNew(WSNameValue pincodeNew) {
		this.pincodeNew = pincodeNew;
	}






}
