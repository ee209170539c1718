/*
 * Describes a region inside a country, with its code, name in two languages, type, and a link to a
 * parent region, so regions can nest. The country is embedded as a full WSCountry while the parent
 * is only a name-value reference, so a region carries its country's details but not its parent's.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description="Country Region")
public class WSCountryRegion implements Serializable {
	
	/**
	 * Java serialization of a region also serializes the embedded country and the parent
	 * reference, so WSNameValue must be serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("Id")
	private Long id;
	@ApiModelProperty("Country")
	private WSCountry country;
	@ApiModelProperty("Code")
	private String code;
	@ApiModelProperty("Country Region Name")
	private String countryRegionName;
	@ApiModelProperty("Country Region Type")
	private String countryRegionType;
	/**
	 * Nothing here checks the parent chain, so a cycle or a self-reference is not rejected.
	 */
	@ApiModelProperty("Parent Country Region")
	private WSNameValue parentCountryRegion;
	private String countryRegionNameOtherLanguage;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSCountry getCountry() {
		return country;
	}
	public void setCountry(WSCountry country) {
		this.country = country;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCountryRegionName() {
		return countryRegionName;
	}
	public void setCountryRegionName(String countryRegionName) {
		this.countryRegionName = countryRegionName;
	}
	public String getCountryRegionType() {
		return countryRegionType;
	}
	public void setCountryRegionType(String countryRegionType) {
		this.countryRegionType = countryRegionType;
	}
	public WSNameValue getParentCountryRegion() {
		return parentCountryRegion;
	}
	public void setParentCountryRegion(WSNameValue parentCountryRegion) {
		this.parentCountryRegion = parentCountryRegion;
	}
	public String getCountryRegionNameOtherLanguage() {
		return countryRegionNameOtherLanguage;
	}
	public void setCountryRegionNameOtherLanguage(String countryRegionNameOtherLanguage) {
		this.countryRegionNameOtherLanguage = countryRegionNameOtherLanguage;
	}
	
}
