/*
 * Extends GenericDAO for visa document URLs with Long ids, with one criteria-driven list query
 * that takes a visa id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;

import java.util.List;

public interface ApplicantVisaDocumentUrlDAO extends GenericDAO<ApplicantVisaDocumentUrl, Long> {

	List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrlByVisaId(Long visaId, DataListCriteria criteria);

}
