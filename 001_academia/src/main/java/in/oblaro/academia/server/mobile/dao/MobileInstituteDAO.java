/*
 * Declares MobileInstitute lookups on top of GenericDAO, keyed either by the numeric id or by the
 * string institute id. It covers unsynced records and a single record with a given sync status.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileInstitute;

import java.util.List;

public interface MobileInstituteDAO extends GenericDAO<MobileInstitute, Long>
{
	public MobileInstitute findMobileInstitute(Long id);

	public List<MobileInstitute> findUnSyncedRecords(Long id);
	
	public MobileInstitute findByInstituteId(String instituteId);
	
	public MobileInstitute findRecord(final MobileSyncStatus mobileSyncStatus, final Long id);
}
