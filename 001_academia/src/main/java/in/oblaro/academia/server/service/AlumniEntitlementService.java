/*
 * Declares entitlement and license checks for alumni data; unlike the other services here it
 * extends no generic entity service. Its methods load entitlement info, report counts and a
 * WSEntitlement grid, return Boolean validity checks, and compute days to expiry either for one
 * AlumniLicenseRestriction or as a list of string maps. The mail and reactivation methods return
 * their result as a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.license.AlumniLicenseRestriction;

import java.util.List;
import java.util.Map;

public interface AlumniEntitlementService {

	public void loadEntitlementInfo();

	public Long findAllAlumniDataCount();

	public WSEntitlement getLicenseDetailGrid();

	public Boolean verifyApplicationValidityAlumniEntitlement();

	public void verifyTotalActiveAlumniEntitlement();

	public Boolean verifyAMCValidityEntitlement();

	public Boolean verifyHostingValidityEntitlement();

	public Boolean  validateApplicationExpiry();

	public Long getNoOfDaysForExpiryByValidityType(AlumniLicenseRestriction validityType);

	public List<Map<String, String>> getNoOfDaysForExpiry();

	public String sendMailForOblaroAlumniLicense();

	public int verifyTotalActiveAlumniCount();

	public String verifyTotalActiveAlumniEntitlementForReActivation(Long alumniId);
}
