/*
 * Spring service bean for Salutation entities that offers two read-only lookups, by name and by
 * title code. Each is forwarded to the qualified SalutationDAO in a transaction that joins any
 * open one. Generic CRUD operations inherited from GenericServiceImpl use the same DAO through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SalutationDAO;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.service.SalutationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("salutationService")
public class SalutationServiceImpl extends GenericServiceImpl<Salutation> implements SalutationService {

	SalutationServiceImpl() {
	}

	@Autowired
	@Qualifier("salutationDAO")
	private SalutationDAO salutationDAO;

	@Override
	public GenericDAO<Salutation, Long> getBaseDAO() {
		return salutationDAO;
	}

	/**
	 * Each lookup returns whatever single Salutation the DAO yields for the given value, with no
	 * checks or defaults added here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Salutation findByName(String name) {
		return salutationDAO.findByName(name);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Salutation findByTitleCode(String code) {
		return salutationDAO.findByTitleCode(code);
	}

}
