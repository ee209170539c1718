/*
 * One stage of a placement job's selection: date window, seat bounds, current status, entry and
 * exit rules with their descriptions, and a final-stage flag.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementSelectionStage extends WSBaseEntity {

	private Long placementJobId;
	private Date startDate;
	private Date endDate;
	/**
	 * minSeat and maxSeat are stored as given. Nothing here checks that minSeat does not exceed
	 * maxSeat.
	 */
	private Integer minSeat;
	private Integer maxSeat;
	private String currentStatus;
	private String entryRule;
	private String entryRuleDescription;
	private String exitRule;
	private String exitRuleDescription;
	private Boolean whetherFinalStage;
	private WSNameValue slctnProcessStage;
}
