/*
 * Declares data access for ExamConcessionDurationDetail records keyed by Long; each of its three
 * lookups takes one id and returns a different row model: StudentTransferModel,
 * WSRequestStatusDetail or NameValueModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExamConcessionDurationDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.WSRequestStatusDetail;

import java.util.List;

public interface ExamConcessionDurationDetailDAO  extends GenericDAO<ExamConcessionDurationDetail, Long> {

	List<StudentTransferModel> findRequestActionStatus(Long id);

	List<WSRequestStatusDetail> findRequestActionGrid(Long id);

	List<NameValueModel> findConsessionIds(Long id);
}
