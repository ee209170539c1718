/*
 * Persistence contract for StudentInsuranceDocument keyed by Long, with a paged list for one id
 * and a single lookup by insurance id and document id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;

import java.util.List;

public interface StudentInsuranceDocumentDAO extends GenericDAO<StudentInsuranceDocument, Long> {

	List<StudentInsuranceDocument> findDocumentBystudentInsuranceDetails(Long academicStructureId,
			DataListCriteria criteria);

	StudentInsuranceDocument findDocumentByInsuranceIdDocId(Long insuranceId, Long docId);

}
