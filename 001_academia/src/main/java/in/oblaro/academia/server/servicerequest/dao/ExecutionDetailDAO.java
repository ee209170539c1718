/*
 * Declares the persistence contract for ExecutionDetail entities keyed by Long, with a list lookup
 * and a single-result lookup on the same service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;

import java.util.List;

public interface ExecutionDetailDAO extends GenericDAO<ExecutionDetail, Long> {

	List<ExecutionDetail> findByServiceRequestId(Long serviceRequestId);

	/**
	 * Uses the same key as findByServiceRequestId, but declares a single result instead of a list.
	 */
	ExecutionDetail findExecutionDetailByServiceRequestId(Long serviceRequestId);

}
