/*
 * Distinguishes two person kinds, FACULTY and STUDENT, with no extra data.
 */
package in.oblaro.academia.common.enumeration;

public enum PersonType {
	
	FACULTY,
	STUDENT

}
