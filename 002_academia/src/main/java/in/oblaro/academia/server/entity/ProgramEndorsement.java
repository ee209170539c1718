/*
 * Adds one optional text column, itemNameinOtherLangauage of up to 255 characters, to what
 * CodeValueBaseEntity maps. It is stored in program_endorsement and audited into
 * program_endorsement_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_endorsement_history")
@Entity
@Table(name = "program_endorsement")
@SequenceGenerator(name="generator", sequenceName = "program_endorsement_seq")
public class ProgramEndorsement extends CodeValueBaseEntity{

	private String itemNameinOtherLangauage;

	/**
	 * The column name repeats the property's spelling exactly, so renaming either side breaks the
	 * link to existing data.
	 */
	@Column(name = "itemNameinOtherLangauage",length = 255)
	public String getItemNameinOtherLangauage() {
		return itemNameinOtherLangauage;
	}

	public void setItemNameinOtherLangauage(String itemNameinOtherLangauage) {
		this.itemNameinOtherLangauage = itemNameinOtherLangauage;
	}

}
