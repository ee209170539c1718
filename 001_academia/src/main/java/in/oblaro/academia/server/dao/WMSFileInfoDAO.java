/*
 * Persistence contract for WMSFileInfo entities: one lookup by type string and one argument-free
 * list query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.WMSFileInfo;

import java.util.List;

public interface WMSFileInfoDAO extends GenericDAO<WMSFileInfo, Long> {

	WMSFileInfo findLatestSuccessfullySent(String type);

	List<WMSFileInfo> findFileInfoEligibleForFetchJob();

}
