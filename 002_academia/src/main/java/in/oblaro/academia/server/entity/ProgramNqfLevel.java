/*
 * Maps the program_nqf_level table with the same shape as the mode-of-offering entity:
 * CodeValueBaseEntity plus a nullable itemValueInOtherLanguage column capped at 255 characters.
 * Changes are audited into program_nqf_level_history, and ids use program_nqflevel_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@AuditTable("program_nqf_level_history")
@Audited
@Table(name = "program_nqf_level")
@SequenceGenerator(name = "generator", sequenceName = "program_nqflevel_seq")
public class ProgramNqfLevel extends CodeValueBaseEntity {

	private String itemValueInOtherLanguage;

	@Column(name = "itemValueInOtherLanguage", length = 255)
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
}
