/*
 * Declares operations on the certificate records of a completion: finders by completion id or by
 * explicit record ids, a count filtered by CompletionStatus, a bulk update scoped to one
 * completion, marking a single record in progress, and lookups of pending and passout certificates
 * across several completions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.wsentity.WSCompletionTransactionTypeCertificateListModel;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;

import java.util.List;

public interface CompletionTransactionTypeCertificateService extends GenericService<CompletionTransactionTypeCertificate> {
	
	List<CompletionTransactionTypeCertificate> findByCompletionId(Long completionId);

	List<CompletionTransactionTypeCertificate> findRecordsForIds(List<Long> certificateTransactionIds);

	Long countByCompletionId(Long completionId, CompletionStatus completionStatus);

	/**
	 * Passes the completion id alongside the list so the update is scoped to that one completion.
	 */
	void updateAllCertificate(List<CompletionTransactionTypeCertificate> certificateTypes, Long completionId);
	
	void markStatusInProgress(Long completionCertificateTxnId);

	List<CompletionTransactionTypeCertificate> findAllPendingCertificatesByCompletionIds(List<Long> completionIds);

	/**
	 * Filters by a list of completion ids and an admissionFor String, and returns list models
	 * rather than entities.
	 */
	List<WSCompletionTransactionTypeCertificateListModel> findAllMappedPassoutCertificates(List<Long> completionIds,
			String admissionFor);
}
