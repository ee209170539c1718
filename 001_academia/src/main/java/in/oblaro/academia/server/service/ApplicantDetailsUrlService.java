package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;

import java.util.List;

/**
 * The Interface ApplicantDetailsUrlService.
 */
public interface ApplicantDetailsUrlService extends GenericService<ApplicantDetailsUrl> {
	
	/**
	 * Find url document by applicant passport details.
	 *
	 * @param applicantPassportDetailsId the applicant passport details id
	 * @return the list
	 */
	public List<ApplicantDetailsUrl>  findUrlDocumentByApplicantPassportDetails(Long applicantPassportDetailsId,DataListCriteria searchCriteria);
	/**
	 * Takes the same DataListCriteria as the passport lookup above, but the records are selected
	 * by a language details id instead.
	 */
	public List<ApplicantDetailsUrl>  findApplicantUrlByLanguageId(Long applicantLanguageDetailsId,DataListCriteria searchCriteria);

}
