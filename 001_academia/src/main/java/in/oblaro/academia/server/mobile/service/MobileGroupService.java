/*
 * Declares mobile group operations: lookup by group id, institute and group type; live sync,
 * deletion, and syncing or unsyncing a group's users for an institute; plus listing by institute,
 * by group type, or unsynced, and a per-institute count.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.server.entity.MobileGroup;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileGroupService extends GenericService<MobileGroup> {
	MobileGroup findMobileGroup(Long groupId, String instituteId, MobileERPGroupType groupType);
	
	void syncGroupUsers(MobileGroup mobileGroup, String instituteId);
	
	void liveSync(MobileGroup mobileGroup);
	
	void unSyncGroupUsers(MobileGroup mobileGroup, String instituteId);

	List<MobileGroup> findByInstituteId(String instituteId);
	
	void deleteGroup(MobileGroup mobileGroup);
	
	Long count(String instituteId);
	
	List<MobileGroup> findUnSyncedRecords(String instituteId);
	
	List<MobileGroup> findByGroupType(MobileERPGroupType mobileERPGroupType, String instituteId);
}
