/*
 * Declares data-access for these document-details rows keyed by Long, with a lookup by a list of
 * String document ids and two lookups scoped by applicant person id and application id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;

import java.util.List;

public interface ApplicantPandadocDocumentDetailsDAO extends GenericDAO<ApplicantPandadocDocumentDetails, Long> {

	List<ApplicantPandadocDocumentDetails> findByDocumentIds(List<String> documentIds);

	List<ApplicantPandadocDocumentDetails> gridData(Long applicantPersonId, Long applicationId);

	List<ApplicantPandadocDocumentDetails> findMainContract(Long applicantPersonId, Long applicationId);

}
