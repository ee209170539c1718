/*
 * Declares one query over failed-login records, filtered by user id, a date window, an alId and a
 * list of accessible ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserLoginFailedHistory;

import java.util.Date;
import java.util.List;

public interface UserLoginFailedHistoryDAO extends GenericDAO<UserLoginFailedHistory, Long> {
	List<UserLoginFailedHistory> findUserLoginFailedHistory(Long userId,
			Date fromDate,Date toDate, Long alId,List<Long> accessibleALId);
}
