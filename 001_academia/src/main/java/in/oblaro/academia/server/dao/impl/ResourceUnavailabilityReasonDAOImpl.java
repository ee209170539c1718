/*
 * Data access for resource unavailability reasons; apart from its constructor, the one method it
 * declares is findAll, which returns every reason sorted by value ascending.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceUnavailabilityReasonDAO;
import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("resourceUnavailabilityReasonDAO")
public class ResourceUnavailabilityReasonDAOImpl extends GenericDAOImpl<ResourceUnavailabilityReason, Long> implements ResourceUnavailabilityReasonDAO{

	public ResourceUnavailabilityReasonDAOImpl() {
		super(ResourceUnavailabilityReason.class);
	}

	/**
	 * Sorting is done in the query, so every row comes back already in value order.
	 */
	@Override
	public List<ResourceUnavailabilityReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
