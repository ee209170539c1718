/*
 * Exposes REST endpoints under /resourceBookingResource for reading and updating the resources
 * attached to a resource booking. Every endpoint requires the COREERP authority. Reads fetch
 * entities through the service and copy each one with Dozer, then rebuild its nested resource by
 * hand as an internal or external web type. Writes first load the stored entity by id and then
 * change it before handing it back to the service's update.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSExternalResource;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingResource;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ResourceBookingResourceService;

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
@Path("/resourceBookingResource")
public class ResourceBookingResourceResource {

	@Autowired
	private ResourceBookingResourceService resourceBookingResourceService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findByResourceBookingId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSResourceBookingResource> findByResourceBookingId(@QueryParam("id") Long id) throws AcademiaApplicationException {
		List<ResourceBookingResource> list = resourceBookingResourceService.findByResourceBookingId(id);
		List<WSResourceBookingResource>wsResources=new ArrayList<>();
		WSResourceBookingResource wsResourceBookingResource;
		for (ResourceBookingResource resourceBookingResource:list){
			wsResourceBookingResource = mapper.map(resourceBookingResource,WSResourceBookingResource.class);
			Resource resource=resourceBookingResource.getResource();
			WSResource  wsResource=null;
			// Any resource that is not an InternalResource becomes a WSExternalResource, including
			// a null resource. A null resource then fails on getName just after. The field copies
			// that follow are the same for both kinds.
			if(resource instanceof InternalResource){
				wsResource=new WSInternalResource();
				}
			else {
				wsResource=new WSExternalResource();
			}
			wsResource.setName(resource.getName());
			wsResource.setCategory(resource.getCategory());
			wsResource.setResourceGroup(resource.getResourceGroup());
			// The resource type is flattened to a name-value pair of its id and type name, so
			// getResourceType() must not be null for any booked resource.
			WSNameValue resourceType=new WSNameValue();
			resourceType.setId(resource.getResourceType().getId());
			resourceType.setValue(resource.getResourceType().getTypeName());
			wsResource.setResourceType(resourceType);
			wsResource.setIsDependent(resource.getWhetherDependent());
			wsResourceBookingResource.setResource(wsResource);
			
			wsResources.add(wsResourceBookingResource);
		}
		return wsResources;
	}
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSResourceBookingResource wsResourceBookingResource) {
		// The stored entity is loaded first and the incoming fields are mapped onto it. Fields
		// Dozer copies overwrite the saved ones, and fields it does not touch keep their stored
		// values. The id returned is the one the caller sent.
		ResourceBookingResource resourceBookingResource=resourceBookingResourceService.findById(wsResourceBookingResource.getId());
		mapper.map(wsResourceBookingResource, resourceBookingResource);
		resourceBookingResourceService.update(resourceBookingResource);
		return wsResourceBookingResource.getId();
	}
	
	
	@POST
	@Path("/updateAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateAll(List<WSNameValue> wsNameValues) {
		ResourceBookingResource resourceBookingResource;
		// Each pair's id is treated as a booking-resource id and its value as the new feedback
		// text. Each row is loaded, changed and updated with its own service calls, in list order.
		// The endpoint answers 1 whatever the list held, including an empty list.
		for (WSNameValue wsNameValue : wsNameValues) {
			resourceBookingResource=resourceBookingResourceService.findById(wsNameValue.getId());
			resourceBookingResource.setFeedback(wsNameValue.getValue());
			resourceBookingResourceService.update(resourceBookingResource);
		}
		return 1L;
	}
	

}
