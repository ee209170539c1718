/*
 * Grid row tying a program and a course to a scheduled date and an evaluation-group centre, with a
 * display name beside each id; Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSReExaminationGridModel {

	private Long programId;
	private String programNameToBePrint;
	private Long courseId;
	private String courseName;
	private Long scheduleDateId;
	private Date scheduleDate;
	private Long evaluationGroupCentersId;
	private String centerName;
}
