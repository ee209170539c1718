/*
 * Declares Address operations over GenericService that fetch addresses for an organization or by
 * id list, and AcademyLocationAddress records for an academy location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;

import java.util.List;

public interface AddressService extends GenericService<Address> {

	List<Address> getOrganizationAddress(Long organizationId);

	List<Address> findByIds(List<Long> oldAddressIdList);
	
	List<AcademyLocationAddress> getAcademyLocationAddress(Long academyLocationId);
}
