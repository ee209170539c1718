/*
 * Looks up mobile platform rows through Hibernate criteria built on the generic base DAO:
 * findByPlatform returns the single active row for a platform, while findByPlatformAndStatus lists
 * every row matching a platform and a chosen status.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MobilePlatformDetailDAO;
import in.oblaro.academia.server.entity.MobilePlatformDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MobilePlatformDetail} Entity
 *
 */
@Repository("mobilePlatformDetailDAO")
public class MobilePlatformDetailDAOImpl extends GenericDAOImpl<MobilePlatformDetail, Long> implements MobilePlatformDetailDAO {
public MobilePlatformDetailDAOImpl() {
	super(MobilePlatformDetail.class);
}

	@Override
	public MobilePlatformDetail findByPlatform(String platform) {
		Criteria crit = getCriteria();
		crit.createAlias("mobileFeatureDetails", "mobileFeatureDetails", JoinType.LEFT_OUTER_JOIN);
		// A null or empty platform adds no platform filter, so the query then depends on there
		// being at most one active row, since Hibernate's uniqueResult throws when several
		// distinct rows match.
		if (platform != null && !platform.equals("")) {
			crit.add(Restrictions.eq("platform", platform).ignoreCase());
		}
		crit.add(Restrictions.eq("status", true));
		return (MobilePlatformDetail)crit.uniqueResult();
	}

	@Override
	public List<MobilePlatformDetail> findByPlatformAndStatus(String platform, boolean status) {
		Criteria crit = getCriteria();
	    // Matching ignores case, so "ANDROID" finds a row stored as "android".
	    crit.add(Restrictions.eq("platform", platform).ignoreCase());
	    crit.add(Restrictions.eq("status", status));
        return crit.list();
	}

	
}
