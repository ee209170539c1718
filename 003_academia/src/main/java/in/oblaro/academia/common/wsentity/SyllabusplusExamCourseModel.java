/*
 * Holds one exam course row for a student: names, external reference, period year, program and
 * group, course code and event name, all as Strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SyllabusplusExamCourseModel {

	private String externalSysRefOne;
	private String firstName;
	private String lastName;
	private String periodYear;
	private String programGroup;
	private String programName;
	private String courseCode;
	private String eventName;
	/**
	 * Here studentId is a String, not a Long.
	 */
	private String studentId;
}
