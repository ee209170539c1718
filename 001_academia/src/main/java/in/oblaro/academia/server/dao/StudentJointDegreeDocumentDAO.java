/*
 * Persistence contract for StudentJointDegreeDocument keyed by Long, with a paged list for one
 * joint degree id and a single lookup by document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;

import java.util.List;

public interface StudentJointDegreeDocumentDAO extends GenericDAO<StudentJointDegreeDocument, Long> {
	List<StudentJointDegreeDocument> findDocumentByStudentJointDegreeId(Long studentJointDegreeId,
			DataListCriteria criteria);

	StudentJointDegreeDocument findStudentJointDegreeDocument(Long documentId);
}
