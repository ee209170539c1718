/*
 * Extends GenericDAO for applicant visas with Long ids. It offers a paged model list per person
 * and document and document-URL lists per visa. Id-list queries go from a document id or a visa id
 * to visa ids, and a batch fetch loads full visa rows by those ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ApplicantVisaModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;

import java.util.List;

public interface ApplicantVisaDAO extends GenericDAO<ApplicantVisa, Long> {

	List<ApplicantVisaModel> findAllByPersonId(Long personId, DataListCriteria criteria);

	List<ApplicantVisaDocument> findApplicantVisaDocument(Long applicantVisaId);

	List<ApplicantVisaDocumentUrl> findApplicantVisaDocumentUrl(Long applicantVisaId);

	List<Long> findApplicantVisaIds(Long applicantVisaDocumentId);

	List<ApplicantVisa> findAllApplicantVisaDetailsByIds(List<Long> applicantVisaIds);
	
	List<Long> getApplicantVisaIds(Long applicantVisaId);

}
