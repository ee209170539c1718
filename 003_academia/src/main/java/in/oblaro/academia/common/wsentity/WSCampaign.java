package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCampaign extends WSBaseEntity {

	private List<WSCampaignCoverage> campaignCoverages;
	private String code;
	private String campaignName;
	private Date fromDate;
}
