/*
 * Exposes REST endpoints that create, update and delete a user's role at an academy location, list
 * a role's privileges with override values applied, save such overrides, and look up staff, roles
 * and role checks for a location. Each endpoint converts between web JSON types and server
 * entities or name/value models with the shared Dozer mapper. It then hands the work to
 * UserAcademyLocationRoleService, RolePrivilegeService or UserPrivilegeOverrideService.
 * AcademiaHelper supplies the signed-in user and academy location when a caller leaves them out,
 * and every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.AIMAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.AIMUnAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSOverrideUserPrivilege;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRole;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleParam;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRolePrivilege;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UserPrivilegeOverride;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RolePrivilegeService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserPrivilegeOverrideService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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
@Path(value = "userAcademyLocationRole")
public class UserAcademyLocationRoleResource {

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserPrivilegeOverrideService userPrivilegeOverrideService;

	@Autowired
	private RolePrivilegeService rolePrivilegeService;

	/**
	 * Shared Dozer mapper, used both to build new objects and to copy fields onto an existing
	 * object, which is how overrides are merged below.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Maps the JSON body to a UserAcademyLocationRoles entity and passes it to the service's
	 * create; nothing is returned to the caller.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void save(WSUserAcademyLocationRole wsUserAcademyLocationRole) {
		UserAcademyLocationRoles userAcademyLocation = mapper.map(wsUserAcademyLocationRole,
				UserAcademyLocationRoles.class);
		userAcademyLocationRoleService.create(userAcademyLocation);
	}

	/**
	 * Same mapping as save, but the entity is handed to the service's update instead of create.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSUserAcademyLocationRole wsUserAcademyLocationRole) {
		UserAcademyLocationRoles userAcademyLocation = mapper.map(wsUserAcademyLocationRole,
				UserAcademyLocationRoles.class);
		userAcademyLocationRoleService.update(userAcademyLocation);
	}

	/**
	 * Builds one web object per role privilege and then copies matching override values onto those
	 * same objects, which are already in the returned list, so the changes show in the result.
	 * Matching is by feature privilege id: with a role privilege and an override both for feature
	 * 7, the override's fields are mapped onto the feature-7 entry.
	 */
	@GET
	@Path("findUserAcademyRolePrivilege")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserAcademyLocationRolePrivilege> findUserAcademyRolePrivilege(@QueryParam("roleId") Long roleId) {
		List<UserPrivilegeOverride> userPrivilegeOverrideList = userPrivilegeOverrideService.findAll();

		// Stays null when there are no overrides, which skips both filling the map below and the
		// whole override pass.
		Map<Long, WSUserAcademyLocationRolePrivilege> userRolePrivilegeMap = null;
		List<RolePrivilege> rolePrivileges = rolePrivilegeService.findRolePrivilegesByRoleId(roleId);
		List<WSUserAcademyLocationRolePrivilege> wsUALRolePrivileges = new ArrayList<>();
		if (userPrivilegeOverrideList != null && userPrivilegeOverrideList.size() > 0) {
			// Sized to the role's privilege count, since it holds at most one entry per feature
			// privilege id.
			userRolePrivilegeMap = new HashMap<>(rolePrivileges.size());
		}
		WSUserAcademyLocationRolePrivilege wsRolePrivilege;
		for (RolePrivilege rolePrivilege : rolePrivileges) {
			wsRolePrivilege = mapper.map(rolePrivilege, WSUserAcademyLocationRolePrivilege.class);
			wsUALRolePrivileges.add(wsRolePrivilege);
			// If two role privileges share a feature id, the later one replaces the earlier in the
			// map, so overrides reach only the later entry.
			if (userRolePrivilegeMap != null)
				userRolePrivilegeMap.put(rolePrivilege.getFeaturePrivilege().getId(), wsRolePrivilege);
		}

		// apply user-specific overrides on top of the role's privileges
		if (userRolePrivilegeMap != null) {
			WSUserAcademyLocationRolePrivilege wsUserAcademyLocationRolePrivilege;
			// Overrides whose feature id has no role privilege are ignored; when several overrides
			// share an id, each is mapped in list order, so fields set by a later one win.
			for (UserPrivilegeOverride userPrivilegeOverride : userPrivilegeOverrideList) {
				wsUserAcademyLocationRolePrivilege = userRolePrivilegeMap
						.get(userPrivilegeOverride.getFeaturePrivilege().getId());
				if (wsUserAcademyLocationRolePrivilege != null)
					mapper.map(userPrivilegeOverride, wsUserAcademyLocationRolePrivilege);
			}
		}

		return wsUALRolePrivileges;

	}

	/**
	 * Turns each submitted privilege into a UserPrivilegeOverride tied to the given role
	 * assignment, then hands the whole list to the service together with the caller's name.
	 */
	@POST
	@Path("overrideUserAcademyRolePrivilege")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveOverridePrevilege(WSOverrideUserPrivilege wsOverrideUserPrivilege) {
		Long userAcademyLocationRoleId = wsOverrideUserPrivilege.getUserAcademyLocationRoleId();
		List<WSUserAcademyLocationRolePrivilege> wsUserPrivileges = wsOverrideUserPrivilege.getUserPrivileges();
		List<UserPrivilegeOverride> userPrivilegeOverrides = new ArrayList<UserPrivilegeOverride>();
		// Holds only the id; every override built below points at this one shared instance.
		UserAcademyLocationRoles userAcademyLocationRole = new UserAcademyLocationRoles();
		userAcademyLocationRole.setId(userAcademyLocationRoleId);

		for (WSUserAcademyLocationRolePrivilege wsUserPrivilege : wsUserPrivileges) {
			UserPrivilegeOverride userPrivilegeOverride = mapper.map(wsUserPrivilege, UserPrivilegeOverride.class);
			userPrivilegeOverride.setUserAcademyLocationRoles(userAcademyLocationRole);
			userPrivilegeOverrides.add(userPrivilegeOverride);
		}
		// The name passed on is the security-context user's first name, a single space, then the
		// last name.
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		userPrivilegeOverrideService.updateUserPrivilegeOverride(userAcademyLocationRoleId,
				wsUser.getFirstName() + " " + wsUser.getLastName(), userPrivilegeOverrides);
	}

	/**
	 * Reads the id from a form field rather than a query parameter, so callers send it
	 * form-encoded; the service's delete can reject it with ValidationException.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteUserAcademyLocationRole(@FormParam("userAcadLocRoleId") Long userAcadLocRoleId)
			throws ValidationException {
		userAcademyLocationRoleService.delete(userAcadLocRoleId);

	}

	/**
	 * Looks up examination staff by name and academy location and converts each name/value model
	 * to its web form, keeping the service's order.
	 */
	@GET
	@Path("findAllExaminationStaff")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExaminationStaff(@QueryParam("name") String name,
			@QueryParam("academyLocationId") Long academyLocationId) {

		List<NameValueModel> staffs = userAcademyLocationRoleService.findAllExaminationStaff(name, academyLocationId);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		WSNameValue wsStaff;
		for (NameValueModel staff : staffs) {
			wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}

	@GET
	@Path("findAllUsersByRoleAndAcademyLocationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllUsersByRoleAndAcademyLocationId(@QueryParam("roleName") String roleName,
			@QueryParam("role") String role, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("name") String name, @QueryParam("academyLocationIds") String academyLocationIds) {

		// Stays empty unless academyLocationIds holds non-blank text, which DAOUtil.toLongArray
		// turns into the id list.
		List<Long> academyLocationIdList = new ArrayList<Long>();

		if (academyLocationIds != null && StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> staffs = new ArrayList<>();
		// roleName falls back to role when roleName is absent, or when it is empty and role is
		// non-empty. For example, roleName="" with role="TEACHER" queries TEACHER, but roleName="
		// " is not replaced.
		if (roleName == null || (roleName.equals("") && role != null && !role.equals(""))) {
			roleName = role;
		}
		// Any role name that is null or blank after trimming makes the query use
		// CENTER_SUPERVISOR; for example, both role parameters absent gives CENTER_SUPERVISOR.
		if (roleName != null && !roleName.trim().equalsIgnoreCase("")) {
			staffs = userAcademyLocationRoleService.findAllUsersByRoleAndAcademyLocationId(roleName, academyLocationId,
					name, academyLocationIdList);
		} else {
			staffs = userAcademyLocationRoleService.findAllUsersByRoleAndAcademyLocationId("CENTER_SUPERVISOR",
					academyLocationId, name, academyLocationIdList);
		}

		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		WSNameValue wsStaff;
		for (NameValueModel staff : staffs) {
			wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}

	/**
	 * Lists the examination roles a user holds at an academy location as name/value pairs.
	 */
	@GET
	@Path("findAllExaminationRoleByUserIDAndAcademyLocation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExaminationRoleByUserIDAndAcademyLocation(@QueryParam("userId") Long userId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		List<NameValueModel> roles = userAcademyLocationRoleService
				.findAllExaminationRoleByUserIDAndAcademyLocation(userId, academyLocationId);
		List<WSNameValue> wsRoles = new ArrayList<>(roles.size());
		WSNameValue wsRole;
		for (NameValueModel role : roles) {
			wsRole = mapper.map(role, WSNameValue.class);
			wsRoles.add(wsRole);
		}
		return wsRoles;
	}

	/**
	 * Looks up staff by name, academy location and role, mapping each result to a name/value pair.
	 */
	@GET
	@Path("findAllStaffByRoleAndAl")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStaffByRoleAndAl(@QueryParam("name") String name,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("role") String role) {

		List<NameValueModel> staffs = userAcademyLocationRoleService.findAllStaffByRoleAndAl(name, academyLocationId,
				role);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		WSNameValue wsStaff;
		for (NameValueModel staff : staffs) {
			wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}

	/**
	 * Either parameter may be omitted. A missing location falls back to the signed-in location and
	 * a missing user to the signed-in user, so a call with no parameters checks the caller.
	 */
	@GET
	@Path("checkWhetherUserDoctorRole")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkWhetherUserDoctorRole(@QueryParam("userId") Long userId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		Long alId = academyLocationId != null ? academyLocationId
				: this.academiaHelper.getLoggedInAcademyLocationId();
		Long uId = userId != null ? userId : this.academiaHelper.getUserFromTheSecurityContext().getId();
		return userAcademyLocationRoleService.checkWhetherUserDoctorRole(uId, alId);
	}

	/**
	 * Passes the role parameter list straight to the service, which does all the saving.
	 */
	@POST
	@Path("/saveUserRoles")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveUserRoles(List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParam) {
		userAcademyLocationRoleService.saveUserRoles(wsUserAcademyLocationRoleParam);
	}

	/**
	 * The validator signals success with the exact string "pass", and the save-and-update result
	 * string is then returned unchanged. Any other message comes back as "Validation Error: " plus
	 * that message, and nothing is saved.
	 */
	@POST
	@Path("/assignUserRolesAIM")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String assignUserRolesAIM(AIMAssignUserRolesRequestModel aimAssignUserRolesRequestModel) {
		String validationMsg = userAcademyLocationRoleService.validateAssignUserRolesAIMReq(aimAssignUserRolesRequestModel);
		if(validationMsg.equals("pass")) {
			return userAcademyLocationRoleService.saveAndUpdateUserRoles(aimAssignUserRolesRequestModel);
		}else {
			return "Validation Error: "+validationMsg;
		}
	}
	
	/**
	 * Same validation contract as assignUserRolesAIM, but a passing request deletes the listed
	 * roles and returns the delete's result string.
	 */
	@POST
	@Path("/unAssignUserRolesAIM")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String unAssignUserRolesAIM(AIMUnAssignUserRolesRequestModel aimUnAssignUserRolesRequestModel) {
		String validationMsg = userAcademyLocationRoleService.validateUnAssignUserRolesAIMReq(aimUnAssignUserRolesRequestModel);
		if(validationMsg.equals("pass")) {
			return userAcademyLocationRoleService.deleteUserRoles(aimUnAssignUserRolesRequestModel);
		}else {
			return "Validation Error: "+validationMsg;
		}
	}
}
