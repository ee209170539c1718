/*
 * Carries campaign view filters (ids, intake year, name, code and dates) together with page, limit
 * and start values; nothing here derives one paging value from another.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCampaignForView {

	private List<Long> campaignId;
	private Long intakeYearId;
	private String campaignName;
	private String campaignCode;
	private Date fromDate;
	private Date toDate;
	private Long page;
	private Long limit;
	private Long start;
}
