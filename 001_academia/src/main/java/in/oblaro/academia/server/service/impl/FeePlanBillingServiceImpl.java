/*
 * Serves FeePlanBilling records through FeePlanBillingDAO: getBaseDAO hands the inherited
 * GenericServiceImpl its DAO, and the two finders pass their arguments straight through inside
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeePlanBillingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.service.FeePlanBillingService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanBillingService")
public class FeePlanBillingServiceImpl extends GenericServiceImpl<FeePlanBilling> implements FeePlanBillingService {
	@Autowired
	@Qualifier("feePlanBillingDAO")
	private FeePlanBillingDAO feePlanBillingDAO;
	
	FeePlanBillingServiceImpl() {}
	
	/**
	 * Exposes the injected FeePlanBillingDAO as the GenericDAO keyed by Long that
	 * GenericServiceImpl asks for.
	 */
	@Override
	public GenericDAO<FeePlanBilling, Long> getBaseDAO() {
		return feePlanBillingDAO;
	}
	
	/**
	 * Read-only lookup of billings for one fee plan id and billing date; all filtering happens in
	 * the DAO.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<FeePlanBilling> findBillingDone(Long feePlanId, Date dateOfBilling) {
		return feePlanBillingDAO.findBillingDone(feePlanId, dateOfBilling); 
	}

	@Override
	@Transactional(readOnly = true)
	public List<FeePlanBilling> findFeePlanBillingsByFeePlan(Long feePlanId) {
		return feePlanBillingDAO.findFeePlanBillingsByFeePlan(feePlanId);
	}
}
