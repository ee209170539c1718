/*
 * Maps a row of payment gateway settings for an academy location: a public key, a secret key, an
 * environment label and a currency code, all held as text. Envers audits each change into its
 * history table.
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
 * Stripe payment gateway settings of an academy location (fields as WSStripe).
 */
@Audited
@AuditTable("stripe_history")
@Entity
@Table(name = "stripe")
@SequenceGenerator(name = "generator", sequenceName = "stripe_seq")
public class Stripe extends BaseEntity {

	private AcademyLocation academyLocation;
	private String publicKey;
	private String secretKey;
	private String environment;
	private String currencyCode;

	/**
	 * This is a lazy many-to-one, and nothing here stops one academy location from having several
	 * rows. Code that expects one row per location has to choose among them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getPublicKey() {
		return this.publicKey;
	}

	public void setPublicKey(final String publicKey) {
		this.publicKey = publicKey;
	}

	public String getSecretKey() {
		return this.secretKey;
	}

	public void setSecretKey(final String secretKey) {
		this.secretKey = secretKey;
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
