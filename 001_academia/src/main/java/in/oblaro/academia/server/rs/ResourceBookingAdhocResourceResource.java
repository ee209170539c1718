/*
 * Exposes endpoints under /resourceBookingAdhoc, for COREERP users, to list the ad hoc resource
 * entries of a resource booking and to update one entry. Listing maps each entity to its web form
 * with Dozer. Updating loads the stored entity and overlays the request onto it. It then replaces
 * the internal user and the resource type with the entities looked up by their ids, and saves
 * through the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ResourceBookingAdhocResourceService;
import in.oblaro.academia.server.service.ResourceTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;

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
@Path(value="/resourceBookingAdhoc")
public class ResourceBookingAdhocResourceResource {

	@Autowired private ResourceBookingAdhocResourceService resourceBookingAdhocService;
	@Autowired private StaffService staffService;
	@Autowired private ResourceTypeService resourceTypeService;
	@Autowired private DozerBeanMapper mapper;


	@GET
	@Path(value="/findByResourceBookingId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSResourceBookingAdhocResource> findByResourceBookingId(
			@QueryParam(value="id") final Long id
			) throws AcademiaApplicationException{

		// Every entity the service returns for the booking id is mapped one-to-one into the
		// response list, and an empty result gives an empty list.
		List<ResourceBookingAdhoc> list = resourceBookingAdhocService.findByResourceBookingId(id);
		
		List<WSResourceBookingAdhocResource> wsResources = new ArrayList<WSResourceBookingAdhocResource>();
		
		for(ResourceBookingAdhoc resourceBookingAdhocResource:list){
			WSResourceBookingAdhocResource wsResourceBookingAdhocResource = mapper.map(resourceBookingAdhocResource, WSResourceBookingAdhocResource.class);
			wsResources.add(wsResourceBookingAdhocResource);
		}
		
		return wsResources;
	}

	@POST
	@Path(value="/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long  update(WSResourceBookingAdhocResource wsResourceBookingAdhocResource){

		// The request is mapped onto the loaded entity in place rather than into a new object, so
		// entity state that the mapping does not touch is kept. The id in the request must
		// identify an existing record.
		ResourceBookingAdhoc adhocResource = resourceBookingAdhocService.findById(wsResourceBookingAdhocResource.getId());
		mapper.map(wsResourceBookingAdhocResource, adhocResource);
		// This runs after the Dozer overlay, so the related staff and resource type end up as the
		// entities loaded by id, not as objects built from request fields. The request must carry
		// both nested objects, because getId() is called on each.
		Staff internalUser = staffService.findById(wsResourceBookingAdhocResource.getInternalUser().getId());
		adhocResource.setInternalUser(internalUser);
		ResourceTypes resourceType = resourceTypeService.findById(wsResourceBookingAdhocResource.getResourceType().getId());
		adhocResource.setResourceType(resourceType);

		resourceBookingAdhocService.update(adhocResource);

		// Returns the id of the entity that was just saved.
		return adhocResource.getId();

	}
	
	
}
