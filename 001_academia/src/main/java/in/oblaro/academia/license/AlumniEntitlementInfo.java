package in.oblaro.academia.license;

import in.oblaro.academia.server.entity.AlumniEntitlement;

import java.util.Collections;
import java.util.Map;

/**
 * The features of the alumni license, by restriction. It is made only by AlumniEntitlementBuilder
 * from the stored AlumniEntitlement.
 */
public final class AlumniEntitlementInfo {

	private final Map<AlumniLicenseRestriction, AlumniLicenseFeature> licenseFeatures;

	private AlumniEntitlementInfo(Map<AlumniLicenseRestriction, AlumniLicenseFeature> licenseFeatures) {
		this.licenseFeatures = Collections.unmodifiableMap(licenseFeatures);
	}

	/**
	 * Returns the feature of the given restriction, or null when the license does not hold it.
	 */
	public AlumniLicenseFeature findLicenseFeature(AlumniLicenseRestriction alumniLicenseRestriction) {
		return licenseFeatures.get(alumniLicenseRestriction);
	}

	public static final class AlumniEntitlementBuilder {

		private static final String LICENCE_INFO_FAILED = "failed_to_parse_license_info";

		/**
		 * Reads and verifies the license held by the stored alumni entitlement. The AlumniEntitlement
		 * entity here holds no license content (no column beyond those of BaseEntity), and the key the
		 * license is verified with is not part of this code either. Nothing can be verified, so every
		 * entitlement is refused: AlumniEntitlementServiceImpl.loadEntitlementInfo then reports
		 * fail_to_read_license_information and no license is loaded.
		 */
		public AlumniEntitlementInfo build(AlumniEntitlement entitlement) throws Exception {
			throw new Exception(LICENCE_INFO_FAILED);
		}
	}
}
