/*
 * Declares StudentEducationHistoryDetail access: a criteria listing per education history, a by-id
 * read, a documents view and a lookup by student and education type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;

import java.util.List;

public interface StudentEducationHistoryDetailDao extends GenericDAO<StudentEducationHistoryDetail, Long>{

	public List<StudentEducationHistoryDetail> findStudentEducationHistoryDetail(Long educationHistId, DataListCriteria criteria);

	public StudentEducationHistoryDetail findStudentEducationHistoryDetailById(Long educationHistDetId);

	/**
	 * Returns DocumentModel objects from the common package, not entities, for an education
	 * history and student id pair.
	 */
	public List<DocumentModel> getDocumentsByStudentId(Long educationHistId, Long studentId);

	public StudentEducationHistoryDetail findEducationDetailByPersonIdDocId(Long studentId, Long educationTypeId);

}
