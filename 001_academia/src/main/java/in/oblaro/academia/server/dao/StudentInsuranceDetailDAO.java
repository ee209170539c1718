/*
 * Persistence contract for StudentInsuranceDetail keyed by Long. It offers a paged list for one
 * academic structure id, a document listing for a student, and a single lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;

import java.util.List;

public interface StudentInsuranceDetailDAO extends GenericDAO<StudentInsuranceDetail, Long>{
	List<StudentInsuranceDetail> findStudentInsuranceDetail(Long academicStructureId, DataListCriteria criteria);

	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long docId);

	/**
	 * The insurance document id comes first, then the person id.
	 */
	StudentInsuranceDetail findInsuranceDetailByPersonIdDocId(Long insuranceDocId, Long personId);
}
