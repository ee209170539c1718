/*
 * Reads IdColumnAvailable rows through Hibernate Criteria, filtering by a single tableName or by
 * membership in a list of table names, and returns every match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdColumnAvailableDAO;
import in.oblaro.academia.server.entity.IdColumnAvailable;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO implementation for table IdColumnAvailable
 *
 */
@Repository("idColumnAvailableDAO")
public class IdColumnAvailableDAOImpl extends GenericDAOImpl<IdColumnAvailable, Long> implements IdColumnAvailableDAO{

	public IdColumnAvailableDAOImpl() {
		super(IdColumnAvailable.class);
	}

	/**
	 * Exact match on tableName; an unknown name yields an empty list.
	 */
	@Override
	public List<IdColumnAvailable> findByTableName(String tableName) {
		Criteria criteria = this.getCriteria(IdColumnAvailable.class);
		criteria.add(Restrictions.eq("tableName", tableName));
		return criteria.list();
	}

	/**
	 * Uses an SQL IN restriction over the given names, so rows for any listed table are returned
	 * together in one list.
	 */
	@Override
	public List<IdColumnAvailable> findByTableNames(List<String> tableNames) {
		Criteria criteria = this.getCriteria(IdColumnAvailable.class);
		criteria.add(Restrictions.in("tableName", tableNames));
		return criteria.list();
	}

}
