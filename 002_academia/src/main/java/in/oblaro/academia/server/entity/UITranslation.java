package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("ui_translation_history")
@Entity
@Table(name = "ui_translation")
@SequenceGenerator(name = "generator", sequenceName = "ui_translation_seq")
public class UITranslation extends BaseEntity {

	/*
	 * objectName column represents names of objects from components. keyName column
	 * represents a field name in an object listed at column objectName.
	 * customerDefineValue is used for overriding defaultValue.
	 */

	private String objectName;

	/**
	 * Renaming a property here renames its column, and the column in the audited history table
	 * too.
	 */
	private String keyName;

	private String defaultValue;

	private String customerDefineValue;

	// Column representing language Russian
	private String russLanguage;

	// Column representing language Vietnamese
	private String vietLanguage;

	// Column representing language Afrikaans
	private String afriLanguage;

	// Column representing language French
	private String frenLanguage;

	// Column representing language Spanish
	private String spanLanguage;

	// Column representing language Georgian
	private String georgeLanguage;

	/**
	 * @return the objectName
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * @param objectName the objectName to set
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * @return the keyName
	 */
	public String getKeyName() {
		return keyName;
	}

	/**
	 * @param keyName the keyName to set
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the customerDefineValue
	 */
	public String getCustomerDefineValue() {
		return customerDefineValue;
	}

	/**
	 * @param customerDefineValue the customerDefineValue to set
	 */
	public void setCustomerDefineValue(String customerDefineValue) {
		this.customerDefineValue = customerDefineValue;
	}

	/**
	 * The getter name determines the column, so these accessor names must stay in step with the
	 * stored schema.
	 */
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
