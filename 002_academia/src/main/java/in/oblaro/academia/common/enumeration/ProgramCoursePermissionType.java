/*
 * Enumerates how program and course permissions are scoped, from none, through all programs and
 * courses, to specific programs and courses.
 */
package in.oblaro.academia.common.enumeration;

public enum ProgramCoursePermissionType {
	                        NONE,
	                        ALL_PROGRAM_ALL_COURSE,
	                        SPECIFIC_PROGRAM_ALL_COURSE, 
                        	SPECIFIC_PROGRAM_SPECIFIC_COURSE

}
