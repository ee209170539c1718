/*
 * Declares deleting one academic topic document by its id, and listing documents by topic id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;

import java.util.List;

public interface ApplicationAcademicTopicDocumentService extends GenericService<ApplicationAcademicTopicDocument>{

	void documentDelete(Long documentId);

	/**
	 * The argument is a topic id, and the result is a list of documents.
	 */
	List<ApplicationAcademicTopicDocument> findDocumentById(Long topicId);

	

}
