/*
 * Declares a GenericDAO for CourseSessionDiaryDocument with a criteria-based list of documents for
 * a session diary id and a single lookup by document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;

import java.util.List;

public interface CourseSessionDiaryDocumentDAO extends GenericDAO<CourseSessionDiaryDocument, Long> {

	List<CourseSessionDiaryDocument> findDocumentBySessionDiaryId(Long sessionDiaryId, DataListCriteria criteria);

	CourseSessionDiaryDocument findSessionDiaryDocument(Long sessionDiaryDocId);
}
