/*
 * Data access for documents attached to academic topics. It returns entities, WSDocument rows or
 * NameValueModel pairs, with WSDocument lookups for both a single id and a list of topic ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface AcademicTopicDocumentDAO extends GenericDAO<AcademicTopicDocument, Long> {

	List<AcademicTopicDocument> findDocuments(Long academicTopicId);

	/**
	 * Takes one Long and returns the same WSDocument row type as findDocumentsByAcademicTopicIds.
	 */
	List<WSDocument> findDocumentsByAcademicTopicId(Long studentId);

	/**
	 * Takes a list of document ids, fetching many entities in one call.
	 */
	List<AcademicTopicDocument> findAllDocuments(List<Long> studentDocumentIds);

	/**
	 * Looks up one entity by a topic id and a document id, two adjacent Longs whose order matters.
	 */
	AcademicTopicDocument findByStudentAcademicTopicIdAndDocumentId(Long academicTopicId, Long id);

	/**
	 * Returns a single Long for a status string rather than a list.
	 */
	Long getAcademicTopicByStatus(String status);

	List<WSDocument> findDocumentsByAcademicTopicIds(List<Long> academicTopicId);

	AcademicTopicDocument findAcademicTopicDocByTopicIdDocId(Long topicId, Long documentId);

    List<NameValueModel> findAcademicTopicDocuments(Long academicTopicId);

}
