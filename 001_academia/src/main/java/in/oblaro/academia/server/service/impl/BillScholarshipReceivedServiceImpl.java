/*
 * Spring service for scholarship-received records on a bill. Generic CRUD comes from
 * GenericServiceImpl through the DAO that getBaseDAO returns. The two list queries, both scoped to
 * one bill header id, go straight to BillScholarshipReceivedDAO inside a read-only transaction
 * that joins the caller's transaction or starts one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillScholarshipReceivedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillScholarshipReceived;
import in.oblaro.academia.server.service.BillScholarshipReceivedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "billScholarshipReceivedService")
public class BillScholarshipReceivedServiceImpl extends GenericServiceImpl<BillScholarshipReceived>
		implements BillScholarshipReceivedService {

	@Autowired
	@Qualifier("billScholarshipReceivedDAO")
	private BillScholarshipReceivedDAO billScholarshipReceivedDAO;

	/**
	 * Package-private; Spring creates the bean and injects the DAO field after construction, so
	 * the field stays null until injection.
	 */
	BillScholarshipReceivedServiceImpl() {
	}

	/**
	 * Every operation inherited from GenericServiceImpl reaches the database through the DAO
	 * returned here.
	 */
	@Override
	public GenericDAO<BillScholarshipReceived, Long> getBaseDAO() {
		return billScholarshipReceivedDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillScholarshipReceived> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {
		return billScholarshipReceivedDAO.findByCriteria(dataListCriteria, billHeaderId);
	}
	
	/**
	 * Pairs with findByCriteria for paging; it takes only the bill header id, so the count cannot
	 * reflect any filters held in the criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRecordCount(Long billHeaderId) {
		return billScholarshipReceivedDAO.findTotalRecordCount(billHeaderId);
	}
}
