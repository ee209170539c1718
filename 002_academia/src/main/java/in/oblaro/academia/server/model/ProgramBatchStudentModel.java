/*
 * Holds a student's place in a program batch period, with Lombok getters and setters: admission,
 * payment plan, intake, and entry, exit and end dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchStudentModel {

	private Long admissionId;
	private Date kysEndDate;
	private Long paymentPlanId;
	private Long programBatchPeriodConfigurationId;
	private Long studentId;
	/**
	 * entryDate and exitDate are stored as given, and nothing here orders them.
	 */
	private Date entryDate;
	private Long id;
	private String studentCode;
	private String studentName;
	private Long intakeYearId;
	private Date exitDate;
	private String intakeValue;
	private String intakeCode;
}
