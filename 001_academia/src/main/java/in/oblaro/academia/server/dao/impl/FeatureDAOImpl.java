/*
 * Repository for Feature entities that adds a single lookup of features grouped under a parent
 * system module, on top of the inherited generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeatureDAO;
import in.oblaro.academia.server.entity.Feature;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("featureDAO")
public class FeatureDAOImpl extends GenericDAOImpl<Feature, Long> implements FeatureDAO {

	public FeatureDAOImpl() {
		super(Feature.class);
	}
	/**
	 * Returns features whose module's parent module has the given id, sorted by featureName
	 * ascending. Although the joins are outer, the restriction on the parent excludes features
	 * whose module has no parent.
	 */
	@Override
	public List<Feature> findByModuleId(Long moduleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("systemModule","systemModule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("systemModule.systemModule","systemModuleParent",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("systemModuleParent.id",moduleId));
		criteria.addOrder(Order.asc("featureName"));
		return criteria.list();
	}

}
