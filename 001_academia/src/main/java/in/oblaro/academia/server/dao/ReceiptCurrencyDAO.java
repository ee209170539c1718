/*
 * Exposes ReceiptCurrency persistence through the generic DAO contract, keyed by Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReceiptCurrency;

public interface ReceiptCurrencyDAO extends GenericDAO<ReceiptCurrency, Long>{
}
