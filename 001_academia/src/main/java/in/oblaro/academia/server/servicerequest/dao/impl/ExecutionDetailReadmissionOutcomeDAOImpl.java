/*
 * Looks up the readmission outcome records attached to an execution detail, using the generic DAO
 * bound to ExecutionDetailReadmissionOutcome.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailReadmissionOutcomeDAO;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("executionDetailReadmissionOutcomeDAO")
public class ExecutionDetailReadmissionOutcomeDAOImpl extends GenericDAOImpl<ExecutionDetailReadmissionOutcome, Long> implements ExecutionDetailReadmissionOutcomeDAO {

	public ExecutionDetailReadmissionOutcomeDAOImpl() {
		super(ExecutionDetailReadmissionOutcome.class);
	}

	/**
	 * Returns every outcome whose executionDetail has the given id. There may be several outcomes
	 * for one execution detail, and the list is empty when there are none.
	 */
	@Override
	public List<ExecutionDetailReadmissionOutcome> findByExecutionDetailId(Long executionDetailId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("executionDetail.id", executionDetailId));
		return criteria.list();
	}
}
