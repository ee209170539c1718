/*
 * Describes one staff allocation to an evaluation event: the event, evaluation group and schedule,
 * exam center and rooms, role and user, plus names for program, batch, course, section and period.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StaffAllocationModel {

	private Long courseVariantId;
	private String dynamicEventName;
	private Long evaluationGroupId;
	private Date evaluationGroupScheduleDate;
	private Long eventId;
	private Long examCenterId;
	private String examCenterName;
	private Long groupDateBatchCenterId;
	private Boolean isMapped;
	private Long periodId;
	private Long roleId;
	private String roleName;
	private Long sectionId;
	private String staffName;
	/**
	 * The schedule appears both as Date values and as the text fields evaluationDateStr,
	 * evaluationTimeFromStr and evaluationTimeToStr. Nothing here derives one from the other, so
	 * setting one leaves the other unchanged.
	 */
	private Date timeFrom;
	private Date timeTo;
	private Long userId;
	private String eventName;
	private String evaluationDateStr;
	private String evaluationTimeFromStr;
	private String evaluationTimeToStr;
	private Long supervisorAllocationId;
	private String programName;
	private String batchName;
	private String evaluationGroupName;
	private String courseName;
	private String courseVariantName;
	private String sectionName;
	private String periodName;
	private String roomNo;
	private String internalRoomNo;
	private String groupScheduleBatch;
}
