/*
 * Declares MobileTimeTable lookups on top of GenericDAO: status-filtered lists and a count for an
 * institute, and one timetable by group id, group type and institute. Its unsynced list, unlike
 * those of the other mobile DAOs, takes no institute argument.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileTimeTable;

import java.util.List;

public interface MobileTimeTableDAO extends GenericDAO<MobileTimeTable, Long>
{
	public List<MobileTimeTable> findUnSyncedRecords();

	public List<MobileTimeTable> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
	
	public MobileTimeTable findMobileTimeTable(Long timetableGroupId, MobileERPGroupType grouoType, String instituteId);
}
