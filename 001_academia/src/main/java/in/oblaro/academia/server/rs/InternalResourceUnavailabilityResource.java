/*
 * Stores and reads back periods when an internal resource is temporarily unavailable, each with a
 * set of time slots. On create, Dozer maps the request to the entity, the time slots are added as
 * child slot entities, and the service saves the whole record. findById reverses this by mapping
 * the entity back and rebuilding the slot times as WSTime objects.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSInternalResourceUnavailability;
import in.oblaro.academia.common.wsentity.WSTime;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableSlot;
import in.oblaro.academia.server.service.ResourceTemporaryUnavailableInformationService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/internalResourceUnavailability")
public class InternalResourceUnavailabilityResource {

	@Autowired
	private ResourceTemporaryUnavailableInformationService resourceTemporaryUnavailableInformationService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/create")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExamCenterUnavailabilityDetail(WSInternalResourceUnavailability wsInternalResourceUnavailability) {
		// Dozer copies the matching top-level fields; the time slots are added by the loop below
		// into the set this entity holds.
		ResourceTemporaryUnavailableInformation  resourceTemporaryUnavailableInformation = mapper.map(wsInternalResourceUnavailability, ResourceTemporaryUnavailableInformation .class);
		Set<ResourceTemporaryUnavailableSlot> slots = resourceTemporaryUnavailableInformation.getSlots();
		List<WSTime> wsSlots = wsInternalResourceUnavailability.getWsResourceUnavailabilityTime();
		for(WSTime wsSlot: wsSlots) {
			ResourceTemporaryUnavailableSlot resourceTemporaryUnavailableSlot = new ResourceTemporaryUnavailableSlot();
			resourceTemporaryUnavailableSlot.setFromTime(wsSlot.getFromTime());
			resourceTemporaryUnavailableSlot.setToTime(wsSlot.getToTime());
			// Each slot is given the record it belongs to, so the parent-child link is set from
			// the slot side as well.
			resourceTemporaryUnavailableSlot.setResourceTemporaryUnavailableInformation(resourceTemporaryUnavailableInformation);
			slots.add(resourceTemporaryUnavailableSlot);
		}
		// Only a positive id counts as success; the Long is narrowed to int first.
		int returnId = resourceTemporaryUnavailableInformationService.create(resourceTemporaryUnavailableInformation).intValue();
		return (returnId > 0) ? "SUCCESS" : "FAILURE";
	}
	
	
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInternalResourceUnavailability findById(@QueryParam("id") Long id) {
		ResourceTemporaryUnavailableInformation resourceUnavailability = resourceTemporaryUnavailableInformationService
				.findById(id);
		WSInternalResourceUnavailability wsResourceUnavailability = mapper.map(resourceUnavailability,
				WSInternalResourceUnavailability.class);
		List<WSTime> wsTimes = new ArrayList<WSTime>();
		// Each stored slot becomes a WSTime through Dozer, and the resulting list replaces
		// whatever time list the top-level mapping produced.
		for(ResourceTemporaryUnavailableSlot rSlot: resourceUnavailability.getSlots()) {
			WSTime wsTime = mapper.map(rSlot, WSTime.class);
			wsTimes.add(wsTime);
		}
		wsResourceUnavailability.setWsResourceUnavailabilityTime(wsTimes);
		return wsResourceUnavailability;
	}
}
