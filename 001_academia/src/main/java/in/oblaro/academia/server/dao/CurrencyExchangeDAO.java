/*
 * Reads CurrencyExchange records for a pair of to and from currencies, optionally as of a date. It
 * returns either the whole entity, a Double rate alone, or grid rows for a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.entity.CurrencyExchange;

import java.util.Date;
import java.util.List;

public interface CurrencyExchangeDAO extends GenericDAO<CurrencyExchange, Long> {
    CurrencyExchange findByToAndFromCurrency(CurrencyExchange currencyExchange);
    List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria dataListCriteria);
    /**
     * Takes the same arguments as findCurrencyExchangeRate. Use this one when the entity is needed
     * and the other when only the Double rate is.
     */
    CurrencyExchange findByToAndFromCurrencyAndBillingDate(Long toCurrencyId, Long fromCurrencyId, Date fromDate);
    Double findCurrencyExchangeRate(Long toCurrencyId, Long fromCurrencyId, Date fromDate);
}
