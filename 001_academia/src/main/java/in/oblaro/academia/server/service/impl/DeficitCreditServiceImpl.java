/*
 * Service for deficit credit records that adds a searchable, paged listing and a grades-group
 * lookup to the generic operations of GenericServiceImpl. All of these are delegated to the
 * injected DeficitCreditDAO. findTotalDeficitCreditCount and findDeficitCredit take the same
 * search text, so a grid can pair a total count with one page selected by DataListCriteria.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DeficitCreditDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DeficitCredit;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.service.DeficitCreditService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("deficitCreditService")
public class DeficitCreditServiceImpl extends GenericServiceImpl<DeficitCredit> implements DeficitCreditService {

	@Autowired
	@Qualifier("deficitCreditDAO")
	private DeficitCreditDAO deficitCreditDAO;

	DeficitCreditServiceImpl() {
	}

	@Override
	public GenericDAO<DeficitCredit, Long> getBaseDAO() {
		return deficitCreditDAO;
	}

	/**
	 * The count and page queries are declared with readOnly = false, so they run in read-write
	 * transactions; only findByGradesGroupId is read-only.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findTotalDeficitCreditCount(String searchText) {
		return deficitCreditDAO.findTotalDeficitCreditCount(searchText);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<DeficitCredit> findDeficitCredit(String searchText, DataListCriteria dataListCriteria) {
		return deficitCreditDAO.findDeficitCredit(searchText, dataListCriteria);
	}

	/**
	 * The id is a primitive long, so a caller cannot pass null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradesGroup> findByGradesGroupId(long gradeId) {
		return deficitCreditDAO.findByGradesGroupId(gradeId);
	}


}
