/*
 * Declares currency exchange operations: a duplicate check, grid listings, an amount conversion
 * between two currency ids, a history lookup and an auto update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.entity.CurrencyExchange;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface CurrencyExchangeService extends GenericService<CurrencyExchange> {

    Boolean isAlreadyExist(CurrencyExchange newExRate);

    List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria dataListCriteria);

    /**
     * Returns a boxed Double, so callers that unbox it must allow for null.
     */
    Double convertedAmountAccordingToInvoiceCurrency(Long invoiceCurrencyId, Long cuurencyId, String principalId);

    /**
     * This method and autoUpdate declare the checked ValidationException, so callers must catch or
     * rethrow it.
     */
    List<CurrencyExchangeHistory> findLatestChangeofCurrencyHistory(CurrencyExchange currencyExchange) throws ValidationException;

    GridData<WSCurrencyExchangeRateGrid> gridDataWSCurrencyExchangeRateGrid(Long academyLocationId, int pageSize, String searchName);

    CurrencyExchange autoUpdate (CurrencyExchange currencyExchange) throws ValidationException;
}
