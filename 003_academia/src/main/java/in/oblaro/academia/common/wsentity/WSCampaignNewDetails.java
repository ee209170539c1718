package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCampaignNewDetails extends WSBaseEntity {

	private String campaignType;
	private String presentationType;
	private WSNameValue schoolPriority;
	private Long modeOfDeliveryCSM;
	private Long intakeYearId;
	private Boolean registrationType;
}
