/*
 * Returns the portals linked to a role, given its id in the "id" query parameter, as name-value
 * pairs of portal id and portal name, for callers with the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.service.RolePortalService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/rolePortal")
public class RolePortalResource {

	@Autowired
	private RolePortalService rolePortalService;
	
	@GET
	@Path("/findRolePortalByRoleId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPortalByRoleId(@QueryParam("id") Long roleId){
		List<RolePortal> rolePortals = rolePortalService.findPortalByRoleId(roleId);
		List<WSNameValue> wsRolePortals = new ArrayList<WSNameValue>(rolePortals.size());
		for (RolePortal rolePortal : rolePortals) {
			// The pair is built by hand from the linked portal, not from the RolePortal row, so
			// the id is the portal's id. Every RolePortal must have a non-null portal. Order
			// follows the service's list.
			WSNameValue wsRolePortal = new WSNameValue();
			wsRolePortal.setId(rolePortal.getPortal().getId());
			wsRolePortal.setValue(rolePortal.getPortal().getPortalName());
			wsRolePortals.add(wsRolePortal);
		}
		return wsRolePortals;
	}
}
