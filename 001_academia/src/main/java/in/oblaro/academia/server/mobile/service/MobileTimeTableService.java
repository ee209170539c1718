/*
 * Declares mobile timetable operations: a live sync of one record, a per-institute count, listing
 * records in a given sync status for an institute, and lookup by timetable id, group type and
 * institute.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.entity.MobileTimeTable;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileTimeTableService extends GenericService<MobileTimeTable> {
	
	void liveSync(MobileTimeTable mobiletable);
	
	Long count(String instituteId);
	
	List<MobileTimeTable> findRecords(MobileSyncStatus mobileSyncStatus, String instituteId);
	
	MobileTimeTable findMobileTimeTable(Long timeTableId, MobileERPGroupType groupType, String instituteId);
}
