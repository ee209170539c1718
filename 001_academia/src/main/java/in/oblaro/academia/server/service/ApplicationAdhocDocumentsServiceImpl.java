/*
 * Implements the ad hoc document service as a Spring bean that passes each query straight to one
 * injected DAO. getBaseDAO returns that same DAO, so the operations inherited from
 * GenericServiceImpl use the store that the two queries here read from. Both queries run read-only
 * with REQUIRED propagation, so they join a transaction the caller already has open, or start one
 * if none is open.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicationAdhocDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Other beans that inject this service by name must use this bean name.
 */
@Service("applicationAdhocDocumentsService")
public class ApplicationAdhocDocumentsServiceImpl extends GenericServiceImpl<ApplicationAdhocDocuments>
		implements ApplicationAdhocDocumentsService {

	
	/**
	 * The qualifier selects the DAO bean by name, so injection stays unambiguous even if other
	 * beans share the type.
	 */
	@Autowired
	@Qualifier("applicationAdhocDocumentsDAO")
	private ApplicationAdhocDocumentsDAO applicationAdhocDocumentsDAO;
	/**
	 * Default constructor
	 */
	ApplicationAdhocDocumentsServiceImpl() {
	}

	/**
	 * Hands the injected DAO, keyed by Long ids, to GenericServiceImpl as the base DAO.
	 */
	@Override
	public GenericDAO<ApplicationAdhocDocuments, Long> getBaseDAO() {
		return applicationAdhocDocumentsDAO;
	}

	
	/**
	 * The id list goes to the DAO unchanged. Whatever it does with an empty or null list decides
	 * the result here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationAdhocDocuments> findApplicationAdhocDocuments(List<Long> applicationsAdhocDocumentIds) {
		return applicationAdhocDocumentsDAO.findApplicationAdhocDocuments(applicationsAdhocDocumentIds);
	}

	/**
	 * Paging and sorting are left entirely to the DataListCriteria passed through to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationAdhocDocuments> findDocumentsByApplicationId(Long applicationId,
			DataListCriteria dataListCriteria) {
		return applicationAdhocDocumentsDAO.findDocumentsByApplicationId(applicationId,dataListCriteria);
	}

}
