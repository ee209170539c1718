/*
 * Lookup entity for religions that adds a code and a value in another language to the inherited
 * code and value. Both extras are stored in explicitly named columns, and Envers audits every
 * change into religions_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("religions_history")
@Entity
@Table(name = "religions")
@SequenceGenerator(name = "generator", sequenceName = "religions_seq")
public class Religion extends CodeValueBaseEntity{

	/**
	 * Both other-language strings are nullable columns with no length given, so a religion can be
	 * saved with only the base code and value.
	 */
	private String itemCodeOtherLanguage;
	private String itemValueOtherLanguage;

	@Column(name = "itemCodeOtherLanguage")
	public String getItemCodeOtherLanguage() {
		return itemCodeOtherLanguage;
	}

	public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
		this.itemCodeOtherLanguage = itemCodeOtherLanguage;
	}

	@Column(name = "itemValueOtherLanguage")
	public String getItemValueOtherLanguage() {
		return itemValueOtherLanguage;
	}

	public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
		this.itemValueOtherLanguage = itemValueOtherLanguage;
	}

}
