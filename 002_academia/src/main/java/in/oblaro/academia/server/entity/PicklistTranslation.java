package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("picklist_translation_history")
@Entity
@Table(name = "picklist_translation")
@SequenceGenerator(name = "generator", sequenceName = "picklist_translation_seq")
public class PicklistTranslation extends BaseEntity {

	/** The picklist text to translate; findTranslationMap reads it with the column of one language. */
	private String key;

	/** The English text (the language property "en"). */
	private String en;

	@Column(name = "keyName")
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "en")
	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}
}
