/*
 * Kinds of requester as bare constants, with no code names, labels or lookup helpers.
 */
package in.oblaro.academia.common.enumeration;

public enum RequesterType {
	STUDENT,
	FACULTY,
	EMPLOYEE,
	PARENTS,
	OTHERS,
	STAFF,
	PARENT,
	ACADEMIC_ADMINISTRATOR,
}
