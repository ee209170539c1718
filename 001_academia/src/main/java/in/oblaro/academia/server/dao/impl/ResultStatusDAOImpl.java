/*
 * Data access for result statuses, listing them all sorted by value and fetching one by its exact
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResultStatusDAO;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("resultStatusDAO")
public class ResultStatusDAOImpl extends GenericDAOImpl<ResultStatus, Long> implements ResultStatusDAO {

	public ResultStatusDAOImpl() {
		super(ResultStatus.class);
	}

	@Override
	public List<ResultStatus> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ResultStatus findResultStatusByValue(String value) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value",value));
		// Limiting the query to one row keeps uniqueResult from throwing when several statuses
		// share the value. With no ordering, the database decides which one comes back; the result
		// is null when none match.
		criteria.setMaxResults(1);
		return (ResultStatus)criteria.uniqueResult();
	}
}
