/*
 * Counts of leave requests by outcome for one academy location, held in Long fields that stay null
 * until filled.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeLeaveDashletModel {

	private Long totalLeaveRequestCount;
	private Long totalApproved;
	private Long withdrawn;
	private Long totalRejected;
	private Long totalPending;
	private String academyDisplayCode;
	private Long academyLocationId;
	private String status;
}
