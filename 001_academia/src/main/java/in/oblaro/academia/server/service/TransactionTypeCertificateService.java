/*
 * Declares the certificate links of a transaction type: listing them, finding one by certificate
 * and type id, and updating the list for one type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransactionTypeCertificate;

import java.util.List;

public interface TransactionTypeCertificateService extends GenericService<TransactionTypeCertificate> {
    List<TransactionTypeCertificate> findByTransactionType(Long transactionTypeId);

    /**
     * Takes the certificate id first and the transaction type id second.
     */
    TransactionTypeCertificate findByTransactionTypeAndCertificate(Long certificateId, Long transactionTypeId);

    void updatecertificates(Long transactionTypeId, List<TransactionTypeCertificate> certificates);
}
