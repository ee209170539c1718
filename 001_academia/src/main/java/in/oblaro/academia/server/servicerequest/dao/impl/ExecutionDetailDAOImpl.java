/*
 * Queries execution detail records by the id of the service request they belong to, returning
 * either all of them or a single one.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("executionDetailDAO")
public class ExecutionDetailDAOImpl extends GenericDAOImpl<ExecutionDetail, Long> implements ExecutionDetailDAO {

	public ExecutionDetailDAOImpl() {
		super(ExecutionDetail.class);
	}

	/**
	 * Returns every execution detail of the request, or an empty list when there are none.
	 */
	@Override
	public List<ExecutionDetail> findByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		return criteria.list();
	}

	/**
	 * setMaxResults(1) keeps uniqueResult from throwing when a request has several execution
	 * details. No ordering is set, so the database decides which one comes back; the result is
	 * null when there are none.
	 */
	@Override
	public ExecutionDetail findExecutionDetailByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		criteria.setMaxResults(1); // Limit to 1 result
		return (ExecutionDetail) criteria.uniqueResult();
	}
}
