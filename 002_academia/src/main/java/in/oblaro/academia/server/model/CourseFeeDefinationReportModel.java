/*
 * Pairs a display name with an id for program, batch, period, course, course definition and
 * academic term, one such pair per level, for a fee definition report row.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseFeeDefinationReportModel {

	private String programName;
	private String programCode;
	private Long programId;
	private String batchName;
	private Long batchId;
	private String programPeriodName;
	private Long periodId;
	private String courseName;
	private String courseCode;
	private Long courseId;
	private String courseDefinitionName;
	private Long courseDefinitionId;
	private String academicTermName;
	private Long academicTermId;
}
