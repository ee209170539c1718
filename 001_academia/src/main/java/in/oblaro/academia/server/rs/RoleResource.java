/*
 * Exposes role administration as REST endpoints under /role, and every endpoint requires the
 * COREERP authority. Incoming web entities are turned into Role entities with the Dozer mapper,
 * and the links between a role and its portals are built by hand as RolePortal objects before the
 * services persist them. The read endpoints go the other way, from entities or name-value models
 * to web models. The privilege comparison and privilege summary endpoints assemble their rows in
 * memory from several service lookups. The grid endpoints get their total count by running the
 * same query a second time without paging.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AccessDefEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.Sorters;
import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRole;
import in.oblaro.academia.common.wsentity.WSRoleListModel;
import in.oblaro.academia.common.wsentity.WSRoleLockedUnLocked;
import in.oblaro.academia.common.wsentity.WSRolePrivilege;
import in.oblaro.academia.common.wsentity.aim.AIMRoleModel;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.Portal;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePortal;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeaturePrivilegeService;
import in.oblaro.academia.server.service.RolePrivilegeService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Stateless apart from the injected services and mapper, so each request builds its own
 * collections and shares nothing with other calls.
 */
@Component
@Path("/role")
public class RoleResource {

    /**
     * Dozer mapping id passed to every role mapping that must not touch portals, because the
     * portal links are filled in by hand afterwards.
     */
    private static final String EXCLUDE_PORTAL_MAPPINGS = "ExcludePortalMappings";

    @Autowired
    private RoleService roleService;

    @Autowired
    private RolePrivilegeService rolePrivilegeService;

    @Autowired
    private FeaturePrivilegeService featurePrivilegeService;

    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    /**
     * Converts between entities and web models; calls that pass EXCLUDE_PORTAL_MAPPINGS use the
     * named mapping instead of the default one.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @GET
    @Path("/gridData")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRoleListModel> loadRoles(@QueryParam("page") Long page,
                                               @QueryParam("limit") int limit,
                                               @QueryParam("sort") String sort,
                                               @QueryParam("searchText") String searchText,
                                               @QueryParam("roleId") Long roleId) {
        // The sort string is handed to DataListCriteria, which exposes the parsed sorters through
        // getList().
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // The limit is a primitive int, so it is always present here; it is boxed into the Long
        // that the criteria expects.
        dataListCriteria.setRecordPerPage(new Long(limit));

        // Only the first sorter on roleNameTranslated is removed, so the query never receives that
        // sort. The break is required because removing from a list while a for-each loop walks it
        // would make the next iteration fail.
        if (dataListCriteria.getList() != null && !dataListCriteria.getList().isEmpty()) {
            for (Sorters s : dataListCriteria.getList()) {
                if ("roleNameTranslated".equals(s.getProperty())) {
                    dataListCriteria.getList().remove(s);
                    break;
                }
            }
        }

        List<Role> roles = roleService.findRoles(searchText, dataListCriteria, roleId);
        List<WSRoleListModel> wsRoles = new ArrayList<>(roles.size());
        // The total is found by running the same search with null criteria and counting the whole
        // result. For example, 45 matches with limit 10 give ten rows on the page and a total of
        // 45.
        Long totalCount = new Long(roleService.findRoles(searchText, null, roleId).size());
        for (Role role : roles) {
            wsRoles.add(mapper.map(role, WSRoleListModel.class));
        }
        return new GridData<>(page, totalCount, wsRoles, limit);
    }

    @POST
    @Path("/create")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSRole wsRole) throws ValidationException {
        // The wsRole portals list must be non-null, because its size is read below to size the
        // sets.
        Role role = mapper.map(wsRole, Role.class, EXCLUDE_PORTAL_MAPPINGS);
        role.setCreatedOn(new Date());
        role.setWhetherDeleted(false);
        List<WSNameValue> portals = wsRole.getPortals();

        // Duplicate portal ids in the request collapse into one entry in portalIds. The create
        // call receives both the role with its links and this plain set of ids.
        Set<Long> portalIds = new HashSet<>(portals.size());
        Set<RolePortal> rolePortals = new HashSet<>(portals.size());

        for (WSNameValue wsNameValue : portals) {
            portalIds.add(wsNameValue.getId());
            // Each Portal object carries only its id and serves as a reference for the link. The
            // RolePortal points back to the new role, so both sides of the association are set
            // before creation.
            Portal portal = new Portal();
            portal.setId(wsNameValue.getId());
            RolePortal rolePortal = new RolePortal();
            rolePortal.setPortal(portal);
            rolePortal.setRole(role);
            rolePortals.add(rolePortal);
        }
        role.setRolePortals(rolePortals);
        return roleService.create(role, portalIds);
    }

    @POST
    @Path("/delete")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long roleId) throws ValidationException {
        // A role that is still assigned to any user academy location cannot be deleted. In that
        // case a validation error with the message key below is thrown and roleService.delete is
        // never reached.
        List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findByRoleId(roleId);
        if (userAcademyLocationRoles.size() > 0) {
            throw new AcademiaApplicationException("already_assigned_role_cant_deleted",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        roleService.delete(roleId);
    }

    @POST
    @Path("/update")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSRole wsRole) throws ValidationException {
        // The current portal ids are captured before the mapper overwrites the role, because they
        // are needed afterwards to tell added portals from removed ones.
        Role role = roleService.findById(wsRole.getId());
        Set<RolePortal> rolePortals = role.getRolePortals();
        Set<Long> allAssignedPortalSet = new HashSet<>();
        for (RolePortal rolePortal : rolePortals) {
            allAssignedPortalSet.add(rolePortal.getPortal().getId());
        }

        buildPortalToRolePortalIdentityMap(rolePortals);

        // Maps onto the loaded entity in place, so fields outside the mapping keep their stored
        // values.
        mapper.map(wsRole, role, EXCLUDE_PORTAL_MAPPINGS);
        // Restricted IPs are copied explicitly after mapping, so they always take the value from
        // the request.
        role.setRestrictedIPs(wsRole.getRestrictedIPs());
        Set<RolePortal> rolePortalsToMap = new HashSet<>(wsRole.getPortals().size());
        Set<Long> itemsToRemove = new HashSet<>();

        // The role's portal set is replaced by fresh links built from the requested ids.
        for (WSNameValue wsNameValue : wsRole.getPortals()) {
            Portal portal = new Portal();
            portal.setId(wsNameValue.getId());

            RolePortal rolePortal = new RolePortal();
            rolePortal.setPortal(portal);
            rolePortal.setRole(role);
            rolePortalsToMap.add(rolePortal);

            //remove kept portals from allAssignedPortalSet list.
            itemsToRemove.add(wsNameValue.getId());
        }
        role.setRolePortals(rolePortalsToMap);
        // With stored portals {1,2} and requested {2,3}, newAssignedPortalIds becomes {3} and
        // allAssignedPortalSet shrinks to {1}. The update therefore receives the removed ids and
        // the added ids separately.
        Set<Long> newAssignedPortalIds = new HashSet<>(itemsToRemove);
        newAssignedPortalIds.removeAll(allAssignedPortalSet);
        allAssignedPortalSet.removeAll(itemsToRemove);
        roleService.update(role, allAssignedPortalSet, newAssignedPortalIds);
    }

    /**
     * Maps each portal id to the id of its RolePortal link. If two links share a portal, the later
     * one wins.
     */
    private Map<Long, Long> buildPortalToRolePortalIdentityMap(Set<RolePortal> rolePortals) {
        Map<Long, Long> portalToRolePortalMap = new HashMap<>();
        for (RolePortal rolePortal : rolePortals) {
            portalToRolePortalMap.put(rolePortal.getPortal().getId(), rolePortal.getId());
        }
        return portalToRolePortalMap;
    }

    @GET
    @Path("/findById")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public WSRole findById(@QueryParam("id") Long id) {
        Role role = roleService.findById(id);
        // Portal links are rebuilt by hand below, and each WSNameValue carries only the portal id,
        // not its name.
        WSRole wsRole = mapper.map(role, WSRole.class, EXCLUDE_PORTAL_MAPPINGS);
        List<WSNameValue> portals = new ArrayList<>();
        for (RolePortal rolePortal : role.getRolePortals()) {
            WSNameValue portal = new WSNameValue();
            portal.setId(rolePortal.getPortal().getId());
            portals.add(portal);
        }
        wsRole.setPortals(portals);
        return wsRole;
    }


    @GET
    @Path("/findRolePrivilegeToCompare")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ResultDocument> findRolePrivilegesToCompare(@QueryParam("roleIds") List<Long> roleIds) {
        // Holds each role's privileges keyed by feature privilege id, so each table cell below is
        // a single map lookup.
        Map<Long, Map<Long, RolePrivilege>> roleAccessDataMap = new HashMap<>();
        List<ResultDocument> resultDocuments = new ArrayList<>();
        Set<Long> portalIds = new HashSet<>();
        Map<Long, String> roleNameMap = new HashMap<>();

        // Role names become the column keys of every result row, so they are loaded once for all
        // requested ids.
        List<Role> roleList = roleService.findRolesByIds(roleIds);
        for (Role role : roleList) {
            roleNameMap.put(role.getId(), role.getRoleName());
        }

        // The role is loaded again for each id to gather its portals. The union of portals across
        // all compared roles decides which feature privileges appear as rows.
        for (Long roleId : roleIds) {
            List<RolePrivilege> rolePrivileges = rolePrivilegeService.findRolePrivilegesByRoleId(roleId);
            Map<Long, RolePrivilege> rolePrivilegeMap = getRolePrivilegeMap(rolePrivileges);
            roleAccessDataMap.put(roleId, rolePrivilegeMap);

            Role role = roleService.findById(roleId);
            Set<RolePortal> rolePortals = role.getRolePortals();

            for (RolePortal rolePortal : rolePortals) {
                portalIds.add(rolePortal.getPortal().getId());
            }
        }
        List<FeaturePrivilege> featurePrivileges = null;
        // When none of the compared roles has a portal, no rows are built and an empty list is
        // returned.
        if (portalIds.size() > 0) {
            featurePrivileges = featurePrivilegeService.findFeaturePrivilegeByPortalId(portalIds);

            for (FeaturePrivilege featurePrivilege : featurePrivileges) {
                ResultDocument resultDocument = new ResultDocument();
                // SubModule is the name of the feature's own system module, and Module is the name
                // of that module's parent, so each feature needs a two-level module chain.
                resultDocument.put("SubModule", featurePrivilege.getFeature().getSystemModule().getModuleName());
                resultDocument.put("Module", featurePrivilege.getFeature().getSystemModule().getSystemModule().getModuleName());
                resultDocument.put("Feature", featurePrivilege.getFeature().getFeatureName());
                resultDocument.put("Privilege", featurePrivilege.getPrivilege().getPrivilegeName());
                resultDocument.put("Portal", featurePrivilege.getFeature().getSystemModule().getPortal().getPortalName());
                // Each compared role adds one column named after the role. The cell is null when
                // the role has no privilege for this feature privilege, which keeps the same set
                // of columns on every row.
                for (Long roleId : roleIds) {
                    Map<Long, RolePrivilege> rolePrivilegeMap = roleAccessDataMap.get(roleId);
                    if (rolePrivilegeMap == null) {
                        continue;
                    }
                    RolePrivilege rolePrivilege = rolePrivilegeMap.get(featurePrivilege.getId());
                    AccessDefEnum accessDefEnum = null;
                    if (rolePrivilege != null) {
                        // The access level shown in the cell is derived from both the granted flag
                        // and the override-allowed flag of the role privilege.
                        accessDefEnum = AccessDefEnum.findByGrantedRights(rolePrivilege.getGranted(),
                                rolePrivilege.getWhetherOverrideAllowed());
                    }
                    resultDocument.put(roleNameMap.get(roleId), accessDefEnum);
                }
                resultDocuments.add(resultDocument);
            }
        }
        return resultDocuments;
    }

    /**
     * Keys each role privilege by its feature privilege id. Should two entries share an id, the
     * later one replaces the earlier.
     */
    private Map<Long, RolePrivilege> getRolePrivilegeMap(List<RolePrivilege> rolePrivileges) {
        Map<Long, RolePrivilege> rolePrivilegeMap = new HashMap<>();
        for (RolePrivilege rolePrivilege : rolePrivileges) {
            rolePrivilegeMap.put(rolePrivilege.getFeaturePrivilege().getId(), rolePrivilege);
        }
        return rolePrivilegeMap;
    }

    @GET
    @Path("/copyAndCreateRole")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long copyAndCreateRole(@QueryParam("id") Long sourceRoleId, @QueryParam("roleName") String roleName) {

        Role sourceRole = roleService.findById(sourceRoleId);
        // Copying is refused with a validation error when the source role has no portal links;
        // otherwise the service builds the new role under the given name.
        if (sourceRole.getRolePortals().size() == 0) {
            throw new AcademiaApplicationException("role_not_having_portal_access", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return roleService.copyAndCreateRole(sourceRole, roleName);
    }

	@GET
	@Path("/findAllActive")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActive(@QueryParam("roleName") String roleName) {
		// Each active role found for the name filter is mapped to a name-value pair, preserving
		// the order the service returns.
		List<Role> roles = roleService.findAllActive(roleName);
		List<WSNameValue> wsRoles = new ArrayList<>(roles.size());

		for (Role role : roles) {
			WSNameValue wsRole = mapper.map(role, WSNameValue.class);
			wsRoles.add(wsRole);
		}
		return wsRoles;
	}

    @GET
    @Path("/findAllActiveRole")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllActiveRole(@QueryParam("roleName") String roleName) {
        // Same mapping as findAllActive, but the roles come from a separate service query.
        List<Role> roles = roleService.findAllActiveRole(roleName);
        List<WSNameValue> wsRoles = new ArrayList<>(roles.size());
        for (Role role : roles) {
            WSNameValue wsRole = mapper.map(role, WSNameValue.class);
            wsRoles.add(wsRole);
        }
        return wsRoles;
    }


    @GET
    @Path("findAllRoleByUserId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllRoleByUserId(@QueryParam("userId") Long userId) {
        // The service already returns name-value models, so only the conversion to the web type
        // happens here.
        List<NameValueModel> roles = roleService.findAllRoleByUserId(userId);
        List<WSNameValue> wsRoles = new ArrayList<>(roles.size());
        for (NameValueModel role : roles) {
            WSNameValue wsRole = mapper.map(role, WSNameValue.class);
            wsRoles.add(wsRole);
        }
        return wsRoles;
    }

    @GET
    @Path("findAllExaminationRole")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllExaminationRole() {
        // Takes no parameters; every examination role from the service is converted to the web
        // type.
        List<NameValueModel> roles = roleService.findAllExaminationRole();
        List<WSNameValue> wsRoles = new ArrayList<>(roles.size());
        for (NameValueModel role : roles) {
            WSNameValue wsRole = mapper.map(role, WSNameValue.class);
            wsRoles.add(wsRole);
        }
        return wsRoles;
    }




    @GET
    @Path("/findByPortalAndModule")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRolePrivilege> findAllRolePrivilegesByModuleId(@QueryParam("moduleId") Long moduleId,
                                                                     @QueryParam("featureId") Long featureId,
                                                                     @QueryParam("privilegeIds") String privIds,
                                                                     @QueryParam("academyLocationId") Long academyLocationId,
                                                                     @QueryParam("page") Long page,
                                                                     @QueryParam("limit") int limit,
                                                                     @QueryParam("sort") String sort) {
        List<WSRolePrivilege> wsRolePrivileges = new ArrayList<>();
        List<Long> privilegeIds = new ArrayList<Long>();
        // A null or empty privilege string leaves the filter list empty. Otherwise
        // DAOUtil.toLongArray parses the string into the ids passed to the service.
        if (privIds != null && !privIds.equalsIgnoreCase("")) {
            privilegeIds = Arrays.asList(DAOUtil.toLongArray(privIds));
        }

        List<RolePrivilege> tempRolePrivileges = rolePrivilegeService.findRolePrivilegesByModuleId(moduleId, featureId, privilegeIds, academyLocationId);
        List<RolePrivilege> rolePrivileges = new ArrayList<RolePrivilege>();
        // keyMap holds the distinct user count per key, and keyUserMap holds the user ids already
        // counted for that key, so a user reached through several roles is counted once.
        Map<String, Integer> keyMap = new HashMap<String, Integer>();
        Map<Long, String> userMap = null;
        Map<String, Map<Long, String>> keyUserMap = new HashMap<String, Map<Long, String>>();
        Integer userCount = 0;

        for (RolePrivilege rolePrivilege : tempRolePrivileges) {

            FeaturePrivilege featurePrivilege = rolePrivilege.getFeaturePrivilege();
            Feature feature = featurePrivilege.getFeature();
            // Rows are grouped by feature code, privilege code and module name. Role privileges
            // that share all three collapse into a single output row.
            String key = feature.getCode() + "-" + featurePrivilege.getPrivilege().getCode() + "-" + feature.getSystemModule().getModuleName();

            // The first role privilege seen for a key starts a fresh user set and is the only one
            // kept for output. Later ones with the same key only add their users to the count.
            if (keyMap.get(key) == null) {
                userMap = new HashMap<Long, String>();
                keyUserMap.put(key, userMap);
                userCount = 0;
                if (!rolePrivilege.getRole().getUserAcademyLocationRoleses().isEmpty()) {
                    Set<UserAcademyLocationRoles> userAcademyLocationRoles = rolePrivilege.getRole().getUserAcademyLocationRoleses();
                    for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
                        // Counts users by id through each role's user academy location
                        // assignments. A user who reaches the role through two locations is still
                        // counted once.
                        if (userMap.get(userAcademyLocationRole.getUserAcademyLocation().getUser().getId()) == null) {
                            userCount = userCount + 1;
                        }
                        userMap.put(userAcademyLocationRole.getUserAcademyLocation().getUser().getId(), "");
                    }
                }
                keyMap.put(key, userCount);
                rolePrivileges.add(rolePrivilege);
            } else {
                // Example: role A with users 1 and 2 set the count to 2; role B with users 2 and 3
                // then adds only user 3, so the key ends at 3.
                userCount = keyMap.get(key);
                userMap = keyUserMap.get(key);
                if (!rolePrivilege.getRole().getUserAcademyLocationRoleses().isEmpty()) {
                    Set<UserAcademyLocationRoles> userAcademyLocationRoles = rolePrivilege.getRole().getUserAcademyLocationRoleses();
                    for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {

                        if (userMap.get(userAcademyLocationRole.getUserAcademyLocation().getUser().getId()) == null) {
                            userCount = userCount + 1;
                            userMap.put(userAcademyLocationRole.getUserAcademyLocation().getUser().getId(), "");
                        }
                    }
                }
                keyMap.put(key, userCount);
            }
        }

        for (RolePrivilege rolePrivilege : rolePrivileges) {
            WSRolePrivilege wsRolePrivilege = null;
            wsRolePrivilege = mapper.map(rolePrivilege, WSRolePrivilege.class);
            // The role count comes from a service call per output row, keyed by the feature
            // privilege id of the row's representative role privilege.
            Integer roleCount = rolePrivilegeService.getRoleCount(rolePrivilege.getFeaturePrivilege().getId());
            FeaturePrivilege featurePrivilege = rolePrivilege.getFeaturePrivilege();
            Feature feature = featurePrivilege.getFeature();
            String key = feature.getCode() + "-" + featurePrivilege.getPrivilege().getCode() + "-" + feature.getSystemModule().getModuleName();

            wsRolePrivilege.setRolesCount(roleCount);
            // Users are counted across every role privilege that shares the key, not only the
            // representative one.
            wsRolePrivilege.setUsersCount(keyMap.get(key));
            wsRolePrivilege.setFeaturePrivilegeId(featurePrivilege.getId());
            wsRolePrivileges.add(wsRolePrivilege);
        }

        // Paging happens in memory on the full list through customPagination, so the total is the
        // size of the complete grouped list.
        Long totalCount = new Long(wsRolePrivileges.size());
        GridData<WSRolePrivilege> gridData = new GridData<WSRolePrivilege>();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsRolePrivileges, limit);
        return gridData;
    }


    @GET
    @Path("/findAllRoleFeaturePrivilegeId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSNameValue> findAllRoleFeaturePrivilegeId(@QueryParam("featurePrivilegeId") Long featurePrivilegeId,
                                                               @QueryParam("page") Long page, @QueryParam("limit") Long limit,
                                                               @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = null;
        // Paging criteria are built only when both page and limit are present and limit is
        // nonzero. Otherwise null criteria request the unpaged list.
        if (page != null && limit != null && limit != 0) {
            dataListCriteria = new DataListCriteria();
            dataListCriteria.setSorters(sort);
            dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(limit);
        }
        List<NameValueModel> roles = roleService.findAllRoleFeaturePrivilegeId(featurePrivilegeId, dataListCriteria);
        List<WSNameValue> wsRoles = new ArrayList<>(roles.size());
        for (NameValueModel role : roles) {
            WSNameValue wsRole = mapper.map(role, WSNameValue.class);
            wsRoles.add(wsRole);
        }
        // The total always comes from a second, unpaged query, so it counts every role with this
        // feature privilege regardless of the page.
        Long totalCount = new Long(roleService.findAllRoleFeaturePrivilegeId(featurePrivilegeId, null).size());
        // A missing limit is passed to GridData as 0.
        return new GridData<WSNameValue>(page, totalCount, wsRoles, limit == null ? 0 : limit.intValue());
    }

    @GET
    @Path("/findByRoleName")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findByRoleName(@QueryParam("roleName") String roleName) {
        // Reports only whether a role with this name exists, as true or false.
        if (roleService.findByRoleName(roleName) != null) {
            return true;
        } else
            return false;
    }

    @POST
    @Path("/roleLockedUnlocked")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String roleLockedUnclocked(WSRoleLockedUnLocked roleLokedUnLocked) {
        // The role ids arrive as one string that DAOUtil.toLongArray parses. Only roles the
        // service finds for those ids receive the new lock flag.
        List<Long> roleIds = new ArrayList<Long>(Arrays.asList(DAOUtil.toLongArray(roleLokedUnLocked.getRolesIds())));
        List<Role> roles = roleService.findRolesByIds(roleIds);
        List<Role> listRole = new ArrayList<>();
        for (Role role : roles) {
            role.setIsLocked(roleLokedUnLocked.getIsLocked());
            listRole.add(role);
        }
        // All changed roles are handed to the service in a single call, and the endpoint then
        // returns a fixed confirmation string.
        roleService.updateAll(listRole);
        return "Sucuss";
    }

    @GET
    @Path("/getRoleList")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<AIMRoleModel> getRoleList(@QueryParam("id") Long id) {
        // The list comes straight from the service as AIM role models, without going through the
        // Dozer mapper.
        return roleService.findAllRoleForAIM();
    }


}
