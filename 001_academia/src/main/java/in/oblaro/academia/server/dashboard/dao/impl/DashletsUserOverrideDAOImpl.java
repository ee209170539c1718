/*
 * Hibernate Criteria queries over DashletsUserOverride, exposed as the "dashletsUserOverrideDAO"
 * bean. In three of the lookups, user and portal filters are added only for non-null arguments, so
 * a null drops that condition and the query matches every user or every portal.
 * findDashletsUsingCriteria and findNumberOfRecords build the same user and portal filters, so the
 * count can serve as the total behind the paged listing.
 */
package in.oblaro.academia.server.dashboard.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.dashboard.dao.DashletsUserOverrideDAO;
import in.oblaro.academia.server.entity.DashletsUserOverride;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("dashletsUserOverrideDAO")
public class DashletsUserOverrideDAOImpl extends GenericDAOImpl<DashletsUserOverride,Long> implements DashletsUserOverrideDAO {

	public DashletsUserOverrideDAOImpl() {
		super(DashletsUserOverride.class);
	}

	@Override
	public List<DashletsUserOverride> findDashletByUserIdPortalId(
			Long userId, Long portalId, String dashboardType) {
		
		Criteria criteria = getCriteria(DashletsUserOverride.class);
		// The aliases let the restrictions below refer to user.id, portal.id and
		// dashlet.dashboardType. The left joins keep an override whose association is missing
		// unless a filter on that association excludes it.
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		// A blank or null dashboardType leaves the type unfiltered.
		if (StringUtils.isNotBlank(dashboardType)) {
			criteria.add(Restrictions.eq("dashlet.dashboardType", dashboardType));
		}
		
		return criteria.list();
	}

	@Override
	public List<DashletsUserOverride> findAllOverridenDashlets(final Long userId) {
		Criteria criteria = getCriteria(DashletsUserOverride.class);
		// Unlike the other lookups here, userId is applied without a null check, and no aliases or
		// ordering are added.
		criteria.add(Restrictions.eq("user.id", userId));		
		return criteria.list();
	}

	@Override
	public List<DashletsUserOverride> findDashletsUsingCriteria(
			final Long userId, final Long portalId, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DashletsUserOverride.class);
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		
		// DAOUtil applies dataListCriteria to this query once the user and portal filters are in
		// place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return criteria.list();
	}

	@Override
	public Long findNumberOfRecords(final Long userId, Long portalId) {
		// No aliases are created here; the filters use only the ids of the user and portal
		// associations.
		Criteria criteria = getCriteria(DashletsUserOverride.class);
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		// The row-count projection replaces the entity selection, so uniqueResult returns a single
		// Number. For example, 12 matching overrides come back as 12, which is narrowed to an int
		// and then widened to 12L.
		Integer totalRecord = ((Number) criteria.setProjection(Projections
				.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
}
