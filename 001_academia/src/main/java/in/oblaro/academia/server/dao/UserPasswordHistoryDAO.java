/*
 * Adds one check to GenericDAO that takes an id and a password string and answers with a boxed
 * Boolean.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserPasswordHistory;

public interface UserPasswordHistoryDAO extends GenericDAO<UserPasswordHistory, Long> {
	Boolean whetherPasswordUsed(Long id, String password);

}
