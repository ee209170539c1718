/*
 * Service layer for documents attached to a person's consultancy record. Each query is forwarded
 * unchanged to the injected PersonConsultancyDocumentsDAO inside a read-only Spring transaction.
 * getBaseDAO exposes the same DAO to the generic base class, and the service holds no other state.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonConsultancyDocumentsDAO;
import in.oblaro.academia.server.entity.PersonConsultancyDocuments;
import in.oblaro.academia.server.service.PersonConsultancyDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("personConsultancyDocumentsService")
public class PersonConsultancyDocumentsServiceImpl extends GenericServiceImpl<PersonConsultancyDocuments>
		implements PersonConsultancyDocumentsService {

	/**
	 * Spring fills this by bean name after the constructor has run, so it is still null inside the
	 * constructor.
	 */
	@Autowired
	@Qualifier("personConsultancyDocumentsDAO")
	private PersonConsultancyDocumentsDAO personConsultancyDocumentsDAO;

	PersonConsultancyDocumentsServiceImpl() {
	}

	@Override
	public GenericDAO<PersonConsultancyDocuments, Long> getBaseDAO() {
		return personConsultancyDocumentsDAO;
	}

	/**
	 * Joins the caller's transaction if one exists, or starts one, and marks it read-only. The
	 * count is keyed by the consultancy id, while the listing below is keyed by the details id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED )
	public Long count(Long personConsultancyId) {
		return personConsultancyDocumentsDAO.count(personConsultancyId);
	}
	
	/**
	 * The criteria object goes to the DAO unchanged, so any paging or sorting it carries is
	 * applied there rather than here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED )
	public List<PersonConsultancyDocuments> findByCriteria(Long personConsultancyDetailsId, DataListCriteria dataListCriteria) {
		return personConsultancyDocumentsDAO.findByCriteria(personConsultancyDetailsId, dataListCriteria);
	}
	
	
}
