/*
 * Declares evaluation group document operations: a paged model listing and a name-value listing,
 * both keyed by group id, plus a create call.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupDocument;
import in.oblaro.academia.server.model.EvaluationGroupDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationGroupDocumentService extends GenericService<EvaluationGroupDocument>{
	public List<EvaluationGroupDocumentModel> findAllevaluationGroupDocumentByEvaluationGroupId(DataListCriteria criteria, Long groupId);
	
	public List<NameValueModel> findAllDocumentByEvaluationGroupId(Long grpId);
	/**
	 * Returns a Boolean outcome for creating one document.
	 */
	public Boolean createDocument(EvaluationGroupDocument document);
}
