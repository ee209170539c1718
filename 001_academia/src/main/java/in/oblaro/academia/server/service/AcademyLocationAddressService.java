/*
 * Adds one address query to GenericService, taking parameters named academyId and addressId and
 * returning a list of AcademyLocationAddress.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationAddress;

import java.util.List;

public interface AcademyLocationAddressService extends GenericService<AcademyLocationAddress> {
	
	public List<AcademyLocationAddress> findAllAddressByAcademyLocationId(Long academyId, Long addressId);

}
