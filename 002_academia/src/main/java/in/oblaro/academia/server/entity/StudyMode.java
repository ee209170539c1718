/*
 * Code-value entity for study modes that adds a second-language code and value beside the
 * inherited code-value columns, with changes audited into study_mode_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("study_mode_history")
@Entity
@Table(name = "study_mode")
@SequenceGenerator(name = "generator", sequenceName = "study_mode_seq")
public class StudyMode extends CodeValueBaseEntity {
	private String itemCodeOtherLanguage;
	private String itemValueOtherLanguage;
	
	/**
	 * Both second-language columns are optional strings with no length or null constraint, so a
	 * mode can be saved without them.
	 */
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
