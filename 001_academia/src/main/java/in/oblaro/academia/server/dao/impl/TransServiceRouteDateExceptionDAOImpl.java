/*
 * Reads TransServiceRouteDateException records through Hibernate Criteria, each joined to its
 * parent TransServiceRoute. findByCriteria lists exceptions, optionally for one service route and
 * paginated through DAOUtil, and findById loads a single record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteDateExceptionDAO;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transServiceRouteDateExceptionDAO")
public class TransServiceRouteDateExceptionDAOImpl extends GenericDAOImpl<TransServiceRouteDateException, Long> implements TransServiceRouteDateExceptionDAO {

	public TransServiceRouteDateExceptionDAOImpl() {
		super(TransServiceRouteDateException.class);
	}

	/**
	 * A null transServiceRouteId adds no restriction and returns exceptions for every route; the
	 * left outer join keeps exceptions without a parent route in that case, while the id filter
	 * excludes them.
	 */
	@Override
	public List<TransServiceRouteDateException> findByCriteria(Long transServiceRouteId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(TransServiceRouteDateException.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
		if (transServiceRouteId != null) {
			criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns null when no exception has the id.
	 */
	@Override
	public TransServiceRouteDateException findById(Long id) {
		Criteria criteria = getCriteria(TransServiceRouteDateException.class);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.idEq(id));

		return (TransServiceRouteDateException) criteria.uniqueResult();
	}
}
