/*
 * Carries one translation entry as ten plain strings: an object name, a key name, a default value,
 * a customer-defined value and six per-language values. Every member is a bare getter or setter
 * with no checks, so any field may read back as null. @XmlRootElement lets JAXB marshal the class
 * as a top-level element, and the remaining shared fields come from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUITranslation extends WSBaseEntity {
	private String objectName;
	private String keyName;
	private String defaultValue;
	/**
	 * Stored apart from defaultValue, so setting one never changes the other.
	 */
	private String customerDefineValue;
	/**
	 * The six language fields are independent of each other; an unset one stays null and its
	 * getter does not fall back to defaultValue or customerDefineValue.
	 */
	private String russLanguage;
	private String vietLanguage;
	private String afriLanguage;
	private String frenLanguage;
	private String spanLanguage;
	private String georgeLanguage;

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCustomerDefineValue() {
		return customerDefineValue;
	}

	public void setCustomerDefineValue(String customerDefineValue) {
		this.customerDefineValue = customerDefineValue;
	}

	public String getRussLanguage() {
		return russLanguage;
	}

	public void setRussLanguage(String russLanguage) {
		this.russLanguage = russLanguage;
	}

	public String getVietLanguage() {
		return vietLanguage;
	}

	public void setVietLanguage(String vietLanguage) {
		this.vietLanguage = vietLanguage;
	}

	public String getAfriLanguage() {
		return afriLanguage;
	}

	public void setAfriLanguage(String afriLanguage) {
		this.afriLanguage = afriLanguage;
	}

	public String getFrenLanguage() {
		return frenLanguage;
	}

	public void setFrenLanguage(String frenLanguage) {
		this.frenLanguage = frenLanguage;
	}

	public String getSpanLanguage() {
		return spanLanguage;
	}

	public void setSpanLanguage(String spanLanguage) {
		this.spanLanguage = spanLanguage;
	}

	public String getGeorgeLanguage() {
		return georgeLanguage;
	}

	public void setGeorgeLanguage(String georgeLanguage) {
		this.georgeLanguage = georgeLanguage;
	}

	
}
