/*
 * Flat row that traces a record from campaign through enquiry, application and admission, with
 * each stage's id or code, date and owner names. Names appear both split into first, middle and
 * last parts and as ready-made short or full names. These are separate fields, so setting the
 * parts does not fill the combined ones. The campaign type appears as a CampaignTypeEnum and again
 * as code and value strings, which are also independent.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.CampaignTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSManageTargetTertiaryActualModel extends WSBaseEntity {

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
	private Long campaignNewId;
	private String campaignNewName;
	private Date campaignNewStartDate;
	private String campaignNewOwnerMiddleName;
	private String enquiryCode;
	private String enquirerMiddleName;
	private Date enquiryDate;
	private String enquiryOwnerMiddleName;
	private String applicationOwnerMiddleName;
	private String applicantName;
	private Date applicationDate;
	private String admissionCode;
	private Date dateOfAdmission;
	private String studentMiddleName;
	private Long enquiryId;
	private Long applicationId;
	private String applicationCode;
	private Date appointmentDate;
	private String personToMeet;
}
