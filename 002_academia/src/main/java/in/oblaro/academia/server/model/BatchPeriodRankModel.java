/*
 * Holder for one rank row of a batch and period, with course rank, marks, grade point, SGPA and
 * CGPA.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchPeriodRankModel {

	private Integer courseRank;
	private Long academyLocationId;
	private Long batchId;
	private Double cgpa;
	private Long courseId;
	private String courseMarksGrades;
	private Double gradePoint;
	private Long id;
	/**
	 * A String, separate from the numeric obtainedMarks and gradePoint fields.
	 */
	private String marksOrGrade;
	private Double obtainedMarks;
	private Long periodId;
	private Long rankId;
	private Long sectionId;
	private Double sgpa;
}
