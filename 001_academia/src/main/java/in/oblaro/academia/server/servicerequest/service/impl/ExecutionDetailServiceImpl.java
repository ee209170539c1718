/*
 * Spring service over execution details, the records that the request services above create when
 * they close a request. Besides inherited generic persistence, it answers whether a request
 * already has one and fetches them by request id.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("executionDetailService")
public class ExecutionDetailServiceImpl extends GenericServiceImpl<ExecutionDetail> implements ExecutionDetailService {

	/**
	 * Selected by bean name and also handed to the base class through getBaseDAO.
	 */
	@Autowired
	@Qualifier("executionDetailDAO")
	private ExecutionDetailDAO executionDetailDAO;

	@Override
	public GenericDAO<ExecutionDetail, Long> getBaseDAO() {
		return executionDetailDAO;
	}

	/**
	 * Reports a request as closed when at least one execution detail exists for it, so an empty
	 * list gives false. The list the DAO returns must not be null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean whetherServiceRequestAlreadyClosed(Long serviceRequestId) {
		List<ExecutionDetail> executionDetails = this.executionDetailDAO.findByServiceRequestId(serviceRequestId);
		if (executionDetails.size() > 0)
			return true;
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExecutionDetail> findByServiceRequestId(Long serviceRequestId) {
		return this.executionDetailDAO.findByServiceRequestId(serviceRequestId);
	}

	/**
	 * Returns one execution detail for the request, as chosen by the DAO query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExecutionDetail findExecutionDetailByServiceRequestId(Long serviceRequestId) {
		return this.executionDetailDAO.findExecutionDetailByServiceRequestId(serviceRequestId);
	}

}
