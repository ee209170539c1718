package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;

import java.util.List;

/**
 * The Interface ApplicantHealthDocumentUrlService.
 */
public interface ApplicantHealthDocumentUrlService extends GenericService<ApplicantHealthDocumentUrl>{
	
	/**
	 * Find applicant health document url by health id.
	 *
	 * @param healthId the health id
	 * @param dataListCriteria the data list criteria
	 * @return the list
	 */
	List<ApplicantHealthDocumentUrl> findApplicantHealthDocumentUrlByHealthId(Long healthId, DataListCriteria dataListCriteria);

}
