/*
 * Manages the documents an applicant submits for an evaluation group, and checks them against the
 * documents the group requires. Delete removes both the applicant document link and the stored
 * document it points to. Listing, counting and the uniqueness check go through the applicant
 * document DAO. The completeness check compares the submitted count with the number of documents
 * the group defines, using a second DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupApplicantDocumentDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;
import in.oblaro.academia.server.service.EvaluationGroupApplicantDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "evaluationGroupApplicantDocumentService")
public class EvaluationGroupApplicantDocumentServiceImpl extends GenericServiceImpl<EvaluationGroupApplicantDocument> 
																									implements EvaluationGroupApplicantDocumentService{

	@Autowired
	@Qualifier("evaluationGroupApplicantDocumentDAO")
	private EvaluationGroupApplicantDocumentDAO evaluationGroupApplicantDocumentDAO;
	
	@Autowired
	private EvaluationGroupDocumentDAO evaluationGroupDocumentDAO;
	
	@Autowired
	DocumentDAO documentDAO;
	
	EvaluationGroupApplicantDocumentServiceImpl(){
		
	}
	
	@Override
	public GenericDAO<EvaluationGroupApplicantDocument, Long> getBaseDAO() {
		return evaluationGroupApplicantDocumentDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		EvaluationGroupApplicantDocument entity = getBaseDAO().load(id);
//		Delete the applicant document and its linked document record
		evaluationGroupApplicantDocumentDAO.delete(entity);
		Document document = documentDAO.load(entity.getDocument().getId());
		documentDAO.delete(document);
	}
	
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<EvaluationGroupApplicantDocument> findByCriteria(Long admissionId, Long evaluationGroupId, 
			DataListCriteria dataListCriteria){		
		// The null first argument means no filter on a single group document. The isUniqueness
		// method uses this same DAO method with that slot filled in.
		return evaluationGroupApplicantDocumentDAO.findByCriteria(null, admissionId, evaluationGroupId, dataListCriteria);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public Long count(Long evaluationGroupId, Long admissionId) {
		return evaluationGroupApplicantDocumentDAO.count(evaluationGroupId, admissionId);
	}
	
	@Override
	@Transactional(readOnly=false, propagation= Propagation.REQUIRED)
	public Boolean isSubmitAllRequiredDocument(Long evaluationGroupId, Long admissionId) {
		Boolean status = false;
		Long submitCount = count(evaluationGroupId,admissionId);
		Long allCount = (long) evaluationGroupDocumentDAO.findAllDocumentByEvaluationGroupId(evaluationGroupId,null).size();
		if(allCount - submitCount == 0) {
			status = true;
		}
		return status;
	}
	
	@Override
	@Transactional(readOnly=false, propagation= Propagation.REQUIRED)
	public Boolean isUniqueness(Long evaluationGroupDocumentId, Long admissionId) {
		Boolean status = false;		
		status = evaluationGroupApplicantDocumentDAO.findByCriteria(evaluationGroupDocumentId, admissionId, null, null).isEmpty();
		return status;
	}
}
