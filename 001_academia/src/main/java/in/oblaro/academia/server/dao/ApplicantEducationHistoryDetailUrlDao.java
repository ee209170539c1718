/*
 * Declares data-access for ApplicantEducationHistoryDetailUrl rows keyed by Long, adding one list
 * lookup by parent education history detail id with DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;

import java.util.List;

public interface ApplicantEducationHistoryDetailUrlDao
		extends
			GenericDAO<ApplicantEducationHistoryDetailUrl, Long> {

	List<ApplicantEducationHistoryDetailUrl> findUrlDocumentByApplicantEducationHistoryDetail(Long applicantEducationHistoryDetailId,
			DataListCriteria criteria);

}
