/*
 * Hibernate Criteria queries for DashletsPortals, registered as the "dashletsPortalsDAO" bean.
 * Both lookups left-join the dashlet association under the alias dashlet, so its fields can be
 * filtered and sorted on. Each restricts by portal id and returns rows in ascending order of the
 * dashlet's displayCode.
 */
package in.oblaro.academia.server.dashboard.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.dashboard.dao.DashletsPortalsDAO;
import in.oblaro.academia.server.entity.DashletsPortals;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("dashletsPortalsDAO")
public class DashletsPortalsDAOImpl extends GenericDAOImpl<DashletsPortals,Long> implements DashletsPortalsDAO {

	public DashletsPortalsDAOImpl() {
		super(DashletsPortals.class);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dashboard.dao.DashletsPortalsDAO#findDashletByPortalId(java.lang.Long, java.lang.String)
	 */
	@Override
	public List<DashletsPortals> findDashletByPortalId(Long portalId,
			String dashboardType) {
		Criteria criteria = getCriteria(DashletsPortals.class);
		// The left join keeps links whose dashlet is missing, unless the dashboardType restriction
		// below is added, which then excludes them.
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		// A null, empty or whitespace-only type adds no filter, so every dashlet linked to the
		// portal is returned.
		if (StringUtils.isNotBlank(dashboardType)) {
			criteria.add(Restrictions.eq("dashlet.dashboardType", dashboardType));
		}
		criteria.addOrder(Order.asc("dashlet.displayCode"));
		return criteria.list();
	}

	@Override
	public List<DashletsPortals> findDashletByPortalIds(Set<Long> fetchPortalIds) {
		Criteria criteria = getCriteria(DashletsPortals.class);
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		// Matches rows whose portal id is any member of the set; no dashboard type filter applies
		// in this lookup.
		criteria.add(Restrictions.in("portal.id", fetchPortalIds));
		criteria.addOrder(Order.asc("dashlet.displayCode"));
		return criteria.list();
	}
}
