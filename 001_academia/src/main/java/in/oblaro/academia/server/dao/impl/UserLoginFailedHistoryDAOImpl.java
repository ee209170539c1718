/*
 * Looks up failed-login records for reporting, filtered by any mix of user, user group, login-time
 * range and academy locations. Each filter is added only when its argument is non-null, so with
 * every argument null all records are candidates. The user, group and location associations are
 * joined as left outer joins, so a record is not lost before the filters run.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserLoginFailedHistoryDAO;
import in.oblaro.academia.server.entity.UserLoginFailedHistory;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userLoginFailedHistoryDAO")
public class UserLoginFailedHistoryDAOImpl extends GenericDAOImpl<UserLoginFailedHistory, Long> implements UserLoginFailedHistoryDAO {

	public UserLoginFailedHistoryDAOImpl() {
		super(UserLoginFailedHistory.class);
	}

	@Override
	public List<UserLoginFailedHistory> findUserLoginFailedHistory(Long user, Date fromDate, Date toDate,Long userGroup,List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		// One failed-login row can match several of the user's locations through these joins,
		// which is why the distinct-root transformer below collapses the repeated rows to one
		// entity each.
		criteria.createAlias("userAcademyLocations.academyLocation", "academylocation", JoinType.LEFT_OUTER_JOIN);
		
		if (user != null) {
			criteria.add(Restrictions.eq("user.id", user ));
		}
		if (userGroup != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroup ));
		}
		// Both time bounds are inclusive, so a login at exactly fromDate or exactly toDate is
		// kept.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("loginTime", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("loginTime", toDate));
		}
		// A record passes when any one of its user's locations is in the list; a null or empty
		// list adds no location filter at all.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academylocation.id", academyLocationIdses));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
