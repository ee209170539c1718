/*
 * Describes a campaign in full: contact details, delivery, registration, type and presentation
 * enums, owner, intake year, dates, custom data, and sets of academy-location and school mappings.
 * Every field, the sets included, starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.Set;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationSubTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.CampaignTypeEnum;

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
	/**
	 * The target lead count is an Integer, whereas numberofCampaign below is text.
	 */
	private Integer numberOfleadsTargeted;
	private WSNameValue owner;
	private CampaignRegistrationTypeEnum registrationType;
	private String remarks;
	private String status;
	private String venue;
	private CampaignTypeEnum campaignType;
	private CampaignPresentationTypeEnum presentationType;
	private CampaignPresentationSubTypeEnum presentationSubType;
	/**
	 * Held apart from the presentationSubType enum; setting the enum does not fill this name.
	 */
	private String presentationSubTypeName;
	private WSNameValue intakeYear;
	private String schoolPriority;
	private Date startDate;
	private Date endDate;
	private String numberofCampaign;
	private WSNameValue modeOfDeliveryCSM;
	private Set<WSCampaignAcademyLocation> campaignAcademyLocation;
	private Set<WSCampaignSchoolMapping> campaignSchoolMapping;
}
