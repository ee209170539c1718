/*
 * Links a course fee definition to a program course and period, with display names for location,
 * batch, program and course, a billing date, an enable flag and a row number.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseFeeDefinationProgramModel {

	private Long courseFeeDefinitionId;
	private Boolean whetherEnable;
	/**
	 * A java.util.Date is mutable, and the Lombok setter stores the reference it is given, so
	 * later changes to that object show through here.
	 */
	private Date billingDate;
	private Integer rowNumber;
	private String academyLocationName;
	private String batchName;
	private String courseCode;
	private String courseFeeDefinitionName;
	private Long courseId;
	private String courseName;
	private Long id;
	private String programCode;
	private String programName;
	private String programPeriodName;
	private Long programCourseId;
	private Long periodId;
}
