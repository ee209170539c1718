/*
 * Serves publication details belonging to a person's research entry: the generic operations
 * through the injected DAO, plus one read-only lookup by research id and publication index id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonResearchPublicationDAO;
import in.oblaro.academia.server.entity.PersonResearchPublicationDetails;
import in.oblaro.academia.server.service.PersonResearchPublicationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see in.oblaro.academia.server.service.PersonResearchPublicationService
 *
 */
@Service("personResearchPublicationService")
public class PersonResearchPublicationServiceImpl extends GenericServiceImpl<PersonResearchPublicationDetails> implements PersonResearchPublicationService {
	/**
	 * @see in.oblaro.academia.server.dao.PersonResearchPublicationDAO
	 */
	@Autowired
	@Qualifier("personResearchPublicationDAO")
	private PersonResearchPublicationDAO personResearchPublicationDAO;

	/**
	 * Package-private no-argument constructor used by Spring; the qualified DAO is injected into
	 * the field after construction.
	 */
	PersonResearchPublicationServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<PersonResearchPublicationDetails, Long> getBaseDAO() {
		// Supplies the base class with the DAO its inherited operations use.
		return personResearchPublicationDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PersonResearchPublicationDetails findByResearchAndPublicationIndex(Long researchId, Long indexId) {
		// Returns the single record the DAO finds for this research and index pair, passed through
		// unchanged.
		return personResearchPublicationDAO.findByResearchAndPublicationIndex(researchId, indexId);
	}
}
