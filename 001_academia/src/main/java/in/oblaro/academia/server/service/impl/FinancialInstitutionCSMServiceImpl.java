/*
 * Returns the full financial institution list from the DAO inside a read-only transaction, with no
 * filtering or mapping of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FinancialInstitutionCSMDAO;
import in.oblaro.academia.server.entity.FinancialInstitutionCSM;
import in.oblaro.academia.server.service.FinancialInstitutionCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only listing of financial institutions, passed straight to the DAO.
 */
@Service("financialInstitutionCSMService")
public class FinancialInstitutionCSMServiceImpl implements FinancialInstitutionCSMService {

	/**
	 * Chosen by bean name, so only the bean named financialInstitutionCSMDAO is wired here.
	 */
	@Autowired
	@Qualifier("financialInstitutionCSMDAO")
	private FinancialInstitutionCSMDAO financialInstitutionCSMDAO;

	/**
	 * The list is returned as the DAO built it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FinancialInstitutionCSM> findAllFinancialInstitution() {
		return financialInstitutionCSMDAO.findAllFinancialInstitution();
	}
}
