package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CampaignTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSManageTargetTertiaryActualModel {

	private String applicationOwnerFirstName;
	private String applicationOwnerLastName;
	private String campaignNewOwnerFirstName;
	private String campaignNewOwnerLastName;
	private CampaignTypeEnum campaignType;
	private String enquirerFirstName;
	private String enquirerLastName;
	private String enquiryOwnerFirstName;
	private String enquiryOwnerLastName;
	private String studentFirstName;
	private String studentLastName;
	private String campaignTypeCode;
	private String campaignTypeValue;
	private String campaignNewOwnerShortName;
	private String enquiryOwnerShortName;
	private String enquirerName;
	private String applicationOwnerShortName;
	private String studentPrintName;
}
