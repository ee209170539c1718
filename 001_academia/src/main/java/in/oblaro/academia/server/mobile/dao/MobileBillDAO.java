/*
 * Declares MobileBill lookups on top of GenericDAO: unsynced and status-filtered lists for an
 * institute, every row that shares a bill id, and a row count for one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileBill;

import java.util.List;

public interface MobileBillDAO extends GenericDAO<MobileBill, Long>
{
	public List<MobileBill> findUnSyncedRecords(String instituteId);

	public List<MobileBill> findMobileBill(final Long billId);

	List<MobileBill> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
}
