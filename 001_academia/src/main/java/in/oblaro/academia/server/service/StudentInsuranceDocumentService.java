/*
 * Declares StudentInsuranceDocument operations: a criteria-shaped list per insurance id, delete by
 * id, and single-document lookup and removal.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;

import java.util.List;

public interface StudentInsuranceDocumentService extends GenericService<StudentInsuranceDocument> {

	List<StudentInsuranceDocument> findDocumentBystudentInsuranceDetails(Long insuranceId,
			DataListCriteria build);

	void documentDelete(Long id);

	StudentInsuranceDocument findDocumentByInsuranceIdDocId(Long insuranceId, Long insuranceDocumentId);

	/**
	 * Accepts the StudentInsuranceDocument that findDocumentByInsuranceIdDocId returns, so the
	 * lookup and the removal chain directly.
	 */
	void removeInsuranceDocument(StudentInsuranceDocument findDocumentByInsuranceIdDocId);

}
