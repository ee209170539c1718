/*
 * Holds one degree audit requirement: minimum and maximum courses and credits, earned credits,
 * obtained marks, grade, status and ids.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DegreeAuditReportModel {

	/**
	 * Free text, held beside separate grade and obtainedMarks fields.
	 */
	private String markOrGrade;
	private Float earnedCredits;
	private String grade;
	private Integer minCourses;
	private Float minCredits;
	private Double obtainedMarks;
	private Long periodId;
	private Long secondId;
	private String status;
	private Long id;
	private Integer maxCourses;
	private Float maxCredits;
}
