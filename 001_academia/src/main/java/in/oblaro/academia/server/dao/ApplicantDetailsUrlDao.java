/*
 * Declares ApplicantDetailsUrl persistence keyed by Long. Both lookups take a DataListCriteria,
 * keyed on passport details id or on applicant id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;

import java.util.List;

public interface ApplicantDetailsUrlDao  extends GenericDAO<ApplicantDetailsUrl, Long> {
	public List<ApplicantDetailsUrl> findUrlDocumentByApplicantPassportDetails(Long applicantPassportDetailsId,
			DataListCriteria c);

	public List<ApplicantDetailsUrl> findApplicantUrlByLanguageId(Long applicantId,
			DataListCriteria c);
}
