/*
 * Declares queries for ApplicantPandadocDocumentDetails: a batch lookup by String document ids,
 * and two lists each scoped to both an applicant person id and an application id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;

import java.util.List;

public interface ApplicantPandadocDocumentDetailsService extends GenericService<ApplicantPandadocDocumentDetails> {
    List<ApplicantPandadocDocumentDetails> findByDocumentIds(List<String> documentIds);

    List<ApplicantPandadocDocumentDetails> gridData(Long applicantPersonId, Long applicationId);

    List<ApplicantPandadocDocumentDetails> findMainContract(Long applicantPersonId,Long applicationId);
}
