/*
 * Maps program_collaboration as three string columns: itemCode, itemValue and
 * itemValueInOtherLanguage. None of them carries @Column, so each takes the default mapping, and
 * Envers keeps revisions in the history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the kinds of collaboration a program is run under (item code, value and the value in the other language).
 */
@Audited
@AuditTable("program_collaboration_history")
@Entity
@Table(name = "program_collaboration")
@SequenceGenerator(name = "generator", sequenceName = "program_collaboration_seq")
public class ProgramCollaboration extends BaseEntity {

	private String itemCode;
	private String itemValue;
	private String itemValueInOtherLanguage;

	public String getItemCode() {
		return this.itemCode;
	}

	public void setItemCode(final String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return this.itemValue;
	}

	public void setItemValue(final String itemValue) {
		this.itemValue = itemValue;
	}

	/**
	 * Stored apart from itemValue, and nothing here fills one from the other, so both must be set
	 * when an entry is written.
	 */
	public String getItemValueInOtherLanguage() {
		return this.itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(final String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
}
