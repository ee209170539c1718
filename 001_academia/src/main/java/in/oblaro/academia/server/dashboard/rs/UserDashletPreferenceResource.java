/*
 * Exposes REST endpoints under /userDashletPreferences. They work out which dashlets a user may
 * see on a portal, return them with the user's saved layout preferences or as a paged grid, and
 * store updated preferences. Both read endpoints build their dashlet set through getUserDashlets.
 * System users get every dashlet linked to the portal. Other users get their roles' dashlets,
 * adjusted by per-user overrides and deduplicated. At college-terminology academy locations the
 * complete-day attendance dashlet is dropped, and findAccessibleDashlets then reorders the result
 * by a fixed per-portal sequence of display codes.
 */
package in.oblaro.academia.server.dashboard.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDashlets;
import in.oblaro.academia.common.wsentity.WSRolePortalDashlets;
import in.oblaro.academia.common.wsentity.WSUserDashletPreferences;
import in.oblaro.academia.server.dashboard.service.DashletsPortalsService;
import in.oblaro.academia.server.dashboard.service.DashletsUserOverrideService;
import in.oblaro.academia.server.dashboard.service.RolePortalDashletService;
import in.oblaro.academia.server.dashboard.service.UserDashletPreferencesService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Dashlets;
import in.oblaro.academia.server.entity.DashletsPortals;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.entity.Portal;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserDashletPreferences;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.UserDashletsComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
 * Spring-managed JAX-RS resource whose collaborators are all injected, so the endpoints keep no
 * per-request state in fields.
 */
@Component
@Path("/userDashletPreferences")
public class UserDashletPreferenceResource {

	/**
	 * Display codes compared against Dashlets.getDisplayCode(); these are the ones reused across
	 * several portal sequences or in the college filter.
	 */
	private static final String DISTRIBUTED_ACTIVE_SURVEY = "DISTRIBUTED_ACTIVE_SURVEY";

	private static final String FACULTY_CALNEDAR_DASHLET = "FACULTY_CALNEDAR_DASHLET";

	private static final String HOSTEL_DASHLET = "HOSTEL_DASHLET";

	private static final String STUDENT_DASHLET_STUDENT_PORTAL = "STUDENT_DASHLET_STUDENT_PORTAL";

	private static final String STUDENT_LOOK_UP = "STUDENT_LOOK_UP";

	private static final String NOTIFICATION_DASHLET = "NOTIFICATION_DASHLET";

	private static final String COMPLETE_DAY_ATTENDANCE_DASHLET = "COMPLETE_DAY_ATTENDANCE_DASHLET";

	/**
	 * Converts entities to web-service types for responses, and incoming web-service preferences
	 * back to entities before saving.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private RoleService roleService;

	@Autowired
	private UserService userService;

	@Autowired
	private RolePortalDashletService rolePortalDashletService;

	@Autowired
	private DashletsUserOverrideService dashletsUserOverrideService;

	@Autowired
	private UserDashletPreferencesService userDashletPreferencesService;

	@Autowired
	private DashletsPortalsService dashletsPortalsService;
	
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Supplies the logged-in user id and the logged-in academy location id from the security
	 * context.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/findAccessibleDashlets")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserDashletPreferences> findAccessibleDashlets(@QueryParam("userId") Long userId,
			@QueryParam("portalId") Long portalId, @QueryParam("dashboardType") String dashboardType,@QueryParam("academyLocationId") Long academyLocationId) {
		// the requested user id is always replaced by the logged-in user
		userId = academiaHelper.getUserIdFromTheSecurityContext();
		// Runs after userId is replaced, so it rejects a missing security-context user rather than
		// a missing query parameter; a null portalId must be rejected here because
		// getDashletSequenceByPortal unboxes it in its comparisons.
		validateArguments(userId, portalId);
		List<RolePortalDashlets> rolePortalDashletList = getUserDashlets(userId, portalId, dashboardType);
		List<UserDashletPreferences> userDashletPreferencesList = userDashletPreferencesService
				.getDashletPreferencesByPortalIdUserId(portalId, userId);
		Boolean whetherCollege = false;
		AcademyLocation academyLocation = null; 
		// The session's academy location takes precedence; the academyLocationId query parameter
		// is only consulted when the session has none.
		if (academiaHelper.getLoggedInAcademyLocationId() != null) {
			academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());	
		}else {
			academyLocation = academyLocationService.findById(academyLocationId);	
		}	
		
		if (academyLocation != null && TerminologyEnum.COLLEGE.equals(academyLocation.getTerminology())) {
			whetherCollege = true;
		}
		List<WSUserDashletPreferences> wsUserDashletPreferencesList = new ArrayList<>(rolePortalDashletList.size());
		// Builds one entry per accessible dashlet: the saved preference if the user has one for
		// that dashlet id, otherwise a default built from the role-portal link.
		for (RolePortalDashlets rolePortalDashlets : rolePortalDashletList) {
			WSUserDashletPreferences wsUserDashletPreferences = null;
			Long dashletId = rolePortalDashlets.getDashlet().getId();
			if (whetherCollege && rolePortalDashlets.getDashlet().getDisplayCode().equals(COMPLETE_DAY_ATTENDANCE_DASHLET)) {
				continue;
			}
			// Linear search that takes the first saved preference with the same dashlet id; the
			// mapped entry carries that preference's id and stored display order.
			for (UserDashletPreferences userDashletPreferences : userDashletPreferencesList) {
				if (userDashletPreferences.getDashlets().getId().equals(dashletId)) {
					wsUserDashletPreferences = mapper.map(userDashletPreferences, WSUserDashletPreferences.class);
					break;
				}
			}
			// No saved preference: the entry keeps a null id, which the reordering below uses to
			// tell unsaved entries from saved ones. The display order comes from the role-portal
			// sequence, which system users' synthesized links never set.
			if (wsUserDashletPreferences == null) {
				wsUserDashletPreferences = new WSUserDashletPreferences();
				wsUserDashletPreferences.setUserId(userId);
				WSDashlets wsDashlets = mapper.map(rolePortalDashlets.getDashlet(), WSDashlets.class);
				wsUserDashletPreferences.setDashlets(wsDashlets);
				wsUserDashletPreferences.setPortalId(portalId);
				wsUserDashletPreferences.setDisplayOrder(rolePortalDashlets.getSequenceOrder());
			}
			wsUserDashletPreferencesList.add(wsUserDashletPreferences);
		}
		List<String> dashletDefaultSequenceList = getDashletSequenceByPortal(portalId);
		// An empty sequence, for portals other than 1, 2, 3 and 7, leaves the list in the order
		// getUserDashlets produced.
		if(!dashletDefaultSequenceList.isEmpty()) {
			List<WSUserDashletPreferences> wsUserDashletPreferencesListDefaultSort = new ArrayList<>(rolePortalDashletList.size());
			List<WSUserDashletPreferences> savePreferenceListForOrder = new ArrayList<>(rolePortalDashletList.size());
			// Walks the portal's code sequence and puts the first entry with each code into the
			// saved or unsaved bucket; the break means a second entry sharing an already matched
			// code is placed in neither bucket. Example for portal 2 with A (STUDENT_COUNT, id 5),
			// B (COURSE_DASHLET, no id) and C (a code not in the sequence): B goes to the unsaved
			// bucket, A to the saved bucket, and C is appended later, giving [A, B, C].
			for (String dashletCode : dashletDefaultSequenceList) {
				for (WSUserDashletPreferences wsUserDashletPreferences : wsUserDashletPreferencesList) {
					if(dashletCode.equals(wsUserDashletPreferences.getDashlets().getDisplayCode())) {
						if (wsUserDashletPreferences.getId() == null) {
							wsUserDashletPreferencesListDefaultSort.add(wsUserDashletPreferences);
						} else {
							savePreferenceListForOrder.add(wsUserDashletPreferences);
						}
						break;
					}
				}
			}
			// Each bucket is sorted with UserDashletsComparator, and the saved entries are then
			// placed ahead of every unsaved one.
			Collections.sort(savePreferenceListForOrder, new UserDashletsComparator());
			Collections.sort(wsUserDashletPreferencesListDefaultSort, new UserDashletsComparator());
			savePreferenceListForOrder.addAll(wsUserDashletPreferencesListDefaultSort);
			// Entries whose code is absent from the sequence are kept, appended after both buckets
			// in their construction order.
			for (WSUserDashletPreferences wsUserDashletPreferences : wsUserDashletPreferencesList) {
				if (!dashletDefaultSequenceList.contains(wsUserDashletPreferences.getDashlets().getDisplayCode())) {
					savePreferenceListForOrder.add(wsUserDashletPreferences);
				}
			}
			wsUserDashletPreferencesList = savePreferenceListForOrder;
		}
		return wsUserDashletPreferencesList;
	}
	
	/**
	 * Returns the fixed display-code order for portal ids 1, 2, 3 and 7, and an empty list for any
	 * other id. Codes listed here that the user cannot access are simply never matched.
	 */
	private List<String> getDashletSequenceByPortal(Long portalId) {
		List<String> dashletDefaultSequenceList = new ArrayList<>();
		if (portalId == 1) {
			dashletDefaultSequenceList.add("ADMISSION_COUNT");
			dashletDefaultSequenceList.add("APPLICATION_COUNT_DASHLET");
			dashletDefaultSequenceList.add(NOTIFICATION_DASHLET);
			dashletDefaultSequenceList.add("BRAND_CAMPUS_ENROLMENT_SUMMARY");
			dashletDefaultSequenceList.add("ENQUIRY_COUNT_DASHLET");
			dashletDefaultSequenceList.add("ENQUIRY_FOLLOWUP_DASHLET");
			dashletDefaultSequenceList.add("ENQUIRY_CORPORATE_FOLLOWUP_DASHLET");
			dashletDefaultSequenceList.add("STUDENT_COUNT");
			dashletDefaultSequenceList.add(STUDENT_LOOK_UP);
			dashletDefaultSequenceList.add("CALENDAR_DASHLET");
			dashletDefaultSequenceList.add("COMPLETION_COUNT");
			dashletDefaultSequenceList.add("EMPLOYEE_LEAVE_DASHLET");
			dashletDefaultSequenceList.add(STUDENT_DASHLET_STUDENT_PORTAL);
			dashletDefaultSequenceList.add("SURVEY_DASHLET");
			dashletDefaultSequenceList.add(HOSTEL_DASHLET);
			dashletDefaultSequenceList.add("SPD_STUDENT_DISCIPLINARY_ACTIVITY_PROFILE");
			dashletDefaultSequenceList.add("TIME_TABLE_ACTIVITY_DASHLET");
			dashletDefaultSequenceList.add("SPD_STUDENT_D365_STATEMENT");
			dashletDefaultSequenceList.add("QUICKLINKS_DASHLET");
			dashletDefaultSequenceList.add("APPLICANT_SEARCH_DASHLET");
			dashletDefaultSequenceList.add("STUDENT_REGISTRATION_DASHLET");
			dashletDefaultSequenceList.add("SPD_ADMISSIONID_DETAILS_DASHLET");
		} else if (portalId == 2) {
			dashletDefaultSequenceList.add("COURSE_DASHLET");
			dashletDefaultSequenceList.add(COMPLETE_DAY_ATTENDANCE_DASHLET);
			dashletDefaultSequenceList.add(FACULTY_CALNEDAR_DASHLET);
			dashletDefaultSequenceList.add(NOTIFICATION_DASHLET);
			dashletDefaultSequenceList.add("STUDENT_COUNT");
			dashletDefaultSequenceList.add(STUDENT_LOOK_UP);
			dashletDefaultSequenceList.add("EMPLOYEE_ATTENDANCE_DASHLET");
			dashletDefaultSequenceList.add("EMM_EMPLOYEE_TASK_ASSIGNED_DASHLET");
			dashletDefaultSequenceList.add(DISTRIBUTED_ACTIVE_SURVEY);
			dashletDefaultSequenceList.add("ERD_EMPLOYEEREQUIREDDOCUMENTS");
			dashletDefaultSequenceList.add(HOSTEL_DASHLET);
			dashletDefaultSequenceList.add("QUICKLINKS_DASHLET");
		} else if (portalId == 3) {
			dashletDefaultSequenceList.add(HOSTEL_DASHLET);
			dashletDefaultSequenceList.add("STUDENT_ATTENDANCE_DASHLET");
			dashletDefaultSequenceList.add(STUDENT_LOOK_UP);
			dashletDefaultSequenceList.add(FACULTY_CALNEDAR_DASHLET);
			dashletDefaultSequenceList.add(NOTIFICATION_DASHLET);
			dashletDefaultSequenceList.add("STUDENT_MYDOCUMENTS_DASHLET");
			dashletDefaultSequenceList.add(STUDENT_DASHLET_STUDENT_PORTAL);
			dashletDefaultSequenceList.add(DISTRIBUTED_ACTIVE_SURVEY);
			dashletDefaultSequenceList.add("SPD_STUDENT_DISCIPLINARY_ACTIVITY");
			dashletDefaultSequenceList.add("SPD_STUDENT_ACADEMIA_DRIVE");
			dashletDefaultSequenceList.add("ERD_EMPLOYEEREQUIREDDOCUMENTS");
			dashletDefaultSequenceList.add("PARENT_GUARDIAN_INFORMATION");
			dashletDefaultSequenceList.add("SPD_STUDENT_D365_STATEMENT");
			dashletDefaultSequenceList.add("GRAYQUEST_APPLICATION_STUDENT_DASHLET");
			dashletDefaultSequenceList.add("QUICKLINKS_DASHLET");
			dashletDefaultSequenceList.add("HOLIDAY_CALENDAR");
			dashletDefaultSequenceList.add("OUTSTANDING_AMOUNT");
		}else if (portalId == 7) {
			dashletDefaultSequenceList.add("STUDENT_ATTENDANCE_DASHLET");
			dashletDefaultSequenceList.add(STUDENT_LOOK_UP);
			dashletDefaultSequenceList.add(FACULTY_CALNEDAR_DASHLET);
			dashletDefaultSequenceList.add(NOTIFICATION_DASHLET);
			dashletDefaultSequenceList.add("STUDENT_MYDOCUMENTS_DASHLET");
			dashletDefaultSequenceList.add(STUDENT_DASHLET_STUDENT_PORTAL);
			dashletDefaultSequenceList.add(DISTRIBUTED_ACTIVE_SURVEY);
			dashletDefaultSequenceList.add("SPD_STUDENT_DISCIPLINARY_ACTIVITY");
			dashletDefaultSequenceList.add("SPD_STUDENT_ACADEMIA_DRIVE");
			dashletDefaultSequenceList.add("PARENT_GUARDIAN_INFORMATION");
			dashletDefaultSequenceList.add("SPD_STUDENT_D365_STATEMENT");
			dashletDefaultSequenceList.add("GRAYQUEST_APPLICATION_STUDENT_DASHLET");
			dashletDefaultSequenceList.add("QUICKLINKS_DASHLET");
			dashletDefaultSequenceList.add("HOLIDAY_CALENDAR");
			dashletDefaultSequenceList.add("OUTSTANDING_AMOUNT");
			
		}
		return dashletDefaultSequenceList;
	}

	/**
	 * Keeps one link per dashlet id and portal id pair, the first encountered. Duplicates arise
	 * when several roles, or a role and a granting override, yield the same dashlet.
	 */
	private List<RolePortalDashlets> removeDuplicates(List<RolePortalDashlets> rolePortalDashletList) {
		Map<String, RolePortalDashlets> rolePortalDashletsMap = new HashMap<>(rolePortalDashletList.size());
		for (RolePortalDashlets rolePortalDashlet : rolePortalDashletList) {
			// The key joins the two ids with an underscore, so dashlet 12 on portal 3 becomes
			// "12_3".
			String key = rolePortalDashlet.getDashlet().getId() + "_" + rolePortalDashlet.getPortal().getId();
			if (!rolePortalDashletsMap.containsKey(key)) {
				rolePortalDashletsMap.put(key, rolePortalDashlet);
			}
		}
		// The result follows HashMap value iteration order, not the order of the input list.
		rolePortalDashletList = new ArrayList<>(rolePortalDashletsMap.values());
		return rolePortalDashletList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findRolePortalDashlets")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRolePortalDashlets> findRolePortalDashlets(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("userId") Long userId,
			@QueryParam("portalId") Long portalId) {
		// Unlike findAccessibleDashlets, this endpoint uses the userId from the request, so
		// callers can list another user's dashlets.
		if (userId == null) {
			throw new AcademiaApplicationException("USERID_CAN_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Boolean whetherCollege = false;
		// Only the session's academy location is considered here; there is no query-parameter
		// fallback.
		AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		if (academyLocation != null && TerminologyEnum.COLLEGE.equals(academyLocation.getTerminology())) {
			whetherCollege = true;
		}
		// A null dashboard type is passed through to the service lookups.
		List<RolePortalDashlets> rolePortalDashletList = getUserDashlets(userId, portalId, null);
		List<WSRolePortalDashlets> wsRolePortaldashletList = new ArrayList<>(rolePortalDashletList.size());
		for (RolePortalDashlets rolePortalDashlet : rolePortalDashletList) {
			if (whetherCollege && rolePortalDashlet.getDashlet().getDisplayCode().equals(COMPLETE_DAY_ATTENDANCE_DASHLET)) {
				continue;
			}
			wsRolePortaldashletList.add(mapper.map(rolePortalDashlet, WSRolePortalDashlets.class));
		}
		// The total handed to customPagination is the size after the college filter, so the grid
		// count excludes the skipped dashlet.
		GridData<WSRolePortalDashlets> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), wsRolePortaldashletList.size(), wsRolePortaldashletList,
				limit);
		return gridData;
	}

	/**
	 * Rejects a null user id first, then a null portal id, with validation-type errors.
	 */
	private void validateArguments(Long userId, Long portalId) {
		if (userId == null) {
			throw new AcademiaApplicationException("USERID_CAN_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (portalId == null) {
			throw new AcademiaApplicationException("PORTAL_ID_CANT_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/updateAll")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveUserDashletPreferences(List<WSUserDashletPreferences> wsUserDashletPreferencesList) {
		List<UserDashletPreferences> userDashletPreferncesList = new ArrayList<>(wsUserDashletPreferencesList.size());
		// preferences are always stored for the logged-in user
		Long userId = academiaHelper.getUserIdFromTheSecurityContext();
		// The portal argument is a non-null placeholder, so only the user-id check takes effect.
		validateArguments(userId, 0L);
		// Each preference is stamped with the security-context user id, overriding any user id the
		// client sent, before it is mapped to an entity.
		for (WSUserDashletPreferences wsUserDashletPreferences : wsUserDashletPreferencesList) {
			wsUserDashletPreferences.setUserId(userId);
			userDashletPreferncesList.add(mapper.map(wsUserDashletPreferences, UserDashletPreferences.class));
		}
		// The whole list goes to the service in one call.
		userDashletPreferencesService.updateAll(userDashletPreferncesList);
	}

	/**
	 * Resolves the dashlets a user may access on a portal, narrowed by dashboardType in every
	 * service lookup.
	 */
	private List<RolePortalDashlets> getUserDashlets(Long userId, Long portalId, String dashboardType) {
		User user = userService.findById(userId);
		// System users skip role and override resolution entirely and see every dashlet mapped to
		// the portal.
		if (user.getWhetherSystemUser() == true) {
			List<DashletsPortals> sysadninDashlets = dashletsPortalsService.findDashletByPortalId(portalId,
					dashboardType);
			List<RolePortalDashlets> rolePortalDashletList = new ArrayList<>(sysadninDashlets.size());
			// One Portal instance holding only the id is shared by all the synthesized links,
			// which carry no sequence order.
			Portal portal = new Portal();
			portal.setId(portalId);
			for (DashletsPortals dashletsPortals : sysadninDashlets) {
				RolePortalDashlets rolePortalDashlets = new RolePortalDashlets();
				rolePortalDashlets.setDashlet(dashletsPortals.getDashlet());
				rolePortalDashlets.setPortal(portal);
				rolePortalDashletList.add(rolePortalDashlets);
			}
			return rolePortalDashletList;
		} else {
			// Only the role ids are needed for the role-portal lookup.
			List<NameValueModel> roleList = roleService.findAllRoleByUserId(userId);
			List<Long> roleIds = new ArrayList<>(roleList.size());
			for (NameValueModel nameValueModel : roleList) {
				roleIds.add(nameValueModel.getId());
			}
			List<RolePortalDashlets> rolePortalDashletList = rolePortalDashletService.findDashletsByRoleIdPortalId(roleIds,
					portalId, dashboardType);
			List<DashletsUserOverride> overriddenDashletList = dashletsUserOverrideService
					.findDashletByUserIdPortalId(userId, portalId, dashboardType);
			// Mutates rolePortalDashletList in place, so it must run before removeDuplicates,
			// which copies into a new list; denials therefore remove every role-granted copy of a
			// dashlet.
			updateOverridenList(rolePortalDashletList, overriddenDashletList);
			rolePortalDashletList = removeDuplicates(rolePortalDashletList);
			return rolePortalDashletList;
		}
	}

	/**
	 * Applies per-user overrides to the role-derived list in place and returns the same list. A
	 * FALSE grant removes every link with the same dashlet id and portal id. Any other value,
	 * including null, appends a new link without a sequence order, even if one already exists.
	 */
	private List<RolePortalDashlets> updateOverridenList(List<RolePortalDashlets> dashletList,
			List<DashletsUserOverride> overriddenDashletList) {
		for (DashletsUserOverride dashletsUserOverride : overriddenDashletList) {
			Dashlets dashlet = dashletsUserOverride.getDashlet();
			Portal portal = dashletsUserOverride.getPortal();
			if (Boolean.FALSE.equals(dashletsUserOverride.getWhetherAccessGranted())) {
				List<RolePortalDashlets> removedashletList = new ArrayList<>(1);
				for (RolePortalDashlets rolePortalDashlets : dashletList) {
					if (Objects.equals(rolePortalDashlets.getDashlet().getId(), dashlet.getId())
							&& Objects.equals(rolePortalDashlets.getPortal().getId(), portal.getId())) {
						removedashletList.add(rolePortalDashlets);
					}
				}
				// Matches are collected first and removed afterwards, which avoids modifying
				// dashletList while iterating over it.
				dashletList.removeAll(removedashletList);
			} else {
				// The appended link may duplicate one already present; removeDuplicates later
				// keeps only one per dashlet and portal.
				RolePortalDashlets rolePortalDashlets = new RolePortalDashlets();
				rolePortalDashlets.setDashlet(dashlet);
				rolePortalDashlets.setPortal(portal);
				dashletList.add(rolePortalDashlets);
			}
		}
		return dashletList;
	}

}
