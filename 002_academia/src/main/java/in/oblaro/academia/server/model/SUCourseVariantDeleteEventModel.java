/*
 * Carries a course-variant delete event as eleven Strings with Lombok accessors: the five event
 * fields that every SU event model here shares, then the course, variant, term, department and
 * course-type codes.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUCourseVariantDeleteEventModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTime;
	private String eventTrigger;
	private String courseCode;
	private String courseVariantCode;
	private String sectionAcademicTermCode;
	private String departmentCode;
	private String courseTypeCode;
	private String courseTypeValue;
}
