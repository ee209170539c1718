/*
 * Declares MobileNotification lookups on top of GenericDAO: unsynced and status-filtered lists for
 * an institute, one record by notification id, a count for one institute, and the bare id list of
 * an institute's notifications.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileNotification;

import java.util.List;

public interface MobileNotificationDAO extends GenericDAO<MobileNotification, Long>
{
	public List<MobileNotification> findUnSyncedRecords(String instituteId);

	public MobileNotification findMobileNotification(final Long notificationId);

	List<MobileNotification> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);

	List<Long> findNotificationIds(String instituteId);
}
