/*
 * Campaign tracking data attached to an enquiry: UTM values, advertising ids and names, placement,
 * site source, the full tracking URL and the time it was recorded. Accessors are hand-written and
 * only store or return the field, and all values are plain strings with no parsing or validation.
 * createdAt is the only field whose setter sends incoming JSON through DateDeserializer. Its
 * getter has no serializer, so outgoing it uses the mapper's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the EnquiryUtmDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEnquiryUtmDetail extends WSBaseEntity {

	/**
	 * Stream version for Java serialization; changing it breaks the reading of earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	private Date createdAt;

	private String lsCode;

	private String utmSource;

	private String utmMedium;

	private String utmCampaign;

	private String utmContent;

	/**
	 * Ad, ad set and campaign ids are Strings, not numbers, so leading zeros or letters are kept
	 * exactly as received.
	 */
	private String adId;

	private String adSetId;

	private String campaignId;

	private String adName;

	private String adSetName;

	private String placement;

	private String siteSourceName;

	/**
	 * The full URL is stored verbatim, and the separate utm fields are not parsed from it here, so
	 * the two can disagree.
	 */
	private String utmUrl;

	public Date getCreatedAt() {
		return createdAt;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public String getLsCode() {
		return lsCode;
	}

	public void setLsCode(String lsCode) {
		this.lsCode = lsCode;
	}

	public String getUtmSource() {
		return utmSource;
	}

	public void setUtmSource(String utmSource) {
		this.utmSource = utmSource;
	}

	public String getUtmMedium() {
		return utmMedium;
	}

	public void setUtmMedium(String utmMedium) {
		this.utmMedium = utmMedium;
	}

	public String getUtmCampaign() {
		return utmCampaign;
	}

	public void setUtmCampaign(String utmCampaign) {
		this.utmCampaign = utmCampaign;
	}

	public String getUtmContent() {
		return utmContent;
	}

	public void setUtmContent(String utmContent) {
		this.utmContent = utmContent;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdSetId() {
		return adSetId;
	}

	public void setAdSetId(String adSetId) {
		this.adSetId = adSetId;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdSetName() {
		return adSetName;
	}

	public void setAdSetName(String adSetName) {
		this.adSetName = adSetName;
	}

	public String getPlacement() {
		return placement;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	public String getSiteSourceName() {
		return siteSourceName;
	}

	public void setSiteSourceName(String siteSourceName) {
		this.siteSourceName = siteSourceName;
	}

	public String getUtmUrl() {
		return utmUrl;
	}

	public void setUtmUrl(String utmUrl) {
		this.utmUrl = utmUrl;
	}
}
