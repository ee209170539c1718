/*
 * Service over document status records. It forwards queries to DocumentStatusDAO, turns one of
 * that DAO's lists into a lookup map keyed by status code, and caches a compact code/value list.
 * Of this class's own methods, only checkInCompleteApplicationStatus opens a writable transaction;
 * the rest run read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.service.DocumentStatusService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentStatusService")
public class DocumentStatusServiceImpl extends GenericServiceImpl<DocumentStatusCSM>
		implements DocumentStatusService {

	@Autowired
	@Qualifier("documentStatusDAO")
	private DocumentStatusDAO documentStatusDAO;

	@Override
	public GenericDAO<DocumentStatusCSM, Long> getBaseDAO() {
		return documentStatusDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, DocumentStatusCSM> findDocumenStatusMap() {

		// Builds the map from the DAO list, keyed by code. With duplicate codes the later status
		// wins, a null code becomes the null key, and an empty list gives an empty map.
		List<DocumentStatusCSM> list = documentStatusDAO.findDocumenStatusMap();
		Map<String, DocumentStatusCSM> map = new HashMap<String, DocumentStatusCSM>();
		for (DocumentStatusCSM documentStatus : list) {
			map.put(documentStatus.getCode(), documentStatus);
		}
		return map;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentStatusCSM> findAllStatus() {

		return documentStatusDAO.findAllStatus();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentStatusCSM findByCode(String code) {
		return documentStatusDAO.findByCode(code);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentStatusCSM findDocumentByCode(String code) {
		return documentStatusDAO.findDocumentByCode(code);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean checkInCompleteApplicationStatus(List<Long> ids, boolean inCompleteApplication) {
		return documentStatusDAO.checkInCompleteApplicationStatus(ids, inCompleteApplication);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DocumentStatusCSM> findDocumentStatusWithQuery(String query) {
		return documentStatusDAO.findDocumentStatusWithQuery(query);
	}

	@Override
	@Cacheable(value = "standardMaster", key = "'document_status'")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCodeValueModel> findAllStatusOptimized() {
		return documentStatusDAO.findAllStatusOptimized();
	}

}
