/*
 * Holds one program period's batch, term and period-year ids, names, course-selection window and
 * minimum credits; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;

@Data
public class ProgramPeriodModel {

	private Long id;
	private Long batchId;
	private Long academicTermId;
	private Long registrationTermSetupDetailId;
	private Long periodYearId;
	private String programPeriodName;
	private String programPeriodPrintName;
	private String academicTermName;
	private Date studentCourseSelectionStartDate;
	private Date studentCourseSelectionEndDate;
	private Date studentCourseSelectionStartTime;
	private Date studentCourseSelectionEndTime;
	private Float minCredits;
	/**
	 * Defaults to false rather than null when never set.
	 */
	private Boolean registrationProcessReq=Boolean.FALSE;

}
