package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;

import java.util.List;

/**
 * The Interface ApplicantInsuranceDocumentUrlService.
 */
public interface ApplicantInsuranceDocumentUrlService extends GenericService<ApplicantInsuranceDocumentUrl> {
	
	/**
	 * Find Url Document by applicant insurance details.
	 *
	 * @param applicantInsuranceDetailsId the applicant insurance detail id
	 * @param dataListCriteria the data list criteria
	 * @return the list
	 */
	List<ApplicantInsuranceDocumentUrl> findUrlDocumentByApplicantInsuranceDetails(Long applicantInsuranceDetailsId, DataListCriteria dataListCriteria);

}
