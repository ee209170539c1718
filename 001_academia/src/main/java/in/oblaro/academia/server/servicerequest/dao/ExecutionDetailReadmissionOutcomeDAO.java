/*
 * Declares the persistence contract for readmission outcomes tied to an execution detail, keyed by
 * Long.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ExecutionDetailReadmissionOutcome;

import java.util.List;

public interface ExecutionDetailReadmissionOutcomeDAO extends GenericDAO<ExecutionDetailReadmissionOutcome, Long> {
	/**
	 * Returns a list, so one execution detail id can map to several outcome records.
	 */
	List<ExecutionDetailReadmissionOutcome> findByExecutionDetailId(Long executionDetailId);
}
