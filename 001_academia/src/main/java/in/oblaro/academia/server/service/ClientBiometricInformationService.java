/*
 * Adds a findByCriteria whose four parameters, including macAddress and schoolId, are all Boolean.
 * It returns one record, alongside a parameterless listing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ClientBiometricInformation;

import java.util.List;

public interface ClientBiometricInformationService extends GenericService<ClientBiometricInformation> {
	
	public ClientBiometricInformation findByCriteria(Boolean macAddress, Boolean serialNum, Boolean activeStatus, Boolean schoolId);
	
	public List<ClientBiometricInformation> findClientBiometricInformations();

}
