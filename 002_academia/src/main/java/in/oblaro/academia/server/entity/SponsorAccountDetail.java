/*
 * Audited row in sponsor_account_details that ties an AccountConfig to a
 * ConfigurationControlAccount and also holds a control account as plain text. History goes to
 * sponsor_account_details_history.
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
@AuditTable(value = "sponsor_account_details_history")
@Entity
@Table(name = "sponsor_account_details")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_account_details_seq")
public class SponsorAccountDetail extends BaseEntity {

	private AccountConfig accountConfig;
	private ConfigurationControlAccount configurationControlAccount;
	private String controlAccount;

	/**
	 * The AccountConfig link is stored in the accountingConfigId column, whose name differs from
	 * the property name, so SQL written against the table must use that column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingConfigId")
	public AccountConfig getAccountConfig() {
		return accountConfig;
	}

	public void setAccountConfig(AccountConfig accountConfig) {
		this.accountConfig = accountConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "configControlAccountId")
	public ConfigurationControlAccount getConfigurationControlAccount() {
		return configurationControlAccount;
	}

	public void setConfigurationControlAccount(ConfigurationControlAccount configurationControlAccount) {
		this.configurationControlAccount = configurationControlAccount;
	}

	/**
	 * Free text of at most 10 characters, kept apart from the configurationControlAccount link.
	 * Nothing in this class keeps the two in step.
	 */
	@Column(name = "controlAccount", length = 10)
	public String getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(String controlAccount) {
		this.controlAccount = controlAccount;
	}

}
