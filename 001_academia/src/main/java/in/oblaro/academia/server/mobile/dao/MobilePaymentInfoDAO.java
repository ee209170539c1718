/*
 * Declares MobilePaymentInfo lookups on top of GenericDAO: records still unsynced for an
 * institute, and records filtered by sync status and institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobilePaymentInfo;

import java.util.List;

public interface MobilePaymentInfoDAO extends GenericDAO<MobilePaymentInfo, Long>
{
	List<MobilePaymentInfo> findUnSyncedRecords(String instituteId);

	public List<MobilePaymentInfo> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);
}
