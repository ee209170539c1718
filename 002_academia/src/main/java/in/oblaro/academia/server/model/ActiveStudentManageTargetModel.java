/*
 * Places a student in a program batch by academy, location, batch, program group, program and
 * intake year ids, with current period, current section and completed period flags and an exit
 * date. The flags are Boolean wrappers, so each can be null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActiveStudentManageTargetModel {

	private Long academyId;
	private Long academyLocationId;
	private Long batchId;
	private Boolean currentPeriod;
	private Boolean currentSection;
	private Date exitDate;
	private Long intakeYearId;
	private Long programBatchStudentId;
	private Long programGroupId;
	private Long programId;
	private Integer programSequenceId;
	private Long studentId;
	private Boolean isPeriodCompleted;
}
