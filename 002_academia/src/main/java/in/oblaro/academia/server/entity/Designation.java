/*
 * Extends the code/value base entity with a code and a value in another language, and audits
 * changes into designations_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "designations_history")
@Entity
@Table(name = "designations")
@SequenceGenerator(name = "generator", sequenceName = "designation_seq")
public class Designation extends CodeValueBaseEntity {

	private String codeInOtherLanguage;
	private String valueInOtherLanguage;

	/**
	 * The column names carry an item prefix that the property names lack. Native SQL must use
	 * itemCodeInOtherLanguage, while JPQL uses codeInOtherLanguage.
	 */
	@Column(name = "itemCodeInOtherLanguage")
	public String getCodeInOtherLanguage() {
		return codeInOtherLanguage;
	}

	public void setCodeInOtherLanguage(String codeInOtherLanguage) {
		this.codeInOtherLanguage = codeInOtherLanguage;
	}

	@Column(name = "itemValueInOtherLanguage")
	public String getValueInOtherLanguage() {
		return valueInOtherLanguage;
	}

	public void setValueInOtherLanguage(String valueInOtherLanguage) {
		this.valueInOtherLanguage = valueInOtherLanguage;
	}

}
