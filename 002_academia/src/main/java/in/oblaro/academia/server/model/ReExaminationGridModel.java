/*
 * Holds a program, course, schedule date and centre for one row of a grid.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReExaminationGridModel {

	private Long programId;
	private String programNameToBePrint;
	private Long courseId;
	private String courseName;
	private Long scheduleDateId;
	private Date scheduleDate;
	private Long evaluationGroupCentersId;
	private String centerName;
}
