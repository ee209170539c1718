/*
 * Carries campaign detail fields with location and school ids. Here schoolPriority is a
 * WSNameValue and registrationType is a Boolean, unlike the String and enum forms used in the
 * other campaign classes, so these values cannot be assigned directly between them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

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
	private Long campaignId;
	private String academyDisplayName;
	private String schoolName;
	private Long academyLocId;
	private Long schoolId;
	private List<Long> academyLocIds;
	private String schoolNameAfr;
}
