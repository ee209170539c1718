/*
 * Extends CodeValueBaseEntity with a default flag, a code and a value in another language, and a
 * country type. It is persisted in table nationalities, with Envers history in
 * nationalities_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="nationalities_history")
@Entity
@Table(name="nationalities")
@SequenceGenerator(name = "generator", sequenceName = "nationalities_seq")
public class Nationality extends CodeValueBaseEntity {
	
	private Boolean whetherDefault;
	private String codeInOtherLanguage;
	private String valueInOtherLanguage;
	private DropDown countryType;
	
	/**
	 * Stored in column itemCodeInOtherLanguage. The value counterpart below uses
	 * itemValueInOtherLanguage.
	 */
	@Column(name="itemCodeInOtherLanguage")
	public String getCodeInOtherLanguage() {
		return codeInOtherLanguage;
	}
	
	public void setCodeInOtherLanguage(String codeInOtherLanguage) {
		this.codeInOtherLanguage = codeInOtherLanguage;
	}
	
	@Column(name="itemValueInOtherLanguage")
	public String getValueInOtherLanguage() {
		return valueInOtherLanguage;
	}
	public void setValueInOtherLanguage(String valueInOtherLanguage) {
		this.valueInOtherLanguage = valueInOtherLanguage;
	}
	
	public Boolean getWhetherDefault() {
		return whetherDefault;
	}
	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
	
	/**
	 * No fetch type is given, so the JPA default EAGER applies. The DropDown loads with each
	 * nationality, joined on column countryType.
	 */
	@ManyToOne
	@JoinColumn(name="countryType")
	public DropDown getCountryType() {
		return countryType;
	}

	public void setCountryType(DropDown countryType) {
		this.countryType = countryType;
	}

}
