/*
 * Reads CurrencySettlement records, either all rows for a grid or those linked to a given invoice
 * or receipt currency id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CurrencySettlement;

import java.util.List;

public interface CurrencySettlementDAO extends GenericDAO<CurrencySettlement, Long> {
    List<CurrencySettlement> findAllForGridData();

    List<CurrencySettlement> findByInvoiceCurrencyId(Long invoiceCurrencyId);
    List<CurrencySettlement> findByReceiptCurrencyId(Long receiptCurrencyId);
}
