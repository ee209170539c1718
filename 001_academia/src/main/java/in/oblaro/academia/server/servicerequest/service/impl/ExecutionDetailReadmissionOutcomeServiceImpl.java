/*
 * Spring service for readmission outcomes linked to an execution detail, offering inherited
 * generic persistence through its DAO and a read-only lookup of all outcomes for one execution
 * detail id.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailReadmissionOutcomeDAO;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailReadmissionOutcomeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("executionDetailReadmissionOutcomeService")
public class ExecutionDetailReadmissionOutcomeServiceImpl extends GenericServiceImpl<ExecutionDetailReadmissionOutcome> implements ExecutionDetailReadmissionOutcomeService {

	@Autowired
	private ExecutionDetailReadmissionOutcomeDAO executionDetailReadmissionOutcomeDAO;
	
	/**
	 * Gives the inherited generic operations their DAO.
	 */
	@Override
	public GenericDAO<ExecutionDetailReadmissionOutcome, Long> getBaseDAO() {
		return executionDetailReadmissionOutcomeDAO;
	}

	/**
	 * Returns the DAO's outcomes for the execution detail id inside a read-only transaction,
	 * joining the caller's transaction if one is present.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED , readOnly = true)
	public List<ExecutionDetailReadmissionOutcome> findByExecutionDetailId(Long executionDetailId) {
		return executionDetailReadmissionOutcomeDAO.findByExecutionDetailId(executionDetailId);
	}

}
