/*
 * A program and batch an applicant is placed in, with their codes and names, the seat
 * configuration id and the school attendance start date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantProgramModel {

	private Long programId;
	private String programCode;
	private String programName;
	private Long batchId;
	private String batchName;
	private Date schoolAttendanceStartDate;
	private Long programBatchSeatConfigurationId;
}
