/*
 * Service that returns all employment status rows from its DAO inside a read-only transaction;
 * everything else it offers comes from GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EmploymentStatusCSMDAO;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.service.EmploymentStatusCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "employmentStatusCSMService")
public class EmploymentStatusCSMServiceImpl extends  GenericServiceImpl<EmploymentStatusCSM> implements EmploymentStatusCSMService{

	/**
	 * Injected by type, without a qualifier, unlike the DAOs in the neighbouring services.
	 */
	@Autowired
	private EmploymentStatusCSMDAO employmentStatusCSMDAO; 
	
	EmploymentStatusCSMServiceImpl() {
		super();
	}

	/**
	 * Read-only and joins any open transaction; the list is whatever the DAO returns, passed back
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmploymentStatusCSM> findAllEmploymentStatus() {
		return employmentStatusCSMDAO.findAllEmploymentStatus();
	}	



}
