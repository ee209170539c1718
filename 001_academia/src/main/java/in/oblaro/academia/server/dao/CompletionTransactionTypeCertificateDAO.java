/*
 * Declares CompletionTransactionTypeCertificate queries on GenericDAO with Long keys. Most of them
 * take completion ids, singly or in lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.server.entity.CompletionTransactionTypeCertificate;

import java.util.List;

public interface CompletionTransactionTypeCertificateDAO
          extends GenericDAO<CompletionTransactionTypeCertificate, Long> {

     List<CompletionTransactionTypeCertificate> findByCompletionId(Long completionId);

     List<CompletionTransactionTypeCertificate> findRecordsForIds(List<Long> recordIds);

     /**
      * Counts by completion id together with a CompletionStatus enum value, returning a Long
      * rather than records.
      */
     Long countByCompletionId(Long completionId, CompletionStatus completionStatus);

     List<CompletionTransactionTypeCertificate> findAllPendingCertificatesByCompletionIds(List<Long> completionIds);
}
