/*
 * Serves REST endpoints under /organizationAddress that list addresses and create or update an
 * address linked to an organization. Every endpoint needs the COREERP authority. A Dozer mapper
 * converts between the WS objects and the entities. When otherAddressTypes is given, DAOUtil turns
 * it into address type ids, and for each id the submitted address is copied into a new Address of
 * that type. Each copy either takes over the organization's existing link for that type or gets a
 * new link.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAddressType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOrganizationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AddressTypeService;
import in.oblaro.academia.server.service.OrganizationAddressService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/organizationAddress")
@Api
public class OrganizationAddressResource {
	@Autowired
	private AddressService addressService;

	@Autowired
	private OrganizationAddressService organizationAddressService;
	
	/**
	 * This mapper handles every conversion between WS objects and entities in this class.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AddressTypeService addressTypeService;

	@GET
	@Path("/findAll")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAddress> findAll() {
		
		List<Address> addresses = addressService.findAll();
		// Each stored address is mapped one to one, and the list keeps the order the service
		// returns.
		List<WSAddress> wsAddresses = new ArrayList<>(addresses.size());
		for (Address address : addresses) {
			WSAddress wsAddress = mapper.map(address, WSAddress.class);
			wsAddresses.add(wsAddress);
		}
		return wsAddresses;
	}

	@POST
	@Path("/create")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSAddress wsAddress) throws ValidationException {
		
		// Only the address is mapped and created here, with no link to any organization.
		Address address = mapper.map(wsAddress, Address.class);
		return addressService.create(address);
	}

	@POST
	@Path("/update")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSOrganizationAddress wsOrganizationAddress, 
			@QueryParam("otherAddressTypes")String otherAddressTypes) throws ValidationException {
		
		// The persisted Address is loaded by the id in the request. Its custom data are cleared
		// before MappingUtil.includeCustomData copies the request's values into it.
		WSAddress wsAddress=mapper.map(wsOrganizationAddress.getAddress(), WSAddress.class);
		Address address=addressService.findById(wsAddress.getId());
		address.setCustomData(null);
		MappingUtil.includeCustomData(mapper, wsAddress, address);
		
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			// Each listed type is handled on its own, whatever happens to the others.
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			for (Long addressTypeId : addressTypeIds) {
				// The lookup uses one type id at a time, so the result falls into one of three
				// cases: exactly one existing link, none, or several. With several links neither
				// branch runs and that type is skipped. For example, ids 3 and 5, where type 3 has
				// one link and type 5 has none, give a relinked row for 3 and a new link for 5.
				List<Long> addressTypeList = new ArrayList<>();
				addressTypeList.add(addressTypeId);
				List<OrganizationAddress> addresses = organizationAddressService.findByOrganizationIdAndAddressTypeIds(wsOrganizationAddress.getOrganizationId(), addressTypeList);
				
				if (addresses != null && addresses.size() == 1) {
					OrganizationAddress organizationAddressInDB = addresses.get(0);
					// A fresh Address is mapped for each type, so each type gets its own row
					// rather than sharing the main address.
					Address addressTemp = mapper.map(wsOrganizationAddress.getAddress(), Address.class);
					// A country region with a null id is replaced by null, so an empty region
					// object from the request is never saved as a reference.
					if (addressTemp.getCountryRegionByCountryRegionId() != null
							&& addressTemp.getCountryRegionByCountryRegionId().getId() == null) {
						addressTemp.setCountryRegionByCountryRegionId(null);
					}
					// The existing link is pointed at the new address copy. The Address it pointed
					// to before is left as it is.
					organizationAddressInDB.setAddress(addressTemp);
					
					// The back-reference is set on the address side as well, so creating the
					// address carries the link with it.
					Set<OrganizationAddress> organizationAddressesTemp = new HashSet<>();
					organizationAddressesTemp.add(organizationAddressInDB);
					addressTemp.setOrganizationAddresses(organizationAddressesTemp);
					
					// The type is resolved by id and set before create, so the copy is stored with
					// that address type.
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					addressService.create(addressTemp);
					
				} else if (addresses == null || addresses.size() == 0) {
					
					Address addressTemp = mapper.map(wsOrganizationAddress.getAddress(), Address.class);
					if (addressTemp.getCountryRegionByCountryRegionId() != null
							&& addressTemp.getCountryRegionByCountryRegionId().getId() == null) {
						addressTemp.setCountryRegionByCountryRegionId(null);
					}

					// An Organization holding only its id serves as a reference for the new link.
					Organization organizationTemp = new Organization();
					organizationTemp.setId(wsOrganizationAddress.getOrganizationId());
					OrganizationAddress organizationAddressTemp = new OrganizationAddress();
					organizationAddressTemp.setAddress(addressTemp);
					organizationAddressTemp.setOrganization(organizationTemp);
					
					Set<OrganizationAddress> organizationAddressesTemp = new HashSet<>();
					organizationAddressesTemp.add(organizationAddressTemp);
					addressTemp.setOrganizationAddresses(organizationAddressesTemp);
					
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					addressService.create(addressTemp);
				}
			}
		}
		// The main address is saved only after every extra type is handled, and its id is the
		// result.
		addressService.update(address);
		return address.getId();
	}

	@POST
	@Path("/save")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSOrganizationAddress wsOrganizationAddress,
			@QueryParam("otherAddressTypes")String otherAddressTypes) throws ValidationException {
		// MappingUtil.includeCustomData builds the new Address from the request together with its
		// custom data.
		Address address = MappingUtil.includeCustomData(mapper,
				wsOrganizationAddress.getAddress(), Address.class);

		if (address.getCountryRegionByCountryRegionId() != null
				&& address.getCountryRegionByCountryRegionId().getId() == null) {
			address.setCountryRegionByCountryRegionId(null);
		}

		// The main address is linked to the organization through an id-only Organization and a
		// link row held in its own set.
		Organization organization = new Organization();
		organization.setId(wsOrganizationAddress.getOrganizationId());
		OrganizationAddress organizationAddress = new OrganizationAddress();
		organizationAddress.setAddress(address);
		organizationAddress.setOrganization(organization);
		
		Set<OrganizationAddress> organizationAddresses = new HashSet<>();
		organizationAddresses.add(organizationAddress);
		address.setOrganizationAddresses(organizationAddresses);
		
		// This loop is the same as the one in update. organization.getId() holds the request's
		// organization id.
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			for (Long addressTypeId : addressTypeIds) {
				List<Long> addressTypeList = new ArrayList<>();
				addressTypeList.add(addressTypeId);
				List<OrganizationAddress> addresses = organizationAddressService.findByOrganizationIdAndAddressTypeIds(organization.getId(), addressTypeList);
				
				if (addresses != null && addresses.size() == 1) {
					OrganizationAddress organizationAddressInDB = addresses.get(0);
					Address addressTemp = mapper.map(wsOrganizationAddress.getAddress(), Address.class);
					if (addressTemp.getCountryRegionByCountryRegionId() != null
							&& addressTemp.getCountryRegionByCountryRegionId().getId() == null) {
						addressTemp.setCountryRegionByCountryRegionId(null);
					}
					organizationAddressInDB.setAddress(addressTemp);
					
					Set<OrganizationAddress> organizationAddressesTemp = new HashSet<>();
					organizationAddressesTemp.add(organizationAddressInDB);
					addressTemp.setOrganizationAddresses(organizationAddressesTemp);
					
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					addressService.create(addressTemp);
				} else if (addresses == null || addresses.size() == 0) {
					Address addressTemp = mapper.map(wsOrganizationAddress.getAddress(), Address.class);
					if (addressTemp.getCountryRegionByCountryRegionId() != null
							&& addressTemp.getCountryRegionByCountryRegionId().getId() == null) {
						addressTemp.setCountryRegionByCountryRegionId(null);
					}

					Organization organizationTemp = new Organization();
					organizationTemp.setId(wsOrganizationAddress.getOrganizationId());
					OrganizationAddress organizationAddressTemp = new OrganizationAddress();
					organizationAddressTemp.setAddress(addressTemp);
					organizationAddressTemp.setOrganization(organizationTemp);
					
					Set<OrganizationAddress> organizationAddressesTemp = new HashSet<>();
					organizationAddressesTemp.add(organizationAddressTemp);
					addressTemp.setOrganizationAddresses(organizationAddressesTemp);
					
					AddressType addressType = addressTypeService.findById(addressTypeId);
					addressTemp.setAddressType(addressType);
					addressService.create(addressTemp);
				}
			}
		}
		
		// The main address is created last. Only its id is returned, and the ids of the per-type
		// copies are discarded.
		return addressService.create(address);
	}

	@GET
	@Path("/getOrganizattionAddress")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAddress> getOrganizationAddress(@QueryParam("orgnizationId") Long organizationId) throws ValidationException {

		// Each address is mapped, and then pincodeNew is rebuilt by hand as a WSNameValue holding
		// the pincode's item code and id. A null code or id is left unset. A missing pincode
		// leaves the mapper's result in place.
		List<Address> addresses = addressService.getOrganizationAddress(organizationId);
		List<WSAddress> wsAddresses = new ArrayList<>(addresses.size());
		for (Address address : addresses) {
			WSAddress wsAddress = mapper.map(address, WSAddress.class);
			Optional.ofNullable(address.getPincodeNew()).ifPresent(pincode -> {
				WSNameValue wsAddressObject = new WSNameValue();
				Optional.ofNullable(pincode.getItemCode()).ifPresent(wsAddressObject::setCode);
				Optional.ofNullable(pincode.getId()).ifPresent(wsAddressObject::setId);
				wsAddress.setPincodeNew(wsAddressObject);
			});
			wsAddresses.add(wsAddress);
			}
		return wsAddresses;
	}
	
	@GET
	@Path("/isAddressExist")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAddressType> IsExist(@QueryParam("orgnizationId") Long orgnizationId,
			@QueryParam("otherAddressTypes")String otherAddressTypes) {
		
		// An empty list is returned when otherAddressTypes is missing or empty, or when the
		// service returns null.
		List<WSAddressType> wsAddressTypes = new ArrayList<>();
		if(otherAddressTypes != null && !otherAddressTypes.isEmpty()) {
			List<Long> addressTypeIds = DAOUtil.StringConvertToListValues(otherAddressTypes);
			// Unlike the per-type loops, this checks all the types in a single query. It returns
			// the address type of each matching link, so two links with the same type give that
			// type twice.
			List<OrganizationAddress> addresses = organizationAddressService.findByOrganizationIdAndAddressTypeIds(orgnizationId, addressTypeIds);
			if(addresses != null) {
				for (OrganizationAddress organizationAddress : addresses) {
					WSAddressType wsAddressType = mapper.map(organizationAddress.getAddress().getAddressType(), WSAddressType.class);
					wsAddressTypes.add(wsAddressType);
					
				}
			}
		}
	
		return wsAddressTypes;
		
	}
}
