/*
 * Maps a row that pairs an account configuration and a control account with a faculty type code.
 * Both links load lazily, and Envers copies every change to fac_type_account_details_history.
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
@AuditTable("fac_type_account_details_history")
@Entity
@Table(name = "fac_type_account_details")
@SequenceGenerator(name = "generator", sequenceName = "fac_type_account_details_seq")
public class FacultyTypeAccountDetail extends BaseEntity {

	private AccountConfig accountConfig;
	private ConfigurationControlAccount configurationControlAccount;
	private String facultyType;

	/**
	 * The foreign key column is accountingConfigId, which differs from the property name, so
	 * schema-level queries must use the column name.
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
	 * This is free text of up to 10 characters. Nothing here ties it to a faculty type row, so
	 * matching values depend on whoever sets them.
	 */
	@Column(name = "facultyType", length = 10)
	public String getFacultyType() {
		return facultyType;
	}

	public void setFacultyType(String facultyType) {
		this.facultyType = facultyType;
	}


}
