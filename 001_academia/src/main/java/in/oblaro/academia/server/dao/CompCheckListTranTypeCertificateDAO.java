/*
 * Declares lookups for CompCheckListTranTypeCertificate records on top of the inherited GenericDAO
 * operations keyed by Long. Every query here returns a list, so callers iterate the results rather
 * than expect a single match.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;

import java.util.List;

public interface CompCheckListTranTypeCertificateDAO extends GenericDAO<CompCheckListTranTypeCertificate, Long> {

       List<CompCheckListTranTypeCertificate> findByTransactionTypeId(Long transactionTypeId);

       List<CompCheckListTranTypeCertificate> findCompletionCertificates(Long completionId);

       List<CompCheckListTranTypeCertificate> findByCompletionCheckListId(Long completionCheckListId);

       List<CompCheckListTranTypeCertificate> findByCompletionChecklistAndTransactionTypeId(Long completionChecklistId,
                     Long transactionTypeId);
}
