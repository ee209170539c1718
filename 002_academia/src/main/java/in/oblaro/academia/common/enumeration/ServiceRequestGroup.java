/*
 * Ten plain constants name the groups that service requests belong to.
 */
package in.oblaro.academia.common.enumeration;

public enum ServiceRequestGroup {
	CERTIFICATE,
	FREE_FORM,
	PERSONAL_DATA_CHANGE,
	OTHER,
	EXAM_RELATED,
	FEE_RELATED,
	TRANSFER,
	GENERAL,
	DEBARMENT,
	TERMINATION
}
