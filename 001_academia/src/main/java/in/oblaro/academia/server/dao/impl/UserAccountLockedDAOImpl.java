/*
 * Manages account-lock records. A lock is open while its releaseDate is null, both finders return
 * only open locks, and unlocking closes a lock by stamping its releaseDate.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserAccountLockedDAO;
import in.oblaro.academia.server.entity.UserAccountLocked;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userAccountLockedDAO")
public class UserAccountLockedDAOImpl extends GenericDAOImpl<UserAccountLocked, Long> implements UserAccountLockedDAO {

    public UserAccountLockedDAOImpl() {
        super(UserAccountLocked.class);
    }

    @Override
    public void accountUnlock(Long id) {
        Criteria criteria = getCriteria(UserAccountLocked.class);
        criteria.add(Restrictions.eq("id", id));
        UserAccountLocked userAccountLocked = (UserAccountLocked) criteria.uniqueResult();
        userAccountLocked.setReleaseDate(new Date());
        userAccountLocked.setLockedReason("Locked for wrong password Attempt!!!");
        super.update(userAccountLocked);
    }


    @Override
    public UserAccountLocked findByUser(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("user.id", id));
        criteria.add(Restrictions.isNull("releaseDate"));
        return (UserAccountLocked) criteria.uniqueResult();
    }

    @Override
    public List<UserAccountLocked> findAllByUser(List<Long> userIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("user.id", userIds));
        criteria.add(Restrictions.isNull("releaseDate"));
        return criteria.list();
    }
}
