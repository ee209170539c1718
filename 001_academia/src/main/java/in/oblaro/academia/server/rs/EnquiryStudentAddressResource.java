/*
 * Reads and writes the address of an enquiry student, keyed by the pair of student detail id and
 * address type id. The GET never returns null: when nothing is stored it returns a skeleton
 * carrying both keys, ready to be filled in and posted back. The POST is an upsert. It looks up
 * the same key pair, maps the request to an entity, and then either updates both the
 * enquiry-address record and its address, or creates the address first and then the
 * enquiry-address record that points to it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentAddress;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryStudentAddressResource")
public class EnquiryStudentAddressResource {
	@Autowired
	private Mapper mapper;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;
	
	@Autowired
	private AddressService addressService;
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEnquiryStudentAddress findByStudentAddressId(@QueryParam("studentDetailId") Long studentDetailId,@QueryParam("addressTypeId") Long addressTypeId){    
		// Both ids go to the service unchecked, so a missing query parameter arrives there as
		// null.
		EnquiryStudentAddress enquiryStudentAddress = enquiryStudentAddressService.findByStudentAddressId(studentDetailId,addressTypeId);
		WSEnquiryStudentAddress wsEnquiryStudentAddress = null;
		if(enquiryStudentAddress != null){
			wsEnquiryStudentAddress = mapper.map(enquiryStudentAddress, WSEnquiryStudentAddress.class);

		}else{
			// no stored address yet: return an empty one carrying the requested keys
			wsEnquiryStudentAddress = new WSEnquiryStudentAddress();
			WSAddress wsAddress = new WSAddress();
			WSNameValue addressType = new WSNameValue();
			addressType.setId(addressTypeId);
			wsAddress.setAddressType(addressType);
			wsEnquiryStudentAddress.setAddress(wsAddress);
			wsEnquiryStudentAddress.setStudentDetailId(studentDetailId);
		}
		return wsEnquiryStudentAddress;
	}
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEnquiryStudentAddress wsStudentAddress) {
		// This lookup runs only to choose between update and create. The record it finds is not
		// merged into what gets saved.
		EnquiryStudentAddress enquiryStudentAddress = enquiryStudentAddressService.findByStudentAddressId(wsStudentAddress.getStudentDetailId(),wsStudentAddress.getAddressTypeId());
		EnquiryStudentAddress enqStudentAddress = mapper.map(wsStudentAddress, EnquiryStudentAddress.class);
		// Each link of the chain is checked, so a request with no address, no country or a country
		// without an id keeps whatever country the mapper produced.
		if(wsStudentAddress.getAddress() != null && wsStudentAddress.getAddress().getCountry() != null && wsStudentAddress.getAddress().getCountry().getId() != null){
			// The new country carries only the id, so no other country fields from the request
			// reach the saved address.
			Country country = new Country();
			country.setId(wsStudentAddress.getAddress().getCountry().getId());
			enqStudentAddress.getAddress().setCountry(country); 
		}
		if(enquiryStudentAddress != null){
			// The update uses the mapped request entity, so the ids it changes are the ones the
			// client sent in the body.
			enquiryStudentAddressService.update(enqStudentAddress);
			addressService.update(enqStudentAddress.getAddress());
		}else{
			// The address is created first so its generated id is set on it before the
			// enquiry-address record that references it is created.
			Address address = enqStudentAddress.getAddress();
			address.setId(addressService.create(enqStudentAddress.getAddress()));
			enqStudentAddress.setAddress(address);
			enquiryStudentAddressService.create(enqStudentAddress);
		}
		// Returns the id held by the mapped entity after the service call. On create, that depends
		// on the service writing the new id back into it.
		return enqStudentAddress.getId();
	}
}
