package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

public class WSMultiLanguage extends WSBaseEntity implements Serializable{
		
	/**
	 * Kept fixed so serialized instances still deserialize after compatible changes; altering it
	 * rejects existing serialized data.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	
	/**
	 * Boxed like correspondenceLang, so either can be null; unboxing an unset value in a condition
	 * throws NullPointerException.
	 */
	private Boolean visibility;
	
	private String itemValue;
	
	private Long employeeLanguage;
	
	private String itemValueInOtherLanguage;
	
	private Boolean correspondenceLang;
	
	public WSMultiLanguage() {
		
	}
	
	/**
	 * Fields not taken here, itemValueInOtherLanguage and correspondenceLang, stay null until set;
	 * id is the field inherited from WSBaseEntity.
	 */
	public WSMultiLanguage(Long id, String aCode, Boolean aVisibility,
			String aItemValue, Long aEmployeeLanguage) {
		this.id = id;
		this.code = aCode;
		this.visibility = aVisibility;
		this.itemValue = aItemValue;
		this.employeeLanguage = aEmployeeLanguage;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the visibility
	 */
	public Boolean getVisibility() {
		return visibility;
	}

	/**
	 * @param visibility the visibility to set
	 */
	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	/**
	 * @return the itemValue
	 */
	public String getItemValue() {
		return itemValue;
	}

	/**
	 * @param itemValue the itemValue to set
	 */
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	/**
	 * @return the employeeLanguage
	 */
	public Long getEmployeeLanguage() {
		return employeeLanguage;
	}

	/**
	 * @param employeeLanguage the employeeLanguage to set
	 */
	public void setEmployeeLanguage(Long employeeLanguage) {
		this.employeeLanguage = employeeLanguage;
	}

	/**
	 * @return the itemValueInOtherLanguage
	 */
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	/**
	 * @param itemValueInOtherLanguage the itemValueInOtherLanguage to set
	 */
	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	/**
	 * @return the correspondenceLang
	 */
	public Boolean getCorrespondenceLang() {
		return correspondenceLang;
	}

	/**
	 * @param correspondenceLang the correspondenceLang to set
	 */
	public void setCorrespondenceLang(Boolean correspondenceLang) {
		this.correspondenceLang = correspondenceLang;
	}
	
}
