/*
 * Describes a country for transfer and API documentation: id, code, names in two languages,
 * dialling code, default flag, digit limits, phone digit limits, a regex for phone validation and
 * a drop-down type. Swagger annotations label most fields for generated API docs. The class
 * implements Serializable, so instances can pass through Java serialization.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description="Country")
public class WSCountry implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize, so keep it
	 * unless the stored form must break.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("Id")
	private Long id;
	@ApiModelProperty("Code")
	private String code;
	@ApiModelProperty("Country Name")
	private String countryName;
	@ApiModelProperty("Is DCode")
	private String isdCode;
	@ApiModelProperty("Whether Default")
	private Boolean whetherDefault;
	/**
	 * Digit limits are held as strings, so a caller comparing lengths must parse them first.
	 */
	@ApiModelProperty("Maximum Digit")
	private String maximumDigit;
	@ApiModelProperty("Minimum Digit")
	private String minimumDigit;
	@ApiModelProperty("Country Name Other Language")
	private String countryNameOtherLanguage;
	/**
	 * Has no ApiModelProperty, so the generated docs show it without a label; WSDropDown must be
	 * serializable too, or Java serialization of a country fails.
	 */
	private WSDropDown countryType;
	@ApiModelProperty("Maximum Digit Phone")
	private String phMaxDigit;
	@ApiModelProperty("Minimum Digit Phone")
	private String phMinDigit;
	/**
	 * Stored as a plain string; this bean neither compiles nor applies the pattern.
	 */
	private String phRegexValidation;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getIsdCode() {
		return isdCode;
	}
	public void setIsdCode(String isdCode) {
		this.isdCode = isdCode;
	}
	public String getMaximumDigit() {
		return maximumDigit;
	}
	public void setMaximumDigit(String maximumDigit) {
		this.maximumDigit = maximumDigit;
	}
	public String getMinimumDigit() {
		return minimumDigit;
	}
	public void setMinimumDigit(String minimumDigit) {
		this.minimumDigit = minimumDigit;
	}
	public Boolean getWhetherDefault() {
		return whetherDefault;
	}
	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
	public String getCountryNameOtherLanguage() {
		return countryNameOtherLanguage;
	}
	public void setCountryNameOtherLanguage(String countryNameOtherLanguage) {
		this.countryNameOtherLanguage = countryNameOtherLanguage;
	}
	public WSDropDown getCountryType() {
		return countryType;
	}
	public void setCountryType(WSDropDown countryType) {
		this.countryType = countryType;
	}
	public String getPhMaxDigit() {
		return phMaxDigit;
	}
	public void setPhMaxDigit(String phMaxDigit) {
		this.phMaxDigit = phMaxDigit;
	}
	public String getPhMinDigit() {
		return phMinDigit;
	}
	public void setPhMinDigit(String phMinDigit) {
		this.phMinDigit = phMinDigit;
	}
	public String getPhRegexValidation() {
		return phRegexValidation;
	}
	public void setPhRegexValidation(String phRegexValidation) {
		this.phRegexValidation = phRegexValidation;
	}
	
}
