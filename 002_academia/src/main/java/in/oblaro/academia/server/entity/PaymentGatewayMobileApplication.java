/*
 * Persists one set of payment gateway connection settings, holding the merchant key, channel,
 * panel/transaction/status/callback URLs, user name, password, website, industry type and mid, for
 * an academy location and environment, linked to a currency. Envers writes each committed change
 * to the named history table as well. Mapping annotations sit on the getters, and each setter only
 * assigns its field.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_gateway_master_mobile_application_history")
@Entity
@Table(name = "payment_gateway_master_mobile_application")
@SequenceGenerator(name = "generator", sequenceName = "paymentgatewaymobileapplication_seq")
public class PaymentGatewayMobileApplication extends BaseEntity {
	private AcademyLocation academyLocation;
	private EnvironmentEnum environment;

	/**
	 * Lazy fetch hands back a proxy, so reading location fields beyond its id needs an open
	 * session. nullable = false makes the join column NOT NULL in generated schema, so a row can't
	 * be inserted without a location.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Stored as the constant's name rather than its ordinal, so reordering EnvironmentEnum
	 * constants is harmless but renaming one leaves old rows unreadable. A name longer than 25
	 * characters won't fit the column. The null check fires only when validation runs with
	 * CreateGroup or UpdateGroup, and it reports the key "environment_null" with Error severity.
	 */
	@Column(name = "environment", length = 25)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "environment_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public EnvironmentEnum getEnvironment() {
		return environment;
	}

	private String merchantKey;
	private String channelID;
	private String merchantPanelURL;
	private String transactionURL;
	private String transactionStatusURL;
	private String userName;
	private String password;
	/**
	 * Wrapper Booleans start as null on a new instance, so each flag has three states until it is
	 * set.
	 */
	private Boolean isActive;
	private Boolean isDefault;
	private String website;
	private String industryType;
	private String callbackURL;
	/**
	 * Despite its name, this holds a Currency entity reference and not a code string; it is mapped
	 * through the join column "currencyCode".
	 */
	private Currency currencyCode;

	@Column
	public String getMerchantKey() {
		return merchantKey;
	}

	@Column
	public String getChannelID() {
		return channelID;
	}

	@Column
	public String getMerchantPanelURL() {
		return merchantPanelURL;
	}

	@Column
	public String getTransactionURL() {
		return transactionURL;
	}

	@Column
	public String getTransactionStatusURL() {
		return transactionStatusURL;
	}

	@Column
	public String getPassword() {
		return password;
	}

	@Column
	public Boolean getIsActive() {
		return isActive;
	}

	@Column
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setEnvironment(EnvironmentEnum environment) {
		this.environment = environment;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public void setMerchantPanelURL(String merchantPanelURL) {
		this.merchantPanelURL = merchantPanelURL;
	}

	public void setTransactionURL(String transactionURL) {
		this.transactionURL = transactionURL;
	}

	public void setTransactionStatusURL(String transactionStatusURL) {
		this.transactionStatusURL = transactionStatusURL;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Column
	public String getWebsite() {
		return website;
	}

	@Column
	public String getIndustryType() {
		return industryType;
	}

	@Column
	public String getCallbackURL() {
		return callbackURL;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	@Column
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String mid;

	@Column
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * Like the academy location, this lazy reference sits on a NOT NULL join column, so it must be
	 * set before insert.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyCode", nullable = false)
	public Currency getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(Currency currencyCode) {
		this.currencyCode = currencyCode;
	}
}
