/*
 * Carries the choices for a new campaign: its type and presentation type as enums, plus an intake
 * year id.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;

public class CampaignNewDataModel {

	/**
	 * Each field is null until set; the enum fields accept only declared constants, and
	 * intakeYearId is boxed so it can stay null.
	 */
	private CampaignTypeEnum campaignType;
	private CampaignPresentationTypeEnum presentationType;
	private Long intakeYearId;

	public CampaignTypeEnum getCampaignType() {
		return campaignType;
	}

	public void setCampaignType(CampaignTypeEnum campaignType) {
		this.campaignType = campaignType;
	}

	public CampaignPresentationTypeEnum getPresentationType() {
		return presentationType;
	}

	public void setPresentationType(CampaignPresentationTypeEnum presentationType) {
		this.presentationType = presentationType;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

}
