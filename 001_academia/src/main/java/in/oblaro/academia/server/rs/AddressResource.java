/*
 * Reads, creates and updates single addresses under /address for callers holding the COREERP
 * authority. Each operation maps between WSAddress and the Address entity with Dozer and delegates
 * storage to AddressService. Create and update accept a JSON body and return the record's id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AddressService;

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
@Path("/address")
@Api(value = "Address")
public class AddressResource {
	
	@Autowired
	private AddressService addressService;
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * The id comes only from the query string; the result is one address, or null when none is
	 * found.
	 */
	@GET
	@Path("/findById")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value ="Find by Id", response = WSAddress.class, responseContainer = "List")
	public WSAddress findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		
		// The found address is passed to the mapper only when one exists.
		Address address = addressService.findById(id);
		if (address == null) {
			return null;
		}
		
		WSAddress wsAddress = mapper.map(address, WSAddress.class);
		
		return wsAddress;
	}
	
	@POST
	@Path("/update")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value ="Update Record", response = Long.class)
	public Long update(@ApiParam(value="Address")WSAddress wsAddress) throws ValidationException {
		
		// The id returned comes from the entity the service hands back, not from the request body.
		Address address = mapper.map(wsAddress, Address.class);
		
		address = addressService.update(address);

		return address.getId();
	}	
	
	/**
	 * Any ValidationException raised by the service propagates out of this method, as it does from
	 * update.
	 */
	@POST
	@Path("/create")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value="Address")WSAddress wsAddress) throws ValidationException {
		
		Address address = mapper.map(wsAddress, Address.class);
		
		// The service's Long result is returned to the caller unchanged.
		return addressService.create(address);
	}

}
