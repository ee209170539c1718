/*
 * Handles role privileges under /rolePrivilege, with every endpoint requiring COREERP. Reading a
 * role gathers the ids of the portals linked to it and asks the service only for privileges within
 * those portals. Saving maps the submitted list into a set and passes it with the role id to the
 * service. Feature listing marks features returned by the control panel service as granted. The
 * report-menu lookup takes the logged-in user and academy location from the security context and
 * chooses one of two query paths by the user's id.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.common.wsentity.WSRolePrivilege;
import in.oblaro.academia.common.wsentity.WSUpdateRolePrivilege;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ControlPanelService;
import in.oblaro.academia.server.service.FeaturePrivilegeService;
import in.oblaro.academia.server.service.PortalService;
import in.oblaro.academia.server.service.RolePrivilegeService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.SystemMenuService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/rolePrivilege")
public class RolePrivilegeResource {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private RolePrivilegeService rolePrivilegeService;

	@Autowired
	private RoleService roleService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeaturePrivilegeService featurePrivilegeService;

	@Autowired
	private PortalService portalService;

	@Autowired
	private ControlPanelService controlPanelService;

	@Autowired
	private SystemMenuService systemMenuService;
	
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;


	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRolePrivilege> findAllRolePrivilegesForRole(@QueryParam("id") Long id) {
		Set<Long> portalIds = new HashSet<Long>();
		List<WSRolePrivilege> wsRolePrivileges = new ArrayList<WSRolePrivilege>();
		// A null id skips every lookup and returns an empty list.
		if (id != null) {
			Role role = roleService.findById(id);
			// The portal ids go into a set, so a portal reached through several RolePortal rows
			// counts once. If the role has no portals, the empty set is still passed to the
			// privilege query.
			Set<RolePortal> rolePortals = role.getRolePortals();
			if (null != rolePortals && !rolePortals.isEmpty()) {
				rolePortals.stream().forEach(rolePortal -> portalIds.add(rolePortal.getPortal().getId()));
			}
			List<RolePrivilege> rolePrivileges = rolePrivilegeService.findRolePrivilegesByRoleIdAndPortalIds(id,portalIds);
			for (RolePrivilege rolePrivilege : rolePrivileges) {

				WSRolePrivilege wsRolePrivilege = null;
				wsRolePrivilege = mapper.map(rolePrivilege, WSRolePrivilege.class);
				wsRolePrivileges.add(wsRolePrivilege);

			}
		}
		return wsRolePrivileges;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateRolePrivilege(WSUpdateRolePrivilege wsUpdateRolePrivilege) {
		Long roleId = wsUpdateRolePrivilege.getRoleId();
		List<WSRolePrivilege> wsRoleprivileges = wsUpdateRolePrivilege.getRolePrivileges();
		// Collected in a HashSet, so whether equal submitted entries collapse depends on
		// RolePrivilege's equals and hashCode.
		Set<RolePrivilege> rolePrivileges = new HashSet<RolePrivilege>();
		for (WSRolePrivilege wsRolePrivilege : wsRoleprivileges) {
			RolePrivilege rolePrivilege = mapper.map(wsRolePrivilege, RolePrivilege.class);
			rolePrivileges.add(rolePrivilege);
		}
		rolePrivilegeService.update(roleId,rolePrivileges);
		return roleId;
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSRolePrivilege> findFeaturePrivilegeByPortalIds(@QueryParam("portalId") String portalId) {
		List<Long> portalIds = null;
		// A null, empty or whitespace-only portalId falls back to a fixed list of seven portal
		// ids. Any other value is parsed as a single id, and a non-numeric value throws
		// NumberFormatException.
		if (StringUtils.isBlank(portalId)) {
			portalIds = Arrays.asList(1L, 2L, 3L, 6L, 7L, 8L, 9L);
		} else {
			portalIds = Arrays.asList(Long.parseLong(portalId));
		}
		List<WSRolePrivilege> featurePrivileges = featurePrivilegeService.findFeaturePrivilegeByPortalIds(portalIds);

		// A feature whose id appears in this list is flagged both granted and granted by the
		// system admin. The others keep the flags the service returned. An empty list leaves every
		// entry untouched, and contains scans the list once per feature.
		List<Long> featureIds = controlPanelService.findFeatureIds();
		if (!featureIds.isEmpty()) {

			for (WSRolePrivilege featurePrivilege : featurePrivileges) {
				if (featureIds.contains(featurePrivilege.getFeature().getId())) {
					featurePrivilege.setGranted(Boolean.TRUE);
					featurePrivilege.setGrantedBySysAdmin(Boolean.TRUE);
				}
			}
		}

		return featurePrivileges;
	}
	
	@GET
	@Path("/getFeatureByReportCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeaturePrivilegeModel> getFeatureByReportCode(@QueryParam("portalId") Long portalId, 
	        @QueryParam("menuCode") String menuCode,@QueryParam("menuName") String menuName) {
	    WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
	    Long AlId = academiaHelper.getLoggedInAcademyLocationId();
	    List<WSFeaturePrivilegeModel> featureByReportCode = new ArrayList<>();

	    // The comparison unboxes the Long, so a null user id would throw here. For user id 1, all
	    // report-module feature privileges for the portal and menu code are fetched and then given
	    // their sub-links. Every other user is limited to the privileges of their roles in this
	    // portal and academy location.
	    if (wsUser.getId() == 1L) {
	        featureByReportCode = systemMenuService.findAllFeaturePrivilegesForReportModule(portalId,wsUser.getId(),menuCode);

	        List<Long> featureIds = featureByReportCode.stream()
	                .map(featureModel -> featureModel.getFeatureId())
	                .collect(Collectors.toList());

	        if (featureIds != null && !featureIds.isEmpty()) {
	            Map<Long, List<WSFeaturePrivilegeModel>> mapOfWSFeaturePrivilegeModel =
	                    featurePrivilegeService.findAllFeaturePrivilegesByfeatureIds(featureIds);

	            if (!mapOfWSFeaturePrivilegeModel.isEmpty()) {
	                for (WSFeaturePrivilegeModel model : featureByReportCode) {
	                    // The map is keyed by feature id. A feature whose id has no entry keeps
	                    // its sub-menu count and sub-link unset. For example, a feature whose id
	                    // maps to a list of three entries gets a sub-menu count of 3 and those
	                    // three entries as its sub-link.
	                    if (mapOfWSFeaturePrivilegeModel.containsKey(model.getFeatureId())) {
	                        model.setSubMenuCount(mapOfWSFeaturePrivilegeModel.get(model.getFeatureId()).size());
	                        model.setSubLink(mapOfWSFeaturePrivilegeModel.get(model.getFeatureId()));
	                        
	                    }
	                }
	            }
	        }

	    } else {
	        List<Long> roleIds = userAcademyLocationRoleService.getAllRoleIdsByUserIdAndPortalId(wsUser.getId(),portalId,AlId);
	        // A missing or empty menu code, or a user with no roles here, returns the empty list
	        // without querying privileges.
	        if (menuCode == null || menuCode.isEmpty() || roleIds == null || roleIds.isEmpty()) {
	            return featureByReportCode;
	        }
	        featureByReportCode = rolePrivilegeService.getFeatureByReportCode(menuCode, roleIds);
	    }

	    return featureByReportCode;
	}
}
