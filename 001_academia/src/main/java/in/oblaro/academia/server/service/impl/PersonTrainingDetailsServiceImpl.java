/*
 * Serves person training detail records. The two lookups run read-only transactions against the
 * injected DAO. getBaseDAO hands that same DAO to GenericServiceImpl, so inherited operations and
 * these lookups share one data source.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonTrainingDetailsDAO;
import in.oblaro.academia.server.entity.PersonTrainingDetails;
import in.oblaro.academia.server.service.PersonTrainingDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personTrainingDetailsService")
public class PersonTrainingDetailsServiceImpl extends GenericServiceImpl<PersonTrainingDetails>
		implements PersonTrainingDetailsService {
	/**
	 * Package-private, but Spring can still create the bean through reflection.
	 */
	PersonTrainingDetailsServiceImpl() {
	}

	@Autowired
	@Qualifier("personTrainingDetailsDAO")
	private PersonTrainingDetailsDAO personTrainingDetailsDAO;

	@Override
	public GenericDAO<PersonTrainingDetails, Long> getBaseDAO() {
		return personTrainingDetailsDAO;
	}

	/**
	 * Propagation.REQUIRED joins a caller's open transaction if there is one, and otherwise starts
	 * a read-only one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonTrainingDetails findById(Long id) {
		return this.personTrainingDetailsDAO.findById(id);

	}

	/**
	 * The person id and DataListCriteria go to the DAO unchanged, and its list is returned as is.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonTrainingDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria) {
		return this.personTrainingDetailsDAO.findByCriteria(personId, dataListCriteria);
	}

}
