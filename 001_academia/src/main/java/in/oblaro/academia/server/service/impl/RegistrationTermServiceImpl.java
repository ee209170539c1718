/*
 * Spring service for registration terms. It hands the injected registration term DAO to the
 * generic base class and forwards two read-only queries to it: a name-based list and a dependency
 * check on a master id. The DAO field has no access modifier, so other classes in this package can
 * also reach it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RegistrationTermDAO;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.service.RegistrationTermService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("registrationTermService")
public class RegistrationTermServiceImpl extends GenericServiceImpl<RegistrationTerm> implements RegistrationTermService{

	
	@Autowired
	@Qualifier("registrationTermDAO")
	RegistrationTermDAO registrationTermDAO;
	
	RegistrationTermServiceImpl(){
		
	}
	
	@Override
	public GenericDAO<RegistrationTerm, Long> getBaseDAO() {
		
		return registrationTermDAO;
	}

	/**
	 * Filters by the given term name through the DAO inside a read-only transaction, joining the
	 * caller's transaction if one exists.
	 */
	@Override
	@Transactional(readOnly = true,  propagation = Propagation.REQUIRED)
	public List<RegistrationTerm> getRegistrationTermList(String registrationTermName) {
		
		return registrationTermDAO.getRegistrationTermList(registrationTermName);
	}
	/**
	 * Forwards the master id and returns the DAO's Long result without checking or changing it.
	 */
	@Override
	@Transactional(readOnly = true,  propagation = Propagation.REQUIRED)
	public Long checkDependencyExitorNot(Long masterId) {
		return registrationTermDAO.checkDependencyExitorNot(masterId);
	}

	

}
