/*
 * Read-only service that lists every financial resource. It opens a read-only transaction with
 * REQUIRED propagation and returns whatever FinancialResourceDAO.findAllFinancialResource yields;
 * it takes no filter of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FinancialResourceDAO;
import in.oblaro.academia.server.entity.FinancialResource;
import in.oblaro.academia.server.service.FinancialResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the explicit bean name "financialResourceService".
 */
@Service("financialResourceService")
public class FinancialResourceServiceImpl extends GenericServiceImpl<FinancialResource> implements FinancialResourceService {

	@Autowired
	private FinancialResourceDAO financialResourceDAO;
	
	/**
	 * Package-private constructor; Spring can still create the bean through reflection.
	 */
	FinancialResourceServiceImpl() {

	}


	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<FinancialResource> findAllFinancialResource() {
		
		// There are no parameters, so every selection rule lives in the DAO query.
		return financialResourceDAO.findAllFinancialResource();
	}

	
}
