/*
 * Adds a lookup by code string that returns a list of TransactionCode audit entities rather than a
 * single match.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.audit.TransactionCode;

import java.util.List;

public interface TransactionCodeService extends GenericService<TransactionCode> {

    List<TransactionCode> findByTransactionCode(String transactionCode);
}
