/*
 * Maps one row of payment gateway settings tied to an academy location: a merchant identifier, a
 * merchant key, a password, a currency and an environment, all held as text. Envers copies every
 * change to these fields into its history table.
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
 * Seylan Bank payment gateway settings of an academy location (fields as WSSeylanPaymentGateway).
 */
@Audited
@AuditTable("seylan_payment_gateway_history")
@Entity
@Table(name = "seylan_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "seylan_payment_gateway_seq")
public class SeylanPaymentGateway extends BaseEntity {

	private AcademyLocation academyLocation;
	private String merchantID;
	private String merchantKey;
	private String password;
	private String currency;
	private String environment;

	/**
	 * This is a lazy many-to-one, so several gateway rows may point at one academy location, and
	 * nothing here limits a location to a single row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getMerchantID() {
		return this.merchantID;
	}

	public void setMerchantID(final String merchantID) {
		this.merchantID = merchantID;
	}

	public String getMerchantKey() {
		return this.merchantKey;
	}

	public void setMerchantKey(final String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getCurrency() {
		return this.currency;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}
}
