/*
 * Declares currency settlement handling: bulk creation from a list, lookups by invoice or receipt
 * currency id, and two grid views, one with no arguments and one taking location, page size and
 * search name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSInvoiceCurrencyGrid;
import in.oblaro.academia.server.entity.CurrencySettlement;

import java.util.List;

public interface CurrencySettlementService extends GenericService<CurrencySettlement> {

    public void createSettlements(List<CurrencySettlement> currencySettlements);

    public List<WSInvoiceCurrencyGrid> gridData();

    List<CurrencySettlement> findByInvoiceCurrencyId(Long invoiceCurrencyId);

    List<CurrencySettlement> findByReceiptCurrencyId(Long receiptCurrencyId);

    GridData<WSInvoiceCurrencyGrid> gridDataWSInvoiceCurrencyGrid(Long academicLocationId, int pageSize, String searchName);
}
