/*
 * Serves pending offer letter data over two GET endpoints that require the COREERP authority. One
 * lists all pending offer letters as name-value entries through the Dozer mapper. The other passes
 * an id query parameter to the service and returns the count the service computes. The resource
 * holds no state of its own beyond the injected mapper and service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.PendingOfferLetterCSM;
import in.oblaro.academia.server.service.PendingOfferLetterCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Pending Offer Letter Service
 */
@Component
@Path("/pendingOfferLetterCSMResource")
public class PendingOfferLetterCSMResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PendingOfferLetterCSMService pendingOfferLetterCSMService;

	/**
	 * Retrieves All Items
	 * 
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<PendingOfferLetterCSM> pendingOfferLetterList = pendingOfferLetterCSMService
				.findAllPendingOfferLetter();
		List<WSNameValue> returnList = new ArrayList<>(pendingOfferLetterList.size());
		for (PendingOfferLetterCSM pendingOfferLetterCSM : pendingOfferLetterList) {
			// Maps to the WSNameValueModel subtype rather than to WSNameValue itself. Each entry
			// is still added to the base-typed list, one per entity, in service order.
			WSNameValueModel wsNameValue = mapper.map(pendingOfferLetterCSM,
					WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
	
	/**
	 * Fetch the count value based on the PendingOfferLetter value
	 * @param id
	 * @return the count
	 */
	@GET
	@Path("/findPendingOfferLetterByItemCodeValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findPendingOfferLetterByItemCodeValue(@QueryParam("id") Long id) {
		// A missing id query parameter arrives here as null and is handed to the service
		// unchanged.
		return pendingOfferLetterCSMService.findPendingOfferLetterByItemCodeValue(id);
	}
}
