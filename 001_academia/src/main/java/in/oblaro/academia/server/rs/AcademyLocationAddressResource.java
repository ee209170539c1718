/*
 * Serves the addresses linked to an academy location: listing them, creating a new address
 * together with its link, and updating an existing address in place. Listing reads link rows from
 * AcademyLocationAddressService, flattens each address with Dozer and then rebuilds its pincode as
 * a code/id pair. Creation maps the request address through MappingUtil.includeCustomData and ties
 * it to an academy location that carries only an id. Updating loads the stored address from
 * AddressService and overlays the request onto that loaded copy.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAcademyLocationAddress;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academyLocationAddress")
@Api(value = "Academy Location Address")
public class AcademyLocationAddressResource {
	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AddressService addressService;

	@GET
	@Path("/findAllAddressByAcademyLocationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Academy Location Id", response = WSAddress.class, responseContainer = "List")
	public List<WSAddress> findAllAddressByAcademyLocationId(
			@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId)
			throws ValidationException {
		List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
				.findAllAddressByAcademyLocationId(academyLocationId, null);
		List<WSAddress> wsAddresses = new ArrayList<>();
		for (AcademyLocationAddress academyLocationAddress : academyLocationAddressList) {
			// Whatever pincode Dozer copies here is replaced a few lines below by the WSNameValue
			// built from the entity.
			WSAddress wsAddress = mapper.map(academyLocationAddress.getAddress(), WSAddress.class);
			// If the address or its pincode is null, this object stays empty. The client then gets
			// a pincode with no code and no id rather than a null pincode.
			WSNameValue wsAddressObject = new WSNameValue();
			// Each Optional step stops the chain on null. For example, an address with no pincode
			// skips both setters, and a pincode with an item code but a null id sets only the
			// code.
			Optional.ofNullable(academyLocationAddress).map(AcademyLocationAddress::getAddress)
					.map(Address::getPincodeNew).ifPresent(pincode -> {
						Optional.ofNullable(pincode.getItemCode()).ifPresent(wsAddressObject::setCode);
						Optional.ofNullable(pincode.getId()).ifPresent(wsAddressObject::setId);
					});
			wsAddress.setPincodeNew(wsAddressObject);
			wsAddresses.add(wsAddress);
		}
		return wsAddresses;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam("Academy Location Address") WSAcademyLocationAddress wsAcademyLocationAddress)
			throws ValidationException {
		// Builds a new Address from the request's address through the shared mapper, including its
		// custom data.
		Address address = MappingUtil.includeCustomData(mapper, wsAcademyLocationAddress.getAddress(), Address.class);
		// A country region that arrives without an id is dropped, so the address is saved with no
		// region rather than with a region reference that has no key.
		if (address.getCountryRegionByCountryRegionId() != null
				&& address.getCountryRegionByCountryRegionId().getId() == null)
			address.setCountryRegionByCountryRegionId(null);
		// Only the id is set, so the location serves purely as a key reference for the new link
		// row.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(wsAcademyLocationAddress.getAcademyLocationId());
		AcademyLocationAddress academyLocationAddress = new AcademyLocationAddress();
		academyLocationAddress.setAddress(address);
		academyLocationAddress.setAcademyLocation(academyLocation);
		return academyLocationAddressService.create(academyLocationAddress);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam("Academy Location Address") WSAcademyLocationAddress wsAcademyLocationAddress)
			throws ValidationException {
		// The address id comes from the request body. The link between address and academy
		// location is not read or changed on update.
		Address address = addressService.findById(wsAcademyLocationAddress.getAddress().getId());
		// Clears the loaded custom data so the overlay that follows starts from none.
		address.setCustomData(null);
		MappingUtil.includeCustomData(mapper, wsAcademyLocationAddress.getAddress(), address);
		addressService.update(address);
		// Returns the address id, whereas create returns whatever
		// academyLocationAddressService.create gives back.
		return address.getId();
	}
}
