/*
 * Criteria queries over ControlPanel rows, each of which ties a feature to a visibility flag. They
 * return feature ids, feature privilege ids and top-level module names for visible panels, and
 * also report whether any panel is visible at all. Most queries join from the panel to its feature
 * and filter on visibilty being TRUE.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ControlPanelDao;
import in.oblaro.academia.server.entity.ControlPanel;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class ControlPanelDaoImpl extends GenericDAOImpl<ControlPanel, Long> implements ControlPanelDao {

	public ControlPanelDaoImpl() {
		super(ControlPanel.class);
	}

	/**
	 * Returns the panels whose feature id is in nonGrantedList, whatever their visibility.
	 */
	@Override
	public List<ControlPanel> findControlPanelByFeatureIds(List<Long> nonGrantedList) {
		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feature.id", nonGrantedList));
		return criteria.list();

	}

	/**
	 * Counts the panels with visibilty TRUE and returns true only when that count is zero. A
	 * single visible panel makes it false.
	 */
	@Override
	public Boolean validate() {
		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.add(Restrictions.eq("visibilty", Boolean.TRUE));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count <= 0;
	}

	/**
	 * Returns feature ids of visible panels only; findAllFeatureIds below drops the visibility
	 * filter.
	 */
	@Override
	public List<Long> findFeatureIds() {
		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("visibilty", Boolean.TRUE));
		criteria.setProjection(Projections.property("feature.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	@Override
	public List<Long> findAllFeatureIds() {

		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.property("feature.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();

	}

	/**
	 * Walks feature → module → parent module → grandparent module. Requiring psm.id to be null
	 * keeps only parent modules that have no parent of their own, and their moduleName is
	 * returned. A null or empty portalIds list means no portal filter.
	 */
	@Override
	public List<String> findPermitModule(List<Long> portalIds) {
		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feature.systemModule", "systemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule", "parentSystemModule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentSystemModule.systemModule", "psm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("visibilty", Boolean.TRUE));
		criteria.add(Restrictions.isNull("psm.id"));
		if (portalIds != null && !portalIds.isEmpty()) {
			criteria.add(Restrictions.in("portal.id", portalIds));
		}
		criteria.setProjection(Projections.property("parentSystemModule.moduleName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<Long> findFeaturePrivilageIds() {
		Criteria criteria = getCriteria(ControlPanel.class);
		criteria.createAlias("feature", "feature", JoinType.LEFT_OUTER_JOIN);
		// This is a left join, so a visible feature with no privileges adds a null id to the list.
		criteria.createAlias("feature.featurePrivileges", "featurePrivileges", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("visibilty", Boolean.TRUE));
		criteria.setProjection(Projections.property("featurePrivileges.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
