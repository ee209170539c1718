/*
 * Reads aggregation records through the inherited generic DAO and overrides findAll to sort them
 * ascending by the value property.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.servicerequest.dao.AggregationCsmDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("aggregationCsmDAO")
public class AggregationCsmDAOImpl extends GenericDAOImpl<AggregationCsm, Long> implements AggregationCsmDAO {

	public AggregationCsmDAOImpl() {
		super(AggregationCsm.class);
	}

	@Override
	public List<AggregationCsm> findAll() {
		Criteria criteria = getCriteria();
		// The order is applied in the query itself, so callers receive the list already sorted by
		// value without sorting in memory.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
