/*
 * Serves the pick list of resource-unavailability reasons at
 * /resUnavailReason/findAllPickListItems to callers with the COREERP authority. Each reason from
 * the service is mapped to a name-value pair by Dozer, keeping the service's order. The result is
 * cached in the same "standardMaster" cache as other master lists, under its own key
 * 'res_unavail_reason'. Repeat calls therefore skip the service until the entry is evicted.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;
import in.oblaro.academia.server.service.ResourceUnavailabilityReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Path("/resUnavailReason")
@Component
public class ResourceUnavailabilityReasonResource {
	
	@Autowired
	private ResourceUnavailabilityReasonService resourceUnavailabilityReasonService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAllPickListItems")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'res_unavail_reason'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListItemReasons() {
		List<ResourceUnavailabilityReason> resourceUnavailabilityReasons = resourceUnavailabilityReasonService.findAll();
		// Presized because each reason yields exactly one pair.
		List<WSNameValue> wsReasons = new ArrayList<WSNameValue>(resourceUnavailabilityReasons.size());
		for (ResourceUnavailabilityReason resourceUnavailabilityReason : resourceUnavailabilityReasons) {
			wsReasons.add(mapper.map(resourceUnavailabilityReason, WSNameValue.class));
		}
		return wsReasons;
	}
	
}
