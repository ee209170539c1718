/*
 * Declares MobileEvent lookups on top of GenericDAO: unsynced and status-filtered lists for an
 * institute, a single record by event id, and a count for one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileEvent;

import java.util.List;

public interface MobileEventDAO extends GenericDAO<MobileEvent, Long>
{

	List<MobileEvent> findUnSyncedRecords(String instituteId);

	public MobileEvent findMobileEvent(final Long eventId);

	List<MobileEvent> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);

}
