/*
 * Data-access contract for OrganizationAddress keyed by Long. It looks addresses up by
 * organization id alone, with a list of address types or with a single type. It also fetches
 * academy location addresses and a NameValueModel summary.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface OrganizationAddressDAO extends GenericDAO<OrganizationAddress, Long> {
	public List<OrganizationAddress> findByOrganizationId(Long organizationId);
	public List<OrganizationAddress> findByOrganizationIdAndAddressTypeIds(Long organizationId, List<Long> addressTypeId);
	/**
	 * Takes organizationId as a primitive long, so passing a null Long here throws on unboxing,
	 * unlike the other methods.
	 */
	public List<OrganizationAddress> findByOrganizationAndAddressType(long organizationId, Long addressTypeId);
	/**
	 * Returns AcademyLocationAddress rather than OrganizationAddress entities.
	 */
	public List<AcademyLocationAddress> findByAcademyLocationId(Long academyLocationId);

	public NameValueModel findAddressByOrganizationId(Long organizationId);
}
