/*
 * Serves OutcomeCSM entities: GenericServiceImpl supplies CRUD over the DAO from getBaseDAO, and
 * findOutcomeByValue adds a lookup by a string value that is passed to OutcomeCsmDAO unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OutcomeCsmDAO;
import in.oblaro.academia.server.entity.OutcomeCSM;
import in.oblaro.academia.server.service.OutcomeCsmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("outcomeCsmService")
public class OutcomeCsmServiceImpl extends GenericServiceImpl<OutcomeCSM> implements OutcomeCsmService{

	@Autowired
	@Qualifier("outcomeCsmDAO")
	private OutcomeCsmDAO outcomeCsmDAO;
	
	OutcomeCsmServiceImpl() {
	}

	@Override
	public GenericDAO<OutcomeCSM, Long> getBaseDAO() {
		return this.outcomeCsmDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's transaction if one is open. Whatever
	 * the DAO returns for the value, including no match, is returned as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public OutcomeCSM findOutcomeByValue(String value) {
		return this.outcomeCsmDAO.findOutcomeByValue(value);
	}

}
