/*
 * Hibernate queries over RolePortalDashlets, the entries tying a role, a portal and a dashlet
 * together, exposed as the "rolePortalDashletDAO" bean. The two lookups that take a list of role
 * ids return an empty list at once when the list has no elements. They also keep each root entity
 * once after the joins. findDashletsByPortalIdRoleId returns one role's entries in sequenceOrder.
 * deleteRecords removes a role's entries for a portal with a native SQL statement built from the
 * mapped table name.
 */
package in.oblaro.academia.server.dashboard.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.dashboard.dao.RolePortalDashletDAO;
import in.oblaro.academia.server.entity.RolePortalDashlets;
import in.oblaro.academia.server.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * DAO Implementation class to map Java Object to database tables implemented by
 * using Hibernate.
 * 
 */
@Repository("rolePortalDashletDAO")
public class RolePortalDashletDAOImpl extends
		GenericDAOImpl<RolePortalDashlets, Long> implements
		RolePortalDashletDAO {

	public RolePortalDashletDAOImpl() {
		super(RolePortalDashlets.class);
	}

	@Override
	public List<RolePortalDashlets> findDashletsByRoleIdPortalId(
			List<Long> roleIds, Long portalId, String dashboardType) {
		// roleIds must be non-null; an empty list yields an empty result without querying the
		// database.
		if(roleIds.size() == 0){
			return new ArrayList<>(0);
		}
		Criteria criteria = getCriteria(RolePortalDashlets.class);
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);

		// Matches entries for any of the given roles; the portal and type filters below are
		// optional.
		criteria.add(Restrictions.in("role.id", roleIds));
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		
		if (StringUtils.isNotBlank(dashboardType)) {
			criteria.add(Restrictions.eq("dashlet.dashboardType", dashboardType));
		}
		
		// Collapses repeated root entities in memory, so each RolePortalDashlets appears once in
		// the list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
	}

	@Override
	public List<RolePortalDashlets> findDashletsByPortalIdRoleId(
			Long portalId, Long roleId) {
		Criteria criteria = getCriteria(RolePortalDashlets.class);
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.eq("role.id", roleId));
		// Ascending sequenceOrder means entries numbered 3, 1 and 2 come back as 1, 2, 3.
		criteria.addOrder(Order.asc("sequenceOrder"));
		return criteria.list();
	}

	@Override
	public void deleteRecords(Long roleId, Long portalId) {
		// The table name comes from the entity mapping via ReflectionUtil, so the native statement
		// targets whatever table RolePortalDashlets maps to.
		String TableName = ReflectionUtil.getTableName(RolePortalDashlets.class);
		// roleId and portalId are raw column names, not entity properties. For example, role 4 and
		// portal 9 give "Delete from <table> where roleId = 4 and portalId = 9".
		String sql = "Delete from "+TableName+" where roleId = "+roleId+" and portalId = "+portalId;
		Query query = getSQLQueryObject(sql);
		// Runs through the base class as a data-changing statement, so rows are removed directly
		// rather than loaded and deleted one entity at a time.
		executeHQLDMLQuery(query);
		
	}

	@Override
	public List<RolePortalDashlets> findWeatherShowInExpandedMode(
			List<Long> roleIds, Long portalId) {
		// Uses the same empty-list shortcut as findDashletsByRoleIdPortalId.
		if(roleIds.size() == 0){
			return new ArrayList<>(0);
		}
		Criteria criteria = getCriteria(RolePortalDashlets.class);
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dashlet", "dashlet", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("role.id", roleIds));
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		// Only entries flagged showDefaultDashletsInExpandMode are kept; there is no dashboard
		// type filter in this lookup.
		criteria.add(Restrictions.eq("showDefaultDashletsInExpandMode", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
