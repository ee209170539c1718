/*
 * Reads SocialLoginAcademiaIntegration rows, which are linked to another entity through the
 * socialId association. Lookups go by that entity's id, by its socialLogin value, or by the row's
 * own socialRedirectUrl. Each method builds a fresh Criteria and returns entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SocialLoginAcademiaIntegrationDAO;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("socialLoginAcademiaIntegrationDAO")
public class SocialLoginAcademiaIntegrationDAOImpl extends GenericDAOImpl<SocialLoginAcademiaIntegration, Long>
		implements SocialLoginAcademiaIntegrationDAO {

	public SocialLoginAcademiaIntegrationDAOImpl() {
		super(SocialLoginAcademiaIntegration.class);
	}

	/**
	 * Returns every row, with no filter and no order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocialLoginAcademiaIntegration> getSocialLoginAcademiaIntegrationList() {
		Criteria criteria = getCriteria(SocialLoginAcademiaIntegration.class);
		return criteria.list();
	}

	/**
	 * The left join alias on socialId is there only so the restriction can reach socialId.id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocialLoginAcademiaIntegration> getSocialClientInfo(Long socialId) {
		Criteria criteria = getCriteria(SocialLoginAcademiaIntegration.class);
		criteria.createAlias("socialId", "socialId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("socialId.id", socialId));
		return criteria.list();
	}

	/**
	 * Expects at most one row per redirect URL: uniqueResult throws when several match and returns
	 * null when none do.
	 */
	@Override
	public SocialLoginAcademiaIntegration getSocialClientInfoBySocialRedirectUrl(String socialRedirectUrl) {
		Criteria criteria = getCriteria(SocialLoginAcademiaIntegration.class);
		criteria.add(Restrictions.eq("socialRedirectUrl", socialRedirectUrl));
		return (SocialLoginAcademiaIntegration) criteria.uniqueResult();
	}

	/**
	 * Uses an inner join, so rows with no socialId are dropped before socialLogin is compared.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SocialLoginAcademiaIntegration> getSocialClientInfoBySocialLogin(String socialLogin) {
		Criteria criteria = getCriteria(SocialLoginAcademiaIntegration.class);
		criteria.createAlias("socialId", "socialId", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("socialId.socialLogin", socialLogin));
		return criteria.list();
	}

}
