/*
 * Declares license entitlement checks and license information queries, with no base interface. Six
 * of the verify methods return void, so they can report a failure only by throwing, while three
 * return Boolean and report validity as a value; loadEntitlementInfo is a separate call whose link
 * to the checks this contract does not fix.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.license.LicenseRestriction;

import java.util.List;
import java.util.Map;

public interface EntitlementService {
	
	public void verifyAcademyCountEntitlement();
	
	public Boolean verifyApplicationValidityEntitlement();
	
	/**
	 * Overloaded: this form takes the number of locations about to be added, while the no-argument
	 * overload below checks without one.
	 */
	public void verifyAcademyLocationCountEntitlement(Long countToAdd);
	
	public void verifyTotalActiveStudentEntitlement();
	
	public void verifyTotalActiveNonStudentUsersEntitlement();
	
	public void verifyTotalActiveSystemUserCountEntitlement();
	
	public void loadEntitlementInfo();

	public Boolean verifyAMCValidityEntitlement();
	
	public Boolean verifyHostingValidityEntitlement();
	
	public Long getNoOfDaysForExpiryByValidityType(LicenseRestriction licenseRestriction);

	public List<Map<String, String>> getNoOfDaysForExpiry();

	public void sendMailForOblaroAcademiaLicense();

	public void verifyAcademyLocationCountEntitlement();

	public WSEntitlement getLicenseDetailReportGrid();

	Boolean validateApplicationExpiry();

	/**
	 * Returns a primitive int, so unlike the Boolean checks it can never yield null.
	 */
	public int verifyTotalActiveStudentCount();
	
	/**
	 * Takes the count of students to reactivate and answers with a String instead of throwing or
	 * returning a Boolean.
	 */
	public String verifyTotalActiveStudentEntitlementForReActivation(Long countToAdd);
}
