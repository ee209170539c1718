/*
 * Program-level rank, status, marks, grade and grade point with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationDashboardProgramWiseDetails {

	private Long rank;
	private String status;
	private Double obtainedMarks;
	private String grade;
	private Double gradePoint;
}
