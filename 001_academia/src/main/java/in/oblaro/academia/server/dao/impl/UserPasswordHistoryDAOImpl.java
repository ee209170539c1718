/*
 * Checks whether a user has stored a given encoded password before, by matching user id and
 * password in the password history.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserPasswordHistoryDAO;
import in.oblaro.academia.server.entity.UserPasswordHistory;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("userPasswordHistoryDAO")
public class UserPasswordHistoryDAOImpl extends GenericDAOImpl<UserPasswordHistory, Long> implements UserPasswordHistoryDAO {

	public UserPasswordHistoryDAOImpl() {
		super(UserPasswordHistory.class);
	}

	@Override
	public Boolean whetherPasswordUsed(Long userId, String encodedPassword) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.eq("password", encodedPassword));
		// All matching rows are loaded only to be counted; any count above zero, for example 3,
		// yields true.
		int size = criteria.list().size();
		if (size == 0) {
			return false;
		}
		return true;
	}

}
