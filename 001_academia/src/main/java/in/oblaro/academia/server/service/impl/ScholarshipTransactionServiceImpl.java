/*
 * Serves scholarship transaction records through the generic service base and adds two read-only
 * queries for receipts of directly disbursed scholarships. One query returns the matching receipt
 * rows and the other counts them for the same criteria object. A caller can therefore page through
 * the list and show a total using one set of filters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipTransactionDAO;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.service.ScholarshipTransactionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipTransactionService")
public class ScholarshipTransactionServiceImpl extends GenericServiceImpl<ScholarshipTransaction> implements ScholarshipTransactionService {

	@Autowired
	@Qualifier("scholarshipTransactionDAO")
	ScholarshipTransactionDAO scholarshipTransactionDAO;
	
	ScholarshipTransactionServiceImpl() {
		
	}

	/**
	 * Gives the generic base class the transaction DAO for its inherited create, update and lookup
	 * operations.
	 */
	@Override
	public GenericDAO<ScholarshipTransaction, Long> getBaseDAO() {
		return this.scholarshipTransactionDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipReceiptDetailModel> findDirectDisbursementScholarshipReceipts(
			ScholarshipRecieptsSearchCriteria searchCriteria) {
		return this.scholarshipTransactionDAO.findDirectDisbursementScholarshipReceipts(searchCriteria);
	}

	/**
	 * Takes the same criteria as the list query so the total matches the rows that query can
	 * return across pages.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long countDirectDisbursementReceipts(ScholarshipRecieptsSearchCriteria searchCriteria) {
		return this.scholarshipTransactionDAO.countDirectDisbursementReceipts(searchCriteria);
	}

}
