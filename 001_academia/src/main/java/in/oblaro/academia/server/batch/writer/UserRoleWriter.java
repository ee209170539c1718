/*
 * Spring Batch writer that stores user roles per academy location. For each incoming item the role
 * entity is mapped with Dozer; the user's active link to that location is updated, or created when
 * none exists, and the role is then created against that link. Both paths force permission type
 * ALL_PROGRAM_ALL_COURSE, and a primary item first clears the primary flag on all of the user's
 * locations.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRole;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class UserRoleWriter implements ItemWriter<WSUserAcademyLocationRole> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	@Override
	public void write(List<? extends WSUserAcademyLocationRole> wsUserALRoles) throws Exception {
		for (WSUserAcademyLocationRole wsUserAcademyLocationRole : wsUserALRoles) {

			UserAcademyLocationRoles userAcademyLocationRoles = mapper.map(wsUserAcademyLocationRole,UserAcademyLocationRoles.class);

			UserAcademyLocation userAcademyLocation = userAcademyLocationService.findActiveALsByUserIdAndALId(wsUserAcademyLocationRole.getUserId(), wsUserAcademyLocationRole.getAcademyLocationId());
			if (userAcademyLocation != null) {
				// The version read before the edits is written back just before the update, so the
				// update carries the version as loaded.
				long userALVersion = userAcademyLocation.getVersion();
				userAcademyLocation.setFromDate(wsUserAcademyLocationRole.getuALStartDate());
				userAcademyLocation.setTillDate(wsUserAcademyLocationRole.getuALTillDate() != null ? wsUserAcademyLocationRole.getuALTillDate() : null);
				// When the item is primary, every location of the user is set non-primary and
				// saved, then this link is marked primary. Example: links A (primary) and B, with
				// B arriving as primary, end with only B primary. A non-primary item leaves the
				// stored flag unchanged.
				if(wsUserAcademyLocationRole.getWhetherPrimary()) {
					List<UserAcademyLocation> uals = userAcademyLocationService.findAcademyLocationByUserId(wsUserAcademyLocationRole.getUserId(), null);
					for (UserAcademyLocation ual : uals) {
						ual.setWhetherPrimary(false);
					}
					userAcademyLocationService.updateAll(uals);
					userAcademyLocation.setWhetherPrimary(wsUserAcademyLocationRole.getWhetherPrimary());
				}
				userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
				userAcademyLocation.setVersion(userALVersion);
				userAcademyLocationService.update(userAcademyLocation);
				userAcademyLocationRoles.setUserAcademyLocation(userAcademyLocation);
			}else {
				// The new link refers to the location and user through objects holding only their
				// ids.
				UserAcademyLocation userAL = new UserAcademyLocation();
				AcademyLocation al = new AcademyLocation();
				al.setId(wsUserAcademyLocationRole.getAcademyLocationId());
				User user = new User();
				user.setId(wsUserAcademyLocationRole.getUserId());
				userAL.setAcademyLocation(al);
				userAL.setUser(user);
				userAL.setWhetherPrimary(wsUserAcademyLocationRole.getWhetherPrimary());
				userAL.setTillDate(wsUserAcademyLocationRole.getuALTillDate() != null ? wsUserAcademyLocationRole.getuALTillDate() : null);
				userAL.setFromDate(wsUserAcademyLocationRole.getuALStartDate());
				userAL.setWhetherPrimary(wsUserAcademyLocationRole.getWhetherPrimary());
				userAL.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
				userAcademyLocationService.create(userAL);
				userAcademyLocationRoles.setUserAcademyLocation(userAL);
			}
			// A role row is created in both branches, so each item adds one role.
			userAcademyLocationRoleService.create(userAcademyLocationRoles);
		}
	}
}
