/*
 * Holds one program period's settings, with Lombok getters and setters: batch, sequence, print
 * name, registration and specialization flags, and enrollment and course-selection cut-off dates.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodDetailModel {

	private Long batchId;
	private Date enrollmentLastDate;
	private Long id;
	private String printName;
	private Integer programPeriodSeq;
	private Boolean registrationProcessReq;
	private Long registrationTermSetupDetailId;
	private Boolean specializationReq;
	private Date studentCourseSelectionEndDate;
	/**
	 * The selection end date and end time are two separate Date fields. Neither setter sets the
	 * other.
	 */
	private Date studentCourseSelectionEndTime;
}
