/*
 * Extends GenericDAO for academic topic documents with Long ids, with one query that lists
 * documents under a topic id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;

import java.util.List;

public interface ApplicationAcademicTopicDocumentDAO extends GenericDAO<ApplicationAcademicTopicDocument, Long> {

	List<ApplicationAcademicTopicDocument> findDocumentById(Long applicationAcademicTopicsId);

}
