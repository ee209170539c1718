/*
 * Holds the label and help text of one form field display setting in one supported language, as an
 * audited entity whose history goes to form_field_helptext_lang_translation_history. It owns the
 * foreign key to its FormFieldDisplaySettings, so this side's setter is what writes the link. It
 * is saved and removed along with that parent through the parent's cascade ALL.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "form_field_helptext_lang_translation_history")
@Entity
@Table(name = "form_field_helptext_lang_translation")
@SequenceGenerator(name = "generator", sequenceName = "form_field_helptext_lang_translation_seq")
public class FormFieldHelptextLangTranslation extends BaseEntity {
	/**
	 * Lazy, so reading the parent after the session has closed can fail on an uninitialised proxy.
	 */
	private FormFieldDisplaySettings formFieldDisplaySettings;
	private String formFieldLabel;
	private String formFieldHelpText;
	/**
	 * Lazy link to the language; its foreign key column is named languageId rather than after the
	 * property.
	 */
	private LanguagesSupported languagesSupported;

	@JoinColumn(name = "formFieldDisplaySettingsId")
	@ManyToOne(fetch = FetchType.LAZY)
	public FormFieldDisplaySettings getFormFieldDisplaySettings() {
		return formFieldDisplaySettings;
	}

	public void setFormFieldDisplaySettings(FormFieldDisplaySettings formFieldDisplaySettings) {
		this.formFieldDisplaySettings = formFieldDisplaySettings;
	}

	@Column(name = "formFieldHelpText")
	public String getFormFieldHelpText() {
		return formFieldHelpText;
	}

	public void setFormFieldHelpText(String formFieldHelpText) {
		this.formFieldHelpText = formFieldHelpText;
	}

	@Column(name = "formFieldLabel")
	public String getFormFieldLabel() {
		return formFieldLabel;
	}

	public void setFormFieldLabel(String formFieldLabel) {
		this.formFieldLabel = formFieldLabel;
	}

	@JoinColumn(name = "languageId")
	@ManyToOne(fetch = FetchType.LAZY)
	public LanguagesSupported getLanguagesSupported() {
		return languagesSupported;
	}

	public void setLanguagesSupported(LanguagesSupported languagesSupported) {
		this.languagesSupported = languagesSupported;
	}
}
