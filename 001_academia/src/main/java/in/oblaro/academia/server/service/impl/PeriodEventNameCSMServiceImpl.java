/*
 * Read-only lookups of period event names, forwarded to the injected DAO inside read-only
 * transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PeriodEventNameCSMDAO;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;
import in.oblaro.academia.server.service.PeriodEventNameCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("periodEventNameCSMService")
public class PeriodEventNameCSMServiceImpl extends GenericServiceImpl<PeriodEventNameCSM> implements PeriodEventNameCSMService {

	/**
	 * Injected by type; both queries use this field.
	 */
	@Autowired
	private PeriodEventNameCSMDAO periodEventNameCSMDAO;

	/**
	 * Spring constructs the bean through this constructor and injects the DAO afterward.
	 */
	PeriodEventNameCSMServiceImpl() {
		
	}
	
	/**
	 * Returns the full list the DAO produces, without further filtering.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodEventNameCSM> findAllPeriodEventNameCSM() {
		return periodEventNameCSMDAO.findAllPeriodEventNameCSM();
	}

	/**
	 * Finds a single entry by name; what an unmatched name yields depends on the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PeriodEventNameCSM findByName(String name) {
		return periodEventNameCSMDAO.findByName(name);
	}
}
