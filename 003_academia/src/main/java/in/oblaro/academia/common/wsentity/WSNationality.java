package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the Nationality entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSNationality extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String value;

	private Boolean whetherDefault;

	private String codeInOtherLanguage;

	private String valueInOtherLanguage;

	private String code;

	private WSNameValue countryType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getWhetherDefault() {
		return whetherDefault;
	}

	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}

	public String getCodeInOtherLanguage() {
		return codeInOtherLanguage;
	}

	public void setCodeInOtherLanguage(String codeInOtherLanguage) {
		this.codeInOtherLanguage = codeInOtherLanguage;
	}

	public String getValueInOtherLanguage() {
		return valueInOtherLanguage;
	}

	public void setValueInOtherLanguage(String valueInOtherLanguage) {
		this.valueInOtherLanguage = valueInOtherLanguage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public WSNameValue getCountryType() {
		return countryType;
	}

	public void setCountryType(WSNameValue countryType) {
		this.countryType = countryType;
	}
}
