/*
 * Describes a campaign by code, name, description, dates, budget and actual amounts, owner user,
 * academy location and a coverage list; every field starts null.
 */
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
	private WSNameValue user;
	private String campaignDesc;
	/**
	 * Both amounts are Long, so they hold whole numbers only.
	 */
	private Long budgetAmount;
	private Long actualAmount;
	private Date toDate;
	private String remarks;
	private WSNameValue academyLocation;
	private Boolean whetherDeleted;
}
