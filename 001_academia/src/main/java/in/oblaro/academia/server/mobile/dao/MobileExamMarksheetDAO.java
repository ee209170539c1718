/*
 * Declares MobileExamMarksheet lookups on top of GenericDAO: unsynced and status-filtered lists
 * for an institute, one record by marksheet id, and a row count for one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileExamMarksheet;

import java.util.List;

public interface MobileExamMarksheetDAO extends GenericDAO<MobileExamMarksheet, Long>
{

	List<MobileExamMarksheet> findUnSyncedRecords(String instituteId);

	public MobileExamMarksheet findMobileExamMarksheet(Long marksheetId);

	List<MobileExamMarksheet> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
}
