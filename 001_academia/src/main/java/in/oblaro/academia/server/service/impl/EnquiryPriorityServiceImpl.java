/*
 * Service for enquiry priorities that forwards list, lookup-by-priority and default lookups to the
 * qualified priority DAO and exposes the same DAO as its base DAO. The two list methods run in
 * read-only transactions that join the caller's. The default lookup has no transaction attribute
 * here, so it runs inside the caller's transaction, if there is one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EnquiryPriorityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "enquiryPriorityService")
public class EnquiryPriorityServiceImpl extends GenericServiceImpl<EnquiryPriority> implements EnquiryPriorityService {

	@Autowired
	@Qualifier(value = "enquiryPriorityDAO")
	private EnquiryPriorityDAO enquiryPriorityDAO;

	EnquiryPriorityServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<EnquiryPriority, Long> getBaseDAO() {
		return this.enquiryPriorityDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryPriority> findAll() {
		return enquiryPriorityDAO.findAll();
	}

	/**
	 * The result is a list rather than a single entity, and AcademiaApplicationException
	 * propagates from the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryPriority> findByPriority(String priority) throws AcademiaApplicationException {
		return enquiryPriorityDAO.findByPriority(priority);
	}
	
	/**
	 * This method used for find default priority
	 * 
	 */
	@Override
	public EnquiryPriority findDefaultPriority() {
		return enquiryPriorityDAO.findDefaultPriority();
	}


}
