/*
 * Spring service for bill fee concession records. Generic CRUD comes from GenericServiceImpl
 * through the DAO that getBaseDAO returns. The two list queries, both scoped to one bill fee plan
 * rule stage, go straight to BillFeeConcessionDAO inside a read-only transaction that joins the
 * caller's transaction or starts one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeeConcessionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillFeeConcession;
import in.oblaro.academia.server.service.BillFeeConcessionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "billFeeConcessionService")
public class BillFeeConcessionServiceImpl extends GenericServiceImpl<BillFeeConcession>
		implements BillFeeConcessionService {

	@Autowired
	@Qualifier("billFeeConcessionDAO")
	private BillFeeConcessionDAO billFeeConcessionDAO;

	/**
	 * Package-private; Spring creates the bean and injects the DAO field after construction, so
	 * the field stays null until injection.
	 */
	BillFeeConcessionServiceImpl() {
	}

	/**
	 * Every operation inherited from GenericServiceImpl reaches the database through the DAO
	 * returned here.
	 */
	@Override
	public GenericDAO<BillFeeConcession, Long> getBaseDAO() {
		return billFeeConcessionDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeeConcession> findByCriteria(DataListCriteria dataListCriteria, Long billFeePlanRuleStageId) {
		return billFeeConcessionDAO.findByCriteria(dataListCriteria, billFeePlanRuleStageId);
	}
	
	/**
	 * Pairs with findByCriteria for paging; it takes only the stage id, so the count cannot
	 * reflect any filters held in the criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalRecordCount(Long billFeePlanRuleStageId) {
		return billFeeConcessionDAO.findTotalRecordCount(billFeePlanRuleStageId);
	}
}
