/*
 * Service contract for UserLoginFailedHistory. It records failures from an id and a user name, or
 * from a queued WSUserLoginFailedHistoryQueue message, and updates a lock count from such a
 * message.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSUserLoginFailedHistoryQueue;
import in.oblaro.academia.server.entity.UserLoginFailedHistory;

public interface UserLoginFailedHistoryService extends GenericService<UserLoginFailedHistory> {
    void saveRecord(Long id,String userName);
    
	void saveUserLoginFailedHistory(WSUserLoginFailedHistoryQueue history);

	void updateLockCountByQueue(WSUserLoginFailedHistoryQueue history);
	
}
