/*
 * Checks a login id and password pair against stored SUMessageUser rows with a single equality
 * query, and reports the outcome as the string "true" or "false".
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SUMessageUserDAO;
import in.oblaro.academia.server.entity.SUMessageUser;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("sumessageuserdao")
@Transactional
public class SUMessageUserDAOImpl extends GenericDAOImpl<SUMessageUser, Long> implements SUMessageUserDAO {

	public SUMessageUserDAOImpl() {
		super(SUMessageUser.class);
	}

	@Override
	public String authSUUser(SUMessageUser suMessageUser) {
		try {
			Criteria criteria = getCriteria(SUMessageUser.class);
			criteria.add(Restrictions.and(Restrictions.eq("loginId", suMessageUser.getLoginId()),
					Restrictions.eq("password", suMessageUser.getPassword())));
			// uniqueResult gives null when no row matches and throws when several distinct rows
			// do. That exception, like any other, is caught below and yields "false".
			SUMessageUser su = (SUMessageUser) criteria.uniqueResult();
			if (su == null) {
				return "false";
			} else {
				return "true";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}

	}
}
