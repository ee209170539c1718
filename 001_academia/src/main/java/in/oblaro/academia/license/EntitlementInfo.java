package in.oblaro.academia.license;

import in.oblaro.academia.server.entity.Entitlement;

import java.util.Collections;
import java.util.Map;

/**
 * The features of the academia license, by restriction. It is made only by EntitlementBuilder from
 * the stored Entitlement.
 */
public final class EntitlementInfo {

	private final Map<LicenseRestriction, LicenseFeature> licenseFeatures;

	private EntitlementInfo(Map<LicenseRestriction, LicenseFeature> licenseFeatures) {
		this.licenseFeatures = Collections.unmodifiableMap(licenseFeatures);
	}

	/**
	 * Returns the feature of the given restriction, or null when the license does not hold it.
	 */
	public LicenseFeature findLicenseFeature(LicenseRestriction licenseRestriction) {
		return licenseFeatures.get(licenseRestriction);
	}

	public static final class EntitlementBuilder {

		private static final String LICENCE_INFO_FAILED = "failed_to_parse_license_info";

		/**
		 * Reads and verifies the license held by the stored entitlement. The Entitlement entity here
		 * holds no license content (no column beyond those of BaseEntity), and the key the license is
		 * verified with is not part of this code either. Nothing can be verified, so every
		 * entitlement is refused: EntitlementServiceImpl.loadEntitlementInfo then reports
		 * fail_to_read_license_information and no license is loaded.
		 */
		public EntitlementInfo build(Entitlement entitlement) throws Exception {
			throw new Exception(LICENCE_INFO_FAILED);
		}
	}
}
