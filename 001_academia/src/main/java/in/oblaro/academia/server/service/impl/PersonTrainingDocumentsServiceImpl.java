/*
 * Serves training document records keyed by a person training details id. count and findByCriteria
 * pass that id straight to the injected DAO inside read-only transactions. getBaseDAO gives
 * GenericServiceImpl the same DAO for its inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonTrainingDocumentsDAO;
import in.oblaro.academia.server.entity.PersonTrainingDocuments;
import in.oblaro.academia.server.service.PersonTrainingDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personTrainingDocumentsService")
public class PersonTrainingDocumentsServiceImpl extends GenericServiceImpl<PersonTrainingDocuments>
		implements PersonTrainingDocumentsService {
	PersonTrainingDocumentsServiceImpl() {
	}

	/**
	 * Injected by bean name, so a second PersonTrainingDocumentsDAO bean would not make the
	 * injection ambiguous.
	 */
	@Autowired
	@Qualifier("personTrainingDocumentsDAO")
	private PersonTrainingDocumentsDAO personTrainingDocumentsDAO;

	@Override
	public GenericDAO<PersonTrainingDocuments, Long> getBaseDAO() {
		return personTrainingDocumentsDAO;
	}

	/**
	 * The count for one details id comes straight from the DAO; nothing is filtered or adjusted
	 * here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(Long personTrainingDetailsId) {
		return personTrainingDocumentsDAO.count(personTrainingDetailsId);
	}
	
	/**
	 * Takes the same id as count, so the total and the listed rows describe the same set of
	 * documents.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonTrainingDocuments> findByCriteria(Long personTrainingDetailsId,DataListCriteria dataListCriteria) {
		return this.personTrainingDocumentsDAO.findByCriteria(personTrainingDetailsId,dataListCriteria);
	}
}
