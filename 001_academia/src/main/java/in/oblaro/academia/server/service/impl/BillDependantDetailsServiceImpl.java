/*
 * Serves the dependant-detail rows of one bill header through BillDependantDetailsDAO, each method
 * in a read-only transaction. findByCriteria returns a page of models shaped by DataListCriteria,
 * and findTotalRecordCount gives the total for the same header so callers can page through it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillDependantDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.model.BillDependantDetailsModel;
import in.oblaro.academia.server.service.BillDependantDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("billDependantDetailsService")
public class BillDependantDetailsServiceImpl  extends GenericServiceImpl<BillDependantDetails> implements BillDependantDetailsService{

	@Autowired
	@Qualifier("billDependantDetailsDAO")
	BillDependantDetailsDAO billDependantDetailsDAO;
	
	BillDependantDetailsServiceImpl() {

	}

	/**
	 * Supplies the bill-dependant-details DAO as the Long-keyed base DAO for the generic
	 * superclass.
	 */
	@Override
	public GenericDAO<BillDependantDetails, Long> getBaseDAO() {
		return billDependantDetailsDAO;
	}


	/**
	 * Returns model objects rather than entities, filtered by the bill header id and paged by the
	 * criteria.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<BillDependantDetailsModel> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {
		return billDependantDetailsDAO.findByCriteria(dataListCriteria, billHeaderId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findTotalRecordCount(Long billHeaderId) {
		return billDependantDetailsDAO.findTotalRecordCount(billHeaderId);
	}
	
	/**
	 * Overrides the inherited lookup so it runs inside a read-only transaction, delegating
	 * straight to the DAO's findById.
	 */
	@Transactional(readOnly =true, propagation = Propagation.REQUIRED)
	@Override
	public BillDependantDetails findById(Long id) {
		return billDependantDetailsDAO.findById(id);
	}
}
