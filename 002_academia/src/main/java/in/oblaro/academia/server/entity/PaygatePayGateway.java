/*
 * Holds one payment gateway configuration per row for an AcademyLocation: a checkout URL, a
 * gateway id, an encryption key, a currency code and two custom fields, all stored as strings in
 * paygate_payment_gateway. Envers also writes every change to paygate_payment_gateway_history. The
 * entity does no formatting, checking or encryption of its own, so callers read and write the
 * values unchanged.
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
@AuditTable(value = "paygate_payment_gateway_history")
@Entity
@Table(name = "paygate_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "paygate_payment_gateway_seq")
public class PaygatePayGateway extends BaseEntity {

	private AcademyLocation academyLocation;

	private String checkoutUrl;

	private String paygateId;

	private String encryptionKey;

	private String currencyCode;

	private String customField1;

	private String customField2;

	/**
	 * Fetched lazily through academyLocationId with no not-null rule, so a row can exist without a
	 * location and callers need to handle a null result.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getCheckoutUrl() {
		return checkoutUrl;
	}

	public void setCheckoutUrl(String checkoutUrl) {
		this.checkoutUrl = checkoutUrl;
	}

	public String getPaygateId() {
		return paygateId;
	}

	public void setPaygateId(String paygateId) {
		this.paygateId = paygateId;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCustomField1() {
		return customField1;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	public String getCustomField2() {
		return customField2;
	}

	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}

}
