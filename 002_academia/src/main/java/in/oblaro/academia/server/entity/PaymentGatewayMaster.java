/*
 * Records a payment gateway account for an AcademyLocation with environment, username, password,
 * key and currency, plus flags for active, default, exam-fee use and third-party merchant id. Rows
 * live in payment_gateway_master, with history in payment_gateway_master_history. Nothing here
 * keeps a single default or active row per location, so any rule of that kind must be enforced by
 * the code that writes these rows.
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
@AuditTable(value = "payment_gateway_master_history")
@Entity
@Table(name = "payment_gateway_master")
@SequenceGenerator(name = "generator", sequenceName = "payment_gateway_master_seq")
public class PaymentGatewayMaster extends BaseEntity {

	private AcademyLocation academyLocation;

	private String environment;

	private String username;

	private String password;

	private String safekey;

	private Boolean isActive;

	private Boolean isDefault;

	private Boolean thirdPartyMerchantId;

	private String currencyCode;

	private Boolean isExamFee;

	/**
	 * Unlike the other gateway entities, the location column is declared nullable = false, so a
	 * generated schema makes it NOT NULL and an insert without a location fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column
	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	@Column
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column
	public String getSafekey() {
		return safekey;
	}

	public void setSafekey(String safekey) {
		this.safekey = safekey;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Column
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Column(name = "currencyCode")
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@Column(name = "thirdPartyMerchantId")
	public Boolean getThirdPartyMerchantId() {
		return thirdPartyMerchantId;
	}

	public void setThirdPartyMerchantId(Boolean thirdPartyMerchantId) {
		this.thirdPartyMerchantId = thirdPartyMerchantId;
	}

	@Column(name = "isExamFee")
	public Boolean getIsExamFee() {
		return isExamFee;
	}

	public void setIsExamFee(Boolean isExamFee) {
		this.isExamFee = isExamFee;
	}

}
