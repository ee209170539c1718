/*
 * Maps the payment-gateway settings row of an academy location: environment, keys, token, currency
 * code, active flag and logo URL. Each is a plain column named after its property, since no
 * @Column is given. Envers copies every change, the credential fields included, into
 * pay_duniya_payment_gateway_history.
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
 * PayDunya payment gateway settings of an academy location (fields as WSPayDuniyaPaymentGateway).
 */
@Audited
@AuditTable("pay_duniya_payment_gateway_history")
@Entity
@Table(name = "pay_duniya_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "pay_duniya_payment_gateway_seq")
public class PayDuniyaPaymentGateway extends BaseEntity {

	/**
	 * A many-to-one link, so the mapping allows several gateway rows for one location. Choosing
	 * among them, for example by whetherActive, is left to the callers.
	 */
	private AcademyLocation academyLocation;
	private String environment;
	private String masterKey;
	private String privateKey;
	private String token;
	/**
	 * A free-text code, not a link to a Currency row, so its value is not checked against any
	 * currency table here.
	 */
	private String currencyCode;
	/**
	 * A Boolean wrapper, so null, true and false can all be stored.
	 */
	private Boolean whetherActive;
	private String logoUrl;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getMasterKey() {
		return this.masterKey;
	}

	public void setMasterKey(final String masterKey) {
		this.masterKey = masterKey;
	}

	public String getPrivateKey() {
		return this.privateKey;
	}

	public void setPrivateKey(final String privateKey) {
		this.privateKey = privateKey;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(final String token) {
		this.token = token;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Boolean getWhetherActive() {
		return this.whetherActive;
	}

	public void setWhetherActive(final Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public String getLogoUrl() {
		return this.logoUrl;
	}

	public void setLogoUrl(final String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
