/*
 * Service for person consultancy details that passes lookups to its DAO. The DAO is injected by
 * the qualifier name "personConsultancyDetailsDAO" and also returned to the generic base class
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonConsultancyDetailsDAO;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;
import in.oblaro.academia.server.service.PersonConsultancyDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "personConsultancyDetailsService")
public class PersonConsultancyDetailsServiceImpl extends GenericServiceImpl<PersonConsultancyDetails> implements PersonConsultancyDetailsService {
	
	@Autowired
	@Qualifier(value = "personConsultancyDetailsDAO")
	private PersonConsultancyDetailsDAO personConsultancyDetailsDAO;
	
	/**
	 * Package-private no-argument constructor that only calls the base constructor.
	 */
	PersonConsultancyDetailsServiceImpl() {
		super();
		
	}
	
	@Override
	public GenericDAO<PersonConsultancyDetails, Long> getBaseDAO() {
		return this.personConsultancyDetailsDAO;
	}
	
	/**
	 * Read-only transaction; paging and sorting come from dataListCriteria and are applied by the
	 * DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonConsultancyDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria) {
		return this.personConsultancyDetailsDAO.findByCriteria(personId, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonConsultancyDetails findById(Long id) {
		return this.personConsultancyDetailsDAO.findById(id);
	}

}
