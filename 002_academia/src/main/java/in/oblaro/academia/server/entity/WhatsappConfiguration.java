/*
 * Each row of whatsapp_configuration ties a template id and name to one WhatsAppSetupConfiguration
 * through the whatsappSetupConfigurationId foreign key. Ids come from whatsapp_configuration_seq,
 * and Envers keeps every change in whatsapp_configuration_history.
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
 * A WhatsApp message template (id and name) of a WhatsApp setup configuration.
 */
@Audited
@AuditTable("whatsapp_configuration_history")
@Entity
@Table(name = "whatsapp_configuration")
@SequenceGenerator(name = "generator", sequenceName = "whatsapp_configuration_seq")
public class WhatsappConfiguration extends BaseEntity {

	private WhatsAppSetupConfiguration whatsappSetupConfiguration;
	private String templateID;
	private String templateName;

	/**
	 * LAZY: the setup configuration is fetched on first access, so reading it outside an open
	 * session can throw LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "whatsappSetupConfigurationId")
	public WhatsAppSetupConfiguration getWhatsappSetupConfiguration() {
		return this.whatsappSetupConfiguration;
	}

	public void setWhatsappSetupConfiguration(final WhatsAppSetupConfiguration whatsappSetupConfiguration) {
		this.whatsappSetupConfiguration = whatsappSetupConfiguration;
	}

	public String getTemplateID() {
		return this.templateID;
	}

	public void setTemplateID(final String templateID) {
		this.templateID = templateID;
	}

	public String getTemplateName() {
		return this.templateName;
	}

	public void setTemplateName(final String templateName) {
		this.templateName = templateName;
	}
}
