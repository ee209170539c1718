/*
 * Document links for academic topics over GenericService<AcademicTopicDocument>: entities for one
 * topic, WSDocument models for several topic ids, a Long keyed by a status string, and a
 * single-link lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.entity.AcademicTopicDocument;

import java.util.List;

public interface AcademicTopicDocumentService extends GenericService<AcademicTopicDocument> {

	List<AcademicTopicDocument> findDocuments(Long topicId);

	List<WSDocument> findDocumentsByAcademicTopicIds(List<Long> topicIds);

	public Long getAcademicTopicByStatus(String topicStatus);

	/**
	 * Argument order is document id then topic id, the reverse of the method name, so callers must
	 * pass them in that order.
	 */
	public AcademicTopicDocument findAcademicTopicDocByTopicIdDocId(Long documentId, Long topicId);

}
