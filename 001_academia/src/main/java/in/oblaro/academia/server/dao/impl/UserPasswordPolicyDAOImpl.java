/*
 * findAll returns at most one policy, the one with the highest id, wrapped in a list that is empty
 * when no policy exists.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserPasswordPolicyDAO;
import in.oblaro.academia.server.entity.UserPasswordPolicy;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("userPasswordPolicyDAO")
public class UserPasswordPolicyDAOImpl extends GenericDAOImpl<UserPasswordPolicy, Long> implements UserPasswordPolicyDAO {

	public UserPasswordPolicyDAOImpl() {
		super(UserPasswordPolicy.class);
	}

	@Override
	public List<UserPasswordPolicy> findAll() {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.desc("id"));
		// The descending id order combined with a limit of one is what selects the newest policy
		// row.
		criteria.setMaxResults(1);
		return criteria.list();
	}

}
