/*
 * Declares StudentPassportDetail persistence with Long keys and lookups by student, by its own id,
 * by person id, and by person plus document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentPassportDetail;

import java.util.List;

public interface StudentPassportDetailDao extends GenericDAO<StudentPassportDetail, Long> {

	List<StudentPassportDetail> findStudentPassportDetail(Long studentId, DataListCriteria crit);

	StudentPassportDetail findStudentPassportDetailById(Long id);

	/**
	 * Returns DocumentModel views rather than entities for a student id and a second id.
	 */
	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long id);

	StudentPassportDetail findPassportDetailByPersonIdDocId(Long personId, Long documentId);

	StudentPassportDetail findPassportDetailByPersonId(Long studentId);

}
