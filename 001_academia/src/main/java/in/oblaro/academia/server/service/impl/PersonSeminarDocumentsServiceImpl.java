/*
 * Serves document records attached to a person's seminar entry. Beyond the generic operations
 * through the injected DAO, it adds a read-only list by seminar id with list criteria and a
 * read-only count by seminar id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonSeminarDocumentsDAO;
import in.oblaro.academia.server.entity.PersonSeminarDocuments;
import in.oblaro.academia.server.service.PersonSeminarDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see in.oblaro.academia.server.service.PersonSeminarDocumentsService
 *
 */
@Service("personSeminarDocumentsService")
public class PersonSeminarDocumentsServiceImpl extends GenericServiceImpl<PersonSeminarDocuments> implements PersonSeminarDocumentsService {

	/**
	 * @see in.oblaro.academia.server.dao.PersonSeminarDocumentsDAO
	 */
	@Autowired
	@Qualifier("personSeminarDocumentsDAO")
	private PersonSeminarDocumentsDAO personSeminarDocumentsDAO;

	/**
	 * Package-private no-argument constructor; Spring instantiates the bean through it and fills
	 * personSeminarDocumentsDAO afterwards.
	 */
	PersonSeminarDocumentsServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<PersonSeminarDocuments, Long> getBaseDAO() {
		// Supplies the qualified DAO behind the base class's inherited operations.
		return personSeminarDocumentsDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonSeminarDocuments> findByCriteria(Long personSeminarId, DataListCriteria dataListCriteria) {
		// Read-only pass-through; the seminar id and criteria go to the DAO unchanged.
		return personSeminarDocumentsDAO.findByCriteria(personSeminarId, dataListCriteria);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long personSeminarId) {
		// Returns the DAO's document count for the seminar id as is.
		return personSeminarDocumentsDAO.count(personSeminarId);
	}
}
