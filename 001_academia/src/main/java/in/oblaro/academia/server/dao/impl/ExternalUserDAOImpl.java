/*
 * Loads external user accounts by login id, email or a set of ids, and passes updates to the
 * generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("externalUserDAO")
public class ExternalUserDAOImpl extends GenericDAOImpl<ExternalUser, Long> implements ExternalUserDAO {
    public ExternalUserDAOImpl() {
        super(ExternalUser.class);
    }

    @Override
    public ExternalUser update(ExternalUser entity, String unEncryptedPassword) throws ValidationException {
        return super.update(entity);
    }

    @Override
    public ExternalUser findExternalUsersByLoginId(String loginId) {
        Criteria criteria = getCriteria(ExternalUser.class);
        // Case-insensitive exact match on the raw input, unlike the case-sensitive eq
        // match in findByUserName.
        criteria.add(Restrictions.eq("loginId", loginId).ignoreCase());
        return (ExternalUser) criteria.uniqueResult();
    }

	@Override
	public ExternalUser findByEmailId(String emailId) {
		Criteria criteria = getCriteria(ExternalUser.class);
		// Email matching ignores case, and the one-row cap makes duplicate emails return one
		// account instead of throwing.
		criteria.add(Restrictions.eq("emailId", emailId).ignoreCase());
		return (ExternalUser) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public ExternalUser findByUserName(String username) {
		Criteria criteria = getCriteria();
		// This is an exact, case-sensitive match. uniqueResult throws if two accounts share the
		// login id and returns null if none has it.
		criteria.add(Restrictions.eq("loginId", username));
		return (ExternalUser) criteria.uniqueResult();
	}

	@Override
	public List<ExternalUser> findByIds(Set<Long> ids) {
		Criteria criteria = getCriteria(ExternalUser.class);
		// Fetches every user whose id is in the set, in no set order; ids with no user are simply
		// absent from the result.
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
}
