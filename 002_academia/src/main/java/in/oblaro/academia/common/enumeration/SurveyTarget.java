/*
 * Lists what a survey can be about, such as a program, course or facility, as plain constants.
 */
package in.oblaro.academia.common.enumeration;

public enum SurveyTarget {

	PROGRAM,
	COURSE,
	FACILITY,
	STUDENT,
	FACULTY,
	SERVICE,
	OTHER;
}
