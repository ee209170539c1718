/*
 * Serves the `/dashlets` JAX-RS endpoints, each of which needs the COREERP authority, to list
 * dashlets for a portal. Two lookups read portal or role-portal mapping rows and convert each
 * row's dashlet to `WSNameValue` with Dozer. Both drop `COMPLETE_DAY_ATTENDANCE_DASHLET` when the
 * logged-in academy location uses COLLEGE terminology. The non-accessible lookup starts from every
 * dashlet keyed by id, then lets two private helpers delete entries from that one shared map.
 * Dashlets granted through the user's roles and dashlets the user has overridden are removed, and
 * whatever stays is returned as `WSDashlets`.
 */
package in.oblaro.academia.server.dashboard.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSDashlets;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dashboard.service.DashletsPortalsService;
import in.oblaro.academia.server.dashboard.service.DashletsService;
import in.oblaro.academia.server.dashboard.service.DashletsUserOverrideService;
import in.oblaro.academia.server.dashboard.service.RolePortalDashletService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Dashlets;
import in.oblaro.academia.server.entity.DashletsPortals;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.RoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Dashlet Resource which provides following endpoints
 * <ul>
 * <li>Find Dashlets for Portal, this is based on dashlet-portal mapping.</li>
 * <li>Find Dashlet for Portal and for given roles</li>
 * <li>Find Non-Accessible dashlet for user and portal</li>
 * </ul>
 * 
 * @see DashletsPortalsService
 * @see RolePortalDashletService
 * @see DashletsService
 * @see RoleService
 * 
 *
 */
@Component
@Path("/dashlets")
@Api(value = "Dashlet")
public class DashletResource {
	@Autowired
	private DozerBeanMapper				mapper;

	@Autowired
	private DashletsPortalsService		dashletsPortalsService;

	@Autowired
	private RolePortalDashletService	rolePortalDashletService;

	@Autowired
	private DashletsService				dashletsService;

	@Autowired
	private RoleService					roleService;

	@Autowired
	private DashletsUserOverrideService	dashletsUserOverrideService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper   academiaHelper;
	
	@GET
	@Path("/findByPortalId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findDashletsByPortalId(@ApiParam(value = "Portal Id") @QueryParam("portalId") Long portalId) {
		// The `null` second argument is passed through to the service as given. The result list is
		// sized for every mapping row, even though the college filter below may skip some.
		List<DashletsPortals> dashletList = dashletsPortalsService.findDashletByPortalId(portalId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>(dashletList.size());
		 
		
		Boolean whetherCollege=false;
		// The location is resolved once, before the loop, for whoever is logged in. Its
		// terminology decides the filtering for every row.
		AcademyLocation academyLocation= academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		if(TerminologyEnum.COLLEGE.equals(academyLocation.getTerminology())) {
			whetherCollege=true;
		}
		for (DashletsPortals dashletsPortals : dashletList) {
			if(whetherCollege) {
				// Only college locations hide this dashlet. All other locations get every mapped
				// dashlet.
				if(dashletsPortals.getDashlet().getDisplayCode().equals("COMPLETE_DAY_ATTENDANCE_DASHLET")) {
					continue;
				}
			}
			// The mapped object is the dashlet itself, not the portal mapping row, so mapping-row
			// fields are not carried over.
			wsNameValues.add(mapper.map(dashletsPortals.getDashlet(), WSNameValue.class));
			}
		return wsNameValues;
	}

	@GET
	@Path("/findByPortalIdRoleId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findDashletsByPortalIdRoleId(@ApiParam(value = "Portal Id") @QueryParam("portalId") Long portalId,
			@ApiParam(value = "Role Id") @QueryParam("roleId") Long roleId) {
		// The rows are restricted to both this portal and this role, unlike the portal-only lookup
		// above.
		List<RolePortalDashlets> rolePortaldashletsList = rolePortalDashletService.findDashletsByPortalIdRoleId(portalId, roleId);
		List<WSNameValue> wsNameValues = new ArrayList<>(rolePortaldashletsList.size());
		 
		
		Boolean whetherCollege=false;
		AcademyLocation academyLocation= academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		if(TerminologyEnum.COLLEGE.equals(academyLocation.getTerminology())) {
			whetherCollege=true;
		}
		for (RolePortalDashlets rolePortalDashlets : rolePortaldashletsList) {
			if(whetherCollege) {
				if(rolePortalDashlets.getDashlet().getDisplayCode().equals("COMPLETE_DAY_ATTENDANCE_DASHLET")) {
					continue;
				}
			}
			WSNameValue data = mapper.map(rolePortalDashlets.getDashlet(), WSNameValue.class);
			// The row's expand-mode flag is copied into `activeStatus` only when it is true.
			// Otherwise `activeStatus` keeps whatever Dozer mapped from the dashlet.
			if(rolePortalDashlets.isShowDefaultDashletsInExpandMode()) {
				data.setActiveStatus(true);
			}
			wsNameValues.add(data);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findNonAccessibleDashlets")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSDashlets.class, responseContainer = "List")
	public List<WSDashlets> findNonAccessibleDashlets(@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "Portal Id") @QueryParam("portalId") Long portalId) {
		// Every dashlet is indexed by id so the helpers can remove entries directly. A dashlet
		// with a repeated id would replace the earlier entry.
		List<Dashlets> dashletList = dashletsService.findAll();
		Map<Long, Dashlets> dashletMap = new HashMap<>();
		for (Dashlets dashlets : dashletList) {
			dashletMap.put(dashlets.getId(), dashlets);
		}
		/*
		 * So all the record present in map are not accessible for this role
		 */
		removeAccessibleDashlets(userId, portalId, dashletMap);

		/*
		 * This will remove all dashlets overridden for the user
		 */
		removeOverriddenDashlets(userId, portalId, dashletMap);

		// After both removals, the map holds only dashlets neither granted to the user's roles nor
		// overridden. For example, with dashlets 1–5, roles granting 1 and 2, and an override on
		// 4, the result is 3 and 5. `HashMap` values carry no defined order.
		ArrayList<Dashlets> newDashletList = new ArrayList<>(dashletMap.values());

		// The capacity comes from the full dashlet list, so it is only an upper bound on the
		// result size.
		List<WSDashlets> wsDashlets = new ArrayList<>(dashletList.size());
		for (Dashlets dashlet : newDashletList) {
			wsDashlets.add(mapper.map(dashlet, WSDashlets.class));
		}
		return wsDashlets;
	}

	/**
	 * Deletes from the caller's map every dashlet that has a user override row for this user and
	 * portal. It returns the same map instance, already changed in place.
	 */
	private Map<Long, Dashlets> removeOverriddenDashlets(Long userId, Long portalId, Map<Long, Dashlets> dashletMap) {
		List<DashletsUserOverride> overriddenDashltesList = dashletsUserOverrideService.findDashletByUserIdPortalId(userId, portalId, null);
		for (DashletsUserOverride dashletsUserOverride : overriddenDashltesList) {
			if (dashletMap.containsKey(dashletsUserOverride.getDashlet().getId())) {
				dashletMap.remove(dashletsUserOverride.getDashlet().getId());
			}
		}
		return dashletMap;
	}

	/**
	 * Deletes from the caller's map every dashlet mapped to any of the user's roles on this
	 * portal. The map is mutated in place, and the same instance is returned.
	 */
	private Map<Long, Dashlets> removeAccessibleDashlets(Long userId, Long portalId, Map<Long, Dashlets> dashletMap) {
		/*
		 * List of accessible dashlets
		 */
		List<Long> roleIds = findRoleIdsForUser(userId);
		// One query covers all the user's role ids together, rather than one query per role.
		List<RolePortalDashlets> rolePortalDashletsList = rolePortalDashletService.findDashletsByRoleIdPortalId(roleIds, portalId, null);

		for (RolePortalDashlets rolePortalDashlets : rolePortalDashletsList) {
			if (dashletMap.containsKey(rolePortalDashlets.getDashlet().getId())) {
				dashletMap.remove(rolePortalDashlets.getDashlet().getId());
			}
		}
		return dashletMap;
	}

	/**
	 * Converts the user's role list into plain ids. A user with no roles yields an empty list,
	 * which is then passed unchanged to the role-portal query.
	 */
	private List<Long> findRoleIdsForUser(Long userId) {
		List<NameValueModel> roleList = roleService.findAllRoleByUserId(userId);
		List<Long> roleIds = new ArrayList<>(roleList.size());
		for (NameValueModel nameValueModel : roleList) {
			roleIds.add(nameValueModel.getId());
		}
		return roleIds;
	}

}
