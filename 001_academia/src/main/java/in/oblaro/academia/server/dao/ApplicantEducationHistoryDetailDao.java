/*
 * Declares data-access for ApplicantEducationHistoryDetail records keyed by Long, adding two
 * DataListCriteria-driven list lookups and a single-record lookup by id to the inherited generic
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;

import java.util.List;

public interface ApplicantEducationHistoryDetailDao
		extends GenericDAO<ApplicantEducationHistoryDetail, Long> {

	List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria);

	ApplicantEducationHistoryDetail findApplicantEducationHistoryDetailById(Long id);

	List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetailAIM(Long applicantPersonId,
			DataListCriteria dataListCriteria);


}
