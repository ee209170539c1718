/*
 * Describes a city for web services and Swagger documentation: an id, a code, a name, a name in
 * another language, and its country and region as name-value references. It implements
 * Serializable directly and declares its own id instead of extending WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "City")
public class WSCity implements Serializable {

	/**
	 * Version id for Java serialization; a serialized city can only be read back against a class
	 * that declares the same value.
	 */
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty("Id")
	private Long id;
	
	@ApiModelProperty("Country")
	private WSNameValue country;

	@ApiModelProperty("Code")
	private String code;

	@ApiModelProperty("City Name")
	private String cityName;
	
	@ApiModelProperty("Country Region")
	private WSNameValue countryRegion;

	/**
	 * The only field without an ApiModelProperty annotation, so it gets no label in the generated
	 * API model description.
	 */
	private String cityNameOtherLanguage;
	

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

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public WSNameValue getCountry() {
		return country;
	}

	public void setCountry(WSNameValue country) {
		this.country = country;
	}

	public WSNameValue getCountryRegion() {
		return countryRegion;
	}

	public void setCountryRegion(WSNameValue countryRegion) {
		this.countryRegion = countryRegion;
	}

	public String getCityNameOtherLanguage() {
		return cityNameOtherLanguage;
	}

	public void setCityNameOtherLanguage(String cityNameOtherLanguage) {
		this.cityNameOtherLanguage = cityNameOtherLanguage;
	}
	
	
}
