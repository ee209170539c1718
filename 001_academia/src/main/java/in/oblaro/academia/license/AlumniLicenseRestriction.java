package in.oblaro.academia.license;

/**
 * The restrictions of the alumni license, as AlumniEntitlementServiceImpl looks them up. Separate
 * from LicenseRestriction, which holds the restrictions of the academia license.
 */
public enum AlumniLicenseRestriction {
	ACTIVE_STUDENTS, APPLICATION_VALIDITY, AMC, HOSTING_VALIDITY

}
