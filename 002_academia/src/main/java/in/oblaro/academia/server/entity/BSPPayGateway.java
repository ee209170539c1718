/*
 * Audited JPA entity storing one set of payment gateway credentials and checkout settings per row,
 * each tied lazily to an academy location through academyLocationId. Because the association is
 * many-to-one, one location can hold several rows, and whetherActive is the field that can tell
 * them apart.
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

@Entity
@Table(name = "bsp_payment_gateway")
@Audited
@AuditTable(value = "bsp_payment_gateway_history")
@SequenceGenerator(name = "generator", sequenceName = "bsp_payment_gateway_seq")
public class BSPPayGateway extends BaseEntity {

	private AcademyLocation academyLocation;

	private String merchantKey;
	private String checkoutUrl;
	private String currencyCode;
	/**
	 * A Boolean, so it may be null as well as true or false; code reading it handles null
	 * explicitly.
	 */
	private Boolean whetherActive;
	private String accessToken;

	/**
	 * Only this getter carries mapping annotations; the string and flag properties get default
	 * column names.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public void setMerchantKey(String merchantKey) {
		this.merchantKey = merchantKey;
	}

	public String getCheckoutUrl() {
		return checkoutUrl;
	}

	public void setCheckoutUrl(String checkoutUrl) {
		this.checkoutUrl = checkoutUrl;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
}
