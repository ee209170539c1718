/*
 * One leave request row for an SLA report: requester, request and leave dates, leave type, status,
 * SLA status, response and closing dates and turnaround time, all filled by callers.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHREmpCompliedViolatedLeaveSlaReportModel {

	private Long leaveRequestId;
	private Long requesterId;
	private String requesterName;
	private Date requestDate;
	private Date fromDate;
	private Date toDate;
	private String leaveType;
	private String status;
	private String slaStatus;
	private Date respondedOn;
	private Integer turnAroundTime;
	private Date closedOn;
}
