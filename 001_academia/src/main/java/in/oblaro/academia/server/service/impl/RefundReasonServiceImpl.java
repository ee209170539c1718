/*
 * Spring service for refund reasons with two text searches: a total count and a page of matching
 * records. Both pass straight to the injected refund reason DAO. Both are declared with readOnly =
 * false, so they run in a read-write transaction, joining the caller's transaction if one is open,
 * even though they only query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RefundReasonDAO;
import in.oblaro.academia.server.entity.RefundReason;
import in.oblaro.academia.server.service.RefundReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("refundReasonService")
public class RefundReasonServiceImpl extends GenericServiceImpl<RefundReason> implements RefundReasonService {
	
	@Autowired
	@Qualifier("refundReasonDAO")
	private RefundReasonDAO refundReasonDAO;

	RefundReasonServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<RefundReason, Long> getBaseDAO() {
		return refundReasonDAO;
	}

	/**
	 * Counts the reasons matching searchText. Passing the same text here as to findRefundReason
	 * keeps the total and the fetched page consistent with each other.
	 */
	@Override
	@Transactional(readOnly = false,  propagation = Propagation.REQUIRED)
	public Long findTotalRefundReasonCount(String searchText) {
		return refundReasonDAO.findTotalRefundReasonCount(searchText);
	}

	/**
	 * The search text and paging criteria are forwarded unchanged, and the DAO applies both.
	 */
	@Override
	@Transactional(readOnly = false,  propagation = Propagation.REQUIRED)
	public List<RefundReason> findRefundReason(String searchText, DataListCriteria dataListCriteria) {
		return refundReasonDAO.findRefundReason(searchText, dataListCriteria);
	}

}
