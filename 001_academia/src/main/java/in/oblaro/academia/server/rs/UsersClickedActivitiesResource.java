/*
 * Records which menu entries the logged-in user opens and returns that history with menu names and
 * icons attached. saveUserClickedLinks either refreshes the user's existing entry for a display
 * code or inserts a new unpinned one, first removing one unpinned entry once the user already
 * holds ten or more. findAllUsersLinksClicked reads the entries back, resolves each display code
 * through the service and climbs parent links to the top-level menu for its name and icon. Both
 * endpoints take the user id from the security context, so the request never carries one.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.UsersClickedActivities;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class UsersClickedActivitiesResource - Resource class for
 * UsersClickedActivities
 */
@Component("usersClickedActivities")
@Path("/usersClickedActivities")
public class UsersClickedActivitiesResource {
	/**
	 * Used both for storing, updating and deleting click records and for the menu lookups that
	 * enrich them on read.
	 */
	@Autowired
	private UsersClickedActivitiesService userClickedActivitiesService;

	/**
	 * Supplies the current user and the logged-in academy location id.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * creates the records on user clicked activity record
	 * 
	 * @param wsUserClickedActivities - which contains links common arguments
	 * @return - id of the record
	 * @throws Exception - when the activity data is null
	 */
	@POST
	@Path("/saveUserClickedLinks")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveUserClickedLinks(WSUserClickedActivities wsUserClickedActivities) throws Exception {

		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();

		if (wsUserClickedActivities == null) {
			throw new IllegalArgumentException("Activity data cannot be null");
		}
		UsersClickedActivities existingActivity = userClickedActivitiesService
				.findByDisplayCodeAndUserId(wsUserClickedActivities.getDisplayCode(), userId);

		// A repeat click on the same display code updates the existing row instead of adding a
		// duplicate. Its date moves to now, and the pin status changes only when the request sends
		// one, so a null leaves a pinned entry pinned.
		if (existingActivity != null) {

			if (wsUserClickedActivities.getItemPinStatus() != null) {
				existingActivity.setItemPinStatus(wsUserClickedActivities.getItemPinStatus());
			}
			existingActivity.setCreatedDate(new Date());
			userClickedActivitiesService.update(existingActivity);
			return existingActivity.getId();
		}

		// Pinned entries count toward the limit of ten but are never deleted here. Example: with
		// 10 entries of which 3 are pinned, the last of the 7 unpinned ones, in the order the
		// service returns them, is deleted, and the new entry brings the total back to 10. With
		// all 10 pinned, nothing is deleted and the user reaches 11.
		List<UsersClickedActivities> userActivities = userClickedActivitiesService.findByUserIdSortedByDateAsc(userId);

		List<UsersClickedActivities> pinnedActivities = userActivities.stream()
				.filter(activity -> Boolean.TRUE.equals(activity.getItemPinStatus())).collect(Collectors.toList());

		List<UsersClickedActivities> unpinnedActivities = userActivities.stream()
				.filter(activity -> !Boolean.TRUE.equals(activity.getItemPinStatus())).collect(Collectors.toList());

		int totalSize = pinnedActivities.size() + unpinnedActivities.size();

		if (totalSize >= 10) {
			if (!unpinnedActivities.isEmpty()) {
				int lastIndex = unpinnedActivities.size() - 1;
				userClickedActivitiesService.delete(unpinnedActivities.get(lastIndex));
			}
		}
		UsersClickedActivities userActivitiesRecords = new UsersClickedActivities();
		userActivitiesRecords.setCurrentUserId(userId);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		userActivitiesRecords.setAcademyLocationId(academyLocation);
		userActivitiesRecords.setCreatedDate(new Date());
		userActivitiesRecords.setDisplayCode(wsUserClickedActivities.getDisplayCode());
		// New entries always start unpinned; only the update path above can set a pin.
		userActivitiesRecords.setItemPinStatus(false);
		userClickedActivitiesService.create(userActivitiesRecords);

		return userActivitiesRecords.getId();
	}

	/**
	 * retrieves the records based on the logged in user from the context
	 * 
	 * @param portalId - which is optional parameter on url
	 * @return - a list of WSUserClickedActivities objects containing each
	 *         activities link based on user id, empty if none are found
	 */
	@GET
	@Path("/findAllUsersLinksClicked")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserClickedActivities> findAllUsersLinksClicked(@QueryParam("portalId") Long portalId) {

		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();

		List<WSUserClickedActivities> wsUserClickedActivities = new ArrayList<>();

		List<UsersClickedActivities> userClickedActivities = userClickedActivitiesService
				.findAllUserLinksClickedByLoggedInUser(userId);

		// The display code and sub menu come from the record found for the click in the given
		// portal. The menu name and icon come from its topmost ancestor, reached by following
		// parentId until it is null.
		for (UsersClickedActivities uca : userClickedActivities) {
			WSUserClickedActivities wsClickedActivity = userClickedActivitiesService
					.findRecordsBasedOnDisplayCode(uca.getDisplayCode(), portalId);

			WSUserClickedActivities originalWsClickedActivity = new WSUserClickedActivities();
			originalWsClickedActivity.setDisplayCode(wsClickedActivity.getDisplayCode());
			originalWsClickedActivity.setSubMenu(wsClickedActivity.getSubMenu());

			// walk up to the top-level menu to take its name and icon
			while (wsClickedActivity != null && wsClickedActivity.getParentId() != null) {
				wsClickedActivity = userClickedActivitiesService.findRecordsBasedOnParentId(wsClickedActivity.getParentId());
			}
			// Pin status comes from the stored click, not from the menu record.
			originalWsClickedActivity.setItemPinStatus(uca.getItemPinStatus());
			originalWsClickedActivity.setMenuName(wsClickedActivity.getMenuName());
			originalWsClickedActivity.setIconCls(wsClickedActivity.getIconCls());
			wsUserClickedActivities.add(originalWsClickedActivity);
		}
		return wsUserClickedActivities;
	}

}
