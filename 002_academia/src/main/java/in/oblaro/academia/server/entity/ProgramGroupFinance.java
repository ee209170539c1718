/*
 * Extends CodeValueBaseEntity with one other-language value column of up to 255 characters, stored
 * in program_group_finance and audited into program_group_finance_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Its sequence is named program_groupfinance_seq, without the underscore the table name has after
 * group, and it must match the database sequence exactly as written.
 */
@Audited
@AuditTable(value = "program_group_finance_history")
@Entity
@Table(name = "program_group_finance")
@SequenceGenerator(name = "generator", sequenceName = "program_groupfinance_seq")
public class ProgramGroupFinance extends CodeValueBaseEntity {

	private String itemValueInOtherLanguage;

	@Column(name = "itemValueInOtherLanguage", length = 255)
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

}
