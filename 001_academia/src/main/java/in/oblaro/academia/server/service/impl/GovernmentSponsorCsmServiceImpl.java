/*
 * Read-only lookups of government sponsor master data, passed to its DAO; the same DAO is handed
 * to the generic base class for its inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GovernmentSponsorCsmDAO;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import in.oblaro.academia.server.service.GovernmentSponsorCsmService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("governmentSponsorCsmService")
public class GovernmentSponsorCsmServiceImpl extends GenericServiceImpl<GovernmentSponsorCSM>
		implements GovernmentSponsorCsmService {

	
	public GovernmentSponsorCsmServiceImpl() {
		super();
	}
	
	@Autowired
	@Qualifier("governmentSponsorCsmDAO")
	private GovernmentSponsorCsmDAO governmentSponsorCsmDAO;

	/**
	 * Supplies the sponsor DAO to the generic base class, so the inherited operations act on
	 * sponsor rows.
	 */
	@Override
	public GenericDAO<GovernmentSponsorCSM, Long> getBaseDAO() {
		return governmentSponsorCsmDAO;
	}

	/**
	 * Takes a sponsor id and returns the DAO's Long unchanged, inside a read-only transaction that
	 * joins any open one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByPersonItemCodeAndValue(Long governmentSponsorCSMId) {
		return governmentSponsorCsmDAO.findByPersonItemCodeAndValue(governmentSponsorCSMId);
	}

	/**
	 * Looks a sponsor up by a single String value and returns the DAO result unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GovernmentSponsorCSM findGovernmentSponsorCSM(String value) {
		return governmentSponsorCsmDAO.findGovernmentSponsorCSM(value);	}

}
