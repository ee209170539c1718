/*
 * Serves the `/rolePortalDashlet` endpoints, each of which needs the COREERP authority, for
 * role-to-portal dashlet mappings. One endpoint converts a batch of incoming mappings with Dozer
 * and stores them against a single role and portal. The other resolves a user's roles to ids and
 * asks the service for one Boolean, the expand-mode flag, across those roles on a portal.
 */
package in.oblaro.academia.server.dashboard.rs;

import in.oblaro.academia.common.wsentity.WSRolePortalDashlets;
import in.oblaro.academia.common.wsentity.WSRolePortalDashletsMapping;
import in.oblaro.academia.server.dashboard.service.RolePortalDashletService;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RoleService;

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

/**
 * This class provides endpoint to save the record and to retrieve record 
 * <ul>
 * <li>Save All role portal dashlets mapping record</li>
 * <li>Find dashlet record whether to show or not in expand mode</li>
 * </ul>
 * @see RolePortalDashletService
 * 
 *
 */
@Component
@Path("/rolePortalDashlet")
public class RolePortalDashletsResource {

	@Autowired
	private DozerBeanMapper				mapper;

	@Autowired
	private RolePortalDashletService	rolePortalDashletsService;

	@Autowired
	private RoleService					roleService;


	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveRecords(WSRolePortalDashletsMapping wsRolePortalDashletsMapping) {
		List<RolePortalDashlets> rolePortalDashlets = new ArrayList<>(wsRolePortalDashletsMapping.getWsRolePortalDashlets().size());
		for (WSRolePortalDashlets wsRolePortalDashlet: wsRolePortalDashletsMapping.getWsRolePortalDashlets()) {
			rolePortalDashlets.add(mapper.map(wsRolePortalDashlet, RolePortalDashlets.class));
		}
		rolePortalDashletsService.saveRecords(rolePortalDashlets,wsRolePortalDashletsMapping.getRoleId(),wsRolePortalDashletsMapping.getPortalId());
	}

	@GET
	@Path("/findWeatherShowInExpandedMode")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findWeatherShowInExpandedMode(@QueryParam("userId") Long userId,@QueryParam("portalId") Long portalId) throws Exception {
		List<NameValueModel> roleList = roleService.findAllRoleByUserId(userId);
		List<Long> roleIds = new ArrayList<>(roleList.size());
		for (NameValueModel nameValueModel : roleList) {
			roleIds.add(nameValueModel.getId());
		}
		
		// The service combines all role ids for this portal into a single Boolean, and that value
		// is returned as the response.
		return rolePortalDashletsService.findWeatherShowInExpandedMode(roleIds, portalId);
	}

	
}
