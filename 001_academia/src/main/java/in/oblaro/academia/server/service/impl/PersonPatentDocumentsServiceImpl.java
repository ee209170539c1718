/*
 * Service layer for documents attached to a person's patent details. count and findByCriteria are
 * both keyed by the patent details id and delegate to the injected PersonPatentDocumentsDAO. Each
 * runs in a read-only Spring transaction, and getBaseDAO gives the generic base class the same
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonPatentDocumentsDAO;
import in.oblaro.academia.server.entity.PersonPatentDocuments;
import in.oblaro.academia.server.service.PersonPatentDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personPatentDocumentsService")
public class PersonPatentDocumentsServiceImpl extends GenericServiceImpl<PersonPatentDocuments>
		implements PersonPatentDocumentsService {

	/**
	 * Filled by Spring after construction, selected by bean name.
	 */
	@Autowired
	@Qualifier("personPatentDocumentsDAO")
	private PersonPatentDocumentsDAO personPatentDocumentsDAO;

	PersonPatentDocumentsServiceImpl() {
	}

	@Override
	public GenericDAO<PersonPatentDocuments, Long> getBaseDAO() {
		return personPatentDocumentsDAO;
	}

	/**
	 * Joins any surrounding transaction or opens a read-only one. The id is passed to the DAO as
	 * given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED )
	public Long count(Long personPatentDetailsId) {
		return personPatentDocumentsDAO.count(personPatentDetailsId);
	}
	
	/**
	 * Paging and ordering in dataListCriteria are left to the DAO, which receives the same details
	 * id used by count.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED )
	public List<PersonPatentDocuments> findByCriteria(Long personPatentDetailsId, DataListCriteria dataListCriteria) {
		return personPatentDocumentsDAO.findByCriteria(personPatentDetailsId, dataListCriteria);
	}
	
	
}
