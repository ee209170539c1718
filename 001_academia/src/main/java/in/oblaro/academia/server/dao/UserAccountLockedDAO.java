/*
 * Declares data access for locked user accounts through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserAccountLocked;

import java.util.List;

public interface UserAccountLockedDAO extends GenericDAO<UserAccountLocked, Long> {

	/**
	 * Returns nothing, so a caller cannot tell from the call whether any row changed.
	 */
	void accountUnlock(Long userId);

	UserAccountLocked findByUser(Long userId);

	/**
	 * Takes a list of user ids and returns the matching rows.
	 */
	List<UserAccountLocked> findAllByUser(List<Long> userIds);

}
