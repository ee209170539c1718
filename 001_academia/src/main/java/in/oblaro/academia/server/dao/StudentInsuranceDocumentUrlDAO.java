/*
 * Persistence contract for StudentInsuranceDocumentUrl keyed by Long, adding one paged list query
 * driven by an insurance id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;

import java.util.List;

public interface StudentInsuranceDocumentUrlDAO extends GenericDAO<StudentInsuranceDocumentUrl, Long> {

	List<StudentInsuranceDocumentUrl> findUrlDocumentByStudentInsuranceDetails(Long insuranceId,
			DataListCriteria criteria);

}
