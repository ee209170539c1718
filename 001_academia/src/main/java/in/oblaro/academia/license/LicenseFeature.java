/*
 * Builds a license feature from one JSON object. The "feature" string names the restriction, and
 * "featureType" selects how the nested "licenseProperties" object is parsed by
 * LicenseDetail.fromJSON. The constructor is private, so instances come only from fromJSONObject.
 */
package in.oblaro.academia.license;

import org.codehaus.jettison.json.JSONObject;

public class LicenseFeature {

	private final LicenseRestriction licenseRestriction;
	private final LicenseDetail licenseDetail;

	private static final String LICENSE_RESTRICTON = "feature";
	private static final String LICENSE_DETAIL = "licenseProperties";
	private static final String LICENSE_FEATURETYPE = "featureType";

	private LicenseFeature(LicenseRestriction licenseRestriction, LicenseDetail licenseDetail) {
		this.licenseRestriction = licenseRestriction;
		this.licenseDetail = licenseDetail;
	}

	public LicenseRestriction getLicenseRestriction() {
		return licenseRestriction;
	}

	public LicenseDetail getLicenseDetail() {
		return licenseDetail;
	}

	public static final LicenseFeature fromJSONObject(final JSONObject jsonObject) throws Exception {

		// Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that is
		// not a constant.
		final LicenseRestriction licenseRestriction = LicenseRestriction.valueOf(jsonObject.getString(LICENSE_RESTRICTON));
		final JSONObject licenseDetailJSON = jsonObject.getJSONObject(LICENSE_DETAIL);
		final String featureType = jsonObject.getString(LICENSE_FEATURETYPE);
		LicenseDetail licenseDetail;

		if (featureType != null && licenseRestriction != null) {

			// The detail may be null when the type is not one LicenseDetail handles; the feature
			// is still built with it.
			licenseDetail = LicenseDetail.fromJSON(featureType, licenseDetailJSON);
			return new LicenseFeature(licenseRestriction, licenseDetail);
		} else {
			throw new Exception("failed_to_parse_license_info");
		}
	}
}
