/*
 * Declares MobileReceipt lookups on top of GenericDAO: unsynced and status-filtered lists for an
 * institute, one receipt by receipt id, and a row count for one institute. The unsynced lookup is
 * named findUnsyncdedRecords.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileReceipt;

import java.util.List;

public interface MobileReceiptDAO extends GenericDAO<MobileReceipt, Long>
{
	public List<MobileReceipt> findUnsyncdedRecords(String instituteId);

	public MobileReceipt findMobileReceipt(Long receiptId);

	public List<MobileReceipt> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
}
