/*
 * Serves a person's seminar detail records, overriding findById and adding a per-person list
 * query, both delegated in read-only transactions to the qualified PersonSeminarDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonSeminarDAO;
import in.oblaro.academia.server.entity.PersonSeminarDetails;
import in.oblaro.academia.server.service.PersonSeminarService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see in.oblaro.academia.server.service.PersonSeminarService
 *
 */
@Service("personSeminarService")
public class PersonSeminarServiceImpl extends GenericServiceImpl<PersonSeminarDetails> implements PersonSeminarService {
	/**
	 * @see in.oblaro.academia.server.dao.PersonSeminarDAO
	 */
	@Autowired
	@Qualifier("personSeminarDAO")
	private PersonSeminarDAO personSeminarDAO;

	/**
	 * Package-private no-argument constructor for Spring; the DAO field is injected after
	 * construction.
	 */
	PersonSeminarServiceImpl() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericDAO<PersonSeminarDetails, Long> getBaseDAO() {
		// The base class runs its inherited operations through this DAO.
		return personSeminarDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PersonSeminarDetails findById(Long id) {
		// Overrides the inherited lookup so that it reads through personSeminarDAO inside a
		// read-only transaction.
		return personSeminarDAO.findById(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonSeminarDetails> findAllPersonSeminar(Long personId, DataListCriteria dataListCriteria) {
		// Hands the person id and criteria object to the DAO unchanged.
		return personSeminarDAO.findAllPersonSeminar(personId, dataListCriteria);
	}
}
