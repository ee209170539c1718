/*
 * Declares mobile user operations. A mobile user is found either by ERP user id, institute and
 * user type, or by its mobile-side user id. Live sync pairs a User with its mobile record, and
 * person info is added or updated from a registration id and API action. Counting, unsynced
 * listing and user ids per type complete it.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileUserType;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileUserService extends GenericService<MobileUser>  {
	
	MobileUser findMobileUser(Long userId, String instituteId, MobileUserType mobileUserType);
	
	void liveSync(User iUser, MobileUser mobileUser);
	
	void addUpdatePersonInfo(Long registrationId, MobileApiAction action, String instituteId);
	
	Long count(String instituteId);
	
	MobileUser findMobileUserByMobileUserId(String mobileUserId);
	
	List<MobileUser> findUnSyncedRecords(String instituteId);
	
	List<Long> findUsersIds(MobileUserType mobileUserType, String instituteId);

}
