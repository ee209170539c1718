/*
 * Restriction kinds a license feature names; JSON values must match these exactly.
 */
package in.oblaro.academia.license;

public enum LicenseRestriction {
	ACTIVE_STUDENTS, APPLICATION_VALIDITY, ADHOC_MESSAGE, AMC, HOSTING_VALIDITY, NUMBER_OF_ACADEMY_LOCATION

}
