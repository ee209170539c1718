/*
 * Declares MobileGroup lookups on top of GenericDAO. It finds one group by entity id, institute
 * and group type, and lists groups by institute, by group type, by sync status, or where they are
 * still unsynced; it also counts the groups of one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileGroup;

import java.util.List;

public interface MobileGroupDAO extends GenericDAO<MobileGroup, Long>
{
	/**
	 * Returns a single group rather than a list for this three-part key.
	 */
	public MobileGroup findMobileGroup(final Long entityId, final String instituteId, final MobileERPGroupType groupType);

	public List<MobileGroup> findUnSyncedRecords(String instituteId);
	
	public List<MobileGroup> findByInstituteId(final String instituteId);
	
	public List<MobileGroup> findByGroupType(final MobileERPGroupType groupType, String instituteId);
	
	public List<MobileGroup> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);
	
	public Long count(String instituteId);
}
