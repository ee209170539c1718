/*
 * Carries a campaign's id, code, name, date range and deleted flag through plain getters and
 * setters.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class CampaignModel {
	
	private Long id;
	/**
	 * Dates are mutable java.util.Date objects, and the getters return the stored instance itself,
	 * so changing a returned date changes this model too.
	 */
	private Date toDate;
	/**
	 * This is a Boolean, so null is a third state distinct from false.
	 */
	private Boolean whetherDeleted;
	private String campaignName;
	private Date fromDate;
	private String campaignCode;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Date getToDate() {
		return toDate;
	}
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	
	public String getCampaignCode() {
		return campaignCode;
	}
	public void setCampaignCode(String campaignCode) {
		this.campaignCode = campaignCode;
	}

}
