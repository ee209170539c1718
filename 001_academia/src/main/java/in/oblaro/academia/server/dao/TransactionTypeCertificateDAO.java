/*
 * Declares data access for the links between transaction types and certificates, through
 * GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransactionTypeCertificate;

import java.util.List;

public interface TransactionTypeCertificateDAO extends GenericDAO<TransactionTypeCertificate, Long>{

    /**
     * Returns every link for one transaction type id.
     */
    List<TransactionTypeCertificate> findByTransactionType(Long transactionTypeId);

    /**
     * Narrows the lookup to one type and certificate pair and returns a single entity.
     */
    TransactionTypeCertificate findByTransactionTypeAndCertificate(Long transactionTypeId,Long refundCertificateId);
}
