/*
 * Maps one record of campaign tracking data attached to an enquiry: UTM parameters, ad, ad set and
 * campaign ids and names, placement, site source and the landing URL. Each text value is kept in a
 * column of up to 255 characters. Envers audits it into enq_utm_detail_history. The class only
 * carries values, and nothing in it fills or checks them.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enq_utm_detail_history")
@Entity
@Table(name = "enq_utm_detail")
@SequenceGenerator(name = "generator", sequenceName = "enq_utm_details_seq")
public class EnquiryUtmDetail extends BaseEntity {
	private Enquiry enquiry;
	private Date createdAt;
	private String lsCode;
	private String utmSource;
	private String utmMedium;
	private String utmCampaign;
	private String utmContent;
	private String adId;
	private String adSetId;
	private String campaignId;
	private String adName;
	private String adSetName;
	private String placement;
	private String siteSourceName;
	private String utmUrl;

	/**
	 * The enquiry link has no nullable = false, so a record can be saved without an enquiry. It is
	 * fetched lazily, so reading it outside an open session may fail to load it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return this.enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	/**
	 * Stored with both date and time rather than only the date. It is a plain column that whoever
	 * builds the record must set, since nothing here stamps it automatically.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createdAt")
	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Like every text column in this class, length 255 only sizes the column; this class does not
	 * check the length of a value before it is saved.
	 */
	@Column(name = "lsCode", length = 255)
	public String getLsCode() {
		return this.lsCode;
	}

	public void setLsCode(String lsCode) {
		this.lsCode = lsCode;
	}

	@Column(name = "utmSource", length = 255)
	public String getUtmSource() {
		return this.utmSource;
	}

	public void setUtmSource(String utmSource) {
		this.utmSource = utmSource;
	}

	@Column(name = "utmMedium", length = 255)
	public String getUtmMedium() {
		return this.utmMedium;
	}

	public void setUtmMedium(String utmMedium) {
		this.utmMedium = utmMedium;
	}

	@Column(name = "utmCampaign", length = 255)
	public String getUtmCampaign() {
		return this.utmCampaign;
	}

	public void setUtmCampaign(String utmCampaign) {
		this.utmCampaign = utmCampaign;
	}

	@Column(name = "utmContent", length = 255)
	public String getUtmContent() {
		return this.utmContent;
	}

	public void setUtmContent(String utmContent) {
		this.utmContent = utmContent;
	}

	@Column(name = "adId", length = 255)
	public String getAdId() {
		return this.adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	@Column(name = "adSetId", length = 255)
	public String getAdSetId() {
		return this.adSetId;
	}

	public void setAdSetId(String adSetId) {
		this.adSetId = adSetId;
	}

	@Column(name = "campaignId", length = 255)
	public String getCampaignId() {
		return this.campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	@Column(name = "adName", length = 255)
	public String getAdName() {
		return this.adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	@Column(name = "adSetName", length = 255)
	public String getAdSetName() {
		return this.adSetName;
	}

	public void setAdSetName(String adSetName) {
		this.adSetName = adSetName;
	}

	@Column(name = "placement", length = 255)
	public String getPlacement() {
		return this.placement;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	@Column(name = "siteSourceName", length = 255)
	public String getSiteSourceName() {
		return this.siteSourceName;
	}

	public void setSiteSourceName(String siteSourceName) {
		this.siteSourceName = siteSourceName;
	}

	@Column(name = "utmUrl", length = 255)
	public String getUtmUrl() {
		return this.utmUrl;
	}

	public void setUtmUrl(String utmUrl) {
		this.utmUrl = utmUrl;
	}

}
