/*
 * Enrolled course record for an integration feed, with Lombok accessors. Enrolment and period
 * dates appear both as Date fields and as String fields, and nothing here keeps each pair in step.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnrolledCourseForIntegration {

	private Set<String> instructionLanguages;
	private Date enrollDate;
	private Long enrolmentID;
	private String languageName;
	private String parentCourseCode;
	private Long parentCourseId;
	private Date perEndDate;
	private Date perStartDate;
	private String courseCode;
	private String periodStartDate;
	private String periodEndDate;
	private String enrolmentDate;
}
