/*
 * Looks up SystemModule records, which form a hierarchy: a module whose systemModule id is null is
 * top level, and any other is a sub-module of the module it references. Every query sorts its
 * results by moduleName ascending.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SystemModuleDAO;
import in.oblaro.academia.server.entity.SystemModule;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("systemModuleDAO")
public class SystemModuleDAOImpl extends GenericDAOImpl<SystemModule, Long> implements SystemModuleDAO {

	public SystemModuleDAOImpl() {
		super(SystemModule.class);
	}

	@Override
	public List<SystemModule> findModuleByPortalId(Long portalId) {
		Criteria criteria = getCriteria(SystemModule.class);
		criteria.add(Restrictions.isNull("systemModule.id"));
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.addOrder(Order.asc("moduleName"));
		return (List<SystemModule>) criteria.list();
	}
	
	/**
	 * A null or empty searchString skips the filter and returns all top-level modules. Otherwise
	 * MatchMode.START makes it a prefix match, so "Mat" matches "Mathematics" but not "Applied
	 * Mathematics".
	 */
	@Override
	public List<SystemModule> findAllModuleByName(String searchString) {
		Criteria criteria = getCriteria(SystemModule.class);
		criteria.add(Restrictions.isNull("systemModule.id"));
		if(searchString != null && !searchString.isEmpty())
			criteria.add(Restrictions.like("moduleName", searchString, MatchMode.START));
		criteria.addOrder(Order.asc("moduleName"));
		return (List<SystemModule>) criteria.list();
	}

	/**
	 * Returns the direct sub-modules of moduleId, that is, the modules whose systemModule id
	 * equals it.
	 */
	@Override
	public List<SystemModule> findSubModuleByModuleId(Long moduleId) {
		Criteria criteria = getCriteria(SystemModule.class);
		criteria.add(Restrictions.isNotNull("systemModule.id"));
		criteria.add(Restrictions.eq("systemModule.id", moduleId));
		criteria.addOrder(Order.asc("moduleName"));
		return criteria.list();
	}
	
	@Override
	public List<SystemModule> findAllModules() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNull("systemModule.id"));
		criteria.addOrder(Order.asc("moduleName"));
		return criteria.list();
	}

	/**
	 * Returns top-level modules belonging to any of the listed portals; portal is joined so that
	 * portal.id can be matched against the list.
	 */
	@Override
	public List<SystemModule> findModuleByPortalIds(List<Long> portalIds) {
		Criteria criteria = getCriteria(SystemModule.class);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("systemModule.id"));
		criteria.add(Restrictions.in("portal.id", portalIds));
		criteria.addOrder(Order.asc("moduleName"));
		return (List<SystemModule>) criteria.list();
	
	}

}
