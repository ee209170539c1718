/*
 * Reads users' social-login mappings through Hibernate criteria and runs stored procedures for
 * social-account inactivation. The criteria methods match a mapping by social id, secret token,
 * social email, integration or user, joining the user and integration associations as needed. The
 * procedure methods pass their arguments as named parameters. They turn what each procedure
 * returns into booleans, strings or SocialUserDTO beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.SocialUserDTO;
import in.oblaro.academia.server.dao.UserSocialDetailDAO;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialDetail;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("userSocialDetailDAO")
public class UserSocialDetailDAOImpl extends GenericDAOImpl<UserSocialDetail, Long> implements UserSocialDetailDAO {
	/**
	 * Static, so it is shared by every instance; only getSocialIdsByUserId writes to it.
	 */
	private static final Logger JOB_LOGGER = Logger.getLogger("SSOInActiveLogger");
	public UserSocialDetailDAOImpl() {
		super(UserSocialDetail.class);
	}

	@Override
	public List<UserSocialDetail> getListOfUserSocialDetails() {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

	@Override
	public List<UserSocialDetail> getUserSocialDetailInfo(String userSocialId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		// Matches a row whose secretToken or socialId equals the argument, so one string can be
		// looked up as either value.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.disjunction().add(Restrictions.eq("secretToken", userSocialId))
						.add(Restrictions.eq("socialId", userSocialId)));

		return executeCriteria(criteria);

	}

	@Override
	public User getUserObjectFromUserSocialDetail(String userSocialId) {
		return null;
	}

	@Override
	public List<UserSocialDetail> findAllSocialMappingDetail(long userId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		// Left outer joins keep a mapping even when it has no integration, and the integration is
		// joined along with it.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("socialLoginIntegration", "socialLoginIntegration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		return executeCriteria(criteria);
	}

	@Override
	public List<UserSocialDetail> getUserADFSSocialDetailInfo(String userHash) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		// Matches on secretToken alone, unlike the lookups that also try socialId.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.eq("secretToken", userHash));
		return executeCriteria(criteria);

	}

	@Override
	public List<UserSocialDetail> getUserSocialDetailOrHashInfo(String userSocialId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		// This is the same match as getUserSocialDetailInfo, written with Restrictions.or instead
		// of a disjunction.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN).add(Restrictions
				.or(Restrictions.eq("socialId", userSocialId), Restrictions.eq("secretToken", userSocialId)));
		return executeCriteria(criteria);
	}

	@Override
	public boolean checkUnique(Long socialLoginIntegrationId, Long userId, String socialEmail) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("socialLoginIntegration", "socialLoginIntegration", JoinType.LEFT_OUTER_JOIN);
		// The user's own mappings are excluded, so their existing email on this integration does
		// not count against them.
		criteria.add(Restrictions.ne("user.id", userId));
		criteria.add(Restrictions.eq("socialLoginIntegration.id", socialLoginIntegrationId));
		// The single-argument or adds just the email equality. For example, if user 5 asks about
		// an email that user 8 already has on the same integration, the list is non-empty and the
		// result is false.
		criteria.add(Restrictions.or(Restrictions.eq("socialEmail", socialEmail)));
		List<UserSocialDetail> list = criteria.list();
		return list.size() == 0;
	}

	@Override
	public UserSocialDetail findByCriteria(Long socialLoginIntegrationId, String socialLoginUserId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("socialLoginIntegration", "socialLoginIntegration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("socialLoginIntegration.id", socialLoginIntegrationId));
		// The second argument is compared with socialEmail. When more than one mapping matches,
		// uniqueResult throws.
		criteria.add(Restrictions.eq("socialEmail", socialLoginUserId));
		return (UserSocialDetail) criteria.uniqueResult();

	}

	@Override
	public List<UserSocialDetail> findSocialUserByStudentId(Long userId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		// The user is joined with an inner join here, so mappings without a user are left out.
		criteria.createAlias("user", "user", JoinType.INNER_JOIN);
		criteria.createAlias("socialLoginIntegration", "socialLoginIntegration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		return executeCriteria(criteria);
	}

	@Override
	public UserSocialDetail isRecordExist(Long socialLoginIntegrationId, Long userId, String socialId) {
		Criteria criteria = getCriteria(UserSocialDetail.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("socialLoginIntegration", "socialLoginIntegration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", userId));
		criteria.add(Restrictions.eq("socialLoginIntegration.id", socialLoginIntegrationId));
		// The descending order with a limit of one stops uniqueResult from failing when several
		// mappings match. It returns the first row by descending user lastUpdate, or null when
		// none match.
		criteria.addOrder(Order.desc("user.lastUpdate"));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (UserSocialDetail) criteria.uniqueResult();
	}

	@Override
	public void updateUserSocialInactivation(String socialId, boolean status, String errorMessage) {
		String sql = "CALL UpdateUserSocialInactivation(:socialId, :status, :errorMessage)";
		Query query = getCrntSession().createSQLQuery(sql).setParameter("socialId", socialId)
				.setParameter("status", status ? 1 : 0).setParameter("errorMessage", errorMessage);
		query.executeUpdate();
	}

	@Override
	public List<SocialUserDTO> findActiveStudentSocialIds() {
		String sql = "CALL InactiveSocialUsers()";

		Query query = getCrntSession().createSQLQuery(sql)
				.setResultTransformer(Transformers.aliasToBean(SocialUserDTO.class));
		return query.list();
	}
	@Override
	@Transactional
	public Boolean getInactivationStatus(String socialId) {
		String sql = "CALL InactivationStatus(:socialId)";
		Query query = getCrntSession().createSQLQuery(sql).setParameter("socialId", socialId);
		Object result = query.uniqueResult();
		// The procedure result may come back as a boolean, a number or a string
		if (result instanceof Boolean) {
			return (Boolean) result;
		} else if (result instanceof Number) {
			// A numeric result of 1 gives true; 0 or 2 gives false.
			return ((Number) result).intValue() == 1;
		} else if (result instanceof String) {
			// Only the exact string "1" counts as true; a string such as "true" gives false.
			return "1".equals(result);
		}
		// This path is also taken when the procedure returns no row, which yields a null result.
		return false;
	}

	@Override
	@Transactional
	public List<String> getSocialIdsByUserId(Long userId) {
		// A null id is logged and answered with an empty list, and no procedure call is made.
		if (userId == null) {
			 JOB_LOGGER.info("User ID is null. Cannot fetch social IDs.");
		    return Collections.emptyList();
		}
		String sql = "CALL GetSocialIdByUserId(:userId)";
		Query query = getCrntSession().createSQLQuery(sql).setParameter("userId", userId);
		List<?> results = query.list();
		if (results == null || results.isEmpty()) {
			JOB_LOGGER.info("No social IDs found for userId: " + userId);
		    return Collections.emptyList();
		}
		
		// Null entries are dropped and the rest are converted with toString, so numeric ids come
		// back as their decimal text.
		return results.stream()
		        .filter(Objects::nonNull)      
		        .map(Object::toString)         
		        .collect(Collectors.toList());

	}

}
