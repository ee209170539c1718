/*
 * Maps payment gateway merchant settings for an academy location to mobile_payment_info, with a
 * merchant id, merchant key and merchant website in each row. The location link is a lazy
 * many-to-one whose academyLocationId column is declared non-null, so it must be set before
 * saving. Envers copies every change into mobile_payment_info_history, and dynamic insert and
 * update keep SQL to non-null or changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_payment_info_history")
@Entity
@Table(name = "mobile_payment_info")
@SequenceGenerator(name = "generator", sequenceName = "mobile_payment_info_seq")
@DynamicInsert
@DynamicUpdate
public class MobilePaymentInfo extends MobileBaseEntity {

	private AcademyLocation academyLocation;

	private String paytmMerchantId;

	private String paytmMerchantKey;

	private String paytmMerchantWebsite;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The three merchant strings map to columns named after their properties.
	 */
	@Column(name = "paytmMerchantId")
	public String getPaytmMerchantId() {
		return this.paytmMerchantId;
	}

	public void setPaytmMerchantId(String paytmMerchantId) {
		this.paytmMerchantId = paytmMerchantId;
	}

	@Column(name = "paytmMerchantKey")
	public String getPaytmMerchantKey() {
		return this.paytmMerchantKey;
	}

	public void setPaytmMerchantKey(String paytmMerchantKey) {
		this.paytmMerchantKey = paytmMerchantKey;
	}

	@Column(name = "paytmMerchantWebsite")
	public String getPaytmMerchantWebsite() {
		return this.paytmMerchantWebsite;
	}

	public void setPaytmMerchantWebsite(String paytmMerchantWebsite) {
		this.paytmMerchantWebsite = paytmMerchantWebsite;
	}

}
