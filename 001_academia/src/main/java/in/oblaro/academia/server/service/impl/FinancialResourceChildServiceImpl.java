/*
 * Read-only service for financial resource child records. The single query runs in a read-only
 * transaction with REQUIRED propagation and forwards the given id unchanged to
 * FinancialResourceChildDAO.findAllFinancialResourceChildData, returning that DAO's list as is.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FinancialResourceChildDAO;
import in.oblaro.academia.server.entity.FinancialResourceChild;
import in.oblaro.academia.server.service.FinancialResourceChildService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * No bean name is given, so Spring derives the default name from the class name.
 */
@Service
public class FinancialResourceChildServiceImpl extends GenericServiceImpl<FinancialResourceChild> implements FinancialResourceChildService {

	@Autowired
	private FinancialResourceChildDAO financialResourceChildDAO;
	
	
	/**
	 * Package-private constructor; Spring can still create the bean through reflection.
	 */
	FinancialResourceChildServiceImpl() {

	}


	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<FinancialResourceChild> findAllFinancialResourceChild(Long id) {
		
		// The service method and the DAO method have different names, but the id passes through
		// unchanged.
		return financialResourceChildDAO.findAllFinancialResourceChildData(id);
	}
	
}
