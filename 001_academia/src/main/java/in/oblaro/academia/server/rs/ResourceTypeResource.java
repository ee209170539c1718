/*
 * Serves resource types as name-value pairs through REST endpoints under /resourceType, each
 * mapped from the entity by Dozer and guarded by the COREERP authority. The full list is cached in
 * the "standardMaster" cache under the fixed key 'resource_types'. After the first call, later
 * calls return the cached list without reaching the service until that entry is evicted. The
 * facility and group lookups are not cached and query the service on every call. findByCode
 * returns only the id of the matched type.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.service.ResourceTypeService;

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
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/resourceType")
public class ResourceTypeResource {

	@Autowired
	private ResourceTypeService resourceTypeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'resource_types'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<ResourceTypes> list = resourceTypeService.findAll();
		// Each list is presized to the entity count because exactly one pair is added per entity.
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (ResourceTypes resourceType : list) {
			values.add(mapper.map(resourceType, WSNameValue.class));
		}
		return values;
	}
	
	
	@GET
	@Path("/findAllByFacility")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllbYFacility() {
		List<ResourceTypes> list = resourceTypeService.findAllByFacility();
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (ResourceTypes resourceType : list) {
			values.add(mapper.map(resourceType, WSNameValue.class));
		}
		return values;
	}
	
	
	@GET
	@Path("/findByResourceGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByResourceGroup(@QueryParam("resourceGroup") String resourceGroup) {
		// A missing or empty group name leaves group null, and that null is passed to the service
		// as is. Any other text must match a ResourceGroup constant name exactly, case included,
		// or valueOf throws IllegalArgumentException. For example, "" gives null.
		ResourceGroup group = null;
		if(resourceGroup != null && !"".equals(resourceGroup))
		group = ResourceGroup.valueOf(resourceGroup);

		List<ResourceTypes> list = resourceTypeService.findByResourceGroup(group);
		List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());
		for (ResourceTypes resourceType : list) {
			values.add(mapper.map(resourceType, WSNameValue.class));
		}
		return values;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSAcademy wsResourcese) {
		return 1L;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSAcademy wsResourcese) {
		return 1L;
	}

	@POST
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		return id;
	}

	public void validate() {

	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByCode")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByCode(@QueryParam("code") String code) {

		// The service result is dereferenced directly, so an unknown code must not yield null.
		return resourceTypeService.findByCode(code).getId();
	}
}
