package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailUrl;

import java.util.List;

/**
 * The Interface ApplicantEducationHistoryDetailUrlService.
 */
public interface ApplicantEducationHistoryDetailUrlService extends GenericService<ApplicantEducationHistoryDetailUrl> {
	
	/**
	 * Find url document by applicant education history detail.
	 *
	 * @param applicantEducationHistoryDetailId the applicant education history detail id
	 * @param searchCriteria the search criteria
	 * @return the list
	 */
	public List<ApplicantEducationHistoryDetailUrl>  findUrlDocumentByApplicantEducationHistoryDetail(Long applicantEducationHistoryDetailId,DataListCriteria searchCriteria);
}
