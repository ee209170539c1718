/*
 * Holder for the program, batch, period and section context used by attendance screens, with
 * calendar id and dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommonAttendanceModel {

	private Boolean currentBatch;
	private Long batchId;
	private String batchName;
	/**
	 * The batch start and till dates are separate from startDate and tillDate below.
	 */
	private Date batchStartDate;
	private Date batchTillDate;
	private Long calendarId;
	private String classTeacherPrintName;
	private Long periodId;
	private String periodName;
	private String programGroupName;
	private Long programId;
	private String programName;
	private Long sectionId;
	private String sectionName;
	private Date startDate;
	private Date tillDate;
	private Long programGroupId;
}
