/*
 * Stores one set of payment-gateway settings per row, tied lazily to an AcademyLocation: merchant
 * and sub-merchant ids, payment mode, environment URL, currency code, two key strings and one
 * spare text field. It is a plain mapped bean: callers set fields and the persistence layer writes
 * them to icici_payment_gateway, while Envers copies each changed revision to
 * icici_payment_gateway_history.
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
@AuditTable("icici_payment_gateway_history")
@Entity
@Table(name = "icici_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "paymenticici_seq")
public class IciciPayment extends BaseEntity{


	/**
	 * Lazy many-to-one through academyLocationId; nothing here stops several rows pointing at the
	 * same location, so any one-per-location rule must be kept by callers.
	 */
	private AcademyLocation academyLocation;
	private String merchantId;
	private String paymentMode;
	private String environmentURL;
	private String aesKey;
	private String submerchantId;
	private String currencyCode;
	private String cipherKey;
	private String customField1;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	public String getEnvironmentURL() {
		return environmentURL;
	}
	public void setEnvironmentURL(String environmentURL) {
		this.environmentURL = environmentURL;
	}
	public String getAesKey() {
		return aesKey;
	}
	public void setAesKey(String aesKey) {
		this.aesKey = aesKey;
	}
	public String getSubmerchantId() {
		return submerchantId;
	}
	public void setSubmerchantId(String submerchantId) {
		this.submerchantId = submerchantId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getCipherKey() {
		return cipherKey;
	}
	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}
	public String getCustomField1() {
		return customField1;
	}
	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}
	
	
	
}
