/*
 * Declares one query over StudentInsuranceDocumentUrl: a list for an insurance id, shaped by a
 * DataListCriteria filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentInsuranceDocumentUrl;

import java.util.List;

public interface StudentInsuranceDocumentUrlService extends GenericService<StudentInsuranceDocumentUrl> {

	List<StudentInsuranceDocumentUrl> findUrlDocumentByStudentInsuranceDetails(Long insuranceId,
			DataListCriteria filter);

}
