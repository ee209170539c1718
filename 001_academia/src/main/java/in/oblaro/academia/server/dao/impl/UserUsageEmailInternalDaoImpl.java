/*
 * Returns every stored internal usage-email record through the base class's criteria helpers, with
 * no filter and no ordering applied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserUsageEmailInternalDao;
import in.oblaro.academia.server.entity.UserUsageEmailInternal;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("userUsageEmailInternalDao")
public class UserUsageEmailInternalDaoImpl extends GenericDAOImpl<UserUsageEmailInternal, Long> implements UserUsageEmailInternalDao {

	public UserUsageEmailInternalDaoImpl() {
		super(UserUsageEmailInternal.class);
	}

	@Override
	public List<UserUsageEmailInternal> findUserUsageEmailInternal() {
		// The criteria has no restrictions added, so every row of the table is a candidate.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}
