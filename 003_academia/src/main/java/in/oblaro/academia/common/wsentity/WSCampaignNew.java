package in.oblaro.academia.common.wsentity;

import java.util.Set;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCampaignNew extends WSBaseEntity {

	private Set<WSCustomData> customData;
	private String advertisementURL;
	private String campaignName;
	private String campaignNumber;
	private String code;
	private String contactPersonName;
	private String emailAddress;
	private String mobileCountryCode;
	private String mobileNo;
	private CampaignModeOfDeliveryEnum modeofDelivery;
	private Integer numberOfleadsTargeted;
	private WSNameValue owner;
	private CampaignRegistrationTypeEnum registrationType;
	private String remarks;
	private String status;
	private String venue;
}
