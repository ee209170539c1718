/*
 * Finds addresses for organizations and for academy locations. For an organization it reads the
 * organization-address links, gathers the linked address ids and loads those addresses in one
 * batch. Academy location addresses come back directly as link entities from the organization
 * address DAO, and all queries run in read-only REQUIRED transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.service.AddressService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("addressService")
public class AddressServiceImpl extends GenericServiceImpl<Address> implements AddressService {

	@Autowired
	@Qualifier("addressDAO")
	private AddressDAO addressDAO;

	@Autowired
	private OrganizationAddressDAO organizationAddressDAO;

	AddressServiceImpl() {

	}

	@Override
	public GenericDAO<Address, Long> getBaseDAO() {

		return addressDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Address> getOrganizationAddress(Long organizationId) {
		List<OrganizationAddress> organizationAddresses = organizationAddressDAO
				.findByOrganizationId(organizationId);
		List<Long> address = new ArrayList<>();
		// A link without an address adds no id; duplicate ids are kept as found.
		for (OrganizationAddress organizationAddres : organizationAddresses) {
			if (organizationAddres.getAddress() != null) {
				address.add(organizationAddres.getAddress().getId());
			}
		}
		// If the organization has no linked addresses, an empty id list is passed to findByIds.
		return addressDAO.findByIds(address);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Address> findByIds(List<Long> addressIds) {
		return addressDAO.findByIds(addressIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademyLocationAddress> getAcademyLocationAddress(Long academyLocationId) {
		// Returns the AcademyLocationAddress link entities themselves, not the Address rows that
		// getOrganizationAddress returns.
		return organizationAddressDAO
				.findByAcademyLocationId(academyLocationId);
	}

}
