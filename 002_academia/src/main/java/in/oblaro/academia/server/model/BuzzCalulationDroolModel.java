/*
 * Holds a status, grade, level, marks and moderation points used in a marks calculation.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BuzzCalulationDroolModel {

	private String status;
	private String absentDashStatus;
	private String grade;
	private Long id;
	private String levelName;
	private Double marks;
	private String marksOrGrade;
	private String minMarksOrGrade;
	private Double moderationPoints;
}
