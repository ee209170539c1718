/*
 * Declares data access for ThesisManagementDocument entities keyed by Long, looking documents up
 * by status, by thesis management id, or by document and thesis management ids together.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ThesisManagementDocument;

import java.util.List;

public interface ThesisManagementDocumentDAO extends GenericDAO<ThesisManagementDocument, Long> {
	List<ThesisManagementDocument> findThesisManagementStatusDocuments(Long thesisManagementStatsuId,String code,String groupType);
	List<ThesisManagementDocument> findThesisManagementStatus(Long thesisManagementId);
	/**
	 * Returns one entity, not a list, for the pair of document and thesis management ids.
	 */
	ThesisManagementDocument findByDocumentAndThesisManagementId(Long documentId,Long thesisManagementId);
	List<ThesisManagementDocument> findByThesisManagementId(Long thesisManagementId);
}
