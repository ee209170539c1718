/*
 * Manages links between evaluation groups and documents. It lists them either page-style through
 * DataListCriteria or as name-value pairs. It creates a link only when that document is not yet
 * attached to the group, using one DAO query both for listing and for that duplicate check.
 */
package in.oblaro.academia.server.service.impl;

import static org.springframework.transaction.annotation.Propagation.REQUIRED;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupDocument;
import in.oblaro.academia.server.model.EvaluationGroupDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupDocumentService")
public class EvaluationGroupDocumentServiceImpl extends GenericServiceImpl<EvaluationGroupDocument> implements EvaluationGroupDocumentService {
	@Autowired
	@Qualifier("evaluationGroupDocumentDAO")
	private EvaluationGroupDocumentDAO evaluationGroupDocumentDAO;

	/**
	 * Package-private no-arg constructor; the DAO is injected by Spring after construction.
	 */
	EvaluationGroupDocumentServiceImpl(){
		
	}
	
	@Override
	public GenericDAO<EvaluationGroupDocument, Long> getBaseDAO() {
		return this.evaluationGroupDocumentDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = REQUIRED)
	public List<EvaluationGroupDocumentModel> findAllevaluationGroupDocumentByEvaluationGroupId(DataListCriteria dataListCriteria, Long evaluationGroupId) {
		return evaluationGroupDocumentDAO.findAllevaluationGroupDocumentByEvaluationGroupId(dataListCriteria, evaluationGroupId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = REQUIRED)
	public List<NameValueModel> findAllDocumentByEvaluationGroupId(Long evaluationGroupId) {
		// Passes null as the document id, whereas createDocument passes a specific document id to
		// the same query.
		return evaluationGroupDocumentDAO.findAllDocumentByEvaluationGroupId(evaluationGroupId, null);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = REQUIRED)
	public Boolean createDocument(EvaluationGroupDocument evaluationGroupDocument) {
		// Starting at false means a null argument, or a group without an id, returns false and
		// creates nothing.
		Boolean status = false;
		// When the argument is non-null, its evaluation group and document are read directly, so
		// both must be set.
		if(evaluationGroupDocument != null && evaluationGroupDocument.getEvaluationGroup().getId() != null) {
			// The flag is true only when no existing row pairs this group with this document. For
			// example, if group 5 already holds document 9, the list is non-empty, the flag is
			// false and nothing is inserted.
			status = evaluationGroupDocumentDAO.findAllDocumentByEvaluationGroupId(evaluationGroupDocument.getEvaluationGroup().getId(), evaluationGroupDocument.getDocument().getId()).isEmpty();
		}
		if(status) {
			// The insert runs in the same writable transaction as the duplicate check above.
			evaluationGroupDocumentDAO.create(evaluationGroupDocument);
		}
		// Tells the caller whether a new link was created.
		return status;
	}
	
	

}
