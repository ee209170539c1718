/*
 * Maps a lookup row holding one presentation-language name, with Envers keeping each revision in
 * presentation_Language_master_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("presentation_Language_master_history")
@Entity
@Table(name = "presentation_Language_master")
@SequenceGenerator(name = "generator", sequenceName = "presentation_Language_master_seq")
public class PresentationLanguageMaster extends BaseEntity {
	
	private String presentationLanguage;

	/**
	 * The empty constructor lets JPA instantiate the entity when reading rows.
	 */
	public PresentationLanguageMaster() {
	}
	
	/**
	 * The column name keeps the camel-case spelling presentationLanguage rather than a snake-case
	 * form.
	 */
	@Column(name="presentationLanguage")
	public String getPresentationLanguage() {
		return presentationLanguage;
	}

	public void setPresentationLanguage(String presentationLanguage) {
		this.presentationLanguage = presentationLanguage;
	}

}
