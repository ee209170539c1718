/*
 * Lists EntityType entities, either with their field metadata joined in or as a plain query with
 * no joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EntityTypeDAO;
import in.oblaro.academia.server.entity.EntityType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * EntityType DAO implementation.
 */
@Repository("entityTypeDAO")
public class EntityTypeDAOImpl extends GenericDAOImpl<EntityType, Long> implements EntityTypeDAO {

	public EntityTypeDAOImpl() {
		super(EntityType.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EntityType> findAll() {
		Criteria criteria = getCriteria();

		// The left join yields one row per metadata entry, so a type with three entries comes back
		// three times. DISTINCT_ROOT_ENTITY collapses these into one, and types with no metadata
		// still appear.
		criteria.createAlias("entityFieldMetaDatas", "entityFieldMetaDatas", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<EntityType> findEntityTypes() {
		Criteria criteria = getCriteria();
		return criteria.list();
	}
}
