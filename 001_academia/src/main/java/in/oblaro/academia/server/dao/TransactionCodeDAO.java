/*
 * Declares data access for audit TransactionCode entities through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.audit.TransactionCode;

import java.util.List;

/**
 * DAO interface for {@link TransactionCode}
 */
public interface TransactionCodeDAO extends GenericDAO<TransactionCode, Long> {
    /**
     * Returns a list, so a caller must handle zero or several rows for one code.
     */
    List<TransactionCode> findByTransactionCode(String transactionCode);
}
