/*
 * Service for approval-detail records. Generic CRUD from the base class runs on the injected
 * approval DAO that getBaseDAO returns. Three read-only queries delegate straight to that DAO,
 * each in a transaction that joins any caller's.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.service.ApprovalDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("approvalDetailService")
public class ApprovalDetailServiceImpl extends GenericServiceImpl<ApprovalDetail> implements ApprovalDetailService {
	
	@Autowired
	@Qualifier("approvalDetailDAO")
	private ApprovalDetailDAO approvalDetailDAO;

	@Override
	public GenericDAO<ApprovalDetail, Long> getBaseDAO() {
		return approvalDetailDAO;
	}
	
	/**
	 * Lists approval details of one service request that match the search text, passing the list
	 * criteria to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApprovalDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long serviceRequestId) {
		return approvalDetailDAO.findAll(searchText, dataListCriteria, serviceRequestId);
	}
	
	/**
	 * Counts matches for the same search text and request as findAll, without the list criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, Long serviceRequestId) {
		return approvalDetailDAO.findAllCount(searchText, serviceRequestId);
	}

	/**
	 * Returns the approval details for one request; saveApprovalDetails in the enrollment service
	 * uses it to clear the latest flag on earlier approvals.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApprovalDetail> findByServiceRequestId(Long id) {
		return approvalDetailDAO.findByRequestId(id);
	}
}
