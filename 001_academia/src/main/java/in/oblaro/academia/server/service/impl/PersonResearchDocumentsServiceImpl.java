/*
 * Serves document records attached to a person's research entry. On top of the generic operations
 * its base class runs through the injected DAO, it adds two read-only transactional queries: a
 * list by research id with list criteria, and a count by research id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonResearchDocumentsDAO;
import in.oblaro.academia.server.entity.PersonResearchDocuments;
import in.oblaro.academia.server.service.PersonResearchDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see in.oblaro.academia.server.service.PersonResearchDocumentsService
 *
 */
@Service("personResearchDocumentsService")
public class PersonResearchDocumentsServiceImpl extends GenericServiceImpl<PersonResearchDocuments> implements PersonResearchDocumentsService {

	/**
	 * @see in.oblaro.academia.server.dao.PersonResearchDocumentsDAO
	 */
	@Autowired
	@Qualifier("personResearchDocumentsDAO")
	private PersonResearchDocumentsDAO personResearchDocumentsDAO;

	/**
	 * Package-private no-argument constructor. Spring creates the bean through it and injects
	 * personResearchDocumentsDAO afterwards, so the field is still null while the constructor
	 * runs.
	 */
	PersonResearchDocumentsServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<PersonResearchDocuments, Long> getBaseDAO() {
		// Gives the base class the qualified DAO for its inherited operations.
		return personResearchDocumentsDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonResearchDocuments> findByCriteria(Long personResearchId, DataListCriteria dataListCriteria) {
		// Both arguments reach the DAO unchanged.
		return personResearchDocumentsDAO.findByCriteria(personResearchId, dataListCriteria);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long personResearchId) {
		// Returns the DAO's count for the research id as is.
		return personResearchDocumentsDAO.count(personResearchId);
	}
}
