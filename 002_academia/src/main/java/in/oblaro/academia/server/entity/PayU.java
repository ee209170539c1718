/*
 * Stores one set of payment gateway settings for an AcademyLocation: a user name, a password, an
 * environment, supported payment methods, a key and a currency code, all held as strings in
 * payu_payment_gateway. Envers copies every change into payu_payment_gateway_history, and ids come
 * from payu_seq. The class only holds and maps values; nothing here checks them or limits a
 * location to one row.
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

@Audited
@AuditTable(value = "payu_payment_gateway_history")
@Entity
@Table(name = "payu_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "payu_seq")
public class PayU extends BaseEntity {

	private AcademyLocation academyLocation;

	private String userName;

	private String password;

	private String environment;

	private String supportedPaymentMethods;

	private String safekey;

	private String currencyCode;

	/**
	 * Lazy link through academyLocationId; no not-null rule is declared, so a row may lack a
	 * location, unlike in PaymentGatewayMaster.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getSupportedPaymentMethods() {
		return supportedPaymentMethods;
	}

	public void setSupportedPaymentMethods(String supportedPaymentMethods) {
		this.supportedPaymentMethods = supportedPaymentMethods;
	}

	public String getSafekey() {
		return safekey;
	}

	public void setSafekey(String safekey) {
		this.safekey = safekey;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
