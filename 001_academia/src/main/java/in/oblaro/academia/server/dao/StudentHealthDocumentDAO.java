/*
 * Persistence contract for StudentHealthDocument keyed by Long: two paged list queries and a
 * single lookup for one pair of health id and document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHealthDocument;

import java.util.List;

public interface StudentHealthDocumentDAO extends GenericDAO<StudentHealthDocument, Long>  {
	List<StudentHealthDocument> findStudentHealthDocumentByHealthId(Long healthId,DataListCriteria criteria);

	List<StudentHealthDocument> findStudentHealthDocument(Long id, DataListCriteria criteria);

	StudentHealthDocument findDocumentByHealthIdDocId(Long healthId, Long documentId);
}
