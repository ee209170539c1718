/*
 * Reads and updates login-session records, where an open session is one with a null logoutTime and
 * the whetherLatest flag marks a user's current record. The two update methods clear that flag
 * with native SQL while holding one lock of this instance, so within it they run one at a time.
 * The query methods combine the open-session test with the flag and with user, group, portal or
 * device filters. One method instead projects social ids and access tokens into a map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserLoginHistoryDAO;
import in.oblaro.academia.server.entity.UserLoginHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userLoginHistoryDAO")
public class UserLoginHistoryDAOImpl extends GenericDAOImpl<UserLoginHistory, Long>implements UserLoginHistoryDAO {

	public UserLoginHistoryDAOImpl() {
		super(UserLoginHistory.class);
	}

	// Serializes updates of the whetherLatest flag
	private final ReentrantLock loginHistoryLock = new ReentrantLock();

	@Override
	public List<UserLoginHistory> findLoginUsers() {
		Criteria criteria = getCriteria();
		// Returns all open sessions of every user, with no ordering.
		criteria.add(Restrictions.isNull("logoutTime"));
		return criteria.list();
	}

	@Override
	public UserLoginHistory findByAccessToken(String accessToken) {
		Criteria criteria = getCriteria();
		// This alias uses the default inner join, so a record without a user is never returned.
		// uniqueResult returns null when no open session has the token and throws when two do.
		criteria.createAlias("user", "user");
		criteria.add(Restrictions.isNull("logoutTime"));
		criteria.add(Restrictions.eq("accessToken", accessToken));
		return (UserLoginHistory) criteria.uniqueResult();
	}

	@Override
	public void updateWhetherLatest(Long id) {
		// Any exception from the update is printed and not passed on to the caller. The finally
		// block releases the lock on both paths.
		try {
			loginHistoryLock.lock();
			// The id bound here is a user id, not a history id: every row of that user gets
			// whetherLatest set to 0.
			String sql = "UPDATE user_login_history ulh set whetherLatest = :whetherLatest WHERE userId =:id";
			Query query = getSQLQueryObject(sql);
			query.setParameter("whetherLatest", 0);
			query.setParameter("id", id);

			query.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loginHistoryLock.unlock();
		}
	}
	
	@Override
	public void updateWhetherLatestForApplicant(Long id, Long externalUserId) {
		try {
			loginHistoryLock.lock();
			// Clears the flag only on rows of this user that also carry the given external user
			// id.
			String sql = "UPDATE user_login_history ulh set whetherLatest = :whetherLatest WHERE userId =:id and externalUsersId = :externalUserId";
			Query query = getSQLQueryObject(sql);
			query.setParameter("whetherLatest", 0);
			query.setParameter("id", id);
			query.setParameter("externalUserId", externalUserId);
			query.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loginHistoryLock.unlock();
		}
	}
	
	

	@Override
	public List<UserLoginHistory> findLoginUserDetailsByUserId(Long userId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNull("logoutTime"));
		criteria.add(Restrictions.eq("user.id", userId));
		return criteria.list();
	}
	
	/**
	 * Logout time is not checked here, so logged-out records are returned as long as
	 * appUsageportal is set.
	 */
	@Override
	public List<UserLoginHistory> findLoginFacultyportal() {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("appUsageportal"));
		return criteria.list();
	}
	
	@Override
	public List<UserLoginHistory> findLoginUsersExceptMobileUsers() {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("logoutTime"));
		criteria.add(Restrictions.eq("whetherLatest", true));
		List<String> deviceType = new ArrayList<String>();
		deviceType.add("Mobile");
		deviceType.add("Tablet");
		deviceType.add("Unknown");
		// NOT IN also drops rows whose loginDeviceName is null, because SQL treats that comparison
		// as unknown.
		criteria.add(Restrictions.not(Restrictions.in("loginDeviceName", deviceType)));
		criteria.add(Restrictions.isNotNull("appUsageportal"));
		return criteria.list();
	}
	
	@Override
	public List<UserLoginHistory> findLoginUsersByUserIds(List<Long> userIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("logoutTime"));
		criteria.add(Restrictions.eq("whetherLatest", true));
		// Only each user's open, latest record is returned, joined with its user group.
		criteria.add(Restrictions.in("user.id", userIds));
		return criteria.list();
	}
	@Override
	public Map<String, String> findAccessTokensBySocialIds(List<String> socialIds) {
	    Criteria criteria = getCriteria();
	    // Inner joins drop records that have no user or whose user has no social details.
	    criteria.createAlias("user","user", JoinType.INNER_JOIN);
	    criteria.createAlias("user.userSocialDetails","userSocial", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.eq("whetherLatest", true));
	    criteria.add(Restrictions.in("userSocial.socialId", socialIds));
	    criteria.setProjection(Projections.projectionList()
	        .add(Projections.property("userSocial.socialId"))
	        .add(Projections.property("accessToken")));
	    List<Object[]> rows = criteria.list();
	    Map<String, String> resultMap = new HashMap<>();
	    for (Object[] row : rows) {
	        String socialId = (String) row[0];
	        String accessToken = (String) row[1];
	        // When one social id appears on several rows, the later row's token replaces the
	        // earlier one. The query sets no row order, so which token wins is not fixed.
	        resultMap.put(socialId, accessToken);
	    }
	    return resultMap;
	}

}
