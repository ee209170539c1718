/*
 * Spring service for the documents a completion requires, layered on the generic service base. It
 * adds a count and a criteria-driven list, both read-only, keyed by completion id and delegated
 * unchanged to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CompletionRequiredDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.CompletionRequiredDocument;
import in.oblaro.academia.server.service.CompletionRequiredDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("completionRequiredDocumentService")
public class CompletionRequiredDocumentServiceImpl extends GenericServiceImpl<CompletionRequiredDocument> implements CompletionRequiredDocumentService {

	/**
	 * Injected by bean name; returned as the base DAO as well as used by the two queries below.
	 */
	@Autowired
	@Qualifier("completionRequiredDocumentDAO")
	CompletionRequiredDocumentDAO completionRequiredDocumentDAO;

	@Autowired
	DocumentDAO documentDAO;

	CompletionRequiredDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CompletionRequiredDocument, Long> getBaseDAO() {
		return completionRequiredDocumentDAO;
	}

	/**
	 * Runs in a read-only transaction and returns, as a boxed Long, whatever count the DAO gives
	 * for that completion id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(Long completionId) {
		return completionRequiredDocumentDAO.count(completionId);
	}

	/**
	 * DataListCriteria carries the list options and is passed through without checks, together
	 * with the completion id that scopes the rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CompletionRequiredDocument> findByCriteria(Long completionId, DataListCriteria dataListCriteria) {
		return completionRequiredDocumentDAO.findByCriteria(completionId, dataListCriteria);
	}
}
