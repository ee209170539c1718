/*
 * Lists CurrencyExchangeRateHistory records by name and rate id with a DataListCriteria, and
 * counts the matching records for the same name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CurrencyExchangeRateHistory;

import java.util.List;

public interface CurrencyExchangeRateHistoryDAO extends GenericDAO<CurrencyExchangeRateHistory, Long> {
    List<CurrencyExchangeRateHistory> findCurrencyExchangeRateHistory(String name, DataListCriteria gridDataModel, Long currencyRateId);

    Long findTotalCurrencyExchangeRateHistory(String name);
}
