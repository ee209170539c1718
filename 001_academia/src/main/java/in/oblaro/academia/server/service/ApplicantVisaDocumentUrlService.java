/*
 * Declares one paged query that returns the URL entries recorded for a visa, alongside
 * GenericService operations on ApplicantVisaDocumentUrl.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;

import java.util.List;

public interface ApplicantVisaDocumentUrlService extends GenericService<ApplicantVisaDocumentUrl> {

	List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrlByVisaId(Long applicantVisaInfoId,
			DataListCriteria dataListCriteria);

}
