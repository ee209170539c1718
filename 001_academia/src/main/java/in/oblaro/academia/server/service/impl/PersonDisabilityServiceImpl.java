/*
 * Service layer for a person's disability records. It hands the injected PersonDisabilityDAO to
 * the generic base class through getBaseDAO. It also forwards the per-person lookup to that DAO
 * inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.service.PersonDisabilityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personDisabilityService")
public class PersonDisabilityServiceImpl extends GenericServiceImpl<PersonDisability>
implements PersonDisabilityService {

	/**
	 * Injected by bean name after construction, so the constructor must not use it.
	 */
	@Autowired
	@Qualifier("personDisabilityDAO")
	private PersonDisabilityDAO personDisabilityDAO;

	PersonDisabilityServiceImpl() {
	}

	@Override
	public GenericDAO<PersonDisability, Long> getBaseDAO() {
		return this.personDisabilityDAO;
	}

	/**
	 * Runs read-only and joins any surrounding transaction. The list is whatever the DAO returns
	 * for personId.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true )
	public List<PersonDisability> findAllPersonDisabilitiesSR(Long personId) {
		return personDisabilityDAO.findAllPersonDisabilitiesSR(personId);
	}
}
