/*
 * Declares MobileUser lookups on top of GenericDAO. It finds one user by entity id, institute and
 * user type, or by mobile user id, and lists users to map into a group for an app type and users
 * of a type for attendance. It also gives unsynced and status-filtered lists for an institute, a
 * count, and the bare ids of one user type.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileUser;

import java.util.List;

public interface MobileUserDAO extends GenericDAO<MobileUser, Long>
{
	public MobileUser findMobileUser(final Long entityId, final String instituteId, final MobileUserType userType);

	public List<MobileUser> findUnSyncedRecords(String instituteId);

	public List<MobileUser> findUsersToMapInGroup(final String appType, final Long groupId);

	public List<MobileUser> findUsersForAttendance(final MobileUserType mobileUserType, final String instituteId);

	public List<MobileUser> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);

	public MobileUser findMobileUserByMobileUserId(final String mobileUserId);

	public List<Long> findUsersIds(MobileUserType type, String instituteId);
}
