/*
 * Read-only lookups of portals under /portal, all of them requiring COREERP. Three endpoints fetch
 * Portal entities from PortalService and convert each one with the shared Dozer mapper, keeping
 * the service's order. The per-user endpoint instead returns web entities built by
 * UserAcademyLocationRoleService, and it first rejects a request that has no user id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.server.entity.Portal;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.PortalService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/portal")
public class PortalResource {

	@Autowired
	private PortalService portalService;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Get All Portals
	 * 
	 * @return List<WSPortal>
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPortal> findAll() {
		// The result is returned unfiltered, with every portal the service yields.
		List<Portal> portals = portalService.findAll();

		List<WSPortal> wsPortals = new ArrayList<>(portals.size());

		for (Iterator<Portal> iterator = portals.iterator(); iterator.hasNext();) {
			Portal portal = iterator.next();
			// Each entity is copied into a new WSPortal by Dozer.
			WSPortal wsPortal = mapper.map(portal, WSPortal.class);
			wsPortals.add(wsPortal);
		}
		return wsPortals;
	}

	/**
	 * Get All Portal for Quick Link
	 * 
	 * @return List<WSPortal>
	 */
	@GET
	@Path("/findAllPortalForQuickLink")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPortal> findAllPortalForQuickLink() {
		// The service is called with a null argument, so it receives no filter value from this
		// endpoint.
		List<Portal> portals = portalService.findAllPortalForQuickLink(null);

		List<WSPortal> wsPortals = new ArrayList<>(portals.size());

		for (Iterator<Portal> iterator = portals.iterator(); iterator.hasNext();) {
			Portal portal = iterator.next();
			// The conversion is the same as in findAll, so the two endpoints return the same
			// shape.
			WSPortal wsPortal = mapper.map(portal, WSPortal.class);
			wsPortals.add(wsPortal);
		}
		return wsPortals;
	}

	/**
	 * Get  Portal with PortalId.
	 *
	 * @param portalIds
	 * @return List<WSPortal>
	 */
	@GET
	@Path("/findByPortalIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPortal> findByPortalIds(@QueryParam("portalIds") List<Long> portalIds) {
		// A repeated query parameter such as ?portalIds=1&portalIds=2 binds to [1, 2]. When the
		// parameter is missing or empty, an empty list is returned without calling the service.
		if (portalIds == null || portalIds.size() == 0) {
			return new ArrayList<>(0);
		}
		List<Portal> portals = portalService.findByPortalIds(portalIds);

		// The output follows the order and count the service returns; ids that match nothing are
		// simply absent.
		List<WSPortal> wsPortals = new ArrayList<>(portals.size());

		for (Iterator<Portal> iterator = portals.iterator(); iterator.hasNext();) {
			Portal portal = iterator.next();
			WSPortal wsPortal = mapper.map(portal, WSPortal.class);
			wsPortals.add(wsPortal);
		}
		return wsPortals;
	}

	/**
	 * Find Portals for an User
	 * 
	 * @param userId
	 * @return
	 */
	@GET
	@Path("/findByUserId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPortal> findByUserId(@QueryParam("userId") Long userId) {
		if (userId == null) {
			// A missing userId is rejected with a validation error before any lookup is made.
			throw new AcademiaApplicationException("USERID_CAN_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Returned as it is, with no mapping, because the service already produces WSPortal
		// objects.
		return userAcademyLocationRoleService.getAccessesiblePortalForUser(userId);
	}

}
