/*
 * Declares StudentInsuranceDetail queries on top of GenericService: a criteria-shaped list per
 * person, the DocumentModel list for an insurance record, and one detail found by insurance id and
 * person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentInsuranceDetail;

import java.util.List;

public interface StudentInsuranceDetailService extends GenericService<StudentInsuranceDetail> {

	List<StudentInsuranceDetail> findStudentInsuranceDetail(Long personId, DataListCriteria build);

	List<DocumentModel> getDocumentsByStudentId(Long insuranceId, Long personId);

	StudentInsuranceDetail findInsuranceDetailByPersonIdDocId(Long insuranceId, Long personId);

}
