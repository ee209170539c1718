/*
 * Service layer for a person's education interventions. It supplies the injected DAO to the
 * generic base class via getBaseDAO. It also passes the per-person listing through to that DAO
 * inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonEducationInterventionsDAO;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.service.PersonEducationInterventionsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personEducationInterventionsService")
public class PersonEducationInterventionsServiceImpl extends
		GenericServiceImpl<PersonEducationInterventions> implements
		PersonEducationInterventionsService {

	/**
	 * The qualifier selects the bean named personEduInterventionsDAO, which differs from the field
	 * name. Renaming the bean or this qualifier must keep the two in step, or injection fails at
	 * startup.
	 */
	@Autowired
	@Qualifier("personEduInterventionsDAO")
	private PersonEducationInterventionsDAO personEducationInterventionsDAO;

	PersonEducationInterventionsServiceImpl() {
	}

	@Override
	public GenericDAO<PersonEducationInterventions, Long> getBaseDAO() {
		return personEducationInterventionsDAO;
	}

	/**
	 * Read-only and joins the caller's transaction when present. personId is handed on without
	 * checks.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonEducationInterventions> findAllPersonEducationInterventions(
			Long personId) {
		return personEducationInterventionsDAO.findAllPersonEducationInterventions(personId);
	}

}
