/*
 * Declares finders for CompCheckListTranTypeCertificate records by transaction type id, by
 * completion checklist id, or by both together. Each returns a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;

import java.util.List;

public interface CompCheckListTranTypeCertificateService
		extends GenericService<CompCheckListTranTypeCertificate> {

	List<CompCheckListTranTypeCertificate> findByTransactionTypeId(Long txnTypeId);

	List<CompCheckListTranTypeCertificate> findByCompletionCheckListId(Long completionCheckistId);

	List<CompCheckListTranTypeCertificate> findByCompletionChecklistAndTransactionTypeId(Long completionCheckistId,
			Long transactionTypeId);

}
