/*
 * Four plain constants with no code names, labels or lookup helpers.
 */
package in.oblaro.academia.common.enumeration;

public enum DistributionUserType {
	STUDENT,
	PARENT_GUARDIAN,
	FACULTY,
	STAFF;
}
