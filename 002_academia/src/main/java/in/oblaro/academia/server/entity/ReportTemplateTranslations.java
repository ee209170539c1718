/*
 * One translatable label of a ReportTemplate, audited into report_template_translations_history.
 * The entity stores the default and custom texts side by side but never picks between them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A translatable label of a ReportTemplate: its key, the default text and an optional custom text
 * that replaces it.
 */
@Audited
@AuditTable("report_template_translations_history")
@Entity
@Table(name = "report_template_translations")
@SequenceGenerator(name = "generator", sequenceName = "report_template_translations_seq")
public class ReportTemplateTranslations extends BaseEntity {

	private ReportTemplate reportTemplate;
	/**
	 * Nothing here makes the key unique within a template, so the same key may appear twice for
	 * one template.
	 */
	private String keyValue;
	private String defaultValue;
	/**
	 * Null when there is no override; the entity never falls back to defaultValue by itself, so
	 * whoever reads both texts must make that choice.
	 */
	private String customValue;

	/**
	 * Many translations point at one template through reportTemplateId, loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reportTemplateId")
	public ReportTemplate getReportTemplate() {
		return this.reportTemplate;
	}

	public void setReportTemplate(final ReportTemplate reportTemplate) {
		this.reportTemplate = reportTemplate;
	}

	public String getKeyValue() {
		return this.keyValue;
	}

	public void setKeyValue(final String keyValue) {
		this.keyValue = keyValue;
	}

	public String getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCustomValue() {
		return this.customValue;
	}

	public void setCustomValue(final String customValue) {
		this.customValue = customValue;
	}
}
