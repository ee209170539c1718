/*
 * Handles enquiry addresses over REST, mapping between WSEnquiryAddress and the EnquiryAddress
 * entity with the shared Dozer mapper and leaving persistence to EnquiryAddressService. Reads go
 * through enquiries: the lookup by id returns enquiries, and the addresses are taken from the
 * first of them. Create returns the service's new id, while update and delete return nothing.
 * Update may throw the service's ValidationException. All endpoints need the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.EnquiryAddressService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/enquiryAddress")
public class EnquiryAddressResource {

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private EnquiryAddressService enquiryAddressService;

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSEnquiryAddress> findById(@QueryParam("id") Long id) {
		WSEnquiryAddress wsEnquiryAddress = null;
		// The id goes to the service's address-based enquiry lookup. When no enquiry is found the
		// result is an empty list, and the list's initial capacity is the number of enquiries, not
		// addresses.
		List<Enquiry> enquiries = enquiryAddressService.findByEnquiryAddress(id);
		List<WSEnquiryAddress> details = new ArrayList<>(enquiries.size());

		// Only the addresses of the first enquiry found are returned.
		Iterator<Enquiry> iterator = enquiries.iterator();
		if (iterator.hasNext()) {
			Enquiry enquiry = iterator.next();
			// Result order follows the iteration order of the enquiry's address set.
			Set<EnquiryAddress> enquiryAddresses = enquiry.getEnquiryAddresses();
			for (EnquiryAddress enquiryAddress : enquiryAddresses) {
				wsEnquiryAddress = mapper.map(enquiryAddress, WSEnquiryAddress.class);
				details.add(wsEnquiryAddress);
			}
		}
		return details;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSEnquiryAddress wsEnquiryAddress) {
		// Returns the id the service assigns to the new address.
		EnquiryAddress enquiryAddress = mapper.map(wsEnquiryAddress, EnquiryAddress.class);
		return enquiryAddressService.create(enquiryAddress);
	}

	/**
	 * Updating the Enquiry Address details.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void update(WSEnquiryAddress wsEnquiryAddress) throws ValidationException {
		EnquiryAddress enquiryAddress = mapper.map(wsEnquiryAddress, EnquiryAddress.class);
		enquiryAddressService.update(enquiryAddress);
	}

	/**
	 * Deleting an Enquiry Address by its id.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.TEXT_HTML)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		enquiryAddressService.delete(id);
	}

}
