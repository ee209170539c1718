/*
 * Declares data access for client biometric settings, adding a single-record lookup by four
 * Boolean flags and a full listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ClientBiometricInformation;

import java.util.List;

public interface ClientBiometricInformationDAO extends GenericDAO<ClientBiometricInformation, Long> {
	
	ClientBiometricInformation findByCriteria(Boolean isAllowAttendance,Boolean isAllowLogin,Boolean isAllowUserMaintenance,Boolean isAllowOwnAttendance);

	List<ClientBiometricInformation> findClientBiometricInformations();
}
