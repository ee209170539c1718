package in.oblaro.academia.license;

/**
 * One feature of the alumni license: the restriction it applies to and its limit (a count or an
 * expiry date, read through the matching getter of LicenseDetail).
 */
public class AlumniLicenseFeature {

	private final AlumniLicenseRestriction alumniLicenseRestriction;
	private final LicenseDetail alumniLicenseDetail;

	AlumniLicenseFeature(AlumniLicenseRestriction alumniLicenseRestriction, LicenseDetail alumniLicenseDetail) {
		this.alumniLicenseRestriction = alumniLicenseRestriction;
		this.alumniLicenseDetail = alumniLicenseDetail;
	}

	public AlumniLicenseRestriction getAlumniLicenseRestriction() {
		return alumniLicenseRestriction;
	}

	public LicenseDetail getAlumniLicenseDetail() {
		return alumniLicenseDetail;
	}
}
