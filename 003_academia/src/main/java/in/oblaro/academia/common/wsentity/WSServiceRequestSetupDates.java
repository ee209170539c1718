/*
 * Date windows for a request type under one program-batch-period config, with separate admin and
 * student start and end dates, plus an assignee and an approver.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSServiceRequestSetupDates {

	private WSNameValue programBatchPeriodConfig;
	private WSNameValue requestType;
	private Date adminStartDate;
	private Date adminEndDate;
	private Date studentStartDate;
	private Date studentEndDate;
	private WSNameValue assignee;
	private WSNameValue approver;
}
