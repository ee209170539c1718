/*
 * Serves all organization unit types as JSON at /organizationUnitType/findAll to callers holding
 * the COREERP authority. The single method loads the entities through OrganizationUnitTypeService
 * and converts each one with the Dozer mapper into its web-service form. It returns the converted
 * list in the service's order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSOrganizationUnitType;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.service.OrganizationUnitTypeService;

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

@Component
@Path("/organizationUnitType")
public class OrganizationUnitTypeResource {

	@Autowired
	OrganizationUnitTypeService organizationUnitTypeService;
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The cache key is a constant string, so every caller shares one entry in the standardMaster
	 * cache. While that entry exists, the service is not queried again, and later changes to the
	 * types stay unseen until it is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'organization_unit_types'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSOrganizationUnitType> findAll() {

		List<OrganizationUnitType> organizationUnitTypes = organizationUnitTypeService.findAll();
		// Presized to the entity count, so the result holds one mapped element per entity and is
		// empty when the service returns none.
		List<WSOrganizationUnitType> wsOrganizationUnitTypes = new ArrayList<WSOrganizationUnitType>(organizationUnitTypes.size());

		for (OrganizationUnitType organizationUnitType : organizationUnitTypes) {
			WSOrganizationUnitType wsOrganizationUnitType = mapper.map(organizationUnitType, WSOrganizationUnitType.class);
			wsOrganizationUnitTypes.add(wsOrganizationUnitType);
		}
		return wsOrganizationUnitTypes;
	}

}
