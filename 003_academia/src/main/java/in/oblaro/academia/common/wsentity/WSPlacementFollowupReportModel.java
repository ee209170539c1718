/*
 * One follow-up report row for a placement campus and program: follow-up and scheduled dates, next
 * report date, allocation count and display names. It extends WSBaseEntity and uses Lombok
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementFollowupReportModel extends WSBaseEntity {

	private Date followupDate;
	private Date followupScheduledDate;
	private Long placementCampusId;
	private Long programId;
	private String remark;
	private Date nextReportDate;
	private Long allocations;
	private String placementCampusName;
	private String programName;
	private Date placementStartDate;
	private Date placementEndDate;
	private String followupName;
}
