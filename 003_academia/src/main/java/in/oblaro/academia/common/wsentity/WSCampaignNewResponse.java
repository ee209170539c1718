/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for this flat campaign
 * reply, whose types and start and end dates travel as plain Strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSCampaignNewResponse {

	private Long campaignID;
	private String campaignCode;
	private String campaignName;
	private String campaignType;
	private String presentationMediumType;
	private String presentationSubType;
	private String presentationSubtypeName;
	private Long intakeYearId;
	private Long modeOfDeliveryId;
	private String registrationType;
	private Long academyLocationId;
	private String startDate;
	private String endDate;
	private String status;
}
