/*
 * Persistence contract for StudentHealth records keyed by Long. It offers batch lookups by id
 * list, paged lookups, and document queries tied to a student or a person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentHealth;

import java.util.List;

public interface StudentHealthDAO extends GenericDAO<StudentHealth, Long> {
	List<StudentHealth> findAllStudentHealthDetailsByIds(List<Long> idList);

	List<StudentHealth> findStudentHealthDetails(Long id, DataListCriteria criteria);

	List<Long> findHealthIdList(Long studentId);

	List<StudentHealth> findStudentHealthDetailsByHealthId(List<Long> healthIds,DataListCriteria dataListCriteria);

	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long personId);

	/**
	 * The document id comes first, then the person id.
	 */
	StudentHealth findHealthDetailByPersonIdDocId(Long docId,Long personId);
}
